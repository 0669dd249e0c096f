/*
 * Client-side RMI proxy for the layouts access object: each call made on it is sent through a
 * RemoteRef to the server object, and the server's result or exception comes back to the caller. A
 * static block runs once when the class loads. It looks up the Method for each of the nine
 * forwarded operations on IntAcessoCadastroGenerico. Every method then passes that Method, its
 * arguments packed in an Object array and a fixed long hash to ref.invoke. Results are cast back
 * to the declared return type. Declared and runtime exceptions pass through unchanged, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.layouts;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces so the proxy can be used as either type, but only the nine generic
 * register operations below are forwarded; the RemoteRef given to the constructor is its only
 * per-instance state.
 */
public final class AcessoLayoutsODI_Stub extends RemoteStub
    implements IntAcessoLayouts,
               IntAcessoCadastroGenerico
{

    /**
     * Fixed serial version, so a stub serialized on one side can be deserialized on the other;
     * changing it makes stubs from peers with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Method handles shared by all instances; the static block fills each one before any instance
     * can exist, and each is passed to ref.invoke together with its own hash.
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
     * Each lookup gives the method name and its exact parameter types; if the interface declares
     * no method with that signature, getMethod fails and class initialization ends in
     * NoSuchMethodError, so the stub cannot be used at all rather than failing on a single call.
     */
    static
    {
        try
        {
            $method_atualiza_0 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                                 getMethod("atualiza",
                                           new java.lang.Class[]
                                           {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
            $method_backup_1 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                               getMethod("backup", new java.lang.Class[]
                                         {com.fensaro.info.tiposGerais.Chave.class});
            // busca takes a primitive int, so its lookup uses Integer.TYPE; Integer.class would
            // not match the declared signature.
            $method_busca_2 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                              getMethod("busca",
                                        new java.lang.Class[]
                                        {java.lang.Integer.TYPE,
                                         java.lang.Object.class});
            $method_exclui_3 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                               getMethod("exclui", new java.lang.Class[]
                                         {com.fensaro.info.tiposGerais.Chave.class});
            $method_excluiBackup_4 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                                     getMethod("excluiBackup",
                                               new java.lang.Class[]
                                               {com.fensaro.info.tiposGerais.Chave.class});
            // Methods without parameters are looked up with an empty Class array.
            $method_getIdentificador_5 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                                         getMethod("getIdentificador", new java.lang.Class[]
                                                   {});
            $method_getQuantidade_6 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                                      getMethod("getQuantidade", new java.lang.Class[]
                                                {});
            $method_inclui_7 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                               getMethod("inclui", new java.lang.Class[]
                                         {com.fensaro.info.tiposGerais.ObjetoCadastro.class});
            $method_limpaBackup_8 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.
                                    getMethod("limpaBackup", new java.lang.Class[]
                                              {});
        }
        catch (NoSuchMethodException e)
        {
            // Only this fixed message reaches the error; the NoSuchMethodException and the name of
            // the method that was not found are not attached.
            throw new NoSuchMethodError(
                "stub class initialization failed");
        }
    }

    /**
     * RemoteStub keeps the reference in the protected field ref, which every forwarding method
     * below calls.
     */
    public AcessoLayoutsODI_Stub(java.rmi.server.RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Forwards an update of a register object; the long argument to ref.invoke is the hash that
     * identifies this method to the server, and it must stay paired with $method_atualiza_0.
     */
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro param1)

    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           java.rmi.RemoteException,
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
    {

        try
        {

            // Arguments travel as an Object array in declared order; the call blocks until the
            // server answers or the transport fails.
            ref.invoke(this,
                       $method_atualiza_0,
                       new Object[]{param1},
                       6570940376111294388L);

        }

        catch (RuntimeException e)
        {

            // RuntimeException is caught first so the final catch for Exception does not wrap
            // unchecked errors.
            throw e;

        }

        catch (java.rmi.RemoteException e)
        {

            // Transport failures arrive as RemoteException and reach the caller as they are.
            throw e;

        }

        catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
        {

            // Checked exceptions in the throws list are passed through, so callers can tell a
            // fatal error, a missing transaction and a missing object apart.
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

            // Only a checked exception that is not declared gets here; UnexpectedException is
            // itself a RemoteException, so the throws clause still holds, and the original is kept
            // as the cause.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Forwards a request to back up the object identified by the key; it declares the same
     * exceptions as atualiza in a different order, so the catch order makes no difference here.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave param1)

    throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
           java.rmi.RemoteException
    {

        try
        {

            // The key is the single element of the argument array; the hash is specific to backup.
            ref.invoke(this,
                       $method_backup_1,
                       new Object[]{param1},
                       4074413129436199257L);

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

            // As in every method, this wrap is the last resort after all declared types have been
            // rethrown.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Generic search: the int selects the kind of search and the Object carries its parameters;
     * the result comes back as a plain Object.
     */
    public java.lang.Object busca(int param1, java.lang.Object param2)

    throws java.rmi.RemoteException,
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
           com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {

        try
        {

            // The primitive int is boxed because invoke only takes Objects; the Method's int
            // parameter tells the server side to unbox it again.
            Object $result = ref.invoke(this,
                                        $method_busca_2,
                                        new Object[]
                                        {new java.lang.Integer(param1), param2},
                                        5064841439779690612L);

            // Returned uncast; callers must cast it to whatever the chosen search produces.
            return ($result);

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Forwards deletion of the object with the given key; a missing object reaches the caller as
     * ExcecaoCADObjetoInexistente.
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave param1)

    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
           com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           java.rmi.RemoteException
    {

        try
        {

            ref.invoke(this,
                       $method_exclui_3,
                       new Object[]{param1},
                       520071928132759067L);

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Forwards deletion of the backup copy held for the given key.
     */
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave param1)

    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
           com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           java.rmi.RemoteException
    {

        try
        {

            // The hash is negative here; it is used as given and only has to match this Method.
            ref.invoke(this,
                       $method_excluiBackup_4,
                       new Object[]{param1},
                       -6114008243561588519L);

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Asks the server for an identifier; there are no arguments, so null is passed instead of an
     * empty array.
     */
    public java.lang.Long getIdentificador()

    throws java.rmi.RemoteException,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           com.fensaro.services.dal.excecoes.ExcecaoCADFatal
    {

        try
        {

            Object $result = ref.invoke(this,
                                        $method_getIdentificador_5,
                                        null,
                                        -228815853881652506L);

            // The cast passes a null result through unchanged; a result of any other type raises
            // ClassCastException in the caller.
            return ( (java.lang.Long) $result);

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Asks the server for a count, returned as a primitive int.
     */
    public int getQuantidade()

    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           java.rmi.RemoteException,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {

        try
        {

            Object $result = ref.invoke(this,
                                        $method_getQuantidade_6,
                                        null,
                                        -978920001204475330L);

            // intValue unboxes the result, so a null reply raises NullPointerException and a reply
            // of another type raises ClassCastException.
            return ( (Integer) $result).intValue();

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Forwards insertion of a register object; it declares ExcecaoCADObjetoJaExistente instead of
     * ExcecaoCADObjetoInexistente.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro param1)

    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
           java.rmi.RemoteException,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
    {

        try
        {

            ref.invoke(this,
                       $method_inclui_7,
                       new Object[]{param1},
                       -1181017694087686940L);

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

            // An insert can fail because the object already exists; that case reaches the caller
            // unwrapped.
            throw e;

        }

        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e)
        {

            throw e;

        }

        catch (java.lang.Exception e)
        {

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

    /**
     * Forwards clearing of the whole backup; with no argument and no result, only an exception
     * tells the caller that it failed.
     */
    public void limpaBackup()

    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
           java.rmi.RemoteException
    {

        try
        {

            // null argument array, as for every parameterless method here.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);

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

            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);

        }

    }

}
