/*
 * Lazily builds one communication bank catalog and the inbound and outbound queue catalogs on top
 * of it, then hands them out through static getters. Every getter first calls inicializaCadastros
 * under the class lock, so whichever getter runs first creates all three objects.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.CadastroFilaEntrada;
import com.fensaro.info.comunicacao.CadastroFilaSaida;
import com.fensaro.info.comunicacao.RepositorioFilaEntrada;
import com.fensaro.info.comunicacao.RepositorioFilaSaida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosComunicacao  {
	/** Cadastro de banco de comunicacao */
	private static CADBancoComunicacao cadastroBancoComunicacao;
	/** Cadastro da fila de entrada */
	private static CadastroFilaEntrada cadastroFilaEntrada;
	
	private static CadastroFilaSaida cadastroFilaSaida;
	
	/**
	 * Guards inicializaCadastros; once it is true, the getters only return the stored references.
	 */
	private static boolean cadastroInicializado = false;

	public static final synchronized CADBancoComunicacao getCadastroBancoComunicacao()
		throws ExcecaoCADFatal {
			inicializaCadastros();
			return cadastroBancoComunicacao;
	}

	public static final synchronized CadastroFilaEntrada getCadastroFilaEntrada()
			throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroFilaEntrada;
	}

	public static final synchronized CadastroFilaSaida getCadastroFilaSaida()
		throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroFilaSaida;
	}

	/**
	 * As a static synchronized method it takes the same class lock the getters already hold, so
	 * the nested call re-enters without blocking.
	 */
	private static final synchronized void inicializaCadastros()
		throws ExcecaoCADFatal {
		if (!cadastroInicializado) {
			cadastroInicializado = true;
			// Both queue repositories below receive this same object, so they share one bank
			// instance.
			cadastroBancoComunicacao = new CADBancoComunicacao();
			RepositorioFilaEntrada rEnt;			
			if (cadastroFilaEntrada == null) {	
				rEnt = new CADFilaEntrada(cadastroBancoComunicacao);	
				cadastroFilaEntrada = new CadastroFilaEntrada(rEnt);
			}

			RepositorioFilaSaida rSaid;
			if (cadastroFilaSaida == null) {
				rSaid = new CADFilaSaida(cadastroBancoComunicacao);	
				cadastroFilaSaida = new CadastroFilaSaida(rSaid);
			}
		}

	}
}
