/*
 * Sends a forced financing transaction to the CTF for a point-of-sale component and, when the
 * transaction goes through, records the receipt and the CTF response in CMOS. processa casts the
 * component to PDV and gets its peripheral controller and CMOS manager. It then loads the next
 * receipt slot and the pending financing parameters from CMOS, marks the parameters as a forced
 * "EC" operation and sends them through enviaTransacao. If the CTF reports a forced operation,
 * processa returns 1. Otherwise the reply is merged into the parameters, applied to the receipt by
 * preencheRecebimento and written to CMOS at slot numRecebimento+1, returning 0. Each handled
 * failure is reported through trataExcecaoMic with an error key and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * MicEnviaTransFinanciamentoForcado
 * 
 * Envia a transacao de financiamento forcado para a CTF
 */
public class MicEnviaTransFinanciamentoForcado extends MicEnviaTransFinanciamento {
    
    /**
     * Inicializa e chama a troca de mensagens entre o PDV e a CTF para Financiamento Forcado
     * @param pCmp  : pdv da loja
     * @param pEvt  : evento que colocou a aplicacao neste MIC
     * @param pEst  : parametros da macro operacao na hora que este MIC foi chamado
     * @return      : codigo de devolucao do MIC
     * 				= 0 (recebimento gravado na CMOS)
     * 				= 1 (CTF indicou operacao forcada)
     * 				= 2 (processo com erro)
     */
    public int processa(Componente pCmp, EventoTransicaoEstado pEvt, ParametroMacroOperacao pEst) {

        // The casts require the component to be a PDV and its CMOS to be a GerenciadorCMOS; any
        // other type throws ClassCastException, which is reported as ERRO18 and returns 2.
        try {
        	pdv = (PDV) pCmp;
            control = pCmp.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
            pCmp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // The slot after numRecebimento is used throughout. With numRecebimento = 3, slot 4 is
        // read here, filled by preencheRecebimento, written back by setRecebimento and tagged on
        // the RespostaCTFCMOS.
        int numRecebimento = cmos.getNumRecebimento();
        
        recebimento = cmos.getRecebimento(numRecebimento+1);

        ParamsTransFinanciamento paramsTransacao = null;
        
        // The pending CTF parameters must already be in CMOS as a ParamsTransFinanciamento; if
        // they are null or of another type, 2 is returned before anything is sent.
        if (cmos.getParamsTransCTF() != null && cmos.getParamsTransCTF() instanceof ParamsTransFinanciamento)
            paramsTransacao = (ParamsTransFinanciamento) cmos.getParamsTransCTF();
        else {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
            pCmp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        // idFiscal gets the authorizer's key only when a stored authorization has an authorizer;
        // otherwise it is set to an empty string.
        AutorizacaoUsuario aut = cmos.getAutorizacaoUsuario();

        if (aut != null && aut.getAutorizador() != null)
        	paramsTransacao.setIdFiscal(aut.getAutorizador().getChaveString());
        else
            paramsTransacao.setIdFiscal("");        
        
        // The operation code set here is read back and passed as the second argument to
        // enviaTransacao.
        paramsTransacao.setOperacao("EC");
        paramsTransacao.setTransacaoForcada(true);
        
		try {
            CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: numTrans = " + paramsTransacao.getNumTransacao(), 3);
            CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: tipoOperacao = " + paramsTransacao.getOperacao(), 3);
            
            RespostaCTF resposta = null;
            // ExcecaoLocal and ExcecaoNaoLocal thrown while sending go to the outer handlers. A
            // null result skips this block and reaches the final return 2.
            RetornoCTF retorno = enviaTransacao(paramsTransacao, paramsTransacao.getOperacao());
            
            if (retorno != null) {
                resposta = (RespostaCTF)retorno.getRetornoOperacaoTEF();
                
                String msg = retorno.getMsgResposta();
                
                // A missing or blank reply message is replaced by the TEF13 description before it
                // is shown.
                if (msg == null || msg.trim().length() == 0)
                    msg = MensagensPDV.getDescricao("TEF13");
                
                // On a forced-operation reply the message is shown and esperaVolta waits for the
                // operator; nothing is written to CMOS and 1 is returned.
                if (retorno.isOperacaoForcada()) {
                	control.esperaVolta(msg, "", "");
                	return 1;
                }
                
                // montar os params de transacoes
                paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanciamento(paramsTransacao, resposta);
                // The payment form comes from the current form in CMOS, not from the CTF reply.
                // Value and form are then copied onto the response, so the stored response carries
                // the same figures as the parameters.
                paramsTransacao.setFormaPagamento(cmos.getForma().getIdForma());
                resposta.setValorTotal(paramsTransacao.getValor());
                resposta.setFormaPagamento(paramsTransacao.getFormaPagamento());    

                CSIDebug.println("MicEnviaTransTEFFinanciamento :: processa() :: forma = " + paramsTransacao.getFormaPagamento(), 3);
                
                // ExcecaoLocal from filling the receipt is reported as ERRO18 and ExcecaoNaoLocal
                // as ERRO3. Both return 2 before any CMOS write.
                try {
                	preencheRecebimento(pCmp, paramsTransacao, resposta);
                }
                catch(ExcecaoLocal e) { 
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pCmp.getNumeroTransacao(), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
                    pCmp.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 2;                    
                }
                catch(ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pCmp.getNumeroTransacao(), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
                    pCmp.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                
                // grava o ultimo retorno na CMOS
                RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, numRecebimento+1);

                // grava as informacoes do recebimento e do retorno na CMOS
                try {
                	// The receipt is written before the response. If incluiRespostaCTF then fails,
                	// the receipt is already stored while 2 is returned.
                	cmos.setRecebimento(numRecebimento+1, recebimento);
                	cmos.incluiRespostaCTF(respostaCMOS);
                    return 0;
                }
                catch(ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pCmp.getNumeroTransacao(), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
                    pCmp.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        }
        catch(ExcecaoLocal e) {

        	// For local errors the display is cleared first. If clearing fails, ERRO9 is reported
        	// in place of the original error.
        	try {
        		control.limpaDisplay("Ambos");
        	}
        	catch(ExcecaoNaoLocal e1) {
        		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e1 ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
        		pCmp.trataExcecaoMic(transacaoErro, "ERRO9");
        		return 2;		
        	}
            
            // The report carries a new ExcecaoObjetoInvalido rather than the caught exception e.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
            pCmp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        catch (ExcecaoNaoLocal ex) {
        	// For non-local errors the display is cleared and the operator must acknowledge the
        	// ENOP35 message before ERRO10 is reported. A peripheral failure here is reported as
        	// ERRO9 instead.
        	try {
        		control.limpaDisplay("Ambos");
        		control.esperaVolta(MensagensPDV.getDescricao("ENOP35"), "", "");
        	}
        	catch(ExcecaoNaoLocal e1) {
        		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e1 ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
        		pCmp.trataExcecaoMic(transacaoErro, "ERRO9");
        		return 2;		
        	}
        	
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",ex ,pCmp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(pCmp), pCmp.getConfiguracao().getNumeroComponente(), pCmp.getConfiguracao().getCodigoLoja());
            pCmp.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }
        
        // Reached only when enviaTransacao returns null, so that case also ends with code 2.
        return 2;
    }
}
