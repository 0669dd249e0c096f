/*
 * Reverses a TEF card payment's contribution to the per-authorizer totals kept in the CMOS. It
 * reads the key of the current transaction event from the CMOS and loads the current sale from the
 * transaction log inside a short database transaction. It then finds the payment item for that
 * event in the sale. If the payment is a cash payment with TEF data, or a deferred payment whose
 * first data element is TEF, it subtracts the TEF total and the gross amount in the currency used
 * from the matching authorizer total. The updated set is stored back in the CMOS. Every failure is
 * reported through the component and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicDesfazTotalRecebimentoAutorizadora extends MicroOperacao
{
    /**
     * Returns 0 on success and also when the payment holds no TEF data, in which case nothing is
     * changed. Returns 2 after any reported failure.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parmsOperacao)
    {
        ControladorPerifericos perifericos = componente.getPerifericos();
        componente.getConcentradorCadastros();
        GerenciadorCMOS gerCMOS = null;
        try
        {
            gerCMOS = (GerenciadorCMOS) perifericos.getCmos();
        }
        catch (ClassCastException e)
        {
            // If the CMOS is not the point-of-sale manager, the cast fails and the error is
            // reported as invalid data before any other state is read.
            TransacaoErroDadoInvalido er = TransacaoErroDadoInvalido.getTransacao("Cast " + "inválido",
                    new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        // The counter points to the current transaction event. Its key is what later finds the
        // payment item inside the sale.
        int cont = gerCMOS.getContadorEventoTransacao();
        Chave chaveRec = null;
        CADBancoTransacoes bancoTrans = null;
        TransacaoVenda trans = null;

        try
        {
            chaveRec = gerCMOS.getChaveEventoTransacao(cont);
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos er = TransacaoErroPerifericos.getTransacao("Erro " + "ocorrido na CMOS",
                    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        Recebimento rec;
        try
        {
            bancoTrans = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The database transaction wraps only the read of the sale and is committed right
            // after. All later changes touch only CMOS objects.
            bancoTrans.beginTransaction(6);
            TLogVenda tlog = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
            ChaveTransacao chaveTrans = gerCMOS.getChave();
            trans = (TransacaoVenda) tlog.busca(chaveTrans);
            bancoTrans.commitTransaction();
            rec = null;
        }
        catch (com.fensaro.services.exceptions.ExcecaoLocal e)
        {
            // Any exception thrown by the rollback is ignored, so the reported error is always the
            // original database failure.
            try
            {
                bancoTrans.rollbackTransaction();
            }
            catch (Exception e1)
            { // NAO FAZ NADA
            }
            TransacaoErroBd er = TransacaoErroBd.getTransacao("Erro no acesso ao banco" +
                    " de transações", e, componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                bancoTrans.rollbackTransaction();
            }
            catch (Exception e1)
            { // NAO FAZ NADA
            }
            TransacaoErroBd er = TransacaoErroBd.getTransacao("Erro no acesso ao banco de" +
                    " transações", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        try
        {
            // The event found for the key is cast to ItemPagamento, so it must be a payment event.
            // An event that cannot be found is reported as invalid data.
            rec = ((ItemPagamento) trans.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
        }
        catch (ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido er = TransacaoErroDadoInvalido.getTransacao("Objeto " + "inexistente", e,
                    componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        try
        {
            RespostaCTF resp = null;
            ConjuntoTotalPorAutorizadora conjTotalPorAut = gerCMOS.getConjuntoTotalPorAutorizadora();
            TotalPorAutorizadora totalPorAut = null;
            DadosRecebimento dadosRec = null;
            String codAut = "";
            String nomeAut = "";
            // Both amounts start at zero, and an empty code and name mean no authorizer is known.
            // These defaults stay in place when neither branch below matches a TEF payment.
            CSIBigDecimal valorMoedaUtilizada = CSIBigDecimal.getZero();
            CSIBigDecimal valor = CSIBigDecimal.getZero();
            // 1 = credito magnetico, 0 = demais TEF
            int formaTEF = 0;

            if (rec instanceof RecebimentoAVista)
            {
                dadosRec = ((RecebimentoAVista) rec).getRecebimento();
                if (dadosRec instanceof RecebimentoTEF)
                {
                    // The credit-magnetic check sits inside the TEF check, so formaTEF is 1 only
                    // for that subtype. Every other TEF payment gets 0, and the two kinds are kept
                    // in separate authorizer totals.
                    if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
                    {
                        formaTEF = 1;
                    }
                    else
                    {
                        formaTEF = 0;
                    }
                    resp = ((RecebimentoTEF) dadosRec).getRespostaCTF();
                    valor = resp.getValorTotal();
                    // The CTF response is cast to RetornoOperacaoTEF to read the authorizer. The
                    // total subtracted comes from the response, not from the payment.
                    codAut = ((RetornoOperacaoTEF) resp).getAutorizadora().getCodigo();
                    nomeAut = ((RetornoOperacaoTEF) resp).getAutorizadora().getNome();
                    // The amount in the currency used is the gross amount of the whole payment,
                    // not of the TEF data alone.
                    valorMoedaUtilizada = rec.getValorBrutoMoedaUtilizada();

                    CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: RecebimentoAVista -> CodAut="+codAut+" formaTEF="+formaTEF+" Valor="+valor);
                    
                    // The total is keyed by code, name and TEF form. Example: an authorizer total
                    // of 500.00, reversing a TEF value of 120.00, drops to 380.00. The same
                    // subtraction is applied to the amount in the currency used.
                    totalPorAut = conjTotalPorAut.buscaOtimizada(codAut, nomeAut, formaTEF);
                    totalPorAut.setValor(totalPorAut.getValor().subtract(valor));
                    totalPorAut.setValorMoedaUtilizada(totalPorAut.getValorMoedaUtilizada().subtract(valorMoedaUtilizada));
                    CSIDebug.println("Valor Total Autorizadora="+totalPorAut.getValor());

                    try
                    {
                        // This is an update-or-insert. When the set has no element to update, the
                        // changed total is added to it instead.
                        conjTotalPorAut.atualizaElemento(totalPorAut);
                        CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: atualizou conjunto");
                    }
                    catch (ExcecaoObjetoInexistente oe)
                    {
                        conjTotalPorAut.inclui(totalPorAut);
                        CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: incluiu conjunto");
                    }
                    // The set is written back to the CMOS so that the subtraction is kept in the
                    // stored state.
                    gerCMOS.setConjuntoTotalPorAutorizadora(conjTotalPorAut);
                }
            }
            else if (rec instanceof RecebimentoAPrazo)
            {
                ConjuntoDadosRecebimento conjDadosRec = ((RecebimentoAPrazo) rec).getRecebimentos();
                DadosRecebimento dado;
                Enumeration enume = conjDadosRec.elementos();                
                // Only the first data element of a deferred payment is checked. If it is not TEF,
                // the whole payment is skipped, even when later elements are TEF.
                if (enume.hasMoreElements())
                {
                    dado = (DadosRecebimento) enume.nextElement();
                    if(dado instanceof RecebimentoTEF)
                    {
                        if (dado instanceof RecebimentoTEFCreditoMagnetico)
                        {
                            formaTEF = 1;
                        }
                        else
                        {
                            formaTEF = 0;
                        }
                        resp = ((RecebimentoTEF) dado).getRespostaCTF();
                        valor = resp.getValorTotal();
                        codAut = ((RetornoOperacaoTEF) resp).getAutorizadora().getCodigo();
                        nomeAut = ((RetornoOperacaoTEF) resp).getAutorizadora().getNome();
                        valorMoedaUtilizada = rec.getValorBrutoMoedaUtilizada();

                        CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: RecebimentoAPrazo -> CodAut="+codAut+" formaTEF="+formaTEF+" Valor="+valor);

                        totalPorAut = conjTotalPorAut.buscaOtimizada(codAut, nomeAut, formaTEF);
                        totalPorAut.setValor(totalPorAut.getValor().subtract(valor));
                        totalPorAut.setValorMoedaUtilizada(totalPorAut.getValorMoedaUtilizada().subtract(valorMoedaUtilizada));
                        CSIDebug.println("Valor Total Autorizadora="+totalPorAut.getValor());

                        try
                        {
                            conjTotalPorAut.atualizaElemento(totalPorAut);
                            CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: atualizou conjunto");
                        }
                        catch (ExcecaoObjetoInexistente oe)
                        {
                            conjTotalPorAut.inclui(totalPorAut);
                            CSIDebug.println("MicDesfazTotalRecebimentoAutorizadora :: incluiu conjunto");
                        }
                        gerCMOS.setConjuntoTotalPorAutorizadora(conjTotalPorAut);
                    }
                }	
            }
        }
        catch (ExcecaoNaoLocal e)
        {
            // A CMOS failure during the update is reported as a peripheral error. Subtractions
            // already applied to the in-memory totals are not undone here.
            TransacaoErroPerifericos er = TransacaoErroPerifericos.getTransacao("Erro " + "ocorrido na CMOS",
                    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(er);
            return 2;
        }
        catch (com.fensaro.services.exceptions.ExcecaoLocal el)
        {
            TransacaoErroDadoInvalido er = TransacaoErroDadoInvalido.getTransacao("Dado " + "inválido", el,
                    componente.getEstadoMacroOperacao(), new String[]
                    {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Local data errors from the lookup or update are reported as invalid data with code
            // ERRO18. The earlier error reports in this method pass no code.
            componente.trataExcecaoMic(er, "ERRO18");
            return 2;
        }
        return 0;
    }
}
