/*
 * Turns each URL into a LocalMedia typed as JPEG and opens PictureSelector's external preview on
 * them, with the app's preview style and GlideEngineNew loading the images.
 */
package com.valroto.driver.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valroto.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of image URLs, paged, opened at one of them.
 */
public class PicturePreview {

    /**
     * position is an index into urls and picks the first page shown.
     */
    public static void preview(Activity activity, List<String> urls, int position) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            // Every URL is typed JPEG whatever its real format.
            medias.add(LocalMedia.parseHttpLocalMedia(url, PictureMimeType.ofJPEG()));
        }
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngineNew.createGlideEngine())
                .openExternalPreview(position, medias);
    }
}
