/*
 * Requests a base load for each registered bank code that matches the name of logical bank 0.
 * processa reads the bank list, resolves that name, then walks the list and asks the component to
 * load every matching code. Each failure (a null or empty list, a failed name lookup, or a local
 * error from a load request) is wrapped in an error transaction, passed to
 * componente.trataExcecaoMic, and answered with ALTERNATIVA_UM (1). Otherwise the method returns
 * DEFAULT (0), which also happens when no code matches and nothing is requested.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * MicSolicitaBaseComponenteAutomatica
 */
public class MicSolicitaBaseComponenteAutomatica extends MicroOperacao
{
	private static final String ERRO_COMUNICACAO = "ENOP57"; //"ERRO DE COMUNICACAO";	
	private static final String ERRO_SOLICITANDO_BASE = "PDV490";
	private static final String SOLICITANDO_BASE = "PDV489";

	/**
	 * The result is 0 after a full walk of the list, or 1 at the first reported error.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao)
	{
		
		ControladorPerifericos control = componente.getPerifericos();
		control.getCmos();
		
		CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): buscando vetor de bancos");
		componente.getMapeador();
		Vector vetorBancos = MapeamentoBancoCadastro.getBancos();		
		if((vetorBancos!=null) && (!vetorBancos.isEmpty()))
		{
			String bancoComercial = "";
			try
			{
				// Index 0 selects the logical bank whose name the list entries are compared
				// against. If this lookup throws, the method stops before any load is requested,
				// so the empty initial value is never compared.
				bancoComercial = IntConstantesLote.getCodigoToNomeBancoLogico(0);
			}
			catch(ExcecaoLocal local)
			{
				// The caught exception is not attached here; the transaction carries a new
				// ExcecaoLocal with code BA03, as in the empty-list case.
				TransacaoErroSistema transacaoErro =
					TransacaoErroSistema.getTransacao("Erro na carga de base",
													  new ExcecaoLocal("BA03"), //"Erro em solicitacao de carga de base"
													  componente.getEstadoMacroOperacao(),
													  new String[]{getClass().getName()},
													  getNumeroTransacao(componente),
													  componente.getConfiguracao().getNumeroComponente(),
													  componente.getConfiguracao()
													  .getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return ALTERNATIVA_UM;
			}
			
			for(Enumeration enumeration = vetorBancos.elements(); enumeration.hasMoreElements();)
			{
				// The cast expects every element to be a String; any other type throws
				// ClassCastException out of processa.
				String codigo = (String)enumeration.nextElement();
				CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): banco a solicitar - " + codigo);
				CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): bancoComercial -> " + bancoComercial);
				// Matching ignores case, so "abc" matches "ABC". If several entries match, each
				// one gets its own load request.
				if (codigo.equalsIgnoreCase(bancoComercial))
				{
					ExcecaoP2k excecao = null;
					try
					{
						CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): solicitando a base");
						componente.solicitaCargaDeBase(codigo);
						CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): base solicitada");
					}catch(ExcecaoLocal e) 
					 {
						CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): erro na solicitacao da base");
						e.printStackTrace();
						// Keeping the exception lets the finally block report it. Any other
						// exception type leaves excecao null, so finally does nothing and that
						// exception reaches the caller.
						excecao = e;
					 }
					finally 
					{
						if (excecao != null) 
						{
							TransacaoErroComunicacao transacaoErro = 
								TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",
																		excecao,
																		componente.getEstadoMacroOperacao(),
																		new String[]{getClass().getName()},
																		getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro); 
							// Returning here ends the loop early, so later matching codes are not
							// requested.
							return ALTERNATIVA_UM;
						}
					}
				}
			}
			// Reached both when every matching request succeeded and when no entry matched at all.
			return DEFAULT;
		}
		else
		{
			CSIDebug.println("** MicSolicitaBaseComponenteAutomatica: processa(): vetor de bancos null ou vazio");
			// A null list and an empty list are reported the same way, with code BA03.
			TransacaoErroSistema transacaoErro =
				TransacaoErroSistema.getTransacao("Erro na carga de base",
												  new ExcecaoLocal("BA03"), //"Erro em solicitacao de carga de base"
												  componente.getEstadoMacroOperacao(),
												  new String[]{getClass().getName()},
												  getNumeroTransacao(componente),
												  componente.getConfiguracao().getNumeroComponente(),
												  componente.getConfiguracao()
												  .getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return ALTERNATIVA_UM;
		}
	}
}
