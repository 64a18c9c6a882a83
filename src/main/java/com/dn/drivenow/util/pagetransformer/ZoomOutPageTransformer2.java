package com.dn.drivenow.util.pagetransformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer for a {@link ViewPager2}: the page in the middle is shown in full, the pages beside it shrink and
 * fade the further they are moved out, and are pulled a little towards the middle, so that the swipe looks like
 * zooming out of one page and into the next.
 */
public class ZoomOutPageTransformer2 implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // the page is out of sight
            page.setAlpha(0f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationX(0f);
            return;
        }

        float distance = Math.abs(position);
        float scale = 1f - distance * (1f - MIN_SCALE);
        float alpha = 1f - distance * (1f - MIN_ALPHA);

        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(alpha);
        // the shrunk page would leave a gap to its neighbour: move it half the lost width towards the middle
        float lostWidth = page.getWidth() * (1f - scale);
        page.setTranslationX(position < 0 ? lostWidth / 2f : -lostWidth / 2f);
    }
}
