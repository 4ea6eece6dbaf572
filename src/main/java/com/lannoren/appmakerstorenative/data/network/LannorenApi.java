/*
 * Declares, as Retrofit 1 methods, the HTTP calls the app makes to its backend: app start-up data,
 * end-user accounts, the content and actions of each gadget type (stamps, booking, programs and
 * calendars, events, information items, take-away catalogue, cart and checkout), and the signed-in
 * user's social accounts, delivery locations and orders. A RestAdapter implements the interface.
 * For each call it fills every {placeholder} from the matching @Path argument, adds @Query values
 * to the URL and serialises the @Body object with its converter, so a method signature fixes the
 * wire format. Shared prefixes are string constants joined with +, which keeps each annotation
 * value a compile-time constant. A non-2xx status surfaces as a RetrofitError thrown from the
 * call, whatever the declared return type.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.PromoCarts;
import com.lannoren.appmakerstorenative.data.entity.SearchItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayUpdateCartEntity;
import com.lannoren.appmakerstorenative.data.entity.login.LoginModel;
import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormResult;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcRequest;
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAparatItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.AppPublishData;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.gadgets.booking.BookingDayJson;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem;
import com.lannoren.appmakerstorenative.gadgets.stamp.StampResponse;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

/**
 * The app builder's backend. Every call is synchronous (it runs inside a RoboSpice request or a
 * background service). Most paths sit under /api/{api_version}/apps/{app_uid}; a value that may be
 * null travels as a query parameter, which Retrofit leaves out when it is null. Calls answering
 * Void get an empty body; calls answering Response are ones whose body the app ignores.
 */
public interface LannorenApi {

    /**
     * Prefix for app-scoped calls: apiVersion "x" and appUid "abc" expand it to /api/x/apps/abc.
     * Retrofit rejects a null path value, so both arguments must be set on every call that uses
     * it.
     */
    String APP = "/api/{api_version}/apps/{app_uid}";
    /**
     * Extends APP with one gadget: widget 7 gives /api/x/apps/abc/widgets/7. The long id is
     * written as its decimal value and needs no escaping.
     */
    String WIDGET = APP + "/widgets/{widget_id}";
    /**
     * Nests the take-away calls under a gadget, e.g. /api/x/apps/abc/widgets/7/take_away/cart. The
     * app-wide item listing instead uses APP + /take_away/items, with no widget segment.
     */
    String TAKE_AWAY = WIDGET + "/take_away";

    // App start

    @GET(APP + "/status")
    RealmAppStatus getAppStatusRequest(@Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Reads the app's credentials with only the version and uid in the path, like the status call
     * above, with no query or body.
     */
    @GET(APP + "/credentials")
    AppCredentials getAppCredentials(@Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Reads the app's publishing data straight from the response body into AppPublishData.
     */
    @GET(APP + "/publish")
    AppPublishData getAppPublishData(@Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Reads the content of the whole app. loadedWidgets is one query value sent exactly as passed,
     * so any list of widgets must already be joined into that string by the caller.
     */
    @GET(APP + "/content")
    RealmAppContent getAppContent(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                  @Query("android_id") String androidId,
                                  @Query("loaded_widgets") String loadedWidgets);

    /**
     * Reads a single gadget: the bare WIDGET path that every other widget call extends with a
     * suffix.
     */
    @GET(WIDGET)
    RealmGadget getGadget(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                          @Path("widget_id") long gadgetId);

    /**
     * Reads the promo content of one gadget. promoShowCartItems further down adds /carts to the
     * same prefix and sends a session token.
     */
    @GET(WIDGET + "/promo")
    RealmPromoContent getPromoContent(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                      @Path("widget_id") long widgetId);

    /**
     * Lies outside the /api prefix and uses a JSON-RPC envelope both ways: the JsonRpcRequest is
     * serialised as the body and the reply is read as JsonRpcResponse.
     */
    @POST("/pm_api/gcm_registration")
    JsonRpcResponse registerForPushes(@Body JsonRpcRequest request);

    /**
     * The country list is global: only the version is in the path, with no app uid, and the reply
     * is read into the CountryList wrapper type.
     */
    @GET("/api/{api_version}/countries")
    Country.CountryList getCountryItems(@Path("api_version") String apiVersion);

    /**
     * Free-text search within one app. Retrofit URL-encodes query values by default, so a query
     * such as "a&b" arrives intact and the caller must not pre-encode it.
     */
    @GET(APP + "/search")
    SearchItem.SearchItemsList search(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                      @Query("query") String query);

    // End users

    @GET(APP + "/end_users/me/exists")
    JsonObject isUserExists(@Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Sign-in posts the LoginModel as the body and reads the signed-in user back as RealmUser. A
     * refused sign-in throws RetrofitError rather than returning null.
     */
    @POST(APP + "/end_users/sign_in")
    RealmUser endUserLogin(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                           @Body LoginModel loginModel);

    /**
     * Sign-up POSTs to the collection path, while endUserUpdate below PUTs to /end_users/me. Both
     * send SignUpModel and answer RealmUser, so one model carries both new and edited profile
     * fields.
     */
    @POST(APP + "/end_users")
    RealmUser endUserSignUp(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                            @Body SignUpModel signUpModel);

    /**
     * Names no user id in the path, so the updated user is whoever the request itself identifies,
     * the same as for getLoginUserItem and the other /me calls.
     */
    @PUT(APP + "/end_users/me")
    RealmUser endUserUpdate(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                            @Body SignUpModel signUpModel);

    /**
     * Reads the /end_users/me resource with GET, giving the current user as RealmUser.
     */
    @GET(APP + "/end_users/me")
    RealmUser getLoginUserItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Changes the password with a PUT whose JsonObject body is built by the caller. The field
     * names therefore live with the callers, not in this interface.
     */
    @PUT(APP + "/end_users/me/password")
    Void changePassword(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                        @Body JsonObject body);

    /**
     * Confirms an SMS code by posting a caller-built JsonObject to a sibling of /end_users; no
     * user id is part of the path.
     */
    @POST(APP + "/end_users/confirm_sms")
    Void confirmUserSms(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                        @Body JsonObject body);

    /**
     * Asks the server for a new SMS code, as a POST whose JSON body the caller fills. Each call
     * sends a new request; nothing here holds back repeats.
     */
    @POST(APP + "/end_users/sms_code")
    Void requestNewSmsCode(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                           @Body JsonObject body);

    /**
     * reset_password and restore_password are two paths with identical signatures, so calling the
     * wrong one still compiles; check the path before swapping a caller between them.
     */
    @POST(APP + "/end_users/reset_password")
    Void resetPassword(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                       @Body JsonObject body);

    /**
     * Differs from resetPassword only in its final path segment.
     */
    @POST(APP + "/end_users/restore_password")
    Void restorePassword(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                         @Body JsonObject body);

    // Proxies of outside services

    @GET("/twitter/{path}")
    TwitterResponse.TwitterResponseList getTwitterItemResponseList(@Path(value = "path", encode = false) String path,
                                                                   @Query("screen_name") String screenName);

    /**
     * The forecast call lies outside the app prefix. Latitude and longitude travel as strings, so
     * their decimal format is exactly what the caller produced.
     */
    @GET("/api/{api_version}/forecast")
    ForecastItem getForecastItem(@Path("api_version") String apiVersion, @Query("lat") String latitude,
                                 @Query("lon") String longitude, @Query("locale") String locale);

    /**
     * Lists the videos of one Aparat channel inside a gadget: widget 7 and channel 3 give
     * .../widgets/7/aparat_channels/3/videos.
     */
    @GET(WIDGET + "/aparat_channels/{channel_id}/videos")
    RealmAparatItem.RealmAparatItemsWrapper getAparatVideos(@Path("api_version") String apiVersion,
                                                            @Path("app_uid") String appUid,
                                                            @Path("widget_id") long widgetId,
                                                            @Path("channel_id") long channelId);

    // Stamp

    @GET(WIDGET + "/stamps")
    StampResponse getStampItems(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                @Path("widget_id") long widgetId, @Query("session_id") String sessionId);

    /**
     * Issuing a stamp sends the session id as a query value and a JSON body in the same request.
     * The reply is read as the nested StampCreate type, not the StampResponse that getStampItems
     * returns.
     */
    @POST(WIDGET + "/stamps/{stamp_id}/issuances")
    StampResponse.StampCreate createStamp(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                          @Path("widget_id") long widgetId, @Path("stamp_id") long stampId,
                                          @Query("session_id") String sessionId, @Body JsonObject body);

    /**
     * Has the same shape and answer type as createStamp; only the final segment, clear, differs.
     */
    @POST(WIDGET + "/stamps/{stamp_id}/clear")
    StampResponse.StampCreate clearStamp(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                         @Path("widget_id") long widgetId, @Path("stamp_id") long stampId,
                                         @Query("session_id") String sessionId, @Body JsonObject body);

    // Booking

    @GET(WIDGET + "/booking")
    BookingDayJson getBooking(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                              @Path("widget_id") long gadgetId, @Query("year") int year,
                              @Query("month") int month, @Query("day") int day);

    /**
     * Creates a booking from a caller-built JsonObject. getBooking above reads one day; its year,
     * month and day are primitive ints, so all three are always sent, even when zero.
     */
    @POST(WIDGET + "/bookings")
    Void createBooking(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                       @Path("widget_id") long gadgetId, @Body JsonObject booking);

    // Program and calendar

    @GET(WIDGET + "/calendar_data/{calendar_data_id}")
    CalendarDataModel.CalendarData calendarGetData(@Path("api_version") String apiVersion,
                                                   @Path("app_uid") String appUid,
                                                   @Path("widget_id") long widgetId,
                                                   @Path("calendar_data_id") long calendarDataId);

    /**
     * Reads one participation by id, the item form of the id-less /participations list call below.
     */
    @GET(WIDGET + "/participations/{participation_id}")
    Participation getProgramParticipation(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                          @Path("widget_id") long gadgetId,
                                          @Path("participation_id") long participationId);

    /**
     * Reads the details of one program. include is passed through verbatim as a query value.
     */
    @GET(WIDGET + "/programs/{program_id}")
    Program getProgramDetails(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                              @Path("widget_id") long gadgetId, @Path("program_id") long programId,
                              @Query("include") String include);

    /**
     * Posts to next_step and answers with a Participation rather than Void, so the caller gets the
     * server's view of the participation back in the same call.
     */
    @POST(WIDGET + "/programs/{program_id}/next_step")
    Participation moveProgramToNextStep(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                        @Path("widget_id") long widgetId, @Path("program_id") long programId,
                                        @Body JsonObject body);

    /**
     * The signed-in user's participations, one per program of the gadget (joined on first ask).
     */
    @GET(WIDGET + "/participations")
    Participation[] getProgramParticipations(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                             @Path("widget_id") long gadgetId);

    /**
     * Saves one step's form: participation and step ids both go into the path, e.g.
     * .../participations/5/steps/2/form_result, the answers go in the JSON body, and the reply is
     * read as FormResult.
     */
    @POST(WIDGET + "/participations/{participation_id}/steps/{step_id}/form_result")
    FormResult saveProgramStep(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                               @Path("widget_id") long gadgetId, @Path("participation_id") long participationId,
                               @Path("step_id") long stepId, @Body JsonObject body);

    /**
     * @param body {"email"}; without an address the results go to the signed-in user's own
     */
    @POST(WIDGET + "/participations/{participation_id}/steps/{step_id}/form_result/send")
    Void sendProgramFormResults(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                @Path("widget_id") long gadgetId, @Path("participation_id") long participationId,
                                @Path("step_id") long stepId, @Body JsonObject body);

    /**
     * Calendar entries follow the REST verbs: POST to the collection creates, PUT to /{id} edits,
     * DELETE removes, and calendarGetData above reads by id. Create and edit both answer with the
     * stored CalendarData.
     */
    @POST(WIDGET + "/calendar_data")
    CalendarDataModel.CalendarData calendarCreateData(@Path("api_version") String apiVersion,
                                                      @Path("app_uid") String appUid,
                                                      @Path("widget_id") long widgetId, @Body JsonObject body);

    /**
     * Edits an entry with PUT to the same id path that calendarGetData reads; the caller builds
     * the JsonObject of fields to send.
     */
    @PUT(WIDGET + "/calendar_data/{calendar_data_id}")
    CalendarDataModel.CalendarData calendarEditData(@Path("api_version") String apiVersion,
                                                    @Path("app_uid") String appUid,
                                                    @Path("widget_id") long widgetId,
                                                    @Path("calendar_data_id") long calendarDataId,
                                                    @Body JsonObject body);

    /**
     * Deletes one entry by id; the only thing read back is the status.
     */
    @DELETE(WIDGET + "/calendar_data/{calendar_data_id}")
    Void calendarRemoveData(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                            @Path("widget_id") long widgetId, @Path("calendar_data_id") long calendarDataId);

    // Form editor

    @FormUrlEncoded
    @POST(WIDGET + "/form_submissions")
    Void formEditorSendRequest(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                               @Path("widget_id") long gadgetId, @FieldMap Map<String, String> fields);

    // E-mail list

    @FormUrlEncoded
    @POST(WIDGET + "/email_list_items")
    Void createEmailListItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                             @Path("widget_id") long gadgetId, @Field("email") String email);

    // Events

    @FormUrlEncoded
    @POST(WIDGET + "/attendees")
    Void eventsCreateAttendee(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                              @Path("widget_id") long gadgetId, @FieldMap Map<String, String> fields);

    /**
     * Looks up a guest's status for one event by uuid. The answer type is written with its full
     * package name because it is not imported.
     */
    @GET(WIDGET + "/events/{item_id}/attendees")
    com.lannoren.appmakerstorenative.data.entity.EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList getEventsGuestStatus(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Path("widget_id") long gadgetId, @Path("item_id") long itemId, @Query("uuid") String uuid);

    /** The guest stays listed, as refused. */
    @DELETE(WIDGET + "/events/{item_id}/attendees/{attendee_id}")
    Void refuseEventsAttend(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                            @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                            @Path("attendee_id") long attendeeId, @Query("uuid") String uuid);

    /**
     * Creates an event item from a JSON body. The image has its own endpoint,
     * updateEventsItemImage, so a new item and its photo take two calls.
     */
    @POST(WIDGET + "/events")
    RealmEventsItem createEventsItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                     @Path("widget_id") long gadgetId, @Body JsonObject body);

    /**
     * Edits one event item with PUT and reads the stored RealmEventsItem back.
     */
    @PUT(WIDGET + "/events/{item_id}")
    RealmEventsItem updateEventsItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                     @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                                     @Body JsonObject body);

    @PUT(WIDGET + "/events/{item_id}/photo")
    RealmEventsItem updateEventsItemImage(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                          @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                                          @Body MultipartTypedOutput photo);

    // Information

    @POST(WIDGET + "/information_items")
    RealmInformationItem createInformationItem(@Path("api_version") String apiVersion,
                                               @Path("app_uid") String appUid,
                                               @Path("widget_id") long gadgetId, @Body JsonObject body);

    /**
     * Information items mirror events: created by POST, edited by PUT here, and given a photo by a
     * separate multipart PUT.
     */
    @PUT(WIDGET + "/information_items/{item_id}")
    RealmInformationItem updateInformationItem(@Path("api_version") String apiVersion,
                                               @Path("app_uid") String appUid,
                                               @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                                               @Body JsonObject body);

    /**
     * Same multipart upload as updateEventsItemImage, on the information item's /photo path.
     */
    @PUT(WIDGET + "/information_items/{item_id}/photo")
    RealmInformationItem updateInformationItemImage(@Path("api_version") String apiVersion,
                                                    @Path("app_uid") String appUid,
                                                    @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                                                    @Body MultipartTypedOutput photo);

    /**
     * Posts a rating for one information item as JSON and reads the answer as InfoRating.
     */
    @POST(WIDGET + "/information_items/{item_id}/ratings")
    InfoRating createRating(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                            @Path("widget_id") long gadgetId, @Path("item_id") long itemId,
                            @Body JsonObject body);

    // Promo

    @GET(WIDGET + "/promo/carts")
    PromoCarts promoShowCartItems(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                  @Path("widget_id") long widgetId,
                                  @Query("api_session_token") String apiSessionToken);

    // Take-away catalogue

    @GET(TAKE_AWAY + "/items")
    RealmTakeAwayItem.TakeAwayGadgetItemWrapper getTakeAwayGadgetItems(@Path("api_version") String apiVersion,
                                                                       @Path("app_uid") String appUid,
                                                                       @Path("widget_id") long widgetId,
                                                                       @Query("category_id") Long categoryId,
                                                                       @Query("page") int page,
                                                                       @Query("per_page") Integer perPage,
                                                                       @Query("search") String search,
                                                                       @Query("levels") String levels,
                                                                       @Query("only") String elementType);

    /**
     * Items of every take-away gadget of the app.
     */
    @GET(APP + "/take_away/items")
    RealmTakeAwayItem.TakeAwayGadgetItemWrapper getTakeAwayGadgetItems(@Path("api_version") String apiVersion,
                                                                       @Path("app_uid") String appUid,
                                                                       @Query("page") int page,
                                                                       @Query("per_page") int perPage,
                                                                       @Query("search") String search);

    /**
     * Reads one catalogue item of a take-away gadget by id, under TAKE_AWAY + /items.
     */
    @GET(TAKE_AWAY + "/items/{item_id}")
    RealmTakeAwayItem getTakeAwayGadgetItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                            @Path("widget_id") long widgetId, @Path("item_id") long itemId);

    /**
     * Reads a category from its own path into the same RealmTakeAwayItem type as items, so
     * categories and items share one model.
     */
    @GET(TAKE_AWAY + "/categories/{category_id}")
    RealmTakeAwayItem getTakeAwaCategoryById(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                             @Path("widget_id") long widgetId,
                                             @Path("category_id") long categoryId);

    /**
     * Fetches the item next to itemId. direction is passed through verbatim as a query value, and
     * the server picks the sibling.
     */
    @GET(TAKE_AWAY + "/items/{item_id}/sibling")
    RealmTakeAwayItem getTakeAwayNextItem(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                          @Path("widget_id") long widgetId, @Path("item_id") long itemId,
                                          @Query("direction") String direction);

    /**
     * The same sibling lookup as getTakeAwayNextItem, for categories under
     * /categories/{category_id}/sibling.
     */
    @GET(TAKE_AWAY + "/categories/{category_id}/sibling")
    RealmTakeAwayItem getTakeAwayNextCategoryItems(@Path("api_version") String apiVersion,
                                                   @Path("app_uid") String appUid,
                                                   @Path("widget_id") long widgetId,
                                                   @Path("category_id") long categoryId,
                                                   @Query("direction") String direction);

    /**
     * Reads the tabs of a take-away gadget into TakeAwayTabsGadgetItems.
     */
    @GET(TAKE_AWAY + "/tabs")
    TakeAwayTabsGadgetItems getTakeAwayTabsItems(@Path("api_version") String apiVersion,
                                                 @Path("app_uid") String appUid,
                                                 @Path("widget_id") long widgetId);

    // Take-away cart and orders; the cart is found by the session token

    @GET(TAKE_AWAY + "/cart")
    TakeAwayOrder takeAwayShowCartItems(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                        @Path("widget_id") long widgetId,
                                        @Query("api_session_token") String apiSessionToken);

    /**
     * Adds to the cart from a TakeAwayAddToCartEntity body. Unlike the quick-remove DELETE below,
     * there is no separate session token parameter here.
     */
    @POST(TAKE_AWAY + "/cart/items")
    TakeAwayAddToCartResponse takeAwayAddToCart(@Path("api_version") String apiVersion,
                                                @Path("app_uid") String appUid,
                                                @Path("widget_id") long widgetId,
                                                @Body TakeAwayAddToCartEntity entity);

    /**
     * Quick add of one item by id; the entity body travels with it, and the answer type matches
     * takeAwayAddToCart.
     */
    @POST(TAKE_AWAY + "/cart/quick/{item_id}")
    TakeAwayAddToCartResponse takeAwayAddToCartFast(@Path("api_version") String apiVersion,
                                                    @Path("app_uid") String appUid,
                                                    @Path("widget_id") long widgetId,
                                                    @Path("item_id") long itemId,
                                                    @Body TakeAwayAddToCartEntity entity);

    /**
     * Quick removal is a DELETE with no body, so the session token goes in the query instead, e.g.
     * .../cart/quick/9?api_session_token=t.
     */
    @DELETE(TAKE_AWAY + "/cart/quick/{item_id}")
    TakeAwayAddToCartResponse takeAwayRemoveFromCartFast(@Path("api_version") String apiVersion,
                                                         @Path("app_uid") String appUid,
                                                         @Path("widget_id") long widgetId,
                                                         @Path("item_id") long itemId,
                                                         @Query("api_session_token") String apiSessionToken);

    /**
     * @param type "products", "subproducts" or "sizes"
     */
    @DELETE(TAKE_AWAY + "/cart/{type}/{item_id}")
    Response takeAwayRemoveItemFromCart(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                        @Path("widget_id") long widgetId, @Path("type") String type,
                                        @Path("item_id") long itemId,
                                        @Query("api_session_token") String apiSessionToken);

    /**
     * Updates the cart in bulk with a PUT of a TakeAwayUpdateCartEntity body.
     */
    @PUT(TAKE_AWAY + "/cart")
    Void takeAwayUpdateCartItems(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                 @Path("widget_id") long widgetId, @Body TakeAwayUpdateCartEntity entity);

    @FormUrlEncoded
    @POST(TAKE_AWAY + "/cart/checkout")
    Response takeAwayProcessOrder(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                  @Path("widget_id") long widgetId, @Field("payment") String payment,
                                  @Field("api_session_token") String apiSessionToken,
                                  @Field("street") String street, @Field("city") String city,
                                  @Field("country") String country, @Field("latitude") String latitude,
                                  @Field("longitude") String longitude);

    /**
     * Confirms a PayPal order by posting the paypalPayment string and the session token as form
     * fields.
     */
    @FormUrlEncoded
    @POST(TAKE_AWAY + "/cart/paypal")
    Response takeAwayConfirmPaypalOrder(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                        @Path("widget_id") long widgetId,
                                        @Field("paypal_payment") String paypalPayment,
                                        @Field("api_session_token") String apiSessionToken);

    /**
     * Sends the Stripe token with the session token. A non-2xx answer still throws RetrofitError
     * even though the return type is the raw Response.
     */
    @FormUrlEncoded
    @POST(TAKE_AWAY + "/cart/stripe")
    Response takeAwayStripePurchase(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                    @Path("widget_id") long widgetId, @Field("stripe_token") String stripeToken,
                                    @Field("api_session_token") String apiSessionToken);

    /**
     * Pays for the cart with points; the session token is the only form field.
     */
    @FormUrlEncoded
    @POST(TAKE_AWAY + "/cart/points")
    Response takeAwayPointsPurchase(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                    @Path("widget_id") long widgetId,
                                    @Field("api_session_token") String apiSessionToken);

    /**
     * Requests an invoice for the cart, again with the session token as the only form field.
     */
    @FormUrlEncoded
    @POST(TAKE_AWAY + "/cart/invoice")
    Response takeAwayRequestInvoice(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                    @Path("widget_id") long widgetId,
                                    @Field("api_session_token") String apiSessionToken);

    /**
     * Reorders a past order by id with a JSON body and answers with a TakeAwayOrder.
     */
    @POST(TAKE_AWAY + "/orders/{order_id}/reorder")
    TakeAwayOrder takeAwayReorder(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                  @Path("widget_id") long widgetId, @Path("order_id") long orderId,
                                  @Body JsonObject body);

    // Request access, social accounts and delivery locations of the signed-in user

    @GET(APP + "/captcha")
    com.lannoren.appmakerstorenative.data.entity.Captcha getCaptcha(@Path("api_version") String apiVersion,
                                                                  @Path("app_uid") String appUid);

    /**
     * Posts a RequestAccessModel and reads even a successful reply as ErrorResponse, whose field
     * errors go through the details type.
     */
    @POST(APP + "/access_requests")
    com.lannoren.appmakerstorenative.data.entity.ErrorResponse requestAccessToApp(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Body com.lannoren.appmakerstorenative.data.entity.RequestAccessModel requestAccessModel);

    /**
     * Links a social account to the current user; SocialModel is both the body and the answer.
     */
    @POST(APP + "/end_users/me/social_accounts")
    com.lannoren.appmakerstorenative.data.entity.login.SocialModel linkSocialAccount(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Body com.lannoren.appmakerstorenative.data.entity.login.SocialModel socialModel);

    @DELETE(APP + "/end_users/me/social_accounts/{provider}")
    com.lannoren.appmakerstorenative.data.entity.login.SocialModel unlinkSocialAccount(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Path("provider") String provider);

    /**
     * Reads the current user's saved delivery locations into the list wrapper type.
     */
    @GET(APP + "/end_users/me/delivery_locations")
    com.lannoren.appmakerstorenative.data.entity.DeliveryLocation.DeliveryLocationList getDeliveryLocations(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid);

    /**
     * Creates a location from the posted DeliveryLocation and reads the stored one back.
     */
    @POST(APP + "/end_users/me/delivery_locations")
    com.lannoren.appmakerstorenative.data.entity.DeliveryLocation createDeliveryLocation(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Body com.lannoren.appmakerstorenative.data.entity.DeliveryLocation deliveryLocation);

    /**
     * Location ids are int here, unlike the long ids of gadgets and items, so callers pass the id
     * as an int.
     */
    @PUT(APP + "/end_users/me/delivery_locations/{location_id}")
    com.lannoren.appmakerstorenative.data.entity.DeliveryLocation updateDeliveryLocation(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Path("location_id") int locationId,
            @Body com.lannoren.appmakerstorenative.data.entity.DeliveryLocation deliveryLocation);

    /**
     * Deletes one location by the same int id used by updateDeliveryLocation.
     */
    @DELETE(APP + "/end_users/me/delivery_locations/{location_id}")
    Void deleteDeliveryLocation(@Path("api_version") String apiVersion, @Path("app_uid") String appUid,
                                @Path("location_id") int locationId);

    // Order history of the signed-in user, across the app's take-away gadgets

    /**
     * @param period "week", "month" or "all"
     */
    @GET(APP + "/end_users/me/orders")
    com.lannoren.appmakerstorenative.data.entity.TakeAwayOrdersResponse getOrderHistory(
            @Path("api_version") String apiVersion, @Path("app_uid") String appUid,
            @Query("period") String period);
}
