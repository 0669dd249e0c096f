/*
 * Client-side Java RMI stub: each call on it is forwarded through the inherited RemoteRef to a
 * remote object, so callers can hold it in place of a local implementation of the two access
 * interfaces. A static initializer resolves nine reflective Method handles once, when the class is
 * loaded. Every public method then passes its handle, its arguments packed in an Object array and
 * a fixed long hash to ref.invoke. Results come back as Object and are cast or unboxed. Declared
 * and unchecked failures are rethrown as they are, and any other checked exception is wrapped in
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

import java.rmi.server.RemoteStub;

/**
 * The only per-instance state is the RemoteRef handed to the constructor and kept by RemoteStub;
 * the static Method and Class fields are shared by all instances.
 */
public final class AcessoRestricoesGenericosODI_Stub extends RemoteStub implements IntAcessoRestricoesGenericos, IntAcessoCadastroGenerico {
    /**
     * Stubs are serialized to travel between JVMs, so this fixed UID must match on both ends or
     * deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    /**
     * Reflective handles, one per remote operation, filled in once by the static block and read on
     * every call.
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
    /**
     * Cached Class objects, loaded on first need through class$ and reused by later lookups in the
     * static block, so each class goes through Class.forName at most once.
     */
    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;
    static java.lang.Class class$java$lang$Object;

    static {
        // Every handle is looked up on IntAcessoCadastroGenerico with parameter types matching the
        // signatures below; getMethod sees only public methods, so renaming or retyping one there
        // makes its lookup throw.
        try {
            $method_atualiza_0 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("atualiza", (class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : class$com$csi$info$tiposGerais$ObjetoCadastro);
            $method_backup_1 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("backup", (class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave);
            // busca is looked up with the primitive int.class, not Integer, to match busca(int,
            // Object); the call site later boxes the int because invoke takes an Object array.
            $method_busca_2 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("busca", int.class, (class$java$lang$Object == null) ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object);
            $method_exclui_3 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("exclui", (class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave);
            $method_excluiBackup_4 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("excluiBackup", (class$com$csi$info$tiposGerais$Chave == null) ? (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : class$com$csi$info$tiposGerais$Chave);
            // An empty Class array selects the no-argument method.
            $method_getIdentificador_5 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getIdentificador", new java.lang.Class[0]);
            $method_getQuantidade_6 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getQuantidade", new java.lang.Class[0]);
            $method_inclui_7 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("inclui", (class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : class$com$csi$info$tiposGerais$ObjetoCadastro);
            $method_limpaBackup_8 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("limpaBackup", new java.lang.Class[0]);
        } catch (java.lang.NoSuchMethodException e) {
            // A missing method becomes an Error during static initialization, so the class fails
            // to initialize and every later use throws NoClassDefFoundError instead of failing
            // call by call.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Takes the remote reference that every method below calls invoke on.
     */
    public AcessoRestricoesGenericosODI_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    public void atualiza(ObjetoCadastro elemento) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, ExcecaoCADObjetoInexistente {
        // Catch order matters: unchecked exceptions, RemoteException and the three declared
        // checked exceptions are rethrown unchanged, and only a checked exception outside the
        // throws clause reaches the last catch.
        try {
            // invoke sends the handle, the single argument and this operation's hash, then blocks
            // until the remote side returns or throws; nothing is returned because the method is
            // void.
            ref.invoke(this, $method_atualiza_0, new java.lang.Object[]{ elemento }, 6570940376111294388L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Example: a plain IOException, which is checked but not a RemoteException and not
            // declared here, lands in this catch and reaches the caller as UnexpectedException
            // with the original as its cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            // Same forwarding as atualiza, with a Chave argument; the rethrown exception list
            // follows this method's own throws clause.
            ref.invoke(this, $method_backup_1, new java.lang.Object[]{ chave }, 4074413129436199257L);
        } catch (java.lang.RuntimeException e) {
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.lang.Object busca(int tipo, java.lang.Object chave) throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed into an Integer so it fits the Object array; the remote result,
            // null included, is returned unchanged, and the cast to Object has no effect.
            return ((java.lang.Object) (ref.invoke(this, $method_busca_2, new java.lang.Object[]{ new java.lang.Integer(tipo), chave }, 5064841439779690612L)));
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Loads a class by name for the cached Class fields; ClassNotFoundException becomes
     * NoClassDefFoundError so it can leave the static initializer, which cannot throw checked
     * exceptions.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Forwards the key to the remote exclui; a declared failure such as
            // ExcecaoCADObjetoInexistente reaches the caller unchanged.
            ref.invoke(this, $method_exclui_3, new java.lang.Object[]{ chave }, 520071928132759067L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Forwards the key to the remote excluiBackup with the same rethrow rules as exclui.
            ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[]{ chave }, -6114008243561588519L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.lang.Long getIdentificador() throws java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // A no-argument remote call passes null rather than an empty array as its argument
            // list.
            java.lang.Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            // A null result is returned as null, while a result of any other type throws
            // ClassCastException, which the RuntimeException catch rethrows unchanged.
            return ((java.lang.Long) ($result));
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            java.lang.Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
            // The boxed Integer is unboxed here; a null result throws NullPointerException inside
            // the try, and the RuntimeException catch rethrows it rather than wrapping it.
            return ((java.lang.Integer) ($result)).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void inclui(ObjetoCadastro elemento) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // inclui declares ExcecaoCADObjetoJaExistente in place of ExcecaoCADObjetoInexistente,
            // so that is the one passed through unchanged here.
            ref.invoke(this, $method_inclui_7, new java.lang.Object[]{ elemento }, -1181017694087686940L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // No arguments go out, so null is passed as the argument list, and the void result is
            // discarded.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
