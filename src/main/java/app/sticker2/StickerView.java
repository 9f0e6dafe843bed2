/*
 * Hosts a bitmap sticker inside a RelativeLayout parent, with handle views the user can drag to
 * move, resize, stretch and rotate it, plus a delete handle and calls to tint, flip, recolor and
 * fade it. Every gesture works by rewriting the shared RelativeLayout.LayoutParams, as margins for
 * position and width or height for size, or by setting the view's rotation. ACTION_DOWN stores the
 * start state in shared fields, and the ACTION_MOVE events that follow read it back, so each
 * handle relies on that down-then-move order. The frozen flag blocks dragging, the handles,
 * delete, applyColor and the flips. sourceBitmap keeps the untinted image that tints and flips are
 * built from.
 */
package app.sticker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import zenrono.manhairstyle.photoeditor.R;

import app.sticker.AppConfig;

/**
 * The only constructor takes a Bitmap, so this view cannot be inflated from XML; the lint warning
 * about that is silenced.
 */
@SuppressLint("ViewConstructor")
public class StickerView extends RelativeLayout {

    Context context;

    /**
     * Handle views from the inflated layout; showControls and hideControls switch these and
     * imageHolder together.
     */
    ImageView deleteButton, rotateButton, scaleButton, imageHolder;
    RelativeLayout horizontalScale, verticalScale, parentLayout, horizontalScale2, verticalScale2;

    ImageView clipartView;
    public RelativeLayout rootLayout;

    /**
     * Shared by every listener and overwritten on each ACTION_DOWN. For the body drag they hold
     * the finger-to-margin offset, for the size handles the raw down point, and for rotation the
     * vector from the pivot to the down point, with y flipped.
     */
    int touchOffsetX, touchOffsetY, pivotX, pivotY;
    int originalHeight, originalWidth;
    /**
     * The view rotation when the rotate handle went down; each move sets the rotation relative to
     * this value.
     */
    float startRotation;
    /**
     * Margins saved on ACTION_DOWN; the size handles shift from these, so that repeated moves do
     * not add up.
     */
    int startLeft, startRight, startTop, startBottom;
    public LayoutInflater inflater;
    /**
     * The one params object for this view, set in the constructor and read back from the view by
     * each handle listener before it is changed.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * The hex string last given to applyColor; setBitmap reuses it to tint a new bitmap.
     */
    String color;

    String path;

    /**
     * When true, the touch handlers, delete, applyColor and the flips do nothing. setColor,
     * setOpacity, setLayoutBounds and the swap in setBitmap still work.
     */
    boolean frozen = false;

    /**
     * sourceBitmap is the untinted image; tintedBitmap is the colored copy shown after applyColor
     * and is null until then.
     */
    Bitmap sourceBitmap, tintedBitmap;

    private OperationListener listener;

    int imageId;

    /**
     * Raised on each generateId call, so each call gives a fresh id.
     */
    int idCounter;

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public StickerView(final Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        rootLayout = this;

        touchOffsetX = 0;
        touchOffsetY = 0;
        pivotX = 0;
        pivotY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.man_photo_editor_image_sticker, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        imageHolder = findViewById(R.id.image);
        horizontalScale = findViewById(R.id.h_scale);
        verticalScale = findViewById(R.id.v_scale);
        horizontalScale2 = findViewById(R.id.h_scale2);
        verticalScale2 = findViewById(R.id.v_scale2);

        // The width is fixed at 120 dp and the height keeps the bitmap's aspect ratio in integer
        // math. For example, a 300x200 bitmap gives 200*120/300 = 80, so dpToPx(80).
        layoutParams = new RelativeLayout.LayoutParams(AppConfig.dpToPx(120), AppConfig.dpToPx(bitmap.getHeight() * 120 / bitmap.getWidth()));

        rootLayout.setLayoutParams(layoutParams);

        clipartView = findViewById(R.id.clipart);

        sourceBitmap = bitmap;
        clipartView.setImageBitmap(sourceBitmap);
        // The tag starts as 0; setColor later replaces it with the int color it applied.
        clipartView.setTag(0);

        setOnTouchListener(new OnTouchListener() {

            // Fed only ACTION_DOWN events below; its double-tap callback returns false.
            final GestureDetector gestureDetector = new GestureDetector(StickerView.this.context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            public boolean onTouch(View view, MotionEvent event) {

                // The controls appear on any touch, even while frozen, before the frozen check.
                showControls();
                if (!frozen) {

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            gestureDetector.onTouchEvent(event);
                            rootLayout.bringToFront();
                            rootLayout.performClick();
                            // Stores the finger position relative to the top-left margin, so the
                            // sticker moves with the finger and does not jump. For example, raw x
                            // 500 with leftMargin 300 gives offset 200, and a move to 560 sets
                            // leftMargin 360.
                            touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:

                            // Read again on each move; the cast requires the parent to be a
                            // RelativeLayout.
                            parentLayout = (RelativeLayout) getParent();

                            // Up to two thirds of the sticker may leave the parent on the left or
                            // top, and at least a third must stay inside on the right or bottom.
                            // With width 300 the allowed leftMargin is between -200 and
                            // parentWidth-100. A move out of range leaves that axis where it was.
                            if ((x - touchOffsetX) > -(rootLayout.getWidth() * 2 / 3) && (x - touchOffsetX) < (parentLayout.getWidth() - rootLayout.getWidth() / 3)) {
                                layoutParams.leftMargin = x - touchOffsetX;
                            }

                            if ((y - touchOffsetY) > -(rootLayout.getHeight() * 2 / 3) && (y - touchOffsetY) < (parentLayout.getHeight() - rootLayout.getHeight() / 3)) {
                                layoutParams.topMargin = y - touchOffsetY;
                            }

                            // Very negative right and bottom margins keep the parent's right and
                            // bottom edges from squeezing the sticker when it is dragged past
                            // them.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            rootLayout.setLayoutParams(layoutParams);
                            break;

                        default:
                            break;
                    }
                }
                // Returning true claims the gesture, so the later MOVE events reach this listener.
                return true;
            }
        });

        scaleButton.setOnTouchListener(new OnTouchListener() {
            float angle = 0;

            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Read back from the view, since other handlers or setLayoutBounds may have
                    // changed the params.
                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            // The raw screen point of the press; moves measure the drag from here.
                            touchOffsetX = x;
                            touchOffsetY = y;
                            originalWidth = rootLayout.getWidth();
                            originalHeight = rootLayout.getHeight();
                            int[] location = new int[2];
                            rootLayout.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            startRight = layoutParams.rightMargin;
                            startBottom = layoutParams.bottomMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The drag direction in degrees, moved into 0 to 360.
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int nx = (x - touchOffsetX);
                            int ny = (y - touchOffsetY);

                            // Projects the drag length onto the sticker's own x-axis by taking cos
                            // of the angle between the drag and the view rotation.
                            int diff = (int) (Math.sqrt(nx * nx + ny * ny) * Math.cos(Math.toRadians(angle - rootLayout.getRotation())));


                            // Uses sin of the same angle for the growth amount. For an unrotated
                            // sticker dragged by (30, 40), the length is 50, diff is about 30 and
                            // dz is about 40.
                            int dz = (int) (Math.sqrt(diff * diff + ny * ny) * Math.sin(Math.toRadians(angle - rootLayout.getRotation())));


                            // Both sides grow by the same pixel amount, twice dz, so a drag of dz
                            // about 40 adds about 80 to each. This does not keep the
                            // width-to-height ratio exactly.
                            int newWidth = originalWidth + 2 * dz;
                            int newHeight = originalHeight + 2 * dz;

                            // Each axis has its own floor of 150 pixels. Moving the margin back by
                            // dz splits the growth on both sides, so the center stays put.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = startLeft - 1 * dz;
                            }

                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = startTop - 1 * dz;
                            }

                            rootLayout.setLayoutParams(layoutParams);
                            // Runs on each resize move, so any long-click listener hears about the
                            // change.
                            rootLayout.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    // The parent's screen position turns raw touch points into parent coordinates,
                    // the same space as the margins.
                    parentLayout = (RelativeLayout) getParent();
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);

                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];


                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            startRotation = rootLayout.getRotation();
                            // The pivot is the sticker's center in parent coordinates: its margin
                            // plus half its own size.
                            pivotX = layoutParams.leftMargin + getWidth() / 2;
                            pivotY = layoutParams.topMargin + getHeight() / 2;
                            touchOffsetX = x - pivotX;
                            // y is flipped so that atan2 works with y pointing up.
                            touchOffsetY = pivotY - y;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // The start angle minus the current angle, in degrees and cut to an
                            // int. Pressing 100 px right of the pivot (0°) and moving to 100 px
                            // below it (-90°) gives 90, which turns the view a quarter turn
                            // clockwise.
                            int angle = (int) (Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) - Math.toDegrees(Math.atan2(pivotY - y, x - pivotX)));

                            // Moves the delta into 0 to 360 before adding; the modulo then keeps
                            // the sum below 360.
                            if (angle < 0) {
                                angle += 360;
                            }

                            rootLayout.setRotation((startRotation + angle) % 360);

                            break;

                        default:
                            break;
                    }
                }
                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!frozen) {
                    parentLayout = (RelativeLayout) getParent();
                    // The parent gets a click before this view is removed, and the listener is
                    // told after removal.
                    parentLayout.performClick();
                    parentLayout.removeView(rootLayout);
                    if (null != listener) {
                        listener.onRemoved();
                    }
                }
            }
        });

        horizontalScale.setOnTouchListener(new OnTouchListener() {
            float angle = 0;

            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            touchOffsetX = x;
                            touchOffsetY = y;
                            originalWidth = rootLayout.getWidth();
                            originalHeight = rootLayout.getHeight();
                            int[] location = new int[2];
                            rootLayout.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            startRight = layoutParams.rightMargin;
                            startBottom = layoutParams.bottomMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int nx = (x - touchOffsetX);
                            int ny = (y - touchOffsetY);

                            // Only the part of the drag along the sticker's own x-axis counts for
                            // this width-only handle.
                            int diff = (int) (Math.sqrt(nx * nx + ny * ny) * Math.cos(Math.toRadians(angle - rootLayout.getRotation())));

                            int newWidth = originalWidth + 2 * diff;

                            // The floor check uses twice diff, but the width grows by diff alone.
                            // The left margin is unchanged, so only the right edge moves. Dragging
                            // 40 px right on an unrotated sticker adds 40 to the width.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth - 1 * diff;
                            }

                            rootLayout.setLayoutParams(layoutParams);
                            rootLayout.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        verticalScale.setOnTouchListener(new OnTouchListener() {
            float angle = 0;

            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            touchOffsetX = x;
                            touchOffsetY = y;
                            originalWidth = rootLayout.getWidth();
                            originalHeight = rootLayout.getHeight();
                            int[] location = new int[2];
                            rootLayout.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            startRight = layoutParams.rightMargin;
                            startBottom = layoutParams.bottomMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int nx = (x - touchOffsetX);
                            int ny = (y - touchOffsetY);

                            // Found the same way as the uniform handle, but only dz, the part
                            // across the sticker's x-axis, is used for height.
                            int diff = (int) (Math.sqrt(nx * nx + ny * ny) * Math.cos(Math.toRadians(angle - rootLayout.getRotation())));


                            int dz = (int) (Math.sqrt(diff * diff + ny * ny) * Math.sin(Math.toRadians(angle - rootLayout.getRotation())));

                            int newHeight = originalHeight + 2 * dz;

                            // Height grows by dz while topMargin stays, so only the bottom edge
                            // moves; the floor check uses twice dz.
                            if (newHeight > 150) {
                                layoutParams.height = newHeight - 1 * dz;
                            }

                            rootLayout.setLayoutParams(layoutParams);
                            rootLayout.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        horizontalScale2.setOnTouchListener(new OnTouchListener() {
            float angle = 0;

            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    // Coordinates are negated so this handle resizes from the opposite edge
                    int x = -(int) event.getRawX();
                    int y = -(int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            touchOffsetX = x;
                            touchOffsetY = y;
                            originalWidth = rootLayout.getWidth();
                            originalHeight = rootLayout.getHeight();
                            int[] location = new int[2];
                            rootLayout.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            startRight = layoutParams.rightMargin;
                            startBottom = layoutParams.bottomMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // With the negated coordinates, a drag to the left gives a positive
                            // diff.
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int nx = (x - touchOffsetX);
                            int ny = (y - touchOffsetY);

                            int diff = (int) (Math.sqrt(nx * nx + ny * ny) * Math.cos(Math.toRadians(angle - rootLayout.getRotation())));

                            int newWidth = originalWidth + 2 * diff;

                            // The width grows by diff and leftMargin falls by the same amount, so
                            // the right edge stays fixed. A 40 px drag left adds 40 to the width
                            // and moves the left margin 40 px left. rightMargin is put back to its
                            // saved value.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth - 1 * diff;
                                layoutParams.leftMargin = startLeft - 1 * diff;
                                layoutParams.rightMargin = startRight;
                            }

                            rootLayout.setLayoutParams(layoutParams);
                            rootLayout.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        verticalScale2.setOnTouchListener(new OnTouchListener() {
            float angle = 0;

            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {

                if (!frozen) {

                    // Coordinates are negated so this handle resizes from the opposite edge
                    int x = -(int) event.getRawX();
                    int y = -(int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            rootLayout.invalidate();
                            touchOffsetX = x;
                            touchOffsetY = y;
                            originalWidth = rootLayout.getWidth();
                            originalHeight = rootLayout.getHeight();
                            int[] location = new int[2];
                            rootLayout.getLocationOnScreen(location);
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            startRight = layoutParams.rightMargin;
                            startBottom = layoutParams.bottomMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            angle = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int nx = (x - touchOffsetX);
                            int ny = (y - touchOffsetY);

                            int diff = (int) (Math.sqrt(nx * nx + ny * ny) * Math.cos(Math.toRadians(angle - rootLayout.getRotation())));


                            int dz = (int) (Math.sqrt(diff * diff + ny * ny) * Math.sin(Math.toRadians(angle - rootLayout.getRotation())));

                            int newHeight = originalHeight + 2 * dz;

                            // The height grows by dz and topMargin falls by dz, so the bottom edge
                            // stays fixed while the top edge follows the finger upward.
                            if (newHeight > 150) {
                                layoutParams.height = newHeight - 1 * dz;
                                layoutParams.topMargin = startTop - 1 * dz;
                                layoutParams.bottomMargin = startBottom;
                            }

                            rootLayout.setLayoutParams(layoutParams);
                            rootLayout.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable string.
     */
    public void applyColor(String color) {
        if (!frozen) {
            this.color = color;
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            // Each tint starts from a fresh mutable copy of the untinted source, so tints never
            // stack. The copy must be mutable so that a Canvas can draw on it.
            tintedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            Paint paint = new Paint();

            // LightingColorFilter multiplies each channel by the color's matching channel over 255
            // and adds 1. White leaves the image nearly unchanged.
            paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));

            Canvas canvas = new Canvas(tintedBitmap);
            // Draws the copy over itself through the filter, writing the tint into its pixels.
            canvas.drawBitmap(tintedBitmap, 0, 0, paint);

            clipartView.setImageBitmap(tintedBitmap);
            invalidate();
        }
    }

    /**
     * The new bitmap becomes the untinted source. If a tint was applied earlier, the stored color
     * is applied again; while frozen, applyColor does nothing and the untinted bitmap stays shown.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        clipartView.setImageBitmap(sourceBitmap);
        if (tintedBitmap != null)
            applyColor(this.color);
    }

    public void hideControls() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        imageHolder.setVisibility(INVISIBLE);
        horizontalScale.setVisibility(INVISIBLE);
        verticalScale.setVisibility(INVISIBLE);
        horizontalScale2.setVisibility(INVISIBLE);
        verticalScale2.setVisibility(INVISIBLE);
    }

    public void flipHorizontal() {
        if (!frozen) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            // The cast needs a BitmapDrawable, which is what the setImageBitmap calls here
            // install.
            Bitmap bitmap = ((BitmapDrawable) clipartView.getDrawable()).getBitmap();
            Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is flipped too, so a later applyColor tints an image facing the way the
            // displayed one does.
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            clipartView.setImageBitmap(flipped);
            invalidate();
        }
    }


    public void flipVertical() {
        if (!frozen) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            Matrix matrix = new Matrix();
            matrix.preScale(1.0f, -1.0f);
            Bitmap bitmap = ((BitmapDrawable) clipartView.getDrawable()).getBitmap();
            Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            clipartView.setImageBitmap(flipped);
            invalidate();
        }
    }

    /**
     * Adds the counter to this view's id, sets the result on the clip image and raises the
     * counter. With a root id of 5, the first call gives 5 and the next gives 6.
     */
    public void generateId() {
        imageId = rootLayout.getId() + idCounter;
        clipartView.setId(imageId);
        idCounter++;
    }

    /**
     * Each call makes a new id and moves the image view to it, so two calls return different
     * values.
     */
    public int getImageID() {
        generateId();
        return imageId;
    }

    public ImageView getImageView() {
        return clipartView;
    }

    public float getOpacity() {

        // The image view's alpha, from 0 (transparent) to 1 (opaque), as set by setOpacity.
        return clipartView.getAlpha();
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns only the hex string from applyColor; setColor's int is kept in the image view's tag.
     */
    public String getsColor() {
        return color;
    }

    /**
     * Adds 40 dp of space on every side for the handles around the image, so each axis grows by 80
     * dp and both margins move back 40 dp. Note the argument order: top, left, height, width.
     */
    public void setLayoutBounds(int top, int left, int height, int width) {
        layoutParams.height = height + AppConfig.dpToPx(80);
        layoutParams.width = width + AppConfig.dpToPx(80);
        layoutParams.topMargin = top - AppConfig.dpToPx(40);
        layoutParams.leftMargin = left - AppConfig.dpToPx(40);

        // Same trick as the drag handler, so the parent's right and bottom edges do not squeeze
        // the view.
        layoutParams.rightMargin = -9999999;
        layoutParams.bottomMargin = -9999999;
        rootLayout.setLayoutParams(layoutParams);
    }

    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        imageHolder.setVisibility(VISIBLE);
        horizontalScale.setVisibility(VISIBLE);
        horizontalScale2.setVisibility(VISIBLE);
        verticalScale2.setVisibility(VISIBLE);
        verticalScale.setVisibility(VISIBLE);
    }

    public void setColor(int color) {
        // Clears any earlier filter on the current drawable first. This filter stays on the
        // drawable and does not change bitmap pixels as applyColor does.
        clipartView.getDrawable().setColorFilter(null);

        float red = Color.red(color);
        float green = Color.green(color);
        float blue = Color.blue(color);
        float third = 0.33f;

        // Each RGB output is 0.33 times (r+g+b) plus the color's channel from 0 to 255, and alpha
        // passes through. A pixel of (90,120,150) sums to 360, giving about 119; with a red color,
        // R becomes 119+255, which clamps to 255, while G and B stay near 119.
        float[] mat = new float[]
                {
                        third, third, third, 0, red,
                        third, third, third, 0, green,
                        third, third, third, 0, blue,
                        0f, 0f, 0f, 1, 0
                };

        ColorMatrixColorFilter matrixFilter = new ColorMatrixColorFilter(mat);

        clipartView.getDrawable().setColorFilter(matrixFilter);
        // The applied int color is kept in the tag, in place of the starting 0.
        clipartView.setTag(color);
        // Long-click listeners hear about the recolor, as they do about resizes.
        rootLayout.performLongClick();

    }

    public void setFreeze(boolean freeze) {
        // Touches still show the controls while frozen, but most edits are blocked.
        this.frozen = freeze;
    }

    public void setOpacity(float opacity) {
        clipartView.setAlpha(opacity);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.listener = operationListener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * onRemoved is called after the delete handle has removed this view from its parent.
     */
    public interface OperationListener {
        void onRemoved();
    }
}
