/*
 * Declares the storage contract for queue messages (MensagemFila): insert, update, fetch and
 * delete by ChaveString key, issue identifiers, and per-service operations that list services,
 * read or remove a service's first message, and remove all of a service's messages, optionally
 * filtered by message type. Implementations also inherit the IntRepositorioBackup contract. Every
 * method declares ExcecaoCADNaoHaTransacaoEmAndamento, so callers must handle that case on each
 * call. Only the three lookup methods leave out ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.comunicacao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Hashtable;

public interface RepositorioFilaGenerica
	extends IntRepositorioBackup 
{
	public void atualiza(MensagemFila pFila)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	
	public MensagemFila busca(ChaveString id)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public void exclui(ChaveString id) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Declares the write-permission exception like the mutating methods do, so getting an
	 * identifier can fail where a plain read would not.
	 */
	public Long getIdentificador()
		throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public void inclui(MensagemFila pFila) 
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public Hashtable buscaListaServico() 
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * The service-scoped methods take the service name as a plain String, not a ChaveString key.
	 */
	public MensagemFila buscaPrimeiraMensagemServico(String nomeServico)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;

	public void removePrimeiraMensagemServico(String nomeServico)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public void removeTodasMensagensServico(String nomeServico)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
	public void removeTodasMensagensServicoTipo(String nomeServico, String tipoMensagem)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
