package com.calrorex.master.competition;

/**
 * Gives the resources a competition claims.
 */
public interface CompetingItemProvider extends Competing {
}
