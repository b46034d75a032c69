package com.component.common.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Logger of the base module. The static methods log under {@link #DEFAULT_TAG}; {@link #t(String)}
 * gives a {@link Printer} that logs under the given tag. A message with arguments is formatted
 * with String.format; a message without format specifiers (or one that fails to format) gets its
 * arguments appended, and a Throwable among them adds its stack trace.
 */
public final class Logcat {

    public static final String DEFAULT_TAG = "Logcat";

    private Logcat() {
    }

    public static Printer t(String tag) {
        return new Printer(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
    }

    public static void d(String message, Object... args) {
        t(DEFAULT_TAG).d(message, args);
    }

    public static void e(String message, Object... args) {
        t(DEFAULT_TAG).e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        t(DEFAULT_TAG).e(throwable, message, args);
    }

    public static void w(String message, Object... args) {
        t(DEFAULT_TAG).w(message, args);
    }

    static String formatMessage(String message, Object... args) {
        String msg = message == null ? "null" : message;
        if (args == null || args.length == 0) {
            return msg;
        }
        StringBuilder builder = new StringBuilder();
        boolean formatted = false;
        if (msg.indexOf('%') >= 0) {
            try {
                builder.append(String.format(Locale.getDefault(), msg, args));
                formatted = true;
            } catch (RuntimeException ignored) {
                builder.setLength(0);
            }
        }
        if (!formatted) {
            builder.append(msg);
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    continue;
                }
                builder.append(' ').append(arg);
            }
        }
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                builder.append('\n').append(Log.getStackTraceString((Throwable) arg));
            }
        }
        return builder.toString();
    }

    /**
     * Logs under one tag.
     */
    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        private void println(int priority, String text) {
            Log.println(priority, tag, text == null ? "null" : text);
        }

        public void v(String message, Object... args) {
            println(Log.VERBOSE, formatMessage(message, args));
        }

        public void d(String message, Object... args) {
            println(Log.DEBUG, formatMessage(message, args));
        }

        public void i(String message, Object... args) {
            println(Log.INFO, formatMessage(message, args));
        }

        public void w(String message, Object... args) {
            println(Log.WARN, formatMessage(message, args));
        }

        public void e(String message, Object... args) {
            println(Log.ERROR, formatMessage(message, args));
        }

        public void e(Throwable throwable, String message, Object... args) {
            println(Log.ERROR, formatMessage(message, args) + '\n' + Log.getStackTraceString(throwable));
        }

        public void debug(String message, Object... args) {
            d(message, args);
        }

        public void info(String message, Object... args) {
            i(message, args);
        }

        public void warn(String message, Object... args) {
            w(message, args);
        }

        public void error(Throwable throwable, String message, Object... args) {
            e(throwable, message, args);
        }

        public void error(String message, Object... args) {
            e(message, args);
        }

        public void log(String message, Object... args) {
            d(message, args);
        }

        public void print(String message, Object... args) {
            d(message, args);
        }

        public void format(String message, Object... args) {
            d(message, args);
        }

        public void logFormat(String message, Object... args) {
            d(message, args);
        }

        public void logWarn(String message, Object... args) {
            w(message, args);
        }

        public void printError(Throwable throwable, String message, Object... args) {
            e(throwable, message, args);
        }

        public void printDebug(String message, Object... args) {
            d(message, args);
        }

        public void printWarning(String message, Object... args) {
            w(message, args);
        }

        /**
         * Logs a JSON object or array indented; anything else is logged as it is.
         */
        public void json(String json) {
            if (TextUtils.isEmpty(json)) {
                d("Empty/Null json content");
                return;
            }
            String text = json.trim();
            try {
                if (text.startsWith("{")) {
                    text = new JSONObject(text).toString(2);
                } else if (text.startsWith("[")) {
                    text = new JSONArray(text).toString(2);
                }
            } catch (JSONException ignored) {
                // not JSON: logged unchanged
            }
            println(Log.DEBUG, text);
        }
    }
}
