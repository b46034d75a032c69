package cn.callerio.news.network.download;

/**
 * Why a download failed: a code and a message.
 */
public class OkDownloadError extends Exception {

    /** The request had no url or no file path. */
    public static final int ERROR_REQUEST = 1;
    /** The server answered with an error status. */
    public static final int ERROR_HTTP = 2;
    /** Reading from the network failed. */
    public static final int ERROR_NETWORK = 3;
    /** Writing the file failed. */
    public static final int ERROR_FILE = 4;

    private final int code;

    public OkDownloadError(int code, String message) {
        super(message);
        this.code = code;
    }

    public OkDownloadError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "OkDownloadError{code=" + code + ", message=" + getMessage() + '}';
    }
}
