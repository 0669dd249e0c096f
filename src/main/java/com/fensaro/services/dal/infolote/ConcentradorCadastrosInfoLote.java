/*
 * Lazily builds one CADBancoInfoLote and one CadastroInfoLote wired to it through a CADInfoLote
 * repository, and returns the same two instances on every later call; all three methods lock on
 * the class, so construction happens once.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.info.lotes.CadastroInfoLote;
import com.fensaro.info.lotes.RepositorioInfoLote;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;


public class ConcentradorCadastrosInfoLote {

	private static CadastroInfoLote cadastroInfoLote;
	private static CADBancoInfoLote cadastroBancoInfoLote;

	private static boolean cadastrosInicializados = false;

	public static final synchronized CADBancoInfoLote getCadastroBancoInfoLote() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoInfoLote;
	}

	public static final synchronized CadastroInfoLote getCadastroInfoLote() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroInfoLote;
	}

	private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal {
		if (cadastrosInicializados == false) {
			// The flag is set first, so the nested getter call below returns the new bank object
			// without re-entering this block; a constructor failure is not retried on later calls.
			cadastrosInicializados = true;

			cadastroBancoInfoLote = new CADBancoInfoLote();
			RepositorioInfoLote rep = new CADInfoLote(getCadastroBancoInfoLote());
			cadastroInfoLote = new CadastroInfoLote(rep);
		}
	}
}
