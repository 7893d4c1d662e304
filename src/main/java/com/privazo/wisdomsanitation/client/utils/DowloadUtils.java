package com.privazo.wisdomsanitation.client.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.privazo.wisdomsanitation.client.log.LogUtils;
import com.privazo.wisdomsanitation.client.main.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread to external storage dirName/fileName and reports to
 * the Handler:
 * what=3, obj=download (length = total bytes, mlength = bytes so far) while the length is known;
 * the 100% message comes only after the file is complete and closed, and the caller installs on it;
 * what=1, obj=the saved path, when the server gave no length (no progress can be shown then);
 * what=-1 when the download fails.
 */
public class DowloadUtils {

    private final Handler handler;

    /**
     * The context is not needed: the file goes to external storage, not to an app folder.
     */
    public DowloadUtils(Context context, Handler handler) {
        this.handler = handler;
    }

    public void downloadFiles(final String url, final String dirName, final String fileName) {
        new Thread() {
            @Override
            public void run() {
                download(url, dirName, fileName);
            }
        }.start();
    }

    private void download(String url, String dirName, String fileName) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long length = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long mlength = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                mlength += len;
                // One message per new percent, below 100 while the file is still open.
                if (length > 0 && mlength < length) {
                    int percent = (int) (mlength * 100L / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendProgress(length, mlength);
                    }
                }
            }
            out.flush();
            out.close();
            out = null;
            if (length > 0 && mlength != length) {
                throw new IOException("Incomplete download: " + mlength + " of " + length);
            }
            if (length > 0) {
                sendProgress(length, length);
            } else {
                Message message = handler.obtainMessage(1, file.getAbsolutePath());
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            handler.sendEmptyMessage(-1);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void sendProgress(long length, long mlength) {
        download progress = new download();
        progress.setLength(length);
        progress.setMlength(mlength);
        Message message = handler.obtainMessage(3, progress);
        handler.sendMessage(message);
    }
}
