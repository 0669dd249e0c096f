/*
 * Prepares the CMOS totals before payment is taken. When the triggering event's parameter is 06,
 * the credit-plan payments in the CMOS list are merged into one payment entry whose sum becomes
 * the payment, debt and total. For a COMPRA_VALE operation the debt, payment and total are instead
 * recomputed from the stored payment entries. The pending payment-to-receive map is then cleared,
 * and a debt at or below zero clears the payment list, queues a VOLTA event on the 06 path and
 * returns 1; handled errors return 2 and otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicTotalizacaoPagamento extends MicRecebimentosPlanos 
{


  public final int processa(Componente componente
    , EventoTransicaoEstado eventoTransicaoEstado
    , ParametroMacroOperacao parametroMacroOperacao)
  {
    
    GerenciadorCMOS cmos = null;
    try
    {
      // Both the component as PDV and its CMOS as GerenciadorCMOS are cast here, so either
      // mismatch ends with ERRO18 and result 2.
      cmos = (GerenciadorCMOS) ((PDV)componente).getPerifericos().getCmos();
    }
    catch (ClassCastException cce)
    {
      TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
        "Cast inválido", new ExcecaoObjetoInvalido()
        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
        , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
      return 2;
    }

    
    
  	if (eventoTransicaoEstado.getParam().equals("06"))
  	{
  		
	    CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();
	    ArrayList listaPagamentos = cmos.getListaPagamentos();
	    // Without a list the 06 path changes nothing and falls through to the checks below.
	    if (listaPagamentos != null)
	    {
		    for (int i = 0; i < listaPagamentos.size(); i++)
		    {
		    	DadosPagamentoCrediario dadosPagamento = (DadosPagamentoCrediario)listaPagamentos.get(i);
			    // Every list entry is cast to DadosPagamentoCrediario; payments of 50.00 and 30.00
			    // sum to 80.00.
			    valorPagamento = valorPagamento.add(dadosPagamento.getValorPagamento());
		    }
		    
		    
        try
        {
          // One entry with document 0 and type 22 replaces any stored payment set; the type also
          // becomes MULTIPLAS_TRANSACOES, so the COMPRA_VALE block below does not run in the same
          // call.
          InformacoesPagamento infoPagamento = new InformacoesPagamento("0");
          infoPagamento.setTipoPagamento(22);
          infoPagamento.setValorPagamento(valorPagamento);
          ConjuntoInformacoesPagamento informacoesPagamento = new ConjuntoInformacoesPagamento();
          informacoesPagamento.inclui(infoPagamento);
          cmos.setInformacoesPagamento(informacoesPagamento);
          cmos.setTipoDeOperacao("MULTIPLAS_TRANSACOES");
          cmos.setValorPagamento(valorPagamento);
          cmos.setTotalDivida(valorPagamento);
          cmos.setValorTotal(valorPagamento);
          
        }
        catch (ExcecaoLocal el)
        {
          TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
	        "Dado inválido", el
	        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
	        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
	        , componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
	      return 2;
        }
        catch(ExcecaoNaoLocal enl)
        {
          TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido na CMOS", enl
            , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
            , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
            , componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
          return 2;
        }          
	    }
    }	    
    
    
    if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("COMPRA_VALE"))
    {
	    if (cmos.getInformacoesPagamento() == null)
	    {
	      // A voucher purchase with no payment entries returns 1 before the map is cleared.
	      return 1;		
	    }
	    
	      Enumeration enume = cmos.getInformacoesPagamento().elementos();
	      CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
	      while (enume.hasMoreElements())
	      {
	        InformacoesPagamento infoVale = (InformacoesPagamento)enume.nextElement();
	        // The new debt is the sum of all stored payment entries, replacing whatever total was
	        // there.
	        valorTotal = valorTotal.add(infoVale.getValorPagamento());
	      }
	      try
	      {
	    	  cmos.setTotalDivida(valorTotal);
	    	  cmos.setValorPagamento(valorTotal);
	    	  cmos.setValorTotal(valorTotal);
	      }
	      catch (ExcecaoNaoLocal enl)
	      {
	        TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
	          "Erro ocorrido na CMOS", enl
	          , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
	          , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
	          , componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
	        return 2;
	      }
    }    
    
    
    try
    {
      // Cleared on every path that gets this far, before the debt is checked.
      cmos.setMapPagamentoValorAReceber(null);
    }
    catch(ExcecaoNaoLocal enl)
    {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido na CMOS", enl
        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
        , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
      return 2;
    }

    
    // Nothing left to pay: an empty list on the 06 path sums to 0.00, so the list is cleared,
    // VOLTA is queued with the original event's source, and 1 is returned.
    if (cmos.getTotalDivida().lesserOrEquals(CSIBigDecimal.ZERO))
    {
	    
      if (cmos.getListaPagamentos() != null)
      {
        try
        {
          cmos.setListaPagamentos(null);
          // The list is cleared on any path, but only the 06 path queues VOLTA.
          if (eventoTransicaoEstado.getParam().equals("06"))
          {
	          EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)
	          eventoTransicaoEstado.getSource(), "VOLTA", "");
	          cmos.incluiElementoFilaEventos(eventoTransicao);
          }
        }
        catch (ExcecaoNaoLocal enl)
        {
          TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido na CMOS", enl
            , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
            , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
            , componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
          return 2;
        }
      }
      return 1;
    }

    return 0;
  }
}
