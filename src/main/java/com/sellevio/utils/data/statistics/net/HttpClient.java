/*
 * Performs blocking HTTP requests over HttpURLConnection and returns the response body as a UTF-8
 * string. get and post share one request routine: a non-null body makes it a JSON POST, and a null
 * body leaves the default GET. Callers must stay off the main thread, where Android refuses
 * network I/O.
 */
package com.sellevio.utils.data.statistics.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls; a status other than 2xx throws.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public String get(String url) throws Exception {
        return request(url, null);
    }

    public String post(String url, String json) throws Exception {
        return request(url, json);
    }

    private String request(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds each for connecting and for waiting on data. A timeout throws
            // SocketTimeoutException.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (body != null) {
                c.setRequestMethod("POST");
                // setDoOutput must be set before getOutputStream is called.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the stream finishes the body before the response code is read.
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            // Integer division groups statuses by their hundreds digit. 200 and 204 pass; 304 or
            // 500 throw, without reading the error body.
            if (code / 100 != 2) throw new IOException("HTTP " + code + " from " + url);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            c.disconnect();
        }
    }
}
