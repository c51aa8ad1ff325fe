/*
 * Drives a fixed five-row main menu: rows 0 to 3 are the beginner, intermediate, advanced and
 * own-program levels, and row 4 is a nutrition card with its own layout. Each position is its own
 * view type, so a holder's level equals its row. Binding fills titles, star ratings and progress
 * from setProgressValues, and marks the row whose level matches the global ProgramUtils.level. The
 * advanced row can be gated behind a rewarded ad, tracked by adPending and a shared shake handler.
 * A click stores the chosen level globally and opens that row's screen, or shows or loads the ad
 * instead.
 */
package app.days.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.ActivityMailFood;
import com.zaltavan.big_breast2.activity.Activity_ListDays;
import com.zaltavan.big_breast2.activity.Activity_about;
import com.zaltavan.big_breast2.activity.activityListDayMyProgram;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.ybq.android.spinkit.SpinKitView;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    /**
     * The holder created most recently, overwritten on every onCreateViewHolder call.
     */
    public MenuViewHolder lastHolder;
    /**
     * Shared across creations and replaced each time a row layout is inflated.
     */
    protected View itemView;
    /**
     * Progress percentages for rows 0 to 3, indexed by position. Null entries show as 0 and "0%".
     * A replacement array needs at least four entries, because bind indexes it up to 3.
     */
    private Float[] progressValues=new Float[4];

    /**
     * Reset to baseHeight at each bind. The selected level row is then drawn 100 px taller.
     */
    int itemHeight = 0;
    private OnItemClickListener listener;
    private Activity activity;
    /**
     * Derived in setScreenSize. With a 1080 px wide screen it is 1080 / 3 + 250 = 610 px, and the
     * selected row becomes 710 px.
     */
    private int baseHeight;
    /**
     * When true, the next bind of the advanced row asks for an ad. loadInterstitial and
     * showAdLoaded clear it and setScreenSize sets it again.
     */
    private boolean adPending = true;


    public MainMenuAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    //region Level label
    private void showLevelLabel(MenuViewHolder viewHolder, ProgramUtils.ProgramLevel programLevel) {
        // The label and check image appear only on the row whose level equals the globally
        // selected ProgramUtils.level.
        if(ProgramUtils.level == programLevel) {
            viewHolder.moreTitle.setVisibility(View.VISIBLE);
            viewHolder.moreTitle.setText(activity.getString(R.string.str_level_select));

            viewHolder.levelSelectImage.setVisibility(View.VISIBLE);
            // The shake plays only while shakeSelectedLevel is true. onClick clears it, so rebinding after a
            // tap does not shake the label again.
            if (ProgramUtils.shakeSelectedLevel)
                YoYo.with(Techniques.Shake).playOn(viewHolder.moreTitle);

            viewHolder.itemLayout.getLayoutParams().height = itemHeight + 100;
        }
        else {
            viewHolder.moreTitle.setVisibility(View.GONE);
            viewHolder.levelSelectImage.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Shake animation on Vip text
    private Handler shakeHandler;

    private void setShakeAnimation(final MenuViewHolder viewHolder, final boolean status) {
        if (status) {
            // Clears any earlier loop before a new one starts; without this, two loops would shake
            // the text twice as often.
            if (shakeHandler != null)
                shakeHandler.removeCallbacksAndMessages(null);

            // A Handler created this way uses the calling thread's looper, which during binding is
            // the main thread.
            shakeHandler = new Handler();
            shakeHandler.postDelayed(new Runnable() {
                public void run() {
                    // Stops once the activity is destroyed. Otherwise it reposts itself first, so
                    // the shake repeats every 4000 ms until setShakeAnimation(..., false) removes
                    // the callbacks.
                    if (activity.isDestroyed())
                        return;
                    shakeHandler.postDelayed(this, 4000);
                    YoYo.with(Techniques.Shake).duration(1500).playOn(viewHolder.vipText);
                }
            }, 0);
        }
        else {
            if (shakeHandler != null)
                shakeHandler.removeCallbacksAndMessages(null);
        }
    }
    //endregion

    //region Load Interstitial
    private void refreshAd(MenuViewHolder viewHolder) {
        // If a rewarded ad is ready, the row switches to its loaded state. Otherwise it shows a
        // spinner (for googleAds only), hides the VIP text, stops the shake and requests a new ad.
        // Exceptions are discarded, so a failed ad call leaves the row as it was.
        try {
            if(App.isRewardedReady(activity))
                showAdLoaded(viewHolder);
            else {
                if(viewHolder.spinner != null) {
                    if(ProgramUtils.adsProvider == ProgramUtils.AdsProvider.googleAds)
                        viewHolder.spinner.setVisibility(View.VISIBLE);
                    else
                        viewHolder.spinner.setVisibility(View.INVISIBLE);
                }
                if(viewHolder.vipText != null)
                    viewHolder.vipText.setVisibility(View.GONE);
                setShakeAnimation(viewHolder, false);
                loadInterstitial(false, viewHolder);
            }
        }
        catch (Exception ex) { }
    }

    /**
     * With showNow false the ad is only requested or reloaded; with true it is shown. adPending is
     * cleared first, so later binds of the advanced row do not request again until setScreenSize
     * sets it.
     */
    private void loadInterstitial(boolean showNow, final MenuViewHolder viewHolder) {
        adPending = false;

        if(ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.tapselAds)) {
            if(!showNow)
                App.requestTapselInterstitial(activity); // Reload Tapsell ad
            else
                App.showAd(activity, "", App.AdType.Interstitial); // Show Tapsell ad
        }
        else if(ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {
            // For googleAds, a shown ad puts the row in its loaded state. A dismissed or clicked
            // ad runs refreshAd, which requests the next one. A provider other than the two
            // handled here gets no request.
            App.showRewardedAd(activity, showNow, new App.AdCallback() {
                @Override
                public void onAdNotReady() { }
                @Override
                public void onAdFailed() { }
                @Override
                public void onAdShown() {
                    showAdLoaded(viewHolder);
                }
                @Override
                public void onAdDismissed() { refreshAd(viewHolder); }
                @Override
                public void onAdClicked() { refreshAd(viewHolder); }
            });
        }
    }
    //endregion


    //region Stars for rate
    private void setLevelStars(MenuViewHolder viewHolder, int position) {
        // The row is rebuilt from scratch on every bind; without removeAllViews a reused holder
        // would collect more stars each time.
        LinearLayout.LayoutParams lp = null;

        viewHolder.rateLayout.removeAllViews();
        // Each row gets four 70 px stars. Row 0 has 2 on and 2 off, row 1 has 3 on and 1 off, and
        // rows 2 and 3 have all four on. Row 4 never calls this.
        for (int t = 0; t < 4; t++) {
            ImageView imageView = new ImageView(activity);
            lp = new LinearLayout.LayoutParams(70, 70);
            imageView.setLayoutParams(lp);
            viewHolder.rateLayout.setGravity(Gravity.CENTER);
            switch (position) {
                case 0:
                    if (t < 2) {
                        imageView.setImageResource(R.drawable.level_on);
                        viewHolder.rateLayout.addView(imageView, t);
                    } else {
                        imageView.setImageResource(R.drawable.level_off);
                        viewHolder.rateLayout.addView(imageView, t);
                    }
                    break;
                case 1:
                    if (t < 3) {
                        imageView.setImageResource(R.drawable.level_on);
                        viewHolder.rateLayout.addView(imageView, t);
                    } else {
                        imageView.setImageResource(R.drawable.level_off);
                        viewHolder.rateLayout.addView(imageView, t);
                    }
                    break;
                case 2:
                case 3:
                    imageView.setImageResource(R.drawable.level_on);
                    viewHolder.rateLayout.addView(imageView, t);
                    break;
            }
        }
    }
    //endregion



    public void setProgressValues(Float[] progress){
        this.progressValues=progress;
    }

    /**
     * Requests an ad without showing it, and clears adPending.
     */
    public void reloadAd(MenuViewHolder viewHolder) {
        loadInterstitial(false, viewHolder);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The nutrition holder never looks up these two views, so they are only touched on rows 0
        // to 3.
        if (position != 4) {
            viewHolder.bottomTextLayout.setVisibility(View.GONE);
            viewHolder.vipImage.setVisibility(View.GONE);
        }
        itemHeight = baseHeight;
        viewHolder.itemLayout.getLayoutParams().height = baseHeight;
        viewHolder.itemView.setOnClickListener(viewHolder);
        viewHolder.rightImage.setScaleType(ImageView.ScaleType.FIT_END);
        switch (position) {
            case 0:
                viewHolder.mainTitle.setText(activity.getString(R.string.str_Bigginer));
                viewHolder.rightImage.setImageResource(R.drawable.right_image_item2);
                showLevelLabel(viewHolder, ProgramUtils.ProgramLevel.BEGINNER);
                setLevelStars(viewHolder, position);
                break;
            case 1:
                viewHolder.mainTitle.setText(activity.getString(R.string.str_Intermediat));
                viewHolder.rightImage.setImageResource(R.drawable.right_image_item3);
                showLevelLabel(viewHolder, ProgramUtils.ProgramLevel.INTERMEDIATE);
                setLevelStars(viewHolder, position);
                break;
            case 2:
                viewHolder.mainTitle.setText(activity.getString(R.string.str_Advanced));
                viewHolder.rightImage.setImageResource(R.drawable.right_image_item);
                showLevelLabel(viewHolder, ProgramUtils.ProgramLevel.ADVANCED);
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                setLevelStars(viewHolder, position);


                // The row counts as unlocked when the rewarded video was already opened or the
                // reward state is off. It then shows the success text, sized smaller for RTL
                // languages, and starts the shake loop.
                SettingsStore settings = new SettingsStore(activity);
                if (settings.isOpenAdsVideo() || !settings.isRewarderState()) {
                    viewHolder.spinner.setVisibility(View.GONE);
                    viewHolder.vipText.setVisibility(View.VISIBLE);
                    viewHolder.vipText.setText(activity.getString(R.string.str_succes_Rerward));
                    viewHolder.vipText.setTypeface(ProgramUtils.getAppTypeface(activity));
                    if(ProgramUtils.isRtlLanguage)
                        viewHolder.vipText.setTextSize(8);
                    else
                        viewHolder.vipText.setTextSize(11);
                    setShakeAnimation(viewHolder, true);
                }
                else if(adPending){
                    refreshAd(viewHolder);
                }

                break;
            case 3:
                viewHolder.mainTitle.setText(activity.getString(R.string.str_myprogram));
                viewHolder.rightImage.setImageResource(R.drawable.right_image_mysport);
                showLevelLabel(viewHolder, ProgramUtils.ProgramLevel.MyPrograms);
                setLevelStars(viewHolder, position);
                break;
            case 4:
                viewHolder.moreTitle.setVisibility(View.VISIBLE);
                viewHolder.moreTitle.setTextSize(20);
                viewHolder.bottomText1.setText(activity.getString(R.string.str_Nutrition));
				viewHolder.bottomText2.setText(activity.getString(R.string.topTextNutriation));
                viewHolder.rightImage.setScaleType(ImageView.ScaleType.FIT_END);
                break;
        }



// Only rows 0 to 3 have a progress bar. A value of 42.5 shows as "42.5%".
if(position <4) {
viewHolder.progressBar.setProgress(this.progressValues[position] !=null?this.progressValues[position]:0);
viewHolder.progressNumber.setText(this.progressValues[position] !=null?this.progressValues[position]+"%":"0%");
}

    }


    @SuppressLint("NewApi")
    @TargetApi(9)
    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {

        // viewType equals the position, so only row 4 gets the nutrition layout.
        if (viewType == 4)
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_main_nutriation, viewGroup, false);
        else
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_main, viewGroup, false);


        lastHolder = new MenuViewHolder(itemView, viewType);

        return lastHolder;
    }


    public void setScreenSize(int screenWidth, int screenHeight) {

        // Only the width is used here. The row height must be set before rows are bound, and
        // resetting adPending lets the next bind of the advanced row request an ad again.
        baseHeight = (screenWidth / 3) + 250;
        adPending = true;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
		// The menu always has five rows, regardless of the progress array.
		return 5;
    }



    /**
     * Each position has its own view type.
     *
     * @param position index
     * @return index
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Called from the advanced row's holder. The notifyDataSetChanged rebinds every row; it is
     * posted, since a bind during layout may land here and RecyclerView refuses a notify then.
     */
    public void showAdLoaded(final MenuViewHolder viewHolder) {
        // Puts the advanced row in its loaded state: it hides the spinner, shows the loaded text
        // and starts the shake. Any exception is discarded.
        try {
            viewHolder.spinner.setVisibility(View.GONE);
            viewHolder.vipText.setVisibility(View.VISIBLE);
            viewHolder.vipText.setText(activity.getString(R.string.str_succes_loasd));
            setShakeAnimation(viewHolder, true);
            adPending = false;
            new Handler().post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        catch (Exception ex){}
    }


    /**
     * ViewHolder for item model
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView rightImage = null;
        private TextView mainTitle = null;
        private TextView dayNumber = null;
        private TextView moreTitle = null;
        private TextView bottomText1 = null;
		private TextView bottomText2 = null;
		private TextView aboutButton = null;
        private SpinKitView spinner;
        private RoundCornerProgressBar progressBar;

        private LinearLayout topImageLayout;
        private LinearLayout bottomTextLayout;
        private LinearLayout bottomItemsLayout;
        private LinearLayout titleTopLayout;

        private Typeface countdownFont=Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
        private Typeface avenirFont=null;
        private Typeface titrFont=null;
        private Typeface iranSansFont=null;

        /**
         * Check image shown next to the level label on the selected row.
         */
        private ImageView levelSelectImage;

        private TextView vipText;
        private TextView progressNumber;
        private ImageView vipImage;
        private LinearLayout rateLayout;
        private LinearLayout itemLayout;
        /**
         * Equals the view type and so the row position: 0 to 3 for the levels and 4 for nutrition.
         */
        private int level;


        /**
         * Opens the screen of this item, or the about screen.
         *
         * @param isAbout whether the about button was clicked
         */
		private void startTargetActivity(boolean isAbout) {
            Intent lessonsIntent = null;

            // Rows 0 to 2 open the day list and row 3 opens the own-program list. Row 4 opens the
            // food screen even from the about button, since level > 3 takes this branch. The about
            // button on rows 0 to 3 opens the about screen.
            if (level >3 || !isAbout) {
                if (level <=2) {
                    lessonsIntent = new Intent(activity, Activity_ListDays.class);
                }
                else if(level == 3)
                    lessonsIntent = new Intent(activity, activityListDayMyProgram.class);
                else if(level == 4)
                    lessonsIntent = new Intent(activity, ActivityMailFood.class);
            } else {
                lessonsIntent = new Intent(activity, Activity_about.class);
            }

            // The chosen level goes into the "gettypeSteps" extra and into the global
            // ProgramUtils.level that bind uses to mark the selected row. Row 4 gets no extra and
            // does not change the level.
            switch (level) {
                case 0:
                    lessonsIntent.putExtra("gettypeSteps", ProgramUtils.ProgramLevel.BEGINNER.toString());
                    ProgramUtils.level = ProgramUtils.ProgramLevel.BEGINNER;
                    break;
                case 1:
                    lessonsIntent.putExtra("gettypeSteps", ProgramUtils.ProgramLevel.INTERMEDIATE.toString());
                    ProgramUtils.level = ProgramUtils.ProgramLevel.INTERMEDIATE;
                    break;
                case 2:
                    lessonsIntent.putExtra("gettypeSteps", ProgramUtils.ProgramLevel.ADVANCED.toString());
                    ProgramUtils.level = ProgramUtils.ProgramLevel.ADVANCED;
                    // The ad gate applies only when ads are neither disabled nor the tapselAds
                    // provider, and only while the rewarded video has not been opened and the
                    // reward state is on.
                    if(!ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.ads_disable) && !ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.tapselAds)) {
                        SettingsStore settings = new SettingsStore(activity);
                        if (!settings.isOpenAdsVideo() && settings.isRewarderState()) {
                            // A ready ad is shown now. Otherwise the user is told to wait while
                            // one loads.
                            if(App.isRewardedReady(activity))
                                loadInterstitial(true, this);
                            else {
                                Toast.makeText(activity, activity.getString(R.string.str_please_wait), Toast.LENGTH_SHORT).show();
                                loadInterstitial(false, this);
                            }
                            lessonsIntent = null; // No activity is started while the ad is pending
                        }
                    }
                    break;
                case 3:
                    lessonsIntent.putExtra("gettypeSteps", ProgramUtils.ProgramLevel.MyPrograms.toString());
                    ProgramUtils.level = ProgramUtils.ProgramLevel.MyPrograms;
                    break;
            }

            // Rebinding every row moves the selected-level label and the enlarged height to the
            // row just chosen.
            notifyDataSetChanged();
            if(lessonsIntent != null)
                activity.startActivity(lessonsIntent);
        }

        @Override
        public void onClick(View v) {
            // Clearing this first stops the rebind below from shaking the label again.
            ProgramUtils.shakeSelectedLevel = false;
            // The listener hears about every click, including about-button clicks and gated clicks
            // that open nothing.
            listener.onItemClick(v, getAdapterPosition());
			// The row and its about button share this listener, so the view id tells them apart.
			if(v.getId() == R.id.btn_about){
                startTargetActivity(true);
            }
            else
                startTargetActivity(false);
        }

        private MenuViewHolder(View itemView, int viewType) {
            super(itemView);
            Typeface.createFromAsset(activity.getAssets(), "fonts/eraselg.ttf");
            avenirFont = Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirLTStd-Roman.otf");
            titrFont = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Light.ttf");
            iranSansFont = Typeface.createFromAsset(activity.getAssets(), "fonts/iran_sans.ttf");

			// Because view type equals position, this records which row the holder serves.
			level = viewType;

            itemLayout =(LinearLayout)itemView.findViewById(R.id.lin_itemMian);
            moreTitle = (TextView) itemView.findViewById(R.id.txt_titleMore);
            rightImage = (ImageView) itemView.findViewById(R.id.img_mainHeight);
            bottomText1 = (TextView) itemView.findViewById(R.id.txt_bottom1);

			// The nutrition layout only has the more title and two bottom texts; every other view
			// field stays null for row 4.
			if(viewType == 4) {
                // RTL languages use the titr font and the others use countdown. The same choice is
                // made for the level rows below.
                Typeface currentFont = ProgramUtils.isRtlLanguage ? titrFont : countdownFont;
                moreTitle.setTypeface(currentFont);
                bottomText1.setTypeface(currentFont);


                bottomText2 = (TextView) itemView.findViewById(R.id.txt_bottom2);

				bottomText2.setTypeface(iranSansFont);
            }
            else {
                rateLayout =(LinearLayout)itemView.findViewById(R.id.lin_rate) ;
                spinner = (SpinKitView) itemView.findViewById(R.id.progres_spin_kit);
                spinner.setVisibility(View.GONE);
                progressBar=(RoundCornerProgressBar)itemView.findViewById(R.id._roundCornerProgressBar);

				topImageLayout = (LinearLayout) itemView.findViewById(R.id.lin_top_image);
                bottomItemsLayout = (LinearLayout) itemView.findViewById(R.id.lin_bottomByitems);
                bottomTextLayout = (LinearLayout) itemView.findViewById(R.id.lin_BottomBytxt);
                mainTitle = (TextView) itemView.findViewById(R.id.txt_mainHeightTitle);
                titleTopLayout = (LinearLayout) itemView.findViewById(R.id.lin_title_top);
                vipText = (TextView) itemView.findViewById(R.id.txt_vip_tik);
                vipText.setVisibility(View.GONE);
                dayNumber = (TextView) itemView.findViewById(R.id.txt_daynumber);
                progressNumber = (TextView) itemView.findViewById(R.id.txt_progerssnumber);
                levelSelectImage = (ImageView) itemView.findViewById(R.id.img_selectlevel);
                vipImage = (ImageView) itemView.findViewById(R.id.img_vip);
                aboutButton = (Button) itemView.findViewById(R.id.btn_about);
                // The about button uses this holder as its listener too, so onClick handles both
                // the row and the button.
                aboutButton.setOnClickListener(this);



                dayNumber.setTypeface(avenirFont);
                progressNumber.setTypeface(avenirFont);
                aboutButton.setTypeface(iranSansFont);

                mainTitle.setTypeface(countdownFont);
                Typeface currentFont;

                if (ProgramUtils.isRtlLanguage) {
                    currentFont =titrFont;
                    titleTopLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                else {
                    currentFont =countdownFont;
                    titleTopLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                mainTitle.setTypeface(currentFont);
                moreTitle.setTypeface(currentFont);
                bottomText1.setTypeface(currentFont);
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
