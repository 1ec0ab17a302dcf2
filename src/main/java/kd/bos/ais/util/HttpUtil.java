/*
 * Posts a JSON body and returns the response body as text, whatever the HTTP status. Any failure,
 * including a malformed URL, is rethrown as IllegalStateException.
 */
package kd.bos.ais.util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class HttpUtil {

    public static String post(String url, String json) {
        try {
            // A new client is built for each call, so nothing is reused between posts.
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
