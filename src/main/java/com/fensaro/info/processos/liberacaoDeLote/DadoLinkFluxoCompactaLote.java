/*
 * Persistent subclass of DadoLinkFluxoMicroProcesso that adds no fields. Its load, store and clear
 * hooks pass straight to the superclass, so all of its state lives there.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.info.processos.DadoLinkFluxoMicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoLinkFluxoCompactaLote extends DadoLinkFluxoMicroProcesso {
    /**
     * Resolved by full class name when the class is initialized; the string must match this
     * class's package and name exactly.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.DadoLinkFluxoCompactaLote");


public DadoLinkFluxoCompactaLote() {}


public void initializeContents (GenericObject source) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoCompactaLote.myOdiClassInfoInstance;
super.initializeContents(source);
}


public void flushContents (GenericObject target) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoCompactaLote.myOdiClassInfoInstance;
super.flushContents(target);
}

public void clearContents() {
super.clearContents();
}

/**
 * DadoLinkFluxoCompactaLoteClassInfo.create() calls this constructor to build an instance for the
 * persistence library.
 */
public DadoLinkFluxoCompactaLote(ClassInfo ci) {
super(ci); ;}
}
