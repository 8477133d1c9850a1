/*
 * Stand-in for the app's content server (backend.example), which can't be had here: a small HTTP
 * server on 127.0.0.1 over a content folder. getdir.php answers the folder's listing, computed
 * each time, in the shape SplashActivity and DownloadService read; any other path answers that
 * file of the folder, with "{base}" in a .json file replaced by the server's address.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer implements HttpHandler {
    private final HttpServer server;
    private final File folder;
    /** What CommonUtilities.ImageUrls points at: the address of the folder's root. */
    public final String base;

    public ContentServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appAdmin/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/appAdmin/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/appAdmin/".length());
        File file = new File(folder, path);
        byte[] body;
        if (path.equals("getdir.php")) {
            body = listing().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (file.isFile() && path.endsWith(".json")) {
            body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Images/ and Videos/ by file; Stickers/ and ABC/ by category folder, banner.jpg aside. */
    String listing() {
        return "{" + files("Images", "Images") + "," + files("Videos", "Videos") + ","
                + categories("Stickers", "StickerCategories", "Sticker") + ","
                + categories("ABC", "ABCCategories", "ABC") + "}";
    }

    private String files(String folderName, String key) {
        StringBuilder json = new StringBuilder();
        for (String name : names(new File(folder, folderName), false)) {
            json.append(json.length() == 0 ? "" : ",").append("{\"").append(key).append("\":").append(quote(name)).append("}");
        }
        return "\"" + key + "\":[" + json + "]";
    }

    private String categories(String folderName, String key, String filesKey) {
        StringBuilder json = new StringBuilder();
        for (String category : names(new File(folder, folderName), true)) {
            StringBuilder files = new StringBuilder();
            for (String name : names(new File(new File(folder, folderName), category), false)) {
                if (!name.equals("banner.jpg")) {
                    files.append(files.length() == 0 ? "" : ",").append("{\"DirName\":").append(quote(name)).append("}");
                }
            }
            json.append(json.length() == 0 ? "" : ",").append("{\"").append(key).append("\":").append(quote(category))
                    .append(",\"").append(filesKey).append("\":[").append(files).append("]}");
        }
        return "\"" + key + "\":[" + json + "]";
    }

    /** The sorted names of the folder's files, or of its folders. */
    private static String[] names(File dir, boolean folders) {
        File[] entries = dir.listFiles(f -> f.isDirectory() == folders);
        String[] names = new String[entries == null ? 0 : entries.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries[i].getName();
        }
        Arrays.sort(names);
        return names;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
