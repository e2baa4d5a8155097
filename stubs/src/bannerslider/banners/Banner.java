/*
 * Stand-in for the banner slider library's Banner (the library is not served). A banner knows how
 * to put its picture into an ImageView.
 */
package bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {

    public abstract void show(ImageView imageView);
}
