package com.fensaro.oper.av.mic;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.basicComponents.CSIFrame;

/**
 * Classe de fim de MAC de liberação de cheque
 */
public class MicPreparaFimLiberaCheque extends MicPreparaFimProcessamentoPedido
{
    /**Código da chave da mensagem de Confirmação de Liberação de Cheque*/
    public final static String MSG_CONF_LIBERA_CHEQUE = "MSG_CONF_LIBERA_CHEQUE";
    /**Código da chave da mensagem de Erro de Liberação de Cheque*/
    public final static String MSG_ERRO_LIBERA_CHEQUE = "MSG_ERRO_ALTERACAO_PEDIDO";

    /**
     * Retorna a chave da mensagem de confirmação
     * 
     * @return Chave da mensagem
     */
    public String getCodigoMsgConf() throws ExcecaoNaoLocal
    {
        // Confirmation key read by the base class processa.
        return MSG_CONF_LIBERA_CHEQUE;
    }

    /**
     * Retorna a chave da mensagem de erro
     * 
     * @return Chave da mensagem
     */
    public String getCodigoMsgErro() throws ExcecaoNaoLocal
    {
        return MSG_ERRO_LIBERA_CHEQUE;
    }

    /**
     * Retorna o frame pai a ser utilizado na apresentação das mensagens
     * 
     * @return Frame pai das mensagens
     */
    public CSIFrame getFramePaiMessageManager() throws ExcecaoNaoLocal
    {
        // The current frame is used when it is a CSIFrame. Otherwise the main screen is used.
        if (this.getAv().getScreenManager().getFrameAtual() instanceof CSIFrame)
        {
            return (CSIFrame) this.getAv().getScreenManager().getFrameAtual();
        }

        return this.getAv().getTelaPrincipalAV().getTelaPricipal();
    }

    /**
     * Retorna o novo estado do pedido, que no caso é LIBERADO_CAIXA
     * 
     * @return Novo estado do pedido
     */
    public String getStatusPedido() throws ExcecaoNaoLocal
    {
        // This status must belong to the set checked in the base class.
        return "LIBERADO_CAIXA";
    }

    /**
     * Retorna o tipo de transação, que no caso é 54
     * 
     * @return Tipo de Transação
     */
    public int getTipoTransacao() throws ExcecaoNaoLocal
    {
        // The base class processa only accepts transaction types 50, 51 and 53.
        return 54;
    }
}
