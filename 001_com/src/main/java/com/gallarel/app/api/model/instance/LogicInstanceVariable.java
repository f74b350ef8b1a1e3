/*
 * Read-only view of a variable stored against a process instance, exposing its name, type,
 * creation time and untyped data.
 */
package com.gallarel.app.api.model.instance;

import com.gallarel.app.api.model.definition.LogicVariableType;

import java.util.Date;

public interface LogicInstanceVariable {


	String getPiid();


	String getContainerIId();


	String getIdValue();


	String getVariableName();


	Date getCreatedDate();

	LogicVariableType getVariableType();


	Object getVariableData();

}
