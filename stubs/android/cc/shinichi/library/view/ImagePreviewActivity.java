// Stand-in for BigImageViewPager's preview screen (cc.shinichi.library, not served by any registry):
// a black full-screen page showing the image of ImagePreview (loaded with Glide, fitted to the
// screen); a tap anywhere closes it. Must be declared in the app's manifest.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGE = "cc.shinichi.library.IMAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);

        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        imageView.setContentDescription(image);
        Glide.with(this).load(image).into(imageView);
    }
}
