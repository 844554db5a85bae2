/*
 * Creates and opens the SQLite file newqpisa.db at schema version 1 for the app's DAOs. The
 * platform calls onCreate once, when the file is first created, and it builds the tb_user table.
 * Raising the version makes the platform call onUpgrade, which currently runs no statements for
 * any version step.
 */
package com.valnora.newqpisa.dao.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @功能 数据库脚本执行类
 */
public class OpenHelper extends SQLiteOpenHelper {
	// 数据库名称
	private static final String DB_NAME = "newqpisa.db";
	// 数据库版本
	private static final int DB_VERSION = 1;

	/**
	 * 创建SQLOpenHelper
	 * @param context - 上下文
	 */
	public OpenHelper(Context context) {
		// A null cursor factory means queries return the default SQLite cursors.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建用户表
		String sql1 = "CREATE TABLE tb_user(";
		// As an INTEGER PRIMARY KEY, user_id is SQLite's rowid alias, so it holds unique integers.
		sql1 += " user_id INTEGER PRIMARY KEY, user_name VARCHAR(50), password VARCHAR(50), "
				+ "name VARCHAR(50), status INTEGER, insert_time DATETIME";
		// The three pieces join into one CREATE TABLE statement, which is run as a single execSQL
		// call.
		sql1 += " )";
		// sql语句执行
		db.execSQL(sql1);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 目前没有需要执行的升级操作
		for (int i = oldVersion; i < newVersion; i++) {
		}
	}
}
