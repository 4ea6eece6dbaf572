// Stands in for the radio stations' stream servers: each stream URL of a radio gadget's stations in
// demo-app.json ({base}/streams/...) answers with a live stream of silent audio bytes that goes on
// until the player hangs up; others are left to the router (404).
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

final class RadioRoutes {

    private static final int CHUNK_BYTES = 4096;
    private static final long CHUNK_MS = 100;

    private RadioRoutes() {
    }

    /** True when {@code path} is the path of a station's stream URL. */
    static boolean isStream(AppState state, String path) {
        for (JsonObject gadget : state.gadgetsOfKey("radio")) {
            for (JsonElement item : gadget.getAsJsonArray("items")) {
                for (String field : new String[]{"url", "url_ogg"}) {
                    JsonElement url = item.getAsJsonObject().get(field);
                    if (path.startsWith("/streams/") && url != null && url.getAsString().endsWith(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Sends a chunk of silence every 100 ms until the player closes the connection. */
    static void stream(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type",
                exchange.getRequestURI().getPath().endsWith(".ogg") ? "audio/ogg" : "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                // Zero bytes hold no MPEG or Ogg frames, unlike a real station's stream, so
                // players find nothing to decode.
                out.write(new byte[CHUNK_BYTES]);
                out.flush();
                Thread.sleep(CHUNK_MS);
            }
        } catch (IOException | InterruptedException hungUp) {
            exchange.close();
        }
    }
}
