/*
 * Lists a program's steps for one participation, marks their results once the participation has
 * loaded, opens a step's detail on tap, and sends the form results of checked steps. newInstance
 * stores the program and participation id in the arguments, and onCreate reads them back. The
 * share menu item toggles the step checkboxes and the send panel together. The send button starts
 * one request per checked step and destination, and sentResults counts the outstanding requests so
 * the progress indicator stops after the last reply.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.ProgramParticipationRequest;
import com.lannoren.appmakerstorenative.data.network.request.ProgramSendFormResultsToUserRequest;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ProgramAllStepsFragment extends BaseRealmGadgetFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
  private ListView lvSteps;
  private ProgramStepsAdapter mStepsAdapter;
  private Program mProgramDetails;
  private long participationId;
  private Participation mParticipation;
  private CheckBox chbSendResults;
  private MaterialEditText etSendEmail;
  private Button btnSendOnEmail;
  private FrameLayout flSendResultsContainer;
  /**
   * Counts send requests that have started but not yet returned. It reaches zero again once every
   * request has called back.
   */
  private int sentResults = 0;

  /**
   * Writes into the caller's Bundle, and the same arguments are passed on to step fragments in
   * onItemClick.
   */
  public static ProgramAllStepsFragment newInstance(Bundle params, long participationId, Program program) {
    params.putParcelable("program_arg", program);
    params.putLong("program_participation_id_arg", participationId);

    ProgramAllStepsFragment fragment = new ProgramAllStepsFragment();
    fragment.setArguments(params);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    mProgramDetails = getArguments().getParcelable("program_arg");
    participationId = getArguments().getLong("program_participation_id_arg");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gadget_program_show_steps, container, false);

    flSendResultsContainer = (FrameLayout) view.findViewById(R.id.flContainer);

    lvSteps = (ListView) view.findViewById(R.id.lvSteps);
    mStepsAdapter = new ProgramStepsAdapter(getActivity());
    lvSteps.setAdapter(mStepsAdapter);
    lvSteps.setOnItemClickListener(this);

    chbSendResults = (CheckBox) view.findViewById(R.id.chbSendResults);
    etSendEmail = (MaterialEditText) view.findViewById(R.id.etSendEmail);
    btnSendOnEmail = (Button) view.findViewById(R.id.btnSendOnEmail);
    btnSendOnEmail.setOnClickListener(this);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The fetch runs after the views exist because its callbacks write to mStepsAdapter.
    fetchParticipation();
  }

  private void fetchParticipation() {
    startProgress();

    getSpiceManager().execute(new ProgramParticipationRequest(getActivity(), getGadgetId(), participationId), new RequestListener<Participation>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {
        stopProgress(false);
        // On failure the steps are still listed, without results. mParticipation stays null, so
        // later sends return early and step fragments receive null.
        mStepsAdapter.setData(mProgramDetails.steps, null);
      }

      @Override
      public void onRequestSuccess(Participation participation) {
        stopProgress(false);

        mParticipation = participation;
        // The participation's form results go to the adapter along with the steps.
        mStepsAdapter.setData(mProgramDetails.steps, participation.formResults);
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Step step = mStepsAdapter.getItem(position);
    // mParticipation may still be null here if the fetch failed or has not returned yet.
    ProgramStepFragment programStepFragment = ProgramStepFragment.newInstance(getArguments(), step, mParticipation);

    // Replaces the shared container and adds the change to the back stack, so Back returns to this
    // list.
    getFragmentManager().beginTransaction()
        .replace(R.id.container, programStepFragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnSendOnEmail:
        processSendForm();
        break;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.program_all_steps, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;

    // Only the share item is handled here; every other item goes to the superclass.
    if (item.getItemId() == R.id.menu_item_share) {
      switchSendResultVisibility();

      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  private void switchSendResultVisibility() {
    // Flips the adapter's checkbox flag, and invalidateViews redraws the visible rows so they pick
    // up the change. The send panel is then shown exactly when the checkboxes are.
    mStepsAdapter.setHideCheckboxes(!mStepsAdapter.isHideCheckboxes());
    lvSteps.invalidateViews();

    if (mStepsAdapter.isHideCheckboxes()) {
      flSendResultsContainer.setVisibility(View.GONE);
    } else {
      flSendResultsContainer.setVisibility(View.VISIBLE);
    }
  }

  private void processSendForm() {
    sentResults = 0;
    int count = mStepsAdapter.getCount();
    if (count > 0) {
      for (int i = 0; i < mStepsAdapter.getCount(); i++) {
        Step step = mStepsAdapter.getItem(i);
        // Each checked step can start up to two requests. One has a null email and is sent when
        // the checkbox is ticked; the other goes to the typed address when it is non-empty. For
        // example, three checked steps with both options set start six requests.
        if (step.checked) {
          if (chbSendResults.isChecked()) {
            sendFormResultsToUser(null, step.id);
          }

          String email = etSendEmail.getText().toString();
          if (!TextUtils.isEmpty(email)) {
            sendFormResultsToUser(email, step.id);
          }
        }
      }
    }
  }

  private void checkLoadingDialogState() {
    sentResults--;

    // Progress stops only when the last outstanding request returns, not on each reply.
    if(sentResults == 0) {
      stopProgress(false);
    }
  }

  private void sendFormResultsToUser(String email, long stepId) {
    // Without a participation nothing is sent and the counter is not raised, so the progress state
    // is left alone.
    if (mParticipation == null) {
      return;
    }

    // startProgress is called once per request, but stopProgress is called only once, when the
    // count returns to zero.
    startProgress();
    sentResults++;

    getSpiceManager()
        .execute(new ProgramSendFormResultsToUserRequest(getActivity(), getGadgetId(), mParticipation.id, stepId, email),
            new AppSpiceManager.ErrorRequestListener<Void>() {
          @Override
          public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
            // Failure, success and no-network each lower the counter, so every started request is
            // counted back down.
            checkLoadingDialogState();

            // An error toast appears only when the response body carries an error message.
            if (errorResponse != null && errorResponse.error != null) {
              Toaster.showError(getActivity(), errorResponse.error.message);
            }
          }

          @Override
          public void onRequestSuccess(Void success) {
            checkLoadingDialogState();
          }

          @Override
          public void onNoNetwork() {
            checkLoadingDialogState();
          }
        });
  }
}
