/*
 * Client-side proxy for IntAcessoBordero and IntAcessoCadastroGenerico. Each remote method packs
 * its arguments into an Object array and passes them to the inherited RemoteRef, together with a
 * cached reflective Method and a fixed long hash, and the ref performs the call on the remote
 * object. The static initializer has to complete before any call, because it resolves all twelve
 * Method objects from the two interfaces and loads each interface Class once into the shared
 * class$ fields. Results come back as objects and are unboxed where the signature is primitive.
 * Runtime exceptions and declared checked exceptions are rethrown unchanged, and any other checked
 * exception is wrapped in java.rmi.UnexpectedException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no per-instance state besides the inherited ref, so every method's behaviour depends only
 * on that ref and the static Method cache.
 */
public final class AcessoBorderoODI_Stub
    extends RemoteStub
    implements IntAcessoBordero, IntAcessoCadastroGenerico {

  /**
   * RemoteStub is Serializable, so stub instances travel in serialized form, and deserialization
   * checks this value against the local class.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Static Class caches that the initializer fills on first use. Each use is null-checked, so
   * Class.forName runs at most once per name.
   */
  static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
  static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
  static java.lang.Class class$com$csi$info$tiposGerais$Chave;
  static java.lang.Class class$java$lang$Object;
  static java.lang.Class class$com$csi$services$dal$resumo$IntAcessoBordero;
  static java.lang.Class class$java$lang$String;

  /**
   * The RemoteRef is kept in the inherited field ref, which every remote method below uses to
   * reach the server.
   */
  public AcessoBorderoODI_Stub(RemoteRef ref) {
    super(ref);
  }

  public void excluiBackup(Chave chave) throws
      ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException {
    {
      try {
        // The single Chave argument goes in a one-element array whose order must match the
        // parameter list of the resolved Method. The trailing long is the method hash the ref
        // sends so the remote side can select the target method, and it must correspond to this
        // signature.
        ref.invoke(this 
                  ,
                  $method_excluiBackup_5,
                  new java.lang.Object[] {chave},
                  -6114008243561588519L);
      }

      catch (RuntimeException e) {
        // RuntimeException is caught before the generic Exception clause so that unchecked
        // failures, including those raised locally inside the try, pass through unchanged and are
        // not wrapped.
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADObjetoInexistente e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        // Reached only for a checked exception that the method does not declare.
        // UnexpectedException is a RemoteException, so callers see it through the declared throws
        // clause.
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public void limpaBackup() throws ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException {
    {
      try {
        // Null stands for an empty argument list because limpaBackup takes no parameters.
        ref.invoke(this
                  ,
                  $method_limpaBackup_6,
                  null,
                  4557374926056999494L);
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public void inclui(ObjetoCadastro ob) throws ExcecaoCADFatal,
      ExcecaoCADObjetoJaExistente,
      RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    {
      try {
        // The ObjetoCadastro is sent as the only argument. ExcecaoCADObjetoJaExistente is declared
        // here and not in the other mutating calls, so its rethrow clause is the only difference
        // from atualiza's handling.
        ref.invoke(this,
                   $method_inclui_3,
                   new java.lang.Object[] {ob},
                   -1181017694087686940L);
        }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADObjetoJaExistente e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public void backup(Chave chave) throws
      ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente,
      java.rmi.RemoteException {
    {
      try {
        // Uses the same Chave-only argument layout as excluiBackup and exclui, but a different
        // Method field and hash, so the remote side dispatches to backup.
        ref.invoke(this, $method_backup_5, new java.lang.Object[] {chave},
                   4074413129436199257L);
      } catch (RuntimeException e) {
        throw e;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      } catch (ExcecaoCADFatal e) {
        throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
        throw e;
      } catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public void atualiza(ObjetoCadastro ob) throws ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      java.rmi.RemoteException,
      ExcecaoCADObjetoInexistente {
    {
      try {
        // Apart from inclui's extra ExcecaoCADObjetoJaExistente, this call differs from inclui
        // only in its Method, its hash and its declared exceptions, because
        // ExcecaoCADObjetoInexistente is rethrown here.
        ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {ob},
                   6570940376111294388L);
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (ExcecaoCADObjetoInexistente e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  /**
   * Recupera o identificador mais alto no servidor remoto.
   * @throws ExcecaoCADFatal numa situação de excessão grave.
   */
  public long buscaUltimoIdentificador() throws ExcecaoCADFatal,
      java.rmi.RemoteException {
    {
      try {
        // The remote call returns its primitive long result boxed as an Object.
        Object $result = ref.invoke(this, $method_buscaUltimoIdentificador_1,
                                    null,
                                    5507597852137152857L);
        // Cast and unboxing happen inside the try, so a null or non-Long result raises
        // NullPointerException or ClassCastException, which the RuntimeException clause rethrows
        // as is.
        return ( (java.lang.Long) $result).longValue();
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  /**
   * Method handles resolved once in the static block and shared by all instances. Overloads such
   * as buscaUltimoIdentificador and getIdentificador keep separate fields because they are
   * resolved with different parameter lists.
   */
  private static java.lang.reflect.Method $method_atualiza_0;
  private static java.lang.reflect.Method $method_backup_5;
  private static java.lang.reflect.Method $method_busca_6;
  private static java.lang.reflect.Method $method_buscaUltimoIdentificador_1;
  private static java.lang.reflect.Method $method_buscaUltimoIdentificador_8;
  private static java.lang.reflect.Method $method_exclui_7;
  private static java.lang.reflect.Method $method_excluiBackup_5;
  private static java.lang.reflect.Method $method_getIdentificador_2;
  private static java.lang.reflect.Method $method_getIdentificador_9;
  private static java.lang.reflect.Method $method_getQuantidade_4;
  private static java.lang.reflect.Method $method_inclui_3;
  private static java.lang.reflect.Method $method_limpaBackup_6;
  static {
    try {
      // Resolves atualiza(ObjetoCadastro) on IntAcessoCadastroGenerico. The conditional loads the
      // interface Class only if its cache field is still null, then stores it for the later
      // lookups.
      $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico
			    : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
			    "com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
	  getMethod("atualiza",
		    new java.lang.Class[]{class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro
				: (class$com$csi$info$tiposGerais$ObjetoCadastro = class$(
					"com.fensaro.info.tiposGerais.ObjetoCadastro"))});
      $method_backup_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {class$com$csi$info$tiposGerais$Chave != null? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))});
      // Integer.TYPE is the Class for primitive int. It is required here because getMethod matches
      // parameter types exactly, and Integer.class would not find busca(int, Object).
      $method_busca_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {java.lang.Integer.TYPE, class$java$lang$Object != null? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))});
      // The no-argument overload is selected by an empty Class array. The String overload on the
      // next line is looked up on the same IntAcessoBordero class.
      $method_buscaUltimoIdentificador_1 = (class$com$csi$services$dal$resumo$IntAcessoBordero != null? class$com$csi$services$dal$resumo$IntAcessoBordero : (class$com$csi$services$dal$resumo$IntAcessoBordero = class$("com.fensaro.services.dal.resumo.IntAcessoBordero"))).getMethod("buscaUltimoIdentificador", new java.lang.Class[] {});
      $method_buscaUltimoIdentificador_8 = (class$com$csi$services$dal$resumo$IntAcessoBordero != null? class$com$csi$services$dal$resumo$IntAcessoBordero : (class$com$csi$services$dal$resumo$IntAcessoBordero = class$("com.fensaro.services.dal.resumo.IntAcessoBordero"))).getMethod("buscaUltimoIdentificador", new java.lang.Class[] {class$java$lang$String != null? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
      $method_exclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {class$com$csi$info$tiposGerais$Chave != null? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))});
      $method_excluiBackup_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {class$com$csi$info$tiposGerais$Chave != null? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))} );
      // The no-argument getIdentificador comes from IntAcessoCadastroGenerico, while the String
      // overload two lines down comes from IntAcessoBordero.
      $method_getIdentificador_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
      $method_getIdentificador_9 = (class$com$csi$services$dal$resumo$IntAcessoBordero != null? class$com$csi$services$dal$resumo$IntAcessoBordero : (class$com$csi$services$dal$resumo$IntAcessoBordero = class$("com.fensaro.services.dal.resumo.IntAcessoBordero"))).getMethod("getIdentificador", new java.lang.Class[] {class$java$lang$String != null? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
      $method_getQuantidade_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
      $method_inclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {class$com$csi$info$tiposGerais$ObjetoCadastro != null? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
      $method_limpaBackup_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
    }
    catch (NoSuchMethodException ex) {
	  // If either interface lacks any of these signatures, the class fails to initialize with this
	  // error, and no stub instance can be used.
	  throw new NoSuchMethodError(
		  "stub class initialization failed");
	}
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the helper can be called
   * inside static field expressions without a throws clause.
   */
  static java.lang.Class class$(String s) {
    try {
      return java.lang.Class.forName(s);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public Object busca(int posicao, Object modeloObjeto) throws
      RemoteException,
      ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    {
      try {
        // The primitive posicao is boxed into an Integer because the argument array holds only
        // objects. The remote result is returned as is, with no cast, matching the Object return
        // type.
        return ref.invoke(this, $method_busca_6,
                          new java.lang.Object[] {new java.lang.Integer(posicao), modeloObjeto},
                          5064841439779690612L);
      }

      catch (java.lang.RuntimeException e) {
        throw e;
      }
      catch (java.rmi.RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADObjetoInexistente e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }

      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public long buscaUltimoIdentificador(String codigoBanco) throws
      ExcecaoCADFatal, RemoteException {
    {
      try {
        // The codigoBanco argument is passed through without a null check, so a null reaches the
        // remote side as a null argument.
        Object $result = ref.invoke(this, $method_buscaUltimoIdentificador_8,
                                    new java.lang.Object[] {codigoBanco},
                                    1886403491118760062L);
        // Same unboxing path as the no-argument overload: a null or wrongly typed result surfaces
        // as a runtime exception.
        return ( (java.lang.Long) $result).longValue();
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente,
       ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
     {
       try {
         // Same argument layout as excluiBackup, but the call goes through $method_exclui_7 with
         // its own hash, so the remote side runs exclui rather than excluiBackup.
         ref.invoke(this, $method_exclui_7,
                    new java.lang.Object[] {chave},
                    520071928132759067L);
       }

       catch (java.lang.RuntimeException e) {
         throw e;
       }
       catch (java.rmi.RemoteException e) {
         throw e;
       }
       catch (ExcecaoCADObjetoInexistente e) {
         throw e;
       }
       catch (ExcecaoCADFatal e) {
         throw e;
       }
       catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
       }
       catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException(
             "undeclared checked exception", e);
       }
     }
   }
  public Long getIdentificador() throws RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    {
      try {
        // The no-argument overload is resolved from IntAcessoCadastroGenerico, so the Method and
        // hash here belong to that interface, not to IntAcessoBordero.
        Object $result = ref.invoke(this, $method_getIdentificador_2, null,
                                    -228815853881652506L);
        // Only cast, not unboxed, so a null remote result is returned to the caller as null
        // without error, unlike the String overload below.
        return (Long) $result;
      }

      catch (java.lang.RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public long getIdentificador(String codigoBanco) throws ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente, RemoteException {
    {
      try {
        // Looks up the identifier for a given codigoBanco. Unlike the no-argument form, this call
        // may fail with ExcecaoCADObjetoInexistente.
        Object $result = ref.invoke(this, $method_getIdentificador_9,
                                    new java.lang.Object[] {codigoBanco},
                                    -5526301578685499013L);
        // Unboxed to primitive long, so a null result here becomes a NullPointerException, which
        // the RuntimeException clause rethrows.
        return ( (java.lang.Long) $result).longValue();
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADObjetoInexistente e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

  public int getQuantidade() throws ExcecaoCADFatal, RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    {
      try {
        // The remote count arrives boxed as an Integer. No arguments are sent, so the array is
        // null.
        Object $result = ref.invoke(this, $method_getQuantidade_4,
                                    null,
                                    -978920001204475330L);
        // A null or non-Integer result raises a runtime exception inside the try, and that
        // exception propagates unchanged.
        return ( (java.lang.Integer) $result).intValue();
      }

      catch (RuntimeException e) {
        throw e;
      }
      catch (RemoteException e) {
        throw e;
      }
      catch (ExcecaoCADFatal e) {
        throw e;
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        throw e;
      }
      catch (java.lang.Exception e) {
        throw new java.rmi.UnexpectedException(
            "undeclared checked exception", e);
      }
    }
  }

}
