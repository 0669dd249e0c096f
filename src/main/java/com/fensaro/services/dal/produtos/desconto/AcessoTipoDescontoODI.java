/*
 * ODI-backed access for discount types. Entries live in an OSTreeSetAdapter under the root
 * "tipoDesconto", indexed by key string and by discount-type code. Inclusion rejects a key that is
 * already present. The one custom operation, BUSCA_TIPOS_DESCONTO, arrives through
 * processaOperacao, which hands the code array to busca_wrapper. There the codes are deduplicated,
 * turned into a chain of OR clauses with one free variable per code, bound, and run as an ODI
 * Query over the adapter's values. The TipoDesconto class is loaded by name once and cached in a
 * static field that the constructor and the query share.
 */
package com.fensaro.services.dal.produtos.desconto;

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
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AcessoTipoDescontoODI extends AcessoGenericoODI implements
		IntAcessoTipoDesconto {

	private static final String ROOT_PRINCIPAL = "tipoDesconto";
	private static final String ROOT_CODIGO = "codTipoDesconto";

	private static final String METODO_INDICE_CHAVE = "getChaveString()";
	private static final String METODO_INDICE_TIPO_DESCONTO = "getTipoDesconto()";

	/**
	 * Two indexes, on getChaveString() and on getTipoDesconto(); the second is the attribute the
	 * generated query compares against.
	 */
	private static final IndiceDAL[] INDICES_TIPO_DESCONTO = {
			new IndiceDAL(METODO_INDICE_CHAVE, true, false),
			new IndiceDAL(METODO_INDICE_TIPO_DESCONTO, true, false) };

	/**
	 * Clause prefix: each code appends this text plus a variable name, giving e.g.
	 * "getTipoDesconto() == tipoDescontoParam0".
	 */
	private static final String CLAUSULA_TIPO_DESCONTO = METODO_INDICE_TIPO_DESCONTO
			+ " == ";
	private static final String OPERADOR_OR = " || ";
	private static final String VARIAVEL_TIPO_DESCONTO = "tipoDescontoParam";

	/** Creates a new instance of AcessoTipoDescontoODI */
	public AcessoTipoDescontoODI(IntAcessoBancoODI acessoBancoODI)
			throws ExcecaoCADFatal, RemoteException {
		// The class is loaded on first use and stored in classeTipoDesconto, so later instances
		// and busca_wrapper reuse the same Class object. The trailing null goes to the superclass
		// constructor unchanged.
		super(acessoBancoODI, new OSTreeSetAdapter(ROOT_PRINCIPAL,
				classeTipoDesconto != null ? classeTipoDesconto
						: (classeTipoDesconto = carregaClasse("com.fensaro.info.produtos.desconto.TipoDesconto")),
				INDICES_TIPO_DESCONTO), null);
	}

	/**
	 * Equals the 100 that CADTipoDesconto.connect passes to connectAcesso.
	 */
	public int getIdentificadorAcesso() {
		return 100;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	protected void inclui_wrapper(ObjetoCadastro valor)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		String chave = valor.getChaveString();

		// Checking the key first turns a duplicate into ExcecaoCADObjetoJaExistente instead of a
		// second insert under the same key.
		if (getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		} else {
			getAdapterPrincipal().insere(valor);
		}
	}

	/**
	 * Processa a operação solicitada. Não tenta tratar exceções lançadas na
	 * execução do método solicitado.
	 */
	public Object processaOperacao(int operacao, Object parametros)
			throws ExcecaoCAD {
		Object objetoRetorno = null;

		switch (operacao) {
		case BUSCA_TIPOS_DESCONTO:
			// parametros must be a String[], or the cast throws ClassCastException; every other
			// operation code ends in ExcecaoCADFatal.
			String[] tiposDesconto = (String[]) parametros;
			objetoRetorno = busca_wrapper(tiposDesconto);
			break;
		default:
			throw new ExcecaoCADFatal();
		}
		return objetoRetorno;
	}

	protected void startupRoot(Database database) throws ExcecaoCADFatal {
		getAdapterPrincipal().startup(database);
	}

	public void touchObjeto(ObjetoCadastro objeto) throws ExcecaoCADFatal {
		/* realiza um deep fetch no objeto para poder ser passado como parametro */
		try {
			ObjectStore.deepFetch(objeto);
		} catch (Throwable e) {
			// Any failure, Errors included, is reported as ExcecaoCADFatal with the code "DAL25"
			// and the original cause.
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

	private String[] removeDuplicados(String[] tiposDesconto) {
		// Each code is both key and value, so repeats collapse: {"a","b","a"} yields two entries.
		// The output follows HashMap iteration order, not input order.
		HashMap aux = new HashMap<String,String>();

		for (int indiceTipo = 0; indiceTipo < tiposDesconto.length; indiceTipo++) {
			String tipoDesconto = tiposDesconto[indiceTipo];
			aux.put(tipoDesconto, tipoDesconto);
		}

		String[] tiposDescontoAux = new String[aux.values().toArray().length];

		Collection it = aux.values();
		Iterator ite = it.iterator();
		int i=0;
		while (ite.hasNext()) {
			String tipo = (String) ite.next();
			tiposDescontoAux[i] = tipo;
			i++;
		}

		return tiposDescontoAux;
	}

	private String construirQueryString(String[] tiposDescontoAux) {

		StringBuffer queryString = new StringBuffer();

		// Empty before the first clause and OPERADOR_OR afterwards, so no leading "||" appears.
		// For {"x","y"} the result is "getTipoDesconto() == tipoDescontoParam0 ||
		// getTipoDesconto() == tipoDescontoParam1"; an empty array gives an empty string.
		String operadorOr = "";

		for (int indiceTipo = 0; indiceTipo < tiposDescontoAux.length; indiceTipo++) {
			/* insere o operador desejado */
			queryString.append(operadorOr);

			/* inicio da instrução */
			queryString.append(CLAUSULA_TIPO_DESCONTO);

			/* insere a variavel do tipo de desconto desejado */
			queryString.append(VARIAVEL_TIPO_DESCONTO);
			// The index suffix must match the variable names bound in busca_wrapper, which loops
			// over the same array in the same order.
			queryString.append(indiceTipo);

			operadorOr = OPERADOR_OR;
		}

		return queryString.toString();
	}

	private Object busca_wrapper(String[] tiposDesconto)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			e.printStackTrace();
		}

		// Deduplication must come before both query building and binding, so that the two use the
		// same indexes.
		String[] tiposDistintos = removeDuplicados(tiposDesconto);

		String queryString = construirQueryString(tiposDistintos);

		FreeVariables variaveis = new FreeVariables();
		FreeVariableBindings valores = new FreeVariableBindings();
		// Declares each variable as a String and binds it to the code at the same index used in
		// the query text.
		for (int indiceTipo = 0; indiceTipo < tiposDistintos.length; indiceTipo++) {
			String nomeVariavel = VARIAVEL_TIPO_DESCONTO + indiceTipo;
			variaveis.put(nomeVariavel, String.class);
			valores.put(nomeVariavel, tiposDistintos[indiceTipo]);
		}

		final Query query = new Query(
				classeTipoDesconto != null ? classeTipoDesconto
						: (classeTipoDesconto = carregaClasse("com.fensaro.info.produtos.desconto.TipoDesconto")),
				queryString, variaveis);

		// Runs the query over every value held by the primary adapter, with the bindings supplying
		// the codes. The resulting Set is copied into a Vector, which is the type
		// CADTipoDesconto.busca casts to.
		final Set resultado = query.select(this.getAdapterPrincipal()
				.valores(), valores);

		Vector resultadoVector = new Vector(resultado);

		return resultadoVector;
	}

	/**
	 * Carrega a classe pelo nome.
	 */
	static Class carregaClasse(String nome) {
		Class saida = null;

		try {
			saida = Class.forName(nome);
		} catch (ClassNotFoundException e) {
			// Rethrown as the unchecked NoClassDefFoundError so the constructor and the query can
			// call this inside an expression without handling a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}

		return saida;
	}

	/**
	 * Cache for carregaClasse; null until the first constructor call or query loads it.
	 */
	static Class classeTipoDesconto = null;
}
