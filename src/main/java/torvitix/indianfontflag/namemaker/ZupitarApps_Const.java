/*
 * Holds static settings read elsewhere: isActive_Flag decides in WhatsappStickerActivity.onCreate
 * whether ads are requested, and the ID strings name the ad units used, such as
 * INTRESTITIAL_AD_PUB_ID for the interstitial and FB_NATIVE_BANNER_AD_ID for the native banner.
 */
package torvitix.indianfontflag.namemaker;

public class ZupitarApps_Const {


    /**
     * The field is public and not final, so it can be changed at runtime.
     */
    public static boolean isActive_Flag = true;



    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String OPEN_AD_PUB_ID = "YOUR_OPEN_AD_UNIT_ID";

    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

      public static String NATIVE_AD_PUB_ID = "YOUR_NATIVE_AD_UNIT_ID";



    public static String  FB_BANNER_AD_ID = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static String FB_NATIVE_BANNER_AD_ID = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";





    /**
     * The last four strings hold the policy, sharing, attribution and contact text.
     */
    public static String PRIVACY_POLICY = "https://www.sample-studio.example/home";
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    public static String ADS_BY = "<a href='https://www.sample-studio.example/home'>Ads by Sample Studio</a>";
    public static String EMAIL_ADD = "contact@sample-studio.example";
}
