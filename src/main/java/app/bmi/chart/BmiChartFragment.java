/*
 * Shows a workout summary screen: exercise count, total calories and elapsed time, a segmented BMI
 * seek bar with floating labels, and two combined charts (a daily calorie line over 30 days and a
 * weekly calorie bar chart). onCreateView inflates a NestedScrollView root and hands this fragment
 * to static fields of three activities. onActivityCreated then calls addChartView, which adds the
 * content layout and runs bindViews, then setupSeekBar, refreshBmiDisplay and setupCharts in that
 * order. The stored record, several views and the BMI inputs live in static fields, so the static
 * refreshBmiDisplay only works once bindViews has assigned them. refresh rebuilds the whole view
 * by detaching and reattaching the fragment.
 */
package app.bmi.chart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_Play_Motion;
import com.zaltavan.big_breast2.activity.Activity_end_exercise;
import com.zaltavan.big_breast2.activity.Activity_settings;
import com.zaltavan.big_breast2.bmi_chart.BmiUtils;
import com.zaltavan.big_breast2.bmi_chart.CustomSeekBar;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.Refreshable;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.dialog.BmiDialog;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BmiChartFragment extends Fragment implements Refreshable {

    private TextView caloriesCountText, totalCaloriesText, timeText;
    /**
     * Static so that the static refreshBmiDisplay can write to them; they hold the views from the
     * most recent bindViews call.
     */
    public static TextView weightText, changeWeightText;
    private NestedScrollView scrollView;
    private TextView weightLabel, bmiText;
    private TextView  typeText, stepTitleText;

    public static CustomSeekBar bmiSeekBar;
    private CombinedChart topChart, bottomChart;

    private TextView formulaText;

    /**
     * Converted height and weight plus the BMI score last pushed to the seek bar, shared through
     * static state by refreshBmiDisplay and the seek bar listener.
     */
    private static int heightValue;
    private static int weightValue;
    private int colorIndex;
    private static int progressIndex;
    /**
     * Both flags start true and nothing in this class reassigns them, so the unit helpers always
     * receive true here.
     */
    private static boolean isMale = true;
    private static boolean isMetric = true;

    private TextView editHeightWeightText;

    private TextView heightLineText;
    private TextView weightLineText;
    private TextView styleLineText;


    /**
     * onActivityCreated runs on the main thread, and there runOnUiThread executes the runnable at
     * once, so views are bound before onResume reads stepTitleText and typeText.
     */
    @SuppressLint("RestrictedApi")
    public void addChartView() {
        // Now update UI on the main thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inflate view from main thread
                final View view = View.inflate(getActivity(), R.layout.fragment_line_column_dependency, null);
                // Add new view from main thread
                scrollView.addView(view);

                // BIND VIEWS
                bindViews(view);
            }
        });
    }

    /**
     * Adds the 31 values for indexes 0 to 30 at the current level, then rounds to at most two
     * decimals; for example a sum of 123.456 becomes 123.46. Any parse or lookup failure discards
     * the partial sum and returns 0.
     */
    private float sumCalories() {
        float temp = 0.0f;
        try {
            float sum = 0.0f;
            for (int i = 0; i < 31; i++) {
                sum += Float.parseFloat(userRecord.getCaloriesOverHeight(i, ProgramUtils.level.toString()));
            }
            // The US-locale formatter keeps a dot as the decimal separator, so Float.parseFloat
            // can read the rounded text back.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.##");
            String formatted = df.format(sum);
            temp = Float.parseFloat(formatted);
        } catch (Exception ignore){
        }

        return temp;
    }

    /**
     * The stored counter is parsed as a long, split into three parts, and formatted as hours,
     * minutes and seconds.
     */
    private String getDateText() {
        int[] timeData = ProgramUtils.splitDuration(Long.parseLong(userRecord.getCounterTime()));
        return ProgramUtils.formatTimeHms(timeData[0], timeData[1], timeData[2]);
    }

    /**
     * Lazily creates the shared store if no earlier call set it, then wires the summary texts, the
     * seek bar labels and the touch handling, and builds the bar and charts last.
     */
    private void bindViews(View view) {
        if (userRecord == null) {
            userRecord = new SettingsStore(App.getAppContext());
        }


        // This image lives in the hosting activity's layout, not in the inflated fragment view, so
        // it is looked up through getActivity().
        ImageView topImage = getActivity().findViewById(R.id.img_topmain);
        topImage.setImageResource(R.drawable.bac);
        topImage.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));


        caloriesCountText = view.findViewById(R.id.txt_countCalores);
        totalCaloriesText = view.findViewById(R.id.txt_Allcalores);
        timeText = view.findViewById(R.id.txt_time);

        editHeightWeightText = view.findViewById(R.id.bmi_edt_getHeightAndWeight);
        editHeightWeightText.setOnClickListener(new EditClickListener());

        weightText = view.findViewById(R.id.txt_Weight);
        weightText.setOnClickListener(new EditClickListener());
        changeWeightText = view.findViewById(R.id.txt_changeWeight);

        formulaText = view.findViewById(R.id.txt_formol);
        formulaText.setText(Html.fromHtml("BMI(kg/m<sup>2</sup>)"));

        caloriesCountText.setText(userRecord.getCounterMotion()+"");
        totalCaloriesText.setText(sumCalories() + "");
        timeText.setText(getDateText());


        bmiSeekBar = view.findViewById(R.id.seekBarBmi);
        heightLineText = view.findViewById(R.id.txt_height_lineChart);
        weightLineText = view.findViewById(R.id.txt_weight_lineChart);
        styleLineText = view.findViewById(R.id.txt_style_lineChart);

        weightLabel = view.findViewById(R.id.imageView2);
        bmiText = view.findViewById(R.id.hr_value);
        stepTitleText = view.findViewById(R.id.txt_titleStep);
        typeText = view.findViewById(R.id.txt_type);
        // During a move the parent is told not to intercept, so the scroll view keeps the gesture;
        // on release interception is allowed again. Returning false leaves the scroll view's own
        // handling in place.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // The segments and listener must exist before refreshBmiDisplay sets the progress, because
        // that change fires onProgressChanged, which positions the labels.
        setupSeekBar();
        refreshBmiDisplay();
        setupCharts(view);

    }

    private void setupSeekBar() {
        for (colorIndex = 0; colorIndex < 7; colorIndex++) {
            // Adds the colours in reverse: colorIndex 0 takes COLORS[6] and colorIndex 6 takes
            // COLORS[0].
            bmiSeekBar.addSegment(getResources().getColor(BmiUtils.COLORS[7 - colorIndex - 1]));
        }

        // Seven weights, one for each of the seven segments added above, in the same order.
        bmiSeekBar.setSegmentWeights(new int[]{6, 3, 13, 10, 10, 10, 10});
        bmiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int usableWidth = seekBar.getWidth() - (2 * seekBar.getThumbOffset());
                int dx = usableWidth * progress / seekBar.getMax();
                progressIndex = progress;
                // The shown score comes from the stored height and weight, not from the thumb
                // position the user dragged to.
                progressIndex = BmiUtils.bmiScore(heightValue, weightValue, isMale, isMetric);

                String bmiValue = BmiUtils.formatBmi(progressIndex);
                bmiText.setText("BMI : " + bmiValue);
                // Thumb centre in pixels: left padding plus the padded track width scaled by
                // progress; width 1000, paddings 20 each, progress 25 of 100 gives 20 + 960 * 25 /
                // 100 = 260.
                int thumbX = seekBar.getPaddingLeft() +
                        ((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) *
                                seekBar.getProgress()) / seekBar.getMax();
                float x = thumbX;
                // Centres the BMI label on the thumb but clamps it between its left padding and
                // the bar width minus its own width; a thumb at 50 with a 200-wide label gives
                // -50, which is raised to the padding.
                x = Math.min(Math.max(x - bmiText.getWidth() / 2, bmiText.getPaddingLeft()), seekBar.getWidth() - bmiText.getWidth());
                bmiText.setX(x);


                weightLabel.setText(userRecord.getWeightChange() + "KG " + getString(R.string.Change_Weight));
                // Integer division: thumb 260 at progress 25 gives 260 - 12 = 248 before the same
                // clamping as above.
                float y = thumbX - progress / 2;
                y = Math.min(Math.max(y, weightLabel.getPaddingLeft()), seekBar.getWidth() - weightLabel.getWidth());
                weightLabel.setX(y);
                // Reloads weight and height from the store and sets the progress again, so the
                // line texts below show the stored values.
                refreshBmiDisplay();
                weightLineText.setText(userRecord.getWeight() + " Kg");
                heightLineText.setText(userRecord.getHeight() + " CM");

                // The category is looked up from the formatted BMI string parsed back to a double.
                styleLineText.setText(BmiUtils.getBmiCategory(Double.parseDouble(bmiValue), getActivity()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Initial label text; the listener replaces it with the weight-change text on the first
        // progress change.
        weightLabel.setText(BmiUtils.getBmiDifference(heightValue, weightValue, isMale, isMetric));
    }

    private Typeface chartFont;

    private void setupCharts(View view) {
        // Loaded here so that styleChart can apply it to the chart data.
        chartFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
        LinearLayout chartTopLayout = view.findViewById(R.id.lin_chart_top);
        LinearLayout chartBottomLayout = view.findViewById(R.id.lin_chart_bottom);

        topChart = new CombinedChart(getContext());
        styleChart(topChart, true);
        chartTopLayout.addView(topChart);

        bottomChart = new CombinedChart(getContext());
        styleChart(bottomChart, false);
        chartBottomLayout.addView(bottomChart);
    }

    /**
     * Builds the weekly calorie bar data.
     */
    private BarData createBarData() {

        // The store may still be unset if this runs without bindViews, so it is created on demand.
        if (userRecord== null)   userRecord=new SettingsStore(App.getAppContext());
        BarData barData = new BarData();
        float sum=0;
        int k=0;
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Daily values are grouped into four bars at x = 0..3: days 0–8 (nine values), 9–15, 16–22
        // and 23–30 (eight values). After each bar the running sum resets to zero.
        for (int i = 0; i < 31; i++) {
            sum+=(Float.parseFloat(userRecord.getCaloriesOverHeight(i, ProgramUtils.level.toString())));
            switch (i) {
                case 8:entries.add(new BarEntry(k++, sum));sum=0.0f;break;
                case 15:entries.add(new BarEntry(k++, sum));sum=0.0f;break;
                case 22:entries.add(new BarEntry(k++, sum));sum=0.0f;break;
                case 30:entries.add(new BarEntry(k++, sum));sum=0.0f;break;
                default:
                    break;
            }
        }
        BaseDataSet<BarEntry> set;
        set = new BarDataSet(entries, "Bar 1");
        set.setColor(Color.rgb(90, 220, 78));
        set.setValueTextSize(12f);
        set.setValueTextColor(Color.rgb(60, 220, 78));
        set.setDrawValues(true);
        set.setValueTextColor(Color.BLACK);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Half of the one-unit spacing between week indexes, so neighbouring bars leave a gap.
        barData.setBarWidth(0.5f);
        barData.addDataSet(set);

        return barData;
    }
    /**
     * Builds 30 points at x = 0..29 from indexes 1..30; the axis formatter labels x = 0 as day 1.
     */
    private LineData createLineData() {
        LineData lineData = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();

        float val;
        if (userRecord== null)   userRecord=new SettingsStore(App.getAppContext());
        for (int i = 0; i < 30; i++) {
            val = (Float.parseFloat(userRecord .getCaloriesOverHeight(i + 1, ProgramUtils.level.toString())));
            entries.add(new Entry(i, val));
        }

        // Runs after styleChart's fitScreen, so this six-fold horizontal zoom is what the chart
        // finally keeps, showing about five of the thirty days. Disabling scale stops pinch
        // gestures from changing that level.
        topChart.zoom(0f, 0, 0, 0);
        topChart.zoom(6f, 0, 0, 0);
        topChart.setScaleEnabled(false);

        LineDataSet dataSet = new LineDataSet(entries, "Line DataSet");
        dataSet.setColor(Color.BLUE);
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(0);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12f);
        dataSet.setCircleColor(Color.BLACK);
        dataSet.setFillColor(Color.BLUE);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        lineData.addDataSet(dataSet);
        return lineData;
    }

    /**
     * Builds the tag in the form "android:switcher:<pager id>:<item id>" that FragmentPagerAdapter
     * gives its pages, for lookups with findFragmentByTag.
     */
    public static String getFragmentTag(int viewPagerId, long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }

    // A static factory method: creates a new fragment.
    public static Fragment newInstance() {
        BmiChartFragment chartFragment = new BmiChartFragment();
        // No need for arguments in our case
        return chartFragment;
    }
    /**
     * isLineData selects the daily line data with a day formatter (top chart) or the weekly bar
     * data with a week formatter (bottom chart). The x-axis range and the data are applied last.
     */
    private void styleChart(CombinedChart chart, boolean isLineData) {
        // Height in pixels is half the screen width plus 100; a 1080-pixel-wide screen gives 640.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ProgramUtils.getScreenWidth(getActivity()) / 2 + 100, 1.0f);
        // Set the layout parameters to the chart
        chart.setLayoutParams(params);

        // Customize the chart
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        // Bars are drawn first, so any line is painted on top of them.
        CombinedChart.DrawOrder[] drawOrder = {CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
        chart.setDrawOrder(drawOrder);

        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Starting the axis at -0.3 and ending it 0.4 past the largest x keeps the first and last
        // point or bar off the chart edges.
        xAxis.setAxisMinimum(-0.3f);
        xAxis.setGranularity(1f);

        chart.getLegend().setEnabled(false);

        chart.setScaleEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
        chart.fitScreen();

        CombinedData data = new CombinedData();

        // Check if isLineData is true
        if (isLineData) {
            data.setData(createLineData());
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The x value is an index, so 0 becomes "day 1".
                    int day = (int) value;
                    return getString(R.string.txt_chart_content_day) + " " + (day + 1);
                }
            });
        } else {
            data.setData(createBarData());
            // A factor of 1 leaves the fitted scale unchanged, so all four weeks stay visible.
            chart.zoom(1f, 0, 0, 0);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int weekNumber = (int) value;
                    return getString(R.string.txt_chart_content_week) +
                            " " + (weekNumber + 1);

                }
            });
            chart.setScaleEnabled(false);
        }
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        data.setValueTypeface(chartFont);

        // getXMax reads the data just set above: 29 for the line data, giving a maximum of 29.4,
        // or 3 for the bars.
        xAxis.setAxisMaximum(data.getXMax() + 0.4f);
        chart.setData(data);
    }

    /**
     * Both clickable views map to the same action.
     */
    private class EditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bmi_edt_getHeightAndWeight:
                    animateAndShowDialog(v);
                    break;
                case R.id.txt_Weight:
                    animateAndShowDialog(v);
                    break;
            }
        }
    }

    /**
     * The view is disabled so repeated taps cannot open more dialogs, and only the dismiss
     * listener enables it again. The 700 ms delay lets the flash animation play before the dialog
     * appears.
     */
    private void animateAndShowDialog(final View view) {
        view.setEnabled(false);
        YoYo.with(Techniques.Flash).playOn(view);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(false);

                // After the dialog saves, refreshBmiDisplay rereads the store, and the new
                // progress redraws the seek bar labels.
                Dialog dialog = new BmiDialog(getActivity(), new BmiDialog.BmiSaveListener() {
                    @Override
                    public void onBmiSaved(int index) {
                        refreshBmiDisplay();
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        view.setEnabled(true);
                    }
                });

                dialog.show();
            }
        }, 700);
    }
    /**
     * Shared store that bindViews and the chart builders create on demand and refreshBmiDisplay
     * reads.
     */
    public static SettingsStore userRecord;
    /**
     * Requires weightText, changeWeightText, bmiSeekBar and userRecord to be set by bindViews
     * first, or it fails with a null reference. It updates the weight texts, recomputes the
     * converted inputs and score, and moves the seek bar.
     */
    public static void refreshBmiDisplay() {
        weightText.setText(userRecord.getWeight() + "Kg");
        changeWeightText.setText(userRecord.getWeightChange() + "Kg");
        weightValue = BmiUtils.kgToLbOrKeep( userRecord.getWeight(), isMetric);
        heightValue = BmiUtils.cmToInchOrKeep((int)userRecord.getHeight(), isMale);
        progressIndex = BmiUtils.bmiScore(heightValue, weightValue, isMale, isMetric);
        // A programmatic progress change still fires onProgressChanged (with fromUser false),
        // which repositions and rewrites the labels.
        bmiSeekBar.setProgress(progressIndex);
    }
    /**
     * Assumes onCreateView has already assigned scrollView, which addChartView adds the content
     * to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The posted work uses scrollView, which onCreateView assigns.
        addChartView();
    }

    /**
     * Detaching and attaching in one transaction tears down and rebuilds the view hierarchy, so
     * the inflation and binding path runs again with current stored values. Allowing state loss
     * lets the commit go ahead after state is saved, and any exception, such as a missing fragment
     * manager, is swallowed.
     */
    @Override
    public void refresh() {
        FragmentTransaction transaction= null;
        try {
            transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commitAllowingStateLoss();
            Log.i("kkkk_IsRefresh","YesTwo");
        } catch (Exception ignore) {
        }
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout with NestedScrollView as the root
        scrollView = (NestedScrollView) inflater.inflate(R.layout.fragment_page2, container, false);
        // Each of these static fields now points at this fragment instance, so those activities
        // can reach it while it exists.
        Activity_end_exercise.exitListener=this;
        Activity_Play_Motion.motionPlayer=this;
        Activity_settings.settingsCallback=this;

        return scrollView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Right-to-left languages clear the step title and prefix the level name with the type
        // label; otherwise only the level name is shown.
        if (ProgramUtils.isRtlLanguage){
            stepTitleText.setText("");
            typeText.setText(getString(R.string.type_step)+" : "+ ProgramUtils.getLevelName(getActivity(), ProgramUtils.level));
        }else {
            typeText.setText(ProgramUtils.getLevelName(getActivity(), ProgramUtils.level));
        }

    }
    /**
     * Does not call super and writes nothing, so nothing is saved into the bundle from this
     * fragment.
     */
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {

    }
}
