/*
 * Prepares and shows the sale totalization screen for a point-of-sale component. processa reads
 * the totals kept by the CMOS manager and picks either the plain total screen or the one that
 * mirrors the receipt. When the debt is zero or negative it only records the change due. Otherwise
 * it fills the dictionary fields for the total, calls atualizaValoresMoedas to fill the
 * per-currency array, asks for payment, and shows the screen. Fields are written before the screen
 * is shown, and the screen name and its used fields are saved to the CMOS afterwards. Every
 * failure goes through trataExcecaoMic with an error message code, and every path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicExibeTotal extends MicRecebimentosPlanos{

    /**
     * Keys of dictionary fields and of the message text used below. TOTAL_MOEDA is the name the
     * array's element structure must carry for a per-currency value to be filled in.
     */
    private static final String MSG_TOTAL02 = "TOT02";
	private static final String VAL_TOTAL = "VAL_TOTAL";
	private static final String SIMB_MOEDA = "SIMB_MOEDA";
	private static final String NOME_OPER = "NOME_OPER";
	private static final String TOTAIS_MOEDAS = "TOTAIS_MOEDAS";
	private static final String TOTAL_MOEDA = "TOTAL_MOEDA";

	// Atualiza os valores do total, convertidos para cada moeda, no campo array do dicionario
	public final void atualizaValoresMoedas(PDV pdv, CSIBigDecimal total) 
	throws ExcecaoCampoNaoEncontrado {

	    ConfPDV conf = (ConfPDV) pdv.getConfiguracao();

		VetorString codigos = conf.getCodigosMoedas();
		ListaCSIBigDecimal valoresConversao =
			pdv.getValoresConversaoMoedas();

		// Without currency codes or conversion values the array field is left as it was, so values
		// from an earlier call stay in place.
		if ((codigos != null) && (valoresConversao != null)) {

			ParametrosInternacionalizacao inter = 
				pdv.getConfiguracao().getParametroInternacionalizacao();

			CampoCompleto cpCompleto = null;
			Dicionario dic = pdv.getDicionario();
			// If getCampo raises ExcecaoCampoNaoEncontrado, the method ends before the array is
			// touched; a field that is not a CampoArray raises ClassCastException.
			CampoArray arrayTotais = (CampoArray)dic.getConjuntoCampos().getCampo(TOTAIS_MOEDAS);
			Campo estrutura = arrayTotais.getEstrutura();
			// Starts empty, so if the structure is not a CampoCompleto the array is still
			// replaced, with no elements.
			ConjuntoCampo valores = new ConjuntoCampo();
			if(estrutura != null && estrutura instanceof CampoCompleto) {
				//montando o campo array
				CampoCompleto campo = (CampoCompleto)estrutura;
				cpCompleto = new CampoCompleto();
				cpCompleto.setNome(campo.getNome());
				cpCompleto.setDescricao(campo.getDescricao());
				cpCompleto.setCategoria(campo.getCategoria());

				VetorString simbolos = pdv.getSimbolosMoedas();
				
				// One element per currency code. Codes, symbols and conversion values are matched
				// by index, so simbolos and valoresConversao need at least as many entries as
				// codigos.
				for (int ind = 0; ind < codigos.tamanho(); ind++) {

					// Each element is a fresh CampoCompleto copying the structure's name,
					// description and category, so elements share no state with the template or
					// with each other.
					cpCompleto = new CampoCompleto();
					cpCompleto.setNome(campo.getNome());
					cpCompleto.setDescricao(campo.getDescricao());
					cpCompleto.setCategoria(campo.getCategoria());

					// A null symbol gives no prefix; otherwise a trailing space separates it from
					// the number, e.g. symbol "R$" and formatted value "10,00" give "R$ 10,00".
					String simbolo = simbolos.buscaEm(ind);
					if(simbolo == null) {
						simbolo = "";
					} else {
						simbolo = simbolo + " ";
					}
					// Only an element named TOTAL_MOEDA gets a value; elements built from any
					// other structure are added with no current value.
					if(cpCompleto.getNome().equals(TOTAL_MOEDA)) {
						// Converts the total with the conversion value at the same index, then
						// formats it with the configured internationalization parameters.
						cpCompleto.setValorAtual(simbolo + inter.numeroToString(
								Moeda.converteCotacao(
										total,
										valoresConversao.elementAt(ind)
										)
								)
						);
					}

					valores.inclui(cpCompleto);
				}
			}
			// Replaces the whole element set, so elements from an earlier call never pile up.
			arrayTotais.setConjuntoDeCampos(valores);
		}
	}

	public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    	
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv   = null;
        GerenciadorCMOS cmos = null;

        //Casts para PDV
        try {
            // Both casts sit in one try, so a wrong component or CMOS type is reported as ERRO18
            // and the step stops with 0.
            pdv  = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {
                TransacaoErroDadoInvalido transacaoErro = 
                	TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    		new ExcecaoObjetoInvalido(), 
                    		componente.getEstadoMacroOperacao(),
                    		new String[] { getClass().getName() },
                    		componente.getNumeroTransacao(),
                    		componente.getConfiguracao().getNumeroComponente(),
                    		componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
        }

	    // Plain total screen unless the receipt-mirror conditions below all hold.
	    String tela="totalizacao";
        String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
        boolean ehEspelhoCupom = false;

         // Boolean(String) is true only for "true" in any letter case; a null or other value keeps
         // the plain screen.
         if((new java.lang.Boolean(param)).booleanValue())
         {
          // The mirror screen needs state VENDA or RECEBIMENTO, no sales order, operation type
          // VENDA_CUPOM_FISCAL, and no order cancellation in progress.
          if(cmos.getEstado() != null && ((cmos.getEstado().getEstado().equals("VENDA")
              || cmos.getEstado().getEstado().equals("RECEBIMENTO"))
              && (cmos.getPedidoVenda()==null)&& cmos.getTipoDeOperacao()!=null
              && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")
              && !cmos.getEmCancPedido()))
          {
            tela="totalizacaoComCupom";
            ehEspelhoCupom =true;
          }
         }

        // Com total de bonificacao positivo o total nao e exibido
        if(cmos.getTotalBonificacao()!= null && cmos.getTotalBonificacao().greater(CSIBigDecimal.getZero())) {
            return 0;
	   }

        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        CSIBigDecimal total = cmos.getTotalDivida();

    // Multiplying the debt by -1 turns it into the change due, e.g. a debt of -5.00 stores change
    // 5.00. This branch shows no total screen and asks for no payment.
    if (cmos.getTotalDivida().lesserOrEquals(CSIBigDecimal.getZero())) {//há troco a devolver
    	
            try {
                cmos.setTrocoRecebimento(cmos.getTotalDivida().multiply(new CSIBigDecimal("-1.0"), 2, 4));
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENVRP20"),"");
            } catch (ExcecaoNaoLocal e) {
       			// A display failure is reported as ERRO10 and stops the step.
       			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, 
											"ERRO10");
				return 0;
			}
    } else {
            ParametrosInternacionalizacao inter =
				pdv.getConfiguracao().getParametroInternacionalizacao();
            // Formatted once here and reused for VAL_TOTAL.
            String sTotal = inter.numeroToString(total);
            String sValorTotal = "";
            // Only the mirror screen shows the sale value. With a positive discount it is value
            // minus discount, e.g. 100.00 and 10.00 give 90,00; otherwise the value itself.
            if (ehEspelhoCupom) {
                if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
                    sValorTotal = inter.numeroToString(cmos.getValorTotal().subtract(cmos.getDescontoVenda()));
                } else {
                    sValorTotal = inter.numeroToString(cmos.getValorTotal());
                }
            }

            // All total fields are written to the dictionary before the screen is shown, so the
            // screen reads the new values.
            try {
                ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(SIMB_MOEDA))
                        .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo());
                ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(NOME_OPER))
                        .setValorAtual(MensagensPDV.getDescricao(MSG_TOTAL02));
                // The mirror screen pads each value to 15 characters with spaces after the symbol;
                // the plain screen writes symbol, one space, then the value.
                if (ehEspelhoCupom) {
                    ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL))
                            .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()
                                    + StringUtil.completaString(sTotal, 15, ' ', true));
                    ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("VALR_TOTAL"))
                            .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()
                                    + StringUtil.completaString(sValorTotal, 15, ' ', true));
                } else {
                    ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL))
                            .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()
                                    + " " + sTotal);
                }
            } catch (ExcecaoLocal e) {
                // A missing dictionary field is reported as ERRO18 and stops the step.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            }

            try {
                // Runs after the main fields are set and uses the same debt total that is shown on
                // screen.
                atualizaValoresMoedas(pdv, total);
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            }

            try {
                // ativeSenha is called with false before payment is requested; a peripheral
                // failure here is reported as ERRO10.
                control.ativeSenha(false);
            } catch (ExcecaoPerifericos e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 0;
            }

            try {
                // pedeRecebimento is inherited. On failure it reports with the generic error
                // transaction and message code instead of building one here.
                pedeRecebimento(componente, componente.getConfiguracao().getParametroInternacionalizacao());
            } catch (ExcecaoNaoLocal e) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 0;
            }

            try {
                // Captures the display text as it stands after the payment request, with the
                // monetary type and mask Z.ZZZ.ZZ9,99, in the CMOS.
                cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
                GerenciadorCMOS cmos1 = cmos;
                cmos.setTipoMsgDiplayPowerOff("monetário");
                cmos.setMascaraDiplayPowerOff("Z.ZZZ.ZZ9,99");

                // The screen is shown before it is saved as the last screen, so the used field
                // codes come from the screen just displayed.
                gerFrame.exibeTela(tela, pdv.getDicionario());

                //--Salvar ultima tela
                cmos.setUltimaTela(tela,
                		 gerFrame.getCodigoCamposUsados(),
                		 pdv.getDicionario().getConjuntoCampos());
            } catch (ExcecaoLocal e) {
                // Screen or dictionary errors give ERRO18; CMOS errors give ERRO3.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 0;
            }
    }

        // Runs after either branch, including the change branch, whenever the CMOS is in an
        // associated sale.
        if(cmos.getEmVendaAssociado()) {
            ParametrosInternacionalizacao inter =
				pdv.getConfiguracao().getParametroInternacionalizacao();
            // The value goes without separators; the display call below applies the mask and the
            // locale's decimal and group separators.
            String valorString = inter.numeroToStringSemSeparador(total);

           try {
                 CSIDebug.println ("MicExibeTotal.processa - em venda associado");
                 // Shows the total on the operator display with mask Z.ZZZ.ZZ9,99 and the
                 // ASSOCIADO and CANCELA_QUALQUER_ITEM options; a failure gives ERRO2.
                 control.imprimeDisplayOperador(
                        false,
                        false,
                        true,
                        "Z.ZZZ.ZZ9,99",
                        1,
                        0,
                        inter.getSeparadorDecimal(),
                        inter.getSeparadorGrupo(),
                        false,
                        "",
                        0,
                        0,
                        valorString,
                        new String[]{"ASSOCIADO", "CANCELA_QUALQUER_ITEM"}, false);
           }  catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                       "Erro ocorrido no Display",
                       e,
                       componente.getEstadoMacroOperacao(),
                       new String[] { getClass().getName() },
                       getNumeroTransacao(componente),
                       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());

               componente.trataExcecaoMic(transacaoErro, "ERRO2");
               return 0;
           }
        }

        // Every path, including the early exits, returns 0.
        return 0;
    }
	
}
