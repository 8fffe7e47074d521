/*
 * Static helpers over the app's own package data and action bar. An activity counts as needing
 * login when its manifest label contains the R.string.login text. isLogin returns false, so the
 * login check always proceeds to isNeedLogin. The rest reads the debug flag, the version name and
 * activity labels, and builds a centered title view.
 */
package xyz.cybenia.base.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.cybenia.base.R;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class AppUtil {
    /**
     * Always false, so every launch from BasicActivity or BasicFragment goes on to the isNeedLogin
     * check.
     */
    public static boolean isLogin(Context ctx) {
        return false;
    }

    /**
     * Scans the manifest's activities for the intent's component. An implicit intent has no
     * component, so it never matches and yields false.
     */
    public static boolean isNeedLogin(Context ctx, Intent intent) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo pi = manager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = pi.activities;
            ActivityInfo currentInfo = null;
            for (ActivityInfo info : activityInfos) {
                // Class names compare case-insensitively, and the last matching entry wins.
                if (intent.getComponent() != null && (info.name).equalsIgnoreCase(intent.getComponent().getClassName())) {
                    currentInfo = info;
                }
            }

            // The check is a case-sensitive substring test: any label containing the
            // R.string.login text, anywhere, returns true. Activities without a label resource
            // return false.
            if (currentInfo != null
                    && currentInfo.labelRes != 0
                    && ctx.getString(currentInfo.labelRes) != null
                    && ctx.getString(currentInfo.labelRes).indexOf(ctx.getString(R.string.login)) != -1) {
                return true;
            }else{
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is logged and treated as not needing login.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the manifest label of the activity whose class is ctx's own runtime class, so ctx
     * must be that activity. Other contexts, or activities without a label, give "".
     */
    public static String getLabel(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo pi = manager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = pi.activities;
            ActivityInfo currentInfo = null;
            for (ActivityInfo info : activityInfos) {
                if ((info.name).equalsIgnoreCase(ctx.getClass().getName())) {
                    currentInfo = info;
                }
            }

            if (currentInfo != null && currentInfo.labelRes != 0) {
                return ctx.getResources().getString(currentInfo.labelRes);
            } else {
                return "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static boolean isDebug(Context ctx) {
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            // True when the installed app carries the debuggable flag.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName(Context ctx) {
        // Falls back to "" when the package info can't be read.
        if (getPackageInfo(ctx) != null) return getPackageInfo(ctx).versionName;
        return "";
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // Flags of 0 fetch the basic info, which includes versionName.
            return pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the standard title with a custom view built from the activity's current title. It
     * does nothing for activities without an action bar. Each call builds a fresh view that
     * replaces the previous one.
     */
    public static void modifyTitle(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(getTitleView(activity), new ActionBar.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private static View getTitleView(Activity activity) {
        // The wrapper fills the bar and stretches the TextView to its full size, so the 18sp white
        // text is centered within the whole bar.
        LinearLayout llTitle = new LinearLayout(activity);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(activity.getTitle());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.WHITE);
        llTitle.addView(tvTitle, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return llTitle;
    }
}
