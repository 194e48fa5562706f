/*
 * Copies the menu fragment's two required views from the inflated layout into its fields. unbind
 * nulls them once, and a second call throws IllegalStateException.
 */
package com.briberel.livenews.Football19.menu;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.colorlife360.commonLibs.view.ShareAppMenu;
import com.briberel.livenews.Football247.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.defaultAppMenu = Utils.findRequiredViewAsType(source, R.id.defaultAppMenu, "field 'defaultAppMenu'", ShareAppMenu.class);
    // listView must exist in the layout, because MenuFragment sets its adapter right after
    // binding.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultAppMenu = null;
    target.listView = null;
  }
}
