/*
 * Lists a session's documents and opens a tapped one, downloading it first if it has no local
 * path. A download takes two asynchronous steps. The network manager first returns a descriptor
 * holding the file URL, and FileDownloader then fetches the file from that URL. On success, the
 * local path is saved through the database manager and the file is opened. Both callbacks hide the
 * progress dialog, and failures show an alert dialog or a snackbar.
 */
package com.ixlavio.scolarit.coba.fragment.sessionResource;

import android.os.Bundle;

import com.koushikdutta.async.future.FutureCallback;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.cache.FileDownloader;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.model.network.NetworkDownloadAttachment;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.utils.FileHelper;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DocumentsSessionResourceFragment displays session resources that are documents(pdf, image ...)
 */
public class DocumentsSessionResourceFragment extends BaseSessionResourceFragment {
    private static final String TAG = DocumentsSessionResourceFragment.class.getName();

    /**
     * The session key is stored under the argument name that BaseSessionResourceFragment.initData
     * reads.
     */
    public static DocumentsSessionResourceFragment newInstance(final String sessionKey) {
        DocumentsSessionResourceFragment fragment = new DocumentsSessionResourceFragment();

        Bundle args = new Bundle();
        args.putString("EXTRA_SESSION_KEY", sessionKey);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected List<SessionResource> loadData() {
        // When the session object is no longer valid, initData runs again, which fetches the
        // session by its key once more before the document list is read.
        if(!mSession.isValid()){
            initData();
        }
        Logg.d(TAG, "mSession "+mSession);
        Logg.d(TAG, "loadData "+mSession.getDocumentList());

        // Returns a new list so the base class's sort reorders the copy and not the session's own
        // document list.
        return new ArrayList<SessionResource>(mSession.getDocumentList());
    }

    @Override
    protected void open(final SessionResource sessionResource) {
        Logg.d(TAG, "open "+sessionResource);
        // A null or empty local path means the file has not been downloaded yet.
        if (sessionResource.getLocalPath() == null || sessionResource.getLocalPath().isEmpty()) {
            // we have to download
            showProgressDialog();
            mNetworkManager.downloadDocument(sessionResource.getKey(), new GenericNetworkCallback<NetworkDownloadAttachment>() {
                @Override
                public void onNetworkResult(final NetworkDownloadAttachment data) {
                    Logg.d(TAG, "download end "+data);
                    // Takes the text after the last '/' as the file name, so a URL ending in
                    // "/files/report.pdf" gives "report.pdf". If there is no '/', lastIndexOf
                    // gives -1, the substring starts at 0, and the whole URL is used.
                    String filename = data.getUrl().substring(data.getUrl().lastIndexOf('/') + 1 );


                    FileDownloader.downloadAttachmentFile(BaseApplication.getAppContext(), data.getUrl(), filename, new FutureCallback<File>() {
                        @Override
                        public void onCompleted(final Exception e, final File result) {
                            Logg.i(TAG, "download end e="+e);
                            // The dialog is hidden before the result is checked, so it closes on
                            // success and on failure alike.
                            hideProgressDialog();
                            if (e == null) {
                                Logg.d(TAG, "download end result.getPath() "+result.getPath());
                                // Once getLocalPath returns this stored path, open takes the
                                // direct branch below instead of downloading again.
                                mDatabaseManager.updateDocumentLocalPath(sessionResource, result.getPath());
                                // openDocumentFile returns false when the file could not be
                                // opened, which leads to the error alert.
                                boolean error = !FileHelper.openDocumentFile(sessionResource);

                                if (error) {
                                    showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
                                }
                            } else {
                                showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
                            }
                        }
                    });
                }

                @Override
                public void onNetworkError(final NetworkError error) {
                    hideProgressDialog();
                    // If handleServiceNotAvailable returns false, the generic update-error
                    // snackbar is shown instead.
                    if(!handleServiceNotAvailable(error)) {
                        showSnackBar(mLangUtils.getString(R.string.general_update_error));
                    }

                    Logg.d(TAG, "download error "+error);
                }
            });
        } else {
            // we have already downloaded
            boolean error = !FileHelper.openDocumentFile(sessionResource);

            if (error) {
                showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
            }
        }
    }
}
