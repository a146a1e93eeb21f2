/*
 * Builds a ConcurrentUnderstander by passing the context, source list, priority manager, parameter
 * generator and map manager straight to its constructor; UnderstandManager uses it for
 * multi-source requests.
 */
package com.calrorex.speech.understand;

import android.content.Context;

import com.calrorex.speech.AbstractNLUParamGenerator;
import com.calrorex.speech.ConcurrentUnderstandFactory;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.speech.understand.xml.PriorityManager;

import java.util.List;

/**
 * 本类复写ConcurrentUnderstandFactory的createUnderstander方法
 */
public class CruzrConcurrentUnderstandFactory implements ConcurrentUnderstandFactory {

    /**
     * 返回并发理解器
     */
    @Override
    public ConcurrentUnderstander createUnderstander(Context context, List<String> sources, PriorityManager priorityManager, AbstractNLUParamGenerator generator, MapManager mapManager) {
        return new ConcurrentUnderstander(context, sources, priorityManager, generator, mapManager);
    }
}
