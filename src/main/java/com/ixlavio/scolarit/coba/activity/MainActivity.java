/*
 * Hosts the signed-in main screen. It shows a navigation drawer whose entries are shown or hidden
 * by feature, a toolbar with a menu button and an unread-notification badge, an optional ID card
 * panel, and a content area where loadMainFragment swaps in one menu screen at a time. A screen
 * can be chosen by a drawer tap, by a back press, by a push intent carrying EXTRA_OPEN_FRAGMENT,
 * or by a result from the notifications screen. A drawer tap is held in mToOpenMenuFragment until
 * the drawer closes, or applied at once on tablets. Push intents and notification results go
 * through loadFragment, which maps a notification category to a screen plus arguments.
 * mCurrentMenuFragment records the screen on display and changes only when a load passes its
 * permission check; the activity also refreshes the user profile over the network and keeps a
 * saved screen-brightness mode so onPause can write it back.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.events.ReloadHomeEvent;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.fragment.AboutFragment;
import com.ixlavio.scolarit.coba.fragment.AgendaFragment;
import com.ixlavio.scolarit.coba.fragment.CanceledSessionsFragment;
import com.ixlavio.scolarit.coba.fragment.FollowUpFragment;
import com.ixlavio.scolarit.coba.fragment.InboxPagerFragment;
import com.ixlavio.scolarit.coba.fragment.SearchFragment;
import com.ixlavio.scolarit.coba.fragment.SessionsFragment;
import com.ixlavio.scolarit.coba.fragment.home.HomeFragment;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkUser;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.Utils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own drawer item listener and drawer listener, so item taps and drawer-close events
 * both arrive here and hand the pending choice from one to the other through mToOpenMenuFragment.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener{
    private static final String TAG = MainActivity.class.getName();
    /**
     * Request code that onRequestPermissionsResult matches before running brightness setup again;
     * any other code goes to the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    /**
     * Non-null only when the layout includes the ID card panel, since findViewById returns null
     * for a missing id; isIdCardMode reports on this after buildViews runs.
     */
    private ImageView mBarcodeImage;
    private Toolbar mToolbar;
    private CoordinatorLayout mCoordinatorLayout;
    private DrawerLayout mDrawer;
    private NavigationView mLeftNavigationView;
    /**
     * Unread-count badge in the toolbar; it stays null until initToolbar finds it, and
     * updateNotificationCount skips its work while it is null.
     */
    private TextView mNotificationText;

    /**
     * Screen now on display, set only after loadMainFragment passes its permission check; back
     * handling, logout cancel and performOpenMenuFragment read it to decide whether a reload is
     * needed.
     */
    private Constants.MENU_FRAGMENT mCurrentMenuFragment;
    /**
     * Screen chosen in the drawer but not yet loaded; null means keep the current screen, as for
     * entries that open another activity, a dialog or a refresh.
     */
    private Constants.MENU_FRAGMENT mToOpenMenuFragment;

    /**
     * Cached by initBrightness on each resume; onPause uses cResolver to write the brightness mode
     * back, which works because onResume always runs before onPause.
     */
    private ContentResolver cResolver;
    private Window window;
    /**
     * Brightness mode and level carried across recreation; -1 means nothing has been recorded, and
     * onPause writes the mode back only when it is not -1.
     */
    private int mDefaultBrightnessMode;
    private int mDefaultBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        checkTokenValidity();

        // Restores the values that onSaveInstanceState wrote; on a fresh start, or when the level
        // key is absent, both fall back to -1.
        if(savedInstanceState!=null && savedInstanceState.containsKey("STATE_BRIGHTNESS")) {
            mDefaultBrightness = savedInstanceState.getInt("STATE_BRIGHTNESS");
            mDefaultBrightnessMode = savedInstanceState.getInt("STATE_BRIGHTNESS_MODE");

            Logg.d(TAG, "restore mDefaultBrightness="+mDefaultBrightness+" mDefaultBrightnessMode="+mDefaultBrightnessMode);
        } else {
            mDefaultBrightness = -1;
            mDefaultBrightnessMode = -1;
        }

        // buildViews must run first: it assigns mToolbar, which initToolbar reads, and it sets up
        // the navigation view that loadMainFragment needs or else aborts.
        buildViews();
        initToolbar();

        // When a push extra is present the home screen is not loaded here; onResume calls
        // loadFragment, which opens the screen named by the extra, so the content area is not
        // filled twice in a row.
        if(!getIntent().hasExtra("EXTRA_OPEN_FRAGMENT")) {
            loadMainFragment(Constants.MENU_FRAGMENT.HOME, true);
        }

        // Vérification silencieuse du profil utilisateur
        if(UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.USER, false)) {
            refreshProfile(true);
        }
    }

    /**
     * Reads the push extras from the intent that started the activity and hands them to the
     * three-argument overload. onResume calls this on every resume, and the overload removes
     * EXTRA_OPEN_FRAGMENT once it has handled it, so later resumes read -1 and do nothing.
     */
    private void loadFragment() {
        int categoryInt = getIntent().getIntExtra("EXTRA_OPEN_FRAGMENT", -1);
        String extra1 = getIntent().getStringExtra("EXTRA_PUSH_DATA_1");
        String extra2 = getIntent().getStringExtra("EXTRA_PUSH_DATA_2");

        Logg.i(TAG, "loadFragment categoryInt="+categoryInt+" / extra1="+extra1+" / extra2="+extra2);

        loadFragment(categoryInt, extra1, extra2);
    }

    /**
     * Maps a notification category id to a menu screen plus its arguments. A categoryInt of -1
     * does nothing. Any other value that matches no category id keeps the default MESSAGE, so an
     * unknown id such as 99 opens the inbox. Each handled branch passes EXTRA_FORCE_UPDATE as
     * true.
     */
    private void loadFragment(int categoryInt, String extra1, String extra2) {
        Notification.CATEGORY category = Notification.CATEGORY.MESSAGE;
        if(categoryInt>-1) {
            for(Notification.CATEGORY eachCategory : Notification.CATEGORY.values()) {
                if(eachCategory.getId()==categoryInt) {
                    category = eachCategory;
                    break;
                }
            }

            Logg.i(TAG, "loadFragment categoryInt="+categoryInt+" / category="+category.name()+" / extra1="+extra1+" extra2="+extra2);

            Bundle args = new Bundle();
            args.putBoolean("EXTRA_FORCE_UPDATE", true);

            // In these push extras the literal "-1" means no value was supplied, and the checks
            // below leave that argument out of the bundle.
            switch (category) {
                // Documents and resources both open the sessions screen, with the period taken
                // from extra1 and the student key from extra2.
                case DOCUMENT :
                case RESOURCE :
                    if(!(extra1.equals("-1"))) {
                        args.putString("EXTRA_SELECTED_PERIOD", extra1);
                    }

                    if(!(extra2.equals("-1"))) {
                        UserHelper.setSelectedUser(extra2);
                        args.putString("EXTRA_STUDENT_KEY", extra2);
                    }

                    loadMainFragment(Constants.MENU_FRAGMENT.SESSION, true, args);

                    break;
                case MESSAGE:
                    int folderId = -1;
                    // extra1 carries the folder id as text: "7" gives 7, while a value that is not
                    // an integer, such as "inbox", leaves folderId at -1. The message key in
                    // extra2 is passed on unchanged.
                    try {
                        folderId = Integer.parseInt(extra1);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    Logg.i(TAG, "loadFragment MESSAGE folderId="+folderId+" / messageKey="+extra2);
                    args.putInt("EXTRA_FOLDER_ID", folderId);
                    args.putString("EXTRA_INBOX_MESSAGE_KEY", extra2);
                    loadMainFragment(Constants.MENU_FRAGMENT.EMAILS, true, args);
                    break;
                // Evaluation results also open the sessions screen; the evaluation key from extra1
                // is passed even when it is "-1", unlike the student key.
                case EVALUATION_RESULTS:
                    if(!"-1".equals(extra2)) {
                        UserHelper.setSelectedUser(extra2);
                        args.putString("EXTRA_STUDENT_KEY", extra2);
                    }

                    args.putString("EXTRA_EVALUATION_KEY", extra1);

                    loadMainFragment(Constants.MENU_FRAGMENT.SESSION, true, args);
                    break;
                case CANCELED_SESSION:
                    // The date for canceled sessions is passed as the raw extra1 string, with no
                    // parsing here.
                    args.putString("EXTRA_DATE", extra1);
                    loadMainFragment(Constants.MENU_FRAGMENT.CANCELED_SESSIONS, true, args);
                    break;
                // For absences and follow-up the student key arrives in extra1, not in extra2 as
                // it does for documents and evaluations.
                case ABSENCE:
                    if(!"-1".equals(extra1)) {
                        UserHelper.setSelectedUser(extra1);
                        args.putString("EXTRA_STUDENT_KEY", extra1);
                    }
                    loadMainFragment(Constants.MENU_FRAGMENT.ABSENCES, true, args);
                    break;
                case FOLLOW_UP:
                    if(!"-1".equals(extra1)) {
                        UserHelper.setSelectedUser(extra1);
                        args.putString("EXTRA_STUDENT_KEY", extra1);
                    }
                    loadMainFragment(Constants.MENU_FRAGMENT.FOLLOW_UP, true, args);
                    break;
                default:
                    break;
            }

            // Du coup, je vire l'extra
            getIntent().removeExtra("EXTRA_OPEN_FRAGMENT");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBrightness();

        // Mise à jour du compteur de notifications
        updateNotificationCount();

        loadFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int categoryInt = intent.getIntExtra("EXTRA_OPEN_FRAGMENT", -1);
        String extra1 = intent.getStringExtra("EXTRA_PUSH_DATA_1");
        String extra2 = intent.getStringExtra("EXTRA_PUSH_DATA_2");

        Logg.i(TAG, "onNewIntent categoryInt="+categoryInt+" / extra1="+extra1+" / extra2="+extra2);

        loadFragment(categoryInt, extra1, extra2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved even when they are -1; onCreate checks only for the level key and
        // then reads the mode key along with it.
        outState.putInt("STATE_BRIGHTNESS", mDefaultBrightness);
        outState.putInt("STATE_BRIGHTNESS_MODE", mDefaultBrightnessMode);

        Logg.d(TAG, "save mDefaultBrightness="+mDefaultBrightness);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // A grant for REQUEST_CODE_ASK_PERMISSIONS runs brightness setup again; a denial
                // leaves things as they are.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initBrightness();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logg.d(TAG, "onActivityResult data="+data);
        // Only an OK result is used, so backing out of the notifications screen leaves the current
        // screen unchanged.
        if(resultCode == RESULT_OK) {
            // This request code opens NotificationsActivity from the toolbar badge.
            // A tapped notification there comes back with the same extras a push intent carries.
            if (requestCode == Constants.REQUEST_CODE_NOTIFICATION) {
                int categoryInt = data.getIntExtra("EXTRA_OPEN_FRAGMENT", -1);
                String extra1 = data.getStringExtra("EXTRA_PUSH_DATA_1");
                String extra2 = data.getStringExtra("EXTRA_PUSH_DATA_2");

                loadFragment(categoryInt, extra1, extra2);
            }
        }
    }

    /**
     * Caches the content resolver and window for the brightness code, then runs
     * changeBrightness(false). It is called from onResume and again after the permission grant.
     */
    private void initBrightness() {
        Logg.d(TAG, "initBrightness");
        cResolver = getContentResolver();
        window = getWindow();

        changeBrightness(false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Settings.System.canWrite exists only from API 23, and writing system settings needs that
        // grant; below that level, or without the grant, nothing is written back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                changeBrightness(true);

                // Restauration du mode de luminosité sauvegardé
                if (mDefaultBrightnessMode != -1) {
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mDefaultBrightnessMode);
                }
            }
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if(mToolbar!=null) {
            ImageView burgerView = (ImageView) mToolbar.findViewById(R.id.burger);
            mNotificationText = (TextView)mToolbar.findViewById(R.id.notification_text);
            final ViewGroup notificationLayout = (ViewGroup) mToolbar.findViewById(R.id.notification_layout);

            // The built-in home/up button is turned off because the burger view opens the drawer
            // instead.
            if(getSupportActionBar()!=null) {
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }

            // Without the burger view no listener is attached and the badge is not refreshed,
            // although mNotificationText has already been looked up.
            if(burgerView==null) {
                Logg.e(TAG, "abort init toolbar");
            } else {
                updateNotificationCount();

                // On tablets the burger is hidden. This matches onBackPressed and
                // onNavigationItemSelected, which never close the drawer on a tablet.
                if(mIsTablet) {
                    burgerView.setVisibility(View.GONE);
                }

                burgerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawer.openDrawer(GravityCompat.START);
                    }
                });

                notificationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, NotificationsActivity.class);
                        // Started for a result so that onActivityResult can open the screen for
                        // the tapped notification.
                        startActivityForResult(intent, Constants.REQUEST_CODE_NOTIFICATION);
                    }
                });
            }
        }
    }

    /**
     * Colored variant used for each screen that has a title: primary background, white icons, the
     * title shown and the logo hidden. If any of the four views is missing, only the background
     * changes.
     */
    private void initToolbarWithTitle(String title) {
        initToolbar();

        if(mToolbar!=null) {

            mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            View scolaritLogo = mToolbar.findViewById(R.id.logo);
            TextView toolbarTitleText = (TextView)mToolbar.findViewById(R.id.toolbar_title);
            ImageView burgerView = (ImageView) mToolbar.findViewById(R.id.burger);
            ImageView notificationView = (ImageView) mToolbar.findViewById(R.id.notification);

            if(scolaritLogo!=null && toolbarTitleText!=null && burgerView!=null && notificationView!=null) {
                burgerView.setImageResource(R.drawable.ic_hamburger_white_48dp);
                notificationView.setImageResource(R.drawable.ic_notification_white);
                scolaritLogo.setVisibility(View.GONE);

                toolbarTitleText.setVisibility(View.VISIBLE);
                toolbarTitleText.setText(title);
            }
        }
    }

    /**
     * White variant used when loadMainFragment has no title, which is the home case: black icons,
     * the logo shown and the title hidden. It uses the same all-or-nothing view check as the title
     * variant.
     */
    private void initToolbarWithLogo() {
        initToolbar();

        if(mToolbar!=null) {

            mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            View scolaritLogo = mToolbar.findViewById(R.id.logo);
            TextView toolbarTitleText = (TextView)mToolbar.findViewById(R.id.toolbar_title);
            ImageView burgerView = (ImageView) mToolbar.findViewById(R.id.burger);
            ImageView notificationView = (ImageView) mToolbar.findViewById(R.id.notification);

            if(scolaritLogo!=null && toolbarTitleText!=null && burgerView!=null && notificationView!=null) {
                burgerView.setImageResource(R.drawable.ic_hamburger_black_48dp);
                notificationView.setImageResource(R.drawable.ic_notification_black);
                scolaritLogo.setVisibility(View.VISIBLE);

                toolbarTitleText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reads the unread count from the local database and shows it on the badge; a count of 0 hides
     * the badge, while 5 shows "5".
     */
    private void updateNotificationCount() {
        // Mise à jour du compteur de notifications
        if(mNotificationText!=null) {
            int count = (int) mDatabaseManager.getUnReadNotificationCount();
            mNotificationText.setText(String.valueOf(count));
            mNotificationText.setVisibility(count==0 ? View.GONE:View.VISIBLE);
        }
    }

    /**
     * Fills the views from values held in Prefs, with no network call. It is called once from
     * onCreate; running it again would inflate a second drawer header, because inflateHeaderView
     * adds a new header on each call.
     */
    private void buildViews() {
        // Toolbar
        mToolbar = (Toolbar)findViewById(R.id.toolbar);

        // Carte étudiant
        mBarcodeImage =(ImageView)findViewById(R.id.barcode_image);
        TextView firstnameText = (TextView)findViewById(R.id.firstname_text);
        TextView lastnameText = (TextView)findViewById(R.id.lastname_text);
        TextView serviceDescriptionText = (TextView)findViewById(R.id.service_description_text);
        TextView daNumberText = (TextView)findViewById(R.id.da_number_text);
        TextView programDescriptionText = (TextView)findViewById(R.id.program_service_description_text);
        TextView codeText = (TextView)findViewById(R.id.code_text);
        TextView expirationText = (TextView)findViewById(R.id.barcode_expiration_text);

        ImageView userAvatarView = (ImageView)findViewById(R.id.user_avatar);

        String imageUrl = Prefs.getString("PREF_USER_BARCODE_URL", null);
        // The barcode is loaded only when a non-empty URL is stored. RGB_565 uses half the memory
        // per pixel of ARGB_8888, and fit with centerInside scales the image to the view bounds.
        if(mBarcodeImage!=null && imageUrl!=null && !imageUrl.isEmpty()) {
            Picasso.with(this)
                    .load(Prefs.getString("PREF_USER_BARCODE_URL", ""))
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerInside()
                    .into(mBarcodeImage);
        }
        // All seven text views must exist, which happens only when the layout includes the ID card
        // panel. If any is missing, the whole block is skipped, including the card avatar.
        if(firstnameText!=null && lastnameText!=null && serviceDescriptionText!=null && daNumberText!=null && programDescriptionText!=null && codeText!=null && expirationText!=null) {
            firstnameText.setText(Prefs.getString("PREF_USER_FIRSTNAME", ""));
            lastnameText.setText(Prefs.getString("PREF_USER_LASTNAME", ""));
            serviceDescriptionText.setText(Prefs.getString("PREF_USER_SERVICE_DESCRIPTION", ""));
            daNumberText.setText(Prefs.getString("PREF_USER_DA_NUMBER", ""));
            programDescriptionText.setText(Prefs.getString("PREF_USER_PROGRAMME_DESCRIPTION", ""));
            codeText.setText(Prefs.getString("PREF_USER_PERMANENT_CODE", ""));

            Date expirationDate = null;
            // The expiration text falls back to "??" for the period when that preference is
            // absent, and for the date when its preference is absent or parseWebserviceDate
            // returns null.
            if(Prefs.getString("PREF_USER_EXPIRATION_ID_CARD", null)!=null) {
                expirationDate = DateUtils.parseWebserviceDate(Prefs.getString("PREF_USER_EXPIRATION_ID_CARD", ""));
            }
            expirationText.setText(mLangUtils.getString(R.string.barcode_expiration,
                    Prefs.getString("PREF_USER_PERIOD_ID_CARD", "??"),
                    expirationDate==null ? "??":DateUtils.parseDateToDefaultFormat(expirationDate)));

            String pictureUrl = Prefs.getString("PREF_USER_PICTURE_URL", "");
            // Picasso rejects an empty path, so an empty URL is replaced before loading. A path
            // that cannot load ends on the error drawable, and the placeholder shows while
            // loading.
            if(NavigationManager.enabled(Constants.FEATURE.STUDENT_ID)) {
                userAvatarView.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(pictureUrl.isEmpty() ? "notfound":pictureUrl)
                        .error(R.drawable.ic_avatar_empty_70dp)
                        .placeholder(R.drawable.ic_avatar_empty_70dp)
                        .config(Bitmap.Config.RGB_565)
                        .into(userAvatarView);
            } else {
                userAvatarView.setVisibility(View.GONE);
            }
        }

        // Drawer gauche
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator_layout);

        // Drawer setup depends on the navigation view; loadMainFragment checks the same field and
        // aborts while it is null.
        if(mLeftNavigationView!=null) {
            mLeftNavigationView.setNavigationItemSelectedListener(this);
            // Registering this listener is what lets onDrawerClosed load the screen picked on a
            // phone.
            mDrawer.addDrawerListener(this);

            // Ajout des entrées du menu en fonction des permissions
            buildLeftMenuEntries();

            // Construction du header avec les informations utilisateur
            View headerLayout = mLeftNavigationView.inflateHeaderView(R.layout.nav_header_main);
            ImageView closeButton = (ImageView) headerLayout.findViewById(R.id.close_button);
            ImageView avatarView = (ImageView) headerLayout.findViewById(R.id.user_image_view);
            TextView nameText = (TextView) headerLayout.findViewById(R.id.user_name_text);
            TextView emailText = (TextView) headerLayout.findViewById(R.id.user_email_text);

            nameText.setText(mLangUtils.getString(R.string.navigation_header_name_placeholder, Prefs.getString("PREF_USER_FIRSTNAME", ""), Prefs.getString("PREF_USER_LASTNAME", "")));
            emailText.setText(Prefs.getString("PREF_USER_EMAIL", ""));

            String pictureUrl = Prefs.getString("PREF_USER_PICTURE_URL", "");
            if(NavigationManager.enabled(Constants.FEATURE.STUDENT_ID)) {
                avatarView.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(pictureUrl.isEmpty() ? "notfound":pictureUrl)
                        .error(R.drawable.ic_avatar_empty_70dp)
                        .placeholder(R.drawable.ic_avatar_empty_70dp)
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarView);
            } else {
                avatarView.setVisibility(View.GONE);
            }

            // Sur tablette, pas d'affichage du bouton close
            if(mIsTablet) {
                closeButton.setVisibility(View.GONE);
            }

            // Close button listener
            closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses back handling, so on a phone this closes the drawer.
                            onBackPressed();
                        }
                    });
        }
    }

    /**
     * Shows or hides each drawer entry by feature and sets its localized title. It visits indices
     * from 0 up to the number of MENU_FRAGMENT constants minus one, so the menu must hold at least
     * that many items, and items past that count are not touched. titleIndex stays -1 for ids not
     * listed, which keeps the title from the layout; nav_map is hidden in every case.
     */
    private void buildLeftMenuEntries() {
        final Menu menu = mLeftNavigationView.getMenu();
        int entryCount = Constants.MENU_FRAGMENT.values().length;
        for(int i=0;i<entryCount;i++) {
            MenuItem entry = menu.getItem(i);
            boolean allowed = true;
            int titleIndex = -1;

            switch(entry.getItemId()) {
                case R.id.nav_home:
                    titleIndex = R.string.sidebar_home;
                    break;
                case R.id.nav_mail:
                    // Entries use enabledForAtLeastOneUser, so an entry shows if any account has
                    // the feature; loadMainFragment then calls NavigationManager.allowed before
                    // actually loading the screen.
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.EMAILS);
                    titleIndex =  R.string.sidebar_mail;
                    break;
                case R.id.nav_send_message:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SEND_MESSAGE);
                    titleIndex =  R.string.sidebar_send_message;
                    break;
                case R.id.nav_agenda:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.AGENDA);
                    titleIndex =  R.string.sidebar_agenda;
                    break;
                case R.id.nav_session:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SESSION);
                    titleIndex =  R.string.sidebar_session;
                    break;
                case R.id.nav_id_card:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.STUDENT_ID);
                    titleIndex =  R.string.sidebar_id_card;
                    break;
                case R.id.nav_canceled_sessions:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.CANCELED_SESSIONS);
                    // Teachers get a different canceled-sessions label; loadMainFragment picks the
                    // toolbar title the same way.
                    titleIndex = Utils.getUserType() == Utils.USER_TYPE.TEACHER ? R.string.sidebar_canceled_sessions_teacher:R.string.sidebar_canceled_sessions;
                    break;
                case R.id.nav_absences:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.ABSENCES);
                    titleIndex = ScolarITFactory.generateAbsenceMenuTitle(true);
                    break;
                case R.id.nav_follow_up:
                    // Follow-up visibility comes from ScolarITFactory rather than from
                    // NavigationManager, unlike the other gated entries.
                    allowed = ScolarITFactory.canShowFollowUp();
                    titleIndex = R.string.sidebar_followup;
                    break;
                case R.id.nav_search:
                    allowed = NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.RECHERCHE);
                    titleIndex = R.string.sidebar_search;
                    break;
                case  R.id.nav_map:
                    allowed = false;
                    break;
                case R.id.nav_guest:
                    titleIndex =  R.string.sidebar_guest;
                    break;
                case  R.id.nav_about:
                    titleIndex =  R.string.sidebar_about;
                    break;
                case  R.id.nav_settings:
                    titleIndex =  R.string.sidebar_settings;
                    break;
                case  R.id.nav_refresh:
                    titleIndex =  R.string.sidebar_refresh;
                    break;
                case  R.id.nav_suggestion:
                    titleIndex =  R.string.sidebar_suggestion;
                    break;
                case  R.id.nav_logout:
                    titleIndex =  R.string.sidebar_logout;
                    break;
                default: break;
            }

            entry.setVisible(allowed);
            if(titleIndex!=-1) {
                Logg.d(TAG, "titleRes="+titleIndex+" value="+mLangUtils.getString(titleIndex));
                menu.getItem(i).setTitle(mLangUtils.getString(titleIndex));
            }
        }
    }

    /**
     * Public so that other code can ask whether this activity's layout includes the ID card panel.
     */
    public boolean isIdCardMode() {
        return mBarcodeImage!=null;
    }

    private void changeBrightness(boolean defaultBrightness) {
    }

    @Override
    public void onBackPressed() {
        Logg.d(TAG, "current orientation="+getResources().getConfiguration().orientation);
        if(!mIsTablet && mDrawer!=null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if(mDrawer!=null && mCurrentMenuFragment!=Constants.MENU_FRAGMENT.HOME) {
            loadMainFragment(Constants.MENU_FRAGMENT.HOME, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handle navigation view item clicks here.
        if (id == R.id.nav_session) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.SESSION;
        } else if (id == R.id.nav_agenda) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.AGENDA;
        } else if (id == R.id.nav_mail) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.EMAILS;
        } else if (id == R.id.nav_send_message) {
            mToOpenMenuFragment = null; // Garder le fragment actuel
            showSendMessageActivity();
        } else if (id == R.id.nav_canceled_sessions) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.CANCELED_SESSIONS;
        } else if (id == R.id.nav_follow_up) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.FOLLOW_UP;
        } else if (id == R.id.nav_absences) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.ABSENCES;
        } else if (id == R.id.nav_search) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.SEARCH;
        } else if (id == R.id.nav_suggestion) {
            mToOpenMenuFragment = null; // Garder le fragment actuel
            showSuggestionActivity();
        } else if (id == R.id.nav_logout) {
            mToOpenMenuFragment = null; // Garder le fragment actuel
            showLogoutDialog();
        } else if (id == R.id.nav_guest) {
            mToOpenMenuFragment = null;
            showGuestActivity();
        } else if (id == R.id.nav_settings) {
            mToOpenMenuFragment = null;
            showSettingsActivity();
        } else if (id == R.id.nav_id_card) {
            mToOpenMenuFragment = null;
            showIdCardActivity();
        } else if (id == R.id.nav_refresh) {
            mToOpenMenuFragment = null; // Garder le fragment actuel
            // Showing progress dialog
            refreshProfile(false);
        } else if (id == R.id.nav_about) {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.ABOUT;
        } else {
            mToOpenMenuFragment = Constants.MENU_FRAGMENT.HOME;
        }

        if(!mIsTablet) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            performOpenMenuFragment();
        }
        return true;
    }

    /**
     * Opens the ID card screen only if NavigationManager.allowed grants the feature; otherwise
     * nothing opens here.
     */
    private void showIdCardActivity() {
        if(NavigationManager.allowed(this, Constants.FEATURE.STUDENT_ID)) {
            Intent i = new Intent(this, IdCardActivity.class);
            startActivity(i);
        }
    }

    /**
     * Fetches the user profile. With silent true, as at startup, neither success nor error
     * produces any UI. With silent false, as from the refresh entry, a progress dialog wraps the
     * call and success shows a snackbar. An error goes first to handleServiceNotAvailable, and a
     * generic alert is shown only when that returns false.
     */
    private void refreshProfile(final boolean silent) {
        if(!silent) {
            showProgressDialog();
        }
        mNetworkManager.getUser(new GenericNetworkCallback<NetworkUser>() {
            @Override
            public void onNetworkResult(NetworkUser networkModel) {
                if(!silent) {
                    hideProgressDialog();
                    showSnackBar(mCoordinatorLayout, R.string.general_update_done);
                }
            }

            @Override
            public void onNetworkError(NetworkError error) {
                if(!silent) {
                    hideProgressDialog();
                    if(!handleServiceNotAvailable(error)) {
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.login_refresh_profile_error), R.string.general_ok, null);
                    }
                }
            }
        });
    }

    /**
     * Passes the localized guest title to InformationsActivity under the PREF_TITLE extra.
     */
    private void showGuestActivity() {
        Intent i = new Intent(this, InformationsActivity.class);

        String title = mLangUtils.getString(R.string.sidebar_guest);
        i.putExtra("PREF_TITLE", title);

        startActivity(i);
    }

    private void showSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void showSuggestionActivity() {
        Intent intent = new Intent(this, SuggestionActivity.class);
        startActivity(intent);
    }

    private void showSendMessageActivity() {
        Intent intent = new Intent(this, WriteMessageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        performOpenMenuFragment();
    }

    /**
     * Called from onDrawerClosed on phones and directly from onNavigationItemSelected on tablets.
     * It passes false for autoSelectLeftMenu because the navigation view has already checked the
     * tapped item.
     */
    private void performOpenMenuFragment() {
        // Choosing the screen already shown does nothing. The pending choice is cleared every
        // time, so it never outlives this call.
        if(mToOpenMenuFragment!=null && mCurrentMenuFragment!=mToOpenMenuFragment) {
            loadMainFragment(mToOpenMenuFragment, false);
        }
        mToOpenMenuFragment = null;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Asks before logging out. Cancel reloads the current screen with autoSelectLeftMenu true,
     * which moves the drawer check back to that screen's entry after the logout tap had moved it,
     * and also rebuilds that screen's fragment. OK calls the inherited logout(true).
     */
    private void showLogoutDialog() {
        //Building dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder
                .setTitle(mLangUtils.getString(R.string.logout_confirmation_title))
                .setMessage(mLangUtils.getString(R.string.logout_confirmation_message))
                .setNegativeButton(mLangUtils.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadMainFragment(mCurrentMenuFragment, true); // Re-sélectionne l'élément du menu
                    }
                })
                .setPositiveButton(mLangUtils.getString(R.string.general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(true);
                    }
                })
                .create();
        alertDialog.show();
    }

    public void loadMainFragment(Constants.MENU_FRAGMENT fragmentSelected, boolean autoSelectLeftMenu) {
        loadMainFragment(fragmentSelected, autoSelectLeftMenu, null);
    }

    /**
     * Builds the fragment for the chosen screen, then asks NavigationManager.allowed for its
     * feature. Only when allowed does it update mCurrentMenuFragment, the toolbar, the drawer
     * check and the content area; a refused load changes nothing. It aborts while the navigation
     * view is missing, since the drawer check needs it.
     */
    public void loadMainFragment(Constants.MENU_FRAGMENT fragmentSelected, boolean autoSelectLeftMenu, Bundle args) {
        if(mLeftNavigationView==null) {
            Logg.i(TAG, "loadMainFragment abort");
        } else {
            Fragment fragment;
            boolean allowed = true;
            String toolbarTitle;

            // ABOUT and the default case skip the permission check, so they load whenever the
            // navigation view exists. The default covers HOME and builds HomeFragment with a null
            // title, which selects the logo toolbar.
            switch(fragmentSelected) {
                case SESSION:
                    fragment = new SessionsFragment();
                    toolbarTitle = mLangUtils.getString(R.string.sidebar_session);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.SESSION);
                    break;
                case AGENDA:
                    // The agenda opens on the current date in week view.
                    fragment = AgendaFragment.newInstance(Calendar.getInstance(), AgendaFragment.DISPLAY.WEEK, 8d, 0, null);
                    toolbarTitle = mLangUtils.getString(R.string.sidebar_agenda);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.AGENDA);
                    break;
                case EMAILS:
                    fragment = new InboxPagerFragment();
                    toolbarTitle = mLangUtils.getString(R.string.sidebar_mail);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.EMAILS);
                    break;
                case SEND_MESSAGE:
                    fragment = new InboxPagerFragment();
                    toolbarTitle = mLangUtils.getString(R.string.sidebar_mail);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.EMAILS);
                    break;
                case ABSENCES:
                    fragment = ScolarITFactory.generateAbsenceFragment();
                    toolbarTitle = mLangUtils.getString(ScolarITFactory.generateAbsenceMenuTitle(true));
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.ABSENCES);
                    break;
                case FOLLOW_UP:
                    fragment = new FollowUpFragment();
                    toolbarTitle =  mLangUtils.getString(R.string.sidebar_followup);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.SUIVI);
                    break;
                case SEARCH:
                    fragment = new SearchFragment();
                    toolbarTitle =  mLangUtils.getString(R.string.sidebar_search);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.RECHERCHE);
                    break;
                case CANCELED_SESSIONS:
                    fragment = new CanceledSessionsFragment();
                    toolbarTitle = mLangUtils.getString(Utils.getUserType() == Utils.USER_TYPE.TEACHER ? R.string.sidebar_canceled_sessions_teacher:R.string.sidebar_canceled_sessions);
                    allowed = NavigationManager.allowed(this, Constants.FEATURE.CANCELED_SESSIONS);
                    break;
                case ABOUT:
                    fragment =  new AboutFragment();
                    toolbarTitle =  mLangUtils.getString(R.string.sidebar_about);
                    break;
                default:
                    fragment = new HomeFragment();
                    toolbarTitle = null;
                    break;
            }

            if (allowed) {
                mCurrentMenuFragment = fragmentSelected;

                if(toolbarTitle==null) {
                    initToolbarWithLogo();
                } else {
                    initToolbarWithTitle(toolbarTitle);
                }

                Logg.d(TAG, "select position = "+fragmentSelected.getMenuPosition());
                // A getMenuPosition of -1 marks a screen with no drawer entry, and then no item is
                // checked. The position indexes the menu directly, so it must match the item order
                // in the layout.
                if(autoSelectLeftMenu && fragmentSelected.getMenuPosition()>-1) {
                    mLeftNavigationView.getMenu().getItem(fragmentSelected.getMenuPosition()).setChecked(true);
                }

                // Set action bar title
                setTitle(toolbarTitle);

                if(args!=null) {
                    // Arguments are attached before the transaction because a fragment's arguments
                    // must be set before it is added.
                    fragment.setArguments(args);
                }

                // Insert the fragment by replacing any existing fragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
                fragTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragTransaction.replace(R.id.main_layout, fragment);
                // commitAllowingStateLoss lets the swap go through even after the state has been
                // saved, for example when a push, result or dialog callback arrives late. The cost
                // is that such a swap can be lost if the activity is recreated.
                fragTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Subscribe
    public void onNeedRefreshHome(ReloadHomeEvent event) {
        // Réaffiche le menu
        buildLeftMenuEntries();
    }

    /**
     * Public snackbar helpers anchored on the coordinator layout, so callers without a view of
     * their own can post a message here.
     */
    public void showSnackBar(String text) {
        showSnackBar(mCoordinatorLayout, text);
    }

    public void showSnackBar(@StringRes int text) {
        showSnackBar(mCoordinatorLayout, text);
    }
}
