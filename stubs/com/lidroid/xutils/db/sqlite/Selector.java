/*
 * Stand-in for xUtils 2 (not served): a query on one entity's table, conditions joined with AND
 * and their values kept apart as parameters, for DbUtils.findAll.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    public Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** Adds "columnName op ?" with value as its parameter; op is one of =, <>, <, <=, >, >=. */
    public Selector where(String columnName, String op, Object value) {
        if (!op.matches("=|<>|!=|<|<=|>|>=")) {
            throw new IllegalArgumentException("operator " + op);
        }
        where.append(where.length() == 0 ? " WHERE " : " AND ").append('"').append(columnName)
                .append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy = " ORDER BY \"" + columnName + '"';
        return this;
    }

    /** The query on the given table. */
    public String toSql(String table) {
        return "SELECT * FROM \"" + table + '"' + where + (orderBy == null ? "" : orderBy);
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
