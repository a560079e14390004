/*
 * Custom view for the Wi-Fi dialog with SSID and password fields. Each field re-checks itself
 * after every change, including setText, and shows a required error while empty. The constructor
 * runs both checks once, so empty fields are marked from the start. isValid only reads the current
 * errors, which reflects the last check of each field.
 */
package pl.velterex.commons.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.others.ATextWatcher;

class ViewWifiSettings extends FrameLayout
{
    /**
     * Protected so DialogFragmentWifiSettings, in the same package, can read and set the texts
     * directly.
     */
    protected EditText editText_ssid;
    protected EditText editText_password;

    public ViewWifiSettings(@NonNull Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.fragment_wifi_settings, this);
        findViews();
        initViews();
    }

    private void initViews()
    {
        editText_password.addTextChangedListener(new ATextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                validatePassword();
            }
        });

        editText_ssid.addTextChangedListener(new ATextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                validateSsid();
            }
        });

        validatePassword();
        validateSsid();
    }

    private void validatePassword()
    {
        // length counts every character, so a password of spaces still passes; only zero
        // characters sets the error.
        editText_password.setError(editText_password.length() == 0 ? getContext().getString(R.string.required) : null);
    }

    private void validateSsid()
    {
        editText_ssid.setError(editText_ssid.length() == 0 ? getContext().getString(R.string.required) : null);
    }

    private void findViews()
    {
        editText_ssid = (EditText) findViewById(R.id.editText_ssid);
        editText_password = (EditText) findViewById(R.id.editText_password);
    }

    public boolean isValid()
    {
        // No fresh check runs here; the result depends on the watchers having run, which they do
        // after each text change.
        return editText_ssid.getError() == null && editText_password.getError() == null;
    }
}
