package com.calrorex.master.service;

import com.calrorex.master.call.EventCaller;
import com.calrorex.master.competition.CompetingItem;

import java.util.List;

/**
 * Calls one service of the robot by path.
 */
public interface CompetingItemSource extends EventCaller {

    List<CompetingItem> getCompetingItems();
}
