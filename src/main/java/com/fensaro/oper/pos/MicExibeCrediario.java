/*
 * Fills the credit-installment invoice screen from the payment data held by the CMOS manager. When
 * the general parameter SOLICITA_CONFIRMACAO is true, it also asks the operator to confirm with
 * ENTRA or go back with VOLTA. processa checks that the component is a PDV, takes the peripheral
 * controller and CMOS from it, and calls exibeTela. exibeTela writes values into dictionary
 * fields, builds the payment-method list, shows the screen and records it as the CMOS's last
 * screen. Errors are wrapped into error transactions for the component's trataExcecaoMic, and the
 * result is 0 to proceed or 1 to go back or on a non-PDV component.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Microoperação que exibe crediário <BR>
 * 
 */
public class MicExibeCrediario extends MicroOperacao {

	/**
	 * Dictionary field names used by exibeTela; the five header values are written only when the
	 * dictionary holds the field.
	 */
	private static final String NUMERO_FATURA = "NUMERO_FATURA";
	private static final String VALOR_CAPITAL = "VALOR_CAPITAL";
	private static final String VALOR_JUROS = "VALOR_JUROS";
	private static final String VALOR_DESCONTOS = "VALOR_DESCONTOS";
	private static final String NOME_CLIENTE = "NOME_DO_CLIENTE";
	private static final String ITENS_FORMAS_DISPONIVEIS = "ITENS_FORMAS_DISPONIVEIS";
	private static final String DESCR_FORMAS = "DESCR_FORMAS";
	private static final String A_RECEBER_OU_TROCO = "A_RECEBER_OU_TROCO";

	/**
	 * Screen name passed to the frame manager and stored in the CMOS as the last screen shown.
	 */
	private static final String TELA = "fatura";	
	
	private static final String PEDE_PEDIDO = "ENVRP16";
	private static final String PEDIDO_INVALIDO = "TRVE13";
	/**
	 * Message keys for the confirmation prompt; their texts are joined into one operator-display
	 * string.
	 */
	private static final String ENTRA_CONF = "ENVRP22";
	private static final String VOLTA_CANC = "ENVRP23";

	/**
	 * Exibe a tela de fatura do crediário e, se parametrizado, pede confirmação
	 * 
	 * @param componente
	 *            Componente, EventoTransicaoEstado evento - Evento de
	 *            Transição, ParametroMacroOperacao macroOperacao - Parâmetros
	 *            da macroOperação
	 * @return int - Código do Evento de Transição de Estado - O Código de Evento
	 *         é a marca para a Journey descobrir, ao sair da MicroOperação, que
	 *         opção foi escolhida e prosseguir com a execução ou de acordo com
	 *         os parâmetros escolhidos pelo usuário
	 */

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Used only on the non-PDV path, which sets it to 1 again; the PDV path returns directly.
		int resultado = 1;

		if (componente instanceof PDV) {
			PDV pdv = (PDV) componente;
			ControladorPerifericos control = pdv.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			// Stays -1 unless confirmation is requested and a key other than VOLTA is pressed; it
			// only decides whether the debug trace below runs.
			resultado = -1;

			// This installment data feeds every header field of the invoice screen.
			DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();

			// A failure while filling or showing the screen is reported but does not stop the
			// method, which still reaches the confirmation step and returns 0 or 1.
			try {
				exibeTela(dados, pdv.getDicionario(),pdv.getGerenciadorFrames(),
					pdv.getConfiguracao().getParametroInternacionalizacao(),componente,cmos);

			} catch (ExcecaoCampoNaoEncontrado exccnf) {
				// A missing dictionary field is reported as invalid data with code ERRO18.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Campo do dicionário não encontrado",
								exccnf, componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			} catch (ExcecaoLocal excl) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inválido", excl, componente
								.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			} catch (ExcecaoNaoLocal next) {
				// Non-local failures, such as from the CMOS, are reported as a peripherals error
				// with ERRO3 rather than as invalid data.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", next, componente
								.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			}

			/** PARAMETRO PEDE CONFIRMACAO?*/

			if (Boolean.valueOf(ParametrosGeraisPDV
					.getDescricao("SOLICITA_CONFIRMACAO")).booleanValue()) {
				
				// The parameter text is parsed with Boolean.valueOf, so any text other than a
				// case-insensitive "true" skips the prompt and the method returns 0.
				EventoTeclado ev = null;
				
			    try {				
					// Clears the operator display, shows the ENTRA_CONF and VOLTA_CANC texts
					// joined together with ENTRA and VOLTA as finishing keys, then blocks in
					// leDados for one keyboard event.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(new StringBuffer(String
							.valueOf(MensagensPDV
									.getDescricao(ENTRA_CONF))).
							append(MensagensPDV
									.getDescricao(VOLTA_CANC))
							.toString(), "",new String[] { "ENTRA", "VOLTA" });					
					
	                ev = (EventoTeclado) control
						.leDados(new long[] { 1L });
	                
				    } catch (ExcecaoNaoLocal exl) {
				    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									exl, componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() }, componente
											.getNumeroTransacao(), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
				}

				// Only the exact, case-sensitive text VOLTA counts as going back; any other
				// finishing key is taken as confirmation.
				String tecla = ev.getTeclaFinalizadora();
				
				if (tecla.equals("VOLTA")) {
					
					// Going back shows the operacao screen and records it as the CMOS's last
					// screen, so the saved screen state matches what is displayed.
					try {
						((PDV) componente).getGerenciadorFrames().exibeTela("operacao",
								((PDV) componente).getDicionario());
						cmos.setUltimaTela("operacao", ((PDV) componente)
								.getGerenciadorFrames()
								.getCodigoCamposUsados(),((PDV) componente).getDicionario()
								.getConjuntoCampos());
					} catch (ExcecaoLocal exl) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
								.getTransacao("Dado inválido", exl, componente
										.getEstadoMacroOperacao(), new String[] { getClass()
										.getName() }, componente.getNumeroTransacao(),
										componente.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
					} catch (ExcecaoNaoLocal next) {
						// Non-local failures in this block are reported as invalid data, unlike
						// the peripherals error used after exibeTela.
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
								.getTransacao("Dado inválido", next, componente
										.getEstadoMacroOperacao(), new String[] { getClass()
										.getName() }, componente.getNumeroTransacao(),
										componente.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO18");
					}

					// 1 tells the journey the operator chose to go back.
					return 1;
				} else {
					resultado = 0;
				}
			}

			    // Runs only after a confirmation while the CMOS state is not VENDA, and only
			    // prints a debug trace.
			    if (resultado == 0 && 
			    	!(cmos.getEstado().getEstado().equals("VENDA")))
			    	{
			
			    CSIDebug.println(
			    "MicExibeCrediario.processa - vai limpar valores da cmos");
			    
			}
			// Every PDV path other than VOLTA ends here with 0, including after a reported error.
			return 0;
	    }
			else{
			// A non-PDV component cannot supply the dictionary or frame manager, so it is reported
			// as an invalid cast with ERRO18 and the method returns 1.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass()
									.getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			resultado = 1;
			}	

			return resultado;
	}	
			
	
	/**
	 * Writes header values into display fields, replaces the payment-method list and sets the
	 * amount to receive before showing the fatura screen. The screen is shown and saved to the
	 * CMOS last, so both carry the new values.
	 */
	public final void exibeTela(DadosPagamentoCrediario dados,Dicionario dic, GerenciadorFramesCSI frames, 
			ParametrosInternacionalizacao inter, Componente componente, GerenciadorCMOS cmos)
			throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido,
			ExcecaoConjuntoArquivoInvalido, ExcecaoNaoLocal {

		CampoCompleto camp = (CampoCompleto) dic.getConjuntoCampos().getCampo(NUMERO_FATURA);
		if (camp != null) {
			// Store, note and installment joined by " - "; e.g. store 12, note 3456 and
			// installment 2 give "12 - 3456 - 2".
			String numFatura = new StringBuffer(String.valueOf(dados.getNumLoja())).append(" - ").append(dados.getNumNota()).append(" - ").append(dados.getNumParcela()).toString();
			((CampoDisplay)camp).setValorAtual(numFatura);
		}

		CampoCompleto campNomeCliente = (CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_CLIENTE);
		if (campNomeCliente != null) {
			 String nomeCliente = dados.getNomeCliente();
			((CampoDisplay)campNomeCliente).setValorAtual(nomeCliente);
		}
		
		CampoCompleto campValorCapital = (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_CAPITAL);
		if (campValorCapital != null) {
			 // Amounts are formatted through the internationalization parameters, so the screen
			 // shows them in the configured number format.
			 String valorCapital = inter.numeroToString(dados.getValorCapital());
			((CampoDisplay)campValorCapital).setValorAtual(valorCapital);
		}
				
		CampoCompleto campVaorJuros = (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_JUROS);
		if (campVaorJuros != null) {
			String valorJuros = inter.numeroToString(dados.getJuros());
			((CampoDisplay)campVaorJuros).setValorAtual(valorJuros);
		}
		CampoCompleto campValorDescontos = (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_DESCONTOS);
		if (campValorDescontos != null) {
			String valorDescontos = inter.numeroToString(dados.getDesconto());
			((CampoDisplay)campValorDescontos).setValorAtual(valorDescontos);
		}
		/*
		 * Exibe as formas de pagamento disponíveis e o valor a receber
		 */
		ConjuntoCampo campos = dic.getConjuntoCampos();
		// The list field is looked up directly and receives the item set built below.
		CampoArray cd = ((CampoArray)campos.getCampo(ITENS_FORMAS_DISPONIVEIS));
		// Builds five items, each a composite named ITEM_FORMAS_DISPONIVEIS holding one
		// DESCR_FORMAS field with a fixed label, added in display order.
		ConjuntoCampo itens = new ConjuntoCampo();
		
		CampoComposto forma = new CampoComposto();
		forma.setNome("ITEM_FORMAS_DISPONIVEIS");
		CampoCompleto dados1 = new CampoCompleto();
		dados1.setValorAtual("DINHEIRO");
		dados1.setNome(DESCR_FORMAS);
		forma.getConjuntoCamposUnitarios().inclui(dados1);
		itens.inclui(forma);
		
		forma = new CampoComposto();
		forma.setNome("ITEM_FORMAS_DISPONIVEIS");
		dados1 = new CampoCompleto();
		dados1.setValorAtual("CHEQUE");
		dados1.setNome(DESCR_FORMAS);
		forma.getConjuntoCamposUnitarios().inclui(dados1);
		itens.inclui(forma);
		
		forma = new CampoComposto();
		forma.setNome("ITEM_FORMAS_DISPONIVEIS");
		dados1 = new CampoCompleto();
		dados1.setValorAtual("TEF");
		dados1.setNome(DESCR_FORMAS);
		forma.getConjuntoCamposUnitarios().inclui(dados1);
		itens.inclui(forma);
		
		forma = new CampoComposto();
		forma.setNome("ITEM_FORMAS_DISPONIVEIS");
		dados1 = new CampoCompleto();
		dados1.setValorAtual("CART\u00c3O DE CR\u00c9DITO");
		dados1.setNome(DESCR_FORMAS);
		forma.getConjuntoCamposUnitarios().inclui(dados1);
		itens.inclui(forma);
		
		forma = new CampoComposto();
		forma.setNome("ITEM_FORMAS_DISPONIVEIS");
		dados1 = new CampoCompleto();
		dados1.setValorAtual("TOP PREMIUM");
		dados1.setNome(DESCR_FORMAS);
		forma.getConjuntoCamposUnitarios().inclui(dados1);
		itens.inclui(forma);
		
		// Attaches the five-item set built above to the list field.
		cd.setConjuntoDeCampos(itens) ;
		
		CampoCompleto receber = ((CampoCompleto)dic.getConjuntoCampos().getCampo(A_RECEBER_OU_TROCO));
		// The amount to receive or change comes from the CMOS's current payment value, not from
		// the installment data.
		receber.setValorAtual(inter.numeroToString(cmos.getValorPagamento()));
		frames.exibeTela(TELA, dic);
		// Saves the screen name, the codes of the fields the frame manager used and the dictionary
		// field set.
		cmos.setUltimaTela(TELA, frames.getCodigoCamposUsados(), dic.getConjuntoCampos());
		
	}
}
