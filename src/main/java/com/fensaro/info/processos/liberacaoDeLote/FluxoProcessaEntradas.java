/*
 * Persistent subclass of FluxoMicroProcesso that declares no fields. Its constructors and content
 * hooks only delegate: arguments go to the superclass constructor, and GenericObject loading,
 * flushing and clearing are done by FluxoMicroProcesso, which holds all persisted values.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class FluxoProcessaEntradas extends FluxoMicroProcesso {
    /**
     * Obtained by full class name when the class is initialized; this string must stay equal to
     * the class's package and name.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.FluxoProcessaEntradas");


public FluxoProcessaEntradas() {}


/**
 * Hands newCodigo, newMicroProcesso and newProxFluxo to FluxoMicroProcesso exactly as given, in
 * that order; no checks are made here.
 */
public FluxoProcessaEntradas(String newCodigo, MicroProcesso newMicroProcesso, Fluxo newProxFluxo) { 
super(newCodigo, newMicroProcesso, newProxFluxo);}


public void initializeContents (GenericObject source) {
    ClassInfo myOdiClassInfoInstance = FluxoProcessaEntradas.myOdiClassInfoInstance;
super.initializeContents(source);
}


public void flushContents (GenericObject target) {
    ClassInfo myOdiClassInfoInstance = FluxoProcessaEntradas.myOdiClassInfoInstance;
super.flushContents(target);
}

public void clearContents() {
super.clearContents();
}

/**
 * Invoked by FluxoProcessaEntradasClassInfo.create() when the persistence library needs a new
 * FluxoProcessaEntradas.
 */
public FluxoProcessaEntradas(ClassInfo ci) {
super(ci); ;}
}
