/*
 * Checks SpDAO in two passes on one application context: each getter's default with nothing
 * stored, then each setter followed by its getter. Every key gets its own distinct value, so a
 * getter reading another getter's key would show up as a mismatch.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valnora.newqpisa.dao.sp.SpDAO;
import com.valnora.newqpisa.info.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpDAOTest {

    @Test
    public void eachValueReadsBackUnderItsOwnKeyAndEachGetterHasItsDefault() {
        Context c = RuntimeEnvironment.getApplication();
        // Defaults differ by getter: "none" as given here, empty strings for most text, "0" for
        // both flows, commit for type, 0 for the numbers, -1 for login and false for the image
        // flag; pullUserInfo gives a UserInfo with an empty name.
        assertEquals("none", SpDAO.pullData(c, "k", "none"));
        assertEquals("", SpDAO.pullUserInfo(c).getUserName());
        assertEquals("", SpDAO.pullObjMsg(c));
        assertEquals("", SpDAO.pullLons(c));
        assertEquals("", SpDAO.pullLans(c));
        assertEquals("0", SpDAO.getDeviceFlow(c));
        assertEquals("0", SpDAO.getAppFlow(c));
        assertEquals(0, SpDAO.getIsRestart(c));
        assertEquals(0, SpDAO.pullTime(c));
        assertEquals("", SpDAO.pullVisitId(c));
        assertEquals("commit", SpDAO.pullType(c));
        assertEquals("", SpDAO.pullDesc(c));
        assertEquals(0, SpDAO.pullTask(c));
        assertEquals(-1, SpDAO.pullLogin(c));
        assertEquals(0, SpDAO.getVisitTime(c));
        assertFalse(SpDAO.pullUpImage(c));
        assertEquals("", SpDAO.pullServiceId(c));

        UserInfo user = new UserInfo();
        user.setUserName("admin");
        user.setPassword("123456");
        // Every value is written before any is read back, so a later write landing on an earlier
        // key would fail its check.
        SpDAO.pushData(c, "k", "data");
        SpDAO.pushUserInfo(c, user);
        SpDAO.pushObjMsg(c, "msg");
        SpDAO.pushLons(c, "121.5");
        SpDAO.pushLans(c, "31.2");
        SpDAO.deviceFlow(c, "device");
        SpDAO.appFlow(c, "app");
        SpDAO.isRestart(c, 2);
        SpDAO.pushTime(c, 3L);
        SpDAO.pushVisitId(c, "visit");
        SpDAO.pushType(c, "type");
        SpDAO.pushDesc(c, "desc");
        SpDAO.pushTask(c, 4);
        SpDAO.pushLogin(c, 5);
        SpDAO.setVisitTime(c, 6L);
        SpDAO.pushUpImage(c, true);
        SpDAO.pushServiceId(c, "service");

        assertEquals("data", SpDAO.pullData(c, "k", "none"));
        // The pushed user comes back with its name and password.
        assertEquals("admin", SpDAO.pullUserInfo(c).getUserName());
        assertEquals("123456", SpDAO.pullUserInfo(c).getPassword());
        assertEquals("msg", SpDAO.pullObjMsg(c));
        assertEquals("121.5", SpDAO.pullLons(c));
        assertEquals("31.2", SpDAO.pullLans(c));
        assertEquals("device", SpDAO.getDeviceFlow(c));
        assertEquals("app", SpDAO.getAppFlow(c));
        assertEquals(2, SpDAO.getIsRestart(c));
        assertEquals(3L, SpDAO.pullTime(c));
        assertEquals("visit", SpDAO.pullVisitId(c));
        assertEquals("type", SpDAO.pullType(c));
        assertEquals("desc", SpDAO.pullDesc(c));
        assertEquals(4, SpDAO.pullTask(c));
        assertEquals(5, SpDAO.pullLogin(c));
        assertEquals(6L, SpDAO.getVisitTime(c));
        assertTrue(SpDAO.pullUpImage(c));
        assertEquals("service", SpDAO.pullServiceId(c));
    }
}
