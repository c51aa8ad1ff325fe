package app.swipe;

import com.zaltavan.big_breast2.activity.activityListDayMyProgram;

/**
 * Receives the activityListDayMyProgram activity it works with.
 */

public interface ActivityInjector {

    /**
     * Hands over the activity.
     */
    void attach(activityListDayMyProgram activity);

}
