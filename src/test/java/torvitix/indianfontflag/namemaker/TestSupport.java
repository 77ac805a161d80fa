/*
 * Helpers the tests share. reset must run before each test, because Robolectric keeps static
 * fields: it clears the UtilConstant bitmaps, StickerBook's static pack list through reflection,
 * and the files under SAVE_DIR. render, touch and tapRow let tests act on views and read their
 * pixels, and idleUntil waits for state that work off the main thread sets later.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import torvitix.indianfontflag.namemaker.Custom.StickerBook;
import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/** What the tests share: waiting for work off the main thread, drawing, touching, a clean start. */
public class TestSupport {

    /**
     * Only the files directly inside are deleted; File.delete leaves the folder in place if it
     * still holds subfolders.
     */
    public static final File SAVE_DIR = new File("/sdcard/Name Maker");

    /** Robolectric keeps static fields between tests, and /sdcard is a real folder here. */
    public static void reset() throws Exception {
        UtilConstant.name_bitmap = null;
        UtilConstant.first_name_bitmap = null;
        // Reflection by field name, so renaming the field makes every test fail with
        // NoSuchFieldException.
        java.lang.reflect.Field book = StickerBook.class.getDeclaredField("allStickerPacks");
        book.setAccessible(true);
        book.set(null, null);
        // listFiles gives null when the folder does not exist yet.
        File[] files = SAVE_DIR.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        SAVE_DIR.delete();
    }

    public static WhatsappStickerActivity startStickerScreen() {
        // The same action StickerBookTest passes when it is not sharing a zip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsappStickerActivity.class).setAction("Already created");
        return Robolectric.buildActivity(WhatsappStickerActivity.class, intent).setup().get();
    }

    public static void tapRow(Activity activity, int list, int row) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    public static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Scans column by column and stops at the first match, so a miss checks all width × height
     * pixels.
     */
    public static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each wait about 5 seconds, plus idle time, before failing.
        for (int round = 0; round < 250; round++) {
            // Runs the tasks queued on the main looper, including results posted back by other
            // threads, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static Bitmap render(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, and down and event times are equal, so a gesture
        // is built from successive calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
