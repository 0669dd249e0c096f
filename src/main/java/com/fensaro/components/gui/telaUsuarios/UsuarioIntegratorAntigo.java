/*
 * Resolves a user's name from a code through the client parameters' descriptions client and
 * session. When the lookup fails, it shows an error dialog through the cadastro GUI's message
 * manager. Unlike the integrators that cache a message collection, each error text is fetched with
 * its own getMsg call at the moment it is needed. Failures leave the returned name empty.
 */
package com.fensaro.components.gui.telaUsuarios;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;

public class UsuarioIntegratorAntigo implements InterfaceListenerBrowserIntegrator {

	private ParametrosClient paramClient;
	private CSIGuiCadastro csiGuiCadastro;
	private CSIBrowserIntegrator browserIntegrator	= null;
	
	/**
	 * Leaves csiGuiCadastro null, so a failed lookup needs the three-argument constructor to show
	 * its dialog.
	 */
	public UsuarioIntegratorAntigo(ParametrosClient novoParam){
		paramClient = novoParam;
	}
	public UsuarioIntegratorAntigo(ParametrosClient novoParam, CSIGuiCadastro c, CSIBrowserIntegrator b){
		paramClient = novoParam;
		csiGuiCadastro = c;
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	
	public String getDescricaoAssociada(String codigo) {
		String descricao="";
		try{
			descricao = paramClient.getClienteDescricoes().buscaNomeUsuario(codigo, paramClient.getSessao());
		}catch (ExcecaoObjetoInexistente objetoInexistente) {
			// Each branch maps one exception type to one message key and reuses the title and OK
			// label held by csiGuiCadastro.
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("USUARIO_INEXISTENTE", paramClient.getSessao()),csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}catch (ExcecaoComunicacaoComServidor comunicacao){
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_007", paramClient.getSessao()),csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		} catch (ExcecaoEventoNaoAutorizado nao){
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_012", paramClient.getSessao()),csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}catch(ExcecaoErroCAD erro){
			csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_005", paramClient.getSessao()),csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
		}
		return descricao;
		}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	/**
	 * Clears the browser view when the code field is emptied, or runs the empty-code lookup when
	 * no browser is attached.
	 */
	public void sinalizaAlteracaoCodigo( boolean preenchido ) {
		if(!preenchido) {
			if(getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			}else {
				getDescricaoAssociada("");
			}			
		}
	}
	
	public void sinalizaEnterTeclado(){
	}
}
