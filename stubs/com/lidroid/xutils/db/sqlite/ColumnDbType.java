/*
 * Stand-in for xUtils 2 (not served): the SQLite type of a column.
 */
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
