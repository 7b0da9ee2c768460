/*
 * Sends blocking HTTP requests through HttpURLConnection and packs each outcome into a Response.
 * The Response holds the status code and body text, plus the header map for the two post methods.
 * One shared instance comes from getInstance, but it keeps no per-request state: each call opens,
 * uses and disconnects its own connection. Both post variants write a fixed-length body and then
 * read status, headers and body, while get appends the encoded params to the URL as a query
 * string. Malformed URLs, non-HTTP connections and I/O failures are not thrown but reported as
 * status 404.
 */
package ch.belsara.chesswc2014.framework;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HTTPManager {
    public static final int HTTP_OK = 200;
    /**
     * Also set for every local failure, such as a bad URL or a dropped connection, so a local
     * failure and a server 404 produce the same code.
     */
    public static final int HTTP_FILE_NOT_FOUND = 404;
    public static final int HTTP_SERVER_ERROR = 500;

    private static HTTPManager instance;
    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns the cached one.
     */
    public static synchronized HTTPManager getInstance(){
        if(instance==null) {
            instance = new HTTPManager();
        }

        return instance;
    }

    private HTTPManager() { }


    public Response post(String remoteURL, String json) {
        // Passes an empty cookie, so the Cookie header is still sent, with "" as its value.
        return post(remoteURL,json,"");
    }

    /**
     * Posts the JSON text as application/json and returns status, headers and body, with the body
     * read from the error stream when the input stream cannot be read.
     */
    public Response post(String remoteURL, String json, String cookie) {
        Log.i("HttpRequest", "Url:"+ remoteURL + "data: " + json);
        HttpURLConnection connection = null;
        Response result = new Response();

        try  {
            URL url =  new URL(remoteURL);
            URLConnection urlConnection = url.openConnection();

            // A URL with another scheme, such as file:, opens a non-HTTP connection and is
            // reported as 404 before anything is sent; connection is still null here, so the
            // finally block skips disconnect.
            if (!(urlConnection instanceof HttpURLConnection)) {
                result.setStatusCode(HTTP_FILE_NOT_FOUND);
                return result;
            }

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            connection = (HttpURLConnection)urlConnection;

            connection.setRequestMethod("POST");
            // The length is the byte count of json.getBytes() in the platform charset, the same
            // bytes written below, so the declared length and the body agree. This and every
            // request property must be set before getOutputStream connects.
            connection.setFixedLengthStreamingMode(json.getBytes().length);

            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection","close");


            OutputStream os = connection.getOutputStream();
            os.write(json.getBytes());
            // Closing the stream completes the request body before the status is read.
            os.close();

            // Any other failure of getResponseCode is rethrown, so the outer catch reports 404.
            int statusCode = 0;
            try {
                statusCode = connection.getResponseCode();

            } catch (IOException e) {
                // retry reading the code when the failure came from an authentication challenge
                if (e.getMessage() != null && e.getMessage().contains("authentication challenge")) {
                    statusCode = connection.getResponseCode();
                } else {
                    throw e;
                }
            }

            result.setStatusCode(statusCode);
            // Headers are copied only after the status has been read, so the response is already
            // available at this point.
            result.setResponseHeaders(connection.getHeaderFields());
            try {

                // If reading the success stream fails with any Exception, the body falls back to
                // the error stream; when that stream is null, readStream yields "".
                result.setResponseBody(readStream(connection.getInputStream()));
            } catch (Exception e) {
                result.setResponseBody(readStream(connection.getErrorStream()));


            }



        } catch (MalformedURLException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);
        } catch (IOException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }



        return result;
    }

    /**
     * Form-encodes params with getBody and posts them; unlike the JSON variant, it sends no Cookie
     * or Connection header. An encoding failure in getBody is an IOException, so it also ends as
     * 404.
     */
    public Response post(String remoteURL, HashMap<String, String> params) {

        Log.i("HttpRequest","Url:"+ remoteURL + "data: " + params);

        HttpURLConnection connection = null;
        Response result = new Response();

        try  {

            URL url =  new URL(remoteURL);
            // The body is built before any connection is opened, so an encoding failure leaves
            // connection null.
            String body = getBody(params);

            URLConnection urlConnection = url.openConnection();

            if (!(urlConnection instanceof HttpURLConnection)) {
                result.setStatusCode(HTTP_FILE_NOT_FOUND);
                return result;
            }

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            connection = (HttpURLConnection)urlConnection;

            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(body.getBytes().length);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
            connection.setRequestProperty("Accept", "*/*");


            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes());
            os.close();

            result.setStatusCode(connection.getResponseCode());
            result.setResponseHeaders(connection.getHeaderFields());
            try {
                result.setResponseBody(readStream(connection.getInputStream()));
            } catch (Exception e) {
                result.setResponseBody(readStream(connection.getErrorStream()));
            }
        } catch (MalformedURLException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);
        } catch (IOException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Issues a GET: no request method is set, and HttpURLConnection defaults to GET. Response
     * headers are not copied here, so getResponseHeaders returns null for these results.
     */
    public Response get(String remoteURL, HashMap<String, String> params) {
        HttpURLConnection urlConnection = null;
        Response result = new Response();
        try {
            String body = getBody(params);

            // With no params the URL ends in a bare "?".
            URL url  = new URL(remoteURL + "?" + body);
            urlConnection = (HttpURLConnection) url.openConnection();
            // getResponseCode connects and sends the request itself; no separate connect call is
            // made.
            result.setStatusCode(urlConnection.getResponseCode());

            // getInputStream throws for error statuses, so the body is then read from the error
            // stream.
            try {
                result.setResponseBody(readStream(new BufferedInputStream(urlConnection.getInputStream())));
            } catch (IOException e) {
                result.setResponseBody(readStream(urlConnection.getErrorStream()));
            }

        } catch (MalformedURLException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);
        } catch(IOException e) {
            result.setStatusCode(HTTP_FILE_NOT_FOUND);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Joins entries as key=value with '&' between them but not after the last, e.g. "a=1&b=2",
     * each key and value URL-encoded as UTF-8. Order follows HashMap iteration. Null or empty
     * params give "".
     */
    private String getBody(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        if (params != null) {
            for (Iterator<Map.Entry<String, String>> i = params.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String, String> param = i.next();
                result.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                if (i.hasNext()) {
                    result.append('&');
                }
            }
        }
        return result.toString();
    }

    /**
     * Copies the stream one byte at a time and decodes the collected bytes with the platform
     * default charset. Any exception, including one from a null stream, leaves the result as the
     * empty string.
     */
    private String readStream(InputStream is) {
        String result = "";

        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while(i != -1) {
                bo.write(i);
                i = is.read();
            }

            result = bo.toString();
        }
        catch (Exception e){
        }

        return result;
    }

    /**
     * An inner class, so each instance belongs to the HTTPManager that created it. The status and
     * body setters are protected, so outside this package and its subclasses only the getters and
     * setResponseHeaders can be reached. statusCode stays 0 until a request path sets it.
     */
    public class Response{
        private int statusCode;
        private String responseBody;
        private Map<String, List<String>> responseHeaders;

        public int getStatusCode() {
            return statusCode;
        }

        protected void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getResponseBody() {
            return responseBody;
        }

        protected void setResponseBody(String responseBody) {
            this.responseBody = responseBody;
        }

        public Map<String, List<String>> getResponseHeaders() {
            return responseHeaders;
        }

        public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
            this.responseHeaders = responseHeaders;
        }
    }
}
