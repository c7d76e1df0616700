package com.valroto.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jpeng.jptabbar.JPTabBar;
import com.valroto.driver.base.App;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.home.activity.OrderPhotoActivity;
import com.valroto.driver.mine.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The run example (README, "Run"): `mvn -B -q test -Dtest=RunApp`. Its name matches none of surefire's
 * default test patterns, so a plain `mvn test` leaves it out. It starts the stub server with the signed-in
 * driver, launches JPTabMainActivity and writes each tab and the order detail, photo and settings screens
 * as PNGs to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Rule
    public StubRule stub = new StubRule();
    private final File dir = new File("target/screens");

    /** Lets the stub server's answers arrive, then draws the window into a PNG. */
    private void shot(Activity activity, String name) throws IOException {
        long end = System.currentTimeMillis() + 1500;
        StubRule.waitUntil(() -> System.currentTimeMillis() > end);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + new File(dir, name + ".png").getAbsolutePath());
    }

    private Activity open(Class<? extends Activity> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(App.getInstance(), screen)).setup().get();
    }

    @Test
    public void run() throws IOException {
        dir.mkdirs();
        JPTabMainActivity main = Robolectric.buildActivity(JPTabMainActivity.class).setup().get();
        JPTabBar bar = main.findViewById(R.id.tabbar);
        String[] tabs = {"grab", "record", "message", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            shot(main, "tab" + i + "_" + tabs[i]);
        }
        shot(open(GrabInfoActivity.class, new Intent().putExtra("order_sn", "DD240601004")), "order_detail");
        shot(open(OrderPhotoActivity.class, new Intent().putExtra("order_sn", "DD240601004").putExtra("type", 1)), "order_photo");
        shot(open(SettingActivity.class, new Intent()), "setting");
    }
}
