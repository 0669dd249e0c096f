/*
 * Forwards each call on IntAcessoRestricoesCheque and IntAcessoCadastroGenerico to a remote object
 * over Java RMI, acting as the client-side proxy. Every method packs its arguments into an Object
 * array and hands them to the inherited RemoteRef, together with a cached reflective Method and a
 * fixed operation hash. It then casts or unboxes the reply. Exceptions coming back are handled the
 * same way each time: runtime, remote and the method's declared checked exceptions pass through
 * unchanged, and anything else is wrapped in UnexpectedException. The Method objects and the Class
 * objects they need are resolved once, in the static initializer, so a method missing from the
 * interface stops the class from loading.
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
 * The only per-instance state is the RemoteRef given to the constructor; every method otherwise
 * reads only the static Method fields filled in when the class loads.
 */
public final class AcessoRestricoesChequeODI_Stub
        extends RemoteStub
        implements IntAcessoRestricoesCheque, IntAcessoCadastroGenerico {

    /**
     * Fixed serialization version for the stub, which is handed to clients in serialized form as
     * the proxy for the remote object.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Reflective handles passed to RemoteRef.invoke, each set once by the static initializer. All
     * of them are looked up on IntAcessoCadastroGenerico, so that interface must keep these exact
     * method names and parameter types.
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
     * Cached Class objects, filled lazily through class$ the first time the static initializer
     * needs each one, so each class is looked up by name only once.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class class$com$csi$info$tiposGerais$Chave;
    static Class class$java$lang$Object;

    /**
     * Sends the object to the remote atualiza and discards the reply, since the method returns
     * nothing.
     */
    public void atualiza(ObjetoCadastro objeto)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            // The long constant is the operation hash that RemoteRef.invoke takes alongside the
            // Method; it belongs to this method's signature and is not interchangeable with the
            // other methods' constants.
            Object result =
                    ref.invoke(
                            this,
                            $method_atualiza_0,
                            new Object[]{objeto},
                            6570940376111294388L);
            return;
        } catch (RuntimeException ex) {
            // Catch order matters: RuntimeException and RemoteException pass through first, then
            // the declared checked exceptions, and only a checked exception this method does not
            // declare reaches the final clause.
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
        } catch (Exception ex) {
            // For example, an ExcecaoCADObjetoJaExistente, which atualiza does not declare, would
            // land here and be wrapped, with the original kept as the cause.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Forwards the key to the remote backup, with the same pass-through and wrapping rules as
     * atualiza.
     */
    public void backup(Chave chave)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_backup_1,
                            new Object[]{chave},
                            4074413129436199257L);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The int is boxed into an Integer because invoke takes an Object array. The cached Method
     * declares that parameter as Integer.TYPE, so it is marshalled as a primitive int. The reply
     * is returned uncast, as the server produced it.
     */
    public Object busca(int i, Object obj)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_busca_2,
                            new Object[]{new Integer(i), obj},
                            5064841439779690612L);
            return result;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Loads a class by name for the static initializer. It turns ClassNotFoundException into
     * NoClassDefFoundError so the failure can leave a static block, which cannot declare checked
     * exceptions.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    /**
     * Forwards the key to the remote exclui; the reply is discarded.
     */
    public void exclui(Chave chave)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_exclui_3,
                            new Object[]{chave},
                            520071928132759067L);

            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Forwards the key to the remote excluiBackup, with the same exception handling as exclui.
     */
    public void excluiBackup(Chave chave)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_excluiBackup_4,
                            new Object[]{chave},
                            -6114008243561588519L);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * With no arguments, null is passed instead of a parameter array. The reply is cast to Long; a
     * reply of another type raises ClassCastException, which the RuntimeException clause passes
     * through unchanged.
     */
    public Long getIdentificador()
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_getIdentificador_5,
                            null,
                            -228815853881652506L);
            return (Long) result;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The remote int result arrives boxed as an Integer and is unboxed before returning.
     */
    public int getQuantidade()
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_getQuantidade_6,
                            null,
                            -978920001204475330L);
            return ((Integer) result).intValue();
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * This is the only method that declares ExcecaoCADObjetoJaExistente instead of
     * ExcecaoCADObjetoInexistente, so its catch list differs from atualiza's.
     */
    public void inclui(ObjetoCadastro objetoCadastro)
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoJaExistente,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_inclui_7,
                            new Object[]{objetoCadastro},
                            -1181017694087686940L);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (ExcecaoCADObjetoJaExistente ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Takes no arguments, so null is passed as the parameter array and the reply is discarded.
     */
    public void limpaBackup()
            throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException {
        try {
            Object result =
                    ref.invoke(
                            this,
                            $method_limpaBackup_8,
                            null,
                            4557374926056999494L);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The RemoteRef becomes the inherited ref field that every method above calls invoke on; no
     * call can reach the server without it.
     */
    public AcessoRestricoesChequeODI_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    static {

        // Each lookup follows the same pattern. It reuses the cached Class if it is already set,
        // otherwise loads it through class$ and stores it, then asks IntAcessoCadastroGenerico for
        // the method with exact parameter types.
        try {
            $method_atualiza_0 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "atualiza",
                            new Class[]{
                                (class$com$csi$info$tiposGerais$ObjetoCadastro != null
                                        ? class$com$csi$info$tiposGerais$ObjetoCadastro
                                        : (class$com$csi$info$tiposGerais$ObjetoCadastro =
                                                class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))
                            });
            // backup, exclui and excluiBackup share the cached Chave class; only the first of
            // these lookups loads it.
            $method_backup_1 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "backup",
                            new Class[]{
                                (class$com$csi$info$tiposGerais$Chave != null
                                        ? class$com$csi$info$tiposGerais$Chave
                                        : (class$com$csi$info$tiposGerais$Chave =
                                                class$(
                                                        "com.fensaro.info.tiposGerais.Chave")))});
            // The first parameter is looked up as Integer.TYPE, matching the int parameter of
            // busca, because getMethod matches parameter types exactly and the Integer class would
            // not match.
            $method_busca_2 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "busca",
                            new Class[]{
                                Integer.TYPE,
                                (class$java$lang$Object != null
                                        ? class$java$lang$Object
                                        : (class$java$lang$Object = class$("java.lang.Object")))
                            });
            $method_exclui_3 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "exclui",
                            new Class[]{
                                (class$com$csi$info$tiposGerais$Chave != null
                                        ? class$com$csi$info$tiposGerais$Chave
                                        : (class$com$csi$info$tiposGerais$Chave =
                                                class$(
                                                        "com.fensaro.info.tiposGerais.Chave")))});
            $method_excluiBackup_4 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "excluiBackup",
                            new Class[]{
                                (class$com$csi$info$tiposGerais$Chave != null
                                        ? class$com$csi$info$tiposGerais$Chave
                                        : (class$com$csi$info$tiposGerais$Chave =
                                                class$(
                                                        "com.fensaro.info.tiposGerais.Chave")))});
            // Methods without parameters are looked up with an empty Class array.
            $method_getIdentificador_5 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod("getIdentificador", new Class[0]);
            $method_getQuantidade_6 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod("getQuantidade", new Class[0]);
            $method_inclui_7 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod(
                            "inclui",
                            new Class[]{
                                (class$com$csi$info$tiposGerais$ObjetoCadastro != null
                                        ? class$com$csi$info$tiposGerais$ObjetoCadastro
                                        : (class$com$csi$info$tiposGerais$ObjetoCadastro =
                                                class$(
                                                        "com.fensaro.info.tiposGerais.ObjetoCadastro")))
                            });
            $method_limpaBackup_8 =
                    (class$com$csi$services$dal$IntAcessoCadastroGenerico != null
                            ? class$com$csi$services$dal$IntAcessoCadastroGenerico
                            : (class$com$csi$services$dal$IntAcessoCadastroGenerico =
                                    class$(
                                            "com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                            .getMethod("limpaBackup", new Class[0]);
        } catch (NoSuchMethodException nSMEx) {
            // A method missing from the interface surfaces as NoSuchMethodError during class
            // initialization, so the stub class cannot be used at all instead of failing on its
            // first call.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
