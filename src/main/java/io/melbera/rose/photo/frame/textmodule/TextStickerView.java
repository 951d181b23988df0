/*
 * Wraps a centred TextView that fills this frame and applies a TextInfo to both views: position,
 * size and rotation go on the frame, and text and colours go on the inner TextView. The selection
 * border is the frame's background, while the text's background colour is set on the inner
 * TextView, so neither overwrites the other.
 */
package io.melbera.rose.photo.frame.textmodule;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.melbera.rose.photo.frame.R;

/**
 * A text on the canvas, drawn from its TextInfo. A drag moves it by translation and a pinch turns
 * it, so getTextInfo reads position and rotation back from the view.
 */
public class TextStickerView extends FrameLayout {
    private final TextView textView;
    private TextInfo textInfo;
    /**
     * Tracks selection; setBorderVisibility keeps it in step with the border background.
     */
    private boolean borderVisible = false;

    public TextStickerView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(30);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The view must already be on the canvas, since width and height go on its layout params.
     * fontName and bgDrawable are only kept: "" and "0" mean none.
     */
    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
        setX(textInfo.getX());
        setY(textInfo.getY());
        getLayoutParams().width = textInfo.getWidth();
        getLayoutParams().height = textInfo.getHeight();
        requestLayout();
        setRotation(textInfo.getRotation());
        // Colours follow: a textAlpha of 50 becomes 50 * 255 / 100 = 127 in integer arithmetic.
        textView.setText(textInfo.getText());
        // textAlpha is a percentage, 100 being opaque; bgAlpha is on the 0-255 scale.
        textView.setTextColor(ColorUtils.setAlphaComponent(textInfo.getTextColor(), textInfo.getTextAlpha() * 255 / 100));
        // The shadow is centred under the text with shadowProgress as its radius; a radius of 0
        // removes it.
        textView.setShadowLayer(textInfo.getShadowProgress(), 0, 0, textInfo.getShadowColor());
        // A bgColor of 0 stays fully transparent; passing it through setAlphaComponent would give
        // black at bgAlpha.
        textView.setBackgroundColor(textInfo.getBgColor() == 0 ? 0 : ColorUtils.setAlphaComponent(textInfo.getBgColor(), textInfo.getBgAlpha()));
    }

    public TextInfo getTextInfo() {
        // Returns the same instance last set, refreshed from the view, so a drag or turn since
        // then also shows in the caller's TextInfo; width and height are not read back.
        textInfo.setX(getX());
        textInfo.setY(getY());
        textInfo.setRotation(getRotation());
        return textInfo;
    }

    public void setBorderVisibility(boolean visibility) {
        borderVisible = visibility;
        setBackgroundResource(visibility ? R.drawable.border_gray : 0);
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    /**
     * alpha is the alpha bar's value on the 0-255 scale.
     */
    public void setContentAlpha(int alpha) {
        // A value of 51 gives 0.2; only the text fades, not the border background.
        textView.setAlpha(alpha / 255f);
    }
}
