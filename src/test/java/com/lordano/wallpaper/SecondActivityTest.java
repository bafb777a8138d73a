/*
 * Robolectric tests for secondactivity in which each test builds a fresh activity through start().
 * They cover the ten-row wallpaper list, the banner and interstitial ads, the storage permission
 * request and its two denial dialogs, the header link, saving a tapped wallpaper and handing it to
 * ImageShareActivity, and the back broadcast. Native graphics mode decodes real bitmaps, so sameAs
 * compares pixels. Permission grants, the rationale flag and the storage state are set on shadows
 * before start(), so the activity sees them from creation onward.
 */
package com.lordano.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.lordano.wallpaper.shiva.mahakal.lord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {
    /**
     * These are the ids of the three image views in each row, from left to right, and they match
     * the getImage1 to getImage3 order of WallpaperRow.
     */
    private static final int[] IMAGE_IDS = {R.id.imgphoto3, R.id.imgphoto4, R.id.imgphoto5};
    /**
     * A result array for a full denial, handed straight to onRequestPermissionsResult so that no
     * system dialog is involved.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume, and a test that calls this
     * twice gets two separate instances.
     */
    private secondactivity start() {
        return Robolectric.buildActivity(secondactivity.class).setup().get();
    }

    private Bitmap decode(int drawable) {
        return BitmapFactory.decodeResource(app.getResources(), drawable);
    }

    /**
     * Asks the adapter for a fresh view with no recycled one, so a row that is off screen, such as
     * row 9, can be checked without scrolling.
     */
    private View row(secondactivity activity, int position) {
        ListView list = activity.findViewById(R.id.lstdata);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void startShowsTenRowsOfThreeWallpapersInOrder() {
        secondactivity activity = start();
        ListView list = activity.findViewById(R.id.lstdata);
        // Ten rows of three hold thirty wallpapers; row 0 holds photo1 to photo3 and row 9 holds
        // photo28 to photo30, and those two rows are checked.
        assertEquals(10, list.getAdapter().getCount());
        int[][] expected = {{R.drawable.photo1, R.drawable.photo2, R.drawable.photo3}, {R.drawable.photo28, R.drawable.photo29, R.drawable.photo30}};
        View[] rows = {row(activity, 0), row(activity, 9)};
        for (int r = 0; r < 2; r++) {
            for (int i = 0; i < 3; i++) {
                ImageView image = rows[r].findViewById(IMAGE_IDS[i]);
                // The drawable's bitmap and this decode are separate objects, so sameAs compares
                // their pixels rather than their identity.
                assertTrue(decode(expected[r][i]).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
            }
        }
    }

    @Test
    public void bannerHoldsTheAdViewAndToastsWhenLoaded() {
        RelativeLayout banner = start().findViewById(R.id.ad_banner_50);
        // The container must hold exactly the one AdView the activity adds and nothing else.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The stub AdView calls onAdLoaded inside loadAd, so the toast already exists when start()
        // returns.
        assertTrue(ShadowToast.showedToast("Ad Loaded"));
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        start();
        // The stub InterstitialAd logs "loaded" in loadAd and "displayed" in show under this tag,
        // so finding both words shows that the activity called show after the load.
        String log = ShadowLog.getLogsForTag("InterstitialAd").toString();
        assertTrue(log, log.contains("loaded") && log.contains("displayed"));
    }

    @Test
    public void storagePermissionIsRequestedOnlyWhenNotHeld() {
        // With no grant set, creating the activity must request storage with code 102.
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(secondactivity.STORAGE_PERMISSIONS, request.requestedPermissions);

        // Granting only WRITE_EXTERNAL_STORAGE is enough to stop a new activity from requesting
        // anything.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void denialWithRationaleAsksAgainOnYes() {
        // The grant comes first so that start() makes no request of its own, and the only request
        // recorded is the one that the dialog's positive button triggers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A true rationale flag selects the dialog that asks again instead of the one that leads
        // to settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        secondactivity activity = start();
        // Calls the result callback directly, as the system would after the user denies the
        // request.
        activity.onRequestPermissionsResult(102, secondactivity.STORAGE_PERMISSIONS, DENIED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_storage_save), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click handler is posted to the main looper, so idling it runs the new
        // request before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(secondactivity.STORAGE_PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void denialWithoutRationaleOpensThisAppsSettings() {
        // No grant and no rationale flag, so the rationale check is false and the settings dialog
        // is chosen.
        secondactivity activity = start();
        activity.onRequestPermissionsResult(102, secondactivity.STORAGE_PERMISSIONS, DENIED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_storage_save_settings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package URI for this app, which opens this app's own details page rather
        // than the general settings list.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void grantOrEmptyResultShowsNoDialog() {
        secondactivity activity = start();
        // The system sends empty arrays when a request is cancelled; neither that result nor an
        // all-granted result may open a dialog.
        activity.onRequestPermissionsResult(102, secondactivity.STORAGE_PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(102, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void headerTapOpensTheLink() {
        secondactivity activity = start();
        activity.findViewById(R.id.shiva_secon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://1237.win.qureka.com"), intent.getData());
    }

    /**
     * Taps one image and checks the whole chain: the tapped bitmap lands in SharedBitmap,
     * ImageShareActivity starts, and exactly one JPEG appears in the folder. The file is deleted
     * at the end, so the next tap in the same test again finds exactly one.
     */
    private void assertTapSavesAndShares(secondactivity activity, View row, int image, int drawable, File folder) {
        row.findViewById(IMAGE_IDS[image]).performClick();
        assertTrue(decode(drawable).sameAs(SharedBitmap.bitmap));
        assertEquals(ImageShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The name must be the eight-digit date of the run followed by exactly thirteen digits, so
        // a run that crosses midnight between the save and this check would not match.
        assertTrue(saved[0].getName(), saved[0].getName().matches(today + "\\d{13}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with options fills outMimeType from the file's bytes, not from its extension.
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        saved[0].delete();
    }

    @Test
    public void wallpaperTapSavesUnderFilesDirAndOpensShareScreen() {
        // With external storage removed, the save must go to Wallpapers under the app's files dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        secondactivity activity = start();
        // Row 1 holds the second group of three, photo4 to photo6.
        View row = row(activity, 1);
        int[] drawables = {R.drawable.photo4, R.drawable.photo5, R.drawable.photo6};
        for (int i = 0; i < 3; i++) {
            assertTapSavesAndShares(activity, row, i, drawables[i], new File(app.getFilesDir(), "Wallpapers"));
        }
    }

    @Test
    public void wallpaperTapSavesUnderExternalStorageWhenMounted() {
        // With external storage mounted, the save must go to Wallpapers under the external storage
        // root instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        secondactivity activity = start();
        assertTapSavesAndShares(activity, row(activity, 0), 0, R.drawable.photo1, new File(Environment.getExternalStorageDirectory(), "Wallpapers"));
    }

    @Test
    public void backBroadcastsCloseAndFinishes() {
        secondactivity activity = start();
        activity.onBackPressed();
        // The close broadcast must be the first broadcast this app sent.
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // finish() must also have been called.
        assertTrue(activity.isFinishing());
    }
}
