/*
 * Moves a program to its next step by posting a code, then makes sure the program object knows the
 * key of any gadget attached to it. The key comes from the local Realm copy of that gadget when
 * one exists; otherwise it is fetched from the backend. The Program passed in is changed in place,
 * while the returned value is the server's Participation.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import roboguice.util.temp.Ln;

public class ProgramNextStepRequest extends RetrofitSpiceRequest<Participation, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private long addedWidgetId;
    private String code;
    private Program program;
    private Context context;

    public ProgramNextStepRequest(Context context, long addedWidgetId, Program program, String code) {
        super(Participation.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedWidgetId = addedWidgetId;
        this.code = code;
        this.program = program;
        this.context  = context;
    }

    @Override
    public Participation loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        JsonObject body = new JsonObject();
        // The code is the only property in the body.
        body.addProperty("code", code);

        Participation participation = getService().moveProgramToNextStep(apiVersion, appUid, addedWidgetId, program.id, body);

        if(program.attachedGadgetId != null) {
            String savedGadgetKey = getGadgetKey(program.attachedGadgetId);

            if(savedGadgetKey != null) {
                program.attachedGadgetKey = savedGadgetKey;
            } else {
                // A failed gadget fetch is logged and swallowed, so the step change still succeeds
                // and attachedGadgetKey keeps its earlier value.
                try {
                    RealmGadget gadget = getService().getGadget(apiVersion, appUid, program.attachedGadgetId);
                    program.attachedGadgetKey = gadget.getKey();
                } catch (Exception e) {
                    Ln.e(e, "error storing gadget item", new Object[0]);
                }
            }
        }

        return participation;
    }

    /**
     * Looks up a stored gadget by id in the default Realm and returns its key, or null when no
     * gadget with that id is stored. The key is read before the Realm is closed, because managed
     * objects cannot be read after their instance closes.
     */
    private String getGadgetKey(long gadgetId) {
        Realm realm = Realm.getDefaultInstance();
        String gadgetKey = null;
        RealmGadget realmGadget = realm.where(RealmGadget.class).equalTo("id", gadgetId).findFirst();

        if(realmGadget != null) {
            gadgetKey = realmGadget.getKey();
        }

        realm.close();
        return gadgetKey;
    }
}
