/*
 * Stand-in for the banner slider library's click listener (the library is not served).
 */
package bannerslider.events;

public interface OnBannerClickListener {

    void onClick(int position);
}
