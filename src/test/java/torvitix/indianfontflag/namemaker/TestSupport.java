package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import torvitix.indianfontflag.namemaker.Custom.StickerBook;
import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/** What the tests share: waiting for work off the main thread, drawing, touching, a clean start. */
public class TestSupport {

    public static final File SAVE_DIR = new File("/sdcard/Name Maker");

    /** Robolectric keeps static fields between tests, and /sdcard is a real folder here. */
    public static void reset() throws Exception {
        UtilConstant.name_bitmap = null;
        UtilConstant.first_name_bitmap = null;
        java.lang.reflect.Field book = StickerBook.class.getDeclaredField("allStickerPacks");
        book.setAccessible(true);
        book.set(null, null);
        File[] files = SAVE_DIR.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        SAVE_DIR.delete();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int round = 0; round < 250; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
