/*
 * Counts how many times each container name is recorded and keeps the per-name totals in a map
 * that getContainerCount returns directly, without a copy. It also holds a separately supplied map
 * of defined containers, which the counting never reads.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a support class that counts container usage
 */
public class StatsSupport implements VisitorSupport {
	/**
	 * This member is to hold container count
	 */
	private Map mContainersCount = new HashMap();

	/**
	 * This member is to hold defined containers
	 */
	private Map mDefinedContainers = new HashMap();
	private int startValue = 1;

	public int incrementContainer (String cName) {
		// A null or empty name is not stored and just returns the start value, 1.
		if (CommonUtil.isNullOrEmpty (cName)) {
			return (startValue);
		}

		Object val = mContainersCount.get (cName);

		// The first sighting of a name stores 1; later calls add one each, so three calls with "a"
		// return 1, 2 and 3.
		if (val == null) {
			mContainersCount.put (cName, new Integer (startValue));
			System.out.println ("In stats support, containername " + cName + "count " + startValue);
			return (startValue);
		}

		int usageCount = ((Integer) val).intValue ();
		++usageCount;
		mContainersCount.put (cName, new Integer (usageCount));

		System.out.println ("In stats support, containername " + cName + "count " + usageCount);
		return (usageCount);
	}

	public Map getContainerCount () {
		return (mContainersCount);
	}

	public void setDefinedContainer (Map definedContainers) {
		mDefinedContainers = definedContainers;
	}

	public Map getDefinedContainers () {
		return (mDefinedContainers);
	}
}
