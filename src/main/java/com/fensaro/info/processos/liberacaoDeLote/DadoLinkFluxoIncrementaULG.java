/*
 * Persistent subclass of DadoLinkFluxoMicroProcesso with no fields of its own. Each content hook
 * hands the GenericObject directly to the superclass, so loading, storing and clearing behave
 * exactly as in the parent.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.info.processos.DadoLinkFluxoMicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoLinkFluxoIncrementaULG extends DadoLinkFluxoMicroProcesso {
    /**
     * Obtained from ClassInfo.get by the full class name when the class is initialized; the name
     * must track any rename or move.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.DadoLinkFluxoIncrementaULG");


public DadoLinkFluxoIncrementaULG() {}


public void initializeContents (GenericObject source) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoIncrementaULG.myOdiClassInfoInstance;
super.initializeContents(source);
}


public void flushContents (GenericObject target) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoIncrementaULG.myOdiClassInfoInstance;
super.flushContents(target);
}

public void clearContents() {
super.clearContents();
}

/**
 * Invoked from DadoLinkFluxoIncrementaULGClassInfo.create() when the library needs a new instance.
 */
public DadoLinkFluxoIncrementaULG(ClassInfo ci) {
super(ci); ;}
}
