// Stand-in for the SDK's server, which can't be had: the example and the tests start it on the port that serverUrl names.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {
    // the last request that reached each path
    public static final Map<String, JsonObject> LAST = new ConcurrentHashMap<>();
    private static final AtomicInteger orders = new AtomicInteger();
    // extension field, then the order's field
    private static final String[] EXTENSION = {"Zone", "serverName", "Zone_id", "serverId", "Role", "roleName", "Role_id", "roleId",
            "Order_amount", "price", "Product_id", "productId", "Product_name", "productName", "Product_quantity", "buyNum",
            "Callback_url", "payNotifyUrl"};
    private static HttpServer server;

    public static synchronized void start(String serverUrl) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(serverUrl).getPort()), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        System.out.println("server " + path + " " + body);
        LAST.put(path, body);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (path.equals("init") && has(body, "sdkappid")) {
            answer.add("sdkappid", body.get("sdkappid"));
        } else if (path.equals("login") && has(body, "id") && has(body, "token")) {
            answer.add("id", body.get("id"));
            answer.addProperty("token", UUID.randomUUID().toString());
        } else if (path.equals("order") && has(body, "orderID")) {
            String sdkOrderId = "JZ" + orders.incrementAndGet();
            JsonObject extension = new JsonObject();
            for (int i = 0; i < EXTENSION.length; i += 2) {
                extension.add(EXTENSION[i], body.get(EXTENSION[i + 1]));
            }
            extension.addProperty("order", sdkOrderId);
            answer.addProperty("sdk_orderid", sdkOrderId);
            answer.add("cp_orderid", body.get("orderID"));
            answer.addProperty("extension", Base64.getEncoder().encodeToString(extension.toString().getBytes(StandardCharsets.UTF_8)));
        } else if (!path.matches("role|paystate|exit")) {
            status = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static boolean has(JsonObject body, String key) {
        return body.has(key) && !body.get(key).getAsString().isEmpty();
    }
}
