/*
 * Shows a read-only identity card built only from values stored in Prefs: names, codes,
 * descriptions, a barcode image, an expiration line and an avatar. All the work happens in one
 * pass of onCreate. It sets up the toolbar with a tinted back arrow, looks up the views, loads
 * both images through Picasso and fills the text fields. Each optional field whose stored value is
 * empty is hidden, so the card collapses around missing data. The class also answers false to
 * BaseActivity's isRotationShouldBeAutomatic hook.
 */
package com.ixlavio.scolarit.coba.activity;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.views.WTextView;

import java.util.Date;

public class IdCardActivity extends BaseActivity {
    private Toolbar mToolbar;
    /**
     * Kept as a field while every other view stays local to onCreate; its only use is the barcode
     * load there.
     */
    private ImageView mBarcodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        ButterKnife.bind(this);
        setTitle(mLangUtils.getString(R.string.sidebar_id_card));

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The getDrawable overload that takes a Theme exists only from API 21, so older
            // devices fall back to the deprecated single-argument version.
            Drawable upArrow;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, null);
            } else {
                upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            }
            // SRC_ATOP paints black only where the arrow already has pixels, so the icon keeps its
            // shape while its color changes.
            upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

        }

        mBarcodeImage = (ImageView) findViewById(R.id.barcode_image);

        TextView firstNameText = (TextView) findViewById(R.id.firstname_text);
        TextView lastNameText = (TextView) findViewById(R.id.lastname_text);
        TextView serviceDescriptionText = (TextView) findViewById(R.id.service_description_text);
        TextView daNumberText = (TextView) findViewById(R.id.da_number_text);
        TextView programServiceDescriptionText = (TextView) findViewById(R.id.program_service_description_text);

        TextView codeText = (TextView) findViewById(R.id.code_text);
        TextView expirationText = (TextView) findViewById(R.id.barcode_expiration_text);
        WTextView foyerText = (WTextView) findViewById(R.id.foyer_text);
        WTextView levelText = (WTextView) findViewById(R.id.level_text);
        WTextView userIdText = (WTextView) findViewById(R.id.user_id_text);

        ImageView userImageView = (ImageView) findViewById(R.id.user_avatar);

        // The barcode loads only when the stored URL is neither missing nor empty. The load call
        // reads the pref again with an empty default, which gives the same value because that case
        // was already excluded.
        String barCodeUrl = Prefs.getString("PREF_USER_BARCODE_URL", null);
        if (mBarcodeImage != null && barCodeUrl != null && !barCodeUrl.isEmpty()) {
            // RGB_565 uses two bytes per pixel and drops alpha, which is enough for a barcode. fit
            // with centerInside waits until the view is measured, then scales the image to fit
            // inside it without changing its aspect ratio.
            Picasso.with(this).load(Prefs.getString("PREF_USER_BARCODE_URL", "")).config(Bitmap.Config.RGB_565).fit().centerInside().into(mBarcodeImage);
        }

        // All ten text views must be present. If any one is missing, nothing below runs: no text,
        // no expiration line and no avatar.
        if (firstNameText != null &&
                lastNameText != null &&
                serviceDescriptionText != null &&
                daNumberText != null &&
                programServiceDescriptionText != null &&
                codeText != null &&
                expirationText != null &&
                foyerText != null&&
                levelText != null &&
                userIdText != null) {
            // Every read uses an empty default, so the isEmpty checks below never see null.
            String code = Prefs.getString("PREF_USER_PERMANENT_CODE", "");
            String level = Prefs.getString("PREF_USER_LEVEL_CODE", "");
            String userId = Prefs.getString("PREF_USER_ID", "");
            String key = Prefs.getString("PREF_USER_FLEXIBLE_KEY", "");
            String foyer = Prefs.getString("PREF_USER_FOYER_CODE", "");
            String programServiceDescription = Prefs.getString("PREF_USER_PROGRAMME_DESCRIPTION", "");
            String serviceDescription = Prefs.getString("PREF_USER_SERVICE_DESCRIPTION", "");

            firstNameText.setText(Prefs.getString("PREF_USER_FIRSTNAME", ""));
            lastNameText.setText(Prefs.getString("PREF_USER_LASTNAME", ""));
            daNumberText.setText(Prefs.getString("PREF_USER_DA_NUMBER", ""));
            Logg.d("TAG", "programServiceDescription=" + programServiceDescription +
                    " code=" + code +
                    " foyer=" + foyer +
                    " level=" + level +
                    " userId=" + userId +
                    " key=" + key);

            programServiceDescriptionText.setText(programServiceDescription);
            codeText.setText(code);
            serviceDescriptionText.setText(serviceDescription);

            foyerText.setTranslateText(R.string.student_id_foyer, foyer);
            levelText.setTranslateText(R.string.student_id_level, level);
            userIdText.setTranslateText(R.string.student_id_key, key);

            // GONE rather than INVISIBLE removes a row from layout. For example, a user with no
            // stored foyer code gets no blank foyer line. The first name, last name and DA number
            // rows stay visible even when they are empty.
            programServiceDescriptionText.setVisibility(programServiceDescription.isEmpty() ? View.GONE : View.VISIBLE);
            codeText.setVisibility(code.isEmpty() ? View.GONE : View.VISIBLE);
            foyerText.setVisibility(foyer.isEmpty() ? View.GONE : View.VISIBLE);
            serviceDescriptionText.setVisibility(serviceDescription.isEmpty() ? View.GONE : View.VISIBLE);
            levelText.setVisibility(level.isEmpty() ? View.GONE : View.VISIBLE);
            userIdText.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);


            // Stays null unless an expiration string is stored, which selects the "??" branch
            // below.
            Date expirationDate = null;

            if(Prefs.getString("PREF_USER_EXPIRATION_ID_CARD", null) != null) {
                expirationDate = DateUtils.parseWebserviceDate(Prefs.getString("PREF_USER_EXPIRATION_ID_CARD", ""));
            }

            // Either placeholder shows "??" on its own. For example, with a period stored but no
            // expiration date, the line shows the period followed by "??".
            expirationText.setText(mLangUtils.getString(R.string.barcode_expiration,
                    Prefs.getString("PREF_USER_PERIOD_ID_CARD", "??"),
                    expirationDate == null ? "??" : DateUtils.parseDateToDefaultFormat(expirationDate)));

            // The avatar view is hidden for every user type except STUDENT, but the picture is
            // still requested below for all of them.
            userImageView.setVisibility(Utils.getUserType() == Utils.USER_TYPE.STUDENT ? View.VISIBLE : View.GONE);

            String pictureUrl = Prefs.getString("PREF_USER_PICTURE_URL", "");
            // Picasso rejects an empty path with an exception, so an empty URL becomes the
            // non-empty "notfound". That load fails and the error drawable shows the empty avatar
            // instead.
            Picasso.with(this)
                    .load(pictureUrl.isEmpty() ? "notfound" : pictureUrl)
                    .error(R.drawable.ic_avatar_empty_70dp)
                    .placeholder(R.drawable.ic_avatar_empty_70dp)
                    .config(Bitmap.Config.RGB_565)
                    .into(userImageView);
        }
    }

    @Override
    protected boolean isRotationShouldBeAutomatic() {
        return false;
    }
}
