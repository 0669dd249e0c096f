package com.fensaro.info.campanhas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CadastroCampanha extends CadastroGenerico {

	private RepositorioCampanha repositorio;
	// carregado sob demanda quando vazio
	private HashMap cacheListaCampanha = new HashMap();
	// campanhas privadas (clienteCartaoPernamb igual a "S")
	private Collection cacheListaCampanhaDataPrivado = new ArrayList();
	// campanhas publicas (clienteCartaoPernamb diferente de "S")
	private Collection cacheListaCampanhaDataPublico = new ArrayList();
	private Data dataCampanhaCache = null;

	public CadastroCampanha(RepositorioCampanha novoRepositorio) {
		this.repositorio = novoRepositorio;
	}

	/**
	 * Atualiza uma campanha já existente.
	 *
	 * @param elemento
	 *            A campanha que está sendo atualizada.
	 * @throws ExcecaoObjetoInexistente
	 *             Quando o elemento não existe no cadastro.
	 * @throws ExcecaoErroCAD
	 *             Quando ocorre um erro do tipo
	 *             <code>ExcecaoCADSemPermissaoDeEscrita</code>,
	 *             <code>ExcecaoCADFatal</code> ou
	 *             <code>ExcecaoCADNaoHaTransacaoEmAndamento</code>.
	 */
	public void atualiza(final Campanha elemento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The repository is updated first. The caches change only after that succeeds, so a
			// failed update never reaches the cache.
			this.repositorio.atualiza(elemento);

			// atualizar o cahe da aplicacao
			try {

				CSIDebug.println("tamanho antes cacheListaCampanha:"
						+ this.cacheListaCampanha.size());
				CSIDebug.println("tamanho antes cacheListaCampanhaDataPrivado:"
						+ this.cacheListaCampanhaDataPrivado.size());
				CSIDebug.println("tamanho antes cacheListaCampanhaDataPublico:"
						+ this.cacheListaCampanhaDataPublico.size());

				// put replaces any earlier entry that has the same key.
				this.cacheListaCampanha.put(elemento.getChave(), elemento);

				// Only CampanhaExtensivel instances go into the daily lists. The campaign is added
				// whatever its validity dates are, and it is not removed from the other list if
				// its private/public flag has changed.
				if (elemento instanceof CampanhaExtensivel) {
					CSIDebug.println("Vou inserir nas listas publicas e privadas");
					if (((CampanhaExtensivel) elemento).getClienteCartaoPernamb().trim()
							.equals("S")) {
						// privados
						if (this.cacheListaCampanhaDataPrivado.contains(elemento)) {
							final boolean removeu = this.cacheListaCampanhaDataPrivado
									.remove(elemento);
							if (removeu)
								CSIDebug.println("A campanha privada foi removida chave:: "
										+ elemento.getChave());
						}
						this.cacheListaCampanhaDataPrivado.add(elemento);
					} else {
						// publicos
						if (this.cacheListaCampanhaDataPublico.contains(elemento)) {
							final boolean removeu = this.cacheListaCampanhaDataPublico
									.remove(elemento);
							if (removeu)
								CSIDebug.println("A campanha publica foi removida chave:: "
										+ elemento.getChave());
						}
						this.cacheListaCampanhaDataPublico.add(elemento);
					}
				}
				CSIDebug
						.println("tamanho depois cacheListaCampanha:"
								+ this.cacheListaCampanha.size());
				CSIDebug
						.println("tamanho depois cacheListaCampanhaDataPrivado:"
								+ this.cacheListaCampanhaDataPrivado.size());
				CSIDebug
						.println("tamanho depois cacheListaCampanhaDataPublico:"
								+ this.cacheListaCampanhaDataPublico.size());
			} catch (final Exception e) {
				CSIDebug.println(e);
			}

		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	protected IntRepositorioBackup getRepositorio() {
		return this.repositorio;
	}

	/**
	 * Inclui uma nova campanha no Cadastro.
	 *
	 * @param elemento
	 *            A campanha que sera incluida no repositorio.
	 * @throws ExcecaoObjetoJaExistente
	 *             Caso a campanha já exista no repositorio.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADSemPermissaoDeEscrita</code>,
	 *             <code>ExcecaoCADFatal</code> ou
	 *             <code>ExcecaoCADNaoHaTransacaoEmAndamento</code>.
	 */
	public void inclui(final Campanha elemento) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD {
		try {
			// The campaign is added to the cache only after the repository accepts it. A duplicate
			// throws ExcecaoObjetoJaExistente before the cache is touched.
			this.repositorio.inclui(elemento);
			// atualizar o cahe da aplicacao
			try {

				CSIDebug.println("tamanho antes cacheListaCampanha:"
						+ this.cacheListaCampanha.size());
				CSIDebug.println("tamanho antes cacheListaCampanhaDataPrivado:"
						+ this.cacheListaCampanhaDataPrivado.size());
				CSIDebug.println("tamanho antes cacheListaCampanhaDataPublico:"
						+ this.cacheListaCampanhaDataPublico.size());

				this.cacheListaCampanha.put(elemento.getChave(), elemento);

				if (elemento instanceof CampanhaExtensivel) {
					CSIDebug.println("Vou inserir nas listas publicas e privadas");
					if (((CampanhaExtensivel) elemento).getClienteCartaoPernamb().trim()
							.equals("S")) {
						// privados
						if (this.cacheListaCampanhaDataPrivado.contains(elemento)) {
							final boolean removeu = this.cacheListaCampanhaDataPrivado
									.remove(elemento);
							if (removeu)
								CSIDebug.println("A campanha privada foi removida chave:: "
										+ elemento.getChave());
						}
						this.cacheListaCampanhaDataPrivado.add(elemento);
					} else {
						// publicos
						if (this.cacheListaCampanhaDataPublico.contains(elemento)) {
							final boolean removeu = this.cacheListaCampanhaDataPublico
									.remove(elemento);
							if (removeu)
								CSIDebug.println("A campanha publica foi removida chave:: "
										+ elemento.getChave());
						}
						this.cacheListaCampanhaDataPublico.add(elemento);
					}
				}
				CSIDebug
						.println("tamanho depois cacheListaCampanha:"
								+ this.cacheListaCampanha.size());
				CSIDebug
						.println("tamanho depois cacheListaCampanhaDataPrivado:"
								+ this.cacheListaCampanhaDataPrivado.size());
				CSIDebug
						.println("tamanho depois cacheListaCampanhaDataPublico:"
								+ this.cacheListaCampanhaDataPublico.size());
			} catch (final Exception e) {
				CSIDebug.println(e);
			}

		} catch (final ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (final ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca TODAS as campnhas cadastradas no Cadastro.
	 *
	 * @return Todas as campanhas cadastradas no Cadastro.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não haja nenhuma campanha cadastrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal</code>.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			// An empty map is treated as not loaded. When the repository really has no campaigns,
			// every call that goes through this method queries the repository again.
			if (this.cacheListaCampanha.isEmpty()) {
				// An empty description is passed so that buscaPorDescricao returns every campaign,
				// and the result fills the map cache.
				collection = this.repositorio.buscaPorDescricao("");
				this.carregarCacheListaCampanha(collection);
			} else
				collection = this.cacheListaCampanha.values();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}

	/**
	 * Busca no repositório as campanhas para a data, hora, loja e conjunto de
	 * eventos informados.
	 *
	 * @return As campanhas encontradas.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não haja nenhuma campanha cadastrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal </code>.
	 */
	public Collection buscaCampanhas(Data dataCampanha, Hora horaCampanha, String codLoja,
			ConjuntoEventoTransacao conjEventoTrans) throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD {
		Collection collection = null;
		try {
			// This query goes straight to the repository; the cache is neither read nor updated.
			collection = this.repositorio.buscaCampanhas(dataCampanha, horaCampanha, codLoja, conjEventoTrans);
		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}

	/**
	 * Busca campanhas válidas na data atual, publicas ou privadas
	 *
	 * @param dataCampanha
	 * @param codLoja
	 * @param clienteCartaoPernamb
	 * @return Collection com as campanhas.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não exista campanhas no repositório.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra alguma exceção com a base de dados.
	 */
	public Collection buscaCampanhasClienteCartaoPernamb(final Data dataCampanha,
			final String codLoja, final String clienteCartaoPernamb)
					throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// A null clienteCartaoPernamb throws NullPointerException. Any value other than "S" after
		// trim returns the public campaigns.
		if (clienteCartaoPernamb.trim().equals("S")) {
			// The cached list itself is returned, not a copy, so changes the caller makes to it
			// change the cache.
			return getCacheListaCampanhaDataPrivado();
		}
		return getCacheListaCampanhaDataPublico();
	}

	/**
	 * Busca Campanhas a partir de um grupo de chaves de campanhas.
	 *
	 * @param colecaoChavesCampanha
	 *            As chaves para busca das campanhas.
	 * @return As campanhas, a partir das chaves passadas.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não exista campanhas no Cadastro.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal</code>.
	 */
	public Collection buscaCampanhasPorColecaoChavesCampanha(
			final Collection colecaoChavesCampanha)
					throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The keys must be ChaveCampanha instances. They are looked up only in the cache, never in
		// the repository.
		final Collection collection = buscaCampanhasCache(colecaoChavesCampanha
				.toArray());
		return collection;
	}

	/**
	 * Busca todas as campanhas a partir da sua descrição.
	 *
	 * @return As campanhas associadas a esta descrição.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não haja nenhuma campanha cadastrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal</code>.
	 */
	public Collection buscaPorDescricao(final String descricao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			// This query goes straight to the repository, so results may include changes that are
			// not yet in the cache.
			collection = this.repositorio.buscaPorDescricao(descricao);
		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}

	public Collection buscaPorDescricao(final String desscricao, final int tamPagina,
			final int pagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			collection = this.repositorio.buscaPorDescricao(desscricao, tamPagina,
					pagina);
		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}

	/**
	 * Método cria um novo identificador para campanha
	 *
	 * @return Um novo identificador.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal</code>,
	 *             <code>ExcecaoCADNaoHaTransacaoEmAndamento</code>,
	 *             <code>ExcecaoCADSemPermissaoDeEscrita</code>.
	 */
	public long getIdentificador() throws ExcecaoErroCAD {
		try {
			return this.repositorio.getIdentificador();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public int apagaCampanhasVencidas(final Data data) throws ExcecaoErroCAD {
		try {
			// Campaigns removed here stay in the cache until resetCashListaCampanha is called.
			final int retorno = this.repositorio.apagaCampanhasVencidas(data);
			return retorno;
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca uma campanha cadastrada no Cadastro.
	 *
	 * @param chave
	 *            A chave da campanha que será utilizada no procedimento de
	 *            busca.
	 * @return A campanha associada a chave procurada.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não haja nenhuma campanha cadastrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro da classe
	 *             <code>ExcecaoCADFatal </code>.
	 */
	public Campanha busca(final ChaveCampanha chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// This returns null when the key is not in the cache; it does not throw
		// ExcecaoObjetoInexistente.
		return this.buscaCampanhaCache(chave);
	}

	/**
	 * Busca um grupo de campanhas através da chaves.
	 *
	 * @param chavesCampanhas
	 *            As chaves a serem utilizadas no procedimento de busca.
	 * @return Um grupo de campanhas com as chaves passadas.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não haja nenhuma campanha cadastrada.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma exceção com o banco de dados.
	 */
	public Collection buscaCampanhas(final ChaveCampanha[] chavesCampanhas)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		final Collection collection = this.buscaCampanhasCache(chavesCampanhas);
		return collection;
	}

	/**
	 * Gera um mapa de campanhas x produtos e um mapa de campanhas x mercadorias
	 * para uma dada data e uma determinada loja.
	 *
	 * @param data
	 *            A data que será considerada no processo de montagem dos mapas.
	 * @param codLoja
	 *            A loja que será considerada no processo de montagem dos mapas.
	 * @return um mapa de campanhas x produtos na posição de índice 0, e um mapa
	 *         de campanhas x mercadorias na posição de índice 1.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra alguma exceção com a base de dados.
	 */
	public Hashtable[] buscaMapsProdMercCampanha(final Data data,
			final String codLoja) throws ExcecaoErroCAD {
		try {
			// Index 0 holds the campaign x product map and index 1 the campaign x merchandise map,
			// as the repository returns them.
			return this.repositorio.buscaMapsProdMercCampanha(data, codLoja);
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Consulta se uma campanha já existe no Cadastro.
	 *
	 * @param chave
	 *            A chave do item a ser pesquisado.
	 * @return Um booleano com o resultado da operação.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma exceção com o banco de dados.
	 */
	public boolean consulta(final ChaveCampanha chave) throws ExcecaoErroCAD {
		boolean retorno = false;
		try {
			// If the cache is empty, it is loaded from the repository first. When there are no
			// campaigns, the exception is logged and false is returned.
			retorno = this.getCacheListaCampanha().containsKey(chave);
		} catch (final ExcecaoObjetoInexistente e) {
			CSIDebug
					.println("ExcecaoObjetoInexistente - CadastroCampanha - consulta");
		}
		return retorno;
	}

	/**
	 * Exclui uma campanha do Cadastro.
	 *
	 * @param chave
	 *            A chave da campanha a ser excluida.
	 * @throws ExcecaoObjetoInexistente
	 *             Caso a campanha não exista.
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra um erro de classe
	 *             <code>ExcecaoCADFatal</code>,
	 *             <code>ExcecaoCADNaoHaTransacaoEmAndamento</code> ou
	 *             <code>ExcecaoCADSemPermissaoDeEscrita</code>.
	 * @throws ExcecaoIntegridadeReferencial
	 *             Caso exista alguma integridade referencial verificada.
	 */
	public void exclui(final ChaveCampanha chave) throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		try {
			// The campaign is read from the cache before it is removed, so the same instance can
			// then be taken out of both daily lists. Both lists are tried because the campaign's
			// list is not known.
			this.repositorio.exclui(chave);

			// atualizar o cahe da aplicacao
			try {
				// The value is cast to CampanhaExtensivel. Any other type throws here, and the
				// exception is caught and logged below.
				final CampanhaExtensivel campanha = (CampanhaExtensivel) this.cacheListaCampanha
						.get(chave);
				this.cacheListaCampanha.remove(chave);
				// campanha possivelmente não encontrada na chave (verificação
				// nula)
				if (campanha != null) {
					// privados
					final boolean b1 = this.cacheListaCampanhaDataPrivado
							.remove(campanha);
					if (b1)
						CSIDebug.println("Removeu das campanhas privadas a chave:: "
								+ chave);
					// publicos
					final boolean b2 = this.cacheListaCampanhaDataPublico
							.remove(campanha);
					if (b2)
						CSIDebug.println("Removeu das campanhas publicas a chave:: "
								+ chave);
				}

			} catch (final Exception e) {
				CSIDebug.println(e);
			}

		} catch (final ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (final ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (final ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Carrega e converte uma coleção de campanhas para um
	 * <code>HashMap</code> indexado pela chave da campanha.
	 *
	 * @param colecao
	 *            A coleção.
	 */
	private void carregarCacheListaCampanha(final Collection colecao) {
		// The collection returned by the repository is cast to List and each element to
		// CampanhaExtensivel. Any other type throws ClassCastException before the cache is
		// replaced, so the old cache stays as it was.
		final List lista = (List) colecao;
		final HashMap cacheListaCampanha = new HashMap();
		for (int i = 0; i < lista.size(); i++) {
			final CampanhaExtensivel campanha = (CampanhaExtensivel) lista.get(i);
			cacheListaCampanha.put(campanha.getChave(), campanha);
		}
		// cacheListaCampanha populado, set carregado.
		this.setCacheListaCampanha(cacheListaCampanha);
	}

	/**
	 * Método retorna uma campanha através de uma <code>Chave</code> ;
	 * <code>CadastroCampanha</code>.
	 *
	 * @param chave
	 *            A chave da campanha que será utilizada para fazer a busca no
	 *            cache da aplicação.
	 * @return Uma <code>Campanha</code> ; (familia de campanha), ou null se
	 *         não estiver no cache.
	 */
	private CampanhaExtensivel buscaCampanhaCache(final ChaveCampanha chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// if value not found returns null (Map.get)
		if (this.getCacheListaCampanha().containsKey(chave) == false)
			return null;

		return (CampanhaExtensivel) this.getCacheListaCampanha().get(chave);
	}

	/**
	 * Método busca as campanhas de acordo com um array de chaves.
	 *
	 * @param chaves
	 *            As chaves a serem utilizadas para fazer a procura no cache da
	 *            aplicação.
	 * @return Uma coleção de campanhas.
	 */
	private Collection buscaCampanhasCache(final Object[] chaves)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Keys that are not in the cache are skipped without an error, so the result can be
		// smaller than the key array, or empty. An element that is not a ChaveCampanha throws
		// ClassCastException.
		final Collection colecaoCampanhas = new java.util.ArrayList();
		for (int i = 0; i < chaves.length; i++) {
			final ChaveCampanha chaveCampanha = (ChaveCampanha) chaves[i];
			final CampanhaExtensivel campanhaExtensivel = this
					.buscaCampanhaCache(chaveCampanha);
			if (campanhaExtensivel != null)
				colecaoCampanhas.add(campanhaExtensivel);
		}
		return colecaoCampanhas;
	}

	/**
	 * Define o cache da aplicação.
	 *
	 * @param cacheListaCampanha
	 *            O cache com de campanhas.
	 */
	private void setCacheListaCampanha(final HashMap cacheListaCampanha) {
		// The null check only guards the log call; null is still stored in the field.
		if (cacheListaCampanha != null)
			CSIDebug
			.println("CadastroCampanha - setCacheListaCampanha - Carregando cache "
					+ cacheListaCampanha.size());
		this.cacheListaCampanha = cacheListaCampanha;
	}

	/**
	 * Método retorna o próprio cache da classe, se ele estiver vazio, ele
	 * carrega o cache.
	 *
	 * @return Um cache de campanhas.
	 */
	private HashMap getCacheListaCampanha() throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD {
		// The isEmpty() call here throws NullPointerException if cacheListaCampanha is null.
		// resetCashListaCampanha avoids this by setting a new HashMap before it calls this method.
		if (this.cacheListaCampanha.isEmpty())
			busca();
		return this.cacheListaCampanha;
	}

	/**
	 * Limpa e recarrega o cache das campanhas.
	 */
	public void resetCashListaCampanha() throws ExcecaoErroCAD {
		CSIDebug.println("CadastroCampanha - resetCashListaCampanha - Reset de cache");
		// The map and both daily lists are dropped before everything is rebuilt. Between this step
		// and the end of the method, the list fields are null.
		this.setCacheListaCampanha(null);
		this.cacheListaCampanhaDataPublico = null;
		this.cacheListaCampanhaDataPrivado = null;
		try {
			System.gc();
		} catch (final Throwable t) {
			CSIDebug.println("System.gc:: " + t.getMessage());
		}
		// The cache must be an empty map rather than null here, because getCacheListaCampanha
		// calls isEmpty() and reloads through busca().
		this.setCacheListaCampanha(new HashMap());
		try {
			this.getCacheListaCampanha();
		} catch (final ExcecaoObjetoInexistente e) {
			CSIDebug
			.println("ExcecaoObjetoInexistente - CadastroCampanha - resetCashListaCampanha");
		}
		// The daily lists are rebuilt only after the map has been reloaded, because they are
		// filtered from the map's values.
		this.resetCashListaCampanhaData();
	}

	private void resetCashListaCampanhaData() throws ExcecaoErroCAD {
		try {
			// The lists are given new empty instances first, so trataCacheListaCampanhaData sees
			// them as empty and rebuilds them whatever the stored date is.
			this.cacheListaCampanhaDataPublico = new ArrayList();
			this.cacheListaCampanhaDataPrivado = new ArrayList();
			this.trataCacheListaCampanhaData();
		} catch (final ExcecaoObjetoInexistente e) {
			CSIDebug
			.println("ExcecaoObjetoInexistente - CadastroCampanha - resetCashListaCampanhaData");
		}
	}

	private void trataCacheListaCampanhaData() throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD {
		// The daily lists are rebuilt when there is no load date yet, when the day number differs
		// from the last load, or when either list is empty. Only getDia() is compared, so a call
		// on the same day number of a different month keeps the old lists unless one of them is
		// empty.
		final Data atual = new Data();

		// controlar a data de pesquisa
		// nulo ou alterado ou vazio
		if (this.dataCampanhaCache == null
				|| this.dataCampanhaCache.getDia() != atual.getDia()
				|| this.cacheListaCampanhaDataPublico.isEmpty()
				|| this.cacheListaCampanhaDataPrivado.isEmpty()) {
			CSIDebug.println("CadastroCampanha - trataCacheListaCampanhaData - Carrega pesquisa");

			// The full cache is read first, which may load it from the repository; only after that
			// are the two lists replaced with new empty ones, so they are never left half filled
			// from an earlier load.
			final Collection campanhas = this.getCacheListaCampanha().values();
			this.setCacheListaCampanhaDataPublico(new ArrayList());
			this.setCacheListaCampanhaDataPrivado(new ArrayList());

			// The load date is set before the loop. If the loop throws, the date still says the
			// lists were loaded today, and they are rebuilt only if one of them is empty.
			this.dataCampanhaCache = atual;

			for (final Iterator iterator = campanhas.iterator(); iterator.hasNext();) {
				final CampanhaExtensivel campanha = (CampanhaExtensivel) iterator
						.next();

				// Dates are compared as numbers parsed from dataToString(), so the ordering holds
				// only if that string puts the most significant date fields first. A campaign is
				// kept when inicio <= today <= fim, both ends inclusive; for example, with today
				// as 20240315, a campaign from 20240301 to 20240315 is kept.
				final long compEntreIndices = Long
						.parseLong(this.dataCampanhaCache.dataToString());
				if (Long.parseLong(campanha.getValidade().getInicio().dataToString()) <= compEntreIndices
						&& Long.parseLong(campanha.getValidade().getFim()
								.dataToString()) >= compEntreIndices) {
					// The same trimmed "S" test decides private versus public here, in atualiza,
					// in inclui and in buscaCampanhasClienteCartaoPernamb. A null
					// clienteCartaoPernamb throws here, and that exception is not caught inside
					// this method.
					if (campanha.getClienteCartaoPernamb().trim().equals("S")) {
						// privados
						this.cacheListaCampanhaDataPrivado.add(campanha);
					} else {
						// publicos
						this.cacheListaCampanhaDataPublico.add(campanha);
					}
				}
			}
		}
	}

	/*
	 * Campanhas válidas na data atual cujo atributo clienteCartaoPernamb é
	 * diferente de "S"
	 */

	private Collection getCacheListaCampanhaDataPublico()
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			this.trataCacheListaCampanhaData();
		} catch (final ExcecaoObjetoInexistente e) {
			CSIDebug
			.println("ExcecaoObjetoInexistente - CadastroCampanha - getCacheListaCampanhaDataCLiPernN");
		}
		return this.cacheListaCampanhaDataPublico;
	}

	/*
	 * Campanhas válidas na data atual cujo atributo clienteCartaoPernamb vale
	 * "S"
	 */
	private Collection getCacheListaCampanhaDataPrivado()
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			this.trataCacheListaCampanhaData();
		} catch (final ExcecaoObjetoInexistente e) {
			CSIDebug
			.println("ExcecaoObjetoInexistente - CadastroCampanha - getCacheListaCampanhaDataCLiPernN");
		}
		return this.cacheListaCampanhaDataPrivado;
	}

	private void setCacheListaCampanhaDataPrivado(
			final Collection cacheListaCampanhaDataPrivado) {
		this.cacheListaCampanhaDataPrivado = cacheListaCampanhaDataPrivado;
	}

	private void setCacheListaCampanhaDataPublico(
			final Collection cacheListaCampanhaDataPublico) {
		this.cacheListaCampanhaDataPublico = cacheListaCampanhaDataPublico;
	}

}
