// Stand-in for the app's server (the real one can't be had): serves the app's API from sample
// data in stubs/data.json. Used by the tests and for starting the app by hand.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {
    public static final int PORT = 8089;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Locale TR = Locale.forLanguageTag("tr-TR");
    private static final Object LOCK = new Object();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-worker");
        t.setDaemon(true);
        return t;
    });
    private static final Map<String, Function<Req, JsonElement>> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static Data data;

    private StandInServer() { }

    // ---------------------------------------------------------------- sample data model

    static final class Publisher { String ticket, coverImage; }
    static final class Collection {
        String ticket, title, description, publisherTicket, collectionListImage;
        int orderNo;
        List<String> gallery = new ArrayList<>();
    }
    static final class Slide { String photo_path, link; }
    static final class Book { String ticket, collectionTicket, title, listViewImage; boolean newBadge; }
    static final class Chapter {
        String ticket, collectionTicket, bookTicket, title, listViewImage;
        int number, version, pageCount;
        boolean newBadge;
        double price;
    }
    static final class User {
        String ticket, email, password;
        boolean isActivated;
        int daysLeftToActivate;
        double coin;
        List<String> subscribedCollections = new ArrayList<>();
        List<String> boughtChapters = new ArrayList<>();
    }
    static final class Package {
        String name, currency;
        double price;
        int isHeader, coin;
        List<Integer> paymentMethods = new ArrayList<>();
    }
    static final class PaymentMethod { int id; String name, description; }
    static final class Notification { int id; String title, description; }
    static final class Data {
        List<Publisher> publishers = new ArrayList<>();
        List<Collection> collections = new ArrayList<>();
        List<Slide> slides = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Package> packages = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        transient Set<Integer> readNotifications = new HashSet<>();
    }

    /** An API error: answered as {"success":0,"content":{"id":id,"message":message}}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int id;
        ApiError(int id, String message) { super(message); this.id = id; }
    }

    /** One API request: its JSON parameters and the Host it was sent to. */
    record Req(JsonObject p, String host) {
        String str(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        int integer(String key, int def) {
            String s = str(key);
            if (s == null || s.isBlank()) return def;
            try { return (int) Double.parseDouble(s.trim()); } catch (NumberFormatException ex) { return def; }
        }
        boolean bool(String key) {
            String s = str(key);
            return s != null && (s.equalsIgnoreCase("true") || s.trim().equals("1"));
        }
        String image(String name) {
            return name == null || name.isEmpty() ? "" : "http://" + host + "/images/" + name + ".png";
        }
    }

    // ---------------------------------------------------------------- lifecycle

    public static synchronized void start() {
        Path file = Path.of(System.getProperty("standin.data", "stubs/data.json"));
        try {
            Data loaded = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
            loaded.readNotifications = new HashSet<>();
            synchronized (LOCK) {
                data = loaded;
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read stand-in data " + file.toAbsolutePath(), e);
        }
        if (server != null) return;
        HttpServer[] created = new HttpServer[1];
        RuntimeException[] failure = new RuntimeException[1];
        // The server's dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                s.createContext("/", StandInServer::handle);
                s.setExecutor(EXECUTOR);
                s.start();
                created[0] = s;
            } catch (IOException e) {
                failure[0] = new UncheckedIOException("Cannot listen on port " + PORT, e);
            }
        }, "standin-starter");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw failure[0];
        server = created[0];
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = "127.0.0.1:" + PORT;
            if (path.startsWith("/images/")) {
                if (!path.endsWith(".png")) {
                    send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, HttpURLConnection.HTTP_OK, "image/png", png(path));
                }
                return;
            }
            Function<Req, JsonElement> route = ROUTES.get(path.substring(1));
            if (route == null) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req req = new Req(params(body), host);
            JsonObject answer = new JsonObject();
            try {
                JsonElement content;
                synchronized (LOCK) {
                    content = route.apply(req);
                }
                answer.addProperty("success", 1);
                answer.add("content", content);
            } catch (ApiError e) {
                JsonObject err = new JsonObject();
                err.addProperty("id", e.id);
                err.addProperty("message", e.getMessage());
                answer.addProperty("success", 0);
                answer.add("content", err);
            }
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the form field "data" of the body as a JSON object; anything missing or malformed gives {}. */
    private static JsonObject params(String body) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("data")) continue;
            try {
                JsonElement e = JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // fall through to empty parameters
            }
        }
        return new JsonObject();
    }

    /** A PNG of one solid colour derived from the path; "_thumb" images are 60x80, others 300x400. */
    private static byte[] png(String path) throws IOException {
        boolean thumb = path.endsWith("_thumb.png");
        int w = thumb ? 60 : 300, h = thumb ? 80 : 400;
        int hash = path.hashCode() * 0x9E3779B1;
        int rgb = (hash ^ (hash >>> 15)) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- lookups and helpers

    private static User user(String ticket) {
        return data.users.stream().filter(u -> u.ticket.equals(ticket)).findFirst()
                .orElseThrow(() -> new ApiError(2, "Kullanıcı bulunamadı"));
    }

    private static Chapter chapter(String ticket) {
        return data.chapters.stream().filter(c -> c.ticket.equals(ticket)).findFirst()
                .orElseThrow(() -> new ApiError(3, "Sayı bulunamadı"));
    }

    private static Collection collection(String ticket) {
        return data.collections.stream().filter(c -> c.ticket.equals(ticket)).findFirst()
                .orElseThrow(() -> new ApiError(3, "Koleksiyon bulunamadı"));
    }

    private static Book book(String ticket) {
        return data.books.stream().filter(b -> b.ticket.equals(ticket)).findFirst()
                .orElseThrow(() -> new ApiError(3, "Cilt bulunamadı"));
    }

    private static String money(double amount) { return String.format(TR, "%.2f", amount); }

    private static double round(double amount) { return Math.round(amount * 100) / 100.0; }

    private static boolean paid(Chapter c) { return c.price > 0; }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Chapters of the collection (and book, or no book) of `from`, number ≥ its number, ascending, paid, not owned by u. */
    private static List<Chapter> buyableRun(User u, Chapter from) {
        return data.chapters.stream()
                .filter(c -> c.collectionTicket.equals(from.collectionTicket)
                        && Objects.equals(c.bookTicket, from.bookTicket) && c.number >= from.number)
                .filter(c -> paid(c) && !u.boughtChapters.contains(c.ticket))
                .sorted(Comparator.comparingInt(c -> c.number))
                .toList();
    }

    private static List<Chapter> sorted(List<Chapter> chapters, int order) {
        Comparator<Chapter> cmp = Comparator.comparingInt(c -> c.number);
        return chapters.stream().sorted(order == 2 ? cmp.reversed() : cmp).toList();
    }

    private static JsonObject collectionJson(Collection c, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("ticket", c.ticket);
        o.addProperty("title", c.title);
        o.addProperty("description", c.description);
        o.addProperty("publisherTicket", c.publisherTicket);
        o.addProperty("collectionListImage", r.image(c.collectionListImage));
        o.addProperty("orderNo", c.orderNo);
        return o;
    }

    private static JsonObject publisherJson(Publisher p, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("ticket", p.ticket);
        o.addProperty("coverImage", r.image(p.coverImage));
        return o;
    }

    private static JsonObject chapterRow(Chapter c, Req r) {
        JsonObject ch = new JsonObject();
        ch.addProperty("ticket", c.ticket);
        ch.addProperty("title", c.title);
        ch.addProperty("listViewImage", r.image(c.listViewImage));
        ch.addProperty("newBadge", c.newBadge);
        ch.addProperty("isBuy", false);
        ch.addProperty("price", c.price);
        ch.addProperty("version", c.version);
        JsonObject row = rowHead(false, c.collectionTicket);
        row.add("chapter", ch);
        return row;
    }

    private static JsonObject bookRow(Book b, Req r) {
        JsonObject bk = new JsonObject();
        bk.addProperty("ticket", b.ticket);
        bk.addProperty("title", b.title);
        bk.addProperty("listViewImage", r.image(b.listViewImage));
        bk.addProperty("newBadge", b.newBadge);
        JsonObject row = rowHead(true, b.collectionTicket);
        row.add("book", bk);
        return row;
    }

    private static JsonObject rowHead(boolean isBook, String collectionTicket) {
        JsonObject row = new JsonObject();
        row.addProperty("isCollectionTitle", false);
        row.addProperty("isBook", isBook);
        row.addProperty("CollectionTicket", collectionTicket);
        return row;
    }

    private static JsonObject packageJson(Package p) {
        JsonObject o = new JsonObject();
        o.addProperty("name", p.name);
        if (p.isHeader == 0) {
            o.addProperty("price", p.price);
            o.addProperty("currency", p.currency);
        }
        o.addProperty("isHeader", p.isHeader);
        if (p.isHeader == 0) o.addProperty("coin", p.coin);
        return o;
    }

    private static JsonObject notificationJson(Notification n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("description", n.description);
        o.addProperty("isRead", data.readNotifications.contains(n.id));
        return o;
    }

    private static JsonObject row(int viewType, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("ViewType", viewType);
        o.add(key, value);
        return o;
    }

    // ---------------------------------------------------------------- API

    static {
        ROUTES.put("Login", r -> {
            String email = r.str("Email"), password = r.str("Password");
            User u = data.users.stream()
                    .filter(x -> email != null && x.email.equalsIgnoreCase(email.trim()) && x.password.equals(password))
                    .findFirst().orElseThrow(() -> new ApiError(1, "Email veya şifre hatalı"));
            JsonObject o = new JsonObject();
            o.addProperty("ticket", u.ticket);
            o.addProperty("email", u.email);
            o.addProperty("isActivated", u.isActivated);
            o.addProperty("daysLeftToActivate", u.daysLeftToActivate);
            o.addProperty("coin", u.coin);
            o.add("subscribedCollections", GSON.toJsonTree(u.subscribedCollections));
            o.add("boughtChapters", GSON.toJsonTree(u.boughtChapters));
            return o;
        });

        ROUTES.put("ResendActivation", r -> {
            User u = user(r.str("ticket"));
            String email = r.str("Email");
            if (email != null && !email.isBlank()) {
                String e = email.trim();
                if (data.users.stream().anyMatch(x -> x != u && x.email.equalsIgnoreCase(e))) {
                    throw new ApiError(8, "Bu email adresi başka bir kullanıcı tarafından kullanılıyor");
                }
                u.email = e;
            }
            return new JsonObject();
        });

        ROUTES.put("MainPage", r -> {
            JsonObject o = new JsonObject();
            o.add("slides", array(data.slides.stream().map(s -> {
                JsonObject so = new JsonObject();
                so.addProperty("photo_path", r.image(s.photo_path));
                so.addProperty("link", s.link);
                return so;
            }).toList()));
            o.add("publishers", array(data.publishers.stream().map(p -> publisherJson(p, r)).toList()));
            o.add("collections", array(data.collections.stream().map(c -> collectionJson(c, r)).toList()));
            return o;
        });

        ROUTES.put("CollectionPage", r -> {
            Collection c = collection(r.str("CollectionTicket"));
            int order = r.integer("Order", 1) == 2 ? 2 : 1;
            JsonArray rows = new JsonArray();
            rows.add(row(1, "sliderData", array(c.gallery.stream().map(g -> {
                JsonObject go = new JsonObject();
                go.addProperty("path", r.image(g));
                return go;
            }).toList())));
            data.publishers.stream().filter(p -> p.ticket.equals(c.publisherTicket)).findFirst()
                    .ifPresent(p -> rows.add(row(4, "logoData", publisherJson(p, r))));
            rows.add(row(5, "textData", GSON.toJsonTree(c.description)));
            rows.add(row(3, "tabData", GSON.toJsonTree(order)));
            List<Chapter> loose = data.chapters.stream()
                    .filter(ch -> ch.collectionTicket.equals(c.ticket) && ch.bookTicket == null).toList();
            for (Chapter ch : sorted(loose, order)) rows.add(row(6, "chapterData", chapterRow(ch, r)));
            rows.add(row(7, "allChapterData", collectionJson(c, r)));
            rows.add(row(8, "doubleCreditData", array(data.packages.stream()
                    .filter(p -> p.isHeader == 0).limit(2).map(StandInServer::packageJson).toList())));
            return rows;
        });

        ROUTES.put("GetChapters", r -> {
            int order = r.integer("Order", 1) == 2 ? 2 : 1;
            String chapterTicket = r.str("ChapterTicket"), bookTicket = r.str("BookTicket");
            JsonArray rows = new JsonArray();
            if (chapterTicket != null && !chapterTicket.isEmpty()) {
                rows.add(chapterRow(chapter(chapterTicket), r));
            } else if (bookTicket != null && !bookTicket.isEmpty()) {
                Book b = book(bookTicket);
                sorted(data.chapters.stream().filter(c -> b.ticket.equals(c.bookTicket)).toList(), order)
                        .forEach(c -> rows.add(chapterRow(c, r)));
            } else {
                Collection col = collection(r.str("CollectionTicket"));
                data.books.stream().filter(b -> b.collectionTicket.equals(col.ticket)).forEach(b -> rows.add(bookRow(b, r)));
                sorted(data.chapters.stream()
                        .filter(c -> c.collectionTicket.equals(col.ticket) && c.bookTicket == null).toList(), order)
                        .forEach(c -> rows.add(chapterRow(c, r)));
            }
            return rows;
        });

        ROUTES.put("HaveEnoughCoinForChapter", r -> {
            User u = user(r.str("UserTicket"));
            Chapter c = chapter(r.str("ChapterTicket"));
            JsonObject o = new JsonObject();
            boolean owned = u.boughtChapters.contains(c.ticket);
            boolean notEnough = !owned && u.coin < c.price;
            o.addProperty("alreadyBuyed", owned);
            o.addProperty("notEnough", notEnough);
            String message = owned ? "Bu sayıyı zaten satın aldınız"
                    : notEnough ? "Bu sayı için yeterli BAGU PARA'nız yok"
                    : "Bu sayıyı " + money(c.price) + " BAGU PARA karşılığında satın almak istiyor musunuz?";
            boolean showMass = false;
            String massMessage = "", lastChapter = "";
            if (!owned && !notEnough && r.bool("MultiBuyEnabled")) {
                List<Chapter> run = new ArrayList<>();
                double total = 0;
                for (Chapter x : buyableRun(u, c)) {
                    if (total + x.price > u.coin + 1e-9) break;
                    total += x.price;
                    run.add(x);
                }
                if (run.size() >= 2) {
                    showMass = true;
                    lastChapter = run.get(run.size() - 1).ticket;
                    massMessage = run.size() + " sayıyı toplam " + money(total) + " BAGU PARA karşılığında satın alın";
                }
            }
            o.addProperty("showMass", showMass);
            o.addProperty("message", message);
            o.addProperty("massMessage", massMessage);
            o.addProperty("lastChapter", lastChapter);
            return o;
        });

        ROUTES.put("BuyChapterFree", r -> {
            User u = user(r.str("UserTicket"));
            Chapter c = chapter(r.str("ChapterTicket"));
            if (paid(c)) throw new ApiError(4, "Bu sayı ücretsiz değil");
            if (u.boughtChapters.contains(c.ticket)) return GSON.toJsonTree(0);
            u.boughtChapters.add(c.ticket);
            return GSON.toJsonTree(1);
        });

        ROUTES.put("BuyPaidChapter", r -> {
            User u = user(r.str("UserTicket"));
            Chapter c = chapter(r.str("ChapterTicket"));
            if (!u.boughtChapters.contains(c.ticket)) {
                if (u.coin + 1e-9 < c.price) throw new ApiError(5, "Yeterli BAGU PARA'nız yok");
                u.coin = round(u.coin - c.price);
                u.boughtChapters.add(c.ticket);
            }
            JsonObject o = new JsonObject();
            o.addProperty("coin", u.coin);
            return o;
        });

        ROUTES.put("BuyPaidMultiChapter", r -> {
            User u = user(r.str("UserTicket"));
            Chapter first = chapter(r.str("ChapterTicket"));
            String last = r.str("LastChapterId");
            List<Chapter> run = new ArrayList<>();
            boolean reached = false;
            for (Chapter x : buyableRun(u, first)) {
                run.add(x);
                if (x.ticket.equals(last)) {
                    reached = true;
                    break;
                }
            }
            if (!reached && !run.isEmpty()) throw new ApiError(3, "Son sayı bulunamadı");
            double total = run.stream().mapToDouble(x -> x.price).sum();
            if (u.coin + 1e-9 < total) throw new ApiError(5, "Yeterli BAGU PARA'nız yok");
            u.coin = round(u.coin - total);
            JsonArray ids = new JsonArray();
            for (Chapter x : run) {
                u.boughtChapters.add(x.ticket);
                ids.add(x.ticket);
            }
            JsonObject o = new JsonObject();
            o.add("boughtChapterIds", ids);
            o.addProperty("coin", u.coin);
            return o;
        });

        ROUTES.put("GetChapterData", r -> {
            Chapter c = chapter(r.str("ChapterTicket"));
            if (paid(c)) {
                String userId = r.str("UserId"), password = r.str("Password");
                boolean allowed = data.users.stream().anyMatch(u -> u.ticket.equals(userId)
                        && u.password.equals(password) && u.boughtChapters.contains(c.ticket));
                if (!allowed) throw new ApiError(6, "Bu sayıyı okumak için satın almanız gerekiyor");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", c.title);
            o.addProperty("collectionTicket", c.collectionTicket);
            o.addProperty("listViewImage", r.image(c.listViewImage));
            o.addProperty("price", c.price);
            JsonArray pages = new JsonArray();
            for (int n = 1; n <= c.pageCount; n++) {
                JsonObject page = new JsonObject();
                page.addProperty("image", r.image(c.ticket + "_" + n));
                page.addProperty("thumb", r.image(c.ticket + "_" + n + "_thumb"));
                pages.add(page);
            }
            o.add("pages", pages);
            return o;
        });

        ROUTES.put("UnSubscribeCollection", r -> {
            User u = user(r.str("UserTicket"));
            if (!u.subscribedCollections.remove(r.str("CollectionTicket"))) {
                throw new ApiError(7, "Bu koleksiyona abone değilsiniz");
            }
            return GSON.toJsonTree(1);
        });

        ROUTES.put("GetBaguPara", r -> array(data.packages.stream().map(StandInServer::packageJson).toList()));

        ROUTES.put("GetPaymentMethods", r -> {
            String name = r.str("Name");
            Package p = data.packages.stream().filter(x -> x.isHeader == 0 && x.name.equals(name)).findFirst()
                    .orElseThrow(() -> new ApiError(3, "Paket bulunamadı"));
            return array(data.paymentMethods.stream().filter(m -> p.paymentMethods.contains(m.id)).map(m -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("name", m.name);
                o.addProperty("description", m.description);
                return o;
            }).toList());
        });

        ROUTES.put("GetNotifications", r -> array(data.notifications.stream().map(StandInServer::notificationJson).toList()));

        ROUTES.put("GetNotification", r -> {
            int id = r.integer("Id", Integer.MIN_VALUE);
            Notification n = data.notifications.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new ApiError(3, "Bildirim bulunamadı"));
            JsonObject o = notificationJson(n);
            data.readNotifications.add(n.id);
            return o;
        });
    }
}
