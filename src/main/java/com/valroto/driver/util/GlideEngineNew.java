/*
 * Supplies PictureSelector with Glide-based loading through one shared instance. Plain images load
 * straight into their view, and folder and grid thumbnails are centre-cropped to fixed pixel
 * sizes. The preview loader decodes a bitmap itself and reports loading through the callback. It
 * then puts the result into whichever of the two views the preview shows.
 */
package com.valroto.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done with Glide.
 */
public class GlideEngineNew implements ImageEngine {

    /**
     * Created eagerly, so createGlideEngine always returns this same object.
     */
    private static final GlideEngineNew INSTANCE = new GlideEngineNew();

    public static GlideEngineNew createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide sizes the request from the ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview image: goes to the long-image view when the preview made that one visible.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads a Bitmap into a CustomTarget rather than the view, so the result can go to either
        // the long-image view or the ImageView.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Each show is matched by onHideLoading on both failure and success.
                callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onHideLoading();
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onHideLoading();
                // Visibility is checked when the bitmap arrives, not when the request starts.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // When Glide clears the request, the placeholder replaces the bitmap so the view
                // no longer holds it.
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as 180 by 180 pixel centre-cropped bitmaps.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use 200 by 200 pixel centre-cropped images.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
