/*
 * Builds a sticker frame: a RelativeLayout holding the content image, a border overlay and four
 * corner handles (flip top-left, remove top-right, scale bottom-right, move bottom-left). The
 * constructor calls initViews once to create and wire every child. setBorderVisibility shows or
 * hides the overlay and handles together. setComponentInfo and getComponentInfo copy position,
 * size, rotation, drawable and flip into and out of a ComponentInfo. The width and height fields
 * hold the last committed size; the scale handle resizes the layout params live and copies them
 * back into these fields when the finger lifts.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.melbera.rose.photo.frame.R;

public class ResizableFrameView extends RelativeLayout {
    /**
     * Shown image; the flip handle mirrors it through rotationY and the remove handle plays the
     * shrink animation on it.
     */
    public ImageView contentImage;
    private Context context;
    private ImageView scaleImage;
    private ImageView borderImage;
    private ImageView flipImage;
    private ImageView removeImage;
    private ImageView moveImage;

    private int handleSize;
    /**
     * Committed size in pixels, 200dp square at first; changed by setComponentInfo and by
     * ACTION_UP on the scale handle, and reported by getComponentInfo.
     */
    private int height;
    private int width;
    /**
     * Drawable id last given to setBgDrawable, saved by getComponentInfo so the frame can be
     * rebuilt.
     */
    private int bgResId;
    private float rotation;
    /**
     * Copies of the values last restored by setComponentInfo; getComponentInfo reads the live view
     * rotation and rotationY instead.
     */
    private float flipRotation;

    private boolean borderVisible = false;
    private boolean tintOnHide = false;
    /**
     * Decides whether showing the border also shows the flip handle; setComponentInfo clears it
     * for SHAPE and sets it for STICKER.
     */
    private boolean stickerMode = true;

    /* Animations */
    Animation scaleAnim;
    Animation zoomOutAnim;
    Animation zoomInAnim;

    private double lastAngle = -1;
    private double lastDistance = -1;
    // touch tracking state for the scale handle
    private float touchRawX = -1;
    private float touchRawY = -1;
    /**
     * Frame position at ACTION_DOWN; every move puts the frame back here, so resizing grows from a
     * fixed top-left corner.
     */
    private float parentStartX = -1;
    private float parentStartY = -1;

    public ResizableFrameView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Multiplies by the system display density and truncates: 25dp at density 3.0 gives 75 px, and
     * at 1.5 gives 37 px.
     */
    public int dpToPx(Context c, int dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setContentAlpha(int alpha){
        try {
            // Maps a 0–255 alpha onto the 0–1 View alpha, so 128 gives about 0.5; any exception is
            // swallowed.
            contentImage.setAlpha(alpha/255f);
        }catch (Exception e){

        }
    }
    /*
    Custom Methods
     */
    public void initViews(Context context) {
        this.context = context;

        contentImage = new ImageView(this.context);
        scaleImage = new ImageView(this.context);
        borderImage = new ImageView(this.context);
        flipImage = new ImageView(this.context);
        removeImage = new ImageView(this.context);
        moveImage = new ImageView(this.context);

        // Handle edge is 25dp and the frame starts 200dp square, both in pixels.
        handleSize = dpToPx(this.context, 25);

        width = dpToPx(this.context, 200);
        height = dpToPx(this.context, 200);

        /* Setting image resources */
        scaleImage.setImageResource(R.drawable.scale);
        borderImage.setImageResource(R.drawable.border);
        flipImage.setImageResource(R.drawable.flip);
        removeImage.setImageResource(R.drawable.remove);
        moveImage.setImageResource(R.drawable.move);

        LayoutParams layoutParamsDraw = new LayoutParams(width, height);

        LayoutParams layoutParamsContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins here are raw pixels, keeping the content 10 px in from each edge so the gray
        // border stays visible.
        layoutParamsContent.setMargins(10,10,10,10);
        layoutParamsContent.addRule(END_OF);

        LayoutParams layoutParamsScale = new LayoutParams(handleSize, handleSize);
        layoutParamsScale.addRule(ALIGN_PARENT_BOTTOM);
        layoutParamsScale.addRule(ALIGN_PARENT_RIGHT);
        layoutParamsScale.setMargins(10, 10, 10, 10);

        LayoutParams layoutParamsFlip = new LayoutParams(handleSize, handleSize);
        layoutParamsFlip.addRule(ALIGN_PARENT_TOP);
        layoutParamsFlip.addRule(ALIGN_PARENT_LEFT);
        layoutParamsFlip.setMargins(10, 10, 10, 10);

        LayoutParams layoutParamsDelete = new LayoutParams(handleSize, handleSize);
        layoutParamsDelete.addRule(ALIGN_PARENT_TOP);
        layoutParamsDelete.addRule(ALIGN_PARENT_RIGHT);
        layoutParamsDelete.setMargins(10, 10, 10, 10);

        LayoutParams layoutParamsMove = new LayoutParams(handleSize, handleSize);
        layoutParamsMove.addRule(ALIGN_PARENT_BOTTOM);
        layoutParamsMove.addRule(ALIGN_PARENT_LEFT);
        layoutParamsMove.setMargins(10, 10, 10, 10);


        // relative layout layout params
        LayoutParams layoutParamsFull = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.setLayoutParams(layoutParamsDraw);
        this.setBackgroundResource(R.drawable.border_gray);

        // main content image view
        this.addView(contentImage);
        contentImage.setLayoutParams(layoutParamsContent);
        contentImage.setTag("main_iv");

        // border image view
        this.addView(borderImage);
        borderImage.setLayoutParams(layoutParamsFull);
        borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImage.setTag("border_iv");

        // flip image view
        this.addView(flipImage);
        flipImage.setLayoutParams(layoutParamsFlip);
        flipImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mirror: -180 goes back to 0, and any other value, including a
                // restored non-zero flip, becomes -180.
                contentImage.setRotationY(contentImage.getRotationY()==-180?0:-180);
                contentImage.invalidate();
                requestLayout();
            }
        });

        // remove image view
        this.addView(removeImage);
        removeImage.setLayoutParams(layoutParamsDelete);
        removeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is captured now because the view is removed from it only when
                // zoomInAnim ends; setting the listener again on each click replaces the one set
                // before.
                final ViewGroup parentGroup = (ViewGroup) getParent();
                zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parentGroup.removeView(ResizableFrameView.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                contentImage.startAnimation(zoomInAnim);
                // Handles hide at once so only the content is seen shrinking.
                setBorderVisibility(false);
            }
        });

        // scale image view
        this.addView(scaleImage);
        scaleImage.setLayoutParams(layoutParamsScale);
        // Only the scale handle gets a touch listener here.
        scaleImage.setOnTouchListener(scaleTouchListener);
        scaleImage.setTag("scale_iv");

        // move image view
        this.addView(moveImage);
        moveImage.setLayoutParams(layoutParamsMove);

        rotation = this.getRotation();

        // Animations are loaded last; setBgDrawable and the remove handle use them, so neither may
        // run before initViews finishes.
        scaleAnim = AnimationUtils.loadAnimation(getContext(),R.anim.scale_anim);
        zoomOutAnim = AnimationUtils.loadAnimation(getContext(),R.anim.scale_zoom_out);
        zoomInAnim = AnimationUtils.loadAnimation(getContext(),R.anim.scale_zoom_in);
    }

    public boolean getBorderVisbilty(){
        return borderVisible;
    }

    /**
     * Mixes live view values (x, y, rotation, content rotationY) with the stored width, height and
     * drawable id.
     */
    public ComponentInfo getComponentInfo(){
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPositionX(this.getX());
        componentInfo.setPositionY(this.getY());
        componentInfo.setWidth(width);
        componentInfo.setHeight(height);
        componentInfo.setResourceId(bgResId);
        componentInfo.setRotation(this.getRotation());
        componentInfo.setFlipRotation(contentImage.getRotationY());
        return componentInfo;
    }

    public void setBgDrawable(int resId){
        contentImage.setImageResource(resId);
        bgResId = resId;
        // Every call replays the zoom-out animation, restores through setComponentInfo included.
        contentImage.startAnimation(zoomOutAnim);
    }

    /**
     * Hiding also drops the gray background; showing restores it and applies a fully transparent
     * color filter, so the content draws untinted.
     */
    public void setBorderVisibility(boolean visibility) {
        borderVisible = visibility;
        if (!visibility) {
            borderImage.setVisibility(View.GONE);
            scaleImage.setVisibility(View.GONE);
            flipImage.setVisibility(View.GONE);
            removeImage.setVisibility(View.GONE);
            moveImage.setVisibility(View.GONE);
            this.setBackgroundResource(0);

            if(tintOnHide)
                contentImage.setColorFilter(Color.parseColor("#303828"));

        } else {
            // Showing is skipped while the border is already visible, so repeated calls with true
            // change nothing.
            if (borderImage.getVisibility() == View.VISIBLE)
                return;

            borderImage.setVisibility(View.VISIBLE);
            scaleImage.setVisibility(View.VISIBLE);
            moveImage.setVisibility(View.VISIBLE);

            // The flip handle appears only in sticker mode; the remove, scale and move handles
            // always appear.
            if(stickerMode)
                flipImage.setVisibility(View.VISIBLE);
            removeImage.setVisibility(View.VISIBLE);
            this.setBackgroundResource(R.drawable.border_gray);
            contentImage.setColorFilter(0);
        }
    }

    /**
     * Layout params exist from initViews, so width and height can be written here; types other
     * than SHAPE and STICKER leave stickerMode and the flip handle as they were.
     */
    public void setComponentInfo(ComponentInfo componentInfo){
        /*
        get all info elements and set view parameters
         */
        width = componentInfo.getWidth();
        height = componentInfo.getHeight();
        bgResId = componentInfo.getResourceId();
        rotation = componentInfo.getRotation();
        flipRotation = componentInfo.getFlipRotation();

        this.setX(componentInfo.getPositionX());
        this.setY(componentInfo.getPositionY());

        setBgDrawable(bgResId);
        this.setRotation(rotation);
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
        if("SHAPE".equals(componentInfo.getType())) {
            flipImage.setVisibility(View.GONE);
            stickerMode = false;
        }
        if("STICKER".equals(componentInfo.getType())) {
            // The flip handle shows only along with the border and the other handles.
            flipImage.setVisibility(borderImage.getVisibility());
            stickerMode = true;
        }
        // Flip is restored last; -180 mirrors the content and 0 shows it as is.
        contentImage.setRotationY(flipRotation);
    }

    /*
    Touch Listeners
     */

    private OnTouchListener scaleTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("resizable","ACTION_DOWN");
                    // Raw screen coordinates are used because the handle's own coordinates shift
                    // as the frame grows under the finger.
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                    parentStartX = ((View) v.getParent()).getX();
                    parentStartY = ((View) v.getParent()).getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("resizable","ACTION_MOVE");
                    // The offsets are deltas since the previous event, because the raw position is
                    // re-recorded below. Moves of 5 and then 7 px widen the view by 12. Each step
                    // narrows to int, so the fraction of every step is lost. Width and height
                    // change independently, so the aspect ratio is not kept.
                    float offsetX = event.getRawX() - touchRawX;
                    float offsetY = event.getRawY() - touchRawY;

                    ((View) v.getParent()).setX(parentStartX);
                    ((View) v.getParent()).setY(parentStartY);
                    // The size stops at one handle, since 0 or less is no size and -1/-2 mean
                    // match-parent/wrap-content.
                    ((View) v.getParent()).getLayoutParams().width = Math.max(handleSize, (int) (((View) v.getParent()).getLayoutParams().width + offsetX));
                    ((View) v.getParent()).getLayoutParams().height = Math.max(handleSize, (int) (((View) v.getParent()).getLayoutParams().height + offsetY));
                    ((View) v.getParent()).postInvalidate();
                    ((View) v.getParent()).requestLayout();

                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    Log.e("resizable","ACTION_UP");
                    // Commits the dragged size so getComponentInfo reports it.
                    width = getLayoutParams().width;
                    height = getLayoutParams().height;
                    break;
            }
            // Consuming every event, ACTION_DOWN included, keeps the later move and up events
            // coming to this handle.
            return true;
        }
    };
}
