// Stand-in for the host's image loader: hands every request to Universal Image Loader.
package com.solnorix.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class WuliuImageLoader {

    private static final WuliuImageLoader INSTANCE = new WuliuImageLoader();

    private WuliuImageLoader() {
    }

    public static WuliuImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises UIL with its default configuration on first use.
     */
    public void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(uri, view, options, listener);
    }
}
