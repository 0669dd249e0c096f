package com.fensaro.services.dal.logFechamento;

import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.RepositorioLogFechamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * Classe concentradora dos cadastros de log de fechamento. Através desta classe é possível obter os cadastros.
 */
public class ConcentradorCadastrosLogFechamento {
	private static boolean cadastrosInicializados = false; 
	private static CADBancoLogFechamento cadastroBancoLogFechamento;
	private static CadastroLogFechamento cadastroLogFechamento;
	
	/**
	 * Método para inicialização de cadastros
	 */
	private static synchronized final void inicializaCadastros() throws ExcecaoCADFatal {
		// The flag is set before building so the recursive call below returns at once instead of
		// looping.
		if (!cadastrosInicializados) {
			cadastrosInicializados = true;
			if (cadastroBancoLogFechamento == null) {
				cadastroBancoLogFechamento = new CADBancoLogFechamento();
				// The recursive call finds the flag already true and does nothing.
				inicializaCadastros();
			}

			// The getter re-enters this synchronized method on the same thread, which Java allows,
			// and returns the bank just built.
			RepositorioLogFechamento repositorio = new CADLogFechamento(getCadastroBancoLogFechamento());
			cadastroLogFechamento = new CadastroLogFechamento (repositorio);
			
			// If a constructor above throws, the flag stays true and later calls return null
			// fields instead of retrying.
			cadastrosInicializados = true;
		}
	}
	
	/**
	 * Retorna o Cadastro de Banco de Log Fechamento.
	 */
	public static final synchronized CADBancoLogFechamento getCadastroBancoLogFechamento() throws ExcecaoCADFatal {
		// Both getters are synchronized on the class, so initialization runs at most once across
		// threads.
		inicializaCadastros();
		return cadastroBancoLogFechamento;
	}

	/**
	 * Retorna o Cadastro de Log Fechamnento.
	 */
	public static final synchronized CadastroLogFechamento getCadastroLogFechamento() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroLogFechamento;
	}
}
