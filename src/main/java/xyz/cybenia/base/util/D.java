/*
 * Shows one shared, non-cancelable dialog whose title carries the message, and dismisses it on
 * request.
 */
package xyz.cybenia.base.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;

public class D {

    /**
     * The dialog and the context it was built for are cached statically. The same dialog is reused
     * while the same context is passed in.
     */
    private static Dialog dialog;
    private static Context context;

    public static void show(Context ctx, @StringRes int msg) {
        show(ctx, ctx.getString(msg));
    }

    public static void show(Context ctx, String msg) {
        // A different context gets a fresh Dialog, and dissmis then acts only on that latest one.
        if (dialog == null || context != ctx) {
            dialog = new Dialog(ctx);
            context = ctx;
        }
        // Back presses and outside taps don't close it, so only dissmis does.
        dialog.setCancelable(false);
        dialog.setTitle(msg);
        dialog.show();
    }

    public static void dissmis() {
        // Does nothing when no dialog exists or it is not showing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
