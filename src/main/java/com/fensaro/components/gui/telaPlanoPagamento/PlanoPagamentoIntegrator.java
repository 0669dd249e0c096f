package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public class PlanoPagamentoIntegrator implements InterfaceListenerBrowserIntegrator {

	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private ColecaoConstante constantes = null;
	private CSIBrowserIntegrator browserIntegrator = null;

	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
		
	/**
	 * 	Atribui valores aos campos internacionalização, cliDescricoes e msgManager
	 *  e atualiza o browserIntegrator  
	 * 
	 * @param inter - parâmetro para utilizar o InterfaceMensagensInternacionalizacao
	 * @param cliDesc - parâmetro para utilizar o IntDescricoesGui 
	 * @param msg - parâmetro para utilizar o CSIMessageManager 
	 * @param b - parâmetro para utilizar o CSIBrowserIntegrator como browserIntegrator
	 */
	public PlanoPagamentoIntegrator(InterfaceMensagensInternacionalizacao inter, 
			                        IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b){
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		
		// atualizando o campo browserIntegrator
		setBrowserIntegrator(b);
	}
	/**
	 * Retorna o valor do atributo browserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	/**
	 * Retorna a ColecaoConstante contendo as seguintes constantes
	 * 
	 * "PLANO_INEXISTENTE"
	 * "MSG_ERRO_007"     ~> CODIGO_MSG_ERRO_COMUNICACAO
	 * "MSG_ERRO_005"	  ~> CODIGO_MSG_ERRO_BD
	 * "MSG_ERRO_012"	  ~> CODIGO_MSG_ERRO_EVE_NAO_AUT
	 * "MSG_ERRO_001"	  ~> TITULO_JANELA_ERRO
	 * "MSG_BT_01"		  ~> BOTAO_OK
	 */
	private ColecaoConstante getConstantes(){
		// The message table is fetched once, on first use, and cached for the life of this object.
		// The session is read at that moment, so later session changes do not refresh the texts.
		if (constantes == null){
			String[] codigos = {
					PLANO_INEXISTENTE,
					CODIGO_MSG_ERRO_COMUNICACAO, 
					CODIGO_MSG_ERRO_BD,
					CODIGO_MSG_ERRO_EVE_NAO_AUT, 
					TITULO_JANELA_ERRO,
					BOTAO_OK
				};
			// The six codes are fetched in a single call. Every code passed to busca below must
			// appear in this array, or busca throws ExcecaoObjetoInexistente.
			constantes = internacionalizacao.getMsgs(
				2,
				codigos,
				internacionalizacao.getIdSessao()
			);
		}
		return constantes;
	}
	/**
	 * este método é chamado a partir do browserIntegrator para ler o código de um plano de pagamento
	 * e retornar a sua descrição.
	 * Este método utiliza o método buscaDescricaoPlanoPagamento do IntDescricoesGui
	 * para fazer essa leitura.
	 * 
	 * Caso a busca falhe a mensagem correspondente é exibida através do CSIMessageManager com o 
	 * respectivo título e o botão OK (o que indica a necessidade do usuário confirmar a mensagem).
	 */
	public String getDescricaoAssociada(String codigo) {
		// The empty string is returned whenever the lookup fails. The caller cannot tell a failed
		// search from a plan whose description is empty.
		String result = "";
		try {
			// Integer.parseInt throws NumberFormatException for "" or non-numeric text, and none
			// of the catches below handle it. The call from sinalizaAlteracaoCodigo with ""
			// therefore ends in that exception.
			result = cliDescricoes.buscaDescricaoPlanoPagamento(
					Integer.parseInt(codigo), 
					internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente inexistente) {
			// If any of the three texts is missing from the message table, no dialog is shown at
			// all, and the error passes silently.
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(PLANO_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inexistente1) {
			}
		} catch (ExcecaoComunicacaoComServidor servidor) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inexistente) {
			}
		} catch (ExcecaoErroCAD cad) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inexistente) {
			}
		} catch (ExcecaoEventoNaoAutorizado autorizado) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inexistente) {
			}
		}
		return result;
	}
	/**
	 * 	Atributo browserIntegrator é atualizado a partir deste método.
	 * 
	 * @param browser - valor atribuído ao atributo browserIntegrator
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}
	/**
	 * Chamado pelo browserIntegrator para sinalizar que o código foi alterado.
	 * Caso tenha sido apagado, o browserIntegrator é limpo; na falta dele,
	 * a descrição é buscada para um código vazio.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		// Only a cleared code is acted on. A filled code needs nothing here, because the
		// browserIntegrator asks for the description itself.
		if (!preenchido) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				// This branch runs only when no browserIntegrator is set.
				getDescricaoAssociada("");
			}
		}
	}	
	/**
	 * este método é chamado a partir do browserIntegrator para sinalizar que a tecla Enter foi pressionada.
	 * 
	 * não tem nenhum efeito na utilização deste método
	 * 
	 */
	public void sinalizaEnterTeclado() {
	
	}
	
}
