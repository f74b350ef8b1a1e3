/*
 * Runs a java snippet activity: its script is executed by the beanshell expression runner taken
 * from ExpressionLanguageFactory, with a fresh runner context, and then the activity completes
 * normally. Any exception is wrapped in an MFault and handed to completeObjectWithFault.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExpressionLanguageFactory;
import com.gallarel.web.engine.core.expr.IExpressionRunner;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.extention.LJavaSnippetDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JavaSnippetExecutor extends ActivityExecutor {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog("ProcessInfo");

	private LJavaSnippetDef javaSnippetDef;

	public JavaSnippetExecutor(LProcessDefVO process, LActivityDef activity)
	{
		super(process, activity);
		javaSnippetDef = (LJavaSnippetDef) activity;
	}

	public void execute(ExecuteContext context) throws BizException
	{
		super.execute(context);

		try {
			javaSnippetDef = (LJavaSnippetDef) getActivityDef();

			ExpressionLanguageFactory factory = new ExpressionLanguageFactory();

			String expressionLanguage = "urn:mbi-endpoints:expression-language:beanshell";

			IExpressionRunner runner = factory
					.createExpressionRunner(expressionLanguage);

			String script = javaSnippetDef.getScript();

			if (!CommonUtil.isNullOrEmpty(script)) {
				// #{ placeholders are rewritten to ${ before evaluation, so both forms reach the
				// runner alike; a null or empty script is passed on unchanged.
				script = script.replace("#{", "${");
			}

			if (log.isDebugEnabled()) {
				// The log shows the script as defined, before the placeholder rewrite.
				log.debug(new StringBuilder("the java script is:").append(
						javaSnippetDef.getScript()).toString());
			}

			runner.executeExpression(createExpressionRunnerContext(null),
					script);

			super.completeObject(null, null, null);

		} catch (Exception ee)
		{
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}
}
