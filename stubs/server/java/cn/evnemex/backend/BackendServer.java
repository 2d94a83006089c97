// Backend replacement (the app's server can't be had): a JDK HTTP server on 127.0.0.1 that
// answers each function the app calls (the last part of the request path names it) by real work
// over the Store, which is seeded from the JSON files of stubs/server/data. Uploaded files are kept
// in a temporary folder and served back, with the seeded files of stubs/server/data/files, under
// /files/ and .../uploads/ by name, and by document id under /bcedoc/, where the document reader
// stand-in opens the documents of its cloud service (the setting bdocreader.BCEDOC names it).
package cn.evnemex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final File DEFAULT_DATA_DIR = new File("stubs/server/data");

    private final HttpServer server;
    private final Store store;
    private final File uploadDir;
    private final File seedDir;
    /** The names uploaded files were sent with (their names on disk keep only safe characters). */
    private final Map<File, String> sentNames = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final String url;
    private final java.util.concurrent.ExecutorService executor = Executors.newFixedThreadPool(4);

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(DEFAULT_DATA_DIR);
        System.setProperty("bdocreader.BCEDOC", backend.url + "bcedoc");
        return backend;
    }

    public BackendServer(File dataDir) throws IOException {
        store = new Store(dataDir);
        uploadDir = Files.createTempDirectory("backend-files").toFile();
        seedDir = new File(dataDir, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // each feature area registers its functions here
        StartEndpoints.register(this);
        CoreEndpoints.register(this);
        SchoolServiceEndpoints.register(this);
        MallEndpoints.register(this);
        HomeworkEndpoints.register(this);
        LoginEndpoints.register(this);
        CircleEndpoints.register(this);
        GroupEndpoints.register(this);
        AlbumEndpoints.register(this);
        MessageEndpoints.register(this);
        MainEndpoints.register(this);
        WebMediaEndpoints.register(this);
        NoticeEndpoints.register(this);
        AddressBookEndpoints.register(this);
        AccountEndpoints.register(this);
        LegacyEndpoints.register(this);
        server.start();
    }

    public void on(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    public Store store() {
        return store;
    }

    /** The server's own address, e.g. http://127.0.0.1:4711/ */
    public String url() {
        return url;
    }

    /** The base URL the app sends its functions to. */
    public String appBaseUrl() {
        return url + "oaweb/";
    }

    public String brandBaseUrl() {
        return url + "brand/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            String method = parts.length == 0 ? "" : parts[parts.length - 1];
            if (path.startsWith("/files/") || path.contains("/uploads/")) {
                sendFile(exchange, file(method));
                return;
            }
            if (path.startsWith("/bcedoc/")) {
                sendFile(exchange, document(method));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, List<File>> files = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            Map<String, String> query = new LinkedHashMap<>(fields);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, fields, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            Endpoint endpoint = endpoints.get(method);
            if (endpoint == null) {
                send(exchange, 404, "application/json", gson.toJson(Request.fail("没有此接口: " + method)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (store) {
                answer = endpoint.handle(new Request(method, fields, files, headers, query, url));
            }
            if (answer instanceof File) {
                sendFile(exchange, (File) answer);
                return;
            }
            if (answer instanceof byte[]) { // a picture drawn for the request
                send(exchange, 200, "image/png", (byte[]) answer);
                return;
            }
            String text = answer instanceof String ? (String) answer : gson.toJson(answer);
            String type = text.startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(name, value);
        }
    }

    /** Splits a multipart/form-data body into text fields and files saved in the upload folder. */
    private void parseMultipart(byte[] body, String contentType, Map<String, String> fields,
                                Map<String, List<File>> files) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the boundary
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                File file = new File(uploadDir, store.newId() + "_" + new File(fileName).getName().replaceAll("[^\\w.\\-]", "_"));
                Files.write(file.toPath(), java.util.Arrays.copyOfRange(body, contentStart, contentEnd));
                sentNames.put(file, new File(fileName).getName());
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(file);
            } else if (name != null) {
                fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    /** An uploaded file, or else a seeded one, by its name on disk. */
    public File file(String name) {
        File file = new File(uploadDir, name);
        return file.isFile() ? file : new File(seedDir, name);
    }

    /** The stored file of a document id: an upload's (its DOCID in the files table), else a seeded file of that name. */
    private File document(String docId) {
        Map<String, Object> upload = store.first("files", f -> Store.same(f.get("DOCID"), docId));
        String path = upload == null ? docId : Store.text(upload.get("FILEPATH"));
        return file(path.substring(path.lastIndexOf('/') + 1));
    }

    /** The name an uploaded file was sent with. */
    public String sentName(File file) {
        return sentNames.getOrDefault(file, file.getName());
    }

    /** The address under which an uploaded file is served. */
    public String fileUrl(File file) {
        return url + "files/" + file.getName();
    }

    private static String attribute(String head, String name) {
        String key = " " + name + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length();
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
