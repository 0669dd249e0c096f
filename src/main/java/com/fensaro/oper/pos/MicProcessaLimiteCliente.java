/*
 * Decides whether the next receipt may go on, using the customer-limit query result held in CMOS.
 * A wait message is shown first, and a display failure returns 2. Authorization requires a
 * ParamsTransConsultaLimiteCliente whose status is STATUS_HABILITADO and whose habilitado flag is
 * true. Otherwise the operator sees a refusal message with a VOLTA option, the code waits for
 * keyboard input and returns 1. If that display or read fails, it returns 2 instead; authorized
 * calls return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicProcessaLimiteCliente extends MicroOperacao {

	private static final String MENSAGEM_AGUARDE = "ENOP19";
	private static final String LIMITE_EXCEDIDO = "PDV328";
	private static final String NAO_HABILITADO = "ENOP04";
	private static final String OPERACAO_INVALIDA = "PDV329";
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        PDV pdv = (PDV) componente;
        ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
 		ControladorPerifericos perifericos = pdv.getPerifericos();
 		
 		try {
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE),"");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido no Display", 
            		e, 
            		componente.getEstadoMacroOperacao(),
            		new String[] { getClass().getName()},
            		getNumeroTransacao(componente),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        }
 		
 		// The receipt fetched is the one after the current count in CMOS, that is, the one being
 		// entered.
 		Recebimento recebimento = cmos.getRecebimento(
 				(cmos.getNumRecebimento() + 1));
 		recebimento.getValorRecebimento();
		CSIDebug.println("MicProcessaFinanciamento :: vou analisar");
		boolean autorizado = false;
		// The default message covers a missing or different kind of CTF parameter. The not-enabled
		// message replaces it only when a limit query exists but refused the customer.
		String mensagem = MensagensPDV.getDescricao(OPERACAO_INVALIDA);
		
		// Autoriza somente quando a consulta de limite retornou cliente habilitado
		if (cmos.getParamsTransCTF() != null) {
			ParamsTransCTF params = cmos.getParamsTransCTF();
			if (params instanceof ParamsTransConsultaLimiteCliente) {
				ParamsTransConsultaLimiteCliente consultaLimite = (ParamsTransConsultaLimiteCliente)params;
				// Both checks must pass: a matching status with the flag false, or the flag true
				// with another status, still refuses.
				if ((consultaLimite.getStatus().equals(ConstantesParamsCTF.STATUS_HABILITADO)) && (consultaLimite.getHabilitado())) {
					autorizado = true;
				} else {
					mensagem = MensagensPDV.getDescricao(NAO_HABILITADO);
				}
			}
		}
		
		CSIDebug.println(new StringBuffer("MicProcessaFinanciamento :: analisei ").append(autorizado).toString());
		
		if (!autorizado) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem, "", new String[]{ "VOLTA" });
				
				// The operator must answer the refusal on the keyboard before the method returns
				// 1.
				long[] mask = { 1L };
				control.leDados(mask);
				
		        return 1;
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", 
						ex, 
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
		}
		
		return 0;
	}
}
