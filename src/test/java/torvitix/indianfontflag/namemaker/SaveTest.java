/*
 * Robolectric tests of the save flow from the sticker screen. They check the saved PNG, the pack
 * made on the first save, the details screen, and "Add". Each test saves through the save helper,
 * which chooses the fourth background, taps Save, and waits for the next Intent. The book, the
 * preferences and SAVE_DIR are reset before and after each test, and a 100 by 40 blue name bitmap
 * is seeded each time.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torvitix.indianfontflag.namemaker.TestSupport.SAVE_DIR;
import static torvitix.indianfontflag.namemaker.TestSupport.render;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import torvitix.indianfontflag.namemaker.Custom.StickerBook;
import torvitix.indianfontflag.namemaker.Custom.StickerPack;
import torvitix.indianfontflag.namemaker.Custom.StickerPackDetailsActivity;
import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/** Save with the ads unfilled, the sticker pack it makes, its details screen and "Add". */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Colour values the tests expect in rendered pixels: the seeded name, the fourth background,
     * and the first default image.
     */
    private static final int BLUE = 0xFF0000FF, BG_4 = 0xFFD1C4E9, DEF_BG_1 = 0xFFFFAB91;

    @Before
    @After
    public void clean() throws Exception {
        // Runs both before and after each test, so no saved files or pack state leak into the next
        // test.
        TestSupport.reset();
        UtilConstant.name_bitmap = TestSupport.solid(100, 40, BLUE);
    }

    /** Taps Save on a sticker screen showing bg_4 and returns the Intent of the screen it opens. */
    private Intent save(WhatsappStickerActivity activity) throws Exception {
        TestSupport.tapRow(activity, R.id.recycler_view_bg, 3);
        activity.findViewById(R.id.rel_complete).performClick();
        // A one-slot array lets the lambda store the Intent, since lambdas can only capture
        // effectively final locals.
        Intent[] opened = new Intent[1];
        TestSupport.idleUntil(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return opened[0];
    }

    private static File[] savedImages() {
        // Only files ending "_Image.png" count, which leaves out the defBg default images in the
        // same folder.
        return SAVE_DIR.listFiles((dir, name) -> name.endsWith("_Image.png"));
    }

    private StickerPackDetailsActivity savedPackDetails() throws Exception {
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, save(TestSupport.startStickerScreen())).setup().get();
    }

    @Test
    public void firstSaveWithAdsUnfilledMakesAPackOfThreeStickers() throws Exception {
        WhatsappStickerActivity activity = TestSupport.startStickerScreen();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
        Intent details = save(activity);

        File image = savedImages()[0];
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(image));
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        // The test expects a square PNG with sides equal to the screen width in pixels.
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());
        assertEquals(BG_4, png.getPixel(2, 2));
        // The name's corner, where the edit frame and delete handle would be drawn.
        assertEquals(BLUE, png.getPixel(side / 2 - 50, side / 2 - 20));
        // The two default images are expected in the save folder after a first save.
        assertTrue(new File(SAVE_DIR, "defBg_1.png").exists() && new File(SAVE_DIR, "defBg_2.png").exists());

        String id = PreferenceLoader.LoadFIRSTTIME_IDString(RuntimeEnvironment.getApplication());
        // The details Intent must carry the id stored in the preferences as the first pack.
        assertEquals(id, details.getStringExtra("sticker_pack"));
        assertTrue(details.getBooleanExtra("show_up_button", false) && details.getBooleanExtra("isNewlyCreated", false));
        StickerPack pack = StickerBook.getStickerPackById(id);
        assertEquals("Font", pack.name);
        assertEquals("Fonter", pack.publisher);
        assertEquals(Uri.fromFile(image), pack.trayImageUri);

        StickerPackDetailsActivity detailsScreen = Robolectric.buildActivity(StickerPackDetailsActivity.class, details).setup().get();
        // Three stickers after the details screen opens: the pack's tray image plus the two
        // default paths added for a newly created pack.
        assertEquals(3, pack.stickers.size());
        assertEquals(3, ((RecyclerView) detailsScreen.findViewById(R.id.sticker_list)).getChildCount());
    }

    @Test
    public void saveDrawsTheStickerOnTheMainThread() throws Exception {
        WhatsappStickerActivity activity = TestSupport.startStickerScreen();
        List<Thread> drawnOn = new CopyOnWriteArrayList<>();
        ((ViewGroup) activity.findViewById(R.id.rel_root_contain)).addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        }, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        save(activity);
        // At least one draw must have happened, and every recorded draw must be on the main
        // looper's thread.
        assertFalse(drawnOn.isEmpty());
        for (Thread thread : drawnOn) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }

    @Test
    public void laterSaveWritesANewImageAndOpensTheFirstPack() throws Exception {
        save(TestSupport.startStickerScreen());
        StickerPack first = StickerBook.getAllStickerPacks().get(0);
        Thread.sleep(1100); // the file name has one-second resolution
        Intent opened = save(TestSupport.startStickerScreen());

        assertEquals(2, savedImages().length);
        // A second save must reopen the first pack without the "isNewlyCreated" flag, so no
        // default stickers are added again and the book still holds one pack.
        assertEquals(first.identifier, opened.getStringExtra("sticker_pack"));
        assertFalse(opened.hasExtra("isNewlyCreated"));
        assertEquals(1, StickerBook.getAllStickerPacks().size());
        assertTrue(MyApplication.getInstance().defaultPath.isEmpty());
    }

    @Test
    public void detailsScreenShowsThePackWithItsImagesAndUpCloses() throws Exception {
        StickerPackDetailsActivity details = savedPackDetails();
        assertEquals("Font", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Fonter", ((TextView) details.findViewById(R.id.pack_publisher)).getText().toString());
        View tray = details.findViewById(R.id.tray_image);
        View firstSticker = ((RecyclerView) details.findViewById(R.id.sticker_list)).getChildAt(0);
        // Images load asynchronously, so the test waits until the tray shows the background colour
        // and the first sticker's centre shows the first default image.
        TestSupport.idleUntil(() -> render(tray).getPixel(2, 2) == BG_4
                && render(firstSticker).getPixel(firstSticker.getWidth() / 2, firstSticker.getHeight() / 2) == DEF_BG_1);

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void addPutsALoadedImageInThePackAndRefusesOneThatDidNotLoad() throws Exception {
        StickerPackDetailsActivity details = savedPackDetails();
        StickerPack pack = StickerBook.getAllStickerPacks().get(0);
        // A file named with "zz_" sorts after the other PNGs, so after the path sort in
        // showMyCreations it is the last row.
        Files.write(new File(SAVE_DIR, "zz_broken.png").toPath(), "not an image".getBytes());
        details.findViewById(R.id.btn_add).performClick();
        RecyclerView creations = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Four rows: the saved image, the two defaults, and the broken file, since every ".png" in
        // the folder is listed.
        assertEquals(4, creations.getAdapter().getItemCount());
        TestSupport.idleUntil(() -> creations.getChildCount() == 4
                && ((ImageView) creations.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null);
        View saved = creations.getChildAt(0), broken = creations.getChildAt(3);

        saved.findViewById(R.id.clickableView).performClick();
        assertEquals(4, pack.stickers.size());
        // The tapped image is appended after the three existing stickers, at index 3.
        assertEquals(Uri.fromFile(savedImages()[0]), pack.stickers.get(3));
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.sticker_list)).getAdapter().getItemCount());

        broken.findViewById(R.id.clickableView).performClick();
        // The broken file must trigger the toast and leave the pack at four stickers.
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, pack.stickers.size());
    }
}
