/*
 * Keeps a named persistent root, an indexed OSTreeSet, and serves key lookups, queries, ordered
 * iteration and edits over it. startup must run before any other call, since it fetches or creates
 * the root that every method reads or changes. Key lookups go through pickQuery with a shared
 * free-variable binding, and each compiled Query is cached by its predicate text. Every write
 * clears that cache. busca(chave) records the object's current index values per key so that a
 * later atualiza on the same instance can move its index entries from the old values to the new
 * ones.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.util.IndexIterator;
import com.odi.util.IndexMap;
import com.odi.util.OSTreeSet;
import com.odi.util.TypedMap;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

public class OSTreeSetAdapter implements IntRootAdapter {

	/**
	 * Null until startup; holds the stored objects and the indexes declared in indicesDAL.
	 */
	private OSTreeSet rootGeral;
	private String nomeRoot;
	private Class classeIndice;
	/**
	 * Each entry names an index getter with a trailing "()", such as getNome(); its position
	 * matches the position in the value arrays kept in chaveToIndices.
	 */
	private IndiceDAL[] indicesDAL;
	/**
	 * Maps a key string to the index values read by guardaValoresIndices. atualizaIndices uses
	 * these as the old values; resetAdapter empties the map.
	 */
	private HashMap chaveToIndices;
	/**
	 * Maps a trimmed predicate to its compiled Query. It is cleared on insere, atualiza, exclui
	 * and limpa.
	 */
	private HashMap queries;

	private FreeVariableBindings freeVarBindChaveGeral;
	private FreeVariables freeVarChaveGeral;
	
	public OSTreeSetAdapter(String nomeRoot, Class classeArmazenada, IndiceDAL[] indices) {

		setNomeRoot(nomeRoot);
		classeIndice = classeArmazenada;
		indicesDAL = indices;
		chaveToIndices = new HashMap();
		queries = new HashMap();
		inicializaBindings();
	}

	/**
	 * When the stored instance for this key is a different object, it is swapped for the new one.
	 * When it is the same instance, that object was changed in place, so only its index entries
	 * are moved.
	 */
	public void atualiza(ObjetoCadastro objetoCadastro) {
		queries.clear();
		ObjetoCadastro objetoCadastroOld = (ObjetoCadastro) containsKey(objetoCadastro.getChaveString());
		if (objetoCadastroOld != objetoCadastro) {
			rootGeral.remove(objetoCadastroOld);
			rootGeral.add(objetoCadastro);
		}
		else {
			atualizaIndices(objetoCadastro);
		}
	}

	/**
	 * Reads each index getter again and compares the result with the values cached for this key.
	 * Each index whose value differs gets updateIndex(old, new). Keys never passed through
	 * guardaValoresIndices have no cached values and are skipped.
	 */
	private void atualizaIndices(ObjetoCadastro objetoPego) {

		String[] valoresAntigos = new String[indicesDAL.length];
		String[] valoresNovos = new String[indicesDAL.length];

		if (objetoPego != null) {
			String nomeMetodo = "";
			int limite = 0;

			if (chaveToIndices.get(objetoPego.getChaveString()) != null) {

				valoresAntigos = (String[]) chaveToIndices.get(objetoPego.getChaveString());

				for (int i = 0; i < indicesDAL.length; i++) {
					// index method names end in "()"; strip them to look the getter up
					limite = indicesDAL[i].getMetodo().length();
					nomeMetodo = indicesDAL[i].getMetodo().substring(0, limite - 2);
					try {
						Method metodo = objetoPego.getClass().getMethod(nomeMetodo);
						// Passing an empty array calls the getter with no arguments. If the call
						// fails, that slot stays null.
						valoresNovos[i] = (String) metodo.invoke(objetoPego, new Class[] {
						});
					} catch (NoSuchMethodException f) {
					} catch (IllegalAccessException f) {
					} catch (InvocationTargetException f) {
					}
				}

				for (int i = 0; i < indicesDAL.length; i++) {
					if (!valoresAntigos[i].equals(valoresNovos[i])) {
						try {
							rootGeral.updateIndex(classeIndice, indicesDAL[i].getMetodo(), valoresAntigos[i], valoresNovos[i], objetoPego);
							// The whole new array replaces the cached one, so the next update
							// compares against these values.
							chaveToIndices.put(objetoPego.getChaveString(), valoresNovos);
						} catch (NoSuchElementException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the root into a new Vector, so changes the caller makes to the result do not reach
	 * the stored set.
	 */
	public Collection busca() {

		int tamanho = rootGeral.size();
		Vector vetor = null;
		if (tamanho <= 0) {
			vetor = new Vector();
		} else {
			vetor = new Vector(rootGeral);
		}
		return vetor;
	}

	/**
	 * A found object has its index values recorded so that a later atualiza on it can update the
	 * indexes.
	 */
	public ObjetoCadastro busca(String chave) throws ExcecaoCADFatal {
		ObjetoCadastro objetoRetorno = containsKey(chave);
		if (objetoRetorno != null) {
			guardaValoresIndices(objetoRetorno);
		}
		return objetoRetorno;
	}

	public boolean consulta(String chave) {
		if (containsKey(chave) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Binds CHAVE to the key, picks the first match of the cached query and then clears the
	 * binding. The binding object is a shared field, so it holds a value only during this call.
	 */
	private ObjetoCadastro containsKey(String chave) {
		ObjetoCadastro returnValue = null;


		String query = "getChaveString() == CHAVE";
		((TypedMap) freeVarBindChaveGeral).put("CHAVE", chave);
		returnValue = (ObjetoCadastro) pickQuery(classeIndice, query, freeVarChaveGeral, freeVarBindChaveGeral);
		((TypedMap) freeVarBindChaveGeral).clear();

		return returnValue;
	}

	public void exclui(String chave) {

		queries.clear();

		// Looks the object up by key and removes it from the root; the query cache is cleared
		// before and after.
		rootGeral.remove(containsKey(chave));


		queries.clear();
	}

	/**
	 * The iterator walks the stored index directly, so it is not copied into a list first.
	 */
	public IntIteratorDAL getIteratorOrdenado(Class classe, String ordenacao) {
		long t1 = System.currentTimeMillis();
		CSIDebug.println("OSTreeSetAdapter :: getIteratorOrdenado -> INICIO: ");


		IndexMap index = rootGeral.getIndex(classe, ordenacao, true);
		IndexIterator iterator = index.iterator();
		IteratorIndexDAL it = new IteratorIndexDAL(iterator);


		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSTreeSetAdapter :: getIteratorOrdenado  -> Tempo do metodo: " + (t2 - t1));

		return it;
	}

	public IntIteratorDAL getIteratorOrdenadoComecandoCom(Class classe, String ordenacao, String prefixo) {
		long t1 = System.currentTimeMillis();

		IndexMap index = rootGeral.getIndex(classe, ordenacao, true);

		IndexIterator iterator = index.iterator(prefixo.toUpperCase());

		Collection colFiltroTemp = new Vector();

		String prefixoUperCase = prefixo.toUpperCase();
		// With a blank prefix every entry from the start point is collected. The loop ends when
		// advance throws NoSuchElementException.
		if (prefixo.trim().equals("")) {
			try {
				while (true) {
					iterator.advance();
					colFiltroTemp.add(iterator.currentValue());
				}
			}
			catch (java.util.NoSuchElementException e) {
			}
		} else {
			try {
				while (true) {
					iterator.advance();
					// Stops at the first key that does not start with the prefix, ignoring case.
					// For prefix "ab" and keys ABC, ABD, AC, it collects two values and breaks at
					// AC.
					if (iterator.currentKey().toString().toUpperCase().startsWith(prefixoUperCase)) {
						colFiltroTemp.add(iterator.currentValue());
					} else {
						break;
					}
				}
			}
			catch (java.util.NoSuchElementException e) {
			}
		}

		// The matches are copied into a Vector, so later changes to the root do not show in this
		// iterator.
		IteratorDAL itOrdenado = new IteratorDAL(colFiltroTemp.iterator());
		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSTreeSetAdapter :: getIteratorOrdenadoComecandoComFiltro -> Tempo: " + (t2 - t1));

		return itOrdenado;
	}
	
	private String getNomeRoot() {
		return nomeRoot;
	}

	public OSTreeSet getRoot() {
		return rootGeral;
	}

	public int getTamanho() {
		return rootGeral.size();
	}

	/**
	 * Calls each index getter by reflection and stores the results under the object's key. Any
	 * reflective failure skips the put, so no values are stored for that key.
	 */
	public void guardaValoresIndices(ObjetoCadastro objetoRetorno) {

		String[] valoresIndices = new String[indicesDAL.length];

		try {
			for (int i = 0; i < indicesDAL.length; i++) {
				int limite = indicesDAL[i].getMetodo().length();
				String nomeMetodo = indicesDAL[i].getMetodo().substring(0, limite - 2);
				Method m = objetoRetorno.getClass().getMethod(nomeMetodo);
				try {
					valoresIndices[i] = (String) m.invoke(objetoRetorno, new Class[] {
					});
				} catch (ClassCastException e) {

				}
			}
			chaveToIndices.put(objetoRetorno.getChaveString(), valoresIndices);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (ClassCastException e) {
		}

	}

	public void insere(ObjetoCadastro objetoCadastro) {

		queries.clear();
		rootGeral.add(objetoCadastro);

	}

	public Iterator iterator() {
		return rootGeral.iterator();
	}

	public void limpa() {
		queries.clear();
		rootGeral.clear();
	}

	/**
	 * Queries are cached under the trimmed predicate alone, so a later call with the same text
	 * reuses the first Query whatever class is passed. When nothing matches, or the library raises
	 * IllegalArgumentException, the result is null.
	 */
	public ObjetoCadastro pickQuery(Class classe, String predicado) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		} else {
			query = (Query) queries.get(predicadoChave);
		}

		ObjetoCadastro returnValue = null;
		try {
			returnValue = (ObjetoCadastro) query.pick(rootGeral);
		} catch (NoSuchElementException e) {
			returnValue = null;
		} catch (IllegalArgumentException f) {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Works like the version without variables, but binds the free variables for this pick. Only
	 * the predicate text is the cache key, so the variables declared on the first call stay in
	 * use.
	 */
	public ObjetoCadastro pickQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			query = (Query) queries.get(predicadoChave);
		}

		ObjetoCadastro returnValue = null;
		try {
			returnValue = (ObjetoCadastro) query.pick(rootGeral, bindinds);
		} catch (NoSuchElementException e) {
			returnValue = null;
		} catch (IllegalArgumentException f) {
			returnValue = null;
		}
		return returnValue;
	}

	public void resetAdapter() {
		chaveToIndices.clear();
	}

	/**
	 * Uses the same predicate-keyed cache as pickQuery and returns the library's select result
	 * unchanged.
	 */
	public Collection selectQuery(Class classe, String predicado) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		} else {
			query = (Query) queries.get(predicadoChave);
		}

		return query.select(rootGeral);
	}

	public Collection selectQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			query = (Query) queries.get(predicadoChave);
		}

		return query.select(rootGeral, bindinds);
	}

	private void setNomeRoot(String novoNomeRoot) {
		nomeRoot = novoNomeRoot;
	}

	/**
	 * If the named root is missing, a new OSTreeSet is created, registered under that name and
	 * given every index in indicesDAL. An existing root is used as it is, with no indexes added.
	 */
	public void startup(Database db) throws ExcecaoCADFatal {
		try {
			rootGeral = (OSTreeSet) db.getRoot(getNomeRoot());
		} catch (DatabaseRootNotFoundException e) {
			rootGeral = new OSTreeSet(db);
			db.createRoot(getNomeRoot(), rootGeral);

			for (int i = 0; i < indicesDAL.length; i++) {
				rootGeral.addIndex(classeIndice, indicesDAL[i].getMetodo(), indicesDAL[i].getOrdenado(), indicesDAL[i].getDuplicacao());
			}
		} catch (ClassCastException e) {
			// Thrown when the root stored under this name is not an OSTreeSet.
			throw new ExcecaoCADFatal("DAL33", e);
		}
	}

	public Collection valores() {
		return rootGeral;
	}

	// declares the CHAVE free variable used by the key lookup query
	private void inicializaBindings() {
		if (freeVarChaveGeral == null) {
			freeVarChaveGeral = new FreeVariables();
			freeVarChaveGeral.put("CHAVE", String.class);
		}
		if (freeVarBindChaveGeral == null) {
			freeVarBindChaveGeral = new FreeVariableBindings();
		}
	}

	/**
	 * Collects the values whose index key lies between prefixoIni and prefixoFim, ignoring case,
	 * with both ends included.
	 */
	public IntIteratorDAL getIteratorOrdenadoEntre(Class classe, String ordenacao, String prefixoIni, String prefixoFim) throws ExcecaoCADFatal {
		long t1 = System.currentTimeMillis();

		IndexMap index = rootGeral.getIndex(classe, ordenacao, true);

		if (index == null)
			throw new ExcecaoCADFatal("Nao ha indice para metodo: " + ordenacao + " na classe: " + classe, "", "");

		IndexIterator iterator = index.iterator(prefixoIni.toUpperCase());

		Collection colFiltroTemp = new Vector();

		// With a blank start the walk begins at the first key. For prefixoFim "m" and keys A, M,
		// N, it collects A and M and breaks at N, because "N".compareToIgnoreCase("m") is greater
		// than 0.
		if (prefixoIni.trim().equals("")) {
			try {
				while (true) {
					iterator.advance();


					if (iterator.currentKey().toString().compareToIgnoreCase(prefixoFim) > 0)
						break;

					colFiltroTemp.add(iterator.currentValue());
				}
			}
			catch (java.util.NoSuchElementException e) {
			}
		} else {
			try {
				while (true) {
					iterator.advance();

					String chaveCorrente = iterator.currentKey().toString();

					// A key below prefixoIni also ends the walk, rather than being skipped.
					if (chaveCorrente.compareToIgnoreCase(prefixoIni) < 0)
						break;

					if (chaveCorrente.compareToIgnoreCase(prefixoFim) > 0)
						break;

					colFiltroTemp.add(iterator.currentValue());

				}
			}
			catch (java.util.NoSuchElementException e) {
			}
		}

		IteratorDAL itOrdenado = new IteratorDAL(colFiltroTemp.iterator());
		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSTreeSetAdapter :: getIteratorOrdenadoEntre -> Tempo: " + (t2 - t1));

		return itOrdenado;
	}
}
