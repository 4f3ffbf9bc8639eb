package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the picture at an address (http://, assets://, file://...) in a view, through Universal
 * Image Loader, which it sets up on first use with the default configuration.
 */
public class ImageLoader {
    public static void load(ImageView view, String url, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(url, view, options);
    }
}
