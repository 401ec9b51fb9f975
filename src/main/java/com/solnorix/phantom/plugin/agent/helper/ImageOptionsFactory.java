package com.solnorix.phantom.plugin.agent.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image options factory
 */
public final class ImageOptionsFactory {
    /**
     * create image display options
     *
     * @param resId image id
     * @param isCacheDisk is cache to disk
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions createImageOptions(int resId, boolean isCacheDisk) {
        // Corner radius 0 gives square corners.
        return createImageOptions(resId, isCacheDisk, 0);
    }

    /**
     * create image display options
     *
     * @param resId image id
     * @param isCacheDisk is cache to disk
     * @param cornerRadius corner radius in pixels
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions createImageOptions(int resId, boolean isCacheDisk, int cornerRadius) {
        // resId serves as the placeholder, the empty-URI image and the failure image. Memory
        // caching is always on, and only disk caching is optional.
        return new DisplayImageOptions.Builder()
                .showStubImage(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisc(isCacheDisk)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }
}
