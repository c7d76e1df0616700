/*
 * Checks both observer families on three outcomes in a row: a valid token yields a bean, an
 * unknown token gets an error envelope and the expired-login toast, and a closed port gets the
 * network-failure toast. Each test records its callbacks in got, then checks their order and
 * count.
 */
package com.valroto.driver.component_base;

import com.valroto.driver.StubRule;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.MyCarBean;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.mine.bean.MyCardBean;
import com.valroto.driver.mine.mvp.model.MineModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ObserversTest {
    @Rule
    public StubRule stub = new StubRule();
    /**
     * Collects every success and failure callback in order; a new list is created for each test.
     */
    private final List<Object> got = new ArrayList<>();

    /** Calls with the driver's token, then an unknown token (error envelope), then a closed port. */
    private void threeWays(Runnable call) throws Exception {
        call.run();
        // The success callback must run before the token is switched.
        StubRule.waitUntil(() -> got.size() == 1);
        App.getModel().setAccess_token("unknown");
        call.run();
        StubRule.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The token is restored, so the third call can fail only on the connection.
        App.getModel().setAccess_token("test-token");
        // Binding an ephemeral port and closing it leaves a port with no listener, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        HttpApi.setServer("http://127.0.0.1:" + closed.getLocalPort());
        call.run();
        StubRule.waitUntil(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void okgoObserverGivesTheBeanOrToastsTheFailure() throws Exception {
        threeWays(() -> MineModel.getInstance().myCarMess(new BaseObserver<BaseResponse, MyCarBean>(null, MyCarBean.class, false) {
            @Override
            protected void onSuccess(MyCarBean data) {
                got.add(data.getCar_number());
            }
        }));
        // Only the success adds to got; the okgo observer's two failures show toasts but add
        // nothing.
        assertEquals("[" + stub.state().getAsJsonObject("driver").get("car_number").getAsString() + "]", got.toString());
    }

    /** The lm observer's typed list also shows JsonConvert keeping the generic element type. */
    @Test
    public void lmObserverGivesTheTypedListOrToastsAndCallsOnFailed() throws Exception {
        threeWays(() -> MineModel.getInstance().myBankCard(new com.valroto.driver.component_base.network.lm.BaseObserver<
                com.valroto.driver.component_base.network.lm.BaseResponse<ArrayList<MyCardBean>>, ArrayList<MyCardBean>>(null, false) {
            @Override
            protected void onSuccess(ArrayList<MyCardBean> data) {
                got.add(data.get(0).getBank_name());
            }

            @Override
            protected void onFailed() {
                got.add("failed");
            }
        }));
        String bank = stub.state().getAsJsonArray("cards").get(0).getAsJsonObject().get("bank_name").getAsString();
        // onFailed runs for both the error envelope and the connection failure, giving two
        // "failed" entries after the bank name.
        assertEquals("[" + bank + ", failed, failed]", got.toString());
    }
}
