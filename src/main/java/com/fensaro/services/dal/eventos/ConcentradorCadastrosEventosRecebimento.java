/*
 * Lazily builds one CADBancoEventosRecebimento and one CadastroEventosRecebimento, the latter
 * backed by a CADEventosRecebimento over that bank. Static synchronized getters share both objects
 * process-wide.
 */
package com.fensaro.services.dal.eventos;

import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
import com.fensaro.info.planosPagamentos.RepositorioEventosRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosEventosRecebimento {

	private static CADBancoEventosRecebimento cadastroBancoEventos ;
	private static CadastroEventosRecebimento cadastroEventos;
	private static boolean cadastrosInicializados = false;
	
	public static final synchronized CADBancoEventosRecebimento getCadastroBancoEventosRecebimento() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoEventos;
	}

	public static final synchronized CadastroEventosRecebimento getCadastroEventosRecebimentos() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroEventos;
	}

	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {
		if (!cadastrosInicializados) {
			// The flag is set before construction so that the nested
			// getCadastroBancoEventosRecebimento call below, which re-enters the same class lock,
			// does not run this block again. If a constructor throws, the flag stays true and any
			// field not yet assigned stays null for later getters.
			cadastrosInicializados = true;
			cadastroBancoEventos = new CADBancoEventosRecebimento();
			RepositorioEventosRecebimento repositorio = new CADEventosRecebimento(getCadastroBancoEventosRecebimento());
			cadastroEventos = new CadastroEventosRecebimento(repositorio);
		}

	}
}
