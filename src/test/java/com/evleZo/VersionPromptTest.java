/*
 * Checks the version prompt shown after login by reading the visible alert dialog. One test
 * supplies a change log naming version 1.4 and expects a prompt against the installed 1.3. The
 * other logs in as the power user with the shipped data and expects no prompt.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login loads the change log, so the next screen can prompt for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class VersionPromptTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aNewerVersionInTheFeedIsPromptedAfterLogin() throws Exception {
		File fleet = folder.newFile("fleet.json");
		Files.copy(new File(TestApp.FLEET).toPath(), fleet.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.write(new File(folder.getRoot(), "changelog.xml").toPath(), ("<AVL><AVLVersion><id>4</id><versionName>1.4</versionName>"
				+ "<date>01 Apr 2014</date><newFeatures>Faster maps</newFeatures><logURL>http://127.0.0.1/log</logURL>"
				+ "<apkURL>http://127.0.0.1/apk</apkURL></AVLVersion></AVL>").getBytes("UTF-8"));
		// Started by hand rather than through the rule because the data file differs per test;
		// stop in finally shuts both servers and restores the time zone even when an assertion
		// fails.
		TestApp app = TestApp.start(fleet.getPath());
		try {
			app.login("user", "user123", "1");
			assertEquals("Version 1.4 is available; you have version 1.3. Open the change log?", prompt());
		} finally {
			app.stop();
		}
	}

	@Test
	public void theInstalledVersionBeingNewestPromptsNothing() throws Exception {
		TestApp app = TestApp.start(TestApp.FLEET);
		try {
			app.login("power", "power123", "1");
			assertNull(prompt());
		} finally {
			app.stop();
		}
	}

	private static String prompt() {
		// ProgressDialog is itself an AlertDialog, so loading dialogs are skipped to find only the
		// prompt.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
				return org.robolectric.Shadows.shadowOf((AlertDialog) d).getMessage().toString();
		return null;
	}
}
