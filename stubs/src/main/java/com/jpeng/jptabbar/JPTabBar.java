// Stand-in for JPTabBar: one tab (icon + title) per entry of the activity's @Titles, @SeleIcons and @NorIcons fields.
package com.jpeng.jptabbar;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    private String[] titles;
    private int[] seleIcons;
    private int[] norIcons;
    private int selected;
    private OnTabSelectListener listener;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFields(context);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(context));
            TextView text = new TextView(context);
            text.setText(titles[i]);
            text.setTextSize(11);
            tab.addView(text);
            tab.setOnClickListener(v -> {
                if (listener == null || !listener.onInterruptSelect(index)) {
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show(0);
    }

    private void readFields(Context context) {
        while (titles == null) {
            try {
                for (Field f : context.getClass().getFields()) {
                    if (f.isAnnotationPresent(Titles.class)) {
                        Object value = f.get(context);
                        titles = value instanceof String[] ? (String[]) value : strings((int[]) value);
                    } else if (f.isAnnotationPresent(SeleIcons.class)) {
                        seleIcons = (int[]) f.get(context);
                    } else if (f.isAnnotationPresent(NorIcons.class)) {
                        norIcons = (int[]) f.get(context);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (titles == null) {
                if (!(context instanceof ContextWrapper)) {
                    throw new IllegalStateException("no @Titles field in the tab bar's context");
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
    }

    private String[] strings(int[] ids) {
        String[] s = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            s[i] = getContext().getString(ids[i]);
        }
        return s;
    }

    /**
     * The selected and normal text colours are fixed here, and the constructor passes attrs only
     * to LinearLayout, whereas JPTabBar takes these colours from XML attributes such as
     * TabSelectColor and TabNormalColor.
     */
    private void show(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? seleIcons[i] : norIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? 0xffff6503 : 0xff999999);
            tab.setSelected(i == index);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab and tells the listener, unless it is already selected. */
    public void setSelectTab(int index) {
        if (index == selected) {
            return;
        }
        show(index);
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }
}
