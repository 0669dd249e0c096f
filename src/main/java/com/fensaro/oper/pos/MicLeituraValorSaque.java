/*
 * Reads an optional withdrawal (saque) amount for a card transaction and stores it in the TEF
 * transaction parameters kept in the CMOS. The prompt appears only when the operation code is not
 * "31" and the debit/credit parameters in the TEF return ask for a withdrawal; otherwise 0 is
 * returned straight away. The typed digits are turned into a number through reduzPotenciaNum and
 * set on the card or installment card parameters. Those parameters are then saved back to the
 * CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Título: MicroOperação de Leitura do valor de saque na transação de crédito
 * Descrição: Lê o valor de saque
 */

public class MicLeituraValorSaque  extends MicroOperacao {

	private static final String MENSAGEM1     = "TEF26";
    private static final String MENSAGEM2     = "TEF24";

    /**
     * Returns 0 on success or when no withdrawal is asked for. Returns 1 both when the operator
     * presses VOLTA and after any reported cast, peripheral or CMOS error.
     */
    public final int processa(Componente componente,
        				      EventoTransicaoEstado eventoTransicao,
        				      ParametroMacroOperacao macroOperacao) {

	    /**
	    *	0 - indica operação realizada com sucesso
	    *	1 - indica voltar para microOperação anterior
	    **/

		GerenciadorCMOS cmos;
		ParamsTransCTF paramsTransCTF;
		ControladorPerifericos control = componente.getPerifericos();

	    //********* FAZENDO CAST DA CMOS *********//
    		try {
					cmos = (GerenciadorCMOS) control.getCmos();
			} catch ( ClassCastException  e) {
	    			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								 	"Cast inv\u00e1lido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro ,
	                		                              "ERRO18" );
					return 1;
			}

		//********** BUSCANDO DADOS DA CMOS *************//
		paramsTransCTF = cmos.getParamsTransCTF();

		// Operation "31" skips the withdrawal step entirely and returns 0 through the final else.
		if ( !( ( (ParamsTransCTF)paramsTransCTF ).getOperacao().equals("31") ) ){		

				//********** FAZENDO O TRATAMENTO DA OPERAÇÃO **********//
				//Pede o valor do saque se o retorno do TEF solicitar

				if ( ((ParamsDebitoCredito2) cmos.getRetornoTEF()
								  .getParametrosDebitoCredito())
								  .isSolicitaSaque() ) {
		
					//********** PEDINDO VALOR DO SAQUE *************//
		
					EventoDispositivoEntrada evento;
					// Reached only when the TEF return's isSolicitaSaque is true. Loops until
					// VOLTA or ENTRA ends an entry, so any other finalizer or a non-keyboard event
					// shows the prompt again.
					while (true){
						try {
							control.limpaDisplay("Operador");
		                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1),
		                                                   "Z.ZZZ.ZZ9,99",
		                                                   new String[] {
		                        								   "VOLTA",
		                        				 				   "ENTRA",});
							evento = control.leDados(new long[] { 1L});
						} catch ( ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
										 "Erro ocorrido no Display ou Teclado",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro ,
					                                   "ERRO9" );
							return 1;
						}
		                //Verifica se o evento é oriundo do teclado
		                if (evento instanceof EventoTeclado){
		
		                  EventoTeclado ev = (EventoTeclado)evento;
		                  
		                  if ( ev.getTeclaFinalizadora().equals("VOLTA") ){
		                  	return 1;
		                  } else if  ( ev.getTeclaFinalizadora().equals("ENTRA") ){
		                  	  //Pega somente os caracteres digitados da string lida
						      int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
						      // Only the trailing characters the operator typed are kept; for
						      // example, a read string of length 10 with 4 typed characters gives
						      // num 6, and substring(6) keeps the last 4.
						      String digitos = ev.getStringLida().substring(num);
	
						      // With nothing typed the value becomes "000", so an empty entry is
						      // accepted and stored as that number after reduzPotenciaNum rather
						      // than rejected.
						      if (digitos.equals("")){
						        digitos = "000";
						      }
		
						      ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
						      
						      // The digits are parsed directly with the CSIBigDecimal constructor,
						      // not with stringToNumero, and then passed through reduzPotenciaNum.
						      CSIBigDecimal valor = inter.reduzPotenciaNum( new CSIBigDecimal(digitos) );
		
							  // Only these two parameter types receive the value; any other type
							  // is saved to the CMOS unchanged.
							  if (paramsTransCTF instanceof ParamsTransFinanceiraCartao2) {
		  						( (ParamsTransFinanceiraCartao2) paramsTransCTF ).setValorSaque(valor);				  	
							  }
							  else if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoParcelado2) {
		  						( (ParamsTransFinanceiraCartaoParcelado2) paramsTransCTF ).setValorSaque(valor);				  	
							  }
		
						    //grava os parametros da transaçãoTEF na CMOS
						    try {
						        // Saving the parameters ends the loop with 0; a CMOS failure is
						        // reported with ERRO3 and returns 1.
						        cmos.setParamsTransCTF(paramsTransCTF);
								return 0;
							} catch ( ExcecaoNaoLocal  e) {
			    			  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							  componente.trataExcecaoMic(transacaoErro ,
								                         "ERRO3" );
							    return 1;
						    }
		                  }
		                }
		        }
				} else { //Não pede o saque
					// The TEF return did not ask for a withdrawal, so nothing is read or written.
					return 0;
				}
		}
		
		else{
			return 0;
		}
		
	}
}
