/*
 * Checks StickerBook from WhatsappStickerActivity's side: packs must survive a pause and a
 * restart, a zip shared to the screen must become a pack of its image entries, and each pack's
 * isWhitelisted flag must follow a WhatsApp whitelist provider. Every test begins with
 * TestSupport.reset, so a restart is modelled as reset followed by a fresh activity. The whitelist
 * test installs a fake WhatsApp package, then registers NotWhitelisted under its authority through
 * Robolectric.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import torvitix.indianfontflag.namemaker.Custom.StickerBook;
import torvitix.indianfontflag.namemaker.Custom.StickerPack;

/** The sticker book kept across restarts, zip import by sharing, the whitelist check. */
@RunWith(RobolectricTestRunner.class)
public class StickerBookTest {

    /**
     * The authority the whitelist check queries; registering NotWhitelisted under it routes that
     * query to the test provider.
     */
    private static final String WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static ActivityController<WhatsappStickerActivity> stickerScreen(Intent intent) {
        // setClass keeps the given action and extras but makes any intent open the sticker screen.
        return Robolectric.buildActivity(WhatsappStickerActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WhatsappStickerActivity.class)).setup();
    }

    private static StickerPack pack(String identifier) {
        return new StickerPack(identifier, "Mine", "Me", Uri.parse("file:///tray.png"), "", "", "", "", RuntimeEnvironment.getApplication());
    }

    @Test
    public void packsWrittenOnPauseComeBackAfterARestart() throws Exception {
        ActivityController<WhatsappStickerActivity> screen = stickerScreen(new Intent("Already created"));
        StickerPack pack = pack("kept");
        pack.stickers.add(Uri.parse("file:///one.png"));
        StickerBook.addStickerPackExisting(pack);
        // Pausing is what stores the book; no other save call is made before the restart.
        screen.pause();

        // Nulls StickerBook's in-memory list, so the pack looked up next can only come from what
        // the pause stored.
        TestSupport.reset();
        stickerScreen(new Intent("Already created"));
        StickerPack back = StickerBook.getStickerPackById("kept");
        assertEquals("Mine", back.name);
        assertEquals(Uri.parse("file:///tray.png"), back.trayImageUri);
        // List equality compares the sticker Uris in order.
        assertEquals(pack.stickers, back.stickers);
    }

    @Test
    public void sharedZipBecomesAPackOfItsImages() throws Exception {
        // The file name without .zip becomes the pack name, checked as "Holiday" below.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Holiday.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.png", "notes.txt", "b.webp"}) {
                out.putNextEntry(new ZipEntry(name));
                // Each entry holds only its own name as bytes, not image data; notes.txt is the
                // entry that must be left out.
                out.write(name.getBytes());
            }
        }
        // A SEND with text and no EXTRA_STREAM must add no pack.
        stickerScreen(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no stream"));
        assertTrue(StickerBook.getAllStickerPacks().isEmpty());

        stickerScreen(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip)));
        // The earlier intent added nothing, so the first pack is the one built from the zip.
        StickerPack pack = StickerBook.getAllStickerPacks().get(0);
        assertEquals("Holiday", pack.name);
        assertEquals(2, pack.stickers.size());
        // The first image also serves as the tray icon.
        assertEquals(pack.stickers.get(0), pack.trayImageUri);
        // The second sticker must point at an extracted file that exists on disk and keeps its
        // entry name.
        assertTrue(new File(pack.stickers.get(1).getPath()).getName().equals("b.webp") && new File(pack.stickers.get(1).getPath()).exists());
    }

    @Test
    public void whitelistFlagFollowsWhatsApp() throws Exception {
        ActivityController<WhatsappStickerActivity> screen = stickerScreen(new Intent("Already created"));
        StickerPack pack = pack("checked");
        StickerBook.addStickerPackExisting(pack);
        screen.pause().resume();
        // With no WhatsApp package installed, the check run on resume ends with the flag true;
        // idleUntil keeps running main-thread tasks while it waits.
        TestSupport.idleUntil(() -> pack.isWhitelisted);

        ProviderInfo provider = new ProviderInfo();
        provider.authority = WHITELIST_AUTHORITY;
        provider.packageName = "com.whatsapp";
        provider.name = "WhitelistProvider";
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = provider.packageName;
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = provider.packageName;
        whatsapp.applicationInfo.enabled = true;
        whatsapp.providers = new ProviderInfo[]{provider};
        // Makes the package manager report com.whatsapp as installed and enabled, together with
        // the provider.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Robolectric.setupContentProvider(NotWhitelisted.class, WHITELIST_AUTHORITY);
        // The second resume repeats the check, now answered by NotWhitelisted, so the flag must
        // drop to false.
        screen.pause().resume();
        TestSupport.idleUntil(() -> !pack.isWhitelisted);
    }

    /** WhatsApp's whitelist provider, answering that no pack is whitelisted. */
    public static class NotWhitelisted extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with a "result" column holding 0, whatever the URI or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider started.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
