package com.fensaro.services.comm;

/**
 * Define as constantes necessárias para a comunicação.
 */
public interface IntConstantesComunicacao
{
    /** Nome do servidor que será disponibilizado no registry */
    public static final String MAIN_SERVER = "server1";
    
    /** Nome do servidor de constantes */
    public static final String CONSTANTES_SERVER = "servidorConstantes";
    
    public static final String SDI_SERVER = "servidorSDI";
    
    public static final String COMPONENTS_SERVER_NO_SP = "ServidorComponentesSP";
    public static final String COMPONENTS_SERVER = "ServidorComponentes";

    
    /** String a ser enviada pelo servidor cliente para checar se o servidor ainda está no ar. */
    public static final String MSG_PING_REBIND = "R";
    
    /** String enviada pelo servidor para indicar que está no ar. */
    public static final String MSG_PING_OK = "O";
}
