/*
 * Extends the abstract activity instance with a counter of running child activities and a flag
 * that marks the activity as multi-instance.
 */
package com.gallarel.web.engine.model.instance;

import com.gallarel.app.api.model.instance.LogicActivityIns;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 活动实例
 */
@Getter
@Setter
public class LActivityInstanceVO extends LAbstractActivityInsVO implements LogicActivityIns, Serializable {
    private static final long serialVersionUID = 1L;
    /** 正在执行的子活动个数 */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private int runningActNumber;
    /**
     * 该活动是否多实例（多执）
     */
    private boolean isMultiExecutor;

    public synchronized void increaseRunningActNumber() {
        runningActNumber += 1;
    }

    /**
     * Both counter methods lock this object, so concurrent changes are applied one at a time.
     * Passing false only reads the current value, and the count has no lower bound.
     */
    public synchronized int decreaseRunningActNumber(boolean isDecrease) {
        if (isDecrease) {
            runningActNumber -= 1;
        }
        return runningActNumber;
    }
}
