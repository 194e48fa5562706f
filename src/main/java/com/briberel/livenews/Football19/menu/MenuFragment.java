package com.briberel.livenews.Football19.menu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colorlife360.commonLibs.view.ShareAppMenu;
import com.briberel.livenews.Football19.MainActivity;
import com.briberel.livenews.Football19.statistics.StatisticsFragment;
import com.briberel.livenews.Football247.R;

import app.menu.MenuAdapter;

/**
 * Drawer menu list; item clicks are routed through the hosting MainActivity stored in onCreate.
 */
public class MenuFragment extends Fragment {
   @BindView(R.id.defaultAppMenu)
    ShareAppMenu defaultAppMenu;
    private MenuAdapter menuAdapter = new MenuAdapter();
    private MainActivity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the value from getActivity() to be a MainActivity; anything else throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
    }

    @BindView(R.id.listView)
    ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_menu, container, false);
        // Binding must come before listView is used; the bound fields are null until this call.
        ButterKnife.bind(this, v);

        listView.setAdapter(menuAdapter);
        // "stat" opens the statistics screen into content_frame. Every click, matched or not, then
        // closes the drawer on the left.
        menuAdapter.setOnItemClickListener((i, type) -> {
            if ("stat".equals(type)){
                activity.showFragment(new StatisticsFragment(), R.id.content_frame, true);
            }
            else if ("settings".equals(type)){

            }
            activity.drawerLayout.closeDrawer(Gravity.LEFT);
        });

        return v;
    }

}
