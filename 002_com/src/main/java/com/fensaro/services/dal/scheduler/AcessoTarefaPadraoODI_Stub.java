/*
 * Client-side proxy that forwards nine operations to a remote object through the RemoteRef held by
 * RemoteStub. A static initializer resolves each operation's Method once from
 * IntAcessoCadastroGenerico, loads the parameter classes when first needed and caches them in
 * shared static fields. Each public method packs its arguments into an Object array and calls
 * ref.invoke with the matching cached Method and a fixed long operation number. It then converts
 * the returned Object to its declared return type. Declared exceptions, runtime exceptions and
 * RemoteException pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.scheduler;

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
 * Implements both interfaces so callers can hold it as either, but all nine Method objects are
 * resolved on IntAcessoCadastroGenerico, so every operation here must be public on that interface,
 * declared or inherited.
 */
public final class AcessoTarefaPadraoODI_Stub extends RemoteStub implements IntAcessoTarefaPadrao, IntAcessoCadastroGenerico
{
    /**
     * RemoteStub is Serializable, so instances of this stub deserialize across builds only while
     * this value stays the same.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Each Method field is set once in the static block and passed to ref.invoke by the public
     * method of the same name.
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
     * Caches for Class.forName results, shared by the lookups in the static block; each ternary
     * there loads a class only while its field is still null and reuses it afterwards.
     */
    static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeObject;

    /**
     * Runs once when the class is initialized, before any stub method can be called, so the Method
     * fields are never null when invoked.
     */
    static
    {
        try
        {
            // The parameter types must match the interface signature exactly; if that signature
            // changes, getMethod throws NoSuchMethodException and initialization fails below.
            $method_atualiza_0 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[]
            {
                classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            $method_backup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[]
            {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            $method_busca_2 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[]
            {
                Integer.TYPE, classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object"))
            });
            $method_exclui_3 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[]
            {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            $method_excluiBackup_4 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[]
            {
                classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            // Methods with no parameters are looked up with an empty type array.
            $method_getIdentificador_5 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
            $method_getQuantidade_6 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
            $method_inclui_7 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[]
            {
                classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            $method_limpaBackup_8 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
        }
        catch (NoSuchMethodException e)
        {
            // NoSuchMethodError is an Error, so it leaves the initializer unwrapped and marks the
            // class as failed; later attempts to use the stub get NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub stores this reference in the protected field ref, which every method below uses
     * to reach the remote object.
     */
    public AcessoTarefaPadraoODI_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
    {
        try
        {
            // The last argument is the operation number RemoteRef.invoke receives alongside the
            // Method; each method passes its own constant, paired with its own Method field.
            ref.invoke(this, $method_atualiza_0, new Object[]
            {
                cadastro
            }, 6570940376111294388L);
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions, RemoteException and the declared exceptions are rethrown as they
            // are, so callers see the remote side's own exception types.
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
            // Any other checked exception cannot pass through the throws clause, so it is wrapped
            // in UnexpectedException, itself a RemoteException; Java rejects a narrower catch
            // placed after this one, so it stays last.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            // Same pattern as atualiza, with the key as the single argument and its own Method and
            // operation number.
            ref.invoke(this, $method_backup_1, new Object[]
            {
                chave
            }, 4074413129436199257L);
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

    /**
     * Returns the remote result unchanged as Object, so the caller must cast it to whatever the
     * remote side returns for this index and argument.
     */
    public Object busca(int indice, Object argumento) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The int is boxed into an Integer because the argument array holds only objects; the
            // order indice, argumento matches the parameter order of the cached Method.
            Object $result = ref.invoke(this, $method_busca_2, new Object[]
            {
                new Integer(indice), argumento
            }, 5064841439779690612L);
            return $result;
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

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static block
     * needs to catch only NoSuchMethodException; a class missing at runtime therefore fails stub
     * initialization as an Error.
     */
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Passes the key alone and discards the void result; the exception handling matches
            // the other key-based methods.
            ref.invoke(this, $method_exclui_3, new Object[]
            {
                chave
            }, 520071928132759067L);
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
            // Same call shape as exclui, differing only in the cached Method and its operation
            // number.
            ref.invoke(this, $method_excluiBackup_4, new Object[]
            {
                chave
            }, -6114008243561588519L);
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
            // Methods with no parameters pass null instead of an argument array.
            Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            // The result is cast to Long; a value of another type raises ClassCastException, which
            // the RuntimeException catch rethrows unchanged, and a null result is returned as
            // null.
            return (Long) $result;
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
            // Same call shape as getIdentificador, but the result comes back boxed and must be
            // unboxed below.
            Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
            // Unboxing means a null result throws NullPointerException and a non-Integer throws
            // ClassCastException; both leave through the RuntimeException catch rather than being
            // wrapped.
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

    /**
     * Its throws clause lists ExcecaoCADObjetoJaExistente where atualiza lists
     * ExcecaoCADObjetoInexistente, so the catch list here passes through only the former of those
     * two.
     */
    public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            ref.invoke(this, $method_inclui_7, new Object[]
            {
                cadastro
            }, -1181017694087686940L);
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
            // Passes null arguments and ignores the result; only the exceptions matter to the
            // caller.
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
            // As in every other method, the catch-all must remain the final clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
