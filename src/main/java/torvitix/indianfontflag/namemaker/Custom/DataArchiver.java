/*
 * Stores the sticker packs held by StickerBook as one JSON array in sticker_book.json under the
 * app's files directory, and builds new packs from zip archives. writeStickerBookJSON writes each
 * pack's text fields and its sticker Uris as strings, and readStickerBookJSON parses them back;
 * StickerBook.init calls the reader once per process. importZipFileToStickerPack unpacks images
 * into a folder named by a random UUID, which is also the new pack's identifier. It then appends
 * the pack to StickerBook and rewrites the whole file, so StickerBook must already be initialised.
 * JSON and I/O errors are printed, not thrown, so callers get no sign of failure.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the sticker book as JSON in the app's files and imports zip files of images as packs.
 */
public class DataArchiver {

    /**
     * The reader and the writer both go through this one path, so they always agree on where the
     * book lives.
     */
    private static File bookFile(Context context) {
        return new File(context.getFilesDir(), "sticker_book.json");
    }

    public static void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        try {
            JSONArray packs = new JSONArray();
            for (StickerPack stickerPack : stickerPacks) {
                JSONArray stickers = new JSONArray();
                for (Uri sticker : stickerPack.stickers) {
                    stickers.put(sticker.toString());
                }
                // String.valueOf stores the Uri in its text form, which the reader turns back into
                // a Uri with Uri.parse.
                packs.put(new JSONObject()
                        .put("identifier", stickerPack.identifier)
                        .put("name", stickerPack.name)
                        .put("publisher", stickerPack.publisher)
                        .put("trayImageUri", String.valueOf(stickerPack.trayImageUri))
                        .put("publisherEmail", stickerPack.publisherEmail)
                        .put("publisherWebsite", stickerPack.publisherWebsite)
                        .put("privacyPolicyWebsite", stickerPack.privacyPolicyWebsite)
                        .put("licenseAgreementWebsite", stickerPack.licenseAgreementWebsite)
                        .put("stickers", stickers));
            }
            // Files.write with no options truncates the file, so the list passed in replaces the
            // whole book; passing a subset drops every pack not in it.
            Files.write(bookFile(context).toPath(), packs.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        File file = bookFile(context);
        // On first run there is no file yet, and an empty list is returned so StickerBook starts
        // empty.
        if (!file.exists()) {
            return stickerPacks;
        }
        try {
            // Read as UTF-8 to match the encoding used by writeStickerBookJSON.
            JSONArray packs = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                // getString throws JSONException when a key is missing, which ends the loop; packs
                // parsed before that one stay in the list and are returned.
                StickerPack stickerPack = new StickerPack(pack.getString("identifier"), pack.getString("name"),
                        pack.getString("publisher"), Uri.parse(pack.getString("trayImageUri")),
                        pack.getString("publisherEmail"), pack.getString("publisherWebsite"),
                        pack.getString("privacyPolicyWebsite"), pack.getString("licenseAgreementWebsite"), context);
                JSONArray stickers = pack.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    stickerPack.stickers.add(Uri.parse(stickers.getString(j)));
                }
                stickerPacks.add(stickerPack);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return stickerPacks;
    }

    /**
     * Copies the png, webp and jpg entries of the zip into the app's files and adds them as a new
     * pack named after the zip, its first image as the tray icon.
     */
    public static void importZipFileToStickerPack(Uri uri, Context context) {
        // One UUID serves as both the folder name and the pack identifier, so each import gets its
        // own folder.
        String identifier = UUID.randomUUID().toString();
        File folder = new File(context.getFilesDir(), identifier);
        folder.mkdirs();
        ArrayList<Uri> stickers = new ArrayList<>();
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // getName keeps only the last path segment, so "a/b/x.png" is written as
                // folder/x.png; entries with the same base name go to one file, and the later
                // content replaces the earlier.
                String entryName = new File(entry.getName()).getName();
                // The name is lowercased first, so "A.PNG" passes, and matches needs the whole
                // name to fit; ".jpeg" is skipped.
                if (entry.isDirectory() || !entryName.toLowerCase().matches(".*\\.(png|webp|jpg)")) {
                    continue;
                }
                File sticker = new File(folder, entryName);
                // Files.copy reads the ZipInputStream only up to the end of the current entry, and
                // getNextEntry then moves on to the next entry.
                Files.copy(zipInputStream, sticker.toPath(), StandardCopyOption.REPLACE_EXISTING);
                stickers.add(Uri.fromFile(sticker));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error no pack is added; images already copied stay in the folder.
            return;
        }
        // If the zip has no matching images, no pack is made and the empty folder is left in
        // place.
        if (stickers.isEmpty()) {
            return;
        }
        // The last path segment loses a case-insensitive ".zip" suffix; for example,
        // ".../Cats.ZIP" gives the name "Cats".
        String name = new File(uri.getPath()).getName().replaceAll("(?i)\\.zip$", "");
        // The tray icon is the first image in zip entry order, and the publisher and website
        // fields are empty.
        StickerPack stickerPack = new StickerPack(identifier, name, "", stickers.get(0), "", "", "", "", context);
        stickerPack.stickers.addAll(stickers);
        StickerBook.addStickerPackExisting(stickerPack);
        // The book is rewritten at once, so the import survives even if no screen pauses
        // afterwards.
        writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
    }
}
