/*
 * Forwards each IntAcessoCadastroGenerico call made on the client to a remote object over Java
 * RMI. Each method packs its arguments into an Object[] and calls RemoteRef.invoke with a cached
 * java.lang.reflect.Method and a fixed long method hash. The static initializer resolves those
 * Method objects once, using lazily filled Class fields and carregaClasse, so a missing class or
 * method makes class initialization fail before any call is made. Results are cast back to the
 * declared return type. Runtime, remote and declared exceptions reach the caller unchanged, and
 * any other exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.montadoras;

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
 * Subclasse de RemoteStub utilizada para processamento de chamados remotos.
 * Subclasse gerada automaticamente.
 * 
 * @see RemoteStub
 */

public final class AcessoMontadorasODI_Stub extends RemoteStub implements IntAcessoMontadoras,
IntAcessoCadastroGenerico {
  /**
   * Fixed serialization version for stub instances, which are serialized when passed between JVMs;
   * changing it breaks compatibility with peers that hold the old value.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Method descriptors are resolved once in the static initializer and passed to RemoteRef.invoke.
   * In its stub method, each descriptor is paired with its own hash constant, and the two must
   * describe the same remote method.
   */
  private static Method metodoAtualiza;

  private static Method metodoBackup;

  private static Method metodoBusca;

  private static Method metodoExclui;

  private static Method metodoExcluiBackup;
  
  private static Method metodoGetIdentificador;
  
  private static Method metodoGetQuantidade;

  private static Method metodoInclui;

  private static Method metodoLimpaBackup;

  /**
   * Class objects are cached so that each class name is loaded through carregaClasse only once
   * during static initialization; the ternary in each lookup fills the field on first use and
   * reuses it afterwards.
   */
  static Class classeIntAcessoCadastro;

  static Class classeObjetoCadastro;

  static Class classeChave;

  static Class classeObject;

  // Inicializa descritores dos métodos.

  static {
    try {
      // Every descriptor is looked up on IntAcessoCadastroGenerico rather than
      // IntAcessoMontadoras. Parameter types must match the interface signatures exactly, or
      // getMethod throws NoSuchMethodException.
      metodoAtualiza = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "atualiza",
              new Class[] { classeObjetoCadastro != null ? classeObjetoCadastro
                  : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) });

      metodoBackup = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "backup",
              new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) });

      // busca takes a primitive int, so int.class is used for its first parameter, and the
      // argument is boxed at call time.
      metodoBusca = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "busca",
              new Class[] {
                  int.class,
                  classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object")) });

      metodoExclui = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "exclui",
              new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) });

      metodoExcluiBackup = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "excluiBackup",
              new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) });

      // Empty parameter arrays select the no-argument methods; the matching stub methods pass a
      // null argument array to invoke.
      metodoGetIdentificador = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod("getIdentificador", new Class[] {});

      metodoGetQuantidade = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod("getQuantidade", new Class[] {});

      metodoInclui = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod(
              "inclui",
              new Class[] { classeObjetoCadastro != null ? classeObjetoCadastro
                  : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) });

      metodoLimpaBackup = (classeIntAcessoCadastro != null ? classeIntAcessoCadastro
          : (classeIntAcessoCadastro = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
          .getMethod("limpaBackup", new Class[] {});

    }
    catch (NoSuchMethodException e) {
      // Turns the checked failure into an Error so it can leave the static initializer; the class
      // then fails to initialize, and no stub can be created.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  // Construtores.

  public AcessoMontadorasODI_Stub(RemoteRef ref) {
    // The RemoteRef supplies the transport and is kept in the inherited ref field, which every
    // method below uses.
    super(ref);
  }

  public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException, ExcecaoCADObjetoInexistente {
    try {
      // Sends the call and waits for the server's reply. The long is the method hash argument of
      // RemoteRef.invoke and must stay paired with metodoAtualiza. The returned value is discarded
      // because atualiza is void.
      ref.invoke(this, metodoAtualiza, new Object[] { cadastro }, 6570940376111294388L);
    }
    catch(RuntimeException e) {
      // Runtime and remote exceptions are rethrown first so the final Exception clause does not
      // wrap them. Catch order matters, because a broader clause placed earlier would absorb the
      // specific ones.
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(ExcecaoCADObjetoInexistente e) {
      throw e;
    }
    catch(Exception e) {
      // Any checked exception the signature does not declare is wrapped in UnexpectedException, a
      // RemoteException subclass, so the method still throws only what its signature allows.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente, RemoteException {
    try {
      // Same pattern as atualiza: a one-element argument array, the result ignored, and the hash
      // that belongs to backup.
      ref.invoke(this, metodoBackup, new Object[] { chave }, 4074413129436199257L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADObjetoInexistente e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Object busca(int operacao, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      // The int operacao is boxed into an Integer because invoke takes Object[]. Whatever object
      // the server returns is passed back unchanged, so its runtime type depends on the operation
      // code.
      return ref.invoke(this, metodoBusca,
          new Object[] { new Integer(operacao), parametro }, 5064841439779690612L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADObjetoInexistente e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Loads a class by name for the static initializer and turns ClassNotFoundException into
   * NoClassDefFoundError, an unchecked error that can leave a static block.
   */
  static Class carregaClasse(String nomeClasse) {
    try {
      return Class.forName(nomeClasse);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      // Removal call with the same argument and exception handling as backup, but its own hash
      // constant.
      ref.invoke(this, metodoExclui, new Object[] { chave }, 520071928132759067L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADObjetoInexistente e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      // Same shape as exclui, paired with metodoExcluiBackup and its hash.
      ref.invoke(this, metodoExcluiBackup, new Object[] { chave }, -6114008243561588519L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADObjetoInexistente e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal {
    try {
      // With no arguments, null is passed as the argument array. The result is cast to Long; a
      // different returned type raises ClassCastException, which the first catch rethrows.
      return (Long)ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public int getQuantidade() throws ExcecaoCADFatal, RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      // The primitive int result comes back boxed as an Integer and is unboxed here.
      return ((Integer)ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L)).intValue();
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente,
      RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      // inclui is the only method that declares ExcecaoCADObjetoJaExistente, so only here is that
      // exception rethrown instead of being wrapped.
      ref.invoke(this, metodoInclui, new Object[] { cadastro }, -1181017694087686940L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADObjetoJaExistente e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException {
    try {
      // Like getQuantidade it has no arguments and passes null, but it discards any result.
      ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(RemoteException e) {
      throw e;
    }
    catch(ExcecaoCADFatal e) {
      throw e;
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    }
    catch(Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

}
