// Stand-in for the video-doctor SDK (outside code that no registry serves): the network layer. Posts the config's parameters as JSON to its serverApiPath
// under the SDK base url (setting hh.sdk.baseUrl), parses HHModel<T> with parserJsonType(), and
// calls the listener or the error listener on the main thread.
package com.galmenix.android.sdk.base.net.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.volley.Response;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.google.gson.Gson;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HHNetFetch {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private HHNetFetch() {
    }

    public static <T> void request(Context context, SDKNetConfig config, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        String url = HHDoctor.baseUrl() + config.serverApiPath().replaceFirst("^/", "");
        RequestBody body = RequestBody.create(GSON.toJson(config.params), MediaType.get("application/json; charset=utf-8"));
        EXECUTOR.execute(() -> {
            try (okhttp3.Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (!response.isSuccessful()) throw new VolleyError("服务器异常 " + response.code());
                HHModel<T> model = GSON.fromJson(response.body().string(), config.parserJsonType());
                if (model == null || model.status != 200) throw new VolleyError(model == null ? null : model.message);
                MAIN.post(() -> listener.onResponse(model.data));
            } catch (Exception e) {
                VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(null);
                MAIN.post(() -> errorListener.onErrorResponse(error));
            }
        });
    }
}
