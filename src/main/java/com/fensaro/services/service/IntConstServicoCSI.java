package com.fensaro.services.service;

/**
 * Interface de constantes utilizadas para controles de servicos.
 */
public interface IntConstServicoCSI{

    /** Autenticacao de mensagens de e para a classe de controle de servicos.  */
    public final static String SVC_AUTENT_MSG = "MSGSERVIC";

    /** Codigo de retorno indicando que NAO houve erro */
    public final static String SVC_RET_OK   = "001";

    /** Codigo de retorno indicando erro */
    public final static String SVC_RET_ERRO = "002";

    /** Solicitacao de finalizacao do servico.                                  */
    public final static String SVC_SOLIC_PARAR = "001";

    /** Solicitar o estado atual do servico.                                    */
    public final static String SVC_SOLIC_OBTER_SITUACAO = "002";

    /** Erro 1: Servico nao iniciado                                            */
    public final static String SVC_MSG_ERR_NAO_INIC = "SVC001";

    /** Erro 2: Nao foi possivel instanciar o servidor de acesso                */
    public final static String SVC_MSG_ERR_SERVIDOR = "SVC002";

}
