/*
 * Builds the legacy-interface understander for one source by asking CruzrUnderstanderFactory for
 * the source-specific Understander and wrapping it in a LegacyUnderstanderAdapter.
 * ConcurrentUnderstander calls it once per source, and UnderstandManager calls it for
 * single-source requests.
 */
package com.calrorex.speech.understand;

import android.content.Context;

import com.calrorex.speech.AbstractNLUParamGenerator;
import com.calrorex.speech.LegacyUnderstander;
import com.calrorex.speech.LegacyUnderstanderAdapter;
import com.calrorex.speech.LegacyUnderstanderFactory;
import com.calrorex.speech.understand.xml.MapManager;

/**
 * 本类复写LegacyUnderstanderFactory的createUnderstander方法,在其内部继续添加其他源理解器
 */
public class CruzrLegacyUnderstanderFactory implements LegacyUnderstanderFactory {

    private Context mContext;

    public CruzrLegacyUnderstanderFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public LegacyUnderstander createUnderstander(String source, String language, AbstractNLUParamGenerator generator, MapManager mapManager) {
        LegacyUnderstander understander = null;
        // Source and language checks, including the unknown-source error, happen inside
        // CruzrUnderstanderFactory; this layer only adapts the interface.
        understander = new LegacyUnderstanderAdapter(new CruzrUnderstanderFactory(mContext).createUnderstander(source, language, generator, mapManager));
        return understander;
    }
}
