package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * The reset progress dialog asks the user whether to reset the program. The dialog contains
 * 2 buttons:
 *
 * - One button reports 'false' and closes the dialog.
 * - Another button reports 'true' and closes the dialog.
 */
public class RestProgressDialog extends BaseDialog<RestProgressDialog> {

    private ChoiceListener listener;
    private SettingsStore userProfile;
    private TextView okText, cancelText;

    /**
     * Interface implemented by the class that wants to receive the reset program choice.
     */
    public interface ChoiceListener {
        /**
         * Called when the ok or the cancel button is pressed.
         *
         * @param reset True if the ok button was pressed and false otherwise.
         */
        void onChoice(boolean reset);
    }

    public RestProgressDialog(Activity context, ChoiceListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_rest_progress, null);

        okText = (TextView) inflate.findViewById(R.id.tv_info_ok);
        cancelText = (TextView) inflate.findViewById(R.id.tv_info_cancle);

        // Created on first use and kept for later calls of onCreateView().
        if (userProfile == null) {
            userProfile = new SettingsStore(getContext());
        }

        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();

        return inflate;
    }

    /**
     * Each button notifies the listener once, before dismissing, so the choice arrives while the
     * dialog is still showing. Cancel reports false, the same as not resetting.
     */
    @Override
    public void setUiBeforShow() {
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(true);
                dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(false);
                dismiss();
            }
        });
    }

}
