/*
 * Robolectric tests that drive BasicApi.fetch, JsonParseUtil.parse and the Retrofit NetService
 * against a MockWebServer, then check the raw request and the value handed back. The system proxy
 * properties point plain HTTP at the mock server, so requests for the pay.example base host reach
 * it. Results come back through the shared INet callback, which stores the request id and parsed
 * object in fields. Tests poll those fields with await, which also runs the main looper so that
 * callbacks posted to it get delivered.
 */
package xyz.cybenia.base.net;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xyz.cybenia.base.model.BasicModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so every test
     * gets a fresh queue and port.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written only by the callback; result stays null until a response arrives, which the await
     * conditions depend on.
     */
    private int requestId;
    private Object result;
    private final INet inet = new INet() {
        @Override
        public void fetch(int requestId) {
        }

        @Override
        public void response(int requestId, Object object) {
            // Qualified with NetTest.this because the parameter shadows the field.
            NetTest.this.requestId = requestId;
            result = object;
        }
    };

    /** Carries requests for BasicParam.url's host to the MockWebServer. */
    @Before
    public void setUp() {
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM do not route HTTP through this test's server
        // after it has shut down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Lets NetUtil's Handler deliver once the request has ended on OkHttp's thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times with 25 ms sleeps, about ten seconds, and returns quietly on
        // timeout, leaving the assertions that follow to report the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchPostsFormToBasicUrlAndParsesList() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":3},{\"id\":1}]"));
        BasicApi.fetch(context, "/order/list", Collections.singletonMap("page", "2"), 5, inet, BasicModel.class);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // The relative path is joined to the pay.example base; the absolute-form request line
        // shows the call went through the proxy.
        assertEquals("POST http://pay.example/order/list HTTP/1.1", request.getRequestLine());
        // The params map is sent form-encoded in the POST body.
        assertEquals("page=2", request.getBody().readUtf8());
        await(() -> result != null);
        assertEquals(5, requestId);
        List<BasicModel> orders = (List<BasicModel>) result;
        assertEquals(2, orders.size());
        // The second element keeps id 1, so the list arrives in response order, not sorted.
        assertEquals(1, orders.get(1).getId());
    }

    @Test
    public void fetchKeepsAbsoluteUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // With no params and no model class, the raw body text is what reaches the callback.
        BasicApi.fetch(context, server.url("/pay").toString(), null, 1, inet, null);

        // The origin-form request line shows the absolute URL was used as given, not joined to the
        // base.
        assertEquals("POST /pay HTTP/1.1", server.takeRequest(10, TimeUnit.SECONDS).getRequestLine());
        await(() -> result != null);
        assertEquals("ok", result);
    }

    @Test
    public void failedRequestShowsToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        BasicApi.fetch(context, "/order", null, 1, inet, null);
        await(() -> ShadowToast.shownToastCount() == 1);
        // A 500 status is treated as a failure and shown as this toast text.
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());

        // The URL is taken before shutdown so the second fetch hits a closed port, a connection
        // failure rather than an HTTP error; it must raise a second toast.
        String closed = server.url("/order").toString();
        server.shutdown();
        BasicApi.fetch(context, closed, null, 1, inet, null);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void parseHandsOnTextOrModel() {
        // Parsing runs synchronously here, so no await is needed; null text yields an empty string
        // even when a class is given.
        JsonParseUtil.parse(context, 1, inet, null, BasicModel.class);
        assertEquals("", result);
        JsonParseUtil.parse(context, 1, inet, "{\"id\":7}", null);
        assertEquals("{\"id\":7}", result);
        JsonParseUtil.parse(context, 1, inet, "{\"id\":7}", BasicModel.class);
        assertEquals(7, ((BasicModel) result).getId());
        // Leading whitespace is tolerated and a top-level array becomes a list of models.
        JsonParseUtil.parse(context, 1, inet, "\n[{\"id\":4}]", BasicModel.class);
        assertEquals(4, ((List<BasicModel>) result).get(0).getId());
    }

    @Test
    public void getAndPutSendQueryMap() throws Exception {
        server.enqueue(new MockResponse().setBody("a"));
        // The second, empty response answers the PUT.
        server.enqueue(new MockResponse());
        NetService service = NetUtil.getRetrofit().create(NetService.class);
        Map<String, String> query = Collections.singletonMap("id", "9");

        // The query map is appended to the URL for GET and PUT alike.
        assertEquals("a", service.get("/order", query).execute().body().string());
        assertEquals("GET http://pay.example/order?id=9 HTTP/1.1", server.takeRequest().getRequestLine());
        service.put("/order", query).execute();
        assertEquals("PUT http://pay.example/order?id=9 HTTP/1.1", server.takeRequest().getRequestLine());
    }
}
