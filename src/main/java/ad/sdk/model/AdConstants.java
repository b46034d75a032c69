/*
 * Holds static SDK settings (an ad host, a background-colour resource name, an app key) and two
 * methods that each turn fixed base-33 text into a string. Each method parses the text as a
 * BigInteger and builds a String from its bytes in the platform default charset.
 */
package ad.sdk.model;

import java.math.BigInteger;

public class AdConstants {

    public static String adHost = "testad.example";

    public static String bgColorResName = "mdtec_bg_color";


    public static String decodeFirstString() {

        String encoded = "3k0ws";
        // Radix 33 accepts only the digits 0-9 and the letters a-w, so any other character makes
        // this constructor throw NumberFormatException.
        BigInteger bigInteger = new BigInteger(encoded, 33);
        byte[] bytes = bigInteger.toByteArray();
        String decodedString = new String(bytes);
        return decodedString;
    }

    public static String decodeSecondString() {

        String encoded = "34noerhnwp487i3qlq8nruooc0gddu8i";
        BigInteger bigInteger = new BigInteger(encoded, 33);
        byte[] bytes = bigInteger.toByteArray();
        String decodedString = new String(bytes);
        return decodedString;
    }

    public static String appKey = "YOUR_APP_KEY";

}
