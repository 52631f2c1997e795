/*
 * Feeds a ViewPager one level card per LevelListDto. instantiateItem inflates the card, fills in
 * the icon, level, name, growth text, progress and status, and adds it to the container. It
 * returns the view itself as the page key, so isViewFromObject is plain identity and destroyItem
 * removes that same view. Growth and required values arrive as strings and are parsed by toNumber.
 */
package com.altador.common_resources.utils.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.altador.common_resources.R;
import com.altador.common_resources.dto.LevelListDto;
import com.altador.common_resources.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 成长等级卡片，一页一个等级：等级图标（已达到为亮色）、等级、名称、成长值进度和状态
 */
public class CardAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final List<LevelListDto> mList;

    public CardAdapter(Activity activity, List<LevelListDto> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The card is not attached here because it is added to the container further down.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.res_item_level_card, container, false);
        LevelListDto item = mList.get(position);
        int level = item.getLevel();
        int currentLevel = item.getCurrentLevel();

        ImageView ivLevelBg = view.findViewById(R.id.iv_level_bg);
        TextView tvLevel = view.findViewById(R.id.tv_level);
        TextView tvLevelName = view.findViewById(R.id.tv_level_name);
        TextView tvGrowthValue = view.findViewById(R.id.tv_growth_value);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView tvLevelStatus = view.findViewById(R.id.tv_level_status);

        // The level's icon, lit once the level is reached.
        ivLevelBg.setImageResource(CommonUtils.getLevelBg(level, currentLevel));
        tvLevel.setText("LV" + level);
        tvLevelName.setText(item.getName());

        BigDecimal growth = toNumber(item.getGrowthValue());
        BigDecimal require = toNumber(item.getRequireValue());
        // stripTrailingZeros with toPlainString prints "120.50" as 120.5 and "1000" as 1000 rather
        // than 1E+3.
        tvGrowthValue.setText("成长值 " + growth.stripTrailingZeros().toPlainString() + "/" + require.stripTrailingZeros().toPlainString());
        int percent;
        // A required value of zero or less, or growth at or above it, shows a full bar. Otherwise
        // the percent is rounded down, e.g. 350/1000 gives 35 and 999.9/1000 gives 99.
        if (require.signum() <= 0 || growth.compareTo(require) >= 0) {
            percent = 100;
        } else {
            percent = growth.multiply(BigDecimal.valueOf(100)).divide(require, 0, BigDecimal.ROUND_DOWN).intValue();
        }
        progressBar.setMax(100);
        progressBar.setProgress(percent);

        if (level == currentLevel) {
            tvLevelStatus.setText("当前等级");
        } else if (level < currentLevel) {
            tvLevelStatus.setText("已达成");
        } else {
            // Levels above the current one show the growth still missing, never below 0, e.g. 1000
            // - 350 gives 650.
            tvLevelStatus.setText("还需" + require.subtract(growth).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString() + "成长值");
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private static BigDecimal toNumber(String value) {
        // Empty or non-numeric text reads as 0, so a bad value gives 0 growth or a full bar, never
        // an exception.
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
