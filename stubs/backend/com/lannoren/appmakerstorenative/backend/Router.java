// Stands in for the app builder's server: routes a request by method and path template to its handler.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router {

    interface Handler {
        Reply handle(Call call);
    }

    /** What the stand-in takes for an e-mail address. */
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final Pattern PARAM = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9]*)}");

    private final List<Route> routes = new ArrayList<>();

    /**
     * A template names path parts in braces, e.g. "/api/{v}/apps/{uid}/widgets/{widgetId}"; each
     * matches one path segment.
     */
    void add(String method, String template, Handler handler) {
        Matcher m = PARAM.matcher(template);
        StringBuilder regex = new StringBuilder("^");
        List<String> names = new ArrayList<>();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last))).append("$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    Reply dispatch(Call call) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if (route.method.equals(call.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.params.put(route.names.get(i), decode(m.group(i + 1).replace("+", "%2B")));
                }
                return route.handler.handle(call);
            }
        }
        throw new ApiError(404, "not_found", "No such call: " + call.method + " " + call.path);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "bad_request", "Bad escape in " + s);
        }
    }

    /** Query parameters by name; a repeated name keeps its first value. */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.putIfAbsent(name, value);
            }
        }
        return query;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    /** One request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> params = new HashMap<>();
        final String authorization;
        final byte[] body;

        Call(String method, String path, Map<String, String> query, String authorization, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "not_found", "Not a number: " + params.get(name));
            }
        }

        String query(String name) {
            return query.get(name);
        }

        /** The token of an "Authorization: Token token=..." header, or null. */
        String token() {
            String prefix = "Token token=";
            if (authorization == null || !authorization.startsWith(prefix)) {
                return null;
            }
            String token = authorization.substring(prefix.length()).trim();
            if (token.length() > 1 && token.startsWith("\"") && token.endsWith("\"")) {
                token = token.substring(1, token.length() - 1);
            }
            return token.isEmpty() ? null : token;
        }

        JsonObject jsonBody() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // answered below
            }
            throw new ApiError(400, "bad_request", "The body must be a JSON object");
        }
    }

    /** An answer: status, content type and bytes (none for an empty body). */
    record Reply(int status, String contentType, byte[] body) {

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            JsonObject body = new JsonObject();
            body.addProperty("status", status);
            body.add("error", error);
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a call with an error answer shaped like the app's ErrorResponse. */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Reply reply() {
            return Reply.error(status, code, getMessage());
        }
    }
}
