/*
 * Keeps the fiscal-location register by forwarding each operation to the RepositorioLocaisFiscais
 * given at construction. It converts the repository's ExcecaoCAD* failures into the service-level
 * exceptions callers handle. Unlike the other registers, neither its not-found nor its duplicate
 * exceptions ever carry a code. Fatal, no-transaction and no-write-permission failures are wrapped
 * in ExcecaoErroCAD. Searches cover a key, the whole register and a description, and the
 * description search has two overloads that differ only in whether a tipoBusca value is passed on.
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
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public class CadastroLocaisFiscais extends CadastroGenerico {

	/**
	 * The single repository all methods delegate to. It is assigned only in the constructor, so a
	 * null there shows up as an uncaught NullPointerException on first use.
	 */
	private RepositorioLocaisFiscais locaisFiscais;

	public CadastroLocaisFiscais(RepositorioLocaisFiscais rep) {
		this.locaisFiscais = rep;
	}

	public void atualiza(LocalFiscal local) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		try {

			((ObjetoCadastro) local).incrementaVersao();

			this.locaisFiscais.atualiza(local);
		} catch (ExcecaoCADObjetoInexistente err) {
			// Missing records are reported without a code everywhere in this class, including
			// busca and exclui.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public LocalFiscal busca(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {

		// The null is never returned. A successful lookup replaces it, and every failure path
		// throws.
		LocalFiscal local = null;
		try {
			local = this.locaisFiscais.busca(chave);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return local;
	}

	public Collection buscaPorDescricao(String descricao, int tipoBusca,
			ParametrosInternacionalizacao parametroInternacionalizacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection result = null;
		try {
			// The tipoBusca value goes to the repository unchanged. This class does not check its
			// range; the repository decides what each value means.
			result = this.locaisFiscais.buscaPorDescricao(descricao, tipoBusca,
					parametroInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return result;
	}

	/**
	 * Faz a pesquisa de locais fiscais por descricao
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection buscaPorDescricao(String descricao,
			ParametrosInternacionalizacao parametroInternacionalizacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		try {
			// This overload passes no tipoBusca. Its error mapping is identical to the
			// three-argument version.
			result = this.locaisFiscais.buscaPorDescricao(descricao,
					parametroInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return result;
	}

	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {

		boolean bool = false;
		try {
			// The repository's boolean is returned directly. Only fatal and no-transaction
			// failures can escape, and both become ExcecaoErroCAD.
			bool = this.locaisFiscais.consulta(chave);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return bool;
	}

	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		try {
			// Not-found becomes a code-less ExcecaoObjetoInexistente. The remaining repository
			// failures are all wrapped in ExcecaoErroCAD.
			this.locaisFiscais.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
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
			// Even this read maps a no-write-permission failure to ExcecaoErroCAD, together with
			// fatal and no-transaction failures.
			return this.locaisFiscais.getIdentificador();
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
		// because RepositorioLocaisFiscais is assignable to it.
		return this.locaisFiscais;
	}

	public void inclui(LocalFiscal local) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD {
		try {
			// The location is stored with its version as given, since only atualiza raises it.
			this.locaisFiscais.inclui(local);
		} catch (ExcecaoCADObjetoJaExistente err) {
			// A duplicate is reported without a code, unlike the TB28 and TB29 used by the
			// category and figure registers.
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	/**
	 * Retorna todo o cadastro de locais fiscais
	 * 
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		try {
			// Not-found on the whole-register read also becomes a code-less
			// ExcecaoObjetoInexistente, so callers cannot tell it apart from a missing key by
			// code.
			result = this.locaisFiscais.busca();
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return result;
	}

}
