package pl.velterex.presenters.ui.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.obrodex.msd.utils.android.ui.fragments.AFragment;
import pl.velterex.commons.dialogs.DialogFragmentSaveAs;
import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.interfaces.IDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IFragmentPresenter;

/**
 * Base for chart and gauge presenters. It owns the data manager, shows the options menu and saves
 * the presented data as CSV (menuItem_save).
 */
public abstract class AFragmentPresenter extends AFragment implements IFragmentPresenter {

    protected IDataManager dataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Initializes the data manager, so subclasses can use it right after calling super.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeDataManager(view);
    }

    @Override
    public IDataManager getDataManager() {
        return dataManager;
    }

    /**
     * Creates the data manager, or binds the kept one to the new view.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    protected abstract void initializeDataManager(View view);

    /**
     * The header, then one tab-separated line per sample: X (when there are X values) and the
     * value of each Y row. The line count is the shortest of X and the rows.
     *
     * @param header first line
     * @return CSV text
     */
    protected String generateCsv(String header) {
        StringBuilder csv = new StringBuilder(header);
        float[][] y = dataManager.getValuesY();
        if (y == null)
            return csv.toString();
        Object x = dataManager.getValuesX();
        int count = x != null ? Array.getLength(x) : y.length > 0 ? y[0].length : 0;
        for (float[] row : y)
            count = Math.min(count, row.length);
        for (int i = 0; i < count; i++) {
            csv.append('\n');
            if (x != null)
                csv.append(String.valueOf(Array.get(x, i)));
            for (int r = 0; r < y.length; r++) {
                if (x != null || r > 0)
                    csv.append('\t');
                csv.append(String.valueOf(y[r][i]));
            }
        }
        return csv.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItem_save) {
            File dir = getActivity().getExternalFilesDir(null);
            if (dir == null)
                dir = getActivity().getFilesDir();
            String name = (getTitle() + new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".csv")
                    .replaceAll("[^A-Za-z0-9._-]", "_");
            show(DialogFragmentSaveAs.create(dir.getAbsolutePath(), name, true, new DialogFragmentSaveAs.Callback() {
                @Override
                public boolean onPositive(String path, String filename) {
                    File file = new File(path, filename);
                    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                        writer.write(generateCsv(filename));
                    } catch (IOException e) {
                        // The dialog stays open, so another name or folder can be tried.
                        Toast.makeText(getActivity(), R.string.measurementNotSaved, Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getActivity(), getString(R.string.measurementSavedAs_s, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
                    return true;
                }
            }));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
