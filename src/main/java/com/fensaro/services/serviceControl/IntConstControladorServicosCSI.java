package com.fensaro.services.serviceControl;

/**
 * Interface de constantes utilizadas para controles de servicos.
 */
public interface IntConstControladorServicosCSI{

    /** Autenticacao de mensagens de e para a classe de controle de servicos*/
    public final static String CTSVC_AUTENT_MSG = "MSGCTLSVC";

    /** Codigo de retorno indicando que NAO houve erro */
    public final static String CTSVC_RET_OK   = "001";

    /** Codigo de retorno indicando erro */
    public final static String CTSVC_RET_ERRO = "002";

    /** Solicitacao de inicializacao dos servicos a serem controlados.   */
    public final static String CTSVC_SOLIC_INICIAR_SVCS = "001";

    /** Solicitacao de finalizacao dos servicos. */
    public final static String CTSVC_SOLIC_PARAR_SVCS = "002";

    /** Solicitacao do estado de vida dos servicos. */
    public final static String CTSVC_SOLIC_OBTER_ESTADO_SVCS = "003";

    /** Solicitacao dos dados dos servicos existentes. */
    public final static String CTSVC_SOLIC_OBTER_INFO_SVCS = "004";

    /** Solicitacao da parada do controlador. */
    public final static String CTSVC_SOLIC_PARAR_CTSVC = "005";

    /** Tipo de inicializacao - Manual */
    public final static int CTSVC_TIPO_MANUAL = 1;

    /** Tipo de inicializacao - Automatica */
    public final static int CTSVC_TIPO_AUTO = 2;

    /** Tipo de inicializacao - Nativa no S.O. */
    public final static int CTSVC_TIPO_NATIVA = 3;

    /** Codigo para o estado "Parado" */
    public final static int CTSVC_ESTADO_PARADO = 1;

    /** Codigo para o estado "Iniciando" */
    public final static int CTSVC_ESTADO_INICIANDO = 2;

    /** Codigo para o estado "Iniciado" */
    public final static int CTSVC_ESTADO_INICIADO = 3;

    /** Codigo para o estado Parando */
    public final static int CTSVC_ESTADO_PARANDO = 4;

    /** Codigo para o motivo de parada "Irrelevante" que nao foi especificado*/
    public final static int CTSVC_MOTIVO_IRRELEVANTE = 0;

    /** Codigo para o motivo de parada "Solicitada" */
    public final static int CTSVC_MOTIVO_SOLICITADA = 1;

    /** Codigo para o motivo de parada "Erro no servico" */
    public final static int CTSVC_MOTIVO_ERRO = 2;

    /** Codigo para o motivo de parada "Manual no S.O." */
    public final static int CTSVC_MOTIVO_MANUAL = 3;

    /** Codigo para o motivo de parada "Parado Programadamente" */
    public final static int CTSVC_MOTIVO_PROGRAMADA = 4;

    /** Erro 1: Controlador nao iniciado                                        */
    public final static String CTSVC_MSG_ERR_NAO_INIC = "CTSVC001";

    /** Erro 2: Arquivo de configuracao nao encontrado                          */
    public final static String CTSVC_MSG_ERR_ARQ_CONF = "CTSVC002";

    /** Erro 3: Conteudo de parametros de configuracao invalido                 */
    public final static String CTSVC_MSG_ERR_PARM_CONF = "CTSVC003";

    /** Erro 4: Nao foi possivel instanciar o servidor de acesso                */
    public final static String CTSVC_MSG_ERR_SERVIDOR = "CTSVC004";

    /** Erro 5: Conteudo de parametros invalidos                                */
    public final static String CTSVC_MSG_ERR_PARM_INV = "CTSVC005";

}
