package com.evleZo;

import android.content.Context;

/**
 * Held by LazyAdapterTrip, which only constructs it; trip rows show no images.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
