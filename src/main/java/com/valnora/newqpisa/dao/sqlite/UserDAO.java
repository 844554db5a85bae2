/*
 * Reads and writes tb_user rows through one shared UserDAO, whose OpenHelper is replaced on every
 * getInstance call. Each operation builds a parameterized condition, opens the database from that
 * helper, makes one SQLite call, and closes the helper in finally, so the next call reopens it.
 * Failures are logged and returned as -1, null or an empty list rather than thrown. selectUserInfo
 * is built on selectUserList and accepts only a single match.
 */
package com.valnora.newqpisa.dao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.search.UserSearch;
import com.valnora.newqpisa.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件 UserDAO.java
 * @功能 用户信息表操作类
 */
public class UserDAO extends BaseDAO {
	private static final String TAG = UserDAO.class.getSimpleName();
	/**
	 * The methods need a helper, so callers must obtain this instance through getInstance rather
	 * than use it before a helper is set.
	 */
	private static final UserDAO instance = new UserDAO();

	/**
	 * @功能 __________UserDAO 类的获得
	 * @param context
	 *            - 上下文
	 * @return UserDAO - 用户信息表操作类
	 */
	public static UserDAO getInstance(Context context) {
		// Because the instance is shared, every holder of it now uses the helper built from the
		// context of the latest call.
		OpenHelper openHelper = new OpenHelper(context);
		instance.setOpenHelper(openHelper);
		return instance;
	}

	/**
	 * @功能 __________删除用户信息
	 * @param userInfo
	 *            - 用户信息
	 * @return int - 操作结果<br>
	 *         - 0:成功，-1：失败
	 */
	public int deleteUserInfo(UserInfo userInfo) {
		String tableName = "tb_user";
		// 删除条件
		String whereClause = " user_id = ?";
		// 删除条件参数
		List<String> whereArgList = new ArrayList<String>();
		// Only user_id selects the row, and it is bound as a string argument to the ? placeholder.
		whereArgList.add(String.valueOf(userInfo.getUserId()));
		try {
			// 删除条件参数
			String[] whereArgs = AndroidUtil.convertListToStringArray(whereArgList);
			// 获得可写数据库
			SQLiteDatabase database = openHelper.getWritableDatabase();
			// 删除
			database.delete(tableName, whereClause, whereArgs);
			// The method returns 0 whenever delete does not throw, including when no row had that
			// id.
			return 0;
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			return -1;
		} finally {
			// This runs on both the success path and the failure path, after the return value is
			// chosen.
			close();
		}
	}

	/**
	 * @功能 __________删除用户列表
	 * @param userSearch
	 *            - 用户查询条件
	 * @return int - 删除的个数<br>
	 *         - -1：删除失败
	 */
	public int deleteUserList(UserSearch userSearch) {
		String tableName = "tb_user";
		// 删除条件
		String whereClause = " 1 = 1";
		// 删除条件参数
		List<String> whereArgList = new ArrayList<String>();
		// 删除的个数
		int count = -1;
		// 有用户查询条件
		if (userSearch != null) {
			// 用户ID
			if (userSearch.getUserId() != -1) {
				// The base condition " 1 = 1" lets each filter be appended with AND.
				whereClause += " AND user_id = ?";
				whereArgList.add(String.valueOf(userSearch.getUserId()));
			}
		}
		// If userSearch is null or its userId is -1, the condition stays " 1 = 1" and every row in
		// tb_user is deleted.
		try {
			// 删除条件参数
			String[] whereArgs = AndroidUtil.convertListToStringArray(whereArgList);
			// 获得可写数据库
			SQLiteDatabase database = openHelper.getWritableDatabase();
			// 删除
			count = database.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			// In this case count keeps its initial -1, and that value is what the caller sees as
			// failure.
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
		} finally {
			close();
		}
		// 返回删除的个数
		return count;
	}

	/**
	 * @功能 __________插入用户信息
	 * @param userInfo
	 *            - 用户信息
	 * @return int - 操作结果<br>
	 *         - 0:成功，-1：失败
	 */
	public int insertUserInfo(UserInfo userInfo) {
		String tableName = "tb_user";
		// The null-column hack only applies to empty values, and here values always holds six
		// columns.
		String nullColumnHack = "user_id";
		// 插入数据值
		ContentValues values = new ContentValues();
		// The caller chooses the id. insert_time is stored as the string supplied, not generated
		// here.
		values.put("user_id", userInfo.getUserId());
		values.put("user_name", userInfo.getUserName());
		values.put("password", userInfo.getPassword());
		values.put("name", userInfo.getName());
		values.put("status", userInfo.getStatus());
		values.put("insert_time", userInfo.getInsertTime());
		try {
			// 获得可写数据库
			SQLiteDatabase database = openHelper.getWritableDatabase();
			// 插入
			// insert reports a failed row, such as a duplicate user_id, as -1 without throwing.
			return database.insert(tableName, nullColumnHack, values) == -1 ? -1 : 0;
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			return -1;
		} finally {
			close();
		}
	}

	/**
	 * @功能______ 用户信息查询
	 * @param userSearch
	 *            - 用户信息查询条件
	 * @return UserInfo - 用户信息<br>
	 *         - null:没有找到用户信息,或者找到多个用户信息
	 */
	public UserInfo selectUserInfo(UserSearch userSearch) {
		// 列表数据查询
		List<UserInfo> userList = selectUserList(userSearch);
		UserInfo userInfo = null;
		// selectUserList also returns an empty list when its query failed, so here an error looks
		// the same as "not found".
		if (userList.isEmpty()) {
			Log.i(TAG, "userInfo is not found.");
		} else if (userList.size() > 1) {
			// For example, if two rows share the searched user_name, the result is null and not
			// either row.
			Log.e(TAG, "userInfo is not unique.");
		} else {
			userInfo = userList.get(0);
		}
		return userInfo;
	}

	/**
	 * @功能 __________用户信息查询列表
	 * @param userSearch
	 *            - 查询条件
	 * @return List<UserInfo> - 用户信息列表<br>
	 *         - 空的列表：没有找到用户信息
	 */
	public List<UserInfo> selectUserList(UserSearch userSearch) {
		// 查询的表名
		String tableName = "tb_user";
		// 查询的字段
		String[] columns = new String[] { "user_id AS _id", "user_name", "password", "name", "status", "insert_time" };
		// 查询的条件
		String selection = " 1 = 1";
		// 查询的条件参数
		List<String> selectionArgList = new ArrayList<String>();
		// 分组
		String groupBy = null;
		// 分组的过滤
		String having = null;
		// 排序
		String orderBy = "user_id DESC";
		// limit和offset
		String limit = null;
		// 列表数据
		List<UserInfo> userList = new ArrayList<UserInfo>();
		Cursor cursor = null;
		// 有用户查询条件
		if (userSearch != null) {
			// 用户ID
			if (userSearch.getUserId() != -1) {
				// Each filter adds one ? and its argument in the same order. For example, userId 5
				// and name "x" give " 1 = 1 AND user_id = ? AND name = ?" with the arguments ["5",
				// "x"].
				selection += " AND user_id = ?";
				selectionArgList.add(String.valueOf(userSearch.getUserId()));
			}
			// 设置条件文本
			if (userSearch.getUserName().trim().length() > 0) {
				selection += " AND user_name = ?";
				selectionArgList.add(userSearch.getUserName());
			}
			// 设置条件文本
			if (userSearch.getName().trim().length() > 0) {
				selection += " AND name = ?";
				selectionArgList.add(userSearch.getName());
			}
			// 设置条件分页的起始位置和个数
			if (userSearch.getStart() != -1 && userSearch.getCount() != -1) {
				int start = userSearch.getStart();
				// 页面数量的个数
				int pageSize = userSearch.getCount();
				// SQLite reads "offset,count". For example, start 20 and count 10 give "20,10",
				// which skips 20 rows and returns the next 10. Rows are sorted by user_id DESC, so
				// the highest ids come first. If either value is -1, no limit is applied.
				limit = start + "," + pageSize;
			}
		}
		try {
			// 查询条件参数
			String[] selectionArgs = AndroidUtil.convertListToStringArray(selectionArgList);
			// 获得可读数据库
			SQLiteDatabase database = openHelper.getReadableDatabase();
			cursor = database.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				UserInfo bean = new UserInfo();
				// The projection renames user_id to _id, so the id must be read back under that
				// alias.
				bean.setUserId(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
				bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				bean.setInsertTime(cursor.getString(cursor.getColumnIndex("insert_time")));
				userList.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			// The list is emptied so that rows read before the failure are not returned as a
			// partial result.
			userList.clear();
		} finally {
			// If the query threw, cursor may still be null. closeAll skips the cursor in that case
			// but still closes the helper.
			closeAll(cursor);
		}

		return userList;
	}

	/**
	 * @功能 __________更新用户信息
	 * @param userInfo
	 *            - 用户信息
	 * @return int - 操作结果<br>
	 *         - 0:成功，-1：失败
	 */
	public int updateUserInfo(UserInfo userInfo) {
		String tableName = "tb_user";
		// 更新数据值
		ContentValues values = new ContentValues();
		// A blank string or a status of -1 means "leave this column unchanged". password and
		// user_id are never updated here.
		if (userInfo.getUserName().trim().length() > 0) {
			values.put("user_name", userInfo.getUserName());
		}
		if (userInfo.getName().trim().length() > 0) {
			values.put("name", userInfo.getName());
		}
		if (userInfo.getStatus() != -1) {
			values.put("status", userInfo.getStatus());
		}
		if (userInfo.getInsertTime().trim().length() > 0) {
			values.put("insert_time", userInfo.getInsertTime());
		}
		// 更新的条件
		String whereClause = " user_id = ?";
		// 更新的条件参数
		List<String> whereArgList = new ArrayList<String>();
		whereArgList.add(String.valueOf(userInfo.getUserId()));
		// If every field was blank or -1, values is empty, and SQLiteDatabase.update throws
		// IllegalArgumentException, which the catch below turns into -1.
		try {
			// 更新条件参数
			String[] whereArgs = AndroidUtil.convertListToStringArray(whereArgList);
			// 获得可写数据库
			SQLiteDatabase database = openHelper.getWritableDatabase();
			// 更新
			database.update(tableName, values, whereClause, whereArgs);
			// The method returns 0 even when no row has the given user_id.
			return 0;
		} catch (Exception e) {
			Log.e(TAG, AndroidUtil.getExceptionMessage(e));
			return -1;
		} finally {
			close();
		}
	}
}
