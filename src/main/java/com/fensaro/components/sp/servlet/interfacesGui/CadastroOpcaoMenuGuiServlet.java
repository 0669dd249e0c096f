/*
 * Answers menu-option queries sent as a Java serialization stream: doPost reads an operation name
 * and passes both streams to one private handler. Each handler reads a session id and its string
 * arguments in a fixed order and asks that session's ClienteCadastroOpcaoMenu for the data. It
 * then writes a boolean error flag followed by either the result or an ExcecaoP2k, so the caller
 * must read in that order. The incoming stream accepts only String class descriptors, and the
 * clienteOpcao field is reassigned by every handler before it is used.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementacao do servlet do cadastro de opcoes de menu.
 */
public class CadastroOpcaoMenuGuiServlet extends HttpServlet
{
  /**
   * Holds the menu-option client of the session handled most recently; every handler overwrites it
   * from InstanciadorServletCliente before calling it, so no value carries over between
   * operations.
   */
  private ClienteCadastroOpcaoMenu clienteOpcao;
  
  /**
   * Reads the session id and then a key, and asks the client for a tree built from that key,
   * passing the session id along. The two-phase shape seen here is shared by every handler: first
   * collect a result or an exception, then write the reply.
   */
  private void buscaBarraMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    Arvore resultado = null;
    
    try
    {
      // The reads must match the order in which the caller wrote its strings; a missing string
      // surfaces as an IOException and is answered with a "COM30" error instead of a result.
      String idSessao = ( String )in.readObject();
      String chave = ( String )in.readObject();
      // The client is looked up per session, so an unknown session id fails here, before any menu
      // call, and falls into one of the catch blocks below.
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      resultado = clienteOpcao.buscaBarraMenu( idSessao, chave );
    }
    catch ( ExcecaoErroCAD e )
    {
      // Application exceptions of type ExcecaoP2k are passed on unchanged so the caller receives
      // the original error object.
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      // A class missing while deserializing becomes a communication exception built without a code
      // or cause.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      // Stream failures are wrapped under code "COM30" with the original exception kept as the
      // cause.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      // Catches anything else, including unchecked exceptions and errors from a failed lookup or
      // cast, so a reply is always attempted.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    // The reply is a boolean error flag followed by one object. For example, on success the caller
    // reads false and then the tree; on failure it reads true and then the exception.
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      // A write failure is only printed; the caller then gets a partial reply or none at all.
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads the session id and a function key, and returns the client's result wrapped in a
   * DadoVetor; only the key is passed to the client, not the session id.
   */
  private void buscaCodsOpcoesEventosNaoAssociados( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadoVetor resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      String chaveFuncao = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      // The wrapper is created before the call. If the call throws, the reply carries the
      // exception instead and this object is discarded.
      resultado = new DadoVetor();
      resultado.setValor( clienteOpcao.buscaCodsOpcoesEventosNaoAssociados( chaveFuncao ) );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads the session id and an option key, and returns the option data the client builds for the
   * session object that belongs to that id.
   */
  private void buscaDadosOpcaoMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadosOpcaoMenu resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      
      String chave = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      // getSessao runs before the client call, so an unknown session id raises
      // ExcecaoObjetoInexistente here and that exception is forwarded to the caller unchanged.
      resultado = clienteOpcao.buscaDadosOpcaoMenu( chave, getSessao( idSessao ) );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoObjetoInexistente e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoEventoNaoAutorizado e )
    {
      e.printStackTrace();
      // An unauthorized access reported by the client is forwarded as-is, like the other
      // application exceptions.
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      // Unlike most handlers, a missing class here is wrapped under "COM30" with its cause.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads the session id and a key, fetches the matching OpcaoMenu, and replies with only its data
   * object, not the option itself.
   */
  private void buscaOpcaoMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadosOpcaoMenu resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      String chave = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      // If the client returns null, montaDadoOpcaoMenu raises a NullPointerException, which the
      // Throwable catch turns into a "COM30" error.
      resultado = montaDadoOpcaoMenu( clienteOpcao.buscaOpcaoMenu( chave ) );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( ExcecaoObjetoInexistente e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Reads four strings in order (session id, key and two more values) and then answers exactly as
   * buscaOpcaoMenu does for the same key.
   */
  private void buscaOpcaoMenuAcesso( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadosOpcaoMenu resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      String chave = ( String )in.readObject();
      // Parametros enviados pelo cliente; lidos apenas para consumir o fluxo
      String parametro1 = (String)in.readObject();
      String parametro2 = (String)in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      // The two extra values play no part in the lookup; only the key selects the option.
      resultado = montaDadoOpcaoMenu( clienteOpcao.buscaOpcaoMenu( chave ) );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( ExcecaoObjetoInexistente e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }  
    
  
  /**
   * Reads only the session id; the client call takes no argument, and the returned collection is
   * turned into a vector of data objects.
   */
  private void buscaOpcaoMenuRaizes( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadoVetor resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      // For example, if the client returns three root options, the caller reads false and then a
      // DadoVetor whose Vector holds those three data objects in iteration order.
      resultado = montaVetorOpcaoMenu( clienteOpcao.buscaOpcaoMenuRaizes() );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Same exchange as buscaOpcaoMenuRaizes; only the client method that supplies the root
   * collection differs.
   */
  private void buscaOpcaoMenuRaizesSemAcessibilidade( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadoVetor resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      resultado = montaVetorOpcaoMenu( clienteOpcao.buscaOpcaoMenuRaizesSemAcessibilidade() );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads only the session id and replies with the data of every option the client returns,
   * converted by montaVetorOpcaoMenu.
   */
  private void buscaTodasOpcaoMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    DadoVetor resultado = null;
    
    try
    {
      String idSessao = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      resultado = montaVetorOpcaoMenu( clienteOpcao.buscaTodasOpcaoMenu() );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor();
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads the session id and a key, and replies with the client's yes/no answer for that key.
   */
  private void consultaOpcaoMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    boolean resultado = false;
    
    try
    {
      String idSessao = ( String )in.readObject();
      String chave = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      resultado = clienteOpcao.consultaOpcaoMenu( chave );
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      // A missing class here is wrapped under "COM30" with its cause, not with the no-argument
      // constructor.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        // The result is written as a primitive boolean rather than an object, so on success the
        // caller reads two booleans in a row.
        out.writeBoolean( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * GET requests are handled exactly like POST, so both expect a serialized body.
   */
  public void doGet( HttpServletRequest pedido, HttpServletResponse resposta )
  {
    doPost( pedido, resposta );
  }
  
  
  /**
   * Opens both streams, reads the operation name and dispatches it. Each handler writes its own
   * reply, and the streams are closed here once it returns.
   */
  public void doPost( HttpServletRequest pedido, HttpServletResponse resposta )
  {
    try
    {
      // Building the input stream reads the serialization header from the request body, so the
      // caller must send a stream created with ObjectOutputStream.
      ObjectInputStream in = criaEntrada( ( ( ServletRequest )pedido ).getInputStream() );
      // Creating the output stream writes its header into the response at once, before any handler
      // runs.
      ObjectOutputStream out = new ObjectOutputStream( ( ( ServletResponse )resposta ).getOutputStream() );
      // The operation name must be the first object in the request; the session id and the
      // handler's arguments follow it.
      String operacao = ( String )in.readObject();
      // Names are matched exactly and case-sensitively. An unrecognized name runs no handler, so
      // the response holds only the stream header and no error flag.
      if ( operacao.equals( "buscaBarraMenu" ) )
      {
        buscaBarraMenu( in, out );
      }
      else if ( operacao.equals( "buscaTodasOpcaoMenu" ) )
      {
        buscaTodasOpcaoMenu( in, out );
      }
      else if ( operacao.equals( "buscaOpcaoMenuRaizes" ) )
      {
        buscaOpcaoMenuRaizes( in, out );
      }
      else if ( operacao.equals( "buscaOpcaoMenu" ) )
      {
        buscaOpcaoMenu( in, out );
      }
      else if ( operacao.equals( "buscaDadosOpcaoMenu" ) )
      {
        buscaDadosOpcaoMenu( in, out );
      }
      else if ( operacao.equals( "buscaOpcaoMenuAcesso" ) )
      {
        buscaOpcaoMenuAcesso( in, out );
      }
      else if ( operacao.equals( "consultaOpcaoMenu" ) )
      {
        consultaOpcaoMenu( in, out );
      }
      else if ( operacao.equals( "identificadorOpcaoMenu" ) )
      {
        getIdentificadorOpcaoMenu( in, out );
      }
      else if ( operacao.equals( "buscaOpcaoMenuRaizesSemAcessibilidade" ) )
      {
        buscaOpcaoMenuRaizesSemAcessibilidade( in, out );
      }
      else if ( operacao.equals( "buscaCodsOpcoesEventosNaoAssociados" ) )
      {
        buscaCodsOpcoesEventosNaoAssociados( in, out );
      }
      
      in.close();
      // Flushing before close pushes out any buffered reply bytes from the handler.
      out.flush();
      out.close();
    }
    catch ( IOException e )
    {
      // Failures in the header or the operation name are only printed; no error flag is written to
      // the caller.
      e.printStackTrace();
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reads only the session id and replies with the identifier string returned by the client.
   */
  private void getIdentificadorOpcaoMenu( ObjectInputStream in, ObjectOutputStream out )
  {
    ExcecaoP2k excecaoOcorrida = null;
    // The empty string is never sent, because the result is written only when the client call
    // succeeded and replaced it.
    String resultado = "";
    
    try
    {
      String idSessao = ( String )in.readObject();
      clienteOpcao = InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroOpcaoMenu();
      resultado = clienteOpcao.getIdentificadorOpcaoMenu();
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ExcecaoComunicacaoComServidor e )
    {
      e.printStackTrace();
      excecaoOcorrida = e;
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
      // A missing class here is wrapped under "COM30" with its cause.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    catch ( Throwable e )
    {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
    }
    
    try
    {
      if ( excecaoOcorrida == null )
      {
        out.writeBoolean( false );
        out.writeObject( resultado );
      }
      else
      {
        out.writeBoolean( true );
        out.writeObject( excecaoOcorrida );
      }
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Cria o fluxo de entrada do pedido; os parametros recebidos sao apenas texto.
   */
  private ObjectInputStream criaEntrada( InputStream entrada ) throws IOException
  {
    // Returns an input stream whose class resolution lets through only the descriptor named
    // java.lang.String, since every request value is read as a String.
    return new ObjectInputStream( entrada )
    {
      protected Class resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
      {
        // Any other class descriptor, including arrays of String, raises InvalidClassException.
        // That ends the request in doPost or becomes a "COM30" reply inside a handler.
        if ( String.class.getName().equals( desc.getName() ) )
        {
          return super.resolveClass( desc );
        }
        throw new InvalidClassException( desc.getName(), "classe nao suportada" );
      }
      
      protected Class resolveProxyClass( String[] interfaces ) throws IOException, ClassNotFoundException
      {
        // Dynamic proxy descriptors are always refused, whatever interfaces they list.
        throw new InvalidClassException( "proxy", "classe nao suportada" );
      }
    };
  }
  
  
  /**
   * Looks up the session object for the id through the session's general-services client. Its
   * ExcecaoComunicacaoComServidor and ExcecaoObjetoInexistente go to the caller, which forwards
   * them in the reply.
   */
  private SessaoComponente getSessao( String idSessao )
      throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
  {
    InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
    return instanciador.getParametros( idSessao ).getClienteServicosGerais().buscaSessao( new ChaveString( idSessao ) );
  }
  
  
  
  /**
   * Unwraps an option to its data. A null option or data of another type raises a runtime
   * exception, which callers report as "COM30".
   */
  private DadosOpcaoMenu montaDadoOpcaoMenu( OpcaoMenu opcao )
  {
    return ( DadosOpcaoMenu )opcao.getDados();
  }
  
  /**
   * Copies each option's getDados value into a new Vector in iteration order and wraps it in a
   * DadoVetor. An empty collection gives an empty Vector, and a null collection raises
   * NullPointerException.
   */
  private DadoVetor montaVetorOpcaoMenu( Collection colecao )
  {
    DadoVetor dadoVetor = new DadoVetor();
    Iterator iter = colecao.iterator();
    Vector vetor = new Vector();
    
    while ( iter.hasNext() )
    {
      // Every element must be an OpcaoMenu; any other element raises ClassCastException, which
      // stops the whole conversion.
      vetor.addElement( ( ( OpcaoMenu )iter.next() ).getDados() );
    }
    
    dadoVetor.setValor( vetor );
    return dadoVetor;
  }
  
  
  private DadoVetor montaVetorOpcaoMenu2( Collection colecao )
  {
    DadoVetor dadoVetor = new DadoVetor();
    Iterator iter = colecao.iterator();
    Vector vetor = new Vector();
    
    new ArrayList();
    
    while ( iter.hasNext() )
    {
      OpcaoMenu raiz = ( OpcaoMenu )iter.next();
      
      if ( raiz.getCodigo().equalsIgnoreCase( "pdv" ) )
      {
        ConjuntoOpcaoMenu conjuntoEstados = raiz.getSubmenu();
        
        if ( conjuntoEstados != null )
        {
          Enumeration estados = conjuntoEstados.elementos();
          
          while ( estados.hasMoreElements() )
          {
            OpcaoMenu estado = ( OpcaoMenu )estados.nextElement();
            
            if ( estado instanceof OpcaoMenuFinal )
            {
              VetorCSI conjEventos = ( ( OpcaoMenuFinal )estado ).getAcessoOpcaoMenu();
              Enumeration enumeration = conjEventos.elementos();
              
              while ( enumeration.hasMoreElements() )
              {
                AcessibilidadeEventos acessoMac = ( AcessibilidadeEventos )enumeration.nextElement();
                acessoMac.getEventos();
              }
            }
            
          }
        }
      }
      
      DadosOpcaoMenu dadosRaiz = ( DadosOpcaoMenu )raiz.getDados();
      vetor.addElement( dadosRaiz );
    }
    
    dadoVetor.setValor( vetor );
    return dadoVetor;
  }
}
