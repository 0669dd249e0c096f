/*
 * Declares a repository for Emulador components on top of IntRepositorioGeral, together with
 * control of the underlying base connection. mantem selects its action through an int operation
 * code and declares ExcecaoOperacaoInvalida for it. The shutdown, connect and connection-check
 * methods declare only ExcecaoNaoLocal.
 */
package com.fensaro.services.dal.interfaces.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida;

public interface IntRepositorioEmuladorComponente extends
		IntRepositorioGeral {
	public void mantem(Emulador componente, int operacao)
		throws ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
	    ExcecaoOperacaoInvalida ;

	/**
	 * Returns a plain Object rather than an Emulador, so callers must cast, whereas
	 * recuperaEmulador and obtemUltimoEmuladorValido return Emulador directly.
	 */
	public Object obtem(String nomeComponente, String numeroSerie)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	public void shutdownBase() throws ExcecaoNaoLocal;
	public void connectBase()throws ExcecaoNaoLocal;
	public boolean isConnectionOk() throws ExcecaoNaoLocal;
	/**
	 * Takes a statement String in pSQL and declares ExcecaoObjetoJaExistente besides
	 * ExcecaoErroCAD.
	 */
	public void executaScriptAtualizacao(String pSQL)
	throws ExcecaoErroCAD,
	ExcecaoObjetoJaExistente;
	public void inicializaBanco() throws  ExcecaoErroCAD; 
	
	/**
	 * Takes the same codigoEmulador and numeroSerie pair as obtemUltimoEmuladorValido, plus a Data
	 * argument that the other method does not take.
	 */
	public Emulador recuperaEmulador( String codigoEmulador,  String numeroSerie, Data data) throws ExcecaoErroCAD, 
		   ExcecaoObjetoInexistente ;
	
	public Emulador obtemUltimoEmuladorValido(String codigoEmulador, String numeroSerie)throws  ExcecaoErroCAD, 
																								ExcecaoObjetoInexistente;
	
}
