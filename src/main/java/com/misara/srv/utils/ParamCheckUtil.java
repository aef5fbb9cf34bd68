package com.misara.srv.utils;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Parameter checking helpers.
 */

public final class ParamCheckUtil
{
    private ParamCheckUtil()
    {
    }

    /**
     * Checks that the string is not null.
     *
     * @param str value to check
     * @return true if not null
     */
    public static boolean filterString(String str)
    {
        return null != str;
    }

    /**
     * Checks that the string consists of digits only.
     *
     * @param str value to check
     * @return true if all characters are digits
     */
    public static boolean filterInt(String str)
    {
        // commons-lang3 returns false for null, empty or signed input such as "-1".
        return NumberUtils.isDigits(str);
    }

    /**
     * Checks whether a parameter contains forbidden characters.
     *
     * @param strPara value to check
     * @return true if it contains line breaks, angle brackets, backslash, ampersand or quotes;
     *         false for null or blank input
     */
    public static boolean checkParaInvalid(String strPara)
    {
        // Null and blank input count as valid here, so callers must check for them separately.
        if (strPara == null || strPara.trim().isEmpty()) {
            return false;
        }
        else {
            Pattern pattern = Pattern.compile("[\\r\\n><\\\\&\"\']");
            // NFKC folds compatibility forms first, so a fullwidth "<" (U+FF1C) becomes "<" and is
            // matched.
            Matcher matcher =
                pattern.matcher(Normalizer.normalize(strPara, Normalizer.Form.NFKC));
            return matcher.find();
        }
    }
}
