/*
 * Clears the "today" batch-release flag for the running process: processa finds the
 * MonitorLiberacaoLote.PARAM_HOJE parameter element keyed by the process id and stores the text
 * "false" in it. Each of the two lookup failures is wrapped in ExcecaoNaoLocal, passed to
 * TratamentoErroAberturaDia.tratarErro and then rethrown, so the caller still sees it.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.monitor.MonitorLiberacaoLote;

/**
 * CLasse que define o s microprocessos que inicializam o serviço de Liberação de Lotes.
 *
 * @see	com.fensaro.info.processos.Fluxo
 */
public class MicroLiberaLotesPendentesAmanha extends com.fensaro.info.processos.MicroProcesso {
	/**
	 * Metadata fetched by full class name when the class loads; the persistence hooks below read
	 * it.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesAmanha");

/** Construtor 
 */
public MicroLiberaLotesPendentesAmanha(java.lang.String newCodigo) throws ExcecaoNaoLocal{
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
		// The lookup is keyed by the execution's process id, not by the process name; a missing
		// element raises ExcecaoObjetoInexistente and reaches the second handler.
		ElementoParametrosProcesso elemento = local.buscaElementoParametrosProcesso(parametros.getIdProcesso(),MonitorLiberacaoLote.PARAM_HOJE);
		// Boolean.toString(false) yields the string "false", so the element holds text rather than
		// a Boolean.
		elemento.setValor(Boolean.toString(false));
	} catch (ExcecaoParametroInvalido e) {
		ExcecaoNaoLocal local1 = new ExcecaoNaoLocal(e);			
		// The error handler gets the wrapped exception before it propagates; both catch blocks
		// keep this wrap, report, rethrow order.
		TratamentoErroAberturaDia.tratarErro(parametros, local1);
		throw local1;
	} catch (ExcecaoObjetoInexistente e){
		ExcecaoNaoLocal local1 = new ExcecaoNaoLocal(e);			
		TratamentoErroAberturaDia.tratarErro(parametros, local1);
		throw local1;
	}

}
/**
 * @see com.odi.GenericObject#initializeContents()
 */
public void initializeContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesAmanha.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesAmanha.myOdiClassInfoInstance;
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
public MicroLiberaLotesPendentesAmanha(com.odi.ClassInfo classInfo) {
	// Called by the ClassInfo's create when the store rebuilds a persisted instance.
	super(classInfo);
}
}
