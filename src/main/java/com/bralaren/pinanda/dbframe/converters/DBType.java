/*
 * The SQLite storage classes a converter can map a field to.
 */
package com.bralaren.pinanda.dbframe.converters;

/**
 * SQLite column types a converter stores its values as; the name is written into CREATE TABLE.
 */
public enum DBType {
	INTEGER, BIGINT, REAL, TEXT, BLOB
}
