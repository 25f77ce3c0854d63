// Replacement of com.litesuits.orm LiteOrm on Android's own SQLite, written from the app's callers.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores objects in a table per class (named after the class), one column per instance field.
 * A field named "id" or "_id" is the primary key; a numeric key left 0 is assigned by SQLite.
 */
public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        ContentValues values = new ContentValues();
        Field autoKey = null;
        try {
            for (Field f : fields(entity.getClass())) {
                Object v = f.get(entity);
                if (isKey(f) && v instanceof Number && ((Number) v).longValue() == 0) {
                    autoKey = f;
                } else if (v == null) {
                    values.putNull(f.getName());
                } else {
                    // Every value goes in as text (booleans as 1 or 0), and set reads back only
                    // strings, ints, longs, booleans, floats and doubles, so fields of other types
                    // keep the values the constructor gave them; LiteOrm itself maps more field
                    // types.
                    values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
                }
            }
            long row = db(entity.getClass()).insertWithOnConflict(table(entity.getClass()), null, values,
                    conflictAlgorithm.ordinal());
            if (autoKey != null && row != -1) {
                set(entity, autoKey, String.valueOf(row));
            }
            return row;
        } catch (SQLException e) {
            return -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> c = builder.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        // Every row of the table comes back, because this stub's QueryBuilder carries no
        // conditions, while LiteOrm's QueryBuilder applies its where, order and limit clauses.
        Cursor cursor = db(c).query(table(c), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(c);
                for (Field f : fields(c)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        set(entity, f, cursor.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> int deleteAll(Class<T> c) {
        return db(c).delete(table(c), "1", null);
    }

    private SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c)).append(" (");
            for (Field f : fields(c)) {
                Class<?> t = f.getType();
                boolean integer = t == int.class || t == long.class || t == boolean.class
                        || t == Integer.class || t == Long.class || t == Boolean.class;
                boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
                sql.append(f.getName()).append(integer ? " INTEGER" : real ? " REAL" : " TEXT")
                        .append(isKey(f) ? " PRIMARY KEY," : ",");
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return db;
    }

    private static String table(Class<?> c) {
        return c.getName().replace('.', '_');
    }

    private static boolean isKey(Field f) {
        return f.getName().equals("id") || f.getName().equals("_id");
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** Sets a field from its stored text. */
    private static void set(Object entity, Field f, String s) throws IllegalAccessException {
        Class<?> t = f.getType();
        Object v = null;
        if (t == String.class) {
            v = s;
        } else if (t == int.class || t == Integer.class) {
            v = Integer.valueOf(s);
        } else if (t == long.class || t == Long.class) {
            v = Long.valueOf(s);
        } else if (t == boolean.class || t == Boolean.class) {
            v = "1".equals(s);
        } else if (t == float.class || t == Float.class) {
            v = Float.valueOf(s);
        } else if (t == double.class || t == Double.class) {
            v = Double.valueOf(s);
        }
        if (v != null) {
            f.set(entity, v);
        }
    }

    /** Uses the constructor with the fewest parameters, given default values. */
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return c.cast(best.newInstance(args));
    }
}
