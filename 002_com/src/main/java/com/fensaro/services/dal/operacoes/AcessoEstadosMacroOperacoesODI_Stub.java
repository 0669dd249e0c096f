/*
 * Acts as the client-side RMI proxy for the estado-macro-operação access interface and the generic
 * cadastro interface, forwarding each call through the RemoteRef it is built with. A static
 * initializer resolves one reflective Method for each remote operation when the class loads, and
 * every public method hands that Method, its boxed arguments and a fixed hash to ref.invoke.
 * Results come back as Object and are cast or unboxed. Unchecked exceptions and the checked types
 * a method declares reach the caller unchanged, and any other checked exception is wrapped in an
 * UnexpectedException. The only per-instance state is the inherited reference, so all instances
 * share the static Method table.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub RMI da implementação para o ObjectStore.
 */
public final class AcessoEstadosMacroOperacoesODI_Stub extends RemoteStub implements IntAcessoEstadosMacroOperacoes,IntAcessoCadastroGenerico
{
    /**
     * Keeps the serialization version fixed at 2, so a serialized stub is accepted on the reading
     * side only when that side's class declares the same value.
     */
    private static final long serialVersionUID = 2L;    
    /**
     * Each Method handle is set once in the static block below and only read afterwards. If any
     * lookup fails, the class does not initialize, so these handles are never null when a stub
     * method runs.
     */
    private static Method $method_atualiza_0;
    private static Method $method_atualizaAcessoFuncao_1;
    private static Method $method_atualizaAcessoFuncaoComLimite_2;
    private static Method $method_backup_3;
    private static Method $method_busca_4;
    private static Method $method_exclui_5;
    private static Method $method_excluiBackup_6;
    private static Method $method_getIdentificador_7;
    private static Method $method_getQuantidade_8;
    private static Method $method_inclui_9;
    private static Method $method_limpaBackup_10;
    /**
     * Caches Class objects, filled lazily by the conditional expressions in the static block so
     * that each name is looked up only on its first use there. The fields are package-private and
     * not final, and the names are used as they stand.
     */
    static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes;
    static Class class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao;
    static Class class$java$lang$String;
    static Class class$com$csi$util$CSIBigDecimal;
    static Class class$com$csi$info$tiposGerais$Chave;
    static Class class$java$lang$Object;

    /**
     * Runs once at class initialization. Each lookup names the declaring interface and the exact
     * parameter types, because getMethod matches on the declared signature; Boolean.TYPE and
     * Integer.TYPE stand for the primitive boolean and int parameters.
     */
    static 
    {
        try
        {
            // The generic operations (atualiza, backup, busca, exclui, excluiBackup,
            // getIdentificador, getQuantidade, inclui, limpaBackup) are resolved on
            // IntAcessoCadastroGenerico. Only the two access-function operations are resolved on
            // IntAcessoEstadosMacroOperacoes, so each Method carries the interface that declares
            // it.
            $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")))});

            // Signature is (ChaveEstadoMacroOperacao, String, boolean). The third entry must be
            // Boolean.TYPE rather than the Boolean class, or getMethod would find no match and
            // initialization would fail.
            $method_atualizaAcessoFuncao_1 = (class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes != null ? class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes : (class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes = classForName("com.fensaro.services.dal.operacoes.IntAcessoEstadosMacroOperacoes"))).getMethod("atualizaAcessoFuncao", new Class[] {(class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao != null ? class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao : (class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao = classForName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE});

            // Same three parameters as atualizaAcessoFuncao plus a trailing CSIBigDecimal. The
            // order here must match the order of the argument array built in
            // atualizaAcessoFuncaoComLimite.
            $method_atualizaAcessoFuncaoComLimite_2 = (class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes != null ? class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes : (class$com$csi$services$dal$operacoes$IntAcessoEstadosMacroOperacoes = classForName("com.fensaro.services.dal.operacoes.IntAcessoEstadosMacroOperacoes"))).getMethod("atualizaAcessoFuncaoComLimite", new Class[] {(class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao != null ? class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao : (class$com$csi$info$parametrizacoes$parametrizacoesOperacao$ChaveEstadoMacroOperacao = classForName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE, (class$com$csi$util$CSIBigDecimal != null ? class$com$csi$util$CSIBigDecimal : (class$com$csi$util$CSIBigDecimal = classForName("com.fensaro.util.CSIBigDecimal")))});

            $method_backup_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = classForName("com.fensaro.info.tiposGerais.Chave")))});

            // busca takes a primitive int followed by an Object, so Integer.TYPE comes first and
            // the second parameter is the plain Object class.
            $method_busca_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {Integer.TYPE, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = classForName("java.lang.Object")))});

            $method_exclui_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = classForName("com.fensaro.info.tiposGerais.Chave")))});

            $method_excluiBackup_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = classForName("com.fensaro.info.tiposGerais.Chave")))});

            // An empty Class array selects the no-argument overload. getQuantidade and limpaBackup
            // below are looked up the same way.
            $method_getIdentificador_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});

            $method_getQuantidade_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});

            $method_inclui_9 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")))});

            $method_limpaBackup_10 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
        }
        catch (NoSuchMethodException nsme)
        {
            // Turns a missing method into an Error, so class initialization fails outright instead
            // of leaving null handles. By JVM rules, later attempts to use the class then fail
            // with NoClassDefFoundError. The NoSuchMethodException is not attached as a cause.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef is supplied by whoever creates the stub, typically the RMI runtime. The super
     * call stores it in the inherited ref field that every method below invokes.
     */
    public AcessoEstadosMacroOperacoesODI_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public void atualiza(ObjetoCadastro par0) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
    {
        try
        {
            // Passes this stub, the resolved Method, the argument array and the method hash that
            // RemoteRef.invoke takes. The returned object is ignored because atualiza is void.
            Object $result = ref.invoke(this, $method_atualiza_0, new Object[] {par0}, 6570940376111294388L);
            return;
        }
        catch (RuntimeException e)
        {
            // RuntimeException is caught first so that unchecked failures from the remote call
            // pass through untouched, rather than falling into the final Exception catch and being
            // wrapped.
            throw e;
        }
        catch (RemoteException e)
        {
            // RemoteException is checked but declared, so transport and remote failures reach the
            // caller as they are.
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
            // Any checked exception outside this method's throws clause ends up here. It is
            // wrapped in UnexpectedException, itself a RemoteException, so the caller still sees a
            // remote failure with the original exception as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void atualizaAcessoFuncao(ChaveEstadoMacroOperacao par0, String par1, boolean par2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            // The boolean is boxed into a Boolean because the argument array holds only objects.
            // par0 and par1 go into the array as given, null included.
            Object $result = ref.invoke(this, $method_atualizaAcessoFuncao_1, new Object[] {par0, par1, new Boolean(par2)}, 3758724385469112007L);
            return;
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
            // The wrapping rule is the same as in atualiza. Only the checked types in this
            // method's own throws clause escape unwrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void atualizaAcessoFuncaoComLimite(ChaveEstadoMacroOperacao par0, String par1, boolean par2, CSIBigDecimal par3) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            // Arguments follow the parameter order resolved in the static block: key, String,
            // boxed boolean, then the CSIBigDecimal limit. Reordering either side breaks the call.
            Object $result = ref.invoke(this, $method_atualizaAcessoFuncaoComLimite_2, new Object[] {par0, par1, new Boolean(par2), par3}, 8926430446447121240L);
            return;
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave par0) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            // backup sends the single Chave and discards the result. Its checked exception set
            // matches the throws clause above.
            Object $result = ref.invoke(this, $method_backup_3, new Object[] {par0}, 4074413129436199257L);
            return;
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
            // Checked exceptions that backup does not declare are wrapped here, as in the other
            // operations.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object busca(int par0, Object par1) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The int is boxed as Integer for the argument array. The reply is returned as
            // received, so its runtime type is whatever the remote side sends back.
            Object $result = ref.invoke(this, $method_busca_4, new Object[] {new Integer(par0), par1}, 5064841439779690612L);
            // The cast to Object has no effect. Callers must cast the result themselves.
            return ((Object) $result);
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
            // Unexpected checked exceptions from busca are wrapped like those of the void
            // operations.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Supports the lazy lookups in the static block. It converts ClassNotFoundException into
     * NoClassDefFoundError, keeping only the message, so a missing class also aborts class
     * initialization. Class.forName here resolves through the loader of this class.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void exclui(Chave par0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // exclui has the same shape as backup: one Chave argument and no result, but its own
            // hash and throws clause.
            Object $result = ref.invoke(this, $method_exclui_5, new Object[] {par0}, 520071928132759067L);
            return;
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
            // Checked exceptions that exclui does not declare are wrapped here.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void excluiBackup(Chave par0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // excluiBackup also takes a Chave and returns nothing. Its hash is negative, which is
            // simply how the fixed long is written.
            Object $result = ref.invoke(this, $method_excluiBackup_6, new Object[] {par0}, -6114008243561588519L);
            return;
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

    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try
        {
            // No-argument operations pass null instead of an empty array. The reply is cast to
            // Long inside the try, so a wrong type raises ClassCastException, which the
            // RuntimeException catch rethrows unchanged. A null reply is returned as null.
            Object $result = ref.invoke(this, $method_getIdentificador_7, null, -228815853881652506L);
            return ((Long) $result);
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
            Object $result = ref.invoke(this, $method_getQuantidade_8, null, -978920001204475330L);
            // The remote count arrives boxed as an Integer and is unboxed here. A null reply would
            // throw NullPointerException inside the try, and that exception is rethrown unchanged
            // by the RuntimeException catch.
            return ((Integer) $result).intValue();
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

    public void inclui(ObjetoCadastro par0) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The checked set for inclui includes ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, matching its throws clause. Only the types listed there
            // are rethrown unwrapped.
            Object $result = ref.invoke(this, $method_inclui_9, new Object[] {par0}, -1181017694087686940L);
            return;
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
            // Checked exceptions that inclui does not declare are wrapped here.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // limpaBackup passes null arguments like the other no-argument operations and discards
            // the result. Failures follow the same rethrow-or-wrap rule.
            Object $result = ref.invoke(this, $method_limpaBackup_10, null, 4557374926056999494L);
            return;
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

}
