/*
 * Shows the settings screen and routes its rows. setupViews inflates a right- or left-aligned item
 * layout according to ProgramUtils.isRtlLanguage and points every row at one onClick. That onClick
 * flashes the tapped view and acts 700 ms later: it opens the language dialog, the reminder screen
 * or the height and weight screen, or it leaves. A confirmed language is stored in SettingsStore,
 * the RTL flag is updated and the activity is recreated, so attachBaseContext and setupViews run
 * again with the new language. Back, save and the system back all go through exitScreen, which
 * calls the static settingsCallback before finishing.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.Refreshable;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_settings extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static hook that exitScreen calls on the way out; while it is null, leaving the screen
     * notifies nothing.
     */
    public static Refreshable settingsCallback = null;
    private SettingsStore prefs;

    /*
Function==>  exitScreen
Parameter==>
    None
Return Value==>
    None
*/

    private void exitScreen() {
        // refresh runs before finish, so the registered listener is notified while this activity
        // still exists.
        if (settingsCallback != null) {
            settingsCallback.refresh();
        }
        finish();
    }

   /*
Function==>  SetupViews
Description==>
Parameter==>
    None
Return Value==>
    None
*/

    private void setupViews() {

        // Set up views

        App.showAd(this, "", App.AdType.native_big);

        View settingsView;
        LinearLayout settingsContainer = findViewById(R.id.linSetting_main);
        // The container is emptied before the chosen items layout is added, so it holds only one
        // of the two variants.
        settingsContainer.removeAllViews();
        if (ProgramUtils.isRtlLanguage)
        {
            settingsView = getLayoutInflater().inflate(R.layout.settings_items_right, null);
            settingsContainer.setGravity(Gravity.RIGHT);
        }
        else
        {
            settingsView = getLayoutInflater().inflate(R.layout.settings_items_left, null);
            settingsContainer.setGravity(Gravity.LEFT);
        }
        // The rows looked up below are searched in the whole content view, so any row that lives
        // in the inflated items layout can only be found after this addView.
        settingsContainer.addView(settingsView);

        LinearLayout lin_ring = findViewById(R.id.lin_ring);
        LinearLayout lin_weightAndHeight = findViewById(R.id.lin_weightAndHeight);


        TextView titleOfToolbar = findViewById(R.id.txt_toolbar_title);
        titleOfToolbar.setText(R.string.string_mysetting);
        ImageView backImg = findViewById(R.id.img_back);
        ImageView saveImage = findViewById(R.id.img_save);


        LinearLayout languageLayout = findViewById(R.id.lin_lan);
        // All five views share this activity as their listener, and onClick tells them apart by
        // id.
        languageLayout.setOnClickListener(this);
        lin_ring.setOnClickListener(this);
        lin_weightAndHeight.setOnClickListener(this);
        backImg.setOnClickListener(this);
        saveImage.setOnClickListener(this);


    }

    /*
Function==>  ShowLanguageSelectionDialog
Parameter==>
    None
Return Value==>
    None
*/
    private void showLanguageDialog() {
        // called on a click on the language row (lin_lan)

        if (prefs == null) {
            prefs = new SettingsStore(this);
        }

        // This index preselects the dialog item. languageNames and languageCodes are used as
        // parallel arrays, so a position in one refers to the same language in the other.
        int currentLangIndex = prefs.getIndexLangLoseBelly();

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.DeleteAlarmDialogThem2e);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        dialogBuilder.setTitle(R.string.text_select_language);
        //  the ListArray of Lang Selections =>languageNames

        dialogBuilder.setSingleChoiceItems(ProgramUtils.languageNames, currentLangIndex, null);
        dialogBuilder.setNegativeButton(R.string.cancle_btn, null);
        // This flag is stored as soon as the dialog is built, whether or not the user confirms a
        // language.
        prefs.setClickLang(true);


        dialogBuilder.setPositiveButton(R.string.action_change_language, (dialog, which) -> {
            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

            prefs.setIndexLangLoseBelly(position);
            prefs.setLangLoseBellyfat(ProgramUtils.languageCodes[position]);
            prefs.setLangSetting(true);
            // The RTL flag is refreshed after the new code is saved. recreate then runs
            // attachBaseContext, which applies the locale, and setupViews, which picks the left or
            // right layout.
            ProgramUtils.updateRtlFlag(prefs);

            recreate();
        });


        // setUpFont
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        // Installs a global ViewPump config with iran_sans as the default font and R.attr.fontPath
        // as the font attribute. This happens each time the dialog is opened, before it is shown.
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/iran_sans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()));


        ViewPump.init(viewPumpBuilder.build());



        dialogBuilder.show();
    }

    /*
Function==>  attachBaseContext
Parameter==>
    Context
Return Value==>
    None
*/


    @Override
    protected void attachBaseContext(Context newBase) {
        // This follows the same steps as the reminder screen: prefs is built from newBase because
        // this runs before onCreate. Then the RTL flag, fonts and stored locale are applied before
        // the base context is wrapped.
        if (prefs == null) {
            prefs = new SettingsStore(newBase);
        }

        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();

        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // exitScreen calls settingsCallback.refresh and then finish once more after super has
        // handled the back press.
        exitScreen();
    }



    /*
Function==>  OnClick
Parameter==>
    View
Return Value==>
    None
*/

    @Override
    public void onClick(View v) {

        //Play Animation

       YoYo.with(Techniques.Flash).playOn(v);

        // The 700 ms delay lets the Flash animation play before the action runs. The Handler is
        // created on the main thread, so the Runnable also runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switch (v.getId()) {
                    case R.id.lin_lan:
                        showLanguageDialog();
                        break;

                    case R.id.lin_ring:

                        Intent intent2 = new Intent(getApplicationContext(), Activity_remember.class);
                        startActivity(intent2);
                        break;

                    case R.id.lin_weightAndHeight:

                        Intent intent = new Intent(getApplicationContext(), Activity_GetHeight_Weight.class);
                        intent.putExtra("page", "settings");
                        startActivity(intent);
                        break;

                    case R.id.img_back:
                        exitScreen();
                        break;
                    // Save behaves the same as back. The only value changed on this screen, the
                    // language, is already stored when its dialog is confirmed.
                    case R.id.img_save:
                        exitScreen();
                        break;

                }

            }
        }, 700);
    }

    /*
Function==>  OnCreate
Parameter==>
    Bundle
Return Value==>
    None
*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        App.destroyAds(App.AdType.native_big, this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause; onResume sets it again when this screen comes back.
        ProgramUtils.currentActivity = null;

        super.onPause();

        App.pauseAds(App.AdType.native_big, this);
    }
    @Override
    protected void onResume() {

        super.onResume();

        ProgramUtils.currentActivity = this;

        App.resumeAds(App.AdType.native_big, this);
    }

    @Override
    public void recreate() {
        // From API 14 on, the framework recreate is used. Older devices restart the activity with
        // its original intent and then finish this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            super.recreate();
        else {
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
    }
}
