/*
 * Wraps one private SharedPreferences file for typed key-value storage. Maps and lists are stored
 * as JSON strings through FYJSONUtils, and the encrypted variants pass that text through FYAESUtil
 * with a password the caller supplies. Item-level helpers read the whole collection, change it in
 * memory and write the whole JSON string back. Null keys or values make setters return without
 * writing and make getters return a default.
 */
package com.brivania.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.base.FYAPP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FYStorageUtils {

    private static final String FY_STORAGE_PREFERENCES = "FY_STORAGE_PREFERENCES";
    private final SharedPreferences preferences;

    public FYStorageUtils() {
        // Every instance opens the same named file, so all instances see the same data; FYAPP's
        // application must be available when one is constructed.
        this.preferences = FYAPP.getInstance().getApplication().getSharedPreferences(FY_STORAGE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read that follows sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 获取字符串
     *
     * @param key
     * @return 如果文件读取失败，返回空字符串""
     */
    public String getString(String key) {
        if (key == null) {
            return null;
        }

        // A missing key yields the empty string, not null; only a null key gives null.
        return preferences.getString(key, "");
    }

    /**
     * 保存加密字符串
     *
     * @param key
     * @param value
     * @param password 密钥值
     */
    public void setEncryptString(String key, String value, String password) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }
        if (password == null) {
            return;
        }

        // If encryption throws, this initial value is stored instead, overwriting any earlier
        // entry under the key.
        String encryptValue = "";
        try {
            encryptValue = FYAESUtil.encrypt(password, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setString(key, encryptValue);
    }

    /**
     * 读取解密后的字符串
     *
     * @param key
     * @param password 密钥值
     * @return 如果不能读取文件 或者 不能解密，则返回空值
     */
    public String getDecryptString(String key, String password) {
        if (key == null) {
            return null;
        }
        if (password == null) {
            return null;
        }

        // A missing key passes the empty string on to decrypt; a decryption exception is printed
        // and the initial value is returned.
        String value = getString(key);
        String decryptValue = "";
        try {
            decryptValue = FYAESUtil.decrypt(password, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptValue;
    }

    /**
     * 保存整数
     *
     * @param key
     * @param value
     */
    public void setInteger(String key, int value) {
        if (key == null) {
            return;
        }

        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 获取整数
     *
     * @param key
     * @return 如果文件读取失败，返回0
     */
    public int getInteger(String key) {
        if (key == null) {
            return 0;
        }

        // Missing keys and null keys both read as 0, so a stored 0 cannot be told apart from an
        // absent entry.
        return preferences.getInt(key, 0);
    }

    /**
     * 保存浮点数
     *
     * @param key
     * @param value
     */
    public void setFloat(String key, float value) {
        if (key == null) {
            return;
        }

        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * 获取浮点数
     *
     * @param key
     * @return 如果文件读取失败，返回0
     */
    public float getFloat(String key) {
        if (key == null) {
            return 0.0f;
        }

        return preferences.getFloat(key, 0.0f);
    }

    /**
     * 保存布尔型
     *
     * @param key
     * @param value
     */
    public void setBool(String key, boolean value) {
        if (key == null) {
            return;
        }

        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBool(String key) {
        if (key == null) {
            return false;
        }

        return preferences.getBoolean(key, false);
    }

    /**
     * 保存Map
     *
     * @param key
     * @param map
     */
    public void setMap(String key, Map map) {
        if (key == null) {
            return;
        }

        if (map == null) {
            return;
        }

        // The map is stored only as the JSON text from FYJSONUtils.mapToJSON, and getMap parses
        // that text back.
        String value = FYJSONUtils.mapToJSON(map);

        setString(key, value);
    }

    /**
     * 获取Map
     *
     * @param key
     * @return 如果文件读取失败，返回null
     */
    public Map getMap(String key) {
        if (key == null) {
            return null;
        }

        String value = getString(key);
        return FYJSONUtils.jsonToMap(value);
    }

    /**
     * 保存加密Map
     *
     * @param key
     * @param map
     * @param password 密钥值
     */
    public void setEncryptMap(String key, Map map, String password) {
        if (key == null) {
            return;
        }
        if (map == null) {
            return;
        }
        if (password == null) {
            return;
        }

        // Serialising first means the encrypted entry holds JSON text, which getDecryptMap
        // decrypts before parsing.
        String value = FYJSONUtils.mapToJSON(map);

        setEncryptString(key, value, password);
    }

    /**
     * 读取解密后的Map
     *
     * @param key
     * @param password 密钥值
     * @return 如果文件读取失败 或者 不能解密，返回null
     */
    public Map getDecryptMap(String key, String password) {
        if (key == null) {
            return null;
        }
        if (password == null) {
            return null;
        }

        // A decryption failure leaves the initial value from getDecryptString, which is then
        // parsed like any other stored string.
        String value = getDecryptString(key, password);
        return FYJSONUtils.jsonToMap(value);
    }

    /**
     * 保存 Map 字段
     *
     * @param key
     * @param itemKey
     * @param item
     */
    public void setMapItem(String key, String itemKey, String item) {
        if (key == null) {
            return;
        }
        if (itemKey == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // Read-modify-write: the whole stored map is loaded, the item is put (replacing any value
        // under the same itemKey) and the whole map is saved; a null map from getMap starts a new
        // one.
        Map map = getMap(key);
        if (map == null) {
            map = new HashMap();
        }
        map.put(itemKey, item);
        setMap(key, map);
    }

    /**
     * 获取 Map 字段
     *
     * @param key
     * @param itemKey
     * @return 如果文件读取失败，返回null
     */
    public String getMapItem(String key, String itemKey) {
        if (key == null) {
            return null;
        }
        if (itemKey == null) {
            return null;
        }

        Map map = getMap(key);
        // An absent map and an empty map both give null, the same result as a missing itemKey.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Object object = map.get(itemKey);
        if (object == null) {
            return null;
        }

        // Values are returned through toString, so non-string values come back as their text form.
        return object.toString();
    }

    /**
     * 移除 Map 字段
     *
     * @param key
     * @param itemKey
     */
    public void removeMapItem(String key, String itemKey) {
        if (key == null) {
            return;
        }
        if (itemKey == null) {
            return;
        }

        Map map = getMap(key);
        // When nothing is stored or the map is empty, nothing is written back.
        if (map == null || map.isEmpty()) {
            return;
        }

        // Removing an absent itemKey leaves the map unchanged, but it is still written back.
        map.remove(itemKey);

        setMap(key, map);
    }

    /**
     * 保存 List 字段
     *
     * @param key
     * @param list
     */
    public void setList(String key, List list) {
        if (key == null) {
            return;
        }

        if (list == null) {
            return;
        }

        String value = FYJSONUtils.listToJSON(list);

        setString(key, value);
    }

    /**
     * 获取 列表
     *
     * @param key
     * @return
     */
    public List getList(String key) {
        if (key == null) {
            return null;
        }

        String value = getString(key);
        return FYJSONUtils.jsonToList(value);
    }

    /**
     * 添加列表子项
     *
     * @param key
     * @param item
     */
    public void setListItem(String key, String item) {
        if (key == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // A null list from getList starts a new ArrayList, so the first call creates the entry.
        List list = getList(key);
        if (list == null) {
            list = new ArrayList();
        }

        // Appends to the end without checking for duplicates, then rewrites the whole list.
        list.add(item);

        setList(key, list);
    }

    /**
     * 获取列表子项
     *
     * @param key
     * @param index
     * @return
     */
    public String getListItem(String key, int index) {
        if (key == null) {
            return null;
        }

        List list = getList(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Indexes at or past the end return null; for a list of 3 items, index 3 gives null and
        // index 2 gives the last item.
        if (list.size() <= index) {
            return null;
        }

        Object object = list.get(index);
        if (object == null) {
            return null;
        }

        return object.toString();
    }

    /**
     * 移除列表子项
     *
     * @param key
     * @param index
     */
    public void removeListItem(String key, int index) {
        if (key == null) {
            return;
        }

        List list = getList(key);
        if (list == null || list.isEmpty()) {
            return;
        }
        if (list.size() <= index) {
            return;
        }

        // This overload takes an int, so List.remove(int) removes by position and later items
        // shift down by one.
        list.remove(index);

        setList(key, list);
    }

    /**
     * 移除列表子项
     *
     * @param key
     * @param value
     */
    public void removeListItem(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        List list = getList(key);
        if (list == null || list.isEmpty()) {
            return;
        }

        // List.remove(Object) drops only the first element equal to value; if none matches, the
        // list is rewritten unchanged.
        list.remove(value);

        setList(key, list);
    }

    /**
     * 移除存储
     *
     * @param key
     */
    public void removeValue(String key) {
        if (key == null) {
            return;
        }

        // Deletes the key whatever type it held, including encrypted or JSON entries.
        preferences.edit().remove(key).apply();
    }
}
