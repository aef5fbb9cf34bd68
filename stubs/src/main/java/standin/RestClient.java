/*
 * Stand-in for the platform's internal REST routing: every REST client stand-in sends through this
 * one class to roa.base.url with the JDK HttpClient. A non-2xx answer is returned; a failed
 * connection throws ServiceException.
 */
package standin;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

public final class RestClient {
    private static final RestClient INSTANCE = new RestClient();

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    private RestClient() {
    }

    public static RestClient getInstance() {
        return INSTANCE;
    }

    public static String baseUrl() {
        return System.getProperty("roa.base.url", "http://127.0.0.1:" + System.getProperty("roa.port", "8080"));
    }

    public RestfulResponse send(String method, String url, RestfulParametes params, RestfulOptions options)
        throws ServiceException {
        StringJoiner query = new StringJoiner("&");
        for (Map.Entry<String, String> entry : params.getParamMap().entrySet()) {
            if (entry.getValue() != null) {
                query.add(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        String target = (url.startsWith("http") ? url : baseUrl() + url)
            + (query.length() == 0 ? "" : (url.contains("?") ? "&" : "?") + query);
        String body = params.getRawData();
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(target))
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
            .timeout(Duration.ofMillis(options != null && options.getRestTimeout() > 0 ? options.getRestTimeout() : 120000));
        if (!params.getHeaderMap().containsKey("Content-Type")) {
            request.header("Content-Type", "application/json");
        }
        params.getHeaderMap().forEach(request::header);
        try {
            HttpResponse<String> answer = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
            RestfulResponse response = new RestfulResponse();
            response.setStatus(answer.statusCode());
            response.setResponseContent(answer.body());
            return response;
        } catch (IOException e) {
            throw new ServiceException(method + " " + target + " failed: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException(method + " " + target + " interrupted", e);
        }
    }
}
