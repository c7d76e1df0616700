package com.valroto.driver.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$grab;
import com.alibaba.android.arouter.routes.ARouter$$Group$$mine;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application: sets up ARouter (routes registered by hand, since no dex is scanned here) and
 * OkGo, and holds the signed-in driver's session.
 */
public class App extends Application {
    private static App instance;
    private static DriverModel model;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        model = new DriverModel(this);
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$grab());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$mine());
        // ARouter's init looked up the interceptor service before its group was registered: look it
        // up again. ARouter inits once a process, so a later App in it (a test run) points it here.
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        OkGo.getInstance().init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static DriverModel getModel() {
        return model;
    }
}
