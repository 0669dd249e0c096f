package com.fensaro.services.dal.confComponente;

import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.RepositorioConfComponentes;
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
 * CAD de acesso aos Componentes
 */
public class CADComponentes extends CADGenerico implements
		RepositorioConfComponentes {

	/**
	 * Construtor.
	 * 
	 * @param banco interface de acesso ao banco de dados
	 */
	public CADComponentes(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	/**
	 * Atualiza um componente.
	 * 
	 * @param elemento
	 *            componente.
	 */
	public void atualiza(ConfComponente elemento) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		atualizaGenerico(elemento);
	}

	/**
	 * Atualiza o status de um componente.
	 * 
	 * @param chave
	 *            chave do componente a ser atualizado.
	 * @param status
	 *            status do componente.
	 */
	public void atualizaStatus(ChaveString chave, boolean status)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			((IntAcessoComponentes) getAcesso(0)).atualizaStatus(chave, status);
		} catch (RemoteException e) {
			// A RemoteException from the access object is rethrown as ExcecaoCADFatal with the
			// bank URL, this class name and the code "DAL17", so callers only handle the DAL
			// exception types declared on the method.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Sets a status for the component identified by chave within the bank bancoId. Unlike
	 * atualizaStatus, the status here is a String, not a boolean. A RemoteException is wrapped the
	 * same way as in atualizaStatus.
	 */
	public void atualizaStatusBanco(ChaveString chave, int bancoId,
			String status) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Same direct access path as atualizaStatus. The key, bank id and status are passed
		// through unchanged.
		try {
			((IntAcessoComponentes) getAcesso(0)).atualizaStatusBanco(chave,
					bancoId, status);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Busca e retorna todos os componentes cadastrados.
	 * 
	 * @return lista de todos os componentes cadastrados.
	 */
	public Collection busca() throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The generic helper returns an untyped result, so the cast to Collection relies on the
		// access layer returning a collection for the parameterless search.
		return (Collection) buscaGenerico();
	}

	/**
	 * Busca e retorna um componente.
	 * 
	 * @param chave
	 *            chave do componente.
	 * @return componente desejado.
	 */
	public synchronized ConfComponente busca(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (ConfComponente) buscaGenerico(chave);
	}

	/**
	 * Busca e retorna um componente pelo numero IP.
	 * 
	 * @param numeroIP
	 *            numero IP do componente.
	 * @return componente desejado.
	 */
	public ConfComponente buscaConfComponenteIP(String numeroIP)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The leading number tells this query apart from the others in this class. The cast to
		// ConfComponente assumes a single object comes back for an IP address.
		return (ConfComponente) buscaGenerico(114, numeroIP);
	}

	/**
	 * Busca e retorna uma lista de componentes de um determinado grupo.
	 * 
	 * @param grupo
	 *            grupo dos componentes.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de componentes do grupo.
	 */
	public Collection buscaPorGrupo(String grupo,
			int valInicial, int tamPagina, ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The array order is part of the contract with the access layer: grupo, start value, page
		// size, locale. The ints are boxed because the array holds only objects. For example,
		// valInicial 20 and tamPagina 10 travel as Integer 20 and Integer 10, in that order.
		return (Collection) buscaGenerico(105, new Object[] { grupo,
				new Integer(valInicial), new Integer(tamPagina), locale });
	}

	/**
	 * Busca e retorna uma lista de componentes de um determinado grupo.
	 * 
	 * @param grupo
	 *            grupo dos componentes.
	 * @return lista de componentes do grupo.
	 */
	public Collection buscaPorGrupo(String grupo,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This is the unpaged variant of the group search. It uses its own query number and a
		// two-element array with no paging values.
		return (Collection) buscaGenerico(104, new Object[] { grupo,
				locale });
	}

	/**
	 * Busca e retorna uma lista de componentes em um intervalo de codigos.
	 * 
	 * @param codigoInicial
	 *            codigo inicial para o intervalo.
	 * @param codigoFinal
	 *            codigo final para o intervalo.
	 * @param tipo
	 *            tipo dos componentes.
	 * @param grupo
	 *            grupo dos componentes.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de componentes no intervalo.
	 */
	public Collection buscaPorIntervalo(String codigoInicial,
			String codigoFinal, String tipo, String grupo, int valInicial,
			int tamPagina, ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// There are seven elements in fixed order: the two range bounds, tipo, grupo, then start
		// value and page size, then locale. Moving any element would shift what the access layer
		// reads at each position.
		return (Collection) buscaGenerico(109, new Object[] { codigoInicial,
				codigoFinal, tipo, grupo, new Integer(valInicial),
				new Integer(tamPagina), locale });
	}

	/**
	 * Busca e retorna uma lista de componentes em um intervalo de codigos.
	 * 
	 * @param codigoInicial
	 *            codigo inicial para o intervalo.
	 * @param codigoFinal
	 *            codigo final para o intervalo.
	 * @param tipo
	 *            tipo dos componentes.
	 * @param grupo
	 *            grupo dos componentes.
	 * @return lista de componentes no intervalo.
	 */
	public Collection buscaPorIntervalo(String codigoInicial,
			String codigoFinal, String tipo, String grupo,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This is the unpaged range search. It uses the same leading four elements as the paged
		// variant, but with locale directly after grupo.
		return (Collection) buscaGenerico(108, new Object[] { codigoInicial,
				codigoFinal, tipo, grupo, locale });
	}

	/**
	 * Busca e retorna uma lista de componentes para uma determinada loja.
	 * 
	 * @param loja
	 *            chave para a loja.
	 * @return lista de componentes para uma determinada loja.
	 */
	public Collection buscaPorLoja(ChaveString loja)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// A single ChaveString is passed rather than an array, so the access layer for this query
		// receives the key object itself.
		return (Collection) buscaGenerico(118, loja);
	}

	/**
	 * Busca e retorna, paginada, uma lista de componentes de uma loja pelo
	 * nome.
	 */
	public Collection buscaPorLojaNome(String nomeComponente,
			ChaveString loja, int valInicial, int tamPagina)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unlike the other paged searches here, this one carries no locale. The array ends with
		// the start value followed by the page size.
		return (Collection) buscaGenerico(119, new Object[] { nomeComponente,
				loja, new Integer(valInicial), new Integer(tamPagina) });
	}

	/**
	 * Busca e retorna uma lista de componentes que possuem um determinado
	 * nome.
	 * 
	 * @param nome
	 *            nome dos componentes.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de componentes que possuem o nome informado.
	 */
	public Collection buscaPorNome(String nome,
			int valInicial, int tamPagina, ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(103, new Object[] { nome,
				new Integer(valInicial), new Integer(tamPagina), locale });
	}

	/**
	 * Busca e retorna uma lista de componentes que possuem um determinado
	 * nome.
	 * 
	 * @param nome
	 *            nome dos componentes.
	 * @return lista de componentes que possuem o nome informado.
	 */
	public Collection buscaPorNome(String nome,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This is the unpaged name search. It is a two-element array of name and locale.
		return (Collection) buscaGenerico(102, new Object[] { nome, locale });
	}

	/**
	 * Busca e retorna uma lista de todos os componentes que compõem um
	 * determinado tipo.
	 * 
	 * @param tipo
	 *            tipo dos componentes que serao buscados.
	 * @return lista de componentes que compõem um determinado tipo.
	 */
	public Collection buscaPorTipo(String tipo)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// This query takes the bare type string with no locale, unlike the two buscaPorTipo
		// overloads that do take one.
		return (Collection) buscaGenerico(117, tipo);
	}

	/**
	 * Busca e retorna uma lista de componentes para um determinado tipo.
	 * 
	 * @param tipo
	 *            tipo dos componentes que serao buscados.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de componentes para um determinado tipo.
	 */
	public Collection buscaPorTipo(String tipo, int valInicial,
			int tamPagina, ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(107, new Object[] { tipo,
				new Integer(valInicial), new Integer(tamPagina), locale });
	}

	/**
	 * Busca e retorna uma lista de componentes para um determinado tipo.
	 * 
	 * @param tipo
	 *            tipo dos componentes que serao buscados.
	 * @return lista de componentes para um determinado tipo.
	 */
	public Collection buscaPorTipo(String tipo,
			ParametrosInternacionalizacao locale)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(106, new Object[] { tipo, locale });
	}

	/**
	 * Busca e retorna uma lista de componentes com base em uma data para dados
	 * atualizados e um intervalo de minutos anteriores a essa data.
	 * 
	 * @param data
	 *            data para informacoes atualizadas.
	 * @param minutosAnteriores
	 *            minutos anteriores a data.
	 * @return lista de componentes com base em uma data para dados atualizados
	 *         e um intervalo de minutos anteriores a essa data.
	 */
	public Collection buscaPorUltimaAtualizacao(Data data,
			int minutosAnteriores) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The minutes are boxed as the second element. For example, data with minutosAnteriores 30
		// travels as {data, Integer 30}.
		return (Collection) buscaGenerico(110, new Object[] { data,
				new Integer(minutosAnteriores) });
	}

	/**
	 * Busca e retorna uma lista de componentes com base em uma data para dados
	 * atualizados e um intervalo de minutos anteriores a essa data.
	 * 
	 * @param data
	 *            data para informacoes atualizadas.
	 * @param minutosAnteriores
	 *            minutos anteriores a data.
	 * @param valInicial
	 *            valor inicial para a paginacao.
	 * @param tamPagina
	 *            tamanho da pagina.
	 * @return lista de componentes com base em uma data para dados atualizados
	 *         e um intervalo de minutos anteriores a essa data.
	 */
	public Collection buscaPorUltimaAtualizacao(Data data,
			int minutosAnteriores, int valInicial, int tamPagina)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The paged form keeps data and minutes in the first two positions, then the start value
		// and page size.
		return (Collection) buscaGenerico(111, new Object[] { data,
				new Integer(minutosAnteriores), new Integer(valInicial),
				new Integer(tamPagina) });
	}

	/**
	 * Conexao para o repositorio de componentes.
	 * 
	 * @param url
	 *            endereco do repositorio.
	 * @param bancoLogical
	 *            interface de acesso ao repositorio.
	 */
	public String connect(String url, IntAcessoBanco bancoLogical)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida, NotBoundException {
		// Connects to the remote repository using the number 101 for components.
		// CADGrupoComponentes uses 102 for its own repository, so each CAD picks its own entry.
		return getBancoGenerico().connectAcesso(url, 101, bancoLogical);
	}

	/**
	 * Builds the in-process access object. The cast requires bancoLogical to be an
	 * IntAcessoBancoODI, otherwise a ClassCastException is thrown.
	 */
	public IntAcessoCadastro connectLocal(IntAcessoBanco bancoLogical)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida {
		// A new access object is created on every call, so none is shared between calls made here.
		return new AcessoComponentesODI((IntAcessoBancoODI) bancoLogical);
	}

	/**
	 * Consulta se um componente existe.
	 * 
	 * @param chave
	 *            chave do componente a ser consultado.
	 * @return indica se o componente existe ou nao.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	/**
	 * Consulta se o componente e legado.
	 * 
	 * @param tipo
	 *            tipo do componente a ser consultado.
	 * @return indica se o componente e legado ou nao.
	 */
	public boolean consultaComponenteLegado(String tipo)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// This existence check uses the component type as its only argument, not a key.
		return consultaGenerico(116, tipo);
	}

	/**
	 * Consulta se um componente existe com determinado ip e tipo.
	 * 
	 * @param ip
	 *            endereco IP a ser consultado.
	 * @param tipo
	 *            tipo do componente a ser consultado.
	 * @return indica se o componente existe ou nao com o ip e tipo informados.
	 */
	public boolean consultaIPTipo(String ip, String tipo)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The order is ip first, then tipo.
		return consultaGenerico(115, new Object[] { ip, tipo });
	}

	/**
	 * Exclui um componente.
	 * 
	 * @param chave
	 *            chave do componente.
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
		// The description comes from the static constants table shared with CADGrupoComponentes.
		// The database is not consulted for it.
		return CADConfigBdConfComponente.getDescricao(cod);
	}

	/**
	 * Obtem um identificador para um componente.
	 * 
	 * @return identificador para um componente.
	 */
	public String getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The generic identifier is returned as its string form.
		// CADGrupoComponentes.getIdentificador takes intValue() of the same call instead.
		return getIdentificadorGenerico().toString();
	}

	/**
	 * Obtem o identificador de um componente para uma determinada loja.
	 * 
	 * @param loja
	 *            chave da loja.
	 * @return identificador de um componente para uma determinada loja.
	 */
	public long getIdentificadorPorLoja(ChaveString loja)
			throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The per-store identifier comes from the component access object at index 0, with a
			// RemoteException wrapped as "DAL17".
			return ((IntAcessoComponentes) getAcesso(0))
					.getIdentificadorPorLoja(loja);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Inclui um componente.
	 * 
	 * @param elemento
	 *            componente.
	 */
	public void inclui(ConfComponente elemento)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(elemento);
	}

	/**
	 * Checks by component key and IP address together, in that order.
	 */
	public boolean consultaPorIp(ChaveString idconfComponente,
			String enderecoIp) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(121, new Object[] { idconfComponente,
				enderecoIp });
	}

	/**
	 * @see  RepositorioConfComponentes#buscaPorLojaNomeTipo(java.lang.String,
	 *      java.lang.String,
	 *      java.lang.String,
	 *      ParametrosInternacionalizacao)
	 */
	public Collection buscaPorLojaNomeTipo(String codigoLoja, String nome,
			String tipo, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(122, new Object[] { codigoLoja, nome,
				tipo, paramsInter });
	}

	/**
	 * @see  RepositorioConfComponentes#buscaPorLojaNomeTipoPagina(java.lang.String,
	 *      java.lang.String,
	 *      java.lang.String,
	 *      int,
	 *      int,
	 *      ParametrosInternacionalizacao)
	 */
	public Collection buscaPorLojaNomeTipoPagina(String codigoLoja,
			String nome, String tipo, int qtdeMaxima, int valorInicial,
			ParametrosInternacionalizacao paramsInter)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Note the order here: qtdeMaxima comes before valorInicial, the reverse of the other
		// paged searches in this class. Keep it matched to what the access layer reads.
		return (Collection) buscaGenerico(123, new Object[] { codigoLoja, nome,
				tipo, new Integer(qtdeMaxima), new Integer(valorInicial),
				paramsInter });
	}

	/**
	 * @see  RepositorioConfComponentes#buscaConfComponentesPorChaves(ChaveString[])
	 */
	public Collection buscaConfComponentesPorChaves(
			ChaveString[] chaveComponentes)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The whole key array is passed as the single argument, not split into elements.
		return (Collection) buscaGenerico(124, chaveComponentes);
	}

}
