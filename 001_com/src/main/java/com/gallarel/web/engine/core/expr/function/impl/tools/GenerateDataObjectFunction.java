/*
 * Expression function that asks DataObjectHelper.getDataObjectOfXsd for an SDO DataObject built
 * from two string arguments, a namespace and a name. If either string fails
 * CommonUtil.isNullOrEmpty, the helper is never called and the function returns null.
 */
package com.gallarel.web.engine.core.expr.function.impl.tools;

import com.gallarel.app.api.helper.DataObjectHelper;
import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.util.CommonUtil;

import commonj.sdo.DataObject;

import java.util.List;

public class GenerateDataObjectFunction extends AbstractBpelFunction implements IFunction{

	/** Error message constants */
    private static final String INVALID_ARGS = "BpelObject.ERROR_27"; //$NON-NLS-1$
    
    public GenerateDataObjectFunction() {
    	super();
    }
    
	/* (non-Javadoc)
	 * @see com.gallarel.web.engine.core.expr.function.IFunction#call(com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext, java.util.List)
	 */
	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext,
			List args) throws FunctionCallException {
		int size = args.size();
        // Exactly two arguments are required; any other count is rejected with the shared error
        // key.
        if (size != 2)
            throw new FunctionCallException(INVALID_ARGS);
        String targetNS =args.get(0).toString();
        String name = args.get(1).toString();
        
        DataObject obj = null;
        
        // Guards the helper call: if either string fails the CommonUtil.isNullOrEmpty check, the
        // function returns null, not a DataObject or an error.
        if( (CommonUtil.isNullOrEmpty(targetNS))
        		||  (CommonUtil.isNullOrEmpty(name)) ){
        	obj = null;
        }
        else{
        	// The result is returned as the helper produced it, with no further conversion here.
        	obj = DataObjectHelper.getDataObjectOfXsd(targetNS, name);
        }
		return obj;
	}
}
