/*
 * Client-side RMI proxy for the entry-processing access object. Each public method packs its
 * arguments into an Object array and forwards them, with a reflected Method and a method hash,
 * through the inherited RemoteRef, so the call runs on the remote object. The static initializer
 * resolves those Method objects once from IntAcessoCadastroGenerico and
 * IntAcessoEntradaProcessamento, so the class cannot load if any signature is missing. Results
 * come back as Object and are cast or unboxed. Declared exceptions pass through unchanged, and
 * undeclared checked exceptions are wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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
 * Implementing both interfaces lets callers that hold either type use the stub. Its only
 * per-instance state is the RemoteRef that RemoteStub keeps; every other field is static.
 */
public final class AcessoEntradaProcessamentoODI_Stub
  extends RemoteStub
  implements IntAcessoEntradaProcessamento, IntAcessoCadastroGenerico
{
  /**
   * Serialization version of the stub; changing it makes stubs serialized under the old value fail
   * to deserialize.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Reflected interface methods handed to RemoteRef.invoke. They are static, set once by the
   * initializer and shared by every stub instance.
   */
  private static Method $method_atualiza_0;
  private static Method $method_atualizaEntradaComponente_1;
  private static Method $method_backup_2;
  private static Method $method_busca_3;
  private static Method $method_exclui_4;
  private static Method $method_excluiBackup_5;
  private static Method $method_getIdentificador_6;
  private static Method $method_getQuantidade_7;
  private static Method $method_inclui_8;
  private static Method $method_limpaBackup_9;
  /**
   * Lazily cached Class objects. Each stays null until its first lookup through class$, and the
   * later initializer expressions reuse the stored object.
   */
  static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
  static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
  static Class class$com$csi$services$dal$entradaProcessamento$IntAcessoEntradaProcessamento;
  static Class class$com$csi$info$tiposGerais$ChaveString;
  static Class class$com$csi$info$tiposGerais$Chave;
  static Class class$java$lang$Object;
  
  // Resolves the remote interface methods once, when the class is loaded
  static
  {
    try
    {
      // Each expression reuses the cached Class if it is set, otherwise loads it by name and
      // stores it. getMethod needs the exact parameter types, so ObjetoCadastro here must match
      // the interface signature.
      $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
      // Boolean.TYPE names the primitive boolean parameter; looking up with Boolean.class instead
      // would make getMethod fail.
      $method_atualizaEntradaComponente_1 = (class$com$csi$services$dal$entradaProcessamento$IntAcessoEntradaProcessamento != null ? class$com$csi$services$dal$entradaProcessamento$IntAcessoEntradaProcessamento : (class$com$csi$services$dal$entradaProcessamento$IntAcessoEntradaProcessamento = class$("com.fensaro.services.dal.entradaProcessamento.IntAcessoEntradaProcessamento"))).getMethod("atualizaEntradaComponente", new Class[] { class$com$csi$info$tiposGerais$ChaveString != null ? class$com$csi$info$tiposGerais$ChaveString : (class$com$csi$info$tiposGerais$ChaveString = class$("com.fensaro.info.tiposGerais.ChaveString")), Boolean.TYPE });
      $method_backup_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
      // busca takes a primitive int and an Object, so Integer.TYPE and Object are the lookup
      // types.
      $method_busca_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] { Integer.TYPE, class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")) });
      $method_exclui_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
      $method_excluiBackup_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] { class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) });
      // An empty Class array selects the no-argument method.
      $method_getIdentificador_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
      $method_getQuantidade_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
      $method_inclui_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) });
      $method_limpaBackup_9 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
    }
    catch (NoSuchMethodException e)
    {
      // A missing method becomes an Error, so class initialization fails as a whole rather than
      // leaving some method fields null. Later attempts to use the class then get
      // NoClassDefFoundError.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
  
  /**
   * The RemoteRef given here carries the link to the remote object, and every call below goes
   * through it.
   */
  public AcessoEntradaProcessamentoODI_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }
  
  public void atualiza(ObjetoCadastro cadastro)
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
  {
    try
    {
      // invoke marshals the argument array and the method hash, waits for the remote call and
      // returns its result. The result is ignored here because atualiza is void.
      this.ref.invoke(this, $method_atualiza_0, new Object[] { cadastro }, 6570940376111294388L);
      return;
    }
    catch (RuntimeException e)
    {
      // RuntimeException is caught first so that unchecked exceptions from the remote side reach
      // the caller unchanged instead of falling into the final Exception branch.
      throw e;
    }
    catch (RemoteException e)
    {
      // RemoteException covers transport and marshalling failures and is rethrown as it is.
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
      // Only checked exceptions missing from the throws clause land here. UnexpectedException is
      // itself a RemoteException, so the caller still sees a declared type.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void atualizaEntradaComponente(ChaveString chaveEntrada, boolean processada)
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
    try
    {
      // The boolean is boxed because invoke takes an Object array; the remote side unboxes it to
      // match the primitive parameter.
      this.ref.invoke(this, $method_atualizaEntradaComponente_1, new Object[] { chaveEntrada, new Boolean(processada) }, -1124149486994642815L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void backup(Chave chave)
    throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
  {
    try
    {
      // Same pass-through pattern as atualiza; only the method object, argument and hash differ.
      this.ref.invoke(this, $method_backup_2, new Object[] { chave }, 4074413129436199257L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Object busca(int operacao, Object parametro)
    throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      // operacao is boxed to Integer, and the returned Object goes back uncast, so its real type
      // depends on the operation code. For example, code 103 from CADEntradaProcessamento is
      // expected to yield a Collection.
      Object resultado = this.ref.invoke(this, $method_busca_3, new Object[] { new Integer(operacao), parametro }, 5064841439779690612L);
      return resultado;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an unchecked
   * Error, so the helper can sit inside the initializer expressions.
   */
  static Class class$(String nomeClasse)
  {
    try
    {
      return Class.forName(nomeClasse);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public void exclui(Chave chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_exclui_4, new Object[] { chave }, 520071928132759067L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void excluiBackup(Chave chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
    try
    {
      // excluiBackup forwards its key exactly as exclui does; only the method object and hash
      // differ.
      this.ref.invoke(this, $method_excluiBackup_5, new Object[] { chave }, -6114008243561588519L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Long getIdentificador()
    throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
  {
    try
    {
      // A method without parameters is invoked with a null argument array.
      Object resultado = this.ref.invoke(this, $method_getIdentificador_6, null, -228815853881652506L);
      // The result is cast to Long. A null reply stays null, and a reply of any other type raises
      // ClassCastException.
      return (Long)resultado;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getQuantidade()
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      Object resultado = this.ref.invoke(this, $method_getQuantidade_7, null, -978920001204475330L);
      // The reply is unboxed from Integer. A null reply raises NullPointerException, which the
      // RuntimeException branch rethrows unchanged.
      return ((Integer)resultado).intValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void inclui(ObjetoCadastro cadastro)
    throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      // Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente rather than
      // ExcecaoCADObjetoInexistente, so that is the CAD exception it passes through.
      this.ref.invoke(this, $method_inclui_8, new Object[] { cadastro }, -1181017694087686940L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void limpaBackup()
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
    try
    {
      // Like getQuantidade, this call has no arguments, so the argument array is null.
      this.ref.invoke(this, $method_limpaBackup_9, null, 4557374926056999494L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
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
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
