/*
 * Stores and reads string values in one private SharedPreferences file named by ACCOUNTS. The
 * constructor opens the preferences from the application context and keeps a single Editor, which
 * both save methods reuse and commit synchronously. Reads go straight to the preferences and
 * return an empty string for absent keys.
 */
package cn.lanriza.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据存取, 基于SharedPreferences实现 
 * 
 */
public class DataStore {

	// SharedPreferences名称
	public static final String ACCOUNTS = "UnionStore";
	private SharedPreferences sharedPreferences;
	private Editor editor;

	public DataStore(Context context) {
		// Going through the application context keeps the store independent of the lifetime of the
		// context passed in.
		sharedPreferences = context.getApplicationContext().getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 * 存取指定key的值
	 * 
	 * @param key
	 * @param value
	 */
	public void save(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously and returns a success flag, which is discarded here.
		editor.commit();
	}

	/**
	 * 存取指定多个key的值
	 * 
	 * @param map
	 */
	public void save(Map<String, String> map) {
		Iterator<String> keys = map.keySet().iterator();
		String key = null;
		while (keys.hasNext()) {
			key = keys.next();
			// Entries are staged on the shared editor and written by the single commit after the
			// loop, so the whole map lands in one commit; an empty map still commits.
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}

	/**
	 * 取指定key的值
	 * 
	 * @param key
	 */
	public String get(String key) {
		// An absent key and a stored empty string both come back as "".
		return sharedPreferences.getString(key,"");
	}

	/**
	 * 取指定多个key的值
	 * 
	 * @param list
	 */
	public Map<String, String> get(List<String> list) {

		// Every requested key appears in the result, missing ones mapped to ""; a key listed twice
		// ends up as one entry.
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = list.iterator();
		String key = null;
		while (keys.hasNext()) {
			key = keys.next();
			map.put(key, sharedPreferences.getString(key,""));
		}

		return map;
	}

}
