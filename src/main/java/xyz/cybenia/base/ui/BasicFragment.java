/*
 * Fragment base that applies BasicActivity's login redirect to launches started from a fragment,
 * using the host activity as the context.
 */
package xyz.cybenia.base.ui;

import android.app.Fragment;
import android.content.Intent;

import xyz.cybenia.base.util.AppUtil;

public abstract class BasicFragment extends Fragment{
    @Override
    public void startActivity(Intent intent) {
        // getActivity() must be non-null, so the fragment has to be attached when it starts an
        // activity.
        if (!AppUtil.isLogin(getActivity())) {
            if (AppUtil.isNeedLogin(getActivity(),intent)) intent.setClass(getActivity(),LoginActivity.class);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!AppUtil.isLogin(getActivity())) {
            if (AppUtil.isNeedLogin(getActivity(),intent)) intent.setClass(getActivity(),LoginActivity.class);
        }
        super.startActivityForResult(intent, requestCode);
    }
}
