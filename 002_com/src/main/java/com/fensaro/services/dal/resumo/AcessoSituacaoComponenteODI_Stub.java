/*
 * Client-side RMI stub that turns each call on the two access interfaces into a remote invocation
 * through the inherited RemoteRef. The static initializer resolves one reflective Method per
 * operation when the class loads. Each public method then passes that Method, its arguments packed
 * into an Object array, and a fixed long operation hash to ref.invoke. The result comes back as
 * Object and is cast or unboxed. RemoteException, runtime exceptions and each method's declared
 * checked exceptions are rethrown unchanged, while any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;

/**
 * The class implements both interfaces, so any operation added to either one must also get a
 * Method field, a static lookup and a forwarding method here, or the class will not compile.
 */
public final class AcessoSituacaoComponenteODI_Stub extends RemoteStub
                               implements IntAcessoSituacaoComponente, IntAcessoCadastroGenerico {
    
    /**
     * Stubs are serialized when they pass between JVMs, so both sides must hold the same value or
     * deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    /**
     * There is one reflective handle per remote operation, numbered in the order the static block
     * resolves them. All are assigned before any instance method can run, so the forwarding
     * methods never see them null.
     */
    private static Method metodoAtualiza0;
    private static Method metodoAtualiza1;
    private static Method metodoBackup2;
    private static Method metodoBusca3;
    private static Method metodoExclui4;
    private static Method metodoExcluiBackup5;
    private static Method metodoGetIdentificador6;
    private static Method metodoGetQuantidade7;
    private static Method metodoInclui8;
    private static Method metodoLimpaBackup9;
    /**
     * These Class objects start null and are filled the first time a lookup needs them, so an
     * interface used by several lookups is loaded by name only once.
     */
    static Class classeIntAcessoCadastroGenerico;
    static Class classeObjetoCadastro;
    static Class classeIntAcessoSituacaoComponente;
    static Class classeCollection;
    static Class classeChave;
    static Class classeObject;
    
    @Override
    public void atualiza(final ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The object travels as a one-element argument array. The trailing long is the
            // operation hash that RemoteRef.invoke takes alongside the Method, so it must stay
            // paired with metodoAtualiza0.
            ref.invoke(this, metodoAtualiza0,
                       new Object[] { objetoCadastro }, 6570940376111294388L);
            return;
        } catch (RuntimeException runtimeexception) {
            // Unchecked exceptions and RemoteException are caught first, so the final catch never
            // wraps them.
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (Exception exception) {
            // A checked exception missing from the throws clause ends up here as
            // UnexpectedException, which is itself a RemoteException, so callers only ever face
            // declared types.
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    /**
     * This Collection overload is resolved on IntAcessoSituacaoComponente rather than on the
     * generic interface, and the whole collection is sent as a single argument.
     */
    @Override
    public void atualiza(final Collection collection) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            ref.invoke(this, metodoAtualiza1,
                       new Object[] { collection }, 6296069359709816434L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public void backup
            (final Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // Only the key is sent. The declared exceptions are rethrown in this method's own
            // catch order, which does not affect the result because each one is rethrown
            // unchanged.
            ref.invoke(this, metodoBackup2,
                       new Object[] { chave }, 4074413129436199257L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public Object busca(final int i,
                        final Object object) throws ExcecaoCADObjetoInexistente, RemoteException, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int selector is boxed into an Integer because invoke takes an Object array,
            // while the Method was resolved with the primitive int type. For example, busca(3,
            // key) sends {Integer 3, key}.
            Object object1 = ref.invoke(this, metodoBusca3,
                                        new Object[] { new Integer(i), object },
                                        5064841439779690612L);
            // The reply is returned exactly as received, including null, and the caller casts it
            // to the type it expects.
            return object1;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    /**
     * Loads a class by binary name for the static lookups. It converts ClassNotFoundException into
     * the unchecked NoClassDefFoundError because a static initializer cannot throw checked
     * exceptions, and only the message of the original exception is carried over.
     */
    static Class carregaClasse(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError
                      (classnotfoundexception.getMessage());
        }
    }
    
    @Override
    public void exclui
            (final Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Apart from its Method and hash, this delete by key follows the same forwarding steps
            // as backup.
            ref.invoke(this, metodoExclui4, new Object[] { chave },
                       520071928132759067L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public void excluiBackup
            (final Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Sends the key to the excluiBackup operation with its own Method and hash. It
            // rethrows the same exception types as exclui.
            ref.invoke(this, metodoExcluiBackup5,
                       new Object[] { chave }, -6114008243561588519L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADObjetoInexistente excecaocadobjetoinexistente) {
            throw excecaocadobjetoinexistente;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public Long getIdentificador
            () throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // The operation takes no arguments, so invoke is given null instead of an empty array.
            Object object = ref.invoke(this, metodoGetIdentificador6,
                                       null, -228815853881652506L);
            // The reply is cast, not converted: a reply that is not a Long throws
            // ClassCastException, while a null reply is returned as null.
            return (Long) object;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object object = ref.invoke(this, metodoGetQuantidade7,
                                       null, -978920001204475330L);
            // Unboxing the reply means a null from the server throws NullPointerException here,
            // and a reply that is not an Integer throws ClassCastException.
            return (Integer) object;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public void inclui(final ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // This is the only forwarding method that lets ExcecaoCADObjetoJaExistente through,
            // since inclui is the only operation that declares it.
            ref.invoke(this, metodoInclui8,
                       new Object[] { objetoCadastro }, -1181017694087686940L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADObjetoJaExistente excecaocadobjetojaexistente) {
            throw excecaocadobjetojaexistente;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    @Override
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // The Method has no parameters, so a null argument array is enough and there is no
            // reply to cast.
            ref.invoke(this, metodoLimpaBackup9, null,
                       4557374926056999494L);
            return;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (ExcecaoCADFatal excecaocadfatal) {
            throw excecaocadfatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaocadnohatransacaoemandamento) {
            throw excecaocadnohatransacaoemandamento;
        } catch (Exception exception) {
            throw new java.rmi.UnexpectedException
                      ("undeclared checked exception", exception);
        }
    }
    
    /**
     * The RemoteRef passed here is kept by the superclass in the protected ref field, which every
     * forwarding method invokes through.
     */
    public AcessoSituacaoComponenteODI_Stub(final RemoteRef remoteref) {
        super(remoteref);
    }
    
    static {
        // Runs once during class initialization. Each lookup first reads the cached Class field
        // and otherwise loads the class through carregaClasse and stores it.
        try {
            // getMethod on an interface also finds public methods inherited from its
            // superinterfaces, so this lookup matches atualiza(ObjetoCadastro) wherever it is
            // declared in that hierarchy.
            metodoAtualiza0 =
                (null != classeIntAcessoCadastroGenerico
                 ? classeIntAcessoCadastroGenerico
                 : (classeIntAcessoCadastroGenerico
                    = (carregaClasse
                      ("com.fensaro.services.dal.IntAcessoCadastroGenerico"))))
                    .getMethod("atualiza",
                               new Class[] { (null != classeObjetoCadastro
                                              ? classeObjetoCadastro
                                              : (classeObjetoCadastro = (carregaClasse
                                                                         ("com.fensaro.info.tiposGerais.ObjetoCadastro")))) });
            // If IntAcessoSituacaoComponente renames this method or changes its Collection
            // parameter, getMethod throws NoSuchMethodException and the class cannot initialize.
            metodoAtualiza1
                = ((null != classeIntAcessoSituacaoComponente
                    ? classeIntAcessoSituacaoComponente
                    : (classeIntAcessoSituacaoComponente
                       = (carregaClasse
                         ("com.fensaro.services.dal.resumo.IntAcessoSituacaoComponente"))))
                       .getMethod
                       ("atualiza", new Class[] { (null != classeCollection
                                                   ? classeCollection
                                                   : (classeCollection
                                                      = (carregaClasse
                                                         ("java.util.Collection")))) }));
            metodoBackup2
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("backup",
                        new Class[] { (null != classeChave ? classeChave
                                       : (classeChave = (carregaClasse
                                                         ("com.fensaro.info.tiposGerais.Chave")))) }));
            // Integer.TYPE is the class object for primitive int, which matches busca(int,
            // Object). Passing Integer.class instead would make getMethod fail.
            metodoBusca3
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("busca",
                        (new Class[]
                         { Integer.TYPE, (null != classeObject ? classeObject
                                          : (classeObject
                                             = (carregaClasse("java.lang.Object")))) })));
            metodoExclui4
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("exclui",
                        new Class[] { (null != classeChave ? classeChave
                                       : (classeChave = (carregaClasse
                                                         ("com.fensaro.info.tiposGerais.Chave")))) }));
            metodoExcluiBackup5
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("excluiBackup",
                        new Class[] { (null != classeChave ? classeChave
                                       : (classeChave = (carregaClasse
                                                         ("com.fensaro.info.tiposGerais.Chave")))) }));
            // An empty parameter array selects the overload that takes no arguments.
            metodoGetIdentificador6
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("getIdentificador", new Class[0]));
            metodoGetQuantidade7
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("getQuantidade", new Class[0]));
            // The inclui lookup reuses classeObjetoCadastro, which the atualiza lookup already
            // cached.
            metodoInclui8
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("inclui",
                        new Class[] { (null != classeObjetoCadastro
                                       ? classeObjetoCadastro
                                       : (classeObjetoCadastro = (carregaClasse
                                                                  ("com.fensaro.info.tiposGerais.ObjetoCadastro")))) }));
            metodoLimpaBackup9
                = ((null != classeIntAcessoCadastroGenerico
                    ? classeIntAcessoCadastroGenerico
                    : (classeIntAcessoCadastroGenerico
                       = (carregaClasse
                         ("com.fensaro.services.dal.IntAcessoCadastroGenerico")))).getMethod
                       ("limpaBackup", new Class[0]));
        } catch (NoSuchMethodException nosuchmethodexception) {
            // A missing method becomes NoSuchMethodError, which aborts class initialization. After
            // that, every later use of the class in the same JVM gets NoClassDefFoundError.
            throw new NoSuchMethodError
                      ("stub class initialization failed");
        }
    }
}
