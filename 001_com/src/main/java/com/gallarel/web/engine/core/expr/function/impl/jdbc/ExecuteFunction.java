/*
 * Runs one SQL statement, taken from the text of the first expression argument, through a plain
 * JDBC Statement on the connection of a Hibernate session opened for the runtime JNDI data source.
 * call checks the argument count, prints the context objects to standard output, gets the
 * connection through getSession, executes the statement, and then closes the statement and the
 * connection in turn. A failure while creating or executing the statement is printed and rethrown
 * as a FunctionCallException carrying the exception text. The result of execute is not passed
 * back: a successful call always returns an empty string.
 */
package com.gallarel.web.engine.core.expr.function.impl.jdbc;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.das.datasource.HibernateSessionUtils;
import com.gallarel.web.engine.foundation.config.model.AppProperty;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.hibernate.Session;

public class ExecuteFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="AeAbstractBpelObject.ERROR_27";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {
		System.out.println("....................... the aArgs is:" + aArgs);
		int numArgs = aArgs.size();
		// Only an empty argument list is rejected, and any arguments after the first are ignored.
		if (numArgs<1) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		// A null first argument throws NullPointerException here, before the try block, so it is
		// not turned into a FunctionCallException.
		String sql = aArgs.get(0).toString();
		System.out.println(".............................. the aContext is:" + aContext);
		System.out.println(".............................. the FunctionContext is:" + aContext.getFunctionContext());
		System.out.println(".............................. the getNamespaceContext is:" + aContext.getNamespaceContext());
		AbstractExecutor abstractExecutor = aContext.getAbstractExecutor();
		System.out.println(".............................. the getAbstractExecutor is:" + aContext.getAbstractExecutor());
		System.out.println(".............................. the abstractExecutor is:" + abstractExecutor);
		// The connection is fetched outside the try block, so a failure here propagates as it is
		// rather than as a FunctionCallException.
		Connection conn = getSession().connection();
		Statement st =null;
		try {
			st=conn.createStatement();
			st.execute(sql);
		} catch(Exception ee) {
			ee.printStackTrace();
			throw new FunctionCallException(ee.toString());
		} finally {
			// The statement and the connection are closed in separate try blocks, so a failure
			// closing the statement still lets the connection close, and all errors from closing
			// are swallowed.
			try {
				if (st!=null) st.close();
			} catch(Exception ee) {

			}

			try {
				if (conn!=null) conn.close();
			} catch(Exception ee) {

			}
		}

		return "";
	}

	/**
	 * get session by default jndi of data source
	 * @return
	 */
	private Session getSession() {
		// The data source name is read from the runtime JNDI setting of the basic application
		// properties on every call.
		String dataSourceName = AppProperty.getInstance().getBasicProperty().getRunTimeJndi();
		return HibernateSessionUtils.getSession(dataSourceName);
	}
}
