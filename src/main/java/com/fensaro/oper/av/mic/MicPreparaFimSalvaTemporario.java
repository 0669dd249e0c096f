package com.fensaro.oper.av.mic;

import com.fensaro.services.gui.basicComponents.CSIFrame;

/**
 * <p>Classe de endereçamento da transação que grava um pedido como
 * temporário. estado-fim (sucesso) de macro-operação. Contém as configurações
 * pertinentes a transação e ao estado a que ela demanda.</p>
 *
 */
public class MicPreparaFimSalvaTemporario extends MicPreparaFimProcessamentoPedido
{

    /** Chave da mensagem de confirmação da gravação temporária */
    public static final String MSG_CONF_SALVAR_TEMP = "MSG_CONF_SALVAR_TEMP";
    /** Chave da mensagem de erro da gravação temporária */
    public static final String MSG_ERRO_SALVAR_TEMP = "MSG_ERRO_SALVAR_TEMP";

    /**{@inheritDoc}*/
    public String getCodigoMsgConf()
    {
        // Same key used for both new and existing orders.
        return MSG_CONF_SALVAR_TEMP;
    }

    /**{@inheritDoc}*/
    public String getCodigoMsgErro()
    {
        return MSG_ERRO_SALVAR_TEMP;
    }

    /**{@inheritDoc}*/
    public CSIFrame getFramePaiMessageManager()
    {
        if (this.getAv().getScreenManager().getFrameAtual() instanceof CSIFrame)
        {
            return (CSIFrame) this.getAv().getScreenManager().getFrameAtual();
        }
        return this.getAv().getTelaPrincipalAV().getTelaPricipal();
    }

    /**{@inheritDoc}*/
    public String getStatusPedido()
    {
        // The order is saved as still under elaboration.
        return "EM_ELABORACAO";
    }

    /**{@inheritDoc}*/
    public int getTipoTransacao()
    {
        // A new order maps to 51 and an existing order to 50. Both are accepted by the base class.
        if (this.getAv().ehPedidoNovo())
        {
            return 51;
        }
        else
        {
            return 50;
        }
    }

}
