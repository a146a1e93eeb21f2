/*
 * Base class that leaves building the understanding parameter Bundle to its subclasses.
 */
package com.calrorex.speech;

import android.os.Bundle;

public abstract class AbstractNLUParamGenerator implements IUnderstandParam {


    @Override
    public abstract Bundle getBundle(String appBookName);

}
