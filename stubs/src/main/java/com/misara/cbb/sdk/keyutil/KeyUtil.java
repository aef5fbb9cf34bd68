/* Stand-in for the SDK's list-to-map helper: keys read by the named getter of each element. */
package com.misara.cbb.sdk.keyutil;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyUtil {
    private KeyUtil() {
    }

    public static <K, V> Map<K, V> list2mapByKey(List<V> list, Class<K> keyType, String getterName) {
        Map<K, V> map = new LinkedHashMap<>();
        for (V item : list) {
            try {
                map.put(keyType.cast(item.getClass().getMethod(getterName).invoke(item)), item);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("no getter " + getterName + " on " + item.getClass().getName(), e);
            }
        }
        return map;
    }
}
