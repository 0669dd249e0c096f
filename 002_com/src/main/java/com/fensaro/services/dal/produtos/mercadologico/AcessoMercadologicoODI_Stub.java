/*
 * Client-side RMI stub that forwards each method it implements, the generic record operations plus
 * the two maximum-code lookups, to a remote object through the RemoteRef held by RemoteStub. Each
 * method packs its arguments into an Object array and passes the matching static Method handle and
 * a fixed method hash to ref.invoke. It then casts or unboxes the returned Object. The static
 * initializer runs first at class load: it loads the interface and parameter classes once into
 * shared static fields and resolves all eleven Method handles the calls read. Declared exceptions
 * from the server pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
 * Declares both interfaces so a client can cast the stub to either one; the Method handles in the
 * static block are looked up on the interface that declares each operation, not on this class.
 */
public final class AcessoMercadologicoODI_Stub
  extends RemoteStub
  implements IntAcessoMercadologico, IntAcessoCadastroGenerico
{
  /**
   * RemoteStub keeps this reference in its protected field ref, which every method below uses; a
   * null ref only fails at the first call, as a NullPointerException that the RuntimeException
   * catch rethrows.
   */
  public AcessoMercadologicoODI_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Catch order matters: RuntimeException and RemoteException are rethrown first so they are never
   * wrapped, then the declared application exceptions, and only the final Exception catch turns
   * anything else into UnexpectedException, so callers see no checked type outside the throws
   * clause.
   */
  public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
    try {
      // The long is the method hash that RemoteRef.invoke sends to identify the operation; it must
      // stay paired with metodoAtualiza, and changing one without the other breaks the call.
      this.ref.invoke(this, metodoAtualiza, new Object[] { cadastro }, 6570940376111294388L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * Same forwarding pattern as atualiza, keyed by a Chave instead of a full record, with its own
   * Method handle and hash.
   */
  public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      this.ref.invoke(this, metodoBackup, new Object[] { chave }, 4074413129436199257L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * The int is boxed into an Integer because invoke takes an Object array, while the handle was
   * resolved with int.class so the remote signature keeps the primitive; busca(3, k) sends
   * {Integer 3, k}. The result is returned as the raw Object with no cast.
   */
  public Object busca(int indice, Object objeto) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      return this.ref.invoke(this, metodoBusca, new Object[] { new Integer(indice), objeto }, 5064841439779690612L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * Takes only the key, like backup and excluiBackup, and forwards it unchanged; the caller gets
   * no return value, only an exception on failure.
   */
  public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      this.ref.invoke(this, metodoExclui, new Object[] { chave }, 520071928132759067L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * Identical in shape to exclui, but uses metodoExcluiBackup and its own hash, so the two
   * operations stay distinct on the server.
   */
  public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      this.ref.invoke(this, metodoExcluiBackup, new Object[] { chave }, -6114008243561588519L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * The returned Object is cast to String inside the try, so a reply of another type raises
   * ClassCastException, which the RuntimeException catch rethrows unchanged.
   */
  public String getCodigoMaximo(ChaveString chaveString) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      return (String)this.ref.invoke(this, metodoGetCodigoMaximo, new Object[] { chaveString }, -4147669151687940172L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * Same as getCodigoMaximo but keyed by a ChaveInteira; both of these handles are resolved on
   * IntAcessoMercadologico rather than on the generic interface.
   */
  public String getCodigoMaximoNivel(ChaveInteira chaveInteira) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      return (String)this.ref.invoke(this, metodoGetCodigoMaximoNivel, new Object[] { chaveInteira }, -8023379312496388501L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (ExcecaoCADObjetoInexistente excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * No arguments, so null is passed instead of an argument array; the reply is cast to Long, and a
   * null reply is returned as null because nothing is unboxed.
   */
  public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    try {
      return (Long)this.ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      // Unlike getIdentificador, the Integer reply is unboxed with intValue, so a null reply would
      // surface as a NullPointerException rethrown by the RuntimeException catch.
      return ((Integer)this.ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L)).intValue();
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * The only method here whose rethrow list includes ExcecaoCADObjetoJaExistente; where atualiza
   * rethrows ExcecaoCADObjetoInexistente, this one rethrows the already-exists case.
   */
  public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      this.ref.invoke(this, metodoInclui, new Object[] { cadastro }, -1181017694087686940L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADObjetoJaExistente excReference) {
      throw excReference;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * Takes no key, unlike backup and excluiBackup, and sends null as the argument array.
   */
  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      this.ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (ExcecaoCADFatal notAllowedException) {
      throw notAllowedException;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excReference) {
      throw excReference;
    } catch (Exception unexpectedException) {
      throw new UnexpectedException("undeclared checked exception", unexpectedException);
    } 
  }

  /**
   * RemoteStub is Serializable and stubs travel between JVMs, so this value must stay equal on
   * every side that exchanges serialized instances.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Static Method handles set once by the static block and shared by all instances; invoke
   * receives them to name the remote operation, so each must be non-null before any call.
   */
  private static Method metodoAtualiza;
  private static Method metodoBackup; private static Method metodoBusca; private static Method metodoExclui; private static Method metodoExcluiBackup; private static Method metodoGetCodigoMaximo; private static Method metodoGetCodigoMaximoNivel; private static Method metodoGetIdentificador; private static Method metodoGetQuantidade; private static Method metodoInclui; private static Method metodoLimpaBackup;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so it can be called from the
   * static initializer without a checked throws clause; only the message is kept.
   */
  static Class carregaClasse(String nomeClasse) {
    try {
      return Class.forName(nomeClasse);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    } 
  }

  /**
   * Class caches filled lazily by the static block; a null field means the class has not been
   * loaded yet.
   */
  static Class classeIntAcessoCadastroGenerico; static Class classeObjetoCadastro; static Class classeChave; static Class classeObject; static Class classeIntAcessoMercadologico; static Class classeChaveString; static Class classeChaveInteira;

  // Resolves the remote interface methods used by the invocations above.
  static {
    try {
      // Each lookup reads a cached Class field or loads and stores it on first use, so
      // IntAcessoCadastroGenerico is loaded once and reused by the later lines.
      metodoAtualiza = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("atualiza", new Class[] { (classeObjetoCadastro == null) ? (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) : classeObjetoCadastro });
      metodoBackup = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("backup", new Class[] { (classeChave == null) ? (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : classeChave });
      // int.class is used directly for the primitive parameter; only reference types go through
      // carregaClasse.
      metodoBusca = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("busca", new Class[] { int.class, (classeObject == null) ? (classeObject = carregaClasse("java.lang.Object")) : classeObject });
      metodoExclui = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("exclui", new Class[] { (classeChave == null) ? (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : classeChave });
      metodoExcluiBackup = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("excluiBackup", new Class[] { (classeChave == null) ? (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : classeChave });
      // These two lookups use IntAcessoMercadologico; every other handle comes from
      // IntAcessoCadastroGenerico.
      metodoGetCodigoMaximo = (classeIntAcessoMercadologico == null ? classeIntAcessoMercadologico = carregaClasse("com.fensaro.services.dal.produtos.mercadologico.IntAcessoMercadologico") : classeIntAcessoMercadologico).getMethod("getCodigoMaximo", new Class[] { (classeChaveString == null) ? (classeChaveString = carregaClasse("com.fensaro.info.tiposGerais.ChaveString")) : classeChaveString });
      metodoGetCodigoMaximoNivel = (classeIntAcessoMercadologico == null ? classeIntAcessoMercadologico = carregaClasse("com.fensaro.services.dal.produtos.mercadologico.IntAcessoMercadologico") : classeIntAcessoMercadologico).getMethod("getCodigoMaximoNivel", new Class[] { (classeChaveInteira == null) ? (classeChaveInteira = carregaClasse("com.fensaro.info.tiposGerais.ChaveInteira")) : classeChaveInteira });
      // An empty Class array selects the no-argument method; getQuantidade and limpaBackup are
      // looked up the same way.
      metodoGetIdentificador = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("getIdentificador", new Class[0]);
      metodoGetQuantidade = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("getQuantidade", new Class[0]);
      metodoInclui = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("inclui", new Class[] { (classeObjetoCadastro == null) ? (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) : classeObjetoCadastro });
      metodoLimpaBackup = (classeIntAcessoCadastroGenerico == null ? classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico") : classeIntAcessoCadastroGenerico).getMethod("limpaBackup", new Class[0]);
    } catch (NoSuchMethodException e) {
      // Throwing an Error here aborts class initialization, so this stub class cannot be used at
      // all in the JVM afterwards; the NoSuchMethodException detail is not carried into the new
      // error.
      throw new NoSuchMethodError("stub class initialization failed");
    } 
  }
}
