/*
 * Lists one text preview row per asset path in a String array. Each row's TextView is drawn in the
 * typeface loaded from that asset file, and taps on the row container go to an OnItemClickListner
 * with the row position. The context given to the constructor supplies both the inflater and the
 * AssetManager used on every bind.
 */
package torvitix.indianfontflag.namemaker.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import torvitix.indianfontflag.namemaker.R;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.Holder> {

    /**
     * Paths of font files relative to the assets folder. Each index is a row position.
     */
    private String[] text_style;
    private Context font_Context;
    private LayoutInflater layoutInflater;
    private OnItemClickListner<Object> clickListner;

    public FontStyleAdapter(Context context, String[] strings_style) {
        font_Context = context;
        text_style = strings_style;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(layoutInflater.inflate(R.layout.font_style_item, viewGroup, false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The typeface is loaded from the asset path each time a row is bound.
        // Typeface.createFromAsset throws if the path does not name a readable font.
        Typeface typeface = Typeface.createFromAsset(font_Context.getAssets(), text_style[position]);

        // Only the typeface changes from row to row; the preview text comes from the inflated
        // layout.
        holder.txt_style_preview.setTypeface(typeface);

        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position, boxed into an Integer, as the clicked item.
                clickListner.onItemClick(v, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_style_preview;
        private RelativeLayout rel_font_style;

        public Holder(View itemView) {
            super(itemView);

            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);

        }
    }
}
