/*
 * Robolectric tests of the name screen. They tap rows in the font and gradient pickers, then check
 * the fields' Paint and the bitmaps that Next leaves in UtilConstant. One test also starts the
 * sticker screen from the recorded Intent and checks what it shows and that it closes.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torvitix.indianfontflag.namemaker.TestSupport.tapRow;

import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/** The name screen's font and gradient lists and its "Next". */
@RunWith(RobolectricTestRunner.class)
public class NameScreenTest {

    /**
     * The colour the test expects in the name bitmaps after the second gradient row is chosen.
     */
    private static final int GRADIENT_2 = 0xFFB71C1C;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fontTapDrawsBothNamesInThatFont() {
        // Checks both fields, because the font listener sets the typeface on each of them.
        for (int field : new int[]{R.id.edt_first_name, R.id.edt_name}) {
            Paint paint = ((EditText) activity.findViewById(field)).getPaint();
            tapRow(activity, R.id.recycler_view_font, 2);
            // After the third font, which is monospaced, "iiii" and "MMMM" measure the same width.
            assertEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.01f);
            tapRow(activity, R.id.recycler_view_font, 0);
            // After the serif first font, the narrow and wide letters differ in width by at least
            // 1 px.
            assertNotEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 1f);
        }
    }

    @Test
    public void nextPutsBothNamesInTheGradientOnTheStickerScreen() {
        ((EditText) activity.findViewById(R.id.edt_first_name)).setText("Asha");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Verma");
        // The gradient is chosen before Next, so textBitmap draws through that shader.
        tapRow(activity, R.id.recycler_view_gradient, 1);
        activity.findViewById(R.id.btn_next).performClick();

        assertTrue(TestSupport.hasColour(UtilConstant.first_name_bitmap, GRADIENT_2));
        assertTrue(TestSupport.hasColour(UtilConstant.name_bitmap, GRADIENT_2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsappStickerActivity.class.getName(), next.getComponent().getClassName());
        // The test expects a plain explicit Intent with no action.
        assertNull(next.getAction());

        WhatsappStickerActivity stickers = Robolectric.buildActivity(WhatsappStickerActivity.class, next).setup().get();
        // The test expects the sticker screen to hold two children in rel_sticker_str, one per
        // name bitmap set above, and then to start an activity with the "Already created" action
        // and finish.
        assertEquals(2, ((ViewGroup) stickers.findViewById(R.id.rel_sticker_str)).getChildCount());
        assertEquals("Already created", shadowOf(stickers).getNextStartedActivity().getAction());
        assertTrue(stickers.isFinishing());
    }

    @Test
    public void emptyFieldGivesNoBitmap() {
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Verma");
        activity.findViewById(R.id.btn_next).performClick();
        // The empty first-name field makes textBitmap return null, while the filled field still
        // gives a bitmap.
        assertNull(UtilConstant.first_name_bitmap);
        assertNotNull(UtilConstant.name_bitmap);
    }
}
