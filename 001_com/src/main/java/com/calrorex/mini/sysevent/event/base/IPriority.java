/*
 * Lets an event carry a SysMasterEvent priority through a chainable setter and getter.
 */
package com.calrorex.mini.sysevent.event.base;

import com.calrorex.masterevent.protos.SysMasterEvent;

public interface IPriority {
    IPriority setPriority(SysMasterEvent.Priority p);

    SysMasterEvent.Priority priority();
}
