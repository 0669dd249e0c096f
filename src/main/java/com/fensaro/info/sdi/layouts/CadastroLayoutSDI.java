/*
 * Service-layer registry for LayoutSDI records over a RepositorioLayoutSDI. Each public operation
 * passes its call to the repository. It then turns data-access exceptions into service exceptions.
 * Not-found and already-exists errors become ExcecaoObjetoInexistente and
 * ExcecaoObjetoJaExistente, which carry only the original message. Write-permission,
 * no-transaction and fatal errors become ExcecaoErroCAD, which wraps the original exception.
 * Exceptions not caught here pass through unchanged.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public class CadastroLayoutSDI extends CadastroGenerico {
	private RepositorioLayoutSDI repositorio;
/**
 * Leaves repositorio null. It is private, so outside code must use the repository constructor.
 */
private CadastroLayoutSDI() {
}
/**
 * The repository is kept as given; a null one makes every operation throw NullPointerException.
 */
public CadastroLayoutSDI(RepositorioLayoutSDI novoRepositorio) {
	super();
	
	repositorio = novoRepositorio;
}
	/**
	 * Updates a stored layout. A missing layout surfaces as ExcecaoObjetoInexistente. Permission,
	 * transaction and fatal errors surface as ExcecaoErroCAD.
	 */
	public void atualiza(LayoutSDI layout)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			repositorio.atualiza(layout);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		}
	}
	/**
	 * Returns the repository's whole collection. A not-found error becomes
	 * ExcecaoObjetoInexistente, and transaction or fatal errors become ExcecaoErroCAD.
	 */
	public java.util.Collection busca()
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			return repositorio.busca();
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		}
	}
	/**
	 * Casts the repository's result to LayoutSDI, so any other stored type would throw
	 * ClassCastException, which is not translated.
	 */
	public LayoutSDI busca(com.fensaro.info.tiposGerais.ChaveString chave)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			return (LayoutSDI) repositorio.busca(chave);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		}
	}
	/**
	 * Filters by type through the repository, with the same exception mapping as busca.
	 */
	public java.util.Collection buscaPorTipo(int tipo)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			return repositorio.buscaPorTipo(tipo);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		}
	}
	/**
	 * Filters by type and a Data value. The meaning of the date is left to the repository.
	 */
	public java.util.Collection buscaPorTipo(int tipo, com.fensaro.info.datas.Data data)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			return repositorio.buscaPorTipo(tipo, data);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		}
	}
	/**
	 * Returns the repository's yes/no answer for the key. Only transaction and fatal errors are
	 * caught, and both become ExcecaoErroCAD.
	 */
	public boolean consulta(com.fensaro.info.tiposGerais.ChaveString chave)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			return repositorio.consulta(chave);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		}
	}
	/**
	 * Deletes by key. A missing key becomes ExcecaoObjetoInexistente, and permission, transaction
	 * and fatal errors become ExcecaoErroCAD.
	 */
	public void exclui(com.fensaro.info.tiposGerais.ChaveString chave)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	
		try {
			repositorio.exclui(chave);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente erroCAD) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente(erroCAD.getMessage());
		}
	}
/**
 * Returns the same repository object, typed as IntRepositorioBackup.
 */
protected IntRepositorioBackup getRepositorio() {
	return repositorio;
}
/**
 * Adds a layout. A duplicate becomes ExcecaoObjetoJaExistente, and permission, transaction and
 * fatal errors become ExcecaoErroCAD.
 */
public void inclui(LayoutSDI layout)
	throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD {

	try {
		repositorio.inclui(layout);
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita erroCAD) {
		throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento erroCAD) {
		throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal erroCAD) {
		throw new com.fensaro.services.exceptions.ExcecaoErroCAD(erroCAD);
	} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente erroCAD) {
		throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente(erroCAD.getMessage());
	}
}
}
