/*
 * Stand-in for xUtils 2 (not served): the error DbUtils throws when SQLite or an entity fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
