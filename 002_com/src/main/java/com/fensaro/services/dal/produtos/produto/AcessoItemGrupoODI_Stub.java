/*
 * Client-side RMI proxy for a remote item-group access object: each call is forwarded through the
 * inherited RemoteRef to the server and is not executed locally. A static initializer runs once
 * per class load and resolves a reflective Method for every operation from
 * IntAcessoCadastroGenerico, caching each Class object it needs in a static field the first time.
 * Each public method packs its arguments into an Object array, calls ref.invoke with the matching
 * Method and a fixed operation hash, and converts the returned Object to the declared type.
 * Runtime, remote and declared exceptions reach the caller with their own type, and any other
 * checked exception reaches the caller wrapped in UnexpectedException.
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

public final class AcessoItemGrupoODI_Stub
    extends RemoteStub
    implements IntAcessoItemGrupo, IntAcessoCadastroGenerico
{
    /**
     * Method handles resolved once in the static block and shared by all instances; each is passed
     * to ref.invoke so the remote side knows which operation to run.
     */
    private static Method metodoAtualiza;
    private static Method metodoBackup;
    private static Method metodoBusca;
    private static Method metodoExclui;
    private static Method metodoExcluiBackup;
    private static Method metodoGetIdentificador;
    private static Method metodoGetQuantidade;
    private static Method metodoInclui;
    private static Method metodoLimpaBackup;
       /**
        * Class caches filled by the static block; a null entry means not yet loaded, and the
        * ternaries in the block load it through carregaClasse once and reuse it on later lookups.
        */
       static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeObject;
    /**
     * RemoteStub is Serializable and the stub travels to clients by value, so this value must
     * match on both ends for deserialization to succeed.
     */
    private static final long serialVersionUID = 2L;
    static
    {
        try
        {
            // All nine lookups target IntAcessoCadastroGenerico, although the class also
            // implements IntAcessoItemGrupo. The parameter type array must match the declared
            // signature exactly, or getMethod throws NoSuchMethodException.
            metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {
                classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            // busca takes a primitive int, so its first parameter type is Integer.TYPE and not the
            // Integer class; passing Integer.class here would make the lookup fail.
            metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {
                Integer.TYPE, classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object"))
            });
            metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            // Methods without parameters are looked up with an empty Class array.
            metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
            metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
            metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {
                classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
        }
        catch(NoSuchMethodException ex)
        {
            // Turning the checked exception into an Error makes class initialization fail, so any
            // later use of this class throws instead of running with null Method fields.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef is kept in the inherited ref field, which every method below uses to reach the
     * server.
     */
    public AcessoItemGrupoODI_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    public void atualiza(ObjetoCadastro objetocadastro)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
    {
        try
        {
            // The long argument is the method hash the remote reference sends to identify the
            // operation. It must stay paired with metodoAtualiza, or the call will not reach the
            // intended server method.
            ref.invoke(this, metodoAtualiza, new Object[] {
                objetocadastro
            }, 6570940376111294388L);
        }
        catch(RuntimeException runtimeexception)
        {
            // RuntimeException is caught first so it passes through unchanged instead of being
            // wrapped by the final catch of Exception; every method below keeps the same catch
            // order.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(ExcecaoCADObjetoInexistente excecaocadobjetoinexistente)
        {
            throw excecaocadobjetoinexistente;
        }
        catch(Exception exception)
        {
            // A checked exception that atualiza does not declare cannot be rethrown as is, so it
            // is wrapped in UnexpectedException, a RemoteException the throws clause already
            // allows.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void backup(Chave chave)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            ref.invoke(this, metodoBackup, new Object[] {
                chave
            }, 4074413129436199257L);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADObjetoInexistente excecaocadobjetoinexistente)
        {
            throw excecaocadobjetoinexistente;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public Object busca(int tipoBusca, Object parametro)
        throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The primitive tipoBusca is boxed because invoke takes Object arguments; the result
            // goes back as the raw Object the server sent, with no cast.
            Object resultado = ref.invoke(this, metodoBusca, new Object[] {
                new Integer(tipoBusca), parametro
            }, 5064841439779690612L);
            return resultado;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADObjetoInexistente excecaocadobjetoinexistente)
        {
            throw excecaocadobjetoinexistente;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Used by the static block; a missing class becomes NoClassDefFoundError, an Error that the
     * block's NoSuchMethodException catch does not intercept, so class initialization fails with
     * it.
     */
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public void exclui(Chave chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Same pattern as atualiza; only the Method handle and the hash differ, and they must
            // stay matched.
            ref.invoke(this, metodoExclui, new Object[] {
                chave
            }, 520071928132759067L);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADObjetoInexistente excecaocadobjetoinexistente)
        {
            throw excecaocadobjetoinexistente;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void excluiBackup(Chave chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            ref.invoke(this, metodoExcluiBackup, new Object[] {
                chave
            }, -6114008243561588519L);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADObjetoInexistente excecaocadobjetoinexistente)
        {
            throw excecaocadobjetoinexistente;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public Long getIdentificador()
        throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try
        {
            // A null argument array is passed for parameterless methods. The result is cast to
            // Long, so a value of any other type raises ClassCastException, which leaves through
            // the RuntimeException catch.
            Object resultado = ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
            return (Long)resultado;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public int getQuantidade()
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            Object resultado = ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
            // The server's boxed Integer is unboxed to the declared int; a null result would throw
            // NullPointerException here.
            return ((Integer)resultado).intValue();
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void inclui(ObjetoCadastro objetocadastro)
        throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // inclui is the only operation that declares ExcecaoCADObjetoJaExistente, which is
            // caught before the generic Exception catch so it keeps its type.
            ref.invoke(this, metodoInclui, new Object[] {
                objetocadastro
            }, -1181017694087686940L);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADObjetoJaExistente excecaocadobjetojaexistente)
        {
            throw excecaocadobjetojaexistente;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void limpaBackup()
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // No arguments and no return value, so the caller sees only normal completion or one
            // of the exceptions rethrown below.
            ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ExcecaoCADFatal excecaocadfatal)
        {
            throw excecaocadfatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento)
        {
            throw excecaocadnohatransacaoemandamento;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
