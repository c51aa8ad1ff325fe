/*
 * Shows a horizontal list of food entries, each with the name of the MotionItem at that position
 * and an image Glide loads from the drawable id that ProgramUtils.getFoodIcon returns for the
 * position. The activity must call setSize before the RecyclerView creates holders, because each
 * image is sized once, when its holder is built. Every position reports its own view type, so a
 * holder is only reused for the position it was made for.
 */
package app.days.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;

import java.util.ArrayList;

public class FoodImageAdapter extends RecyclerView.Adapter<FoodImageAdapter.FoodViewHolder> {


    //***Variables****

    private ArrayList<MotionItem> foods;
    private Activity activity;
    private int screenHeight, screenWidth;



     public FoodImageAdapter(Activity activity,ArrayList<MotionItem> food) {

         this.activity=activity;
         this.foods=food;
     }

    @Override
    public void onBindViewHolder(FoodViewHolder holder,  @SuppressLint("RecyclerView") int position) {
        holder.nameText.setText(foods.get(position).name);
        // The icon is chosen by index alone, not by the bound item, so the list order must match
        // the order getFoodIcon expects.
        int imgid=ProgramUtils.getFoodIcon(position);
        Glide.with(activity).load(imgid).into(holder.imageView);
    }

    /**
     * Each image gets a fifth of the stored size: with setSize(1920, 1080) that is 384 px high and
     * 216 px wide. Before setSize runs both values are still 0.
     */
    private void applySize(FoodViewHolder holder) {
        holder.imageView.getLayoutParams().height=screenHeight/5;
        holder.imageView.getLayoutParams().width=screenWidth/5;
    }

    @SuppressLint("NewApi")
    @TargetApi(9)
    @Override
    public FoodViewHolder onCreateViewHolder(final ViewGroup viewGroup,final int viewType) {

        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_food_horizental, viewGroup, false);
      FoodViewHolder holder = new FoodViewHolder(itemView);
                	applySize(holder);

        return holder;
    }

    public void setSize(int h,int w){
        this.screenHeight=h;
        this.screenWidth=w;
    }


    @Override
    public int getItemCount() {
        // A null list yields an empty list rather than an exception.
        return foods != null ? foods.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView does not share
        // holders between rows.
        return position;
    }


	/**
	 * ViewHolder for item model
     */
    class FoodViewHolder extends RecyclerView.ViewHolder {
        /**
         * Built once per holder from the outer activity when the holder is created.
         */
        Typeface font= ProgramUtils.getCountdownTypeface(activity);
    	private TextView nameText=null;
        private ImageView imageView=null;

        FoodViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.img_food);
            nameText=(TextView) itemView.findViewById(R.id.txt_food);
            nameText.setTypeface(font);

        }

    }

}
