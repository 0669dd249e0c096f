/*
 * Cancels a bill payment held in a stored payment transaction. processa checks the component
 * types, and getPagamento reads the transaction named by the CMOS key and picks the payment whose
 * document number matches the CMOS one. cancelaPagamento then sends a cancellation (operation F6)
 * with that payment's NSU through enviaTransacao. A successful reply is wrapped with the CMOS
 * event counter and stored in the CMOS, and the payment amount is added to the CMOS payment total.
 * processa returns 0 on success, 1 when the payment has no earlier reply and 2 on other failures.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicInicioTransacaoCancPagto extends MicInicioTransacaoTEF {
    /**
     * Returns 1 when there is no stored reply to cancel, and 2 when the send gives no reply or the
     * CMOS fails. It returns 0 once the reply is stored and the total updated.
     */
    private int cancelaPagamento(Componente con, InformacoesPagamentoExtrato info) {

        GerenciadorCMOS gcmos = (GerenciadorCMOS) con.getPerifericos().getCmos();

        ParamsTransCancelamentoPagamento paramsTransCartao = null;

        RetornoOperacaoTEF retornoInicio = null;

        if (info.getRespostaCTF() == null)
            return 1;

        String nomeCliente = info.getRespostaCTF().getNomeCliente();

        String numeroDocumento = ((InformacoesPagamento) info).getNumeroDoc();

        String data = new Data().dataToString();
        StringBuffer dataPagamento = new StringBuffer(data.substring(2, 4)).append(data.substring(4, 6));

        info.getParametroTransacaoCTF().getNumDocumento();

        CSIBigDecimal valor = info.getParametroTransacaoCTF().getValor();

        /* transacao de cancelamento */
        String nsuCanc = "";
        // The NSU of the original authorization tells the CTF which payment to cancel.
        nsuCanc = info.getRespostaCTF().getNsuCTF();

        try {

            // The CMOS TEF counter advances before sending, so it moves on even when the send then
            // fails.
            int numTrans = gcmos.incrementaContadorTransTEF();

            // The cancellation parameters are built from the original payment parameters and that
            // NSU. The title, document and currency logged below are read back from the new
            // object.
            ParamsTransCancelamentoPagamento paramCanc =
                new ParamsTransCancelamentoPagamento((ParamsTransPagamento) info.getParametroTransacaoCTF(), nsuCanc);

            CSIDebug.println("MicInicioTransacaoCancPagto::cancelaPagamento - numeroTitulo = "
                + ((ParamsTransPagamento) paramCanc).getNumerotTitulo());
            CSIDebug.println("MicInicioTransacaoCancPagto::cancelaPagamento - numDocumento = " + ((ParamsTransCTF) paramCanc).getNumDocumento());
            CSIDebug.println("MicInicioTransacaoCancPagto::cancelaPagamento - codigoMoeda = " + ((ParamsTransCTF) paramCanc).getCodigoMoeda());

            ((ParamsTransCTF) paramCanc).setOperacao("F6");

            // A null result ends the step with 2, and nothing is stored in the CMOS.
            retornoInicio = enviaTransacao(paramCanc, "F6");
            if (retornoInicio == null) {
                CSIDebug.println("MicInicioTransacaoCancPagto::cancelaPagamento - retornoInicio = null");
                return 2;
            } else
                CSIDebug.println("MicInicioTransacaoCancPagto::cancelaPagamento - retornoInicio != null");
            RespostaCTF respostaCTF = (RespostaCTF) retornoInicio;

            // The stored entry pairs the reply with the CMOS event counter current at this point.
            RespostaCTFCMOS resposta = new RespostaCTFCMOS(respostaCTF, paramsTransCartao, gcmos.getContadorEventoTransacao());
            gcmos.incluiRespostaCTF(resposta);

            /* acumula o valor do pagamento na gcmos */
            gcmos.setValorPagamento(gcmos.getValorPagamento().add(valor));

        } catch (ExcecaoNaoLocal e) {
            // CMOS failures anywhere in the block, including the counter increment, are reported
            // as ERRO3.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(con), con
                    .getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        return 0;

    }

    private static final String PLANO_INV = "ENOP35";

    /**
     * Retorna o InformacoesPagamento do pagamento com numero de documento setado na CMOS
	 * @param con Componente no qual executar o comando
	 * @return Objeto InformacoesPagamento do primeiro pagamento basedo em informacoes gravadas na CMOS ou null caso nao exista
	 */
    public InformacoesPagamentoExtrato getPagamento(Componente con) {
        InformacoesPagamentoExtrato informacoesPagamento = null;
        GerenciadorCMOS gcmos = (GerenciadorCMOS) con.getPerifericos().getCmos();
        String numDocumento = gcmos.getNumDoctoPagamento();
        CADBancoTransacoes cadBanco = null;
        TransacaoPagamento transPagamento = null;

        // All reads run inside a database transaction, which is committed whether or not a payment
        // matched. A null CMOS key skips the search, so the result stays null.
        try {
            cadBanco = con.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            ChaveTransacao chaveTrans = gcmos.getChave();
            if (gcmos.getChave() != null) {
                TLog tlogPagto = con.getConcentradorCadastros().getCadastroTransacoes();

                // The CMOS key names the stored payment transaction in the transaction log, and
                // its payment list is scanned next.
                transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTrans);

                ConjuntoInformacoesPagamento infoPagamentos = transPagamento.getInfoPagamentos();

                for (Enumeration enumeration = infoPagamentos.elementos(); enumeration.hasMoreElements();) {
                    InformacoesPagamentoExtrato info = (InformacoesPagamentoExtrato) enumeration.nextElement();
                    // The first entry whose document number equals the CMOS one wins. Later
                    // entries with the same number are ignored.
                    if ((info).getNumeroDoc().equals(numDocumento)) {
                        informacoesPagamento = info;
                        break;
                    }
                }
            }
            cadBanco.commitTransaction();
        } catch (ExcecaoP2k e2) {
            // A failing rollback is swallowed, so the original database error is still reported as
            // ERRO13 and null is returned.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e3) { //rollbackTransaction() pode lançar uma P2k, mas não tratamos essa exceção !
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e2, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(con),
                        con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
                    con.trataExcecaoMic(transacaoErro, "ERRO13");
                    return null;
        }
        return informacoesPagamento;
    }

    public final int processa(Componente con, EventoTransicaoEstado evt, ParametroMacroOperacao pmo) {
        control = con.getPerifericos();

        // This block exists for its casts: it fills pdv for enviaTransacao and checks the CMOS
        // type. A failure is reported as ERRO18 and gives 2.
        try {
            pdv = (PDV) con;
            GerenciadorCMOS gcmos = (GerenciadorCMOS) control.getCmos();

        } catch (java.lang.ClassCastException e3) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    getNumeroTransacao(con), con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // getPagamento returns null both after reporting a database error and when no payment
        // matches, and either way the step ends with 2.
        InformacoesPagamentoExtrato info = getPagamento(con);

        if (info == null) {
            return 2;
        } else {
            int retorno = 0;

            // The result of cancelaPagamento (0, 1 or 2) is passed straight back as the step
            // result.
            retorno = cancelaPagamento(con, info);

            return retorno;
        }
    }

    /**
     * Shows the waiting message, runs the TEF start of day if the CMOS flag is not yet set, then
     * starts the payment cancellation. A caught TEF exception goes to processaErro, and retorno
     * stays null.
     */
    protected final RetornoOperacaoTEF enviaTransacao(ParamsTransCancelamentoPagamento params, String tipoOperacao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
        RetornoOperacaoTEF retorno = null;

        try {

            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

            // Setting the flag right after inicioDia makes later sends skip it.
            if (!cmos.getInicioDiaTEF()) {
                pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }

            retorno = pdv.getCxTef().inicioTransCancelamentoPagamento(params).getRetornoOperacaoTEF();

            // Skipped when an exception is caught.
            control.limpaDisplay("Operador");

        } catch (ExcecaoOperacaoNaoAutorizada e) {
            processaErro(e.getMensagemCTF(), true, e);
        } catch (ExcecaoTEF e) {
            processaErro(getMensagemExcecao(e), false, e);
        }

        return retorno;
    }

}
