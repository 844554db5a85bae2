/*
 * Two network helpers. postFile sends one file and a visitId as a multipart POST through
 * OkHttpUtils. On success it stores the response on the task and posts it to MainService.handler
 * with the task id as message.what. On either outcome it removes the task from the shared list
 * while holding that list's lock. getHtml performs a GET with 5-second connect and read timeouts
 * and returns the body decoded as UTF-8.
 */
package com.valnora.newqpisa.util;

import android.os.Message;
import android.util.Log;

import com.valnora.newqpisa.business.service.MainService;
import com.valnora.newqpisa.info.TaskInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * postFile returns at once and reports through callbacks. getHtml blocks, and Android throws
 * NetworkOnMainThreadException if it runs on the main thread.
 */
public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * 上传文件（仅提交最后一个文件）及visitId
     */
    public static void postFile(final ArrayList<TaskInfo> taskList, final TaskInfo taskInfo, String url, String visitId, List<String> files) {
        File file = null;
        // The loop keeps only the last path. An empty list leaves file null, and the getName call
        // below throws before any request is sent.
        for(int i=0; i<files.size(); i++){
            file = new File(files.get(i));
        }
        Log.e(TAG, "postFile: "+file.getName() );
        Log.e(TAG, "visitId: "+visitId );
        Log.e(TAG, "file: "+file );
        OkHttpUtils.post().url(url)
                .addFile("formFiles", file.getName(), file)
                .addParams("visitId", visitId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "onError: "+e.getMessage() );
                synchronized (taskList) {
                    taskList.remove(taskInfo);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "sReturn: "+response );
                Message message = MainService.handler.obtainMessage();
                message.what = taskInfo.getTaskId();
                // The result is set on taskInfo before the message is sent, so the handler reads
                // it from message.obj.
                taskInfo.setResult(response);
                message.obj = taskInfo;
                MainService.handler.sendMessage(message);
                synchronized (taskList) {
                    taskList.remove(taskInfo);
                }
            }
        });

    }






    //通过URL获得HTML
    public static String getHtml(String httpUrl) throws Exception {
        URL url = new URL(httpUrl);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        InputStream inStream =conn.getInputStream();
        byte[] data;
        try {
            data = readInputStream(inStream);
        } finally {
            inStream.close();
            conn.disconnect();
        }
        return new String(data, "utf-8");
    }

    //截取数据流中的数据
    private static byte[] readInputStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Reads until read returns -1, so the whole body is held in memory. The stream is closed
        // here and closed again by getHtml's finally.
        while((len = inStream.read(buffer)) != -1){
            writer.write(buffer, 0, len);
        }
        inStream.close();
        return writer.toByteArray();
    }

}
