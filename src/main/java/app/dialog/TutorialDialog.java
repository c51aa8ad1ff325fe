/*
 * Shows the tutorial for one motion. onCreate sets the layout and then initTitleLayout picks a
 * right- or left-aligned title layout from the shared RTL flag, finds the views and sizes the
 * image. The label and image views are public so the caller can fill them, but they stay null
 * until onCreate has run. selectedProgram is what the video button passes to the video screen, so
 * callers set it before the user can tap.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_menu_Exercise;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;

public class TutorialDialog extends Dialog implements android.view.View.OnClickListener
{

	private View titleView;
	public TextView title_label;
	public TextView txt_dialog_content;
	public TextView description_label;
	public ImageView img_tutorialImage;
	public MotionItem selectedProgram;
	private Activity activity;

	public TutorialDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
		// A non-null default, so the video button never passes null even if the caller sets
		// nothing.
		selectedProgram = new MotionItem();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tutorials);
		ProgramUtils.initFonts();
		// init title
		initTitleLayout();
	}

	private void initTitleLayout()
	{
		LinearLayout lin_title = (LinearLayout) findViewById(R.id.lin_title);
		txt_dialog_content = (TextView) findViewById(R.id.txt_dialog_content);

		// Clears any earlier title so exactly one title view is present after addView.
		lin_title.removeAllViews();

		// The flag is only read here, not refreshed, so it keeps whatever value was last set
		// elsewhere.
		if (ProgramUtils.isRtlLanguage)
		{
			titleView = getLayoutInflater().inflate(R.layout.item_title_dialog_right, null);
			lin_title.setHorizontalGravity(Gravity.END);
			txt_dialog_content.setGravity(Gravity.RIGHT);
		}
		else
		{
			titleView = getLayoutInflater().inflate(R.layout.item_title_dialog_left, null);
			lin_title.setHorizontalGravity(Gravity.START);
			txt_dialog_content.setGravity(Gravity.LEFT);
		}

		lin_title.addView(titleView);

		this.title_label = (TextView) findViewById(R.id.txt_dialog_title);
		this.description_label = (TextView) findViewById(R.id.txt_dialog_lable_Description);
		img_tutorialImage = (ImageView) findViewById(R.id.img_TutorDialog);
		TextView okButton = (TextView) findViewById(R.id.txt_btnTutorDialog);
		ImageView img_video = (ImageView) findViewById(R.id.img_back_dialog_video);
		img_video.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The image is a square whose side is the screen width less 100; for example, a width of
		// 1080 gives a 980 by 980 image.
		int screenWidth = ProgramUtils.getScreenWidth(activity);
		screenWidth -= 100;

		img_tutorialImage.getLayoutParams().height = screenWidth;
		img_tutorialImage.getLayoutParams().width = screenWidth;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.img_back_dialog_video:
				// The My Program editor opens this dialog too; only the exercise menu has a handler to stop.
				if (activity instanceof Activity_menu_Exercise)
					((Activity_menu_Exercise) activity).stopHandler();
				ProgramUtils.openVideoActivity(App.appContext, selectedProgram);
				break;
			case R.id.txt_btnTutorDialog:
				// OK only closes the dialog and starts nothing else.
				dismiss();
				break;
		}
	}
}
