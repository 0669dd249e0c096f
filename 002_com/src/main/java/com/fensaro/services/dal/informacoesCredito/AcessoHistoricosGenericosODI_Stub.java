/*
 * Client-side Java RMI stub for a generic registry access service. Each public method packs its
 * arguments into an Object array and forwards the call through the inherited RemoteRef, then
 * returns or unboxes whatever comes back. The static initializer looks up the
 * java.lang.reflect.Method for all nine remote operations on IntAcessoCadastroGenerico. Each call
 * passes its own cached Method and a fixed long to RemoteRef.invoke. Runtime, remote and declared
 * exceptions from the call are rethrown unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.informacoesCredito;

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
 * All behavior comes from the RemoteRef given to the constructor. Both interfaces are declared,
 * but every Method used in a call is looked up on IntAcessoCadastroGenerico alone.
 */
public final class AcessoHistoricosGenericosODI_Stub extends RemoteStub implements IntAcessoHistoricosGenericos, IntAcessoCadastroGenerico {

  /**
   * A fixed serialization version keeps serialized stub instances readable on the other side while
   * the class stays compatible; changing it breaks deserialization of stubs written with the old
   * value.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Filled by the static initializer and shared by all instances, these are read-only after class
   * load. Each is paired with exactly one public method below and must stay with it.
   */
  private static Method $method_atualiza_0;
  private static Method $method_backup_1;
  private static Method $method_busca_2;
  private static Method $method_exclui_3;
  private static Method $method_excluiBackup_4;
  private static Method $method_getIdentificador_5;
  private static Method $method_getQuantidade_6;
  private static Method $method_inclui_7;
  private static Method $method_limpaBackup_8;
  /**
   * Cached Class objects are filled lazily: a ternary calls class$ only when its field is still
   * null, so each name is resolved once.
   */
  static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
  static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
  static Class class$com$csi$info$tiposGerais$Chave;
  static Class class$java$lang$Object;

  // Resolve os métodos remotos da interface uma única vez, na carga da classe.
  static {
    try {
      // Every lookup rereads the cached interface Class, and only this first one reaches class$.
      // Here atualiza is found by its name plus a one-element array holding ObjetoCadastro.
      Class interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      Class[] parameterTypes = new Class[1];
      Class parameterType = class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"));
      parameterTypes[0] = parameterType;
      // getMethod needs a public method with exactly these parameter types, so a changed signature
      // on the interface ends in NoSuchMethodException.
      $method_atualiza_0 = interfaceClass.getMethod("atualiza", parameterTypes);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      Class[] backupTypes = new Class[1];
      parameterType = class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"));
      backupTypes[0] = parameterType;
      $method_backup_1 = interfaceClass.getMethod("backup", backupTypes);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      Class[] types = new Class[2];
      // types and parameterTypes now name the same array, so the write through parameterTypes[1]
      // also fills types[1] before the busca lookup.
      parameterTypes = types;
      // busca takes a primitive int, so Integer.TYPE is required; with Integer.class, getMethod
      // would not find the method.
      types[0] = Integer.TYPE;
      parameterType = class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"));
      parameterTypes[1] = parameterType;
      $method_busca_2 = interfaceClass.getMethod("busca", types);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      types = new Class[1];
      parameterType = class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"));
      types[0] = parameterType;
      $method_exclui_3 = interfaceClass.getMethod("exclui", types);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      types = new Class[1];
      parameterType = class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"));
      types[0] = parameterType;
      $method_excluiBackup_4 = interfaceClass.getMethod("excluiBackup", types);
      // A zero-length array selects the no-argument overload; getQuantidade and limpaBackup below
      // use the same approach.
      $method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      types = new Class[0];
      $method_getQuantidade_6 = interfaceClass.getMethod("getQuantidade", types);
      interfaceClass = class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
      types = new Class[1];
      parameterType = class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"));
      types[0] = parameterType;
      $method_inclui_7 = interfaceClass.getMethod("inclui", types);
      $method_limpaBackup_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
    } catch (NoSuchMethodException e) {
      // The lookup failure becomes an Error thrown out of the initializer. The class then cannot
      // be initialized, and invoke is never reached with a null Method.
      NoSuchMethodError error = new NoSuchMethodError("stub class initialization failed");
      throw error;
    }
  }

  /**
   * The reference is stored in the inherited ref field, and every method reads that field on each
   * call.
   */
  public AcessoHistoricosGenericosODI_Stub(RemoteRef remoteRef) {
    super(remoteRef);
  }

  /**
   * The object goes as the only argument. The value returned by invoke is discarded because the
   * method is void.
   */
  public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = new Object[] { cadastro };
      // This long is the method-hash argument of RemoteRef.invoke. It must stay paired with
      // $method_atualiza_0, since the remote side uses it to identify the operation.
      long hash = 6570940376111294388L;
      remoteRef.invoke(this, $method_atualiza_0, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (Exception e) {
      // Any other checked exception is wrapped in UnexpectedException, which is itself a
      // RemoteException, so callers only ever see the declared types.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * This works the same way as atualiza, but the single argument is a Chave and the method hash is
   * different.
   */
  public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = new Object[] { chave };
      long hash = 4074413129436199257L;
      remoteRef.invoke(this, $method_backup_1, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * For example, busca(3, chave) sends params {Integer 3, chave} and returns the remote result as
   * a plain Object, possibly null, without any cast.
   */
  public Object busca(int operacao, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      RemoteRef remoteRef = this.ref;
      // params is an Object array, so the int must be boxed before it can travel.
      Integer boxedOperacao = new Integer(operacao);
      Object[] array = new Object[2];
      Object[] params = array;
      array[0] = boxedOperacao;
      array[1] = parametro;
      long hash = 5064841439779690612L;
      // The result is returned straight from inside the try, so a runtime failure while receiving
      // it still goes through the catches below.
      Object result = remoteRef.invoke(this, $method_busca_2, params, hash);
      return result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * ClassNotFoundException is turned into NoClassDefFoundError carrying the same message. Because
   * that is an unchecked Error, the static initializer only has to catch NoSuchMethodException.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The Chave is sent as the single argument, and exclui uses its own Method and hash.
   */
  public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = new Object[] { chave };
      long hash = 520071928132759067L;
      remoteRef.invoke(this, $method_exclui_3, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * This has the same shape as exclui but uses $method_excluiBackup_4 and its own hash; swapping
   * the two pairs would run the other operation.
   */
  public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = new Object[] { chave };
      long hash = -6114008243561588519L;
      remoteRef.invoke(this, $method_excluiBackup_4, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * With no arguments, params is null. The result is cast to Long: a null result returns null, and
   * any other type raises ClassCastException, which leaves through the RuntimeException catch.
   */
  public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = null;
      long hash = -228815853881652506L;
      Object result = remoteRef.invoke(this, $method_getIdentificador_5, params, hash);
      return (Long) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = null;
      long hash = -978920001204475330L;
      Object result = remoteRef.invoke(this, $method_getQuantidade_6, params, hash);
      // The result is unboxed from Integer. A null result raises NullPointerException and a
      // non-Integer raises ClassCastException; both leave unchanged as runtime exceptions.
      return ((Integer) result).intValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Unlike atualiza, this passes ExcecaoCADObjetoJaExistente through unchanged, matching its
   * throws clause.
   */
  public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = new Object[] { cadastro };
      long hash = -1181017694087686940L;
      remoteRef.invoke(this, $method_inclui_7, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADObjetoJaExistente e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * This takes no arguments and returns nothing. Only ExcecaoCADFatal and
   * ExcecaoCADNaoHaTransacaoEmAndamento pass through among the registry exceptions.
   */
  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      RemoteRef remoteRef = this.ref;
      Object[] params = null;
      long hash = 4557374926056999494L;
      remoteRef.invoke(this, $method_limpaBackup_8, params, hash);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
