/*
 * Collects a three-digit device password on an on-screen keypad and passes it to the BaseFragment2
 * check. It then stores or forgets the password for the device, according to the save checkbox and
 * PasswordPreferences. Digits fill the three masked fields from left to right and are summed into
 * password as hundreds, tens and units; the go button appears once the third digit is in. Pressing
 * go calls requestPasswordCheck and clears the entry, and the keypad stays disabled until
 * onPasswordFailure re-enables it. device is set from the fragment arguments in onCreate.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.prefs.PasswordPreferences;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;

public class PasswordFragment extends BaseFragment2 {

    /**
     * password holds the sum of the digits typed so far. enteredCode keeps the value last sent for
     * checking, so onPasswordSuccess can still store it after the entry has been cleared.
     */
    private int enteredCode, password;
    /**
     * digitEntered becomes true on the first key tap and stays true. savePassword mirrors the
     * checkbox.
     */
    private boolean digitEntered = false, savePassword;
    private EditText digit1View, digit2View, digit3View;
    private FloatingActionButton goButton;
    private PasswordPreferences passwordStore;

    private View passwordLayout;

    private void playFeedback(){
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibr.vibrate(50);
    }

    /**
     * Clears the rightmost filled field and subtracts that digit's place value: 472 becomes 470,
     * then 400, then 0. Removing the third digit also hides go.
     */
    private void deleteLastDigit(){
        if(digit3View.getText().length() > 0){
            goButton.hide();
            digit3View.setText("");
            password -= password % 10;
        } else if(digit2View.getText().length() > 0){
            digit2View.setText("");
            password -= (password / 10 % 10) * 10;
        } else if(digit1View.getText().length() > 0){
            digit1View.setText("");
            password -= (password / 100 % 10) * 100;
        }
    }

    public static PasswordFragment newInstance(IDevice device) {
        PasswordFragment passwordFragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        passwordFragment.setArguments(args);
        return passwordFragment;
    }

    /**
     * Each tap plays sound and vibration first, even when all three fields are already full. The
     * digit then goes into the first empty field, so 4, 7, 2 gives 400 + 70 + 2 = 472. A 0 adds
     * nothing to the sum but still fills a field.
     */
    private void enterDigit(int digit) {
        playFeedback();
        digitEntered = true;
        if(digit1View.getText().length() == 0){
            digit1View.setText("*");
            password += 100 * digit;
        } else if(digit2View.getText().length() == 0){
            digit2View.setText("*");
            password += 10 * digit;
        } else if(digit3View.getText().length() == 0){
            digit3View.setText("*");
            password += digit;
            goButton.show();
        }
    }

    /**
     * Enables or disables a view and, recursively, every descendant, so the whole keypad is locked
     * while a check is pending.
     */
    private void setViewTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;

            for (int idx = 0 ; idx < group.getChildCount() ; ++idx) {
                setViewTreeEnabled(group.getChildAt(idx), enabled);
            }
        }
    }

    @Override
    protected void onPasswordFailure() {
        // Re-enables the keypad. The entry was already cleared when go was pressed.
        setViewTreeEnabled(passwordLayout, true);
        Toast.makeText(getActivity(), getText(R.string.password_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPasswordSuccess() {
        // The code is stored only when saving is enabled in preferences and the box is checked. It
        // also becomes the last-used code only if a key was typed on this screen.
        if(passwordStore.enabled && savePassword) {
            passwordStore.setDevicePassword(device, enteredCode);

            if(digitEntered){
                passwordStore.setLastUsed(enteredCode);
            }
        }

        // Unchecking the box removes any password already stored for this device, whether or not
        // saving is enabled.
        if(!savePassword && passwordStore.hasDevicePassword(device)){
            passwordStore.removeDevicePassword(device);
        }
    }

    @Override
    protected void requestPasswordCheck(int enteredCode) {
        // The keypad is locked before the check starts, and only onPasswordFailure re-enables it
        // here.
        setViewTreeEnabled(passwordLayout, false);

        // Saved here because the go handler resets password right after this call returns.
        this.enteredCode = enteredCode;
        super.requestPasswordCheck(enteredCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The parcelled device is cast to IBtDevice, so the arguments must hold that type or
            // the cast throws.
            device = (IBtDevice) getArguments().getParcelable("com.miverex.a5xApp.device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        passwordStore = new PasswordPreferences(getActivity());

        View view = inflater.inflate(R.layout.fragment_enter_password, container, false);
        passwordLayout = view.findViewById(R.id.layout_passwords);
        digit1View = (EditText) view.findViewById(R.id.textView_digit1);
        digit2View = (EditText) view.findViewById(R.id.textView_digit2);
        digit3View = (EditText) view.findViewById(R.id.textView_digit3);
        goButton = (FloatingActionButton) view.findViewById(R.id.button_go);

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is requested before the fields and the running total are reset;
                // resetting first would send 0.
                requestPasswordCheck(password);
                goButton.hide();
                digit1View.setText("");
                digit2View.setText("");
                digit3View.setText("");
                password = 0;
            }
        });

        final Handler hidePasswordHandler = new Handler();
        // Go is made invisible 500 ms after the view is built, and enterDigit shows it again on
        // the third digit.
        hidePasswordHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goButton.setVisibility(View.INVISIBLE);
            }
        }, 500);

        view.findViewById(R.id.button_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(0);
            }
        });

        view.findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(1);
            }
        });

        view.findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(2);
            }
        });

        view.findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(3);
            }
        });

        view.findViewById(R.id.button_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(4);
            }
        });

        view.findViewById(R.id.button_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(5);
            }
        });

        view.findViewById(R.id.button_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(6);
            }
        });

        view.findViewById(R.id.button_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(7);
            }
        });

        view.findViewById(R.id.button_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(8);
            }
        });

        view.findViewById(R.id.button_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterDigit(9);
            }
        });

        view.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFeedback();
                deleteLastDigit();
            }
        });

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_save_password);
        // The box starts checked only when saving is enabled and on by default, and it is hidden
        // when saving is disabled.
        checkBox.setChecked(passwordStore.enabled && passwordStore.byDefault);
        checkBox.setVisibility(passwordStore.enabled ? View.VISIBLE : View.INVISIBLE);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePassword = isChecked;
            }
        });

        // Set directly because setChecked above ran before the listener was attached, so the
        // listener never saw the initial state.
        savePassword = passwordStore.enabled && passwordStore.byDefault;

        // This runs after the listener is attached, so checking the box for a device with a stored
        // password also sets savePassword to true.
        if(passwordStore.enabled && passwordStore.hasDevicePassword(device)){
            checkBox.setChecked(true);
        }

        return view;
    }
}
