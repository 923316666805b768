/*
 * Describes a rectangle on a camera image, kept both as pixel edges and as normalized edges, plus
 * an id and a creation time. It moves in and out of Intent extras: putInto writes every field
 * under the EXTRA_ keys and fromIntent reads them back, so both must use the same keys. Both call
 * ensureIdentity, so a region that passes through either one carries a non-empty id and a positive
 * timestamp. fromIntent returns null for a null Intent or when isValid fails.
 */
package com.jalvotra.usbcamerapro.bean;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class CameraRegion {
    /**
     * These extra keys are shared by putInto and fromIntent. Changing one breaks reading of
     * Intents written with the other spelling.
     */
    public static final String EXTRA_ID = "camera_region_id";
    public static final String EXTRA_CREATED_AT = "camera_region_created_at";
    public static final String EXTRA_IMAGE_WIDTH = "camera_region_image_width";
    public static final String EXTRA_IMAGE_HEIGHT = "camera_region_image_height";
    public static final String EXTRA_LEFT = "camera_region_left";
    public static final String EXTRA_TOP = "camera_region_top";
    public static final String EXTRA_RIGHT = "camera_region_right";
    public static final String EXTRA_BOTTOM = "camera_region_bottom";
    public static final String EXTRA_NORMALIZED_LEFT = "camera_region_normalized_left";
    public static final String EXTRA_NORMALIZED_TOP = "camera_region_normalized_top";
    public static final String EXTRA_NORMALIZED_RIGHT = "camera_region_normalized_right";
    public static final String EXTRA_NORMALIZED_BOTTOM = "camera_region_normalized_bottom";

    private String id;
    private long createdAt;
    private int imageWidth;
    private int imageHeight;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private float normalizedLeft;
    private float normalizedTop;
    private float normalizedRight;
    private float normalizedBottom;

    public static CameraRegion fromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        CameraRegion region = new CameraRegion();
        region.id = data.getStringExtra(EXTRA_ID);
        // A missing creation time defaults to the current time. A missing id stays null until
        // ensureIdentity replaces it with a random UUID.
        region.createdAt = data.getLongExtra(EXTRA_CREATED_AT, System.currentTimeMillis());
        // Missing numeric extras default to 0, which makes a region with no image size invalid.
        region.setImageWidth(data.getIntExtra(EXTRA_IMAGE_WIDTH, 0));
        region.setImageHeight(data.getIntExtra(EXTRA_IMAGE_HEIGHT, 0));
        region.setLeft(data.getIntExtra(EXTRA_LEFT, 0));
        region.setTop(data.getIntExtra(EXTRA_TOP, 0));
        region.setRight(data.getIntExtra(EXTRA_RIGHT, 0));
        region.setBottom(data.getIntExtra(EXTRA_BOTTOM, 0));
        region.setNormalizedLeft(data.getFloatExtra(EXTRA_NORMALIZED_LEFT, 0f));
        region.setNormalizedTop(data.getFloatExtra(EXTRA_NORMALIZED_TOP, 0f));
        region.setNormalizedRight(data.getFloatExtra(EXTRA_NORMALIZED_RIGHT, 0f));
        region.setNormalizedBottom(data.getFloatExtra(EXTRA_NORMALIZED_BOTTOM, 0f));
        region.ensureIdentity();
        // Only image size and normalized ordering are checked. For example, normalizedLeft 0.3
        // with normalizedRight 0.3 fails because right must be strictly greater, so null is
        // returned.
        return region.isValid() ? region : null;
    }

    /**
     * Fills in only what is missing: a null or empty id gets a random UUID string, and a zero or
     * negative createdAt becomes the current time. Existing values are kept.
     */
    public void ensureIdentity() {
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        if (createdAt <= 0) {
            createdAt = System.currentTimeMillis();
        }
    }

    public int getBottom() {
        return bottom;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getLeft() {
        return left;
    }

    /**
     * Builds a one-line label from the pixel edges. Index 2 with edges 10, 20, 110, 80 gives "区域 2
     * (10,20)-(110,80)", with digits formatted for the default locale.
     */
    public String getListLabel(int index) {
        return String.format(Locale.getDefault(), "区域 %d  (%d,%d)-(%d,%d)", index, left, top, right, bottom);
    }

    public float getNormalizedBottom() {
        return normalizedBottom;
    }

    public float getNormalizedLeft() {
        return normalizedLeft;
    }

    public float getNormalizedRight() {
        return normalizedRight;
    }

    public float getNormalizedTop() {
        return normalizedTop;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    /**
     * Pixel edges are not checked here. It requires only a positive image size and a non-empty
     * normalized span on both axes.
     */
    public boolean isValid() {
        return imageWidth > 0 && imageHeight > 0 && normalizedRight > normalizedLeft && normalizedBottom > normalizedTop;
    }

    /**
     * Calls ensureIdentity first, so the Intent receives a usable id and timestamp, and the object
     * keeps them afterwards.
     */
    public void putInto(Intent data) {
        ensureIdentity();
        data.putExtra(EXTRA_ID, id);
        data.putExtra(EXTRA_CREATED_AT, createdAt);
        data.putExtra(EXTRA_IMAGE_WIDTH, imageWidth);
        data.putExtra(EXTRA_IMAGE_HEIGHT, imageHeight);
        data.putExtra(EXTRA_LEFT, left);
        data.putExtra(EXTRA_TOP, top);
        data.putExtra(EXTRA_RIGHT, right);
        data.putExtra(EXTRA_BOTTOM, bottom);
        data.putExtra(EXTRA_NORMALIZED_LEFT, normalizedLeft);
        data.putExtra(EXTRA_NORMALIZED_TOP, normalizedTop);
        data.putExtra(EXTRA_NORMALIZED_RIGHT, normalizedRight);
        data.putExtra(EXTRA_NORMALIZED_BOTTOM, normalizedBottom);
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setNormalizedBottom(float normalizedBottom) {
        this.normalizedBottom = normalizedBottom;
    }

    public void setNormalizedLeft(float normalizedLeft) {
        this.normalizedLeft = normalizedLeft;
    }

    public void setNormalizedRight(float normalizedRight) {
        this.normalizedRight = normalizedRight;
    }

    public void setNormalizedTop(float normalizedTop) {
        this.normalizedTop = normalizedTop;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

}
