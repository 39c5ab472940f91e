/*
 * Shows one stored inbox message and lets the user act on it. onCreate reads the message key from
 * the launching intent and loads the message from the local database into mInboxMessage. It then
 * fills the header views and a web view with the body, tells the server the message was read, and
 * asks for external-storage write permission. The options menu lists attachments; picking one asks
 * the server for a download URL, fetches the file, records its local path and opens it. The four
 * buttons delete or trash, move, forward or reply, and each network action shows a progress dialog
 * while its callback is pending.
 */
package com.ixlavio.scolarit.coba.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.koushikdutta.async.future.FutureCallback;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.cache.FileDownloader;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.InboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkDownloadAttachment;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.FileHelper;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InboxMessageActivity extends BaseActivity {

    private static final String TAG = InboxMessageActivity.class.getName();
    @Bind(R.id.subject_text) TextView mSubjectText;
    @Bind(R.id.sent_by_text) TextView mSentByText;
    @Bind(R.id.sent_to_text) TextView mSentToText;
    @Bind(R.id.sent_cc_text) TextView mSentCcText;
    @Bind(R.id.sent_cci_text) TextView mSentCciText;
    @Bind(R.id.date_text) TextView mDateText;
    @Bind(R.id.webview) WebView mWebView;
    @Bind(R.id.warning_image) ImageView mWarningImage;
    @Bind(R.id.delete_fab) FloatingActionButton mDeleteFab;
    @Bind(R.id.move_fab) FloatingActionButton mMoveFab;
    @Bind(R.id.forward_fab) FloatingActionButton mForwardFab;
    @Bind(R.id.reply_fab) FloatingActionButton mReplyFab;
    /**
     * Key taken from the intent extra; it is also passed unchanged to WriteMessageActivity for
     * forward and reply.
     */
    private String mMessageKey;
    /**
     * Loaded once by initData and read by every action below; null when the database returns
     * nothing for the key.
     */
    private InboxMessage mInboxMessage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_message);
        // Binding must come before initData and initFab, because both write to the bound views.
        ButterKnife.bind(this);

        setTitle(R.string.inbox_message_activity);

        //display home button on top left
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must be read before initData, which uses it for the database lookup; a missing extra
        // gives null.
        mMessageKey = getIntent().getStringExtra("EXTRA_INBOX_MESSAGE_KEY");
        initData();

        // Runs each time the activity is created with a stored message, so the read state is sent
        // on every opening of the screen.
        if (mInboxMessage != null) {
            sendMessageReadStateToServer();
        }
        initFab();

        checkPermissions();
    }

    /**
     * Asks only when the permission is not yet granted. The answer arrives later through the
     * activity's permission callback and is not awaited here, so the log line only records that a
     * request was made; the answer carries REQUEST_CODE_ASK_PERMISSIONS.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    Constants.REQUEST_CODE_ASK_PERMISSIONS);

            Logg.e(TAG, " permission denied for WRITE_EXTERNAL_STORAGE");
        } else {
            Logg.e(TAG, " permission accepted for WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * The menu is inflated only when the message has attachments, and returning false keeps the
     * menu from being shown. The attachments item therefore exists only for messages with at least
     * one attachment.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean allowText = false;
        if(mInboxMessage != null && !mInboxMessage.getInboxAttachmentList().isEmpty()) {
            getMenuInflater().inflate(R.menu.inbox_message, menu);
            allowText = true;
        }
        return allowText;
    }

    /**
     * The home arrow behaves like the back button; any other item falls through to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.attachments:
                showAttachmentFiles();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Labels are built in the same order as the attachment list, so the tapped index maps straight
     * back to it: with attachments [a.pdf, b.jpg], tapping row 1 downloads b.jpg.
     */
    private void showAttachmentFiles() {
        int i = 0;
        CharSequence[] attachmentArray = new CharSequence[mInboxMessage.getInboxAttachmentList().size()];
        for (InboxAttachmentFile item : mInboxMessage.getInboxAttachmentList()) {
            attachmentArray[i++] = item.getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.inbox_attachment_activity)
                .setItems(attachmentArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAttachment(mInboxMessage.getInboxAttachmentList().get(which));
                    }
                });
        builder.show();


    }


    /**
     * Works in two steps. The server call returns a URL for the attachment, then FileDownloader
     * fetches that URL into a file named after its last path segment. The progress dialog is
     * hidden in whichever callback ends the chain, either the network error or the file fetch's
     * completion.
     */
    private void downloadAttachment(final InboxAttachmentFile file) {
        showProgressDialog();
        Logg.d(TAG, "will download attachment : " + file);
        mNetworkManager.downloadAttachment(mInboxMessage.getInboxFolder().getId(), mInboxMessage.getMessageNumber(),
                file.getNumber(), new GenericNetworkCallback<NetworkDownloadAttachment>() {
                    @Override public void onNetworkResult(NetworkDownloadAttachment data) {
                        Logg.d(TAG, "download end " + data);
                        // Keeps the text after the last slash, e.g. .../files/report.pdf gives
                        // report.pdf; with no slash, lastIndexOf is -1 and the whole URL is used.
                        String filename = data.getUrl().substring(data.getUrl().lastIndexOf('/') + 1);

                        FileDownloader.downloadAttachmentFile(BaseApplication.getAppContext(), data.getUrl(),
                                filename, new FutureCallback<File>() {
                            @Override public void onCompleted(Exception e, File result) {
                                Logg.d(TAG, "download end e=" + e);
                                hideProgressDialog();
                                // A failed fetch only logs the exception after the dialog is
                                // hidden; the path is saved and the file opened only on success.
                                if (e == null) {
                                    Logg.d(TAG, "download end result.getPath() " + result.getPath());
                                    mDatabaseManager.updateAttachmentLocalPath(file, result.getPath());
                                    FileHelper.openAttachmentFile(file);
                                }

                            }
                        });



                    }

                    @Override public void onNetworkError(NetworkError error) {
                        hideProgressDialog();
                        // The generic error dialog appears only when handleServiceNotAvailable
                        // returns false.
                        if (!handleServiceNotAvailable(error)) {
                            showAlertDialog(R.string.general_error,
                                    mLangUtils.getString(R.string.general_update_error),
                                    R.string.general_cancel, null);
                        }

                        Logg.d(TAG, "download error " + error);
                    }
                });
    }

    /**
     * Only the labels are set here; the click handlers are attached by the view binder.
     */
    private void initFab() {
        mDeleteFab.setTitle(mLangUtils.getString(R.string.inbox_message_action_delete));
        mMoveFab.setTitle(mLangUtils.getString(R.string.inbox_message_action_move_folder));
        mForwardFab.setTitle(mLangUtils.getString(R.string.inbox_message_action_forward));
        mReplyFab.setTitle(mLangUtils.getString(R.string.inbox_message_action_reply));
    }

    /**
     * Success is ignored and failure is only logged, so the screen behaves the same whether or not
     * the server accepts the read state.
     */
    private void sendMessageReadStateToServer() {
        mNetworkManager.sendMessageReadState(mInboxMessage.getInboxFolder().getId(),
                mInboxMessage.getMessageNumber(), new GenericNetworkCallback<NetworkGenericResponse>() {
            @Override
            public void onNetworkResult(NetworkGenericResponse data) {
                // nothing here
            }

            @Override
            public void onNetworkError(NetworkError error) {
                Logg.e(TAG, "sendMessageReadStateToServer onNetworkError " + error);
            }
        });
    }

    /**
     * Fills every header view and the body from the stored message. When the key matches nothing,
     * an error dialog whose close button finishes the activity is shown instead, and the views are
     * left unfilled.
     */
    private void initData() {
        mInboxMessage = mDatabaseManager.getInboxMessage(mMessageKey);
        if (mInboxMessage == null) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_update_error),
                    R.string.general_close, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } else {
            mWarningImage.setVisibility(mInboxMessage.isUrgent() ? View.VISIBLE : View.GONE);

            // Recipients are selected by type id, so each line lists only TO, CC or CCI addresses.
            mSentByText.setText(mLangUtils.getString(R.string.inbox_send_by, mInboxMessage.getSenderName()));

            String toStr = mInboxMessage.getInboxRecipientListAsString(Constants.INBOX_RECIPIENT_TYPE.TO.getId());
            String ccStr = mInboxMessage.getInboxRecipientListAsString(Constants.INBOX_RECIPIENT_TYPE.CC.getId());
            String cciStr = mInboxMessage.getInboxRecipientListAsString(Constants.INBOX_RECIPIENT_TYPE.CCI.getId());

            mSentToText.setText(mLangUtils.getString(R.string.inbox_send_to, toStr));
            mSentCcText.setText(mLangUtils.getString(R.string.inbox_send_cc, ccStr));
            mSentCciText.setText(mLangUtils.getString(R.string.inbox_send_cci, cciStr));

            // The CC and CCI lines are hidden when they have no recipients, while the TO line is
            // always shown.
            if(ccStr.isEmpty()) {
                mSentCcText.setVisibility(View.GONE);
            }
            if(cciStr.isEmpty()) {
                mSentCciText.setVisibility(View.GONE);
            }


            mSubjectText.setText(mInboxMessage.getSubject());
            mDateText.setText(DateUtils.formatDateInboxFormat(mInboxMessage.getDate()));

            Logg.i(TAG, "message = " + mInboxMessage.getMessage());
            // Script is turned off before any content is loaded.
            mWebView.getSettings().setJavaScriptEnabled(false);
            // Fully transparent background, so the layout behind the web view shows through.
            mWebView.setBackgroundColor(0x00000000);
            // The body is rendered as HTML and only CRLF pairs become line breaks. A lone \n is
            // left as whitespace, so "a\nb" renders on one line while "a\r\nb" renders on two.
            mWebView.loadDataWithBaseURL("", "<html>" + mInboxMessage.getMessage().replace("\r\n", "<br/>") + "</html>",
                    "text/html", "UTF-8", "");
        }
    }

    /**
     * The action depends on the folder. A message already in trash is deleted on the server and
     * removed from the database. Any other message is moved to trash through performChangeFolder.
     * The confirmation text changes to match.
     */
    @OnClick(R.id.delete_fab) public void onDeleteClick() {
        final boolean isTrash = mInboxMessage.getInboxFolder().getId() == Constants.INBOX_FOLDER.TRASH.getId();
        showAlertDialog(R.string.general_delete, mLangUtils.getString(isTrash ?
                        R.string.inbox_message_action_delete_confirmation :
                        R.string.inbox_message_action_move_trash_confirmation),
                R.string.general_ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (isTrash) {
                    dialog.dismiss();
                    showProgressDialog();

                    // Delete takes only the message number, unlike the other server calls, which
                    // also pass the folder id.
                    mNetworkManager.deleteMessage(mInboxMessage.getMessageNumber(),
                            new GenericNetworkCallback<NetworkGenericResponse>() {
                                @Override
                                public void onNetworkResult(NetworkGenericResponse data) {
                                    // The local copy is removed only after the server confirms,
                                    // then the screen closes because its message is gone.
                                    mDatabaseManager.removeInboxMessage(mInboxMessage);
                                    hideProgressDialog();
                                    finish();
                                }

                                @Override
                                public void onNetworkError(NetworkError error) {
                                    hideProgressDialog();
                                    if (!handleServiceNotAvailable(error)) {
                                        showAlertDialog(R.string.general_error,
                                        mLangUtils.getString(R.string.inbox_move_folder_message_error),
                                        R.string.general_ok, null);
                                    }
                                }
                            });
                } else {
                    performChangeFolder(Constants.INBOX_FOLDER.TRASH.getId());
                }
            }
        }, R.string.general_cancel, null);
    }

    /**
     * Offers every folder except the message's own folder and the draft and sent folders. Names
     * and ids are kept in two parallel lists so the checked row index picks the matching id: with
     * folders A(1), B(2), C(3) and the message in A, the list is [B, C], so row 1 moves it to id
     * 3.
     */
    @OnClick(R.id.move_fab) public void onMoveClick() {
        int currentFolderPosition = 0;
        int i = 0;
        List<InboxFolder> folderList = mDatabaseManager.getInboxFolders();
        final List<String> folderStringList = new ArrayList<>();
        final List<Integer> folderIdList = new ArrayList<>();
        for (InboxFolder folder : folderList) {
            if (folder.getId() != mInboxMessage.getInboxFolder().getId() &&
                    folder.getId() != Constants.INBOX_FOLDER.DRAFT.getId() &&
                    folder.getId() != Constants.INBOX_FOLDER.SENT.getId()) {

                if(folder.getId() == mInboxMessage.getInboxFolder().getId()) {
                    currentFolderPosition = i;
                }

                folderStringList.add(folder.getName());
                folderIdList.add(folder.getId());
                ++i;
            }
        }


        new AlertDialog.Builder(this)
                .setSingleChoiceItems(folderStringList.toArray(new String[folderStringList.size()]), currentFolderPosition, null)
                .setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // No listener is set on the items, so the checked row is read from the
                        // list when OK is pressed.
                        int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                        performChangeFolder(folderIdList.get(position));
                    }
                })
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    /**
     * Asks the server to move the message from its current folder to folderId. On success, both
     * folders' last-refresh entries are reset to 0 in preferences and the message is dropped from
     * the local database. A confirmation dialog is then shown, and its button finishes the
     * activity.
     */
    private void performChangeFolder(final int folderId) {
        showProgressDialog();
        mNetworkManager.changeMessageFolder(mInboxMessage.getInboxFolder().getId(),
                mInboxMessage.getMessageNumber(), folderId,
                new GenericNetworkCallback<NetworkGenericResponse>() {
                    @Override
                    public void onNetworkResult(NetworkGenericResponse data) {
                        Logg.d(TAG, "move folder = " + String.valueOf(mInboxMessage) + " folderId=" + folderId);
                        // remove last refresh
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_MESSAGE +
                                mInboxMessage.getInboxFolder().getId() + "-1", 0);
                        // The key combines the feature, the folder id and a fixed suffix. This
                        // line clears the target folder's entry just as the one above clears the
                        // source folder's.
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_MESSAGE +
                                folderId + "-1", 0);

                        // Removed locally because the stored copy is still filed under its old
                        // folder.
                        mDatabaseManager.removeInboxMessage(mInboxMessage);
                        hideProgressDialog();
                        showAlertDialog(R.string.inbox_move_folder_title,
                                mLangUtils.getString(R.string.inbox_move_folder_message),
                                R.string.general_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onNetworkError(NetworkError error) {
                        hideProgressDialog();
                        if (!handleServiceNotAvailable(error)) {
                            showAlertDialog(R.string.general_error,
                                    mLangUtils.getString(R.string.inbox_move_folder_message_error),
                                    R.string.general_ok, null);
                        }
                    }
                });
    }

    /**
     * Hands over the key rather than the message, plus the mode as the enum constant's name.
     */
    @OnClick(R.id.forward_fab) public void onForwardClick() {
        Intent intent = new Intent(this, WriteMessageActivity.class);
        intent.putExtra("EXTRA_INBOX_MESSAGE_KEY", mMessageKey);
        intent.putExtra("EXTRA_INBOX_MODE", Constants.INBOX_MODE.FORWARD.name());
        startActivity(intent);
    }

    /**
     * Same extras as forwarding, except for the mode name.
     */
    @OnClick(R.id.reply_fab) public void onReplyClick() {
        Intent intent = new Intent(this, WriteMessageActivity.class);
        intent.putExtra("EXTRA_INBOX_MESSAGE_KEY", mMessageKey);
        intent.putExtra("EXTRA_INBOX_MODE", Constants.INBOX_MODE.REPLY.name());
        startActivity(intent);
    }
}
