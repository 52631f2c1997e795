// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library, not served by any registry):
// collects one image (URL or local path) and opens view.ImagePreviewActivity, a plain full-screen
// view of it. The stand-in has no download button; setShowDownButton only records the choice (the
// app always passes false).
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String image;
    private boolean showDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /** Opens the preview screen, then forgets the request. */
    public void start() {
        if (context == null) {
            throw new IllegalStateException("ImagePreview: setContext must be called before start");
        }
        if (TextUtils.isEmpty(image)) {
            Log.w("ImagePreview", "no image to show");
        } else {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE, image);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        context = null;
        image = null;
        showDownButton = true;
    }
}
