/*
 * Shows one image per entry of an int array of drawable resource IDs and reports taps through a
 * single OnItemClickListner. The caller builds the adapter with the array and registers the
 * listener with setOnItemClickListner. A tap on a row's image sends the tapped view and that row's
 * position to the listener.
 */
package torvitix.indianfontflag.namemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import torvitix.indianfontflag.namemaker.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {

    /**
     * Drawable resource IDs. The array length is the item count, and each index is the position
     * bound to a row.
     */
    private int[] bg_img;
    private Context context_bg;
    private LayoutInflater layoutInflater;
    private OnItemClickListner<Object> clickListner;

    public BackgroundAdapter(Context context, int[] bg_img) {
        this.bg_img = bg_img;
        context_bg = context;

    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater is built from the stored context on every call, not once in the
        // constructor.
        layoutInflater = LayoutInflater.from(context_bg);
        return new Holder(layoutInflater.inflate(R.layout.whtsbg_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.img_sticker.setImageResource(bg_img[position]);
        holder.img_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and autoboxed to an Integer, which becomes
                // the Object item.
                clickListner.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bg_img.length;
    }

    public class Holder extends RecyclerView.ViewHolder {


        private ImageView img_sticker;

        public Holder(View itemView) {
            super(itemView);

            img_sticker = itemView.findViewById(R.id.img_sticker);

        }
    }
}
