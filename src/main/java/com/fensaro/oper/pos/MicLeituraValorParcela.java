/*
 * Asks the operator for an installment value on a credit payment and stores it on the first
 * payment entry held in the CMOS. The payment set is read from the CMOS before any prompt, and its
 * first element is cast to the credit payment type. After a positive value is accepted, the same
 * set is written back. Entries that are missing, zero or negative show PDV363 and wait for VOLTA
 * before prompting again. Unlike the prepaid reader, this class returns 1 for errors and 2 when
 * the operator goes back, as its return table says.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicLeituraValorParcela extends MicroOperacao {
         
        
    //tabela de retorno:
    //0 - OK
    //1 - Erro
    //2 - Voltou
    
    private static final String PEDE_VALOR              = "PDV362";
	
    private static final String ERRO_VALOR_INVALIDO     = "PDV363";
        
	/**
	 * Returns 0 after the installment value is saved, 2 when a key other than ENTRA ends the
	 * entry, and 1 for a null payment entry or any cast, peripheral or CMOS failure.
	 */
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao) {
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
 		ParametrosInternacionalizacao inter = null;
 		String stringLida = null;
        CSIBigDecimal valorPagto = null;
		ConjuntoInformacoesPagamento pagamentos = null;
		InformacoesPagamentoCrediario infoPagamento = null;
		
		try {
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			pagamentos = cmos.getInformacoesPagamento();
			// Only the first element of the enumeration is used; a different payment type in that
			// position fails the cast and is reported with ERRO18.
			infoPagamento 
            = (InformacoesPagamentoCrediario)
                                        pagamentos.elementos().nextElement();
            // A null first entry returns 1 after only a debug message, with no error transaction
            // sent.
            if (infoPagamento == null){
				CSIDebug.println("MicLeituraValorParcela :: processa - " +
								 "Informa\u00e7\u00f5es do pagamento de cred\u00edario = null");
                return 1;
            }

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
																		new ExcecaoObjetoInvalido(),
																		componente.getEstadoMacroOperacao(),
																		new String[] { this.getClass().getName()},
																		this.getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro ,
	                                   "ERRO18");

			return 1;
		}
  		inter = pdv.getConfiguracao().getParametroInternacionalizacao();
  		// Repeats until a positive value is entered; a read that is not a keyboard event shows the
  		// prompt again.
  		while(true){
            EventoDispositivoEntrada evento1 = null;

            try{
				control.limpaDisplay("Operador");
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP41"));
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP41"),
						   "Z.ZZZ.ZZ9,99",
						   new String[] {
							   "ENTRA",
							   "VOLTA"
						});
				control.posicionaCursorDisplay("Ambos",1,0);

                // A display or keyboard failure while prompting or reading is reported as ERRO9
                // and returns 1.
                evento1 = control.leDados(new long[] {1L});
            }catch (ExcecaoNaoLocal e1){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e1,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro ,
		                                   "ERRO9");
                return 1;

            }
            if (evento1 instanceof EventoTeclado) {
                if (((EventoTeclado) evento1).getTeclaFinalizadora().equals("ENTRA")) {
					stringLida  = ((EventoTeclado) evento1).getStringLida();
					valorPagto = inter.stringToNumero(stringLida);
                    // lesserOrEquals rejects both zero and negative numbers, so only values above
                    // zero reach reduzPotenciaNum and leave the loop.
                    if (valorPagto != null &&
						!valorPagto.lesserOrEquals(CSIBigDecimal.getZero())) {
                            valorPagto = inter.reduzPotenciaNum(valorPagto);
                            break;
                    } else{
                        try{
                            // esperaVolta shows PDV363 and waits for VOLTA, after which the loop
                            // redraws the value prompt. A keyboard failure here is reported as
                            // ERRO8.
                            control.esperaVolta(
										MensagensPDV.getDescricao(ERRO_VALOR_INVALIDO),
										"",
										"");
									}catch (ExcecaoNaoLocal e){
                                TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
                                    	"Erro ocorrido no Teclado",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro ,
	                                                       "ERRO8");
                               return 1;
                            }
                    }
                }else {
                    // Any finalizer other than ENTRA, VOLTA included, returns 2 without touching
                    // the CMOS.
                    return 2;
                }
            }
        }

        try {
			// The value is set on the entry taken from pagamentos and the whole set is saved, so
			// the other payment entries are written back as they were read.
			infoPagamento.setValorParcela(valorPagto);
			cmos.setInformacoesPagamento(pagamentos);
			return 0;
		} catch (ExcecaoNaoLocal ex) {
	                   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro ,
	                                       "ERRO9");
	           return 1;
		}
	}


}
