package com.gallarel.api.diagram;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the state
 * picture of a process, sub-flow or block instance and its hot-spots. drawMonitor lays the picture
 * out; the maps and the list are filled by it.
 */
public interface BlockInstanceMonitor {

	void drawMonitor();

	String getName();

	/** activity instance id to its ActionRect */
	HashMap getActRectMap();

	/** activity instance id to its ActivityInstanceVO */
	HashMap getActivityInstances();

	/** ActionRect of the blocks and sub-flows */
	List getActionList();

	void writeAsJPG(OutputStream out) throws IOException;
}
