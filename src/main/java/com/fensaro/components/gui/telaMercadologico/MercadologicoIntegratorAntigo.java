/*
 * Looks up the description for a code through the service client held by ParametrosClient, passing
 * the code unchanged. Lookup errors are shown through the message manager of the CSIGuiCadastro.
 * Each error text is fetched from ParametrosClient at the time of the failure, and the window
 * title and Ok label come from that CSIGuiCadastro. Clearing the field clears the browser
 * integrator, or runs an empty lookup when none is set.
 */
package com.fensaro.components.gui.telaMercadologico;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;

/**
 * Busca a descricao do mercadologico usando ParametrosClient.
 */
public class MercadologicoIntegratorAntigo implements InterfaceListenerBrowserIntegrator
{
	//Associacoes de agregacao
	private ParametrosClient paramClient;
	private CSIGuiCadastro csiGuiCadastro;
	private CSIBrowserIntegrator browserIntegrator = null;

	/**
	 * Sets only the client; csiGuiCadastro and browserIntegrator stay null.
	 */
	public MercadologicoIntegratorAntigo(ParametrosClient novoParam)
	{
		paramClient = novoParam;
	}
	public MercadologicoIntegratorAntigo(ParametrosClient novoParam, CSIGuiCadastro c, CSIBrowserIntegrator b)
	{
		paramClient = novoParam;
		csiGuiCadastro = c;
		setBrowserIntegrator(b);
	}
	/**
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator()
	{
		return browserIntegrator;
	}
	/**
	 * @param codigo java.lang.String
	 */
	public String getDescricaoAssociada(String codigo)
	{
		String result = "";
		
		try
		{
	         // The code goes to the service as typed, with no level formatting and without being
	         // written back to the browser integrator.
	         result = paramClient.getClienteDescricoes().buscaDescricaoMercadologico(codigo, paramClient.getSessao());
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// The message text is fetched with the current session on each failure rather than
			// being cached.
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MERCADOLOGICO_INEXISTENTE", paramClient.getSessao()),csiGuiCadastro.tituloJanelaMsgErro,csiGuiCadastro.laBoOk);
		}
		catch (ExcecaoComunicacaoComServidor servidor)
		{
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_007", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk); 
		}
		catch (ExcecaoErroCAD cad)
		{
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_005", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}
		catch (ExcecaoEventoNaoAutorizado autorizado)
		{
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_012", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}
		
		 
		// An empty string is returned whenever any of the four exceptions was caught.
		return result;
	}
	/**
	 * @param browser com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browser)
	{
		browserIntegrator = browser;
	}
	/**
	 * @param preenchido boolean
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido)
	{
		//Se o campo foi limpo, deve-se limpar a descricao
		if(!preenchido)
			if(getBrowserIntegrator()!=null)
				getBrowserIntegrator().limpa();
			else
				getDescricaoAssociada("");
	}
	public void sinalizaEnterTeclado()
	{
	}
}
