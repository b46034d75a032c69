/*
 * A single test on a value of type A that returns true or false.
 */
package app.device.util;

public interface Predicate<A> {
    public boolean test(A arg);

}
