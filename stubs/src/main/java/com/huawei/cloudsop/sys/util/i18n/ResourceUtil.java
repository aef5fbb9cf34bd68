/*
 * Stand-in for the platform's i18n lookup: a ResourceBundle over every part's bundle
 * (classpath i18n/<name>[_locale].properties); an unknown key answers the key itself.
 */
package com.huawei.cloudsop.sys.util.i18n;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

public final class ResourceUtil {
    private static Set<String> bundles;

    private ResourceUtil() {
    }

    public static String getMessage(String key, Locale locale) {
        for (String bundle : bundles()) {
            try {
                return ResourceBundle.getBundle(bundle, locale).getString(key);
            } catch (MissingResourceException e) {
                // not in this bundle: try the next one
            }
        }
        return key;
    }

    private static synchronized Set<String> bundles() {
        if (bundles == null) {
            bundles = new TreeSet<>();
            try {
                for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:i18n/*.properties")) {
                    bundles.add("i18n/" + resource.getFilename().replaceAll("(_[a-z]{2}(_[A-Z]{2})?)?\\.properties$", ""));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot list the i18n bundles", e);
            }
        }
        return bundles;
    }
}
