/*
 * Fluent toast contract in which each setter returns the IToast, so calls chain before show or
 * cancel.
 */
package xyz.cybenia.base.toast;

import android.view.View;

public interface IToast {
    IToast setGravity(int gravity, int xOffset, int yOffset);
    IToast setDuration(long duration);
    IToast setView(View view);
    IToast setMargin(float horizontalMargin, float verticalMargin);
    IToast setText( String text);
    void show();
    void cancel();
}
