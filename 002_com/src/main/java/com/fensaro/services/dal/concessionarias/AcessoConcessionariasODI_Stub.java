/*
 * Client-side RMI proxy for the concession-holder register access. Every operation is forwarded
 * through the RemoteRef given to the constructor. Each call passes the reflected interface Method,
 * looked up once in the static initializer, the arguments packed in an Object array, and a fixed
 * long constant. Results come back as Object and are cast where the interface needs a specific
 * type. Declared exceptions and runtime exceptions pass through unchanged, and any other checked
 * exception is wrapped in UnexpectedException. The static initializer must succeed before any
 * instance can be used, because every method reads the Method fields it fills.
 */
package com.fensaro.services.dal.concessionarias;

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
 * Implements IntAcessoConcessionarias, which adds no members to IntAcessoCadastroGenerico, so all
 * the forwarded operations are the generic register operations.
 */
public final class AcessoConcessionariasODI_Stub extends RemoteStub implements IntAcessoConcessionarias, IntAcessoCadastroGenerico
{
    /**
     * RemoteStub is Serializable, so this fixed value keeps serialized instances of this class
     * compatible.
     */
    private static final long serialVersionUID = 2;
    /**
     * Each Method field is assigned only in the static block and names the interface method that
     * its matching forwarding method hands to RemoteRef.invoke.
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
     * These Class fields start null and are filled on first use in the static block, so each class
     * name is loaded once and reused by the later lookups.
     */
    static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeObject;
    
    /**
     * Resolves all nine interface methods by name and parameter types through getMethod.
     */
    static
    {
        try
        {
            // The first lookup finds both Class fields null, so it loads IntAcessoCadastroGenerico
            // and ObjetoCadastro; the following lines take the ternary's cached branch for any
            // class already loaded.
            metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", (classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))));
            metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))));
            // busca takes a primitive int, so the lookup must use Integer.TYPE; using
            // Integer.class would match no method and end in NoSuchMethodException.
            metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] { Integer.TYPE, (classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object")))});
            metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))));
            metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", (classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))));
            // An empty Class array asks getMethod for the overload that takes no parameters.
            metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
            metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
            metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", (classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))));
            metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
        }
        catch (java.lang.NoSuchMethodException e)
        {
            // An Error thrown from a static initializer propagates as is and leaves the class
            // unusable, so a missing method stops every later use of this stub.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
    
    public AcessoConcessionariasODI_Stub(final RemoteRef ref)
    {
        // RemoteStub keeps the reference in its protected field ref, which every forwarding method
        // below uses.
        super(ref);
    }
    
    /**
     * The catch clauses follow one pattern that the other methods repeat: rethrow what the
     * signature allows and wrap everything else.
     */
    @Override
    public void atualiza(final ObjetoCadastro arg0) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente
    {
        try
        {
            // The fourth argument is the long that RemoteRef.invoke takes to tell the remote
            // operation apart; each method passes its own constant.
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoAtualiza, new Object[] { arg0 }, 6570940376111294388L);
        }
        catch (RuntimeException e)
        {
            // RuntimeException is caught before the final Exception clause so that unchecked
            // failures reach the caller without being wrapped.
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADFatal e3)
        {
            throw e3;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e4)
        {
            throw e4;
        }
        catch (ExcecaoCADObjetoInexistente e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            // UnexpectedException is a RemoteException subclass, so a checked exception the
            // signature does not declare still surfaces as a declared type.
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    @Override
    public void backup(final Chave arg0) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException
    {
        try
        {
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoBackup, new Object[] { arg0 }, 4074413129436199257L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e3)
        {
            throw e3;
        }
        catch (ExcecaoCADFatal e4)
        {
            throw e4;
        }
        catch (ExcecaoCADObjetoInexistente e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    @Override
    public Object busca(final int arg0, final Object arg2) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The int is boxed because the arguments array holds only objects.
            final Object v = this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoBusca, new Object[] { new Integer(arg0), arg2 }, 5064841439779690612L);
            // The remote result is returned without a cast, since busca is declared to return
            // Object.
            return v;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADObjetoInexistente e3)
        {
            throw e3;
        }
        catch (ExcecaoCADFatal e4)
        {
            throw e4;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    /**
     * Loads a class by its fully qualified name for the static block's lookups.
     */
    static Class carregaClasse(final String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // The checked ClassNotFoundException becomes an Error with the same message, so a
            // failure while loading during static initialization also aborts class setup.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    @Override
    public void exclui(final Chave arg0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoExclui, new Object[] { arg0 }, 520071928132759067L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADObjetoInexistente e3)
        {
            throw e3;
        }
        catch (ExcecaoCADFatal e4)
        {
            throw e4;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    @Override
    public void excluiBackup(final Chave arg0) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoExcluiBackup, new Object[] { arg0 }, -6114008243561588519L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADObjetoInexistente e3)
        {
            throw e3;
        }
        catch (ExcecaoCADFatal e4)
        {
            throw e4;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    @Override
    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try
        {
            // Methods without parameters pass null instead of an arguments array. The cast to Long
            // runs inside the try, so a ClassCastException is rethrown by the RuntimeException
            // clause.
            final Long v = (Long) this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoGetIdentificador, null, -228815853881652506L);
            return v;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e3)
        {
            throw e3;
        }
        catch (ExcecaoCADFatal e4)
        {
            throw e4;
        }
        catch (Exception e5)
        {
            throw new UnexpectedException("undeclared checked exception", e5);
        }
    }
    
    @Override
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // The result is cast to Integer and then auto-unboxed; for example, a returned Integer
            // 5 yields the int 5.
            final int v = (Integer) this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoGetQuantidade, null, -978920001204475330L);
            return v;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADFatal e3)
        {
            throw e3;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e4)
        {
            throw e4;
        }
        catch (Exception e5)
        {
            throw new UnexpectedException("undeclared checked exception", e5);
        }
    }
    
    @Override
    public void inclui(final ObjetoCadastro arg0) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try
        {
            // inclui declares ExcecaoCADObjetoJaExistente rather than ExcecaoCADObjetoInexistente,
            // so that is the register exception it lets through.
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoInclui, new Object[] { arg0 }, -1181017694087686940L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADFatal e3)
        {
            throw e3;
        }
        catch (ExcecaoCADObjetoJaExistente e4)
        {
            throw e4;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e5)
        {
            throw e5;
        }
        catch (Exception e6)
        {
            throw new UnexpectedException("undeclared checked exception", e6);
        }
    }
    
    @Override
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try
        {
            // Sends no arguments, passing null like the other methods that take no parameters.
            this.ref.invoke(this, AcessoConcessionariasODI_Stub.metodoLimpaBackup, null, 4557374926056999494L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e2)
        {
            throw e2;
        }
        catch (ExcecaoCADFatal e3)
        {
            throw e3;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e4)
        {
            throw e4;
        }
        catch (Exception e5)
        {
            throw new UnexpectedException("undeclared checked exception", e5);
        }
    }
}
