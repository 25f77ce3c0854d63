// Replacement of com.litesuits.orm ConflictAlgorithm, written from the app's callers.
package com.litesuits.orm.db.model;

/** In the order of SQLiteDatabase.CONFLICT_NONE .. CONFLICT_REPLACE, so ordinal() is the constant. */
public enum ConflictAlgorithm {
    None, Rollback, Abort, Fail, Ignore, Replace
}
