/*
 * Shows a list in which each row holds three drawable images, and turns a tap on any image into a
 * saved JPEG plus a jump to the share screen. getView binds a recycled or newly inflated row
 * through ViewHolder and attaches one click listener per image. Each listener decodes the tapped
 * drawable into the static SharedBitmap.bitmap and writes a quality-100 JPEG copy into the folder
 * chosen by getSaveDirectory. It then starts ImageShareActivity, whether or not the file was
 * written.
 */
package com.lordano.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordano.wallpaper.shiva.mahakal.lord.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WallpaperAdapter extends BaseAdapter {

    /**
     * Each row supplies three drawable resource ids, and getCount returns its size, so the list
     * shows one item per row.
     */
    ArrayList<WallpaperRow> rows;
    /**
     * Used to inflate rows, read strings and resources, and start ImageShareActivity.
     */
    Context context;

    public WallpaperAdapter(Context context, ArrayList<WallpaperRow> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Returns a path under the external storage root when the storage state equals MEDIA_MOUNTED,
     * and a path under the app's internal files directory otherwise. Both branches inside the
     * mounted case return the same path. The directory may not exist yet, so callers create it
     * before writing.
     */
    private String getSaveDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                return Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name);
            }catch (Exception e){}
           return Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name);

        }
        return context.getFilesDir() + File.separator + context.getString(R.string.app_name);
    }


        @Override
        public int getCount() {
            return rows.size();
        }

        /**
         * Anything calling getItem gets null and getItemId gets 0 for every position; only getView
         * reads rows.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder vh;

            if (view == null)
            {
                // The parent is passed only for layout parameters; attachToRoot is false because
                // ListView attaches the returned view itself.
                final View root = layoutInflater.inflate(R.layout.listitem, viewGroup, false);

                // The cast requires the root of the listitem layout to be a LinearLayout,
                // otherwise a ClassCastException is thrown.
                vh = ViewHolder.bind((LinearLayout) root);

                root.setTag(vh);
            }
            else
            {
                // A recycled view always carries the ViewHolder set by setTag when it was first
                // inflated.
                vh = (ViewHolder) view.getTag();
            }

            vh.image1.setImageResource(rows.get(position).getImage1());
            vh.image2.setImageResource(rows.get(position).getImage2());
            vh.image3.setImageResource(rows.get(position).getImage3());
            vh.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The decoded bitmap is stored in SharedBitmap.bitmap and stays there when
                    // ImageShareActivity starts, replacing whatever an earlier tap left.
                    Bitmap bitmap = SharedBitmap.bitmap = BitmapFactory.decodeResource(context.getResources(), rows.get(position).getImage1());

                    // The name is an eight-digit yyyyMMdd date followed by the current epoch
                    // millisecond count and ".jpg". The millisecond part keeps names apart for
                    // taps made on the same day.
                    String fileName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.valueOf(System.currentTimeMillis()) + ".jpg";

                    File directory = new File(getSaveDirectory());

                    // The result of mkdirs is ignored; if the folder cannot be made, the write
                    // below throws and is only printed.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    // Compresses into memory first and then writes the bytes in one call. Any
                    // exception, such as a missing storage permission, is only printed, and the
                    // share screen still opens.
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        File imageFile = new File(directory.getAbsolutePath() + File.separator + fileName);
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(bos.toByteArray());
                        fos.flush();
                        fos.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent i= new Intent(context,ImageShareActivity.class);

                    context.startActivity(i);



                }
            });
            // Same save-and-open steps as the first image, using the row's second drawable.
            vh.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = SharedBitmap.bitmap = BitmapFactory.decodeResource(context.getResources(), rows.get(position).getImage2());
                    String fileName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.valueOf(System.currentTimeMillis()) + ".jpg";

                    File directory = new File(getSaveDirectory());

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        File imageFile = new File(directory.getAbsolutePath() + File.separator + fileName);
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(bos.toByteArray());
                        fos.flush();
                        fos.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent i= new Intent(context,ImageShareActivity.class);

                    context.startActivity(i);

                }
            });
            // Same save-and-open steps as the first image, using the row's third drawable.
            vh.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = SharedBitmap.bitmap = BitmapFactory.decodeResource(context.getResources(), rows.get(position).getImage3());
                    String fileName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.valueOf(System.currentTimeMillis()) + ".jpg";

                    File directory = new File(getSaveDirectory());
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        File imageFile = new File(directory.getAbsolutePath() + File.separator + fileName);
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(bos.toByteArray());
                        fos.flush();
                        fos.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent i= new Intent(context,ImageShareActivity.class);

                    context.startActivity(i);


                }
            });

            // Returns the inflated root on first use and the recycled view afterwards.
            return vh.root;
        }



        /**
         * Holds the row root and its three ImageViews, so findViewById runs once per inflated item
         * rather than on every bind.
         */
        private static class ViewHolder {
            public final LinearLayout root;
            public final ImageView image1;
            public final ImageView image2;
            public final ImageView image3;


            private ViewHolder(LinearLayout root, ImageView image1, ImageView image2, ImageView image3) {
                this.root = root;
                this.image1 = image1;
                this.image2 = image2;
                this.image3 = image3;

            }

            /**
             * Maps the layout ids imgphoto3, imgphoto4 and imgphoto5 to image1, image2 and image3,
             * in that order.
             */
            public static ViewHolder bind(LinearLayout root) {
                ImageView image1 = root.findViewById(R.id.imgphoto3);
                ImageView image2 = root.findViewById(R.id.imgphoto4);
                ImageView image3 = root.findViewById(R.id.imgphoto5);
                return new ViewHolder(root, image1, image2, image3);
            }
        }

    }
