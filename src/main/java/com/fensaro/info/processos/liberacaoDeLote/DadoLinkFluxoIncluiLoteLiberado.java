/*
 * Persistent subclass of DadoLinkFluxoMicroProcesso that declares no fields of its own.
 * initializeContents, flushContents and clearContents only delegate to the superclass, which holds
 * all persisted state.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.info.processos.DadoLinkFluxoMicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoLinkFluxoIncluiLoteLiberado extends DadoLinkFluxoMicroProcesso {
    /**
     * Looked up by the full class name during static initialization; renaming or moving the class
     * requires changing this string to match.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.DadoLinkFluxoIncluiLoteLiberado");


public DadoLinkFluxoIncluiLoteLiberado() {}


public void initializeContents (GenericObject source) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoIncluiLoteLiberado.myOdiClassInfoInstance;
super.initializeContents(source);
}


public void flushContents (GenericObject target) {
    ClassInfo myOdiClassInfoInstance = DadoLinkFluxoIncluiLoteLiberado.myOdiClassInfoInstance;
super.flushContents(target);
}

public void clearContents() {
super.clearContents();
}

/**
 * DadoLinkFluxoIncluiLoteLiberadoClassInfo.create() builds instances for the persistence library
 * through this constructor.
 */
public DadoLinkFluxoIncluiLoteLiberado(ClassInfo ci) {
super(ci); ;}
}
