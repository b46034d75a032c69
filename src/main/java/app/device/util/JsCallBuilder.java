/*
 * Builds a "javascript:" URL that calls a named function with quoted string arguments.
 */
package app.device.util;

public class JsCallBuilder {
    /**
     * Arguments are joined with commas and no spaces, and a null args array gives an empty call.
     * For example, ("f", "a'b", null) yields javascript:f('a\'b','').
     */
    public static String buildJsCall(String func, Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(func);
        builder.append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                appendArg(builder, arg);
                if (i != args.length - 1) {
                    builder.append(",");
                }
            }
        }

        builder.append(")");
        return builder.toString();
    }

    public static void appendArg(StringBuilder builder, Object arg) {
        if (arg == null) {
            arg = "";
        }
        // A null argument becomes an empty quoted string. Any value whose text starts with "{" is
        // inserted raw and unquoted as an object literal, so its contents are not escaped.
        if (arg.toString().startsWith("{")) {
            builder.append(arg);
        } else {
            builder.append("'");
            // escape so the value cannot leave the quoted string literal
            builder.append(arg.toString().replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029"));
            builder.append("'");
        }

    }
}
