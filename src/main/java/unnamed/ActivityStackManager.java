/*
 * Tracks activities on one shared stack so code can read the title or screen URL of the activity
 * just below the top one. push adds to the top and remove drops an activity from any position.
 * Both lookups read the entry at size minus two, so their answers are only right when activities
 * are pushed in the order they appear.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavafen.stepaward.base.activity.BaseActivity;

import java.util.Stack;

public class ActivityStackManager {
    /**
     * The last pushed activity sits on top. Entries stay referenced until remove is called for
     * them.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private static ActivityStackManager instance = new ActivityStackManager();
    private ActivityStackManager() {

    }

    /**
     * Returns the eagerly created singleton. The null check only rebuilds it if the static field
     * has been cleared.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * A null activity is ignored. Duplicates are not checked, so pushing the same activity twice
     * adds two entries.
     */
    public void push(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.push(activity);
        }
        for (int i = 0; i < 10; i++) {
        }
    }
    
    /**
     * Reads the entry one below the top: with stack [A, B, C] the index is 3 - 2 = 1, so it reads
     * B. Returns an empty string when fewer than two entries exist, or when that activity is not a
     * BaseActivity with a non-null title.
     */
    public String getPreviousTitle(){
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1){
            Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof BaseActivity && activity.getTitle() != null) {
                String title = (String) activity.getTitle();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return title;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        
        return "";
    }

    /**
     * Same second-from-top lookup as getPreviousTitle, but only for activities implementing
     * ScreenAutoTracker. The URL is passed through unchecked, so it may be null.
     */
    public String getPreviousScreenUrl(){
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1){
            Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof ScreenAutoTracker) {
                String screenUrl = ((ScreenAutoTracker) activity).getScreenUrl();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return screenUrl;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return "";
    }

    /**
     * Stack.remove(Object) drops the first entry equal to the activity. An activity that is not on
     * the stack is ignored without error.
     */
    public void remove(Activity activity){
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean enabled = false;
}
