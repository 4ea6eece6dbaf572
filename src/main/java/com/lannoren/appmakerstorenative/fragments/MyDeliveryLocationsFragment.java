/*
 * Shows the user's delivery locations in a vertical list fetched over the network, and opens an
 * edit screen for an existing or new location. onViewCreated finds the views, builds the adapter
 * once and then sends the request. The progress overlay belongs to the host activity and is hidden
 * on success, failure or no network. Tapping a row or the create button starts GadgetActivity
 * hosting DeliveryLocationFragment for a result, and every returned result is handed to the
 * adapter.
 */
package com.lannoren.appmakerstorenative.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.DeliveryLocationsAdapter;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.DeliveryLocationsRequest;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

public class MyDeliveryLocationsFragment extends BaseAppFragment implements View.OnClickListener {
    private RecyclerView rvDeliveryLocations;
    private View flProgressContainer;
    private Button btnCreateLocation;

    private DeliveryLocationsAdapter mAdapter;

    /**
     * Request code passed to startActivityForResult; onActivityResult does not compare against it
     * and forwards every result to the adapter.
     */
    public static final int REQUEST_CODE = 45;

    public static MyDeliveryLocationsFragment newInstance() {
        Bundle args = new Bundle();
        MyDeliveryLocationsFragment fragment = new MyDeliveryLocationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_delivery_locations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnCreateLocation = (Button) view.findViewById(R.id.btnCreateLocation);
        // The progress view is looked up in the activity's layout, not in this fragment's view, so
        // the overlay can cover more than the list.
        flProgressContainer = getActivity().findViewById(android.R.id.progress);
        rvDeliveryLocations = (RecyclerView) view.findViewById(R.id.rvDeliveryLocations);
        btnCreateLocation.setOnClickListener(this);

        initRecyclerView();
        // Must come after initRecyclerView, because fetchDeliveryLocations reads
        // mAdapter.getItemCount() and mAdapter is null until initAdapter runs.
        fetchDeliveryLocations();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.my_delivery_addresses));
    }

    /**
     * A null location is passed by the create button and a real one by a row tap; this fragment's
     * own arguments are forwarded to the new screen.
     */
    private void startDeliveryLocationFragment(DeliveryLocation deliveryLocation) {
        Intent intent = GadgetActivity.getStartIntent(getActivity(), DeliveryLocationFragment.class.getName(),
                DeliveryLocationFragment.newInstanceArgs(getArguments(), deliveryLocation, false));
        startActivityForResult(intent, REQUEST_CODE, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mAdapter is already set here because onViewCreated creates it before any activity can be
        // started from this screen.
        mAdapter.processActivityResult(resultCode, data);
    }

    private void initRecyclerView() {
        initAdapter();
        rvDeliveryLocations.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvDeliveryLocations.setItemAnimator(new DefaultItemAnimator());
        rvDeliveryLocations.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        rvDeliveryLocations.setNestedScrollingEnabled(false);
        rvDeliveryLocations.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // When the view is recreated the existing adapter and its rows are reused, so a second
        // fetch does not start from an empty list.
        if (mAdapter == null) {
            mAdapter = new DeliveryLocationsAdapter(getActivity());
            mAdapter.setShowEditIcon(true);
            mAdapter.setOnItemClickListener(new DeliveryLocationsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DeliveryLocation deliveryLocation) {
                    startDeliveryLocationFragment(deliveryLocation);
                }
            });
        }
    }

    private void fetchDeliveryLocations() {
        // The overlay appears only when nothing is shown yet; a refresh with rows already present
        // keeps the old rows visible and shows no overlay.
        if (mAdapter.getItemCount() == 0) {
            flProgressContainer.setVisibility(View.VISIBLE);
        }
        getSpiceManager().execute(new DeliveryLocationsRequest(getActivity()), new AppSpiceManager.ErrorRequestListener<DeliveryLocation.DeliveryLocationList>() {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                flProgressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onRequestSuccess(DeliveryLocation.DeliveryLocationList deliveryLocationList) {
                flProgressContainer.setVisibility(View.GONE);
                // The new list is applied only on success; on failure or no network the previous
                // rows stay unchanged.
                mAdapter.setData(deliveryLocationList);
            }

            @Override
            public void onNoNetwork() {
                flProgressContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        startDeliveryLocationFragment(null);
    }
}
