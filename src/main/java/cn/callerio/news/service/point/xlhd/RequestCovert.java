/*
 * Serializes a request body into a UTF-8 string through an okio Buffer, returning an empty string
 * for a null body or any write failure.
 */
package cn.callerio.news.service.point.xlhd;

import okhttp3.RequestBody;

import okio.Buffer;

public class RequestCovert {

    public static String bodyToString(RequestBody request) {
        try {
            Buffer copy = new Buffer();
            if (request != null)
                request.writeTo(copy);
            else
                return "";
            return copy.readUtf8();
        } catch (final Exception e) {
            return "";
        }
    }
}
