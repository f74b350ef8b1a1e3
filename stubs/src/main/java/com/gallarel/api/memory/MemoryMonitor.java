package com.gallarel.api.memory;

import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.diagram.BlockTmplDiagram;
import com.gallarel.api.instance.process.ActionRect;
import com.gallarel.api.instance.task.TaskStatus;
import com.gallarel.engine.foundation.domain.ActivityInstanceVO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository) and its picture
 * renderer: draws a template, or an instance of it, as a plain picture with one box per activity
 * in the template's order, filled with the colour of the state of its latest activity instance.
 * With no instance it is the template diagram.
 */
public class MemoryMonitor implements BlockInstanceMonitor, BlockTmplDiagram {
	public static final int WIDTH = 120;
	public static final int HEIGHT = 50;
	public static final int GAP = 40;
	public static final int MARGIN = 20;
	public static final int PER_ROW = 5;

	private MemoryTemplate template;
	private MemoryInstance instance;
	private HashMap actRectMap = new HashMap();
	private HashMap activityInstances = new HashMap();
	private List actionList = new ArrayList();
	private BufferedImage image;

	public MemoryMonitor(MemoryTemplate template, MemoryInstance instance) {
		this.template = template;
		this.instance = instance;
	}

	public void drawMonitor() {
		actRectMap.clear();
		activityInstances.clear();
		actionList.clear();
		List<String> names = new ArrayList<String>();
		List<Color> fills = new ArrayList<Color>();
		List<MemoryTemplate.Activity> activities = template.getActivities();
		for (int i = 0; i < activities.size(); i++) {
			MemoryTemplate.Activity activity = activities.get(i);
			int x = x(i);
			int y = y(i);
			ActivityInstanceVO latest = null;
			if (instance != null) {
				for (ActivityInstanceVO actIns : instance.getActivityInstances().values()) {
					if (activity.getAdid().equals(actIns.getAtid())) {
						latest = actIns;
						activityInstances.put(actIns.getAiid(), actIns);
						actRectMap.put(actIns.getAiid(), new ActionRect(ActionRect.ACTIVITY, new int[] { x, x + WIDTH,
								x + WIDTH, x }, new int[] { y, y, y + HEIGHT, y + HEIGHT }, null, null));
					}
				}
			}
			if (activity.isAction()) {
				actionList.add(new ActionRect(activity.getType(), new int[] { x, x + WIDTH }, new int[] { y, y + HEIGHT },
						latest == null ? null : latest.getSubInstanceId(), activity.getSubTemplateId()));
			}
			names.add(activity.getName());
			fills.add(stateColor(latest == null ? null : latest.getStatus()));
		}
		image = draw(names, fills);
	}

	public String getName() {
		return template.getName();
	}

	public HashMap getActRectMap() {
		return actRectMap;
	}

	public HashMap getActivityInstances() {
		return activityInstances;
	}

	public List getActionList() {
		return actionList;
	}

	public void writeAsJPG(OutputStream out) throws IOException {
		if (image == null) {
			drawMonitor();
		}
		ImageIO.write(image, "jpg", out);
	}

	private static int x(int index) {
		return MARGIN + (index % PER_ROW) * (WIDTH + GAP);
	}

	private static int y(int index) {
		return MARGIN + (index / PER_ROW) * (HEIGHT + GAP);
	}

	/** Light grey while not activated; the colours of the state legend otherwise. */
	public static Color stateColor(TaskStatus status) {
		if (status == null) {
			return Color.LIGHT_GRAY;
		}
		switch (status.getValue()) {
			case TaskStatus._READY:
				return Color.YELLOW;
			case TaskStatus._RUNNING:
				return Color.GREEN;
			case TaskStatus._COMPLETED:
				return Color.CYAN;
			case TaskStatus._SUSPENDED:
				return Color.ORANGE;
			default:
				return Color.PINK;
		}
	}

	/**
	 * One box a name, PER_ROW boxes a row, each joined to the one before it in its row by an arrow.
	 */
	public static BufferedImage draw(List<String> names, List<Color> fills) {
		int count = Math.max(names.size(), 1);
		int columns = Math.min(count, PER_ROW);
		int rows = (count + PER_ROW - 1) / PER_ROW;
		BufferedImage image = new BufferedImage(2 * MARGIN + columns * (WIDTH + GAP) - GAP, 2 * MARGIN + rows
				* (HEIGHT + GAP) - GAP, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < names.size(); i++) {
			int x = x(i);
			int y = y(i);
			g.setColor(fills.get(i));
			g.fillRect(x, y, WIDTH, HEIGHT);
			g.setColor(Color.BLACK);
			g.drawRect(x, y, WIDTH, HEIGHT);
			g.drawString(String.valueOf(names.get(i)), x + 8, y + HEIGHT / 2 + 5);
			if (i % PER_ROW != 0) {
				int middle = y + HEIGHT / 2;
				g.drawLine(x - GAP, middle, x, middle);
				g.fillPolygon(new int[] { x, x - 8, x - 8 }, new int[] { middle, middle - 4, middle + 4 }, 3);
			}
		}
		g.dispose();
		return image;
	}
}
