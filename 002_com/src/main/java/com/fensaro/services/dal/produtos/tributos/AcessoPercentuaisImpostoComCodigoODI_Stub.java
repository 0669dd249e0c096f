/*
 * Acts as the client-side RMI proxy for the tax-percentages-with-code access object. Each public
 * method packs its arguments into an Object array and forwards them through the RemoteRef held by
 * RemoteStub, together with the matching reflective Method and a long hash that identifies that
 * method to the remote side. The static initializer resolves all ten Method objects once, when the
 * class loads, using the lazily filled Class fields, and every call depends on that setup having
 * succeeded. Results come back as Object and are cast or unboxed to the declared return type.
 * Declared exceptions are rethrown unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces, so callers holding either type can use the same stub. Apart from the
 * inherited ref, all state is static and shared by every instance.
 */
final public class AcessoPercentuaisImpostoComCodigoODI_Stub extends RemoteStub implements IntAcessoPercentuaisImpostoComCodigo, IntAcessoCadastroGenerico {
    /**
     * Reflective handles filled once by the static initializer and passed to ref.invoke, so the
     * remote reference knows which operation to run.
     */
    private static Method $method_inclui_2;

    private static Method $method_atualiza_4;

    private static Method $method_exclui_3;

    private static Method $method_getIdentificador_7;

    private static Method $method_getIdentificadorComValor_0;

    private static Method $method_getQuantidade_6;

    private static Method $method_busca_5;

    private static Method $method_backup_8;

    private static Method $method_limpaBackup_9;

    private static Method $method_excluiBackup_1;

    /**
     * Kept fixed because stubs are serialized when passed between client and server, and
     * deserialization needs matching values on both sides.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Each field is filled by class$ on first use and reused afterwards, so Class.forName runs at
     * most once per field.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class class$com$csi$info$tiposGerais$Chave;
    static Class class$java$lang$Object;
    static Class class$com$csi$services$dal$produtos$tributos$IntAcessoPercentuaisImpostoComCodigo;
    static Class class$java$lang$String;

    static {
        // The getMethod lookups are independent, so their order does not matter. A failure in any
        // one of them aborts the whole initialization.
        try {
            $method_atualiza_4 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] { (class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))) }));
            $method_backup_8 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) }));
            // busca takes a primitive int, so the parameter type is Integer.TYPE; looking it up
            // with the Integer wrapper class would make getMethod fail.
            $method_busca_5 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] { Integer.TYPE, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))) }));
            $method_exclui_3 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) }));
            $method_excluiBackup_1 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) }));
            $method_getIdentificador_7 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {}));
            // getIdentificador is resolved twice: once here as the String overload on
            // IntAcessoPercentuaisImpostoComCodigo, and once above without parameters on the
            // generic interface. This gives a separate handle for each overload.
            $method_getIdentificadorComValor_0 = ((class$com$csi$services$dal$produtos$tributos$IntAcessoPercentuaisImpostoComCodigo != null ? class$com$csi$services$dal$produtos$tributos$IntAcessoPercentuaisImpostoComCodigo : (class$com$csi$services$dal$produtos$tributos$IntAcessoPercentuaisImpostoComCodigo = class$("com.fensaro.services.dal.produtos.tributos.IntAcessoPercentuaisImpostoComCodigo"))).getMethod("getIdentificador", new Class[] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) }));
            $method_getQuantidade_6 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {}));
            $method_inclui_2 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] { (class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))) }));
            $method_limpaBackup_9 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {}));
        } catch (NoSuchMethodException e) {
            // Turning the checked exception into an Error fails class initialization, so no
            // instance of the stub can be created or used.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub keeps this reference as the protected ref field that every method below invokes
     * through.
     */
    public AcessoPercentuaisImpostoComCodigoODI_Stub(RemoteRef objRef) {
        super(objRef);
    }

    public void atualiza(ObjetoCadastro elemento) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The long is the method hash that RemoteRef.invoke uses to select the operation on
            // the server. Because atualiza is void, the returned value is ignored.
            ref.invoke(this, $method_atualiza_4, new Object[] { elemento }, 6570940376111294388L);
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
            // The signature does not allow any other checked exception, so the caller receives
            // UnexpectedException with the server's exception as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // Uses the same key-only pattern as exclui and excluiBackup. Only the Method handle
            // and hash differ, so pairing the wrong ones would run a different remote operation.
            ref.invoke(this, $method_backup_8, new Object[] { chave }, 4074413129436199257L);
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

    public Object busca(int tipoBusca, Object parametros) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed because invoke takes objects. The result is returned without a
            // cast, since the declared type is Object.
            return ref.invoke(this, $method_busca_5, new Object[] { new Integer(tipoBusca), parametros }, 5064841439779690612L);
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
     * Resolves a class by name and converts ClassNotFoundException into the unchecked
     * NoClassDefFoundError. As a result, the static block only needs to catch
     * NoSuchMethodException, and a missing class still fails initialization.
     */
    static Class class$(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            ref.invoke(this, $method_exclui_3, new Object[] { chave }, 520071928132759067L);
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

    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            ref.invoke(this, $method_excluiBackup_1, new Object[] { chave }, -6114008243561588519L);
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

    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // The method takes no arguments, so null is passed instead of an array. The cast means
            // a non-Long result would throw ClassCastException here.
            return (Long) ref.invoke(this, $method_getIdentificador_7, null, -228815853881652506L);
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

    public String getIdentificador(String auto_identificador_um_valor) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
        try {
            // Routed through the handle taken from the specific interface. Unlike the version
            // without arguments, this one can also pass ExcecaoCADSemPermissaoDeEscrita through to
            // the caller.
            return (String) ref.invoke(this, $method_getIdentificadorComValor_0, new Object[] { auto_identificador_um_valor }, 443102865378663398L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int comes back boxed as an Integer and is unboxed with intValue, so a null
            // result would throw NullPointerException.
            return ((Integer) ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L)).intValue();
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

    public void inclui(ObjetoCadastro elemento) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Differs from atualiza only in its handle and hash, and in passing
            // ExcecaoCADObjetoJaExistente through instead of ExcecaoCADObjetoInexistente.
            ref.invoke(this, $method_inclui_2, new Object[] { elemento }, -1181017694087686940L);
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

    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Like getQuantidade, this method passes null as the argument array because it takes
            // no parameters.
            ref.invoke(this, $method_limpaBackup_9, null, 4557374926056999494L);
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
