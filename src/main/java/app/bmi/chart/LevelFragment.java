/*
 * Shows the level menu as a one-column RecyclerView whose adapter gets a four-entry score array,
 * one per program level. Scores load off the UI thread in setupAdapter when the view is created,
 * and again in onResume when ProgramUtils.reloadLevelScores is set or the level is MyPrograms.
 * loadScores recomputes only the level held in the static ProgramUtils.level and stores it in
 * SettingsStore. Clicking one of the first three rows sets that static level and refreshes the
 * chart fragment on pager page 1. Between onStart and onStop a receiver watches connectivity and,
 * when online, calls the adapter's reloadAd for the row at position 2.
 */
package app.bmi.chart;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.days.adapter.MainMenuAdapter;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_Main;
import com.zaltavan.big_breast2.modle.FloatSeries;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.Refreshable;
import com.zaltavan.big_breast2.modle.SettingsStore;

/**
 * Fragment element that displays Level selector UI
 */
public class LevelFragment extends Fragment implements Refreshable, MainMenuAdapter.OnItemClickListener {

    /**
     * Created in setupAdapter's onPreExecute; the connectivity receiver checks it for null before
     * use.
     */
    private MainMenuAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole by each background load and handed to the adapter in onPostExecute.
     */
    private Float[] scores = new Float[4];
    /**
     * Created lazily on the first loadScores call and reused afterwards.
     */
    private SettingsStore cache = null;

    public static Fragment newInstance() {
        LevelFragment fragment = new LevelFragment();
        return fragment;
    }

    private void selectLevel(int adapterStatsPosition){
        //get the pager fragments
        String levelTag = switcherTag(Activity_Main.viewPager.getId(), 0);
        // levelFragment is used below without a null check, so page 0 must already be attached
        // under its pager tag.
        final LevelFragment levelFragment = (LevelFragment)getActivity().getSupportFragmentManager().findFragmentByTag(levelTag);
        // The chart page at index 1 may not be attached; refreshPage ignores a null chart.
        String chartTag = BmiChartFragment.getFragmentTag(Activity_Main.viewPager.getId(), 1);
        final BmiChartFragment chart = (BmiChartFragment)getActivity().getSupportFragmentManager().findFragmentByTag(chartTag);

        // Positions 0 to 3 map to BEGINNER, INTERMEDIATE, ADVANCED and MyPrograms, the same order
        // as the scores array; any other value leaves the level unchanged.
        switch (adapterStatsPosition){
            case 0:
                ProgramUtils.level = ProgramUtils.ProgramLevel.BEGINNER;

                break;
            case 1:
                ProgramUtils.level = ProgramUtils.ProgramLevel.INTERMEDIATE;

                break;
            case 2:
                ProgramUtils.level = ProgramUtils.ProgramLevel.ADVANCED;

                break;
            case 3:
                ProgramUtils.level = ProgramUtils.ProgramLevel.MyPrograms;
                break;
        }

        // Called from a click on the UI thread, runOnUiThread runs the Runnable at once rather
        // than posting it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelFragment.refreshPage(chart);
            }
        });

    }

    /**
     * Detaching and re-attaching in one transaction rebuilds the view, so onCreateView runs again
     * and setupAdapter reloads the scores; any exception is swallowed, leaving the page as it was.
     */
    @Override
    public void refresh() {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
            Log.i("kkkk_IsRefresh","YesOne");
        }
        catch (Exception exc)
        {}
    }

    /**
     * Recomputes only the current level's score and stores it. It then reads all four levels back
     * from the cache, so the other three keep whatever was last stored. Each call fills a new
     * array, so the one the adapter holds is not written while it is being read.
     */
    private Float[] loadScores(){
        Float[] scores = new Float[4];
        // Lazy creation is needed because loadScores runs in doInBackground, after the fragment
        // has a context.
        if(cache == null){
            cache = new SettingsStore(getContext());
        }

        //get selected level
        ProgramUtils.ProgramLevel level = ProgramUtils.level;
        // Switching on the enum throws NullPointerException if ProgramUtils.level is null. Each
        // branch also needs buildProgressStats to return at least one entry, since get(0) throws
        // on an empty list. For INTERMEDIATE with a first value of 0.4, 0.4 is stored under that
        // level's name and becomes scores[1].
        switch (level)
        {
            case BEGINNER:
                List<FloatSeries> stats = ProgramUtils.buildProgressStats(getContext(), ProgramUtils.ProgramLevel.BEGINNER.toString());
                //extract score
                Float value = stats.get(0).getValue();
                cache.setProgressAllLoseBellyfatMain(ProgramUtils.level.toString(), value);
                break;
            case INTERMEDIATE:
                stats = ProgramUtils.buildProgressStats(getContext(), ProgramUtils.ProgramLevel.INTERMEDIATE.toString());
                //extract score
                value = stats.get(0).getValue();
                cache.setProgressAllLoseBellyfatMain(ProgramUtils.level.toString(), value);
                break;
            case ADVANCED:
                stats = ProgramUtils.buildProgressStats(getContext(), ProgramUtils.ProgramLevel.ADVANCED.toString());
                //extract score
                value = stats.get(0).getValue();
                cache.setProgressAllLoseBellyfatMain(ProgramUtils.level.toString(), value);
                break;
            case MyPrograms:
                stats = ProgramUtils.buildProgressStats(getContext(), ProgramUtils.ProgramLevel.MyPrograms.toString());
                //extract score
                value = stats.get(0).getValue();
                cache.setProgressAllLoseBellyfatMain(ProgramUtils.level.toString(), value);
                break;
        }

        // Index order matches the positions used by selectLevel, so row n shows level n.
        scores[0] = cache.getProgressAllLoseBellyfatMain(ProgramUtils.ProgramLevel.BEGINNER.toString());
        scores[1] = cache.getProgressAllLoseBellyfatMain(ProgramUtils.ProgramLevel.INTERMEDIATE.toString());
        scores[2] = cache.getProgressAllLoseBellyfatMain(ProgramUtils.ProgramLevel.ADVANCED.toString());
        scores[3] = cache.getProgressAllLoseBellyfatMain(ProgramUtils.ProgramLevel.MyPrograms.toString());

        return scores;
    }

    // tag under which a pager adapter stores its page fragments
    public static String switcherTag(int viewId, long index) {
        // For a view id of 5 and index 0 this gives "android:switcher:5:0".
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registering here and unregistering in onStop limits connectivity callbacks to the time
        // the fragment is started.
        registerConnectivityReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterConnectivityReceiver();
    }

    /**
     * An inner class, so onReceive reads this fragment's adapter and recyclerView directly.
     */
    public class ConnectivityReceiver
            extends BroadcastReceiver
    {
        public boolean isOnline(Context context)
        {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            //null when there is no active network
            return (netInfo != null && netInfo.isConnected());
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()!= null && context != null)
            {
                if(isOnline(context))
                {
                    if(adapter!=null)
                    {
                        // findViewHolderForAdapterPosition gives null when position 2 has no
                        // laid-out view.
                        adapter.lastHolder = (MainMenuAdapter.MenuViewHolder) recyclerView.findViewHolderForAdapterPosition(2);
                        adapter.reloadAd(adapter.lastHolder);
                    }
                }
            }
        }
    }

    public void refreshPage(BmiChartFragment chart){
        if(chart != null){
            // Only the chart refreshes; this fragment's own list is left as it is.
            chart.refresh();
        }
    }
    private ConnectivityReceiver connectivityReceiver;
    public void registerConnectivityReceiver()
    {

        // One receiver instance is reused across start and stop cycles, so unregister removes the
        // same object that was registered.
        if(connectivityReceiver == null)
        {
            connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    public void unregisterConnectivityReceiver()
    {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that case is logged and ignored.
            getContext().unregisterReceiver(connectivityReceiver);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared flag on creation, since the view's first load in setupAdapter reads
        // all scores anyway.
        ProgramUtils.reloadLevelScores = false;

    }
    @Override
    public void onItemClick(View clickedView, int position) {
        // Only rows 0 to 2 select a level; clicks at position 3 or beyond do nothing here.
        if (position <= 2) {
            this.selectLevel(position);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView, or this cast fails.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_page, container, false);
        setupAdapter();
        return recyclerView;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResume() {
        super.onResume();
        // MyPrograms scores are reloaded on every resume; other levels only when the shared flag
        // is set. Clearing the flag first means a later resume starts no new load unless something
        // sets it again.
        if(ProgramUtils.reloadLevelScores ||
                ProgramUtils.level == ProgramUtils.ProgramLevel.MyPrograms){
            ProgramUtils.reloadLevelScores = false;
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... arg0) {
                    //load scores
                    scores = loadScores();
                    return null;

                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    //update recyclerview
                    adapter.setProgressValues(scores);
                    adapter.notifyDataSetChanged();
                }
            }.execute();
        }
        // Safe to call without a null check only because onCreateView, which precedes onResume,
        // ran setupAdapter, whose onPreExecute creates the adapter synchronously inside execute.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint({"RestrictedApi","StaticFieldLeak", "ClickableViewAccessibility"})
    public void setupAdapter(){
        // onPreExecute runs on the calling thread before doInBackground, so the adapter exists
        // before onPostExecute hands it the loaded scores.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... arg0) {

                //load scores
                scores = loadScores();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                //update recyclerview
                adapter.setProgressValues(scores);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // R.id.img_topmain is looked up in the activity's view, not this fragment's, and
                // must exist there.
                ImageView img = (ImageView) getActivity().findViewById(R.id.img_topmain);

                img.setImageResource(R.drawable.bac);
                img.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                // The same 320 dp pixel size is passed for both dimensions of setScreenSize.
                int iconSizePx = ProgramUtils.dpToPx(getActivity(),320);
                // create the layout manager - do it before you create the adapter.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MainMenuAdapter(getActivity(), LevelFragment.this);
                adapter.setScreenSize(iconSizePx, iconSizePx);
                // set the adapter on the recycler view - do it after creating the adapter.
                recyclerView.setAdapter(adapter);
            }
        }.execute();

    }
}
