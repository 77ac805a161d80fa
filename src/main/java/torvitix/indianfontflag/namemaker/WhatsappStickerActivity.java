/*
 * Lets the user place the name bitmaps held in UtilConstant as movable StickerView layers over a
 * chosen background, then renders that square container to a PNG and opens it as a sticker pack in
 * StickerPackDetailsActivity. Tapping the done button either shows a loaded interstitial, whose
 * dismissal starts saveSticker, or starts saveSticker directly. saveSticker captures the view on
 * the main thread, writes the file and the shared path list on a worker thread, and then, back on
 * the main thread, calls createNewStickerPackAndOpenIt, which either creates a new pack or opens
 * the first existing one. The sticker book is loaded in onCreate, checked against the whitelist on
 * every resume and written back to JSON in onPause and onDestroy.
 */
package torvitix.indianfontflag.namemaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import torvitix.indianfontflag.namemaker.Adapter.BackgroundAdapter;
import torvitix.indianfontflag.namemaker.Adapter.OnItemClickListner;
import torvitix.indianfontflag.namemaker.Custom.DataArchiver;
import torvitix.indianfontflag.namemaker.Custom.StickerBook;
import torvitix.indianfontflag.namemaker.Custom.StickerPack;
import torvitix.indianfontflag.namemaker.Custom.StickerPackDetailsActivity;
import torvitix.indianfontflag.namemaker.Custom.WhitelistCheck;
import torvitix.indianfontflag.namemaker.Util.UtilConstant;
import torvitix.indianfontflag.namemaker.View.StickerView;

/**
 * The done button is routed through this class's own onClick; the back button, background picker
 * and sticker callbacks use anonymous listeners set up in onCreate and addStickerView.
 */
public class WhatsappStickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by the two ends of saveSticker: onPreExecute creates and shows it, and onPostExecute
     * dismisses it.
     */
    ProgressDialog progressDialog;


    private RelativeLayout rel_complete,rel_sticker_str;

    /**
     * Holds a loaded interstitial only between onAdLoaded and its dismissal or failure to show;
     * onClick treats null as no ad ready and saves at once.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Requests one interstitial through the Ad Manager API; in this class it is called only from
     * onCreate, and only when isActive_Flag is set.
     */
    public void loadAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load( this, ZupitarApps_Const.INTRESTITIAL_AD_PUB_ID, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAds) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = interstitialAds;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;

                                // Saving starts here rather than in onClick when an ad was shown,
                                // so the sticker is saved only after the user closes the ad.
                                new saveSticker().execute();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.

                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // A failed load leaves the field null, so the done button falls through to
                        // saving directly.
                        interstitialAd = null;
                    }
                });
    }




    /**
     * Background drawables shown in the horizontal picker; the adapter reports a position that
     * indexes this array directly, so position 0 selects bg_1 and position 14 selects bg_15.
     */
    private int[] img_background = new int[]{
            R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8,
            R.drawable.bg_9, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
            R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15};
    private RelativeLayout rel_back, rel_root_contain;
    private BackgroundAdapter backgroundAdapter;
    private ImageView imgview_background;
    private RecyclerView recycler_view_bg;
    private LinearLayout adView;
    /**
     * Both are set from the display in onCreate and used only to size rel_root_contain.
     */
    private int screen_width=0,screen_height=0;
    /**
     * The one StickerView that is currently in edit mode; it stays null until the first sticker is
     * added.
     */
    private StickerView mCurrentView=null;
    RelativeLayout.LayoutParams lp=null;
    /**
     * Read once in onCreate and handed to the whitelist check on every resume.
     */
    ArrayList<StickerPack> stickerPackList;
    WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    String name;
    private NativeBannerAd nativeBannerAd;
    private MyApplication myApplication;
    private NativeAdLayout nativeAdLayout;
    /**
     * Runs only from onAdLoaded for the current banner: it clears any earlier view registration,
     * inflates ad_native_banner into the container, adds the ad choices view, fills the text
     * fields and registers the title and the call-to-action button as the clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(WhatsappStickerActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.ad_native_banner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(WhatsappStickerActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whtsapp_sticker_layout);
        myApplication = MyApplication.getInstance();

        // Both ad requests are skipped when the flag is off; interstitialAd then stays null and
        // saving runs straight from onClick.
        if (ZupitarApps_Const.isActive_Flag) {

            loadAd();


            nativeBannerAd = new NativeBannerAd(this, ZupitarApps_Const.FB_NATIVE_BANNER_AD_ID);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed

                    // Ignore callbacks for an ad other than the current one
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

        }
        // StickerBook must be initialised before getAllStickerPacks below and before any save adds
        // a pack to it.
        StickerBook.init(this);
        Fresco.initialize(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screen_width = outMetrics.widthPixels;
        // Height is also taken from widthPixels, so the root container is a square as wide as the
        // screen, for example 1080 by 1080 on a display 1080 pixels wide.
        screen_height = outMetrics.widthPixels;

        recycler_view_bg=findViewById(R.id.recycler_view_bg);
        recycler_view_bg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycler_view_bg.setItemAnimator(new DefaultItemAnimator());

        stickerPackList = StickerBook.getAllStickerPacks();

        imgview_background = findViewById(R.id.img_background);

        rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatsappStickerActivity.this.onBackPressed();
                WhatsappStickerActivity.this.finish();
            }
        });


        rel_sticker_str=findViewById( R.id.rel_sticker_str );
        rel_root_contain=findViewById(R.id.rel_root_contain);
        // loadBitmapFromView sizes the saved bitmap from this container's measurement, so this
        // square sets the sticker image's dimensions.
        rel_root_contain.setLayoutParams(new RelativeLayout.LayoutParams(screen_width, screen_height));




        rel_complete=findViewById(R.id.rel_complete);
        rel_complete.setOnClickListener(this);

        backgroundAdapter=new BackgroundAdapter(this,img_background);
        recycler_view_bg.setAdapter(backgroundAdapter);

        backgroundAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View v, Object object) {
                // The adapter passes the clicked position boxed as an Object; it must stay within
                // the 15 entries of img_background.
                int pos = (int) object;
                imgview_background.setImageResource(img_background[pos]);

            }
        });


        // Both bitmaps come from shared UtilConstant state set before this screen opens; each
        // non-null one becomes its own sticker layer, and the one added second ends up on top and
        // selected.
        if (UtilConstant.name_bitmap!=null){
            addStickerView(UtilConstant.name_bitmap);
        }

        if (UtilConstant.first_name_bitmap!=null){
            addStickerView(UtilConstant.first_name_bitmap);
        }


        // When the activity is opened by a share carrying a stream URI, that file is imported as a
        // sticker pack archive through DataArchiver.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri sticker = extras.getParcelable(Intent.EXTRA_STREAM);
                if (sticker != null) {
                    DataArchiver.importZipFileToStickerPack(sticker, this);
                }
            }
        }

    }

    /**
     * Keeps at most one sticker in edit mode by switching the previous one off before selecting
     * the new one.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Wraps a bitmap in a StickerView that fills rel_sticker_str, wires its delete and edit
     * callbacks, adds it as the topmost child and makes it the current edit target.
     */
    public void addStickerView(final Bitmap bt) {
        final StickerView stickerView = new StickerView(this);

        stickerView.setBitmap(bt);
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                rel_sticker_str.removeView(stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Records the tapped sticker's source bitmap in shared state before moving edit
                // mode to it.
                UtilConstant.main_bitmap=bt;
                // mCurrentView is non-null here because addStickerView selects each sticker as
                // soon as it is added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }
        });
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rel_sticker_str.addView(stickerView, lp);
        setCurrentEdit(stickerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rel_complete:
                // With an ad ready the save waits for the ad's dismissal callback; without one it
                // starts now.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {

                    new saveSticker().execute();

                }
                break;

        }
    }

    /**
     * Decides between creating and reusing a pack. When PreferenceLoader reports first time, or
     * when the sticker book is empty, it builds a pack with a random UUID identifier, adds it to
     * the book, stores its ID, name, creator and tray icon in preferences and opens
     * StickerPackDetailsActivity flagged as newly created. Otherwise it opens the first pack in
     * the book without that flag. In every branch this activity finishes after starting the
     * details screen.
     */
    private void createNewStickerPackAndOpenIt(String stickerPackName, String stickerPackPublisher, Uri trayIconUri) {

        if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)) {

            // A random UUID gives the new pack an identifier distinct from the packs already in
            // the book.
            String identifier = UUID.randomUUID().toString();

            StickerPack newStickerPack = new StickerPack(
                    identifier,
                    stickerPackName,
                    stickerPackPublisher,

                    trayIconUri,
                    "",
                    "",
                    "",
                    "",
                    this
            );

            StickerBook.addStickerPackExisting(newStickerPack);
            PreferenceLoader.SaveFIRSTTIME_IDPref(identifier, WhatsappStickerActivity.this);
            PreferenceLoader.SaveFIRSTTIME_NAMEPref(stickerPackName, WhatsappStickerActivity.this);
            PreferenceLoader.SaveFIRSTTIME_CREATORPref(stickerPackPublisher, WhatsappStickerActivity.this);
            PreferenceLoader.SaveFIRSTTIME_TRAYICONPref(String.valueOf(trayIconUri), WhatsappStickerActivity.this);

            Intent addStickerPackIntent = new Intent(this, StickerPackDetailsActivity.class);
            addStickerPackIntent.putExtra("show_up_button", true);
            // The pack ID passed on is the one PreferenceLoader returns for the ID saved a few
            // lines above.
            addStickerPackIntent.putExtra("sticker_pack", PreferenceLoader.LoadFIRSTTIME_IDString(WhatsappStickerActivity.this));
            addStickerPackIntent.putExtra("isNewlyCreated", true);
            startActivity(addStickerPackIntent);
            WhatsappStickerActivity.this.finish();

        } else {

            ArrayList<StickerPack> stickerPackList = StickerBook.getAllStickerPacks();
            // When it is not the first time and the book has packs, the pack at index 0 is opened
            // as it is.
            if (stickerPackList.size() != 0) {
                StickerPack stickerPack = stickerPackList.get(0);
                Intent intent = new Intent(this, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", stickerPack.identifier);
                startActivity(intent);
                WhatsappStickerActivity.this.finish();
            } else {

                String identifier = UUID.randomUUID().toString();

                StickerPack newStickerPack = new StickerPack(
                        identifier,
                        stickerPackName,
                        stickerPackPublisher,

                        trayIconUri,
                        "",
                        "",
                        "",
                        "",
                        this
                );

                StickerBook.addStickerPackExisting(newStickerPack);
                PreferenceLoader.SaveFIRSTTIME_IDPref(identifier, WhatsappStickerActivity.this);
                PreferenceLoader.SaveFIRSTTIME_NAMEPref(stickerPackName, WhatsappStickerActivity.this);
                PreferenceLoader.SaveFIRSTTIME_CREATORPref(stickerPackPublisher, WhatsappStickerActivity.this);
                PreferenceLoader.SaveFIRSTTIME_TRAYICONPref(String.valueOf(trayIconUri), WhatsappStickerActivity.this);

                Intent addStickerPackIntent = new Intent(this, StickerPackDetailsActivity.class);
                addStickerPackIntent.putExtra("show_up_button", true);
                addStickerPackIntent.putExtra("sticker_pack", PreferenceLoader.LoadFIRSTTIME_IDString(WhatsappStickerActivity.this));
                addStickerPackIntent.putExtra("isNewlyCreated", true);
                startActivity(addStickerPackIntent);
                WhatsappStickerActivity.this.finish();

            }
        }

    }


    /**
     * Renders rel_root_contain, that is the background plus every sticker layer, into an ARGB_8888
     * bitmap of its measured size. If the container has no measured height yet, it is measured
     * first and then drawn; otherwise it is drawn at its current bounds. saveSticker calls this
     * from onPreExecute on the main thread, after edit mode has been switched off.
     */
    public Bitmap loadBitmapFromView() {

        Bitmap b = null;
        if (rel_root_contain.getMeasuredHeight() <= 0) {
            rel_root_contain.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            try {
                b = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                b = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                b = Bitmap.createScaledBitmap(b, rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), false);
            }

            Canvas c = new Canvas(b);
            rel_root_contain.layout(0, 0, 0, 0);
            rel_root_contain.draw(c);
        } else {
            try {
                b = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                b = Bitmap.createBitmap(rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                b = Bitmap.createScaledBitmap(b, rel_root_contain.getMeasuredWidth(), rel_root_contain.getMeasuredHeight(), false);
            }

            Canvas c = new Canvas(b);
            rel_root_contain.layout(rel_root_contain.getLeft(), rel_root_contain.getTop(), rel_root_contain.getRight(), rel_root_contain.getBottom());
            rel_root_contain.draw(c);
        }
        return b;
    }

    /**
     * Encodes the bitmap as a PNG at quality 100 in memory, writes it to a folder named after the
     * app_name string under /sdcard and returns the file's absolute path. The file name is a
     * yyyyMMdd_HHmmss timestamp followed by _Image.png, and the name without extension is also
     * kept in the name field. An IOException is only printed, and the path is returned anyway.
     */
    private String saveImage(Bitmap finalBitmap) {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        name = timeStamp + "_Image";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        File wallpaperDirectory = new File("/sdcard/" + getResources().
                getString(R.string.app_name) + "/");

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        File fileWithinMyDir = new File(wallpaperDirectory, name + ".png");
        try {
            fileWithinMyDir.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(fileWithinMyDir);
            outputStream.write(stream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileWithinMyDir.getAbsolutePath();


    }


    /**
     * str_path and bitmap carry results from one step to the next: onPreExecute and onPostExecute
     * run on the main thread, doInBackground on a worker thread.
     */
    public class saveSticker extends AsyncTask<Void, Void, Void> {

        String str_path;
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Edit mode is switched off before the capture below, so the selected sticker is drawn
            // in its normal state.
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            // The views are captured here, on the main thread; doInBackground only writes the file.
            bitmap = loadBitmapFromView();

            progressDialog = new ProgressDialog(WhatsappStickerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {


            // The PNG write happens here, off the main thread, using the bitmap captured in
            // onPreExecute.
            str_path = saveImage(bitmap);

            // defaultPath is rebuilt from empty on each save. When the first-time flag is set, it
            // ends with three entries in this order: the two default backgrounds written through
            // MyApplication.saveImage, then the new sticker's path; otherwise it stays empty.
            myApplication.defaultPath.clear();
            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                myApplication.defaultPath.add(myApplication.saveImage(BitmapFactory.decodeResource(getResources(), R.drawable.def_bg_1), "defBg_1"));
            }
            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                myApplication.defaultPath.add(myApplication.saveImage(BitmapFactory.decodeResource(getResources(), R.drawable.def_bg_2), "defBg_2"));
            }

            if (PreferenceLoader.LoadFIRSTTIMEString(WhatsappStickerActivity.this)){
                myApplication.defaultPath.add(str_path);
            }
            // The sticker path is stored in preferences on every run, whether or not it is the
            // first time.
            PreferenceLoader.SaveSTICKER_PATHPref(str_path, WhatsappStickerActivity.this);





            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The pack name and publisher are fixed strings, and this local name shadows the
            // activity's name field.
            String name, cre;
            name = "Font";
            cre = "Fonter";

            // A file Uri for the saved PNG is passed on as the pack's tray icon.
            Uri imageUri = Uri.fromFile(new File(str_path));

            createNewStickerPackAndOpenIt(name, cre, imageUri);
        }
    }


    /**
     * An intent without an action, such as a plain start from inside the app, relaunches this
     * activity with a non-null action and finishes the current instance; the relaunched instance
     * then passes this check, so the relaunch happens once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getIntent().getAction() == null){
            Intent intent = new Intent(this, WhatsappStickerActivity.class);
            intent.setAction("Already created");
            startActivity(intent);
            finish();
        }

        // A fresh whitelist check runs on every resume over the list read in onCreate.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList);



    }

    @Override
    protected void onPause() {
        super.onPause();

        // The sticker book is written to JSON on every pause, so a pack added by the save is
        // persisted once the activity leaves the foreground.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);

        // The check is cancelled on pause; the next onResume starts a new one.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The book is written once more on destroy, before the superclass teardown.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        super.onDestroy();
    }

    /**
     * On a worker thread, marks each sticker pack with whether WhitelistCheck reports its
     * identifier as whitelisted. The activity is held through a WeakReference, so a pending task
     * does not keep a finished activity in memory.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>> {
        private final WeakReference<WhatsappStickerActivity> activityWeakReference;

        WhiteListCheckAsyncTask(WhatsappStickerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        @SafeVarargs
        protected final List<StickerPack> doInBackground(List<StickerPack>... lists) {
            // Only the first list passed to execute is used.
            List<StickerPack> stickerPackList = lists[0];

            WhatsappStickerActivity activity = activityWeakReference.get();
            // If the activity has already been collected, the list is returned unchanged.
            if (activity == null) {
                return stickerPackList;
            }
            for (StickerPack stickerPack : stickerPackList) {
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(activity, stickerPack.identifier));
            }
            return stickerPackList;
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPackList) {
            WhatsappStickerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
        }
    }
}
