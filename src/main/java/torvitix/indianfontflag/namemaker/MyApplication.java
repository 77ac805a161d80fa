/*
 * Makes its single instance reachable statically from onCreate on, so screens can share state:
 * defaultPath, which holds the stickers a newly created pack receives, and a list of selected
 * image paths with its count. It also writes bitmaps out as PNG files.
 */
package torvitix.indianfontflag.namemaker;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Images that a newly created sticker pack takes as its stickers.
     */
    public ArrayList<String> defaultPath = new ArrayList<>();
    /**
     * Set to the list size by addSelectedImage; it is public, so other writes can make it differ.
     */
    public int imageCount = 0;
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Writes the bitmap as name.png into /sdcard/app_name/ and returns its path.
     */
    public String saveImage(Bitmap bitmap, String name) {
        // mkdirs does nothing when the folder already exists.
        File directory = new File("/sdcard/" + getString(R.string.app_name) + "/");
        directory.mkdirs();
        // A second save under the same name overwrites the first file.
        File file = new File(directory, name + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, because the exception is only printed.
        return file.getAbsolutePath();
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(String path) {
        selectedImages.add(path);
        imageCount = selectedImages.size();
    }
}
