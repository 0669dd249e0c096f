/*
 * Declares the storage operations for Layout records keyed by ChaveString: insert, update, delete,
 * an existence check, lookup of one or all, description searches with or without paging and
 * ordering, and a search limited by a count. It also inherits the backup operations of
 * IntRepositorioBackup. Every method declares ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento, so every call site has to handle both.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioLayout extends IntRepositorioBackup
{
	public void 			atualiza 	(Layout layout) 												throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Layout 			busca 		(ChaveString identificacao) 									throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * The paged overload adds inicio and fim to the arguments of the overload below; both forms
	 * take an integer ordenacao as the sort selector.
	 */
	public Collection 		buscaPorDescricao 	(String descricao, int inicio, int fim, ParametrosInternacionalizacao param, int ordenacao) 	
															throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection 		buscaPorDescricao 	(String descricao, ParametrosInternacionalizacao param, int ordenacao) 					throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection 		buscaTodosTouch 	(int quantidade) 												throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca, consulta reports absence by returning false; it does not declare
	 * ExcecaoCADObjetoInexistente.
	 */
	public boolean 			consulta 	(ChaveString identificador) 									throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void 			exclui 		(ChaveString identificador) 									throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * getIdentificador declares ExcecaoCADSemPermissaoDeEscrita, as atualiza, exclui and inclui
	 * do, while none of the lookup methods declare it.
	 */
	public String 			getIdentificador() 														throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * inclui fails with ExcecaoCADObjetoJaExistente on a duplicate key, whereas atualiza and
	 * exclui fail with ExcecaoCADObjetoInexistente when the record is absent.
	 */
	public void 			inclui 		(Layout layout) 												throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;	
	
	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
