package com.gallarel.client.diagram;

import com.gallarel.api.instance.task.TaskStatus;
import com.gallarel.api.memory.MemoryMonitor;
import com.gallarel.engine.foundation.domain.ProcessStepDiagramImpl;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Stand-in for the diagram renderer of the platform's client (not in this repository): draws the
 * steps of a step diagram in order, one completed box a step, as a JPEG.
 */
public class JFlowGraph {
	private ProcessStepDiagramImpl diagram;

	public JFlowGraph(ProcessStepDiagramImpl diagram) {
		this.diagram = diagram;
	}

	public byte[] getJPGBytes() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeJpeg(out);
		return out.toByteArray();
	}

	public void writeJpeg(OutputStream out) throws IOException {
		Color done = MemoryMonitor.stateColor(TaskStatus.COMPLETED);
		ImageIO.write(MemoryMonitor.draw(diagram.getSteps(), Collections.nCopies(diagram.getSteps().size(), done)),
				"jpg", out);
	}
}
