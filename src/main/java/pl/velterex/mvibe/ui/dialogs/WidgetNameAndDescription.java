/*
 * Frame for editing the name and description of any INameAndDescription element. It keeps an error
 * on the name field whenever the name is empty or already taken. afterViews hooks a watcher that
 * revalidates on every change and also checks the initial text at once; isValid then reads only
 * that error. setElement fills both fields, and setElements supplies the list the name must be
 * unique within.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.List;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.interfaces.INameAndDescription;

class WidgetNameAndDescription <T extends INameAndDescription> extends FrameLayout {

    protected EditText editText_name;
    protected EditText editText_description;

    private List<T> elements;
    /**
     * Element being edited; validate skips it in the list, so keeping its own name is not counted
     * as a clash.
     */
    private T element;


    public WidgetNameAndDescription(Context context) {
        super(context);
    }

    protected void afterViews() {

        editText_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editText_name.setError(validate(s.toString()));
            }
        });

        // validate the initial name
        editText_name.setError(validate(editText_name.getText().toString()));
    }

    /**
     * Reads the error kept current by the watcher. setElements alone does not rerun validation, so
     * the list should be set before setElement fills the name.
     */
    public boolean isValid() {
        return editText_name.getError() == null;
    }

    public String getName() {
        return editText_name.getText().toString();
    }

    public String getDescription() {
        return editText_description.getText().toString();
    }


    public void setElement(T element) {

        this.element = element;

        editText_name.setText(element.getName());
        editText_description.setText(element.getDescription());
    }

    public void setElements(List<T> elements) {
        this.elements = elements;
    }



    /**
     * Example: with elements named A and B and element being A, the name A passes and B returns
     * the uniqueness message. A null list skips the uniqueness check.
     */
    private String validate(String name) {

        if (name == null || name.isEmpty()) {
            return getContext().getString(R.string.nameCannotBeEmpty);
        }

        if (elements != null) {
            for (T existing : elements) {
                if (existing.getName().equals(name)) {
                    if (existing.equals(element)) {
                        continue;
                    }

                    return getContext().getString(R.string.nameMustBeUnique);
                }
            }
        }

        return null;
    }
}
