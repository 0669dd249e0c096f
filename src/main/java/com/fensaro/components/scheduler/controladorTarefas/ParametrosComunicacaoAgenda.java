/*
 * Holds how the agenda's RMI service is reached: host address, port and binding name. The
 * constructor takes the local host's address, falls back to loopback when that cannot be resolved,
 * and uses port 1099, the RMI registry default. The name starts from its field initializer, and
 * both string setters reject null or empty values.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ParametrosComunicacaoAgenda implements Serializable
{

    public ParametrosComunicacaoAgenda()
    {
	try
	{
	    IPServicoAgenda = InetAddress.getLocalHost().getHostAddress();
	}
	catch( UnknownHostException e )
	{
	    IPServicoAgenda = "127.0.0.1";
	}
	portaServicoAgenda = 1099;
    }

    public String getIPServicoAgenda()
    {
	return IPServicoAgenda;
    }

    public String getNomeServicoAgenda()
    {
	return nomeServicoAgenda;
    }

    public int getPortaServicoAgenda()
    {
	return portaServicoAgenda;
    }

    public void setIPServicoAgenda(String new_value) throws ExcecaoParametrosComunicacaoAgendaParamInvalido
    {
	if( new_value == null || new_value.equals( "" ) )
	    throw new ExcecaoParametrosComunicacaoAgendaParamInvalido( "COTA13" );
	IPServicoAgenda = new_value;
    }

    public void setNomeServicoAgenda(String new_value) throws ExcecaoParametrosComunicacaoAgendaParamInvalido
    {
	if( new_value == null || new_value.equals( "" ) )
	    throw new ExcecaoParametrosComunicacaoAgendaParamInvalido( "COTA14" );
	nomeServicoAgenda = new_value;
    }

    /**
     * Stores any int, unlike the validated string setters.
     */
    public void setPortaServicoAgenda(int new_value)
    {
	portaServicoAgenda = new_value;
    }

    private String nomeServicoAgenda = "servicoagenda";

    private int portaServicoAgenda;

    private String IPServicoAgenda;
}
