/*
 * Fetches a URL's body as text on a ThreadHelper worker and reports it through a ResultCallback. A
 * 200 response is read line by line and passed to onSuccess. Any other status goes to onFailure as
 * its decimal string, and an exception goes as its message. The callback runs on the worker
 * thread, and a null callback is allowed.
 */
package ad.monitor.report;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.sdk.model.ResultCallback;
import ad.sdk.model.ThreadHelper;

public class HttpTextFetcher {
    public static void fetchText(final String url, final ResultCallback callback) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                try {
                    URL requestUrl = new URL(url);
                    httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                    // getResponseCode sends the request; the body is read only for exactly 200, so
                    // other 2xx codes are failures too.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode != 200) {
                        if (callback != null) {
                            callback.onFailure(responseCode + "");
                        }
                    } else {
                        inputStream = httpURLConnection.getInputStream();
                        if (inputStream == null) {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                        } else {
                            // readLine strips each original terminator and the loop appends CRLF
                            // after every line, the last included. Example: "a\nb" becomes
                            // "a\r\nb\r\n".
                            StringBuffer stringBuffer = new StringBuffer();
                            // InputStreamReader uses the platform default charset, which is UTF-8
                            // on Android.
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine != null) {
                                    stringBuffer.append(readLine).append("\r\n");
                                } else {
                                    break;
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(stringBuffer.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // getMessage may be null, so onFailure can receive null.
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    // Each resource is released independently; a close failure is printed and does
                    // not stop the other steps.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
