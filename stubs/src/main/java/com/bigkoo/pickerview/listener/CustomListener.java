// Stand-in for Android-PickerView's CustomListener: binds the buttons of the custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
