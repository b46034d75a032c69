package cn.callerio.news.service.point.xlhd;

import okhttp3.RequestBody;

import oo0u3007OOu3007O8.u3007O8_2;

public class RequestCovert {

    /**
     * Returns the body as a string, or an empty string for a null body or any exception.
     */
    public static String bodyToString(RequestBody request) {
        try {
            u3007O8_2 copy = new u3007O8_2();
            if (request != null)
                request.writeTo(copy);
            else
                return "";
            return copy.O8O〇();
        } catch (final Exception e) {
            return "";
        }
    }
}
