/*
 * Contract for a store of ObjetoCadastro records keyed by String: insert, update, delete, key
 * lookup, size, clear, iteration, queries by predicate string with or without free variables, and
 * sorted iterators returned as IntIteratorDAL. startup ties the adapter to a Database; in
 * OSTreeMapStringAdapter it fetches or creates the named root, so it must come before any other
 * call.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Database;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;

import java.util.Collection;
import java.util.Iterator;

public interface IntRootAdapter {

	void atualiza(ObjetoCadastro objetoCadastro);

	Collection busca();

	ObjetoCadastro busca(String chave) throws ExcecaoCADFatal;

	boolean consulta(String chave);

	void exclui(String chave);

	IntIteratorDAL getIteratorOrdenado(Class classe, String indice);

	IntIteratorDAL getIteratorOrdenadoComecandoCom(Class classe, String ordenadoPor, String comecandoCom);

	int getTamanho();

	void guardaValoresIndices(ObjetoCadastro objeto);

	void insere(ObjetoCadastro objetoCadastro);

	Iterator iterator();

	void limpa();

	ObjetoCadastro pickQuery(Class classe, String predicado);

	ObjetoCadastro pickQuery(Class classe, String predicado, FreeVariables freeVar, FreeVariableBindings freeBind);

	void resetAdapter();

	Collection selectQuery(Class classe, String predicado);

	Collection selectQuery(Class classe, String predicado, FreeVariables freeVar, FreeVariableBindings freeBind);

	void startup(Database basePrincipal) throws ExcecaoCADFatal;

	Collection valores();

}
