package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.miverex.a4x_a5x.app.views.TextInputLayout;
import com.miverex.a5x.library.A5xSensorConfig;

/**
 * Decimal inputs of the settings pages: the watcher stores each edit and shows the allowed range
 * while the value is out of it; the focus listener rewrites the text in the sensor's format.
 */
public class ValueInput {

    /**
     * One subclass per field gives the range, storage and sensor format. hasError is read after
     * setValue, so it judges the value just stored.
     */
    public abstract static class ValueTextWatcher implements TextWatcher {
        private final Context context;
        private final TextInputLayout layout;

        public ValueTextWatcher(Context context, TextInputLayout layout) {
            this.context = context;
            this.layout = layout;
        }

        protected abstract double getMin();
        protected abstract double getMax();
        protected abstract void setValue(double value);
        protected abstract int getDecimalPlaces();
        protected abstract void onValueChanged();
        protected abstract boolean hasError();
        protected abstract A5xSensorConfig getSensorConfig();

        @Override
        public void afterTextChanged(Editable text) {
            double value;
            try {
                // A comma is read as the decimal point, so "2,5" gives 2.5.
                value = Double.parseDouble(text.toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                // Empty or unreadable text is stored as 0, so the range check below reports it.
                value = 0;
            }
            // Kept to the sensor's resolution, as the instrument stores it.
            double scale = Math.pow(10, getDecimalPlaces());
            // With 2 decimal places the scale is 100, so 3.14159 becomes round(314.159) / 100 =
            // 3.14.
            setValue(Math.round(value * scale) / scale);
            layout.setError(hasError() ? context.getString(R.string.error_range_error,
                    ReadingFormatter.formatValue(getMin(), getSensorConfig()),
                    ReadingFormatter.formatValue(getMax(), getSensorConfig())) : null);
            // Listeners run only after the value and its error state are set.
            onValueChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public abstract static class ValueFocusListener implements View.OnFocusChangeListener {
        private final EditText editText;

        public ValueFocusListener(EditText editText) {
            this.editText = editText;
        }

        protected abstract A5xSensorConfig getSensorConfig();

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Text is rewritten only when focus leaves, never while the user is typing.
            if (hasFocus)
                return;
            try {
                double value = Double.parseDouble(editText.getText().toString().replace(',', '.'));
                editText.setText(ReadingFormatter.formatValue(value, getSensorConfig()));
            } catch (NumberFormatException e) {
                // Unreadable text stays as typed; the watcher already shows its error.
            }
        }
    }
}
