/*
 * Decides whether the payment event currently held in the CMOS was paid through a convênio TEF
 * transaction. processa returns 2 for a convênio and 0 otherwise; it returns 1 if the CMOS has the
 * wrong type and 2 on a database error. getRecebimento finds the payment in four steps. It takes
 * the current event key from the CMOS, opens a database transaction, loads the last sale or last
 * payment transaction from the transaction log, and reads the receipt of the matching payment
 * item. Errors in getRecebimento are stored in two fields before the exception is rethrown, so
 * processa can report them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicVerificaConvenio extends MicroOperacao
{

    /**
     * Error transaction and message code set by getRecebimento just before it rethrows. processa
     * reads them only in its catch, so they always describe the latest failure.
     */
    private TransacaoErro transacaoErroGenerico;
    private String codigoMensagemGenerico;

    public MicVerificaConvenio()
    {
    }

    /**
     * Returns the receipt data of the payment item for the current event. It returns null when the
     * event key cannot be read, when the current transaction is neither the last sale nor the last
     * payment, or when no receipt data is found.
     */
    public DadosRecebimento getRecebimento(Componente componente, GerenciadorCMOS cmos)
        throws ExcecaoP2k
    {
        DadosRecebimento dadoRec = null;
        Chave chaveRec = null;
        try
        {
            // The CMOS event counter selects which event key is read. A CMOS fault leaves the key
            // null, and the method then returns null without touching the database.
            chaveRec = cmos.getChaveEventoTransacao(cmos.getContadorEventoTransacao());
        }
        catch(ExcecaoNaoLocal e) { }
        CSIDebug.println((new StringBuffer()).append("MicVerificaConvenio::getRecebimento - chaveRec = ").append(chaveRec).toString());
        if(chaveRec != null)
        {
            CADBancoTransacoes cadBanco = null;
            TransacaoVenda transVenda = null;
            TransacaoPagamento transPagamento = null;
            Recebimento rec = null;
            try
            {
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // The lookups run inside a database transaction opened with 6. Both catches below
                // roll it back before rethrowing.
                cadBanco.beginTransaction(6);
                ChaveTransacao chaveTrans = cmos.getChave();
                String chave = chaveTrans.toString();
                // Keys are compared by their string form. The last sale is checked first, so it
                // wins if both stored keys match the current one.
                if(cmos.getChaveUltimaTransacaoVenda() != null && chave.equals(cmos.getChaveUltimaTransacaoVenda().toString()))
                {
                    TLogVenda tlogVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
                    transVenda = (TransacaoVenda)tlogVenda.busca(chaveTrans);
                    // The item found by the event key is cast to ItemPagamento, so the key must
                    // point at a payment item; otherwise a ClassCastException leaves this method.
                    rec = ((ItemPagamento)transVenda.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
                } else
                if(cmos.getChaveUltimaTransacaoPagamento() != null && chave.equals(cmos.getChaveUltimaTransacaoPagamento().toString()))
                {
                    TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
                    transPagamento = (TransacaoPagamento)tlogPagto.busca(chaveTrans);
                    rec = ((ItemPagamento)transPagamento.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
                }
                cadBanco.commitTransaction();
            }
            catch(ExcecaoObjetoInexistente e)
            {
                try
                {
                    cadBanco.rollbackTransaction();
                }
                catch(Exception ex) { }
                transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO18";
                throw e;
            }
            catch(ExcecaoP2k e)
            {
                try
                {
                    cadBanco.rollbackTransaction();
                }
                catch(Exception ex) { }
                transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\347\365es", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO13";
                throw e;
            }
            // A cash receipt holds a single DadosRecebimento, and any other non-null receipt is
            // treated as a term receipt, of which only the first entry is used. For example, a
            // term payment split into three entries yields the first of the three.
            if(rec instanceof RecebimentoAVista)
                dadoRec = ((RecebimentoAVista)rec).getRecebimento();
            else
            if(rec != null)
                dadoRec = (DadosRecebimento)((RecebimentoAPrazo)rec).getRecebimentos().elementos().nextElement();
        }
        return dadoRec;
    }

    /**
     * A CMOS of the wrong type returns 1, while a database error from getRecebimento returns 2
     * with the error recorded there.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
        throws ExcecaoNaoLocal
    {
        DadosRecebimento recebimento = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        try
        {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        try
        {
            recebimento = getRecebimento(componente, cmos);
        }
        catch(ExcecaoP2k e)
        {
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 2;
        }
        // Only a TEF receipt whose transaction parameters are ParamsTransConvenioExtensivel counts
        // as a convênio. A null receipt or any other kind falls through to 0.
        if(recebimento != null && (recebimento instanceof RecebimentoTEF))
        {
            CSIDebug.println("MicVerificaConvenio :: processa - recebimento instanceof RecebimentoTEF");
            if(((RecebimentoTEF)recebimento).getParamTrans() instanceof ParamsTransConvenioExtensivel)
            {
                CSIDebug.println("MicVerificaConvenio :: processa - Recebimento \351 Conv\352nio!!");
                return 2;
            }
        }
        CSIDebug.println("MicVerificaConvenio :: processa - Recebimento N\303O \351 Conv\352nio!!");
        return 0;
    }
}
