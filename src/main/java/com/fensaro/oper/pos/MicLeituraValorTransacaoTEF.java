/*
 * Asks the operator for the TEF transaction amount and stores it in the CMOS once a value above
 * zero is entered. Each pass clears the operator display, shows the TEF36 prompt, reads a keyboard
 * entry and clears the display again. ENTRA with a non-positive value just repeats the pass. A
 * cast error or any non-ENTRA key returns 1, display, keyboard and CMOS failures return 2, and
 * success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicLeituraValorTransacaoTEF  extends MicroOperacao {
    private static final String DIGITE_VALOR_CREDITO     = "TEF36";
    
    /**
     * Returns 0 when the amount is saved, 1 when any key other than ENTRA ends the entry or the
     * CMOS cast fails, and 2 after a display, keyboard or CMOS error.
     */
    public final int processa(Componente componente,
							  EventoTransicaoEstado eventoTransicao,
							  ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter =
							    componente.getConfiguracao().getParametroInternacionalizacao();

		//********* FAZENDO CAST DOS PARAMETROS *********//
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		}catch ( ClassCastException  e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							 	"Cast inv\u00e1lido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro ,
	                 	"ERRO18");
				// A cast failure returns 1, the same code used when the operator leaves the
				// prompt.
				return 1;
		}
		
		//********* FORMA DE FAZER: *********//
		// 1. mostrar mensagem
		// 2. ler o valor da informacao (dado numerico positivo e bem formatado)
		
		while (true){
		    //******* MOSTRANDO MENSAGEM *******//
		    try {
		    	control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITE_VALOR_CREDITO),
                                               "Z.ZZZ.ZZ9,99",
                                               new String[] {
                    							   "ENTRA",
                    							   "VOLTA"});
			} catch (ExcecaoNaoLocal  e1) {
		    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e1,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro ,
	                                   	   "ERRO2" );
				// A display failure is reported as ERRO2 and returns 2.
				return 2;
			}
			//******* TRATANDO DADOS DIGITADOS *******//
			EventoTeclado ev = null;
			try{
				// The read event is cast straight to EventoTeclado. The display is cleared right
				// after the read, so the prompt is gone before the value is checked.
				ev = 
					(EventoTeclado) control.leDados(new long[] { 1L});
				
				control.limpaDisplay("Operador");
				
			}catch ( ExcecaoNaoLocal e ){
		    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            	"Erro ocorrido no Display",
                            	e,
                            	componente.getEstadoMacroOperacao(),
                            	new String[] { this.getClass().getName()},
                            	this.getNumeroTransacao(componente),
                            	componente.getConfiguracao().getNumeroComponente(),
                            	componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro ,
	                                   	   "ERRO8" );
				return 2;
			}
			
			//******** TRATANDO A INFORMACAO DIGITADA *********//
			String valorStr = "";
			CSIBigDecimal valorNumerico;
			// ENTRA parses the text with stringToNumero and passes the result through
			// reduzPotenciaNum before checking it.
			if ( ev.getTeclaFinalizadora().equals("ENTRA")){
				valorStr = ev.getStringLida();
				
				valorNumerico = 
					inter.reduzPotenciaNum( inter.stringToNumero(valorStr) );
				
				// Only values greater than zero are stored; zero or a negative value falls through
				// to the next pass, which shows the prompt again without an error message.
				if (valorNumerico.greater(CSIBigDecimal.getZero())){
					CSIBigDecimal valor = (CSIBigDecimal)valorNumerico;
					try{
					    cmos
					    .setValorTransacaoTEF(valor);		
					
						return 0;
					
					}catch( ExcecaoNaoLocal e){
		    			// Unlike the other handlers, this one reports the exception wrapped inside
		    			// the ExcecaoNaoLocal and calls trataExcecaoMic with no error code.
		    			TransacaoErroPerifericos transacaoErro = 
							TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									e.getExcecaoOriginal(),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro );			
										  	         
					return 2;
					}
					
				}
			}else {
				// Any finalizer other than ENTRA returns 1 without writing to the CMOS.
				return 1;
			}
		}
      
    }// Fim do método processa

    
}
