/*
 * Opens the PictureSelector screens for taking a photo or picking images. Each public method
 * starts from one of two base configurations (camera or gallery), optionally adds single or
 * multiple selection and a fixed-ratio crop, then launches with forResult. The result returns to
 * the activity's onActivityResult under the given requestCode.
 */
package com.library.android.utils.picture;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 拍照 / 相册选图 (PictureSelector). Compression is always on: callers read
 * LocalMedia.getCompressPath() from PictureSelector.obtainMultipleResult(data) in onActivityResult.
 */
public class PictureSelect {

    /** 拍照, 不裁剪 */
    public static void openCameraNoCrop(Activity activity, int requestCode) {
        camera(activity).forResult(requestCode);
    }

    /** 拍照并按 aspectX:aspectY 裁剪 */
    public static void openCameraCrop(Activity activity, int requestCode, int aspectX, int aspectY) {
        crop(camera(activity), aspectX, aspectY).forResult(requestCode);
    }

    /** 相册单选, 不裁剪 */
    public static void openAlbumNoCrop(Activity activity, int requestCode) {
        // SINGLE lets the user pick one image; the gallery base already hides the camera tile and
        // GIFs.
        album(activity).selectionMode(PictureConfig.SINGLE).forResult(requestCode);
    }

    /** 相册单选并按 aspectX:aspectY 裁剪 */
    public static void openAlbumCrop(Activity activity, int requestCode, int aspectX, int aspectY) {
        crop(album(activity).selectionMode(PictureConfig.SINGLE), aspectX, aspectY).forResult(requestCode);
    }

    /** 相册多选 (up to maxCount), 不裁剪 */
    public static void openAlbumMoreNoCrop(Activity activity, int requestCode, int maxCount) {
        // maxCount is passed through to maxSelectNum without any check here.
        album(activity)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .forResult(requestCode);
    }

    /**
     * Camera base: images only, loaded through GlideEngine, with compression on.
     */
    private static PictureSelectionModel camera(Activity activity) {
        return PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCompress(true);
    }

    /**
     * Gallery base: images only, no camera tile in the grid, no GIFs, compression on.
     */
    private static PictureSelectionModel album(Activity activity) {
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCamera(false)
                .isGif(false)
                .isCompress(true);
    }

    /**
     * Adds a crop with a ratio the user cannot change and no grid lines drawn; for example aspectX
     * 1 and aspectY 1 gives a square crop, 16 and 9 a wide one.
     */
    private static PictureSelectionModel crop(PictureSelectionModel model, int aspectX, int aspectY) {
        return model.isEnableCrop(true)
                .withAspectRatio(aspectX, aspectY)
                .freeStyleCropEnabled(false)
                .showCropGrid(false);
    }
}
