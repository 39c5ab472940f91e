/*
 * Opens locally stored files in another app through an ACTION_VIEW intent and a FileProvider
 * content URI. openAttachmentFile and openDocumentFile both delegate to openFile. When it reports
 * failure, they clear the stored local path through DatabaseManager so the record no longer points
 * at a missing file. fileExt supplies the extension used to look up the MIME type.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.InboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.SessionResource;

import java.io.File;

public class FileHelper {
    private static final String TAG = FileHelper.class.getName();

    public static boolean openAttachmentFile(InboxAttachmentFile attachmentFile) {

        boolean fileOpened = false;

        // After a failure the stored path becomes "", which openFile treats as a file that does
        // not exist. Repeated calls therefore keep returning false until a new path is stored.
        if (!openFile(attachmentFile.getLocalPath())) {
            Logg.e(TAG, "can't open file : not exists");
            DatabaseManager.getInstance().updateAttachmentLocalPath(attachmentFile, "");
        } else {
            fileOpened = true;
        }
        return fileOpened;
    }

    public static boolean openDocumentFile(SessionResource sessionResource) {

        boolean fileOpened = false;

        if (!openFile(sessionResource.getLocalPath())) {
            Logg.e(TAG, "can't open file : not exists");
            DatabaseManager.getInstance().updateDocumentLocalPath(sessionResource, "");
        } else {
            fileOpened = true;
        }
        return fileOpened;
    }

    /**
     * Returns false only for a null name or a missing file. Once the file exists it returns true
     * even if no app handled the intent, because the ActivityNotFoundException is caught before
     * fileOpened is set.
     */
    public static boolean openFile(String filename) {

        boolean fileOpened = false;

        if (filename == null) {
            Logg.e(TAG, "can't open file : null name");
        } else {
            File file = new File(filename);
            if (file.exists()) {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                String ext = fileExt(file.getAbsolutePath());
                String mimeType = myMime.getMimeTypeFromExtension(ext);
                Context appContext = BaseApplication.getAppContext();
                // The authority must match the provider declared for this package. FileProvider
                // rejects files outside its configured paths with an IllegalArgumentException,
                // which is not caught here.
                Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file);
                newIntent.setDataAndType(contentUri, mimeType);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity. The read grant lets the viewing app open
                // the content URI.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    appContext.startActivity(newIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                fileOpened = true;
            }
        }

        return fileOpened;
    }

    /**
     * Strips any query, takes the text after the last dot, then cuts it at "%" or "/". For
     * example, "/a.b/file" yields "b" and "doc.PDF?x=1" yields "pdf"; a path with no dot gives
     * null.
     */
    private static String fileExt(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.contains("%")) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.contains("/")) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
