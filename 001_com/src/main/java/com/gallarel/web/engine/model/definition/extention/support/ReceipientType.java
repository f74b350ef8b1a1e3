/*
 * Type-safe enumeration of eight recipient kinds, built like ProcessCompletePolicy: a private
 * constructor, int codes 1 to 8, one constant per code and a static label map. stringToType and
 * toString go through the label map, and valueToStatus goes through the codes. readResolve swaps a
 * deserialized copy for the canonical constant.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ReceipientType implements Serializable{

	private static final long serialVersionUID = 1L;

	private ReceipientType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	/**
	 * Without this, deserialization would create a new instance that is not == to any constant.
	 * Because the map keys compare by identity, toString on that instance would also return "".
	 */
	private Object readResolve() {
		return valueToStatus(_value);
	}

	/**
	 * Unlike ProcessCompletePolicy there is no default, so null, empty or unknown text gives null.
	 * Matching is exact and case-sensitive against the labels in stringMap; for example
	 * "ProcessAdmins" gives PROCESSADMINS.
	 */
	public static ReceipientType stringToType(String text) {
		ReceipientType type = null;
		Iterator keys = stringMap.keySet().iterator();
		while (keys.hasNext()) {
			type = (ReceipientType) keys.next();
			String stringValue = (String) stringMap.get(type);
			if (stringValue.equals(text)) {
				return type;
			}
		}
		return null; // no match for passed text
	}

	public String toString() {

		if (stringMap.containsKey(this)) {
			return stringMap.get(this).toString();
		} else {
			return "";
		}
	}

	/**
	 * For example, 5 gives PROCESSADMINS, and any code outside 1..8 throws an Error such as "Enum
	 * out of range: [1..8]: 9".
	 */
	public static ReceipientType valueToStatus(int i) {
		switch (i) {
		case TASKINITIATOR_TYPE:
			return TASKINITIATOR;
		case POTENTIALOWNERS_TYPE:
			return POTENTIALOWNERS;
		case ACTUALOWNER_TYPE:
			return ACTUALOWNER;
		case TASKSTAKEHOLDER_TYPE:
			return TASKSTAKEHOLDER;
		case PROCESSADMINS_TYPE:
			return PROCESSADMINS;
		case PROCESSPARTICIPANTS_TYPE:
			return PROCESSPARTICIPANTS;
		case PROCESSINITIATOR_TYPE:
			return PROCESSINITIATOR;
		case PARTICIPANTSEXCEPTCUROWNERS_TYPE:
			return PARTICIPANTSEXCEPTCUROWNERS;
		default:
			throw new Error("Enum out of range: [" + TASKINITIATOR_TYPE + ".." + PARTICIPANTSEXCEPTCUROWNERS_TYPE + "]: " + i);
		}
	}

	public static final int TASKINITIATOR_TYPE = 1;
	public static final ReceipientType TASKINITIATOR = new ReceipientType(TASKINITIATOR_TYPE);

	public static final int POTENTIALOWNERS_TYPE = 2;
	public static final ReceipientType POTENTIALOWNERS = new ReceipientType(POTENTIALOWNERS_TYPE);

	public static final int ACTUALOWNER_TYPE = 3;
	public static final ReceipientType ACTUALOWNER = new ReceipientType(ACTUALOWNER_TYPE);

	public static final int TASKSTAKEHOLDER_TYPE = 4;
	public static final ReceipientType TASKSTAKEHOLDER = new ReceipientType(TASKSTAKEHOLDER_TYPE);

	public static final int PROCESSADMINS_TYPE = 5;
	public static final ReceipientType PROCESSADMINS = new ReceipientType(PROCESSADMINS_TYPE);

	public static final int PROCESSPARTICIPANTS_TYPE = 6;
	public static final ReceipientType PROCESSPARTICIPANTS = new ReceipientType(PROCESSPARTICIPANTS_TYPE);

	public static final int PROCESSINITIATOR_TYPE = 7;
	public static final ReceipientType PROCESSINITIATOR = new ReceipientType(PROCESSINITIATOR_TYPE);
	
	public static final int PARTICIPANTSEXCEPTCUROWNERS_TYPE = 8;
	public static final ReceipientType PARTICIPANTSEXCEPTCUROWNERS = new ReceipientType(PARTICIPANTSEXCEPTCUROWNERS_TYPE);

	/**
	 * The int code that is serialized, and the code readResolve uses to find the canonical
	 * constant.
	 */
	private int _value;
	private static HashMap stringMap = new HashMap();

	static {
		// Labels must stay unique, because stringToType returns the first match in HashMap
		// iteration order, and that order is unspecified.
		stringMap.put(TASKINITIATOR, "TaskInitiator");
		stringMap.put(POTENTIALOWNERS, "PotentialOwners");
		stringMap.put(ACTUALOWNER, "ActualOwner");
		stringMap.put(TASKSTAKEHOLDER, "TaskStakeHoler");
		stringMap.put(PROCESSADMINS, "ProcessAdmins");
		stringMap.put(PROCESSPARTICIPANTS, "ProcessParticipants");
		stringMap.put(PROCESSINITIATOR, "ProcessInitiator");
		stringMap.put(PARTICIPANTSEXCEPTCUROWNERS, "ParticipantsExceptCurOwners");
	}

}
