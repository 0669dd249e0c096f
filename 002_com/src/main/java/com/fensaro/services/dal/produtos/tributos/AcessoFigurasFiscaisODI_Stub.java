/*
 * Client-side RMI proxy for a remote record-access object. Each public method packs its arguments
 * into an Object array and passes them to the RemoteRef held in the inherited ref field, together
 * with a java.lang.reflect.Method and a fixed long; that ref performs the remote call. The static
 * initializer resolves every Method once, against IntAcessoCadastroGenerico, so all calls depend
 * on that lookup having succeeded. Results come back as Object and are cast or unboxed to the
 * declared return type. Each method rethrows runtime, remote and its own declared checked
 * exceptions unchanged, and wraps any other checked exception in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.tributos;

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
import java.rmi.server.RemoteStub;

/**
 * The class is final and keeps no instance state of its own; the remote reference passed to the
 * constructor is its only per-instance data.
 */
public final class AcessoFigurasFiscaisODI_Stub
    extends RemoteStub
    implements IntAcessoFigurasFiscais, IntAcessoCadastroGenerico {

    /**
     * Fixed serialization version. RemoteStub is Serializable, so a stub sent to another JVM is
     * accepted there only if that side's class declares the same value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each field caches the reflective handle for one remote operation and is shared by every
     * instance. The static initializer fills it once, and it is the Method passed to ref.invoke
     * for the matching call.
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
     * Class caches used by the static initializer. Each is read first; only if it is still null is
     * the class loaded through class$ and stored, so a class named several times is loaded once.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class class$com$csi$info$tiposGerais$Chave;
    static Class class$java$lang$Object;

    static {
        // A NoSuchMethodException here means the interface has no operation with that exact name
        // and parameter types. It becomes a NoSuchMethodError, which aborts class initialization
        // and leaves the stub unusable.
        try {
            // Parameter types must match the interface declaration exactly: atualiza and inclui
            // take ObjetoCadastro, while backup, exclui and excluiBackup take Chave.
            $method_atualiza_0 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("atualiza",
                           new Class[] {
                           class$com$csi$info$tiposGerais$ObjetoCadastro != null
                           ? class$com$csi$info$tiposGerais$ObjetoCadastro
                           : (class$com$csi$info$tiposGerais$ObjetoCadastro =
                                  class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))
                           });
            $method_backup_1 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("backup",
                           new Class[] {
                           class$com$csi$info$tiposGerais$Chave != null
                           ? class$com$csi$info$tiposGerais$Chave
                           : (class$com$csi$info$tiposGerais$Chave =
                                  class$("com.fensaro.info.tiposGerais.Chave"))
                           });
            // busca is looked up with Integer.TYPE, the primitive int class, so the lookup finds
            // busca(int, Object); using Integer.class instead would not match and initialization
            // would fail.
            $method_busca_2 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("busca",
                           new Class[] { Integer.TYPE, class$java$lang$Object != null
                           ? class$java$lang$Object
                           : (class$java$lang$Object = class$("java.lang.Object"))
                           });
            $method_exclui_3 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("exclui",
                           new Class[] {
                           class$com$csi$info$tiposGerais$Chave != null
                           ? class$com$csi$info$tiposGerais$Chave
                           : (class$com$csi$info$tiposGerais$Chave =
                                  class$("com.fensaro.info.tiposGerais.Chave"))
                           });
            $method_excluiBackup_4 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("excluiBackup",
                           new Class[] {
                           class$com$csi$info$tiposGerais$Chave != null
                           ? class$com$csi$info$tiposGerais$Chave
                           : (class$com$csi$info$tiposGerais$Chave =
                                  class$("com.fensaro.info.tiposGerais.Chave"))
                           });
            // Operations with no arguments are looked up with an empty Class array.
            $method_getIdentificador_5 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("getIdentificador", new Class[] {});
            $method_getQuantidade_6 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("getQuantidade", new Class[] {});
            $method_inclui_7 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("inclui",
                           new Class[] {
                           class$com$csi$info$tiposGerais$ObjetoCadastro != null
                           ? class$com$csi$info$tiposGerais$ObjetoCadastro
                           : (class$com$csi$info$tiposGerais$ObjetoCadastro =
                                  class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))
                           });
            $method_limpaBackup_8 =
                (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                 ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                 : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                        class$(
                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                .getMethod("limpaBackup", new Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }

    /**
     * Receives the remote reference that carries out every call; RemoteStub stores it in the
     * inherited ref field that all methods below use.
     */
    public AcessoFigurasFiscaisODI_Stub(java.rmi.server.RemoteRef libRef) {
        super(libRef);
    }

    /**
     * Sends the object to the remote atualiza operation and returns nothing. The fourth argument
     * to ref.invoke is the operation hash that RemoteRef.invoke accepts alongside the Method.
     */
    public void atualiza(ObjetoCadastro objetoCadastro) throws
        ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.
        rmi.RemoteException, ExcecaoCADObjetoInexistente {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[1];
            argumentos[0] = objetoCadastro;
            ref.invoke(this, $method_atualiza_0, argumentos,
                       6570940376111294388L);
        } catch (RuntimeException e) {
            // The catch order matters. RuntimeException and RemoteException come first so they
            // pass through untouched, then each declared checked exception, and only what is left
            // reaches the Exception clause.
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
            // A checked exception the method does not declare cannot be rethrown as it is, so it
            // is wrapped in UnexpectedException, itself a RemoteException, with the original kept
            // as the cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same call pattern as atualiza, sending the key to the remote backup operation; the declared
     * exceptions are rethrown in the order they are caught below.
     */
    public void backup(Chave pkBackup) throws
        ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
        ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[1];
            argumentos[0] = pkBackup;
            ref.invoke(this, $method_backup_1, argumentos,
                       4074413129436199257L);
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
     * Returns whatever object the remote busca produced, with no cast beyond Object, so the caller
     * must know what each tipoBusca yields.
     */
    public java.lang.Object busca(int tipoBusca, java.lang.Object filtro) throws
        java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
        ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[2];
            // Boxes the primitive because invoke takes an Object array. For example, tipoBusca 3
            // is sent as Integer 3 and matched to the int parameter through the Method found with
            // Integer.TYPE.
            argumentos[0] = new java.lang.Integer(tipoBusca);
            argumentos[1] = filtro;
            java.lang.Object resultado =
                ref.invoke(this, $method_busca_2, argumentos,
                           5064841439779690612L);
            return ((java.lang.Object) (resultado));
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
     * Loads a class by its fully qualified name and turns ClassNotFoundException into
     * NoClassDefFoundError with the same message; because it runs inside the static initializer, a
     * missing class makes stub loading fail.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Sends the key to the remote exclui operation; nothing is returned.
     */
    public void exclui(Chave pk) throws ExcecaoCADObjetoInexistente,
        ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
        java.rmi.RemoteException {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[1];
            argumentos[0] = pk;
            ref.invoke(this, $method_exclui_3, argumentos, 520071928132759067L);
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
     * Sends the key to the remote excluiBackup operation; nothing is returned.
     */
    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente,
        ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
        java.rmi.RemoteException {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[1];
            argumentos[0] = chave;
            ref.invoke(this, $method_excluiBackup_4, argumentos,
                       -6114008243561588519L);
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
     * Returns the Long sent back by the remote getIdentificador; a value of another type raises
     * ClassCastException, which the first catch rethrows unchanged.
     */
    public java.lang.Long getIdentificador() throws java.rmi.RemoteException,
        ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Calls with no arguments pass a null array rather than an empty one.
            java.lang.Object argumentos[] = null;
            java.lang.Object resultado =
                ref.invoke(this, $method_getIdentificador_5, argumentos,
                           -228815853881652506L);
            return ((java.lang.Long) (resultado));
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

    /**
     * Unboxes the Integer returned by the remote getQuantidade.
     */
    public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException,
        ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            java.lang.Object argumentos[] = null;
            java.lang.Object resultado =
                ref.invoke(this, $method_getQuantidade_6, argumentos,
                           -978920001204475330L);
            // A null result raises NullPointerException at intValue, and a non-Integer result
            // raises ClassCastException; both are RuntimeExceptions and pass through the first
            // catch unchanged.
            return ((java.lang.Integer) (resultado)).intValue();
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
     * Sends the object to the remote inclui operation. Unlike atualiza, its declared set includes
     * ExcecaoCADObjetoJaExistente and not ExcecaoCADObjetoInexistente.
     */
    public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal,
        ExcecaoCADObjetoJaExistente, java.rmi.RemoteException,
        ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            java.lang.Object argumentos[] = new java.lang.Object[1];
            argumentos[0] = objetoCadastro;
            ref.invoke(this, $method_inclui_7, argumentos,
                       -1181017694087686940L);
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
     * Calls the remote limpaBackup operation with no arguments and no result.
     */
    public void limpaBackup() throws ExcecaoCADFatal,
        ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            java.lang.Object argumentos[] = null;
            ref.invoke(this, $method_limpaBackup_8, argumentos,
                       4557374926056999494L);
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
