package com.dalbetor.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space to the right of and below each row, in dp; the rows are only spaced, nothing is drawn.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final int height;

    public ItemDecoration(Context context, int color, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp are turned into px with rounding. For example, 1.5 dp at density 3 gives 4.5 + 0.5,
        // which is 5 px.
        width = (int) (widthDp * density + 0.5f);
        height = (int) (heightDp * density + 0.5f);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the same right and bottom gap, the last row included.
        outRect.set(0, 0, width, height);
    }
}
