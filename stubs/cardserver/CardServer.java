// Stand-in for the card server and the ad-config server the app calls through ApiInterface: answers
// those calls from the files in stubs/cardserver/data, filtered by the request's values, and serves
// the images, the font files and the font pack. JDK only.
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CardServer {

    static final File DATA = new File("stubs/cardserver/data");

    public static void main(String[] args) throws IOException {
        start(8089);
        System.out.println("card server on http://localhost:8089/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", CardServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "card-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/poster/thumbs")) {
                json(ex, "{\"data\":" + thumbs(base, q.get("cat_id")) + "}");
            } else if (path.equals("/poster/details")) {
                json(ex, "{\"data\":" + details(base, q.get("cat_id"), q.get("post_id")) + "}");
            } else if (path.equals("/backgrounds")) {
                json(ex, "{\"thumbnail_bg\":" + backgrounds(base) + "}");
            } else if (path.equals("/ads/ids")) {
                File ids = new File(DATA, "ads/ids_" + q.get("placement") + ".json");
                json(ex, "{\"ad_units\":[" + (ids.isFile() ? read(ids) : "") + "]}");
            } else if (path.equals("/ads/status")) {
                json(ex, read(new File(DATA, "ads/status.json")));
            } else if (path.equals("/fonts.zip")) {
                send(ex, 200, "application/zip", fontZip());
            } else if (path.startsWith("/fontasset/assets/")) {
                file(ex, new File(DATA, "fonts/" + path.substring("/fontasset/assets/".length())));
            } else {
                file(ex, new File(DATA, path));
            }
        } finally {
            ex.close();
        }
    }

    /** The posters of one category, by id. */
    static String thumbs(String base, String catId) {
        List<String> items = new ArrayList<>();
        for (File poster : sorted(new File(DATA, "posters/" + catId))) {
            items.add("{\"post_id\":\"" + poster.getName() + "\",\"cat_id\":\"" + catId
                    + "\",\"post_thumb\":\"" + base + "posters/" + catId + "/" + poster.getName() + "/thumb.png\"}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The one poster with that category and id, or none. */
    static String details(String base, String catId, String postId) throws IOException {
        File poster = new File(DATA, "posters/" + catId + "/" + postId);
        if (catId == null || postId == null || !new File(poster, "text.json").isFile()) {
            return "[]";
        }
        return "[{\"post_id\":" + postId + ",\"cat_id\":" + catId + ",\"back_image\":\"" + base + "posters/"
                + catId + "/" + postId + "/bg.png\",\"text_info\":" + read(new File(poster, "text.json")) + "}]";
    }

    /** One group per folder of data/backgrounds. */
    static String backgrounds(String base) {
        List<String> groups = new ArrayList<>();
        for (File group : sorted(new File(DATA, "backgrounds"))) {
            List<String> images = new ArrayList<>();
            for (File image : sorted(group)) {
                String url = base + "backgrounds/" + group.getName() + "/" + image.getName();
                images.add("{\"thumb_url\":\"" + url + "\",\"image_url\":\"" + url + "\"}");
            }
            groups.add("{\"category_name\":\"" + group.getName() + "\",\"category_list\":["
                    + String.join(",", images) + "]}");
        }
        return "[" + String.join(",", groups) + "]";
    }

    /** Every font file as assets/<name>. */
    static byte[] fontZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File font : sorted(new File(DATA, "fonts"))) {
                zip.putNextEntry(new ZipEntry("assets/" + font.getName()));
                zip.write(Files.readAllBytes(font.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Entries sorted by number when they are numbers, else by name. */
    static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files, Comparator.comparing((File f) -> f.getName().matches("\\d+") ? Integer.parseInt(f.getName()) : 0)
                .thenComparing(File::getName));
        return Arrays.asList(files);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange ex, File file) throws IOException {
        if (file.isFile()) {
            send(ex, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
