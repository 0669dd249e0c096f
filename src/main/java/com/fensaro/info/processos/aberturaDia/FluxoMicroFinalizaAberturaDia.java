package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;

/**
 * Esta classe define o fluxo de inicialização do dia.
 */
public class FluxoMicroFinalizaAberturaDia extends FluxoMicroProcesso {
	/**
	 * The lookup string must match this class's fully qualified name, or the persistence layer
	 * will not find its ClassInfo after a rename or move.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia");

/** Construtor 
 */
public FluxoMicroFinalizaAberturaDia() {
	super();
}
/** Construtor 
 */
public FluxoMicroFinalizaAberturaDia(java.lang.String newCodigo, MicroProcesso newMicroProcesso, Fluxo newProxFluxo) {
	// The code and micro-process run in this step and the next flow in the chain are passed up
	// unchanged; this class adds no state of its own.
	super(newCodigo, newMicroProcesso, newProxFluxo);
}
/*
 * Método principal, para possibilitar a execução a partir de linha de comando.
 */
public static void main(String[] args) {
}
/**
 * @see com.odi.GenericObject#initializeContents()
 */
public void initializeContents(com.odi.GenericObject odi_toExcludeStorage) {
	// The local copy is unused; the only work is delegating to the superclass so that inherited
	// fields are loaded.
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia.myOdiClassInfoInstance;
	// This class has no persistent fields of its own, so writing back is left entirely to the
	// superclass.
	super.flushContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#clearContents()
 */
public void clearContents() {
	super.clearContents();
}
/** 
 * Construtor usado na recuperação do objeto persistente a partir do seu ClassInfo.
 */
public FluxoMicroFinalizaAberturaDia(com.odi.ClassInfo classInfo) {
	// Used by FluxoMicroFinalizaAberturaDiaClassInfo.create when a stored instance is rebuilt; it
	// must stay public.
	super(classInfo);
}
}
