/*
 * Serves UI strings from a downloadable translation file and falls back to the app's bundled
 * resources. A single lazily created instance loads translations.json from the local translation
 * directory into a key-to-text map when it is built, and getString checks that map first using the
 * resource's entry name. downloadFile fetches a fresh file for the current language on a
 * background thread and reloads the map. getCurrentLanguage chooses that language from stored
 * preferences and the device locale.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.cache.FileDownloader;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.model.Translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains methods to handle in-app Strings and translations.
 */
public class LangUtils {

	public static final String LANG_FR = "fr";
	public static final String LANG_EN = "en";

	private static final String TAG = LangUtils.class.getName();
	private Context mContext;
	/**
	 * Keys are resource entry names and values are format templates; each successful loadCache
	 * replaces the whole map.
	 */
	private Map<String, String> mCacheList;

	private LangUtils() {
		init();
	}

	public static LangUtils getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * guarantees it is created once even across threads.
	 */
	private static class SingletonHolder {
		private static final LangUtils INSTANCE = new LangUtils();
	}

	private void init() {
		mCacheList = new ArrayMap<>();
		mContext = BaseApplication.getAppContext();
		loadCache();
	}

	public String getString(@StringRes int stringResource, Object... formatArgs) {

		// Lookup goes by entry name, so a translation keyed "general_ok" overrides
		// R.string.general_ok, and the cached text is used as a String.format template with the
		// same arguments.
		String entryName = mContext.getResources().getResourceEntryName(stringResource);
		if (mCacheList.containsKey(entryName)) {
			return String.format(mCacheList.get(entryName), formatArgs);
		} else {
			return mContext.getString(stringResource, formatArgs);
		}
    }

	public void downloadFile(final GenericCallback callback) {
		Thread thread = new Thread() {
			public void run() {
				// The URL is itself a string resource, so a cached translation can override it;
				// its "{lang}" placeholder is replaced by a code such as "en".
				String url = getString(R.string.url_translation_file).replace("{lang}", getCurrentLanguage());
				FileDownloader.downloadStringFile(mContext, url, new FutureCallback<File>() {
					@Override public void onCompleted(Exception e, File result) {
						// Success is reported only when the download ended without an exception
						// and the new file parsed into the map.
						if (e == null && loadCache()) {
							callback.onSuccess();
						} else {
							callback.onError();
						}
					}
				});
			}
		};
		thread.start();
    }

	/**
	 * Returns true only when the file was read, was non-empty and parsed. An unreadable or empty
	 * file, or a fromJson failure, leaves the previous map untouched.
	 */
	public boolean loadCache() {
		boolean result = false;

        Gson gson = new Gson();
        String jsonAsString = readFromFile(FileDownloader.getLocalTranslationDirectory(mContext) + "translations.json");

        if (jsonAsString != null && !jsonAsString.isEmpty()) {

			try {
				final Type type = new TypeToken<List<Translation>>(){}.getType();
				List<Translation> translationList = gson.fromJson(jsonAsString, type);

				// A fresh map is assigned, so keys missing from the new file stop overriding their
				// resources.
				mCacheList = new ArrayMap<>();
				for (Translation translation : translationList) {
					mCacheList.put(translation.getKey(), translation.getValue());
				}
				result = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
    }

	private String readFromFile(String path) {
		String ret = "";
		try {
			FileInputStream inputStream = new FileInputStream(new File(path));

			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String receiveString = "";
			StringBuilder stringBuilder = new StringBuilder();

			// Lines are appended without line breaks. A missing or unreadable file makes the
			// method return the empty string.
			while ( (receiveString = bufferedReader.readLine()) != null ) {
				stringBuilder.append(receiveString);
			}

			inputStream.close();
			ret = stringBuilder.toString();
		} catch (FileNotFoundException e) {
			Logg.e(TAG, "File not found: " + e.toString());
		} catch (IOException e) {
			Logg.e(TAG, "Can not read file: " + e.toString());
		}

		return ret;
	}

	/**
	 * Returns the device language when it appears in the pipe-separated supported list, otherwise
	 * the stored default. With the defaults "fr|en" and "fr", a device set to "en" gives "en" and
	 * one set to "de" gives "fr".
	 */
	public static String getCurrentLanguage() {
		String supportedLangs = Prefs.getString("PREF_SUPPORTED_LANGS", "fr|en");
		String currentDeviceLang = Locale.getDefault().getLanguage();
		String defaultLang = Prefs.getString("PREF_DEFAULT_LANG", "fr");

		if (supportedLangs != null) {
			String[] supportedLangsArray = supportedLangs.split("\\|");

			for (String lang : supportedLangsArray) {
				if (lang.equals(currentDeviceLang)) {
					defaultLang = lang;
					break;
				}
			}
		}
		return defaultLang;
	}

	public static String getDefaultLanguage() {
		return Prefs.getString("PREF_DEFAULT_LANG", "fr");
	}
}
