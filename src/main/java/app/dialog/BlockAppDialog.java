/*
 * A blocking dialog that cannot be dismissed by back or outside taps, so the user must either
 * follow a link or quit. onCreateView builds the view, aligns the text by the stored language
 * direction and reads the link from the settings store. setUiBeforShow then wires the clicks, so
 * it relies on the views and link that onCreateView has already set.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

public class BlockAppDialog extends BaseDialog<BlockAppDialog>
{
	private TextView cancelButton, okButton;
	private LinearLayout ll_downloads;
	private TextView txt2;
	private String link = "";
	private SettingsStore tutorialDialog;
	private Activity activity;

	public BlockAppDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
		// With both flags off, only the buttons below can close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public View onCreateView()
	{
		widthScale(0.85f);
		View inflate = View.inflate(mContext, R.layout.dialog_block_app, null);
		okButton = (TextView) inflate.findViewById(R.id.tv_info_ok);
		cancelButton = (TextView) inflate.findViewById(R.id.tv_info_cancle);
		txt2 = (TextView) inflate.findViewById(R.id.txt2);
		ll_downloads = (LinearLayout) inflate.findViewById(R.id.lin_downloads);
		// The store is created once and reused if the view is built again.
		if (tutorialDialog == null)
		{
			tutorialDialog = new SettingsStore(getContext());
		}
		// Refreshes the shared RTL flag from the store before it is read just below.
		ProgramUtils.updateRtlFlag(tutorialDialog);
		ProgramUtils.initFonts();

		if (ProgramUtils.isRtlLanguage)
		{
			txt2.setGravity(Gravity.RIGHT);
		}
		else
		{
			txt2.setGravity(Gravity.LEFT);
		}
		// The link is read once per view build, so later changes in the store are not seen by the
		// click handlers until the view is rebuilt.
		link = tutorialDialog.getStorLink();
		return inflate;
	}

	@Override
	public void setUiBeforShow()
	{
		ll_downloads.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The download area and the OK button open the same link.
				ProgramUtils.openUrl(activity, link);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ProgramUtils.openUrl(activity, link);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Ends the whole process, not just the dialog.
				System.exit(0);
			}
		});
	}
}
