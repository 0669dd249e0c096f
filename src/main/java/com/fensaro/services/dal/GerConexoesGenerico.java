/*
 * Abstract RMI server object that creates database access objects and registers them. On
 * construction it reads the port count, the first port and the database name through the
 * subclass's getDescricaoConstante, and uses a default when a lookup fails. connectRemotoBanco
 * creates an AcessoBancoPSE and binds it in the RMI registry at the next port of a round-robin
 * over the configured range. It also keeps the object in a table keyed by its hash code. Each
 * registration advances the port cursor and a static name counter.
 */
package com.fensaro.services.dal;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.AcessoBancoPSE;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public abstract class GerConexoesGenerico extends UnicastRemoteObject
	implements IntBancoRemoto, ConstantesDAL
{
	private String banco;
  	private int portaInicial = 5000;
  	private int porta = 5000, numPortas = 1;
  	private Hashtable acessos = new Hashtable();
  	private String nomeBancoRegistrado;
  	
  	private int NUM_PORTAS_PADRAO = 1;
  	private int PORTA_INICIAL_PADRAO = 1099;
  	private String BANCO_PADRAO = "PSEPro";
  	
  	private static int contador = 0;
  	
  	public static int BANCO = 1;
  	
  	/**
  	 * carregaParametros calls the abstract getDescricaoConstante from here, before any subclass
  	 * constructor body or field initializer has run, so implementations must not rely on subclass
  	 * instance state. The cursor then starts at the loaded first port, replacing the field default
  	 * of 5000.
  	 */
  	public GerConexoesGenerico(String nomeBanco)
  		throws RemoteException, ExcecaoCADFatal
  	{
		carregaParametros();
		porta = portaInicial;
		
		nomeBancoRegistrado = nomeBanco;
  	}
  
	public void carregaParametros() throws ExcecaoCADFatal
	{
		// Each parameter is read in its own try, so a missing one falls back to its default
		// without affecting the others. Integer.parseInt runs outside
		// getDescricaoConstanteTratada, so a non-numeric value raises NumberFormatException, which
		// escapes the constructor.
		try
		{		
			setNumPortas(Integer.parseInt(getDescricaoConstanteTratada("portas")));
		}
		catch (ExcecaoCADFatal e)
		{
			setPortaInicial(NUM_PORTAS_PADRAO);	
		}
				
		try
		{
			setPortaInicial(Integer.parseInt(getDescricaoConstanteTratada("portaInicial")));
		}
		catch (ExcecaoCADFatal e)
		{
			setPortaInicial(PORTA_INICIAL_PADRAO);	
		}


		try
		{
			setBanco(getDescricaoConstanteTratada("banco"));
		}
		catch (ExcecaoCADFatal e)
		{
			setBanco(BANCO_PADRAO);	
		}
	}

	public abstract String connectRemotoAcesso(int aplicacao, IntAcessoBanco aplic)
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida;
 
	protected IntAcessoBanco getAcesso(String acesso)
	{
  		return (IntAcessoBanco)acessos.get(acesso);
	}
  
  	public String getBanco()
  	{
  		return banco;
  	}
  
  	protected abstract String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente;
  
	/**
	 * A missing constant becomes ExcecaoCADFatal with code DAL38, and any other exception becomes
	 * DAL39. An empty value is only logged and is still returned to the caller.
	 */
	private String getDescricaoConstanteTratada(String constante) throws ExcecaoCADFatal
	{
		try 
		{
			String retorno = getDescricaoConstante(constante);
			if ( (retorno.equals("")) || (retorno == null) )
				CSIDebug.println ("Parametro '" + constante + "' e nulo no arquivo de configuracao");
			return retorno;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw (new ExcecaoCADFatal(constante, getClass().getName(), "DAL38", e));
		}
		catch (Exception e)
		{
			throw (new ExcecaoCADFatal(constante, getClass().getName(), "DAL39", e));
		}

	}
  
  	/**
  	 * Ports run from portaInicial to portaInicial + numPortas - 1 and then wrap; with portaInicial
  	 * 1099 and numPortas 3 the cursor goes 1099, 1100, 1101, 1099. After a success the cursor
  	 * moves on, so the next call starts at the following port. After a failure it moves on and
  	 * retries, and when it returns to the starting port it throws ExcecaoCADFatal DAL40 carrying
  	 * the last exception.
  	 */
  	protected String getNextConnection(Remote cad, String cadastroID) throws ExcecaoCADFatal
  	{
    	boolean consegui = false;
    	String nomeRegistrado = null;  
		int inicioTentativa = porta;
    	// The static counter is shared by all instances and advances even if every port fails, so
    	// that suffix is never reused.
    	String returnValue = cadastroID + contador++;
    	
    	CSIDebug.println("GerConexoesGenerico -> getNextConnection - inicio");
    	
    	// Tries the configured ports in rotation until the object is registered
    	while (!consegui)
    	{
      		try
      		{
      			nomeRegistrado = "//" + InetAddress.getLocalHost().getHostAddress() + ":" + porta + "/" + returnValue;
				CSIDebug.println("GerConexoesGenerico -> getNextConnection - nomeRegistrado = " + nomeRegistrado);
    	  		// Naming.rebind replaces any object already bound under the same name instead of
    	  		// failing.
    	  		Naming.rebind(nomeRegistrado, cad);
    	  		CSIDebug.println("GerConexoesGenerico -> getNextConnection - rebing ok");
    	  		consegui = true;
    	  		CSIDebug.println("GerConexoesGenerico -> getNextConnection -> registrando " + nomeRegistrado);

    	  		// The host is left out of the result: with porta 1100, cadastroID "Banco" and
    	  		// counter 3 this returns ":1100/Banco3".
    	  		returnValue = ":" + porta + "/" + returnValue;

    	  		if (porta == (portaInicial + numPortas - 1)) porta = portaInicial;
    	  		else porta++;
        	}
        	catch (Exception e)
        	{
        		CSIDebug.println(e);
  				if (porta == (portaInicial + numPortas - 1)) porta = portaInicial;
  				else porta++;
  				// The check comes after the cursor advances, so each port in the range is tried
  				// once per call before the method gives up.
  				if (porta == inicioTentativa)
  					throw (new ExcecaoCADFatal(cadastroID, getClass().getName(), "DAL40", e));
        	}		
    	}
    	
    	return returnValue;
  	}
  	
  	
  	private int getNumPortas()
  	{
  		return numPortas;
  	}
  	
  	
  	private int getPortaInicial()
  	{
  		return portaInicial;
  	}
  	
  
  	/**
  	 * Hashtable rejects null keys and values with NullPointerException.
  	 */
  	protected void putAcesso(String chaveAcesso, IntAcessoBanco aplic)
  	{
    	acessos.put(chaveAcesso, aplic);
  	}
  	
  	private void setBanco(String banco)
  	{
  		this.banco = banco;
  	}
  
  	private void setNumPortas(int numPortas)
  	{
  		this.numPortas = numPortas;
  	}
  	
  	
  	private void setPortaInicial(int porta)
  	{
  		this.portaInicial = porta;
  	}
  	

  /**
   * The access object is stored only after registration succeeds; if getNextConnection throws,
   * nothing is added to acessos. The key is the decimal string of its hashCode, and getAcesso
   * needs that same string.
   */
  public String connectRemotoBanco(long timeout, String baseName, int qtdThreads) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
  {
  	String connectString = null;
	CSIDebug.println("GerConexoesGenerico::connectRemotoBanco-inicio");
    AcessoBancoPSE acessoBancoPSE = new AcessoBancoPSE(baseName, timeout, qtdThreads);

	connectString = getNextConnection(acessoBancoPSE, nomeBancoRegistrado);
	putAcesso(String.valueOf(acessoBancoPSE.hashCode()), acessoBancoPSE);
		
  	CSIDebug.println("GerConexoesGenerico::connectRemotoBanco-fim " + acessoBancoPSE);
	return connectString;
  }
  
  
}
