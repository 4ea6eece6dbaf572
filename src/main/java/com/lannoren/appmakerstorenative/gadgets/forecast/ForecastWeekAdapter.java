/*
 * Turns a list of Day objects into the rows of a week forecast list. Each row shows the date, a
 * sun icon and a moon-phase icon with rise and set times, one nested row per Details entry, and a
 * tides section. getView inflates a row or reuses a recycled one through a ViewHolder kept in the
 * view's tag, then rebuilds the nested detail and tide child views on every call. setIsCelsius
 * must be called before rows are drawn, because the flag stays false until then. setTides is
 * static and takes its own Context, so it needs no adapter instance.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.Day;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.Details;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.Tide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ForecastWeekAdapter extends BaseAdapter {
	public static final String H_PA = " hPa";

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Day> mData;
	/**
	 * Stays false until setIsCelsius is called, and is passed to
	 * ForecastMainFragment.getTemperature for every detail row.
	 */
	private boolean mIsCelsius;


	/**
	 * Looks up the row's child views once per inflated row, so recycled rows reuse the stored
	 * references instead of searching the view tree again.
	 */
	class ViewHolder {

		TextView tvDate;
		ImageView imageViewSun;
		ImageView imageViewMoon;
		TextView tvSunrise;
		TextView tvSunset;
		TextView tvMoonrise;
		TextView tvMoonset;
		LinearLayout llList;
		LinearLayout llTides;

		public ViewHolder(View view) {

			tvDate = (TextView) view.findViewById(R.id.text_view_date);
			imageViewSun = (ImageView) view.findViewById(R.id.image_view_sun);
			imageViewMoon = (ImageView) view.findViewById(R.id.image_view_moon);
			tvSunrise = (TextView) view.findViewById(R.id.text_view_sunrise);
			tvSunset = (TextView) view.findViewById(R.id.text_view_sunset);
			tvMoonrise = (TextView) view.findViewById(R.id.text_view_moonrise);
			tvMoonset = (TextView) view.findViewById(R.id.text_view_moonset);
			llList = (LinearLayout) view.findViewById(R.id.liner_layout_list);
			llTides = (LinearLayout) view.findViewById(R.id.linearLayout_forecast_tides);

		}
	}

	public ForecastWeekAdapter(Context context, List<Day> data) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setIsCelsius(boolean isCelsius) {
		mIsCelsius = isCelsius;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position and is not tied to the Day object.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params, while the list itself adds the view.
			convertView = mInflater.inflate(R.layout.fragment_gadget_forecast_week_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Day item = (Day) getItem(position);

		holder.tvDate.setText(item.getDayName() + ", " + item.getDate());
		holder.imageViewSun.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_forecast_1));
		// The moon icon is found by name at runtime, so moon phase 5 looks up drawable
		// "ic_forecast_5". getIdentifier returns 0 when no drawable has that name, and then the
		// image is cleared so a recycled row does not keep the previous day's moon.
		int res = mContext.getResources().getIdentifier("ic_forecast_" + item.getMoonPhase(), "drawable", mContext.getPackageName());
		if (res > 0) {
			holder.imageViewMoon.setImageDrawable(ContextCompat.getDrawable(mContext, res));
		} else {
			holder.imageViewMoon.setImageDrawable(null);
		}
		// Sun times are read without null checks, so getSunrise() and getSun() must be non-null
		// for every Day.
		holder.tvSunrise.setText(mContext.getString(R.string.sunrise) + item.getSunrise().getSun().getRise());
		holder.tvSunset.setText(mContext.getString(R.string.sunset) + item.getSunrise().getSun().getSet());

		// A missing moon rise or set shows a single space instead of the prefixed label.
		if (item.getSunrise().getMoon().getRise() == null) {
			holder.tvMoonrise.setText(" ");
		} else {
			holder.tvMoonrise.setText(mContext.getString(R.string.moonrise) + item.getSunrise().getMoon().getRise());
		}
		if (item.getSunrise().getMoon().getSet() == null) {
			holder.tvMoonset.setText(" ");
		} else {
			holder.tvMoonset.setText(mContext.getString(R.string.moonset) + item.getSunrise().getMoon().getSet());
		}

		// A recycled row still holds the detail rows of the day it showed before. Without this
		// clear, rows would pile up on every rebind.
		holder.llList.removeAllViews();
		for (Details details : item.getDetails()) {
			// Each detail gets a freshly inflated row with no parent. The list view adds it below.
			LinearLayout linearLayoutList = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_forecast_list_item_weather, null);
			TextView tvTime = (TextView) linearLayoutList.findViewById(R.id.text_view_time);
			ImageView imageView = (ImageView) linearLayoutList.findViewById(R.id.image_view);
			TextView tvTemperature = (TextView) linearLayoutList.findViewById(R.id.text_view_temperature);
			TextView tvPressure = (TextView) linearLayoutList.findViewById(R.id.text_view_pressure);
			TextView tvWind = (TextView) linearLayoutList.findViewById(R.id.text_view_wind);
			tvTime.setText(details.getTime());
			int resId = mContext.getResources().getIdentifier("ic_forecast_" + details.getSymbol().getNumber(), "drawable", mContext.getPackageName());
			// When no drawable matches the symbol number, the image keeps whatever the layout
			// gives it.
			if (resId != 0) {
				imageView.setImageDrawable(ContextCompat.getDrawable(mContext, resId));
			}
			// The temperature string is parsed with Double.valueOf, which throws on non-numeric
			// text. It is then converted for the unit flag and rounded, so a converted 12.6 is
			// shown as "13°".
			tvTemperature.setText(String.valueOf(Math.round(ForecastMainFragment.getTemperature(Double.valueOf(details.getTemperature()),mIsCelsius))) + "\u00b0");
			tvPressure.setText(details.getPressure() + " hPa");
			tvWind.setText(details.getWind().getDirection() + " " + details.getWind().getSpeedMps() + mContext.getString(R.string.forecast_m_s));
			holder.llList.addView(linearLayoutList);
		}
		List<Tide> tides = item.getTides();
		// Hides the tide section or rebuilds it for this day.
		setTides(holder.llTides, tides, mContext);
		return convertView;
	}

	public static void setTides(LinearLayout linearLayoutTides, List<Tide> tides, Context context) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		SimpleDateFormat currentSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

		// A null or empty list sets the section to GONE so it takes no space. Otherwise the
		// section is made visible and cleared, then gets a title followed by one row per tide.
		if (tides != null && tides.size() > 0) {
			linearLayoutTides.setVisibility(View.VISIBLE);
			// The layout may come from a recycled row, so tide rows from another day are removed
			// first.
			linearLayoutTides.removeAllViews();

			TextView tvTitle = new TextView(context);
			tvTitle.setText(context.getString(R.string.forecast_tides));
			tvTitle.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			linearLayoutTides.addView(tvTitle);

			for (Tide tide : tides) {
				LinearLayout linearLayoutTide = (LinearLayout) View.inflate(context, R.layout.fragment_gadget_forecast_list_item_tide, null);
				try {
					// Only the hours and minutes of the parsed datetime are shown. On a
					// ParseException the stack trace is printed and the row's time label keeps its
					// inflated text.
					Date date = simpleDateFormat.parse(tide.getDatetime());
					((TextView) linearLayoutTide.findViewById(R.id.text_view_time)).setText(currentSimpleDateFormat.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The tide type picks its icon by name, just as the weather symbols do.
				int resId = context.getResources().getIdentifier("ic_forecast_" + tide.getType(), "drawable", context.getPackageName());
				if (resId != 0) {
					((ImageView) linearLayoutTide.findViewById(R.id.image_view)).setImageDrawable(ContextCompat.getDrawable(context, resId));
				}
				((TextView) linearLayoutTide.findViewById(R.id.text_view_title)).setText(tide.getTitle());
				((TextView) linearLayoutTide.findViewById(R.id.text_view_height)).setText(tide.getHeight() + " " + context.getString(R.string.forecast_tides_meters));

				linearLayoutTides.addView(linearLayoutTide);
			}

		} else {
			linearLayoutTides.setVisibility(View.GONE);
		}

	}

}
