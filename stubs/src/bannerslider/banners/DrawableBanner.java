/*
 * Stand-in for the banner slider library's DrawableBanner (the library is not served): a banner
 * showing a drawable resource.
 */
package bannerslider.banners;

import android.widget.ImageView;

public class DrawableBanner extends Banner {

    public final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView imageView) {
        imageView.setImageResource(drawable);
    }
}
