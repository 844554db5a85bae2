package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for okhttputils (not served): a multipart form POST handed on to OkHttp, whose reply
 * or failure reaches the callback on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        /**
         * The body is always multipart, even when no file is added, whereas okhttputils sends a
         * url-encoded form when there are no files.
         */
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            // The part type is fixed at octet-stream, whereas okhttputils guesses it from the file
            // name.
            body.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public PostFormBuilder addParams(String key, String val) {
            body.addFormDataPart(key, val);
            return this;
        }

        public PostFormBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("request failed, response's code is: " + response.code()));
                        return;
                    }
                    final String text = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text, 0);
                        }
                    });
                }
            });
        }
    }
}
