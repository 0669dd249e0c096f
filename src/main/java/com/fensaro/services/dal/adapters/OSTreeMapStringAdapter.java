/*
 * Keeps ObjetoCadastro records in a named OSTreeMapString root of a com.odi Database, keyed by
 * each record's getChaveString(). startup must run first: it fetches the root, or creates and
 * registers it, and every other data member reads rootGeral. Queries compiled from predicate
 * strings are cached in a map and reused, and each write (insere, atualiza, exclui, limpa) empties
 * that cache. The two ordered-iterator methods copy the values into a list, sort it by the text of
 * a getter called through reflection, and wrap the result in an IteratorDAL.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.util.OSTreeMapString;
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

public class OSTreeMapStringAdapter implements IntRootAdapter {

	/**
	 * Null until startup binds it; any method that reads the map would throw NullPointerException
	 * if called earlier.
	 */
	private OSTreeMapString rootGeral;

	private String nomeRoot;
	/**
	 * Cache from query text to compiled Query, shared by the select, pick and starts-with methods;
	 * keys are the trimmed predicate or, in getIteratorOrdenadoComecandoCom, the built query
	 * string.
	 */
	private HashMap queries;

	public OSTreeMapStringAdapter(String nomeRoot) {
		super();
		setNomeRoot(nomeRoot);
		queries = new HashMap();
	}

	/**
	 * The cache is cleared before writing so no cached Query is reused across a change; put
	 * replaces any record already stored under the same key, so this behaves exactly like insere.
	 */
	public void atualiza(ObjetoCadastro objetoCadastro) {
		queries.clear();
		rootGeral.put(objetoCadastro.getChaveString(),objetoCadastro);

	}

	/**
	 * Returns a new Vector copied from the values, so callers can alter it without touching the
	 * root; an empty root yields a fresh empty Vector.
	 */
	public Collection busca() {
		int tamanho = rootGeral.size();
		if (tamanho <= 0) {
			return new Vector();
		}
		Vector vetor = new Vector(rootGeral.values());
		return vetor;

	}

	/**
	 * The cast throws ClassCastException if the stored value is not an ObjetoCadastro.
	 */
	public ObjetoCadastro busca(String chave) {
		return(ObjetoCadastro) rootGeral.get(chave);

	}

	public boolean consulta(String chave) {
		return rootGeral.containsKey(chave);
	}

	/**
	 * The cache is cleared first, as in every write.
	 */
	public void exclui(String chave) {
		queries.clear();
		this.rootGeral.remove(chave);

	}

	public IntIteratorDAL getIteratorOrdenado(final Class classe, String ordenacao) {

		long t1 = System.currentTimeMillis();
		CSIDebug.println("OSTreeMapStringAdapter :: getIteratorOrdenado() - INICIO");

		// The values are copied into a list because Collections.sort needs a mutable List; the
		// stored map itself is not reordered.
		ArrayList list = new ArrayList(rootGeral.values());

		// remove os dois ultimos caracteres da ordenacao para obter o nome do metodo
		final String nomeMetodo = ordenacao.substring(0, ordenacao.length()-2);

		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSTreeMapStringAdapter :: getIteratorOrdenado() Tempo de criar o arrayList: " + ((t2 - t1)));



		// ordenacao must name a no-argument getter followed by two characters: "getNome()" (9
		// chars) gives substring(0, 7) = "getNome", and fewer than two characters throws
		// StringIndexOutOfBoundsException. Collections.sort is stable, so records with equal keys
		// keep the map's order.
		Collections.sort(list, new Comparator() {

			public boolean equals(Object obj) {
				return super.equals(obj);
			}

			public int compare(Object obj1, Object obj2) {
				// Both items must be instances of classe; otherwise the ClassCastException escapes
				// from Collections.sort to the caller.
				if (classe.isInstance(obj1) && classe.isInstance(obj2)) {
					String result1 = "";
					String result2 = "";
					try {
						// The getter is looked up on obj1's class and invoked on both items;
						// invoke with an empty Class array passes zero arguments, and
						// concatenating with "" turns a null result into the text "null".
						Method metodo = obj1.getClass().getMethod(nomeMetodo);
						result1 = "" + metodo.invoke(obj1, new Class[0]);
						result2 = "" + metodo.invoke(obj2, new Class[0]);
					} catch (NoSuchMethodException nsme) {
						System.out.println(nsme);
					} catch (IllegalAccessException iae) {
						System.out.println(iae);
					} catch (InvocationTargetException ite) {
						System.out.println(ite);
					}

					// Reflection failures are printed and leave the affected side as "", so when
					// the lookup fails both sides are "" and compare as equal. Upper-casing makes
					// the order case-insensitive: "abc" and "ABC" give 0.
					int retorno = 0;
					retorno = result1.toUpperCase().compareTo(result2.toUpperCase());
					return retorno;
				} else {
					//Se um dos dois não é uma classe informada então lance um erro CCE
					throw new java.lang.ClassCastException();
				}

			}

		});

		long t3 = System.currentTimeMillis();
		CSIDebug.println("OSTreeMapStringAdapter :: getIteratorOrdenado() Tempo de Ordenar por: " + ordenacao +  " = " + (t3 - t2));


		// IteratorDAL wraps the sorted list's iterator.
		IteratorDAL it = new IteratorDAL(list.iterator());
		return it;
	}

	public IntIteratorDAL getIteratorOrdenadoComecandoCom(final Class classe, String ordenacao, String comecandoCom) {
		long t1 = System.currentTimeMillis();
		CSIDebug.println("OSTreeMapStringAdapter  :: getIteratorOrdenado() -> INICIO");

		Query query = null;
		// Builds the query text from the getter and the prefix: ordenacao "getNome()" with
		// comecandoCom "Ab" gives getNome()~~"&iAb*". The whole string is the cache key.
		String stringQuery = ordenacao + "~~\"&i" + comecandoCom + "*\"";

		if (!queries.containsKey(stringQuery)) {
			query = new Query(classe, stringQuery);
			queries.put(stringQuery, query);
	        CSIDebug.println("OSTreeMapStringAdapter :: getIteratorOrdenado() -> vou criar uma Query nova: " + stringQuery);
		}else{
			query = (Query)queries.get(stringQuery);
	        CSIDebug.println("OSTreeMapStringAdapter :: getIteratorOrdenado() -> vou reusar a Query: " + stringQuery);


		}

		// Only the records the Query selects are sorted; copying the result into an ArrayList
		// gives sort a mutable list.
		ArrayList listTemp = new ArrayList(query.select(rootGeral.values()));

		final String nomeMetodo = ordenacao.substring(0, ordenacao.length()-2);

		long t2 = System.currentTimeMillis();
		CSIDebug.println("OSTreeMapStringAdapter  :: getIteratorOrdenado() -> Tempo do select na Query: " + (t2 - t1));


		Collections.sort(listTemp, new Comparator() {
				public boolean equals(Object obj) {
					return super.equals(obj);
				}
				// Same comparison as in getIteratorOrdenado, except that reflection failures are
				// ignored silently rather than printed.
				public int compare(Object obj1, Object obj2) {
					if (classe.isInstance(obj1) && classe.isInstance(obj2)) {
						String result1 = "";
						String result2 = "";
						int retorno = 0;
						try {
							Method metodo = obj1.getClass().getMethod(nomeMetodo);
							result1 = "" + metodo.invoke(obj1, new Class[0]);
							result2 = "" + metodo.invoke(obj2, new Class[0]);

						} catch (NoSuchMethodException nsme) {
						} catch (IllegalAccessException iae) {
						} catch (InvocationTargetException ite) {
						}
						retorno = result1.toUpperCase().compareTo(result2.toUpperCase());
						return retorno;
					} else {
						//Se um dos dois não é uma classe informada então lance um erro CCE
						throw new java.lang.ClassCastException();
					}
				}
			});
		    IteratorDAL itDAL = new IteratorDAL(listTemp.iterator());
		    // Logs the sort time and the time since the method began, both in milliseconds.
		    long t3 = System.currentTimeMillis();
        	CSIDebug.println("OSTreeMapStringAdapter  :: getIteratorOrdenado() -> Tempo da ordenacao: " + (t3 - t2));
        	CSIDebug.println("OSTreeMapStringAdapter  :: getIteratorOrdenado() -> Tempo total: " + (t3 - t1));


		return itDAL;
	}

	private String getNomeRoot() {
		return nomeRoot;
	}

	/**
	 * Exposes the root itself, which is null before startup.
	 */
	public OSTreeMapString getRoot() {
		return rootGeral;
	}

	public int getTamanho() {
		return rootGeral.size();
	}

	/**
	 * No duplicate check is made: put replaces an existing key, so that record is overwritten.
	 */
	public void insere(ObjetoCadastro objetoCadastro) {
		queries.clear();
		rootGeral.put(objetoCadastro.getChaveString(),objetoCadastro);

	}

	public Iterator iterator() {
		return this.rootGeral.values().iterator();

	}

	public void limpa() {
		queries.clear();
		this.rootGeral.clear();

	}

	/**
	 * The cache key is the trimmed predicate while the Query is built from the untrimmed text, so
	 * predicates that differ only in outer whitespace share one compiled Query.
	 */
	public ObjetoCadastro pickQuery(Class classe, String predicado) {
		System.currentTimeMillis();
		String predicadoChave = predicado.trim();
		Query query = null;
		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		} else {
			query = (Query)queries.get(predicadoChave);
		}
		System.currentTimeMillis();

		ObjetoCadastro obj = null;
		try {
			// pick throws NoSuchElementException when no record matches; in that case this method
			// returns null instead.
			obj = (ObjetoCadastro)query.pick(rootGeral.values());
		} catch (NoSuchElementException e) {
			obj = null;
		}

		return obj;
	}

	/**
	 * The cache is keyed by predicate text alone and shared with the two-argument overload, so a
	 * Query cached there under the same text is reused here; bindinds supplies the free-variable
	 * values at pick time.
	 */
	public ObjetoCadastro pickQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();

		System.currentTimeMillis();
		Query query = null;
		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			query = (Query)queries.get(predicadoChave);
		}
		System.currentTimeMillis();
		ObjetoCadastro obj = null;
		try {
			obj = (ObjetoCadastro)query.pick(rootGeral.values(), bindinds);
		} catch (NoSuchElementException e) {
			obj = null;
		}
		return obj;
	}

	//Não implementa nada
	public void resetAdapter() {}

	public Collection selectQuery(Class classe, String predicado) {
        long t1 = System.currentTimeMillis();
        CSIDebug.println("OSTreeMapStringAdapter  :: selectQuery() -> INICIO ");

		String predicadoChave = predicado.trim();

		Query query = null;
		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado);
			queries.put(predicadoChave, query);
		}else{
			query = (Query)queries.get(predicadoChave);
		}
		// t2 is taken before select runs, so the logged total covers only the cache lookup.
		long t2 = System.currentTimeMillis();
        CSIDebug.println("OSTreeMapStringAdapter  :: selectQuery() -> Tempo Total: " + (t2 - t1));

		// The selection runs over all stored values on each call; only the compiled Query is
		// reused.
		return query.select(rootGeral.values());
	}

	public Collection selectQuery(Class classe, String predicado, FreeVariables variaveis, FreeVariableBindings bindinds) {
		String predicadoChave = predicado.trim();

		Query query = null;
		if (!queries.containsKey(predicadoChave)) {
			query = new Query(classe, predicado, variaveis);
			queries.put(predicadoChave, query);
		} else {
			query = (Query)queries.get(predicadoChave);
		}
		return query.select(rootGeral.values(), bindinds);
	}

	private void setNomeRoot(String novoNomeRoot) {
		nomeRoot = novoNomeRoot;
	}

	public void startup(Database basePrincipal) throws ExcecaoCADFatal {
		try {
			// Fetches the existing root by name; the cast fails if a root of another type already
			// holds that name.
			rootGeral = (OSTreeMapString)basePrincipal.getRoot(getNomeRoot());
		} catch (DatabaseRootNotFoundException e) {
			// On first use of this name, a new OSTreeMapString is made in the database and
			// registered as the root.
			rootGeral = new OSTreeMapString(basePrincipal);
			basePrincipal.createRoot(getNomeRoot(), rootGeral);
		} catch (ClassCastException e1) {
			// A root of the wrong type is wrapped in ExcecaoCADFatal rather than left as a
			// ClassCastException.
			throw new ExcecaoCADFatal("DAL33", e1);

		}

	}

	/**
	 * Returns what rootGeral.values() returns, without the Vector copy that busca() makes.
	 */
	public Collection valores() {
		return this.rootGeral.values();

	}

	public void guardaValoresIndices(ObjetoCadastro objetoRetorno) {
//		ignorado
	}
}
