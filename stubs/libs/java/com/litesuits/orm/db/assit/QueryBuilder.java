// Replacement of com.litesuits.orm QueryBuilder, written from the app's callers.
package com.litesuits.orm.db.assit;

/** Selects all rows of the class's table. */
public class QueryBuilder<T> {
    private final Class<T> queryClass;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }
}
