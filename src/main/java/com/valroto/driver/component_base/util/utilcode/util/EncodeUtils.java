package com.valroto.driver.component_base.util.utilcode.util;

import android.text.Html;

/**
 * Text decoding.
 */
public class EncodeUtils {

    /** Turns HTML (e.g. font colours) into styled text. */
    public static CharSequence htmlDecode(String html) {
        return Html.fromHtml(html);
    }
}
