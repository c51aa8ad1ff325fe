/*
 * Shows a read-only list of motions, each row holding the motion's name, its duration followed by
 * a one-letter tag, and a looping frame animation. The constructor copies the given motions and
 * builds one AnimationDrawable per item ahead of time. Binding hands that drawable to the row's
 * image and starts it once the view has been posted. Row and image size come from the width passed
 * to setContainerWidth, which bindItem reads on every bind. Layout choice, fonts and text gravity
 * follow the static ProgramUtils.isRtlLanguage flag.
 */
package app.days.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.AnimationHolder;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;

import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {
    /**
     * Also read by the inner view holder, which loads its fonts through it, so it must be set
     * before any holder is created.
     */
    private Activity activity = null;
    private ArrayList<MotionItem> items;
    /**
     * One holder per item, kept at the same index as items, so a row's position selects its
     * prebuilt animation.
     */
    private ArrayList<AnimationHolder> frames;
    private int containerWidth;
    /**
     * Scratch value that updateSideTag sets just before bindItem appends it to the duration.
     */
    private String sideTag;
    private int itemSize;
    /**
     * Non-static inner class, so it can reach the adapter's activity to load font assets.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView = null;
        private TextView repeatView = null;

        private LinearLayout rowLayout = null;
        private ImageView itemImage;
        private Typeface typeface;

        MenuViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.img_items);
            nameView = itemView.findViewById(R.id.txt_name_row);
            repeatView = itemView.findViewById(R.id.txt_repead_row);

            rowLayout = itemView.findViewById(R.id.liner_day_item);
            // Font files are loaded from assets again for every holder created.
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
            Typeface titrTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
            if (ProgramUtils.isRtlLanguage) {
                nameView.setTypeface(titrTypeface, Typeface.BOLD);
                repeatView.setTypeface(titrTypeface, Typeface.BOLD);
                nameView.setGravity(Gravity.RIGHT);
                repeatView.setGravity(Gravity.RIGHT);
                nameView.setTextSize(18.0f);
                repeatView.setTextSize(20.0f);
            } else {
                nameView.setTypeface(typeface, Typeface.NORMAL);
                repeatView.setTypeface(typeface, Typeface.NORMAL);
                nameView.setTextSize(18.0f);
                repeatView.setTextSize(16.0f);
            }
        }
    }

    public MenuListAdapter(Activity activity, ArrayList<MotionItem> motions) {
        this.activity = activity;
        items = new ArrayList<>();
        items.addAll(motions);
        buildAnimations();

    }

    /**
     * Picks the suffix shown after the duration: "S" for a high-intensity action, "X" otherwise.
     * For example, a duration of 30 on a high-intensity action is shown as "30S".
     */
    private void updateSideTag(int actionId) {
        if (ProgramUtils.isHighIntensityAction(actionId)) {
            sideTag = "S";
        } else {
            sideTag = "X";
        }
    }

    private void bindItem(@NonNull MenuViewHolder holder, MotionItem program, int position) {
        applyItemSize(holder);
        updateSideTag(program.actionId);
        holder.nameView.setText(program.name);
        holder.repeatView.setText(program.duration + sideTag);
        startItemAnimation(holder, position);

    }

    /**
     * The drawable is shared per position, so rebinding the same position restarts the same
     * instance. start() is deferred through post so it runs on a later pass of the UI thread,
     * after the drawable has been set on the view.
     */
    private void startItemAnimation(@NonNull final MenuViewHolder holder, final int position) {
        holder.itemImage.setImageDrawable(frames.get(position).getAnimation());
        holder.itemImage.post(new Runnable(){
            public void run() {
                frames.get(position).getAnimation().start();
            }
        });
    }

    // Builds one looping animation per item, repeating the base frames once per image of the item.
    private void  buildAnimations() {

        // Base animations are looked up by actionId minus one, so action ids are treated as
        // 1-based positions in this list.
        ArrayList<AnimationHolder> baseAnimations = ProgramUtils.getAnimations(activity);
        frames = new ArrayList();
        for (int i=0; i < items.size(); i++) {
            MotionItem motionItem = items.get(i);
            int actionId = items.get(i).actionId;
            AnimationHolder animationHolder=new AnimationHolder();
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.setOneShot(false);
            AnimationDrawable baseAnimation = baseAnimations.get(actionId - 1).getAnimation();
            // The base frames are appended once per image of the item. For example, 3 images and a
            // 4-frame base give a 12-frame loop.
            for (int k = 0; k < motionItem.images.size(); k++) {

                for (int j = 0; j < baseAnimation.getNumberOfFrames(); j++) {
                    // Each frame gets the same duration, taken from the item's actionId.
                    animationDrawable.addFrame(baseAnimation.getFrame(j), ProgramUtils.getFrameDuration(actionId));
                }
            }
            animationHolder.setAnimation(animationDrawable);
            frames.add(animationHolder);
        }

    }

    private void applyItemSize(@NonNull MenuViewHolder holder) {
        // Recomputed on every bind from the stored width. For example, a width of 1080 gives 216 +
        // 90 = 306 pixels for both the row height and the square image. With no width set, the
        // size is 90.
        itemSize = (containerWidth / 5) + 90;
        holder.rowLayout.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().height = itemSize;
        holder.itemImage.getLayoutParams().width = itemSize;
    }

    public MotionItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder menuViewHolder, int position) {
        MotionItem day = getItem(position);
        if (day != null) {
            bindItem(menuViewHolder, getItem(position), position);
        }
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        if (ProgramUtils.isRtlLanguage){
             v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list_right, viewGroup, false);
        }else {
             v = LayoutInflater.from(activity).inflate(R.layout.items_menu_list, viewGroup, false);
        }
        MenuViewHolder holder = new MenuViewHolder(v);
        return holder;
    }

    /**
     * Only the width is kept. It takes effect on the next bind, because applyItemSize reads it
     * then.
     */
    public void setContainerWidth(int width, int index) {
        containerWidth = width;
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
