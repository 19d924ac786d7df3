/*
 * Maps plain objects to and from SQLite rows by reflection, matching each declared field to a
 * column of the same name. toContentValues builds an insert or update payload, and toEntity fills
 * a new instance from the cursor's current row. Both pick a conversion from the end of the field
 * type's string form, and fields of any other type are skipped.
 */
package com.melravex.bicycleshop.c;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

public class ReflectionMapper {

	public static <T> ContentValues toContentValues(T entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();

		Field[] fields = entity.getClass().getDeclaredFields();
		for (Field filed : fields) {

			filed.setAccessible(true);
			// The string form is "int" for a primitive and "class java.lang.Integer" for the boxed
			// type, so each endsWith test matches both.
			String type = filed.getType().toString();

			if (type.endsWith("String")) {
				values.put(filed.getName(), (String) filed.get(entity));
			} else if (type.endsWith("int") || type.endsWith("Integer")) {
				// The value is unboxed here, so a null in a boxed numeric field throws and the
				// whole call fails; the same holds for the branches below.
				values.put(filed.getName(), ((Integer) filed.get(entity)).intValue());
			} else if (type.endsWith("double") || type.endsWith("Double")) {
				values.put(filed.getName(), ((Double) filed.get(entity)).doubleValue());
			} else if (type.endsWith("long") || type.endsWith("Long")) {
				values.put(filed.getName(), ((Long) filed.get(entity)).longValue());
			} else if (type.endsWith("float") || type.endsWith("Float")) {
				values.put(filed.getName(), ((Float) filed.get(entity)).floatValue());
			}
		}

		return values;
	}

	public static <T> T toEntity(Class<T> cls, Cursor cursor) throws IllegalAccessException, InstantiationException {
		// newInstance needs an accessible no-argument constructor; without one it throws instead
		// of returning.
		T entity = cls.newInstance();

		Field[] fields = cls.getDeclaredFields();
		for (Field filed : fields) {
			filed.setAccessible(true);
			String type = filed.getType().toString();

			if (type.endsWith("String")) {
				try {
					// Any exception while reading the column, such as one for a column missing
					// from the cursor, leaves the field as an empty string. The numeric branches
					// below have no such fallback.
					filed.set(entity, cursor.getString(cursor.getColumnIndex(filed.getName())));
				} catch (Exception e) {
					filed.set(entity, "");
				}
			} else if (type.endsWith("int") || type.endsWith("Integer")) {
				filed.set(entity, cursor.getInt(cursor.getColumnIndex(filed.getName())));
			} else if (type.endsWith("double") || type.endsWith("Double")) {
				filed.set(entity, cursor.getDouble(cursor.getColumnIndex(filed.getName())));
			} else if (type.endsWith("long") || type.endsWith("Long")) {
				filed.set(entity, cursor.getLong(cursor.getColumnIndex(filed.getName())));
			} else if (type.endsWith("float") || type.endsWith("Float")) {
				filed.set(entity, cursor.getFloat(cursor.getColumnIndex(filed.getName())));
			}
		}

		return entity;
	}
}
