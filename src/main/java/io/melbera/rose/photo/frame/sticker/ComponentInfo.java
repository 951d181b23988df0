/*
 * Plain holder for one sticker's position, size, rotations, drawable and type. Every field has a
 * getter and setter that store and return the value unchanged, with no checks, so any range rules
 * belong to the code that fills it.
 */
package io.melbera.rose.photo.frame.sticker;

/**
 * A sticker's state, as ResizableFrameView reads and reports it.
 */
public class ComponentInfo {
    /**
     * Position is kept as floats, while width and height below are whole pixels.
     */
    private float positionX;
    private float positionY;
    private int width;
    private int height;
    private float rotation;
    private float flipRotation;
    /**
     * The sticker's drawable resource id; a sticker added from the first sticker thumbnail reports
     * R.drawable.sticker1.
     */
    private int resourceId;
    private String type;

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getFlipRotation() {
        return flipRotation;
    }

    public void setFlipRotation(float flipRotation) {
        this.flipRotation = flipRotation;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
