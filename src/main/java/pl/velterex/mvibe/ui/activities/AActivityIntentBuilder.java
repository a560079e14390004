package pl.velterex.mvibe.ui.activities;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The intent builder that the activities' X_ classes extend: start() starts the activity.
 */
abstract class AActivityIntentBuilder<I extends AActivityIntentBuilder<I>> extends ActivityIntentBuilder<I> {

    AActivityIntentBuilder(Context context, Class<?> activity) {
        super(context, activity);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // start() passes -1, which startActivityForResult treats as a plain start.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
        return new PostActivityStarter(context);
    }
}
