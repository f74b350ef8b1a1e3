/*
 * Evaluates expressions and runs scripts through Apache BSF. Each call builds a new BSFManager and
 * creates one type converter. Six function beans share that converter and are declared under the
 * script names bpel, bpws, wf, tools, date and org. The call then registers the BeanShell engine
 * and evaluates or executes the text with the engine the subclass names. Evaluation returns the
 * engine's raw value for the parent's conversion step, script execution returns nothing, and any
 * failure is logged with its text and rethrown as ExprException.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.AbstractExpressionRunner;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import org.apache.bsf.BSFManager;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implement Class <code>BSFExpressionRunner</code>
 */

public abstract class BSFExpressionRunner extends AbstractExpressionRunner{
	/**
	 * Logs to a fixed named category instead of one tied to this class.
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	protected abstract String getEngineType() ;

    protected Object doExecuteExpression(String aExpression, IExpressionRunnerContext aContext) throws ExprException {
        try {
            // A new manager on each call means beans declared for one expression do not carry over
            // to the next.
            BSFManager manager = new BSFManager();

            // One converter serves every bean of this call; overriding createBSFTypeConverter
            // changes it for all of them.
            IBSFTypeConverter converter = this.createBSFTypeConverter();

            BSFGenericExtensionFunctionBean generalExt = new BSFGenericExtensionFunctionBean(aContext, converter);
            manager.declareBean("bpel", generalExt, BSFGenericExtensionFunctionBean.class);

            BSFBpelExtensionFunctionBean bpelExt = new BSFBpelExtensionFunctionBean(aContext, converter);
            manager.declareBean("bpws", bpelExt, BSFBpelExtensionFunctionBean.class);
            
            
            BSFWorkflowFunctionBean wfExt = new BSFWorkflowFunctionBean(aContext, converter);
            manager.declareBean("wf", wfExt, BSFWorkflowFunctionBean.class);
            
            BSFToolsFunctionBean toolsExt = new BSFToolsFunctionBean(aContext, converter);
            manager.declareBean("tools", toolsExt, BSFToolsFunctionBean.class);
            
            BSFDateFunctionBean dateExt = new BSFDateFunctionBean(aContext, converter);
            manager.declareBean("date", dateExt, BSFDateFunctionBean.class);
            
            BSFOrgFunctionBean orgExt = new BSFOrgFunctionBean(aContext, converter);
            manager.declareBean("org", orgExt, BSFOrgFunctionBean.class);
            

            // This static registration is repeated on every call. It maps the name beanshell and
            // the bsh extension to the BeanShell BSF engine class, which must load for eval to
            // succeed; otherwise the failure becomes an ExprException.
            BSFManager.registerScriptingEngine("beanshell", "bsh.util.BeanShellBSFEngine", new String[]{"bsh"});

            // The source name (bpel) and line and column 1 only label the text in engine error
            // reports.
            return manager.eval(this.getEngineType(), "(bpel)", 1, 1, aExpression);

        } catch (Exception e) {
        	log.error("execute expression error:" + aExpression, e);
			throw new ExprException(e);
        }
    }

    @Override
	public void doExecuteScript(String script,IExpressionRunnerContext aContext) throws ExprException {
    	try {
            BSFManager manager = new BSFManager();

            IBSFTypeConverter converter = this.createBSFTypeConverter();

            BSFGenericExtensionFunctionBean generalExt = new BSFGenericExtensionFunctionBean(aContext, converter);
            manager.declareBean("bpel", generalExt, BSFGenericExtensionFunctionBean.class);

            BSFBpelExtensionFunctionBean bpelExt = new BSFBpelExtensionFunctionBean(aContext, converter);
            manager.declareBean("bpws", bpelExt, BSFBpelExtensionFunctionBean.class);
            
            
            BSFWorkflowFunctionBean wfExt = new BSFWorkflowFunctionBean(aContext, converter);
            manager.declareBean("wf", wfExt, BSFWorkflowFunctionBean.class);
            
            BSFToolsFunctionBean toolsExt = new BSFToolsFunctionBean(aContext, converter);
            manager.declareBean("tools", toolsExt, BSFToolsFunctionBean.class);
            
            BSFDateFunctionBean dateExt = new BSFDateFunctionBean(aContext, converter);
            manager.declareBean("date", dateExt, BSFDateFunctionBean.class);
            
            BSFOrgFunctionBean orgExt = new BSFOrgFunctionBean(aContext, converter);
            manager.declareBean("org", orgExt, BSFOrgFunctionBean.class);
            
            BSFManager.registerScriptingEngine("beanshell", "bsh.util.BeanShellBSFEngine", new String[]{"bsh"});

            manager.exec(this.getEngineType(), "(bpel)", 1, 1, script);
        } catch (Exception e) {
        	log.error("execute expression error:" + script, e);
			throw new ExprException(e);
        }
	}
	/**
	 * Converts with a new default converter on each call and passes the context through; the
	 * expression text is not used.
	 */
	protected Object doConvertToJavaType(Object aNativeRval, String aExpression, IExpressionRunnerContext aContext) throws ExprException {
        return this.createBSFTypeConverter().convertToJavaType(aNativeRval,aContext);
    }

    /**
     * Each call returns a new converter; overriding this changes how bean results and final values
     * are converted.
     */
    public IBSFTypeConverter createBSFTypeConverter() {
        return new DefaultBSFTypeConverter();
    }

    /**
     * A call of a script bean: prefix.name("arg", ...).
     */
    protected String formatFunctionCall(String aPrefix, String aName, String... aArgs) {
        // The arguments are joined with quote-comma-quote inside one pair of quotes. For example,
        // ("date", "getYear", "x") gives date.getYear("x"), and no arguments give prefix.name("").
        return aPrefix + "." + aName + "(\"" + String.join("\", \"", aArgs) + "\")";
    }
}
