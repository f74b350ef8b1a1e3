/*
 * Models a BPEL-style process definition as an XML document tree whose root element is an
 * LProcessDefVO, and builds, reads and writes that tree. Both load and serialize go through
 * traverse: a visitor service supplies a BPELVisitor, the visitor is prepared with call-specific
 * parameters, and accept walks the document. The document node is visited before its children,
 * after them, or both, as the visitor's traversal order decides. A static map from element local
 * names to prototype nodes lets createXmlNode build one node per parsed tag. The many createX
 * factories build nodes bound to this document for editing in code, and initializeEmptyProcess
 * seeds a new document with a named process and empty containers.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLComment;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLCommentImpl;
import com.gallarel.web.engine.model.definition.common.impl.XMLDocumentImpl;
import com.gallarel.web.engine.model.definition.common.impl.XMLTextImpl;
import com.gallarel.web.engine.model.definition.extention.LCompensateInnerProcessDef;
import com.gallarel.web.engine.model.definition.extention.LCompensateSubProcessDef;
import com.gallarel.web.engine.model.definition.extention.LCompetitionDef;
import com.gallarel.web.engine.model.definition.extention.LJavaSnippetDef;
import com.gallarel.web.engine.model.definition.extention.support.AdvancedPropertiesDef;
import com.gallarel.web.engine.model.definition.extention.support.AlarmInfoDef;
import com.gallarel.web.engine.model.definition.extention.support.DeadlineInfoDef;
import com.gallarel.web.engine.model.definition.extention.support.EscalationActionDef;
import com.gallarel.web.engine.model.definition.extention.support.EscalationActionsDef;
import com.gallarel.web.engine.model.definition.extention.support.InnerTransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.PointDef;
import com.gallarel.web.engine.model.definition.extention.support.PointsDef;
import com.gallarel.web.engine.model.definition.extention.support.ProcessAdvancedPropertiesDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionsDef;
import com.gallarel.web.engine.model.definition.support.CompensationHandlerDef;
import com.gallarel.web.engine.model.definition.support.CompletionConditionDef;
import com.gallarel.web.engine.model.definition.support.CorrelationDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetsDef;
import com.gallarel.web.engine.model.definition.support.CorrelationsDef;
import com.gallarel.web.engine.model.definition.support.DataMappingDef;
import com.gallarel.web.engine.model.definition.support.EventHandlersDef;
import com.gallarel.web.engine.model.definition.support.FaultHandlersDef;
import com.gallarel.web.engine.model.definition.support.FinalCounterValueDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LBranchesDefVO;
import com.gallarel.web.engine.model.definition.support.LCatchAllDef;
import com.gallarel.web.engine.model.definition.support.LCatchDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.definition.support.LCopyDef;
import com.gallarel.web.engine.model.definition.support.LElseDef;
import com.gallarel.web.engine.model.definition.support.LElseIfDef;
import com.gallarel.web.engine.model.definition.support.LForDef;
import com.gallarel.web.engine.model.definition.support.LFromDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LImportDef;
import com.gallarel.web.engine.model.definition.support.LOnAlarmDef;
import com.gallarel.web.engine.model.definition.support.LOnEventDef;
import com.gallarel.web.engine.model.definition.support.LOnMessageDef;
import com.gallarel.web.engine.model.definition.support.LQueryDef;
import com.gallarel.web.engine.model.definition.support.LRepeatEveryDef;
import com.gallarel.web.engine.model.definition.support.LSourceDef;
import com.gallarel.web.engine.model.definition.support.LTargetDef;
import com.gallarel.web.engine.model.definition.support.LTerminationHandlerDef;
import com.gallarel.web.engine.model.definition.support.LToDef;
import com.gallarel.web.engine.model.definition.support.LToPartDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;
import com.gallarel.web.engine.model.definition.support.LUntilDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.LVariablesDef;
import com.gallarel.web.engine.model.definition.support.LinkDef;
import com.gallarel.web.engine.model.definition.support.LinksDef;
import com.gallarel.web.engine.model.definition.support.LiteralDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangeDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangesDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinksDef;
import com.gallarel.web.engine.model.definition.support.StartCounterValueDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.SAXParseVisitorService;
import com.gallarel.web.engine.model.definition.visitor.SAXWriteVisitorService;
import com.gallarel.web.engine.model.definition.visitor.SAXWriterSupport;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.model.definition.visitor.VisitorService;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeListener;

import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyDef;

/**
 * A BPEL process document.
 */
public class LBPELDocument extends XMLDocumentImpl {
    
    static final long serialVersionUID = -8041604539925151692L;

    public LBPELDocument() {
        super();
    }
    
    /**
     * Reads a document from the reader by walking this tree with a visitor from the SAX parse
     * service; the reader is the only parameter handed to the visitor's prepare call.
     */
    public void load(Reader reader){
        VisitorService visitorService = new SAXParseVisitorService();
        Object[] params = new Object[]{reader};
        // reset is called before the traversal, not after it, so nothing the parse visitor does to
        // the document during traverse is undone by the reset.
        reset();
        traverse(visitorService, params);
    }
    
    /**
     * Writes the tree through a visitor from the SAX write service, then closes the writer held by
     * that visitor's support object once the whole walk has finished; an IOException from that
     * close is rethrown unchecked as a RuntimeException.
     */
    public void serialize(Writer writer){
        VisitorService visitorService = new SAXWriteVisitorService();
        // The writer is the first parameter; the two Boolean.TRUE flags are passed unchanged to
        // the visitor's prepare call.
        Object[] params = new Object[]{writer, Boolean.TRUE, Boolean.TRUE};
        BPELVisitor bPELVisitor = traverse(visitorService, params);
        // traverse returns the visitor it used, which is how this method reaches the support
        // object; the cast assumes the write service's visitor carries a SAXWriterSupport, and any
        // other support type fails here with ClassCastException.
        SAXWriterSupport visitorSupport = (SAXWriterSupport)bPELVisitor.getVisitorSupport();
        try {
            visitorSupport.getBufferWrite().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    public XMLNode duplicate(XMLNode node, LBPELDocument document){
        return null;
    }
    
    /**
     * Wraps the listener collection as the single element of an argument array and delegates to
     * validate(Object[]).
     */
    public void validate(Collection todoListeners) {
        validate(new Object[] { todoListeners });
    }

    public void validate(Object[] args) {

    }
    
    /**
     * Shared driver for load and serialize. The service is asked for a BPELVisitor implementation
     * with a null second argument, and the visitor is prepared with the caller's parameters before
     * any node is visited. The walk then starts at this document. The visitor is returned so
     * callers can read state it gathered, as serialize does with its support object.
     */
    public BPELVisitor traverse(VisitorService service, Object[] params) {
        // The service must hand back a BPELVisitor; accept below casts the visitor to the same
        // type again.
        BPELVisitor visitor = (BPELVisitor)service.fetch(BPELVisitor.class, null);
        visitor.prepare(params);
        accept(visitor);
        return visitor;
    }
    
    /**
     * Children are routed by type instead of all going to the generic child list. Processing
     * instructions go to their own collection, and a process definition is passed to
     * setDocumentProcess, so it is held as the document element rather than appended as an
     * ordinary child.
     */
    @Override
    public void addChild(XMLNode node){
        if (node instanceof XMLProcessingInstruction) {
            addProcessingInstruction((XMLProcessingInstruction)node);
        } else if (node instanceof LProcessDefVO) {
            setDocumentProcess((LProcessDefVO)node);
        } else {
            super.addChild(node);
        }
    }
    
    /**
     * Mirrors addChild: processing instructions leave their own collection, a process definition
     * clears the document element through setDocumentProcess(null), and every other node falls
     * through to the inherited removal.
     */
    @Override
    public void removeChild(XMLNode node){
        if (node instanceof XMLProcessingInstruction) {
            removeProcessingInstruction((XMLProcessingInstruction)node);
        } else if (node instanceof LProcessDefVO) {
            setDocumentProcess(null);
        } else {
            super.removeChild(node);
        }
    }
    
    /**
     * Builds a minimal process, makes it the document element, then adds its first children. The
     * process must exist before the comments and containers can be attached to it.
     */
    public void initializeEmptyProcess(String tns, String name) {
        LProcessDefVO tProcess = createProcess();
        tProcess.setName(name);
        tProcess.setTargetNamespace(tns);
        // The tns prefix is bound to the same URI as the target namespace. Example:
        // initializeEmptyProcess("urn:demo", "Order") gives a process named Order whose target
        // namespace and tns prefix both map to urn:demo.
        tProcess.setNamespace("tns", tns);
        
        setDocumentProcess(tProcess);

        
        // Each descriptive comment node is added to the process before the container it labels is
        // set. The partnerLinks and variables containers are fresh factory objects, and the last
        // comment marks the activities section without creating any activity.
        XMLComment cmt = createXmlComment();
        cmt.setValue(" partnerLinks definition ");
        tProcess.addChild(cmt);
        tProcess.setPartnerLinks(createPartnerLinks());
        
        cmt = createXmlComment();
        cmt.setValue(" variables definition ");
        tProcess.addChild(cmt);
        tProcess.setVariables(createVariables());
        
        cmt = createXmlComment();
        cmt.setValue(" activities definition ");
        tProcess.addChild(cmt);
    }
    
    /**
     * Returns the root element cast to LProcessDefVO; if the root is of another type the cast
     * throws ClassCastException, and with no root this returns null.
     */
    public LProcessDefVO getDocumentProcess() {
        return (LProcessDefVO)rootElement;
    }

    public void setDocumentProcess(LProcessDefVO process) {
        setDocumentElement(process);
    }

    /**
     * Visits the document node itself around the inherited child walk. Each of the three steps can
     * stop the traversal: a false from either visit(this) or from super.accept returns false at
     * once, and the later steps are skipped. traverseParentFirst and traverseParentLast decide,
     * for this visitor, on which sides of the children the document is visited.
     */
    @Override
    public boolean accept(Visitor visitor) {
        // Only BPELVisitor instances are accepted; any other Visitor fails this cast with
        // ClassCastException.
        BPELVisitor bPELVisitor = (BPELVisitor)visitor;
        if (traverseParentFirst(bPELVisitor) && !bPELVisitor.visit(this))
            return false;
        // The inherited accept walks the document's children; a false from it is passed up without
        // the parent-last visit.
        if (!super.accept(bPELVisitor))
            return false;
        if (traverseParentLast(bPELVisitor) && !bPELVisitor.visit(this))
            return false;
        return true;
    }

    /**
     * Resolves alias to a namespace URI, using elem's namespace declarations when an element is
     * given and the document's own otherwise. An imported document is looked up only when that URI
     * is the WSDL 1.1 namespace; any other namespace gives null.
     */
    public XMLDocument getImportedDocument(XMLElement elem, String alias){
        XMLDocument impDoc = null;
        String ns = null;
        if(elem != null){
            ns = elem.getNamespace(alias);
        } else {
            ns = getNamespace(alias);
        }
        if(ns == null && alias.equals("wsdl")){
            ns = ("http://schemas.xmlsoap.org/wsdl/");
        }
        // Only this namespace reaches the imported-document store; the looked-up value, which may
        // be null, is what the method returns.
        if("http://schemas.xmlsoap.org/wsdl/".equals(ns)){
            impDoc = getImportedDocument(ns);
            if(impDoc == null){
                setImportedDocument(ns, impDoc);
            }
        }
        return impDoc;
    }
    
    
    /**
     * Creates the node for a parsed element's local name. The lookup is case-sensitive: "elseif"
     * yields an LElseIfDef, but "elseIf" or an unregistered name such as "documentation" finds no
     * entry, leaves clazz null, and the method returns null.
     */
    @Override
    public XMLNode createXmlNode(String localname){
        XMLNode node = null;
        Object type = typeMap.get(localname);
        // the type map holds prototype instances; new nodes are created from their classes
        Class clazz = type instanceof Class ? (Class)type : (type != null ? type.getClass() : null);
        if(clazz != null){
            try {
                // newInstance calls the class's no-argument constructor, so every call returns a
                // fresh node and the prototype in the map is never handed out. Nodes built this
                // way do not get the document through their constructor, which is why the owner is
                // set below.
                node = (XMLNode)clazz.newInstance();
                // Only XMLElement nodes receive an owner document; any other node kind comes back
                // without one.
                if(node instanceof XMLElement){
                    XMLElement element = (XMLElement)node;
                    element.setOwnerDocument(this);
                }
            } catch (Throwable t){
                
            }
        }
        // null also covers construction failures. Any Throwable from instantiation, including a
        // missing or inaccessible no-argument constructor or a class that is not an XMLNode, ends
        // in the catch above, so callers must treat null as an unknown or unbuildable element.
        return node;
    }

    /**
     * Text and comment nodes are built directly, without typeMap and without an owner document
     * being set.
     */
    public XMLText createXmlText() {
        return new XMLTextImpl();
    }

    public XMLProcessingInstruction createProcessingInstruction() {
        return null;
    }

    public XMLComment createXmlComment() {
        return new XMLCommentImpl();
    }
    
    /**
     * Each factory from here on passes this document to the node's constructor, unlike
     * createXmlNode, which uses the no-argument constructor and sets the owner afterwards. These
     * are the ones to use when building a tree in code.
     */
    public LAssignDef createAssign(){
        return new LAssignDef(this);
    }
    public LCopyDef createCopy(){
        return new LCopyDef(this);
    }
    public LCatchDef createCatch(){
        return new LCatchDef(this);
    }
    public LCatchAllDef createCatchAll(){
        return new LCatchAllDef(this);
    }

    public LCompetitionDef createCompetition(){
        return new LCompetitionDef(this);
    }
    public LCompensateDef createCompensate(){
        return new LCompensateDef(this);
    }
    
    /**
     * createComposite builds the same LCompetitionDef type as createCompetition.
     */
    public LCompetitionDef createComposite(){
        return new LCompetitionDef(this);
    }


    public TransitionRefsDef createTransitionRefsDef(){
        return new TransitionRefsDef(this);
    }
    public InnerTransitionRefsDef createInnerTransitionRefsDef(){
        return new InnerTransitionRefsDef(this);
    }
    public CompensationHandlerDef createCompensationHandler(){
        return new CompensationHandlerDef(this);
    }
    public LTerminationHandlerDef createTerminationHandler(){
        return new LTerminationHandlerDef(this);
    }
    public LVariableDef createVariable(){
        return new LVariableDef(this);
    }
    public LVariablesDef createVariables(){
        return new LVariablesDef(this);
    }
    public CorrelationDef createCorrelation(){
        return new CorrelationDef(this);
    }
    public DataMappingDef createDataMapping(){
        return new DataMappingDef(this);
    }
    public CorrelationSetDef createCorrelationSet(){
        return new CorrelationSetDef(this);
    }
    public CorrelationSetsDef createCorrelationSets(){
        return new CorrelationSetsDef(this);
    }
    public CorrelationsDef createCorrelations(){
        return new CorrelationsDef(this);
    }
    public LEmptyDef createEmpty(){
        return new LEmptyDef(this);
    }
    public FaultHandlersDef createFaultHandlers(){
        return new FaultHandlersDef(this);
    }
    public TransitionsDef createTransitions(){
        return new TransitionsDef(this);
    }
    public LFlowDef createFlow(){
        return new LFlowDef(this);
    }
    public LInvokeDef createInvoke(){
        return new LInvokeDef(this);
    }
    /**
     * Factory names do not always match the type they build: createPartner returns a
     * PartnerLinkDef, createOtherwise an LElseDef, and createExpireInfoDef a DeadlineInfoDef.
     */
    public PartnerLinkDef createPartner(){
        return new PartnerLinkDef(this);
    }
    
    public PointsDef createPoints() {
        return new PointsDef(this);
    }

    public PointDef createPoint() {
        return new PointDef(this);
    }
    
    public PartnerLinksDef createPartnerLinks(){
        return new PartnerLinksDef(this);
    }
    public LPickDef createPick(){
        return new LPickDef(this);
    }
    public LProcessDefVO createProcess(){
        return new LProcessDefVO(this);
    }
    public LReceiveDef createReceive(){
        return new LReceiveDef(this);
    }
    public LReplyDef createReply(){
        return new LReplyDef(this);
    }
    public LScopeDef createScope(){
        return new LScopeDef(this);
    }
    public LSequenceDef createSequence(){
        return new LSequenceDef(this);
    }
    public LSourceDef createSource(){
        return new LSourceDef(this);
    }
    public LIfDef createIf(){
        return new LIfDef(this);
    }
    public LTargetDef createTarget(){
        return new LTargetDef(this);
    }
    public LExitDef createExit(){
        return new LExitDef(this);
    }
    public LThrowDef createThrow(){
        return new LThrowDef(this);
    }
    public LWaitDef createWait(){
        return new LWaitDef(this);
    }
    public LJavaSnippetDef createJavaSnippet(){
    	return new LJavaSnippetDef(this);
    }
    public LWhileDef createWhile(){
        return new LWhileDef(this);
    }
    public LRepeatUntilDef createRepeatUntil(){
        return new LRepeatUntilDef(this);
    }
    public LElseIfDef createElseIf(){
        return new LElseIfDef(this);
    }
    
    public LFromPartsDef createFromParts(){
        return new LFromPartsDef(this);
    }
    public LToPartsDef createToParts(){
        return new LToPartsDef(this);
    }
    public LFromPartDef createFromPart(){
        return new LFromPartDef(this);
    }
    public TransitionDefVO createTransition() {
        return new TransitionDefVO(this);
    }
    
    public TransitionRefDef createTransitionRef(){
        return new TransitionRefDef(this);
    }
    
    public LToPartDef createToPart(){
        return new LToPartDef(this);
    }
    public LFromDef createFrom(){
        return new LFromDef(this);
    }
    public LinkDef createLink(){
        return new LinkDef(this);
    }
    public LinksDef createLinks(){
        return new LinksDef(this);
    }
    public LElseDef createOtherwise(){
        return new LElseDef(this);
    }
    public LToDef createTo(){
        return new LToDef(this);
    }
    public LOnMessageDef createOnMessage(){
        return new LOnMessageDef(this);
    }
    public LOnAlarmDef createOnAlarm(){
        return new LOnAlarmDef(this);
    }
    public LQueryDef createQuery(){
        return new LQueryDef(this);
    }
    public LForDef createFor(){
        return new LForDef(this);
    }
    public LUntilDef createUntil(){
        return new LUntilDef(this);
    }
    public LConditionDef createCondition(){
        return new LConditionDef(this);
    }
    public LiteralDef createLiteral(){
        return new LiteralDef(this);
    }
    public LForEachDef createForEach(){
        return new LForEachDef(this);
    }
    public MessageExchangesDef createMessageExchanges(){
        return new MessageExchangesDef(this);
    }
    public MessageExchangeDef createMessageExchange(){
        return new MessageExchangeDef(this);
    }
    public EventHandlersDef createEventHandlers(){
        return new EventHandlersDef(this);
    }
    public LOnEventDef createOnEvent(){
        return new LOnEventDef(this);
    }
    public LCompensateScopeDef createCompensateScope(){
        return new LCompensateScopeDef(this);
    }
    public LCompensateInnerProcessDef createCompensateInlineProcess(){
        return new LCompensateInnerProcessDef(this);
    }
    public LCompensateSubProcessDef createCompensateSubProcess(){
    	return new LCompensateSubProcessDef(this);
    }
    
    public LReThrowDef createReThrow(){
        return new LReThrowDef(this);
    }
    public LValidateDef createValidate(){
        return new LValidateDef(this);
    }
    
    public StartCounterValueDef createStartCounterValue(){
        return new StartCounterValueDef(this);
    }
    
    public FinalCounterValueDef createFinalCounterValue(){
        return new FinalCounterValueDef(this);
    }
    
    public AlarmInfoDef createAlarmInfoDef() {
    	return new AlarmInfoDef(this);
	}
    
    public DeadlineInfoDef createExpireInfoDef() {
    	return new DeadlineInfoDef(this);
    }
    
    public EscalationActionsDef createEscalationActionsDef() {
    	return new EscalationActionsDef(this);
    }
    
    public AdvancedPropertiesDef createAdvancePropertiesDef() {
    	return new AdvancedPropertiesDef(this);
    }
    
    public ProcessAdvancedPropertiesDef createProcessAdvancePropertiesDef() {
    	return new ProcessAdvancedPropertiesDef(this);
    }
    
    public LImportDef createImportDef(){
        return new LImportDef(this);
    }
      
    /**
     * The fully qualified name is needed because the simple name PropertyDef in this file refers
     * to the imported WSDL extension class, which typeMap registers under "property"; this factory
     * builds the support package's PropertyDef instead.
     */
    public com.gallarel.web.engine.model.definition.support.PropertyDef createPropertyDef() {
    	return new com.gallarel.web.engine.model.definition.support.PropertyDef(this);
    }
   
    public EscalationActionDef createEscalationActionDef() {
    	return new EscalationActionDef(this);
    }
    
    public CompletionConditionDef createCompletionCondition() {
        return new CompletionConditionDef(this);
    }
    
    public LBranchesDefVO createBranches() {
        return new LBranchesDefVO(this);
    }
    
    /**
     * Maps element local names to prototype nodes shared by every document. It is private, filled
     * once by the static initializer below and afterwards only read, through createXmlNode. Being
     * static, it is never written out when a document instance is serialized, whatever the
     * transient modifier says.
     */
    private static transient Map typeMap = new HashMap();
    /**
     * These static fields are read once, when the static initializer fills typeMap, where a
     * non-null value would be stored as the prototype for its name. The map keeps the object it
     * received, so assigning a field after class initialization does not change what createXmlNode
     * builds.
     */
    static LActivityDef activityDef;
    static LAssignDef assignDef;
    static LIfDef ifDef;
    static LElseIfDef elseIfDef;
    static LCatchDef catchDef;
    static LCatchAllDef catchAllDef;
    static LCompensateDef compensateDef;
    static CompensationHandlerDef compensationHandlerDef;
    static LVariableDef variableDef;
    static LVariablesDef variablesDef;
    static LCopyDef copyDef;
    static CorrelationDef correlationDef;
    static CorrelationsDef correlationsDef;
    static CorrelationSetDef correlationSetDef;
    static CorrelationSetsDef correlationSetsDef;
    static LEmptyDef emptyDef;
    static FaultHandlersDef faultHandlersDef;
    static LFlowDef flowDef;
    static LFromDef fromDef;
    static LQueryDef queryDef;
    static LInvokeDef invokeDef;
    static LinkDef linkDef;
    static LinksDef linksDef;
    static LOnAlarmDef onAlarmDef;
    static LOnMessageDef onMessageDef;
    static LElseDef elseDef;
    static PartnerLinkDef partnerLinkDef;
    static PartnerLinksDef partnerLinksDef;
    static LPickDef pickDef;
    static LProcessDefVO processDef;
    static LReceiveDef receiveDef;
    static LReplyDef replyDef;
    static LScopeDef scopeDef;
    static LSequenceDef sequenceDef;
    static LSourceDef sourceDef;
    static LTargetDef targetDef;
    static LExitDef exitDef;
    static LThrowDef throwDef;
    static LToDef toDef;
    static LWaitDef waitDef;
    static LWhileDef whileDef;
    static LRepeatUntilDef repeatUntilDef;
    static PropertyDef propertyDef;
    static PropertyAliasDef propertyAliasDef;
    static LForEachDef forEachDef;
    static MessageExchangesDef messageExchangesDef;
    static MessageExchangeDef messageExchangeDef;
    static EventHandlersDef eventHandlersDef;
    static LOnEventDef onEventDef;
    static LBranchesDefVO branchesDef;
    static LCompensateScopeDef compensateScopeDef;
    static LCompensateInnerProcessDef compensateInlineProcessDef;
    static LCompensateSubProcessDef compensateSubProcessDef;
    static CompletionConditionDef completionConditionDef;
    static LConditionDef conditionDef;
    static FinalCounterValueDef finalCounterValueDef;
    static LFromPartsDef fromPartsDef;
    static LFromPartDef fromPartDef;
    static LReThrowDef reThrowDef;
    static StartCounterValueDef startCounterValueDef;
    static LTerminationHandlerDef terminationHandlerDef;
    static LToPartsDef toPartsDef;
    static LToPartDef toPartDef;
    static LUntilDef untilDef;
    static LValidateDef validateDef;
    
    static LCompetitionDef competitionDef;
    static PointDef pointDef;
    static PointsDef pointsDef;
    static TransitionDefVO transitionDef;
    static TransitionRefDef transitionRefDef;
    static TransitionRefsDef transitionRefsDef;
    static TransitionsDef transitionsDef;
    static AdvancedPropertiesDef advancedPropertiesDef; 
    static DeadlineInfoDef expireInfoDef;
    static EscalationActionDef notificationInfoDef;
    static EscalationActionsDef notificationInfosDef;
    
    static{
        // Registers one prototype per element local name. Because createXmlNode instantiates the
        // prototype's class, every class listed here needs a no-argument constructor, both to
        // build the prototype now and to build each parsed node later. When a key is put twice,
        // the later value replaces the earlier one.
        typeMap.put("competition", competitionDef != null ? competitionDef : new LCompetitionDef());
        typeMap.put("point", pointDef != null ? pointDef : new PointDef());
        typeMap.put("points", pointsDef != null ? pointsDef : new PointsDef());
        
        typeMap.put("transition", transitionDef != null ? transitionDef : new TransitionDefVO());
        typeMap.put("transitionRef", transitionRefDef != null ? transitionRefDef : new TransitionRefDef());
        typeMap.put("transitionRefs", transitionRefsDef != null ? transitionRefsDef : new TransitionRefsDef());
        typeMap.put("transitions", transitionsDef != null ? transitionsDef : new TransitionsDef());
        
        typeMap.put("branches", branchesDef != null ? branchesDef : new LBranchesDefVO());
        typeMap.put("compensateScope", compensateScopeDef != null ? compensateScopeDef : new LCompensateScopeDef());
        typeMap.put("compensateInlineProcess", compensateInlineProcessDef != null ? compensateInlineProcessDef : new LCompensateInnerProcessDef());
        typeMap.put("compensateSubProcess", compensateSubProcessDef != null ? compensateSubProcessDef : new LCompensateSubProcessDef());
        typeMap.put("completionCondition", completionConditionDef != null ? completionConditionDef : new CompletionConditionDef());
        typeMap.put("condition", conditionDef != null ? conditionDef : new LConditionDef());
        typeMap.put("finalCounterValue", finalCounterValueDef != null ? finalCounterValueDef : new FinalCounterValueDef());
        typeMap.put("fromParts", fromPartsDef != null ? fromPartsDef : new LFromPartsDef());
        typeMap.put("fromPart", fromPartDef != null ? fromPartDef : new LFromPartDef());
        typeMap.put("reThrow", reThrowDef != null ? reThrowDef : new LReThrowDef());
        typeMap.put("startCounterValue", startCounterValueDef != null ? startCounterValueDef : new StartCounterValueDef());
        typeMap.put("toParts", toPartsDef != null ? toPartsDef : new LToPartsDef());
        typeMap.put("toPart", toPartDef != null ? toPartDef : new LToPartDef());
        typeMap.put("until", untilDef != null ? untilDef : new LUntilDef());
        typeMap.put("validate", validateDef != null ? validateDef : new LValidateDef());
        
        // The key spelling must match the local names found in documents exactly, for instance
        // "elseif" and "catchAll".
        typeMap.put("activity", activityDef != null ? activityDef : new LActivityDef());
        typeMap.put("assign", assignDef != null ? assignDef : new LAssignDef());
        typeMap.put("if", ifDef != null ? ifDef : new LIfDef());
        typeMap.put("elseif", elseIfDef != null ? elseIfDef : new LElseIfDef());
        typeMap.put("catch", catchDef != null ? catchDef : new LCatchDef());
        typeMap.put("catchAll", catchAllDef != null ? catchAllDef : new LCatchAllDef());
        typeMap.put("compensate", compensateDef != null ? compensateDef : new LCompensateDef());
        typeMap.put("compensationHandler", compensationHandlerDef != null ? compensationHandlerDef : new CompensationHandlerDef());
        typeMap.put("variable", variableDef != null ? variableDef : new LVariableDef());
        typeMap.put("variables", variablesDef != null ? variablesDef : new LVariablesDef());
        typeMap.put("copy", copyDef != null ? copyDef : new LCopyDef());
        typeMap.put("correlation", correlationDef != null ? correlationDef : new CorrelationDef());
        typeMap.put("correlations", correlationsDef != null ? correlationsDef : new CorrelationsDef());
        typeMap.put("correlationSet", correlationSetDef != null ? correlationSetDef : new CorrelationSetDef());
        typeMap.put("correlationSets", correlationSetsDef != null ? correlationSetsDef : new CorrelationSetsDef());
        typeMap.put("empty", emptyDef != null ? emptyDef : new LEmptyDef());
        typeMap.put("faultHandlers", faultHandlersDef != null ? faultHandlersDef : new FaultHandlersDef()); 
        typeMap.put("flow", flowDef != null ? flowDef : new LFlowDef());
        typeMap.put("from", fromDef != null ? fromDef : new LFromDef());
        typeMap.put("query", queryDef != null ? queryDef : new LQueryDef());
        typeMap.put("invoke", invokeDef != null ? invokeDef : new LInvokeDef());
        typeMap.put("link", linkDef != null ? linkDef : new LinkDef());
        typeMap.put("links", linksDef != null ? linksDef : new LinksDef());
        typeMap.put("onAlarm", onAlarmDef != null ? onAlarmDef : new LOnAlarmDef());
        typeMap.put("onMessage", onMessageDef != null ? onMessageDef : new LOnMessageDef());
        typeMap.put("else", elseDef != null ? elseDef : new LElseDef());
        typeMap.put("partnerLink", partnerLinkDef != null ? partnerLinkDef : new PartnerLinkDef());
        typeMap.put("partnerLinks", partnerLinksDef != null ? partnerLinksDef : new PartnerLinksDef());
        typeMap.put("pick", pickDef != null ? pickDef : new LPickDef());
        typeMap.put("process", processDef != null ? processDef : new LProcessDefVO());
        typeMap.put("receive", receiveDef != null ? receiveDef : new LReceiveDef());
        typeMap.put("reply", replyDef != null ? replyDef : new LReplyDef());
        typeMap.put("scope", scopeDef != null ? scopeDef : new LScopeDef());
        typeMap.put("sequence", sequenceDef != null ? sequenceDef : new LSequenceDef());
        typeMap.put("source", sourceDef != null ? sourceDef : new LSourceDef());
        typeMap.put("if", ifDef != null ? ifDef : new LIfDef());
        typeMap.put("target", targetDef != null ? targetDef : new LTargetDef());
        typeMap.put("exit", exitDef != null ? exitDef : new LExitDef());
        typeMap.put("throw", throwDef != null ? throwDef : new LThrowDef());
        typeMap.put("to", toDef != null ? toDef : new LToDef());
        typeMap.put("wait", waitDef != null ? waitDef : new LWaitDef());
        typeMap.put("while", whileDef != null ? whileDef : new LWhileDef());
        typeMap.put("repeatUntil", repeatUntilDef != null ? repeatUntilDef : new LRepeatUntilDef());
        typeMap.put("property", propertyDef != null ? propertyDef : new PropertyDef());
        typeMap.put("propertyAlias", propertyAliasDef != null ? propertyAliasDef : new PropertyAliasDef());
        typeMap.put("forEach", forEachDef != null ? forEachDef : new LForEachDef());
        typeMap.put("advancedProperties", advancedPropertiesDef != null ? advancedPropertiesDef : new AdvancedPropertiesDef());
        // BPEL 2.0 spells it rethrow; the class keeps the name reThrow.
        typeMap.put("rethrow", reThrowDef != null ? reThrowDef : new LReThrowDef());
        // From here on, several entries skip the field fallback and always register a new
        // instance.
        typeMap.put("import", new LImportDef());
        typeMap.put("datamapping", new DataMappingDef());
        // The key is capitalized, so only an element named exactly JavaSnippet maps to
        // LJavaSnippetDef.
        typeMap.put("JavaSnippet", new LJavaSnippetDef());
        typeMap.put("for", new LForDef());
        typeMap.put("repeatEvery", new LRepeatEveryDef());
        typeMap.put("escalationActions", notificationInfosDef != null ? notificationInfosDef : new EscalationActionsDef());
        typeMap.put("escalationAction", notificationInfoDef != null ? notificationInfoDef : new EscalationActionDef());
        // The element names alarm and deadline map to the same types that createAlarmInfoDef and
        // createExpireInfoDef build.
        typeMap.put("alarm", new AlarmInfoDef());
        typeMap.put("deadline", expireInfoDef != null ? expireInfoDef : new DeadlineInfoDef());
        typeMap.put("innerTransitionRefs", new InnerTransitionRefsDef());
        typeMap.put("literal", new LiteralDef());
        typeMap.put("messageExchanges", messageExchangesDef != null ? messageExchangesDef : new MessageExchangesDef());
        typeMap.put("messageExchange", messageExchangeDef != null ? messageExchangeDef : new MessageExchangeDef());
        typeMap.put("eventHandlers", eventHandlersDef != null ? eventHandlersDef : new EventHandlersDef());
        typeMap.put("onEvent", onEventDef != null ? onEventDef : new LOnEventDef());
        typeMap.put("terminationHandler", terminationHandlerDef != null ? terminationHandlerDef : new LTerminationHandlerDef());
    }
    
    /**
     * Overridden with an empty body, so a listener passed here is neither stored nor notified by
     * this document.
     */
    @Override
    public void addChangeListener(ChangeListener changelistener){}
    
    /**
     * Empty like addChangeListener; since no listener is ever stored, removing one has no effect.
     */
    @Override
    public void removeChangeListener(ChangeListener changelistener){}
}
