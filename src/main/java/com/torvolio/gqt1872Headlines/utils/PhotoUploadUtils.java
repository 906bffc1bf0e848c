/*
 * Base AsyncTask that shows a horizontal progress dialog while photos upload, counting against a
 * total of seven. onPreExecute builds and shows the dialog on the UI thread before background work
 * starts. onProgressUpdate moves the bar and sets the "N张/7张" message from values passed to
 * publishProgress, and onPostExecute dismisses the dialog. Subclasses supply the String-typed
 * background work.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * 上传图片的异步请求类
 */
public abstract class PhotoUploadUtils extends AsyncTask<String,Integer,String>{
    private Activity activity;
    private ProgressDialog dialog = null;
    String applyNumber="";

    public PhotoUploadUtils(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // 初始化进度条
        dialog = new ProgressDialog(activity);
        dialog.setTitle("正在上传...");
        dialog.setMessage("0张/7张");
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.show();
    }

    protected String doInBackground(Void... params) {
        return "";
    }

    protected void onProgressUpdate(Integer... progress) {
        // The first progress value is used both as the bar position and as the count in the
        // message.
        dialog.setProgress(progress[0]);
        dialog.setMessage(progress[0]+"张/7张");
    }

    protected void onPostExecute(String result) {
        dialog.dismiss();
    }

}
