/*
 * Static string checks that look for a forbidden character set, or for a caller's regex, after
 * NFKC normalization; the private constructor keeps the class from being instantiated.
 */
package com.misara.srv.modelweb;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数校验工具类，防止XSS攻击
 */

public final class ParamCheckUtil {
    /**
     * 防止不允许构造
     */
    private ParamCheckUtil() {
        
    }
    
    /**
    * 字符串参数合法性检查函数
    * 
    * @param strPara 需要检查的字符串参数
    * @return boolean 合法性检查结果
    */
    public static boolean checkParaInvalid(String strPara) {
        // Null or whitespace-only input returns false, so it is never reported as containing
        // forbidden characters.
        if (null == strPara || strPara.trim().isEmpty()) {
            return false;
        }

        Pattern pattern = Pattern.compile("[\\r\\n><\\\\&\"'()]");
        // NFKC folds compatibility forms first, so a fullwidth ＜ becomes < and is matched.
        Matcher matcher = pattern.matcher(Normalizer.normalize(strPara, Normalizer.Form.NFKC));

        // True means invalid: "a<b" finds < and returns true, while "abc" returns false.
        return matcher.find();
    }

    
     /**
     *  根据正则规则，字符串参数合法性检查函数
     * @param strPara 需要检查的字符串参数
     * @param regexRule 正则规则
     * @return boolean 合法性检查结果
     */
    public static boolean checkInputValid(String strPara, String regexRule) {
        Pattern pattern = Pattern.compile(regexRule) ;

        Matcher matcher = pattern.matcher(Normalizer.normalize(strPara, Normalizer.Form.NFKC)) ;

        // find() succeeds on any matching substring, so a rule must be anchored with ^ and $ to
        // test the whole string.
        return matcher.find();
    }
}
