/*
 * Builds the data a program step screen needs from one calendar entry. It loads the calendar data,
 * then the participation it links to, then that participation's program. It then searches the
 * program's steps for the form element the calendar entry points at. The gadget id for the program
 * calls is read from Realm, from the first gadget whose key is "program".
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

public class CalendarGetDataRequest extends RetrofitSpiceRequest<ProgramStepFragment.CalendarDataWrapper, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private Context context;
    private long addedWidgetId;
    private long calendarDataId;

    public CalendarGetDataRequest(Context context, long addedWidgetId, long calendarDataId) {
        super(ProgramStepFragment.CalendarDataWrapper.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.context = context;
        this.addedWidgetId = addedWidgetId;
        this.calendarDataId = calendarDataId;
    }

    @Override
    public ProgramStepFragment.CalendarDataWrapper loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        CalendarDataModel.CalendarData calendarData = getService().calendarGetData(apiVersion, appUid, addedWidgetId, calendarDataId);
        // This stays 0 when no gadget with the key "program" is stored, and 0 is then sent to both
        // program calls.
        long gadgetId = 0L;

        Realm realm = Realm.getDefaultInstance();
        // The Realm is used only for this lookup. The id is copied into a local before the close
        // below.
        RealmGadget gadget = realm.where(RealmGadget.class).equalTo("key", "program").findFirst();
        if (gadget != null) {
            gadgetId = gadget.getId();
        }
        realm.close();
        // The participation id comes from the calendar data, and the program id comes from the
        // participation. These calls therefore have to run in this order.
        Participation participation = getService().getProgramParticipation(apiVersion, appUid, gadgetId, calendarData.calendarLinkedTo.particitpationId);
        Program program = getService().getProgramDetails(apiVersion, appUid, gadgetId, participation.programData.id, null);
        Step currentStep = null;
        // The loop does not stop early. If several steps contain the element, the last one wins,
        // and if none does, currentStep stays null.
        for (Step step : program.steps) {
            for (FormElement formElement : step.formElements) {
                // The ids are compared with ==. This is a numeric comparison, assuming both are
                // primitives.
                if (formElement.id == calendarData.calendarLinkedTo.elementId) {
                    currentStep = step;

                }
            }
        }

        // The wrapper may hold a null step when no form element matched.
        ProgramStepFragment.CalendarDataWrapper dataWrapper = new ProgramStepFragment.CalendarDataWrapper(currentStep, participation, calendarData);
        return dataWrapper;
    }
}
