/*
 * Gives each session id a stable slot in a fixed palette of fifteen event colors, with matching
 * dark colors and theme styles, and stores the order of ids in shared preferences so slots survive
 * restarts. One lazily created instance first reads the saved id list, then resolves color
 * resources through the application context into three parallel arrays indexed by slot. findColor
 * prefers a color already stored on the session in the database, falls back to the palette slot,
 * and gives one fixed id its own color. reset empties the saved ordering and reloads everything.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.Session;

import java.util.ArrayList;
import java.util.List;

public class ColorManager {
    private static final String TAG = ColorManager.class.getName();

    /**
     * Length of each of the three parallel arrays. The load methods fill exactly this many entries
     * each, so a new palette entry needs all three loaders and this count changed together.
     */
    private static final int COLOR_COUNT = 15;

    private int[] mColors;
    private int[] mDarkColors;
    private int[] mThemes;
    /**
     * Session ids in first-seen order. An id's position here, wrapped by COLOR_COUNT, is its
     * palette slot, so removing or reordering entries would shift other sessions' colors.
     */
    private List<String> mColorGroup;

    private ColorManager() {
        init();
    }

    public static ColorManager getInstance() {
       return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs the constructor once even across threads. The application context must already be
     * available then, because init reads resources through it.
     */
    private static class SingletonHolder {
        private static final ColorManager INSTANCE = new ColorManager();
    }

    private void init() {
        mColorGroup = new ArrayList<>();
        // restoreFromPrefs always assigns a non-null list, replacing the one created just above.
        restoreFromPrefs();
        loadColors();
        loadDarkColors();
        loadThemes();
    }

    public int getResourceColor(@ColorRes int resourceId) {
        // Context.getColor exists from API 23. Older releases use Resources.getColor, which takes
        // no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return BaseApplication.getAppContext().getColor(resourceId);
        } else {
            return BaseApplication.getAppContext().getResources().getColor(resourceId);
        }
    }

    public int getAccentColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return BaseApplication.getAppContext().getColor(R.color.colorAccent);
        } else {
            return BaseApplication.getAppContext().getResources().getColor(R.color.colorAccent);
        }
    }

    public int getPrimaryColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return BaseApplication.getAppContext().getColor(R.color.colorPrimary);
        } else {
            return BaseApplication.getAppContext().getResources().getColor(R.color.colorPrimary);
        }
    }

    public int getPrimaryDarkColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return BaseApplication.getAppContext().getColor(R.color.colorPrimaryDark);
        } else {
            return BaseApplication.getAppContext().getResources().getColor(R.color.colorPrimaryDark);
        }
    }

    private void restoreFromPrefs() {
        Gson gson = new Gson();
        String listString = Prefs.getString("PREF_COLOR_SET", "");
        // fromJson can return null, for example when nothing has been stored yet. The check below
        // then falls back to an empty list.
        mColorGroup = gson.fromJson(listString, new TypeToken<List<String>>(){}.getType());
        if (mColorGroup == null) {
            mColorGroup = new ArrayList<>();
        }
    }

    private void saveIntoPrefs() {
        Gson gson = new Gson();
        String listString = gson.toJson(mColorGroup);
        Prefs.putString("PREF_COLOR_SET", listString);
    }

    /**
     * The order of assignments defines the slot numbers. The last line does not increment pos, so
     * the write stops at index 14, the final slot.
     */
    private void loadColors() {
        mColors = new int[COLOR_COUNT];
        Context context = BaseApplication.getAppContext();
        int pos = 0;
        mColors[pos++] = context.getResources().getColor(R.color.event_color_00);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_01);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_02);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_03);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_04);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_05);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_06);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_07);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_08);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_09);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_10);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_11);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_12);
        mColors[pos++] = context.getResources().getColor(R.color.event_color_13);
        mColors[pos] = context.getResources().getColor(R.color.event_color_14);
    }

    private void loadDarkColors() {
        mDarkColors = new int[COLOR_COUNT];
        Context context = BaseApplication.getAppContext();
        int pos = 0;
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_00_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_01_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_02_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_03_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_04_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_05_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_06_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_07_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_08_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_09_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_10_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_11_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_12_dark);
        mDarkColors[pos++] = context.getResources().getColor(R.color.event_color_13_dark);
        mDarkColors[pos] = context.getResources().getColor(R.color.event_color_14_dark);
    }

    /**
     * Holds style resource ids, not resolved values; callers receive an id to apply as a theme.
     */
    private void loadThemes() {
        mThemes = new int[COLOR_COUNT];
        int pos = 0;
        mThemes[pos++] = R.style.eventTheme00;
        mThemes[pos++] = R.style.eventTheme01;
        mThemes[pos++] = R.style.eventTheme02;
        mThemes[pos++] = R.style.eventTheme03;
        mThemes[pos++] = R.style.eventTheme04;
        mThemes[pos++] = R.style.eventTheme05;
        mThemes[pos++] = R.style.eventTheme06;
        mThemes[pos++] = R.style.eventTheme07;
        mThemes[pos++] = R.style.eventTheme08;
        mThemes[pos++] = R.style.eventTheme09;
        mThemes[pos++] = R.style.eventTheme10;
        mThemes[pos++] = R.style.eventTheme11;
        mThemes[pos++] = R.style.eventTheme12;
        mThemes[pos++] = R.style.eventTheme13;
        mThemes[pos] = R.style.eventTheme14;
    }

    /**
     * An unknown id is appended, and its list position becomes its index. For example, the
     * seventeenth distinct id gets position 16. Since 16 > 14, it becomes 16 - (16/15)*15 = 1 and
     * shares slot 1 with the second id. Preferences are written on every call, even when the id
     * was already known.
     */
    private int findColorIndex(String idSession) {
        int colorIndex = mColorGroup.indexOf(idSession);
        if (colorIndex == -1) {
            mColorGroup.add(idSession);
            colorIndex = mColorGroup.size() - 1;
        }
        // For non-negative positions this equals colorIndex % COLOR_COUNT. Positions 0 to 14 pass
        // through unchanged.
        if (colorIndex > 14) {
            // wrap around the palette
            colorIndex = colorIndex - ((colorIndex / COLOR_COUNT) * COLOR_COUNT );
        }
        saveIntoPrefs();
        return colorIndex;
    }
    /**
     * idSession must not be null, since equals is called on it. The fixed id gets the full-day
     * agenda color, and no palette slot is used for it.
     */
    public int findColor(String idSession) {
        int color;
        if (idSession.equals("JOURSSCOLAIRE")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = BaseApplication.getAppContext().getColor(R.color.colorFullDayAgenda);
            } else {
                color = BaseApplication.getAppContext().getResources().getColor(R.color.colorFullDayAgenda);
            }
        } else {
            color = lookForExistingSessionColor(idSession);
            // -1 is the "no stored color" sentinel. As an ARGB int it is opaque white, so a
            // session stored with exactly that color also gets a palette color.
            if (color == -1) {
                color = getColor(findColorIndex(idSession));
            }
        }
        return color;
    }

    /**
     * Returns the session's own color only when the session exists and its color is neither 0 nor
     * -1. In every other case it returns -1.
     */
    private int lookForExistingSessionColor(String idSession) {
        Session session = DatabaseManager.getInstance().getSession(idSession);
        if (session != null && session.getColor() != 0 && session.getColor() != -1) {
            return session.getColor();
        }
        return -1;
    }

    /**
     * Only the alpha channel is scaled; red, green and blue are kept. For example, an opaque color
     * (alpha 255) with factor 0.5 gets alpha round(127.5) = 128.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * index must be within 0 to 14 or the array access throws. Values from findColorIndex always
     * fall in that range.
     */
    public int getColor(int index) {
        return mColors[index];
    }

    public int getDarkColor(int index) {
        return mDarkColors[index];
    }

    public int getTheme(int index) {
        return mThemes[index];
    }

    /**
     * Saving the empty list before init means restoreFromPrefs reads back an empty list. Every
     * session is then assigned a slot afresh, and all three palette arrays are reloaded.
     */
    public void reset() {
        mColorGroup = new ArrayList<>();
        saveIntoPrefs();
        init();
    }
}
