/*
 * Client-side Java RMI stub that turns each data-access call into a remote call through the
 * RemoteRef given to its constructor. A static initializer looks up one java.lang.reflect.Method
 * per operation on IntAcessoCadastroGenerico and keeps them in static fields. Each public method
 * passes RemoteRef.invoke three things: the matching Method, its arguments packed into an Object
 * array (or null when there are none) and a fixed long. Results come back as Object and are cast
 * to the declared return type. On the way out, runtime, remote and each method's own declared
 * checked exceptions are rethrown unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.produtos.produto;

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
 * Implements both interfaces so callers can hold it as either, but the method lookups use only
 * IntAcessoCadastroGenerico, so every forwarded call must be reachable there with the same
 * parameter types.
 */
public final class AcessoTipoProdutoODI_Stub extends RemoteStub implements IntAcessoTipoProduto, IntAcessoCadastroGenerico
{
    /**
     * Pinned serialization version, so a serialized stub still deserializes in a build that keeps
     * the same fields.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Cached reflective handles, one per remote operation, filled once by the static initializer
     * and passed to every invoke call; renaming or retyping an interface method without updating
     * the lookup breaks class initialization.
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
    
    static {
        // Runs once when the class loads, before any instance can exist, so every Method field is
        // set before the first call.
        try {
            // Each lookup reads a cached Class field and, while it is still null, loads the class
            // by name through class$ and stores it, so each class is loaded at most once across
            // all these lookups; the parameter types must match the interface declaration exactly
            // or getMethod throws NoSuchMethodException.
            AcessoTipoProdutoODI_Stub.$method_atualiza_0 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("atualiza", ((AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro));
            AcessoTipoProdutoODI_Stub.$method_backup_1 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("backup", ((AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave));
            // The int parameter is given as Integer.TYPE, the primitive int class; Integer.class
            // here would match no declared method.
            AcessoTipoProdutoODI_Stub.$method_busca_2 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("busca", Integer.TYPE, ((AcessoTipoProdutoODI_Stub.class$java$lang$Object == null) ? (AcessoTipoProdutoODI_Stub.class$java$lang$Object = class$("java.lang.Object")) : AcessoTipoProdutoODI_Stub.class$java$lang$Object));
            AcessoTipoProdutoODI_Stub.$method_exclui_3 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("exclui", ((AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave));
            AcessoTipoProdutoODI_Stub.$method_excluiBackup_4 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("excluiBackup", ((AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")) : AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$Chave));
            // An empty Class array selects the overload with no parameters.
            AcessoTipoProdutoODI_Stub.$method_getIdentificador_5 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getIdentificador", (Class<?>[])new Class[0]);
            AcessoTipoProdutoODI_Stub.$method_getQuantidade_6 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getQuantidade", (Class<?>[])new Class[0]);
            AcessoTipoProdutoODI_Stub.$method_inclui_7 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("inclui", ((AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")) : AcessoTipoProdutoODI_Stub.class$com$csi$info$tiposGerais$ObjetoCadastro));
            AcessoTipoProdutoODI_Stub.$method_limpaBackup_8 = ((AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico == null) ? (AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : AcessoTipoProdutoODI_Stub.class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("limpaBackup", (Class<?>[])new Class[0]);
        }
        catch (NoSuchMethodException e) {
            // Turning the lookup failure into an Error makes class initialization fail, so no stub
            // can ever be built with a missing Method.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
     * RemoteStub keeps this RemoteRef as ref, and every method below sends its call through it.
     */
    public AcessoTipoProdutoODI_Stub(final RemoteRef remoteRef) {
        super(remoteRef);
    }
    
    /**
     * Returns nothing, so a successful remote update is signalled only by the absence of an
     * exception.
     */
    public void atualiza(final ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The long is the operation hash that RemoteRef.invoke takes alongside the Method, and
            // it belongs to the atualiza signature, so it must stay paired with this Method field.
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_atualiza_0, new Object[] { cadastro }, 6570940376111294388L);
        }
        catch (RuntimeException e) {
            // Runtime exceptions are rethrown first so that the final catch of Exception never
            // wraps them.
            throw e;
        }
        catch (RemoteException e) {
            // RemoteException, for transport and remote-call failures, reaches the caller
            // unchanged.
            throw e;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch (Exception e) {
            // Any checked exception that atualiza does not declare ends up here and is wrapped,
            // with the original kept as the cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses the same forwarding pattern as atualiza, with a key as the only argument and its own
     * Method and hash.
     */
    public void backup(final Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_backup_1, new Object[] { chave }, 4074413129436199257L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Generic remote query in which opcao selects the search and parametro carries its input; the
     * caller must cast the returned Object to whatever that option yields.
     */
    public Object busca(final int opcao, final Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The primitive option is boxed because invoke takes an Object array; for example,
            // busca(3, key) sends {Integer 3, key}.
            final Object resultado = this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_busca_2, new Object[] { new Integer(opcao), parametro }, 5064841439779690612L);
            return resultado;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Loads a class by name for the lookups and the cache fields; a missing class becomes
     * NoClassDefFoundError, which is unchecked and so escapes the static initializer, since that
     * initializer catches only NoSuchMethodException.
     */
    static Class class$(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Remote delete by key; ExcecaoCADObjetoInexistente raised by the call is passed on unchanged.
     */
    public void exclui(final Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_exclui_3, new Object[] { chave }, 520071928132759067L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void excluiBackup(final Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Works like exclui but goes through the excluiBackup Method and its own hash.
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_excluiBackup_4, new Object[] { chave }, -6114008243561588519L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // With no arguments, null is sent in place of an argument array.
            final Object resultado = this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_getIdentificador_5, null, -228815853881652506L);
            // The remote value is cast to Long; a value of any other type throws
            // ClassCastException here, and the RuntimeException catch rethrows it.
            return (Long)resultado;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            final Object resultado = this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_getQuantidade_6, null, -978920001204475330L);
            // The boxed Integer from the remote side is unboxed to the int return type.
            return (Integer)resultado;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Remote insert; ExcecaoCADObjetoJaExistente, which no other method here declares, is rethrown
     * as is.
     */
    public void inclui(final ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_inclui_7, new Object[] { cadastro }, -1181017694087686940L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADObjetoJaExistente existente) {
            throw existente;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Like the getters, this call takes no arguments and passes null to invoke.
            this.ref.invoke(this, AcessoTipoProdutoODI_Stub.$method_limpaBackup_8, null, 4557374926056999494L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Class cache read and filled by the static initializer; each field stays null until its first
     * lookup, and later lookups reuse the loaded Class.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class class$com$csi$info$tiposGerais$Chave;
    static Class class$java$lang$Object;
}
