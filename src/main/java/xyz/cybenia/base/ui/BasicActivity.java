/*
 * Base activity that redraws the action bar title as a centered custom view whenever the title is
 * set. It also reroutes activity launches to LoginActivity when the user is not logged in and the
 * target activity needs login.
 */
package xyz.cybenia.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import xyz.cybenia.base.util.AppUtil;

public abstract class BasicActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super runs first so that getTitle already returns the new title when modifyTitle builds
        // the view.
        super.setTitle(title);
        AppUtil.modifyTitle(this);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        AppUtil.modifyTitle(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item closes this activity, and every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be displayed, although nothing is inflated here.
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        // isNeedLogin matches the intent's explicit component against manifest labels. On a match,
        // the same intent is retargeted to LoginActivity and keeps its extras.
        if (!AppUtil.isLogin(getBaseContext())) {
            if (AppUtil.isNeedLogin(getBaseContext(), intent))
                intent.setClass(getBaseContext(), LoginActivity.class);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same redirect as startActivity. The request code is kept, so the result comes back from
        // whichever activity was actually launched.
        if (!AppUtil.isLogin(getBaseContext())) {
            if (AppUtil.isNeedLogin(getBaseContext(), intent))
                intent.setClass(getBaseContext(), LoginActivity.class);
        }
        super.startActivityForResult(intent, requestCode);
    }
}
