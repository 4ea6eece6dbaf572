// Stands in for the app builder's server: the program gadget's calls (the signed-in user's
// participations, a program, saving a step's form, moving on with a step's code, e-mailing a step's
// results) and the calendar reminders, made from a step's alert fields or on their own. The
// programs come from the program gadgets' "programs" in demo-app.json; what a user does is kept
// per signed-in user (Users).
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class ProgramRoutes {

    private static final String WIDGET = AppRoutes.APP + "/widgets/{widgetId}";
    private static final String STEP_RESULT = WIDGET + "/participations/{participationId}/steps/{stepId}/form_result";

    private final AppState state;
    /** Programs by id, as the data file has them (steps with their codes). */
    private final Map<Long, JsonObject> programs = new LinkedHashMap<>();
    private final Map<Long, Long> programGadgets = new LinkedHashMap<>();
    private final Map<Long, Participation> participations = new LinkedHashMap<>();
    /** Reminders by id; each holds its owner's user id under "owner", which is never sent. */
    private final Map<Long, JsonObject> calendar = new LinkedHashMap<>();
    private final List<String> sentResults = new ArrayList<>();
    private long lastId = 1000;

    private ProgramRoutes(AppState state) {
        this.state = state;
        for (JsonObject gadget : state.gadgetsOfKey("program")) {
            if (gadget.has("programs")) {
                for (JsonElement program : gadget.getAsJsonArray("programs")) {
                    long id = program.getAsJsonObject().get("id").getAsLong();
                    programs.put(id, program.getAsJsonObject());
                    programGadgets.put(id, gadget.get("id").getAsLong());
                }
            }
        }
    }

    static void register(Router router, AppState state) {
        ProgramRoutes routes = new ProgramRoutes(state);
        router.add("GET", WIDGET + "/participations", routes::participations);
        router.add("GET", WIDGET + "/participations/{participationId}", routes::participation);
        router.add("GET", WIDGET + "/programs/{programId}", routes::program);
        router.add("POST", WIDGET + "/programs/{programId}/next_step", routes::nextStep);
        router.add("POST", STEP_RESULT, routes::saveStep);
        router.add("POST", STEP_RESULT + "/send", routes::sendResults);
        router.add("GET", WIDGET + "/calendar_data/{calendarDataId}", routes::calendarData);
        router.add("POST", WIDGET + "/calendar_data", routes::createCalendarData);
        router.add("PUT", WIDGET + "/calendar_data/{calendarDataId}", routes::editCalendarData);
        router.add("DELETE", WIDGET + "/calendar_data/{calendarDataId}", routes::removeCalendarData);
    }

    /** A user's way through one program: the index of the current step and the saved results by step id. */
    private static final class Participation {
        final long id;
        final String owner;
        final long programId;
        int stepIndex;
        Long finishedAt;
        final Map<Long, JsonObject> results = new LinkedHashMap<>();

        Participation(long id, String owner, long programId) {
            this.id = id;
            this.owner = owner;
            this.programId = programId;
        }
    }

    /** The id of the signed-in user (as text); the app's own checks come first. */
    private String user(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        Long id = state.users().userId(call);
        if (id == null) {
            throw new Router.ApiError(401, "unauthorized", "Sign in to take part in a programme");
        }
        return String.valueOf(id);
    }

    private synchronized Router.Reply participations(Router.Call call) {
        String user = user(call);
        long gadgetId = call.longParam("widgetId");
        JsonArray answer = new JsonArray();
        for (Map.Entry<Long, Long> program : programGadgets.entrySet()) {
            if (program.getValue() == gadgetId) {
                answer.add(toJson(participationOf(user, program.getKey())));
            }
        }
        return Router.Reply.json(answer);
    }

    private synchronized Router.Reply participation(Router.Call call) {
        return Router.Reply.json(toJson(ownParticipation(call)));
    }

    private synchronized Router.Reply program(Router.Call call) {
        user(call);
        return Router.Reply.json(programForApp(program(call.longParam("programId"))));
    }

    /** Moves on when the code is the current step's and its fields obligatory for the step's end are saved. */
    private synchronized Router.Reply nextStep(Router.Call call) {
        Participation participation = participationOf(user(call), program(call.longParam("programId")).get("id").getAsLong());
        JsonObject body = call.jsonBody();
        String code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsString().trim() : "";
        if (participation.finishedAt != null) {
            throw new Router.ApiError(422, "finished", "This programme is finished");
        }
        JsonObject step = currentStep(participation);
        if (!step.get("code").getAsString().equalsIgnoreCase(code)) {
            throw new Router.ApiError(422, "wrong_code", "Wrong code");
        }
        JsonObject saved = values(participation.results.get(step.get("id").getAsLong()));
        for (JsonElement element : step.getAsJsonArray("form_elements")) {
            JsonObject field = element.getAsJsonObject();
            if (isTrue(field, "is_obligatory_for_step_end") && !saved.has(field.get("id").getAsString())) {
                throw new Router.ApiError(422, "step_not_done", "Fill in \"" + field.get("title").getAsString() + "\" first");
            }
        }
        start(participation, participation.stepIndex + 1);
        return Router.Reply.json(toJson(participation));
    }

    /** Body {"field": {element id: value}}; checks mandatory fields and options, makes alerts into reminders. */
    private synchronized Router.Reply saveStep(Router.Call call) {
        Participation participation = ownParticipation(call);
        JsonObject step = currentStep(participation);
        if (participation.finishedAt != null || step.get("id").getAsLong() != call.longParam("stepId")) {
            throw new Router.ApiError(422, "not_current_step", "Only the current step can be saved");
        }
        JsonObject body = call.jsonBody();
        if (!body.has("field") || !body.get("field").isJsonObject()) {
            throw new Router.ApiError(400, "bad_request", "The body must hold \"field\"");
        }
        JsonObject fields = body.getAsJsonObject("field");
        JsonObject result = participation.results.get(step.get("id").getAsLong());
        JsonObject old = values(result);
        JsonArray values = new JsonArray();
        JsonObject errors = new JsonObject();
        for (JsonElement element : step.getAsJsonArray("form_elements")) {
            JsonObject field = element.getAsJsonObject();
            String id = field.get("id").getAsString();
            JsonElement given = fields.get(id);
            JsonElement value = null;
            String error = null;
            if (given != null && given.isJsonObject() && given.getAsJsonObject().has("keep")) {
                value = old.get(id);
            } else if (given != null && !given.isJsonNull()) {
                switch (field.get("element_type").getAsString()) {
                    case "select":
                        value = option(field, given.getAsString());
                        error = value == null ? "is not one of the options" : null;
                        break;
                    case "multiselect":
                        JsonArray chosen = new JsonArray();
                        for (JsonElement optionId : given.getAsJsonArray()) {
                            JsonObject option = option(field, optionId.getAsString());
                            if (option == null) {
                                error = "is not one of the options";
                            } else {
                                chosen.add(option);
                            }
                        }
                        value = chosen.size() == 0 ? null : chosen;
                        break;
                    case "alert":
                        value = reminder(given.getAsJsonObject(), old.get(id), participation, field);
                        break;
                    case "image":
                        // the image host keeps the picture sent in Base64; the result holds its link
                        value = given.getAsString().isEmpty() ? null : new JsonPrimitive(state.baseUrl()
                                + "/images/program/result_" + participation.id + "_" + id + "_" + (++lastId) + "_400x300.png");
                        break;
                    default:
                        value = given.getAsString().isEmpty() ? null : given;
                }
            }
            if (error == null && value == null && isTrue(field, "is_mandatory")) {
                error = "can't be blank";
            }
            if (error != null) {
                JsonArray messages = new JsonArray();
                messages.add(error);
                errors.add(field.get("field_id").getAsString(), messages);
            } else if (value != null) {
                JsonObject saved = new JsonObject();
                saved.addProperty("id", field.get("id").getAsLong());
                saved.add("value", value);
                values.add(saved);
            }
        }
        if (errors.size() > 0) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "invalid");
            error.addProperty("message", "The step could not be saved");
            error.add("details", errors);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 422);
            answer.add("error", error);
            return new Router.Reply(422, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        result.add("values", values);
        return Router.Reply.json(result.deepCopy());
    }

    /** Sends the saved results of a step to the address given, or to the user's own ("email" left out). */
    private synchronized Router.Reply sendResults(Router.Call call) {
        Participation participation = ownParticipation(call);
        JsonObject result = participation.results.get(call.longParam("stepId"));
        if (result == null || result.getAsJsonArray("values").size() == 0) {
            throw new Router.ApiError(422, "nothing_saved", "This step has no saved results yet");
        }
        JsonObject body = call.jsonBody();
        String email = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString() : null;
        sentResults.add((email == null ? "own address" : email) + ": step " + call.longParam("stepId"));
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    private synchronized Router.Reply calendarData(Router.Call call) {
        return Router.Reply.json(forApp(ownReminder(call)));
    }

    private synchronized Router.Reply createCalendarData(Router.Call call) {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("owner", user(call));
        reminder.addProperty("id", ++lastId);
        fill(reminder, call.jsonBody());
        calendar.put(lastId, reminder);
        return Router.Reply.json(forApp(reminder));
    }

    /** A reminder made from a step's alert changes only with the step. */
    private synchronized Router.Reply editCalendarData(Router.Call call) {
        JsonObject reminder = ownReminder(call);
        if (reminder.has("calendar_linked_to")) {
            throw new Router.ApiError(422, "linked", "This reminder belongs to a programme step");
        }
        fill(reminder, call.jsonBody());
        return Router.Reply.json(forApp(reminder));
    }

    private synchronized Router.Reply removeCalendarData(Router.Call call) {
        JsonObject reminder = ownReminder(call);
        if (reminder.has("calendar_linked_to")) {
            throw new Router.ApiError(422, "linked", "This reminder belongs to a programme step");
        }
        calendar.remove(reminder.get("id").getAsLong());
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    private JsonObject ownReminder(Router.Call call) {
        String user = user(call);
        JsonObject reminder = calendar.get(call.longParam("calendarDataId"));
        if (reminder == null || !reminder.get("owner").getAsString().equals(user)) {
            throw new Router.ApiError(404, "not_found", "No such reminder");
        }
        return reminder;
    }

    /** The step's reminder, made or changed from the alert's value; start and repeat end come as UTC "yyyy-MM-dd HH:mm:ss". */
    private JsonObject reminder(JsonObject given, JsonElement old, Participation participation, JsonObject field) {
        JsonObject reminder = old != null ? calendar.get(old.getAsJsonObject().get("id").getAsLong()) : null;
        if (reminder == null) {
            reminder = new JsonObject();
            reminder.addProperty("owner", participation.owner);
            reminder.addProperty("id", ++lastId);
            JsonObject link = new JsonObject();
            link.add("element_id", field.get("id"));
            link.addProperty("participation_id", participation.id);
            reminder.add("calendar_linked_to", link);
            calendar.put(lastId, reminder);
        }
        fill(reminder, given);
        return forApp(reminder);
    }

    private static void fill(JsonObject reminder, JsonObject given) {
        for (String name : new String[]{"title", "alert_text", "duration", "remind_before", "repeat_offset",
                "notify_by_email", "notify_by_push_message"}) {
            reminder.add(name, given.has(name) ? given.get(name) : JsonNull.INSTANCE);
        }
        reminder.add("start_at", seconds(given.get("start_at")));
        reminder.add("repeat_end_at", seconds(given.get("repeat_end_at")));
    }

    private static JsonElement seconds(JsonElement date) {
        if (date == null || date.isJsonNull() || date.getAsString().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new com.google.gson.JsonPrimitive(String.valueOf(format.parse(date.getAsString()).getTime() / 1000));
        } catch (ParseException e) {
            throw new Router.ApiError(400, "bad_request", "Not a date: " + date.getAsString());
        }
    }

    private static JsonObject forApp(JsonObject reminder) {
        JsonObject copy = reminder.deepCopy();
        copy.remove("owner");
        return copy;
    }

    private JsonObject program(long id) {
        JsonObject program = programs.get(id);
        if (program == null) {
            throw new Router.ApiError(404, "not_found", "No such programme");
        }
        return program;
    }

    private Participation ownParticipation(Router.Call call) {
        String user = user(call);
        Participation participation = participations.get(call.longParam("participationId"));
        if (participation == null || !participation.owner.equals(user)
                || programGadgets.get(participation.programId) != call.longParam("widgetId")) {
            throw new Router.ApiError(404, "not_found", "No such participation");
        }
        return participation;
    }

    /** The user's participation in the program, joined at the first step when there is none yet. */
    private Participation participationOf(String user, long programId) {
        for (Participation participation : participations.values()) {
            if (participation.owner.equals(user) && participation.programId == programId) {
                return participation;
            }
        }
        Participation participation = new Participation(++lastId, user, programId);
        participations.put(participation.id, participation);
        start(participation, 0);
        return participation;
    }

    private void start(Participation participation, int stepIndex) {
        JsonArray steps = program(participation.programId).getAsJsonArray("steps");
        participation.stepIndex = stepIndex;
        if (stepIndex >= steps.size()) {
            participation.finishedAt = System.currentTimeMillis() / 1000;
            return;
        }
        JsonObject result = new JsonObject();
        result.add("step_id", steps.get(stepIndex).getAsJsonObject().get("id"));
        result.addProperty("started_at", System.currentTimeMillis() / 1000);
        result.add("values", new JsonArray());
        participation.results.put(result.get("step_id").getAsLong(), result);
    }

    private JsonObject currentStep(Participation participation) {
        JsonArray steps = program(participation.programId).getAsJsonArray("steps");
        return steps.get(Math.min(participation.stepIndex, steps.size() - 1)).getAsJsonObject();
    }

    private JsonObject toJson(Participation participation) {
        JsonObject json = new JsonObject();
        json.addProperty("id", participation.id);
        JsonObject program = programForApp(program(participation.programId));
        json.add("program_data", program);
        json.add("current_step", participation.finishedAt != null ? JsonNull.INSTANCE
                : program.getAsJsonArray("steps").get(participation.stepIndex));
        json.addProperty("finished_at", participation.finishedAt);
        JsonArray results = new JsonArray();
        for (JsonObject result : participation.results.values()) {
            results.add(result.deepCopy());
        }
        json.add("form_results", results);
        return json;
    }

    /** The program without the steps' codes. */
    private static JsonObject programForApp(JsonObject program) {
        JsonObject copy = program.deepCopy();
        for (JsonElement step : copy.getAsJsonArray("steps")) {
            step.getAsJsonObject().remove("code");
        }
        return copy;
    }

    /** A saved result's values by element id. */
    private static JsonObject values(JsonObject result) {
        JsonObject values = new JsonObject();
        if (result != null) {
            for (JsonElement value : result.getAsJsonArray("values")) {
                values.add(value.getAsJsonObject().get("id").getAsString(), value.getAsJsonObject().get("value"));
            }
        }
        return values;
    }

    private static JsonObject option(JsonObject field, String id) {
        if (field.has("select_options")) {
            for (JsonElement option : field.getAsJsonArray("select_options")) {
                if (option.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject chosen = new JsonObject();
                    chosen.add("id", option.getAsJsonObject().get("id"));
                    return chosen;
                }
            }
        }
        return null;
    }

    private static boolean isTrue(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }
}
