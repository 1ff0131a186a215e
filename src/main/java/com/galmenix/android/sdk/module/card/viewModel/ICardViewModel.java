/*
 * Base for card models. Subclasses supply the item layout, the id of the card view inside that
 * layout, and an adapter type from Ids. bind finds that view in the holder and, when it implements
 * ICardView, passes this model to it.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;

public abstract class ICardViewModel<Card extends View> {

    public abstract int getLayoutId();

    abstract int getId();

    public abstract int typeId();

    public void bind(BaseViewHolder holder) {
        try {
            View view = holder.getView(getId());
            // Views that do not implement ICardView are left unbound. Lookup or bind failures are
            // logged and not rethrown, so one bad card does not stop the list from binding.
            if (view instanceof ICardView) {
                ((ICardView) view).bind(this);
            }
        } catch (Exception e) {
            Logger.e("bind card error:" + e.getLocalizedMessage());
        }
    }
}
