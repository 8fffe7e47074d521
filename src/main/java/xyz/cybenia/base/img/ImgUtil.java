/*
 * Loads the image at a URL into an ImageView through Glide, tied to the given context's lifecycle.
 */
package xyz.cybenia.base.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImgUtil {
    public static void show(Context ctx, String url, ImageView iv) {
        Glide.with(ctx).load(url).into(iv);
    }
}
