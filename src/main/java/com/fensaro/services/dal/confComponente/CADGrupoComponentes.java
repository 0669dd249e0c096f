package com.fensaro.services.dal.confComponente;

import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.RepositorioGrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * CAD de acesso ao Grupo de Componentes
 */
public class CADGrupoComponentes extends CADGenerico
		implements RepositorioGrupoComponente {

	/**
	 * Requires the bank interface used by the generic CAD base.
	 */
	public CADGrupoComponentes(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	/**
	 * Atualiza um grupo de componentes.
	 * 
	 * @param elemento
	 *            grupo de componentes a ser atualizado.
	 */
	public void atualiza(GrupoComponente elemento) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		atualizaGenerico(elemento);
	}

	/**
	 * Busca e retorna todos os grupos de componentes.
	 * 
	 * @return lista de todos os grupos de componentes.
	 */
	public synchronized Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Synchronized on this instance, like the key search and buscaTodaArvore, so these three
		// never run concurrently on one object.
		return (Collection) buscaGenerico();
	}

	/**
	 * Busca e retorna o grupo de componentes desejado.
	 * 
	 * @param chave
	 *            chave do grupo de componentes a ser buscado.
	 * @return grupo de componentes desejado.
	 */
	public synchronized GrupoComponente busca(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (GrupoComponente) buscaGenerico(chave);
	}

	/**
	 * Busca e retorna uma lista de grupos de componentes com base em uma
	 * descricao.
	 * 
	 * @param descricao
	 *            descricao para a busca.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de grupos de componentes com base em uma descricao.
	 */
	public Collection buscaPorDescricao(String descricao,
			int valInicial, int tamPagina,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The order is description, start value, page size, locale. For example, page 2 of size 10
		// could send Integer 10 and Integer 10 at positions 1 and 2.
		return (Collection) buscaGenerico(104, new Object[] { descricao,
				new Integer(valInicial), new Integer(tamPagina), locale });
	}

	/**
	 * Busca e retorna uma lista de grupos de componentes com base em uma
	 * descricao.
	 * 
	 * @param descricao
	 *            descricao para a busca.
	 * @return lista de grupos de componentes com base em uma descricao.
	 */
	public Collection buscaPorDescricao(String descricao,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This is the unpaged description search, with only description and locale.
		return (Collection) buscaGenerico(103, new Object[] { descricao,
				locale });
	}

	/**
	 * Busca e retorna uma lista de grupos de componentes de acordo com a
	 * descricao fornecida e para uma determinada loja.
	 * 
	 * @param descricao
	 *            descricao do grupo de componentes para busca.
	 * @param chave
	 *            chave da loja.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de grupos de componentes de acordo com a descricao e loja
	 *         fornecidas.
	 */
	public Collection buscaPorLojaDescricao(String descricao,
			ChaveString chave, int valInicial, int tamPagina)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This one has no locale. The store key sits second, between the description and the
		// paging values.
		return (Collection) buscaGenerico(108, new Object[] { descricao, chave,
				new Integer(valInicial), new Integer(tamPagina) });
	}

	/**
	 * Busca e retorna o grupo de componentes completo.
	 * 
	 * @param chave
	 *            chave do grupo de componentes a ser buscado.
	 * @return grupo de componentes desejado.
	 */
	public synchronized GrupoComponente buscaTodaArvore(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The key is paired with a fixed Integer 2 as the second element. Every call sends that
		// same value, so it is not a caller choice.
		return (GrupoComponente) buscaGenerico(107, new Object[] { chave,
				new Integer(2) });
	}

	/**
	 * Conexao para o repositorio de grupos de componentes.
	 * 
	 * @param url
	 *            endereco do repositorio.
	 * @param bancoLogical
	 *            interface de acesso ao repositorio.
	 */
	public String connect(String url, IntAcessoBanco bancoLogical)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida, NotBoundException {
		// Uses 102 for the group repository. CADComponentes uses 101.
		return getBancoGenerico().connectAcesso(url, 102, bancoLogical);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco bancoLogical)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida {
		// The cast requires an IntAcessoBancoODI. A new access object is built on each call.
		return new AcessoGrupoComponentesODI((IntAcessoBancoODI) bancoLogical);
	}

	/**
	 * Consulta se um grupo de componentes existe.
	 * 
	 * @param chave
	 *            chave do grupo de componentes a ser consultado.
	 * @return indica se o grupo de componentes existe ou nao.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	/**
	 * Consulta se existem filhos para um determinado grupo de componentes.
	 * 
	 * @param chave
	 *            chave do grupo de componentes a ser consultado.
	 * @return indica se existem filhos para o grupo ou nao.
	 */
	public boolean consultaFilhos(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This is an existence check keyed by group, so it returns a boolean instead of the
		// children themselves.
		return consultaGenerico(106, chave);
	}

	/**
	 * Consulta se existem grupos de componentes para uma determinada loja.
	 * 
	 * @param chave
	 *            chave da loja a ser consultada.
	 * @return indica se existem grupos de componentes para a loja selecionada.
	 */
	public boolean consultaPorLoja(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(110, chave);
	}

	/**
	 * Exclui um grupo de componentes.
	 * 
	 * @param chave
	 *            chave do grupo de componentes a ser excluido.
	 */
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(chave);
	}

	/**
	 * Recupera uma descricao constante para um codigo de mensagem informado.
	 * 
	 * @param cod
	 *            codigo da mensagem desejada.
	 * @return descricao desejada.
	 */
	public String getDescricaoConstante(String cod)
			throws ExcecaoObjetoInexistente {
		// This uses the same constants table as CADComponentes, so message codes are shared by
		// both CADs.
		return CADConfigBdConfComponente.getDescricao(cod);
	}

	/**
	 * Obtem um identificador para um grupo de componentes.
	 * 
	 * @return identificador para um grupo de componentes.
	 */
	public int getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		// intValue() keeps only the int part of the generic identifier. CADComponentes returns the
		// full value as a string.
		return getIdentificadorGenerico().intValue();
	}

	/**
	 * Obtem um identificador para um grupo de componentes para uma determinada
	 * loja.
	 * 
	 * @param loja
	 *            chave da loja.
	 * @return identificador para um grupo de componentes para uma determinada
	 *         loja.
	 */
	public long getIdentificadorPorLoja(ChaveString loja)
			throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The cast assumes the access object at index 0 is an IntAcessoGrupoComponentes. A
			// RemoteException becomes ExcecaoCADFatal "DAL17".
			return ((IntAcessoGrupoComponentes) getAcesso(0))
					.getIdentificadorPorLoja(loja);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Inclui um grupo de componentes.
	 * 
	 * @param elemento
	 *            grupo de componentes a ser incluso.
	 */
	public void inclui(GrupoComponente elemento)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(elemento);
	}

}
