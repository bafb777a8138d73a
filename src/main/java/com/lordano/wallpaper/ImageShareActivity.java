/*
 * Shows the bitmap held in SharedBitmap.bitmap when the screen is created and, when the share view
 * is tapped, writes that bitmap as a full-quality JPEG into the cache dir and offers it through a
 * chooser as a content URI. The static field must be set before this activity starts, since both
 * onCreate and shareImage read it and neither checks it for null.
 */
package com.lordano.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lordano.wallpaper.shiva.mahakal.lord.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the wallpaper left in SharedBitmap.bitmap and shares it as a JPEG.
 */
public class ImageShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_share);

        ImageView sharedImage = findViewById(R.id.shared_image);
        // The field is read here and read again in shareImage, so a later assignment to it would
        // be shared but not shown.
        sharedImage.setImageBitmap(SharedBitmap.bitmap);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
    }

    /**
     * Writes the bitmap into the cache dir, which file_paths.xml opens to the FileProvider, and
     * offers it to any app that takes ACTION_SEND.
     */
    private void shareImage() {
        // The name is fixed, so each share overwrites the file written by the previous one.
        File file = new File(getCacheDir(), "wallpaper.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Any exception while opening or writing ends the method before an intent is built, so
            // no chooser opens after a failed write.
            SharedBitmap.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The authority must match the FileProvider declared for this package, and the file must
        // lie under a path that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content URI without the provider being
        // exported.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
