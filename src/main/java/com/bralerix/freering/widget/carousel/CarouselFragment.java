package com.bralerix.freering.widget.carousel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager. The first and last pages are wrap copies: reaching page 0 moves to the
 * second-to-last page, reaching the last page moves to page 1, so the real pages 1..n-2 go round.
 * A tap reports the tapped page's position.
 */
public class CarouselFragment extends Fragment {

    public interface Listener {
        void onCarouselItemClick(int position);
    }

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private float radius;
    private int placeholderAttr;
    private Listener listener;
    private ViewPager pager;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = bitmaps.get(position);
            if (bitmap != null) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                drawable.setCornerRadius(radius);
                image.setImageDrawable(drawable);
            } else {
                // the theme's carousel_style names the drawable shown for a missing bitmap
                TypedValue value = new TypedValue();
                if (container.getContext().getTheme().resolveAttribute(placeholderAttr, value, true)) {
                    image.setImageResource(value.resourceId);
                }
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCarouselItemClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = adapter.getCount();
                if (count > 2 && position == 0) {
                    pager.setCurrentItem(count - 2, false);
                } else if (count > 2 && position == count - 1) {
                    pager.setCurrentItem(1, false);
                }
            }
        });
        return pager;
    }

    /** Corner radius of the banners, in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Shows the bitmaps as pages, starting on page 1. Titles are not shown; placeholderAttr is a
     * theme attribute naming the drawable for a missing bitmap.
     */
    public void setData(Object[] titles, int placeholderAttr, List<Bitmap> images) {
        this.placeholderAttr = placeholderAttr;
        bitmaps.clear();
        bitmaps.addAll(images);
        adapter.notifyDataSetChanged();
        if (pager != null && bitmaps.size() > 2) {
            pager.setCurrentItem(1, false);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
