package com.fensaro.info.transacoes.pagamento;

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

/**
 * @csi.comment
 * type="Class"
 * usage="Classe cadastro de concessionarias"
 */

public class CadastroConcessionaria extends CadastroGenerico {

	/**
	 * Set once by the constructor and never reassigned; every operation delegates to it, so a null
	 * repository makes each call fail with NullPointerException.
	 */
	private RepositorioConcessionaria repositorio;

	/**
	 * Retorna uma collection com todas as concessionarias
	 * 
	 * @return a collection com todas as concessionarias
	 */
	public Collection busca() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		try {
			Collection colecao = repositorio.busca();
			return colecao;
		} catch (ExcecaoCADObjetoInexistente exc) {
			// The original exception is not passed on, so its message and stack are lost; only
			// not-found is signalled.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		}
	}

	/**
	 * Verifica a existencia de uma Concessionaria no cadastro.
	 * 
	 * @param key a chave da Concessionaria
	 * @return boolean <br/>
	 * <b>true</b>, se a Concessionaria existe<br/>
	 * <b>false</b>, se a Concessionaria n&atilde;o existe
	 * @exception ExcecaoErroCAD
	 */
	public boolean consulta(ChaveString key) throws ExcecaoErroCAD {
		// No not-found case is caught here: absence is reported as false, not as an exception.
		boolean existe = false;
		try {
			existe = repositorio.consulta(key);
			return existe;
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		}
	}

	/**
	 * Exclui uma Concessionaria
	 * 
	 * @param chaveString chave da Concessionaria a ser excluida
	 */
	public void exclui(ChaveString chaveString) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		try {
			// A missing key surfaces as ExcecaoObjetoInexistente; write-permission, fatal and
			// no-transaction errors all become ExcecaoErroCAD.
			repositorio.exclui(chaveString);
		} catch (ExcecaoCADObjetoInexistente exc) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita ecse) {
			throw new ExcecaoErroCAD(ecse);
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		}
	}

	/**
	 * Exposes the same repository to the generic base class, typed as the backup interface.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	/**
	 * CadastroConcessionaria Constructor
	 * 
	 * @param rep - o repositorio
	 */
	public CadastroConcessionaria(RepositorioConcessionaria rep) {
		this.repositorio = rep;
	}

	/**
	 * Atualiza uma Concessionaria no repositorio
	 * 
	 * @param concessionaria a Concessionaria a ser atualizada
	 */
	public void atualiza(Concessionaria concessionaria)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The version is bumped before the write, so if the repository call fails the object
			// passed in still carries the incremented version.
			concessionaria.incrementaVersao();
			repositorio.atualiza(concessionaria);
		} catch (ExcecaoCADObjetoInexistente ecoi) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		} catch (ExcecaoCADSemPermissaoDeEscrita ecse) {
			throw new ExcecaoErroCAD(ecse);
		}
	}

	/**
	 * Retorna uma concessionaria
	 * 
	 * @param key a chave da Concessionaria
	 * @return a concessionaria
	 */
	public Concessionaria busca(ChaveString key)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Not-found is signalled by exception, unlike consulta, which returns false.
			Concessionaria concessionaria = this.repositorio
					.busca(key);
			return concessionaria;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		}

	}

	/**
	 * Adds a new concessionaria; a duplicate key becomes ExcecaoObjetoJaExistente without the
	 * original cause.
	 */
	public void inclui(Concessionaria concessionaria)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			repositorio.inclui(concessionaria);
		} catch (ExcecaoCADObjetoJaExistente eJE) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento echt) {
			throw new ExcecaoErroCAD(echt);
		} catch (ExcecaoCADSemPermissaoDeEscrita ecse) {
			throw new ExcecaoErroCAD(ecse);
		}
	}

}
