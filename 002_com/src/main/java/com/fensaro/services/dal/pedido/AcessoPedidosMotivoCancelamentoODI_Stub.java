/*
 * Client-side RMI proxy for cancellation-reason data access. Each interface method packs its
 * arguments into an Object array, forwards them through the inherited RemoteRef and returns the
 * remote result. The static initializer resolves the Method for each of the nine operations once,
 * all from IntAcessoCadastroGenerico, and caches the Class objects it looks up in static fields.
 * Every method rethrows runtime exceptions, RemoteException and its declared CAD exceptions
 * unchanged, and wraps any other checked exception in UnexpectedException. Apart from the static
 * Method cache, the only state is the remote reference passed to the constructor.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Declares both IntAcessoMotivoCancelamento and IntAcessoCadastroGenerico, but every Method handle
 * is looked up on IntAcessoCadastroGenerico, so the calls it forwards are the generic register
 * operations.
 */
public final class AcessoPedidosMotivoCancelamentoODI_Stub extends RemoteStub implements IntAcessoMotivoCancelamento, IntAcessoCadastroGenerico
{

  /**
   * Must stay fixed, because a stub serialized under one value will not deserialize where the
   * class declares another.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Method handles filled once by the static initializer and shared by all instances. Each one is
   * the identity handed to RemoteRef.invoke for its operation.
   */
  private static Method methodAtualiza;
  private static Method methodBackup;
  private static Method methodBusca;
  private static Method methodExclui;
  private static Method methodExcluiBackup;
  private static Method methodGetIdentificador;
  private static Method methodGetQuantidade;
  private static Method methodInclui;
  private static Method methodLimpaBackup;
  /**
   * Package-level Class cache, null until the initializer first needs each type. The conditional
   * expressions below fill it, so each class name is resolved by classForName at most once.
   */
  static Class classIntAcessoCadastroGenerico;
  static Class classObjetoCadastro;
  static Class classChave;
  static Class classObject;

  /**
   * A NoSuchMethodException, such as an interface method renamed or given other parameter types,
   * becomes NoSuchMethodError. Class loading then fails and no stub can be built. A missing class
   * surfaces as NoClassDefFoundError from classForName instead.
   */
  static
  {
    try
	{
	  methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                    classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "atualiza",
	       new Class[]
	  { classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = classForName( "com.fensaro.info.tiposGerais.ObjetoCadastro" )) } );
	  methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                 classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "backup",
	       new Class[]
	  { classChave != null ? classChave : (classChave =
	    classForName( "com.fensaro.info.tiposGerais.Chave" )) } );
	  // The first parameter is looked up as Integer.TYPE, the primitive int, to match busca(int,
	  // Object). Looking it up as Integer.class would not find the method and would fail
	  // initialization.
	  methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "busca",
	       new Class[]
	  { Integer.TYPE, classObject != null ? classObject : (classObject = classForName( "java.lang.Object" )) } );
	  methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                 classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "exclui",
	       new Class[]
	  { classChave != null ? classChave : (classChave =
	    classForName( "com.fensaro.info.tiposGerais.Chave" )) } );
	  methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                       classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "excluiBackup",
	            new Class[]
	  { classChave != null ? classChave : (classChave =
	    classForName( "com.fensaro.info.tiposGerais.Chave" )) } );
	  // An empty parameter-type array selects the no-argument overload.
	  methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                           classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "getIdentificador", new Class[]
	  {} );
	  methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                        classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "getQuantidade", new Class[]
	  {} );
	  methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                 classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "inclui",
	       new Class[]
	  { classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = classForName( "com.fensaro.info.tiposGerais.ObjetoCadastro" )) } );
	  methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico =
	                      classForName( "com.fensaro.services.dal.IntAcessoCadastroGenerico" ))).getMethod( "limpaBackup", new Class[]
	  {} );
	}
    catch (java.lang.NoSuchMethodException e)
	{
	  throw new java.lang.NoSuchMethodError( "stub class initialization failed" );
	}
  }

  /**
   * Keeps the remote reference in RemoteStub's protected ref field, which every forwarding method
   * uses.
   */
  public AcessoPedidosMotivoCancelamentoODI_Stub(java.rmi.server.RemoteRef ref)
  {
    super( ref );
  }

  @Override
  public void atualiza(ObjetoCadastro arg0) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException,
  ExcecaoCADObjetoInexistente
  {
    try
	{
	  // The argument array must follow the parameter order used in the Method lookup. The long
	  // constant is specific to this operation and is passed unchanged to invoke.
	  this.ref.invoke( this, methodAtualiza, new java.lang.Object[]
	  { arg0 }, 6570940376111294388L );
	}
    catch (RuntimeException e)
	{
	  // Runtime exceptions are caught first and rethrown as they are, so the final catch-all never
	  // wraps them.
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoInexistente e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  // Only a checked exception that is neither RemoteException nor declared here reaches this
	  // point. It is wrapped with the original as its cause.
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public void backup(Chave arg0) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, java.rmi.RemoteException
  {
    try
	{
	  this.ref.invoke( this, methodBackup, new java.lang.Object[]
	  { arg0 }, 4074413129436199257L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoInexistente e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public Object busca(int arg0, Object arg1) throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
	{
	  // The int is boxed because invoke takes only objects. The remote return value comes back as
	  // a plain Object and may be null.
	  return this.ref.invoke( this, methodBusca, new java.lang.Object[]
	  { new Integer( arg0 ), arg1 }, 5064841439779690612L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoInexistente e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError. That lets it be used
   * inside the initializer's field expressions, whose try catches only NoSuchMethodException.
   */
  static Class classForName(java.lang.String name)
  {
    try
	{
	  return Class.forName( name );
	}
    catch (ClassNotFoundException e)
	{
	  throw new NoClassDefFoundError( e.getMessage() );
	}
  }

  @Override
  public void exclui(Chave arg0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
  {
    try
	{
	  // Forwards the key unchanged. Whether the key exists is checked remotely, and a missing one
	  // comes back as ExcecaoCADObjetoInexistente, rethrown below.
	  this.ref.invoke( this, methodExclui, new java.lang.Object[]
	  { arg0 }, 520071928132759067L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoInexistente e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public void excluiBackup(Chave arg0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
  java.rmi.RemoteException
  {
    try
	{
	  // Same forwarding pattern as exclui, but with its own Method handle and operation constant,
	  // so the two calls stay distinct on the wire.
	  this.ref.invoke( this, methodExcluiBackup, new java.lang.Object[]
	  { arg0 }, -6114008243561588519L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoInexistente e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public Long getIdentificador() throws java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
  {
    try
	{
	  // No-argument calls pass null instead of an empty array. If the remote side returns
	  // something other than a Long, the ClassCastException is raised inside the try and rethrown
	  // by the RuntimeException catch.
	  return (Long) this.ref.invoke( this, methodGetIdentificador, null, -228815853881652506L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
	{
	  // Unboxes the remote Integer. A null result would throw NullPointerException, which
	  // propagates as a runtime exception rather than being wrapped.
	  return ((Integer) this.ref.invoke( this, methodGetQuantidade, null, -978920001204475330L )).intValue();
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public void inclui(ObjetoCadastro arg0) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException,
  ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
	{
	  // Unlike atualiza, this call declares ExcecaoCADObjetoJaExistente, for an object that
	  // already exists, and not ExcecaoCADObjetoInexistente.
	  this.ref.invoke( this, methodInclui, new java.lang.Object[]
	  { arg0 }, -1181017694087686940L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADObjetoJaExistente e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }

  @Override
  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
  {
    try
	{
	  // Takes no arguments and returns nothing, so only the exceptions carry information back from
	  // the remote side.
	  this.ref.invoke( this, methodLimpaBackup, null, 4557374926056999494L );
	}
    catch (RuntimeException e)
	{
	  throw e;
	}
    catch (java.rmi.RemoteException e)
	{
	  throw e;
	}
    catch (ExcecaoCADFatal e)
	{
	  throw e;
	}
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
	{
	  throw e;
	}
    catch (Exception e)
	{
	  throw new java.rmi.UnexpectedException( "undeclared checked exception", e );
	}
  }
}
