/*
 * Shows one randomly chosen advertisement from AdConfig.adList in a popup and tells a
 * BigAdListener when it closes. onCreateView inflates the layout and keeps the views.
 * setUiBeforShow then filters the list, picks an ad, fills the title, text and image, and wires
 * the four click targets. Tapping the ad area opens its link before closing; the other three only
 * close.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.core.AdConfig;
import ads.core.AdItem;

/**
 * The big ads dialog displays a random advertisement taken from the ad configuration. The
 * ad contains a big image with the title and its content. The dialog has these buttons:
 *
 * - One that opens the ad's link.
 * - Others that close the dialog.
 */
public class BigAdDialog extends BaseDialog<BigAdDialog> {

    private BigAdListener listener;
    private Activity activity;
    private LinearLayout layout;
    private TextView titleText, contentText, okText, cancelText;
    private ImageView closeImage, bigImage;

    /**
     * Interface implemented by the class that wants to receive the close big ad event.
     */
    public interface BigAdListener {
        /**
         * Called when the dialog is closed.
         */
        void onClose();
    }

    public BigAdDialog(Activity context, BigAdListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_ads_big, null);

        layout = (LinearLayout) inflate.findViewById(R.id.lin_btn);
        titleText = (TextView) inflate.findViewById(R.id.txt_title);
        contentText = (TextView) inflate.findViewById(R.id.txt_content);
        okText = (TextView) inflate.findViewById(R.id.txt_ok);
        cancelText = (TextView) inflate.findViewById(R.id.txt_cancle);
        closeImage = (ImageView) inflate.findViewById(R.id.img_cancle);
        bigImage = (ImageView) inflate.findViewById(R.id.img_big);

        ProgramUtils.initFonts();

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // An ad qualifies only when both its big-ad flag and its general flag are exactly the
        // string "true"; any other value, including "TRUE", excludes it.
        int adsCount = AdConfig.adList.size();
        List<AdItem> ads = new ArrayList<>();
        for (int i = 0; i < adsCount; i++) {
            String homeEnabled = AdConfig.adList.get(i).getEnableMyAdsBig();
            String enabled = AdConfig.adList.get(i).getEnableMyAds();
            if(homeEnabled.equals("true") && enabled.equals("true")) {
                ads.add(AdConfig.adList.get(i));
            }
        }

        // Needs at least one qualifying ad, because Random.nextInt requires a positive bound and
        // throws IllegalArgumentException when the filtered list is empty. With three qualifying
        // ads, nextInt(3) yields 0, 1 or 2, each equally likely.
        final AdItem selected = ads.get(new Random().nextInt(ads.size()));
        titleText.setText(selected.getTitle());
        contentText.setText(selected.getContent());
        // The stored path goes through ProgramUtils.resolveUrl before Glide loads the result into
        // the big image.
        String imgUrl = ProgramUtils.resolveUrl(selected.getPath());

        Glide.with(getContext()).load(imgUrl).into(bigImage);

        // The whole button row acts as the ad link: it opens the selected ad's link, then reports
        // close and dismisses.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramUtils.openUrl(activity, selected.getLink());
                listener.onClose();
                dismiss();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
                dismiss();
            }
        });

        // Cancel and the close icon dismiss first and notify afterwards, while the ok button
        // notifies before dismissing; each path calls onClose exactly once.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClose();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClose();
            }
        });
    }

}
