/*
 * Form for an SSID and a password that checks both on every edit and shows an error on the failing
 * field. Each text must be 1 to 32 characters, contain no space and be pure US-ASCII. The result
 * of validate is set as the field's error, and isValid reads those errors back. afterViews
 * attaches the watchers and validates the current text once, so empty fields start out flagged.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import pl.velterex.mvibe.R;

class WidgetDeviceAccessPoint extends FrameLayout {

  protected EditText editText_ssid;
  protected EditText editText_password;

  /**
   * Created once in the constructor and reused by every ASCII check.
   */
  private CharsetEncoder asciiEncoder;

  public WidgetDeviceAccessPoint(Context context) {
    super(context);
    asciiEncoder = Charset.forName("US-ASCII").newEncoder();
  }

  protected void afterViews() {
    editText_ssid.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every change, including setText from setSsid, so the error stays in step with
        // the text.
        editText_ssid.setError(validate(s));
      }
    });

    editText_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Same rule as the SSID, applied to the password.
        editText_password.setError(validate(s));
      }
    });

    // Initial check, so the fields are flagged before the user types anything.
    editText_ssid.setError(validate(editText_ssid.getText()));
    editText_password.setError(validate(editText_password.getText()));
  }

  public String getSsid() {
    return editText_ssid.getText().toString();
  }

  public void setSsid(String ssid) {
    editText_ssid.setText(ssid);
  }

  public String getPassword() {
    return editText_password.getText().toString();
  }

  public void setPassword(String password) {
    editText_password.setText(password);
  }

  private boolean isPureAscii(String string) {
    return asciiEncoder.canEncode(string);
  }

  private String validate(Editable editable) {
    String input = editable.toString();
    // For example, "my net" fails on the space, 33 characters fail on length, "café" fails the
    // ASCII check and "home_AP" passes.
    if (input.length() == 0 || input.length() > 32 || input.contains(" ") || !isPureAscii(input))
      return getContext().getString(R.string.invalidInput);
    return null;
  }

  public boolean isValid() {
    // Depends on the errors set by the watchers, so it is meaningful only after afterViews has
    // run.
    return editText_ssid.getError() == null && editText_password.getError() == null;
  }
}
