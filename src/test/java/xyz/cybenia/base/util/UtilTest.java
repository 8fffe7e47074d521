/*
 * Robolectric tests of the shared helpers: AppUtil reading label, version and debug flag, the D
 * progress dialog, the L logger, QuickSort over BasicModel ids, and ImgUtil loading an image from
 * a URL. Each test gets a freshly set-up LoginActivity as its context. The sort tests build models
 * with chosen ids and compare the id sequence after sorting. The image test serves a generated PNG
 * from a local MockWebServer and waits for the view to receive a drawable.
 */
package xyz.cybenia.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import xyz.cybenia.base.R;
import xyz.cybenia.base.img.ImgUtil;
import xyz.cybenia.base.model.BasicModel;
import xyz.cybenia.base.net.NetTest;
import xyz.cybenia.base.sort.QuickSort;
import xyz.cybenia.base.ui.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static BasicModel model(int id) {
        BasicModel model = new BasicModel();
        model.setId(id);
        return model;
    }

    private static int[] ids(List<BasicModel> models) {
        // Reduces models to their ids so whole orderings can be compared with Arrays.equals.
        return models.stream().mapToInt(BasicModel::getId).toArray();
    }

    @Test
    public void appFactsComeFromManifest() {
        assertEquals("登录", AppUtil.getLabel(activity));
        // "1.0" is the versionName the test manifest declares.
        assertEquals("1.0", AppUtil.getVersionName(activity));
        assertFalse(AppUtil.isDebug(activity));
        // The flag is changed on the live ApplicationInfo, so isDebug is expected to reflect it at
        // call time.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppUtil.isDebug(activity));
    }

    @Test
    public void dialogShowsMessageAndDismisses() {
        D.show(activity, R.string.login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so it stays until D.dissmis is called.
        assertFalse(shadowOf(dialog).isCancelable());
        // The message appears in the view with id android.R.id.title.
        assertEquals("登录", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        D.dissmis();
        assertFalse(dialog.isShowing());
        // Showing on a different activity must create a new dialog rather than reuse the old one.
        D.show(Robolectric.buildActivity(LoginActivity.class).setup().get(), "支付");
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logWritesInfoUnderTag() {
        L.i("下单");
        // L.i writes at INFO under the tag "tag_info".
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("tag_info").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("下单", item.msg);
    }

    @Test
    public void quickSortOrdersById() {
        BasicModel[] models = {model(3), model(1), model(2)};
        // The array overload's return value is ignored; the array itself is checked, so it is
        // sorted in place.
        new QuickSort<BasicModel>().Sort(models);
        assertTrue(Arrays.equals(new int[]{1, 2, 3}, ids(Arrays.asList(models))));
        List<BasicModel> sorted = new QuickSort<BasicModel>().Sort(Arrays.asList(model(5), model(4)));
        assertEquals(4, sorted.get(0).getId());
        // An empty list comes back empty, not null.
        assertTrue(new QuickSort<BasicModel>().Sort(new ArrayList<BasicModel>()).isEmpty());
        // For a list of non-model elements the expected result is null.
        assertNull(new QuickSort<String>().Sort(Arrays.asList("b", "a")));
    }

    @Test
    public void quickSortKeepsEqualIds() {
        // Ids 2,1,2,1,2 must become 1,1,2,2,2: duplicates are kept and grouped, none dropped.
        List<BasicModel> sorted = new QuickSort<BasicModel>()
                .Sort(Arrays.asList(model(2), model(1), model(2), model(1), model(2)));
        assertTrue(Arrays.equals(new int[]{1, 1, 2, 2, 2}, ids(sorted)));
    }

    @Test
    public void imageLoadsUrlIntoView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a real 4x4 PNG with desktop ImageIO so the loader has valid bytes to decode.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImgUtil.show(activity, server.url("/a.png").toString(), view);
        // Reuses NetTest.await to run the main looper until the loaded drawable is set.
        NetTest.await(() -> view.getDrawable() != null);
        assertEquals("/a.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // This server is not a rule, so it has to be shut down here.
        server.shutdown();
        assertNotNull(view.getDrawable());
    }
}
