/*
 * Screen for composing an inbox message, either new, a reply, a forward, or an edited draft,
 * chosen from intent extras in onCreate. The recipient lists, the attachment URI list and the HTML
 * body in mMessagePreview are the shared state: the editor's text listener keeps the body current,
 * while the contact and attachment pickers replace whole lists through onActivityResult.
 * sendMessage validates that state with checkForm, sends it through the network manager and
 * deletes the source draft on success. onBackPressed can instead save the same state as a draft in
 * Realm, and the state survives recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nononsenseapps.filepicker.Utils;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.InboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.views.WTextView;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Fields marked with Bind are filled by ButterKnife.bind in onCreate, so they are null before that
 * call and after unbind.
 */
public class WriteMessageActivity extends BaseActivity {

    @Bind(R.id.to_layout)
    TextView mToLayout;
    @Bind(R.id.cc_layout)
    TextView mCcLayout;
    @Bind(R.id.cci_layout)
    TextView mCciLayout;
    @Bind(R.id.subject_text)
    AppCompatEditText mSubjectText;
    @Bind(R.id.message_text)
    RichEditor mMessageText;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.all_option_layout)
    ViewGroup mAllOptionLayout;
    @Bind(R.id.full_option_button)
    ImageView mShowFullOptionButton;
    @Bind(R.id.attachment_image)
    ImageView mAttachmentImage;
    @Bind(R.id.urgent_checkbox)
    AppCompatCheckBox mCheckBox;

    private static final String TAG = WriteMessageActivity.class.getName();

    /**
     * Current HTML of the body; onBackPressed, checkForm and sendMessage read this field instead
     * of asking the editor.
     */
    private String mMessagePreview;
    /**
     * Source message loaded from the database; it stays null when the screen is opened without a
     * message key.
     */
    private InboxMessage mInboxMessage;
    /**
     * NORMAL unless the intent supplies a mode name together with a message key.
     */
    private Constants.INBOX_MODE mCurrentMode = Constants.INBOX_MODE.NORMAL;
    /**
     * The three recipient lists are always replaced whole, by a picker result, the intent or a
     * restored bundle, and never edited in place.
     */
    private ArrayList<InboxReceiver> mToList;
    private ArrayList<InboxReceiver> mCcList;
    private ArrayList<InboxReceiver> mCciList;
    /**
     * URIs of the new attachments only; attachments carried over from the source message are
     * counted separately in initAttachmentView.
     */
    private ArrayList<Uri> mAttachmentUriList;

    @Bind(R.id.attachment_text)
    WTextView mAttachmentText;

    @Bind(R.id.action_txt_color)
    ImageView mTxtColorButton;
    @Bind(R.id.action_bg_color)
    ImageView mBgColorButton;
    @Bind(R.id.action_bold)
    ImageView mBoldButton;
    @Bind(R.id.action_underline)
    ImageView mUnderlineButton;
    @Bind(R.id.action_italic)
    ImageView mItalicButton;

    /**
     * Last colors picked in the two color dialogs, used as each dialog's starting color; both
     * start as white in onCreate.
     */
    private int mCurrentTextColor;
    private int mCurrentBgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bind runs, since binding looks up every view in it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_message);
        ButterKnife.bind(this);
        trackGA(R.string.ga_screen_activity_write_message);

        setTitle(R.string.write_message_activity);

        // Starting with empty values lets onBackPressed and checkForm call isEmpty even when no
        // message or recipients were passed in.
        mMessagePreview = "";
        mToList = new ArrayList<>();
        mCcList = new ArrayList<>();
        mCciList = new ArrayList<>();
        mAttachmentUriList = new ArrayList<>();

        initTranslatableViews();

        mCurrentBgColor = getResources().getColor(R.color.white);
        mCurrentTextColor = getResources().getColor(R.color.white);

        Drawable coloredDrawable = ImageUtils.changeDrawableColor(this, R.drawable.ic_attachment, ColorManager.getInstance().getAccentColor());
        mAttachmentImage.setImageDrawable(coloredDrawable);

        // Keeps mMessagePreview in step with every edit, so later checks see what the user typed.
        mMessageText.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mMessagePreview = text;
            }
        });

        // Registers a one-time layout listener; the editor height is only known after the first
        // layout pass.
        measureMessageText();

        // Both extras are expected together: valueOf throws IllegalArgumentException for a mode
        // name outside the enum, and mInboxMessage is used without a null check below.
        if (getIntent().hasExtra("EXTRA_INBOX_MESSAGE_KEY")) {
            mCurrentMode = Constants.INBOX_MODE.valueOf(getIntent().getStringExtra("EXTRA_INBOX_MODE"));
            mInboxMessage = mDatabaseManager.getInboxMessage(getIntent().getStringExtra("EXTRA_INBOX_MESSAGE_KEY"));
            Logg.d(TAG, "mInboxMessage=" + mInboxMessage);

            // The lists are recreated so each mode starts from empty recipients before filling
            // them.
            mToList = new ArrayList<>();
            mCcList = new ArrayList<>();
            mCciList = new ArrayList<>();

            if (mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) {
                for (InboxReceiver r : mInboxMessage.getInboxRecipientToList()) {
                    Logg.i(TAG, "receiverTo=" + r);
                    mToList.add(r);
                }
                for (InboxReceiver r : mInboxMessage.getInboxRecipientCcList()) {
                    Logg.w(TAG, "receiverCc=" + r);
                    mCcList.add(r);
                }
                for (InboxReceiver r : mInboxMessage.getInboxRecipientCciList()) {
                    Logg.e(TAG, "receiverCci=" + r);

                    mCciList.add(r);
                }
            } else if (mCurrentMode == Constants.INBOX_MODE.REPLY) {
                InboxReceiver manualInboxReceiver = new InboxReceiver();
                manualInboxReceiver.setId(mInboxMessage.getSenderId());
                manualInboxReceiver.setName(mInboxMessage.getSenderName());

                mToList.add(manualInboxReceiver);
            }

            // Line breaks in the stored body become HTML breaks, e.g. "Hi\r\nBye" becomes "Hi<br
            // />Bye"; reply and forward also put three empty lines and a quote label above the old
            // body.
            if (mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) {
                mSubjectText.setText(mInboxMessage.getSubject());
                mMessagePreview = mInboxMessage.getMessage().replace("\r\n", "<br />");
            } else if (mCurrentMode == Constants.INBOX_MODE.REPLY) {
                mSubjectText.setText(mLangUtils.getString(R.string.write_message_subject_reply_text, mInboxMessage.getSubject()));
                mMessagePreview = "<br /><br /><br />" + mLangUtils.getString(R.string.write_message_reply_text) + "<br />" + mInboxMessage.getMessage().replace("\r\n", "<br />");
            } else if (mCurrentMode == Constants.INBOX_MODE.FORWARD) {
                mSubjectText.setText(mLangUtils.getString(R.string.write_message_subject_forward_text, mInboxMessage.getSubject()));
                mMessagePreview = "<br /><br /><br />" + mLangUtils.getString(R.string.write_message_reply_text) + "<br />" + mInboxMessage.getMessage().replace("\r\n", "<br />");
            }

            Logg.d(TAG, "mMessagePreview=" + mMessagePreview);

            // The editor is focused before the HTML is loaded; the body goes into both
            // mMessagePreview and the editor so the two agree.
            mMessageText.focusEditor();
            mMessageText.setHtml(mMessagePreview);

            // The title changes only when the source is not in the draft folder, so editing a
            // saved reply keeps the generic compose title.
            if (mInboxMessage.getInboxFolder().getId() != Constants.INBOX_FOLDER.DRAFT.getId()) {
                if (mCurrentMode == Constants.INBOX_MODE.REPLY) {
                    setTitle(R.string.write_message_reply);
                } else if (mCurrentMode == Constants.INBOX_MODE.FORWARD) {
                    setTitle(R.string.inbox_message_action_forward);
                }
            }
        }

        // Checked after the message extras, so a receiver list passed in the intent wins over any
        // recipients taken from a source message.
        if (getIntent().hasExtra("EXTRA_LIST_INBOX_RECEIVER")) {
            mToList = getIntent().getParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER");
        }

        // Runs after mode and mInboxMessage are set, because the attachment label depends on both.
        initAttachmentView();

        // Each label shows a short summary of its list, as built by createRecipientViews.
        createRecipientViews(mToLayout, mToList);
        createRecipientViews(mCcLayout, mCcList);
        createRecipientViews(mCciLayout, mCciList);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Swaps the bold, italic and underline icons for language-specific drawables, whose letters
     * depend on the language.
     */
    private void initTranslatableViews() {
        setTranslatableImage(mBoldButton, "ic_format_bold_");
        setTranslatableImage(mItalicButton, "ic_format_italic_");
        setTranslatableImage(mUnderlineButton, "ic_format_underlined_");
    }

    /**
     * Looks up a drawable named prefix plus current language code, then prefix plus default
     * language code; if neither exists the image from the layout stays.
     */
    private void setTranslatableImage(ImageView imageView, String drawableId) {
        // getIdentifier returns 0 when no resource is found
        int imageRes = getResources().getIdentifier(drawableId + LangUtils.getCurrentLanguage(), "drawable", getPackageName());
        // Checks the drawable found for the current language before falling back to the default
        // language.
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageRes = getResources().getIdentifier(drawableId + LangUtils.getDefaultLanguage(), "drawable", getPackageName());
            if (imageRes > 0) {
                imageView.setImageResource(imageRes);
            }
        }
    }

    /**
     * The key EXTRA_INBOX_MESSAGE_KEY here stores the editor's HTML, not a database key;
     * onRestoreInstanceState reads it back with that meaning.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("EXTRA_INBOX_SUBJECT", mSubjectText.getText().toString());
        outState.putString("EXTRA_INBOX_MESSAGE_KEY", mMessageText.getHtml());
        outState.putParcelableArrayList("EXTRA_INBOX_TO", mToList);
        outState.putParcelableArrayList("EXTRA_INBOX_CC", mCcList);
        outState.putParcelableArrayList("EXTRA_INBOX_CCI", mCciList);
        outState.putBoolean("EXTRA_INBOX_URGENT", mCheckBox.isChecked());
        outState.putParcelableArrayList("EXTRA_INBOX_ATTACHMENT", mAttachmentUriList);

        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, so restored values replace whatever onCreate built from the intent;
     * each list and its label are restored only when its key is present.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String subject = savedInstanceState.getString("EXTRA_INBOX_SUBJECT");
        String message = savedInstanceState.getString("EXTRA_INBOX_MESSAGE_KEY");
        if (savedInstanceState.containsKey("EXTRA_INBOX_TO")) {
            mToList = savedInstanceState.getParcelableArrayList("EXTRA_INBOX_TO");
            createRecipientViews(mToLayout, mToList);
        }
        if (savedInstanceState.containsKey("EXTRA_INBOX_CC")) {
            mCcList = savedInstanceState.getParcelableArrayList("EXTRA_INBOX_CC");
            createRecipientViews(mCcLayout, mCcList);
        }
        if (savedInstanceState.containsKey("EXTRA_INBOX_CCI")) {
            mCciList = savedInstanceState.getParcelableArrayList("EXTRA_INBOX_CCI");
            createRecipientViews(mCciLayout, mCciList);
        }
        if (savedInstanceState.containsKey("EXTRA_INBOX_URGENT")) {
            mCheckBox.setChecked(savedInstanceState.getBoolean("EXTRA_INBOX_URGENT"));
        }
        if (savedInstanceState.containsKey("EXTRA_INBOX_ATTACHMENT")) {
            mAttachmentUriList = savedInstanceState.getParcelableArrayList("EXTRA_INBOX_ATTACHMENT");
            initAttachmentView();
        }

        // An empty or missing saved subject or body leaves the value onCreate set, instead of
        // clearing it.
        if (subject != null && !subject.isEmpty()) {
            mSubjectText.setText(subject);
        }
        if (message != null && !message.isEmpty()) {
            mMessageText.setHtml(message);
            // The restored HTML is copied into mMessagePreview too, since the checks and send read
            // that field rather than the editor.
            mMessagePreview = message;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logg.d(TAG, "onCreateOptionsMenu " + mInboxMessage);

        getMenuInflater().inflate(R.menu.menu_inbox_message, menu);

        return true;
    }

    /**
     * The delete item is only made visible when the source message is in the draft folder;
     * otherwise it keeps its state from the menu file.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mInboxMessage != null && mInboxMessage.getInboxFolder().getId() == Constants.INBOX_FOLDER.DRAFT.getId()) {
            menu.findItem(R.id.action_delete).setVisible(true);
        }

        return true;
    }

    /**
     * After the user confirms, asks the server to delete the message; only on success is the local
     * copy removed and the screen closed, and on failure the screen stays open.
     */
    private void deleteMessage() {
        showAlertDialog(R.string.general_delete, mLangUtils.getString(R.string.inbox_message_action_delete_confirmation), R.string.general_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();

                showProgressDialog();
                mNetworkManager.deleteMessage(mInboxMessage.getMessageNumber(), new GenericNetworkCallback<NetworkGenericResponse>() {
                    @Override
                    public void onNetworkResult(NetworkGenericResponse data) {
                        mDatabaseManager.removeInboxMessage(mInboxMessage);

                        hideProgressDialog();
                        finish();
                    }

                    @Override
                    public void onNetworkError(NetworkError error) {
                        hideProgressDialog();
                        // handleServiceNotAvailable returns true when it has dealt with the error
                        // itself, in which case the generic error dialog is skipped.
                        if (!handleServiceNotAvailable(error)) {
                            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.inbox_delete_message_error), R.string.general_ok, null);
                        }
                    }
                });
            }
        }, R.string.general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets the editor height to the measured view height once the first layout is done
     */
    private void measureMessageText() {
        // Waits for a global layout, copies the measured height into the editor and removes the
        // listener, so later layout passes do not reset the height.
        ViewTreeObserver vto = mMessageText.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMessageText.setEditorHeight(mMessageText.getHeight());
                ViewTreeObserver obs = mMessageText.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Routes each picker result by request code; results other than RESULT_OK leave the lists
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result replaces the whole list rather than merging into it.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_CHOOSE_CONTACT_TO) {
                mToList = data.getParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER");
                createRecipientViews(mToLayout, mToList);
            } else if (requestCode == Constants.REQUEST_CODE_CHOOSE_CONTACT_CC) {
                mCcList = data.getParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER");
                createRecipientViews(mCcLayout, mCcList);

            } else if (requestCode == Constants.REQUEST_CODE_CHOOSE_CONTACT_CCI) {
                mCciList = data.getParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER");
                createRecipientViews(mCciLayout, mCciList);
            } else if (requestCode == Constants.REQUEST_CODE_CHOOSE_ATTACHMENTS) {
                mAttachmentUriList = data.getParcelableArrayListExtra("EXTRA_INBOX_ATTACHMENT_LIST");
                initAttachmentView();
            }
        }
    }

    /**
     * Handles up navigation, delete and send, and passes any other item to the parent; all three
     * handled cases report the event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean ret = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                deleteMessage();
                break;
            case R.id.action_send:
                sendMessage();
                break;
            default:
                ret = super.onOptionsItemSelected(menuItem);
                break;
        }
        return ret;
    }

    /**
     * With an empty body and subject the screen closes at once; otherwise the choice depends on
     * feature flags: with the emails feature for the selected user it offers to save a draft, else
     * with send-message enabled it asks for a plain exit confirmation, and with neither enabled
     * the back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mMessagePreview.isEmpty() && mSubjectText.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else if (NavigationManager.enabledForUser(Constants.FEATURE.EMAILS, UserHelper.getSelectedUserKey())) {
            showAlertDialog(R.string.general_exit, mLangUtils.getString(R.string.inbox_exit_save_draft), R.string.general_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                    // Editing a draft updates the existing database object; every other mode saves
                    // a new message.
                    InboxMessage message;
                    if (mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) {
                        message = mInboxMessage;
                    } else {
                        message = new InboxMessage();
                    }

                    Logg.i(TAG, "save message into draft = " + mInboxMessage);
                    // The existing draft keeps its key; a new draft uses the current time in
                    // milliseconds as its key.
                    String key;
                    if (mInboxMessage != null && mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) {
                        key = mInboxMessage.getKey();
                    } else {
                        key = String.valueOf(System.currentTimeMillis());
                    }
                    // All setters run inside one Realm transaction, which an existing draft, as a
                    // Realm-managed object, needs for any change.
                    Realm r = mDatabaseManager.getRealm();
                    r.beginTransaction();
                    message.setKey(key);
                    message.setMessage(mMessagePreview);
                    // Alongside the HTML, a plain-text version is stored, derived by parsing the
                    // HTML with Html.fromHtml.
                    message.setMessageBrut(Html.fromHtml(mMessagePreview).toString());

                    message.setSubject(mSubjectText.getText().toString());
                    message.setRead(true);
                    message.setDate(Calendar.getInstance().getTime());
                    message.setUrgent(mCheckBox.isChecked());

                    message.setInboxRecipientToList(mToList);
                    message.setInboxRecipientCcList(mCcList);
                    message.setInboxRecipientCciList(mCciList);
                    // Attachments of the source message are copied into a new list; the source key
                    // points back to the first message, e.g. forwarding message A with no source
                    // key gives source A, and editing that draft keeps A.
                    if (mInboxMessage != null) {
                        RealmList<InboxAttachmentFile> attachmentList = mInboxMessage.getInboxAttachmentList();
                        RealmList<InboxAttachmentFile> files = new RealmList<>();
                        for (InboxAttachmentFile file : attachmentList) {
                            files.add(file);
                        }
                        message.setInboxAttachmentList(files);
                        message.setSourceMessageKey(mInboxMessage.getSourceMessageKey() == null ? mInboxMessage.getKey() : mInboxMessage.getSourceMessageKey());
                    }

                    InboxFolder folder = mDatabaseManager.getInboxFolder(Constants.INBOX_FOLDER.DRAFT.getId());
                    message.setInboxFolder(folder);

                    r.commitTransaction();

                    // The message is handed to the database manager after the commit, then the
                    // dialog closes and the screen finishes.
                    mDatabaseManager.addInboxMessage(message);
                    dialog.dismiss();
                    finish();
                }
            }, R.string.general_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // Declining to save closes the screen without saving anything.
                    dialog.dismiss();
                    finish();
                }
            });

        } else if (NavigationManager.enabled(Constants.FEATURE.SEND_MESSAGE)) {
            showAlertDialog(R.string.general_exit, mLangUtils.getString(R.string.inbox_exit_confirm), R.string.general_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                    dialog.dismiss();
                    finish();
                }
            }, R.string.general_cancel, null);

        }

    }

    /**
     * Shows the first receiver's name plus the count of the others, e.g. receivers X, Y and Z give
     * "X +2"; one receiver gives just the name and an empty list an empty label.
     */
    private void createRecipientViews(TextView layout, ArrayList<InboxReceiver> data) {
        int count = data.size();
        StringBuilder text = new StringBuilder();

        if (count > 0) {
            text.append(data.get(0).getName());
            if (count > 1) {
                text.append(" +").append(count - 1);
            }
        }
        layout.setText(text.toString());
    }

    /**
     * Counts the source message's attachments, which only FORWARD and EDIT_DRAFT carry over, and
     * builds the label from both counts.
     */
    private void initAttachmentView() {
        int oldAttachmentCount = 0;
        if (mInboxMessage != null && mInboxMessage.getInboxAttachmentList() != null) {
            oldAttachmentCount = mInboxMessage.getInboxAttachmentList().size();
        }

        boolean showForwardText = (mCurrentMode == Constants.INBOX_MODE.FORWARD || mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) && oldAttachmentCount > 0;

        // With no new files and no carried-over files, the label just invites the user to add an
        // attachment.
        if (mAttachmentUriList.isEmpty() && !showForwardText) {
            mAttachmentText.setTranslateText(R.string.write_message_add_attachment);
        } else {
            // The plural form is used only above one new file, so zero new files uses the singular
            // string; e.g. forwarding with 2 new files and 1 old one gives the plural new-count
            // text followed by the singular carried-over text.
            String attachmentText = getString(mAttachmentUriList.size() > 1 ? R.string.write_message_attachment_count_plural : R.string.write_message_attachment_count, mAttachmentUriList.size());

            if (showForwardText) {
                attachmentText = attachmentText.concat(" ").concat(getString(oldAttachmentCount == 1 ? R.string.write_message_followed_attachment_count : R.string.write_message_followed_attachment_count_plural, oldAttachmentCount));
            }

            mAttachmentText.setText(attachmentText);
        }
    }

    /**
     * Sends the current URI list to the attachment manager; its result replaces the list in
     * onActivityResult.
     */
    @OnClick(R.id.add_attachment_layout)
    void onAddAttachmentClick() {
        Intent i = new Intent(this, InboxAttachmentManagerActivity.class);
        i.putParcelableArrayListExtra("EXTRA_INBOX_ATTACHMENT_LIST", mAttachmentUriList);

        startActivityForResult(i, Constants.REQUEST_CODE_CHOOSE_ATTACHMENTS);
    }

    /**
     * Toggles the extra options panel; the arrow points down while the panel is hidden and up
     * while it is shown.
     */
    @OnClick(R.id.full_option_button)
    void onShowFullOptionsClick() {
        boolean visible = mAllOptionLayout.getVisibility() == View.VISIBLE;
        mAllOptionLayout.setVisibility(visible ? View.GONE : View.VISIBLE);

        mShowFullOptionButton.setImageResource(visible ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
    }

    /**
     * Does nothing unless checkForm passes; the network call gets receiver ids only, not the full
     * receiver objects.
     */
    @OnClick(R.id.fab)
    void sendMessage() {
        if (checkForm()) {
            showProgressDialog();

            List<String> toList = new ArrayList<>();
            List<String> ccList = new ArrayList<>();
            List<String> cciList = new ArrayList<>();

            for (InboxReceiver receiver : mToList) {
                toList.add(receiver.getId());
            }
            for (InboxReceiver receiver : mCcList) {
                ccList.add(receiver.getId());
            }
            for (InboxReceiver receiver : mCciList) {
                cciList.add(receiver.getId());
            }

            // Removes the editor's wrapper div in both quote styles and every closing div tag
            // before sending the body.
            String messageString = mMessagePreview.replace("<div id='ckeditor'>", "").replace("</div>", "").replace("<div id=\"ckeditor\">", "").replace("</div>", "");

            // Stays empty unless the source message has attachments, in which case it tells the
            // server which message to take them from: the source itself when forwarding, its
            // stored source key when editing a draft.
            String sourceMessageKey = "";

            if (mInboxMessage != null && mInboxMessage.getInboxAttachmentList() != null && mInboxMessage.getInboxAttachmentList().size() > 0) {
                //key of the file to forward: from new message in forward mode or from previous message in edit draft mode
                if (mCurrentMode == Constants.INBOX_MODE.FORWARD) {
                    sourceMessageKey = mInboxMessage.getKey();
                } else if (mCurrentMode == Constants.INBOX_MODE.EDIT_DRAFT) {
                    sourceMessageKey = mInboxMessage.getSourceMessageKey();
                }
            }

            Logg.d(TAG, "sendInboxMessage sourceMessageKey=" + sourceMessageKey);
            mNetworkManager.sendInboxMessage(toList, ccList, cciList, mAttachmentUriList, mSubjectText.getText().toString(), messageString, mCheckBox.isChecked(), sourceMessageKey, new GenericNetworkCallback<NetworkGenericResponse>() {
                @Override
                public void onNetworkResult(NetworkGenericResponse data) {
                    Logg.d(TAG, "sendInboxMessage data=" + data.getStatut());

                    // Only a status of 0 counts as sent; any other status keeps the screen open
                    // with an error snackbar.
                    if (data.getStatut() == 0) {
                        removeDraft();
                        forceFolderUpdate(Constants.INBOX_FOLDER.SENT);

                        hideProgressDialog();
                        finish();
                    } else {
                        hideProgressDialog();
                        showSnackBar(mCoordinatorLayout, R.string.write_message_send_error);
                    }
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    if (!handleServiceNotAvailable(error))
                        showSnackBar(mCoordinatorLayout, R.string.write_message_send_error);
                }
            });
        }
    }

    /**
     * Writes 0 as the stored last-refresh time under a key built from the inbox feature, the
     * folder id and a fixed suffix.
     */
    private void forceFolderUpdate(Constants.INBOX_FOLDER folder) {
        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_MESSAGE + folder.getId() + "-1", 0L);
    }

    /**
     * Only a source message in the draft folder is deleted after a send, so replying to or
     * forwarding a received message keeps the original.
     */
    private void removeDraft() {
        if (mInboxMessage != null && mInboxMessage.getInboxFolder().getId() == Constants.INBOX_FOLDER.DRAFT.getId()) {
            mDatabaseManager.removeInboxMessage(mInboxMessage);
        }
    }

    /**
     * The editor buttons below each pass one action straight to the rich editor, applied at the
     * current selection.
     */
    @OnClick(R.id.action_undo)
    void onEditorUndo() {
        mMessageText.undo();
    }

    @OnClick(R.id.action_redo)
    void onEditorRedo() {
        mMessageText.redo();
    }

    @OnClick(R.id.action_bold)
    void onEditorBold() {
        mMessageText.setBold();
    }

    @OnClick(R.id.action_italic)
    void onEditorItalic() {
        mMessageText.setItalic();
    }

    @OnClick(R.id.action_underline)
    void onEditorUnderline() {
        mMessageText.setUnderline();
    }

    /**
     * The chosen color is stored and applied only on OK; cancel closes the dialog with the earlier
     * color still the starting color for next time.
     */
    @OnClick(R.id.action_bg_color)
    void onEditorBgColor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(mLangUtils.getString(R.string.write_message_choose_color))
                .initialColor(mCurrentBgColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setPositiveButton(mLangUtils.getString(R.string.general_ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        mCurrentBgColor = lastSelectedColor;
                        mMessageText.setTextBackgroundColor(lastSelectedColor);
                    }
                })
                .setNegativeButton(mLangUtils.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Same flow as the background picker, but it updates the text color and its remembered value.
     */
    @OnClick(R.id.action_txt_color)
    void onEditorTextColor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(mLangUtils.getString(R.string.write_message_choose_color))
                .initialColor(mCurrentTextColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setPositiveButton(mLangUtils.getString(R.string.general_ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        mCurrentTextColor = lastSelectedColor;
                        mMessageText.setTextColor(lastSelectedColor);
                    }
                })
                .setNegativeButton(mLangUtils.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Reads both fields only when OK is pressed and passes the URL first and the display text
     * second to the editor.
     */
    @OnClick(R.id.action_insert_link)
    void onEditorAddLink() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_link, null);

        alert.setView(dialogView);
        alert.setTitle(mLangUtils.getString(R.string.write_message_add_link));

        final EditText linkText = (EditText) dialogView.findViewById(R.id.link_edit_text);
        final EditText textText = (EditText) dialogView.findViewById(R.id.text_edit_text);

        alert.setPositiveButton(mLangUtils.getString(R.string.general_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                mMessageText.insertLink(linkText.getText().toString(), textText.getText().toString());
                dialog.dismiss();
            }
        });

        alert.setNegativeButton(mLangUtils.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Inserts a to-do checkbox at the cursor position in the editor.
     */
    @OnClick(R.id.action_insert_checkbox)
    void onEditorAddCheckbox() {
        mMessageText.insertTodo();
    }

    /**
     * Runs the checks in order and shows only the first failure: no To recipient, empty subject,
     * empty body, then attachments over the size limit; it returns true only when all of them
     * pass.
     */
    private boolean checkForm() {
        boolean ret = false;

        if (mToList.isEmpty()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.write_message_to_error), R.string.general_cancel, null);
        } else if (mSubjectText.getText().toString().isEmpty()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.write_message_subject_error), R.string.general_cancel, null);
        } else if (mMessagePreview.isEmpty()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.write_message_message_error), R.string.general_cancel, null);
        } else if (!checkAttachmentSize()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.write_message_attachment_error), R.string.general_cancel, null);
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Sums the file lengths of the new attachments and compares the total with
     * Constants.MAX_ATTACHMENT_SIZE; an empty list gives 0 and passes, and a file that does not
     * exist adds 0.
     */
    private boolean checkAttachmentSize() {
        long totalSize = 0L;

        for (Uri uri : mAttachmentUriList) {
            File f = Utils.getFileForUri(uri);
            totalSize += f.length();

            Logg.i(TAG, "checkAttachmentSize totalSize=" + totalSize);
        }

        return totalSize <= Constants.MAX_ATTACHMENT_SIZE;
    }

    /**
     * Opens the contact picker with the current To list; REQUEST_CODE_CHOOSE_CONTACT_TO makes the
     * result replace that list.
     */
    @OnClick(R.id.to_button)
    void onToClick() {
        Intent i = new Intent(this, InboxContactActivity.class);
        i.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", mToList);

        startActivityForResult(i, Constants.REQUEST_CODE_CHOOSE_CONTACT_TO);
    }

    /**
     * Same as onToClick for the Cc list, routed back by REQUEST_CODE_CHOOSE_CONTACT_CC.
     */
    @OnClick(R.id.cc_button)
    void onCcClick() {
        Intent i = new Intent(this, InboxContactActivity.class);
        i.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", mCcList);

        startActivityForResult(i, Constants.REQUEST_CODE_CHOOSE_CONTACT_CC);
    }

    /**
     * Same as onToClick for the Cci list, routed back by REQUEST_CODE_CHOOSE_CONTACT_CCI.
     */
    @OnClick(R.id.cci_button)
    void onCciClick() {
        Intent i = new Intent(this, InboxContactActivity.class);
        i.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", mCciList);

        startActivityForResult(i, Constants.REQUEST_CODE_CHOOSE_CONTACT_CCI);
    }
}
