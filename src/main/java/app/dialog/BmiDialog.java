/*
 * Lets the user type a height and weight, stores both in SettingsStore together with a signed
 * weight change and a BMI, and passes the BMI to a BmiSaveListener. onCreate sets up the window
 * and calls setupViews, which pre-fills the fields from stored values. onClick routes the save
 * button to saveBmi and closes the dialog for either button. The weight change is computed against
 * the weight stored before this save, so the order of reads and writes in saveBmi matters.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * The Bmi dialog lets the user enter the height and the weight, then saves them together with
 * the weight difference and the resulting BMI.
 */

public class BmiDialog extends Dialog implements View.OnClickListener {

    private LinearLayout layout;
    private EditText heightEdit, weightEdit;
    private TextView saveText, cancelText;
    private Activity activity;
    private BmiDialog.BmiSaveListener listener;
    private SettingsStore userProfile;
    /**
     * Last BMI computed by saveBmi; stays 0 until a save with both fields filled.
     */
    private int bmi;

    public interface BmiSaveListener {
        void onBmiSaved(int bmi);
    }

    public BmiDialog(Activity context, BmiDialog.BmiSaveListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
    }

    private void saveBmi() {
        // Both fields must be non-empty and hold whole numbers, since Integer.parseInt throws
        // NumberFormatException on other text; an empty field stores nothing and only shows a
        // toast.
        if (heightEdit.length() > 0 && weightEdit.length() > 0) {
            if (userProfile == null) {
                userProfile = new SettingsStore(activity);
            }

            // Read before setWeight overwrites it, so the difference below compares the old stored
            // weight with the new one.
            int oldWeight = userProfile.getWeight();
            userProfile.setHeight(Integer.parseInt(heightEdit.getText().toString()));
            userProfile.setWeight(Integer.parseInt(weightEdit.getText().toString()));

            // Builds a sign plus magnitude: old 70 and new 65 give "-5", old 60 and new 65 give
            // "+5", and equal weights give "+0".
            String diff = "+";
            if (oldWeight > userProfile.getWeight()) {
                diff = "-";
                oldWeight = oldWeight - userProfile.getWeight();
            } else {
                oldWeight = userProfile.getWeight() - oldWeight;
            }

            userProfile.setWeightChange(diff + oldWeight);

            bmi = ProgramUtils.calculateBmi(Integer.parseInt(weightEdit.getText().toString()), Integer.parseInt(heightEdit.getText().toString()));

            // The listener gets the new BMI before it is written to the store.
            listener.onBmiSaved(bmi);
            userProfile.setBmi(bmi);

            Toast.makeText(activity, " Your BMI has been saved ", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Empty Field !! ", Toast.LENGTH_LONG).show();
        }
    }

    private void setupViews() {
        if (userProfile == null) {
            userProfile = new SettingsStore(activity);
        }

        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();

        layout = (LinearLayout) findViewById(R.id.lin_background);
        heightEdit = (EditText) findViewById(R.id.bmi_edt_height);
        weightEdit = (EditText) findViewById(R.id.bmi_edt_weight);
        saveText = (TextView) findViewById(R.id.txt_bmi_save);
        cancelText = (TextView) findViewById(R.id.txt_bmi_cancle);

        saveText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        if (userProfile == null) {
            userProfile = new SettingsStore(activity);
        }

        String heightValue = "";
        if (userProfile.getHeight() > 0) {
            // Only positive stored values are shown; the cast drops any fraction of the height so
            // the field shows a whole number.
            heightValue = (int)userProfile.getHeight() + "";
        }

        String weightValue = "";
        if (userProfile.getWeight() > 0) {
            weightValue = userProfile.getWeight() + "";
        }

        heightEdit.setText(heightValue);
        weightEdit.setText(weightValue);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_bmi_cancle:
                dismiss();
                break;
            case R.id.txt_bmi_save:
                saveBmi();
                // The dialog closes after save even when saveBmi only showed the empty-field
                // toast.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bmi_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setupViews();
    }

}
