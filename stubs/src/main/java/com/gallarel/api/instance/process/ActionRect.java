package com.gallarel.api.instance.process;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a clickable
 * region of a monitor picture. An activity has a polygon (its corners); a block or a sub-flow has
 * a rectangle (two corners) and the ids of its instance (null while not started) and template.
 */
public class ActionRect {
	public static final int ACTIVITY = 0;
	public static final int BLOCK = 1;
	public static final int SUBFLOW = 2;

	private int type;
	private int[] x;
	private int[] y;
	private String biid;
	private String btid;

	public ActionRect(int type, int[] x, int[] y, String biid, String btid) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.biid = biid;
		this.btid = btid;
	}

	public int getType() {
		return type;
	}

	public int[] getx() {
		return x;
	}

	public int[] gety() {
		return y;
	}

	public String getBiid() {
		return biid;
	}

	public String getBtid() {
		return btid;
	}
}
