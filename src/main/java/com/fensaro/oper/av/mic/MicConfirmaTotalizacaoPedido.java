/*
 * Asks whether the order total should be confirmed, using a standalone confirmation dialog. The
 * dialog's title, button labels, question text and image location are all looked up in
 * MensagensAV. The reply becomes a result code: 0 or 1 as the dialog returns them, or 2 on error.
 * An ExcecaoDadoInvalido raised while building or showing the dialog, and any reply other than 0
 * or 1, are both reported through trataExcecaoMic under ERRO_DADO_INVALIDO.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

/**
 * Indica se a operação será confirmada ou não
 *
 */
public class MicConfirmaTotalizacaoPedido extends MicroOperacao {

    /**
     * Constantes para pegar as mensagens do .properties
     */
    private final static String TIT_MSG_CONFIRM = "TIT_MSG_CONF";
    /**
     * Keys looked up in MensagensAV for the button labels, the question text and the image
     * location passed to CSIMessageManager.
     */
    private final static String MSG_BT_OK = "MSG_BT_OK";
    private final static String MSG_BT_CANCELA = "MSG_BT_CANCELA";
    private final static String MSG_PERG_IMP_PEDIDO = "MSG_PERG_IMP_PEDIDO";
    private final static String URL_IMAGENS = "URL_IMAGENS";

    public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao mo) {
		CSIDebug.println("MicConfirmaTotalizacaoPedido:: processa -> INICIO");
		
		int retorno;
		MensagensAV msg = new MensagensAV();
		
		String urlImagens = msg.getMsg (URL_IMAGENS, "");
		String titulo     = msg.getMsg (TIT_MSG_CONFIRM , "");
		String labelBtOk     = msg.getMsg (MSG_BT_OK, "");
		String labelBtCancel = msg.getMsg (MSG_BT_CANCELA, "");
		String mensagem      = msg.getMsg (MSG_PERG_IMP_PEDIDO, "");
		
		// Overwritten by the dialog's reply; on ExcecaoDadoInvalido the method returns 2 before
		// resp is ever read.
		int resp = 0;
		try {
			// A new message manager is built on every call from the looked-up image location,
			// unlike MicConsultaEstoque, which takes the AV's own manager. The try covers both
			// construction and display, so an ExcecaoDadoInvalido from this block ends in code 2.
			CSIMessageManager aux = new CSIMessageManager (urlImagens);
	//		 exibe a mensagem de confirmação... se o usuário clicar em sim o retorno será 0 e 1 caso não.
			resp = aux.mostraMensagemConfirmacao(mensagem, titulo, labelBtOk, labelBtCancel, true);
			
			CSIDebug.println("MicConfirmaTotalizacaoPedido:: processa - retorno = " + resp);
		} catch (ExcecaoDadoInvalido e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		// Same mapping as the generic confirmation: 0 and 1 pass through, and any other value, say
		// 3, is reported and mapped to 2.
		if(resp == 0) retorno = 0;
		else if(resp == 1) retorno = 1;
		else {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLocal("Dado inválido"), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			retorno = 2;
		}
		
		return retorno;
	}
}
