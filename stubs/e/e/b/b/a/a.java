// Stand-in for FlycoDialog's base dialog: builds its view from e(), runs h() before showing, sizes its width by k(float), plays the animation set by i(..).
package e.e.b.b.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class a<T extends a<T>> extends Dialog {
    protected Context b_3;
    private float widthScale = 1f;
    private com.flyco.animation.BaseAnimatorSet showAnim;
    private View content;

    public a(Context context) {
        super(context);
        b_3 = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /** Builds the content view. */
    public abstract View e();

    /** Runs before each showing, after the view is built. */
    public abstract void h();

    /** Dialog width as a share of the screen width. */
    @SuppressWarnings("unchecked")
    public T k(float scale) {
        widthScale = scale;
        return (T) this;
    }

    /** Animation played on the content view when shown. */
    @SuppressWarnings("unchecked")
    public T i(com.flyco.animation.BaseAnimatorSet anim) {
        showAnim = anim;
        return (T) this;
    }

    @Override
    public void show() {
        if (content == null) {
            content = e();
            setContentView(content);
        }
        h();
        int width = (int) (b_3.getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
        if (showAnim != null) {
            showAnim.playOn(content);
        }
    }
}
