package com.gallarel.api.diagram;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the picture of
 * a template, with no instance.
 */
public interface BlockTmplDiagram {

	void drawMonitor();

	void writeAsJPG(OutputStream out) throws IOException;
}
