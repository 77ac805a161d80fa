/*
 * Tests WhatsappStickerActivity by putting two solid bitmaps in UtilConstant before starting it,
 * so the sticker layout holds two stickers, then sending raw touch events and reading pixels back.
 * The first test checks which sticker a touch selects, that it follows the finger, and that
 * tapping its handle removes it. The other tests check a background row and the Back button.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static torvitix.indianfontflag.namemaker.TestSupport.render;
import static torvitix.indianfontflag.namemaker.TestSupport.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/** Stickers, backgrounds and Back on WhatsappStickerActivity. */
@RunWith(RobolectricTestRunner.class)
public class StickerScreenTest {

    /**
     * Opaque ARGB colours; HANDLE is the colour the test expects at the corner of a sticker in
     * edit mode.
     */
    private static final int BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, HANDLE = 0xFFFF0000;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void tappedStickerAloneIsInEditMovesWithTheFingerAndItsHandleDeletesIt() {
        UtilConstant.name_bitmap = TestSupport.solid(200, 40, BLUE);
        UtilConstant.first_name_bitmap = TestSupport.solid(40, 40, GREEN);
        ViewGroup stickers = TestSupport.startStickerScreen().findViewById(R.id.rel_sticker_str);
        // Child 0 is drawn below child 1.
        View lower = stickers.getChildAt(0), upper = stickers.getChildAt(1);
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;

        // Outside the upper sticker's bitmap, the touch goes through to the lower one.
        touch(stickers, MotionEvent.ACTION_DOWN, cx - 80, cy);
        // Assuming both stickers are centred, the 200x40 blue one spans x from cx-100 to cx+100
        // and y from cy-20 to cy+20, while the 40x40 green one spans only cx-20 to cx+20, so the
        // touch at cx-80 falls inside blue alone, and its top-left corner shows the handle.
        assertEquals(HANDLE, render(lower).getPixel(cx - 100, cy - 20));
        assertNotEquals(HANDLE, render(upper).getPixel(cx - 20, cy - 20));

        touch(stickers, MotionEvent.ACTION_MOVE, cx - 60, cy + 30);
        touch(stickers, MotionEvent.ACTION_UP, cx - 60, cy + 30);
        // The finger moved by (+20, +30), so blue now spans cx-80 to cx+120 and cy+10 to cy+50;
        // (cx+110, cy+45) is inside it only after the move.
        assertEquals(BLUE, render(lower).getPixel(cx + 110, cy + 45));

        // (cx-80, cy+10) is the moved sticker's top-left corner, where its handle now is; tapping
        // there deletes it.
        touch(stickers, MotionEvent.ACTION_DOWN, cx - 80, cy + 10);
        touch(stickers, MotionEvent.ACTION_UP, cx - 80, cy + 10);
        assertEquals(1, stickers.getChildCount());
        assertSame(upper, stickers.getChildAt(0));
    }

    @Test
    public void backgroundRowShowsThatBackground() {
        WhatsappStickerActivity activity = TestSupport.startStickerScreen();
        TestSupport.tapRow(activity, R.id.recycler_view_bg, 3);
        View background = activity.findViewById(R.id.img_background);
        // Reads the centre pixel of the background after row 3 is tapped.
        assertEquals(0xFFD1C4E9, render(background).getPixel(background.getWidth() / 2, background.getHeight() / 2));
    }

    @Test
    public void backClosesTheScreen() {
        WhatsappStickerActivity activity = TestSupport.startStickerScreen();
        activity.findViewById(R.id.rel_back).performClick();
        // Back calls finish rather than leaving the screen open.
        assertTrue(activity.isFinishing());
    }
}
