/*
 * Edits a bank card form made of a spinner of bank names, a card number and a holder name.
 * bankCardId, read once in initWidget, chooses between add and edit mode. The mode sets the title,
 * decides whether the delete button shows, and decides whether submit calls add or edit.
 * processLogic requests the bank list, and getBankListDataSuccess fills the spinner with the
 * names. Each success callback shows a toast and closes the screen.
 */
package com.valroto.driver.mine.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valroto.driver.R;
import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.mvp.contract.AddCardContract;
import com.valroto.driver.mine.mvp.presenter.AddCardPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a bank card; with a bank_card_id extra it edits or deletes that card instead.
 */
public class AddCardActivity extends BaseMvpAcitivity<AddCardContract.View, AddCardContract.Presenter> implements AddCardContract.View {
    private String bankCardId;
    private Spinner spBank;
    private EditText etCardNo;
    private EditText etCardName;

    @Override
    public int getContentId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void initWidget() {
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so both mean
        // add mode.
        bankCardId = getIntent().getStringExtra("bank_card_id");
        // Captured by the lambdas below, so the mode stays fixed for the life of the screen.
        boolean edit = !TextUtils.isEmpty(bankCardId);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText(edit ? "编辑银行卡" : "添加银行卡");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        spBank = findViewById(R.id.sp_bank);
        etCardNo = findViewById(R.id.et_card_no);
        etCardName = findViewById(R.id.et_card_name);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String cardNo = etCardNo.getText().toString().trim();
            String cardName = etCardName.getText().toString().trim();
            // getSelectedItem is null until getBankListDataSuccess has set a non-empty adapter, so
            // an early submit only shows the toast.
            if (spBank.getSelectedItem() == null || cardNo.isEmpty() || cardName.isEmpty()) {
                showToast("请填写完整的银行卡信息");
            } else if (edit) {
                // The spinner items are bank name strings, so toString sends the bank's name, not
                // an id.
                mPresenter.edit(bankCardId, spBank.getSelectedItem().toString(), cardNo, cardName);
            } else {
                mPresenter.add(spBank.getSelectedItem().toString(), cardNo, cardName);
            }
        });
        View tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Delete asks for confirmation first, and the negative button's null listener just
        // dismisses the dialog.
        tvDelete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定删除这张银行卡吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mPresenter.delete(bankCardId))
                .show());
    }

    @Override
    protected void processLogic() {
        // Only the bank list is requested here, and the card fields start empty in both modes.
        mPresenter.getBankListData();
    }

    @Override
    public void getBankListDataSuccess(BankListBean bean) {
        List<String> names = new ArrayList<>();
        // bean.getList() must be non-null or this loop throws, and names keep the list's order.
        for (BankListBean.ListBean bank : bean.getList()) {
            names.add(bank.getBank_name());
        }
        // Setting a non-empty adapter selects the first bank by default.
        spBank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void editSuccess() {
        showToast("银行卡编辑成功");
        finish();
    }

    @Override
    public void addSuccess() {
        showToast("银行卡添加成功");
        finish();
    }

    @Override
    public void deleteSuccess() {
        showToast("银行卡已删除");
        finish();
    }

    @Override
    public AddCardContract.Presenter createPresenter() {
        return new AddCardPresenter();
    }

    @Override
    public AddCardContract.View createView() {
        return this;
    }
}
