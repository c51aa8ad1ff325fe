package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.ArrayList;

import app.days.adapter.MotionListAdapter;

/**
 * The all motion dialog lists all motions so that the user can create a new day of the
 * program. The add button closes the dialog and reports whether the selection changed.
 */
@SuppressLint("StaticFieldLeak")
public class AllMotionDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout createDayLayout;
    public RecyclerView recyclerView;
    private MotionListAdapter adapter;
    private ResultListener listener;
    private TextView titleText;
    private int day;
    private boolean saved = false;
    private SettingsStore userProfile;

    /**
     * Interface to communicate the result.
     */
    public interface ResultListener {
        /**
         * Called with the adapter's selection state when the add button is pressed, or with
         * 'false' when the dialog is closed otherwise.
         */
        void onResult(boolean saved);
    }

    public AllMotionDialog(Activity context, int day, ResultListener listener) {
        super(context);
        this.activity = context;
        this.day = day;
        this.listener = listener;
    }

    private void initViews() {
        if (userProfile == null) {
            userProfile = new SettingsStore(getContext());
        }

        ProgramUtils.updateRtlFlag(userProfile);
        ProgramUtils.initFonts();

        TextView viewAdd = (TextView) findViewById(R.id.txt_btnAddDialog);
        viewAdd.setOnClickListener(this);

        createDayLayout = (RelativeLayout) findViewById(R.id.rel_dialog_create_day);

        if(ProgramUtils.isRtlLanguage) {
            createDayLayout.setGravity(Gravity.RIGHT);
        } else {
            createDayLayout.setGravity(Gravity.LEFT);
        }

        titleText = (TextView) findViewById(R.id.txt_dayName);
        // For example, day 3 shows "Create Day : 3".
        titleText.setText("Create Day : " + day);

        // The list loads asynchronously, and the loading view stays visible until onPostExecute
        // hides it.
        new LoadTask().execute();
    }

    /**
     * Every dismissal not preceded by the add button reports false, including cancels, since
     * Dialog.cancel ends in dismiss().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!saved) {
            listener.onResult(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_btnAddDialog:
                ProgramUtils.selectedDays.clear();
                // Must be set before dismiss(); otherwise the override would also report false and
                // the listener would get two results.
                saved = true;
                dismiss();
                // Reports the adapter's own flag rather than a fixed true, after the dialog is
                // already gone. While the list is still loading there is no adapter and nothing
                // was chosen, so false is reported.
                listener.onResult(adapter != null && adapter.selectionChanged);
                break;
            default:
                break;
        }
    }

    /**
     * Loads all the motions in the background and shows them in the list.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<MotionItem> motions;
        private LinearLayout loadingView;

        LoadTask() {
            loadingView = (LinearLayout) findViewById(R.id.lin_loads);
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            if (motions != null) {
                motions.clear();
            }
        }

        /**
         * Runs off the main thread and only builds the data and the adapter; views are touched
         * only in onPreExecute and onPostExecute, on the main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            motions = ProgramUtils.loadActions(activity);
            adapter = new MotionListAdapter(activity, motions, day);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            recyclerView.setAdapter(adapter);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            // The layout manager is set before loading starts, so the list is ready when the
            // adapter arrives.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_all_motion);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }

}
