/*
 * Client-side proxy that forwards nine operations to a remote object over Java RMI, all through
 * the inherited RemoteRef. Each method packs its arguments into an Object array, boxing
 * primitives. It then calls RemoteRef.invoke with a reflected Method and a fixed long, and casts
 * or unboxes the reply. Runtime, remote and declared exceptions pass through unchanged, and any
 * other checked exception is wrapped in UnexpectedException. The reflected Method objects are
 * resolved once, in the static initializer, against IntAcessoCadastroGenerico. A missing signature
 * there makes the whole class fail to initialize.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

// Stub object for class: class com.fensaro.services.dal.confComponente.AcessoTelasODI
public final class AcessoTelasODI_Stub
    extends java.rmi.server.RemoteStub
    implements IntAcessoTelas, IntAcessoCadastroGenerico
{
    /**
     * Fixed so a stub serialized by one side deserializes on the other; a mismatch between the two
     * class versions would make deserialization fail.
     */
    private static final long serialVersionUID = 2L;

    // Constructor
    public AcessoTelasODI_Stub(java.rmi.server.RemoteRef ref)
    {
        // The RemoteRef is kept in the inherited ref field, which every method below calls invoke
        // on; the stub has no other instance state.
        super(ref);
    }
    
    /**
     * Sends one ObjetoCadastro to the remote atualiza; the method returns void, so the value from
     * invoke is dropped.
     */
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {
        try
        {
            // Arguments go in the same order as the reflected parameter list, and the long is the
            // method hash passed to RemoteRef.invoke to name the operation; it belongs with this
            // exact signature and must change with it.
            ref.invoke(this, $method_atualiza_5, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
        }
        catch (java.lang.RuntimeException e)
        {
            // Caught first so unchecked exceptions escape as they are instead of reaching the
            // final Exception catch and being wrapped.
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            // Reached only by a checked exception this method does not declare, since invoke
            // itself declares Exception; the original is kept as the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same forwarding as atualiza, but with a Chave argument.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this, $method_backup_1, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The only method here with a primitive parameter and an argument of declared type Object.
     */
    public java.lang.Object busca(int $param_int_2, java.lang.Object $param_Object_3)
        throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The int is boxed because invoke takes Object[]; busca(3, x) sends {Integer 3, x},
            // and the lookup with Integer.TYPE lets the remote side match the int parameter.
            Object $result = ref.invoke(this, $method_busca_3, new java.lang.Object[] {new java.lang.Integer($param_int_2), $param_Object_3}, 5064841439779690612L);
            // The cast to Object changes nothing; whatever the remote side returned, null
            // included, is handed back as is.
            return ((java.lang.Object) $result);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same single-Chave forwarding as backup, with its own Method and hash.
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this, $method_exclui_2, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same single-Chave forwarding as exclui, with its own Method and hash.
     */
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this, $method_excluiBackup_1, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only two of the application exceptions, so ExcecaoCADObjetoInexistente from the
     * remote side would end up wrapped in the final catch.
     */
    public java.lang.Long getIdentificador()
        throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {
        try
        {
            // No-argument methods pass null instead of an empty array.
            Object $result = ref.invoke(this, $method_getIdentificador_4, null, -228815853881652506L);
            // A null reply comes back as null; a reply of another type throws ClassCastException
            // inside the try, which the RuntimeException catch rethrows unchanged.
            return ((java.lang.Long) $result);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a primitive, so the reply must be a non-null Integer.
     */
    public int getQuantidade()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            Object $result = ref.invoke(this, $method_getQuantidade_1, null, -978920001204475330L);
            // Unboxing a null reply throws NullPointerException, which leaves through the
            // RuntimeException catch rather than as a remote error.
            return ((java.lang.Integer) $result).intValue();
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The only method that declares ExcecaoCADObjetoJaExistente instead of
     * ExcecaoCADObjetoInexistente, so only inclui passes that exception through unwrapped.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            ref.invoke(this, $method_inclui_1, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes no arguments and returns nothing; only the listed exceptions pass through unwrapped.
     */
    public void limpaBackup()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this, $method_limpaBackup_1, null, 4557374926056999494L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {
            throw e;
        }
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // Class for accessing a class of the given name.
    static Class classLoad(String className)
    {
        try
        {
            // Loads by name with the stub's defining class loader.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Turns the checked exception into an Error so classLoad can be used inside
            // field-initializing expressions; only the message is kept, not the cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // Remote methods invoked through the stub
    private static java.lang.reflect.Method $method_getQuantidade_1;
    /**
     * All of these are set once by the static block and only read afterwards; if any lookup fails
     * the class never finishes initializing, so no stub method can run with a null Method.
     */
    private static java.lang.reflect.Method $method_atualiza_5;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_3;
    private static java.lang.reflect.Method $method_exclui_2;
    private static java.lang.reflect.Method $method_excluiBackup_1;
    private static java.lang.reflect.Method $method_getIdentificador_4;
    private static java.lang.reflect.Method $method_inclui_1;
    private static java.lang.reflect.Method $method_limpaBackup_1;
    
    // Lazily loaded class objects
    static Class classeIntAcessoCadastroGenerico;
    /**
     * Cached Class objects; each is loaded at most once through the null-check-or-assign pattern
     * in the static block.
     */
    static Class classeChave;
    static Class classeObject;
    static Class classeObjetoCadastro;
    
    /**
     * Runs once at class initialization, before any instance can call invoke.
     */
    static
    {
        // Only NoSuchMethodException is caught here; a class that cannot be loaded surfaces as the
        // NoClassDefFoundError from classLoad.
        try
        {
            // The first lookup loads and caches IntAcessoCadastroGenerico; every later line finds
            // the field already set and reuses it.
            $method_getQuantidade_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
            // Also loads and caches ObjetoCadastro for the parameter type; inclui below reuses it.
            $method_atualiza_5 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = classLoad("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            // Loads Chave on first use; exclui and excluiBackup reuse the cached Class.
            $method_backup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {(classeChave != null ? classeChave : (classeChave = classLoad("com.fensaro.info.tiposGerais.Chave")))});
            // The parameter list must be exactly int then Object, matching the array built in
            // busca, or getMethod fails.
            $method_busca_3 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {Integer.TYPE, (classeObject != null ? classeObject : (classeObject = classLoad("java.lang.Object")))});
            $method_exclui_2 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {(classeChave != null ? classeChave : (classeChave = classLoad("com.fensaro.info.tiposGerais.Chave")))});
            $method_excluiBackup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {(classeChave != null ? classeChave : (classeChave = classLoad("com.fensaro.info.tiposGerais.Chave")))});
            // getMethod searches public members, including those inherited by the interface, so
            // the method may be declared on a superinterface.
            $method_getIdentificador_4 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
            $method_inclui_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = classLoad("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
            $method_limpaBackup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classLoad("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
        }
        catch (java.lang.NoSuchMethodException e)
        {
            // Because this is an Error it propagates from class initialization directly, and later
            // attempts to use the class fail as well; the original exception and the missing
            // method name are not kept.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
}
