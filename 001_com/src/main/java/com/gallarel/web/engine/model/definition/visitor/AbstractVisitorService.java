package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.common.EInsightModelException;

/**
 * A service over a fixed list of visitor classes, each with a public no-argument constructor.
 */
public abstract class AbstractVisitorService implements VisitorService {
	private Class[] visitorClasses;

	protected AbstractVisitorService(Class[] visitorClasses) {
		this.visitorClasses = visitorClasses;
	}

	/**
	 * Creates the first listed class that is of the requested type.
	 */
	public Object fetch(Class visitorType, VisitorSupport support) {
		for (int i = 0; i < visitorClasses.length; i++) {
			if (visitorType.isAssignableFrom(visitorClasses[i])) {
				Visitor visitor;
				try {
					visitor = (Visitor) visitorClasses[i].getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new EInsightModelException(e);
				}
				visitor.setVisitorService(this);
				if (support != null)
					visitor.setVisitorSupport(support);
				return visitor;
			}
		}
		return null;
	}
}
