/*
 * Forwards each stock operation to a RepositorioEstoque and turns the repository's storage
 * exceptions into the ones callers declare. A missing object becomes ExcecaoObjetoInexistente and
 * a duplicate becomes ExcecaoObjetoJaExistente, both created without the original cause.
 * No-transaction, no-write-permission and fatal failures are wrapped in ExcecaoErroCAD with the
 * cause kept. The repository is given at construction and is also handed to CadastroGenerico
 * through getRepositorio. Lookups by store and product build the same ChaveString that Estoque
 * uses for its own key, so both sides agree on the key format.
 */
package com.fensaro.info.estoque;

import com.fensaro.info.tiposGerais.ChaveString;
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

import java.util.Collection;
import java.util.Hashtable;

public class CadastroEstoque extends CadastroGenerico {

	/**
	 * Public and reassignable, so outside code can swap the repository; getRepositorio returns
	 * whatever is here at call time.
	 */
	public RepositorioEstoque repositorioEstoque;

	public CadastroEstoque(RepositorioEstoque respositorio) {
		this.repositorioEstoque = respositorio;
	}

	public void atualiza(Estoque estoque)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorioEstoque.atualiza(estoque);
		} catch (ExcecaoCADObjetoInexistente e) {
			// The repository exception is dropped here, so its message and stack trace do not
			// reach the caller.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Passes the repository's Collection straight back, with no copy or element typing made here.
	 */
	public Collection busca()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		try {
			return repositorioEstoque.busca();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public Estoque busca(ChaveString chaveEstoque)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		try {
			return repositorioEstoque.busca(chaveEstoque);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Batch lookup by several key strings; the Hashtable is returned exactly as the repository
	 * builds it.
	 */
	public Hashtable buscaEstoques(String[] chaves) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorioEstoque.buscaEstoques(chaves);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Existence check that answers with a boolean, so there is no not-found case to translate and
	 * only transaction and fatal errors are mapped.
	 */
	public boolean consulta(ChaveString chaveEstoque) throws ExcecaoErroCAD {
		try {
			return repositorioEstoque.consulta(chaveEstoque);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public void exclui(ChaveString chaveEstoque)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorioEstoque.exclui(chaveEstoque);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			return repositorioEstoque.getIdentificador();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Lets CadastroGenerico reach this same repository through its backup interface.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorioEstoque;
	}


	public void inclui(Estoque estoque)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			repositorioEstoque.inclui(estoque);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Parameters come as store then product, but montaChave takes product then store; for store
	 * "01" and product "ABC" the key is "01-ABC", looked up through busca, so a missing record
	 * raises ExcecaoObjetoInexistente.
	 */
	public Estoque buscaEstoque(String codLoja, String codProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return this.busca(Estoque.montaChave(codProduto, codLoja));
	}
}
