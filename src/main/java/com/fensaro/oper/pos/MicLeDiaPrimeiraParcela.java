/*
 * Asks for the first-installment day only when CMOS holds 0 for it; a nonzero stored day skips the
 * prompt and returns 0. The prompt text and the validity check come from two protected methods, so
 * a subclass can reuse the loop with its own wording and rules. An invalid day shows the returned
 * message and waits for VOLTA before reading again, while a valid day is written to CMOS and ends
 * the loop. VOLTA returns 1 without storing anything, and each device or CMOS failure goes through
 * a private helper with its own code before returning 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicLeDiaPrimeiraParcela extends MicroOperacao {

	/** Nome do recurso de mensagem para o pedido do dia */
	private static final String PEDE_DIA = "PLFAIXAS01";
	
	/** Nome do recurso de mensagem para o dia inválido */
	private static final String DIA_INVALIDO = "DA01";
	
	public final int processa(
			Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos;
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch(ClassCastException e) {
			trataExcecaoCastInvalido(componente);
			return 1;
		}
		
		if (cmos.getDiaPrimeiraParcela() == 0) {
			boolean sai = false;
			
			try {
				control.limpaDisplay("Ambos");
				// The "ZZ" mask gives a two-character field for the day.
				control.imprimeDisplayOperador(mensagemDisplayOperador(), "ZZ");
			} catch (ExcecaoNaoLocal e) {
				trataExcecaoErroDisplay(componente, e);
				return 1;
			}
			
			do {
				EventoTeclado ev;
				try {
					ev = (EventoTeclado)control.leDados(new long[] {1});
				} catch (ExcecaoNaoLocal e) {
					trataExcecaoErroDisplayTeclado(componente, e);
					return 1;
				}
				
				if(ev.getTeclaFinalizadora().equals("VOLTA")) {
					return 1;
				}
				// Only the last numDig characters of the read string are parsed. Example: with
				// "07" read and numDig 2 the result is 7.
				int numDig = ev.getNumCaracteresDigitados();
				String diaStr = ev.getStringLida().substring(ev.getStringLida().length() - numDig);
				
				int dia = Integer.parseInt(diaStr);
				
				// A null result means the day passed; any other value is the message to show.
				String msgDiaInvalido = verificaErroDiaInvalido(dia, cmos);
				
				if (msgDiaInvalido != null) {
					try {
						control.esperaVolta(msgDiaInvalido, mensagemDisplayOperador(), "ZZ");
					} catch (ExcecaoNaoLocal e) {
						trataExcecaoErroDisplayTeclado(componente, e);
						return 1;
					}					
				} else {
					sai = true;
					
					try {
						cmos.setDiaPrimeiraParcela(dia);
					} catch(ExcecaoNaoLocal e) {
						trataExcecaoErroCMOS(componente, e);
						return 1;
					}
				}
			} while(! sai);
		}
		
		CSIDebug.println("Fim de MicLeDiaPrimeiraParcela");
		
		return 0;
	}

	protected String mensagemDisplayOperador() {
		return MensagensPDV.getDescricao(PEDE_DIA);
	}
	
	/**
	 * Accepts 1 to 31 whatever the month and returns null when valid; the CMOS argument is passed
	 * so overriding methods can consult the stored state.
	 */
	protected String verificaErroDiaInvalido(int dia, GerenciadorCMOS cmos) {
		String erro = null;
		if ((dia < 1) || (dia > 31)) {
			erro = Mensagens.getDescricao(DIA_INVALIDO);
		}
		return erro;
	}

	/**
	 * Reports a failed cast of the CMOS with ERRO18.
	 */
	private void trataExcecaoCastInvalido(Componente componente) {
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
			 "Cast inválido",
			 new ExcecaoObjetoInvalido(),
			 componente.getEstadoMacroOperacao(),
			 new String[] {getClass().getName()},
			 getNumeroTransacao(componente),
			 componente.getConfiguracao().getNumeroComponente(),
			 componente.getConfiguracao().getCodigoLoja());			
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
	}

	/**
	 * Reports a failure in the initial display step with ERRO2.
	 */
	private void trataExcecaoErroDisplay(
			Componente componente,
			ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO2");
	}

	/**
	 * Reports a failure writing the day to CMOS with ERRO3.
	 */
	private void trataExcecaoErroCMOS(
			Componente componente,
			ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());				
		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	}
	
	/**
	 * Reports a failure while reading input or showing the error message with ERRO9.
	 */
	private void trataExcecaoErroDisplayTeclado(
			Componente componente,
			ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO9");
	}
}
