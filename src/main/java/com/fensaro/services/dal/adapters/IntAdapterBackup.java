/*
 * Contract for a set of String keys tied to a Database by startup, with membership test, insert,
 * delete, clear, iteration and a values view.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Database;

import java.util.Collection;
import java.util.Iterator;

public interface IntAdapterBackup {

	boolean consulta(String chave);

	void exclui(String chave);

	void insere(String chave);

	Iterator iterator();

	void limpa();

	void startup(Database basePrincipal) throws ExcecaoCADFatal;

	Collection valores();

}
