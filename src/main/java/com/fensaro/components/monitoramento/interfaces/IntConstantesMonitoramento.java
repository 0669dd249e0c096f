/*
 * Holds the monitoring module's shared constants. String keys name configuration parameters, and
 * most keys are paired with a default of the same name plus a _DEF suffix. The interface also
 * holds three date-order codes and placeholder texts for missing values.
 */
package com.fensaro.components.monitoramento.interfaces;

public interface IntConstantesMonitoramento {

    /**
     * The three date-order codes are 1, 2 and 3, and ORDEM_DATA_DEF selects code 1.
     */
    public static final int ORDEM_DATA_DDMMAAAA = 1; 

    public static final int ORDEM_DATA_MMDDAAAA = 2; 

    public static final int ORDEM_DATA_AAAAMMDD = 3; 

    /**
     * Placeholder texts for values that are not informed or not determined.
     */
    public static final String NAO_INFORMADO = "N/I";

    public static final String NAO_DETERMINADO = "N/D";

    /**
     * All-zero date and date-time texts in day/month/year order with slashes.
     */
    public static final String DATA_HORA_ZERADA = "00/00/0000 00:00:00";

    public static final String DATA_ZERADA = "00/00/0000";
    
    /**
     * Properties name under which the server-side parameters below are looked up. The client-side
     * keys use NOME_PROP_TX_CLIENTE instead.
     */
    public static final String NOME_PROP_MONITORAMENTO = "ParametrosMonitoramento";
    
    /**
     * Sleep-time keys, one per channel. Their defaults are TEMPO_SLEEP_ERRO_*_DEF.
     */
    public static final String TEMPO_SLEEP_ERRO_GRAV = "TEMPO_SLEEP_ERRO_GRAV";
    public static final String TEMPO_SLEEP_ERRO_EMAIL = "TEMPO_SLEEP_ERRO_EMAIL";
    public static final String TEMPO_SLEEP_ERRO_FONE = "TEMPO_SLEEP_ERRO_FONE";
    public static final String TEMPO_SLEEP_ERRO_POP = "TEMPO_SLEEP_ERRO_POP";
    public static final String TEMPO_SLEEP_ERRO_INIC_PROC = "TEMPO_SLEEP_ERRO_INIC_PROC";
    /**
     * Queue-count keys, one per channel. Their defaults are QTD_FILAS_*_DEF.
     */
    public static final String QTD_FILAS_GRAV_LOG = "QTD_FILAS_GRAV_LOG";
    public static final String QTD_FILAS_ENV_MAIL = "QTD_FILAS_ENV_MAIL";
    public static final String QTD_FILAS_ENV_MSG_CEL = "QTD_FILAS_ENV_MSG_CEL";
    public static final String QTD_FILAS_ENV_MSG_POP = "QTD_FILAS_ENV_MSG_POP";
    public static final String QTD_FILAS_DISP_PROCESSO = "QTD_FILAS_DISP_PROCESSO";
    
    /**
     * Keys for the standard e-mail subject, body, expiry, client identifier and sender address.
     */
    public static final String ASSUNTO_PADRAO_EMAIL = "ASSUNTO_PADRAO_EMAIL";
    public static final String MENSAGEM_PADRAO_EMAIL = "MENSAGEM_PADRAO_EMAIL";
    public static final String TEMPO_EXP_EMAIL = "TEMPO_EXP_EMAIL";
    public static final String IDF_CLIENTE = "IDF_CLIENTE";
    public static final String END_ORIGEM_EMAIL = "END_ORIGEM_EMAIL";

    /**
     * Keys for the display text of each of the five severity levels. The defaults are
     * DESC_SEV_*_DEF.
     */
    public static final String DESC_SEV_NORMAL = "DESC_SEV_NORMAL";
    public static final String DESC_SEV_ALERTA = "DESC_SEV_ALERTA";
    public static final String DESC_SEV_CRITICA = "DESC_SEV_CRITICA";
    public static final String DESC_SEV_GRAVE = "DESC_SEV_GRAVE";
    public static final String DESC_SEV_GRAVISSIMA = "DESC_SEV_GRAVISSIMA";
    
    
    
    /**
     * Keys for the labels printed before each field of an occurrence and for the yes/no words.
     */
    public static final String LA_DT_HORA_OCORR = "LA_DT_HORA_OCORR";
    public static final String LA_OCORRENCIA = "LA_OCORRENCIA";
    public static final String LA_STATUS = "LA_STATUS";
    public static final String LA_SEVERIDADE = "LA_SEVERIDADE";
    public static final String LA_IDF_MAQUINA = "LA_IDF_MAQUINA";
    public static final String LA_MENSAGEM = "LA_MENSAGEM";
    public static final String LA_CODIGO_LOJA = "LA_CODIGO_LOJA";
    public static final String LA_ORIGEM_LOJA = "LA_ORIGEM_LOJA";
    public static final String LA_SISTEMA = "LA_SISTEMA";
    public static final String LA_DET_ERRO = "LA_DET_ERRO";
    public static final String LA_SIM = "LA_SIM";
    public static final String LA_NAO = "LA_NAO";
    public static final String ORDEM_DATA = "ORDEM_DATA";
    
    /**
     * Key for the type-occurrence buffer limit. QTD_MAX_BUFFER_TP_OCORR_DEF gives 300 when it is
     * not configured.
     */
    public static final String QTD_MAX_BUFFER_TP_OCORR = "QTD_MAX_BUFFER_TP_OCORR";
    public static final String LA_PROCESSO_PRINCIPAL = "LA_PROCESSO_PRINCIPAL";
    
    
    
    /**
     * Default queue counts: three for log writing and one for each other channel.
     */
    public static final int QTD_FILAS_GRAV_LOG_DEF = 3;
    public static final int QTD_FILAS_ENV_MAIL_DEF = 1;
    public static final int QTD_FILAS_ENV_MSG_CEL_DEF = 1;    
    public static final int QTD_FILAS_ENV_MSG_POP_DEF = 1;    
    public static final int QTD_FILAS_DISP_PROCESSO_DEF = 1;
    
    /**
     * Each product is computed in int and then widened to long. 2*60*1000 gives 120000, 3*60*1000
     * gives 180000 and 10*60*1000 gives 600000, all far below int overflow.
     */
    public static final long TEMPO_SLEEP_ERRO_GRAV_DEF = 2*60*1000;
    public static final long TEMPO_SLEEP_ERRO_EMAIL_DEF = 3*60*1000;
    public static final long TEMPO_SLEEP_ERRO_FONE_DEF = 3*60*1000;
    public static final long TEMPO_SLEEP_ERRO_POP_DEF = 3*60*1000;
    public static final long TEMPO_SLEEP_ERRO_INIC_PROC_DEF = 10*60*1000;
    
    /**
     * Default texts for the e-mail subject, client identifier and message body.
     */
    public static final String ASSUNTO_PADRAO_EMAIL_DEF = "Mensagem do Modulo de Monitoramento P2K";
    public static final String IDF_CLIENTE_DEF = "Sistema P2K";
    public static final String MENSAGEM_PADRAO_EMAIL_DEF = "Aviso de ocorrencia recebida no modulo de monitoramento P2K";
    /**
     * The default for TEMPO_EXP_EMAIL is zero.
     */
    public static final long TEMPO_EXP_EMAIL_DEF = 0;

    public static final String END_ORIGEM_EMAIL_DEF = "monitor@mail.example";
    
    
    /**
     * Default severity texts. Note that the DESC_SEV_CRITICA key defaults to the text ERRO, not to
     * CRITICA.
     */
    public static final String DESC_SEV_NORMAL_DEF = "NORMAL";
    public static final String DESC_SEV_ALERTA_DEF = "ALERTA";
    public static final String DESC_SEV_CRITICA_DEF = "ERRO";
    public static final String DESC_SEV_GRAVE_DEF = "GRAVE";
    public static final String DESC_SEV_GRAVISSIMA_DEF = "GRAVISSIMA";

    /**
     * Each default label ends in ": ", so a field value can be appended straight after it.
     */
    public static final String LA_DT_HORA_OCORR_DEF = "Data Hora Ocorrencia: ";
    public static final String LA_OCORRENCIA_DEF = "Tipo Ocorrencia: ";
    public static final String LA_STATUS_DEF = "Status: ";
    public static final String LA_SISTEMA_DEF = "Sistema: ";
    public static final String LA_SEVERIDADE_DEF = "Severidade: ";
    public static final String LA_IDF_MAQUINA_DEF = "Idf Maquina: ";
    public static final String LA_MENSAGEM_DEF = "Mensagem: ";
    public static final String LA_CODIGO_LOJA_DEF = "Origem da Ocorrência: ";
    public static final String LA_ORIGEM_LOJA_DEF = "A Ocorrência veio de uma Loja: ";
    public static final String LA_DET_ERRO_DEF = "Detalhe do Erro: ";
    /**
     * Default texts for the yes/no words, used with labels such as LA_ORIGEM_LOJA.
     */
    public static final String LA_SIM_DEF = "SIM";
    public static final String LA_NAO_DEF =  "NAO";
    
    public static final int ORDEM_DATA_DEF = ORDEM_DATA_DDMMAAAA;
    
    public static final int QTD_MAX_BUFFER_TP_OCORR_DEF = 300;
    
    public static final String LA_PROCESSO_PRINCIPAL_DEF = "Processo Principal: ";
    
    
    /**
     * Client-side properties name, with keys for the server host and port, the send timeout and
     * two sleep times.
     */
    public static final String NOME_PROP_TX_CLIENTE = "ClienteMonitoramento";
    public static final String HOST_SERV_MONITORAMENTO = "HOST_SERV_MONITORAMENTO";
    public static final String PORTA_SERV_MONITORAMENTO = "PORTA_SERV_MONITORAMENTO";
    public static final String TIMEOUT_TX_LOG_MON = "TIMEOUT_TX_LOG_MON";
    public static final String TEMPO_SLEEP_TX_LOG_MON_ERRO_TX = "TEMPO_SLEEP_TX_LOG_MON_ERRO_TX";
    public static final String TEMPO_SLEEP_TX_LOG_MON_ERRO_PROC = "TEMPO_SLEEP_TX_LOG_MON_ERRO_PROC";
        
    /**
     * By default the client targets the loopback address on port 4000.
     */
    public static final String HOST_SERV_MONITORAMENTO_DEF = "127.0.0.1";
    public static final int PORTA_SERV_MONITORAMENTO_DEF = 4000;
    /**
     * The client defaults are 30000, 60000 and 180000, written as long literals.
     */
    public static final long TIMEOUT_TX_LOG_MON_DEF = 30000L;
    public static final long TEMPO_SLEEP_TX_LOG_MON_ERRO_TX_DEF = 60000L;
    public static final long TEMPO_SLEEP_TX_LOG_MON_ERRO_PROC_DEF = 180000L;
}
