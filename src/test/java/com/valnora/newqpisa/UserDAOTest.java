/*
 * Exercises UserDAO on the Robolectric application. setUp inserts users 1, 2 and 3, where 2 and 3
 * share the name 李四, and the tests read them back through UserSearch filters. The assertions fix
 * several rules: lists come in the order 3, 2, 1, and a null search matches every row. Insert,
 * update and delete give 0 on success and -1 on a duplicate id or an object without an id.
 * selectUserInfo gives null unless exactly one row matches.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnora.newqpisa.dao.sqlite.UserDAO;
import com.valnora.newqpisa.info.UserInfo;
import com.valnora.newqpisa.search.UserSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDAOTest {

    private UserDAO dao;

    @Before
    public void setUp() {
        dao = UserDAO.getInstance(RuntimeEnvironment.getApplication());
        insert(1, "admin", "张三", 1);
        insert(2, "doctor", "李四", 0);
        insert(3, "nurse", "李四", 0);
    }

    private void insert(int userId, String userName, String name, int status) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName(userName);
        user.setPassword("pw" + userId);
        user.setName(name);
        user.setStatus(status);
        user.setInsertTime("2024-01-0" + userId);
        assertEquals(0, dao.insertUserInfo(user));
    }

    private List<Integer> ids(UserSearch search) {
        List<Integer> ids = new ArrayList<>();
        for (UserInfo user : dao.selectUserList(search)) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    @Test
    public void insertedUsersReadBackNewestFirst() {
        UserSearch search = new UserSearch();
        search.setUserId(2);
        UserInfo user = dao.selectUserInfo(search);
        assertEquals("doctor", user.getUserName());
        assertEquals("pw2", user.getPassword());
        assertEquals("李四", user.getName());
        assertEquals(0, user.getStatus());
        assertEquals("2024-01-02", user.getInsertTime());
        assertEquals(List.of(3, 2, 1), ids(null));

        UserInfo again = new UserInfo();
        again.setUserId(2);
        // User id 2 is already present from setUp, so this second insert is expected to give -1.
        assertEquals(-1, dao.insertUserInfo(again));
    }

    @Test
    public void searchFiltersAndPaging() {
        UserSearch byUserName = new UserSearch();
        byUserName.setUserName("nurse");
        assertEquals(List.of(3), ids(byUserName));
        UserSearch byName = new UserSearch();
        byName.setName("李四");
        assertEquals(List.of(3, 2), ids(byName));
        // Adding user id 2 to the name filter narrows [3, 2] to [2], so the filters combine.
        byName.setUserId(2);
        assertEquals(List.of(2), ids(byName));

        UserSearch page = new UserSearch();
        // Start 1 with count 1 skips the first row of 3, 2, 1 and keeps one, giving [2]. A count
        // of -1 is expected to lift the limit and return all three.
        page.setStart(1);
        page.setCount(1);
        assertEquals(List.of(2), ids(page));
        page.setCount(-1);
        assertEquals(List.of(3, 2, 1), ids(page));
    }

    @Test
    public void selectUserInfoIsNullOnNoOrSeveralMatches() {
        UserSearch none = new UserSearch();
        none.setUserName("nobody");
        assertNull(dao.selectUserInfo(none));
        UserSearch several = new UserSearch();
        several.setName("李四");
        // Two rows share this name, so the single-row lookup is expected to give null rather than
        // either of them.
        assertNull(dao.selectUserInfo(several));
    }

    @Test
    public void updateWritesOnlyTheFieldsThatAreSet() {
        UserInfo change = new UserInfo();
        change.setUserId(2);
        change.setName("王五");
        assertEquals(0, dao.updateUserInfo(change));
        UserSearch search = new UserSearch();
        search.setUserId(2);
        UserInfo user = dao.selectUserInfo(search);
        assertEquals("王五", user.getName());
        assertEquals("doctor", user.getUserName());
        assertEquals("pw2", user.getPassword());
        assertEquals(0, user.getStatus());
        assertEquals("2024-01-02", user.getInsertTime());

        // A UserInfo with no user id set is expected to give -1.
        assertEquals(-1, dao.updateUserInfo(new UserInfo()));
    }

    @Test
    public void deleteByIdThenAll() {
        UserInfo first = new UserInfo();
        first.setUserId(1);
        assertEquals(0, dao.deleteUserInfo(first));
        assertEquals(List.of(3, 2), ids(null));
        UserSearch byId = new UserSearch();
        byId.setUserId(3);
        // Both deleteUserList calls are expected to give 1, and each has exactly one row left to
        // remove: first user 3 by id, then user 2 through the null search.
        assertEquals(1, dao.deleteUserList(byId));
        assertEquals(1, dao.deleteUserList(null));
        assertEquals(List.of(), ids(null));
    }
}
