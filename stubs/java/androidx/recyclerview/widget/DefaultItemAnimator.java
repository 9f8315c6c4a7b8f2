// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: rows are not animated.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
