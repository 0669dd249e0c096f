/*
 * Runs a two-screen adhesion dialog when the first complementary warranty held in the CMOS has
 * type "1090", and records the operator's choices in the CMOS. On the first screen, ENTRA zeroes
 * the non-fiscal total and flags the warranty as sold for the last registered product, while VOLTA
 * clears the flow data and returns 2. The second screen asks about paying the first instalment and
 * sets the payment flag to match. Other warranty types return 0 without any screen, and a null or
 * empty warranty list returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
* Micro-Operação que Questiona se o operador quer aderir ao
* Seguro Protecao Mais ou ao Servico Carne Protegido.
*
*/
public class MicConfirmacaoProtecaoMais extends MicroOperacao {

	private static final String MSG_ADERE_SEGURO_PROT_MAIS = "MSG_ADERE_SEGURO_PROT_MAIS";

	private static final String MSG_ADERE_SEGURO_PROT_MAIS2 = "MSG_ADERE_SEGURO_PROT_MAIS2";

	private static final String MSG_PROT_MAIS_1PARC = "MSG_PROT_MAIS_1PARC";

	private static final String MSG_PROT_MAIS_1PARC2 = "MSG_PROT_MAIS_1PARC2";
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		ControladorPerifericos control = componente.getPerifericos();

		EventoTeclado ev = null;

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente
				.getPerifericos().getCmos();
		
		CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: INICIO :: ");

		
		DadosGarantiaComplementar dgc = null;
		
		// Only index 0 of the list is examined, so later entries never affect the result.
		if ((cmos.getGarantiasComplementares() != null) && (cmos.getGarantiasComplementares().size() > 0)) {
			
			dgc = (DadosGarantiaComplementar) cmos.getGarantiasComplementares().get(0);
			
			// Any type other than "1090" returns 0 at once and leaves the CMOS untouched.
			if(dgc.getGarantiaComplementar().getTipoGarantia().equals("1090")){
				
			
				try {
	
					control.limpaDisplay("Operador");
	
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MSG_ADERE_SEGURO_PROT_MAIS), "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MSG_ADERE_SEGURO_PROT_MAIS2), "", 1, 0);
					
					ev = (EventoTeclado) control.leDados(new long[]{1});
	
					// VOLTA on the first screen clears the flow transaction, origin store and
					// operation type before returning 2.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						
						CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: VOLTA ");
						
						control.limpaDisplay("Operador");
						cmos.setTransacaoFluxo(null);
						cmos.setLojaOrigem(null);
						cmos.setTipoDeOperacao(null);
						return 2;
					}
					// A key other than ENTRA or VOLTA changes nothing here and still leads to the
					// second screen, just as ENTRA does.
					if (ev.getTeclaFinalizadora().equals("ENTRA")) {
						
						CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: ENTRA ");
					
						//AQUI ZERO A NAO FISCAL NO CMOS
						cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
						cmos.setVendeuGarantiaUltimoProdutoRegist(true);
						control.limpaDisplay("Operador");
						
					}
				} catch (ExcecaoNaoLocal e) {
					
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
	
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
	
					// Unlike the VOLTA path, a display or keyboard failure clears only the
					// operation type and flow transaction, leaving the origin store as it was.
					cmos.setTipoDeOperacao(null);
					cmos.setTransacaoFluxo(null);
	
						return 2;
				}
				
				//SEGUNDA TELA INDAGANDO SOBRE O PAGAMENTO DA PRIMEIRA PARCELA
				try {
	
					control.limpaDisplay("Operador");
	
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MSG_PROT_MAIS_1PARC), "", 0, 0);
					
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MSG_PROT_MAIS_1PARC2), "", 1, 0);
					
					ev = (EventoTeclado) control.leDados(new long[]{1});
	
					// VOLTA here returns 1, not 2; changes made on the first screen are not
					// undone, and only the instalment flag is set to false.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						
						CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: VOLTA 1 PARC");
					
						control.limpaDisplay("Operador");
						cmos.setPagarParcSeguroMais(false);
						cmos.setTransacaoFluxo(null);
						cmos.setTipoDeOperacao(null);
						
						return 1;
					}
					if (ev.getTeclaFinalizadora().equals("ENTRA")) {
						
						CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: ENTRA 1 PARC");
						
						// ENTRA sets the instalment flag and returns 0 without clearing the flow
						// data, unlike the other exits.
						cmos.setPagarParcSeguroMais(true);
						control.limpaDisplay("Operador");
						return 0;
					}
				} catch (ExcecaoNaoLocal e) {
					
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
									.getConfiguracao()
									.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
	
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					
					cmos.setTransacaoFluxo(null);
					cmos.setTipoDeOperacao(null);
					return 2;
				}
			
				// Reached only when the second key is neither VOLTA nor ENTRA; the method then
				// returns 1 and leaves the instalment flag untouched.
				CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: ALTERNATIVA UM");
				return 1;

			}
			else{
				return 0; 
			}
		}
		else{
			
			CSIDebug.println("MicConfirmacaoProtecaoMais:: processa :: array garantia nula ou igual a zero ");
			// A null or empty list gives 2, whereas a first entry with a type other than "1090"
			// gives 0.
			return 2;
		}
	}
}
