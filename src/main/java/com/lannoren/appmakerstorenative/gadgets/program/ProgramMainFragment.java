/*
 * Runs in two modes, chosen by whether a participation came in the arguments. Without one, it
 * inflates the list layout and, once the user is signed in, loads every participation of the
 * gadget. With one, it inflates the details layout, shows the given participation at once and then
 * replaces it with a fresh copy from the server. Tapping a list row opens a new instance of this
 * fragment in details mode, with the same arguments plus that participation. The fields bound in
 * onCreateView belong to one layout only, so the other mode's fields stay null and each method is
 * reached only from its own mode. In details mode mParticipation is replaced by each server
 * answer, and showParticipation redraws from it.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.ShowUserActivity;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.Contact;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.ProgramNextStepRequest;
import com.lannoren.appmakerstorenative.data.network.request.ProgramParticipationRequest;
import com.lannoren.appmakerstorenative.data.network.request.ProgramParticipationsRequest;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;

/**
 * The program gadget: the signed-in user's programs with the step each is at; one program (opened
 * with a participation) shows its current step, all steps, its contacts and the code that moves
 * it to the next step.
 */
public class ProgramMainFragment extends BaseRealmGadgetFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the participation; its absence means list mode.
     */
    private static final String PARTICIPATION_ARG = "program_main_participation_arg";

    private Participation mParticipation;
    private ListView lvPrograms;
    private TextView tvEmpty;
    private Button btnSignIn;
    private TextView tvTitle;
    private TextView tvCurrentStep;
    private Button btnOpenStep;
    private MaterialEditText etCode;
    private ContactsAdapter mContactsAdapter;

    /**
     * Builds the fragment over a copy of the gadget arguments, so the caller's bundle gains no
     * participation entry; a null participation gives list mode.
     */
    public static ProgramMainFragment newInstance(Bundle gadgetArgs, Participation participation) {
        Bundle args = new Bundle(gadgetArgs);
        args.putParcelable(PARTICIPATION_ARG, participation);
        ProgramMainFragment fragment = new ProgramMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; null selects the list layout in onCreateView and the list loading in
        // onViewCreated.
        mParticipation = getArguments().getParcelable(PARTICIPATION_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // List mode binds only the list, the empty text and the sign-in button; the details fields
        // below stay null in this mode.
        if (mParticipation == null) {
            View view = inflater.inflate(R.layout.fragment_gadget_program_main, container, false);
            lvPrograms = (ListView) view.findViewById(R.id.lvPrograms);
            tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
            btnSignIn = (Button) view.findViewById(R.id.btnSignIn);
            btnSignIn.setOnClickListener(this);
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_gadget_program_details, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvCurrentStep = (TextView) view.findViewById(R.id.tvCurrentStep);
        btnOpenStep = (Button) view.findViewById(R.id.btnOpenStep);
        etCode = (MaterialEditText) view.findViewById(R.id.etCode);
        btnOpenStep.setOnClickListener(this);
        view.findViewById(R.id.btnAllSteps).setOnClickListener(this);
        view.findViewById(R.id.btnNextStep).setOnClickListener(this);

        RecyclerView rvContacts = (RecyclerView) view.findViewById(R.id.rvContacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContactsAdapter = new ContactsAdapter(getActivity());
        mContactsAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(Contact contact) {
                // Contacts open by type: phone numbers start a call, e-mails start an e-mail, and
                // any other type is opened as a link.
                if (Contact.PHONE.equals(contact.itemType)) {
                    IntentUtils.callPhone(getActivity(), contact.value);
                } else if (Contact.EMAIL.equals(contact.itemType)) {
                    IntentUtils.sendEmail(getActivity(), contact.value);
                } else {
                    IntentUtils.openLink(getActivity(), contact.value);
                }
            }
        });
        rvContacts.setAdapter(mContactsAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDefaultTitle();
        if (mParticipation == null) {
            fetchPrograms();
        } else {
            // The passed participation is drawn at once so the screen is not blank while the fresh
            // copy is fetched.
            showParticipation();
            fetchParticipation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list after the login screen returns, but only in list mode and only while
        // the view still exists, since fetchPrograms touches its views.
        if (requestCode == ShowUserActivity.REQUEST_LOGIN && mParticipation == null && getView() != null) {
            fetchPrograms();
        }
    }

    private void fetchPrograms() {
        // Signed out, this shows the empty text and the sign-in button and sends no request;
        // signed in, it hides both.
        boolean signedIn = UserToken.isAuthorized();
        tvEmpty.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        btnSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (!signedIn) {
            return;
        }
        startProgress();
        getSpiceManager().execute(new ProgramParticipationsRequest(getActivity(), getGadgetId()),
                new AppSpiceManager.ErrorRequestListener<Participation[]>() {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        stopProgress(true);
                        showError(errorResponse);
                    }

                    @Override
                    public void onNoNetwork() {
                        stopProgress(true);
                    }

                    @Override
                    public void onRequestSuccess(final Participation[] participations) {
                        // The progress flag is true on failure, on no network and on an empty
                        // list, and false only when rows arrived.
                        stopProgress(participations.length == 0);
                        lvPrograms.setAdapter(new ArrayAdapter<Participation>(getActivity(),
                                android.R.layout.simple_list_item_2, android.R.id.text1, Arrays.asList(participations)) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View row = super.getView(position, convertView, parent);
                                Participation participation = getItem(position);
                                ((TextView) row.findViewById(android.R.id.text1)).setText(participation.programData.title);
                                ((TextView) row.findViewById(android.R.id.text2)).setText(getStepText(participation));
                                return row;
                            }
                        });
                        lvPrograms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked participation is taken from the array the request
                                // returned, at the same position the adapter used.
                                replaceFragment(newInstance(getArguments(), participations[position]), true);
                            }
                        });
                    }
                });
    }

    private void fetchParticipation() {
        // Refreshes silently: no progress is shown, and without network the participation already
        // on screen stays.
        getSpiceManager().execute(new ProgramParticipationRequest(getActivity(), getGadgetId(), mParticipation.id),
                new AppSpiceManager.ErrorRequestListener<Participation>() {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        showError(errorResponse);
                    }

                    @Override
                    public void onNoNetwork() {
                    }

                    @Override
                    public void onRequestSuccess(Participation participation) {
                        mParticipation = participation;
                        showParticipation();
                    }
                });
    }

    private void showParticipation() {
        // Server answers can arrive after the view is gone, and this guard keeps them from writing
        // into destroyed views.
        if (getView() == null) {
            return;
        }
        tvTitle.setText(mParticipation.programData.title);
        tvCurrentStep.setText(getStepText(mParticipation));
        // The open-step button is shown only while getCurrentStep returns a step, so its click
        // never passes a null step.
        btnOpenStep.setVisibility(getCurrentStep() == null ? View.GONE : View.VISIBLE);
        mContactsAdapter.setData(mParticipation.programData.contacts);
        mContactsAdapter.notifyDataSetChanged();
    }

    private String getStepText(Participation participation) {
        // A participation counts as finished when finishedAt is set or there is no current step.
        if (participation.finishedAt != null || participation.currentStep == null) {
            return getString(R.string.program_finished);
        }
        return getString(R.string.program_current_step, participation.currentStep.title);
    }

    /**
     * The current step as the program lists it, with its form; null once the program is finished.
     */
    private Step getCurrentStep() {
        if (mParticipation.finishedAt != null || mParticipation.currentStep == null) {
            return null;
        }
        // Matches by id against the program's own step list; when that list is null or holds no
        // match, the participation's currentStep is returned as it is.
        if (mParticipation.programData.steps != null) {
            for (Step step : mParticipation.programData.steps) {
                if (step.id == mParticipation.currentStep.id) {
                    return step;
                }
            }
        }
        return mParticipation.currentStep;
    }

    private void moveToNextStep() {
        final Program program = mParticipation.programData;
        startProgress();
        // Sends the program and the code typed so far, which may be empty; the server decides
        // whether the step may advance.
        getSpiceManager().execute(new ProgramNextStepRequest(getActivity(), getGadgetId(), program, etCode.getText().toString()),
                new AppSpiceManager.ErrorRequestListener<Participation>() {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        // On failure or with no network, the code stays in the field so the user
                        // can correct it.
                        stopProgress(false);
                        showError(errorResponse);
                    }

                    @Override
                    public void onNoNetwork() {
                        stopProgress(false);
                    }

                    @Override
                    public void onRequestSuccess(Participation participation) {
                        stopProgress(false);
                        // Only a successful move clears the code and swaps in the participation
                        // the server returned.
                        etCode.setText("");
                        mParticipation = participation;
                        showParticipation();
                    }
                });
    }

    private void showError(ErrorResponse errorResponse) {
        // Shows a toast only when the response carries an error object; a null response, or one
        // without an error, shows nothing.
        if (errorResponse != null && errorResponse.error != null) {
            Toaster.showError(getActivity(), errorResponse.error.message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                ShowUserActivity.startWithLogin(this);
                break;
            case R.id.btnOpenStep:
                // Each child fragment gets its own copy of the arguments; this button is visible
                // only when a current step exists.
                replaceFragment(ProgramStepFragment.newInstance(new Bundle(getArguments()), getCurrentStep(), mParticipation), true);
                break;
            case R.id.btnAllSteps:
                replaceFragment(ProgramAllStepsFragment.newInstance(new Bundle(getArguments()), mParticipation.id, mParticipation.programData), true);
                break;
            case R.id.btnNextStep:
                moveToNextStep();
                break;
        }
    }
}
