package com.fensaro.services.processadorBase;

import com.fensaro.info.datas.Data;

/**
 * Contract for components that load, unload or restore a base for a given component, date and
 * store.
 */
public interface IntProcessadorBase {

	/**
	 * Seta o objeto responsável pelo resultado da operação que ira processar um objeto do tipo base.
	 */
	public void setResultadoProcessamento(ResultadoProcessamentoBase resultadoProcessamento);
	
	/**
	 * Retorna o objeto responsável pelo resultado da operação que ira processar um objeto do tipo base.
	 */
	public ResultadoProcessamentoBase getResultadoProcessamento();
	
	/**
	 * Serve para processar o objeto do tipo base.
	 * Este objeto pode ser carregado/descarregado a base, etc.
	 */
	public ResultadoProcessamentoBase processaBase(String numeroComponente, Data data, String codigoLoja, int tipoAcao, String numeroBase, int ulg);

	/**
	 * Serve para processar o objeto do tipo base.
	 * Este objeto pode ser carregado/descarregado a base, etc.
	 */
	public ResultadoProcessamentoBase processaBaseZipUnico(String numeroComponente, Data data, String codigoLoja, int tipoAcao, String numeroBase, int ulg);

	/**
	 * Recoloca o backup com erro para funcionar novamente
	 */
	public void voltaBackup(String numeroComponente, Data data, String codigoLoja, int situacao, String numeroBase, int ulg);
	
}
