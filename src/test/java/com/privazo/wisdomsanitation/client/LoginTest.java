/*
 * Exercises the login flow under Robolectric against the test server that ServerTest provides. The
 * tests cover logging in as each accepted role and checking the user type saved in SPUtils,
 * switching tabs on the main screen, and the toasts for refused logins. They also cover automatic
 * login from saved credentials, logging out (which clears those credentials), and the double back
 * press that exits. Each test starts from logIn or a freshly built LoginActivity and checks the
 * views, toasts, started activities and preferences the screens leave behind.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.privazo.wisdomsanitation.client.login.LoginActivity;
import com.privazo.wisdomsanitation.client.main.MainActivity;
import com.privazo.wisdomsanitation.client.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, the main screen and its tabs, refused logins, saved credentials, log out and exit. */
public class LoginTest extends ServerTest {

    @Test
    public void customerLogsInAndTheTabsSwitch() throws Exception {
        // A customer login stores user type "2" in preferences; the region login below stores "8".
        MainActivity main = logIn("customer", "123456");
        assertEquals("2", SPUtils.getString("userType", ""));
        View map = main.findViewById(R.id.drawerLayout);
        assertTrue(map.isShown());
        // Each tab click is followed by pause() so the tab switch settles before visibility is
        // checked; the map drawer must then be hidden.
        main.findViewById(R.id.ll_list).performClick();
        pause();
        assertTrue(main.findViewById(R.id.twinklingRefreshLayout).isShown());
        assertFalse(map.isShown());
        main.findViewById(R.id.ll_me).performClick();
        pause();
        assertTrue(main.findViewById(R.id.rl_logout).isShown());
    }

    @Test
    public void regionUserLogsIn() throws Exception {
        MainActivity main = logIn("region", "654321");
        assertEquals("8", SPUtils.getString("userType", ""));
        assertTrue(main.findViewById(R.id.drawerLayout).isShown());
    }

    @Test
    public void refusedLoginsShowTheirMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty user name is rejected before any request, so its toast can be read at once,
        // while the two server refusals below need waitFor.
        typeAndLogIn(login, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        typeAndLogIn(login, "customer", "wrong");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The worker account has valid credentials but is refused by role, and the login screen
        // must stay open.
        typeAndLogIn(login, "worker", "111111");
        waitFor(() -> "只有客户和社区用户才能登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedCredentialsLogInAtStart() throws Exception {
        // Credentials saved before LoginActivity starts make it log in by itself and finish,
        // handing over to MainActivity.
        SPUtils.setString("username", "customer");
        SPUtils.setString("password", "123456");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToLoginAndClearsCredentials() throws Exception {
        MainActivity main = logIn("customer", "123456");
        main.findViewById(R.id.ll_me).performClick();
        pause();
        // Logging out must start LoginActivity and blank both saved fields, so the next launch
        // does not log in automatically.
        main.findViewById(R.id.rl_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getString("username", ""));
        assertEquals("", SPUtils.getString("password", ""));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = logIn("customer", "123456");
        // The first back press only shows the "press again" toast and keeps the screen open; the
        // second one finishes it.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
