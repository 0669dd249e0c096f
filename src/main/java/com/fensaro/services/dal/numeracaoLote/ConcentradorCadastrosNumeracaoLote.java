/*
 * Lazily builds, and hands out as process-wide singletons, one shared CADBancoNumeracaoLote and
 * the two registries layered on it. These are a lot-number registry backed by CADNumeracaoLote and
 * a lot-to-bank mapping registry backed by CADMapeamentoLoteBanco. Each public getter first runs
 * inicializaCadastros, so callers need no setup call, and whichever getter comes first triggers
 * creation of all three objects.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.RepositorioNumeroLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.RepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco.CADMapeamentoLoteBanco;

public class ConcentradorCadastrosNumeracaoLote
{
	private static CADBancoNumeracaoLote cadastroBancoNumeracaoLote;

	private static CadastroNumeroLoteComponente cadastroNumeracaoLote;

	private static CadastroMapeamentoLoteBanco cadastroMapeamentoLoteBanco;
	
	private static boolean cadastroInicializado = false;

	public final static synchronized CADBancoNumeracaoLote getCadastroBancoNumeracaoLote() throws
			ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroBancoNumeracaoLote;
	}

	public final static synchronized CadastroMapeamentoLoteBanco getCadastroMapeamentoLoteBanco() throws
			ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroMapeamentoLoteBanco;
	}


	public final static synchronized CadastroNumeroLoteComponente getCadastroNumeracaoLote() throws
			ExcecaoCADFatal
	{
		inicializaCadastros();
		return ConcentradorCadastrosNumeracaoLote.cadastroNumeracaoLote;
	}

	/**
	 * Runs under the class lock, as every getter is static synchronized, so construction happens
	 * once even under concurrent first calls. The bank is created first because both repositories
	 * are built on that single instance.
	 */
	private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal
	{
		if (!ConcentradorCadastrosNumeracaoLote.cadastroInicializado)
		{
			ConcentradorCadastrosNumeracaoLote.cadastroInicializado = true;
			
			ConcentradorCadastrosNumeracaoLote.cadastroBancoNumeracaoLote = new CADBancoNumeracaoLote();
			
			if (cadastroNumeracaoLote == null)
			{
				RepositorioNumeroLoteComponente r = new CADNumeracaoLote(ConcentradorCadastrosNumeracaoLote.cadastroBancoNumeracaoLote);
				cadastroNumeracaoLote = new CadastroNumeroLoteComponente(r);
			}		

			if (cadastroMapeamentoLoteBanco == null)
			{
				RepositorioMapeamentoLoteBanco r = new CADMapeamentoLoteBanco(ConcentradorCadastrosNumeracaoLote.cadastroBancoNumeracaoLote);
				cadastroMapeamentoLoteBanco = new CadastroMapeamentoLoteBanco(r);
			}
		}
	}

	
}
