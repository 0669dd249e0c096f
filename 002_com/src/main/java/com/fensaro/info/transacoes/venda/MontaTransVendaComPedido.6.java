package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedido implements IntManutencaoDados {


  /*
   * Turns sale payment data into a receipt object (cheque, cash, generic
   * or TEF), or returns null when no value or known payment type is given.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
                                throws
                                ExcecaoDadoInvalido
  {
    DadosRecebimento recebimento = null;
    ParamsTransCTF parametros = null;
    RespostaCTF respostaTEF = null;
    CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> INICIO");
    CSIBigDecimal valorRec = null;
    boolean temCodigo = false;
    boolean temAcatado = false;
    int codRec = 0;
    Data dataRec = null;
    boolean acatado = false;
    if ( dado!= null )
    {
      // Every payment type needs an amount. When the value wrapper or its inner value is null,
      // nothing is built and the method returns null rather than throwing.
      if ( dado.getValor()!= null
           && dado.getValor().getValor()!= null )
      {
        valorRec = dado.getValor().getValor();
        // The code and the flag are copied out first with a presence marker, because the primitive
        // defaults (0 and false) could not tell "absent" from a real value.
        if ( dado.getCodigo() != null )
        {
          temCodigo = true;
          codRec = dado.getCodigo().getValor();
        }
        if ( dado.getData() != null
             && dado.getData().getValor() != null )
          dataRec = dado.getData().getValor();
        if ( dado.getFlagAcatado() != null )
        {
          temAcatado = true;
          acatado = dado.getFlagAcatado().getValor();
        }
        // Each cheque field is copied only when both its wrapper and its inner value are non-null,
        // so missing fields keep whatever RecebimentoCheque sets by default.
        if ( dado instanceof DadoRecebimentoCheque )
        {
          DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
          recebimento = new RecebimentoCheque(valorRec);
          if ( dadoRecCheque.getAgencia()!=null
               && dadoRecCheque.getAgencia().getValor() != null )
            ((RecebimentoCheque)recebimento).setAgencia( dadoRecCheque.getAgencia().getValor() );
          if ( dadoRecCheque.getAutenticacao()!=null
               && dadoRecCheque.getAutenticacao().getValor() != null )
          {
            Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
            // The array keeps the Vector's length. Null elements, or elements without a code,
            // leave a null slot at the same index instead of shifting later entries down.
            String[] arrayAut = new String[vAutent.size()];
            for ( int i=0; i<arrayAut.length; i++)
            {
              // Every element must be a DadoOpcaoVetorValorString, otherwise the cast throws
              // ClassCastException.
              DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
              if ( elemAutent != null )
                if ( elemAutent.getCodigo() != null)
                  arrayAut[i] = elemAutent.getCodigo();
            }
            ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
          }
          if ( dadoRecCheque.getBanco()!=null
               && dadoRecCheque.getBanco().getValor() != null )
            ((RecebimentoCheque)recebimento).setBanco( dadoRecCheque.getBanco().getValor() );
          if ( dadoRecCheque.getCodigoCliente()!=null
               && dadoRecCheque.getCodigoCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setCodigoCliente( dadoRecCheque.getCodigoCliente().getValor() );
          if ( dadoRecCheque.getCompensacao()!=null
               && dadoRecCheque.getCompensacao().getValor() != null )
            ((RecebimentoCheque)recebimento).setCompensacao( dadoRecCheque.getCompensacao().getValor() );
          // Unlike the other cheque fields, only the wrapper is checked here, so a null inner
          // value is passed on to setConfirmacaoTelefone.
          if ( dadoRecCheque.getConfirmacaoTelefone()!=null  )
            ((RecebimentoCheque)recebimento).setConfirmacaoTelefone( dadoRecCheque.getConfirmacaoTelefone().getValor() );
          if ( dadoRecCheque.getConta()!=null
               && dadoRecCheque.getConta().getValor() != null )
            ((RecebimentoCheque)recebimento).setConta( dadoRecCheque.getConta().getValor() );
          if ( dadoRecCheque.getDataNascimentoCliente()!=null
               && dadoRecCheque.getDataNascimentoCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setDataNascimentoCliente( dadoRecCheque.getDataNascimentoCliente().getValor() );
          if ( dadoRecCheque.getDdd()!=null
               && dadoRecCheque.getDdd().getValor() != null )
            ((RecebimentoCheque)recebimento).setDdd( dadoRecCheque.getDdd().getValor() );
          if ( dadoRecCheque.getFone()!=null
               && dadoRecCheque.getFone().getValor() != null )
            ((RecebimentoCheque)recebimento).setFone( dadoRecCheque.getFone().getValor() );
          if ( dadoRecCheque.getIdentificacaoPessoa()!=null
               && dadoRecCheque.getIdentificacaoPessoa().getValor() != null )
            ((RecebimentoCheque)recebimento).setIdentificacaoPessoa( dadoRecCheque.getIdentificacaoPessoa().getValor() );
          if ( dadoRecCheque.getNomeCliente()!=null
               && dadoRecCheque.getNomeCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setNomeCliente( dadoRecCheque.getNomeCliente().getValor() );
          if ( dadoRecCheque.getNumCheque()!=null
               && dadoRecCheque.getNumCheque().getValor() != null )
            ((RecebimentoCheque)recebimento).setNumCheque( dadoRecCheque.getNumCheque().getValor() );
          if ( dadoRecCheque.getNumeroIdentidade()!=null
               && dadoRecCheque.getNumeroIdentidade().getValor() != null )
            ((RecebimentoCheque)recebimento).setNumeroIdentidade( dadoRecCheque.getNumeroIdentidade().getValor() );
          if ( dadoRecCheque.getOrigemDocumento()!=null
               && dadoRecCheque.getOrigemDocumento().getValor() != null )
            ((RecebimentoCheque)recebimento).setOrigemDocumento( dadoRecCheque.getOrigemDocumento().getValor() );
          if ( dadoRecCheque.getTipoCartao()!=null
               && dadoRecCheque.getTipoCartao().getValor() != null )
            ((RecebimentoCheque)recebimento).setTipoCartao( dadoRecCheque.getTipoCartao().getValor() );
        }
        else if ( dado instanceof DadoRecebimentoDinheiro )
        {
          // Cash needs nothing beyond the amount.
          recebimento = new RecebimentoDinheiro(valorRec);
        }
        else if ( dado instanceof DadoRecebimentoGenerico )
        {
          recebimento = new RecebimentoGenerico(valorRec);
          DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
          // Only the wrapper is checked, so the inner value is passed on to setIdCliente whatever
          // it is.
          if ( dadoRecGenerico.getIdCliente()!= null )
            ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
          if ( dadoRecGenerico.getDados()!=null
               && dadoRecGenerico.getDados().getValor()!= null )
          {
            Vector vDados = dadoRecGenerico.getDados().getValor();

            for ( int i=0; i<vDados.size(); i++)
            {
              // Null entries and entries whose value is null are skipped. The remaining entries
              // are added in Vector order.
              if (vDados.get(i) != null )
              {
                DadoOpcaoVetorDadoGenerico opDadoGenerico =
                        (DadoOpcaoVetorDadoGenerico )vDados.get(i);

                if ( opDadoGenerico != null && opDadoGenerico.getValor() != null)
                  ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        }
        else if ( dado instanceof DadoRecebimentoTEF )
        {
          // Credit TEF is built only when an installment count is present. Without it recebimento
          // stays null here.
          if ( dado instanceof DadoRecebimentoTEFCreditoMagnetico )
          {
            if ( ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas()!=null)
            {
              int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
              recebimento = new RecebimentoTEFCreditoMagnetico(valorRec,numParcelas);
            }
          }
          else if ( dado instanceof DadoRecebimentoTEFDebitoMagnetico )
          {
            recebimento = new RecebimentoTEFDebitoMagnetico(valorRec);
          }
          // Both this block and the next one run even when no TEF receipt was built (credit
          // without an installment count, or a TEF subtype other than credit or debit). The cast
          // on a null recebimento passes, but the setter call then throws NullPointerException.
          if (((DadoRecebimentoTEF)dado).getParamTrans() != null)
          {
            parametros = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
            if (parametros != null)
              ((RecebimentoTEF)recebimento).setParamTrans(parametros);
          }
          if (((DadoRecebimentoTEF)dado).getRespostaCTF() != null)
          {
            // The result of montaRetornoOperacaoTEF is cast to RespostaCTF, so whatever it returns
            // for this input must be a RespostaCTF or the cast fails at runtime.
            respostaTEF = (RespostaCTF)
                          montaRetornoOperacaoTEF(((DadoRecebimentoTEF)dado).getRespostaCTF());
            if (respostaTEF != null)
              ((RecebimentoTEF)recebimento).setRespostaCTF(respostaTEF);
          }
        }
        // Code, date and acceptance flag are common to every receipt type. They are applied only
        // after a concrete type was built, so an unknown subtype of DadoDadosRecebimento simply
        // yields null.
        if ( recebimento != null )
        {
          if ( temCodigo )
            recebimento.setCodigo(codRec);
          // An invalid date is rethrown as ExcecaoDadoInvalido, the only checked exception this
          // method declares. The code set just above stays on the object, but the object is never
          // returned.
          try
          {
            if ( dataRec != null )
              recebimento.setData(dataRec);
          } catch (ExcecaoDataInvalida e)
          {
            throw new ExcecaoDadoInvalido(e);
          }
          if ( temAcatado )
            recebimento.setAcatado(acatado);
        }
      }
    }
    CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> FIM");
    return recebimento;
}

}
