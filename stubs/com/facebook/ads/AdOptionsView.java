// Stand-in for the Meta Audience Network SDK, which no registry here serves: every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * It ignores the ad and the layout and draws nothing, unlike the SDK's AdChoices view.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
