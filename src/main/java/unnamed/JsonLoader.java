/*
 * Bridges a JsonRequester to a LoadCallback. load stores the callback and starts a request with
 * this object as the target. A success result is cast to JSONObject and forwarded. Empty and
 * failed outcomes both report onFailure with a resolved message string. Each forward is skipped
 * while no listener has been stored.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public class JsonLoader implements JsonCallback<JSONObject>, StartableCallback {

    private LoadCallback<JSONObject> listener;

    public void notifySuccess(JSONObject data) {
        if (null != this.listener) this.listener.onSuccess(data);
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void load(Activity activity, LoadCallback<JSONObject> listener) {
        // The listener is stored before the request starts, so a result delivered at once still
        // finds it.
        this.listener = listener;
        new JsonRequester().request(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    public void notifyEmpty() {
        if (null != this.listener) this.listener.onFailure(StringHelper.resolve(""));
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onFailed() {
        if (null != this.listener) this.listener.onFailure(StringHelper.resolve(""));
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a JSONObject makes this cast throw ClassCastException.
        notifySuccess((JSONObject) result);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
