// Stand-in for the bhajans API server (the app's backend, not reachable here): a small HTTP server
// on 127.0.0.1 that keeps what the app sends under a folder. POST /upload-song takes the multipart
// form of ApiService.uploadBhajan (optional file part songFile; name, email, mobileNumber,
// lyricsText, sourceUrl) and stores each upload in a sub-folder of its own: the file, and the
// fields as fields.json. POST /notify stores the JSON body (feedback) as notify-*.json. A request
// that is not what the endpoint reads answers {"status":"Failure"} with a 4xx status.
// Run: java -cp target/classes:<gson jar> bhajansapi.BhajansApiServer <port> <folder>; tests call
// start(0, folder), which returns the port, and stop().
package bhajansapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BhajansApiServer {

    private static final String[] FIELDS = {"name", "email", "mobileNumber", "lyricsText", "sourceUrl"};
    private static final Pattern BOUNDARY = Pattern.compile("(?i);\\s*boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static HttpServer sServer;
    private static File sFolder;

    /** One part of a multipart form. */
    private static class Part {
        String fileName;
        String contentType;
        byte[] content;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: BhajansApiServer <port> <folder>");
            System.exit(2);
        }
        int port = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Bhajans API stand-in on http://127.0.0.1:" + port + "/ storing under " + args[1]);
    }

    /** Starts serving on 127.0.0.1 (port 0: any free port) and returns the bound port. */
    public static synchronized int start(int port, File folder) throws IOException {
        folder.mkdirs();
        sFolder = folder;
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", BhajansApiServer::handle);
        sServer.start();
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject answer = null;
        int status;
        if (!path.equals("/upload-song") && !path.equals("/notify")) {
            status = 404;
        } else if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
        } else {
            try {
                answer = path.equals("/notify") ? storeNotice(body)
                        : storeUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                status = answer == null ? 400 : 200;
            } catch (IOException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        byte[] bytes = (answer == null ? answer("Failure") : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Null when the form lacks a field, or has neither a song file nor a source url. */
    private static JsonObject storeUpload(String contentType, byte[] body) throws IOException {
        Map<String, Part> parts = parseMultipart(contentType, body);
        if (parts == null) {
            return null;
        }
        JsonObject fields = new JsonObject();
        for (String field : FIELDS) {
            if (!parts.containsKey(field)) {
                return null;
            }
            fields.addProperty(field, new String(parts.get(field).content, StandardCharsets.UTF_8));
        }
        Part song = parts.get("songFile");
        if (song == null && fields.get("sourceUrl").getAsString().trim().isEmpty()) {
            return null;
        }
        File folder = new File(sFolder, "upload-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet());
        folder.mkdirs();
        JsonArray data = new JsonArray();
        if (song != null) {
            String name = song.fileName == null ? "" : new File(song.fileName).getName().replaceAll("[^\\w.-]", "_");
            File songFile = new File(folder, name.isEmpty() ? "songFile" : name);
            Files.write(songFile.toPath(), song.content);
            fields.addProperty("songFile", songFile.getName());
            data.add(describe(songFile, song.contentType));
        }
        File fieldsFile = new File(folder, "fields.json");
        Files.write(fieldsFile.toPath(), GSON.toJson(fields).getBytes(StandardCharsets.UTF_8));
        data.add(describe(fieldsFile, "application/json"));
        JsonObject answer = answer("Success");
        answer.add("data", data);
        return answer;
    }

    /** Null unless the body is a JSON object with "app" and "body", as the app's notices are. */
    private static JsonObject storeNotice(byte[] body) throws IOException {
        JsonElement json;
        try {
            json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (!(json instanceof JsonObject) || !json.getAsJsonObject().has("app") || !json.getAsJsonObject().has("body")) {
            return null;
        }
        File file = new File(sFolder, "notify-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".json");
        Files.write(file.toPath(), GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = answer("Success");
        answer.addProperty("data", "Stored as " + file.getName());
        return answer;
    }

    private static JsonObject answer(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** The entry of UploadResponse.data (ResponseData) for a stored file. */
    private static JsonObject describe(File file, String contentType) {
        String name = file.getName();
        JsonObject entry = new JsonObject();
        entry.addProperty("fileName", name);
        entry.addProperty("fileExtension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        entry.addProperty("url", file.toURI().toString());
        entry.addProperty("contentType", contentType);
        return entry;
    }

    /**
     * The parts of a multipart/form-data body by name, or null when the body is not one. Each
     * delimiter is CRLF "--" boundary; a CRLF is put in front so that the first one is alike.
     */
    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType;
        Matcher boundary = BOUNDARY.matcher(type);
        if (!type.toLowerCase().startsWith("multipart/form-data") || !boundary.find()) {
            return null;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        System.arraycopy(body, 0, data, 2, body.length);
        data[0] = '\r';
        data[1] = '\n';
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int position = indexOf(data, delimiter, 0);
        while (position >= 0) {
            position += delimiter.length;
            if (position + 1 < data.length && data[position] == '-' && data[position + 1] == '-') {
                return parts;
            }
            int contentStart = indexOf(data, headersEnd, position);
            int next = contentStart < 0 ? -1 : indexOf(data, delimiter, contentStart);
            if (next < 0) {
                return null;
            }
            Part part = new Part();
            String name = null;
            for (String header : new String(data, position, contentStart - position, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = header.indexOf(':');
                String key = colon < 0 ? "" : header.substring(0, colon).trim().toLowerCase();
                String value = colon < 0 ? "" : header.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Matcher nameMatcher = NAME.matcher(value);
                    Matcher fileNameMatcher = FILE_NAME.matcher(value);
                    name = nameMatcher.find() ? nameMatcher.group(1) : null;
                    part.fileName = fileNameMatcher.find() ? fileNameMatcher.group(1) : null;
                } else if (key.equals("content-type")) {
                    part.contentType = value;
                }
            }
            if (name == null) {
                return null;
            }
            part.content = Arrays.copyOfRange(data, contentStart + headersEnd.length, next);
            parts.put(name, part);
            position = next;
        }
        return null;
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
