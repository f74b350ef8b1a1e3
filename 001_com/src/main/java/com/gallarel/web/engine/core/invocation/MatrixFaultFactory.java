/*
 * Keeps a table of named fault templates, built once by the static block, and hands out fresh
 * MFault copies on request. The standard names are qualified by the business-process namespace
 * through makeBpelFault; the rest use the extension namespace through makeSystemFault. getFault
 * looks up a template and copies its qualified name. Both system-error helpers end in getFault
 * with SYSTEM_ERROR.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.web.engine.model.instance.MFault;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A simple facade for creating a few selected common MFault objects.
 */
public class MatrixFaultFactory {

  // Not to be constructed.
  private MatrixFaultFactory()
  {
  }
  /**
   * Each constant is both the local part of a qualified fault name and the key under which its
   * template is stored in mFaultMap.
   */
  public final static String SELECTION_FAILURE = "selectionFailure";
  public final static String CONFLICTING_RECEIVE = "conflictingReceive";
  public final static String CONFLICTING_REQUEST = "conflictingRequest";
  public final static String MISMATCHED_ASSIGNMENT_FAILURE =
                                                 "mismatchedAssignmentFailure";
  public final static String JOIN_FAILURE = "joinFailure";
  public final static String FORCED_TERMINATION = "forcedTermination";
  public final static String CORRELATION_VIOLATION = "correlationViolation";
  public final static String UNINITIALIZED_VARIABLE = "uninitializedVariable";
  public final static String REPEATED_COMPENSATION = "repeatedCompensation";
  public final static String INVALID_REPLY = "invalidReply";
  public final static String MISSING_REPLY = "missingReply";
  public final static String FOREACH_COUNTER_ERROR = "forEachCounterError";
  public final static String SYSTEM_ERROR = "systemError";

  public final static String BAD_PROCESS = "badProcess";
  public final static String VALIDATION_ERROR = "validationError";

  public final static String XPATH_FUNCTION_ERROR = "xpathFunctionError";
  public final static String INVALID_TRANS_CONDITION = "invalidTransitionCondition";
  public final static String XPATH_DATE_PARSE_ERROR = "xpathDateParseError";
  public final static String XPATH_DURATION_FORMAT_ERROR = "xpathDurationFormatError";

  /**
   * Filled only by the static block and read only by getFault, which copies entries instead of
   * returning them, so the stored templates are not handed out.
   */
  private static Map mFaultMap = new HashMap();
  static {
    mFaultMap.put(SELECTION_FAILURE, makeBpelFault(SELECTION_FAILURE));
    mFaultMap.put(CONFLICTING_RECEIVE, makeBpelFault(CONFLICTING_RECEIVE));
    mFaultMap.put(CONFLICTING_REQUEST, makeBpelFault(CONFLICTING_REQUEST));
    mFaultMap.put(MISMATCHED_ASSIGNMENT_FAILURE,
                         makeBpelFault(MISMATCHED_ASSIGNMENT_FAILURE));
    mFaultMap.put(JOIN_FAILURE, makeBpelFault(JOIN_FAILURE));
    mFaultMap.put(FORCED_TERMINATION, makeBpelFault(FORCED_TERMINATION));
    mFaultMap.put(CORRELATION_VIOLATION, makeBpelFault(CORRELATION_VIOLATION));
    mFaultMap.put(UNINITIALIZED_VARIABLE,
                            makeBpelFault(UNINITIALIZED_VARIABLE));
    mFaultMap.put(REPEATED_COMPENSATION,
                         makeBpelFault(REPEATED_COMPENSATION));
    mFaultMap.put(INVALID_REPLY, makeBpelFault(INVALID_REPLY));
    mFaultMap.put(FOREACH_COUNTER_ERROR, makeBpelFault(FOREACH_COUNTER_ERROR));

    // SYSTEM_ERROR and BAD_PROCESS are placed in the extension namespace, although they are
    // declared next to the standard names.
    mFaultMap.put(SYSTEM_ERROR, makeSystemFault(SYSTEM_ERROR));
    mFaultMap.put(BAD_PROCESS, makeSystemFault(BAD_PROCESS));

    mFaultMap.put(MISSING_REPLY, makeBpelFault(MISSING_REPLY));

    mFaultMap.put(VALIDATION_ERROR, makeSystemFault(VALIDATION_ERROR));

    mFaultMap.put(XPATH_FUNCTION_ERROR, makeSystemFault(XPATH_FUNCTION_ERROR));
    mFaultMap.put(INVALID_TRANS_CONDITION, makeSystemFault(INVALID_TRANS_CONDITION));
    mFaultMap.put(XPATH_DATE_PARSE_ERROR, makeSystemFault(XPATH_DATE_PARSE_ERROR));
    mFaultMap.put(XPATH_DURATION_FORMAT_ERROR, makeSystemFault(XPATH_DURATION_FORMAT_ERROR));
  }

  /**
   * The second MFault argument is always null here, so a template carries only its qualified name.
   */
  private static MFault makeBpelFault(String aName)
  {
    return new MFault(new QName("http://schemas.xmlsoap.org/ws/2003/03/business-process/", aName), null);
  }

  private static MFault makeSystemFault(String aName)
  {
    return new MFault(new QName("http://www.workflow-vendor.example/2004/06/bpel/extensions/", aName), null);
  }

  /**
   * Returns a new MFault with only the template's qualified name, so callers may change it without
   * touching the shared template. A name that was never registered, null included, gives null.
   */
  public static MFault getFault(String aFaultName)
  {
    MFault sFault = (MFault) mFaultMap.get(aFaultName);

    MFault dFault = null;
    if (sFault != null)
      dFault = new MFault(sFault.getFaultName(), null);

    return dFault;
  }

  /**
   * Use to wrap type of normal Exception thrown
   * during processing which cannot be handled more
   * precisely. Note this method of wrapping does
   * NOT record the actual exception or message in
   * the fault, so callers should log exceptions
   * themselves.
   *
   * @return a new SystemError fault
   **/
  public static MFault getSystemErrorFault( Throwable nestedException,
                                                   String errorMsg)
  {
    // Both arguments are ignored, so every call yields the same systemError fault.
    return getFault(SYSTEM_ERROR);
  }

  /**
   * nestedException must be non-null, because its localized message is read before delegating; the
   * two-argument overload then discards that message.
   */
  public static MFault getSystemErrorFault(Throwable nestedException)
  {
    return getSystemErrorFault(nestedException,
                                nestedException.getLocalizedMessage());
  }
}
