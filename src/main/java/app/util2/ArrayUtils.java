/*
 * Static helper that presents an array as a List.
 */
package app.util2;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {


	public static<T> List<T> toList(T[] array){
                    // The list is backed by the array, so set writes through and add throws.
                    return (Arrays.asList(array));

	} // end toList


} // end ArrayUtils
