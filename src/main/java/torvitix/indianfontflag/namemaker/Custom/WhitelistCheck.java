/*
 * Asks each of the two packages named by the constants, through that package's content provider,
 * whether a sticker pack identifier is whitelisted for this app's sticker authority. The check
 * passes only if every package that is installed and enabled answers 1. A package that is missing
 * or disabled counts as passing. Any exception makes the whole check fail.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public class WhitelistCheck {

    private static String QUERY_PATH = "is_whitelisted";
    private static String CONTENT_PROVIDER = ".provider.sticker_whitelist_check";
    private static String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static String SMB_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";
    private static String QUERY_RESULT_COLUMN_NAME = "result";
    private static String STICKER_APP_AUTHORITY = "torvitix.indianfontflag.namemaker.custom.stickercontentprovider";
    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";

    public static boolean isWhitelisted(Context context, String identifier) {
        try {
            // Both packages must agree, and because of the && the second package is queried only
            // when the first passes. Any exception from either query, such as a missing result
            // column, yields false.
            return isWhitelistedFromProvider(context, identifier, CONSUMER_WHATSAPP_PACKAGE_NAME) &&
                    isWhitelistedFromProvider(context, identifier, SMB_WHATSAPP_PACKAGE_NAME);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isWhitelistedFromProvider(Context context, String identifier, String whatsappPackageName) {
        PackageManager packageManager = context.getPackageManager();
        if (isPackageInstalled(whatsappPackageName, packageManager)) {
            // The provider authority is the package name plus the fixed suffix, so each package is
            // queried on its own provider.
            String providerName = whatsappPackageName + CONTENT_PROVIDER;
            // An installed package that exposes no such provider makes the pack count as not
            // whitelisted.
            if (packageManager.resolveContentProvider(providerName, PackageManager.GET_META_DATA) == null) {
                return false;
            }
            // Builds a content URI on that authority with the is_whitelisted path, plus this app's
            // authority and the pack identifier as query parameters.
            Uri uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(providerName)
                    .appendPath(QUERY_PATH)
                    .appendQueryParameter(AUTHORITY_QUERY_PARAM, STICKER_APP_AUTHORITY)
                    .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier)
                    .build();
            // Try-with-resources closes the cursor when the block ends. A null cursor is allowed
            // and simply falls through to false.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null) {
                    // Only the first row is read, and an empty cursor means not whitelisted.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME);
                        // Only the value 1 counts as whitelisted; 0 or any other number gives
                        // false.
                        return cursor.getInt(columnIndex) == 1;
                    }
                }
                return false;
            }
        } else {
            // A WhatsApp variant that is not installed does not block the check
            return true;
        }
    }

    /**
     * An unknown package raises NameNotFoundException, which is mapped to false. An installed but
     * disabled package also returns false, so the caller treats it as not installed and lets it
     * pass.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (applicationInfo != null) {
            return applicationInfo.enabled;
        }
        return false;
    }
}
