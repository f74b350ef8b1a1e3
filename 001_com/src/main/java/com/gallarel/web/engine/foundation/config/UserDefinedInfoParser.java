/*
 * Reads a user-defined XML configuration into a UserDefinedInfo that holds three maps: render
 * types to class names, converter types to class names, and validator types to ValidatorInfo
 * objects. parse builds the document with dom4j and looks for optional renders, converters and
 * validators sections under the root. It passes each section it finds to the matching parse
 * method, whose map then replaces the default empty one. The three section parsers keep no state
 * of their own, so they can also be called on any dom4j element directly.
 */
package com.gallarel.web.engine.foundation.config;

import com.gallarel.web.engine.foundation.config.model.UserDefinedInfo;
import com.gallarel.web.engine.foundation.config.model.ValidatorAttribute;
import com.gallarel.web.engine.foundation.config.model.ValidatorInfo;
import com.gallarel.web.engine.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class UserDefinedInfoParser {
    /**
     * parse the user defined configuration xml; the stream is closed afterwards
     * 
     * @param is
     *          the configuration to parse
     * @return UserDefinedInfo with the renders, converters and validators found
     */
    public UserDefinedInfo parse(InputStream is) {
        // Created first so that every exit returns an object whose maps are at least the empty
        // ones the constructor makes, including a null stream or unreadable XML.
        UserDefinedInfo userDefinedInfo = new UserDefinedInfo();
        if (is == null) {
            return userDefinedInfo;
        }
        try {
            SAXReader saxReader = new SAXReader();
            // external entities and DTDs are never loaded
            saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = null;
            try {
                // A read failure returns the empty result at once, but the finally block still
                // runs, so the stream is closed on this path too.
                document = saxReader.read(is);
            } catch (Exception e) {
                System.out.println("invalid user defined configuration");
                return userDefinedInfo;
            }
            Element root = document.getRootElement();
            Element rendersEle = root.element("renders");
            if (rendersEle != null) {
                HashMap renderMap = parseRenders(rendersEle);
                userDefinedInfo.setRenders(renderMap);
            }
            Element convertersEle = root.element("converters");
            if (convertersEle != null) {
                HashMap converterMap = parseConverters(convertersEle);
                userDefinedInfo.setConverters(converterMap);
            }
            Element validatorsEle = root.element("validators");
            if (validatorsEle != null) {
                HashMap validatorMap = parseValidators(validatorsEle);
                userDefinedInfo.setValidators(validatorMap);
            }
        } catch (Exception e) {
            // A later failure is only printed, and sections set before it stay in the result, so a
            // caller may get a partly filled object.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path out of the try, and an IOException from close is
            // ignored so that it cannot replace the result.
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException ex) {
            }
        }
        return userDefinedInfo;
    }

    public HashMap parseRenders(Element element) {
        HashMap map = new HashMap();
        List renderEles = element.elements("render");
        Iterator iter = renderEles.iterator();
        while (iter.hasNext()) {
            Element renderEle = (Element) iter.next();
            String renderType = renderEle.attributeValue("type");
            String renderCls = renderEle.attributeValue("renderCls");
            // Only missing attributes are rejected, so an empty type or class string is still
            // stored. A repeated type replaces the earlier class, which means the last render
            // element wins.
            if (renderType != null && renderCls != null) {
                map.put(renderType, renderCls);
            }
        }
        return map;
    }

    public HashMap parseConverters(Element element) {
        HashMap map = new HashMap();
        List renderEles = element.elements("converter");
        Iterator iter = renderEles.iterator();
        while (iter.hasNext()) {
            Element converterEle = (Element) iter.next();
            String converterType = converterEle.attributeValue("type");
            String converterCls = converterEle.attributeValue("convertCls");
            // Unlike parseRenders, this checks both attributes with CommonUtil.isNullOrEmpty and
            // reads the class from convertCls rather than renderCls. A duplicate type again
            // resolves to the last entry.
            if (CommonUtil.isNullOrEmpty(converterType)
                    || CommonUtil.isNullOrEmpty(converterCls)) {
                continue;
            }
            map.put(converterType, converterCls);
        }
        return map;
    }

    public HashMap parseValidators(Element element) {
        HashMap map = new HashMap();
        List validatorEles = element.elements("validator");
        Iterator iter = validatorEles.iterator();
        while (iter.hasNext()) {
            Element validatorEle = (Element) iter.next();
            String type = validatorEle.attributeValue("type");
            String name = validatorEle.attributeValue("name");
            // A validator needs a type with at least one non-whitespace character, so type="  " is
            // dropped. The name may be missing and is then stored as null.
            if (type != null && type.trim().length() > 0) {
                ValidatorInfo info = new ValidatorInfo();
                info.setType(type);
                info.setName(name);
                List list = new ArrayList();
                List attrEles = validatorEle.elements("attribute");
                Iterator attrIter = attrEles.iterator();
                while (attrIter.hasNext()) {
                    Element attrEle = (Element) attrIter.next();
                    String attrType = attrEle.attributeValue("type");
                    String attrName = attrEle.attributeValue("name");
                    ValidatorAttribute attribute = new ValidatorAttribute();
                    attribute.setType(attrType);
                    attribute.setName(attrName);
                    list.add(attribute);
                    // The same list object is set on each pass, so the info ends up holding every
                    // attribute in document order. With no attribute children this setter is never
                    // called.
                    info.setAttributeInfos(list);
                }
                // Entries are keyed by type, so a later validator with the same type replaces the
                // earlier one.
                map.put(type, info);
            }
        }
        return map;
    }

}
