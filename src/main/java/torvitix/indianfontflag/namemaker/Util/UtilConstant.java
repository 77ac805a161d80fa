package torvitix.indianfontflag.namemaker.Util;

import android.graphics.Bitmap;

/**
 * Bitmaps handed from the name screen to the sticker screen.
 */
public class UtilConstant {
    /**
     * Static, so each holds whatever was set last for the whole process. Null means not set or,
     * for the names, an empty field.
     */
    public static Bitmap name_bitmap, first_name_bitmap, main_bitmap;
}
