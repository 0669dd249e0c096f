/*
 * Confirms the card transactions counted in the CMOS by sending one confirmation request per
 * transaction through the CTF client singleton. processa works only on a PDV component. It reads
 * the TEF counter, sends requests numbered 1 up to that count, and zeroes the counter only after
 * every request comes back with return code 0 or 13. The first other return code stops the loop
 * and hands the response to tratamentoErroClientCTF. An ExcecaoApiAc ends the run with 0, and a
 * component that is not a PDV is reported as ERRO18 and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicConfirmacaoTEF extends MicClientCTFJava
{     
    /**
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro) throws ExcecaoNaoLocal
    {
        control = componente.getPerifericos();
        
        if(componente instanceof PDV)
        {
            PDV pdv = (PDV) componente;
            CSIDebug.println(pdv.getDataMovimento());
            control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            
            //envia uma transacao de confirmacao por vez e zera o contador somente no final
            
            //pegar quantidade de pagamentos com cartao efetuados
            int contTrans = cmos.getContTransTEF();
            // A zero or negative count skips the CTF client entirely and falls through to return
            // 0, leaving the counter as it is.
            if (contTrans > 0){
            
	            try
	            {
	    	        CTFClient ctfClient = CTFClient.getInstancia();
	    	        IdentTerminal identTerminal = componente.getIdTerminal();
	                
		            // Transaction numbers start at 1 and run up to the count inclusive. With a
		            // count of 3, requests are numbered 1, 2 and 3, and if number 2 fails, number
		            // 3 is never sent.
		            for(int conta_transacoes = 1; conta_transacoes <= contTrans; conta_transacoes++){
		                
		            	EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
		                
		                CSIDebug.println(new StringBuffer().append("MicConfirmacaoTEF::processa - Tenta Confirmar Trans = ").append(conta_transacoes).toString());
		                
		                entradaCTFClient.setNumeroTransacao(conta_transacoes);
		                entradaCTFClient.setOperacao(6); //confirmacao
		                entradaCTFClient.setDataAbertura( componente.getDataMovimento().toDate());
		                entradaCTFClient.setVersaoAc(getVersaoPDV());

				        //confirma venda feita
		                SaidaCTFClient saida = ctfClient.efetuarTransacao(identTerminal, entradaCTFClient);

		                // Return codes 0 and 13 are both accepted as confirmed; any other code
		                // aborts the remaining confirmations.
		                if(saida.getCodigoRetorno() == 0 || saida.getCodigoRetorno() == 13){
		                    CSIDebug.println(new StringBuffer().append("Transacao ").append(conta_transacoes).append(" Confirmada! (Cod Retorno = ").append(saida.getCodigoRetorno()).append(")").toString());
					        
		                } else {
		                	System.out.println(" mensagem  "+ saida.getMensagemCTF() );
		                    // Returning here skips the counter reset, so the count still includes
		                    // transactions already confirmed earlier in this loop.
		                    return tratamentoErroClientCTF(saida);
		                }
		            }
	                
		            //zera contador transacoes efetuadas TEF
			        cmos.zeraContadorTransTEF();
	            }
	            catch(ExcecaoApiAc e)
	            {
	                CSIDebug.println(e);
	                // The counter is also left unchanged on this exception, and the result is 0,
	                // the same value as a full success.
	                return 0;
	            }
           
            }
        }
        else
        {
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
		return 0;
	}
}
