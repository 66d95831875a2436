package com.info.eaa.dto;

import android.graphics.Bitmap;

import com.info.eaa.R;

/**
 * One picture of an image strip: its bitmap, or the drawable shown when there is none.
 */
public class ImgDto {

    private Bitmap imageBitMap;
    private int imagedrawable = R.drawable.noimage;

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }

    public int getImagedrawable() {
        return imagedrawable;
    }
}
