/*
 * Checks that UserIdCodec converts between IM accounts and user ids and shortens large counts. It
 * also checks that a login saved through LoginSession can be read back from the UserCache
 * singleton, and that UserCache has defaults for its config and language.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alritec.module_base.base_api.res_data.ConfigBean;
import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_base.base_api.res_data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.common.UserIdCodec;
import session.LoginSession;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    @Test
    public void imAccountsAndUserIdsConvertBothWays() {
        assertEquals("ml-42", UserIdCodec.encode("42"));
        // toImAccount leaves an account that already has the prefix unchanged, and toUserId does
        // the same for a bare id. Either call is therefore safe on input already in the target
        // form.
        assertEquals("ml-42", UserIdCodec.toImAccount("ml-42"));
        assertEquals("42", UserIdCodec.getUserId("ml-42"));
        assertEquals("42", UserIdCodec.toUserId("42"));
    }

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999", UserIdCodec.format(9999));
        // 12345 is shown with one decimal of ten-thousands as 1.2w. 10000 drops the ".0" and
        // becomes 1w. A string count is parsed first, and an empty string gives "".
        assertEquals("1.2w", UserIdCodec.format(12345));
        assertEquals("1w", UserIdCodec.format("10000"));
        assertEquals("", UserIdCodec.format(""));
    }

    @Test
    public void loginIsKeptForTheNextStart() {
        UserInfo profile = new UserInfo();
        profile.setUserId("42");
        LoginBean login = new LoginBean();
        login.setProfile(profile);
        login.setImPassword("secret");
        // The login is saved through LoginSession but read back through UserCache, so the two
        // share the stored login.
        LoginSession.getInstance().saveLogin(login);

        UserCache cache = UserCache.getInstance();
        assertEquals("42", cache.getAccount());
        assertEquals("secret", cache.getImPassword());
        assertEquals("42", cache.getUserInfo().getUserId());
    }

    @Test
    public void configAndLanguageHaveUsableDefaults() {
        UserCache cache = UserCache.getInstance();
        // Before any config is set, the cache already returns one whose notify channel is
        // non-null.
        assertNotNull(cache.getCommonConfig().getNotifyChannel());
        ConfigBean config = new ConfigBean();
        cache.setCommonConfig(config);
        assertEquals(config, cache.getCommonConfig());
        cache.setLanguage(Locale.US);
        assertEquals(Locale.US, cache.getLanguage());
    }
}
