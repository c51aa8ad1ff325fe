/*
 * Displays a food's title, description and image in a plain dialog. The constructor loads
 * SettingsStore and refreshes the shared RTL flag and fonts. onCreate inflates the layout and
 * calls setupLayout, which picks the right- or left-aligned title row and sizes the image.
 * showFood fills the texts and image, so it can only be called once the dialog has been created,
 * for example after show().
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * The food dialog shows a title, a description and an image of a food.
 */
public class FoodDialog extends Dialog implements View.OnClickListener {

    private TextView titleText, contentText;
    private Activity activity;
    private ImageView foodImage;
    private SettingsStore userProfile;

    public FoodDialog(Activity context) {
        super(context);
        this.activity = context;

        // userProfile is always null here in a new object, so a store is created for every dialog.
        if (userProfile == null) {
            userProfile = new SettingsStore(activity);
        }

        // Runs in the constructor, before setupLayout reads ProgramUtils.isRtlLanguage.
        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();
    }

    private void setupLayout() {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.lin_title);
        contentText = (TextView) findViewById(R.id.txt_dialog_content);

        // Clearing first leaves exactly one title row, inflated from the right or left layout to
        // match the language direction.
        titleLayout.removeAllViews();
        View view;

        if(ProgramUtils.isRtlLanguage) {
            view = getLayoutInflater().inflate(R.layout.item_title_dialog_right, null);
            titleLayout.setHorizontalGravity(Gravity.END);
            contentText.setGravity(Gravity.RIGHT);
        } else {
            view = getLayoutInflater().inflate(R.layout.item_title_dialog_left, null);
            titleLayout.setHorizontalGravity(Gravity.START);
            contentText.setGravity(Gravity.LEFT);
        }

        titleLayout.addView(view);


        // These lookups run after addView, so they also search the freshly inflated title row.
        titleText = (TextView) findViewById(R.id.txt_dialog_title);
        TextView descriptionTitle = (TextView) findViewById(R.id.txt_dialog_lable_Description);

        foodImage = (ImageView) findViewById(R.id.img_dilog_food);
        TextView okText = (TextView) findViewById(R.id.txt_btnTutorDialog);
        okText.setOnClickListener(this);

        // Square image 100 pixels narrower than the screen: a 1080-pixel-wide screen gives a 980
        // by 980 image.
        int width = ProgramUtils.getScreenWidth(activity) - 100;
        foodImage.getLayoutParams().height = width;
        foodImage.getLayoutParams().width = width;

        Typeface bebasFontFace = ProgramUtils.getCountdownTypeface(getContext());
        ProgramUtils.getAppTypeface(getContext());
        ProgramUtils.getAppTypeface(getContext());

        titleText.setTypeface(bebasFontFace);
        descriptionTitle.setTypeface(bebasFontFace);

    }

    public void showFood(String title, String content, int imgResId) {
        titleText.setText(title);
        contentText.setText(content);
        // imgResId is loaded through Glide as a resource id.
        Glide.with(activity).load(imgResId).into(foodImage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_btnTutorDialog) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_food);
        setupLayout();
    }

}
