/*
 * Stand-in for the EMS adapter's connector: an HTTPS POST of a JSON body to the EMS with the SSL
 * factory it is given (httpclient5); the answer read into the type, or null when the call fails.
 */
package com.misara.cbb.ems.adapter.connector;

import com.misara.cbb.ems.adapter.model.EmsInfo;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

import standin.Json;

public class EmsConnectService {
    private static final Logger LOGGER = LoggerFactory.getLogger(EmsConnectService.class);

    private final EmsInfo emsInfo;

    private final SSLConnectionSocketFactory sslFactory;

    private int port;

    public EmsConnectService(EmsInfo emsInfo, Class<?> apiInterface, SSLConnectionSocketFactory sslFactory) {
        this.emsInfo = emsInfo;
        this.sslFactory = sslFactory;
        this.port = emsInfo.getPort();
    }

    public void setPort(int port) {
        this.port = port;
    }

    public <T> T post(String path, Object body, Class<T> type) {
        HttpPost post = new HttpPost("https://" + emsInfo.getEmsIPList() + ":" + port + path);
        try (CloseableHttpClient client = HttpClients.custom()
            .setConnectionManager(PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(sslFactory).build())
            .build()) {
            post.setEntity(new StringEntity(Json.MAPPER.writeValueAsString(body), ContentType.APPLICATION_JSON));
            return client.execute(post, response -> {
                String text = EntityUtils.toString(response.getEntity());
                if (response.getCode() / 100 != 2) {
                    LOGGER.error("EMS {} answered {} to {}", emsInfo.getEmsIPList(), response.getCode(), path);
                    return null;
                }
                return type == String.class ? type.cast(text) : Json.MAPPER.readValue(text, type);
            });
        } catch (IOException e) {
            LOGGER.error("EMS {} not reached at {}: {}", emsInfo.getEmsIPList(), path, e.getMessage());
            return null;
        }
    }
}
