/*
 * Posts form parameters to a URL with Retrofit and routes the outcome to a Handler. fetch starts a
 * thread that builds a fresh Retrofit client and enqueues the call. The callback turns a readable
 * body into a SUCCESS message and any error into FAILURE. On the Handler's thread, SUCCESS bodies
 * go through JsonParseUtil into INet.response. FAILURE only shows a toast, so the INet gets no
 * callback for a failed request.
 */
package xyz.cybenia.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetUtil {
    /**
     * Builds a new Retrofit instance on every call. The base URL resolves relative URLs given to
     * NetService, and Retrofit's built-in converters return the raw ResponseBody.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BasicParam.url)
                .build();
    }

    /**
     * Message.what codes that tell the Handler which outcome arrived.
     */
    private final static int SUCCESS = 0x8;
    private final static int FAILURE = 0x20;


    public static void fetch(final Context context, final String url, final Map<String, String> params, final int requestId, final INet inet, final Class clz) {

        // A null map is swapped for an empty one because Retrofit's @FieldMap rejects null.
        final Map<String, String> finalMap = params == null ? new HashMap<String, String>() : params;

        // The no-argument Handler binds to the Looper of the thread calling fetch. That thread
        // needs a Looper, such as the UI thread, and parsing and toasts run there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SUCCESS) {
                    // The body text is parsed and delivered to inet together with the original
                    // requestId.
                    JsonParseUtil.parse(context, requestId, inet, msg.obj.toString(), clz);
                } else if (msg.what == FAILURE) {
                    // Failures only show a toast, and inet.response is not called for this
                    // requestId.
                    Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Service creation and call setup run off the calling thread. Results come back only
        // through messages to the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetService netService = NetUtil.getRetrofit().create(NetService.class);
                try {
                    // The url may be absolute or relative to BasicParam.url, and the form fields
                    // come from finalMap.
                    Call<ResponseBody> call = netService.post(url, finalMap);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                Message message = handler.obtainMessage();
                                message.what = SUCCESS;
                                // string() reads the whole body. A non-2xx response has a null
                                // body, so it throws here and lands in the FAILURE branch.
                                message.obj = response.body().string();
                                handler.sendMessage(message);

                            } catch (Exception e) {

                                // Any error while reading the body is reported as FAILURE with an
                                // empty payload.
                                Message message = handler.obtainMessage();
                                message.what = FAILURE;
                                message.obj = "";
                                handler.sendMessage(message);

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Transport errors are reported the same way as body errors.
                            Message message = handler.obtainMessage();
                            message.what = FAILURE;
                            message.obj = "";
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions during call setup are only logged, and no message is sent, so
                    // neither the toast nor inet runs.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
