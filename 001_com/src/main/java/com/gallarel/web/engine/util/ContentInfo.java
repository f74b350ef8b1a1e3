package com.gallarel.web.engine.util;

/**
 * The attributes that the licence check reads from its licence element.
 */
public class ContentInfo {

	private String name3;
	private String name4;
	private String name5;
	private String name6;

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getName4() {
		return name4;
	}

	public void setName4(String name4) {
		this.name4 = name4;
	}

	public void setName5(String name5) {
		this.name5 = name5;
	}

	public void setName6(String name6) {
		this.name6 = name6;
	}
}
