package cc.soltavio.player.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Stand-in for the app's own server, the base address that MainActivity puts in DataShare.strAppDatabaseUrl
// (cfg SERVER_URL, default string app_server_url), which can't be had. It listens on the loopback address only.
// - promotion/*.php : a promotion database that stores nothing and refuses everything, always.
//   Every code operation fails (register, create, certification), every search finds nothing, so a
//   promotion code never registers here and re-certification of a key file fails (the app then deletes it).
//   find.php: no device is known; config.php: no event code was ever counted, so the event filter is open.
// - notice/notice.txt, notice/notification.txt, helped/helped.xml : the files of the same name in the data
//   folder that the run gives, 404 if absent. The lists hold '#'-separated records (no '#' after the last) of
//   '@'-separated fields, as NoticeControl and NotificationWorker read them:
//   status(on|off)@id@version@title@message@versionType(ALL|SUM|UP|DOWN)@startDate@endDate(yyyyMMdd)@button(on|off)@url(or 0)
//   The supporters XML: <user> elements with profile, name, nickname, type, nationality, registration, message,
//   email, discord, facebook, instagram, linkedin, tiktok, twitter and youtube (SettingHelpedActivity).
// Start: java cc.soltavio.player.server.AppServerStandIn PORT DATA_FOLDER
public class AppServerStandIn {
    private final HttpServer server;
    private final File data;

    public AppServerStandIn(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::onRequest);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void onRequest(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery() == null ? "" : "&" + exchange.getRequestURI().getQuery() + "&";
        System.out.println("AppServerStandIn : " + path + " " + query);

        if (path.startsWith("promotion/")) {
            onAnswer(exchange, 200, onRefusal(path, query).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("notice/notice.txt") || path.equals("notice/notification.txt") || path.equals("helped/helped.xml")) {
            File file = new File(data, path);
            if (file.isFile()) onAnswer(exchange, 200, Files.readAllBytes(file.toPath()));
            else onAnswer(exchange, 404, "File not found.".getBytes(StandardCharsets.UTF_8));
        } else {
            onAnswer(exchange, 404, "File not found.".getBytes(StandardCharsets.UTF_8));
        }
    }

    // The answers as PromotionCode and SettingPromotionActivity read them
    private static String onRefusal(String path, String query) {
        if (path.equals("promotion/config.php") && !query.contains("&type=")) return "2"; // no event code counted
        if (query.contains("&type=pm_find&")) return "1"; // no registered e-mail: no code is issued
        return "0"; // register: no such code; search: none; create: not stored; certification: failed; find: unknown device
    }

    private static void onAnswer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServerStandIn standIn = new AppServerStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("AppServerStandIn : http://localhost:" + standIn.getPort() + "/ from " + new File(args[1]).getAbsolutePath());
    }
}
