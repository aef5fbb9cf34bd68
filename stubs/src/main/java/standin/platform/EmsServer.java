/*
 * Stand-in for the EMS, a server that commands devices and is not rebuilt: a plain HTTPS server on
 * 127.0.0.1:${ems.port} that needs a client certificate and answers the EMS calls of the program.
 * At start it installs the TLS material of standin/ssl under DefaultEnvUtil.getOssRoot() when the
 * folder has none, and serves with that same material.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.misara.cbb.common.util.AESTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import standin.Json;

@Component
public class EmsServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(EmsServer.class);

    private static final String[] MATERIAL = {"manifest.json", "trust.jks", "server.p12"};

    @Autowired
    private NetworkData data;

    private HttpsServer server;

    @PostConstruct
    public void start() throws IOException, GeneralSecurityException {
        Path folder = Paths.get(DefaultEnvUtil.getOssRoot(), "etc", "ssl", "internal");
        Files.createDirectories(folder);
        for (String name : MATERIAL) {
            if (!Files.exists(folder.resolve(name))) {
                try (InputStream in = EmsServer.class.getResourceAsStream("/standin/ssl/" + name)) {
                    Files.copy(in, folder.resolve(name));
                }
            }
        }
        JsonNode files = Json.MAPPER.readTree(folder.resolve("manifest.json").toFile()).path("filelist");
        char[] keyPass = AESTool.decrypt(files.path("server.p12").path("storePass").asText()).toCharArray();
        char[] trustPass = AESTool.decrypt(files.path("trust.jks").path("storePass").asText()).toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(load("PKCS12", folder.resolve("server.p12"), keyPass), keyPass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(load("JKS", folder.resolve("trust.jks"), trustPass));
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", SysconfigResource.emsPort()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = context.getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/unisight/oam/ipfpm/sysconfig/checkconnect", exchange -> answer(exchange, "{\"result\":\"success\"}"));
        server.createContext("/u2000/topo/view/phisical/nes", exchange -> answer(exchange,
            Json.MAPPER.writeValueAsString(positions(Json.MAPPER.readTree(exchange.getRequestBody().readAllBytes())))));
        server.start();
        LOGGER.info("EMS stand-in serves HTTPS on 127.0.0.1:{}", SysconfigResource.emsPort());
    }

    @PreDestroy
    public void stop() {
        server.stop(0);
    }

    private static KeyStore load(String type, Path file, char[] password) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = Files.newInputStream(file)) {
            store.load(in, password);
        }
        return store;
    }

    /**
     * The positions of the NEs (and OTN sites) asked for in their submaps, and of those submaps and
     * their ancestors in theirs; every value a string, ids given with the EMS prefix.
     */
    private Map<String, Object> positions(JsonNode request) {
        JsonNode topology = data.get("emsTopology");
        String prefix = "EMS=" + data.get("ems").path(0).path("emsID").asText() + ",";
        List<Map<String, String>> nes = new ArrayList<>();
        Set<String> submaps = new LinkedHashSet<>();
        for (JsonNode id : request.path("neResIDList")) {
            for (JsonNode position : topology.path("nes").path(id.asText())) {
                Map<String, String> ne = new LinkedHashMap<>();
                ne.put("neResID", id.asText().startsWith(",") ? prefix.substring(0, prefix.length() - 1) + id.asText()
                    : prefix + id.asText());
                ne.put("parentSubmapResID", prefix + position.path("parent").asText());
                ne.put("nePosX", position.path("x").asText());
                ne.put("nePosY", position.path("y").asText());
                nes.add(ne);
                for (String parent = position.path("parent").asText(); topology.path("submaps").has(parent);
                    parent = topology.path("submaps").path(parent).path("parent").asText()) {
                    submaps.add(parent);
                }
            }
        }
        List<Map<String, String>> maps = new ArrayList<>();
        for (String id : submaps) {
            JsonNode submap = topology.path("submaps").path(id);
            Map<String, String> map = new LinkedHashMap<>();
            map.put("submapResID", prefix + id);
            map.put("parentSubMapResID", prefix + submap.path("parent").asText());
            map.put("submapPosX", submap.path("x").asText());
            map.put("submapPosY", submap.path("y").asText());
            maps.add(map);
        }
        Map<String, Object> mo = new LinkedHashMap<>();
        mo.put("neTopo", nes);
        mo.put("subMapTopo", maps);
        return Map.of("mo", mo);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
