/*
 * Lists meal results for up to five meal slots. The position picks a fixed meal title, the
 * ContactInfo at that position supplies the info text through getCountry, and one SettingsStore
 * flag picks a vegan or normal diet label that is the same on every row. setItems must run before
 * the RecyclerView asks for its count, because getItemCount reads the list without a null check.
 * Each holder aligns its three texts right or left from the global RTL flag and applies the app's
 * typefaces.
 */
package app.days.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ContactInfo;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.List;

public class MailResultAdapter extends RecyclerView.Adapter<MailResultAdapter.MailResultViewHolder> {

    //***Variables****
    private List<ContactInfo> items;
    private Activity activity;

     public MailResultAdapter(Activity activity) {

        this.activity=activity;

         // The field is declared below the constructor but has no initializer, so the value
         // assigned here is kept.
         if(settings == null)
             settings = new SettingsStore(activity);
     }
    private SettingsStore settings;

    @Override
    public void onBindViewHolder(MailResultViewHolder holder, int position) {
        // Positions 0 to 4 map to breakfast, second breakfast, lunch, afternoon snack and dinner.
        // A higher position leaves the title as it was in the reused view.
        switch (position){
            case 0:
                holder.titleText .setText(R.string.txt_Breakfast);
                break;
            case 1:
                holder.titleText .setText(R.string.txt_Second_breakfast);

                break;
            case 2:
                holder.titleText .setText(R.string.txt_Lunch);

                break;
            case 3:
                holder.titleText .setText(R.string.txt_Afternoon_snack);

                break;
            case 4:
                holder.titleText .setText(R.string.txt_Dinner);

                break;

        }
        // The row's info line comes from the item's getCountry value, so items must be in
        // meal-slot order.
        holder.infoText.setText(items.get(position).getCountry());

        // The flag is read on every bind, so rebinding shows a changed diet setting without new
        // items.
        holder.dietText.setText(settings.isVeganOverLoseBellyfat() ? activity.getString(R.string.txt_vegan) : activity.getString(R.string.txt_normal));

    }

    @Override
    public MailResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mail_result, viewGroup, false);
      MailResultViewHolder holder = new MailResultViewHolder(itemView);


        return holder;
    }

    public void setItems(List<ContactInfo> itemsSrc) {
        this.items=itemsSrc;

        // Creates the store only if the constructor did not already create one.
        if(settings == null)
            settings = new SettingsStore(activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

	/**
	 * ViewHolder for item model
     */
    class MailResultViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and used for the bold title. The title typeface is set again
         * further down in the constructor, and that later call is the one that takes effect.
         */
        private Typeface font=Typeface.createFromAsset(activity.getAssets(), "fonts/countdown.ttf");
        private TextView titleText=null;
        private TextView infoText=null;
		private TextView dietText=null;

         MailResultViewHolder(View itemView) {
            super(itemView);
            Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirLTStd-Roman.otf");
            Typeface.createFromAsset(activity.getAssets(), "fonts/titr.ttf");
              titleText=(TextView)itemView.findViewById(R.id.txt_title_mail);
            infoText=(TextView)itemView.findViewById(R.id.txt_info_mail);
            dietText=(TextView)itemView.findViewById(R.id.txt_diet_type);
            titleText.setTypeface(font, Typeface.BOLD);

            // All three texts follow the global RTL flag, as it stands when the holder is built.
            if(ProgramUtils.isRtlLanguage){
                infoText.setGravity(Gravity.RIGHT);
                titleText.setGravity(Gravity.RIGHT);
                dietText.setGravity(Gravity.RIGHT);
            }
            else{
                infoText.setGravity(Gravity.LEFT);
                titleText.setGravity(Gravity.LEFT);
                dietText.setGravity(Gravity.LEFT);
            }

            // This replaces the bold countdown typeface set earlier, and the title is fixed at 16
            // sp.
            titleText.setTypeface(ProgramUtils.getCountdownTypeface(activity));
            titleText.setTextSize(16);

            infoText.setTypeface(ProgramUtils.getAppTypeface(activity));
            dietText.setTypeface(ProgramUtils.getAppTypeface(activity));
        }

    }
}
