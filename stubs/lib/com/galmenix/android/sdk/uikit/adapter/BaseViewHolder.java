// Stand-in for the video-doctor SDK (outside code that no registry serves): a list row's view holder.
package com.galmenix.android.sdk.uikit.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    /** colorRes is a colour resource id. */
    public BaseViewHolder setTextColor(int id, int colorRes) {
        this.<TextView>getView(id).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}
