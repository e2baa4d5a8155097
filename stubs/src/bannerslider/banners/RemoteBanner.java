/*
 * Stand-in for the banner slider library's RemoteBanner (the library is not served): a banner
 * whose image is loaded from its URL with universal-image-loader.
 */
package bannerslider.banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RemoteBanner extends Banner {

    public final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView imageView) {
        // The loader must be initialised by the app first (HomeFragment does it in onCreate).
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
