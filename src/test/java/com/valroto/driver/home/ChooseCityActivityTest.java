package com.valroto.driver.home;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.StubRule;
import com.valroto.driver.base.App;
import com.valroto.driver.home.activity.ChooseCityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
    @Rule
    public StubRule stub = new StubRule();

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The city list's row (0: the location header), as its adapter draws it. */
    private static View row(Activity a, int position) {
        ListView list = a.findViewById(R.id.lv_cities);
        return list.getAdapter().getView(position, null, list);
    }

    /** A chooser with the city list loaded and its location header in a final state. */
    private static ChooseCityActivity open() {
        ChooseCityActivity a = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_cities);
        StubRule.waitUntil(() -> list.getAdapter() != null && !text(row(a, 0), R.id.tv_located_city).startsWith("正在"));
        return a;
    }

    private static void picked(Activity a, String city, String code) {
        ShadowActivity s = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals(city, s.getResultIntent().getStringExtra("city"));
        assertEquals(code, s.getResultIntent().getStringExtra("city_code"));
    }

    @Test
    public void sectionsLocationSearchAndHotCities() {
        // No fix yet: the header says so; the rows carry their letter sections.
        ChooseCityActivity a = open();
        assertEquals("定位失败", text(row(a, 0), R.id.tv_located_city));
        String letters = "";
        for (int i = 1; i < 6; i++) {
            TextView letter = row(a, i).findViewById(R.id.tv_item_city_listview_letter);
            letters += letter.getVisibility() == View.VISIBLE ? letter.getText() : "-";
        }
        assertEquals("BGHS-", letters);
        // With a fix, tapping the header locates again; tapping the located city returns it.
        App.getModel().setLongitude("113.93");
        App.getModel().setLatitude("22.53");
        row(a, 0).findViewById(R.id.layout_locate).performClick();
        assertEquals("正在定位...", text(row(a, 0), R.id.tv_located_city));
        StubRule.waitUntil(() -> text(row(a, 0), R.id.tv_located_city).equals("深圳市"));
        row(a, 0).findViewById(R.id.layout_locate).performClick();
        picked(a, "深圳市", "440300");

        // A search by pinyin lists its matches; picking one returns it.
        ChooseCityActivity b = open();
        ((EditText) b.findViewById(R.id.et_search)).setText("hang");
        ListView result = b.findViewById(R.id.lv_result);
        assertEquals(1, result.getAdapter().getCount());
        result.performItemClick(null, 0, 0);
        picked(b, "杭州市", "330100");

        // A hot city the list lacks is refused; one it has is returned.
        ChooseCityActivity c = open();
        AdapterView<?> hot = c.findViewById(R.id.gv_hot);
        hot.performItemClick(null, 5, 5);
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        hot.performItemClick(null, 1, 1);
        picked(c, "上海市", "310100");
    }
}
