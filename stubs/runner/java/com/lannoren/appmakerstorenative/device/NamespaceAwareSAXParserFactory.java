// Stand-in for the phone's XML parser factory: the phone's SAX parsers are namespace aware, the
// JVM's default is not, and androidsvg (the app's SVG icons) needs namespaces. The start command
// and the tests name this class in the system property javax.xml.parsers.SAXParserFactory.
package com.lannoren.appmakerstorenative.device;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NamespaceAwareSAXParserFactory extends SAXParserFactory {
    private final SAXParserFactory mDefault = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSAXParserFactory() {
        mDefault.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // Parsers ignore this factory's own flags (setNamespaceAware, setValidating); they are
        // always namespace aware.
        return mDefault.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        mDefault.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return mDefault.getFeature(name);
    }
}
