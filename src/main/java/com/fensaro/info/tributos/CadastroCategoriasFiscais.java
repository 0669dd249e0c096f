/*
 * Keeps the fiscal-category register by passing each operation to the RepositorioCategoriasFiscais
 * given at construction. It also translates the repository's ExcecaoCAD* failures into the
 * service-level exceptions callers handle. Not-found becomes ExcecaoObjetoInexistente and
 * duplicates become ExcecaoObjetoJaExistente, some of them with a TB code. Fatal, no-transaction
 * and no-write-permission failures are wrapped in ExcecaoErroCAD, which receives the original
 * exception. Besides this mapping, the only work done here is raising an object's version before
 * it is updated.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public class CadastroCategoriasFiscais extends CadastroGenerico {

	/**
	 * Every method delegates to this single repository, and only the constructor sets it. If null
	 * is passed there, the first call fails with a NullPointerException that no catch here
	 * handles.
	 */
	private RepositorioCategoriasFiscais categoriasFiscais;

	public CadastroCategoriasFiscais(RepositorioCategoriasFiscais categorias) {
		this.categoriasFiscais = categorias;
	}

	public void atualiza(CategoriaFiscal categoria)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) categoria).incrementaVersao();
			this.categoriasFiscais.atualiza(categoria);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal err) {
			// Infrastructure failures are wrapped rather than rethrown, so for all of them callers
			// only need to handle ExcecaoErroCAD.
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public Collection busca() throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		try {
			return this.categoriasFiscais.busca();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public CategoriaFiscal busca(ChaveString codigo)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// The null starting value is never returned. Either the repository result replaces it or
		// one of the catches throws.
		CategoriaFiscal cadastroFiscal = null;
		try {
			cadastroFiscal = this.categoriasFiscais.busca(codigo);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente("TB27");
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return cadastroFiscal;
	}

	public Collection buscaPorTipo(String tipo,
			ParametrosInternacionalizacao parametroInternacionalizacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection result = null;
		try {
			result = this.categoriasFiscais.buscaPorTipo(tipo,
					parametroInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
		return result;
	}

	public boolean consulta(ChaveString codigo) throws ExcecaoErroCAD {

		boolean bool = false;
		try {
			// Unlike busca there is no not-found branch here. The repository's boolean is returned
			// as is, and only fatal and no-transaction failures become ExcecaoErroCAD.
			bool = this.categoriasFiscais.consulta(codigo);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return bool;
	}

	public void exclui(ChaveString codigo) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		try {
			this.categoriasFiscais.exclui(codigo);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente("TB27");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			// Reading the identifier also maps a no-write-permission failure to ExcecaoErroCAD,
			// alongside fatal and no-transaction failures.
			return this.categoriasFiscais.getIdentificador();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	protected IntRepositorioBackup getRepositorio() {
		// Exposes the same repository through the IntRepositorioBackup type, which compiles only
		// because RepositorioCategoriasFiscais is assignable to it.
		return this.categoriasFiscais;
	}

	public void inclui(CategoriaFiscal categoria)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// Unlike atualiza, inclui stores the category without touching its version.
			this.categoriasFiscais.inclui(categoria);
		} catch (ExcecaoCADObjetoJaExistente err) {
			// A duplicate is reported with TB28, a different code from the TB27 used for a missing
			// record.
			throw new ExcecaoObjetoJaExistente("TB28");
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}
}
