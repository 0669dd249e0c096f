/*
 * Service layer over a RepositorioVigenciaPreco: each method forwards to the repository given at
 * construction and turns persistence exceptions into service exceptions.
 * ExcecaoCADObjetoInexistente becomes ExcecaoObjetoInexistente and ExcecaoCADObjetoJaExistente
 * becomes ExcecaoObjetoJaExistente, both created without the original as cause.
 * Missing-transaction, fatal and write-permission errors are wrapped in ExcecaoErroCAD. Repository
 * results are returned as they are, apart from the cast in busca(Chave).
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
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

import java.util.Collection;
import java.util.List;

public class CadastroVigenciaPreco extends CadastroGenerico {

	/**
	 * Set only by the constructor and never checked for null, so a null repository fails with
	 * NullPointerException on first use.
	 */
	private RepositorioVigenciaPreco repositorio;


	public CadastroVigenciaPreco(RepositorioVigenciaPreco novoRepositorio) {

		this.repositorio = novoRepositorio;
	}

	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		try {
			return repositorio.busca();
		} catch (ExcecaoCADObjetoInexistente e) {
			// Created without arguments, so the original exception's details are not carried over.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Exposes the same repository instance, typed as IntRepositorioBackup.
	 */
	public IntRepositorioBackup getRepositorio() {

		return this.repositorio;
	}

	/**
	 * A write-permission refusal surfaces as ExcecaoErroCAD, so callers cannot tell it apart from
	 * a fatal error by type.
	 */
	public void atualiza(VigenciaPreco objetoBase) throws ExcecaoErroCAD,

	ExcecaoObjetoInexistente {

		try {

			repositorio.atualiza(objetoBase);

		} catch (ExcecaoCADObjetoInexistente e) {

			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADSemPermissaoDeEscrita e) {

			throw new ExcecaoErroCAD(e);

		}
	}

	public VigenciaPreco busca(Chave produtoChave) throws ExcecaoErroCAD,

	ExcecaoObjetoInexistente {
		try {

			// The cast throws ClassCastException if the repository returns another type, and that
			// exception is not translated.
			return (VigenciaPreco) repositorio.busca(produtoChave);



		} catch (ExcecaoCADObjetoInexistente e) {
			// Only this absence path prints the stack trace before rethrowing.
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * Absence is a false result here rather than an exception, so only ExcecaoErroCAD can be
	 * thrown.
	 */
	public boolean consulta(Chave produtoChave) throws ExcecaoErroCAD {
		try {
			return repositorio.consulta(produtoChave);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public void exclui(Chave produtoChave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		try {
			repositorio.exclui(produtoChave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	public void inclui(VigenciaPreco objetoBase) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {

		try {
			repositorio.inclui(objetoBase);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The flag is forwarded unchanged as the repository's second argument; its effect is decided
	 * there.
	 */
	public void inclui(VigenciaPreco objetoBase, boolean verifica)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		try {
			repositorio.inclui(objetoBase, verifica);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public VigenciaPreco buscaVigenciaPrecoNaDataAtual(Data dataAtual, String codigoAutomacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try{
			return repositorio.buscaVigenciaPrecoNaDataAtual(dataAtual, codigoAutomacao);
		}catch (ExcecaoCADObjetoInexistente e) {
			// Unlike the other absence paths, this one passes the code "RE22"; buscaVigenciasPreco
			// uses the same code.
			throw new ExcecaoObjetoInexistente("RE22");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public List buscaVigenciasPreco(String codigoAutomacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente  {
		try{
			// Returns the repository's List for codigoAutomacao unchanged.
			return repositorio.buscaVigencias(codigoAutomacao);
		}catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("RE22");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

}
