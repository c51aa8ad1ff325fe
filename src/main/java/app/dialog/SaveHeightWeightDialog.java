package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * The save height and weight dialog asks the user whether to save the height and the weight.
 * The dialog contains 2 buttons:
 *
 * - One button cancels and closes the dialog.
 * - Another button reports the save choice and closes the dialog.
 */
public class SaveHeightWeightDialog extends BaseDialog<SaveHeightWeightDialog> {

    private SaveResultListener listener;
    private SettingsStore userProfile;
    private LinearLayout saveButton, cancelButton;
    /**
     * These are public and not filled here; they show whatever the owner sets after the views
     * exist.
     */
    public TextView heightText, weightText;

    /**
     * Interface implemented by classes registering for the save height and weight choice.
     */
    public interface SaveResultListener {
        /**
         * Indicates the user's choice.
         *
         * @param saved 'True' if the save button was pressed and 'false' otherwise.
         */
        void onResult(boolean saved);
    }

    public SaveHeightWeightDialog(Activity context, SaveResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_save_height_weight, null);

        cancelButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_cancel);
        saveButton = (LinearLayout) inflate.findViewById(R.id.lin_btn_save);
        heightText = (TextView) inflate.findViewById(R.id.txt_height);
        weightText = (TextView) inflate.findViewById(R.id.txt_weight);

        // Built once and reused if onCreateView() runs again for this dialog.
        if (userProfile == null) {
            userProfile = new SettingsStore(getContext());
        }

        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();

        return inflate;
    }

    /**
     * Both buttons call the listener before dismissing, so the callback runs while the dialog is
     * still showing, and each click reports exactly once.
     */
    @Override
    public void setUiBeforShow() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(true);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(false);
                dismiss();
            }
        });
    }
}
