/*
 * Runs a Callable on an AsyncTask worker thread and reports back on the UI thread through one of
 * two Callback instances, with an optional modal progress dialog while the work runs. The worker
 * stores anything the callable throws in the task's own field rather than letting it escape.
 * onPostExecute then reads that field to choose between the error and success callbacks.
 */
package com.ecology.view.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.weaver.platform.util.ActivityUtil;

import java.util.concurrent.Callable;

public class EMobileTask {
    /**
     * Runs callable off the UI thread, then calls success with its result, or error with what it
     * threw, on the UI thread. A progress dialog shows title and message meanwhile when
     * showProgress is set.
     */
    public static <T> void doAsync(final Activity activity, CharSequence title, CharSequence message,
                                   final Callable<T> callable, final Callback<T> success,
                                   final Callback<Exception> error, boolean cancelable, boolean showProgress) {
        // Null when showProgress is false; the dismiss step below checks for that.
        final ProgressDialog dialog = showProgress
                ? ProgressDialog.show(activity, title, message, true, cancelable) : null;
        new AsyncTask<Void, Void, T>() {
            // Written on the worker thread and read in onPostExecute; AsyncTask makes the
            // background result visible to the UI thread.
            private Exception mException;

            @Override
            protected T doInBackground(Void... voids) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    mException = e;
                    // The null result is never passed on, because onPostExecute sees mException
                    // set and calls error instead.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T result) {
                // Skips the dismiss when ActivityUtil.isActivityDestory(activity) is true; the
                // callbacks still run.
                if (dialog != null && !ActivityUtil.isActivityDestory(activity)) {
                    dialog.dismiss();
                }
                // A callable that returns null without throwing still goes to success, with null.
                if (mException != null) {
                    error.onCallback(mException);
                } else {
                    success.onCallback(result);
                }
            }
        }.execute();
    }
}
