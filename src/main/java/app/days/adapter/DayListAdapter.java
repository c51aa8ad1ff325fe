/*
 * Binds program days into RecyclerView cards, each showing a day number, either a progress donut
 * or an icon, and an optional week header. Per-day completion is read from SettingsStore, and a
 * list of floats supplied through setProgress sets the donut values. A click saves the selected
 * position, repaints the list and then opens a rest screen, offers to restart a finished day, or
 * opens the exercise menu. In select mode the click instead asks to delete the day through
 * ProgramDatabase. For MyPrograms the rows mirror programDays and completedFlags; any other
 * program type always shows 30 days.
 */
package app.days.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.ActivityRest_day;
import com.zaltavan.big_breast2.activity.Activity_menu_Exercise;
import com.zaltavan.big_breast2.activity.activityListDayMyProgram;
import com.zaltavan.big_breast2.modle.FloatSeries;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.zaltavan.big_breast2.modle.SnackbarHelper;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.dialog.AddDayDialog;
import app.dialog.RestProgressDialog;
import app.storage.ProgramDatabase;
import app.swipe.DeleteCancelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of program days.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.DayViewHolder> {


    /**
     * Only MyPrograms reads day numbers from these items; other program types number days by
     * position. deleteDay still removes entries from this list for any type.
     */
    private ArrayList<MotionItem> programDays;
    private Activity activity;
    private Intent intent;
    private int currentDay;
    /**
     * Indexed by row position; an entry equal to "true" marks a MyPrograms day as done. For
     * MyPrograms it needs at least as many entries as programDays, because onBindViewHolder reads
     * it for every row.
     */
    private ArrayList<String> completedFlags = null;
    /**
     * Stays null until setProgress or resetDay fills it. While it is null, donuts only get a max
     * of 100 and no value.
     */
    private List<Float> progressList;
    private ProgramUtils.ProgramLevel programType;
    //for responsive base on screen size
    private int cellWidth, cellHeight;
    private DeleteCancelListener listCallback;

    /**
     * Highlighted row, restored from SettingsStore on construction and saved on each click.
     * deleteDay also uses it as the index of the row to remove.
     */
    private int selectedPosition;
    private SettingsStore database;

    /**
     * When true, every row shows its delete button, and clicks open the delete dialog instead of
     * the day.
     */
    public boolean selectMode = false;
    private ProgramDatabase dayRepository;


    /**
     * onCancel passes the activity to listCallback cast to activityListDayMyProgram, so the delete
     * dialog must only be reached from that activity or the cast throws.
     */
    public DayListAdapter(Activity activity, ProgramUtils.ProgramLevel type, ArrayList<MotionItem> days, ArrayList<String> flags, DeleteCancelListener listCallback) {
        this.activity = activity;
        this.database = new SettingsStore(activity);
        this.selectedPosition = database.getPositionSelect();
        programType = type;
        programDays = days;
        completedFlags = flags;
        computeCellSize();
        this.listCallback = listCallback;
        dayRepository = new ProgramDatabase(activity);
    }

    private void deleteDay(int dayIndex, View view, DayViewHolder holder) {


        new AddDayDialog(activity, new AddDayDialog.AddDayListener() {

            @Override
            public void onResult(boolean continueProgram) {
                if (continueProgram) {

                    if (dayRepository == null)
                        dayRepository = new ProgramDatabase(activity);

                    // The repository is given the day number, while the list removals below use
                    // the row position.
                    boolean delete = dayRepository.deleteDay(dayIndex);

                    View contentView = activity.findViewById(android.R.id.content);

                    if (delete) {
                        // The click listener set selectedPosition to the tapped row before this
                        // dialog opened, so all three lists drop that same row and stay aligned
                        // with each other.
                        completedFlags.remove(selectedPosition);
                        programDays.remove(selectedPosition);
                        if (progressList != null)
                            progressList.remove(selectedPosition);

                        // Clears the stored values for the deleted day number and replaces
                        // progressList with freshly loaded stats.
                        resetDay(dayIndex, holder);
                        notifyItemRemoved(selectedPosition);
                        // Every row after the removed one shifts up by one, so its day number,
                        // week header and progress must be rebound.
                        notifyItemRangeChanged(selectedPosition, getItemCount());
                        new SnackbarHelper(activity, contentView, " Successful - Delete Day = > " + dayIndex, false);
                    } else {
                        new SnackbarHelper(activity, contentView, " Fail - Delete Day = > " + dayIndex, false);
                    }
                }
            }

            @Override
            public void onCancel() {
                listCallback.onDeleteCancelled((activityListDayMyProgram) activity);
            }
        }).show();


    }

    private void onDayClicked(int position, int day, View v, DayViewHolder holder) {

        if (selectMode) {
            deleteDay(day, v, holder);
            return;
        }

        // Outside MyPrograms every fourth day is a rest day, except at position 0. Position 3
        // gives day 4, and 4 % 4 == 0, so the rest screen opens. Position 4 gives day 5, and the
        // exercise opens.
        if (!programType.equals(ProgramUtils.ProgramLevel.MyPrograms) && position != 0 && (day % 4 == 0)) {
            intent = new Intent(activity, ActivityRest_day.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } else {
            int statusProgress = database.getProgressAllLoseBellyfat(day, programType.toString());
            // A stored value of 100 marks the day as finished. Choosing to start again zeroes its
            // stored values before the exercise opens; any other choice leaves everything as it
            // was.
            if (statusProgress == 100) {
                new RestProgressDialog(activity, new RestProgressDialog.ChoiceListener() {
                    @Override
                    public void onChoice(boolean startNew) {
                        if (startNew) {
                            //reset all progress in relation to this day
                            resetDay(day, holder);
                            openExercise(day);
                        }
                    }
                }).show();
            } else {
                openExercise(day);
            }
        }
    }

    /**
     * Zeroes both stored values for this day under the current program type. It then reloads
     * progressList from the first series of ProgramUtils.buildProgressStats for
     * ProgramUtils.level.
     */
    private void resetDay(int day, DayViewHolder holder) {
        // reset progress
        database.setProgressAllLoseBellyfat(day, programType.toString(), 0);
        // reset extra crunch step
        database.setStepOverBelly(day, programType.toString(), 0);

        if (progressList != null) {
            progressList.clear();
            progressList.addAll(progressList);
        }

        List<FloatSeries> statList = ProgramUtils.buildProgressStats(activity, ProgramUtils.level.toString());
        progressList = statList.get(0).getValues();

        // A full refresh is used because the reloaded list can change the donut of every row.
        notifyDataSetChanged();
    }

    /**
     * Besides returning the day, this overwrites the currentDay field, which onBindViewHolder then
     * reads.
     */
    private int resolveDay(int position) {
        if (programType.equals(ProgramUtils.ProgramLevel.MyPrograms))
            currentDay = programDays.get(position).day;
        else {
            currentDay = (position + 1);
        }
        return currentDay;
    }

    private void openExercise(int day) {
        intent = new Intent(activity, Activity_menu_Exercise.class);
        intent.putExtra("day", day);
        intent.putExtra("type", programType.toString());
        activity.startActivity(intent);
    }

    private void showDoneIcon(DayViewHolder holder) {
        holder.coffeeIcon.setVisibility(View.VISIBLE);
        holder.coffeeIcon.setImageResource(R.drawable.coffee);
        holder.progressDonut.setVisibility(View.INVISIBLE);
    }

    private void computeCellSize() {
        // Cells are square. For example, if dpToPx turns 380 dp into 760 px, both sides become
        // 780.
        cellWidth = cellHeight = 20 + ProgramUtils.dpToPx(activity, (380));
    }

    // resize all children views base on calculated measure
    private void resizeViews(DayViewHolder holder) {
        // Integer division on the square cell size: a 780 px cell gives a 156 px donut and icon
        // and a row 195 + 40 = 235 px tall.
        holder.progressDonut.getLayoutParams().height = cellHeight / 5;
        holder.progressDonut.getLayoutParams().width = cellWidth / 5;
        holder.coffeeIcon.getLayoutParams().height = cellHeight / 5;
        holder.coffeeIcon.getLayoutParams().width = cellWidth / 5;
        holder.itemLayout.getLayoutParams().height = cellHeight / 4 + 40;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final DayViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        holder.cardView.setCardBackgroundColor(ContextCompat.getColor
                (activity, (selectedPosition == position) ? R.color.blueVeryslow : R.color.white));

        currentDay = resolveDay(position);

        if (programType.equals(ProgramUtils.ProgramLevel.MyPrograms)) {
            holder.dayNumber.setText(currentDay + "");

        } else {
            holder.dayNumber.setText(currentDay + "");
        }

        // An icon replaces the donut on a rest day outside MyPrograms (the same fourth-day rule as
        // onDayClicked) or on a MyPrograms day whose flag is "true". Both cases show the coffee
        // image.
        if (((!programType.equals(ProgramUtils.ProgramLevel.MyPrograms) && position != 0 && (currentDay % 4 == 0)))
                || (programType.equals(ProgramUtils.ProgramLevel.MyPrograms) && completedFlags.get(position).equals("true"))) {

            if (programType.equals(ProgramUtils.ProgramLevel.MyPrograms)) {
                if (completedFlags.get(position).equals("true"))
                    showDoneIcon(holder);

            } else {
                showDoneIcon(holder);
            }

        } else {
            holder.coffeeIcon.setVisibility(View.INVISIBLE);
            holder.progressDonut.setVisibility(View.VISIBLE);

            int statusProgress = database.getProgressAllLoseBellyfat(currentDay, programType.toString());

            // A finished day shows the tick image in the icon slot instead of the donut.
            if (statusProgress == 100) {
                holder.progressDonut.setVisibility(View.INVISIBLE);
                holder.coffeeIcon.setVisibility(View.VISIBLE);
                holder.coffeeIcon.setImageResource(R.drawable.pic_tik);

            } else {
                holder.progressDonut.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                holder.progressDonut.setShowText(true);
                holder.progressDonut.setUnfinishedStrokeColor(ContextCompat.getColor(activity, R.color.blueslow));
                holder.progressDonut.setFinishedStrokeWidth(12f);
                holder.progressDonut.setUnfinishedStrokeWidth(2f);

                if (progressList != null) {
                    // progressList is read by row position, so it must hold an entry for each row
                    // shown. A null entry is drawn as 0.
                    holder.progressDonut.setProgress(progressList.get(position) != null ? progressList.get(position) : 0);


                } else {

                    holder.progressDonut.setMax(100);
                }
            }
        }

        // A header goes on rows 0, 7, 14 and so on. Position 7 gives week_no 1, so the label ends
        // in 2.
        if (position % 7 == 0) {
            int week_no = position / 7;
            holder.weekText.setVisibility(View.VISIBLE);
            holder.weekText.setText(activity.getString(R.string.Week_top) + (week_no + 1));
        } else {
            holder.weekLayout.setVisibility(View.GONE);
        }


        // The listener keeps this bind's position. It saves and highlights the row first, so any
        // dialog opened by onDayClicked sees selectedPosition equal to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                database.setPositionSelect(position);
                selectedPosition = position;
                notifyDataSetChanged();
                onDayClicked(position, resolveDay(position), v, holder);
            }
        });


        if (selectMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }


    }


    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        // The layout follows the global RTL flag. Both layouts must contain every id that
        // DayViewHolder looks up, or its setters hit null views.
        if (ProgramUtils.isRtlLanguage) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_days_main_right, parent, false);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.item_days_main_left, parent, false);
        }

        DayViewHolder viewHolder = new DayViewHolder(v);
        resizeViews(viewHolder);
        return viewHolder;
    }

    /**
     * Copies the values into a new list, so later changes to the caller's list do not reach the
     * adapter. It does not notify, so call refresh afterwards to redraw.
     */
    public void setProgress(List<Float> progressList) {
        this.progressList = new ArrayList<>();
        this.progressList.addAll(progressList);
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Non-MyPrograms types always show 30 rows, whatever the size of programDays.
        return programType.equals(ProgramUtils.ProgramLevel.MyPrograms) ? programDays.size() : 30;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView never
        // reuses one row's holder for another position.
        return position;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        private Typeface myTypeface, myboldTypeFace, titrTypeface;
        private DonutProgress progressDonut = null;
        private ImageView coffeeIcon = null;
        private TextView days = null;
        private TextView dayNumber = null;
        private LinearLayout itemLayout;
        private ImageView deleteButton;
        private LinearLayout weekLayout;
        private TextView weekText;
        private CardView cardView;

        DayViewHolder(View itemView) {
            super(itemView);
            // Each holder loads its own three typefaces from assets. In RTL the titr font is used
            // for the day texts and the week label; otherwise the countdown font is used for the
            // day texts and the bold font for the week label.
            myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
            titrTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            myboldTypeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/Akrobat-Bold.otf");

            progressDonut = itemView.findViewById(R.id.donut_progress);
            coffeeIcon = itemView.findViewById(R.id.cofee);
            days = itemView.findViewById(R.id.txt_day_rowmain_title);
            dayNumber = itemView.findViewById(R.id.txt_NumberDays);
            itemLayout = itemView.findViewById(R.id.lin_main_items);
            deleteButton = itemView.findViewById(R.id.img_deleteDay);
            weekLayout = itemView.findViewById(R.id.lin_week);
            weekText = itemView.findViewById(R.id.txt_week);

            Typeface numberTypeface;
            if (ProgramUtils.isRtlLanguage) {
                numberTypeface = titrTypeface;
                weekText.setTypeface(titrTypeface);
            } else {
                numberTypeface = myTypeface;
                weekText.setTypeface(myboldTypeFace);
            }

            days.setTypeface(numberTypeface);
            dayNumber.setTypeface(numberTypeface);
            cardView = itemView.findViewById(R.id.MainCardView);
            // TextView.setTextSize(float) reads the value as sp, so this is 20 sp.
            days.setTextSize(20);

        }

    }
}
