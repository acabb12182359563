/*
 * Loads an image address into an ImageView with Universal Image Loader, configuring the
 * process-wide loader on first use.
 */
package com.welvito.palmlol.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {
    public static void DisplayImage(String url, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is a singleton, so init runs only the first time; later calls reuse its
        // configuration.
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            // The application context is used because the singleton outlives the activity that
            // owns imageView; every display caches in memory and on disk by default.
            loader.init(new ImageLoaderConfiguration.Builder(imageView.getContext().getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
        loader.displayImage(url, imageView);
    }
}
