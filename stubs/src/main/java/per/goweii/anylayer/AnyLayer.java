// Stand-in for AnyLayer's AnyLayer entry point.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {
    public static Layer dialog(Context context) {
        return new Layer(context);
    }
}
