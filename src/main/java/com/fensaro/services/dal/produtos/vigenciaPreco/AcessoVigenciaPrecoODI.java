package com.fensaro.services.dal.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIBigDecimal;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementa a camada de acesso a classe VigenciaPreco
 */
public class AcessoVigenciaPrecoODI
	extends AcessoGenericoODI
	implements IntAcessoVigenciaPreco {

	/** Nome do elemento raiz do arvore principal */
	private static final String ROOT_PRINCIPAL = "vigenciaPreco";

	/** Nome do elemento raiz do codigo de identificacao do acesso */
	private static final String ROOT_CODIGO = "codVigenciaPreco";

	/** Nomes dos indices*/
	private final static String METODO_INDICE_CHAVE = "getChaveString()";
	/**
	 * Both index names are method-call strings. This one is also reused to build the query text in
	 * the lookups below.
	 */
	private final static String METODO_INDICE_CODIGO_AUTOMACAO = "getCodigoAutomacao()";

	/** Declaracao dos indices */
	private final static IndiceDAL[] indices;

	/** Inicializando os indices */
	static {
		// Both indices are ordered and accept duplicate values. Several price periods may
		// therefore share a key or an automation code.
		boolean ordenado = false, permiteDuplicacao = false;

		/* Definindo os atributos do indice chave*/
		ordenado = true; //indice deve ser ordenado
		permiteDuplicacao = true; //indice permite entrada de valores iguais
		IndiceDAL indiceChave =
			new IndiceDAL(METODO_INDICE_CHAVE, ordenado, permiteDuplicacao);

		/* Definindo os atributos do indice codigoAutomacao*/
		ordenado = true; //indice deve ser ordenado
		permiteDuplicacao = true; //indice permite entrada de valores iguais
		IndiceDAL indiceCodigoAutomacao =
			new IndiceDAL(
				METODO_INDICE_CODIGO_AUTOMACAO,
				ordenado,
				permiteDuplicacao);

		/* Montando o array com os atributos dos indices */
		indices = new IndiceDAL[] { indiceChave, indiceCodigoAutomacao };
	}

	/**
	 * Hash da ultima transacao em que a raiz foi verificada.
	 */
	private int transactionHash = 0;

	/**
	 * The VigenciaPreco class is loaded lazily into a static field on first use and reused
	 * afterwards.
	 */
	public AcessoVigenciaPrecoODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {

		super(
			banco,
			new OSTreeSetAdapter(
				ROOT_PRINCIPAL,
				(classeVigenciaPreco == null)
					? (classeVigenciaPreco =
						carregaClasse(
							"com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco"))
					: classeVigenciaPreco,
				indices),
			null);

	}

	/**
	 * This identifier is sent with every inicioOperacao call from this class.
	 */
	public int getIdentificadorAcesso() {
		return 100;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	public void inclui(ObjetoCadastro objetoCadastro)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		this.inclui(objetoCadastro, true);
	}

	public void inclui(ObjetoCadastro objetoCadastro, boolean verificaExistencia)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		/* Inicia uma nova operacao, passando o identificador dessa operacao, o comando e os parametros */
		try {
			// A null key is refused with DAL37 before any operation is started.
			if (objetoCadastro.getChaveString() == null) {
				throw new ExcecaoCADFatal(
					getBanco().getUrl(),
					this.getClass().getName(),
					"DAL37");
			}
			// Operation 1 includes with the existence check. Operation 101 is routed back to
			// processaOperacao case 101, which includes without checking.
			if (verificaExistencia) {
				getBanco().inicioOperacao(
					getIdentificadorAcesso(),
					1,
					objetoCadastro);
			} else {
				getBanco().inicioOperacao(
					getIdentificadorAcesso(),
					101,
					objetoCadastro);
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// The specific CAD exceptions pass through unchanged. Any other ExcecaoCAD is wrapped
			// as fatal.
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}

	}

	/**
	 * Implementa a inclusao do ObjetoCadastro verificando se o mesmo nao existe anteriormente.
	 * @param objetoCadastro - O ObjetoCadastro a ser incluido
	 * @throws ExcecaoCADObjetoJaExistente - Se o ObjetoCadastro ja existe
	 */
	protected void inclui_wrapper(ObjetoCadastro objetoCadastro)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		this.inclui_wrapper(objetoCadastro, true);
	}

	/**
	 * Implementa a inclusao do ObjetoCadastro, verificando se o mesmo nao existe anteriormente
	 * quando verificaExistencia for true.
	 * @param objetoCadastro - O ObjetoCadastro a ser incluido
	 * @param verificaExistencia - Se deve verificar a existencia antes de incluir
	 * @throws ExcecaoCADObjetoJaExistente - Se o ObjetoCadastro ja existe
	 */
	public void inclui_wrapper(
		ObjetoCadastro objetoCadastro,
		boolean verificaExistencia)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		// verifica se houve qualquer mudanca no transaction hash, para testar se e outra transacao
		if (getSessao().currentTransaction().hashCode() != transactionHash) {
			// The root is checked only when the current transaction's hashCode differs from the
			// stored one, which in practice means once per transaction.
			verificaRoot(); // verifica a raiz uma vez por transacao
			transactionHash = getSessao().currentTransaction().hashCode();
		}
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}

		// The existence check by key runs only when verificaExistencia is true. Otherwise a
		// duplicate key is inserted as-is, which the duplicate-tolerant index allows.
		if (verificaExistencia
			&& getAdapterPrincipal().consulta(objetoCadastro.getChaveString())) {
			throw new ExcecaoCADObjetoJaExistente();
		}
		getAdapterPrincipal().insere(objetoCadastro);
	}

	/**
	 * @param operacao
	 * @param parametro
	 * @return Object
	 */
	public Object processaOperacao(int operacao, Object parametro)
		throws ExcecaoCAD {

		// VARIAVEIS NECESSARIAS PARA REALIZAR ALGUMAS
		// CONVERSOES
		Object[] arrayParametros = null;
		Object retorno = null;

		// Supported codes are 100 (current period), 101 (include without check) and 102 (all
		// periods, by price). Any other code throws a fatal exception.
		switch (operacao) {
			// REALIZA O WRAPPER DO METODO QUE BUSCA A VIGENCIA DE PRECO NA DATA ATUAL
			case 100 :
				// QUEBRA A ARRAY EM DOIS PARAMETROS
				arrayParametros = (Object[]) parametro;

				// The parameter must be an Object[] holding {Data, String}. A different shape
				// throws ClassCastException.
				Data dataAtual = (Data) arrayParametros[0];
				String codigoAutomacao = (String) arrayParametros[1];

				retorno =
					buscaVigenciaPrecoNaDataAtual_wrapper(
						dataAtual,
						codigoAutomacao);

				break;

			// FAZ O WRAPPER DO METODO INCLUI
			case 101 :
				this.inclui_wrapper((ObjetoCadastro) parametro, false);

				break;

			// BUSCA TODAS AS VIGENCIAS DE PRECO DO CODIGO DE AUTOMACAO
			case 102 :
				// OBTEM O CODIGO DA ARRAY DE PARAMETROS
				arrayParametros = (Object[]) parametro;

				// Only element 0 (the automation code) is read.
				String codigo = (String) arrayParametros[0];

				retorno = buscaVigenciasPreco_wrapper(codigo);

				break;

			default :
				throw new ExcecaoCADFatal();
		}

		return retorno;
	}

	protected void startupRoot(Database db) throws ExcecaoCADFatal {

		getAdapterPrincipal().startup(db); // inicializa o adapter principal
	}

	public void touchObjeto(ObjetoCadastro objetoCadastro)
		throws ExcecaoCADFatal {
		try {
			// Any Throwable from the deep fetch, including errors, is wrapped as a fatal DAL25.
			ObjectStore.deepFetch(objetoCadastro);
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

	/// METODOS AUXILIARES A ESSA CLASSE

	/**
	 * Realiza o deep fetch dos objetos especificados no conjunto que foram passados como parametro. 
	 * @param objetos Conjunto com os objetos a serem realizados o deep fetch.
	 * @pre O conjunto com os objetos nao deve ser null. Todos os objetos que estao no conjunto devem ser ObjetoCadastro. 
	 */
	private void deepFetch(Set objetos) {
		Iterator it = objetos.iterator();

		while (it.hasNext()) {
			ObjetoCadastro obj = (ObjetoCadastro) it.next();
			// Every element must be an ObjetoCadastro, otherwise the cast throws.
			ObjectStore.deepFetch(obj);
		}
	}

	/**
	 * Method ordenaVigenciasPorData.
	 * Metodo auxiliar usado para ordenar a lista de objetos VigenciaPreco por data.
	 * 
	 * @param conjuntoVigenciaPreco Set
	 * @return List
	 */
	private List ordenaVigenciasPorData(Set conjuntoVigenciaPreco) {
		// INICALIZANDO AS VARIAVEIS NECESSARIAS
		LinkedList listaVigenciaPreco = new LinkedList(conjuntoVigenciaPreco);

		// CRIANDO O COMPARADOR QUE CODIFICA A ORDENACAO
		Comparator comparator = new Comparator() {
			// Sorts by date, newest first: a later data1 yields -1. Equal dates compare as 0.
			public int compare(Object obj1, Object obj2) {
				// INICIALIZANDO E ATRIBUINDO AS VARIAVEIS NECESSARIAS
				int comparacao = 0;
				VigenciaPreco vigencia1 = (VigenciaPreco) obj1;
				VigenciaPreco vigencia2 = (VigenciaPreco) obj2;

				// ATRIBUINDO AS DATAS A VARIAVEIS
				Data data1 = vigencia1.getDataVigencia();
				Data data2 = vigencia2.getDataVigencia();

				// VERIFICANDO QUAL DATA EH MENOR
				if (data2.antes(data1)) {
					comparacao = -1;
				} else if (data2.depois(data1)) {
					comparacao = 1;
				}

				return comparacao;
			}
		};

		// REALIZA A ORDENACAO DA LISTA
		Collections.sort(listaVigenciaPreco, comparator);

		return listaVigenciaPreco;
	}

	/**
	 * Method ordenaVigenciasPorPreco.
	 * Metodo auxiliar usado para ordenar a lista de objetos VigenciaPreco por preco.
	 * 
	 * @param conjuntoVigenciaPreco Set
	 * @return List
	 */
	private List ordenaVigenciasPorPreco(Set conjuntoVigenciaPreco) {
		// INICALIZANDO AS VARIAVEIS NECESSARIAS
		LinkedList listaVigenciaPreco = new LinkedList(conjuntoVigenciaPreco);

		// CRIANDO O COMPARADOR QUE CODIFICA A ORDENACAO
		Comparator comparator = new Comparator() {
			// Sorts by price, lowest first. Equal prices compare as 0.
			public int compare(Object obj1, Object obj2) {
				// INICIALIZANDO E ATRIBUINDO AS VARIAVEIS NECESSARIAS
				int comparacao = 0;
				VigenciaPreco vigencia1 = (VigenciaPreco) obj1;
				VigenciaPreco vigencia2 = (VigenciaPreco) obj2;

				// ATRIBUINDO OS PRECOS A VARIAVEIS
				CSIBigDecimal preco1 = vigencia1.getPreco();
				CSIBigDecimal preco2 = vigencia2.getPreco();

				// VERIFICANDO QUAL PRECO EH MENOR
				if (preco2.lesser(preco1)) {
					comparacao = 1;
				} else if (preco2.greater(preco1)) {
					comparacao = -1;
				}

				return comparacao;
			}
		};

		// REALIZA A ORDENACAO DA LISTA
		Collections.sort(listaVigenciaPreco, comparator);

		return listaVigenciaPreco;
	}

	/**
	 * method buscaVigenciaPrecoNaDataAtual_wrapper.
	 * Metodo responsavel por buscar qual a vigencia do
	 * preco que deve estar sendo cobrada.
	 * 
	 * @param dataAtual Data
	 * @param codigoAutomacao String
	 * @return VigenciaPreco
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	private Object buscaVigenciaPrecoNaDataAtual_wrapper(
		Data dataAtual,
		String codigoAutomacao)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente {

		// Rechecks the root on every call, unlike inclui_wrapper, which does it once per
		// transaction.
		verificaRoot(); // CONFIRMA A EXISTENCIA DE UMA RAIZ
		// JUNTA A THREAD ATUAL A SESSAO

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}

		// INICIALIZANDO A VARIAVEIS NECESSARIAS PARA A
		// QUERY
		FreeVariables variaveisQuery = new FreeVariables();
		variaveisQuery.put(
			"CODIGO_AUTOMACAO",
			(classeString == null)
				? (classeString = carregaClasse("java.lang.String"))
				: classeString);

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("CODIGO_AUTOMACAO", codigoAutomacao);

		// EXECUTANDO A QUERY
		String queryString =
			METODO_INDICE_CODIGO_AUTOMACAO + " == CODIGO_AUTOMACAO";
		Query query =
			new Query(
				classeVigenciaPreco == null
					? (classeVigenciaPreco =
						carregaClasse(
							"com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco"))
					: classeVigenciaPreco,
				queryString,
				variaveisQuery);
		// The query selects from the values of the main adapter, filtered by automation code.
		Set resultado =
			query.select(getAdapterPrincipal().valores(), bindings);

		// DEEP FETCH DOS OBJETOS ENCONTRADOS
		deepFetch(resultado);

		// ORDENANDO O CONJUNTO DE VALORES ENCONTRADOS
		List resultadoOrdenado = ordenaVigenciasPorData(resultado);

		// BUSCA A VIGENCIA CORRETA
		Iterator iterator = resultadoOrdenado.iterator();
		VigenciaPreco vigenciaPrecoAtual = null;
		boolean achou = false;

		// The list is newest first. The loop keeps the latest entry whose date is not before
		// dataAtual and stops at the first strictly earlier one. For example, with dates 10, 5, 1
		// and dataAtual 7, it returns 10. It returns null when the list is empty or its first
		// entry is already earlier than dataAtual.
		while (!achou && iterator.hasNext()) {
			VigenciaPreco vigenciaPreco = (VigenciaPreco) iterator.next();

			// PEGANDO A DATA DA VIGENCIA ATUAL
			Data dataVigencia = vigenciaPreco.getDataVigencia();

			// VERIFICANDO SE O ITEM DA LISTA EH O CORRETO
			if (dataAtual.depois(dataVigencia)) {
				achou = true;
			} else {
				// ATRIBUIDO AO ITEM ATUAL COMO O CORRETO
				// POREM SEM MODIFICAR O VALOR DA VARIAVEL
				// ACHOU
				vigenciaPrecoAtual = vigenciaPreco;
			}
		}

		// RETORNA A VIGENCIA CORRETA
		return vigenciaPrecoAtual;
	}

	/**
	 * method buscaVigenciasPreco_wrapper.
	 * Metodo que busca todas as vigencias de preco do codigo de automacao,
	 * ordenadas por preco.
	 *
	 * @param codigoAutomacao String
	 * @return List
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoInexistente
	 */
	private List buscaVigenciasPreco_wrapper(String codigoAutomacao)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente {

		verificaRoot(); // CONFIRMA A EXISTENCIA DE UMA RAIZ
		// JUNTA A THREAD ATUAL A SESSAO

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}

		// INICIALIZANDO A VARIAVEIS NECESSARIAS PARA A
		// QUERY
		FreeVariables variaveisQuery = new FreeVariables();
		variaveisQuery.put(
			"CODIGO_AUTOMACAO",
			(classeString == null)
				? (classeString = carregaClasse("java.lang.String"))
				: classeString);

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("CODIGO_AUTOMACAO", codigoAutomacao);

		// EXECUTANDO A QUERY
		String queryString =
			METODO_INDICE_CODIGO_AUTOMACAO
				+ "."
				+ "equals(CODIGO_AUTOMACAO)";
		Query query =
			new Query(
				classeVigenciaPreco == null
					? (classeVigenciaPreco =
						carregaClasse(
							"com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco"))
					: classeVigenciaPreco,
				queryString,
				variaveisQuery);
		Set resultado =
			query.select(getAdapterPrincipal().valores(), bindings);

		// DEEP FETCH DOS OBJETOS ENCONTRADOS
		deepFetch(resultado);

		// ORDENANDO O CONJUNTO DE VALORES ENCONTRADOS (por valor)
		List resultadoOrdenado = ordenaVigenciasPorPreco(resultado);

		return resultadoOrdenado;
	}

	/**
	 * Carrega a classe pelo nome.
	 * @param nomeClasse
	 * @return Classe carregada
	 */
	static Class carregaClasse(String nomeClasse) {
		// A missing class becomes an unchecked NoClassDefFoundError, so callers need not declare
		// ClassNotFoundException.
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException erro) {
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}

	// DECLARACAO DAS VARIAVEIS DE CLASSE NECESSARIAS PARA
	// AS QUERYS
	static Class classeVigenciaPreco = null;
	/**
	 * Cached lazily by the query methods and shared by all instances.
	 */
	static Class classeString = null;
}
