package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.rmi.Naming;

public class TemplateConfSpServers 
{
	public TemplateConfSpServers()
	{
	  // Remote mode is chosen only when the general parameter IND_ACESSO_REMOTO_CONF_SP exists;
	  // its value is not examined. In local mode the host and port keep their defaults and no code
	  // here reads them.
	  acessoLocal = !ParametrosGerais.existeConstante( IND_ACESSO_REMOTO_CONF_SP );
	  if(!acessoLocal)
	  {
		  MensagensPorArquivo mensArq = new MensagensPorArquivo(PROP_ACESSO_REMOTO);
		  // Nao propagar Excecoes neste ponto, permitir que assuma defaults
		  try
		  { 
			  ipRemoto = mensArq.getConstante(IP_REMOTO).getDescricao();
			  portaRemota = Integer.parseInt(mensArq.getConstante(PORTA_REMOTA).getDescricao());
		  }
		  catch(Throwable t)
		  {
		  	ipRemoto = IP_REMOTO_DEFAULT;
		  	portaRemota = PORTA_REMOTA_DEFAULT;
		  }
	  }
	}

	public static void main(String argumentos[])
	{
		ConfSpServers conf=null; 
		TemplateConfSpServers temp=null;
		try
		{
			// Writes two dates ten seconds apart. A separate block then writes a third date, and
			// it runs even if this one failed. Exceptions in that second block are discarded, and
			// the process exits either way.
			temp=new TemplateConfSpServers();
			System.out.println("LENDO CONF SP SERVERS");
			conf = temp.readConfSpServers();
			System.out.println("DATA ULT ALT: "+conf.getDataUltimaAlteracao());
			System.out.println("ALTERANDO CONF SP SERVERS");
			conf.setDataUltimaAlteracao(new Data(1,1,2000));
			temp.writeConfSpServers(conf);
			System.out.println("LENDO NOVAMENTE CONF SP SERVERS");
			conf = temp.readConfSpServers();
			System.out.println("DATA ULT ALT NOVA: "+conf.getDataUltimaAlteracao());
			System.out.println("AGUARDANDO 10s");
			Thread.currentThread().sleep(10000);
			System.out.println("ESCREVENDO NOVAMENTE");
			conf.setDataUltimaAlteracao(new Data(31,12,1999));
			temp.writeConfSpServers(conf);
			System.out.println("ESCRITA REALIZADA COM SUCESSO");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			
			System.out.println("AGUARDANDO MAIS 10s");
			Thread.currentThread().sleep(10000);
			System.out.println("ESCREVENDO MAIS UMA VEZ");
			conf.setDataUltimaAlteracao(new Data(31,12,1998));
			temp.writeConfSpServers(conf);
			System.out.println("ESCRITA REALIZADA COM SUCESSO");
			System.out.println("LENDO NOVAMENTE CONF SP SERVERS");
			conf = temp.readConfSpServers();
			System.out.println("DATA ULT ALT NOVA: "+conf.getDataUltimaAlteracao());
		}
		catch(Exception ex)
		{
		}
		System.exit(0);
	}

	/**
	 * Encapsula leitura da confSpServers, tanto para acesso local quanto remoto.
	 * @return ConfSpServers
	 * @throws ExcecaoLocal
	 */
	public ConfSpServers readConfSpServers()
	throws ExcecaoLocal
	{
		// The mode is fixed by the constructor, and nothing here changes it later.
		if(acessoLocal)
			return templateLocal.readConfSpServers();
		else
			return getConfSpServersRemoto();
	}

	/**
	 * Encapsula escrita da confSpServers, tanto para acesso local quanto remoto.
	 * @param confSpServers
	 * @throws ExcecaoLocal
	 */
	public void writeConfSpServers(ConfSpServers confSpServers)
	throws ExcecaoLocal
	{
		if(acessoLocal)
			templateLocal.writeConfSpServers(confSpServers);
		else
			writeConfSpServersRemoto(confSpServers);
	}
	
	/***********
	 * Atributos
	 ***********/
	private boolean acessoLocal = true;
		
	private static final String IND_ACESSO_REMOTO_CONF_SP = "IND_ACESSO_REMOTO_CONF_SP";

	
	private static final String IP_REMOTO = "IP_REMOTO";
	private static final String IP_REMOTO_DEFAULT = "127.0.0.1";
	private String ipRemoto = IP_REMOTO_DEFAULT;
	
	private static final String PORTA_REMOTA = "PORTA_REMOTA";
	private static final int PORTA_REMOTA_DEFAULT = 5000;
	private int portaRemota = PORTA_REMOTA_DEFAULT;	
	
	private static final String PROP_ACESSO_REMOTO = "rmiConfSpServers";
	
	/**
	 * Looked up on the first remote call and kept for later calls on this instance. It is replaced
	 * when a call on a reused reference fails.
	 */
	private ManRemotaConfSpServers refServico;
	/**
	 * Static, so every instance shares it. Local reads return the configuration object cached
	 * inside it.
	 */
	private static TemplateConfSpServersLocal templateLocal = TemplateConfSpServersLocal.getMyInstance();
	
	/*******************************************************
	 * REFERENCIA AO OBJETO DA VERSAO MAIS RECENTE DA CONF
	 *******************************************************/
	private ConfSpServers ultConfLidoRemoto;

	/**
	 * Le a conf via RMI; refaz o lookup uma vez em caso de falha e,
	 * se ainda assim falhar, devolve a ultima conf lida (se houver).
	 **/
	private ConfSpServers getConfSpServersRemoto()
	throws ExcecaoLocal
	{
		// fezLookup records whether the current reference came from a lookup made during this
		// call, and that caps the retries. Example: a reused reference fails, one new lookup is
		// made, and the read is tried again; if that fails too, the fallback is taken. So a call
		// makes at most two remote reads. The fallback returns ultConfLidoRemoto, which only a
		// successful remote read sets, and it throws only if no remote read has succeeded yet.
		boolean fezLookup = false;
		if(refServico == null)
		{
			try
			{
				refServico = (ManRemotaConfSpServers) Naming.lookup("rmi://"+ipRemoto+":"+portaRemota+"/"+"manConfSpServers");
				fezLookup = true;
			}
			catch(Exception e)
			{
				if(ultConfLidoRemoto == null)
					throw new ExcecaoLocal("",e);
				else
					return ultConfLidoRemoto;
			}
		}
		while(true)
		{
			try
			{
				return(ultConfLidoRemoto = refServico.readConfSpServers());
			}
			catch(Exception e)
			{
				if(!fezLookup)
				{
					try
					{
						refServico = (ManRemotaConfSpServers) Naming.lookup("rmi://"+ipRemoto+":"+portaRemota+"/"+"manConfSpServers");
						fezLookup = true;
					}
					catch(Exception ex)
					{
						if(ultConfLidoRemoto == null)
							throw new ExcecaoLocal("",ex);
						else
							return ultConfLidoRemoto;
					}
				}
				else
				{
					if(ultConfLidoRemoto == null)
						throw new ExcecaoLocal("",e);
					else
						return ultConfLidoRemoto;
				}
			}
		}
	}

	/**
	 * Grava a conf via RMI; refaz o lookup uma vez em caso de falha.
	 **/
	private void writeConfSpServersRemoto(ConfSpServers confSpServers)
	throws ExcecaoLocal
	{
		// Follows the same retry rule as the remote read but has no fallback value. A failed
		// lookup, or a second failed write, always ends in ExcecaoLocal.
		boolean fezLookup = false;
		if(refServico == null)
		{
			try
			{
				refServico = (ManRemotaConfSpServers) Naming.lookup("rmi://"+ipRemoto+":"+portaRemota+"/"+"manConfSpServers");
				fezLookup = true;
			}
			catch(Exception e)
			{
				throw new ExcecaoLocal("",e);
			}
		}
		while(true)
		{
			try
			{
				refServico.writeConfSpServers(confSpServers);
				return;
			}
			catch(Exception e)
			{
				if(!fezLookup)
				{
					try
					{
						refServico = (ManRemotaConfSpServers) Naming.lookup("rmi://"+ipRemoto+":"+portaRemota+"/"+"manConfSpServers");
						fezLookup = true;
					}
					catch(Exception ex)
					{
						throw new ExcecaoLocal("",ex);
					}
				}
				else
					throw new ExcecaoLocal("",e);
			}
		}		
	}

}
