/*
 * Scroll listener that asks for further rows as a linear list nears its end.
 */
package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list shows one of its last rows.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 2;
    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        // Fires when the last visible row is within two rows of the end. For example, with 20 rows
        // and last visible position 18, 18+2>=20 holds. It fires on every scroll event in that
        // zone, so onLoadMore must tolerate repeated calls.
        if (count > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= count) {
            onLoadMore();
        }
    }
}
