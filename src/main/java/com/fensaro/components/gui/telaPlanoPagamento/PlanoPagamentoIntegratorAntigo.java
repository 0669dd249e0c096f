/*
 * Looks up a payment plan's name from its numeric code for a browser integrator, fetching the plan
 * through the cadastro client and session held by the client parameters. Lookup failures are shown
 * as error dialogs through csiGuiCadastro's message manager, with a localized message, and the
 * empty string is returned. When the code field is emptied, it clears the attached browser
 * integrator or, if none is set, runs a lookup for the empty code.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;

/**
 * Classe auxiliar utilizada para obter a descrição de um plano de pagamento
 * para o BrowserIntegrator
 */

public class PlanoPagamentoIntegratorAntigo implements InterfaceListenerBrowserIntegrator{
	
	private ParametrosClient paramClient;
	private CSIGuiCadastro csiGuiCadastro;
	private CSIBrowserIntegrator browserIntegrator = null;

	/**
	 * Sets only the client parameters, so csiGuiCadastro and the browser integrator stay null.
	 */
	public PlanoPagamentoIntegratorAntigo(ParametrosClient novoParam){
		paramClient = novoParam;
	}
	
	public PlanoPagamentoIntegratorAntigo(ParametrosClient novoParam, CSIGuiCadastro c, CSIBrowserIntegrator b){
		paramClient = novoParam;
		csiGuiCadastro = c;
		// atualizando o campo browserIntegrator
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}

	public String getDescricaoAssociada(String codigo){
		String result = "";
		try {
			// The code is parsed as a decimal int, wrapped in a ChaveInteira key and searched with
			// the session from paramClient.
			PlanoPagamento plano = paramClient.getClienteCadastroPlanosPagamento().buscaPlanoPagamento(new ChaveInteira(Integer.parseInt(codigo)), paramClient.getSessao());
			result = plano.getNome();
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Each failure kind shows a dialog whose message is fetched by code for the current
			// session, titled and buttoned from csiGuiCadastro's fields; result stays the empty
			// string.
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("PLANO_INEXISTENTE", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		} catch (ExcecaoComunicacaoComServidor servidor) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_007", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		} catch (ExcecaoErroCAD cad) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_005", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		} catch (ExcecaoEventoNaoAutorizado autorizado) {
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_012", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}
		return result;
	}
	
	public void setBrowserIntegrator(CSIBrowserIntegrator browser){
		browserIntegrator = browser;
	}
	
	/**
	 * Acts only when the code was cleared; a filled code does nothing here.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		if (!preenchido) {
		    if(getBrowserIntegrator() != null) {
		        getBrowserIntegrator().limpa();	            
			} else {
			    getDescricaoAssociada("");
			}
		}
	}
	
	public void sinalizaEnterTeclado() {
	
	}
}
