/*
 * Lazily creates one CADBancoComunicacao and the CadastroMsgPendentesComponentes built on it, so
 * both getters hand out objects that share that bank. The constructor used decides which
 * CADBancoComunicacao constructor runs later. Nothing is built before the first getter call.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;

public class ConcentradorCadastrosComunicacao
{
	private boolean	bancoPrincipal;
	/**
	 * Read only when bancoPrincipal is false; the no-argument constructor never sets it.
	 */
	private boolean diaCorrente;
	
	private CADBancoComunicacao cadastroBancoComunicacao;
	private CadastroMsgPendentesComponentes cadastroMsgPendentesComponentes;
	private boolean cadastroInicializado;
	

	//----------------------------------------------------------------------------------
	public ConcentradorCadastrosComunicacao()
	{
		bancoPrincipal = true;
		cadastroInicializado = false;
	}

	
	
	//----------------------------------------------------------------------------------
	public ConcentradorCadastrosComunicacao(boolean diaCorrente)
	{
		bancoPrincipal = false;
		this.diaCorrente = diaCorrente;
		cadastroInicializado = false;
	}

	
	
	//----------------------------------------------------------------------------------	
	public CADBancoComunicacao getCadastroBancoComunicacao()
		throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroBancoComunicacao;
	}
	
	
	
	//----------------------------------------------------------------------------------	
	public CadastroMsgPendentesComponentes getCadastroMsgPendentesComponentes()
		throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroMsgPendentesComponentes;
	}
	
	
	
	//----------------------------------------------------------------------------------	
	private void inicializaCadastros()
		throws ExcecaoCADFatal
	{
		if (cadastroInicializado == false)
		{
			// The flag is set before construction. If a constructor throws ExcecaoCADFatal, later
			// calls skip initialisation and return the fields as they were left, possibly null.
			cadastroInicializado = true;
			
			if (bancoPrincipal)
				cadastroBancoComunicacao = new CADBancoComunicacao();
			else
				cadastroBancoComunicacao = new CADBancoComunicacao(diaCorrente);

			// CADMsgPendentes receives the very bank returned by getCadastroBancoComunicacao.
			cadastroMsgPendentesComponentes = 
					new CadastroMsgPendentesComponentes(new CADMsgPendentes(cadastroBancoComunicacao));
		}
	}

	

}
