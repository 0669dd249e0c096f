/*
 * Cancels the gift-voucher TEF payments of the last sale recorded in CMOS. processa casts the
 * component and its peripherals, loads that sale by the CMOS key and walks its events. For each
 * payment whose cash receipt, or the first entry of a deferred receipt, is a RecebimentoTEF
 * carrying ParamsTransValePresente, it builds cancellation parameters with recuperaParametroCTF
 * and sends them with enviaTransacao. recuperaParametroCTF reads the cmos and transVenda fields,
 * so processa must set them first. The CMOS TEF transaction counter grows once per parameter set
 * built and is wound back if a send fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicInicioTransacaoCancValePresente extends MicInicioTransacaoTEF {

   /**
    * Set in processa and read by recuperaParametroCTF, which returns null while this is still
    * null.
    */
   protected GerenciadorCMOS cmos;

   /**
    * Message key resolved through MensagensPDV and shown on the operator display while each
    * cancellation is sent.
    */
   private static final String MSG_CANC_VALE = "PDV537";

   /**
    * Sale whose payments are cancelled, recovered in processa; recuperaParametroCTF takes the
    * coupon number from it and returns null while it is null.
    */
   private TransacaoVenda transVenda;

   public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao parametro) {
      ChaveTransacao chaveTrans;
      Enumeration enumeration;
      EventoTransacao evTransacao;
      try {
         // A ClassCastException in these assignments is reported as an invalid cast with code
         // ERRO18, and processa returns 2 before the sale is read.
         control = componente.getPerifericos();
         cmos = (GerenciadorCMOS )(control.getCmos());
         pdv = (PDV)componente;
         enumeration = null;
      } catch (ClassCastException erro) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
                  .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                  getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
                           .getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro, "ERRO18");
         return 2;
      } // end try
      try {
         // An ExcecaoP2k while reading the key or recovering the sale returns 2 without calling
         // trataExcecaoMic and without sending anything.
         chaveTrans = cmos.getChaveUltimaTransacaoVenda();
         transVenda = pdv.recuperaTransacaoVenda(chaveTrans);
         // A missing sale or event set leaves enumeration null, so the loop is skipped and
         // processa returns 0 without sending anything.
         if ((transVenda != null) && (transVenda.getConjuntoEventoTransacoes() != null))
            enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
      } catch (ExcecaoP2k erro) {
         return 2;
      } // end try
      
      // Counter value before this call's increments; contFinal minus contInicial tracks how many
      // parameter sets the loop built, for the rollback below.
      int contInicial = cmos.getContTransTEF();
      int contFinal = contInicial;
      try {
         if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
               evTransacao = (EventoTransacao) enumeration.nextElement();
               if (evTransacao instanceof ItemPagamento) {
                  Recebimento rec = ((ItemPagamento) evTransacao).getRecebimento();
                  DadosRecebimento dadosRec = null;
                  // Only RecebimentoAVista and RecebimentoAPrazo receipts are inspected; other
                  // payment events and TEF receipts without voucher parameters are passed over.
                  if (rec instanceof RecebimentoAVista) {
                     dadosRec = ((RecebimentoAVista) rec).getRecebimento();
                     if ((dadosRec instanceof RecebimentoTEF)
                              && (((RecebimentoTEF) dadosRec).getParamTrans() instanceof ParamsTransValePresente)) {
                        ParamsTransCancelamentoGenerico params = null;
                        try {
                           params = recuperaParametroCTF(
                                    (ParamsTransValePresente) ((RecebimentoTEF) dadosRec).getParamTrans(),
                                    ((RecebimentoTEF) dadosRec).getRespostaCTF());
                           // Counted only after recuperaParametroCTF returns, so an exception
                           // thrown from it adds nothing to the rollback count.
                           contFinal ++ ;
                        } catch (ExcecaoNaoLocal e) {
                           throw e;
                        } // end try
                        // The returned RetornoOperacaoTEF is not used here; an ExcecaoP2k from the
                        // send ends the loop and goes to the rollback below, so later voucher
                        // payments are not reached.
                        enviaTransacao(params, "EB");                        
                     }
                  } else if (rec instanceof RecebimentoAPrazo) {
                     ConjuntoDadosRecebimento conjDadosRec = ((RecebimentoAPrazo) rec).getRecebimentos();
                     Enumeration enumDadosRec = conjDadosRec.elementos();
                     // Only the first entry of the deferred receipt set is checked for a voucher
                     // payment.
                     if (enumDadosRec.hasMoreElements()) {
                        DadosRecebimento dado = (DadosRecebimento) enumDadosRec.nextElement();
                        if ((dado instanceof RecebimentoTEF)
                                 && ((RecebimentoTEF) dado).getParamTrans() instanceof ParamsTransValePresente) {
                           ParamsTransCancelamentoGenerico params = null;
                           try {
                              params = recuperaParametroCTF(
                                       (ParamsTransValePresente) ((RecebimentoTEF) dado).getParamTrans(),
                                       ((RecebimentoTEF) dado).getRespostaCTF());
                              contFinal ++ ;
                           } catch (ExcecaoNaoLocal e) {
                              throw e;
                           } // end try
                           enviaTransacao(params, "EB");
                        }
                     }
                  }
               }
            } // end while
         } // end if
      } catch (ExcecaoP2k erro) {
         // Undoes each counter increment counted by this call before returning 2, e.g. contInicial
         // 5 with two vouchers built gives contFinal 7 and two decrements.
         try {
            for(int i = 0; i < (contFinal - contInicial); i ++)
               cmos.decrementaContadorTransTEF();
            return 2;
         } catch (ExcecaoNaoLocal erro1) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", erro1, componente
                     .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                     componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
         } // end try
         return 2;
      }
      // Reached when every voucher found was sent, or when none was found.
      return 0;
   }

   /**
    * Shows the cancellation message, makes sure TEF start of day has run, then asks the TEF box to
    * start a gift-voucher cancellation with params and returns its RetornoOperacaoTEF, clearing
    * the display on success.
    */
   protected final RetornoOperacaoTEF enviaTransacao(ParamsTransCancelamentoGenerico params, String tipoOperacao)
            throws ExcecaoP2k {
      RetornoOperacaoTEF retorno = null;
      try {
         this.control.limpaDisplay("Operador");
         this.control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_CANC_VALE), "");
         GerenciadorCMOS cmos = (GerenciadorCMOS) this.control.getCmos();
         // Start of day runs only while the CMOS flag is false and sets it afterwards, so later
         // sends skip it; if inicioDia throws, the flag stays false and the next send tries again.
         if (!cmos.getInicioDiaTEF()) {
            this.pdv.getCxTef().inicioDia(this.pdv.getConfiguracao().getCodigoLoja(),
                     pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
            cmos.setInicioDiaTEF(true);
         }
         retorno = this.pdv.getCxTef().inicioTransCancelamentoValePresente(params).getRetornoOperacaoTEF();
         this.control.limpaDisplay("Operador");
         return retorno;
      } catch (ExcecaoOperacaoNaoAutorizada e) {
         processaErro(e.getMensagemCTF(), true, e);
         throw e;
      } catch (ExcecaoTEF e) {
         processaErro(getMensagemExcecao(e), false, e);
         throw e;
      }
   }

   /**
    * Builds cancellation parameters from a voucher payment's original parameters and CTF response:
    * operation EB, the sale's coupon number, the original value, internal params, the voucher
    * number and the response's NSU.
    */
   protected ParamsTransCancelamentoGenerico recuperaParametroCTF(ParamsTransValePresente paramsTrans, RespostaCTF resposta) throws ExcecaoNaoLocal {
      ParamsTransCancelamentoGenerico retorno = null;

      int numTrans = 0;
      String tipoOperacao = "EB";
      String numCupom = "";
      int codMoeda = 986;
      // If any input, transVenda or cmos is null, null is returned without touching the counter.
      if ((paramsTrans != null) && (transVenda != null) && (cmos != null) && (resposta != null)) {

         // Increments the CMOS TEF counter and uses the returned value as the transaction number;
         // processa undoes this only when a later send fails.
         numTrans = cmos.incrementaContadorTransTEF();
         // Concatenation with an empty string turns the coupon number into text.
         numCupom = transVenda.getNumeroCupom() + "";

         CSIDebug.println("MicInicioTransacaoAssociado.recuperaParametroCTF - paramsTrans.getValePresente() = " + paramsTrans.getValePresente());
         CSIDebug.println("MicInicioTransacaoAssociado.recuperaParametroCTF - paramsTrans.getValor() = " + paramsTrans.getValor());
         CSIDebug.println("MicInicioTransacaoAssociado.recuperaParametroCTF - resposta.getNsuCTF() = " + resposta.getNsuCTF());
         // The voucher number is passed in two positions, and the NSU becomes text by
         // concatenation.
         retorno = new ParamsTransCancelamentoGenerico( numTrans, 
              												 tipoOperacao,
              												 numCupom,
              												 codMoeda, 
															 paramsTrans.getValor(), 
															 paramsTrans.getParamsInternos(),
															 paramsTrans.getValePresente(), 
															 "", 
															 "", 
															 "", 
															 false, 
															 resposta.getNsuCTF()+"", 
															 paramsTrans.getValePresente());
      }
      return retorno;
   }

}
