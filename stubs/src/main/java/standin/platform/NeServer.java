/*
 * Stand-in for a network element, a device that is not rebuilt: a plain TCP server on
 * 127.0.0.1:${ne.port} that reads one JSON request line {"interactType", "interactParam"} and answers
 * text computed from it and the NE's data file standin/ne/<ip>.json, then closes:
 * 1 = the attribute named by the parameter, 2 = the boards whose line holds the parameter,
 * 3 = the first N lines of the NE log (N = the parameter, the log repeated as needed).
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import standin.Json;

@Component
public class NeServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeServer.class);

    private ServerSocket server;

    @PostConstruct
    public void start() throws IOException {
        server = new ServerSocket(Integer.getInteger("ne.port", 30000), 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::serve, "ne-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        LOGGER.info("NE stand-in listens on 127.0.0.1:{}", server.getLocalPort());
    }

    @PreDestroy
    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String answer = answer(socket.getLocalAddress().getHostAddress(), Json.MAPPER.readTree(in.readLine()));
                OutputStream out = socket.getOutputStream();
                out.write(answer.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!server.isClosed()) {
                    LOGGER.warn("NE stand-in could not answer: {}", e.getMessage());
                }
            }
        }
    }

    private static String answer(String ip, JsonNode request) throws IOException {
        JsonNode ne;
        try (InputStream data = NeServer.class.getResourceAsStream("/standin/ne/" + ip + ".json")) {
            if (data == null) {
                return "ERROR no data of NE " + ip;
            }
            ne = Json.MAPPER.readTree(data);
        }
        String param = request.path("interactParam").asText("");
        StringBuilder text = new StringBuilder();
        switch (request.path("interactType").asInt()) {
            case 1:
                text.append(param).append('=').append(ne.path("attributes").path(param).asText("")).append('\n');
                break;
            case 2:
                ne.path("boards").forEach(board -> {
                    if (board.asText().contains(param)) {
                        text.append(board.asText()).append('\n');
                    }
                });
                break;
            case 3:
                JsonNode log = ne.path("log");
                int lines = param.isEmpty() ? log.size() : Integer.parseInt(param.trim());
                for (int i = 0; i < lines; i++) {
                    text.append(i + 1).append(' ').append(log.get(i % log.size()).asText()).append('\n');
                }
                break;
            default:
                text.append("ERROR unknown interaction type ").append(request.path("interactType").asInt()).append('\n');
        }
        return text.toString();
    }
}
