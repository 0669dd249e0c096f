/*
 * Looks up a remote IntClientes object in the RMI registry, using the host, service name and
 * optional port from ConfComunicacao, and forwards screen sending, component retrieval and saving
 * to it. The remote reference is the only shared state. The constructor tries one lookup and
 * ignores any failure. Each forwarding method calls conexaoAberta first, which retries the lookup
 * while the reference is still null and otherwise throws ExcecaoDeConexaoComServidor with code
 * ICCRN04.
 */
package com.fensaro.services.comm.interfacesClientesSp;

import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.servicosGeraisSp.IntClientes;

import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class ImplIntClientesCRN implements IntClientesCRN
{


  /**
   * Null until a lookup succeeds; once set it is kept, so later remote failures come out of the
   * forwarded call as RemoteException, an IOException, rather than starting a new lookup.
   */
  private IntClientes crn;
  private ConfComunicacao conf;

  /**
   * A null configuration fails with COM02, but a failed initial lookup does not fail construction;
   * crn stays null and the first call retries.
   */
  public ImplIntClientesCRN(ConfComunicacao conf)throws ExcecaoConfiguracaoInvalida
  {
    if(conf==null)
    {
      throw new ExcecaoConfiguracaoInvalida("COM02");
    }

    this.crn=null;
    this.conf=conf;

    try
    {
      this.inicializa();
    }
    catch(Exception e)
    {
      this.crn=null;
    }
  }

  // Tries to (re)connect when there is no remote reference yet
  private boolean conexaoAberta()
  {
    if(this.crn==null)
    {
      try
      {
        this.inicializa();
      }
      catch(Exception e)
      {
      }
    }

    if(this.crn!=null)
    {
      return true;
    }

    return false;
  }

  public void enviaTela(String nomeArquivo) throws ExcecaoParametroInvalido,ExcecaoDeConexaoComServidor,IOException
  {
    // Blank or whitespace-only names fail with FTP04 before any connection attempt.
    if(nomeArquivo==null || nomeArquivo.trim().equals(""))
    {
      throw new ExcecaoParametroInvalido("FTP04");
    }

    if(!this.conexaoAberta())
    {
      throw new ExcecaoDeConexaoComServidor("ICCRN04");
    }

    crn.enviaTela(nomeArquivo);
  }

  // A non-positive port means the registry's default port
  private void inicializa() throws RemoteException,NotBoundException,MalformedURLException
  {

      if(this.conf.getPortaCRN()<=0)
        crn=(IntClientes)Naming.lookup(new StringBuffer("rmi://").append(conf.getNomeCRN()).append("/").append(conf.getNomeServicoCRN()).toString());
      else
      crn=(IntClientes)Naming.lookup(new StringBuffer("rmi://").append(conf.getNomeCRN()).append(":").append(conf.getPortaCRN()).append("/").append(conf.getNomeServicoCRN()).toString());

  }

  public Component[] recuperaListaComponentes(String nomeArquivo) throws ExcecaoParametroInvalido, ExcecaoDeConexaoComServidor, IOException
  {

    if (nomeArquivo==null || nomeArquivo.trim().equals(""))
    throw new ExcecaoParametroInvalido("FTP04");

    if (!conexaoAberta())
    throw new ExcecaoDeConexaoComServidor("ICCRN04");

    return crn.retornaListaComponentes(nomeArquivo);
  }

  /**
   * Unlike the other two methods, the file name is passed on without a blank check.
   */
  public void salva(String nomeArquivo, Component[] componentes) throws ExcecaoDeConexaoComServidor, IOException {

	  if (!conexaoAberta())
			    throw new ExcecaoDeConexaoComServidor("ICCRN04");

	  crn.salva(nomeArquivo, componentes);

  }


}
