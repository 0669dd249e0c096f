/*
 * Resets the TEF state kept in the CMOS manager while keeping the stored digital credit and Senff
 * responses. It reads slots -1 and -2 before the response vector is reinitialized, and puts one
 * back afterwards when the current operation type matches. Nothing is reset while a payment is
 * pending. When the CMOS start-of-day flag for CTFClient is set and the operation is neither of
 * those two types, operation 191 is sent to the CTFClient singleton with the movement date. A
 * nonzero return code goes to tratamentoErroClientCTF and yields 2, and CMOS errors are reported
 * through trataExcecaoMic and return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class MicZeraTEF extends MicClientCTFJava
{

 public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao)
 {
   GerenciadorCMOS cmos = null;
   try   
	 {
		 // cmos is only assigned here; on a failed cast the error is reported and the method
		 // leaves before cmos is dereferenced.
		 cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	 }catch(ClassCastException e)
	 {
		 TransacaoErroDadoInvalido transacaoErro=
		 TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
						   componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
				 getNumeroTransacao(componente),
						   componente.getConfiguracao().getNumeroComponente(),
				 componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO18");
		 return 0;
	 }

	 // Stores the peripherals controller in the control field inherited from MicClientCTFJava.
	 control = componente.getPerifericos();
   RespostaCTFCMOS respostaCmos;
	 RespostaCTF respostaCreditoDigital = null;
   RespostaCTF respostaPagamentoSenff = null;

   // With a payment pending the method returns at once, so flags, counters and stored responses
   // stay as they are.
   if (cmos.emPagtoPendente()) {
    CSIDebug.println("MicZeraTEF.processa - não vai zerar tef"); 
    return 0;          
	 }
	 try
   {
	   cmos.setTefDigitado(false);
	   cmos.setCartaoFacilita(false);
     // The event-receipt flag is cleared only when a type is set and it is neither ANULACAO_VENDA,
     // compared ignoring case, nor CANCELAMENTO_VENDA_ONLINE, compared exactly. With a null type
     // the flag is left untouched.
     if ((cmos.getTipoDeOperacao() != null) && ((!cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")) &&
         (!cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")))){
       cmos.setRecebimentoEvento(false);
     }
	   cmos.setRetornoTEF(null);
     cmos.setParamsTransCTF(null);
     cmos.setNomeCliente(null);
	   cmos.zeraContadorTransTEF();
	   cmos.setValorTransacaoTEF(CSIBigDecimal.getZero());

     // The two saved responses must be read before reinicializaVetorRespostasTEF below empties the
     // vector; otherwise they could not be restored afterwards.
     respostaCmos = cmos.getRespostaCTF(-1);//pega resposta do cartao digital
     cmos.setListaChaveTransTroca(null);     
     cmos.setColecaoClienteTroca(null);
     cmos.setNumeroValesCupom(0);
     cmos.setCartoesEmUtilizacao(null);
     if (respostaCmos != null) {
       respostaCreditoDigital = respostaCmos.getRespostaCTF();
     }
     respostaCmos = cmos.getRespostaCTF(-2);//pega resposta do saldo senff
     if (respostaCmos != null)
       respostaPagamentoSenff = respostaCmos.getRespostaCTF();
     
     // From here on the saved responses exist only in the local variables, and a null slot leaves
     // its variable null.
     cmos.reinicializaVetorRespostasTEF();
   }catch (ExcecaoNaoLocal e)
   {
	   TransacaoErroPerifericos transacaoErro=
		   TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							 e,
							 componente.getEstadoMacroOperacao(),
							 new String[] {this.getClass().getName()},
				                             getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
				             componente.getConfiguracao().getCodigoLoja());
	   componente.trataExcecaoMic(transacaoErro,"ERRO3");
	   return 0;
   }
   // Verificada a presença de um indicador na CMOS de inicio de operação no CTFClient.
   // Quando este indicador for true, uma nova API realizará a interlocução e será
   // repassada a data de movimento para o cartao.
	 String tipoOperacao = cmos.getTipoDeOperacao();
   // Example: with the flag true and a null operation type the CTFClient call is made. With type
   // CREDITO_DIGITAL or PAGAMENTO_SENFF it is skipped, so those flows keep their own CTF state.
   if (cmos.getInicioDiaCTFClient() && ((tipoOperacao == null) ||
       ((! tipoOperacao.equals("CREDITO_DIGITAL")) && (! tipoOperacao.equals("PAGAMENTO_SENFF")))))
   {
     try
     {
       Date dataMov = componente.getDataMovimento().toDate();
       CTFClient client = CTFClient.getInstancia();
       IdentTerminal idTerminal = componente.getIdTerminal();

       EntradaCTFClient entrada = new EntradaCTFClient();
       // Operation 191 is sent with transaction number 0, and the movement date serves as both the
       // reference and the opening date.
       entrada.setOperacao(191);
       entrada.setNumeroTransacao(0); 
       entrada.setDataReferencia(dataMov);
       entrada.setDataAbertura(dataMov);
       entrada.setVersaoAc(getVersaoPDV());
       CSIDebug.println("Versão ===> "+ entrada.getVersaoAc());
       SaidaCTFClient saida = client.efetuarTransacao(idTerminal, entrada);

       // Any nonzero return code ends the method with 2 before the counter reset below. An
       // ExcecaoApiAc is only logged, so execution goes on to the reset.
       if (saida.getCodigoRetorno() != 0)
       {
         tratamentoErroClientCTF(saida);
         return 2;
       }
     }
     catch (ExcecaoApiAc e)
     {
       CSIDebug.println(e);
     }
   }
   try
   {
     // The counter is zeroed again after the CTFClient call, so the increments below start from
     // zero and count only the restored response.
     cmos.zeraContadorTransTEF();
   }catch (ExcecaoNaoLocal e)
   {
     TransacaoErroPerifericos transacaoErro=
         TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                               e,
                                               componente.getEstadoMacroOperacao(),
                                               new String[] {this.getClass().getName()},
                                               getNumeroTransacao(componente),
                                               componente.getConfiguracao().getNumeroComponente(),
                                               componente.getConfiguracao().getCodigoLoja());
     componente.trataExcecaoMic(transacaoErro,"ERRO3");
     return 0;
   }
   // The saved slot -1 response is put back with the counter raised by one; the PAGAMENTO_SENFF
   // block does the same with slot -2. Both tests use exact equals on one value, so at most one
   // response is restored and the counter ends at 0 or 1.
   if ((tipoOperacao != null) && (tipoOperacao.equals("CREDITO_DIGITAL")))
   {
       try
       {
           cmos.incrementaContadorTransTEF();
         cmos.incluiRespostaCTF(new RespostaCTFCMOS(respostaCreditoDigital, -1));
       }catch (ExcecaoNaoLocal e)
       {
           TransacaoErroPerifericos transacaoErro=
               TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                     e,
                                                     componente.getEstadoMacroOperacao(),
                                                     new String[] {this.getClass().getName()},
                                                     getNumeroTransacao(componente),
                                                     componente.getConfiguracao().getNumeroComponente(),
                                                     componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro,"ERRO3");
           return 0;
       }
   }
   if ((tipoOperacao != null) && (tipoOperacao.equals("PAGAMENTO_SENFF")))
   {
       try
       {
           cmos.incrementaContadorTransTEF();
         cmos.incluiRespostaCTF(new RespostaCTFCMOS(respostaPagamentoSenff, -2));
       }catch (ExcecaoNaoLocal e)
       {
           TransacaoErroPerifericos transacaoErro=
               TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                     e,
                                                     componente.getEstadoMacroOperacao(),
                                                     new String[] {this.getClass().getName()},
                                                     getNumeroTransacao(componente),
                                                     componente.getConfiguracao().getNumeroComponente(),
                                                     componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro,"ERRO3");
           return 0;
       }
   }

   return 0;

 }
}
