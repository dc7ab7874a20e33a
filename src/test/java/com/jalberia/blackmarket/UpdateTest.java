/*
 * Drives the start-up update flow end to end in Robolectric: the offer dialog is accepted, the
 * download service's start intent is caught and run by hand, and the install intent and the
 * downloaded file are then checked.
 */
package com.jalberia.blackmarket;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalberia.blackmarket.service.newDownLoad.MyDownLoadService;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check the home screen runs at start: a newer version on the server is offered, downloaded by the
 * download service into the cache directory and handed to the installer through the FileProvider.
 */
public class UpdateTest extends ServerTest {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the home screen is built, because its start-up update check runs inside
        // setup().
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedService() != null);

        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(MyDownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the captured intent and onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(MyDownLoadService.class, download).create().startCommand(0, 1);

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.jalberia.blackmarket.fileprovider/apk_cache/market-2.apk", install.getData().toString());
        // Each flag is tested with a bit mask, so other flags set on the same intent do not fail
        // the check.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file must hold 4096 bytes, so a partial write fails here.
        assertEquals(4096, new File(app.getCacheDir(), "market-2.apk").length());
    }
}
