/*
 * Looks up the description and TEF flag for a payment-receipt form whose code is typed into a
 * browser field, using the descriptions client and the session id taken from the
 * internationalization service. Lookup failures are not thrown to the caller. They are mapped to
 * message codes and shown in an error dialog, and the getters return an empty description or "N".
 * The dialog texts come from a message collection that is fetched once and cached.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.info.tiposGerais.ChaveInteira;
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
import com.fensaro.util.CSIDebug;

/**
 * Integrator Bean de formas de recebimento: traz a descricao da forma digitada no browser e diz
 * se a forma e do TEF. As falhas da busca aparecem numa janela de erro com textos internacionalizados.
 */
public class FormasRecebimentoIntegrator implements InterfaceListenerBrowserIntegrator {

	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	/**
	 * Stays null until the first error dialog needs text, then holds the fetched message
	 * collection for the lifetime of this object.
	 */
	private ColecaoConstante constantes = null;
	private CSIBrowserIntegrator browserIntegrator = null;

	private static final String FORMA_RECEB_INEXISTENTE = "FORMA_RECEB_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";

	public FormasRecebimentoIntegrator(InterfaceMensagensInternacionalizacao inter,
			IntDescricoesGui cliDesc,
			CSIMessageManager msg,
			CSIBrowserIntegrator b) {
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}

	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	protected IntDescricoesGui getClienteDescricoes() {
		return cliDescricoes;
	}

	protected String getIdSessao() {
		return internacionalizacao.getIdSessao();
	}

	private ColecaoConstante getConstantes() {
		// Lazy load: the server is asked for all six message codes together on the first call, and
		// every later call reuses the same collection.
		if (constantes == null) {
			String[] codigos = {FORMA_RECEB_INEXISTENTE
					, CODIGO_MSG_ERRO_COMUNICACAO
					, CODIGO_MSG_ERRO_BD
					, CODIGO_MSG_ERRO_EVE_NAO_AUT
					, TITULO_JANELA_ERRO
					, BOTAO_OK};
			constantes = internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao());
		}
		return constantes;
	}

	/**
	 * Busca a descricao da forma no servidor; as formas parcelaveis buscam a sua.
	 */
	protected String buscaDescricao(int codForma)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		return cliDescricoes.buscaDescricaoFormaRecebimento(codForma, getIdSessao());
	}

	public String getDescricaoAssociada(String codigo) {
		String resultado = "";
		// A null or blank code returns "" at once, with no server call and no error dialog.
		if (codigo == null || codigo.trim().length() == 0)
			return resultado;
		try {
			// The code is trimmed before parsing, so " 12 " becomes 12; text such as "12a" throws
			// NumberFormatException and is reported as a nonexistent form.
			resultado = buscaDescricao(Integer.parseInt(codigo.trim()));
			CSIDebug.println("FormasRecebimentoIntegrator:getDescricaoAssociada()->resultado: " + resultado, 3);
		} catch (NumberFormatException nfe) {
			mostraErro(FORMA_RECEB_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente eoi) {
			mostraErro(FORMA_RECEB_INEXISTENTE);
		} catch (ExcecaoComunicacaoComServidor ecom) {
			mostraErro(CODIGO_MSG_ERRO_COMUNICACAO);
		} catch (ExcecaoErroCAD ecad) {
			mostraErro(CODIGO_MSG_ERRO_BD);
		} catch (ExcecaoEventoNaoAutorizado ena) {
			mostraErro(CODIGO_MSG_ERRO_EVE_NAO_AUT);
		}
		return resultado;
	}

	/**
	 * "S" quando a forma de recebimento e do TEF, "N" quando nao e (ou quando a consulta falha).
	 */
	public String getIndicativoTipoFormaTef(String codigo) {
		try {
			// Unlike getDescricaoAssociada, a blank code is not filtered out: "" fails parseInt
			// and shows the nonexistent-form dialog.
			return cliDescricoes.consultaFormaTipoTef(new ChaveInteira(Integer.parseInt(codigo.trim()))) ? "S" : "N";
		} catch (NumberFormatException nfe) {
			mostraErro(FORMA_RECEB_INEXISTENTE);
		} catch (ExcecaoComunicacaoComServidor ecom) {
			mostraErro(CODIGO_MSG_ERRO_COMUNICACAO);
		} catch (ExcecaoErroCAD ecad) {
			mostraErro(CODIGO_MSG_ERRO_BD);
		}
		// Reached only after one of the caught failures, so a failed lookup reads as a non-TEF
		// form.
		return "N";
	}

	private void mostraErro(String codigoMensagem) {
		// If any of the three texts is missing from the collection, busca throws and no dialog is
		// shown.
		try {
			String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = getConstantes().busca(codigoMensagem);
			String botao = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botao);
		} catch (ExcecaoObjetoInexistente eoi) {
		}
	}

	/**
	 * Codigo apagado: limpa a descricao.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		// The description is cleared only when the code field becomes empty and a browser
		// integrator has been set.
		if (!preenchido && getBrowserIntegrator() != null) {
			getBrowserIntegrator().limpa();
		}
	}

	public void sinalizaEnterTeclado() {
	}
}
