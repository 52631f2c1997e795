package com.altador.common_resources.utils.card;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 等级卡片切换效果：两侧的卡片缩小、变淡并压在当前卡片下面（ViewPager的页间距为负，卡片互相重叠）
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;
    private static final float MAX_ELEVATION_DP = 8f;

    private final float mMaxElevation;

    public CardTransformer(Context context) {
        mMaxElevation = MAX_ELEVATION_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param position 0 for the current page, -1/1 for its neighbours
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        // The page nearest the centre is drawn on top of the overlapping neighbours.
        ViewCompat.setTranslationZ(page, mMaxElevation * (1f - offset));
    }
}
