package com.fensaro.services.dal.produtos.relProdComposto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

public interface IntAcessoRelProdComposto extends IntAcessoCadastroGenerico {
	/**
	 * Option codes passed as the opcao argument of busca and consultaGenerico to select a query.
	 * The caller and the access implementation must use the same values.
	 */
	int BUSCAR_COMPOSTO_DO_ELEMENTO = 100;
	int BUSCAR_ELEMENTOS_DO_COMPOSTO = 101;
	int EXCLUI_COMPOSTO = 102;
	int CONSULTA_ELEMENTO_EM_COMPOSTO = 103;
	
	/**
   	 * Exclui do Banco os relacionamentos do composto informado na loja informada.
   	 * @param codigoComposto CodGeral
   	 * @param loja String
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento
	 * @exception ExcecaoCADObjetoInexistente O objeto não foi encontrado
	 * @exception RemoteException Exceção original lançada pelo RMI
     */
	public void excluiPorComposto(CodGeral codigoComposto, String loja) 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	RemoteException;

}
