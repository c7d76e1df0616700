// Stand-in for UMeng share's UMShareAPI.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Shares here finish at once, so no result is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
