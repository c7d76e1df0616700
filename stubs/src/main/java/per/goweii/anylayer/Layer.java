// Stand-in for AnyLayer's dialog layer: the content layout placed in a full-screen Dialog over a background.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class Layer {
    private final FrameLayout root;
    private final Dialog dialog;
    private View content;
    private boolean cancelOutside = true;
    private boolean closing;
    private AnimatorCreator animator;
    private OnShowListener showListener;
    private OnVisibleChangeListener visibleListener;

    Layer(Context context) {
        root = new FrameLayout(context);
        root.setOnClickListener(v -> {
            if (cancelOutside) {
                dismiss();
            }
        });
        // The layer lives in a translucent full-screen Dialog, while AnyLayer attaches its layers
        // to the activity window's decor view instead.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            closing = false;
            if (visibleListener != null) {
                visibleListener.onDismiss(this);
            }
        });
    }

    public Layer contentView(int layoutId) {
        content = LayoutInflater.from(root.getContext()).inflate(layoutId, root, false);
        content.setClickable(true);
        root.addView(content);
        return this;
    }

    public Layer backgroundDimDefault() {
        root.setBackgroundColor(0x99000000);
        return this;
    }

    public Layer backgroundColorRes(int colorRes) {
        root.setBackgroundColor(ContextCompat.getColor(root.getContext(), colorRes));
        return this;
    }

    public Layer gravity(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        return this;
    }

    public Layer cancelableOnTouchOutside(boolean cancelable) {
        cancelOutside = cancelable;
        return this;
    }

    public Layer cancelableOnClickKeyBack(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public Layer contentAnimator(AnimatorCreator creator) {
        animator = creator;
        return this;
    }

    public Layer onShowListener(OnShowListener listener) {
        showListener = listener;
        return this;
    }

    public Layer onVisibleChangeListener(OnVisibleChangeListener listener) {
        visibleListener = listener;
        return this;
    }

    public Layer onClick(OnClickListener listener, int... ids) {
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
        }
        return this;
    }

    public Layer onClickToDismiss(int... ids) {
        return onClick((layer, v) -> dismiss(), ids);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) root.findViewById(id);
    }

    public boolean isShow() {
        return dialog.isShowing() && !closing;
    }

    public void show() {
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (visibleListener != null) {
            visibleListener.onShow(this);
        }
        if (showListener != null) {
            showListener.onShowing(this);
        }
        if (animator != null) {
            animator.createInAnimator(content).start();
        }
        // onShown fires right after the in-animation is started, not when it ends as in AnyLayer.
        if (showListener != null) {
            showListener.onShown(this);
        }
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        Animator out = animator == null ? null : animator.createOutAnimator(content);
        if (out == null) {
            dialog.dismiss();
            return;
        }
        closing = true;
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        out.start();
    }

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public interface OnShowListener {
        void onShowing(Layer layer);

        void onShown(Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }
}
