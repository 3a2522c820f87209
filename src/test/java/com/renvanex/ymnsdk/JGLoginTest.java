/*
 * Checks the login channel with manifest meta-data set per test. By default login sends one result
 * carrying a session, with full-screen page settings. Meta-data switches to dialog pages, adds a
 * privacy item or changes the timeout. Each test reads the settings recorded on
 * JVerificationInterface's portrait and landscape configs.
 */
package com.renvanex.ymnsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JGLoginTest extends SdkHarness {

    /**
     * Handed over by setMetaData in setUp; keys put later in a test are seen by the next login.
     */
    private final Bundle metaData = new Bundle();

    @Before
    public void setUp() {
        start();
        setMetaData(metaData);
    }

    private List<String> login() {
        // Clearing first leaves only this login's lines, and idle lets posted results arrive.
        results.clear();
        sdk.login();
        idle();
        return results;
    }

    @Test
    public void loginHandsBackTheSessionWithFullScreenPages() {
        // Startup has already produced the channel's code 100 with null text.
        assertTrue(results.contains("jglogin 100 null"));
        List<String> login = login();
        assertEquals(1, login.size());
        assertEquals(10000, JVerificationInterface.preLoginTimeout);
        // The session is 36 lowercase hex digits and dashes, the shape of a UUID.
        assertTrue(login.get(0), login.get(0).matches("jglogin 102 \\{\"session\":\"[0-9a-f-]{36}\"}"));
        assertFalse(JVerificationInterface.portraitConfig.settings.containsKey("setDialogTheme"));
        assertFalse(JVerificationInterface.landscapeConfig.settings.containsKey("setDialogTheme"));
        // Without JG_IS_Dialog the full-screen layout applies, e.g. login button offset 254 in
        // portrait and white 0xffffffff button text in landscape.
        assertEquals(List.of(254), JVerificationInterface.portraitConfig.settings.get("setLogBtnOffsetY"));
        assertEquals(List.of(0xffffffff), JVerificationInterface.landscapeConfig.settings.get("setLogBtnTextColor"));
    }

    @Test
    public void dialogMetaDataChoosesTheDialogPages() {
        metaData.putString("JG_IS_Dialog", "true");
        login();
        // Portrait dialogs get 360 and 390, landscape ones 500 and 350, each followed by 0, 0 and
        // false.
        assertEquals(List.of(360, 390, 0, 0, false), JVerificationInterface.portraitConfig.settings.get("setDialogTheme"));
        assertEquals(List.of(500, 350, 0, 0, false), JVerificationInterface.landscapeConfig.settings.get("setDialogTheme"));
    }

    @Test
    public void privacyItemNeedsTitleAndUrl() {
        metaData.putString("JG_PRIVACY_ONE_TITLE", "Terms");
        login();
        // A title alone is ignored. The item is set only once both title and URL are present, and
        // then on both orientations.
        assertNull(JVerificationInterface.portraitConfig.settings.get("setAppPrivacyOne"));

        metaData.putString("JG_PRIVACY_ONE_URL", "https://example.com/terms");
        login();
        assertEquals(List.of("Terms", "https://example.com/terms"), JVerificationInterface.portraitConfig.settings.get("setAppPrivacyOne"));
        assertEquals(List.of("Terms", "https://example.com/terms"), JVerificationInterface.landscapeConfig.settings.get("setAppPrivacyOne"));
    }

    @Test
    public void zeroTimeOutFailsPreLogin() {
        metaData.putInt("JG_TIME_OUT", 0);
        // A zero timeout fails pre-login with code 105 and a message carrying the timeout error,
        // and nothing else is sent.
        assertEquals(List.of("jglogin 105 预登录失败|timeout must be above 0"), login());
    }

    @Test
    public void noNetworkIsRefused() {
        // With no active network, login refuses at once with code 105.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(List.of("jglogin 105 当前网络环境不支持"), login());
    }
}
