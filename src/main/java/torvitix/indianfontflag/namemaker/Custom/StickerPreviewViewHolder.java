/*
 * Holds one sticker preview row and looks up its Fresco SimpleDraweeView once at construction, so
 * binding code can set the image directly. The constructor is package-private, so only classes in
 * this package can create the holder.
 */
package torvitix.indianfontflag.namemaker.Custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import torvitix.indianfontflag.namemaker.R;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView stickerPreviewView;

    StickerPreviewViewHolder(final View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
    }
}
