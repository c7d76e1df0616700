/*
 * Collects a bank, a card number and a holder name and hands them to the presenter's
 * addOrEditBankCard, sending the bank_card_id extra as an empty string when adding. The bank
 * choices arrive through bankListSuccess after processLogic calls getBankList. That callback
 * replaces banks and rebuilds the spinner from the same list, so a spinner position indexes banks
 * directly. A successful save only closes the screen.
 */
package com.valroto.driver.mine.activity;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valroto.driver.R;
import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.mvp.contract.EditBankCardContract;
import com.valroto.driver.mine.mvp.presenter.EditBankCardPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a bank card, or edits the one named by the bank_card_id extra; the presenter toasts which.
 */
public class EditBankCardActivity extends BaseMvpAcitivity<EditBankCardContract.View, EditBankCardContract.Presenter> implements EditBankCardContract.View {
    private String bankCardId;
    private Spinner spBank;
    /**
     * Starts empty so that a submit made before the bank list arrives fails the range check
     * instead of indexing a null list.
     */
    private List<BankListBean.ListBean> banks = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_edit_bank_card;
    }

    @Override
    protected void initWidget() {
        bankCardId = getIntent().getStringExtra("bank_card_id");
        // Turning a missing extra into "" lets one field drive both the title choice and the id
        // sent on save.
        if (bankCardId == null) {
            bankCardId = "";
        }
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText(TextUtils.isEmpty(bankCardId) ? "添加银行卡" : "编辑银行卡");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        spBank = findViewById(R.id.sp_bank);
        EditText etCardNo = findViewById(R.id.et_card_no);
        EditText etCardName = findViewById(R.id.et_card_name);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String cardNo = etCardNo.getText().toString().trim();
            String cardName = etCardName.getText().toString().trim();
            int position = spBank.getSelectedItemPosition();
            // The position is checked against banks before get. With no adapter or no selection
            // the spinner reports INVALID_POSITION (-1), and the toast is shown instead.
            if (position < 0 || position >= banks.size() || cardNo.isEmpty() || cardName.isEmpty()) {
                showToast("请填写完整的银行卡信息");
                return;
            }
            BankListBean.ListBean bank = banks.get(position);
            // The bank mark and the bank name both come from the selected entry; the card number
            // and holder name are sent trimmed.
            mPresenter.addOrEditBankCard(bankCardId, bank.getBank_mark(), bank.getBank_name(), cardNo, cardName);
        });
    }

    @Override
    protected void processLogic() {
        mPresenter.getBankList();
    }

    @Override
    public void bankListSuccess(BankListBean bean) {
        // The names below are built in the same order as banks, which keeps the spinner position
        // and the list index aligned.
        banks = bean.getList();
        List<String> names = new ArrayList<>();
        for (BankListBean.ListBean bank : banks) {
            names.add(bank.getBank_name());
        }
        spBank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void addOrEditBankCardSuccess() {
        finish();
    }

    @Override
    public EditBankCardContract.Presenter createPresenter() {
        return new EditBankCardPresenter();
    }

    @Override
    public EditBankCardContract.View createView() {
        return this;
    }
}
