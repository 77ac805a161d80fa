/*
 * Plain mutable holder for one pack: public text fields, a tray image Uri, and a stickers list
 * that callers fill after construction.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A named pack of sticker images with its tray icon.
 */
public class StickerPack {
    public String identifier, name, publisher, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite;
    public Uri trayImageUri;
    /**
     * The reference is final but the list is not, and StickerPreviewAdapter shows this same list,
     * so adding to it changes what the grid displays once the adapter is notified.
     */
    public final ArrayList<Uri> stickers = new ArrayList<>();
    /**
     * Not written by DataArchiver, so after a reload it is false again.
     */
    public boolean isWhitelisted;

    /**
     * The argument order puts trayImageUri between publisher and publisherEmail, as both
     * DataArchiver calls pass it; the context argument is not used by the body.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }
}
