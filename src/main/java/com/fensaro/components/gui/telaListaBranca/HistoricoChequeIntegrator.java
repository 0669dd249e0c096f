/*
 * Searches the cheque history for a person code and reports which kind of document the code was.
 * getDescricaoAssociada builds a CPF from an 11-character code and a CGC from any other, then runs
 * buscaHistoricoCheque through the client held by paramClient. It returns "CPF" or "CGC" only when
 * that search completes. Each caught failure instead shows a localized error dialog through
 * csiGuiCadastro and leaves the result empty. sinalizaAlteracaoCodigo clears the attached browser
 * integrator once the code is no longer filled.
 */
package com.fensaro.components.gui.telaListaBranca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;

public class HistoricoChequeIntegrator
extends Object
implements InterfaceListenerBrowserIntegrator {
	
	
	private ParametrosClient paramClient = null;
	private CSIBrowserIntegrator browserIntegrator = null;
        private CSIGuiCadastro csiGuiCadastro =  null;

	/**
	 * Leaves csiGuiCadastro and browserIntegrator null; only the three-argument constructor sets
	 * both.
	 */
	public HistoricoChequeIntegrator(ParametrosClient novoParam) {
		super();
		this.paramClient = novoParam;
	}

	public HistoricoChequeIntegrator(ParametrosClient novoParam, CSIGuiCadastro c, CSIBrowserIntegrator b) {
		super();
		this.paramClient = novoParam;
                this.csiGuiCadastro = c;
		setBrowserIntegrator (b);
	}

	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	

	/**
	 * Busca o histórico de cheques do CPF (11 dígitos) ou CGC informado e
	 * devolve o tipo do documento encontrado.
	 * 
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getDescricaoAssociada
	 */
	public String getDescricaoAssociada(String codigo) {
		CodigoPessoa cod;
		String msg="";
		// Records which branch built cod, so the return value can name the document type after the
		// search.
		boolean isFisica = false;
        
		try {
		  // Length 11 selects CPF: "12345678901" becomes base "123456789" and check digits "01".
		  // Any other length is read as CGC, taking characters 0–11 as base and 12–13 as check
		  // digits. Such codes therefore need at least 14 characters, and anything past the 14th
		  // is ignored.
		  if(codigo.length()==11){
			isFisica = true;
			cod = new CPF(codigo.substring(0,9),codigo.substring(9,11));
		  }else{
			cod = new CGC(codigo.substring(0,12),codigo.substring(12,14));
		  }
              	
                  // Writes a trace line to standard output before every search.
                  System.out.println("HistoricoChequeIntegrator: getDescricaoAssociada()");

  		  // The search result is discarded. Reaching the next line only means none of the caught
  		  // exceptions was raised, and msg is then set from the branch chosen above.
  		  paramClient.getClienteCadastroHistoricoCheques().buscaHistoricoCheque(cod,paramClient.getSessao());
		  if(isFisica)
		  	msg = "CPF";      	  
		  else
		  	msg = "CGC";

		} catch (ExcecaoCodigoInvalido e) {
			// An invalid code, an invalid check digit and missing history all show the same
			// HIST_CHEQUE_INEXISTENTE text. Unlike the other integrators, texts are fetched from
			// paramClient on every failure, with no caching.
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("HIST_CHEQUE_INEXISTENTE", paramClient.getSessao()),
				csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		} catch (ExcecaoDigitoInvalido e) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("HIST_CHEQUE_INEXISTENTE", paramClient.getSessao()),
				csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		}catch (ExcecaoObjetoInexistente e) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("HIST_CHEQUE_INEXISTENTE", paramClient.getSessao()),
				csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		}catch (ExcecaoComunicacaoComServidor e) {
		    
			// Server-side failures map to the MSG_ERRO_007, MSG_ERRO_005 and MSG_ERRO_012 texts,
			// all shown with the title and OK label taken from csiGuiCadastro.
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_007", paramClient.getSessao()),
				csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		}catch (ExcecaoErroCAD e) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_005", paramClient.getSessao()),
				csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		} catch(ExcecaoEventoNaoAutorizado e) {
		  csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_012", paramClient.getSessao()),
			csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);					
		}
		 
              // Empty when any caught exception occurred; otherwise "CPF" or "CGC".
              return (msg);
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator b) {
		browserIntegrator = b;
	}

	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaAlteracaoCodigo(boolean)
	 */
	public void sinalizaAlteracaoCodigo(boolean camposNumericosPreenchidos) {
		// Reacts only when the code becomes incomplete: the browser integrator is cleared if
		// present, otherwise a lookup for an empty code runs and its result is discarded.
		if (!camposNumericosPreenchidos) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			}
			else {
				getDescricaoAssociada("");
			}		
		}
	}

	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
	 */
	public void sinalizaEnterTeclado() {

	}
}
