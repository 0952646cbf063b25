/*
 * Shared UI helpers: a default typeface, and an image loader that fetches a URL through the app's
 * Volley queue and sets the bitmap on the view when it arrives.
 */
package com.raldetra.kozhikode.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.raldetra.kozhikode.app.AppController;

public class EntityUtils {

    public static Typeface app_font = Typeface.SANS_SERIF;

    public static void lazyImageLoad(final ImageView view, String url) {
        // Width and height of 0 leave the bitmap unscaled.
        AppController.getInstance().addToRequestQueue(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, null), "tag_image_req");
    }
}
