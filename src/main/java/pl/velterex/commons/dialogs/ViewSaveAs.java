/*
 * Custom view for the save-as dialog, holding a file name field and a path field. While the path
 * may change, the path field is shown and validated; otherwise it is hidden and only the name is
 * checked. isValid sets the field errors as it goes, and the watchers clear a field's error as
 * soon as its text changes. The checks use trimmed text, while getPath and getFilename return the
 * text as typed.
 */
package pl.velterex.commons.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.others.ATextWatcher;
import pl.obrodex.msd.utils.android.ui.others.TextChangedListener;

// TODO implement ViewValidation<result>, use CallbackOnCreateOnValidated<result> and use it also for PickerFolder to validate correct PATH etc
class ViewSaveAs extends FrameLayout
{
    private EditText editText_filename;
    private EditText editText_path;
    /**
     * Set through setCanChangePath, which also hides or shows the path field, so the visibility
     * and this flag stay in step.
     */
    private boolean canChangePath;

    public ViewSaveAs(@NonNull Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.dialog_saveas, this);
        findViews();
        initViews();
    }

    private void findViews()
    {
        editText_filename = (EditText) findViewById(R.id.editText_filename);
        editText_path = (EditText) findViewById(R.id.editText_path);
    }

    private void initViews()
    {
        TextChangedListener.set(editText_filename, new ATextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                super.afterTextChanged(editable);

                // The error is cleared on the first edit, so a message from isValid disappears
                // once the user starts correcting the field.
                if (editText_filename.getError() != null)
                    editText_filename.setError(null);
            }
        });

        TextChangedListener.set(editText_path, new ATextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                super.afterTextChanged(editable);

                if (editText_path.getError() != null)
                    editText_path.setError(null);
            }
        });
    }

    public void setPath(String path)
    {
        editText_path.setText(path);
    }

    public String getPath()
    {
        return editText_path.getText().toString();
    }

    public void setFilename(String filename)
    {
        editText_filename.setText(filename);
    }

    public String getFilename()
    {
        return editText_filename.getText().toString();
    }

    /**
     * Call after setPath; with false the path field is GONE and isValid skips both the path check
     * and the file check.
     */
    public void setCanChangePath(boolean canChangePath)
    {
        this.canChangePath = canChangePath;
        editText_path.setVisibility(canChangePath ? VISIBLE : GONE);
    }

    public boolean isValid() // TODO move to commons ACallback
    {
        String filename = editText_filename.getText().toString().trim();

        // Both errors are set before either is tested, so one call can mark both fields at once.
        editText_filename.setError(filename.isEmpty() ? getContext().getString(R.string.required) : null);

        String path = editText_path.getText().toString().trim();
        editText_path.setError(canChangePath && path.isEmpty() ? getContext().getString(R.string.required) : null);

        if (editText_path.getError() != null || editText_filename.getError() != null)
            return false;

        if (canChangePath)
        {
            File folder = new File(path);
            // The folder is created as a side effect, even when the name later fails; canWrite
            // then reports false for a folder that could not be made.
            folder.mkdirs();

            if (!folder.canWrite())
            {
                editText_path.setError(getContext().getString(R.string.couldNotAccessSelectedLocation));
                return false;
            }

            // A test file checks that the name is usable in that folder. createNewFile returns
            // false for an existing file, so an existing file is left in place and still passes.
            // Only a file this check created is deleted again.
            File file = new File(path, filename);
            try
            {
                if (file.createNewFile())
                    file.delete();
            }
            catch (IOException e)
            {
                editText_filename.setError(getContext().getString(R.string.invalidFilename));
                return false;
            }
        }

        return true;
    }
}
