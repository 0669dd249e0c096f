package com.fensaro.services.queue;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;

import java.util.Collection;

/**
 * Storage contract for pending-message queues. Methods report failures through storage-layer
 * exceptions, which CadastroMsgPendentesComponentes turns into service exceptions. Most operations
 * declare ExcecaoCADNaoHaTransacaoEmAndamento, so they are called inside a transaction, while
 * apagaBanco instead declares ExcecaoCADTransacaoEmAndamento and runs outside one. Write
 * operations can also fail with ExcecaoCADSemPermissaoDeEscrita. Lookups by key report a missing
 * queue as ExcecaoCADObjetoInexistente, except consulta, which answers with a boolean instead of
 * throwing.
 */
public interface RepositorioMsgPendentesComponentes
	extends IntCadastroPersistente
{
	/**
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADTransacaoEmAndamento
	 */
	void apagaBanco() throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento;

	/**
	 * @param filaMsg
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	void atualiza(FilaObjetosEnviadosComponentes filaMsg)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * @return Collection
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */

	Collection busca()
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
	
	/**
	 * @param chaveFilaMsg
	 * @return FilaObjetosEnviadosComponentes
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	
	FilaObjetosEnviadosComponentes busca(ChaveString chaveFilaMsg)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;

	/**
	 * @param chaveFilaMsg
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	boolean consulta(ChaveString chaveFilaMsg)
		throws
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
			
	/**
	 * @param chaveFilaMsg
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	void exclui(ChaveString chaveFilaMsg)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Inclui fila no repositorio.
	 * @param filaMsg
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	void inclui(FilaObjetosEnviadosComponentes filaMsg)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

}
