/*
 * Wraps a product-to-reference relationship repository and exposes lookup, existence check, insert
 * and delete operations. Each operation forwards its arguments to the repository and turns
 * data-layer exceptions into service exceptions: not-found becomes ExcecaoObjetoInexistente, a
 * duplicate on insert becomes ExcecaoObjetoJaExistente, and fatal, no-transaction or
 * write-permission failures become ExcecaoErroCAD wrapping the original. The list-returning
 * queries also catch every other exception, print it and return null. The repository is supplied
 * once through the constructor and shared by all methods.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.List;

public class CadastroRelProdutoReferencia extends CadastroGenerico {

	/**
	 * Returns the repository stored by the constructor, typed as IntRepositorioBackup, which
	 * RepositorioRelProdutoReferencia therefore implements.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return repositorio;
	}

public CadastroRelProdutoReferencia(RepositorioRelProdutoReferencia rep) {
	super();
	// No null check is made, so a null repository surfaces as a NullPointerException on the first
	// operation.
	repositorio = rep;
}

/**
 * Busca relacionamento produto referencia, através de code e referencia.
 * @param chave
 * @return RelProdutoReferencia.
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public RelProdutoReferencia busca(Chave chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	try {
		RelProdutoReferencia relProdRef =
			repositorio.busca(chave);
		return relProdRef;
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		// Unlike the delete methods, no message code is attached to the not-found exception here.
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	}
}

/**
 * Método de busca por Codigo do produto.
 * @param codProd
 * @return
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public List buscaPorProduto(CodGeral codProd)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	// Starts as null so that, when the generic catch below swallows an exception, the caller
	// receives null rather than a list.
	List result = null;
    try {
		result = repositorio.buscaPorProduto(codProd);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
		// Reached for any exception not matched above, runtime ones included; it is only printed,
		// control falls through and null is returned, so callers must handle a null list as well
		// as the declared exceptions.
		e.printStackTrace();
    }
    return result;
}

public List buscaPorReferencia(String codRef)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	List result = null;
    try {
		result = repositorio.buscaPorReferencia(codRef);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
		e.printStackTrace();
    }
    return result;
}

/**
 * Consulta relacionamento produto referencia, através de code e referencia.
 * @param chave
 * @return boolean.
 * @throws ExcecaoErroCAD
 */
public boolean consulta(Chave chave) throws ExcecaoErroCAD {
	// An absent key is not an error here: the repository's answer is returned as is, and only
	// fatal or no-transaction failures are translated.
	boolean bool = false;
	try {
		bool = repositorio.consulta(chave);
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	}
	return bool;
}

/**
 * Exclui relacionamento produto referencia, através de code e referencia.
 * @param chave
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public void exclui(Chave chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	try {
		repositorio.exclui(chave);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		// Not-found on delete carries the message code RPREF02, the same code used by
		// excluiPorReferencia and excluiPorProduto.
		throw new ExcecaoObjetoInexistente("RPREF02");
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	}

}

/**
 * Inclui relacionamento produto referencia.
 * @param relProdRef
 * @throws ExcecaoObjetoJaExistente
 * @throws ExcecaoErroCAD
 */
public void inclui(RelProdutoReferencia relProdRef)
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	try {
		repositorio.inclui(relProdRef);
	} catch (ExcecaoCADObjetoJaExistente existente) {
		// A key already present in the repository is reported as ExcecaoObjetoJaExistente; a
		// write-permission refusal is grouped with the fatal errors.
		throw new ExcecaoObjetoJaExistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	}

}

public List buscaPaginada(int numElementosPagina, int numPagina) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	List result = null;
	try {
		// Page size and page number are passed through unchecked, so the repository decides their
		// valid ranges and whether pages start at zero or one.
		result = repositorio.buscaPaginada(numElementosPagina, numPagina);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return result;
}

/**
 * Método de exclusão por codigo da referencia.
 * @param codRef referencia do produto.
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public void excluiPorReferencia(String codRef)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	try {
		// Only the reference code is passed, so the repository decides which relationships it
		// removes.
		repositorio.excluiPorReferencia(codRef);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente("RPREF02");
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	}
}

public List buscaPorReferenciaPaginada(String referencia, int numElementosPagina, int numPagina) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

	List result = null;
	try {
		// Combines the reference filter with the same unchecked paging as buscaPaginada; any other
		// exception again yields null.
		result = repositorio.buscaPorReferenciaPaginada(referencia, numElementosPagina, numPagina);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return result;
}

/**
 * Método de exclusão por codigo do produto.
 * @param codProd
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public void excluiPorProduto(CodGeral codProd)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	try {
		// Deletes by product code; not-found maps to RPREF02 like the other deletes.
		repositorio.excluiPorProduto(codProd);
	} catch (ExcecaoCADObjetoInexistente inexistente) {
		throw new ExcecaoObjetoInexistente("RPREF02");
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	}
}

/**
 * Assigned once in the constructor and used by every operation; it is never reassigned afterwards.
 */
private RepositorioRelProdutoReferencia repositorio;
}
