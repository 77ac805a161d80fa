/*
 * Lists preview images from an array of drawable resource IDs, one row per entry. Taps on a row's
 * container layout are forwarded to an OnItemClickListner along with the row position. It follows
 * the same pattern as BackgroundAdapter, except that the inflater is built once in the constructor
 * and the click target is the surrounding RelativeLayout rather than the image.
 */
package torvitix.indianfontflag.namemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import torvitix.indianfontflag.namemaker.R;

public class FontGradientAdapter extends RecyclerView.Adapter<FontGradientAdapter.Holder> {

    /**
     * Drawable resource IDs for the previews. The array length sets getItemCount, and each index
     * is a row position.
     */
    private int[] text_style;
    private Context font_Context;
    private LayoutInflater layoutInflater;
    private OnItemClickListner<Object> clickListner;

    public FontGradientAdapter(Context context, int[] strings_style) {
        font_Context = context;
        text_style = strings_style;
        // The inflater is created once here and reused by every onCreateViewHolder call.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(layoutInflater.inflate(R.layout.font_gradient_item, viewGroup, false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.txt_style_preview.setImageResource(text_style[position]);

        // The listener is attached to the row container, so the reported item is the row's
        // position, not the image resource.
        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, autoboxed to an Integer, as the
                // clicked item.
                clickListner.onItemClick(v, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView txt_style_preview;
        private RelativeLayout rel_font_style;

        public Holder(View itemView) {
            super(itemView);

            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);

        }
    }
}
