package cn.callerio.news.model;

import android.text.TextUtils;

import com.component.common.utils.Logcat;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import cn.callerio.news.utils.ToastUtils;

/**
 * A failure the server reported: the answer had success false with an error_code. Read from the
 * answer's top-level success, error_code and message by its own adapter (no reflection over
 * Throwable's fields).
 */
@JsonAdapter(ApiError.Adapter.class)
public class ApiError extends RuntimeException {

    private final boolean success;
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this(false, code, message);
    }

    private ApiError(boolean success, int code, String message) {
        super(message);
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Whether the answer was a failure: success false with an error code. */
    public boolean isError() {
        return !success && code != 0;
    }

    /** Shows the server's message of an ApiError; other throwables are only logged. */
    public static void deal(Throwable throwable) {
        if (throwable instanceof ApiError) {
            String message = throwable.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.toast(message);
            }
        } else if (throwable != null) {
            Logcat.e(throwable, String.valueOf(throwable.getMessage()));
        }
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message='" + message + "'}";
    }

    /** Reads success, error_code and message of the answer and skips everything else. */
    public static class Adapter extends TypeAdapter<ApiError> {
        @Override
        public void write(JsonWriter out, ApiError value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("success").value(value.success);
            out.name("error_code").value(value.code);
            out.name("message").value(value.message);
            out.endObject();
        }

        @Override
        public ApiError read(JsonReader in) throws IOException {
            if (in.peek() != JsonToken.BEGIN_OBJECT) {
                in.skipValue();
                return null;
            }
            // An answer without "success" is not a failure report.
            boolean success = true;
            int code = 0;
            String message = null;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                JsonToken token = in.peek();
                if ("success".equals(name) && token == JsonToken.BOOLEAN) {
                    success = in.nextBoolean();
                } else if ("error_code".equals(name) && (token == JsonToken.NUMBER || token == JsonToken.STRING)) {
                    try {
                        code = Integer.parseInt(in.nextString().trim());
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                } else if ("message".equals(name) && token == JsonToken.STRING) {
                    message = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return new ApiError(success, code, message);
        }
    }
}
