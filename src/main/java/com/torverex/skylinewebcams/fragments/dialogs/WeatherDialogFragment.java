/*
 * Shows a weather dialog for a Weather object passed in wrapped with Parceler. It displays today's
 * temperature, humidity, wind and icon, plus up to three following days with minimum and maximum
 * temperatures and small icons. getInstance stores the wrapped object; onViewCreated binds views,
 * unwraps it, and fills or hides each section. When there is no data it dismisses and shows an
 * error message. onCreateDialog removes the window title, and onResume logs a screen view.
 */
package com.torverex.skylinewebcams.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.fragments.AbstractFragment;
import com.torverex.skylinewebcams.models.WeatherIcons;
import com.torverex.skylinewebcams.models.ws.objs.Next;
import com.torverex.skylinewebcams.models.ws.objs.Today;
import com.torverex.skylinewebcams.models.ws.objs.Weather;
import com.torverex.skylinewebcams.utils.StringUtils;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;

import org.parceler.Parcels;

public class WeatherDialogFragment  extends DialogFragment
{
    private static final String WEATHER = "WEATHER";

    /**
     * A null weather leaves the arguments unset, which onViewCreated treats as missing data.
     */
    public static WeatherDialogFragment getInstance(Weather weather) {
        WeatherDialogFragment wdf = new WeatherDialogFragment();

        if (weather != null)
        {
            Bundle b  = new Bundle();
            b.putParcelable(WEATHER, Parcels.wrap(weather));

            wdf.setArguments(b);
        }

        return wdf;
    }

    private Tracker tracker;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        SkylineWebcamsApplication application = (SkylineWebcamsApplication) activity.getApplication();
        // Kept so that onResume can log the dialog as a screen view.
        tracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog__weatherdialog, container, false);
    }

    @Bind(R.id.separator)
    View separator;

    @Bind(R.id.todaySection)
    View todaySection;

    @Bind(R.id.nextSection)
    View nextSection;

    @Bind(R.id.dialog_close_btn)
    View closeBtn;

    @Bind(R.id.today)
    TextView today;

    @Bind(R.id.todayWeather)
    TextView todayWeather;

    @Bind ({R.id.nextDayOne, R.id.nextDayTwo, R.id.nextDayThree})
    TextView[] nextDay;

    @Bind ({R.id.nextWeatherOne, R.id.nextWeatherTwo, R.id.nextWeatherThree})
    TextView[] nextWeather;

    @Bind ({R.id.nextItemOne, R.id.nextItemTwo, R.id.nextItemThree})
    View[] nextItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Context ctx = AbstractFragment.getCurrentContext(this);

        // Built before fillNext runs because fillNext reuses these two spans for every row instead
        // of creating its own.
        temperatureMin = new TextAppearanceSpan(ctx, R.style.temparatureMin);
        temperatureMax = new TextAppearanceSpan(ctx, R.style.temparatureMax);

        Bundle b = getArguments();

        // Missing arguments or a null unwrapped Weather both close the dialog and report the
        // missing data.
        if (b == null) {
            dismiss();
            Tools.msgUI(ctx, "Error: No data");
        } else {
            Weather weather = Parcels.unwrap(b.getParcelable(WEATHER));

            if (weather == null) {
                dismiss();
                Tools.msgUI(ctx, "Error: No data");
            } else {
                Today todayInfo = weather.getToday();

                if (todayInfo == null) { // remove today section
                    hideSection(todaySection);
                } else {
                    fillToday(ctx, todayInfo);
                }

                Next[] nextInfo = weather.getNext();

                // An empty array is handled like null: the next-days section is hidden.
                if (nextInfo == null || nextInfo.length == 0) {
                    hideSection(nextSection);
                } else {
                    fillNext(nextInfo);
                }
            }
        }
    }

    /**
     * The single separator sits between the two sections, so hiding either section also hides it.
     */
    private void hideSection(View section) {
        section.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
    }

    private TextAppearanceSpan temperatureMin;
    private TextAppearanceSpan temperatureMax;

    private void fillToday(Context ctx, Today todayInfo) {
        TextAppearanceSpan taDegree = new TextAppearanceSpan(ctx, R.style.weather_degree);
        TextAppearanceSpan taText = new TextAppearanceSpan(ctx, R.style.weather_description);
        String degree = todayInfo.getFullTemperature();
        // The format string receives the humidity percentage first and the wind second.
        String details = ctx.getString(R.string.weather_today_details, todayInfo.getUmidityPercentage(), todayInfo.getWind());

        // The temperature is drawn in the degree style and the humidity and wind text in the
        // description style.
        Tools.setTwoStylesText(todayWeather, taDegree, taText, degree, details);

        WeatherIcons weatherIcon = WeatherIcons.getWeatherIconFrom(todayInfo.getWeatherCode());

        // The icon goes in the bottom drawable slot, below the today label.
        today.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, weatherIcon.getIconResId());
    }

    private void fillNext(Next[] next) {
        // Rows are capped at the three bound slots. For example, 5 entries fill 3 rows, while 2
        // entries fill rows 0 and 1 and leave the third item's visibility as the layout set it.
        String[] dayLabel = StringUtils.getNextDays(Math.min(next.length, 3));

        for (int i = 0; i < dayLabel.length; ++i) {
            nextItem[i].setVisibility(View.VISIBLE);

            nextDay[i].setText(dayLabel[i]);

            // The minimum temperature takes the first shared span and the maximum the second.
            Tools.setTwoStylesText(nextWeather[i], temperatureMin, temperatureMax, next[i].getMinTemperature(), next[i].getMaxTemperature());

            WeatherIcons weatherIcon = WeatherIcons.getWeatherIconFrom(next[i].getWeatherCode());

            // The small icon goes in the top drawable slot, above the temperatures.
            nextWeather[i].setCompoundDrawablesWithIntrinsicBounds(0, weatherIcon.getIconSmallResId(), 0, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to run before the window's content is set, so it is called here on
        // the new dialog and not in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackerHelper.logView(tracker, getClass().getName(), null);
    }
}
