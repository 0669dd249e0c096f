/*
 * Sets whether the NFC-e receipt is printed in full or in reduced (ecological) form. When the
 * printer supports the ecological coupon in emulated fiscal mode and the store flag asks for it,
 * the operator is asked to choose. Otherwise the choice is made without asking.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicQuestionaModoImpressaoNFCe extends MicInicioVenda{
	
	private static final String IMPRESSAO_COMPLETA = "1";
	private static final String IMPRESSAO_ECOLOGICA = "2";
	
	/**
	 * Returns 0 once the print mode has been set, or left as it was, and 2 on a cast error or when
	 * the operator presses VOLTA.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos;
		
		// verifica cast para GerenciadorCMOS
		try {
			cmos = (GerenciadorCMOS) per.getCmos();
		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// Nothing is changed when the printer lacks the ecological coupon or is not in emulated
		// fiscal mode; the method then just returns 0.
		if (componente.getPerifericos().getGerenciadorImpressora().isSuportaCupomEcologico() && componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
			if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getQuestionarClienteModoImpressaoNFCE() != null && cmos.getLojasFlags().getQuestionarClienteModoImpressaoNFCE().equals("S")) {
				
				// pedido off em venda de cupom nao fiscal: imprime completa sem perguntar
				if (cmos.getNumeroPedidoOff() != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
					try {
						// A failure to store the choice is only logged, and the sale still
						// continues with 0.
						cmos.setImprimeDanfeReduzida(false);	
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
					return 0;
				}
				
				try {

					// Repeats until VOLTA is pressed or ENTRA is pressed with "1" or "2"; any
					// other input, or a non-keyboard event, shows the question again.
					do {

						CSIDebug.println("AnalisadorCliente::identificarCpf::Identificacao por CPF");
					 
						per.limpaDisplay("Ambos");
					 
						per.imprimeDisplayOperador(false, false, true, "Z", 1, per.getDisplay().getNumColunas() - "Z".length(), "", "", false, 
								MensagensPDV.getDescricao("MSG_QUESTIONA_MODO_IMPRESSAO"), 0, 0, "", new String[]{"VOLTA","ENTRA"}, false);
					
						EventoDispositivoEntrada evGenerico = per.leDados(new long[] { 1 });

						if (evGenerico instanceof EventoTeclado) {

							EventoTeclado evTemp = (EventoTeclado) evGenerico;

							if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) {
							 
								CSIDebug.println("AnalisadorCliente::identificarCpf:: Teclou VOLTA  :: ");

								return 2;

							} else if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) {

								String numDig = evTemp.getStringLida();
							 	
								// "1" keeps the full receipt and "2" selects the reduced one.
								if (numDig.equals(IMPRESSAO_COMPLETA) || numDig.equals(IMPRESSAO_ECOLOGICA)){
									
									if (numDig.equals(IMPRESSAO_COMPLETA)) {
										cmos.setImprimeDanfeReduzida(false);
									}
									else {
										cmos.setImprimeDanfeReduzida(true);
									}
									
									return 0;
								} 
							}
						}
					} while (true);
				} catch (Exception e) {
					
					// Any failure while asking is logged and the sale continues with whatever mode
					// was already stored.
					CSIDebug.println(e);
					return 0;
					
				}
			}
			
			try {
				// When the store flag does not ask the customer, the full receipt is set.
				cmos.setImprimeDanfeReduzida(false);	
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
		return 0;
	}
}
