/*
 * Forwards show and hide of the loading indicator to the host activity. The instanceof check also
 * skips hosts that are not a BaseActivity.
 */
package app.common.core.fragment;

import androidx.fragment.app.Fragment;

import app.common.core.BaseActivity;

/**
 * Shows and hides the hosting screen's loading indicator; does nothing once detached.
 */
public class BaseFragment extends Fragment {
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
