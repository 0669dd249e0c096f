package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;

/**
 * Esta classe define o fluxo de inicialização do dia.
 */
public class FluxoZeraUlg extends FluxoMicroProcesso {
	/**
	 * The lookup string must equal this class's fully qualified name, or stored FluxoZeraUlg
	 * objects cannot be resolved.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.FluxoZeraUlg");

/** Construtor 
 */
public FluxoZeraUlg() {
	super();
}
/** Construtor 
 */
public FluxoZeraUlg(java.lang.String newCodigo, MicroProcesso newMicroProcesso, Fluxo newProxFluxo) {
	// All state, meaning code, micro-process and next flow, lives in the superclass.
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
	// The local copy is unused; only inherited fields exist, so loading delegates to the
	// superclass.
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoZeraUlg.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoZeraUlg.myOdiClassInfoInstance;
	// No fields are declared here, so flushing defers entirely to the superclass.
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
public FluxoZeraUlg(com.odi.ClassInfo classInfo) {
	// Invoked by FluxoZeraUlgClassInfo.create when a stored instance is rebuilt.
	super(classInfo);
}
}
