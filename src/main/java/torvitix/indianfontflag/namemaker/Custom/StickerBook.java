/*
 * Holds the process-wide list of sticker packs in one static field, loaded from DataArchiver by
 * init. Every other method uses the list directly, so init must run first. Callers change the
 * returned list and its packs in place, and make the changes last by passing getAllStickerPacks to
 * DataArchiver.writeStickerBookJSON.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker packs of this process, read from the archive on first use.
 */
public class StickerBook {

    private static ArrayList<StickerPack> allStickerPacks;

    public static void init(Context context) {
        // Later calls keep the list already in memory, so changes that have not been written yet
        // are not replaced by the file's contents.
        if (allStickerPacks == null) {
            allStickerPacks = DataArchiver.readStickerBookJSON(context);
        }
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }

    public static void addStickerPackExisting(StickerPack stickerPack) {
        allStickerPacks.add(stickerPack);
    }

    /**
     * Linear scan that returns the first pack whose identifier matches, or null when none does;
     * callers must handle null.
     */
    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}
