package com.gallarel.web.engine.foundation;

import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.app.api.model.instance.LogicProcessInsStatus;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.instance.CompensationInfoVO;
import com.gallarel.web.engine.model.instance.CorrelationSetVO;
import com.gallarel.web.engine.model.instance.EndPointReference;
import com.gallarel.web.engine.model.instance.MsgExchangeVO;
import com.gallarel.web.engine.model.instance.PartnerLinkInsVO;

import java.util.List;

/** 当运行时操作活动（activity）时，需要操作内存和持久存储器（result store） 
 */
public interface LProcessInstanceStore {

	/** 将 MsgExchangeVO 放入到内存 */
	void putMsgExchange(MsgExchangeVO vo);	
	
	/** 获得 endpoint 信息 */
	public EndPointReference getMsgExchange(String piid, String miid, String exchangeId);	

	/** 获得相关集对象 */
	CorrelationSetVO getInsCorrelationSet(String piid, String miid, String setName);
	
	/**  向内存写入相关集对象
	 */
	void putInsCorrelationSet(String piid, String miid, String setName, CorrelationSetVO corrSet); 
	
	
	/** 存储一个变量instance的值
	 * @param piid 
	 * @param miid
	 * @param varScopeId scopes为scope当前变量作用域的ID，或者，于顶级作用域（top scope）为piid 
	 * @param varDef 变量的定义
	 * @param varType 变量的类型
	 * @param varVal 不是简单类型时，变量的值 
	 */	
	public void putInsVariable(String piid, String miid, String varScopeId, LVariableDef varDef, LogicVariableType varType, Object varVal);
	
	/** 存储变量instance的元素部分的值
	 * @param piid 
	 * @param miid
	 * @param varScopeId  scopes为scope当前变量作用域的ID，或者，于顶级作用域为piid 
	 * @param varDef 变量的定义
	 * @param part 指定变量的部分名称
	 * @param varType 变量的类型
	 * @param varVal 不是简单类型时，变量的值 
	 * @exception MatrixFoundationException  
	 */	
	public void putInsVariablePart(String piid, String miid, String varScopeId, LVariableDef varDef, String part, LogicVariableType varType, Object varVal) 
	throws MatrixFoundationException;	
	
	/** 返回变量instance的特定部分的值 
	 * @param piid 
	 * @param miid
	 * @param varScopeId  scopes为scope当前变量作用域的ID，或者，于顶级作用域为piid 
	 * @param varDef 变量的定义
	 * @param part 指定变量的部分名称
	 * @param varType 变量的类型
	 * @return 返回表示 variable value的对象
	 */	
	public Object getInsVariablePart(String piid, String miid, String varScopeId, LVariableDef varDef, String part, LogicVariableType varType);
	
	
	/** 返回变量instance值(variable instance value) 
	 * @param piid 
	 * @param miid
	 * @param varScopeId  scopes为scope当前变量作用域的ID，或者，于顶级作用域为piid 
	 * @param varDef 变量的定义
	 * @param varType 变量的类型
	 * @return 返回表示 variable value的对象
	 */	
	public Object getInsVariable(String piid, String miid, String varScopeId, LVariableDef varDef, LogicVariableType varType);		
	
	
	/** 在内存store中插入一个process instance数据 */
	void createProcessInstance(LogicProcessIns pia);
	
	
	/** 在内存store中，为partnerLinkIns的状态进行初始设置
	 */	
	void createInsPartnerLink(PartnerLinkInsVO partnerLinkInsVO);
	
	/** 从内存store中删除一个process instance数据 */
	void deleteProcessInstance(String piid);
	
	/** 从内存store中删除 <code>partnerLinkIns</code> */
	void deleteInsPartnerLink(String piid, String miid, String name); 

	
	/** 从特定partnerLinkIns中获得PartnerLinkInsVO实例 
	 * @param piid 
	 * @param miid
	 * @param name partner link名
	 */	
	public PartnerLinkInsVO getInsPartnerLink(String piid, String miid, String name);		
	
	/** 添加补偿信息 */
	void addCompensationScopeActIns(CompensationInfoVO compVo);
	 
	
	/** 返回目前可用的 compensation instances id(s). 
	 * 
	 * 一个scope instance给定后，从给定的scope开始，所有的父、兄弟和子的scope instances执行个体id都必须返回
	 * 
	 * @param piid
	 * @return 
	 */
	List getAvailableCompensationActInsIds(String piid);
	

	/** 或者含有给定的作用域（scope）的activity instance可用的复补偿instance的ids列表
	 */
	List getAvailableCompensationActInsIds(String piid, String scopeId);
	
	
	/** 实现补偿处理的重要部分。其每个部分都涉及在事务内部一次部分地处理特定的 compensations 
	 * （对于所有的内部作用域(nested scopes)，元素在serial activities、forEach activities（串力处理）中）
	 * 
	 * @param piid 此参数为变量，在此变量中，aiids 必须存在
	 * @param aiids id(s). of to be processed <code>ActivityInstanceVO</code>
	 */
	void removeCompensationsByAiids(String piid, List aiids);
	
	
	/** 从给定的id的<code>ProcessInstanceStore</code>获得一个<code>ProcessInstanceVO</code>实例。
	 * 
	 * @param piid 联合主键
	 */	
	LogicProcessIns getProcessInstance(String piid);
	
	
	/** 检查所有的activities是否完成。 
	 */
	boolean isAllActivityInsesCompleted(String piid);
	
	
	/** 从给定的id的<code>ProcessInstanceStore</code>获得一个<code>ActivityInstanceVO</code>实例。 
	 * @param piid 联合主键
	 * @param aiid 指定 activity instance 的 id 
	 */		 
	public LogicActivityIns getActivityInstance(String piid, String aiid);
	
	
	/** 创建一个activity instance
	 * 
	 * @param aiVo <code>{@link LogicActivityIns}</code>
	 * @return aiid 返回一个已创建的activity instance的activity instance ID（aiid）
	 */
	public String createActivityInstance(LogicActivityIns aiVo);

	
	/** 更新 <code>ActivityInstanceVO</code>的内容。在没有内部处理的对象的情况下使用
	 * 
	 */
	public void updateActivityInstance(LogicActivityIns aiVo);
	
	
	/** 更新一个forEach循环中正处理着的activity 
	 * 在内存中，更新一个目前正被 compensated的<code>ForEachInfoVO</code> 实例 
	 * @param aiid activity instance ID
	 * @param currentCounter forEach-activity的当前迭代数
	 */
	public void updateCurrentNumberOfForEach(String piid, String aiid, int currentCounter);
	
	/** 更新 ActivityInstanceVO's instance 的状态。
	 * @param piid 联合主键
	 * @param aiid activity instance ID
	 * @param status 从{@link LogicActivityInsStatus}[]中选择。
	 */
	void updateActInsStatus(String piid, String aiid, LogicActivityInsStatus status);
	
	/** 更新 ProcessInstanceVO's instance 的状态。
	 * @param piid 联合主键
	 * @param processInsStatus 从{@link LogicProcessInsStatus}中选择的状态。
	 */
	void updateProcessInsStatus(String piid, LogicProcessInsStatus processInsStatus);
	
	/** 设置以catch命名的fault name时的状态
	 * 
	 * @param piid id of the instance in which the scope-activity catches the fault
	 * @param faultName fault的本地名称
	 */	
	void setCatchedFaultName(String piid, String aiid, String faultName, String faultName2) throws MatrixFoundationException;
}
