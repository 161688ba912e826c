// Stand-in for the host app's HttpGroup: sends each request as an HTTP GET to
// http://<host>/client.action?functionId=<id>&body=<JSON params> on a background thread and hands
// the JSON reply (or the failure) to the request's listener on that thread.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class HttpGroup {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public interface OnCommonListener {
        void onReady(HttpSettingParams params);

        void onEnd(HttpResponse response);

        void onError(HttpError error);
    }

    /**
     * What a listener is told when its request is about to be sent.
     */
    public static class HttpSettingParams {
    }

    public void add(final HttpSetting setting) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OnCommonListener listener = setting.getListener();
                if (listener != null) {
                    listener.onReady(new HttpSettingParams());
                }
                JSONObjectProxy json;
                try {
                    json = new JSONObjectProxy(get(setting));
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(new HttpError(e.toString(), e));
                    }
                    return;
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onError(new HttpError("reply is not a JSON object: " + e.getMessage(), e));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onEnd(new HttpResponse(json));
                }
            }
        });
    }

    private static String get(HttpSetting setting) throws IOException {
        String url = "http://" + setting.getHost() + "/client.action?functionId="
                + URLEncoder.encode(String.valueOf(setting.getFunctionId()), "UTF-8")
                + "&body=" + URLEncoder.encode(setting.getJsonParams().toString(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for functionId " + setting.getFunctionId());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
