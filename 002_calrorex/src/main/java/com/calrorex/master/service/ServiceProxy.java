/*
 * Declares a proxy that is both a sticky callable and a source of competing items, returned as a
 * list.
 */
package com.calrorex.master.service;

import com.calrorex.master.call.ConvenientStickyCallable;
import com.calrorex.master.competition.CompetingItem;

import java.util.List;

public interface ServiceProxy extends ConvenientStickyCallable, CompetingItemSource {

    List<CompetingItem> getCompetingItems();
}
