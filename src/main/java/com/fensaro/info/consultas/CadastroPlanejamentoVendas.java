/*
 * Wraps a RepositorioPlanejamentoVendas and converts its DAL exceptions into service exceptions,
 * so callers never see the repository's own error types. A missing record becomes
 * ExcecaoObjetoInexistente with code PV004, and a duplicate insert becomes
 * ExcecaoObjetoJaExistente with code PV005. Absent transactions, fatal errors and missing write
 * permission all become ExcecaoErroCAD wrapping the cause. Each method makes exactly one
 * repository call and returns its result unchanged. The repository is also handed to the
 * CadastroGenerico superclass through getRepositorio.
 */
package com.fensaro.info.consultas;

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
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.List;

public class CadastroPlanejamentoVendas extends CadastroGenerico {
	
	// ///
	// Atributos
	// ///
	private RepositorioPlanejamentoVendas repositorio;
	
	// ///
	// Construtores
	// ///
	public CadastroPlanejamentoVendas(RepositorioPlanejamentoVendas aRepositorio) {
		// The repository is stored as given; every method below delegates to it.
		this.repositorio = aRepositorio;
	}
	
	// ///
	// Metodos
	// ///
	public void atualiza(PlanejamentoVendas aPlanejamentoVendas)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			// Writes need both an open transaction and write permission; losing either surfaces as
			// ExcecaoErroCAD.
			this.repositorio.atualiza(aPlanejamentoVendas);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		} catch (ExcecaoCADSemPermissaoDeEscrita eSemPermissao) {
			throw new ExcecaoErroCAD(eSemPermissao);
		}
	}
	
	/**
	 * Lookup by key; only a missing record gets the PV004 code, while transaction and fatal errors
	 * are wrapped as ExcecaoErroCAD.
	 */
	public PlanejamentoVendas busca(ChaveString aCodigo)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return this.repositorio.busca(aCodigo);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		}
	}
	
	/**
	 * Lists the plans of the stores from lojaInicio to lojaFim for the given month and year; an
	 * empty search surfaces as PV004.
	 */
	public List buscaNoMes(String lojaInicio, String lojaFim, int mes, int ano)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return this.repositorio.buscaNoMes(lojaInicio, lojaFim, mes, ano);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		}
	}
	
	/**
	 * The repository method takes the mercadologico code last, so the arguments are reordered
	 * here.
	 */
	public List buscaParaMercadologicoNoMes(String lojaInicio, String lojaFim,
			String codMercadologico, int mes, int ano)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return this.repositorio.buscaNoMesEMercadologico(lojaInicio,
					lojaFim, mes, ano, codMercadologico);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		}
	}
	
	/**
	 * Returns one CSIBigDecimal array for the listed mercadologico codes, computed by the
	 * repository.
	 */
	public CSIBigDecimal[] buscaParaMercadologicosNoMes(String lojaInicio,
			String lojaFim, ArrayList codMercadologicos, int mes, int ano)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return this.repositorio.buscaNoMesEMercadologicos(lojaInicio,
					lojaFim, codMercadologicos, mes, ano);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		}
	}
	
	/**
	 * Existence check only: no not-found case is caught, since the result is a boolean.
	 */
	public boolean consulta(ChaveString aCodigo) throws ExcecaoErroCAD {
		try {
			return this.repositorio.consulta(aCodigo);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		}
	}
	
	public void exclui(ChaveString aCodigo)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			// Deleting a key that is not stored raises PV004, the same code used by the lookups.
			this.repositorio.exclui(aCodigo);
		} catch (ExcecaoCADObjetoInexistente eObjetoInexistente) {
			throw new ExcecaoObjetoInexistente("PV004");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		} catch (ExcecaoCADSemPermissaoDeEscrita eSemPermissao) {
			throw new ExcecaoErroCAD(eSemPermissao);
		}
	}
	
	/**
	 * Gives the CadastroGenerico superclass access to the same repository as a backup repository.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return this.repositorio;
	}
	
	public void inclui(PlanejamentoVendas aPlanejamentoVendas)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try {
			// A duplicate key is reported as PV005; the other failures are handled exactly as in
			// atualiza.
			this.repositorio.inclui(aPlanejamentoVendas);
		} catch (ExcecaoCADObjetoJaExistente eObjetoJaExistente) {
			throw new ExcecaoObjetoJaExistente("PV005");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eTransacaoFechada) {
			throw new ExcecaoErroCAD(eTransacaoFechada);
		} catch (ExcecaoCADFatal eFatal) {
			throw new ExcecaoErroCAD(eFatal);
		} catch (ExcecaoCADSemPermissaoDeEscrita eSemPermissao) {
			throw new ExcecaoErroCAD(eSemPermissao);
		}
	}
}
