package com.fensaro.services.dal.produtos.relProdComposto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.ChaveRelProdComposto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.RepositorioRelProdutoComposto;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * DAL controller for RelProdutoComposto. Most methods delegate to CADGenerico helpers; only
 * excluiPorComposto calls the access object directly.
 */
public class CADRelProdComposto extends CADGenerico 
implements RepositorioRelProdutoComposto {

	/**
	 * Controlador de acesso à camada DAL para a classe RelProdutoComposto
	 * @param banco Banco de dados utilizado
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 */
	public CADRelProdComposto(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);                            
	}

	/**
	 * Obtém o conjunto de objetos RelProdutoComposto da base de dados
	 * @return Conjunto de RelProdutoComposto
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar
	 *            os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em
	 *            andamento.
	 */
	public Collection busca() 
	throws ExcecaoCADFatal,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	/**
	 *  Executa a conexão lógica com a base.
	 * @param urlServidor String contendo o endereço RMI do servidor
	 * @param intAcessoBDAL IntAcessoBanco
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception RemoteException Ocorreu um erro de conexão RMI
	 * @exception NotBoundException Ocorreu um erro RMI em servidor
	 * @exception ExcecaoCADOpcaoInvalida  Foi passado um parâmetro inválido.
	 * @return String retornada pela conexão de acesso
	 */
	protected String connect(String urlServidor, IntAcessoBanco intAcessoBDAL)
	throws ExcecaoCADFatal, RemoteException, 
	ExcecaoCADOpcaoInvalida,
	NotBoundException{
		// RemoteException and NotBoundException from the RMI connection propagate to the caller
		// unchanged.
		return getBancoGenerico().connectAcesso(
				urlServidor,
				130,
				intAcessoBDAL);
	}

	/**
	 * Obtém um objeto "IntAcessoRelProdComposto" a partir do IntAcessoBanco.
	 * @param intAcessoBDAL IntAcessoBanco
	 * @exception ExcecaoCADFatal  Ocorreu um erro fatal.
	 * @exception RemoteException Ocorreu um erro de conexão RMI
	 * @return IntAcessoCadastro
	 * @exception ExcecaoCADOpcaoInvalida  Foi passado um parâmetro inválido.
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco intAcessoBDAL)
	throws ExcecaoCADFatal, RemoteException,
	ExcecaoCADOpcaoInvalida
	{
		// The local path requires the bank to be an IntAcessoBancoODI; any other implementation
		// makes the cast throw ClassCastException.
		return new AcessoRelProdutoCompostoODI((IntAcessoBancoODI)intAcessoBDAL);
	}

	/**
	 * Utilizado para obter o próximo identificador.
	 * @return long O proximo identificador dos objetos
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADSemPermissaoDeEscrita Não há permissão para alterar estes objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento
	 */
	public long getIdentificador()
	throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico();
	}

	/**
	 * Atualiza no Banco o objeto RelProdutoComposto passado como parâmetro
	 * (o RelProdutoComposto já deve existir).
	 * @param relProdComposto RelProdutoComposto a ser atualizado
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADSemPermissaoDeEscrita Não há permissão de escrita
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public void atualiza(RelProdutoComposto relProdComposto)  
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(relProdComposto);
	}

	/**
	 * Obtém o objeto RelProdutoComposto a partir da chave passada como parâmetro.
	 * @param chave ChaveRelProdComposto
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 * @return RelProdutoComposto
	 */
	public RelProdutoComposto busca(ChaveRelProdComposto chave)  
	throws ExcecaoCADFatal,
	ExcecaoCADObjetoInexistente, 
	ExcecaoCADNaoHaTransacaoEmAndamento {
		return (RelProdutoComposto) buscaGenerico(chave);
	}

	/**
	 * Obtém os compostos do elemento (produto) a partir do código e loja como parâmetro.
	 * @param codigoElemento CodGeral
	 * @param loja String
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 * @return CodGeral[]
	 */
	public CodGeral[] buscaCompostosDoElemento(CodGeral codigoElemento, String loja) 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// The option code selects this search on the access side, and the array order is code
		// first, then loja. The result is cast to CodGeral[], so any other returned type fails
		// with ClassCastException.
		return (CodGeral[]) buscaGenerico(IntAcessoRelProdComposto.BUSCAR_COMPOSTO_DO_ELEMENTO, new Object[]{codigoElemento, loja});
	}

	/**
	 * Obtém os elementos (produtos) do composto a partir do código e loja do composto.
	 * @param codigoComposto CodGeral
	 * @param loja String
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 * @return RelProdutoComposto[]
	 */
	public RelProdutoComposto[] buscaElementosDoComposto(CodGeral codigoComposto, String loja) 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Same pattern with the elements option. The result is cast to RelProdutoComposto[] and
		// fails the same way on any other type.
		return (RelProdutoComposto[]) buscaGenerico(IntAcessoRelProdComposto.BUSCAR_ELEMENTOS_DO_COMPOSTO, new Object[]{codigoComposto, loja});
	}

	/**
	 * Consulta a existência do objeto no Banco a partir da chave passada como parâmetro.
	 * @param chave ChaveRelProdComposto
	 * @return boolean Está ou não
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public boolean consulta(ChaveRelProdComposto chave) 
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	/**
	 * Consulta se o elemento informado faz parte de algum composto.
	 * @param codigoElemento CodGeral
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 * @return boolean Está ou não
	 */
	public boolean consultaElementoEmComposto(CodGeral codigoElemento)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Only the element code is sent here, without a loja.
		return consultaGenerico(IntAcessoRelProdComposto.CONSULTA_ELEMENTO_EM_COMPOSTO, codigoElemento);
	}

	/**
	 * Exclui do Banco o objeto relacionamento entre composto e elemento
	 * @param chave ChaveRelProdComposto
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADSemPermissaoDeEscrita Não há permissão para alterar estes objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public void exclui(ChaveRelProdComposto chave) 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADSemPermissaoDeEscrita,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADFatal {
		excluiGenerico(chave);
	}

	/**
	 * Exclui do Banco os relacionamentos do composto informado na loja informada.
	 * @param codigoComposto CodGeral
	 * @param loja String
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoInexistente Não foi possível encontrar os objetos
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public void excluiPorComposto(CodGeral codigoComposto, String loja)  
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita{
		// This call goes straight to the access object cast to IntAcessoRelProdComposto.
		// getAcesso(0) must return an implementation of that interface, or the cast throws
		// ClassCastException.
		try {
			((IntAcessoRelProdComposto)getAcesso(0)).excluiPorComposto(codigoComposto, loja);
		}
		catch (RemoteException metodoExc) {
			// RemoteException is the only exception converted here. It becomes ExcecaoCADFatal
			// carrying the bank URL, this class name and the code DAL17. The checked DAL
			// exceptions from the call propagate unchanged.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", metodoExc);
		}
	}

	/**
	 * Insere um objeto RelProdutoComposto no Banco a partir do objeto passado como parâmetro.
	 * @param relProdComp RelProdutoComposto
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADObjetoJaExistente Obejto já existe no Banco
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public void inclui(RelProdutoComposto relProdComp) 
	throws ExcecaoCADObjetoJaExistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(relProdComp);
	}

	/**
	 * Insere no Banco um objeto RelProdutoComposto a partir do objeto passado como parâmetro numa transação
	 * em andamento. Valida, caso a variável passada verificaExistencia seja "true" (caso um novo objeto com a mesma chave
	 * passada seja inserida, indica um erro).
	 * @param relProdComp RelProdutoComposto
	 * @param verificaExistencia É para verificar a existência do objeto ou não
	 * @exception ExcecaoCADFatal Ocorreu um erro fatal
	 * @exception ExcecaoCADSemPermissaoDeEscrita Não há permissão para alterar estes objetos
	 * @exception ExcecaoCADObjetoJaExistente Obejto já existe no Banco
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não há transação em andamento.
	 */
	public void inclui(RelProdutoComposto relProdComp,
			boolean verificaExistencia) 
	throws ExcecaoCADObjetoJaExistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {
		// verificaExistencia is passed through unchanged to the generic insert.
		incluiGenerico(relProdComp, verificaExistencia);
	}
}
