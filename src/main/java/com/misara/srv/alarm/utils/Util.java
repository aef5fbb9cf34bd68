package com.misara.srv.alarm.utils;

/**
 * 工具类，封装一些常用的功能
 *
 */
public final class Util
{

    private Util()
    {

    }


    /**
     * 判空
     *
     * @param str
     *            待判空对象
     * @return true:为空；false：不为空
     */
    public static boolean isNullOrEmpty(String str)
    {
        return (str == null || str.isEmpty());
    }

    /**
     * get enum by string
     *
     * @param enumClass
     *            enum Class
     * @param value
     *            string
     * @param <T>
     *            extends Enum
     * @return Object T
     */
    static <T extends Enum<T>> T getEnum(Class<?> enumClass, String value) {
        // A non-enum class has no constants and gives null. Otherwise the first constant whose
        // toString equals value exactly is returned, and a null value matches none.
        if (enumClass.getEnumConstants() != null) {
            for (Object aEnum : enumClass.getEnumConstants()) {
                if ((null != aEnum) && aEnum.toString().equals(value)){
                    return (T) aEnum;
                }
            }
        }
        return null;
    }

    /**
     * Judge string empty by java/apache
     * @param cs charsqueue
     * @return true is empty
     */
    public static boolean isEmpty(CharSequence cs) {

        return cs == null || cs.length() == 0;
    }

}
