/*
 * Downloads a URL to a file through one shared OkHttp client. The public methods only choose the
 * target file, download enqueues the request, and answer logs any error and posts the callback.
 * Attachments go under files/attachments by name, and the translation file is always
 * files/translations/translations.json, so each new download overwrites the earlier file of that
 * name.
 */
package com.ixlavio.scolarit.coba.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixlavio.scolarit.coba.utils.Logg;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads files into the app's storage. Callbacks always run on the main thread.
 */
public class FileDownloader {

    private static final String TAG = FileDownloader.class.getName();

    /**
     * One client serves all downloads, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    // #######################
    // # PUBLIC METHODS
    // #######################

    /**
     * Download an attachment or a document into the attachment directory under the given name
     */
    public static void downloadAttachmentFile(Context context, String url, String fileName, FutureCallback<File> callback) {
        download(url, new File(new File(context.getFilesDir(), "attachments"), fileName), callback);
    }

    /**
     * Download the translation file into the translation directory
     */
    public static void downloadStringFile(Context context, String url, FutureCallback<File> callback) {
        // getLocalTranslationDirectory already ends with a separator, so the file name is appended
        // directly.
        download(url, new File(getLocalTranslationDirectory(context) + "translations.json"), callback);
    }

    /**
     * @return the translation directory, ending with a separator
     */
    public static String getLocalTranslationDirectory(Context context) {
        return context.getFilesDir().getPath() + File.separator + "translations" + File.separator;
    }

    // #######################
    // # PRIVATE METHODS
    // #######################

    private static void download(String url, final File file, final FutureCallback<File> callback) {
        // enqueue runs the call on OkHttp's background threads, and both outcomes go through
        // answer.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it reaches the callback like
                        // a network failure; for example, a 404 gives "HTTP 404 for" followed by
                        // the URL.
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    // Creates the attachments or translations directory on first use, since the
                    // sink below needs the directory to exist.
                    file.getParentFile().mkdirs();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        // Closed in its own finally so the file handle is released even if the
                        // copy fails partway.
                        sink.close();
                    }
                    answer(callback, null, file);
                } catch (IOException e) {
                    answer(callback, e, null);
                } finally {
                    // Closing the response releases the connection on every path, on success and
                    // on error alike.
                    response.close();
                }
            }
        });
    }

    private static void answer(final FutureCallback<File> callback, final Exception e, final File file) {
        if (e != null) {
            Logg.w(TAG, "download error = " + e);
        }
        // The Handler is bound to the main looper, so the callback runs on the UI thread whatever
        // thread called answer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Exactly one of e and file is non-null here.
                callback.onCompleted(e, file);
            }
        });
    }
}
