/*
 * Builds Universal Image Loader display options and sends image requests to one of two loader
 * singletons. Both option builders use the same drawable for the stub, empty-URI and failure
 * images, along with a RoundedBitmapDisplayer of radius 0. loadImage delegates to
 * loadImageWithListener with a null listener. loadImageWithListener fills in default options when
 * none are given and picks the loader from the caller's flag.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.imageloader.WuliuImageLoader;
import com.solnorix.phantom.plugin.agent.R;

public final class AgentImageLoader {
    /**
     * Memory caching is always on here and only disc caching is left to the caller. A displayer
     * radius of 0 gives square corners.
     */
    public static DisplayImageOptions createOptions(int defaultDrawableId, boolean cacheOnDisc) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultDrawableId)
                .showImageForEmptyUri(defaultDrawableId)
                .showImageOnFail(defaultDrawableId)
                .cacheInMemory(true)
                .cacheOnDisc(cacheOnDisc)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * Same as createOptions, but the caller also chooses memory caching; FunctionGroupAdapter
     * turns both caches on.
     */
    public static DisplayImageOptions createOptionsWithMemoryCache(int defaultDrawableId, boolean cacheOnDisc, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultDrawableId)
                .showImageForEmptyUri(defaultDrawableId)
                .showImageOnFail(defaultDrawableId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisc(cacheOnDisc)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    public static void loadImage(final String url, ImageView view, final DisplayImageOptions imageOptions
            , boolean useUniversalLoader) {
        loadImageWithListener(url, view, imageOptions, null, useUniversalLoader);
    }

    public static void loadImageWithListener(final String url, ImageView view, final DisplayImageOptions imageOptions,
                                             final ImageLoadingListener loadingListener, boolean useUniversalLoader) {
        // Null becomes an empty string only for the branch that passes imageUrl; the universal
        // branch below receives url as given.
        String imageUrl = url == null ? "" : url;

        // Null options fall back to the thumbnails placeholder with disc caching off.
        DisplayImageOptions options = imageOptions == null
                ? AgentImageLoader.createOptions(R.drawable.thumbnails, false) : imageOptions;

        if (useUniversalLoader) {
            ImageLoader.getInstance().displayImage(url, view, options, loadingListener);
        } else {
            WuliuImageLoader.getInstance().displayImage(imageUrl, view, options, loadingListener);
        }
    }
}
