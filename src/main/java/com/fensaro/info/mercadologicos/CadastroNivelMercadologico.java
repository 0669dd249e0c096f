/*
 * Wraps a RepositorioNivelMercadologico and exposes its insert, update, delete, lookup, count and
 * name-search operations, turning the repository's storage exceptions into service-level ones.
 * Each public method makes one call on the repository held in the field set by the public
 * constructor. "Object missing" and "object already exists" become ExcecaoObjetoInexistente and
 * ExcecaoObjetoJaExistente. Fatal, no-transaction and no-write-permission errors are wrapped in
 * ExcecaoErroCAD with the original as cause.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public class CadastroNivelMercadologico extends com.fensaro.services.dal.tipos.CadastroGenerico {
	/**
	 * Set only by the public constructor; every operation below delegates to it.
	 */
	private RepositorioNivelMercadologico repositorio;

	/**
	 * Private, so code outside this class must supply a repository through the other constructor.
	 */
	private CadastroNivelMercadologico() {
		super();
	}

	public CadastroNivelMercadologico(RepositorioNivelMercadologico novoRepositorio) {
		super();
		repositorio = novoRepositorio;
	}

	public void atualiza(NivelMercadologico elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD  {
		// The version is incremented before the repository write and is not reverted when the
		// write throws, so the element in memory keeps the higher version after a failed update.
		try {
			((ObjetoCadastro)elemento).incrementaVersao();
			repositorio.atualiza(elemento);
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			// The repository exception is replaced, not chained, so its message and stack are not
			// carried into ExcecaoObjetoInexistente.
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public java.util.Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		Collection collection = null;
		try {
			// Returns the repository's full listing; an absent result is reported as
			// ExcecaoObjetoInexistente rather than as an empty collection.
			collection = repositorio.busca();
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}

	public NivelMercadologico busca(ChaveInteira chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		NivelMercadologico n= null;
		try {
			n = repositorio.busca(chave);
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return n;
	}

	/**
	 * qtd and inicio are passed through in the same order to the repository's paged name search.
	 */
	public java.util.Collection buscaPorNome(String valor, int qtd, int inicio, ParametrosInternacionalizacao parametro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection resp = null;

		try {
			resp = repositorio.buscaPorNome(valor, qtd, inicio, parametro);
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resp;

	}

	public java.util.Collection buscaPorNome(String valor, ParametrosInternacionalizacao parametro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection resp = null;
		
		try {
			// Unpaged variant; the repository decides how many matches come back.
			resp = repositorio.buscaPorNome(valor, parametro);
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resp;
	}

	public java.util.Collection buscaPorNomeBrowsers(String valor, int qtd, int inicio, ParametrosInternacionalizacao parametro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection resp = null;

		try {
			// Unlike buscaPorNome, the repository's touch search takes inicio before qtd, and a
			// fixed 2 is passed as its fourth argument.
			resp = repositorio.buscaPorNomeTouch(valor, inicio, qtd, 2, parametro);
		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resp;

	}

	/**
	 * Declares no ExcecaoObjetoInexistente: a missing key gives false, and only fatal and
	 * no-transaction errors surface, wrapped in ExcecaoErroCAD.
	 */
	public boolean consulta(ChaveInteira chave) throws ExcecaoErroCAD {

		boolean resp = false;
		try {
			resp = repositorio.consulta(chave);
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resp;

	}

	public void exclui(ChaveInteira chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD  {
		try {

			// No version change here; the key alone identifies the object to remove.
			repositorio.exclui(chave);

		}
		catch(ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the same repository field typed as IntRepositorioBackup, the type the superclass
	 * works with.
	 */
	protected com.fensaro.services.dal.tipos.IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	public void inclui(NivelMercadologico elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{
		try {
			// Unlike atualiza, the element's version is left as given when it is first stored.
			repositorio.inclui(elemento);
		}
		catch(ExcecaoCADObjetoJaExistente existente) {
			throw new ExcecaoObjetoJaExistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public int qtdeNiveis() throws ExcecaoErroCAD {

		int resp=0;
		try {

			// The count comes straight from the repository; there is no missing-object case, so
			// only storage errors can interrupt it.
			resp = repositorio.qtdNiveis();

		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resp;
	}
}
