/*
 * Turns a lookup key into an explicit Intent for a class inside the app's own package.
 * resolveValue finds the class name by calling, through reflection, a method that takes one String
 * on a fresh instance of the resolver class named in ConfigProvider's config. It caches non-empty
 * answers in a static map keyed by the lookup key. buildComponentIntent wraps the name in an
 * Intent, or returns null when no name was found.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import com.obraren.step_obraren.StringHelper;

import unnamed.ConfigProvider;

public class ComponentIntentResolver {
    /**
     * Only non-empty results are stored, so a key whose lookup failed or came back empty is
     * resolved again on every call.
     */
    private static HashMap<String, String> classNameCache = new HashMap<>();

    public static Intent buildComponentIntent(Context context, String componentKey) {
        String className = resolveValue(componentKey);
        Intent intent = null;

        // The intent stays null when resolution gives an empty name, so callers must check before
        // using it.
        if (!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context.getPackageName(), className);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return intent;
    }

    // Looks up a class name for the key through a configured resolver class, caching non-empty results.
    public static String resolveValue(String key) {
        String value = "";

        if (classNameCache.containsKey(key)) {
            String cached = classNameCache.get(key);

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return cached;
        } else {
            String resolverClassName = ConfigProvider.getInstance().getConfig().getResolverClassName();

            try {
                Class<?> clazz = Class.forName(resolverClassName);
                // newInstance needs an accessible no-argument constructor on the resolver class. A
                // null return from the invoked method fails the isEmpty check below and becomes an
                // empty string.
                value = (String) clazz.getMethod(StringHelper.resolve(""), String.class).invoke(clazz.newInstance(), key);

                if (!TextUtils.isEmpty(value)) {
                    classNameCache.put(key, value);
                } else {
                    value = "";
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                int i = 0;
                while (i < 10) {
                    i++;
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return value;
    }
}
