/*
 * Edits one saved program day. Each row shows a motion, its animation and an editable repeat
 * count. Rows can be reordered by drag, deleted after confirmation, or opened in a looping image
 * preview. items holds the display order, while originalItems keeps the order in which rows were
 * loaded. Because of this, saving after a drag rewrites each stored row id from originalItems with
 * the motion data now at the same index, and count edits and deletes also look the id up by
 * position in originalItems. animations is moved and removed together with items. A
 * ProgramDatabase is created on first write and then reused. setTouchHelper must be called before
 * a reorder icon is pressed.
 */
package app.days.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.activitymenuMyProgram_AddEdit;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SnackbarHelper;

import app.dialog.AddDayDialog;
import app.dialog.TutorialDialog;
import app.storage.ProgramDatabase;
import app.swipe.SwipeCallback;

import java.util.ArrayList;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ProgramViewHolder> implements SwipeCallback.SwipeActionListener {
   /**
    * Display order. Drags reorder it and deletes shrink it.
    */
   private ArrayList<MotionItem> items;
    /**
     * Load order. It is only shrunk on delete and never reordered, so index i always gives the
     * stored row id that a save at index i writes to.
     */
    private ArrayList<MotionItem> originalItems;
    /**
     * Frame position and frame total for the preview, shared with the preview ticker and reset by
     * showPreview.
     */
    private int frameIndex;
    private int frameCount;
    private TutorialDialog previewDialog;
    private ProgramDatabase database;
    /**
     * Parallel to items. Each entry is taken from getAnimations by the item's actionId.
     */
    ArrayList<AnimationDrawable> animations;
    private Handler previewHandler;
    private int itemSize;

    /**
     * Self-rescheduling preview task. stopPreview cancels it by clearing previewHandler.
     */
    private Runnable previewTicker;
    /**
     * Static, so it is shared across every instance of this adapter. resumePreview uses it to
     * restart the preview of the last opened row.
     */
    private static int selectedPosition;

    private ItemTouchHelper touchHelper;
    /**
     * Scratch value shared by the plus, minus and text-change handlers of all rows.
     */
    private int repeatValue;
    /**
     * Set true by onItemMoved and read when a drag goes idle, to decide whether the order is
     * saved. A new drag, a delete or a remove click clears it first.
     */
    private boolean pendingSave;

    /**
     * Side length in pixels of preview bitmaps, a third of the row size.
     */
    private int previewSize;

    private Activity activity = null;

    /**
     * The holder shows the remove icon and turns the img_pluse view into a drag handle with a
     * reorder drawable.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private Typeface typeface;

        private TextView nameView = null;
        private LinearLayout rowLayout = null;
        private ImageView removeIcon;
        private EditText repeatEdit;
        private TextWatcher repeatWatcher;
        private ImageView reorderIcon;
        private ImageView plusButton;
        private ImageView minusButton;
        private LinearLayout mainLayout = null;

        ProgramViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.img_items);
            nameView = itemView.findViewById(R.id.txt_name_row);


            removeIcon = itemView.findViewById(R.id.img_remove);
            removeIcon.setVisibility(View.VISIBLE);
            rowLayout = itemView.findViewById(R.id.liner_day_item);
            mainLayout = itemView.findViewById(R.id.lin_main);
            repeatEdit = itemView.findViewById(R.id.edt_reaped);
            repeatEdit.setTextSize(16);
            plusButton = itemView.findViewById(R.id.img_reaped_pluse);
            minusButton = itemView.findViewById(R.id.img_reaped_miness);
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
            Typeface titrTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            reorderIcon = itemView.findViewById(R.id.img_pluse);
            reorderIcon.setImageResource(R.drawable.ic_action_reorder);
            if (ProgramUtils.isRtlLanguage) {
                nameView.setTypeface(titrTypeface, Typeface.BOLD);
                nameView.setGravity(Gravity.RIGHT);
                nameView.setTextSize(14.0f);
                repeatEdit.setTypeface(titrTypeface, Typeface.BOLD);
            } else {
                nameView.setTypeface(typeface, Typeface.NORMAL);
                nameView.setTextSize(14.0f);
                repeatEdit.setTypeface(typeface, Typeface.BOLD);
            }
        }
    }
    /**
     * Both lists start with the same motions in the same order, which the id-by-index mapping
     * depends on.
     */
    public ProgramListAdapter(Activity activity, ArrayList<MotionItem> motions) {
        animations = new ArrayList<AnimationDrawable>();
        pendingSave = false;
        frameIndex = 0;
        frameCount = 0;
        this.activity = activity;
        items = new ArrayList<>();
        originalItems = new ArrayList<>();
        items.clear();
        originalItems.clear();
        items.addAll(motions);
        originalItems.addAll(motions);
        notifyDataSetChanged();
        buildAnimations();
        itemSize = ProgramUtils.getScreenWidth(activity);
        // For example, a screen width of 1080 gives 216 + 90 = 306 pixels per row.
        itemSize = (itemSize / 5) + 90;
    }

    /**
     * Assumes the hosting activity is activitymenuMyProgram_AddEdit. The cast throws otherwise.
     */
    private void refreshActivity() {
        ((activitymenuMyProgram_AddEdit) activity).loadOrFinish();
    }

    private void bindItem(@NonNull ProgramViewHolder holder, MotionItem motionItem, final int position) {
        // An item with no images is not bound at all. The activity is asked to reload or finish
        // instead.
        if (motionItem.images.size() == 0) {
            refreshActivity();
            return;
        }
        applyItemSize(holder);
        holder.nameView.setText(motionItem.name + "");
        // Shows the duration as the repeat count. onBindViewHolder removes the old watcher before
        // this call, so the text set here is not written back to the database.
        holder.repeatEdit.setText(motionItem.duration + "");
        startItemAnimation(holder, position);
    }
    private void buildAnimations() {
        for (int i = 0; i < items.size(); i++) {
            int actionId = items.get(i).actionId;
            // Fetches the base list once per item and picks entry actionId minus one, so action
            // ids act as 1-based positions.
            animations.add(ProgramUtils.getAnimations(activity).get(actionId-1).getAnimation());
        }
    }
    /**
     * Starting is deferred through post so it runs on a later UI-thread pass, after the drawable
     * has been attached to the view.
     */
    private void startItemAnimation(@NonNull final ProgramViewHolder holder, final int position) {
        holder.itemImage.setImageDrawable(animations.get(position));
        holder.itemImage.post(new Runnable() {
            public void run() {
                animations.get(position).start();
            }
        });
    }
    // Cycles through the item's images in the preview dialog until it is dismissed.
    private void showPreview(int i) {
        // Counters are reset so a previously shown item's index does not carry over.
        frameIndex = 0;
        frameCount = 0;
        final MotionItem motionItem = getItem(i);
        previewDialog.selectedProgram = motionItem;
        previewDialog.title_label.setText(motionItem.name);
        previewDialog.txt_dialog_content.setText(motionItem.info);
        frameCount = motionItem.images.size();
        previewSize = itemSize / 3;
        previewHandler = new Handler();
        // Each run first schedules the next one, every 250 ms for a high-intensity action and
        // every 1400 ms otherwise. It then advances the index, wrapping at frameCount, and loads
        // that image. With 3 images the first run shows index 1, then 2, 0, 1 and so on.
        previewTicker = new Runnable() {
                    public void run() {
                        try {
                            if (ProgramUtils.isHighIntensityAction(motionItem.actionId)) {
                                previewHandler.postDelayed(this, 250L);
                                frameIndex +=1 ;
                                if (frameIndex == frameCount) {
                                    frameIndex = 0;
                                }
                            }else{
                                previewHandler.postDelayed(this, 1400L);
                                frameIndex += 1;
                                if (frameIndex == frameCount) {
                                    frameIndex = 0;
                                }
                            }
                            // With zero images, the modulo throws and the catch below absorbs it.
                            String imagePath = motionItem.images.get(frameIndex % frameCount);
                            if (imagePath != null) {
                                Bitmap loadBitmap = ProgramUtils.loadBitmap(activity, imagePath, previewSize, previewSize);
                                previewDialog.img_tutorialImage.setImageBitmap(loadBitmap);
                            }
                        } catch (Exception ex) {


                        }
                        // Once the dialog is gone the loop ends, even if the dismiss listener has
                        // not run yet.
                        if (!previewDialog.isShowing()) {
                            stopPreview();
                        }
                    }
                };
        // A delay of 0 shows the first image on the next pass of the UI thread.
        previewHandler.postDelayed(previewTicker, 0);
    }

    private void applyItemSize(@NonNull ProgramViewHolder holder) {
        holder.rowLayout.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().width = itemSize;
    }

    /**
     * After confirmation, the stored row is deleted using the id at index i of originalItems. The
     * position is then removed from all three parallel lists, even when the database delete
     * failed. The activity finishes when no rows remain.
     */
    private void confirmDelete(final int i) {
        new AddDayDialog(activity, new AddDayDialog.AddDayListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    pendingSave = false;
                    if (database == null) {
                        database = new ProgramDatabase(activity);
                    }
                    // Every row is taken to share one day, so the first row's day is used.
                    int day = items.get(0).day;
                    boolean deleteDay = database.deleteMotion(originalItems.get(i).id, day);
                    View contentView = activity.findViewById(android.R.id.content);
                    if (deleteDay) {
                        new SnackbarHelper(activity, contentView, "Successful Delete From List", false);
                    } else {
                        new SnackbarHelper(activity, contentView, "Failed Delete From List", false);
                    }
                    items.remove(i);
                    originalItems.remove(i);
                    animations.remove(i);
                    notifyItemRemoved(i);
                    if (items.size() == 0) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * The dialog is created once and reused. A preview starts only when the dialog is not already
     * showing, and the dismiss listener stops the ticker.
     */
    private void openPreview(int position) {
        if (previewDialog == null) {
            previewDialog = new TutorialDialog(
                    activity);
        }
        if (!previewDialog.isShowing()) {
            previewDialog.show();
            showPreview(position);
            selectedPosition=position;
        }
        previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                stopPreview();
            }
        });
    }

    /**
     * A null token removes every pending callback and message, so the ticker stops rescheduling
     * itself.
     */
    public void stopPreview() {
        Handler handler = previewHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public MotionItem getItem(int i) {
        return items.get(i);
    }
    // When dragging ends, writes the new order back onto the original rows.
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active drag or swipe state returns early. Only the return to idle can save. Each
        // index i writes the motion now displayed there into the stored row originalItems[i]. For
        // example, after loading A (id 5) and B (id 6) and dragging to B, A, row 5 receives B's
        // data and row 6 receives A's.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (actionState == 4) {
                pendingSave = false;

            }
            return;
        }
        if (pendingSave) {
            final int day = items.get(0).day;
            if (database == null) {
                database = new ProgramDatabase(activity);
            }
            // Only the result of the last update decides which snackbar is shown.
            Boolean flag = false;
            View contentView = this.activity.findViewById(android.R.id.content);
            for (int i = 0; i < items.size(); i++) {
                flag = database.updateMotion(originalItems.get(i).id, day, items.get(i).actionId, items.get(i).startTime, items.get(i).duration);

            }

            if (flag) {
                new SnackbarHelper(this.activity, contentView, "Successful Update List", false);
            } else {
                new SnackbarHelper(this.activity, contentView, "Failed Update List", false);
            }
            pendingSave = true;
        }
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull final ProgramViewHolder menuViewHolder, int i) {
        MotionItem motionItem = getItem(i);

        if (motionItem != null) {
            // The previous row's watcher is detached first, so bindItem's setText does not save
            // this row's count onto whatever row the holder showed before.
            menuViewHolder.repeatEdit.removeTextChangedListener(menuViewHolder.repeatWatcher);
            bindItem(menuViewHolder, getItem(i), i);
            // Pressing the handle starts a drag through the helper from setTouchHelper. Returning
            // true consumes the touch.
            menuViewHolder.reorderIcon.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        pendingSave = false;
                        touchHelper.startDrag(menuViewHolder);
                    }
                    return true;
                }
            });
            menuViewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    pendingSave = false;
                    // Reads the position at click time, not the position it was bound at, because
                    // rows may have moved since.
                    confirmDelete(menuViewHolder.getAdapterPosition());
                }
            });
            menuViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {

                    openPreview(menuViewHolder.getAdapterPosition());
                }
            });
            menuViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Empty text is replaced with "1" so parseInt has a number. Each setText also
                    // fires the watcher, which saves the value.
                    if (menuViewHolder.repeatEdit.getText().length() < 1) {
                        menuViewHolder.repeatEdit.setText("1");
                    }
                    repeatValue = Integer.parseInt(menuViewHolder.repeatEdit.getText().toString());
                    // For example, 400 becomes 401 here, and the watcher then resets the text to
                    // "400" and shows the maximum toast.
                    if (repeatValue < 401) {
                        repeatValue += 1;
                        menuViewHolder.repeatEdit.setText(repeatValue + "");
                    }
                }
            });
            menuViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (menuViewHolder.repeatEdit.getText().length() < 1) {
                        menuViewHolder.repeatEdit.setText("1");
                    }
                    repeatValue = Integer.parseInt(menuViewHolder.repeatEdit.getText().toString());
                    // Zero is the lower bound. The minus button does nothing at 0.
                    if (repeatValue > 0) {
                        repeatValue -= 1;
                        menuViewHolder.repeatEdit.setText("" + repeatValue);
                    }
                }
            });
            // Kept on the holder so the next bind can detach it. Each non-empty change parses the
            // text and clamps values above 400 by setting "400", which fires this watcher again.
            // It then stores the value for the row at the current position and mirrors it into the
            // item's duration.
            menuViewHolder.repeatEdit.addTextChangedListener(menuViewHolder.repeatWatcher = new TextWatcher() {
                public void afterTextChanged(Editable editable) {

                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (menuViewHolder.repeatEdit.getText().length() > 0) {
                        final int position = menuViewHolder.getAdapterPosition();
                        repeatValue = Integer.parseInt(menuViewHolder.repeatEdit.getText().toString());
                        if (repeatValue > 400) {
                            menuViewHolder.repeatEdit.setText("400");
                            Toast.makeText(activity, "Maximum number 400", Toast.LENGTH_SHORT).show();
                        }

                        if (database == null) {
                            database = new ProgramDatabase(activity);
                        }
                        // The stored row id is looked up by the current position in originalItems.
                        database.updateRepeatCount(originalItems.get(position).id, items.get(position).day, repeatValue);
                        items.get(position).duration = repeatValue;
                    }
                }
            });
        }
    }
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        MotionItem from = items.get(fromPosition);
        AnimationDrawable fromAnimation = animations.get(fromPosition);


        items.remove(fromPosition);
        items.add(toPosition, from);

        animations.remove(fromPosition);
        animations.add(toPosition, fromAnimation);

        notifyItemMoved(fromPosition, toPosition);
        pendingSave = true;

    }

    @Override
    public void onItemSwiped(int i) {
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        if (ProgramUtils.isRtlLanguage) {
            v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list_right_myprograms, viewGroup, false);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list_myprograms, viewGroup, false);
        }
        ProgramViewHolder holder = new ProgramViewHolder(v);
        return holder;
    }
    /**
     * Restarts the preview ticker for the last opened position, but only while the dialog is
     * showing and ads are disabled. Any exception is absorbed.
     */
    public void resumePreview() {
        try {
            if (previewDialog != null) {
                if (previewDialog.isShowing() && ProgramUtils.adsDisabled) {
                    stopPreview();
                    showPreview(selectedPosition);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a moved row's id changes.
        return position;
    }
    /**
     * Must be called before any reorder handle is pressed, since the touch listener calls
     * startDrag on this helper.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }
}
