/*
 * Sends one POST request whose three parameters carry intervalStepNum, intervalDuration and
 * historySameStepNum. The response goes to cb. The URL and every parameter key come from
 * StringHelper.resolve.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.UrlBuilder;
import com.obraren.tool.network.response.IResponse;

public class StepDataUploader {

    public static void upload(int intervalStepNum, int intervalDuration,
                                   int historySameStepNum, IResponse cb) {
        NetworkApi.post(UrlBuilder.buildUrl(StringHelper.resolve("")))
                .addParam(StringHelper.resolve(""), intervalStepNum)
                .addParam(StringHelper.resolve(""), intervalDuration)
                .addParam(StringHelper.resolve(""), historySameStepNum)
                .execute(cb);


        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

}
