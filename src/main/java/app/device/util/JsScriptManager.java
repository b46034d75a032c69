/*
 * Supplies the text of search-sdk.js and keeps it updated. getJsScript returns the string held in
 * memory; otherwise it reads the copy saved for the version stored in preferences, under
 * filesDir/agsjssdk/<version>; otherwise it reads the copy bundled in the app assets.
 * checkUpdateIfNeeded asks the server for the current version on a background task. When that
 * version differs, the new file is saved to its own version directory, the version and time are
 * recorded, the in-memory string is cleared and the other version directories are deleted in the
 * background. The singleton holds the preferences and script string shared by these calls.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsScriptManager {
	public static volatile JsScriptManager instance = null;
	public SharedPreferences prefs = null;
	public String jsScript = null;

	/**
	 * The second null check under the lock stops two first callers from each building an instance.
	 * Because instance is volatile, other threads see the instance once it is assigned.
	 */
	public static JsScriptManager getInstance() {
		if (instance == null) {
			synchronized ("AGS.JSUtils") {
				if (instance == null) {
					instance = new JsScriptManager();
				}
			}
		}
		return instance;
	}

	public final String readAssetScript(Context context) {
		if (AgsLog.isDebug()) {
			AgsLog.logDebug("AGS.JSUtils", "get js from asset");
		}
		// Each line is appended with a trailing '\n', so the result keeps line breaks. Any failure
		// to open or read the asset is printed and returns null.
		StringBuilder tokens = new StringBuilder();
		InputStream inputStream = null;
		BufferedReader in = null;
		String retStr = null;
		try {
			inputStream = context.getAssets().open("search-sdk.js");
			in = new BufferedReader(new InputStreamReader(inputStream));
			String tempStr = null;
			while ((tempStr = in.readLine()) != null) {
				tokens.append(tempStr).append('\n');
			}
			retStr = tokens.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			} catch (IOException e2) {
			}
		}
		return retStr;
	}

	public final void deleteRecursive(File file) {
		if (file == null) {
			return;
		}
		if(!file.exists()){
			return;
		}
		if(file.isFile()||file.isDirectory()){
			// Children are deleted first because File.delete fails on a non-empty directory.
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if(children != null && children.length != 0){
					for (File child : children) {
						deleteRecursive(child);
					}
				}
			}
			file.delete();
		}
	}

	public final void cleanOldFiles(final Context context) {
		try{
			// An empty suffix gives the base agsjssdk directory, which holds one subdirectory per
			// version.
			final File updateFloder = getJsDir(context, "");
			if (updateFloder.exists() && updateFloder.isDirectory()) {
				File[] oldCacheFiles = updateFloder
						.listFiles(new FilenameFilter() {
									@Override
									public boolean accept(File dir, String filename) {
										// With stored version 3, "3" is kept while "2", "5" or any
										// other name is deleted, whether it is a file or a
										// directory.
										return isOutdatedFile(context, filename);
									}
								});
				if (oldCacheFiles == null) {
					return;
				}
				for (final File file : oldCacheFiles) {
					if (file.exists()) {
						deleteRecursive(file);
					}
					if (AgsLog.isDebug()) {
						AgsLog.logDebug("AGS.JSUtils", "delete file " + file);
					}
				}
			}
		}catch(SecurityException e){
			AgsLog.logError("AGS.JSUtils", "error in cleaning up cache...", e);
		}
	}

	public String getJsScript(Context context) {
		// TextUtils.isEmpty treats null and "" alike, so an empty saved file also falls through to
		// the asset copy. The result is null if both reads fail.
		if (TextUtils.isEmpty(jsScript)) {
			if (TextUtils.isEmpty(jsScript = readCachedScript(context))) {
				jsScript = readAssetScript(context);
			}
		}
		if (AgsLog.isDebug()) {
			AgsLog.logDebug("AGS.JSUtils", "get js str is :" + jsScript);
		}
		return jsScript;
	}

	public int getJsVersion(Context context) {
		// Returns 0 when no version has been saved yet.
		return getPrefs(context).getInt("pref_js_version", 0);
	}

	public final String readCachedScript(Context context) {
		StringBuilder tokens = new StringBuilder();
		InputStream inputStream = null;
		BufferedReader in = null;
		String retStr = null;
		try {
			int version = getJsVersion(context);
			// Looking up the directory also creates it, even when no file has been saved there. A
			// missing file then throws inside the try and returns null.
			final File updateFloder = getJsDir(context, File.separator + version);
			File downloadFile = new File(updateFloder, "search-sdk.js");
			inputStream = new FileInputStream(downloadFile);
			in = new BufferedReader(new InputStreamReader(inputStream));
			String tempStr = null;
			while ((tempStr = in.readLine()) != null) {
				tokens.append(tempStr).append('\n');
			}
			if (AgsLog.isDebug()) {
				AgsLog.logDebug("AGS.JSUtils", "get download file is " + downloadFile.getPath());
			}
			retStr = tokens.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
			AgsLog.logDebug("AGS.JSUtils", "get download file exception " + e1.toString());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			} catch (IOException e2) {
			}
		}
		return retStr;
	}

	public final File getJsDir(final Context context, final String serviceStr) {
		// serviceStr is appended directly to the name, so File.separator + 3 gives agsjssdk/3, and
		// mkdirs creates the parent directory too.
		final File updateFloder = new File(context.getFilesDir(), "agsjssdk" + serviceStr);
		if(!updateFloder.exists()){
			synchronized("ags_pref_info"){
				if (!updateFloder.exists()){
					updateFloder.mkdirs();
				}
			}
		}

		return updateFloder;
	}

	public final void cleanOldFilesAsync(final Context context) {
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				// Lowers the priority of whatever worker thread ThreadUtil supplies, so the
				// deletion yields to other work.
				Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				cleanOldFiles(context);
			}
		});
	}

	public final SharedPreferences getPrefs(Context context){
		// Cached from the first context passed; later calls reuse it whatever context they give.
		if(prefs == null){
			prefs = context.getSharedPreferences("ags_pref_info", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	// Files whose names do not equal the current version are outdated
	public final boolean isOutdatedFile(Context context, String filename) {
		int version = getJsVersion(context);
		return !filename.equals(String.valueOf(version));
	}

	public final void checkUpdateAsync(final Context context) {
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				// The response string is discarded; results reach callers only through preferences
				// and the files on disk.
				downloadUpdate(context, buildRequestJson());
			}
		});
	}

	public void checkUpdateIfNeeded(final Context context) {
		SharedPreferences pref = getPrefs(context);
		long lastUpdateTime = pref.getLong("pref_js_update_time", 0);
		long now = System.currentTimeMillis();
		// Checks when more than 6 hours (21,600,000 ms) have passed, or when the clock reads
		// earlier than the saved time. The time is written only after a new version is saved.
		if (now - lastUpdateTime > 6 * 60 * 60 * 1000L || now < lastUpdateTime) {
			checkUpdateAsync(context);
		}
	}

	public final String buildRequestJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "online");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public final String downloadUpdate(Context context, String json) {
		// The request JSON, here {"type":"online"}, is handed to StringUtils.appendJsonParams
		// before the URI is built.
		Uri.Builder builder = Uri.parse(LogConfig.server() + "/v1/frontend_version").buildUpon();
		StringUtils.appendJsonParams(builder, json);
		Uri uri = builder.build();

		PrintWriter out = null;
		FileWriter fos = null;

		String retStr = null;
		try {
			if (AgsLog.isDebug()) {
				AgsLog.logDebug("AGS.JSUtils", "check update uri=" + uri.toString());
			}
			retStr = HttpClient.getString(context, new URL(uri.toString()));
			if (AgsLog.isDebug()) {
				AgsLog.logDebug("AGS.JSUtils", "get ret " + retStr);
			}
			if (TextUtils.isEmpty(retStr)) {
				return retStr;
			}
			JSONObject jsonObject = new JSONObject(retStr);
			final int newVersion = jsonObject.optInt("version");
			int oldVersion = getJsVersion(context);
			// Equal versions and a missing url both return the raw response without downloading.
			// optInt yields 0 when "version" is absent.
			if (newVersion == oldVersion) {
				return retStr;
			}
			String downloadUrl = jsonObject.optString("url");
			if (TextUtils.isEmpty(downloadUrl)) {
				return retStr;
			}
			String downloadStr = HttpClient.getString(context, new URL(downloadUrl));

			final File updateFloder = getJsDir(context, File.separator + newVersion);
			File outfile = new File(updateFloder, "search-sdk.js");
			fos = new FileWriter(outfile);
			out = new PrintWriter(fos);
			out.write(downloadStr);
			out.flush();

			// The version is recorded only after the file is written and flushed, so
			// readCachedScript reads the new directory from then on. Clearing jsScript makes the
			// next getJsScript reload the script.
			SharedPreferences pref = getPrefs(context);
			pref.edit().putInt("pref_js_version", newVersion).putLong("pref_js_update_time", System.currentTimeMillis()).apply();
			jsScript = null;

			if (AgsLog.isDebug()) {
				AgsLog.logDebug("AGS.JSUtils", "download file " + outfile);
			}

			cleanOldFilesAsync(context);
		} catch (Exception e) {
			e.printStackTrace();
			retStr = null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
			}
		}

		return retStr;
	}

}
