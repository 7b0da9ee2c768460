/*
 * Stand-in for the sync server (http://sync.example) and the PGN update server
 * (https://pgn-updates.example), which can't be had: it serves its own data file, read again on
 * every request, so a change to the file is what the next request sees. Each record carries the
 * version at which it last changed. Listens on 127.0.0.1:80 and :443; the hosts file beside it
 * points both names here, and the HTTPS key store is the one the JVM trusts
 * (javax.net.ssl.trustStore).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {
    private final File dataFile;
    private HttpServer http;
    private HttpsServer https;

    public StandInServer(File dataFile) {
        this.dataFile = dataFile;
    }

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this);
        https.createContext("/", this);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
        reader.close();

        String path = exchange.getRequestURI().getPath();
        String body = null;
        if (path.equals("/games/get_pgn_update")) {
            for (JsonElement game : data.getAsJsonArray("games")) {
                if (game.getAsJsonObject().get("game_id").getAsString().equals(query.get("game_id"))) {
                    body = game.getAsJsonObject().get("moves").getAsString();
                }
            }
        } else if (path.matches("/(tournaments|players|news)/get_update")) {
            body = changes(data, path.split("/")[1], null, query);
        } else if (path.equals("/games/get_tournament_ap_update")) {
            // The games of the asked tournament and of the past ones: every tournament listed.
            Set<String> tournaments = new HashSet<String>();
            for (JsonElement tournament : data.getAsJsonArray("tournaments")) {
                tournaments.add(tournament.getAsJsonObject().get("tournament_id").getAsString());
            }
            body = changes(data, "games", tournaments, query);
        }

        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * {"version": newest version of the list, "list": [records changed after the asked version]}.
     */
    private String changes(JsonObject data, String list, Set<String> tournaments, Map<String, String> query) {
        long asked = Long.parseLong(query.containsKey("version") ? query.get("version") : "0");
        long newest = 0;
        JsonArray changed = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject record = element.getAsJsonObject();
            if (tournaments != null && !tournaments.contains(record.get("tournament_id").getAsString())) {
                continue;
            }
            long version = record.get("version").getAsLong();
            newest = Math.max(newest, version);
            if (version > asked) {
                changed.add(record);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("version", newest);
        answer.add(list, changed);
        return answer.toString();
    }
}
