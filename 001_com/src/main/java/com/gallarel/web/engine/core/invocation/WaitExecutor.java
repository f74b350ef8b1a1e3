/*
 * Runs the base execute, then works out a deadline and blocks the calling thread with Thread.sleep
 * until it is reached, then completes. Any exception along the way, an interrupted sleep included,
 * completes the activity with a fault instead.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LWaitDef;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LForDef;
import com.gallarel.web.engine.model.definition.support.LUntilDef;
import com.gallarel.web.engine.model.instance.MFault;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Waits for the duration of its "for" (an xsd:duration) or until the deadline of its "until"
 * ("MM/dd/yyyy HH:mm:ss", as onAlarm values are read), then completes. With the value type
 * "dynamic" the text is an expression that gives the value.
 */
public class WaitExecutor extends ActivityExecutor {

	/**
	 * Same log category as FlowExecutor.
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	public WaitExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		log.debug("execute wait activity been called..");
		super.execute(context);
		try {
			LWaitDef waitDef = (LWaitDef) getActivityDef();
			// Starts at now, so a wait with neither for nor until completes without sleeping.
			Date deadline = new Date();
			if (waitDef.getForDef() != null) {
				LForDef forDef = waitDef.getForDef();
				// attrs[0] is passed as the value type and attrs[1] as the expression language, so
				// this relies on that attribute order in LForDef.
				XMLAttribute[] attrs = forDef.getAttributes();
				String text = null;
				// If there are several text children, the last one gives the duration text.
				for (Iterator iter = forDef.getChildren().iterator(); iter.hasNext();) {
					Object child = iter.next();
					if (child instanceof XMLText) {
						text = ((XMLText) child).getValue();
					}
				}
				Calendar c = Calendar.getInstance();
				// The duration is added to the current time; for example "PT30S" puts the deadline
				// thirty seconds ahead. The text is trimmed because newDuration rejects
				// surrounding whitespace.
				DatatypeFactory.newInstance().newDuration(getValue(attrs[0].getValue(), attrs[1].getValue(), text).trim())
						.addTo(c);
				deadline = c.getTime();
			} else if (waitDef.getUntilDef() != null) {
				LUntilDef untilDef = waitDef.getUntilDef();
				deadline = convertToDate(getValue(untilDef.getValueType(), untilDef.getExpressionLanguage(),
						untilDef.getValue()));
			}
			// A deadline already in the past gives zero or less, and the sleep is skipped.
			long millis = deadline.getTime() - System.currentTimeMillis();
			if (millis > 0) {
				Thread.sleep(millis);
			}
			completeObject(null, null, null);
		} catch (Exception ee) {
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	/**
	 * With value type "dynamic" (any case), the text is evaluated as an expression and the result
	 * turned into text by String.valueOf. Any other type returns the text trimmed.
	 */
	private String getValue(String valueType, String expressionLanguage, String value) throws BizException {
		if ("dynamic".equalsIgnoreCase(valueType)) {
			return String.valueOf(executeObjExpression(expressionLanguage, value));
		}
		return value.trim();
	}
}
