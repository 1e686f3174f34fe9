/*
 * Persists login records as JSON text in SharedPreferences, each store holding one JSON object
 * whose keys are user uuids and whose values carry uid, uuid, username, time, nickname and token.
 * The history store in file FYPlatform keeps at most four records, and the auto-login store
 * (FYAutoLogin) and the visitor store (FYVistorLogin) keep one each. Every save loads the stored
 * text, parses it, puts the new record under its uuid, trims the entries with the oldest time and
 * writes the text back. The removal methods write an empty string once a store has no records
 * left, and the emptiness checks in SPLocalModel depend on that. Times come from getSystemTime as
 * 14-digit numbers, which is why trimming can compare them with Long.valueOf.
 */
package com.brivania.platform.localData;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.bean.FYLoginUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FYUserDataStorage {

    /**
     * Name of the history value inside the FYPlatform preferences file.
     */
    public static final String KEY = "FYUserData";
    /**
     * Used as the value name in two separate files, FYAutoLogin and FYSOTRAGESwitch.
     */
    public static final String FastLoginKEY = "FastLoginData";
    public static final String FY_SOTRAGE_FILE_NAME = "FYPlatform";
    public static final String FY_SOTRAGE_AutoLogin = "FYAutoLogin";
    public static final String FY_Vistor_AutoLogin = "FYVistorLogin";
    public static final String FY_SOTRAGE_Switch = "FYSOTRAGESwitch";
    /**
     * Same string as FY_SOTRAGE_FILE_NAME, and also the file SPLocalModel opens, so all three
     * refer to one preferences file.
     */
    public static final String FYPLATEFORM = "FYPlatform";
    public static final String FYCongFig = "FYToolConfig";
    public static final String FYKeyCongFig = "FYKeyCongFig";
    /**
     * Same string as FY_Vistor_AutoLogin, so the visitor store uses one name for both its file and
     * its value key.
     */
    public static final String FYVistorLogin = "FYVistorLogin";
    /**
     * Returns "" both for a null context and when nothing has been stored yet, so callers test
     * only for emptiness.
     */
    public static String loadAllUsers(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FYPLATEFORM,
                Context.MODE_PRIVATE);
        return sp.getString(KEY, "");
    }


    public static String loadFyConfig(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FYCongFig,
                Context.MODE_PRIVATE);
        // Unlike the other loaders this one returns null when the key is absent but "" for a null
        // context, so callers must handle both.
        return sp.getString(FYKeyCongFig, null);
    }

    public static String loadAutoLoginUsers(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(
                FY_SOTRAGE_AutoLogin, Context.MODE_PRIVATE);
        return sp.getString(FastLoginKEY, "");
    }

    public static String loadvistorLoginUsers(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FYVistorLogin,
                Context.MODE_PRIVATE);
        return sp.getString(FY_Vistor_AutoLogin, "");
    }

    public static String loadSwitchUsers(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_Switch,
                Context.MODE_PRIVATE);
        // Reads its own file with the auto-login key name; nothing in this class writes to this
        // file.
        return sp.getString(FastLoginKEY, "");
    }

    public static void saveUser(Context context, FYLoginUserInfo user) {
        if (context == null) {
            return;
        }
        String usersStr = loadAllUsers(context);

        try {
            JSONObject usersJson;
            // An empty string means no records yet, so parsing starts from an empty object.
            if (FYStringUtils.isEmpty(usersStr)) {
                usersJson = new JSONObject();
            } else {
                usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
            }
            // Non-empty text that does not parse into an object leaves the stored value untouched.
            if (usersJson == null) {
                return;
            }

            JSONObject userJson = new JSONObject();
            userJson.put("uid", user.getUserId());
            userJson.put("uuid", user.getUuid());
            userJson.put("username", user.getUsername());
            userJson.put("time", user.getTime());
            userJson.put("nickname", user.getNickname());
            userJson.put("token", user.getToken());

            // Keying by uuid means saving the same user again replaces that record instead of
            // adding a second one.
            usersJson.remove(user.getUuid());
            usersJson.put(user.getUuid(), userJson);
            // Each save adds at most one entry and this removes at most one once the count passes
            // four, so the store stays at four or fewer as long as earlier saves did.
            removeEarliestUser(usersJson);
            usersStr = FYJSONUtils.jsonObjectToJSON(usersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = context.getSharedPreferences(FYPLATEFORM,
                Context.MODE_PRIVATE);
        sp.edit().putString(KEY, usersStr).apply();
    }

    public static void saveFastLoginUser(Context context, FYLoginUserInfo user) {
        if (context == null) {
            return;
        }
        String usersStr = loadAutoLoginUsers(context);

        try {
            JSONObject usersJson;
            if (FYStringUtils.isEmpty(usersStr)) {
                usersJson = new JSONObject();
            } else {
                usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
            }
            if (usersJson == null) {
                return;
            }

            JSONObject userJson = new JSONObject();
            userJson.put("uid", user.getUserId());
            userJson.put("uuid", user.getUuid());
            userJson.put("username", user.getUsername());
            userJson.put("time", user.getTime());
            userJson.put("nickname", user.getNickname());
            userJson.put("token", user.getToken());

            usersJson.remove(user.getUuid());
            usersJson.put(user.getUuid(), userJson);
            // Each call removes the entry with the smallest time, so the loop ends with the newest
            // entry only. With a stored time of 100 and a new time of 200, the 100 entry goes; an
            // older new record would itself be dropped.
            while (usersJson.length() > 1) {
                removeFastLoginEarliestUser(usersJson); // 自动登录只保留1条用户数据
            }
            usersStr = "";
            usersStr = FYJSONUtils.jsonObjectToJSON(usersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin, Context.MODE_PRIVATE);
        sp.edit().putString(FastLoginKEY, usersStr).apply();
    }

    public static void saveVistorLoginUser(Context context,
            FYLoginUserInfo user) {
        if (context == null) {
            return;
        }
        String usersStr = loadvistorLoginUsers(context);

        try {
            JSONObject usersJson;
            if (FYStringUtils.isEmpty(usersStr)) {
                usersJson = new JSONObject();
            } else {
                usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
            }
            if (usersJson == null) {
                return;
            }

            JSONObject userJson = new JSONObject();
            userJson.put("uid", user.getUserId());
            userJson.put("uuid", user.getUuid());
            userJson.put("username", user.getUsername());
            userJson.put("time", user.getTime());
            userJson.put("nickname", user.getNickname());
            userJson.put("token", user.getToken());

            usersJson.remove(user.getUuid());
            usersJson.put(user.getUuid(), userJson);
            // The visitor store reuses the single-entry trim, so it also holds only the record
            // with the latest time.
            while (usersJson.length() > 1) {
                removeFastLoginEarliestUser(usersJson); // 自动登录只保留1条用户数据
            }
            usersStr = "";
            usersStr = FYJSONUtils.jsonObjectToJSON(usersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = context.getSharedPreferences(FYVistorLogin,
                Context.MODE_PRIVATE);
        sp.edit().putString(FY_Vistor_AutoLogin, usersStr).apply();
    }

    @SuppressWarnings("unchecked")
    private static void removeEarliestUser(JSONObject usersJson) {
        // Acts only above four entries, which is how saveUser caps the history at four.
        if (usersJson.length() > 4) {
            // The 16-digit start value is larger than any 14-digit time from getSystemTime, so the
            // first entry always replaces it. With times 300, 100 and 200 the minimum moves from
            // the start value to 300 to 100, and the 100 entry is removed.
            String templeTime = "9999999999999999";
            String removedUserId = "";
            try {
                Iterator<String> iterator = usersJson.keys();
                while (iterator.hasNext()) {
                    String userId = iterator.next();
                    JSONObject userJson = usersJson.getJSONObject(userId);
                    // getString throws when an entry has no time; the catch then ends the scan,
                    // and the oldest entry found so far is the one removed.
                    String lastLoginTime = userJson.getString("time");
                    // The strict comparison keeps the first entry seen when two entries share the
                    // oldest time.
                    if (Long.valueOf(lastLoginTime) < Long.valueOf(templeTime)) {
                        templeTime = lastLoginTime;
                        removedUserId = userId;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            usersJson.remove(removedUserId);
        }
    }

    /**
     * Same scan as removeEarliestUser, but it acts whenever more than one entry is present, and an
     * entry without a time counts as the oldest, so each call removes one.
     */
    @SuppressWarnings("unchecked")
    private static void removeFastLoginEarliestUser(JSONObject usersJson) {
        if (usersJson.length() > 1) {
            String templeTime = "9999999999999999";
            String removedUserId = "";
            try {
                Iterator<String> iterator = usersJson.keys();
                while (iterator.hasNext()) {
                    String userId = iterator.next();
                    JSONObject userJson = usersJson.getJSONObject(userId);
                    String lastLoginTime = userJson.optString("time", "0");
                    if (Long.valueOf(lastLoginTime) < Long.valueOf(templeTime)) {
                        templeTime = lastLoginTime;
                        removedUserId = userId;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            usersJson.remove(removedUserId);
        }
    }

    /**
     * Clears every value in the FYToolConfig file, not only FYKeyCongFig.
     */
    public static void removeFYConfig(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FYCongFig,
                Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }

    /**
     * Empties only the auto-login store and leaves the history in FYPlatform as it is; commit
     * writes synchronously, unlike the apply used by the save methods.
     */
    public static void removeAllUsers(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin,
                Context.MODE_PRIVATE);
        sp.edit().putString(FastLoginKEY, "").commit();
    }

    /**
     * Empties only the visitor store, writing synchronously through commit.
     */
    public static void removeVistorAllUsers(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FYVistorLogin,
                Context.MODE_PRIVATE);
        sp.edit().putString(FY_Vistor_AutoLogin, "").commit();
    }

    /**
     * Entries are re-keyed by the new json's uuid, so the old Uid entry is removed first and no
     * stale copy remains. A json missing one of the fields changes neither store.
     */
    public static void updateUsers(Context context, JSONObject json, String Uid) {
        if (context == null) {
            return;
        }
        FYLoginUserInfo user = new FYLoginUserInfo();
        try {
            user.setUserId(json.getString("uid"));
            user.setUsername(json.getString("username"));
            user.setUuid(json.getString("uuid"));
            user.setToken(json.getString("token"));
            user.setTime(json.getString("time"));
            user.setNickname(json.getString("nickname"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Removing by the old Uid before saving under the new uuid keeps a changed uuid from
        // leaving two history records behind.
        removeUser(context, Uid);
        saveUser(context, user);
        removeFastLoginUser(context, Uid);
        saveFastLoginUser(context, user);
    }

    public static void removeUser(Context context, String userId) {
        if (context == null) {
            return;
        }
        // The parsed object is used without a null check here, unlike in updateAutoUser.
        String usersStr = loadAllUsers(context);

        //跟新原来的数据
        JSONObject usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
        usersJson.remove(userId);

        // Writes "" rather than "{}" so that hasHistoryUsers reports no history after the last
        // record is removed.
        if (usersJson.length() == 0) {
            SharedPreferences sp = context.getSharedPreferences(FYPLATEFORM, Context.MODE_PRIVATE);
            sp.edit().putString(KEY, "").apply();
        } else {
            usersStr = FYJSONUtils.jsonObjectToJSON(usersJson);
            SharedPreferences sp = context.getSharedPreferences(FYPLATEFORM, Context.MODE_PRIVATE);
            // A non-empty result is written synchronously with commit, while the empty case above
            // uses apply.
            sp.edit().putString(KEY, usersStr).commit();
        }
    }

    public static void removeFastLoginUser(Context context, String userId) {
        if (context == null) {
            return;
        }
        // Same flow as removeUser, applied to the auto-login store.
        String usersStr = loadAutoLoginUsers(context);

        //跟新原来的数据
        JSONObject usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
        usersJson.remove(userId);

        if (usersJson.length() == 0) {
            SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin,
                    Context.MODE_PRIVATE);
            sp.edit().putString(FastLoginKEY, "").apply();
        } else {
            usersStr = FYJSONUtils.jsonObjectToJSON(usersJson);
            SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin,
                    Context.MODE_PRIVATE);
            sp.edit().putString(FastLoginKEY, usersStr).commit();
        }
    }


    /**
     * Same effect as removeFastLoginUser, except that it returns without writing when the stored
     * text does not parse.
     */
    public static void updateAutoUser(Context context, String userId) {
        if (context == null) {
            return;
        }
        String usersStr = loadAutoLoginUsers(context);

        //跟新原来的数据
        JSONObject usJsonObject = FYJSONUtils.jsonToJSONObject(usersStr);
        if (usJsonObject == null) {
            return;
        }
        usJsonObject.remove(userId);

        if (usJsonObject.length() == 0) {
            SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin,
                    Context.MODE_PRIVATE);
            sp.edit().putString(FastLoginKEY, "").apply();
        } else {
            usersStr = FYJSONUtils.jsonObjectToJSON(usJsonObject);
            SharedPreferences sp = context.getSharedPreferences(FY_SOTRAGE_AutoLogin,
                    Context.MODE_PRIVATE);
            sp.edit().putString(FastLoginKEY, usersStr).commit();
        }
    }

    /**
     * Produces a fixed-width 14-digit string in local time, so string order matches time order and
     * the value fits in a long for Long.valueOf.
     */
    public static String getSystemTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(currentTime);
    }

}
