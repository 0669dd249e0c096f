/*
 * Client-side RMI proxy for the fiscal-category data access service: each public method packs its
 * arguments into an Object array and hands them to the RemoteRef inherited from RemoteStub, which
 * performs the remote call. Each call also passes a cached reflective Method and a per-method
 * hash. The static initializer must succeed before any call, because it resolves every Method from
 * IntAcessoCadastroGenerico once and stores it in static fields that all instances share. Replies
 * come back as Object and are cast or unboxed to each method's return type. Runtime, remote and
 * each declared checked exception are rethrown as they are, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.tributos;

/**
 * Classe stub para controlar todas as chamadas remotas da categoria fiscal.
 * 
 */
public final class AcessoCategoriasFiscaisODI_Stub extends java.rmi.server.RemoteStub implements com.fensaro.services.dal.produtos.tributos.IntAcessoCategoriasFiscais,com.fensaro.services.dal.IntAcessoCadastroGenerico
{

    /**
     * Fixed serial version, so a stub serialized in one JVM deserializes in another only when both
     * hold a class with this same value; changing it breaks exchange with peers that still have
     * the old class.
     */
    private static final long serialVersionUID = 2;

    /**
     * Method handles resolved once in the static block and shared by every instance; each is
     * passed to ref.invoke so the remote reference knows which interface method is being called.
     */
    private static java.lang.reflect.Method methodAtualiza;
    private static java.lang.reflect.Method methodBackup;
    private static java.lang.reflect.Method methodBusca;
    private static java.lang.reflect.Method methodExclui;
    private static java.lang.reflect.Method methodExcluiBackup;
    private static java.lang.reflect.Method methodGetIdentificador;
    private static java.lang.reflect.Method methodGetQuantidade;
    private static java.lang.reflect.Method methodInclui;
    private static java.lang.reflect.Method methodLimpaBackup;

    /**
     * Class caches filled by the ternaries in the static block, so each class name goes through
     * classForName at most once even though nearly every lookup names the same interface again.
     */
    static Class classIntAcessoCadastroGenerico;
    static Class classObjetoCadastro;
    static Class classChave;
    static Class classObject;

    static
    {
        try
        {
            // Every lookup targets IntAcessoCadastroGenerico, with parameter types that must match
            // the interface exactly; for example busca needs Integer.TYPE, the primitive int, not
            // Integer, or getMethod fails.
            methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza",new Class[]{classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
            methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup",new Class[]{classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave"))});
            methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca",new Class[]{Integer.TYPE,classObject != null ? classObject : (classObject = classForName("java.lang.Object"))});
            methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui",new Class[]{classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave"))});
            methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup",new Class[]{classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave"))});
            methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador",new Class[]{});
            methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade",new Class[]{});
            methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui",new Class[]{classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
            methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup",new Class[]{});
        }
        catch (java.lang.NoSuchMethodException ex)
        {
            // A missing method becomes an Error, so class initialization fails and the stub cannot
            // be loaded at all, instead of failing later on the first call.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub keeps this reference in the protected field ref, and every forwarding method
     * below sends its call through it.
     */
    public AcessoCategoriasFiscaisODI_Stub(java.rmi.server.RemoteRef ref)
    {
        super(ref);
    }


    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro param1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {
        try
        {
            // The long is the operation hash that RemoteRef.invoke takes to identify the method on
            // the server side; it has to correspond to this method's signature, so the signature
            // and the hash must change together.
            ref.invoke(this,methodAtualiza,new Object[] { param1 },6570940376111294388L);
        }
        catch(java.lang.RuntimeException ex)
        {
            // Catch order matters: RuntimeException and RemoteException are rethrown first, so the
            // final Exception clause never catches and wraps them.
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            // Reached only for a checked exception this method does not declare;
            // UnexpectedException is itself a RemoteException, so callers still receive it through
            // the declared RemoteException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same forwarding pattern as atualiza, but it sends a Chave key instead of a whole
     * ObjetoCadastro.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave param1) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this,methodBackup,new Object[] { param1 },4074413129436199257L);
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public java.lang.Object busca(int param1, java.lang.Object param2) throws java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // invoke takes only objects, so the int is boxed into an Integer; the lookup in the
            // static block declares it as the primitive Integer.TYPE.
            Object object0 = ref.invoke(this,methodBusca,new Object[] { new java.lang.Integer(param1),param2 },5064841439779690612L);
            // The reply is returned without conversion; its concrete type depends on what the
            // server's busca produced for these arguments.
            return(java.lang.Object)object0;
        }

        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can run inside
     * the static block, whose catch handles only NoSuchMethodException; a missing class therefore
     * also aborts stub initialization.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public void exclui(com.fensaro.info.tiposGerais.Chave param1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException
    {
        try
        {
            ref.invoke(this,methodExclui,new Object[] { param1 },520071928132759067L);
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void excluiBackup(com.fensaro.info.tiposGerais.Chave param1) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException
    {
        try
        {
            // Its hash differs from the one in exclui even though both take one Chave, and that
            // difference lets the remote side tell the two calls apart.
            ref.invoke(this,methodExcluiBackup,new Object[] { param1 },-6114008243561588519L);
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public java.lang.Long getIdentificador() throws java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {
        try
        {
            // No-argument methods pass null instead of an empty array as the parameter list.
            Object object0 = ref.invoke(this,methodGetIdentificador,null,-228815853881652506L);
            // The cast sits inside the try, so a reply of another type raises ClassCastException,
            // which the RuntimeException clause rethrows unchanged.
            return (java.lang.Long)object0;
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            Object object0 = ref.invoke(this,methodGetQuantidade,null,-978920001204475330L);
            // The reply arrives boxed as an Integer and is unboxed here to meet the int return
            // type.
            return ((Integer)object0).intValue();
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro param1) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // inclui declares ExcecaoCADObjetoJaExistente where atualiza declares
            // ExcecaoCADObjetoInexistente, and its catch list matches that, so this exception
            // reaches the caller unwrapped.
            ref.invoke(this,methodInclui,new Object[] { param1 },-1181017694087686940L);
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException
    {
        try
        {
            // Sends no arguments and discards whatever invoke returns, because limpaBackup is
            // void.
            ref.invoke(this,methodLimpaBackup,null,4557374926056999494L);
        }
        catch(java.lang.RuntimeException ex)
        {
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex)
        {
            throw ex;
        }
        catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw ex;
        }
        catch(java.lang.Exception ex)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

}
