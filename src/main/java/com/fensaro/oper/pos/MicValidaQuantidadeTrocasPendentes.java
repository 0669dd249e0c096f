/*
 * Before an exchange, asks the back office whether the identified customer has pending devolutions
 * and lets the operator cancel when one exists. processa requires a CPF/CNPJ in the CMOS and skips
 * EMISSAO operations. It then sends a synchronous query to the host and port from
 * ParametrosUploadTransacao with the TIMEOUT_TX wait. A pendency confirmed in the confirmar dialog
 * yields ALTERNATIVO, and a declined dialog or no pendency yields OK. Any exception in the query
 * shows the no-communication message through exibirErro and yields ERRO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasPendentes;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTrocasPendentes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import javax.swing.JOptionPane;

/**
 * Verifica, na retaguarda, se o cliente possui trocas pendentes, ou seja,
 * realizou alguma devolução e não compareceu no balcão a fim de
 * sensibilizar a sua devolução.
 * 
 */
public class MicValidaQuantidadeTrocasPendentes extends MicResgataCupom {
	
	private static final String DEBUG_TEXTO = "MicValidaQuantidadeTrocasPendentes :: ";

	public int processa(Componente cmp, EventoTransicaoEstado evento,
	                           ParametroMacroOperacao opcoes) {

		// Verifica se id do cliente está nulo, por exemplo se o cliente
		// não realizou a identificação  
		GerenciadorCMOS cmos = (GerenciadorCMOS)cmp.getPerifericos().getCmos();
		// A missing customer identification fails the step instead of skipping the check.
		if (cmos.getCpfCgc() == null) {
			CSIDebug.println(DEBUG_TEXTO + "Nao vai realizar verificacao da quantidade de pendencias de trocas, o campo da cmos getCpfCgc() esta com valor nulo.");
			return ERRO;
		}

		// Operações de emissão não passam pela verificação
		String tipoDeOperacao = cmos.getTipoDeOperacao().trim();
		// The operation type is trimmed first, so padded values also match EMISSAO and skip the
		// query.
		if (tipoDeOperacao.equals("EMISSAO")) {
			return OK;
		}

		try {
			Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")), ParametrosUploadTransacao.getDescricao("PORTA"));
   		
			MensagemBuscaTrocasPendentes mensagem = new MensagemBuscaTrocasPendentes(cmos.getCpfCgc().toString());
			// TIMEOUT_TX must parse as a long; a non-numeric value throws and ends in the
			// communication error path.
			MensagemRespostaBuscaTrocasPendentes mensagemResposta = (MensagemRespostaBuscaTrocasPendentes)
			    SyncEnviaMensagem.enviaMensagemImediata(mensagem, servico, Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX")));

			boolean possuiPendencia = false;
			// A null reply counts as no pendency, so the step ends with OK.
			if (mensagemResposta != null) {
				possuiPendencia = mensagemResposta.isPossuiPendencia();
			}

			// Because && stops early, the dialog is shown only when a pendency exists.
			if (possuiPendencia && 
					confirmar("Existem sensibiliza\u00e7\u00f5es pendentes para este cliente, deseja cancelar?")) {
				CSIDebug.println(DEBUG_TEXTO + "Cliente possui trocas pendentes.");
				return ALTERNATIVO;
			}

		} catch (Exception e) {
			CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());

			return exibirErro(cmp.getPerifericos());
		}
		return OK;
	}

	/**
	 * Exibe a mensagem "SERVIDOR_SEM_COMUNICACAO" ao usuário
	 */

	private int exibirErro(ControladorPerifericos control) {
		// Returns ERRO in every case; a display failure is only logged.
		try {
			control.limpaDisplay("Ambos");
			control.esperaVolta(com.fensaro.info.constantes.MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO") , "", "");

		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());
		}
		return ERRO;
	}

	/**
	 * Exibe a pergunta de confirmação ao usuário
	 */

	private boolean confirmar(String msg) {
		String TROCA_SEM_CUPOM_SIM = MensagensPDV.getDescricao("TROCA_SEM_CUPOM_SIM");
		String TROCA_SEM_CUPOM_NAO = MensagensPDV.getDescricao("TROCA_SEM_CUPOM_NAO");
		String TROCA_SEM_CUPOM_CONFIRMAR_OPERACAO = MensagensPDV.getDescricao("TROCA_SEM_CUPOM_CONFIRMAR_OPERACAO");

		CSIDebug.println(DEBUG_TEXTO + "Tela de confirma\u00e7\u00e3o...");

		String[] mens = {TROCA_SEM_CUPOM_SIM, TROCA_SEM_CUPOM_NAO};
		// The dialog has no parent frame and offers the two TROCA_SEM_CUPOM labels as buttons;
		// showOptionDialog returns the chosen button's index, or -1 when the dialog is closed.
		int i = JOptionPane.showOptionDialog(null,
		        msg, TROCA_SEM_CUPOM_CONFIRMAR_OPERACAO,
		        JOptionPane.OK_OPTION,
		        JOptionPane.QUESTION_MESSAGE,
		        null, mens, null);
		// Only the first button, the SIM label, confirms; NAO or closing the dialog counts as no.
		if (i == 0) {
			return true;
		} else {
			return false;
		}
	}
}
