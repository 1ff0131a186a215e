/*
 * Sends GET requests through one OkHttpClient and hands each answer to its HttpCallback on the
 * main thread. get builds the url from the base url setting plus service, uid, token and the
 * caller's params. It records the Call under its tag and enqueues it. The answer's data object is
 * split into code, msg and info, with each info element re-serialised to its own JSON string.
 * deliver posts the result to the main thread and runs it only if the call is still recorded and
 * not canceled, so cancel(tag) suppresses every pending callback for that tag.
 */
package com.dalbetor.common.http;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalbetor.phonelive.base.BaseApplication;
import com.dalbetor.phonelive.constant.ConstantKt;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The service API: GET base?service=...&uid=&token=&params, answered as
 * {"ret":200,"data":{"code":0,"msg":"","info":[...]}}. Requests carry a tag; cancel(tag) drops them.
 */
public final class HttpClient {
    /** Base url setting; its default is the url the program names. */
    public static final String BASE_URL_PROPERTY = "phonelive.serviceUrl";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Calls in flight, by tag; it is read and changed from the caller's thread and the main
     * thread, and each access synchronizes on the map itself.
     */
    private static final Map<String, List<Call>> CALLS = new HashMap<>();

    private HttpClient() {
    }

    public static void get(String tag, String service, Map<String, Object> params, HttpCallback callback) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, ConstantKt.HTTP_BASE_URL)).newBuilder()
                .addQueryParameter("service", service)
                .addQueryParameter("uid", BaseApplication.Companion.getInstance().getUid())
                .addQueryParameter("token", BaseApplication.Companion.getInstance().getToken());
        // Values become text through String.valueOf, so a null value is sent as the word null.
        for (Map.Entry<String, Object> e : params.entrySet()) url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        Call call = CLIENT.newCall(new Request.Builder().url(url.build()).tag(tag).build());
        synchronized (CALLS) {
            CALLS.computeIfAbsent(tag, k -> new ArrayList<>()).add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data = JSON.parseObject(response.body().string()).getJSONObject("data");
                    JSONArray items = data.getJSONArray("info");
                    // A missing info array gives an empty array rather than null.
                    String[] info = new String[items == null ? 0 : items.size()];
                    for (int i = 0; i < info.length; i++) info[i] = JSON.toJSONString(items.get(i));
                    deliver(call, () -> callback.onSuccess(data.getIntValue("code"), data.getString("msg"), info));
                } catch (RuntimeException e) {
                    deliver(call, callback::onError);
                }
            }
        });
    }

    private static void deliver(Call call, Runnable result) {
        MAIN.post(() -> {
            synchronized (CALLS) {
                List<Call> calls = CALLS.get((String) call.request().tag());
                // Removing the call here also means each call delivers at most once.
                if (call.isCanceled() || calls == null || !calls.remove(call)) return;
            }
            result.run();
        });
    }

    public static void cancel(String tag) {
        synchronized (CALLS) {
            List<Call> calls = CALLS.remove(tag);
            if (calls != null) for (Call call : calls) call.cancel();
        }
    }
}
