/*
 * Immutable description of one column: its ordinal position, Java field name and SQL column name.
 * The daos' inserts read columnName.
 */
package com.solnovik.heartfelt.db.dao;

/**
 * 表的一列: 字段名和数据库里的列名.
 */
public class Property {
    public final int ordinal;
    public final String name;
    public final String columnName;

    public Property(int ordinal, String name, String columnName) {
        this.ordinal = ordinal;
        this.name = name;
        this.columnName = columnName;
    }
}
