/*
 * Shows a confirmation popup whose two image buttons report the user's answer to an AddDayListener
 * and then close it. onCreateView inflates the layout, finds the buttons and the question text,
 * and refreshes the shared RTL flag and fonts. setUiBeforShow then attaches the click handlers, so
 * it relies on those views already being found. Save reports true; cancel reports false and, after
 * dismissing, also calls onCancel.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * The add day dialog asks the user for a confirmation. The save button reports 'true', the
 * cancel button reports 'false' and then the cancellation.
 */

public class AddDayDialog extends BaseDialog<AddDayDialog> {

    private ImageView saveImage, cancelImage;
    private SettingsStore userProfile;

    /**
     * Public so the caller can change the question wording after the view is created.
     */
    public TextView questionText;

    public interface AddDayListener {
        /**
         * The parameter is true for the save button and false for the cancel button.
         */
        void onResult(boolean delete);
        void onCancel();
    }

    private AddDayListener listener;

    public AddDayDialog(Activity context, AddDayListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_show_add_dayname, null);

        saveImage = (ImageView) inflate.findViewById(R.id.txt_btnSaveDialog);
        cancelImage = (ImageView) inflate.findViewById(R.id.txt_btnCancleDialog);
        questionText = (TextView) inflate.findViewById(R.id.tv_quit_learning);

        // Created once per dialog and reused if onCreateView() runs again.
        if(userProfile == null) {
            userProfile = new SettingsStore(getContext());
        }

        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(true);
                dismiss();
            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies in this order: onResult(false), then dismiss, then onCancel, so
                // a listener sees the negative result before the cancellation.
                listener.onResult(false);
                dismiss();
                listener.onCancel();
            }
        });
    }

}
