/*
 * Collects up to three photos for an order and submits them. Tapping a row stores its index, then
 * asks for camera and storage permissions, then opens a bottom dialog that starts the camera or
 * the gallery. The picked image comes back in onActivityResult and is uploaded through the
 * presenter. The returned path becomes the key of the stored row. The OK button gathers every
 * non-empty key and, depending on type, sends one of three presenter requests, and each success
 * callback sets RESULT_OK and finishes. The stored row index is state shared by the click, the
 * picker result and the upload callback.
 */
package com.valroto.driver.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.component_base.util.UploadEntity;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.home.adapter.OrderPhotoAdapter;
import com.valroto.driver.home.bean.KVBean;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.valroto.driver.home.mvp.contract.OrderPhotoContract;
import com.valroto.driver.home.mvp.presenter.OrderPhotoPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.ClickUtils;
import com.valroto.driver.util.GlideEngineNew;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class OrderPhotoActivity extends BaseMvpAcitivity<OrderPhotoContract.View, OrderPhotoContract.Presenter>
        implements OrderPhotoContract.View {
    /**
     * order_sn goes into every submit request, while point_id is used only by the type 6 request.
     */
    String order_sn;
    /**
     * Chooses the submit request: 1 calls confirmShouHuo, 2 calls confirm and 6 calls gotMuDi. Any
     * other value sends nothing.
     */
    int type;
    String point_id;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private OrderPhotoAdapter mAdapter;
    /**
     * Built on the first granted permission and reused by later taps.
     */
    private Layer packLayer;
    /**
     * Index of the row whose photo is being picked. It is set on every row click and read only
     * when an upload returns, so a tap on another row before an upload finishes sends that upload
     * to the newer row.
     */
    private int position = 1;

    @Override
    protected void initWidget() {
        titleBar.setListener((v, action, extra) -> {
            // Only the left button is handled.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // Three placeholder rows with empty keys. A row's key becomes its uploaded image path, and
        // an empty key means the row has no photo yet.
        List<KVBean> list = new ArrayList<>();
        list.add(new KVBean("", ""));
        list.add(new KVBean("", ""));
        list.add(new KVBean("", ""));
        mAdapter = new OrderPhotoAdapter(list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // The lambda parameter has the same name as the field, so this.position is needed to store
        // the tapped row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.position = position;
            chooseImg();
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when ClickUtils.isFastClick() returns false.
                if (ClickUtils.isFastClick()) {
                    List<String> list = new ArrayList<>();
                    List<KVBean> beans = mAdapter.getData();
                    // Rows without a photo are skipped. For example, if only rows 0 and 2 have
                    // paths, the request carries a two-item list in row order.
                    for (KVBean kvBean : beans) {
                        if (!TextUtils.isEmpty(kvBean.getKey())) {
                            list.add(kvBean.getKey());
                        }
                    }
                    // With no photo at all, a toast asks the user to pick one and no request is
                    // made.
                    if (list.size() > 0) {
                        if (type == 1) {
                            mPresenter.confirmShouHuo(order_sn, list);
                        } else if (type == 2) {
                            mPresenter.confirm(order_sn, list);
                        } else if (type == 6) {
                            //去目的地
                            mPresenter.gotMuDi(order_sn, App.getModel().getLongitude(),
                                    App.getModel().getLatitude(), point_id, list);
                        }
                    } else {
                        ToastUtils.showShort("请选择图片");
                    }
                }
            }
        });
    }

    private void chooseImg() {
        //权限
        RxPermissions rxPermissions = new RxPermissions(OrderPhotoActivity.this);
        // requestEachCombined emits one Permission for all three. It is granted only if each
        // permission was granted, and it flags a rationale if any denial can still be asked again.
        // Otherwise at least one permission was denied for good, and the toast points the user to
        // settings.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意该权限
                    if (packLayer != null) {
                        packLayer.show();
                    } else {
                        // initPhoto assigns packLayer, so on the first grant it must run before
                        // show.
                        initPhoto();
                        packLayer.show();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    ToastUtils.showShort("请开启相机和读写手机存储权限");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    ToastUtils.showShort("已拒绝相机和读写手机存储权限，请到设置页面开启权限");
                }
            }
        });
    }

    /**
     * Bottom dialog offering camera, gallery and cancel. Outside taps and the back key are
     * disabled, so it closes only through its buttons. Both pickers report back under request code
     * PictureConfig.CHOOSE_REQUEST, which onActivityResult handles.
     */
    private void initPhoto() {
        packLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_photo)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View view) {
                        //启动相机
                        PictureSelector.create(OrderPhotoActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageFormat(".png")// 拍照保存图片格式后缀
                                .maxSelectNum(1)
                                .compress(true)
                                .loadImageEngine(GlideEngineNew.createGlideEngine())
                                .minimumCompressSize(100)
                                .withAspectRatio(16, 9)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        // The dialog is dismissed right after the picker starts, so it is already
                        // closed when the activity gets the result.
                        layer.dismiss();
                    }


                }, R.id.tv_xiangji)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View view) {
                        //打开相册
                        PictureSelector.create(OrderPhotoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageFormat(".png")// 图片格式后缀
                                .maxSelectNum(1)// 最大图片选择数量
                                .compress(true)
                                .loadImageEngine(GlideEngineNew.createGlideEngine())
                                .minimumCompressSize(100)
                                .withAspectRatio(16, 9)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        layer.dismiss();
                    }
                }, R.id.tv_xiangce)
                .onClickToDismiss(R.id.tv_cancel);//通过ID设置点击关闭
    }

    @Override
    public OrderPhotoContract.Presenter createPresenter() {
        return new OrderPhotoPresenter();
    }

    @Override
    public OrderPhotoContract.View createView() {
        return this;
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public int getContentId() {
        return R.layout.activity_order_photo;
    }

    @Override
    public void confirmSussess(OrderConfirmBean bean) {
        // The result travels as a Serializable under "bean" inside a Bundle stored in the "bundle"
        // extra, so the caller has to unpack both levels.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void confirmShouHuoSuccess(OrderConfirmBean bean) {
        // Returns the receipt result in the same nested "bundle" and "bean" form as
        // confirmSussess.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void uploadImgSuccess(UploadEntity bean) {
        // Only the first uploaded path is used. An empty list shows a toast and leaves the row
        // unchanged.
        List<String> imgs = bean.getUpload_list();
        if (imgs.size() > 0) {
            setImages(imgs.get(0), position);
        } else {
            showToast("选择图片失败，请重新选择！");
        }
    }

    @Override
    public void goMuDiSuccess() {
        // No data is attached for the destination request, so the caller receives only RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Writes path into the key of row index and redraws the list. An empty path is ignored. index
     * must be 0 to 2 for the three rows; for example, tapping the third row stores into list
     * element 2.
     */
    private void setImages(String path, int index) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<KVBean> list = mAdapter.getData();
        KVBean bean = list.get(index);
        bean.setKey(path);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for PictureConfig.CHOOSE_REQUEST are handled, and both picker
        // buttons use that code. A cancelled pick changes nothing. The compressed file of the
        // first selected image is uploaded, and uploadImgSuccess then places its path into the row
        // held in position.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {//选择图片
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                Log.e("aaaaaa", "路径--" + new File(result.get(0).getCompressPath()));
                if (result.size() > 0) {
                    mPresenter.uploadImg(new File(result.get(0).getCompressPath()));
                }
            }
        }
    }
}
