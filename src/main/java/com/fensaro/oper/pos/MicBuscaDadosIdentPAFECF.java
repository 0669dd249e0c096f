/*
 * Fetches the PAF-ECF identification data for the component through
 * `AnalisadorIdentificacaoPAFECF` and turns any failure into a communication error transaction.
 * `processa` makes the single call with the flag `true` and returns 0 when it completes. Each
 * exception type has its own clause, but every clause follows the same steps. It logs the
 * exception and takes the movement date stamped with the current clock time. It builds a
 * `TransacaoErroComunicacao` carrying the exception message, hands it to `trataExcecaoMic`, and
 * returns 2. Only an invalid parameter uses code ERRO18; send errors, timeouts and any other
 * exception use ERRO28.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class MicBuscaDadosIdentPAFECF extends MicroOperacao {
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
	    // Stays 0 unless one of the catch clauses below runs; each of them sets it to 2.
	    int retorno = 0;
	    try{
	        // Everything this call throws is caught below, so the declared `ExcecaoNaoLocal` can
	        // only leave `processa` from the error handling code inside the catch clauses.
	        AnalisadorIdentificacaoPAFECF.recuperaDadosIdentificacaoPAFECF(componente, true);	    	
	    }catch (ExcecaoErroEnvioMensagem e2) {
            CSIDebug.println(new StringBuffer().append("!!!ERRO!!!MicBuscaNiveisDescontos::processa - ExcecaoErroEnvioMensagem - e2->").append(e2).toString());
            /*-
             * Seta informações acerca do erro ocorrido
             */
            try {
                Data dataMov = componente.getDataMovimento();
                // The hour is taken from a freshly created `Data`, so the error carries the
                // movement date together with the time at which the failure was handled.
                dataMov.setHora((new Data()).getHora());
                TransacaoErroComunicacao transacaoErro = new TransacaoErroComunicacao(this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      dataMov,
                                                                                      componente.getConfiguracao().getCodigoLoja(),
                                                                                      e2.getMessage());
                // Message send failures are reported under ERRO28, the same code used for timeouts
                // and for unexpected exceptions.
                componente.trataExcecaoMic(transacaoErro, "ERRO28");
            } catch (ExcecaoDataInvalida e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);                        
            } catch (ExcecaoHoraInvalida e) {
                CSIDebug.println(e);                        
            }
            // Set after the inner try, so the result is 2 whether or not the error transaction
            // could be built.
            retorno = 2;
        }catch(ExcecaoParametroInvalido e1){
            CSIDebug.println(new StringBuffer().append("!!!ERRO!!!MicBuscaNiveisDescontos::processa - ExcecaoParametroInvalido - e1->").append(e1).toString());
            /*-
             * Seta informações acerca do erro ocorrido
             */
            try {
                Data dataMov = componente.getDataMovimento();
                dataMov.setHora((new Data()).getHora());
                TransacaoErroComunicacao transacaoErro = new TransacaoErroComunicacao(this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      dataMov,
                                                                                      componente.getConfiguracao().getCodigoLoja(),
                                                                                      e1.getMessage());
                // An invalid parameter is the only case reported under ERRO18, which keeps it
                // apart from the communication failures.
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
            } catch (ExcecaoDataInvalida e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);                        
            } catch (ExcecaoHoraInvalida e) {
                CSIDebug.println(e);                        
            }
            retorno = 2;
        }catch(TimeoutException e3){
            // Timeouts get their own log line, but they are otherwise handled exactly like a send
            // failure, using ERRO28 and returning 2.
            CSIDebug.println(new StringBuffer().append("!!!ERRO!!!MicBuscaNiveisDescontos::processa - TimeoutException - e3->").append(e3).toString());	        	    	
            /*-
             * Seta informações acerca do erro ocorrido
             */
            try {
                Data dataMov = componente.getDataMovimento();
                dataMov.setHora((new Data()).getHora());
                TransacaoErroComunicacao transacaoErro = new TransacaoErroComunicacao(this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      dataMov,
                                                                                      componente.getConfiguracao().getCodigoLoja(),
                                                                                      e3.getMessage());
                componente.trataExcecaoMic(transacaoErro, "ERRO28");
            } catch (ExcecaoDataInvalida e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);                        
            } catch (ExcecaoHoraInvalida e) {
                CSIDebug.println(e);                        
            }
            retorno = 2;	    	    	    	
	    }catch(Exception e4){
	        CSIDebug.println(e4);
	    	CSIDebug.println(new StringBuffer().append("!!!ERRO!!!MicBuscaNiveisDescontos::processa - Exception - e4->").append(e4).toString());	        	    	
            /*-
             * Seta informações acerca do erro ocorrido
             */
            try {
                Data dataMov = componente.getDataMovimento();
                dataMov.setHora((new Data()).getHora());
                TransacaoErroComunicacao transacaoErro = new TransacaoErroComunicacao(this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      dataMov,
                                                                                      componente.getConfiguracao().getCodigoLoja(),
                                                                                      e4.getMessage());
                // Unexpected exceptions are treated as communication failures, so the transaction
                // message is whatever `getMessage` returns and may be null.
                componente.trataExcecaoMic(transacaoErro, "ERRO28");
            } catch (ExcecaoDataInvalida e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);                        
            } catch (ExcecaoHoraInvalida e) {
                CSIDebug.println(e);                        
            }
            retorno = 2;	    	    	    	
	    }
		// 0 means the identification data was fetched; 2 means a failure was caught and handled
		// above.
		return retorno;
    } // end-processa
}
