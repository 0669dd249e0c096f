/*
 * Supplies the order-processing base class with what it needs to finish an express cash sale:
 * message keys, the parent frame for messages, the next order status and the transaction type.
 * Whether the order is new decides both the keys and the type: a new order gets the inclusion keys
 * and 51, an existing one gets the alteration keys and 50. Both values pass the base class check.
 * The status depends on the on-line cheque transaction. When the AV's monitor says it was
 * performed, each status code stored in CMOS that marks a failure shows an error message, and any
 * failure leaves the order PENDENTE_CHEQUE. The base class calls getStatusPedido before anything
 * else, so these messages appear before the status is set.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;

/**
 * <p>Classe de endereçamento da transação de inclusão de pedidos. estado-fim (sucesso)
 * de macro-operação. Contém as configurações pertinentes a transação e ao estado a que
 * ela demanda.</p>
 *
 */
public class MicPreparaFimVendaExpressaAVista extends MicPreparaFimProcessamentoPedido
{
    /** Prefixo para inclusão de pedido */
    public static final String MSG_CONF_INCLUSAO_PEDIDO = "MSG_CONF_INCLUSAO_PEDIDO";
    /** Prefixo para alteração de pedido */
    public static final String MSG_CONF_ALT_PEDIDO = "MSG_CONF_ALT_PEDIDO";
    /** Prefixo da mensagem de erro de alteração de pedido*/
    public static final String MSG_ERRO_ALTERACAO_PEDIDO = "MSG_ERRO_ALTERACAO_PEDIDO";
    /** Prefixo da mensagem de erro de inclusão de pedido*/
    public static final String MSG_ERRO_INCLUSAO_PEDIDO = "MSG_ERRO_INCLUSAO_PEDIDO";
    /** Códigos de mensagens de erro != de OK para ações realizadas on-line */
    public static final String MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE =
        "MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE";
    /**
     * These cheque error keys are the targets of the status-code mapping in getStatusPedido, and
     * getConstantes requests them in the same batch.
     */
    public static final String MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE =
        "MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE";
    public static final String MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE =
        "MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE";
    public static final String MSG_ERRO_ACAT_CHEQUE_LIM_CLI = "MSG_ERRO_ACAT_CHEQUE_LIM_CLI";
    public static final String MSG_ERRO_ACAT_CHEQUE_LIM_LOJA = "MSG_ERRO_ACAT_CHEQUE_LIM_LOJA";
    public static final String MSG_ERRO_ACAT_CHEQUE_GEN = "MSG_ERRO_ACAT_CHEQUE_GEN";

    /**
     * getAv() stays null until the base processa assigns the assistant, so none of the getters
     * below can run before processa.
     */
    public MicPreparaFimVendaExpressaAVista()
    {
    }

    /**{@inheritDoc}*/
    public String getCodigoMsgConf()
    {
        // getCodigoMsgErro and getTipoTransacao use the same test, so the confirmation key, error
        // key and transaction type always describe the same case, inclusion or alteration.
        if (this.getAv().ehPedidoNovo())
        {
            return MSG_CONF_INCLUSAO_PEDIDO;
        }
        else
        {
            return MSG_CONF_ALT_PEDIDO;
        }
    }

    /**{@inheritDoc}*/
    public String getCodigoMsgErro()
    {
        if (this.getAv().ehPedidoNovo())
        {
            return MSG_ERRO_INCLUSAO_PEDIDO;
        }
        else
        {
            return MSG_ERRO_ALTERACAO_PEDIDO;
        }
    }
    
    /**
     * Retorna um objeto {@link com.fensaro.info.tiposGerais.ColecaoConstante} contendo as mensagens de erro comuns.
     * 
     * @return Colecao de contantes.
     * @throws ExcecaoNaoLocal Para falhas de acesso à base de dados.
     */
    private ColecaoConstante getConstantes()
        throws ExcecaoNaoLocal
    {
        try
        {
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> inicio");
            // All keys are fetched in one getMsgs call with group 27, the same group the base
            // class uses, and the list includes each of the six cheque keys.
            final String[] codigos = {"TIT_MSG_ERRO",
                    "LA_BT_OK",
                    "TIT_MSG_PERGUNTA",
                    "LA_BT_SIM",
                    "LA_BT_NAO",
                    "MSG_ERR_ACESSO_BD",
                    "TIT_MSG_CONF",
                    "MSG_ERR_COMUNICACAO",
                    "MSG_ERR_PROCESSAMENTO_TRANSACAO",
                    MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE,
                    MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE,
                    MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE, MSG_ERRO_ACAT_CHEQUE_LIM_CLI,
                    MSG_ERRO_ACAT_CHEQUE_LIM_LOJA, MSG_ERRO_ACAT_CHEQUE_GEN};
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> obtendo "
                + codigos.length + " constantes");
            ColecaoConstante cte = null;
    
            cte = this.getAv()
                .getInterfaceInternacionalizacao()
                .getMsgs(27, codigos,
                    this.getAv().getSessaoComponente());
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> " + cte.tamanho()
                + "constantes ok");
            return cte;
        }
        catch (RuntimeException e)
        {
            // Runtime failures while reading the messages become an ExcecaoNaoLocal keyed
            // MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }

    /**{@inheritDoc}*/
    public CSIFrame getFramePaiMessageManager()
    {
        // The current screen is used when it is a CSIFrame; otherwise messages fall back to the
        // main AV screen.
        if (this.getAv().getScreenManager().getFrameAtual() instanceof CSIFrame)
        {
            return (CSIFrame) this.getAv().getScreenManager().getFrameAtual();
        }
        return this.getAv().getTelaPrincipalAV().getTelaPricipal();
    }

    /**{@inheritDoc}*/
    public String getStatusPedido()
        throws ExcecaoNaoLocal
    {
        // The constants are loaded on every call, even when no on-line cheque transaction took
        // place.
        final ColecaoConstante cc = this.getConstantes();
        final AssistenteVendas av = this.getAv();
        final GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) av.getPerifericos().getCmos();
        // Only a performed on-line cheque transaction leads to the status codes; otherwise the
        // order goes straight to LIBERADO_CAIXA.
        if (av.getMonAcatCheque().getIndRealizacaoTr())
        {
            boolean trOk = true;
            String laBoOk = null;
            String titMsgErro = null;
            try
            {
                laBoOk = cc.busca("");
                titMsgErro = cc.busca("");
            }
            catch (ExcecaoObjetoInexistente e)
            {
                throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
            }

            // A null or empty status array is treated as a serious error and stops processing.
            int[] statusTrCheque = cmos.getStatusTrAcatCheque();
            if ((statusTrCheque != null) && (statusTrCheque.length > 0))
            {
                // Each entry is checked in turn, so several failing codes show several error
                // dialogs, one after another.
                for (int i = 0; i < statusTrCheque.length; i++)
                {
                    int valSt = statusTrCheque[i];
                    final String codMsgErro;
                    // Mapeia o status da transação on-line para a mensagem de erro correspondente
                    codMsgErro = switch (valSt)
                    {
                        // Codes 1 to 6 each select a cheque error key and mark the transaction as
                        // failed.
                        case 1 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE;
                        }
                        case 2 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE;
                        }
                        case 3 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE;
                        }
                        case 4 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_ACAT_CHEQUE_LIM_CLI;
                        }
                        case 5 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_ACAT_CHEQUE_LIM_LOJA;
                        }
                        case 6 ->
                        {
                            trOk = false;
                            yield MSG_ERRO_ACAT_CHEQUE_GEN;
                        }
                        // Any other code, 0 included, shows nothing and leaves trOk unchanged. For
                        // example, [0, 4] shows the client-limit message and returns
                        // PENDENTE_CHEQUE, while [0, 0] returns LIBERADO_CAIXA.
                        default -> null;
                    };
                    if (codMsgErro != null)
                    {
                        try
                        {
                            String msg = cc.busca(codMsgErro);
                            av.getMessageManager().mostraMensagemErro(msg, titMsgErro, laBoOk);
                        }
                        catch (ExcecaoObjetoInexistente e)
                        {
                            // A message key missing from the loaded constants stops processing
                            // with MSG_ERRO_CONSTANTES.
                            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
                        }
                    }
                }
            }
            else
            {
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERR_GRAVE"),
                    "MSG_ERR_GRAVE");
            }

            // trOk remains true only when no entry matched codes 1 to 6.
            if (trOk)
            {
                return "LIBERADO_CAIXA";
            }
            return "PENDENTE_CHEQUE";
        }
		return "LIBERADO_CAIXA";
    }

    /**{@inheritDoc}*/
    public int getTipoTransacao()
    {
        // The base processa accepts only 50, 51 and 53, so both values returned here pass its
        // check.
        if (this.getAv().ehPedidoNovo())
        {
            return 51;
        }
		return 50;
    }
}
