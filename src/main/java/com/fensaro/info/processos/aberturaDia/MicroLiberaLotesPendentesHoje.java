package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.monitor.MonitorLiberacaoLote;

/**
 * CLasse que define o s microprocessos que inicializam o serviço de Liberação de Lotes.
 *
 * @see	com.fensaro.info.processos.Fluxo
 */
public class MicroLiberaLotesPendentesHoje extends com.fensaro.info.processos.MicroProcesso {
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesHoje");

/** Construtor 
 */
public MicroLiberaLotesPendentesHoje(java.lang.String newCodigo) throws ExcecaoNaoLocal {
	super(newCodigo);
}
/**
 * Implementacao do método abstrato definido pela superclasse.
 *
 * @param	parametros ParametrosExecucao
 * @exception	ExcecaoNaoLocal
 */
public void processa(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
	ParametrosProcesso local = parametros.getParametrosProcesso();
	local.getNomeProcesso();
	try {
		// The new element wraps the current head element, so it is added in front of the existing
		// ones without replacing them.
		ElementoParametrosProcesso elemento = new ElementoParametrosProcesso(MonitorLiberacaoLote.PARAM_HOJE,Boolean.toString(true),local.getElemento());
		// The flag "true" is stored as a string, matching the "false" written by
		// MicroLiberaLotesPendentesAmanha.
		local.setElemento(elemento);
	} catch (ExcecaoParametroInvalido e) {
		// The failure is reported first and then rethrown as ExcecaoNaoLocal, the only exception
		// processa declares.
		ExcecaoNaoLocal local1 = new ExcecaoNaoLocal(e);			
		TratamentoErroAberturaDia.tratarErro(parametros, local1);
		throw local1;
	}
}
/**
 * @see com.odi.GenericObject#initializeContents()
 */
public void initializeContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesHoje.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesHoje.myOdiClassInfoInstance;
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
public MicroLiberaLotesPendentesHoje(com.odi.ClassInfo classInfo) {
	super(classInfo);
}
}
