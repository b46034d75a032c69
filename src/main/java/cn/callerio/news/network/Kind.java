package cn.callerio.news.network;

/**
 * What went wrong with a request, as {@link RetrofitException} reports it.
 */
public enum Kind {
    /** An IOException while talking to the server. */
    NETWORK,
    /** The server answered with a non-2xx status code. */
    HTTP,
    /** Anything else; usually a fault in the app's own code. */
    UNEXPECTED
}
