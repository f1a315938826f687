package jp.midezo.proxy;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;

public class ClassRegistry implements Serializable {

    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String getClassName(String proxyActivityName) {
        return classNameMap.get(proxyActivityName);
    }

    public static IActivityLifecycle getProxy(String className) {
        try {
            Class mClass = Class.forName(className);
            return (IActivityLifecycle) mClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
