/*
 * Stand-in for the Bmob SDK's query, with no network: the cloud table named after the row class
 * is the JSON array <folder>/<RowClass>.json, where <folder> is the system property
 * "bmob.data.dir" (default stubs/bmob-data). findObjects keeps the rows that match every
 * addWhereEqualTo condition, fills a row object's fields from the columns of the same names and
 * answers on the main thread; a table that can't be read answers with a BmobException.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * Answers findObjects from a local JSON file instead of Bmob's cloud service. The listener call is
 * still posted to the main looper, even when the read fails. Numbers are matched by numeric value,
 * so a condition of 5 matches a stored 5.0.
 */
public class BmobQuery<T> {

    public static final String DATA_DIR_PROPERTY = "bmob.data.dir";

    private final Map<String, Object> mWhereEqualTo = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String column, Object value) {
        mWhereEqualTo.put(column, value);
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        List<T> rows = null;
        BmobException error = null;
        try {
            rows = read(rowType(listener));
        } catch (Exception e) {
            error = new BmobException("table can't be read: " + e.getMessage(), e);
        }
        final List<T> result = rows;
        final BmobException exception = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(result, exception));
    }

    @SuppressWarnings("unchecked")
    private Class<T> rowType(FindListener<T> listener) {
        ParameterizedType type = (ParameterizedType) listener.getClass().getGenericSuperclass();
        return (Class<T>) type.getActualTypeArguments()[0];
    }

    private List<T> read(Class<T> type) throws Exception {
        File table = new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/bmob-data"), type.getSimpleName() + ".json");
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(table.toPath()), StandardCharsets.UTF_8));
        List<T> result = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (matches(row)) {
                result.add(fill(type.getDeclaredConstructor().newInstance(), row));
            }
        }
        return result;
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Object> condition : mWhereEqualTo.entrySet()) {
            Object value = row.opt(condition.getKey());
            Object wanted = condition.getValue();
            boolean equal = value instanceof Number && wanted instanceof Number
                    ? new BigDecimal(value.toString()).compareTo(new BigDecimal(wanted.toString())) == 0
                    : wanted.equals(value);
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    private T fill(T object, JSONObject row) throws Exception {
        for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
            String column = columns.next();
            Field field = findField(object.getClass(), column);
            Object value = row.get(column);
            if (field == null || value == JSONObject.NULL) {
                continue;
            }
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            if (fieldType == int.class || fieldType == Integer.class) {
                field.set(object, ((Number) value).intValue());
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(object, ((Number) value).longValue());
            } else if (fieldType == double.class || fieldType == Double.class) {
                field.set(object, ((Number) value).doubleValue());
            } else if (fieldType == String.class) {
                field.set(object, value.toString());
            } else {
                field.set(object, value);
            }
        }
        return object;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
