package com.dt.idobox.AfinalHttp;

/**
 * The box's background task: the platform's AsyncTask, doInBackground on a worker thread and
 * onPreExecute / onPostExecute on the thread that started it.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
