package com.calrorex.master.competition;

import java.util.List;

/**
 * Something that needs resources while it runs.
 */
public interface Competing {

    List<CompetingItem> getCompetingItems();
}
