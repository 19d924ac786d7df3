/*
 * Downloads an upgrade package on a background thread: doInBackground takes the first
 * UpgradeEntity, names the file after the last path segment of its URL, fetches the body through
 * HttpHelper.download and streams it into a file from FileUtils. The result string is the saved
 * file's absolute path, "fail" when there is no body or the copy did not reach the content length,
 * or "error" when anything throws; subclasses read it in onPostExecute. copyStream reports
 * progress by calling onProgressUpdate directly with a percentage and a megabyte text.
 */
package com.melravex.bicycleshop.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.entity.version.UpgradeEntity;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.FileUtils;
import com.melravex.bicycleshop.util.NumberUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载任务
 */
public class DownloadTask extends AsyncTask<UpgradeEntity, String, String> {
    /**
     * Last percentage reported; only whole-percent increases trigger another progress call.
     */
    private int lastProgress;//进度条上一级
    private Context context;

    public DownloadTask(Context context) {
        this.context = context;
    }

    /**
     * 下载apk
     *
     * @param params 更新实体信息
     */
    @Override
    protected String doInBackground(UpgradeEntity... params) {//三个参数的类型由其继承的类的泛型指定
        try {
            //获取版本更新实体
            UpgradeEntity version = params[0];
            String downloadUrl = version.getUploadUrl();
            // Everything after the last "/", e.g. "files/app-2.apk" gives "app-2.apk".
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            //下载apk包流
            ResponseBody responseBody = HttpHelper.download(downloadUrl);
            return downloadBody(responseBody, fileName, version.getVersionSize());
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "error";
        }
    }

    private String downloadBody(ResponseBody responseBody, String fileName, int versionSize) throws IOException {
        if (responseBody == null) {
            return "fail";
        }
        String filePath = "";
        File file = new FileUtils(context).getFile(fileName);
        InputStream in = responseBody.byteStream();
        // contentLength from the body is the total the copy must reach to count as finished.
        if (saveToFile(in, file, responseBody.contentLength())) {
            filePath = file.getAbsoluteFile().getAbsolutePath();
        } else {
            return "fail";
        }
        return filePath;
    }


    public boolean copyStream(InputStream in, OutputStream out, long contentLength)
            throws IOException {
        if (in == null || out == null) {
            return false;
        }
        boolean finished = false;
        BufferedInputStream bis = new BufferedInputStream(in);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        int l;
        long currentLength = 0;
        byte[] bytes = new byte[1024];
        while ((l = bis.read(bytes)) != -1) {
            currentLength += l;// 累计读入的长度，以更新进度
            try {
                bos.write(bytes, 0, l);

                // 进度条的处理(1024个单位就更新一次进度)
                if (l % 1024 == 0) {
                    // Reached only after a read that fills the whole 1024-byte buffer; e.g. 524288
                    // of 1048576 bytes gives 50, reported only when it exceeds lastProgress by at
                    // least 1.
                    int total = (int) (currentLength * 1.0 / contentLength * 100.0);
                    if (total - lastProgress >= 1) {
                        lastProgress = total;
                        // 在当前线程中直接回调进度
                        onProgressUpdate(String.valueOf(lastProgress), formatProgress(currentLength, contentLength));
                    }
                }
                //完成下载
                if (contentLength <= currentLength) {
                    finished = true;
                }
                // Flushing every chunk means nothing is left in bos when the raw streams are
                // closed before it.
                bos.flush();
            } catch (Exception e) {
                // A failed write is reported and the loop goes on reading the next chunk.
                ErrorReporter.report(e);
            }
        }// end while
        in.close();
        out.close();
        bis.close();
        bos.close();

        return finished;
    }

    public boolean saveToFile(InputStream in, File target, long contentLength)
            throws IOException {
        if (in == null || target == null) {
            return false;
        }
        if (!target.getParentFile().exists()) {
            // Missing parent directories are created before the FileOutputStream opens the target.
            target.getParentFile().mkdirs();
        }
        return copyStream(in, new FileOutputStream(target), contentLength);
    }

    public String formatProgress(long imageLength, long contentLength) {
        return "已下载：" + NumberUtils.formatMegabytes(imageLength, "#0.00") + "M/"
                + NumberUtils.formatMegabytes(contentLength, "#0.00") + "M";
    }

    public void release() {
        // Interrupts the running task and drops the Context reference so the task no longer holds
        // it.
        cancel(true);
        context = null;
    }

}
