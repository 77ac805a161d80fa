/*
 * Draws one bitmap through a Matrix that holds both the first fit-and-centre scale and the offsets
 * added by dragging. Drawing and hit tests map the bitmap's rectangle through that matrix, so the
 * frame, the red handle and the touch checks follow the bitmap as it moves. Edit mode is set only
 * from outside with setInEdit. The view reports touches to its OperationListener but never changes
 * its own edit state or removes itself, and it never calls onTop.
 */
package torvitix.indianfontflag.namemaker.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One bitmap that the user can pick, drag and delete; while in edit it shows a frame and a
 * delete handle at its top-left corner.
 */
public class StickerView extends View {

    /**
     * Callbacks for a tap on the delete handle and a tap on the bitmap; what they do is up to the
     * owner.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onTop(StickerView stickerView);

        void onEdit(StickerView stickerView);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; for example, density 2 gives a radius of 24 px.
     */
    private final float handleRadius;
    /**
     * dragging is true only from a touch-down on the bitmap until the next up or cancel.
     */
    private boolean inEdit, dragging;
    /**
     * The previous touch position, used to work out each move's offset.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    /**
     * The matrix is not reset, so a new bitmap keeps the old scale and offset.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Centres the bitmap the first time the view gets a size, scaled down when it does not fit.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the first layout, while the old size is 0, and only if a bitmap is already
        // set. A bitmap set later starts unscaled at the top-left corner.
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            // Scale is capped at 1, so a bitmap is shrunk but never enlarged. For example, a
            // 1080x1920 view and a 2160x400 bitmap give min(1, min(0.5, 4.8)) = 0.5, and the
            // bitmap is moved to (0, (1920 - 200) / 2) = (0, 860).
            float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    private RectF bitmapBounds() {
        // mapRect gives the on-screen rectangle of the bitmap after scaling and dragging.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null paint draws with default settings.
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF bounds = bitmapBounds();
            canvas.drawRect(bounds, framePaint);
            // The handle is centred on the top-left corner, so three quarters of it lie outside
            // the frame.
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
        }
    }

    /**
     * A touch on the handle deletes, one on the bitmap picks and drags it; any other touch is
     * left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false lets the touch go to the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = bitmapBounds();
                // The handle is checked before the bounds and only in edit mode; because the
                // circle extends past the corner, taps just outside the bitmap there still delete.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false on a touch-down means the rest of that gesture is not sent
                    // to this view.
                    return false;
                }
                if (operationListener != null) {
                    // The owner is told before the drag starts, so it can update edit state first.
                    operationListener.onEdit(this);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // postTranslate adds the offset after the scale, so the bitmap moves by the
                    // same screen pixels as the finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Also recorded on a touch-down, so the first move's offset is measured from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
