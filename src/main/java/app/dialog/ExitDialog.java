/*
 * Shows the exit popup: a rate button, an exit button, four buttons that open store pages of other
 * apps, a link to a developer page, and a list of ads built from AdConfig.adList. onCreateView
 * inflates the layout, finds all views, right-aligns the rate text in RTL mode and starts a shake
 * animation on the rate button. setUiBeforShow then fills the ad list and attaches every click
 * handler, so it must run after onCreateView. The ad list is rebuilt from scratch on each call, so
 * showing the dialog again does not duplicate entries.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdConfig;
import ads.core.AdConfigParser;
import ads.core.AdItem;

/**
 * The exit dialog is shown when the user wants to leave the app. It has buttons to rate and
 * exit the app, buttons and a link leading to other apps of the developer, and a list of ads.
 */
public class ExitDialog extends BaseDialog<ExitDialog> {

    private Activity activity;

    /**
     * Index of the next ad to add in loadAds; reset to 0 on each load and left at the number of
     * ads added.
     */
    int adIndex = 0;
    /**
     * Size of the whole configured list, not of the filtered home ads.
     */
    int adCount;

    private LinearLayout rateButton, exitButton, sixPackMenButton, buttocksButton;
    private LinearLayout sixPackWomenButton, increaseHeightButton, adsContainer;
    private TextView moreExitText;

    public ExitDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Fills the ads container with the configured ads whose home flag is 'false', stopping
     * at the first ad that is not enabled.
     */
    private void loadAds() {
        // A null or empty ad list leaves the container untouched.
        if (AdConfig.adList != null && AdConfig.adList.size() > 0) {
            adCount = AdConfig.adList.size();
            List<AdItem> homeAds = new ArrayList<>();
            for (int i = 0; i < adCount; i++) {
                // Only ads whose big-ad flag is exactly "false" go to this list, the opposite of
                // BigAdDialog's "true" filter, so no ad can appear in both dialogs.
                if (AdConfig.adList.get(i).getEnableMyAdsBig().equals("false")) {
                    homeAds.add(AdConfig.adList.get(i));
                }
            }
            // Clearing first keeps earlier views from piling up when the dialog is shown again.
            adsContainer.removeAllViews();
            adIndex = 0;
            while (adIndex < homeAds.size()) {
                final AdItem item = homeAds.get(adIndex);
                // Stops rather than skips: with enabled flags true, false, true only the first ad
                // is shown.
                if(item.getEnableMyAds().equals("false"))
                    break;
                String imgAdsUrl = ProgramUtils.resolveUrl(item.getPath());
                View adView = LayoutInflater.from(getContext()).inflate(R.layout.item_ads_me, null, false);
                TextView titleAds = (TextView) adView.findViewById(R.id.txt_title);
                TextView decribtionAds = (TextView) adView.findViewById(R.id.txt_content);
                ImageView imgAds = (ImageView) adView.findViewById(R.id.img_ads);
                LinearLayout btnAds = (LinearLayout) adView.findViewById(R.id.lin_btn);

                // Added to the container before its texts and image are set; Glide fills the image
                // once it loads.
                adsContainer.addView(adView);
                titleAds.setText(item.getTitle());
                decribtionAds.setText(item.getContent());
                Glide.with(getContext()).load(imgAdsUrl).into(imgAds);

                btnAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click handler captures its own final item, so every row opens its
                        // own link.
                        ProgramUtils.openUrl(activity, item.getLink());
                    }
                });
                adIndex++;
            }
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_exit, null);

        rateButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_rate);
        exitButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_exit);
        sixPackWomenButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_sixpackWomens);
        increaseHeightButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_increaseHeight);
        sixPackMenButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_sixPackMens);
        buttocksButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_buttocksWorkout);
        TextView rateText = (TextView) inflate.findViewById(R.id.txt_contentrate);
        moreExitText = (TextView) inflate.findViewById(R.id.txt_more_Exit);
        adsContainer = (LinearLayout) inflate.findViewById(R.id.lin_allAds);

        // Only the RTL branch changes the rate text; in other languages it keeps its layout
        // gravity and size.
        if (ProgramUtils.isRtlLanguage) {
            rateText.setGravity(Gravity.RIGHT);
            rateText.setTextSize(12);
        }

        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        rateButton.startAnimation(shake);

        ProgramUtils.initFonts();

        return inflate;
    }

    /**
     * Loads the ads and assigns the actions to the buttons in the dialog: rating the app,
     * exiting the app, opening the store pages of the other apps and opening the developer's
     * page.
     */
    @Override
    public void setUiBeforShow() {
        // Relies on onCreateView() having assigned adsContainer and the buttons; if it runs before them,
        // these fields are still null.
        loadAds();

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramUtils.openOwnMarketPage(activity);
                dismiss();
            }
        });

        // Exit ends the whole process with status 0 from inside the click handler.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
                dismiss();
            }
        });


        buttocksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounce animation plays on the tapped button while the store page opens; the
                // dialog stays open for these four buttons.
                YoYo.with(Techniques.Bounce).playOn(v);
                ProgramUtils.openMarketPage(activity, ProgramUtils.buttocksAppPackage);
            }
        });

        increaseHeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Bounce).playOn(v);
                ProgramUtils.openMarketPage(activity, ProgramUtils.heightAppPackage);
            }
        });



        sixPackMenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Bounce).playOn(v);
                ProgramUtils.openMarketPage(activity, ProgramUtils.sixpackMensPackage);
            }
        });

        sixPackWomenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Bounce).playOn(v);
                ProgramUtils.openMarketPage(activity, ProgramUtils.sixpackWomensPackage);
            }
        });



        moreExitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Bounce).playOn(v);
                // The developer page defaults to ProgramUtils.developerStoreUrl and is replaced by
                // AdConfigParser.siteStoreKey only when siteStoreEnabled is exactly "true".
                String siteUrl = ProgramUtils.developerStoreUrl;
                if (AdConfigParser.siteStoreEnabled.equals("true")) {
                    siteUrl = AdConfigParser.siteStoreKey;
                }
                ProgramUtils.openUrl(activity, siteUrl);
            }
        });
    }

}
