/*
 * Seeds SharedBitmap.bitmap with a decoded drawable, starts ImageShareActivity under Robolectric,
 * and checks that the seeded bitmap object is the one displayed. It then taps share and checks
 * that a chooser wraps an ACTION_SEND that grants read access and points to a content URI whose
 * bytes decode as JPEG. Native graphics mode makes the decoded bitmaps real.
 */
package com.lordano.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lordano.wallpaper.shiva.mahakal.lord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShareActivityTest {

    @Test
    public void showsTheBitmapAndSharesItAsJpeg() throws Exception {
        // Must be set before the activity is built, because onCreate reads the field.
        SharedBitmap.bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.photo7);
        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.shared_image);
        // assertSame checks identity, so the view must hold the very object that was seeded.
        assertSame(SharedBitmap.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading the URI back through the content resolver checks that the FileProvider resolves
        // it to the written cache file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in, null, options));
        }
        // outMimeType is filled while the stream is decoded, so this checks the stored bytes and
        // not only the declared type.
        assertEquals("image/jpeg", options.outMimeType);
    }
}
