/*
 * Fetches three boolean settings through RemoteFlagApi callbacks and caches them in static fields,
 * exposing only the result setting through getResultFlag. refreshFlags starts all three requests,
 * and each callback writes its own field when it runs, so getResultFlag returns false until a
 * success has stored true. A null Boolean in any success callback throws when it is unboxed.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.response.IResponse;

public class RemoteFlags {
    private static final String logTag = StringHelper.resolve("");
    /**
     * Defaults to false; only the shown-flag request writes it.
     */
    private static boolean enabledFlag;
    /**
     * Written only by the enabled-flag request, inverted.
     */
    private static boolean shownFlag = false;
    private static boolean resultFlag = false;

    /**
     * Requests the enabled flag and stores its negation in shownFlag, so true from the server
     * leaves shownFlag false; a failure keeps the previous value.
     */
    private static void loadEnabledFlag() {
        RemoteFlagApi.requestEnabledFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleResult(aBoolean);
                for (int i = 0; i < 10; i++) ;
            }

            private void handleResult(Boolean aBoolean) {
                String TAG = StringHelper.resolve("");
                String log = StringHelper.resolve("") + !aBoolean;

                shownFlag = !aBoolean;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                String TAG = StringHelper.resolve("");
                String log = StringHelper.resolve("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns the cached value without making a request; call refreshFlags first, or it stays
     * false.
     */
    public static boolean getResultFlag() {
        boolean ret = resultFlag;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    /**
     * Requests the result flag and copies it into resultFlag unchanged.
     */
    private static void loadResultFlag() {
        RemoteFlagApi.requestResultFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleResult(aBoolean);
                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
            }

            private void handleResult(Boolean aBoolean) {
                String TAG = StringHelper.resolve("");
                String log = StringHelper.resolve("") + aBoolean;

                // Unboxes the response; a stored true stays until a later false response or a
                // failure.
                resultFlag = aBoolean;

                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
                for (int i = 0; i < 10; i++) ;
            }

            @Override
            public void onFailure(String code, String message) {
                String TAG = StringHelper.resolve("");
                String log = StringHelper.resolve("");
                // Unlike the other two loaders, a failure here clears the cached value back to
                // false.
                resultFlag = false;

                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Requests the shown flag but stores the answer in enabledFlag; failures are ignored and keep
     * the old value.
     */
    private static void loadShownFlag() {
        RemoteFlagApi.requestShownFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleResult(aBoolean);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            private void handleResult(Boolean aBoolean) {
                String TAG = StringHelper.resolve("");
                String log = StringHelper.resolve("") + aBoolean;

                enabledFlag = aBoolean;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                for (int i = 0; i < 10; i++) ;
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Starts the three requests in a fixed order; when they complete is up to RemoteFlagApi, and
     * each one writes a separate field, so the order does not change the stored values.
     */
    public static void refreshFlags() {
        loadShownFlag();
        loadEnabledFlag();
        loadResultFlag();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
