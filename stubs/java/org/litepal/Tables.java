/*
 * Part of the LitePal stand-in (the library is not on Maven Central): maps a model class to its
 * SQLite table by reflection. Table name = simple class name; one column per instance field of
 * the model (int/long as INTEGER, double as REAL, String as TEXT; the types the app's models use); a
 * field named "id" is the auto-increment primary key. Public only for org.litepal.crud.
 */
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Tables {

    public static final String ID = "id";

    private Tables() {
    }

    public static SQLiteDatabase database() {
        return LitePal.getDatabase();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * The stored fields of the model, from the class itself up to (not including) LitePalSupport.
     */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static boolean isId(Field field) {
        return ID.equalsIgnoreCase(field.getName())
                && (field.getType() == int.class || field.getType() == long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class) {
            return "INTEGER";
        }
        if (type == double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    static String createSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(modelClass)).append(" (").append(ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!isId(field)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        return sql.append(')').toString();
    }

    /**
     * The row values of a model object, without its id.
     */
    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            if (isId(field)) {
                continue;
            }
            Object value = field.get(model);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /**
     * Sets the model's id field (if it has one) after an insert.
     */
    public static void setId(Object model, long id) throws IllegalAccessException {
        for (Field field : columns(model.getClass())) {
            if (isId(field)) {
                if (field.getType() == int.class) {
                    field.setInt(model, (int) id);
                } else {
                    field.setLong(model, id);
                }
            }
        }
    }

    /**
     * Builds a model object from the cursor's current row.
     */
    static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == int.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            if (model instanceof LitePalSupport) {
                // Remembers the row, so that save() on this object updates it.
                Field saved = LitePalSupport.class.getDeclaredField("baseObjId");
                saved.setAccessible(true);
                saved.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }
}
