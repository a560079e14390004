/*
 * Wraps PresenterData so each analysis pass runs on a background worker and its results reach the
 * data manager on the main thread. Unlike the singleton beans, every getInstance_ call builds a
 * new instance around the exact context given. Only the configuration and data singletons are
 * shared.
 */
package pl.velterex.mvibe.beans;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import pl.velterex.analysisDefinition.IAnalysis;
import pl.velterex.presenters.dataManagers.interfaces.IDataManager;

public final class PresenterData_
    extends PresenterData
{

    private Context context_;

    private PresenterData_(Context context) {
        context_ = context;
        init_();
    }

    public static PresenterData_ getInstance_(Context context) {
        return new PresenterData_(context);
    }

    private void init_() {
        configuration = Configuration_.getInstance_(context_);
        data = Data_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps the context and reruns init_, so a later beep setup creates its player from the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void setData(final float[][] presenterData, final IDataManager dataManager) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PresenterData_.super.setData(presenterData, dataManager);
            }

        }, 0);

    }

    @Override
    public void start(final IAnalysis analysisDefinition, final IDataManager dataManager) {
        // The shared serial tag queues analyses one at a time in submission order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "TaskSetData") {
            @Override
            public void execute() {
                try {
                    PresenterData_.super.start(analysisDefinition, dataManager);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
