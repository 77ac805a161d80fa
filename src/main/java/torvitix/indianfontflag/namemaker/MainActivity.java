/*
 * Two EditTexts share a look that two horizontal pickers change: one sets a typeface from the
 * assets fonts, the other paints the text with a tiled gradient bitmap. Both pickers work on each
 * field's own Paint, and textBitmap later draws with that same Paint, so the chosen font and
 * gradient carry into the output bitmaps. Next stores these bitmaps in UtilConstant's static
 * fields, where the next screen reads them.
 */
package torvitix.indianfontflag.namemaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import torvitix.indianfontflag.namemaker.Adapter.FontGradientAdapter;
import torvitix.indianfontflag.namemaker.Adapter.FontStyleAdapter;
import torvitix.indianfontflag.namemaker.Adapter.OnItemClickListner;
import torvitix.indianfontflag.namemaker.Util.UtilConstant;

/**
 * The start: the user types a first name and a name, picks a font and a gradient for them, and
 * "Next" hands them as bitmaps to WhatsappStickerActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Paths are relative to the assets folder; a tapped row index selects one.
     */
    private String[] font_style = new String[]{
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf"};
    /**
     * Drawable ids in picker row order.
     */
    private int[] font_gradient = new int[]{
            R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4};
    private EditText edt_first_name, edt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edt_first_name = findViewById(R.id.edt_first_name);
        edt_name = findViewById(R.id.edt_name);

        RecyclerView recycler_view_font = findViewById(R.id.recycler_view_font);
        recycler_view_font.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(this, font_style);
        fontStyleAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View v, Object object) {
                // The listener passes the row index as a boxed Integer; createFromAsset throws if
                // the file is missing from assets.
                Typeface typeface = Typeface.createFromAsset(getAssets(), font_style[(int) object]);
                // Both fields get the same typeface, so the two names always match.
                edt_first_name.setTypeface(typeface);
                edt_name.setTypeface(typeface);
            }
        });
        recycler_view_font.setAdapter(fontStyleAdapter);

        RecyclerView recycler_view_gradient = findViewById(R.id.recycler_view_gradient);
        recycler_view_gradient.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        FontGradientAdapter fontGradientAdapter = new FontGradientAdapter(this, font_gradient);
        fontGradientAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View v, Object object) {
                // The gradient is decoded again on every tap.
                Bitmap gradient = BitmapFactory.decodeResource(getResources(), font_gradient[(int) object]);
                for (EditText editText : new EditText[]{edt_first_name, edt_name}) {
                    // Each field gets its own shader over the shared bitmap. REPEAT tiles the
                    // gradient when the text is larger than the image, and the shader replaces the
                    // paint's plain text colour.
                    editText.getPaint().setShader(new BitmapShader(gradient, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    // Changing the Paint directly does not redraw the view, so invalidate is
                    // needed to show the gradient.
                    editText.invalidate();
                }
            }
        });
        recycler_view_gradient.setAdapter(fontGradientAdapter);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bitmaps are set before the next activity starts, because that screen reads
                // them from the static fields.
                UtilConstant.first_name_bitmap = textBitmap(edt_first_name);
                UtilConstant.name_bitmap = textBitmap(edt_name);
                startActivity(new Intent(MainActivity.this, WhatsappStickerActivity.class));
            }
        });
    }

    /**
     * The field's text in its typeface and gradient, on a bitmap just large enough for it; null
     * for an empty field.
     */
    private Bitmap textBitmap(EditText editText) {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            return null;
        }
        // The field's own Paint carries its text size, typeface and gradient shader into the
        // bitmap.
        Paint paint = editText.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Height is descent minus ascent, and ascent is negative. For example, ascent -30.2 and
        // descent 7.9 give 38.1, which rounds up to 39 px; the width rounds up the measured text
        // width the same way.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyph tops start at y 0 and descenders end
        // at the bottom edge.
        new Canvas(bitmap).drawText(text, 0, -fontMetrics.ascent, paint);
        return bitmap;
    }
}
