/*
 * Wraps one shared Gson instance behind a lazily created singleton and converts between objects
 * and JSON text. Any error is printed and swallowed, so a failure comes back as null. Both
 * fromJson overloads first handle String, Void and the boxed or primitive number and boolean types
 * by plain string parsing, and hand every other target to Gson.
 */
package com.solnorix.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {

    private final Gson gson;

    private JsonUtil() {
        // Output includes null fields and is indented across lines, and maps with object keys are
        // written as arrays of key-value pairs.
        gson = new GsonBuilder()
                //enableComplexMapKeySerialization
                .enableComplexMapKeySerialization()
                // serializeNulls
                .serializeNulls()
                //setPrettyPrinting
                .setPrettyPrinting()
                //create
                .create();
    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * class initialization makes that step thread-safe.
     */
    private static final class InstanceHolder {
        private static final JsonUtil instance = new JsonUtil();
    }

    public static JsonUtil getInstance() {
        return InstanceHolder.instance;
    }


    public String toJson(Object src, Type typeOfSrc) {
        try {
            // Any Throwable, including an Error, is printed and turns into a null return.
            return gson.toJson(src, typeOfSrc);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        T result = null;

        // Null and empty strings return null before any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            final boolean isString = String.class.equals(clazz);
            final boolean isVoid = Void.class.equals(clazz);
            final boolean isBoolean = Boolean.class.equals(clazz) || boolean.class.equals(clazz);
            final boolean isInteger = Integer.class.equals(clazz) || int.class.equals(clazz);
            final boolean isLong = Long.class.equals(clazz) || long.class.equals(clazz);
            final boolean isFloat = Float.class.equals(clazz) || float.class.equals(clazz);
            final boolean isDouble = Double.class.equals(clazz) || double.class.equals(clazz);

            if (isString) {
                // The text is returned as it is, not decoded, so a JSON string with quotes keeps
                // its quotes.
                result = (T) json;
            } else if (isVoid) {
                result = null;
            } else if (isBoolean) {
                // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1"
                // give false rather than an error.
                result = (T) Boolean.valueOf(json);
            } else if (isInteger) {
                // Parse failures are caught and give null: "12" gives 12, but " 12" or "12.0"
                // throw NumberFormatException and return null.
                result = (T) Integer.valueOf(json);
            } else if (isLong) {
                result = (T) Long.valueOf(json);
            } else if (isFloat) {
                result = (T) Float.valueOf(json);
            } else if (isDouble) {
                result = (T) Double.valueOf(json);
            } else {
                result = gson.fromJson(json, clazz);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Works like the Class overload but compares a Type. A parameterized type such as List<String>
     * never equals these classes, so it always goes to Gson.
     */
    public <T> T fromJson(String json, Type type) {
        T result = null;

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            final boolean isString = String.class.equals(type);
            final boolean isVoid = Void.class.equals(type);
            final boolean isBoolean = Boolean.class.equals(type) || boolean.class.equals(type);
            final boolean isInteger = Integer.class.equals(type) || int.class.equals(type);
            final boolean isLong = Long.class.equals(type) || long.class.equals(type);
            final boolean isFloat = Float.class.equals(type) || float.class.equals(type);
            final boolean isDouble = Double.class.equals(type) || double.class.equals(type);

            if (isString) {
                result = (T) json;
            } else if (isVoid) {
                result = null;
            } else if (isBoolean) {
                result = (T) Boolean.valueOf(json);
            } else if (isInteger) {
                result = (T) Integer.valueOf(json);
            } else if (isLong) {
                result = (T) Long.valueOf(json);
            } else if (isFloat) {
                result = (T) Float.valueOf(json);
            } else if (isDouble) {
                result = (T) Double.valueOf(json);
            } else {
                // T is unchecked and erased, so if the caller expects another type, the
                // ClassCastException arises at the caller's assignment, outside this try.
                result = gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

}
