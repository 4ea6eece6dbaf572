/*
 * A list screen for the week forecast carried in its arguments as a ForecastItem. onCreate reads
 * the gadget id and the parcelable item and opens a Realm. onActivityCreated pads the list and,
 * when an item is present, builds the header and adapter from that gadget's ForecastSettings. The
 * Realm is kept for the fragment's whole lifetime and closed in onDestroy.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.ForecastSettings;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import io.realm.Realm;

public class ForecastWeekFragment extends ListFragment {

	/**
	 * Opened in onCreate and closed in onDestroy. setDay reads settings through it in between.
	 */
	private Realm mRealm;
	
	public static final int REQUEST_CODE_FORECAST_WEEK_FRAGMENT = 100;
	private View header;
	private long mGadgetId;
	private ForecastItem mForecastItem;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGadgetId = GadgetParamBundle.getGadgetId(getArguments());
		mRealm = Realm.getDefaultInstance();

		// getArguments() must be non-null here. If the key is absent the item is null, and the
		// list never gets an adapter.
		mForecastItem = getArguments().getParcelable("arg_forecast_item");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int padding = getResources().getDimensionPixelSize(R.dimen.default_margin);
		getListView().setPadding(padding, padding, padding, padding);
		// With clipping off, items draw into the padding while scrolling, not only inside it.
		getListView().setClipToPadding(false);
		
		if (mForecastItem != null) {
			setDay();
		}
	}

	private void setDay() {
		ForecastSettings forecastSettings = ForecastSettings.getInstance(mRealm, mGadgetId);
		
		header = View.inflate(getActivity(), R.layout.fragment_gadget_forecast_week_header, null);

		TextView tvTitle = (TextView) header.findViewById(R.id.text_view_title);
		TextView tvCity = (TextView) header.findViewById(R.id.text_view_city);
		tvTitle.setText(forecastSettings.getTitle());
		tvCity.setText(forecastSettings.getCity());
		// The header is added before setListAdapter, as older ListView versions require.
		getListView().addHeaderView(header);

		ForecastWeekAdapter adapter = new ForecastWeekAdapter(getActivity(), mForecastItem.getWeek());
		// The unit flag is set before the adapter is attached, so the first rows drawn already use
		// it.
		adapter.setIsCelsius(forecastSettings.isCelsius());
		setListAdapter(adapter);
		
	}

	@Override
	public void onDestroy() {
		mRealm.close();
		super.onDestroy();
	}
}
