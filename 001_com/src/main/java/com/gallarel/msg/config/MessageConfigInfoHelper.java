package com.gallarel.msg.config;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Reads the message configuration, the class path file matrix_message_config.xml: one
 * <message code severity content displayMsg logMsg isDisplay isLog logLevel/> element a message.
 * The entry with code 351 answers every code that has none of its own.
 */
public class MessageConfigInfoHelper {

	private static final Log log = LogFactory.getLog("ConfigInfo");

	private static final String MESSAGE_CONFIG_FILE = "matrix_message_config.xml";

	/**
	 * Returns the configured messages by code; a missing or unreadable file gives an empty map.
	 */
	public Map loadMsgInfos() {
		Map msgInfos = new HashMap();
		InputStream is = getClass().getClassLoader().getResourceAsStream(MESSAGE_CONFIG_FILE);
		if (is == null) {
			log.error("can not found the message configuration file:" + MESSAGE_CONFIG_FILE + " in the classpath!");
			return msgInfos;
		}
		try {
			SAXReader saxReader = new SAXReader();
			// external entities and DTDs are never loaded
			saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document document = saxReader.read(is);
			Iterator iter = document.getRootElement().elements("message").iterator();
			while (iter.hasNext()) {
				Element msgEle = (Element) iter.next();
				MessageConfigInfo info = new MessageConfigInfo();
				info.setCode(msgEle.attributeValue("code"));
				info.setContent(msgEle.attributeValue("content"));
				info.setDisplayMsg(msgEle.attributeValue("displayMsg"));
				info.setLogMsg(msgEle.attributeValue("logMsg"));
				info.setSeverity(Integer.parseInt(msgEle.attributeValue("severity", "3").trim()));
				info.setDisplay(!"false".equalsIgnoreCase(msgEle.attributeValue("isDisplay")));
				info.setLog("true".equalsIgnoreCase(msgEle.attributeValue("isLog")));
				info.setLogLevel(msgEle.attributeValue("logLevel"));
				msgInfos.put(info.getCode(), info);
			}
		} catch (Exception e) {
			log.error("parse the message configuration file error:", e);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return msgInfos;
	}
}
