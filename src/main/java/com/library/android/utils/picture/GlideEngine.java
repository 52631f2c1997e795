/*
 * Supplies PictureSelector with a Glide-backed image loader, held as one shared instance that
 * PictureSelect passes to each selection it builds. Each method starts a Glide request tied to the
 * given context and writes the result into the given ImageView. The preview variant also drives
 * the caller's loading indicator, and the folder and grid variants request fixed-size,
 * centre-cropped images.
 */
package com.library.android.utils.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 图片加载引擎 (Glide). Long images are shown in the plain ImageView as well.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Single shared instance; with the constructor private, getInstance is the only way to obtain
     * an engine.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 预览大图 */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The preview always uses the plain ImageView, so the long-image view, when one is
        // supplied, is hidden and the two never show at once.
        if (longImageView != null) {
            longImageView.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        // Loading is shown before the request starts and hidden again on both success and failure
        // below, so the indicator does not stay up either way.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Returning false lets Glide continue its normal handling, so the failure or the
                // loaded image is still applied to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                return false;
            }
        }).into(imageView);
    }

    /** 相册目录封面 */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180x180 pixels and centre-cropped, not at the full image
        // size.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    /** 图片列表 */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use 200x200 pixels with the same centre crop.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
