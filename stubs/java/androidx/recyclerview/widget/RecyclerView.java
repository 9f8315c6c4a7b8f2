// Stand-in for androidx.recyclerview.widget.RecyclerView: a plain ViewGroup that creates and binds
// one row per adapter item and stacks the rows vertically with the decorations' offsets
// (no recycling, no scrolling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int VERTICAL = 1;

    public LayoutManager layoutManager;
    public ItemAnimator itemAnimator;
    public ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    public Adapter adapter;
    public State state = new State();
    // The rows are (re)built on the next measure, so holders are made after setAdapter returns.
    public boolean rowsStale;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only stored: rows are stacked vertically whatever manager is set, while the real
        // RecyclerView lays out nothing without one.
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        // Only stored; the animator is never run.
        this.itemAnimator = itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rowsStale = true;
        requestLayout();
    }

    // The holder of a row view, or null for any other view.
    public ViewHolder getChildViewHolder(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).holder : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (rowsStale) {
            rowsStale = false;
            removeAllViewsInLayout();
            for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
                // View type is always 0; the real view passes getItemViewType(position), which is
                // also 0 unless an adapter overrides it.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                addViewInLayout(holder.itemView, -1, params != null ? params : generateDefaultLayoutParams(), true);
                ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
            }
        }
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        Rect offsets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.decorInsets.setEmpty();
            for (ItemDecoration decoration : itemDecorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, child, this, state);
                params.decorInsets.left += offsets.left;
                params.decorInsets.top += offsets.top;
                params.decorInsets.right += offsets.right;
                params.decorInsets.bottom += offsets.bottom;
            }
            int usedWidth = getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin
                    + params.decorInsets.left + params.decorInsets.right;
            int usedHeight = params.topMargin + params.bottomMargin + params.decorInsets.top + params.decorInsets.bottom;
            child.measure(getChildMeasureSpec(widthSpec, usedWidth, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), usedHeight, params.height));
            width = Math.max(width, child.getMeasuredWidth() + usedWidth);
            height += child.getMeasuredHeight() + usedHeight;
        }
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + params.leftMargin + params.decorInsets.left;
            top += params.topMargin + params.decorInsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + params.bottomMargin + params.decorInsets.bottom;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public ViewHolder holder;
        public final Rect decorInsets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Fixed at bind time; the real view can report NO_POSITION or a changed position after
         * adapter updates.
         */
        public final int getAdapterPosition() {
            return position;
        }

        // The same as the adapter position here: rows never move.
        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }
}
