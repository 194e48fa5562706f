/*
 * Adapter for a two-row menu list. Each row shows a title and, when tapped, reports its position
 * and type key to the listener. TYPES and TITLES are parallel arrays and must keep the same length
 * and order.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briberel.livenews.Football247.R;

/**
 * The drawer's rows, one per menu type; a tap is handed on as (position, type).
 */
public class MenuAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    private static final String[] TYPES = {"stat", "settings"};
    private static final int[] TITLES = {R.string.statistics, R.string.settings};

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public Object getItem(int position) {
        return TYPES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Inflating simple_list_item_1 yields a TextView,
        // which the cast relies on.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(TITLES[position]);
        // The click listener is set on every bind, so a recycled row reports its new position.
        // With no listener set, the tap is dropped.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, TYPES[position]);
            }
        });
        return row;
    }
}
