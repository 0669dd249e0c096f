/*
 * TCP/IP network helper. getHostUnico resolves a host name to its numeric IP string with
 * InetAddress, and getServicoUnico applies that to a service's host while keeping its identifier.
 * servicoAtivo probes a service by opening and then closing a ConectorTCPIP, and reports true only
 * when both steps succeed.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.net.InetAddress;
import java.net.UnknownHostException;

class NetUtilTCPIP extends NetUtil
{

    public NetUtilTCPIP()
    {
    }
    
    public Host getHostUnico(Host host) throws ExcecaoImpossivelEncontrarHost
    {
        String endereco = host.getEndereco();
        
        if ((!endereco.equals("127.0.0.1"))
            && (!endereco.equalsIgnoreCase("localhost")))
        {
            try
		    {
        		endereco = InetAddress.getByName(endereco).getHostAddress();
		    }
		    catch (UnknownHostException e)
		    {
			    // An unresolvable name is reported as COM032 together with the address as given.
			    throw new ExcecaoImpossivelEncontrarHost("COM032", endereco, "", e);
		    }
        }
        else
        {
            try
            {
                endereco = InetAddress.getLocalHost().getHostAddress();
            }
            catch (UnknownHostException e1)
            {
                endereco = "127.0.0.1";
            }
        }
        // If Host rejects the resolved address, the method returns null instead of throwing, so
        // callers can receive null.
        Host retorno = null;
        
        try
        {
            retorno = new Host(endereco);
        }
        catch (ExcecaoParametroInvalido inclassificavel)
        {
        }
        
        return retorno;
    }
    
    public Servico getServicoUnico(Servico servicoExterno)
                                                      throws ExcecaoImpossivelEncontrarHost
	{
        Servico retorno = null;
        try
		{
			retorno = new Servico(this.getHostUnico(servicoExterno.getHost()),
				servicoExterno.getIdentificadorServico());
		}
		catch(ExcecaoParametroInvalido e)
		{
			// A Servico that cannot be rebuilt from the resolved host is also reported as COM032.
			throw new ExcecaoImpossivelEncontrarHost("COM032", servicoExterno.getHost().getEndereco(), "", e);
		}
	
           
        return retorno;
	}
    
	public boolean servicoAtivo(Servico servico)
		throws ExcecaoParametroInvalido
	{
		// ExcecaoParametroInvalido from the connector constructor propagates to the caller. It is
		// not reported as an inactive service.
		ConectorTCPIP conector = new ConectorTCPIP(servico);
		boolean ativo = true;

		// Any exception while opening counts as inactive. Closing is tried only after a successful
		// open.
		try{conector.abreConexao();}catch(Exception e){ ativo = false;}

		if (ativo)
		{
			try{ conector.fechaConexao();} catch(ExcecaoConexaoNaoEstabelecida e1){ ativo = false;}
		}

		return ativo;
	}

	public boolean servicoAtivo(Servico servico, int tempoMaximoConexao)
		throws ExcecaoParametroInvalido
	{
		ConectorTCPIP conector = new ConectorTCPIP(servico);
		boolean ativo = true;

		// The same time limit applies to both the open and the close.
		try{conector.abreConexao(tempoMaximoConexao);}catch(Exception e){ ativo = false;}

		if (ativo)
		{
			try{ conector.fechaConexao(tempoMaximoConexao);} catch(ExcecaoConexaoNaoEstabelecida e1){ ativo = false;}
		}

		return ativo;
	}
}
