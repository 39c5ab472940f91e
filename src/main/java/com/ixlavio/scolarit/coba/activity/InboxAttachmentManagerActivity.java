/*
 * Lets the user build a list of file attachments and returns it to the caller as an activity
 * result. Uris come in from the EXTRA_INBOX_ATTACHMENT_LIST extra and from FilePickerActivity
 * results. Both paths go through addFileToList into one GenericRecyclerAdapter, and each row
 * widget reports deletion back through onDeleteClick. The add button is shown only once
 * WRITE_EXTERNAL_STORAGE is held, either at start or after the permission callback. onDoneClick
 * sends back the adapter's current Uris under the same extra name with RESULT_OK.
 */
package com.ixlavio.scolarit.coba.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.InboxAttachmentWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxAttachment;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.InboxAttachmentWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InboxAttachmentManagerActivity extends BaseActivity implements InboxAttachmentWidgetListener {
    private static final String TAG = InboxAttachmentManagerActivity.class.getName();

    /**
     * Separate request codes keep the picker result and the permission callback apart in their
     * handlers.
     */
    private static final int PICK_FILE_CODE = 100;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 101;

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.add_button)
    ImageView mAddButton;

    @Bind(R.id.empty_list)
    TextView mEmptyListText;

    /**
     * Created in initRecyclerView, which must run before addFileToList or showEmptyText touch it.
     */
    private GenericRecyclerAdapter<InboxAttachment> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_attachment);
        ButterKnife.bind(this);
        trackGA(R.string.ga_screen_activity_attachment);

        setTitle(mLangUtils.getString(R.string.inbox_attachment_activity));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Without the permission the add button stays hidden until onRequestPermissionsResult
        // reports a grant.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE_EXTERNAL_STORAGE);
            showAddButton(false);
            Logg.e(TAG, " permission denied for location");
        } else {
            showAddButton(true);
        }

        // Must come before the extras loop, because addFileToList writes into mAdapter.
        initRecyclerView();

        if(getIntent() != null && getIntent().hasExtra("EXTRA_INBOX_ATTACHMENT_LIST")) {
            List<Uri> attachmentListAsString =getIntent().getParcelableArrayListExtra("EXTRA_INBOX_ATTACHMENT_LIST");

            for(Uri uri : attachmentListAsString) {
               addFileToList(uri);
            }
        }

        // After prefilling, the empty text is shown only when no Uri was passed in.
        showEmptyText(mAdapter.getItemCount() == 0);
    }

    private void showAddButton(boolean show) {
        mAddButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logg.d(TAG, "onActivityResult requestCode=" + requestCode + " result=" + resultCode);

        // Cancelled picks and any other request codes are ignored. Utils here is the file picker
        // library's class, which reads the one or more chosen Uris out of the result Intent.
        if (requestCode == PICK_FILE_CODE && resultCode == RESULT_OK) {
            List<Uri> files = Utils.getSelectedFilesFromResult(data);
            for (Uri uri: files) {
                addFileToList(uri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE: {
                // An empty grantResults array counts as a denial, so the button is hidden and the
                // snackbar explains why.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAddButton(true);
                } else {
                    showAddButton(false);
                    Snackbar snackbar = Snackbar.make(mCoordinatorLayout,
                            mLangUtils.getString(R.string.inbox_attachment_permission_denied_write_storage)
                            , Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            }
            default:
                // Request codes this class did not issue are passed on to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.fab)
    public void onDoneClick() {

        // Uris keep the adapter's order. No duplicate check is made, so a file added twice appears
        // twice in the result.
        ArrayList<Uri> uriList = new ArrayList<>();

        for(InboxAttachment inboxAttachment : mAdapter.getData()) {
            uriList.add(inboxAttachment.getUri());
        }

        Intent data = new Intent();
        data.putParcelableArrayListExtra("EXTRA_INBOX_ATTACHMENT_LIST", uriList);
        setResult(RESULT_OK, data);
        finish();
    }


    private void addFileToList(Uri uri) {
        // The label shown is the name of the File that the picker library's Utils resolves from
        // the Uri; the Uri itself is what gets returned.
        final File file = Utils.getFileForUri(uri);
        final String fileName = file.getName();

        Logg.d(TAG, "addFileToList fileName=" + fileName);
        InboxAttachment inboxAttachment = new InboxAttachment();
        inboxAttachment.setFilename(fileName);
        inboxAttachment.setUri(uri);
        showEmptyText(false);
        mAdapter.add(inboxAttachment);
        // This relies on add appending at the end. With two rows already shown, the count becomes
        // 3 and index 2 is notified.
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
    }

    private void initRecyclerView() {
        // use a linear layout manager
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // manageView only sets this activity as each row widget's listener, so a delete tap on any
        // row reaches onDeleteClick.
        mAdapter = new GenericRecyclerAdapter<InboxAttachment>(this) {
            @Override
            public GenericWidgetView<InboxAttachment> getItemView(ViewGroup parent, int viewType) {
                return new InboxAttachmentWidget(getContext());
            }

            @Override
            public void manageView(InboxAttachment data, ViewHolder holder, int position) {
                InboxAttachmentWidget widget = (InboxAttachmentWidget) holder.widgetView;
                widget.setListener(InboxAttachmentManagerActivity.this);
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    @OnClick(R.id.add_layout)
    public void onAddLayoutClick() {
        Intent i = new Intent(this, FilePickerActivity.class);

        // Allows several files per pick and blocks creating directories; the start path is the
        // external storage root.
        i.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
        // file selection mode
        i.putExtra("nononsense.intent.MODE", 0);

        // Start in the external storage directory.
        i.putExtra("nononsense.intent.START_PATH",
                Environment.getExternalStorageDirectory().getPath());

        startActivityForResult(i, PICK_FILE_CODE);
    }

    private void showEmptyText(boolean b) {
        mEmptyListText.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleteClick(InboxAttachment inboxAttachment) {
        // remove returns -1 when the item is not in the adapter, and then no removal is notified.
        // The empty text is recomputed either way.
        int index = mAdapter.remove(inboxAttachment);

        if(index > -1) {
            mAdapter.notifyItemRemoved(index);
        }
        showEmptyText(mAdapter.getItemCount() == 0);
    }
}
