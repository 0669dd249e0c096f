/*
 * Keeps a named persistent root as an unindexed OSVector and offers the same operations as the
 * tree-set adapter over it. Key lookups scan the vector in order, and ordered iteration copies the
 * elements and sorts them by calling the ordering getter by reflection. Compiled Query objects are
 * cached by their text, and every write clears that cache. startup must run first to fetch or
 * create the root.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

public class OSVectorAdapter implements IntRootAdapter {

	private OSVector rootGeral;
	private String nomeRoot;
	/**
	 * Maps predicate text to its compiled Query; insere, atualiza, exclui and limpa clear it.
	 */
	private HashMap queries;

	public OSVectorAdapter(String nomeRoot) {
		setNomeRoot(nomeRoot);
		queries = new HashMap();
	}

	/**
	 * A key that is not yet stored is ignored. A stored one is removed and the new object is
	 * added, which moves it to the end of the vector.
	 */
	public void atualiza(ObjetoCadastro objetoCadastro) {
		
		queries.clear();
			
		ObjetoCadastro objetoCadastroOld = containsKey(objetoCadastro.getChaveString());
		if (objetoCadastroOld != null) {
			rootGeral.remove(objetoCadastroOld);
			rootGeral.add(objetoCadastro);
		}
	}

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

	public ObjetoCadastro busca(String chave) {
		return containsKey(chave);
	}

	public boolean consulta(String chave) {
		if (containsKey(chave) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Scans from the start and returns the first element whose key string equals chave. It returns
	 * null when there is no match or no root.
	 */
	ObjetoCadastro containsKey(String chave) {
		ObjetoCadastro returnValue = null;
		try {
			if (getRoot() != null) {
				for (Iterator it = getRoot().iterator(); it.hasNext();) {
					returnValue = (ObjetoCadastro) it.next();
					if (returnValue.getChaveString().equals(chave)) {
						return returnValue;
					}
				}
			}
			returnValue = null;
		} catch (NoSuchElementException e) {
			returnValue = null;
		} catch (IllegalArgumentException f) {
			returnValue = null;
		}

		return returnValue;
	}
	
	public void exclui(String chave) {
		
		queries.clear();
		
		rootGeral.remove(containsKey(chave));

	}

	/**
	 * Sorts a copy of the root by the upper-cased string form of the getter's result. For example,
	 * values "beta" and "Alpha" compare as "BETA" against "ALPHA", so "Alpha" comes first.
	 */
	public IntIteratorDAL getIteratorOrdenado(final Class classe, String ordenacao) {

		ArrayList list = new ArrayList(rootGeral);

		// strip the trailing "()" to get the getter name
		final String nomeMetodo = ordenacao.substring(0, ordenacao.length() - 2);

		Collections.sort(list, new Comparator() {
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
			public int compare(Object obj1, Object obj2) {
				if (classe.isInstance(obj1) && classe.isInstance(obj2)) {
					String result1 = "";
					String result2 = "";
					try {

						Method metodo = obj1.getClass().getMethod(nomeMetodo);

						result1 = "" + metodo.invoke(obj1, new Class[] {});
						result2 = "" + metodo.invoke(obj2, new Class[] {});

					} catch (NoSuchMethodException f) {
					} catch (IllegalAccessException f) {
					} catch (InvocationTargetException f) {
					}

					int retorno = 0;

					retorno = result1.toUpperCase().compareTo(result2.toUpperCase());

					return retorno;
				}
				// An element that is not an instance of classe makes the sort fail with
				// ClassCastException.
				throw new ClassCastException();
			}
		});

		IteratorDAL it = new IteratorDAL(list.iterator());

		return it;
	}

	public IntIteratorDAL getIteratorOrdenadoComecandoCom(final Class classe, String ordenacao, String prefixo) {
		long t1 = System.currentTimeMillis();

		Query query = null;

		// case-insensitive prefix match on the ordering method
		String stringQuery = ordenacao + "~~\"&i" + prefixo + "*\"";

		// Unlike the other methods, this text is used as the cache key without trimming.
		if (!queries.containsKey(stringQuery)) {
			query = new Query(classe, stringQuery);
			queries.put(stringQuery, query);
		} else {
			query = (Query) queries.get(stringQuery);
		}

		ArrayList listTemp = new ArrayList(query.select(rootGeral));

		final String nomeMetodo = ordenacao.substring(0, ordenacao.length() - 2);
		// The selected matches are sorted by the same reflective, upper-cased rule used in
		// getIteratorOrdenado.
		Collections.sort(listTemp, new Comparator() {
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
			public int compare(Object obj1, Object obj2) {
				if (classe.isInstance(obj1) && classe.isInstance(obj2)) {
					String result1 = "";
					String result2 = "";
					try {

						Method metodo = obj1.getClass().getMethod(nomeMetodo);

						result1 = "" + metodo.invoke(obj1, new Class[] {});
						result2 = "" + metodo.invoke(obj2, new Class[] {});

					} catch (NoSuchMethodException f) {
					} catch (IllegalAccessException f) {
					} catch (InvocationTargetException f) {
					}

					int retorno = 0;

					retorno = result1.toUpperCase().compareTo(result2.toUpperCase());

					return retorno;
				}
				throw new ClassCastException();
			}
		});

		IteratorDAL itDAL = new IteratorDAL(listTemp.iterator());

		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSVectorAdapter :: getIteratorOrdenado() -> FIM, tempo: " + (t2 - t1));

		return itDAL;
	}
	private String getNomeRoot() {
		return nomeRoot;
	}

	public OSVector getRoot() {
		return rootGeral;
	}

	public int getTamanho() {
		return rootGeral.size();
	}

	public void insere(ObjetoCadastro objetoCadastro) {
		queries.clear();
		rootGeral.add(objetoCadastro);
	}

	public Iterator iterator() {
		return rootGeral.iterator();
	}

	public void limpa() {
		// The trailing 18 is passed to CSIDebug together with the message.
		CSIDebug.println("OSVectorAdapter :: limpa() -> quantidade de queries guardadas antes de limpar: " + queries.size(),
				18);
		queries.clear();
		rootGeral.clear();
	}

	public ObjetoCadastro pickQuery(Class classe, String predicado) {

		String predicadoChave = predicado.trim();

		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		} else {
			query = (Query) queries.get(predicadoChave);
		}

		ObjetoCadastro obj = null;

		try {
			// Only NoSuchElementException is turned into null here; other exceptions from pick
			// reach the caller.
			obj = (ObjetoCadastro) query.pick(rootGeral);
		} catch (java.util.NoSuchElementException e1) {
			obj = null;
		}

		return obj;
	}


	public ObjetoCadastro pickQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			CSIDebug.println("OSVectorAdapter :: pickQuery -> vai criar: " + predicadoChave, 18);
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			CSIDebug.println("OSVectorAdapter :: pickQuery -> vai reuzar: " + predicadoChave, 18);
			query = (Query) queries.get(predicadoChave);
		}

		ObjetoCadastro obj = null;
		try {
			obj = (ObjetoCadastro) query.pick(rootGeral, bindinds);
		} catch (java.util.NoSuchElementException e) {
			obj = null;
		}

		return obj;
	}

	public void resetAdapter() {
	}

	public Collection selectQuery(Class classe, String predicado) {
		String predicadoChave = predicado.trim();
		Query query = null;
		if (!queries.containsKey(predicadoChave)) {
			CSIDebug.println("OSVectorAdapter :: selectQuery -> vai criar: " + predicadoChave, 18);
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		} else {
			CSIDebug.println("OSVectorAdapter :: selectQuery -> vai reuzar: " + predicadoChave, 18);
			query = (Query) queries.get(predicadoChave);
		}

		return query.select(rootGeral);
	}

	public Collection selectQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();
		Query query = null;

		if (!queries.containsKey(predicadoChave)) {
			CSIDebug.println("OSVectorAdapter :: selectQuery -> vai criar: " + predicadoChave, 18);
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			CSIDebug.println("OSVectorAdapter :: selectQuery -> vai reuzar: " + predicadoChave, 18);
			query = (Query) queries.get(predicadoChave);
		}

		return query.select(rootGeral, bindinds);
	}

	private void setNomeRoot(String novoNomeRoot) {
		nomeRoot = novoNomeRoot;
	}

	public void startup(Database db) throws ExcecaoCADFatal {
		try {
			rootGeral = (OSVector) db.getRoot(getNomeRoot());
		} catch (DatabaseRootNotFoundException e) {
			// If the named root is missing, an empty OSVector is created and registered under that
			// name.
			rootGeral = new OSVector();
			db.createRoot(getNomeRoot(), rootGeral);
		} catch (ClassCastException e) {
			// Thrown when the root stored under this name is not an OSVector.
			throw new ExcecaoCADFatal("DAL33", e);
		}
	}

	public Collection valores() {
		return rootGeral;
	}

	public void guardaValoresIndices(ObjetoCadastro objetoRetorno) {

	}
}
