/*
 * Hosts the wallpaper list screen. onCreate starts loading a banner ad and an interstitial ad,
 * requests storage and camera permissions, wires a header image to open a web page, and fills a
 * ListView with ten three-image rows through WallpaperAdapter. When the first permission is
 * denied, a dialog either asks again or sends the user to the app's settings page, depending on
 * whether Android says a rationale should be shown. Back sends an "ACTION_CLOSE" broadcast before
 * finishing, and onDestroy releases both ad objects.
 */
package com.lordano.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.lordano.wallpaper.shiva.mahakal.lord.R;

import java.util.ArrayList;

public class secondactivity extends AppCompatActivity  {
    ImageView shivaImage;
    WallpaperAdapter adapter;
    ListView listView;
    ArrayList<WallpaperRow> wallpapers;

    /**
     * Both ad objects are assigned in onCreate, and onDestroy calls destroy on them without a null
     * check.
     */
    InterstitialAd interstitialAd;
    AdView adView50;
    /**
     * Only this permission is checked for being granted; the array below is what gets requested.
     * Its first entry matches this permission, so grantResults[0] refers to it.
     */
    public static String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Requires activity_second to contain a RelativeLayout with id ad_banner_50. The placement id
     * comes from the banner_fb string, and the listener only shows a toast on load or error.
     */
    private void loadBannerAd() {
        RelativeLayout adBanner50 = findViewById(R.id.ad_banner_50);
        adView50 = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb),  AdSize.BANNER_HEIGHT_50);
        adBanner50.addView(adView50);
        AdListener adListener50 = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(secondactivity.this, "Ad 50 Error: " + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Toast.makeText(secondactivity.this, "Ad Loaded", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        //Make Ad Request (Start Loading)
        adView50.loadAd(adView50.buildLoadAdConfig().withAdListener(adListener50).build());
    }


    /**
     * The interstitial is shown from onAdLoaded, so it appears over this screen as soon as loading
     * finishes. A load failure only produces a toast.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        AbstractAdListener listener = new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(secondactivity.this, "Error loading ad: " + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                super.onError(ad, adError);
            }

            // Dismiss and display events only pass through to the base listener; nothing resumes
            // or reloads afterwards.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);

            }

        };
        InterstitialAd.InterstitialLoadAdConfig adConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        interstitialAd.loadAd(adConfig);
    }

    /**
     * shouldShowRequestPermissionRationale returns true when the user has denied the request but
     * can still be asked. In that case the dialog can ask again. When it returns false, the system
     * would no longer show the prompt, so the dialog offers the app details settings page instead.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_STORAGE_PERMISSION)) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reuses request code 102, so another denial comes back through
                    // onRequestPermissionsResult and shows this dialog again.
                    ActivityCompat.requestPermissions(secondactivity.this, STORAGE_PERMISSIONS, 102);
                }
            });
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        } else {
            // No rationale to show: send the user to the app settings
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save_settings));
            builder.setPositiveButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:" URI for this app, which
                    // ACTION_APPLICATION_DETAILS_SETTINGS needs to open this app's own page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 102);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
        }
        builder.show();
    }


    /**
     * Returns true at once if write storage is granted. Otherwise it starts an asynchronous
     * request for all three permissions and returns false; the answer arrives later in
     * onRequestPermissionsResult. onCreate ignores the returned value.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, WRITE_STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
           ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 102);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // Sends the broadcast before finish, so any receiver registered for the "ACTION_CLOSE"
        // action is told that this screen is closing.
        sendBroadcast(new Intent("ACTION_CLOSE"));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second);

        // The ads start loading before the permission request, and the list is built whatever the
        // permission outcome is; saving happens only when an image is tapped.
        loadBannerAd();
        loadInterstitialAd();
        checkStoragePermission();
        shivaImage = findViewById(R.id.shiva_secon);
        shivaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address in whichever installed app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://1237.win.qureka.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        listView = findViewById(R.id.lstdata);

        //Create some rows
        wallpapers = new ArrayList<WallpaperRow>();

        // Ten rows with three drawables each give thirty images, listed left to right; every row
        // passes 1 as its first argument.
        wallpapers.add(new WallpaperRow(1,R.drawable.photo1,R.drawable.photo2,R.drawable.photo3));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo4,R.drawable.photo5,R.drawable.photo6));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo7,R.drawable.photo8,R.drawable.photo9));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo10,R.drawable.photo11,R.drawable.photo12));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo13,R.drawable.photo14,R.drawable.photo15));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo16,R.drawable.photo17,R.drawable.photo18));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo19,R.drawable.photo20,R.drawable.photo21));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo22,R.drawable.photo23,R.drawable.photo24));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo25,R.drawable.photo26,R.drawable.photo27));
        wallpapers.add(new WallpaperRow(1,R.drawable.photo28,R.drawable.photo29,R.drawable.photo30));

        //Now set our adapter
        adapter = new WallpaperAdapter(this,wallpapers);
        // The adapter gets this activity as its context, so image taps start ImageShareActivity
        // from here.
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        adView50.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array arrives when the request is interrupted; no dialog is shown then.
        if (grantResults.length <= 0) {
            return;
        }
        // Only the first result, write storage, is checked, and requestCode is not compared. A
        // denial of only read storage or camera therefore shows no dialog.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }
    }
