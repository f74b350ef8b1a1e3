/*
 * Serializable record of an event wait. It holds the process and container instance, the waiting
 * activity, correlation values, the partner link, port type and operation fields, a type code and
 * a creation time.
 */
package com.gallarel.web.engine.model.instance;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@Getter
@Setter
public class OnEventInstanceVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	
	private String piid;
	private String ptid;
	private String containerIId;
	/**
	 * 当前等待的活动实例的id值
	 */
	private String aiid;
	/** 当前等待的活动定义id值 */
	private String adid;
	private String correlationValues;
	private String partnerLink;
	private String portTypeLocalPart;
	private String portTypeURI;
	private String operation;
	private int typeValue;
	private Date createdDate;
	private String parentIid;
	/**
	 * Lombok accessors are suppressed so that callers use getIsInProcess and setIsInProcess,
	 * rather than the isInProcess and setInProcess names Lombok would derive for this boolean.
	 */
	@Getter(AccessLevel.NONE)
	@Setter(AccessLevel.NONE)
	private boolean isInProcess;

	public boolean getIsInProcess() {
		return isInProcess;
	}

	public void setIsInProcess(boolean isInProcess) {
		this.isInProcess = isInProcess;
	}
}
