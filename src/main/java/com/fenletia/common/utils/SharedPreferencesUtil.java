/*
 * Stores and reads booleans, strings, ints and serialized objects in one private SharedPreferences
 * file named "config". The file handle is cached in a static field the first time any method runs,
 * using the Context passed then; later Context arguments are not used while the cache is set.
 * Every write calls commit(), which writes to disk synchronously on the calling thread, and its
 * success result is discarded.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUtil {

    /**
     * Shared by every method; lazily initialized on first use and never reset.
     */
    private static SharedPreferences sharedPreferences;

    public static void putBoolean(Context context, String key, Boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }




    /**
     * Serializes obj with Java object serialization, Base64-encodes the bytes and stores them as a
     * string under key; obj and everything it references must be Serializable, otherwise the
     * exception is logged under the tag "test" and nothing is written.
     */
    public static void putObject(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, which getObject's decode with
            // the same flag accepts.
            String string64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            }
            sharedPreferences.edit().putString(key, string64).commit();
        } catch (Exception e) {
            Log.e("test", "saveObject error", e);
        }
    }

    /**
     * Reverses putObject: a missing or empty value returns null, and any failure to decode or
     * deserialize, such as an incompatible class change, is logged and also returns null, so
     * callers cannot tell absence from corruption.
     */
    public static Object getObject(Context context, String key) {
        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            }
            String string64 = sharedPreferences.getString(key, null);
            if (TextUtils.isEmpty(string64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(string64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
            Log.e("test", "readObject error", e);
        }
        return null;
    }

    /**
     * Deletes key synchronously; removing a key that is not present has no effect.
     */
    public static void remove(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove(key).commit();
    }
}
