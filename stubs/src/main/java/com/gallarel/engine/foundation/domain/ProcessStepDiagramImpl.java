package com.gallarel.engine.foundation.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the steps a
 * process instance has gone through, in order, as JFlowGraph draws them.
 */
public class ProcessStepDiagramImpl implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<String> steps = new ArrayList<String>();

	public ProcessStepDiagramImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<String> getSteps() {
		return steps;
	}

	public void addStep(String step) {
		steps.add(step);
	}

	@Override
	public String toString() {
		return name + steps;
	}
}
