package com.valnora.newqpisa.dao.sqlite;

import android.database.Cursor;

public class BaseDAO {
	protected OpenHelper openHelper;

	/**
	 * @功能 __________关闭操作
	 */
	public void close() {
		// Closing the helper also closes its database; each UserDAO method calls this in its
		// finally block.
		if (this.openHelper != null) {
			this.openHelper.close();
		}
	}

	/**
	 * @功能 __________关闭所有资源
	 * @param cursor
	 *            - 游标
	 */
	public void closeAll(Cursor cursor) {
		// The cursor is closed before the helper so it is not left open on a closed database.
		if (cursor != null) {
			cursor.close();
		}
		if (this.openHelper != null) {
			this.openHelper.close();
		}
	}

	/**
	 * @功能 __________设置数据库帮助类
	 * @param openHelper
	 *            - 数据库打开帮助类
	 */
	protected void setOpenHelper(OpenHelper openHelper) {
		this.openHelper = openHelper;
	}
}
