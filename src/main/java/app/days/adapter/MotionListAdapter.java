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
 * program stored under ProgramUtils.currentLanguageIndex.
 */
public class MotionListAdapter extends RecyclerView.Adapter<MotionListAdapter.MotionViewHolder> {
    class MotionViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private Typeface typeface;

        private TextView nameView = null;
        private LinearLayout rowLayout = null;
        private RelativeLayout timeLayout;
        private ImageView plusIcon;
        private ImageView selectIcon;

        MotionViewHolder(View serviceView) {
            super(serviceView);
            itemImage = serviceView.findViewById(R.id.img_items);
            nameView = serviceView.findViewById(R.id.txt_name_row);
            rowLayout = serviceView.findViewById(R.id.liner_day_item);
            timeLayout = serviceView.findViewById(R.id.rel_timePluse);
            // The time controls are hidden, because this list only adds or removes motions.
            timeLayout.setVisibility(View.GONE);
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
            Typeface localTypeface2 = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            plusIcon = serviceView.findViewById(R.id.img_pluse);
            selectIcon = serviceView.findViewById(R.id.img_select);
            if (ProgramUtils.isRtlLanguage) {
                nameView.setTypeface(localTypeface2, Typeface.BOLD);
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
    private ArrayList<AnimationHolder> frames;
    private int containerWidth;
    public boolean selectionChanged = false;


    public MotionListAdapter(Activity activity2, ArrayList<MotionItem> arrayList, int sequence) {
        activity = activity2;
        items = new ArrayList<>();
        items.addAll(arrayList);
        containerWidth = ProgramUtils.getScreenWidth(activity2);
        // Example: a screen width of 1080 gives 1080 / 5 + 100 = 316 px for the row height and the
        // square image.
        containerWidth = containerWidth / 5 + 100;
        // These are the shared base animations, and they are looked up by row position, not by
        // actionId. The list must be at least as long as items.
        frames = ProgramUtils.getAnimations(activity2);
        // The constructor writes this static value. The touch handler later passes it as the day
        // to every database call.
        ProgramUtils.currentLanguageIndex = sequence;
    }

    private void bindItem(@NonNull MotionViewHolder menuViewHolder2, MotionItem motionItem, final int i) {
        applyItemSize(menuViewHolder2);
        menuViewHolder2.nameView.setText(motionItem.name);
        startItemAnimation(menuViewHolder2, i);
    }

    private void startItemAnimation(@NonNull final MotionViewHolder menuViewHolder2, final int i) {
        menuViewHolder2.itemImage.setImageDrawable(frames.get(i).getAnimation());
        menuViewHolder2.itemImage.post(new Runnable() {
            public void run() {
                frames.get(i).getAnimation().start();
            }
        });
    }
    private Boolean isSelected(int position) {
        // Each entry of ProgramUtils.selectedDays is unboxed and compared with the given id by
        // value.
        for (Integer value : ProgramUtils.selectedDays) {
            if (position == value) {
                return true;
            }
        }
        return false;
    }
    private MotionItem getItem(int i) {
        return items.get(i);
    }
    private void removeSelected(int position) {
        for (int i = 0; i < ProgramUtils.selectedDays.size(); i++) {
            if (position == ProgramUtils.selectedDays.get(i)) {
                ProgramUtils.selectedDays.remove(i);
            }
        }
    }
    private void setSelectedIcon(@NonNull MotionViewHolder menuViewHolder2, boolean selected) {
        if (selected) {
            menuViewHolder2.selectIcon.setVisibility(View.VISIBLE);
            menuViewHolder2.plusIcon.setImageResource(R.drawable.button_mines);
            return;
        }
        menuViewHolder2.selectIcon.setVisibility(View.GONE);
        menuViewHolder2.plusIcon.setImageResource(R.drawable.button_plus);
    }
    private void applyItemSize(@NonNull MotionViewHolder menuViewHolder2) {
        menuViewHolder2.rowLayout.getLayoutParams().height = containerWidth;
        menuViewHolder2.itemImage.getLayoutParams().height = containerWidth;
        menuViewHolder2.itemImage.getLayoutParams().width = containerWidth;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull final MotionViewHolder menuViewHolder, int i) {
        if (getItem(i) != null) {
            final MotionItem motionItem = getItem(i);
            bindItem(menuViewHolder, motionItem, i);
            // Toggles the motion in or out of the current program.
            menuViewHolder.plusIcon.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent ev) {
                    // Only touch down toggles the motion. Returning false leaves the rest of the
                    // event to other handlers.
                    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        ProgramDatabase programDatabase2 = new ProgramDatabase(activity);
                        if (isSelected(motionItem.id)) {
                            programDatabase2.deleteMotion(motionItem.id, ProgramUtils.currentLanguageIndex);
                            removeSelected(motionItem.id);
                            Toast.makeText(activity, "Successful Remove Motion", Toast.LENGTH_SHORT).show();
                            setSelectedIcon(menuViewHolder, false);
                            // selectionChanged stays true while any selected id remains.
                            selectionChanged = ProgramUtils.selectedDays.size() == 0 ? false : true;
                        } else {
                            ArrayList<ProgressRecord> arrayList = new ArrayList<>();
                            ProgressRecord dayProgram=new ProgressRecord();
                            dayProgram.setLevel(motionItem.actionId);
                            dayProgram.setEndTime(ProgramUtils.currentLanguageIndex);
                            dayProgram.setStartTime(motionItem.startTime);

                            dayProgram.setLabel("false");
                            // High-intensity actions get 20 steps, others 10.
                            dayProgram.setSteps(ProgramUtils.isHighIntensityAction(motionItem.actionId)?20:10);
                            arrayList.add(dayProgram);
                            selectionChanged = programDatabase2.insertProgram(arrayList);
                            arrayList.clear();
                            ArrayList list = programDatabase2.getIdsByMotionAndDay(motionItem.actionId, ProgramUtils.currentLanguageIndex);
                            Collections.max(list);
                            // The last id returned for this action and day is taken as the new
                            // row's id. It is stored on the item at the bind position, so a later
                            // tap can remove it.
                            items.get(i).id = (Integer) list.get(list.size() - 1);
                            // Every row is rebound, so all icons are refreshed from
                            // ProgramUtils.selectedDays.
                            notifyDataSetChanged();
                            arrayList.add(dayProgram);
                            ProgramUtils.selectedDays.add(motionItem.id);
                            Toast.makeText(activity, "Successful ADD Motion", Toast.LENGTH_SHORT).show();
                            setSelectedIcon(menuViewHolder, true);
                        }
                    }
                    return false;

                }
            });
            // The icon is reset on every bind, because reused holders still show the previous
            // row's state.
            setSelectedIcon(menuViewHolder, isSelected(motionItem.id));
        }
    }
    @NonNull
    @Override
    public MotionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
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
        return position;
    }
}
