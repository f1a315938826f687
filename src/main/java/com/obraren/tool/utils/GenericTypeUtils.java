/*
 * Pulls a concrete class out of the nested generic arguments of an interface that an object's
 * class declares directly.
 */
package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 泛型参数的反射工具
 */
public class GenericTypeUtils {

    /**
     * 泛型参数的位置: 第 level 层泛型的第 index 个参数
     */
    public static class TypeArgPosition {
        public final int level;
        public final int index;

        public TypeArgPosition(int level, int index) {
            this.level = level;
            this.index = index;
        }
    }

    /**
     * 从对象实现的第 interfaceIndex 个泛型接口起, 按 positions 逐层取泛型参数, 如 IResponse&lt;List&lt;X&gt;&gt; 取出 X
     */
    public static Class getTypeArgument(Object object, int interfaceIndex, List<TypeArgPosition> positions) {
        Type type = object.getClass().getGenericInterfaces()[interfaceIndex];
        for (TypeArgPosition position : positions) {
            // Each position descends one level by its index; for IResponse<List<X>> at
            // interfaceIndex 0, positions (0,0) then (1,0) give List<X>, then X.
            type = ((ParameterizedType) type).getActualTypeArguments()[position.index];
        }
        return (Class) type;
    }
}
