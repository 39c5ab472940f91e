/*
 * Connects the views of the write-message layout to a WriteMessageActivity: bind looks up each
 * view by id inside source, casts it into the matching field of target, and for clickable views
 * installs a listener that calls the target's handler method. The finder, target and source are
 * passed in together by ButterKnife.bind, which the activity calls right after setContentView, so
 * every id must already exist in the inflated layout. unbind clears the same sixteen fields that
 * bind filled, in the same order. Views that only carry a click handler are never stored on the
 * target.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

/**
 * Binder typed on T so that it also serves subclasses of WriteMessageActivity; it writes the
 * package-private fields and calls the package-private handler methods directly, so it must stay
 * in the activity's package.
 */
public class WriteMessageActivity$$ViewBinder<T extends WriteMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with its description string when the id is missing from
     * source, so one wrong layout id stops the whole bind. castView then converts the view to the
     * declared field type, for example TextView for to_layout and RichEditor for message_text.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener ignores it and works only through
        // the final target.
        View view;
        view = finder.findRequiredView(source, R.id.to_layout, "field 'mToLayout'");
        target.mToLayout = finder.castView(view, R.id.to_layout, "field 'mToLayout'");
        view = finder.findRequiredView(source, R.id.cc_layout, "field 'mCcLayout'");
        target.mCcLayout = finder.castView(view, R.id.cc_layout, "field 'mCcLayout'");
        view = finder.findRequiredView(source, R.id.cci_layout, "field 'mCciLayout'");
        target.mCciLayout = finder.castView(view, R.id.cci_layout, "field 'mCciLayout'");
        view = finder.findRequiredView(source, R.id.subject_text, "field 'mSubjectText'");
        target.mSubjectText = finder.castView(view, R.id.subject_text, "field 'mSubjectText'");
        view = finder.findRequiredView(source, R.id.message_text, "field 'mMessageText'");
        target.mMessageText = finder.castView(view, R.id.message_text, "field 'mMessageText'");
        view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.all_option_layout, "field 'mAllOptionLayout'");
        target.mAllOptionLayout = finder.castView(view, R.id.all_option_layout, "field 'mAllOptionLayout'");
        // The view is both stored and given a listener, which is why the description names the
        // field and the method together.
        view = finder.findRequiredView(source, R.id.full_option_button, "field 'mShowFullOptionButton' and method 'onShowFullOptionsClick'");
        target.mShowFullOptionButton = finder.castView(view, R.id.full_option_button, "field 'mShowFullOptionButton'");
        // DebouncingOnClickListener drops a click that follows another before it re-enables, so a
        // quick double tap calls onShowFullOptionsClick only once and the option panel is not
        // toggled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onShowFullOptionsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.attachment_image, "field 'mAttachmentImage'");
        target.mAttachmentImage = finder.castView(view, R.id.attachment_image, "field 'mAttachmentImage'");
        view = finder.findRequiredView(source, R.id.attachment_text, "field 'mAttachmentText'");
        target.mAttachmentText = finder.castView(view, R.id.attachment_text, "field 'mAttachmentText'");
        view = finder.findRequiredView(source, R.id.urgent_checkbox, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.urgent_checkbox, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.action_txt_color, "field 'mTxtColorButton' and method 'onEditorTextColor'");
        target.mTxtColorButton = finder.castView(view, R.id.action_txt_color, "field 'mTxtColorButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorTextColor();
            }
        });
        view = finder.findRequiredView(source, R.id.action_bg_color, "field 'mBgColorButton' and method 'onEditorBgColor'");
        target.mBgColorButton = finder.castView(view, R.id.action_bg_color, "field 'mBgColorButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorBgColor();
            }
        });
        view = finder.findRequiredView(source, R.id.action_bold, "field 'mBoldButton' and method 'onEditorBold'");
        target.mBoldButton = finder.castView(view, R.id.action_bold, "field 'mBoldButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorBold();
            }
        });
        view = finder.findRequiredView(source, R.id.action_underline, "field 'mUnderlineButton' and method 'onEditorUnderline'");
        target.mUnderlineButton = finder.castView(view, R.id.action_underline, "field 'mUnderlineButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorUnderline();
            }
        });
        view = finder.findRequiredView(source, R.id.action_italic, "field 'mItalicButton' and method 'onEditorItalic'");
        target.mItalicButton = finder.castView(view, R.id.action_italic, "field 'mItalicButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorItalic();
            }
        });
        // These remaining views, from the attachment row to the recipient buttons, are looked up
        // only to attach a click handler and are not kept on the target, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.add_attachment_layout, "method 'onAddAttachmentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAddAttachmentClick();
            }
        });
        // The floating button sends through the same sendMessage method that the send menu item
        // reaches through onOptionsItemSelected.
        view = finder.findRequiredView(source, R.id.fab, "method 'sendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.action_undo, "method 'onEditorUndo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorUndo();
            }
        });
        view = finder.findRequiredView(source, R.id.action_redo, "method 'onEditorRedo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorRedo();
            }
        });
        view = finder.findRequiredView(source, R.id.action_insert_link, "method 'onEditorAddLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorAddLink();
            }
        });
        view = finder.findRequiredView(source, R.id.action_insert_checkbox, "method 'onEditorAddCheckbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEditorAddCheckbox();
            }
        });
        // Each of the three recipient buttons opens the contact picker for its own list; the
        // request code the handler uses decides which list the result replaces.
        view = finder.findRequiredView(source, R.id.to_button, "method 'onToClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onToClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cc_button, "method 'onCcClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCcClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cci_button, "method 'onCciClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCciClick();
            }
        });
    }

    /**
     * Only the field references are set to null; the click listeners stay attached to their views
     * and still hold the target.
     */
    @Override public void unbind(T target) {
        target.mToLayout = null;
        target.mCcLayout = null;
        target.mCciLayout = null;
        target.mSubjectText = null;
        target.mMessageText = null;
        target.mCoordinatorLayout = null;
        target.mAllOptionLayout = null;
        target.mShowFullOptionButton = null;
        target.mAttachmentImage = null;
        target.mAttachmentText = null;
        target.mCheckBox = null;
        target.mTxtColorButton = null;
        target.mBgColorButton = null;
        target.mBoldButton = null;
        target.mUnderlineButton = null;
        target.mItalicButton = null;
    }
}
