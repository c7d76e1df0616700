/*
 * Robolectric tests of the driver's own screens: bank cards, cash withdrawal, invite code,
 * deposit, phone change, balance detail and yearly earnings. Each screen is opened through its
 * ARouter path and built from the Intent the router started. Assertions check both the views and
 * the StubRule stub's JSON state (cards, driver, withdrawals, sms, records), read after the action
 * under test. next and open turn a route into a running activity. submitCard fills the bank-card
 * form used by EditBankCardActivity and AddCardActivity. row forces a layout so that RecyclerView
 * holders exist. withdraw seeds wallet records, and earned totals them the way the earnings screen
 * is expected to.
 */
package com.valroto.driver.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valroto.driver.R;
import com.valroto.driver.StubRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Rule
    public StubRule stub = new StubRule();

    /** Builds the activity the app just started, checking it is the expected screen. */
    private <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Takes the oldest started Intent from the application's shadow; the class-name check
        // fails the test before a wrong screen is built.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views and first
        // requests exist when the caller gets it.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Opens the screen by its route; cardId is the bank_card_id extra (null for none). */
    private <T extends Activity> T open(String path, String cardId, Class<T> cls) {
        ARouter.getInstance().build(path).withString("bank_card_id", cardId).navigation();
        return next(cls).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private JsonArray cards() {
        // Read from the stub on every call, so each assertion sees the cards as they stand after
        // the latest request.
        return stub.state().getAsJsonArray("cards");
    }

    /** Picks the second bank, types the card and submits; the screen closes on success. */
    private static void submitCard(Activity a, String no, String name) {
        Spinner bank = a.findViewById(R.id.sp_bank);
        // The bank list arrives asynchronously, so the selection is made only after the spinner
        // has an adapter.
        StubRule.waitUntil(() -> bank.getAdapter() != null);
        // Position 1 is the bank the first test expects to be stored with bank_mark "CCB".
        bank.setSelection(1);
        type(a, R.id.et_card_no, no);
        type(a, R.id.et_card_name, name);
        a.findViewById(R.id.tv_submit).performClick();
        // The screen finishing is the only success signal waited on; the toasts are checked by the
        // callers.
        StubRule.waitUntil(a::isFinishing);
    }

    @Test
    public void cardScreensListAddEditAndDelete() {
        ARouter.getInstance().build("/mine/MyCardActivity").navigation();
        ActivityController<MyCardActivity> mine = next(MyCardActivity.class);
        RecyclerView list = mine.get().findViewById(R.id.rv_list);
        // The stub starts with one card.
        StubRule.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        ((CommonTitleBar) mine.get().findViewById(R.id.title_bar)).getRightTextView().performClick();
        // The title bar's right text opens EditBankCardActivity with no card, so the submit adds a
        // card.
        submitCard(next(EditBankCardActivity.class).get(), "6217000011112222", "王五");
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        // The new card is index 1, after the seeded one.
        JsonObject added = cards().get(1).getAsJsonObject();
        assertEquals("CCB", added.get("bank_mark").getAsString());

        // Pausing and resuming gives the list screen the chance to reload; the wait then expects
        // the new card as a second row.
        mine.pause().resume();
        StubRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        EditBankCardActivity edit = next(EditBankCardActivity.class).get();
        submitCard(edit, "6217000033334444", "王五");
        assertEquals("银行卡编辑成功", ShadowToast.getTextOfLatestToast());
        // Editing replaces the number in place, so the same index 1 now holds the new number.
        assertEquals("6217000033334444", cards().get(1).getAsJsonObject().get("bank_card_no").getAsString());

        // The add-card screen: add, then edit and delete by id; a short card number is refused.
        AddCardActivity add = open("/mine/AddCardActivity", null, AddCardActivity.class);
        // Opened with no bank_card_id, the screen carries the add title.
        assertEquals("添加银行卡", ((CommonTitleBar) add.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
        Spinner bank = add.findViewById(R.id.sp_bank);
        StubRule.waitUntil(() -> bank.getAdapter() != null);
        // A three-digit card number is refused with a toast, and the screen stays open.
        type(add, R.id.et_card_no, "123");
        type(add, R.id.et_card_name, "赵六");
        add.findViewById(R.id.tv_submit).performClick();
        StubRule.waitUntil(() -> "请填写正确的银行卡信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        submitCard(add, "6222000055556666", "赵六");
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        // Three cards: the seeded one, the one added from MyCardActivity and this one.
        assertEquals(3, cards().size());
        // This card's id is passed as bank_card_id below, which puts AddCardActivity into edit
        // mode and lets it delete.
        String id = cards().get(2).getAsJsonObject().get("id").getAsString();

        submitCard(open("/mine/AddCardActivity", id, AddCardActivity.class), "6222000077778888", "赵六");
        assertEquals("银行卡编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6222000077778888", cards().get(2).getAsJsonObject().get("bank_card_no").getAsString());

        AddCardActivity del = open("/mine/AddCardActivity", id, AddCardActivity.class);
        del.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubRule.waitUntil(del::isFinishing);
        assertEquals("银行卡已删除", ShadowToast.getTextOfLatestToast());
        // The card count goes back from 3 to 2, and after a resume the list shows those two rows.
        assertEquals(2, cards().size());
        mine.pause().resume();
        StubRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void cashShowsBindsAndWithdraws() {
        CashActivity cash = open("/mine/CashActivity", null, CashActivity.class);
        // Both the balance and the binding texts load asynchronously, so both are waited on before
        // any tap.
        StubRule.waitUntil(() -> text(cash, R.id.tv_balance).contains("1288.50") && text(cash, R.id.tv_ali).contains("未绑定"));
        assertEquals("微信：未绑定", text(cash, R.id.tv_wx));
        type(cash, R.id.et_money, "100");
        cash.findViewById(R.id.tv_cash).performClick();
        // A withdrawal with WeChat selected is refused while WeChat is unbound.
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());

        // The same et_account field serves both bindings: first the WeChat account with a name,
        // then the Alipay account.
        type(cash, R.id.et_account, "wx_li");
        type(cash, R.id.et_wx_name, "李师傅");
        cash.findViewById(R.id.tv_bind_wx).performClick();
        StubRule.waitUntil(() -> text(cash, R.id.tv_wx).equals("微信：wx_li"));
        type(cash, R.id.et_account, "li@alipay.com");
        cash.findViewById(R.id.tv_bind_ali).performClick();
        StubRule.waitUntil(() -> text(cash, R.id.tv_ali).equals("支付宝：li@alipay.com"));
        // The name typed with the WeChat binding is stored on the stub's driver record.
        assertEquals("李师傅", stub.state().getAsJsonObject("driver").get("wx_name").getAsString());

        cash.findViewById(R.id.rb_ali).performClick();
        // 5000 is more than the 1288.50 balance, so a toast refuses it; 100 then goes through and
        // leaves 1288.50 - 100 = 1188.50.
        type(cash, R.id.et_money, "5000");
        cash.findViewById(R.id.tv_cash).performClick();
        StubRule.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(cash, R.id.et_money, "100");
        cash.findViewById(R.id.tv_cash).performClick();
        StubRule.waitUntil(() -> text(cash, R.id.tv_balance).contains("1188.50"));
        JsonObject state = stub.state();
        assertEquals("1188.50", state.getAsJsonObject("driver").get("balance").getAsString());
        // The new withdrawal is index 1 in the stub's list; it records the bound Alipay account
        // and the chosen type.
        JsonObject w = state.getAsJsonArray("withdrawals").get(1).getAsJsonObject();
        assertEquals("li@alipay.com", w.get("number").getAsString());
        assertEquals("支付宝", w.get("type").getAsString());
    }

    @Test
    public void inviteCodeAndUnpaidDeposit() {
        CodeActivity code = open("/mine/CodeActivity", null, CodeActivity.class);
        // Waits for the invite code that the stub serves.
        StubRule.waitUntil(() -> text(code, R.id.tv_code).equals("V8K2Q7"));

        // The deposit amount travels as the "money" extra and is shown with a currency sign.
        ARouter.getInstance().build("/mine/DepositActivity").withString("money", "500.00").navigation();
        DepositActivity deposit = next(DepositActivity.class).get();
        assertEquals("￥500.00", text(deposit, R.id.tv_money));
        deposit.findViewById(R.id.tv_pay).performClick();
        StubRule.waitUntil(() -> text(deposit, R.id.tv_result).endsWith("状态：待支付"));
        // Paying creates an order, shown with its number and a pending status; it is not paid.
        assertTrue(text(deposit, R.id.tv_result).startsWith("订单号：PAY"));
    }

    @Test
    public void changePhoneWithSentCode() {
        ChangePhoneActivity a = open("/mine/ChangePhoneActivity", null, ChangePhoneActivity.class);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        type(a, R.id.et_phone, "13900001111");
        getCode.performClick();
        // The button text ending in "S" marks the running countdown, during which the button
        // cannot be clicked.
        StubRule.waitUntil(() -> getCode.getText().toString().endsWith("S"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isClickable());
        // The code the stub "sent" is read from its sms map, keyed by phone number.
        String sent = stub.state().getAsJsonObject("sms").get("13900001111").getAsString();
        // Advancing the main looper by 60 seconds ends the countdown, so the button offers to
        // resend and is clickable again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // A wrong code is chosen so that it always differs from the sent one: 111111 if the stub
        // sent 000000, otherwise 000000.
        type(a, R.id.et_code, "000000".equals(sent) ? "111111" : "000000");
        a.findViewById(R.id.tv_submit).performClick();
        StubRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_code, sent);
        a.findViewById(R.id.tv_submit).performClick();
        StubRule.waitUntil(a::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // Only the correct code closes the screen, and it stores the new number on the stub's
        // driver record.
        assertEquals("13900001111", stub.state().getAsJsonObject("driver").get("mobile").getAsString());
    }

    /** Lays the list out tall enough for every row, and returns the row at position. */
    private static View row(RecyclerView list, int position) {
        // An exact 480 by 3000 measure and layout binds the rows; findViewHolderForAdapterPosition
        // returns null for positions that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String line(RecyclerView list, int position) {
        // The rows are read through android.R.id.text1.
        return ((TextView) row(list, position).findViewById(android.R.id.text1)).getText().toString();
    }

    private void withdraw(int cash) {
        // Seeds a withdrawal by sending the app's own Dwallet 1002 request through the stub, with
        // a fixed type and account; cash is spliced into the JSON as a bare number.
        stub.admin("POST", "/api", "{\"module\":\"Dwallet\",\"code\":\"1002\",\"data\":{\"access_token\":\"test-token\",\"type\":\"3\",\"number\":\"6225880212345678\",\"cash\":" + cash + "}}");
    }

    @Test
    public void balanceDetailPagesAndRefreshes() {
        // Eight withdrawals of 10 sit on top of the stub's seed records, so the first page holds
        // the newest one, showing -10.00.
        for (int i = 0; i < 8; i++) withdraw(10);
        BalanceDetailActivity a = open("/mine/BalanceDetailActivity", null, BalanceDetailActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_list);
        StubRule.waitUntil(() -> list.getAdapter().getItemCount() == 11); // a page of 10 and the load-more row
        assertTrue(line(list, 0).endsWith("-10.00"));
        row(list, 10); // the load-more row asks for page 2: the last seed record
        StubRule.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(line(list, 10).startsWith("订单收入"));

        // After one more withdrawal of 20, a refresh reloads from the first page: the list drops
        // back to 11 items and starts with -20.00.
        withdraw(20);
        SmartRefreshLayout srl = a.findViewById(R.id.srl_layout);
        srl.autoRefresh();
        StubRule.waitUntil(() -> srl.getState() == RefreshState.None);
        assertTrue(line(list, 0).endsWith("-20.00"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    private String earned(int year) {
        // Sums the money of the stub's type "1" records whose create_time begins with the year and
        // a dash; for example, 100.5 and 20 give "全年收入：￥120.50".
        double sum = 0;
        for (JsonElement e : stub.state().getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type").getAsString().equals("1") && r.get("create_time").getAsString().startsWith(year + "-")) {
                sum += Double.parseDouble(r.get("money").getAsString());
            }
        }
        return "全年收入：￥" + String.format("%.2f", sum);
    }

    @Test
    public void earningsByYearAndRefresh() {
        // The current year is used because the screen is expected to open on it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        MyGetActivity a = open("/mine/MyGetActivity", null, MyGetActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_list);
        StubRule.waitUntil(() -> text(a, R.id.tv_total).equals(earned(year)));
        assertTrue(line(list, 0).startsWith(year + "-"));
        a.findViewById(R.id.tv_prev).performClick();
        // The year label changes as soon as it is tapped, but the total is waited on, since it
        // comes from a new request.
        assertEquals((year - 1) + "年", text(a, R.id.tv_year));
        StubRule.waitUntil(() -> text(a, R.id.tv_total).equals(earned(year - 1)));
        a.findViewById(R.id.tv_next).performClick();
        // Two taps forward from year - 1 must land on year, not year + 1, so the screen does not
        // step past the current year.
        a.findViewById(R.id.tv_next).performClick();
        assertEquals(year + "年", text(a, R.id.tv_year));
        StubRule.waitUntil(() -> text(a, R.id.tv_total).equals(earned(year)));
        SmartRefreshLayout srl = a.findViewById(R.id.srl_layout);
        srl.autoRefresh();
        // The test ends once the refresh has finished.
        StubRule.waitUntil(() -> srl.getState() == RefreshState.None);
    }
}
