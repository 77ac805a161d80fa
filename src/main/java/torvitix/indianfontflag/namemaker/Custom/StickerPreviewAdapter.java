/*
 * Binds each Uri of a caller-owned list into the image view of a StickerPreviewViewHolder inflated
 * from sticker_preview_item.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import torvitix.indianfontflag.namemaker.R;

/**
 * Shows each sticker image of a pack in a grid.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewViewHolder> {

    /**
     * The list is kept, not copied, so anyone who changes it must notify this adapter.
     */
    private final List<Uri> stickers;

    StickerPreviewAdapter(List<Uri> stickers) {
        this.stickers = stickers;
    }

    @Override
    public StickerPreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new StickerPreviewViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sticker_preview_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StickerPreviewViewHolder holder, int position) {
        // The image at position is loaded from its Uri into the holder's view.
        holder.stickerPreviewView.setImageURI(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
