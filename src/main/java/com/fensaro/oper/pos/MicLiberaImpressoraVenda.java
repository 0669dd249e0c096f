/*
 * Releases the sales printer, passing the CMOS tax-validity value to the printer manager, and
 * restores the operator display when the release fails. An invalid-printer-state error is raised
 * at the start of every call, before the CMOS is read, so it is reported even when the release
 * succeeds. Unlike the receipt variant, which checks an open flag, the display always shows a
 * two-line notice during the release. A printer exception brings up a wait message whose follow-up
 * text and mask come from the current macro-operation state. The call returns 0 on success and 2
 * on any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicLiberaImpressoraVenda extends MicLiberaImpressora {
	
	
	/**
	 * Neither the event nor the macro-operation parameter is read; the CMOS is needed only for
	 * getTributacaoValida.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		
		// Registra o estado invalido da impressora antes da liberacao
		TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Estado impressora inválido", 
				  new ExcecaoEstadoInvalido("EX41"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, 
				  componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				  componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro);
		
		GerenciadorCMOS cmos;
		try {
			// A non-GerenciadorCMOS object is reported as ERRO18 and ends the call before the
			// display is touched, after the earlier error has already been raised.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErroDado = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroDado, "ERRO18");
			return (2);
		}
		
		try {
			// An ExcecaoNaoLocal from any of these display calls skips the release entirely and is
			// reported as ERRO9.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV123"), "", 0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "", 1, 0);
			
				try {
					// The result of the release call is not checked; only an ExcecaoP2k counts as
					// a failure here.
					control.getGerenciadorImpressora().liberaImpressoraVenda(cmos.getTributacaoValida());
				} catch (ExcecaoP2k ex) {
					
					String str = "";
					try {
						// Appends the fiscal error code with no separator: code 12 gives "Erro
						// ocorrido na Impressora Fiscal12", while other ExcecaoP2k types add
						// nothing.
						str = ((ExcecaoErroFiscal) ex).getCodigoErroFiscal() + "";
					} catch (ClassCastException ex2) {
					}
						
					TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal" + str,
				    		ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
				    		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
				    		componente.getConfiguracao().getCodigoLoja());
				    
					componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO4");
					
				    String mensagem = "";
				    String mascara = "";
				    
					// After the error, the wait message is followed by the current state's own
					// display text and mask, so the prompt matches the state the component is in.
					EstadoMacroOperacao estadoM = componente.getEstadoMacroOperacao();
				    
				    // With no macro-operation state, or a state with no text, both values stay
				    // empty strings, and nulls read from the state are also turned into empty
				    // strings before they reach esperaVolta.
				    if (estadoM != null) {
				    	EstadoPDV estado = (EstadoPDV) estadoM.getEstadoAtual();
					    if (estado != null) {
					    	mensagem = estado.getMensagemDisplay();
					    	mascara = estado.getMascaraDisplay();
					    }
					    
					    if (mensagem == null) {
					    	mensagem = "";
					    }
					    if (mascara == null) {
					    	mascara = "";
					    }
				    }
				    
				    // A failure while clearing or waiting here escapes to the outer handler, so
				    // ERRO9 follows the ERRO4 already raised.
				    control.limpaDisplay("Operador");
				    control.esperaVolta(MensagensPDV.getDescricao("ERRO_LIBERACAO_IMPR"),
				    		mensagem, mascara);
				    
				   return (2);
				}
			
			// Reached only when the release threw nothing; it clears the notice shown before the
			// release.
			control.limpaDisplay("Operador");
			return (0);
		}catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO9");
			return (2);
		}
	}

}
