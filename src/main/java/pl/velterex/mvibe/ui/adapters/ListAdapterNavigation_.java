/*
 * Supplies the inherited context field of ListAdapterNavigation. Instances come only from
 * getInstance_, and both it and rebind copy context_ into that field through init_.
 */
package pl.velterex.mvibe.ui.adapters;

import android.content.Context;

public final class ListAdapterNavigation_
    extends ListAdapterNavigation
{

    private Context context_;

    private ListAdapterNavigation_(Context context) {
        context_ = context;
        init_();
    }

    public static ListAdapterNavigation_ getInstance_(Context context) {
        return new ListAdapterNavigation_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
