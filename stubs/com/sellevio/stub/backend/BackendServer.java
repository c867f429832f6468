// Stand-in for the maker's backend server: serves the app data document from a file at GET /appdata
// and keeps the statistics uploads it gets at POST /stats (GET /stats lists them).
package com.sellevio.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    public final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String appDataFile;

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public BackendServer(int port, String appDataFile) throws IOException {
        this.appDataFile = appDataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appdata", this::appData);
        server.createContext("/stats", this::stats);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every event of every upload, in arrival order. */
    public List<JSONObject> events() {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : uploads) {
            JSONArray events = u.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) all.add(events.optJSONObject(i));
        }
        return all;
    }

    private void appData(HttpExchange ex) throws IOException {
        byte[] doc = Files.readAllBytes(Paths.get(appDataFile));
        reply(ex, 200, doc);
    }

    private void stats(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                JSONObject upload = new JSONObject(buf.toString("UTF-8"));
                uploads.add(upload);
                System.out.println("[backend] statistics upload: " + upload.optJSONArray("events"));
                reply(ex, 200, "{\"ok\":true}".getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                reply(ex, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            reply(ex, 200, new JSONArray(uploads).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runner: BackendServer [port (0 = any)] [app data file]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/app-data.json");
        System.out.println(s.url());
    }
}
