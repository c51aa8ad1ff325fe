/*
 * Lists the motion catalog so motions can be added to or removed from one program day. The
 * constructor stores the day in the static ProgramUtils.currentMyProgramDay, which every database
 * write in the touch handler reads back. It also fixes the row size once from the screen width.
 * Membership is tracked by item id in the static ProgramUtils.selectedDays list. A bound row shows
 * a minus icon and a check mark when its id is in that list, and a plus icon otherwise. A press on
 * the icon either deletes the stored row and drops the id, or inserts a new ProgressRecord, reads
 * back the stored ids, keeps the last one on the item and records it as selected.
 */
package app.days.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.AnimationHolder;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.ProgressRecord;

import app.storage.ProgramDatabase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Catalog of motions. Tapping a row's plus icon adds that motion to, or removes it from, the
 * program stored under ProgramUtils.currentMyProgramDay.
 */
public class MotionListAdapter extends RecyclerView.Adapter<MotionListAdapter.MotionViewHolder> {
    /**
     * Catalog rows have no repeat count, so the time block is hidden as soon as the holder is
     * built.
     */
    class MotionViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private Typeface typeface;

        private TextView nameView = null;
        private LinearLayout rowLayout = null;
        private RelativeLayout timeLayout;
        private ImageView plusIcon;
        private ImageView selectIcon;

        MotionViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.img_items);
            nameView = itemView.findViewById(R.id.txt_name_row);
            rowLayout = itemView.findViewById(R.id.liner_day_item);
            timeLayout = itemView.findViewById(R.id.rel_timePluse);
            timeLayout.setVisibility(View.GONE);
            // Fonts are loaded from assets for every holder, using the adapter's activity.
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
            Typeface titrTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            plusIcon = itemView.findViewById(R.id.img_pluse);
            selectIcon = itemView.findViewById(R.id.img_select);
            if (ProgramUtils.isRtlLanguage) {
                nameView.setTypeface(titrTypeface, Typeface.BOLD);
                nameView.setGravity(Gravity.RIGHT);
                nameView.setTextSize(13.0f);
            } else {
                nameView.setTypeface(typeface, Typeface.NORMAL);
                nameView.setTextSize(12.0f);
            }
        }
    }

    private Activity activity = null;
    private ArrayList<MotionItem> items;
    /**
     * Taken straight from getAnimations and indexed by row position, so row i shows the i-th base
     * animation.
     */
    private ArrayList<AnimationHolder> frames;
    private int itemSize;
    /**
     * After a removal, true while any id remains selected. After an add, the result of
     * insertProgram.
     */
    public boolean selectionChanged = false;


    public MotionListAdapter(Activity activity, ArrayList<MotionItem> motions, int day) {
        this.activity = activity;
        items = new ArrayList<>();
        items.addAll(motions);
        itemSize = ProgramUtils.getScreenWidth(activity);
        // Computed once here. For example, a screen width of 1080 gives 216 + 100 = 316 pixels for
        // both the row height and the square image.
        itemSize = itemSize / 5 + 100;
        frames = ProgramUtils.getAnimations(activity);
        // Global state: every later add or delete in this adapter targets this day.
        ProgramUtils.currentMyProgramDay = day;
    }

    private void bindItem(@NonNull MotionViewHolder holder, MotionItem motionItem, final int position) {
        applyItemSize(holder);
        holder.nameView.setText(motionItem.name);
        startItemAnimation(holder, position);
    }

    private void startItemAnimation(@NonNull final MotionViewHolder holder, final int position) {
        holder.itemImage.setImageDrawable(frames.get(position).getAnimation());
        holder.itemImage.post(new Runnable() {
            public void run() {
                frames.get(position).getAnimation().start();
            }
        });
    }
    /**
     * Linear scan of the shared selection list, comparing each stored Integer by value against the
     * item id.
     */
    private Boolean isSelected(int id) {
        for (Integer value : ProgramUtils.selectedDays) {
            if (id == value) {
                return true;
            }
        }
        return false;
    }
    private MotionItem getItem(int i) {
        return items.get(i);
    }
    /**
     * Removes entries equal to id from the shared list by index while scanning it.
     */
    private void removeSelected(int id) {
        for (int i = 0; i < ProgramUtils.selectedDays.size(); i++) {
            if (id == ProgramUtils.selectedDays.get(i)) {
                ProgramUtils.selectedDays.remove(i);
            }
        }
    }
    /**
     * Selected rows show the check mark and the minus drawable. Unselected rows hide the mark and
     * show the plus drawable.
     */
    private void setSelectedIcon(@NonNull MotionViewHolder holder, boolean selected) {
        if (selected) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.plusIcon.setImageResource(R.drawable.button_mines);
            return;
        }
        holder.selectIcon.setVisibility(View.GONE);
        holder.plusIcon.setImageResource(R.drawable.button_plus);
    }
    private void applyItemSize(@NonNull MotionViewHolder holder) {
        holder.rowLayout.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().width = itemSize;
    }
    /**
     * The touch listener is replaced on every bind and captures both this holder and the bound
     * item. The icon state is then set from the current selection because holders are recycled.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull final MotionViewHolder menuViewHolder, int i) {
        if (getItem(i) != null) {
            final MotionItem motionItem = getItem(i);
            bindItem(menuViewHolder, motionItem, i);
            // Toggles the motion in or out of the current program.
            menuViewHolder.plusIcon.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent ev) {
                    // Acts only on the initial press. Returning false leaves the event unconsumed.
                    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        ProgramDatabase database = new ProgramDatabase(activity);
                        // After an add, motionItem.id holds the id read back from the database, so
                        // a later removal deletes that same stored row.
                        if (isSelected(motionItem.id)) {
                            database.deleteMotion(motionItem.id, ProgramUtils.currentMyProgramDay);
                            removeSelected(motionItem.id);
                            Toast.makeText(activity, "Successful Remove Motion", Toast.LENGTH_SHORT).show();
                            setSelectedIcon(menuViewHolder, false);
                            selectionChanged = ProgramUtils.selectedDays.size() != 0;
                        } else {
                            // The new record stores the action id as its level, the program day as
                            // its end time and the motion's start time. It gets the label "false"
                            // and 20 steps for a high-intensity action or 10 otherwise.
                            ArrayList<ProgressRecord> records = new ArrayList<>();
                            ProgressRecord dayProgram=new ProgressRecord();
                            dayProgram.setLevel(motionItem.actionId);
                            dayProgram.setEndTime(ProgramUtils.currentMyProgramDay);
                            dayProgram.setStartTime(motionItem.startTime);

                            dayProgram.setLabel("false");
                            dayProgram.setSteps(ProgramUtils.isHighIntensityAction(motionItem.actionId)?20:10);
                            records.add(dayProgram);
                            selectionChanged = database.insertProgram(records);
                            records.clear();
                            // Reads back the stored ids for this action and day. The last entry is
                            // written onto the item as its id, so it is taken to be the row just
                            // inserted.
                            ArrayList<Integer> ids = database.getIdsByMotionAndDay(motionItem.actionId, ProgramUtils.currentMyProgramDay);
                            Collections.max(ids);
                            items.get(i).id = ids.get(ids.size() - 1);
                            // Rebinds every row, which also reattaches listeners and reapplies
                            // icon state.
                            notifyDataSetChanged();
                            records.add(dayProgram);
                            // The new id is recorded as selected, so isSelected now matches it on
                            // the next press or bind.
                            ProgramUtils.selectedDays.add(motionItem.id);
                            Toast.makeText(activity, "Successful ADD Motion", Toast.LENGTH_SHORT).show();
                            setSelectedIcon(menuViewHolder, true);
                        }
                    }
                    return false;

                }
            });
            // Holders are recycled, so the icon must be reset on each bind from the current
            // selection.
            setSelectedIcon(menuViewHolder, isSelected(motionItem.id));
        }
    }
    @NonNull
    @Override
    public MotionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        // The layout is picked by the RTL flag. Both variants must contain the view ids looked up
        // by the holder.
        if (ProgramUtils.isRtlLanguage) {
            v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list_right_myprograms, viewGroup, false);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list_myprograms, viewGroup, false);
        }
        MotionViewHolder holder = new MotionViewHolder(v);
        return holder;
    }
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items shift.
        return position;
    }
}
