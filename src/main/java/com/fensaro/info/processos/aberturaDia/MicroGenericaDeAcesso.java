package com.fensaro.info.processos.aberturaDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * CLasse que define um Microprocesso que tenha acesso ao Sp Libera
 * e seu suporte de componentes.
 *
 * @see	com.fensaro.info.processos.Fluxo
 */
abstract class MicroGenericaDeAcesso extends com.fensaro.info.processos.MicroProcesso {
	/**
	 * The lookup string must equal this class's fully qualified name, even though the class is
	 * abstract.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.processos.aberturaDia.MicroGenericaDeAcesso");

/** Construtor 
 */
public MicroGenericaDeAcesso(java.lang.String newCodigo) throws ExcecaoNaoLocal {
	// Declares ExcecaoNaoLocal because the superclass constructor can throw it.
	super(newCodigo);
}
/**
 * 
 * Devolve um objeto do tipo SPLibera a partir dos parametros fornecidos via
 * Objeto ParametrosExecucao.
 *
 * Esta implementacao sempre busca em parametros.getParametrosProcesso o elemento de parametros
 * de chave=<nomedoprocesso>.SP_SUPORTE_COMPONENTES para obtencao do objeto SPLIBERA
 *
 * @param	parametros ParametrosExecucao
 * @return	com.fensaro.components.sp.lotes.SpLibera
 * @exception	ExcecaoParametroInvalido
 */
SpLibera getSPLibera(ParametrosExecucao parametros) throws ExcecaoParametroInvalido {
	// Both lookups in this class read the element keyed by the process name and
	// SP_SUPORTE_COMPONENTES, so callers must have stored an SpSuporteComponentes there.
	com.fensaro.util.CSIDebug.println("MicroGenericaDeACesso:: getSPLibera-> "+parametros.getIdExecucao()+" INICIO");
	ParametrosProcesso local = parametros.getParametrosProcesso();
	String nomeProcesso = local.getNomeProcesso();
	try {
		ElementoParametrosProcesso elemento = local.buscaElementoParametrosProcesso(nomeProcesso,SpMaquinaProcessos.SP_SUPORTE_COMPONENTES );
		// The cast fails with ClassCastException if that element holds any other type; that
		// failure is not turned into ExcecaoParametroInvalido.
		SpSuporteComponentes spSuporte = (SpSuporteComponentes)elemento.getValor();	
		SpLibera retorno = spSuporte.getSpLibera();
		return retorno;
	} 
	catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoi) {
		// A missing element is reported as ExcecaoParametroInvalido carrying the original error
		// code, so callers handle one checked exception type.
		throw new ExcecaoParametroInvalido(eoi.getCodigo());
	}
}
/**
 * Devolve o SpSuporteComponentes do processo.
 *
 * Esta implementacao sempre busca em parametros.getParametrosProcesso o elemento de parametros
 * de chave=<nomedoprocesso>.SP_SUPORTE_COMPONENTES para obtencao do objeto SpSuporte
 *
 * @param	parametros ParametrosExecucao
 * @return	com.fensaro.components.sp.SpSuporteComponentes
 * @exception	ExcecaoParametroInvalido
 */
SpSuporteComponentes getSpSuporteComponentes(ParametrosExecucao parametros) throws ExcecaoParametroInvalido {
	com.fensaro.util.CSIDebug.println("MicroGenericaDeACesso:: SpSuporteComponentes-> "+parametros.getIdExecucao()+" INICIO");
	ParametrosProcesso local = parametros.getParametrosProcesso();
	String nomeProcesso = local.getNomeProcesso();
	try {
		// This is the same lookup as in getSPLibera, and a missing key gives the same
		// ExcecaoParametroInvalido.
		ElementoParametrosProcesso elemento = local.buscaElementoParametrosProcesso(nomeProcesso,SpMaquinaProcessos.SP_SUPORTE_COMPONENTES );
		SpSuporteComponentes spSuporte = (SpSuporteComponentes)elemento.getValor();
		return spSuporte;
	} 
	catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoi) {
		throw new ExcecaoParametroInvalido(eoi.getCodigo());
	}
}
/**
 * @see com.odi.GenericObject#initializeContents()
 */
public void initializeContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroGenericaDeAcesso.myOdiClassInfoInstance;
	super.initializeContents(odi_toExcludeStorage);
}
/**
 * @see com.odi.GenericObject#flushContents()
 */
public void flushContents(com.odi.GenericObject odi_toExcludeStorage) {
	final com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.processos.aberturaDia.MicroGenericaDeAcesso.myOdiClassInfoInstance;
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
public MicroGenericaDeAcesso(com.odi.ClassInfo classInfo) {
	// Subclass ClassInfo objects use this constructor when rebuilding concrete subclasses.
	super(classInfo);
}
}
