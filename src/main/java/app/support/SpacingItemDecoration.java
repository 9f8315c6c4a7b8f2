/*
 * Adds equal spacing around list rows and gives only the first row a top gap, so gaps between rows
 * are not doubled.
 */
package app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // A view with no holder gets -1 and is treated as a later row: with spacing 8 it gets 8
        // left, right and bottom and 0 top.
        int position = viewHolder != null ? viewHolder.getLayoutPosition() : -1;

        if(position == 0){
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
