package app.swipe;

import com.zaltavan.big_breast2.activity.activityListDayMyProgram;

/**
 * Receives the activityListDayMyProgram activity it works with.
 */

public interface DeleteCancelListener {

    /**
     * Called with the activity when a day deletion is cancelled.
     */
    void onDeleteCancelled(activityListDayMyProgram activity);

}
