// Stands in for the app builder's server (the host behind LannorenApi): a small HTTP server on
// 127.0.0.1 that answers the app's calls from the demo app in demo-app.json, kept in memory.
package com.lannoren.appmakerstorenative.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)}; point the app at {@link #url()} (the app reads the system property
 * "ams.api.url"). The data file is the one named by the system property "ams.backend.data", else
 * the classpath resource "demo-app.json", else stubs/backend/demo-app.json under the working
 * directory.
 */
public final class BackendServer {

    public static final String DATA_FILE = "demo-app.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final Images images = new Images();
    private final AppState state;
    private final BookingRoutes bookings;
    private final FormRoutes forms;
    private final String url;
    private final List<String> calls = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        String data = readData();
        state = new AppState(data, url);
        AppRoutes.register(router, state);
        forms = FormRoutes.register(router, state);
        StampRoutes.register(router, state);
        bookings = BookingRoutes.register(router, state);
        EventsRoutes.register(router, state);
        UserRoutes.register(router, state);
        TakeAwayRoutes.register(router, state);
        ProgramRoutes.register(router, state);
        InformationRoutes.register(router, state);
        SearchRoutes.register(router, state);
        FeedRoutes.register(router, data.replace("{base}", url), url);
        SocialRoutes.register(router, data.replace("{base}", url), state, url);
        YouTubeRoutes.register(router, data.replace("{base}", url));
        ForecastRoutes.register(router, data, state);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts on {@code port} of 127.0.0.1; 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;", no trailing slash. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A blocked app answers every call of its own with HTTP 403 and error code "app_blocked". */
    public void setBlocked(boolean blocked) {
        state.setBlocked(blocked);
    }

    /** The status's "protection": the app then asks a visitor to sign in first. */
    public void setProtection(boolean protection) {
        state.setProtection(protection);
    }

    /** The app owner makes an end-user field (e.g. "address") obligatory: a profile without it is incomplete. */
    public void setObligatory(String endUserField) {
        state.setObligatory(endUserField);
    }

    /** The content's "mobile_theme", the gadget list style: hong_kong, london, monte_carlo, new_york or sydney. */
    public void setListStyle(String mobileTheme) {
        state.setListStyle(mobileTheme);
    }

    /** Whether a new user must confirm their phone by SMS before signing in. */
    public void setSmsConfirmation(boolean smsConfirmation) {
        state.users().setSmsConfirmation(smsConfirmation);
    }

    /** The e-mails and SMS the server has sent (restore instructions, codes), oldest first. */
    public List<String> outbox() {
        return state.users().outbox();
    }

    /** The push registration ids the app has sent, oldest first. */
    public List<String> pushRegistrationIds() {
        return state.pushRegistrationIds();
    }

    /** The booking gadget owner's moderation of a booking: 0 awaiting, 1 approved, 2 discarded. */
    public boolean setBookingStatus(long bookingId, int status) {
        return bookings.setStatus(bookingId, status);
    }

    /** The forms sent to a form editor gadget, oldest first: field name to value. */
    public List<java.util.Map<String, String>> forms(long gadgetId) {
        return forms.forms(gadgetId);
    }

    /** The addresses subscribed to an e-mail list gadget. */
    public java.util.Set<String> subscribers(long gadgetId) {
        return forms.subscribers(gadgetId);
    }

    /** The calls answered since the last time this was asked, oldest first: "METHOD path -> status". */
    public List<String> takeCalls() {
        synchronized (calls) {
            List<String> taken = new ArrayList<>(calls);
            calls.clear();
            return taken;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && RadioRoutes.isStream(state, exchange.getRequestURI().getRawPath())) {
            synchronized (calls) {
                calls.add("GET " + exchange.getRequestURI().getRawPath() + " -> 200");
            }
            RadioRoutes.stream(exchange);
            return;
        }
        Router.Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            if ("GET".equals(method) && path.startsWith("/images/") && path.endsWith(".png")) {
                reply = new Router.Reply(200, "image/png", images.png(path));
            } else {
                Router.Call call = new Router.Call(method, path,
                        Router.parseQuery(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
                reply = router.dispatch(call);
            }
        } catch (Router.ApiError e) {
            reply = e.reply();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Router.Reply.error(500, "server_error", String.valueOf(e));
        }
        synchronized (calls) {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " -> " + reply.status());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        byte[] bytes = reply.body();
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data file's text (see the class comment for where it is found). */
    public static String readData() throws IOException {
        String property = System.getProperty("ams.backend.data");
        if (property != null) {
            return Files.readString(Paths.get(property), StandardCharsets.UTF_8);
        }
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Paths.get("stubs", "backend", DATA_FILE), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in on the port given as the first argument (default 8080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.url());
        Thread.currentThread().join();
    }
}
