package com.fensaro.services.comm.sockets.ISO8583;

import com.fensaro.util.CSIDebug;

/**
 * Esta classe é uma derivação de "CSIClientSocketProtocoloISO8583" cuja
 * mensagem é formada apenas pelo header seguido dos dados.
 */
public class CSIClientSocketSDI
    extends CSIClientSocketProtocoloISO8583
{
    /**
     * Construtor do objeto SDI.
     * @param ipOrigem
     * @param portaOrigem
     * @param timeout
     */
    public CSIClientSocketSDI(
        String ipOrigem, 
        int portaOrigem, 
        int timeout)
    {
        super(ipOrigem, portaOrigem, timeout);
    }

    /**
     * Construtor do objeto SDI.
     * @param ipOrigem
     * @param portaOrigem
     * @param ip
     * @param porta
     * @param conexaoPermanente
     * @param timeout
     */
    public CSIClientSocketSDI(
        String ipOrigem, 
        int portaOrigem, 
        String ip, 
        int porta, 
        boolean conexaoPermanente, 
        int timeout)
    {
        super(ipOrigem, portaOrigem, ip, porta, conexaoPermanente, timeout);
    }

    /**
     * Método sobrescrito que verifica se é preciso esperar a resposta do 
     * Gateway, com base na posição 12 (décimo terceiro byte) da mensagem.
     * @param msg Mensagem que está sendo enviada ao Gateway.
     * @return <code>true</code> se essa posição contiver "0" ou "2" e
     * <code>false</code> caso contrário.
     */
    protected boolean esperarResposta(String msg)
    {
        boolean retorno = false;
        
        if (msg != null)
        {
            // The check is on position 12 because the 13-character header comes first; messages
            // shorter than 13 characters throw.
            if ( ((msg.substring(12,13)).equalsIgnoreCase("0")) 
                    || ((msg.substring(12,13)).equalsIgnoreCase("2")) )
            {
                
                retorno = true;
            }
            else
            {
                retorno = false;
            } //if...else            
        } //msg != null...
        
        return retorno;
    } //esperarResposta
    
    /**
     * Extrai os dados da mensagem retornada do Gateway, descartando o header
     * de 13 posições.
     * @param msg Mensagem bruta a ser tratada.
     * @return Os dados que seguem o header.
     */
    protected String extraiDados(String msg)
    {
        String dados = null;
        
        if (msg != null)
        {
            String header = msg.substring(0,13);
            
            // Everything after the 13-character header is returned; a reply shorter than 13
            // characters throws.
            dados = msg.substring(header.length(), msg.length()); 
        } //msg != null...
        
        return dados;
    } //extraiDados...

    /**
     * Montagem dos dados para envio: header seguido dos dados.
     * @param headerEnv
     * @param dados
     * @return
     */
    protected String montaMensagem(String headerEnv, String dados)
    {
        String retorno = null;       
       
        CSIDebug.println("#### CSIClientSocketSDI.montaMensagem --> INICIO");
	    // No sizes or checksum are added, and the data is not split or truncated.
	    retorno = headerEnv + dados;
        CSIDebug.println("#### CSIClientSocketSDI.montaMensagem --> FIM");

        return retorno;
    } //montaMensagem...
} //final da classe...
