/*
 * Callback interface receiving the current list of fulfillments.
 */
package com.calrorex.master.policy;

import java.util.List;

public interface OnFulfillmentChangeListener {

    void onFulfillmentChanged(List<Fulfillment> fulfillmentList);

}
