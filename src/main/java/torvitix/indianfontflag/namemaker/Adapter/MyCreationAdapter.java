/*
 * Shows a list of image URLs as thumbnails loaded by Glide, each with a two-digit count label read
 * from the shared MyApplication instance. Tapping a row adds its URL to the application's
 * selected-image list, provided it passes two guards. The adapter then redraws that row and passes
 * the URL to the OnItemClickListner, if one is registered. Selection state is held by
 * MyApplication, not by the adapter.
 */
package torvitix.indianfontflag.namemaker.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import torvitix.indianfontflag.namemaker.MyApplication;
import torvitix.indianfontflag.namemaker.R;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {

    private OnItemClickListner<Object> clickListner;
    private Activity creation_Activity;
    /**
     * This initial list is replaced by the one passed to the constructor. That list is shared with
     * the caller, not copied, so getItemCount follows its current size.
     */
    private List<String> strings_url = new ArrayList<>();
    private MyApplication application;
    private Dialog dialog;
    private LayoutInflater inflater;
    private RequestManager glide;

    public MyCreationAdapter(Activity activity, List<String> urls, Dialog dialog) {
        this.dialog = dialog;
        strings_url = urls;
        creation_Activity = activity;
        inflater = LayoutInflater.from(activity);
        // A single Glide request manager tied to the activity is reused to load every row's
        // thumbnail.
        glide = Glide.with(activity);
        application = MyApplication.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.textView.setSelected(true);
        // Every row shows the same application-wide imageCount rather than a per-row value. For
        // example, 7 prints "07", 123 prints "123", and 0 prints an empty string.
        viewHolder.textView.setText(application.imageCount == 0 ? "" : String.format("%02d", application.imageCount));
        glide.load(strings_url.get(position)).into(viewHolder.imageView);
        // The label gets the fixed background color only when the count is nonzero; with a count
        // of 0 it is set to 0, which is fully transparent.
        viewHolder.textView.setBackgroundColor(application.imageCount != 0 ? 0x50000000 : 0);
        viewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null drawable means Glide has put no image into the view, for example after a
                // failed load. In that case the URL is not selected.
                if (viewHolder.imageView.getDrawable() == null) {
                    Toast.makeText(application, "Image currpted or not support.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Caps the selection at 30. With 30 or more already selected the tap is rejected,
                // so this path never adds a 31st image.
                if (application.getSelectedImages().size() >= 30) {
                    Toast.makeText(application, "Maximum " + 30 + " photos allowed.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                application.addSelectedImage(strings_url.get(position));
                // Rebinds only this row so it picks up the current application-wide count.
                notifyItemChanged(position);

                // The listener is optional here: without one, the selection still happens. The
                // item passed is the URL String.
                if (clickListner != null) {
                    clickListner.onItemClick(view, strings_url.get(position));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return strings_url.size();
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View clickableView;
        TextView textView;
        ImageView imageView;
        View parent;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            imageView = itemView.findViewById(R.id.imageView1);
            textView = itemView.findViewById(R.id.textView1);
            clickableView = itemView.findViewById(R.id.clickableView);
        }

        /**
         * Forwards to the adapter's listener only when one is set. The click handler in
         * onBindViewHolder calls the listener directly rather than through this method.
         */
        public void onItemClick(View v, Object item) {
            if (MyCreationAdapter.this.clickListner != null)
                MyCreationAdapter.this.clickListner.onItemClick(v, item);
        }
    }
}
