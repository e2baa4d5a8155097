/*
 * Stand-in for the banner slider library's BannerSlider view (the library is not served): a
 * ViewPager with one page per banner; a tap on a page reports its position.
 */
package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bannerslider.banners.Banner;
import bannerslider.events.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class BannerSlider extends FrameLayout {

    public final ViewPager pager;
    public final List<Banner> banners = new ArrayList<>();
    public OnBannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBanners(List<Banner> list) {
        banners.clear();
        banners.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                banners.get(position).show(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
