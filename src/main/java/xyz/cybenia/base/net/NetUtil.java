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
    public static Retrofit getRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BasicParam.url)
                .build();
        return retrofit;
    }

    private final static int ZERO = 0x8;
    private final static int ONE = 0x20;


    public static void fetch(final Context context, final String url, final Map<String, String> params, final int requestId, final INet inet, final Class clz) {

        final Map<String, String> finalMap = params == null ? new HashMap<String, String>() : params;

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ZERO) {
                    JsonParseUtil.parse(context, requestId, inet, msg.obj.toString(), clz);
                } else if (msg.what == ONE) {
                    Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetService netService = NetUtil.getRetrofit().create(NetService.class);
                try {
                    Call<ResponseBody> response = netService.post(url, finalMap);
                    response.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                Message message = handler.obtainMessage();
                                message.what = ZERO;
                                message.obj = response.body().string();
                                handler.sendMessage(message);

                            } catch (Exception e) {

                                Message message = handler.obtainMessage();
                                message.what = ONE;
                                message.obj = "";
                                handler.sendMessage(message);

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Message message = handler.obtainMessage();
                            message.what = ONE;
                            message.obj = "";
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
