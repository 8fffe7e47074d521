/*
 * Robolectric tests of the login gate in BasicActivity and BasicFragment, seen through
 * LoginActivity: starting an app activity whose manifest label is the login string must start
 * LoginActivity instead, while other intents go through unchanged. Target activities are
 * registered in the shadow package manager with a chosen label, and each started intent is read
 * back from the shadow activity's queue. Further tests check that the title shows in a custom
 * action bar view and that Up finishes the activity.
 */
package xyz.cybenia.base.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import xyz.cybenia.base.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {
    private LoginActivity activity;

    /**
     * Gives the fragment test an app-side subclass of BasicFragment to attach.
     */
    public static class AppFragment extends BasicFragment {
    }

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the action bar and the fragment manager are
        // ready.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** An app's activity, declared with the given label, and an intent for it. */
    private Intent appActivity(String name, int labelRes) {
        ActivityInfo info = new ActivityInfo();
        info.name = name;
        info.packageName = activity.getPackageName();
        info.labelRes = labelRes;
        // The gate decides by the target's declared labelRes, so each target needs an entry here
        // before it is started.
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        return new Intent().setClassName(activity, name);
    }

    private String nextStarted() {
        // Each call removes one intent from the shadow queue, so it returns the one started by the
        // call just before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void activityGateSendsLoginLabelledActivityToLogin() {
        // Both the startActivity and startActivityForResult paths must redirect.
        activity.startActivity(appActivity("app.OrderActivity", R.string.login));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        activity.startActivityForResult(appActivity("app.PayActivity", R.string.login), 1);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void activityGateLetsOtherActivityThrough() {
        activity.startActivity(appActivity("app.HomeActivity", android.R.string.ok));
        assertEquals("app.HomeActivity", nextStarted());
        // An implicit intent has no component, so it is checked by action instead of through
        // nextStarted.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pay.example")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fragmentGateSendsLoginLabelledActivityToLogin() {
        BasicFragment fragment = new AppFragment();
        // commitNow attaches the framework fragment at once, giving it a host activity before it
        // starts anything.
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        fragment.startActivity(appActivity("app.OrderActivity", R.string.login));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        fragment.startActivityForResult(appActivity("app.PayActivity", R.string.login), 1);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void loginActivityIsDeclaredWithLoginLabel() throws Exception {
        ActivityInfo info = activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, LoginActivity.class), 0);
        // The manifest declares LoginActivity with the same label the gate keys on.
        assertEquals(R.string.login, info.labelRes);
    }

    @Test
    public void setTitleShowsTitleViewInActionBar() {
        // Both the text and the resource-id overloads must reach the custom title.
        activity.setTitle("我的订单");
        assertEquals("我的订单", titleText());
        activity.setTitle(R.string.login);
        assertEquals("登录", titleText());
    }

    private String titleText() {
        // The custom view is a ViewGroup whose first child is the title TextView.
        ViewGroup title = (ViewGroup) activity.getActionBar().getCustomView();
        return ((TextView) title.getChildAt(0)).getText().toString();
    }

    @Test
    public void upFinishesActivity() {
        // android.R.id.home is the action bar's Up item.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
