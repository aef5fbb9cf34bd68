/* Stand-in for the platform's XML factory helper: a JDK factory with secure processing on. */
package com.misara.cbb.common.util.xml;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class DocumentBuilderFactories {
    private DocumentBuilderFactories() {
    }

    public static DocumentBuilderFactory newSecurityInstance() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        factory.setExpandEntityReferences(false);
        return factory;
    }
}
