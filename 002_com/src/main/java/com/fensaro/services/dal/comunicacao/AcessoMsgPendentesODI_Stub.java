/*
 * Client-side RMI proxy implementing IntAcessoMsgPendentes and IntAcessoCadastroGenerico, so every
 * call is forwarded through the RemoteRef the stub holds. A static initializer resolves, once per
 * class load, the java.lang.reflect.Method for each remote operation on IntAcessoCadastroGenerico.
 * Each public method then packs its arguments into an Object array and passes that Method, plus a
 * fixed long hash identifying it, to ref.invoke. Replies are cast or unboxed to the declared
 * return type. Declared exceptions pass through unchanged, and any other checked exception is
 * wrapped in UnexpectedException, which is itself a RemoteException.
 */
package com.fensaro.services.dal.comunicacao;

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
 * Final and extending RemoteStub, whose inherited ref field carries every call; the stub keeps no
 * per-instance state beyond that reference.
 */
public final class AcessoMsgPendentesODI_Stub
    extends RemoteStub
    implements IntAcessoMsgPendentes, IntAcessoCadastroGenerico 
{
    /**
     * Fixed serial version, since RemoteStub is Serializable and stubs are passed between JVMs as
     * serialized objects; both sides must agree on this value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles for the remote operations, resolved once in the static block and shared
     * by all stub instances; ref.invoke uses them to identify the method and the types to marshal
     * its parameters as.
     */
    private static Method methodAtualiza;
    private static Method methodBackup;
    private static Method methodBusca;
    private static Method methodExclui;
    private static Method methodExcluiBackup;
    private static Method methodGetIdentificador;
    private static Method methodGetQuantidade;
    private static Method methodInclui;
    private static Method methodLimpaBackup;
    /**
     * Caches of loaded classes: each lookup in the static block checks for null first, so a class
     * named in several getMethod calls goes through loadClass once; being static and
     * package-private, they are visible to the whole package.
     */
    static Class classIntAcessoCadastroGenerico;
    static Class classObjetoCadastro;
    static Class classChave;
    static Class classObject;
    
    static {
        // All handles are looked up on IntAcessoCadastroGenerico, and getMethod matches parameter
        // classes exactly, so each array here must mirror that interface's signature or
        // initialization fails.
        try {
            methodAtualiza = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {
                classObjetoCadastro != null? classObjetoCadastro: (classObjetoCadastro = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            methodBackup = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {
                classChave != null? classChave: (classChave = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))
            });
            // Integer.TYPE is the primitive int class, matching busca(int, Object); Integer.class
            // would not match and would raise NoSuchMethodException.
            methodBusca = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {
                Integer.TYPE, classObject != null? classObject: (classObject = AcessoMsgPendentesODI_Stub.loadClass("java.lang.Object"))
            });
            methodExclui = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {
                classChave != null? classChave: (classChave = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))
            });
            methodExcluiBackup = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {
                classChave != null? classChave: (classChave = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.info.tiposGerais.Chave"))
            });
            // Empty Class arrays select the no-argument methods getIdentificador, getQuantidade
            // and limpaBackup.
            methodGetIdentificador = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[]{});
            methodGetQuantidade = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[]{});
            methodInclui = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {
                classObjetoCadastro != null? classObjetoCadastro: (classObjetoCadastro = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            methodLimpaBackup = (classIntAcessoCadastroGenerico != null? classIntAcessoCadastroGenerico: (classIntAcessoCadastroGenerico = AcessoMsgPendentesODI_Stub.loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[]{});
        }
        catch(NoSuchMethodException e) {
            // The Error escapes the static initializer unchanged, so class initialization fails
            // and every later use of the class fails with NoClassDefFoundError instead of failing
            // at call time.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    
    // Constructors
    
    public AcessoMsgPendentesODI_Stub(RemoteRef ref) {
        // Hands the reference to RemoteObject, which keeps it in the protected ref field that
        // every method below invokes through.
        super(ref);
    }
    
    // Methods
    
    public void atualiza(ObjetoCadastro cadastro)
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               RemoteException,
               ExcecaoCADObjetoInexistente 
    {
        try {
            // ref.invoke marshals cadastro, performs the remote call, and rethrows whatever
            // exception the remote method raised; the long literal is the hash passed to identify
            // this method.
            ref.invoke(this, methodAtualiza, 
                       new Object[] {cadastro}, 
                       6570940376111294388L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch(Exception e) {
            // Any checked exception outside the throws clause lands here; UnexpectedException
            // extends RemoteException, so wrapping it satisfies the declaration and keeps the
            // cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void backup(Chave chave)
        throws ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente,
               RemoteException {
        try {
            // Same pattern as atualiza with a Chave argument; the catch order differs, but the
            // declared exception types are unrelated classes, so order does not change which
            // clause applies.
            ref.invoke(this, methodBackup, 
                       new Object[] {chave}, 
                       4074413129436199257L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public Object busca(int i, Object obj)
        throws RemoteException,
               ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento 
    {
        try {
            // The int is boxed because invoke takes an Object array, and the Integer.TYPE
            // parameter in methodBusca lets the marshaller write it as a primitive; for example,
            // busca(3, key) sends {Integer 3, key}.
            return (Object)ref.invoke(this, methodBusca,
                                      new Object[] {new Integer(i), obj}, 
                                      5064841439779690612L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolves a class by name for the static block; ClassNotFoundException is turned into the
     * unchecked NoClassDefFoundError because a static initializer cannot throw a checked
     * exception.
     */
    static Class loadClass(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void exclui(Chave chave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               RemoteException {
        try {
            // Only the Method handle and hash differ from backup and excluiBackup; the Chave
            // argument is marshalled the same way.
            ref.invoke(this, methodExclui, new Object[] {chave}, 520071928132759067L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void excluiBackup(Chave chave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               RemoteException 
    {
        try {
            // Same Chave-only call shape as exclui; the negative hash is just another method
            // identifier passed to invoke.
            ref.invoke(this, methodExcluiBackup, 
                       new Object[] {chave}, 
                       -6114008243561588519L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public Long getIdentificador()
        throws RemoteException, 
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADFatal 
    {
        try {
            // With no parameters the argument array is passed as null; the Long cast sits inside
            // the try, so a wrongly typed reply raises ClassCastException, which the
            // RuntimeException clause rethrows.
            return (Long)ref.invoke(this, methodGetIdentificador, null, 
                                    -228815853881652506L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public int getQuantidade()
        throws ExcecaoCADFatal, 
               RemoteException, 
               ExcecaoCADNaoHaTransacaoEmAndamento 
    {
        try {
            // The reply comes back boxed as Integer and is unboxed here; a null reply would raise
            // NullPointerException, also passed on by the RuntimeException clause.
            return ((Integer)ref.invoke(this, methodGetQuantidade, null, 
                                        -978920001204475330L)).intValue();
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void inclui(ObjetoCadastro cadastro)
        throws ExcecaoCADFatal,
               ExcecaoCADObjetoJaExistente,
               RemoteException,
               ExcecaoCADNaoHaTransacaoEmAndamento 
    {
        try {
            // Declares ExcecaoCADObjetoJaExistente rather than ExcecaoCADObjetoInexistente, so if
            // the remote side threw the latter here it would arrive wrapped in
            // UnexpectedException.
            ref.invoke(this, methodInclui, 
                       new Object[] {cadastro}, 
                       -1181017694087686940L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADObjetoJaExistente existente) {
            throw existente;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void limpaBackup()
        throws ExcecaoCADFatal, 
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               RemoteException 
    {
        try {
            // No-argument call like getIdentificador, but the method is void, so the value
            // returned by invoke is discarded.
            ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(ExcecaoCADFatal fatal) {
            throw fatal;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
