/*
 * Client-side RMI proxy for the currency registry. Each public method packs its arguments into an
 * Object array, forwards the call through the inherited RemoteRef and returns the unmarshalled
 * result. The static initializer runs before any call and resolves every reflective Method on
 * IntAcessoCadastroGenerico, caching the loaded Class objects in static fields through loadClass,
 * so all proxies share the same Method objects. Each call rethrows runtime, remote and declared
 * registry exceptions unchanged and wraps any other checked exception in UnexpectedException.
 * Apart from the RemoteRef given to its constructor, the stub keeps no state.
 */
package com.fensaro.services.dal.produtos.currency;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AcessoMoedasODI_Stub extends RemoteStub implements IntAcessoMoedas, IntAcessoCadastroGenerico
{
    /**
     * RemoteStub is serializable and stub instances travel to clients, so this value has to agree
     * between the sender's and receiver's copies of the class or deserialization fails.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each Method field below is set once in the static initializer and passed to RemoteRef.invoke
     * so the remote side can tell which operation is called. A failed lookup leaves none of them
     * usable.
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
     * These Class fields cache lookups made by loadClass. The static initializer tests each for
     * null before loading, so each class is loaded at most once however many Method lookups need
     * it.
     */
    static java.lang.Class classeIntAcessoCadastroGenerico;
    
    static java.lang.Class classeObjetoCadastro;
    
    static java.lang.Class classeChave;
    
    static java.lang.Class classeObject;
    
    /**
     * Resolves the Method objects. The ternaries fill the Class caches on first use. For example,
     * the second lookup finds classeIntAcessoCadastroGenerico already set and skips loadClass.
     */
    static
    {
        try
        {
            $method_atualiza_0 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {((classeObjetoCadastro != null) ? classeObjetoCadastro : (classeObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            $method_backup_1 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {((classeChave != null) ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            $method_busca_2 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {int.class, ((classeObject != null) ? classeObject : (classeObject = loadClass("java.lang.Object")))});
            $method_exclui_3 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {((classeChave != null) ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            $method_excluiBackup_4 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {((classeChave != null) ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
            $method_getIdentificador_5 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
            $method_getQuantidade_6 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
            $method_inclui_7 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {((classeObjetoCadastro != null) ? classeObjetoCadastro : (classeObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            $method_limpaBackup_8 = ((classeIntAcessoCadastroGenerico != null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
        }
        catch (NoSuchMethodException t)
        {
            // Converting to an Error makes class initialization fail, so the stub can never be
            // used with a Method field still null.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    
    /**
     * The RemoteRef is supplied by the RMI runtime when the stub is created or unmarshalled.
     * RemoteStub keeps it in the protected ref field that every method below calls invoke on.
     */
    public AcessoMoedasODI_Stub(RemoteRef ref)
    {
        super(ref);
    }
    
    /**
     * The catch order matters. RuntimeException comes first so unchecked failures pass through
     * untouched, then RemoteException for transport failures, then the declared registry
     * exceptions. Dropping a declared catch would make that exception fall into the final branch
     * and reach callers as UnexpectedException.
     */
    public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
    {
        try
        {
            // The long argument is the method hash that RemoteRef.invoke sends with the call. It
            // has to match what the server side expects for atualiza, otherwise the call cannot be
            // dispatched.
            ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {cadastro}, 6570940376111294388L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // UnexpectedException is a RemoteException, so any undeclared checked exception still
            // reaches callers through the declared RemoteException path, with the original kept as
            // its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            // Only the key is sent. Which exceptions are rethrown as-is is set by this method's
            // own throws list, which here includes ExcecaoCADObjetoInexistente.
            ref.invoke(this, $method_backup_1, new java.lang.Object[] {chave}, 4074413129436199257L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public java.lang.Object busca(int operacao, java.lang.Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // invoke takes an Object array, so the int operation code is boxed into an Integer.
            // The server receives it together with the parameter object.
            java.lang.Object result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer(operacao), parametro}, 5064841439779690612L);
            // The result is returned as the remote side produced it, with no conversion, so
            // callers cast it to the type the chosen operation yields.
            return ((java.lang.Object)result);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Sends the key of the record to remove. A missing record comes back as
            // ExcecaoCADObjetoInexistente, rethrown unchanged by its catch below.
            ref.invoke(this, $method_exclui_3, new java.lang.Object[] {chave}, 520071928132759067L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Same argument shape as exclui, but with its own Method and hash, so the two calls
            // are told apart on the server.
            ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {chave}, -6114008243561588519L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public java.lang.Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try
        {
            // Methods without parameters pass null instead of an empty array. The cast sits inside
            // the try, so a ClassCastException from a wrong result type is rethrown by the
            // RuntimeException branch.
            java.lang.Object result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            return ((java.lang.Long)result);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            java.lang.Object result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
            // The remote int arrives boxed as an Integer and is unboxed here. A null result would
            // raise NullPointerException, which also leaves through the RuntimeException branch.
            return ((java.lang.Integer)result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // inclui is the only method here that rethrows ExcecaoCADObjetoJaExistente, the
            // exception for adding a record that is already present.
            ref.invoke(this, $method_inclui_7, new java.lang.Object[] {cadastro}, -1181017694087686940L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADObjetoJaExistente e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Like getQuantidade, this call takes no arguments, so the argument array is null.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside static initializer expressions. A missing class then aborts initialization of the
     * stub.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
