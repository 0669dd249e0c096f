/*
 * Client-side RMI proxy for the task-access remote object: each public method turns its call into
 * RemoteRef.invoke on the inherited ref field, passing its arguments and a reflected Method. The
 * static initializer resolves the nine Method objects once, loading each needed Class lazily
 * through carregaClasse and caching it in the classe* fields. If any class or method cannot be
 * found, class initialization fails, so no call ever runs with a null Method. Each method rethrows
 * runtime, remote and its declared CAD exceptions unchanged, and wraps any other checked exception
 * in UnexpectedException, so callers only see what the signature lists.
 */
package com.fensaro.services.dal.scheduler;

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
 * Implements both interfaces so a caller can hold the stub as either type, yet all nine reflected
 * Method objects are looked up on IntAcessoCadastroGenerico.
 */
public final class AcessoTarefasODI_Stub extends RemoteStub implements IntAcessoTarefas, IntAcessoCadastroGenerico {

  /**
   * The stub itself is serialized when it is handed between JVMs, and deserialization fails with
   * InvalidClassException if the two sides disagree on this value.
   */
  private static final long serialVersionUID = 2;

  /**
   * One Method per remote operation, filled once by the static block and only read afterwards by
   * the matching public method.
   */
  private static java.lang.reflect.Method $method_atualiza_0;
  private static java.lang.reflect.Method $method_backup_1;
  private static java.lang.reflect.Method $method_busca_2;
  private static java.lang.reflect.Method $method_exclui_3;
  private static java.lang.reflect.Method $method_excluiBackup_4;
  private static java.lang.reflect.Method $method_getIdentificador_5;
  private static java.lang.reflect.Method $method_getQuantidade_6;
  private static java.lang.reflect.Method $method_inclui_7;
  private static java.lang.reflect.Method $method_limpaBackup_8;

  /** Variável de Classe */
  static Class classeIntAcessoCadastroGenerico;
  /** Variável de Classe */
  static Class classeObjetoCadastro;
  /** Variável de Classe */
  static Class classeChave;
  /** Variável de Classe */
  static Class classeObject;

  static {
    // Each lookup uses the cached Class if its field is already set, and otherwise loads it and
    // stores it, so IntAcessoCadastroGenerico is loaded once and reused for all nine getMethod
    // calls.
    try {
      /**
       * Carrega todos os Métodos que podem ser Invocados através deste Stub,
       * assim como todas as classes envolvidas com o mesmo.
       */
      $method_atualiza_0 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] { (classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
      $method_backup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] { (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
      // Integer.TYPE matches the interface's primitive int parameter; using the wrapper
      // Integer.class here would make getMethod throw NoSuchMethodException.
      $method_busca_2 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] { Integer.TYPE, (classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object"))) });
      $method_exclui_3 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] { (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
      $method_excluiBackup_4 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] { (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
      // An empty parameter array selects the no-argument method of that name.
      $method_getIdentificador_5 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
      $method_getQuantidade_6 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
      $method_inclui_7 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] { (classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
      $method_limpaBackup_8 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
    } catch (NoSuchMethodException e) {
      // Turning the checked exception into an Error aborts class initialization, so later attempts
      // to use the class fail with NoClassDefFoundError instead of invoking with a null Method.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /** Construtor que recebe a referência remota */
  public AcessoTarefasODI_Stub(RemoteRef ref) {
    // Stores the remote reference in the inherited ref field, which every method below calls
    // invoke on.
    super(ref);
  }

  /** 
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADObjetoInexistente
   */
  public void atualiza(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
      try
      {
          // Arguments travel in an Object[] in declared order; the long is the operation-hash
          // argument that RemoteRef.invoke takes alongside the Method.
          ref.invoke(this, $method_atualiza_0, new Object[] { objeto }, 6570940376111294388L);
      }
      catch (RuntimeException e) 
      {
        // Unchecked exceptions, including those RMI rethrows from the remote side, pass through
        // with their own type.
        throw e;
      }
      catch (RemoteException e) 
      {
        // This catch must come before the final Exception catch, or transport failures would be
        // wrapped instead of keeping their type.
        throw e;
      }
      catch (ExcecaoCADFatal ex)
      {
        throw ex;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      }
      catch (ExcecaoCADObjetoInexistente ex)
      {
        throw ex;
      }
      catch (Exception e) 
      {
        // Any checked exception outside the declared ones lands here; UnexpectedException extends
        // RemoteException, so it still fits the throws clause.
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADObjetoInexistente
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   * @throws ExcecaoCADFatal
   */
  public void backup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
      try
      {
          // Same dispatch as atualiza, with the key as the only argument.
          ref.invoke(this, $method_backup_1, new Object[] { chave }, 4074413129436199257L);
      }
      catch (RuntimeException e) 
      {
        throw e;
      }
      catch (RemoteException e) 
      {
        throw e;
      }
      catch (ExcecaoCADFatal ex)
      {
        throw ex;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      }
      catch (ExcecaoCADObjetoInexistente ex)
      {
        throw ex;
      }
      catch (Exception e) 
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   * @throws ExcecaoCADObjetoInexistente
   */
  public Object busca(int opcaoBusca, Object chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
      try
      {
          // The int option is boxed into an Integer because invoke takes an Object[]; on the
          // remote side it is matched to the primitive parameter declared through Integer.TYPE.
          Object result = ref.invoke(this, $method_busca_2, new Object[] { new Integer(opcaoBusca), chave }, 5064841439779690612L);

          // Whatever object the remote method produced is returned, null included; the cast to
          // Object has no effect.
          return ((Object) result);
      } catch (RuntimeException e) 
      {
        throw e;
      } catch (RemoteException e) 
      {
        throw e;
      } catch (ExcecaoCADFatal ex)
      {
        throw ex;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      } catch (ExcecaoCADObjetoInexistente ex)
      {
        throw ex;
      } catch (Exception e)
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  static Class carregaClasse(String s) 
  {
    try {
      // Class.forName loads and initializes the named class.
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Converts the checked exception into an Error so the static initializer needs no catch for
      // it; only the message is kept, not the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** 
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADObjetoInexistente
   */
  public void exclui(Chave objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
      try
      {
          // Delete by key, with the same exception handling as atualiza.
          ref.invoke(this, $method_exclui_3, new Object[] { objeto }, 520071928132759067L);
      }
      catch (RuntimeException e) 
      {
        throw e;
      }
      catch (RemoteException e) 
      {
        throw e;
      }
      catch (ExcecaoCADFatal ex)
      {
        throw ex;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      }
      catch (ExcecaoCADObjetoInexistente ex)
      {
        throw ex;
      }
      catch (Exception e) 
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADObjetoInexistente
   */
  public void excluiBackup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
  {
      try
      {
          // Same single-key dispatch as backup and exclui, with its own Method and operation hash.
          ref.invoke(this, $method_excluiBackup_4, new Object[] { chave }, -6114008243561588519L);
      }
      catch (RuntimeException e) 
      {
        throw e;
      }
      catch (RemoteException e) 
      {
        throw e;
      }
      catch (ExcecaoCADFatal ex)
      {
        throw ex;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      }
      catch (ExcecaoCADObjetoInexistente ex)
      {
        throw ex;
      }
      catch (Exception e) 
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   */
  public Long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
      try
      {
          // A null params array stands for no arguments; the result is cast to Long, so a result
          // of another type throws ClassCastException, while null is returned as null.
          Object result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);

          return ((Long) result);
      } catch (RuntimeException e) 
      {
        throw e;
      } catch (RemoteException e) 
      {
        throw e;
      } catch (ExcecaoCADFatal ex)
      {
        throw ex;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      } catch (Exception e)
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   */
  public int getQuantidade() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
      try
      {
          Object result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);

          // Unboxing means a null result throws NullPointerException and a non-Integer throws
          // ClassCastException; both leave through the RuntimeException catch unchanged.
          return ((Integer) result).intValue();
      } catch (RuntimeException e) 
      {
        throw e;
      } catch (RemoteException e) 
      {
        throw e;
      } catch (ExcecaoCADFatal ex)
      {
        throw ex;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      } catch (Exception e) 
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADObjetoJaExistente
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   */
  public void inclui(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoJaExistente, RemoteException
  {
      try
      {
          // inclui declares ExcecaoCADObjetoJaExistente rather than ExcecaoCADObjetoInexistente,
          // so only the former passes through; any other checked CAD exception reaching this
          // method ends up wrapped in UnexpectedException.
          ref.invoke(this, $method_inclui_7, new Object[] { objeto }, -1181017694087686940L);
      } catch (RuntimeException e) 
      {
        throw e;
      } catch (RemoteException e) 
      {
        throw e;
      } catch (ExcecaoCADFatal ex)
      {
        throw ex;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
        throw ex;
      } catch (ExcecaoCADObjetoJaExistente ex)
      {
        throw ex;
      } catch (Exception e)
      {
        throw new UnexpectedException("undeclared checked exception", e);
      }
  }

  /** 
   * @throws ExcecaoCADFatal
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento
   */
  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
  {
      try
      {
          // No arguments, so params is null; only ExcecaoCADFatal and
          // ExcecaoCADNaoHaTransacaoEmAndamento pass through unwrapped.
          ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
      } catch (RuntimeException e)
      {
          throw e;
      } catch (RemoteException e)
      {
          throw e;
      } catch (ExcecaoCADFatal ex) 
      {
          throw ex;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
      {
          throw ex;
      } catch (Exception e) 
      {
          throw new UnexpectedException("undeclared checked exception", e);
      }
  }
}
