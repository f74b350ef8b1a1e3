package com.gallarel.web.engine.core.expr;

import java.util.List;

public interface IExpressionLanguageFactory {
	/**
	   * Returns true if the language is supported.
	   */
	public boolean supportsLanguage(final String aLanguageUri);

	/**
	   * Gets a List of the supported language names (as strings).
	   */
	public List getSupportedLanguages();

	/**
	   * Returns an expression runner used for executing expressions of the passed in language type.
	   * @param aLanguage
	   */
	public IExpressionRunner createExpressionRunner(String aLanguage) throws ExprException;
	
}
