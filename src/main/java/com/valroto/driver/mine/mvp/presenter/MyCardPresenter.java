/*
 * Loads bank cards through MineModel.myBankCard as an ArrayList of MyCardBean and passes the list
 * to the view's getDataSuccess when mView is set.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.network.lm.BaseObserver;
import com.valroto.driver.component_base.network.lm.BaseResponse;
import com.valroto.driver.mine.bean.MyCardBean;
import com.valroto.driver.mine.mvp.contract.MyCardContract;
import com.valroto.driver.mine.mvp.model.MineModel;

import java.util.ArrayList;

public class MyCardPresenter extends BasePresenter<MyCardContract.View> implements MyCardContract.Presenter {
    @Override
    public void getData() {
        // This observer comes from the network.lm package and, unlike the okgo observers, is given
        // no Class argument; the reply type is expressed only through the generic parameters.
        MineModel.getInstance().myBankCard(new BaseObserver<BaseResponse<ArrayList<MyCardBean>>, ArrayList<MyCardBean>>(mView,false) {
            @Override
            protected void onSuccess(ArrayList<MyCardBean> data) {
                if (mView!=null)mView.getDataSuccess(data);
            }
        });

    }
}
