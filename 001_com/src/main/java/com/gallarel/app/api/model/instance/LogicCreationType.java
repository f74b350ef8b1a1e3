/*
 * Represents a creation kind as six shared singleton objects with chained int codes 1 to 6,
 * converted from stored codes by valueToType. Unlike most of the types beside it, it has no
 * readResolve or toString override, so a deserialized object is a separate copy; compare with
 * getValue rather than ==.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;

public class LogicCreationType implements Serializable{
	private static final long serialVersionUID = 1L;

	private LogicCreationType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	/**
	 * TRANSFERED_TYPE, code 4, maps to the FORWARDED constant; 0 and anything outside 1 to 6 throw
	 * java.lang.Error.
	 */
	public static LogicCreationType valueToType(int value) {
		switch (value) {
			case CREATEDBYSYSTEM_TYPE:
				return CREATEDBYSYSTEM;
			case CREATEDBYUSER_TYPE:
				return CREATEDBYUSER;
			case DELEGATED_TYPE:
				return DELEGATED;
			case TRANSFERED_TYPE:
				return FORWARDED;
			case EMPTYUSERTOADMIN_TYPE:
				return EMPTYUSERTOADMIN;
			case INVOKEFAILEDTOADMIN_TYPE:
				return INVOKEFAILEDTOADMIN;
			default:
				throw new java.lang.Error("Enum out of range: [1..5]: " + value);
		}

	}

	/**
	 * Each code is the previous one plus one, so inserting a constant in the chain renumbers every
	 * code after it and changes what stored values mean.
	 */
	public static final int CREATEDBYSYSTEM_TYPE = 1;
	public static final int CREATEDBYUSER_TYPE = CREATEDBYSYSTEM_TYPE + 1;
	public static final int DELEGATED_TYPE = CREATEDBYUSER_TYPE + 1;
	public static final int TRANSFERED_TYPE = DELEGATED_TYPE + 1;
	public static final int EMPTYUSERTOADMIN_TYPE = TRANSFERED_TYPE + 1;
	public static final int INVOKEFAILEDTOADMIN_TYPE = EMPTYUSERTOADMIN_TYPE + 1;

	/**
	 * Covers code 0 although no constant uses it; codes with no case return an empty string.
	 */
	public String toCNStr(){
		switch (_value){
			case 0:
				return "未定义";
			case CREATEDBYSYSTEM_TYPE:
				return "系统分派";
			case CREATEDBYUSER_TYPE:
				return "用户创建";
			case DELEGATED_TYPE:
				return "委托";
			case TRANSFERED_TYPE:
				return "转交";
			case EMPTYUSERTOADMIN_TYPE:
				return "无执行人员转给管理员";
			case INVOKEFAILEDTOADMIN_TYPE:
				return "调用错误转给管理员";
			default:
				return "";
		}
	}

	public static final LogicCreationType CREATEDBYSYSTEM = new LogicCreationType(
			CREATEDBYSYSTEM_TYPE);
	public static final LogicCreationType CREATEDBYUSER = new LogicCreationType(
			CREATEDBYUSER_TYPE);
	public static final LogicCreationType DELEGATED = new LogicCreationType(
			DELEGATED_TYPE);
	public static final LogicCreationType FORWARDED = new LogicCreationType(
			TRANSFERED_TYPE);
	public static final LogicCreationType EMPTYUSERTOADMIN = new LogicCreationType(
			EMPTYUSERTOADMIN_TYPE);
	public static final LogicCreationType INVOKEFAILEDTOADMIN = new LogicCreationType(
			INVOKEFAILEDTOADMIN_TYPE);

	private int _value;
}
