package com.gallarel.presentation.core.el;

/**
 * Stand-in for the EL value converter of the platform's presentation module (not in this
 * repository): it turns text into a value as the literal converter does.
 */
public class ElExpressionObjectConverterDefaultImpl extends LiteralObjectConverterDefaultImpl {
}
