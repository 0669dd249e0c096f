/*
 * Rebuilds the CMOS payment set for a credit payment and folds each entry's charges into the debt
 * and total. processa takes the stored set, or an empty one, and clears the CMOS slot. For each
 * entry it adds positive interest, fee and collection charge plus insurance values to both totals,
 * then for most entries adds the CMOS payment value and records it with insurance as the
 * installment value. Each entry gets its payment value and, when the card flag is set, card data,
 * and goes into a new set stored back at the end; a positive debt then becomes the CMOS payment
 * value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;


public class MicTotalizacaoPagtoCrediario extends MicroOperacao
{


  public int processa(Componente componente
    , EventoTransicaoEstado eventoTransicaoEstado
    , ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal
  {
    CSIDebug.println("MicTotalizacaoPagtoCrediario.processa() - MicTotalizacaoPagtoCrediario::  "+"Inicio");
    GerenciadorCMOS cmos;
    try
    {
      cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
      // Off-line operation is switched off before the payment data is read.
      cmos.setOperacaoOff(false);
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
    ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
    if (cmos.getInformacoesPagamento() == null)
    {
      conj = new ConjuntoInformacoesPagamento();
    }
    InformacoesPagamentoExtensivel infoPagamento = null;
    CSIBigDecimal valorJuros        = CSIBigDecimal.ZERO;
    CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
    CSIBigDecimal valorTotalSeguro = CSIBigDecimal.ZERO;    

    // The stored set is cleared before the loop and the new one stored only after it; the CMOS
    // setters inside the loop are not caught, so an ExcecaoNaoLocal from them leaves through the
    // throws clause.
    cmos.setInformacoesPagamento(null);
    ConjuntoInformacoesPagamento conjunto = new ConjuntoInformacoesPagamento();
    boolean ehRotativo = false;
    boolean possuiContratosESeguros = false;
    Collection coll = conj.collection();

    // With more than one entry, entries with document 0 skip the CMOS payment value below; a
    // single entry always takes it.
    if (conj.tamanho() > 1)
    {
      possuiContratosESeguros = true;
    }
    if (coll != null)
    {
      Iterator it = coll.iterator();
        while (it.hasNext())
        {
            // Each entry is cast to InformacoesPagamentoExtensivel; document number 0 sets
            // ehRotativo for this pass only.
            infoPagamento = (InformacoesPagamentoExtensivel) it.next();
            if (infoPagamento.getNumeroDoc().equals("0"))
            {
                ehRotativo = true;
            }
            else
            {
                ehRotativo = false;
            }
            // Interest, fee and collection charge each count only when non-null and above zero,
            // and go into both debt and total.
            valorJuros = infoPagamento.getvalorJuros();
            if (valorJuros != null)
            {
                if (valorJuros.greater(CSIBigDecimal.getZero()))
                {
                    cmos.setTotalDivida(cmos.getTotalDivida().add(valorJuros));
                    cmos.setValorTotal(cmos.getValorTotal().add(valorJuros));

                }
            }

            CSIBigDecimal valorTarifa = infoPagamento.getValorTarifa();
            if (valorTarifa != null)
            {
                if (valorTarifa.greater(CSIBigDecimal.getZero()))
                {
                    cmos.setTotalDivida(cmos.getTotalDivida().add(valorTarifa));
                    cmos.setValorTotal(cmos.getValorTotal().add(valorTarifa));
                }
            }

            valorTaxaCobranca = infoPagamento.getValorTaxaCobranca();
            if (valorTaxaCobranca != null)
            {
                if (valorTaxaCobranca.greater(CSIBigDecimal.getZero()))
                {
                    cmos.setTotalDivida(cmos.getTotalDivida().add(valorTaxaCobranca));
                    cmos.setValorTotal(cmos.getValorTotal().add(valorTaxaCobranca));
                }
            }


  		    if (infoPagamento.getValorSeguro() != null){
                // Every non-null insurance value, even zero or negative, goes into debt and total,
                // but only positive ones feed valorTotalSeguro, which is not reset between entries
                // and so carries earlier entries' insurance.
                for(int i=0; i<infoPagamento.getValorSeguro().length; i++){
                    if(infoPagamento.getValorSeguro()[i] != null){
                        cmos.setTotalDivida(cmos.getTotalDivida().add(infoPagamento.getValorSeguro()[i]));
                        cmos.setValorTotal(cmos.getValorTotal().add(infoPagamento.getValorSeguro()[i]));
                        if (infoPagamento.getValorSeguro()[i].greater(CSIBigDecimal.ZERO)){
                            valorTotalSeguro = valorTotalSeguro.add(infoPagamento.getValorSeguro()[i]);
                        }
                    }
                }
            }

            if (cmos.getValorPagamento() != null)
            {
                // One entry with document 123, interest 5.00, fee 2.00, insurance 3.00, CMOS debt
                // 0 and payment 100.00: charges raise the debt to 10.00, the installment becomes
                // 103.00 and the debt 110.00.
                if ((!ehRotativo) || (!possuiContratosESeguros))
                {

                    infoPagamento.setValorParcelas(cmos.getValorPagamento().add(valorTotalSeguro));
                    cmos.setTotalDivida(cmos.getTotalDivida().add(cmos.getValorPagamento()));
                    cmos.setValorTotal(cmos.getValorTotal().add(cmos.getValorPagamento()));
                }
            }

            try
            {

                // An installment value already set wins; otherwise a non-ehRotativo entry pays the
                // whole current debt and an ehRotativo one only the insurance total.
                if (infoPagamento.getValorParcelas() != null)
                {
                    infoPagamento.setValorPagamento(infoPagamento.getValorParcelas());
                }
                else if (!ehRotativo)
                {
                    infoPagamento.setValorPagamento(cmos.getTotalDivida());
                }
                else
                {
                    infoPagamento.setValorPagamento(valorTotalSeguro);
                }

                // With the card flag set, the card code and the CMOS payment value are copied into
                // the entry when present.
                if ( cmos.getFlagBandeirado() )
                {
                  if ( cmos.getCodCartaoBand() !=null )
                  {
                  infoPagamento.setCodCartaoBandeirado(cmos.getCodCartaoBand());
                  }
                  if ( cmos.getValorPagamento() !=null )    
                  {
                  infoPagamento.setValorRecebBand(cmos.getValorPagamento());
                  }
                }
                conjunto.inclui(infoPagamento);

            }
            catch (ExcecaoObjetoJaExistente e)
            {
                // Failures while filling or including the entry are only logged; that entry is
                // left out of the new set and the loop goes on.
                CSIDebug.println("MicTotalizacaoPagtoCrediario.processa() - Excecao Objeto Ja Existente:: "+e);
            }
            catch (Exception e)
            {
                CSIDebug.println("MicTotalizacaoPagtoCrediario.processa() - Excecao Objeto Inexistente:: "+e);

            }
            CSIDebug.println("MicTotalizacaoPagtoCrediario.processa() - Valor Parcela ::" + infoPagamento.getValorParcelas());

        }

        cmos.setInformacoesPagamento(conjunto);
        // In the worked case the debt of 110.00 becomes the CMOS payment value; a zero or null
        // debt leaves it unchanged.
        if(cmos.getTotalDivida() != null)
        {
            if (cmos.getTotalDivida().greater(CSIBigDecimal.getZero()))
            {
                cmos.setValorPagamento(cmos.getTotalDivida());
            }
        }

    }
    CSIDebug.println("MicTotalizacaoPagtoCrediario.processa() - MicTotalizacaoPagtoCrediario::  "+"Final");
    // Returns 0 once the cast succeeds, even if entries were left out.
    return 0;
  }
}
