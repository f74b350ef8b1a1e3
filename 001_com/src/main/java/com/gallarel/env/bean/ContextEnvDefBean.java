/*
 * Holds two lists of env definitions, one global and one for run levels, both starting empty.
 * addEnv sorts each incoming bean into one list by its runtime type.
 */
package com.gallarel.env.bean;

import java.util.ArrayList;
import java.util.List;

public class ContextEnvDefBean {
	
	
	private List<RunLevelEnvBean> runLevelEnvList = new ArrayList<RunLevelEnvBean>();
	private List<GlobalEnvBean>   globalEnvList = new ArrayList<GlobalEnvBean>();
	
	public ContextEnvDefBean(){
		
	}
	
	/**
	 * @return the runLevelEnvList
	 */
	public List<RunLevelEnvBean> getRunLevelEnvList() {
		return runLevelEnvList;
	}
	/**
	 * @param runLevelEnvList the runLevelEnvList to set
	 */
	public void setRunLevelEnvList(List<RunLevelEnvBean> runLevelEnvList) {
		// Keeps the caller's own list, so later addEnv calls add into it; passing null makes
		// addEnv throw NullPointerException.
		this.runLevelEnvList = runLevelEnvList;
	}
	/**
	 * @return the globalEnvList
	 */
	public List<GlobalEnvBean> getGlobalEnvList() {
		return globalEnvList;
	}
	/**
	 * @param globalEnvList the globalEnvList to set
	 */
	public void setGlobalEnvList(List<GlobalEnvBean> globalEnvList) {
		this.globalEnvList = globalEnvList;
	}
	
	public void addGlobalEnv(GlobalEnvBean globalEnvBean){
		
	}
	
	public void addRunLevelEnv(GlobalEnvBean globalEnvBean){
		
	}
	
	public void addEnv(AbstractEnvBean envBean){
		
		// Any bean that is not a GlobalEnvBean is cast to RunLevelEnvBean, so another
		// AbstractEnvBean subtype throws ClassCastException. A null bean fails instanceof and is
		// added to the run-level list.
		if(envBean instanceof GlobalEnvBean){
			this.globalEnvList.add((GlobalEnvBean)envBean);
		}else{
			this.runLevelEnvList.add((RunLevelEnvBean)envBean);
		}
	}
	
}
