/*
 * Draws one bitmap through a transformation Matrix and lets the user move, rotate, scale, mirror
 * and delete it by touch. onDraw maps the bitmap's four corners through the matrix and draws a
 * dashed border with four corner handles: delete at top-left, flip at top-right, scale at
 * bottom-right and bring-to-front at bottom-left. It also stores the handle rectangles that
 * onTouchEvent hit-tests, so hits use the positions from the last draw. A touch sets the rotating,
 * scaling or translating flag, and later move events change the matrix according to that flag
 * until the gesture ends. setBitmap must run before the view is touched, since it loads the icons
 * and the scale limits and the hit tests read the bitmap.
 */
package com.obmevik.officereader.screens.ocr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;

import com.obmevik.officereader.R;

public class StickerView extends AppCompatImageView {

    public Bitmap bitmap;
    public Bitmap deleteIcon;
    public int deleteIconWidth;
    public int deleteIconHeight;
    public Rect deleteRect;
    public Bitmap scaleIcon;
    public int scaleIconWidth;
    public int scaleIconHeight;
    public Rect scaleRect;
    public Bitmap flipIcon;
    public Rect flipRect;
    public Bitmap frontIcon;
    public Rect frontRect;
    public int cornerIconWidth;
    public int cornerIconHeight;
    /**
     * Defaults only; initResources replaces both limits from the bitmap size.
     */
    public float maxScale = 1.2f;
    public float minScale = 0.5f;
    public double halfDiagonal;
    public boolean flipped = false;
    /**
     * controlsVisible and editable are set together by setInEdit: the first hides the border and
     * handles, and the second makes onTouchEvent consume touches without acting on them.
     */
    public boolean controlsVisible = true;
    public boolean editable = true;
    /**
     * Serves as the extra hit margin in px around the scale handle and also as the minimum
     * two-finger spacing in px for a pinch.
     */
    public final float touchMargin = 20.0f;
    public StickerListener listener;
    public boolean rotating = false;
    public boolean scaling = false;
    public boolean translating;
    /**
     * Fraction of each relative pinch change that is applied on a move event.
     */
    public final float scaleDamping = 0.09f;
    public final long lastEventTime = 0L;
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics displayMetrics;
    /**
     * Single source of the sticker's placement: every draw, hit test and gesture reads or writes
     * it, and setBitmap resets it.
     */
    public Matrix matrix = new Matrix();
    public Paint borderPaint;
    /**
     * Finger spacing at the previous pinch event; it is first set when the second finger goes
     * down.
     */
    public float startDistance;
    /**
     * Finger distance from center at the last accepted scaling step, used as the base ratio for
     * the next step.
     */
    public float lastDistance;
    /**
     * Pivot for rotation and scaling. updateCenter sets it halfway between the mapped top-left
     * corner and the first pointer, which need not be the sticker's middle.
     */
    public PointF center = new PointF();
    public float lastAngle;
    public float lastX;
    public float lastY;
    /**
     * Unscaled bitmap width set by setBitmap; the pinch limit test divides by it, so it is zero
     * until a bitmap is set.
     */
    public float baseWidth = 0.0f;
    public int offsetX;
    public int offsetY;


    public interface StickerListener {
        void onDelete();
        void onChanged(StickerView sticker);
        void onBringToFront(StickerView sticker);
    }

    public StickerView(Context context) {
        super(context);
        init();
    }

    /**
     * Creates empty handle rects and a dashed border paint (30 px dash, 15 px gap, 6 px stroke),
     * and reads the screen size that the scale limits and the starting position depend on.
     */
    public final void init() {
        deleteRect = new Rect();
        scaleRect = new Rect();
        flipRect = new Rect();
        frontRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.blue_90));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{30, 15}, 0));
        borderPaint.setStrokeWidth(6);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * The limits come from the bitmap's longer side L: minScale makes L an eighth of the screen
     * width and maxScale makes it the full screen width, and each becomes 1.0 when L is already
     * below that eighth or above the full width. Example: 1080 px screen, 540×300 bitmap:
     * threshold 135, min 135/540 = 0.25, max 1080/540 = 2.0.
     */
    public final void initResources() {
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int threshold = screenWidth / 8;
            if (bitmap.getWidth() < threshold) {
                minScale = 1.0f;
            } else {
                minScale = ((threshold * 1.0f) / ((float) bitmap.getWidth()));
            }
            if (bitmap.getWidth() > screenWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = ((screenWidth * 1.0f) / ((float) bitmap.getWidth()));
            }
        } else {
            int threshold2 = screenWidth / 8;
            if (bitmap.getHeight() < threshold2) {
                minScale = 1.0f;
            } else {
                minScale = ((threshold2 * 1.0f) / ((float) bitmap.getHeight()));
            }
            // Portrait bitmaps are also compared with the screen width, not the screen height.
            if (bitmap.getHeight() > screenWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = ((screenWidth * 1.0f) / ((float) bitmap.getHeight()));
            }
        }

        frontIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_front);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_flip);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_scale);

        // Every handle is 48 dp square, and each drawn icon fills its touch rect exactly.
        deleteIconWidth = dpToPx(getContext(), 48);
        deleteIconHeight = dpToPx(getContext(), 48);
        scaleIconWidth = dpToPx(getContext(), 48);
        scaleIconHeight = dpToPx(getContext(), 48);
        cornerIconWidth = dpToPx(getContext(), 48);
        cornerIconHeight = dpToPx(getContext(), 48);

        offsetY = dpToPx(getContext(), 0);
        offsetX = dpToPx(getContext(), 0);
    }

    /**
     * Hit test of the sticker body with the first pointer only; the corners go to isPointInQuad in
     * order around the box, which its edge pairing relies on.
     */
    public final boolean isTouchingBox(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewX = values[Matrix.MSKEW_X];
        float transX = values[Matrix.MTRANS_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scaleY = values[Matrix.MSCALE_Y];
        float transY = values[Matrix.MTRANS_Y];
        // The four corners are the bitmap's (0,0), (w,0), (w,h) and (0,h) mapped through the
        // matrix.
        float topLeftX = (scaleX * 0.0f) + (skewX * 0.0f) + transX;
        float topLeftY = (skewY * 0.0f) + (scaleY * 0.0f) + transY;
        float topRightX = (scaleX * bitmap.getWidth()) + (skewX * 0.0f) + transX;
        float topRightY = (skewY * bitmap.getWidth()) + (scaleY * 0.0f) + transY;
        float bottomLeftX = (scaleX * 0.0f) + (skewX * bitmap.getHeight()) + transX;
        float bottomLeftY = (skewY * 0.0f) + (scaleY * bitmap.getHeight()) + transY;
        float bottomRightX = (scaleX * bitmap.getWidth()) + (skewX * bitmap.getHeight()) + transX;
        float bottomRightY = (skewY * bitmap.getWidth()) + (scaleY * bitmap.getHeight()) + transY;
        float[] xCoords = {topLeftX, topRightX, bottomRightX, bottomLeftX};
        float[] yCoords = {topLeftY, topRightY, bottomRightY, bottomLeftY};
        return isPointInQuad(xCoords, yCoords, event.getX(0), event.getY(0));
    }

    /**
     * Inclusive on all four edges; only the first pointer is tested.
     */
    public final boolean isInRect(MotionEvent event, Rect rect) {
        return event.getX(0) >= ((float) rect.left)
                && event.getX(0) <= ((float) rect.right)
                && event.getY(0) >= ((float) rect.top)
                && event.getY(0) <= ((float) rect.bottom);
    }

    /**
     * Grows the scale handle by 20 px on every side. Example: a handle spanning x 100 to 244
     * accepts x from 80 to 264.
     */
    public final boolean isInScaleArea(MotionEvent event) {
        int topMargin = (int) (scaleRect.top - touchMargin);
        int rightMargin = (int) (scaleRect.right + touchMargin);
        int bottomMargin = (int) (scaleRect.bottom + touchMargin);
        int leftMargin = (int) (scaleRect.left - touchMargin);
        return event.getX(0) >= ((float) leftMargin)
                && event.getX(0) <= ((float) rightMargin)
                && event.getY(0) >= ((float) topMargin)
                && event.getY(0) <= ((float) bottomMargin);
    }

    /**
     * Midpoint of the mapped top-left and bottom-right corners, which is the middle of the mapped
     * box; flipping mirrors about this point.
     */
    public final void computeCenter(PointF pointF) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewX = values[Matrix.MSKEW_X];
        float transX = values[Matrix.MTRANS_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scaleY = values[Matrix.MSCALE_Y];
        float transY = values[Matrix.MTRANS_Y];
        float topLeftX = (scaleX * 0.0f) + (skewX * 0.0f) + transX;
        float topLeftY = (skewY * 0.0f) + (scaleY * 0.0f) + transY;
        float bottomRightX = (scaleX * bitmap.getWidth()) + (skewX * bitmap.getHeight()) + transX;
        float bottomRightY = (skewY * bitmap.getWidth()) + (scaleY * bitmap.getHeight()) + transY;
        pointF.set((topLeftX + bottomRightX) / 2.0f, (topLeftY + bottomRightY) / 2.0f);
    }

    /**
     * Example: with the top-left corner mapped to (100, 200) and the finger at (500, 600), center
     * becomes (300, 400).
     */
    public final void updateCenter(MotionEvent event) {
        float[] values = new float[9];
        this.matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewX = values[Matrix.MSKEW_X];
        float transX = values[Matrix.MTRANS_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scaleY = values[Matrix.MSCALE_Y];
        float transY = values[Matrix.MTRANS_Y];
        float centerX = ((scaleX * 0.0f) + (skewX * 0.0f) + transX + event.getX(0)) / 2.0f;
        float centerY = ((skewY * 0.0f) + (scaleY * 0.0f) + transY + event.getY(0)) / 2.0f;
        center.set(centerX, centerY);
    }

    // The point is inside when the four triangles it forms with the edges add up to the box area.
    public final boolean isPointInQuad(float[] x, float[] y, float px, float py) {
        double edge1 = Math.hypot(x[0] - x[1], y[0] - y[1]);
        double edge2 = Math.hypot(x[1] - x[2], y[1] - y[2]);
        double edge3 = Math.hypot(x[3] - x[2], y[3] - y[2]);
        double edge4 = Math.hypot(x[0] - x[3], y[0] - y[3]);
        double diag1 = Math.hypot(px - x[0], py - y[0]);
        double diag2 = Math.hypot(px - x[1], py - y[1]);
        double diag3 = Math.hypot(px - x[2], py - y[2]);
        double diag4 = Math.hypot(px - x[3], py - y[3]);
        // Heron's formula for each triangle, with s as its half-perimeter.
        double s1 = (edge1 + diag1 + diag2) / 2.0;
        double s2 = (edge2 + diag2 + diag3) / 2.0;
        double s3 = (edge3 + diag3 + diag4) / 2.0;
        double s4 = (edge4 + diag4 + diag1) / 2.0;
        double area = Math.sqrt(s1 * (s1 - edge1) * (s1 - diag1) * (s1 - diag2))
                + Math.sqrt(s2 * (s2 - edge2) * (s2 - diag2) * (s2 - diag3))
                + Math.sqrt(s3 * (s3 - edge3) * (s3 - diag3) * (s3 - diag4))
                + Math.sqrt(s4 * (s4 - edge4) * (s4 - diag4) * (s4 - diag1));
        // The box area is taken as edge1 × edge2, which matches while the mapped box stays a
        // rectangle. A point outside gives triangles whose sum exceeds it, and a difference under
        // 0.5 square px counts as inside.
        double quadArea = edge1 * edge2;
        return Math.abs(quadArea - area) < 0.5;
    }

    /**
     * Angle in degrees between -180 and 180 of the first pointer as seen from the mapped top-left
     * corner; screen y grows downward, so positive angles turn clockwise.
     */
    public final float getAngle(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewX = values[Matrix.MSKEW_X];
        float transX = values[Matrix.MTRANS_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scaleY = values[Matrix.MSCALE_Y];
        float transY = values[Matrix.MTRANS_Y];
        float originX = (scaleX * 0.0f) + (skewX * 0.0f) + transX;
        float originY = (skewY * 0.0f) + (scaleY * 0.0f) + transY;
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - originY, event.getX(0) - originX));
    }

    public final float getDistanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    /**
     * Returns 0 unless exactly two pointers are down, and the pinch code treats 0 as no change.
     */
    public final float getPointerSpacing(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            return 0.0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            float scaleX = values[Matrix.MSCALE_X];
            float skewX = values[Matrix.MSKEW_X];
            float transX = values[Matrix.MTRANS_X];
            float skewY = values[Matrix.MSKEW_Y];
            float scaleY = values[Matrix.MSCALE_Y];
            float transY = values[Matrix.MTRANS_Y];

            float topLeftX = 0.0f * scaleX + 0.0f * skewX + transX;
            float topLeftY = 0.0f * skewY + 0.0f * scaleY + transY;

            float topRightX = scaleX * bitmap.getWidth() + 0.0f * skewX + transX;
            float topRightY = skewY * bitmap.getWidth() + 0.0f * scaleY + transY;

            float bottomLeftX = scaleX * 0.0f + skewX * bitmap.getHeight() + transX;
            float bottomLeftY = skewY * 0.0f + scaleY * bitmap.getHeight() + transY;

            float bottomRightX = scaleX * bitmap.getWidth() + skewX * bitmap.getHeight() + transX;
            float bottomRightY = skewY * bitmap.getWidth() + scaleY * bitmap.getHeight() + transY;

            canvas.save();
            canvas.drawBitmap(bitmap, matrix, null);

            // Handle rects are rebuilt on every draw, centered on the mapped corners. Example: a
            // 144 px icon gives corner ± 72. Touch tests use these rects, so they follow the
            // matrix only after the next draw.
            deleteRect.left = (int) (topLeftX - deleteIconWidth / 2);
            deleteRect.right = (int) (topLeftX + deleteIconWidth / 2);
            deleteRect.top = (int) (topLeftY - deleteIconHeight / 2);
            deleteRect.bottom = (int) (topLeftY + deleteIconHeight / 2);

            scaleRect.left = (int) (bottomRightX - scaleIconWidth / 2);
            scaleRect.right = (int) (bottomRightX + scaleIconWidth / 2);
            scaleRect.top = (int) (bottomRightY - scaleIconHeight / 2);
            scaleRect.bottom = (int) (bottomRightY + scaleIconHeight / 2);

            frontRect.left = (int) (bottomLeftX - cornerIconWidth / 2);
            frontRect.right = (int) (bottomLeftX + cornerIconWidth / 2);
            frontRect.top = (int) (bottomLeftY - cornerIconHeight / 2);
            frontRect.bottom = (int) (bottomLeftY + cornerIconHeight / 2);

            flipRect.left = (int) (topRightX - cornerIconWidth / 2);
            flipRect.right = (int) (topRightX + cornerIconWidth / 2);
            flipRect.top = (int) (topRightY - cornerIconHeight / 2);
            flipRect.bottom = (int) (topRightY + cornerIconHeight / 2);

            // The rects above are updated even when the controls are hidden, but setInEdit(false)
            // also clears editable, so hidden handles cannot be hit.
            if (controlsVisible) {
                canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, borderPaint);
                canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, borderPaint);
                canvas.drawLine(bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, borderPaint);
                canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, borderPaint);
                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(scaleIcon, null, scaleRect, null);
                canvas.drawBitmap(flipIcon, null, flipRect, null);
                canvas.drawBitmap(frontIcon, null, frontRect, null);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A sticker that is not editable consumes every touch without acting, so views below it
        // receive nothing.
        if (!editable) {
            return true;
        }

        boolean handled = true;
        // The masked action drops the pointer index, so ACTION_POINTER_DOWN matches for any extra
        // finger.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked in the order delete, scale, flip, front, then the body;
                // where they overlap, the earlier one wins.
                if (isInRect(event, deleteRect)) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else if (isInScaleArea(event)) {
                    // Dragging the scale handle starts a combined rotate-and-scale gesture; the
                    // scaling flag is kept for the two-finger pinch.
                    rotating = true;
                    lastAngle = getAngle(event);
                    updateCenter(event);
                    lastDistance = getDistanceFromCenter(event);
                } else if (isInRect(event, flipRect)) {
                    PointF midPoint = new PointF();
                    computeCenter(midPoint);
                    // Mirrors horizontally about the sticker's middle; flipped only records
                    // whether an odd number of flips has been applied.
                    matrix.postScale(-1.0f, 1.0f, midPoint.x, midPoint.y);
                    flipped = !flipped;
                    invalidate();
                } else if (isInRect(event, frontRect)) {
                    // View.bringToFront reorders this view within its parent, and the listener is
                    // told afterwards.
                    bringToFront();
                    if (listener != null) {
                        listener.onBringToFront(this);
                    }
                } else if (isTouchingBox(event)) {
                    translating = true;
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else {
                    // A miss returns false so the touch can reach other views, and onChanged does
                    // not fire.
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    float distance = getPointerSpacing(event);
                    float scaleFactor = 1.0f;
                    // A spacing of 0 (not two fingers) or under 20 px leaves the factor at 1.
                    if (distance != 0 && !(distance < touchMargin)) {
                        // Damped pinch: spreading from 200 to 300 px gives 1 + 0.5 × 0.09 = 1.045.
                        // startDistance then moves to this distance, so each move event applies
                        // only the change since the one before.
                        scaleFactor = ((distance / startDistance - 1.0f) * scaleDamping) + 1.0f;
                        startDistance = distance;
                    }
                    // The limit test uses the horizontal gap between the front and scale handle
                    // rects (the bottom edge) from the last onDraw, divided by the unscaled bitmap
                    // width.
                    float scaledWidth = Math.abs(frontRect.left - scaleRect.left) * scaleFactor;
                    float currentScale = scaledWidth / baseWidth;
                    // At a limit, only shrinking further below minScale or growing further above
                    // maxScale is blocked; scaling the other way still works.
                    if ((currentScale <= minScale && scaleFactor < 1.0f) || (currentScale >= maxScale && scaleFactor > 1.0f)) {
                        scaleFactor = 1.0f;
                    } else {
                        lastDistance = getDistanceFromCenter(event);
                    }
                    matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
                    invalidate();
                } else if (rotating) {
                    // Rotation is twice the change in the finger's angle around the top-left
                    // corner. Example: moving from 30° to 35° turns the matrix 10° around center.
                    float rotateAngle = 2.0f * (getAngle(event) - lastAngle);
                    matrix.postRotate(rotateAngle, center.x, center.y);
                    lastAngle = getAngle(event);
                    // Ratio of the finger's distance from center now to its distance at the last
                    // accepted step. Example: 220 / 200 grows the sticker by 10%.
                    float nearScale = getDistanceFromCenter(event) / lastDistance;
                    float distanceFromCenter = getDistanceFromCenter(event);
                    float finalScale = 1.0f;
                    // Scaling past the limits is refused; the gesture ends once the finger leaves the handle.
                    if ((distanceFromCenter / halfDiagonal <= minScale && nearScale < 1.0f)
                            || (distanceFromCenter / halfDiagonal >= maxScale && nearScale > 1.0f)) {
                        if (!isInScaleArea(event)) {
                            rotating = false;
                        }
                    } else {
                        lastDistance = getDistanceFromCenter(event);
                        finalScale = nearScale;
                    }
                    // When scaling is refused, finalScale stays 1, so only the rotation above
                    // takes effect.
                    matrix.postScale(finalScale, finalScale, center.x, center.y);
                    invalidate();
                } else if (translating) {
                    float newX = event.getX(0);
                    float newY = event.getY(0);
                    // Each move shifts by the change since the previous event, then lastX and
                    // lastY follow the finger.
                    matrix.postTranslate(newX - lastX, newY - lastY);
                    lastX = newX;
                    lastY = newY;
                    invalidate();
                }
                break;
            // Up, cancel and every other unlisted action, including one finger of a pinch lifting,
            // end all gestures.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                rotating = false;
                translating = false;
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float newDistance = getPointerSpacing(event);
                // A second finger starts a pinch only if the two fingers are more than 20 px
                // apart. It always cancels translating and rotating, and startDistance is first
                // measured here.
                if (newDistance > touchMargin) {
                    startDistance = getPointerSpacing(event);
                    scaling = true;
                    updateCenter(event);
                } else {
                    scaling = false;
                }
                translating = false;
                rotating = false;
                break;
        }
        // onChanged fires after every handled event, including a delete, a plain down or an up,
        // not only after the matrix has changed.
        if (handled && listener != null) {
            listener.onChanged(this);
        }
        return handled;
    }

    /**
     * Order matters: the matrix is reset, halfDiagonal and the limits are computed for the new
     * bitmap, and the sticker then starts at the mean of the limits, centered on (screenWidth/2,
     * screenWidth/2). Example: 540×300 on a 1080 px screen is scaled by (0.25 + 2.0) / 2 = 1.125
     * around (270, 150), then moved by (270, 390).
     */
    public void setBitmap(Bitmap bitmap) {
        matrix.reset();
        this.bitmap = bitmap;
        computeHalfDiagonal();
        initResources();
        int bitmapWidth = this.bitmap.getWidth();
        int bitmapHeight = this.bitmap.getHeight();
        baseWidth = bitmapWidth;
        float averageScale = (minScale + maxScale) / 2.0f;
        int halfWidth = bitmapWidth / 2;
        int halfHeight = bitmapHeight / 2;
        matrix.postScale(averageScale, averageScale, halfWidth, halfHeight);
        matrix.postTranslate(screenWidth / 2 - halfWidth, screenWidth / 2 - halfHeight);
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        // Resource images go through setBitmap, so the sticker draws them itself with the matrix
        // instead of through the ImageView's drawable.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(StickerListener stickerListener) {
        listener = stickerListener;
    }

    /**
     * Uses the unscaled size, so the finger's distance from center divided by this value in the
     * rotate drag estimates the current scale.
     */
    public final void computeHalfDiagonal() {
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2.0d;
    }

    /**
     * false hides the border and handles and makes the sticker ignore gestures while it still
     * consumes touches.
     */
    public void setInEdit(boolean editing) {
        controlsVisible = editing;
        editable = editing;
        invalidate();
    }

    /**
     * The result is truncated toward zero. Example: 48 dp at density 2.0 gives 96 px.
     */
    public int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
