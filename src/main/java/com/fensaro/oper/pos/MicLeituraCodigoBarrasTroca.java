/*
 * Reads an exchange-coupon key from the scanner or keyboard, appends it to the CMOS list of
 * exchange-transaction keys and checks that characters 8 to 15 of it parse as an integer. processa
 * calls the scanner helpers before and after the read, creates the key list on first use, and
 * chooses the route: 0 when the key is stored and the debt total is null or above zero, 1 when the
 * operator presses VOLTA, and 2 on a cast or device failure, an unparsable coupon value or a debt
 * total at or below zero.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Micro Operação que lê o código de barras do cupom de troca
 * e guarda a chave lida na lista de transações de troca.
 **/
public class MicLeituraCodigoBarrasTroca extends MicConsultaAutorizadorExterno {
	
	
	/**
	 * Lê o código de barras do cupom de troca pelo scanner ou pelo teclado.
	 */
	public int processa(Componente componente, 
						EventoTransicaoEstado evento, 
						ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null; 
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch (ClassCastException e) {
			// A cast failure returns route 2 without reporting an error transaction.
			return 2;
		}	
		
		EventoDispositivoEntrada ev = null;
		
		habilitarScanner(componente, evento, macroOperacao);	
		
		String valorLido = "";
		try {
			do {
				control.limpaDisplay("Operador");
				String[] teclasFinalizadoras = {"ENTRA", "VOLTA"};
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP305"),
					"ZZZZZZZZZZZZZZZZZZZZ", teclasFinalizadoras);
				// Only keyboard and scanner events are requested; other events fall through and
				// the loop prompts again.
				ev = control.leDados(new long[] {1L, 2L});
				if(ev instanceof EventoScanner){
					EventoScanner evScanner = (EventoScanner)ev;
					// An empty scan is ignored and the prompt is shown again.
					if(evScanner.getCodigo().length() > 0){
						//Valor Lido - Atribui o valor lido pelo scanner numa variavel.
						valorLido = StringUtil.completeStringZERO(
						StringUtil.zerosEsquerda(evScanner.getCodigo()), 20);
						CSIDebug.println("MicLeituraCodigoBarrasTroca :: processa :: Valor do Desconto ::  " + valorLido);
						break;
					}
				}else if(ev instanceof EventoTeclado){
					EventoTeclado evTeclado = (EventoTeclado)ev;
					if(evTeclado.getTeclaFinalizadora().equals("VOLTA")){
						desabilitaScanner(componente, evento, macroOperacao);
						// The scanner helper runs before leaving so it is not left in its read
						// state after VOLTA.
						return 1;
					}else if(evTeclado.getTeclaFinalizadora().equals("ENTRA") &&
					         evTeclado.getNumCaracteresDigitados() > 0) {						
						//Valor Lido - Atribui o valor digitado no teclado numa variavel.
						valorLido = StringUtil.completeStringZERO(
						StringUtil.zerosEsquerda(evTeclado.getStringLida()), 20);
						CSIDebug.println("MicLeituraCodigoBarrasTroca :: processa :: Valor do Desconto ::  " + valorLido);
						break;
					}
				}
			}while(true);
		} catch (ExcecaoNaoLocal e1) {
			// A device failure runs the scanner helper and returns route 2 without reporting an
			// error transaction.
			desabilitaScanner(componente, evento, macroOperacao);
			return 2;
		} 
		
		desabilitaScanner(componente, evento, macroOperacao);
		
		// The key list is created on first use so the add below has a list to work on.
		if (cmos.getListaChaveTransTroca() == null) {
			try {				
				cmos.setListaChaveTransTroca(new ArrayList());
			} catch (ExcecaoNaoLocal e) {			
				CSIDebug.println("MicLeituraCodigoBarrasTroca" + e);
			}			
		}
		// The key is added before its value is checked, so it stays in the list even when the
		// value is rejected below.
		cmos.getListaChaveTransTroca().add(valorLido);	
		Integer valorCupom = null;	
		try {
			// Parses the eight characters at indices 8 to 15; the string must hold at least 16
			// characters for this to succeed.
			valorCupom = new Integer(valorLido.substring(8,16));
		} catch (NumberFormatException e) {
			try {
				control.esperaVolta(
						MensagensPDV.getDescricao(
								"VALOR_CUPOM_INCONSISTENTE"), 
								"",
								"");
				// A value that does not parse shows the inconsistent-value warning and returns
				// route 2.
				return 2;
				
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO9");
			return 2;
			}
		}
		// A known debt total of zero or less gives route 2 even though the key was stored.
		if(cmos.getTotalDivida() != null && cmos.getTotalDivida().lesserOrEquals(CSIBigDecimal.ZERO)) {
			return 2;
		}
		return 0;
	}
	
	
	private int habilitarScanner(Componente componente, 
								 EventoTransicaoEstado eventoTransicao,
								 ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente,eventoTransicao,macroOperacao);
	}
	
	private int desabilitaScanner(Componente componente, 
								  EventoTransicaoEstado eventoTransicao,
								  ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente,eventoTransicao,macroOperacao);
	}	
}
