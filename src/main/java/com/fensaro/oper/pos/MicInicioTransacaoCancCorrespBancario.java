/*
 * Cancels a banking-correspondent payment recorded in the CMOS. processa finds the payment whose
 * document number the CMOS holds, and cancelaPagamento sends a cancellation carrying that
 * payment's original NSU through enviaTransacao. The reply is stored on the payment entry, and the
 * whole payment list is written back to the CMOS. processa returns 0 on success and 2 on any
 * failure, and it must run first because it sets the control and pdv fields that enviaTransacao
 * reads.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicInicioTransacaoCancCorrespBancario extends MicInicioTransacaoTEF {

    public final int processa(Componente con, EventoTransicaoEstado evt, ParametroMacroOperacao pmo) {
        // control is set before the try block because enviaTransacao reads it. The cast of con
        // below fills pdv for the same reason.
        control = con.getPerifericos();
        ConjuntoInformacoesPagamento listaPagamentos;
        GerenciadorCMOS gcmos;
        RespostaCTF resposta;
        try {
            pdv = (PDV) con;
            gcmos = (GerenciadorCMOS) control.getCmos();
            resposta = null;
        } catch (java.lang.ClassCastException e3) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    getNumeroTransacao(con), con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        try {
            listaPagamentos = gcmos.getInformacoesPagamento();
            if (listaPagamentos == null)
                return 2;
            InformacoesPagamentoExtrato info = 
                (InformacoesPagamentoExtrato) listaPagamentos.busca(new ChaveString(gcmos.getNumDoctoPagamento()));

            resposta = cancelaPagamento(con, info);

            // A null reply covers two cases: the payment had no earlier authorization reply, or
            // the send failed. Both end with 2 without touching the CMOS.
            if (resposta == null)
                return 2;

            // The reply is set on the entry inside listaPagamentos, and the whole list is then
            // saved back, so the CMOS copy holds the cancellation reply.
            info.setRespostaCTF(resposta);
            gcmos.setInformacoesPagamento(listaPagamentos);
        } catch (ExcecaoLocal e1) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e1, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, con.getNumeroTransacao(),
                        con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "PDV199");
            return 2;
        } catch (ExcecaoNaoLocal e2) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e2, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(con), con
                    .getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }

        try {
            // The transaction number advances only after a successful cancellation. A CMOS failure
            // here is only logged, and the step still returns 0.
            gcmos.setNumeroTransacao(gcmos.getNumeroTransacao() + 1);
        } catch (ExcecaoNaoLocal e4) {
            CSIDebug.println(e4);
        }

        return 0;
    }

    /**
     * Returns null without sending anything when the payment has no stored CTF reply, since that
     * reply supplies the NSU the cancellation refers to.
     */
    private RespostaCTF cancelaPagamento(Componente con, InformacoesPagamentoExtrato info) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {

        GerenciadorCMOS gcmos = (GerenciadorCMOS) con.getPerifericos().getCmos();

        // The payment's own parameter object is reused and changed in place, so afterwards it
        // carries the cancellation NSU and operation code 128.
        ParamsTransCorrespondenteBancario paramsCanc =
            (ParamsTransCorrespondenteBancario) info.getParametroTransacaoCTF();

        RetornoOperacaoTEF retornoInicio = null;
        String nsuCanc = "";

        if (info.getRespostaCTF() == null)
            return null;

        // The amount comes from the original parameters and is added to the CMOS payment total
        // once a reply arrives. For example, a total of 50.00 and a payment of 20.00 give 70.00.
        CSIBigDecimal valor = info.getParametroTransacaoCTF().getValor();

        /* transacao de cancelamento */
        nsuCanc = info.getRespostaCTF().getNsuCTF();
        RespostaCTF respostaCTF = null;

        paramsCanc.setNsuCTF(nsuCanc);

        paramsCanc.setOperacao("128");

        retornoInicio = enviaTransacao(paramsCanc, "128");

        if (retornoInicio == null) {
            CSIDebug.println("MicInicioTransacaoCancCorrespBancario::cancelaPagamento - retornoInicio = null");
            return null;
        } else
            CSIDebug.println("MicInicioTransacaoCancCorrespBancario::cancelaPagamento - retornoInicio != null");

        respostaCTF = (RespostaCTF) retornoInicio;

        /* acumula o valor do pagamento na gcmos */
        gcmos.setValorPagamento(gcmos.getValorPagamento().add(valor));
        return respostaCTF;
    }

    /**
     * Shows the waiting message, makes sure the TEF start of day has run, then starts the
     * correspondent transaction. When either TEF exception is caught, processaErro is called and
     * retorno stays null.
     */
    protected final RetornoOperacaoTEF enviaTransacao(ParamsTransCorrespondenteBancario params, String tipoOperacao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
        RetornoOperacaoTEF retorno = null;
        try {

            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            // The start-of-day flag lives in the CMOS, so once it is set, later sends skip
            // inicioDia.
            if (!cmos.getInicioDiaTEF()) {
                pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }
            retorno = pdv.getCxTef().inicioTransCorrespBancario(params).getRetornoOperacaoTEF();
            control.limpaDisplay("Operador");

        } catch (ExcecaoOperacaoNaoAutorizada e) {
            // A refused operation passes the CTF's own message with true. Other TEF errors pass a
            // text built from the exception with false.
            processaErro(e.getMensagemCTF(), true, e);
        } catch (ExcecaoTEF e) {
            processaErro(getMensagemExcecao(e), false, e);
        }
        return retorno;
    }

}
