/*
 * Shows the pack named by the "sticker_pack" extra. It loads StickerBook, looks the pack up, fills
 * the header, and shows the stickers in a four-column grid. Saved PNGs can be added through a
 * dialog. The grid adapter shares the pack's stickers list, so additions change the pack itself
 * and need only a notify to appear. In onPause the whole in-memory book is written back to
 * sticker_book.json, which is how additions and the default stickers last.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import torvitix.indianfontflag.namemaker.Adapter.MyCreationAdapter;
import torvitix.indianfontflag.namemaker.Adapter.OnItemClickListner;
import torvitix.indianfontflag.namemaker.MyApplication;
import torvitix.indianfontflag.namemaker.R;

/**
 * Shows one sticker pack: its name, publisher, tray icon and stickers; "Add" puts saved images
 * into it.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {

    private StickerPack stickerPack;
    private StickerPreviewAdapter stickerPreviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Java decoders and heap memory, so that images load where Fresco's native code can't.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true).build());
        // Comes after Fresco.initialize because the layout holds SimpleDraweeViews, which need
        // Fresco set up before they are inflated.
        setContentView(R.layout.sticker_pack_details);
        // The Up arrow appears only when the caller sets "show_up_button".
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));

        // Must run before the lookup; otherwise getStickerPackById would scan a list that was
        // never loaded.
        StickerBook.init(this);
        // The extra must name a pack in the book; a null result would fail at the first field
        // access below.
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra("sticker_pack"));
        // For a pack just created, every path in MyApplication.defaultPath is appended to the
        // stored pack itself and saved in onPause.
        if (getIntent().getBooleanExtra("isNewlyCreated", false)) {
            for (String path : MyApplication.getInstance().defaultPath) {
                stickerPack.stickers.add(Uri.fromFile(new File(path)));
            }
        }

        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        ((TextView) findViewById(R.id.pack_publisher)).setText(stickerPack.publisher);
        ((SimpleDraweeView) findViewById(R.id.tray_image)).setImageURI(stickerPack.trayImageUri);

        RecyclerView sticker_list = findViewById(R.id.sticker_list);
        // Four stickers per row.
        sticker_list.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets the pack's own list, not a copy, so later adds only need
        // notifyItemInserted.
        stickerPreviewAdapter = new StickerPreviewAdapter(stickerPack.stickers);
        sticker_list.setAdapter(stickerPreviewAdapter);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyCreations();
            }
        });
    }

    /**
     * Lists the PNGs saved in /sdcard/app_name/; a tapped one is added to this pack.
     */
    private void showMyCreations() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing, which leaves the dialog list empty.
        // Otherwise files are sorted by path, and only names ending in lowercase ".png" are kept.
        File[] files = new File("/sdcard/" + getString(R.string.app_name) + "/").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Dialog dialog = new Dialog(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MyCreationAdapter myCreationAdapter = new MyCreationAdapter(this, paths, dialog);
        myCreationAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View v, Object item) {
                // The listener receives the tapped path as its item, which is cast back to String.
                stickerPack.stickers.add(Uri.fromFile(new File((String) item)));
                // The new Uri was appended, so its position is the last index, size() - 1.
                stickerPreviewAdapter.notifyItemInserted(stickerPack.stickers.size() - 1);
            }
        });
        recyclerView.setAdapter(myCreationAdapter);
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen; onPause still runs and saves the book.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pack in StickerBook is written, not only this one, so leaving this screen also
        // saves changes made elsewhere in memory.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
    }
}
