/*
 * Concrete handler that inherits every delegating lookup from the abstract base unchanged.
 */
package com.gallarel.web.transition;

public class TransitionHandler extends AbstractTransitionHandler{

}
