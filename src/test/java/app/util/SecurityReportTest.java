/*
 * Robolectric tests of SecurityChecker's install-source codes and ErrorReport's JSON. The
 * installer helper records one package as both the installing and the initiating package. The
 * checker's code depends on that package, and the report carries it together with an MD5 checksum
 * over its info object.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportTest {
    Application app = RuntimeEnvironment.getApplication();

    void installer(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setInstallSourceInfo(app.getPackageName(), pkg, pkg);
    }

    @Test
    public void checkerCodes() {
        SecurityChecker checker = new SecurityChecker();
        // Even before any install source is recorded, the call with true yields the no-installer
        // code.
        assertEquals(SecurityChecker.CODE_NO_INSTALLER, checker.check(app, true).getCode());
        installer(null);
        assertEquals(SecurityChecker.CODE_NO_INSTALLER, checker.check(app, false).getCode());
        installer("com.example.store");
        assertEquals(SecurityChecker.CODE_OTHER_INSTALLER, checker.check(app, false).getCode());
        // The Play store package gives code 0, and hasCode is then false.
        installer("com.android.vending");
        ResultHolder ok = checker.check(app, false);
        assertEquals(0, ok.getCode());
        assertFalse(ok.hasCode());
    }

    @Test
    public void reportChecksumIsMd5OfInfo() throws Exception {
        installer(null); // recorded, but no installer: the field stays as "null"
        JSONObject report = new JSONObject(ErrorReport.buildErrorReport(app, 101));
        // Keys such as "Info ", "Error code " and "Checksum " end in a space and must be matched
        // exactly.
        JSONObject info = report.getJSONObject("Info ");
        assertEquals("null", info.getString("Installer"));
        assertEquals(101, info.getInt("Error code "));
        assertEquals("35", info.getString("API level"));
        // The checksum is taken over info.toString(), so any change to the info object's fields
        // changes it.
        assertEquals(HashUtils.md5(info.toString()), report.getString("Checksum "));
        // an md5 with leading zeros keeps all 32 hex digits
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", HashUtils.md5("363"));
    }
}
