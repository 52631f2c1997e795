// Stand-in for RongCloud IM (IMKit 5.x): the default portrait loader, a circle-cropped Glide load with
// rc_default_portrait as placeholder and fallback.
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import com.altador.module_message.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GlideKitImageEngine implements KitImageEngine {

    @Override
    public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        load(url, imageView);
    }

    @Override
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        load(url, imageView);
    }

    private void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
}
