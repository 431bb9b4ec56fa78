/*
 * Shows the outcome of one finished sample: up to six sensor readings, the location and the sample
 * name. Two buttons hand control back to the listener, one for the summary and one for the next
 * sample. newInstance packs the device, results, location, sample name and instrument config into
 * the fragment arguments, and onCreate reads them back under the same keys. onCreateView then
 * binds one layout slot per sensor index from 1 to 6 through bindSensorView.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.ReadingFormatter;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.a5x.library.AtmosphericSamplingSensorResults;
import com.miverex.a5x.library.support.ResolutionScaler;
import com.miverex.interop.networking.devicehandling.IDevice;

public class IndividualResultsFragment extends AtmosphericSamplingFragment
{

    /**
     *
     * Factory methods
     *
     */
    public static IndividualResultsFragment newInstance(IDevice device, AtmosphericSamplingResults results, String location,
                                                        String sample, A5xInstrumentConfig config)
    {
        IndividualResultsFragment fragment = new IndividualResultsFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate.
        bundle.putParcelable("device", device);
        bundle.putParcelable("results", results);
        bundle.putString("location", location);
        bundle.putString("sampleName", sample);
        bundle.putParcelable("config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     *
     * Fields
     *
     */
    private IDevice device;
    private AtmosphericSamplingResults results;
    private String location;
    private String sampleName;
    private A5xInstrumentConfig config;


    /**
     *
     * Support methods
     *
     */
    private void bindSensorView(View view, AtmosphericSamplingSensorResults results, A5xInstrumentConfig config)
    {
        TextView reading = (TextView) view.findViewById(R.id.text_reading);
        TextView sensorName = (TextView) view.findViewById(R.id.text_sensorName);
        ImageView readingTypeImage = (ImageView) view.findViewById(R.id.image_reading_type);
        // INVISIBLE rather than GONE keeps the slot's space, so the other sensors stay in place
        // when one slot has no results.
        if (results == null)
        {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // A result whose sensor id is not in the instrument config is hidden the same way.
        A5xSensorConfig sensorConfig = config.getSensorById(results.sensorId);
        if (sensorConfig == null)
        {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // Set the sensor name
        CharSequence name = ColorSpanHelper.formatGasName(sensorConfig);
        sensorName.setText(name, TextView.BufferType.SPANNABLE);

        // The maximum is shown by default, and the reading-type image keeps whatever the layout
        // gives it.
        int value = results.getMax();
        // If alarmed with a minimum of at most 208, show the minimum as a low reading
        if (results.isAlarmed() && results.getMin() <= 208)
        {
            value = results.getMin();
            // Only this branch changes the icon, marking the shown value as the minimum.
            readingTypeImage.setImageDrawable(UiCompat.getDrawable(getContext(), R.drawable.low_dark));
        }

        // The raw reading goes through ResolutionScaler with the sensor config before it is
        // formatted to text.
        String valueStr = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(value, sensorConfig), sensorConfig);
        // The units are taken from the sensor's own config.
        CharSequence units = ReadingFormatter.formatUnits(sensorConfig);

        SpannableStringBuilder spannableContent = new SpannableStringBuilder(valueStr);
        // The value and the units get separate text appearances, big for the number and small for
        // the units. The two are then joined with a single space.
        spannableContent.setSpan(new TextAppearanceSpan(view.getContext(), R.style.sampling_reading_big_numbers), 0, valueStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable units_span = Spannable.Factory.getInstance().newSpannable(units);
        units_span.setSpan(new TextAppearanceSpan(view.getContext(), R.style.sampling_reading_small_numbers), 0, units.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        reading.setText(TextUtils.concat(spannableContent, " ", units_span), TextView.BufferType.SPANNABLE);
    }

    /**
     *
     * Android overrides
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and onCreateView reads results and config
        // without a check, so this fragment has to be created through newInstance.
        Bundle args = getArguments();
        if (args != null)
        {
            device = args.getParcelable("device");
            results = args.getParcelable("results");
            location = args.getString("location");
            sampleName = args.getString("sampleName");
            config = args.getParcelable("config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_atmo_sampling_individual_results, container, false);

        // Slot n of the layout shows the results for sensor index n. A null from getSensorResults
        // hides that slot.
        bindSensorView(view.findViewById(R.id.sensor_1), results.getSensorResults(1), config);
        bindSensorView(view.findViewById(R.id.sensor_2), results.getSensorResults(2), config);
        bindSensorView(view.findViewById(R.id.sensor_3), results.getSensorResults(3), config);
        bindSensorView(view.findViewById(R.id.sensor_4), results.getSensorResults(4), config);
        bindSensorView(view.findViewById(R.id.sensor_5), results.getSensorResults(5), config);
        bindSensorView(view.findViewById(R.id.sensor_6), results.getSensorResults(6), config);
        TextView locationText = (TextView) view.findViewById(R.id.text_location);
        locationText.setText(getText(R.string.sampling_summary) + " " + location);
        ((TextView) view.findViewById(R.id.text_sample_name)).setText(sampleName);
        view.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requires a listener, either from setListener or from getParentFragment().
                listener.showSummary();
            }
        });

        view.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Moving on to the next sample is left to the listener.
                listener.showNext();
            }
        });
        return view;
    }
}
