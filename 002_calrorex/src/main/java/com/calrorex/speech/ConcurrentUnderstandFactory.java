/*
 * Factory contract that builds a ConcurrentUnderstander from a context, a list of source names, a
 * priority manager, a parameter generator and a map manager.
 */
package com.calrorex.speech;

import android.content.Context;

import com.calrorex.speech.understand.ConcurrentUnderstander;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.speech.understand.xml.PriorityManager;

import java.util.List;

public interface ConcurrentUnderstandFactory {

    ConcurrentUnderstander createUnderstander(
            Context context,
            List<String> allSources,
            PriorityManager queueState,
            AbstractNLUParamGenerator understandParaGetter,
            MapManager mapManager);

}
