package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;

/**
 * Esta classe define o fluxo de inicialização do dia.
 */
public class FluxoRealizaBackup extends FluxoMicroProcesso {
	/**
	 * The lookup string must match this class's fully qualified name, or stored FluxoRealizaBackup
	 * objects cannot be resolved.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.FluxoRealizaBackup");

/** Construtor 
 */
public FluxoRealizaBackup() {
	super();
}
/** Construtor 
 */
public FluxoRealizaBackup(java.lang.String newCodigo, MicroProcesso newMicroProcesso, Fluxo newProxFluxo) {
	// The code, micro-process and next flow are stored by the superclass, and this step adds no
	// state.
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
	// The local copy is unused; loading is delegated to the superclass because this class has no
	// fields of its own.
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoRealizaBackup.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.FluxoRealizaBackup.myOdiClassInfoInstance;
	// Flushing only the inherited fields is correct because no fields are declared here.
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
public FluxoRealizaBackup(com.odi.ClassInfo classInfo) {
	// Called by FluxoRealizaBackupClassInfo.create while rebuilding a stored object.
	super(classInfo);
}
}
