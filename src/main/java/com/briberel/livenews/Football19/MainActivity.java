/*
 * Main screen hosting two fragment containers inside a drawer layout: content_frame for the tab
 * screens and menu_frame for the drawer menu. The bottom tab buttons replace the content fragment
 * without adding to the back stack. Fragments use the public drawerLayout and openMenu to open the
 * drawer.
 */
package com.briberel.livenews.Football19;

import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briberel.livenews.Football19.live.LiveFragmentTab;
import com.briberel.livenews.Football19.menu.MenuFragment;
import com.briberel.livenews.Football19.news.NewsFragmentTab;
import com.briberel.livenews.Football247.R;

import app.common.core.BaseActivity;

/**
 * Launcher screen: the tab screens in content_frame, switched by the bottom bar, and the menu in
 * the drawer.
 */
public class MainActivity extends BaseActivity {
    public DrawerLayout drawerLayout;

    /**
     * replace drops whatever the container held. Back returns to it only when addToBackStack is
     * true.
     */
    public void showFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void openMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);

        findViewById(R.id.tabLive).setOnClickListener(v -> showFragment(new LiveFragmentTab(), R.id.content_frame, false));
        findViewById(R.id.tabNews).setOnClickListener(v -> showFragment(new NewsFragmentTab(), R.id.content_frame, false));

        // This runs only on first creation. After recreation the fragment manager restores both
        // fragments, and adding them again would replace the restored ones.
        if (savedInstanceState == null) {
            showFragment(new NewsFragmentTab(), R.id.content_frame, false);
            showFragment(new MenuFragment(), R.id.menu_frame, false);
        }
    }
}
