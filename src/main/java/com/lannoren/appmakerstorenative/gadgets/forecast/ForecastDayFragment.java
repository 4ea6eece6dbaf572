/*
 * Shows one day's forecast from a ForecastItem passed in the fragment arguments: a
 * current-conditions block, a row of time slots and the tides. onCreateView inflates the layout
 * and binds every view. It calls setDay only when the argument is present. setDay reads the
 * gadget's ForecastSettings from Realm for the title, the city and the Celsius choice. Weather and
 * moon icons are looked up as drawables by name, and tide rows are filled by a static helper of
 * ForecastWeekAdapter.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.ForecastSettings;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.Day;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.Details;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem;

/*
Фрагмент, отображающий входные данные о назначенном дне
 */
public class ForecastDayFragment extends BaseRealmGadgetFragment {

    private ImageView ivTemperature;
    private ImageView ivMoon;
    private TextView tvCity;
    private TextView tvDate;
    private TextView tvTemperature;
    private TextView tvTitle;
    private TextView tvWindName;
    private TextView tvWind;
    private TextView tvPressure;
    private TextView tvPrecipitation;
    private LinearLayout llName;
    private LinearLayout llTimeLine;
    private LinearLayout llTimeTides;
    private ForecastItem mForecastItem;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_forecast_day, container, false);

        // A missing entry under this key yields null, and then setDay is skipped and the views
        // keep their layout defaults.
        mForecastItem = getArguments().getParcelable("arg_forecast_item");

        tvTitle = (TextView) rootView.findViewById(R.id.text_view_title);
        tvCity = (TextView) rootView.findViewById(R.id.text_view_city);
        tvDate = (TextView) rootView.findViewById(R.id.text_view_date);
        tvTemperature = (TextView) rootView.findViewById(R.id.text_view_temperature);
        ivTemperature = (ImageView) rootView.findViewById(R.id.image_view_temperature);
        llName = (LinearLayout) rootView.findViewById(R.id.linear_layout_name);
        tvWindName = (TextView) rootView.findViewById(R.id.text_view_wind_name);
        tvWind = (TextView) rootView.findViewById(R.id.text_view_wind);
        tvPressure = (TextView) rootView.findViewById(R.id.text_view_pressure);
        tvPrecipitation = (TextView) rootView.findViewById(R.id.text_view_precipitation);
        ivMoon = (ImageView) rootView.findViewById(R.id.image_view_moon);
        llTimeLine = (LinearLayout) rootView.findViewById(R.id.linear_layout_time);
        llTimeTides = (LinearLayout) rootView.findViewById(R.id.linearLayout_forecast_tides);

        if (mForecastItem != null) {
            setDay();
        }

        return rootView;
    }

    private void setDay() {
        ForecastSettings forecastSettings = ForecastSettings.getInstance(getRealm(), getGadgetId());
        boolean isCelsius = forecastSettings.isCelsius();
        // The first Day in the today list is the one shown. Its first Details entry serves as the
        // current conditions, so both lists must be non-empty here.
        Day day = mForecastItem.getToday().get(0);
        tvTitle.setText(forecastSettings.getTitle());
        tvCity.setText(forecastSettings.getCity());
        tvDate.setText(day.getDayName() + ", " + day.getDate());
        Details details = day.getDetails().get(0);
        // Temperature arrives as a string. It is parsed, converted by
        // ForecastMainFragment.getTemperature according to the Celsius setting and rounded to a
        // whole degree.
        tvTemperature.setText(String.valueOf(Math.round(ForecastMainFragment.getTemperature(
                Double.valueOf(details.getTemperature()), isCelsius))) + "°");
        setImageViewDrawable(ivTemperature, details.getSymbol().getNumber());
        llName.setVisibility(View.VISIBLE);
        tvWindName.setText(details.getWind().getSpeedName() + ":");
        tvWind.setText(details.getWind().getSpeedMps() + " " + details.getWind().getDirection()
                + " " + getString(R.string.forecast_m_s));
        // Pressure is rounded to a whole number and then divided by 10 as a double. For example,
        // "1013.4" becomes 1013 and is shown as 101.3 followed by the kPa label.
        tvPressure.setText(String.valueOf((double) Math.round(Double.valueOf(details.getPressure()))
                / 10) + " " + getString(R.string.forecast_k_pa));
        tvPrecipitation.setText(details.getPrecipitation());
        setImageViewDrawable(ivMoon, day.getMoonPhase());
        // Each time slot gets a quarter of the screen width after removing a default margin on
        // each side. With a 1080 px screen and a 16 px margin, that is (1080 - 32) / 4 = 262 px,
        // so four slots fit across.
        int widthItem = (getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelSize(R.dimen.default_margin) * 2) / 4;
        // Clearing first keeps the row from collecting duplicate slots if setDay runs again on the
        // same views.
        llTimeLine.removeAllViews();
        // Adds one slot per Details entry of the day, including the first entry already shown in
        // the main block.
        for (Details detailsTimeLine : day.getDetails()) {
            LinearLayout llTimeLineItem = (LinearLayout) View.inflate(getActivity(),
                    R.layout.fragment_gadget_forecast_time_line, null);
            llTimeLineItem.setLayoutParams(new ViewGroup.LayoutParams(widthItem,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTime = (TextView) llTimeLineItem.findViewById(R.id.text_view_time_line);
            ImageView ivTimeLine = (ImageView) llTimeLineItem.findViewById(R.id.image_view_time_line);
            TextView tvTimeLine = (TextView) llTimeLineItem.findViewById(R.id.text_view_temperature_time_line);
            tvTime.setText(detailsTimeLine.getTime());
            setImageViewDrawable(ivTimeLine, detailsTimeLine.getSymbol().getNumber());
            tvTimeLine.setText(String.valueOf(Math.round(ForecastMainFragment.getTemperature(
                    Double.valueOf(detailsTimeLine.getTemperature()), isCelsius))) + "°");

            llTimeLine.addView(llTimeLineItem);
        }

        // Tide rows are built into the tides container by the same routine the weekly list uses.
        ForecastWeekAdapter.setTides(llTimeTides, day.getTides(), getActivity());
    }

    /**
     * Maps a code, such as a symbol number or a moon phase, to a drawable named ic_forecast_ plus
     * that code. getIdentifier returns 0 when no such drawable exists, and the ImageView then
     * keeps whatever it showed before.
     */
    private void setImageViewDrawable(ImageView imageView, String postfix) {
        String id = "ic_forecast_" + postfix;
        int resId = getResources().getIdentifier(id, "drawable", getActivity().getPackageName());

        if (resId != 0)
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), resId));
    }

}
