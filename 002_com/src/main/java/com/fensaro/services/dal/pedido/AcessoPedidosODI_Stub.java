/*
 * Forwards each data-access operation over Java RMI to a remote object. Every public method packs
 * its arguments into an Object array and passes them to the RemoteRef inherited from RemoteStub,
 * together with a Method resolved once at class initialization and a fixed method hash. Results
 * come back as Object and are cast or unboxed to the declared return type. The Method fields are
 * static and shared by all instances, so they are set before any instance can use them. Every
 * method handles exceptions the same way: runtime, remote and declared checked exceptions pass
 * through unchanged, and anything else is wrapped.
 */
package com.fensaro.services.dal.pedido;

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
 * All nine Method handles are looked up on IntAcessoCadastroGenerico, so each remote call is
 * identified by that interface's signature even though the stub is also typed as IntAcessoPedidos.
 */
public final class AcessoPedidosODI_Stub extends RemoteStub implements IntAcessoPedidos, IntAcessoCadastroGenerico
{

    /**
	 *  Atributo  serialVersionUID  [long]
	 */
	private static final long serialVersionUID  = 2L;

    /**
	 *  Atributo  metodoAtualiza [Method]
	 */
	private static Method metodoAtualiza;

    /**
	 *  Atributo  metodoBackup [Method]
	 */
	private static Method metodoBackup;

    /**
	 *  Atributo  metodoBusca [Method]
	 */
	private static Method metodoBusca;

    /**
	 *  Atributo  metodoExclui [Method]
	 */
	private static Method metodoExclui;

    /**
	 *  Atributo  metodoExcluiBackup [Method]
	 */
	private static Method metodoExcluiBackup;

    /**
	 *  Atributo  metodoGetIdentificador [Method]
	 */
	private static Method metodoGetIdentificador;

    /**
	 *  Atributo  metodoGetQuantidade [Method]
	 */
	private static Method metodoGetQuantidade;

    /**
	 *  Atributo  metodoInclui [Method]
	 */
	private static Method metodoInclui;

    /**
	 *  Atributo  metodoLimpaBackup [Method]
	 */
	private static Method metodoLimpaBackup;
	
	// classes carregadas sob demanda para localizar os metodos remotos
	static Class classeIntAcessoCadastroGenerico;
	static Class classeObjetoCadastro;
	static Class classeChave;
	/**
	 * Used only as the second parameter type of busca, which accepts any Object.
	 */
	static Class classeObject;

	
	
    /**
     * Each lookup reuses the cached Class field when it is already set, and otherwise loads the
     * class through carregaClasse and stores it, so each class is loaded once. For example,
     * classeChave is first loaded by the backup lookup and then reused by exclui and excluiBackup.
     * Each parameter array must list exactly the parameter types of the interface method, or
     * getMethod fails.
     */
    static 
    {
        try 
        {
            metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {classeObjetoCadastro != null ? classeObjetoCadastro: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
            metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {classeChave != null ? classeChave: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
            // The int parameter is given as Integer.TYPE, the primitive int class, to match
            // busca(int, Object); the boxed Integer class would not match.
            metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {Integer.TYPE, classeObject != null ? classeObject: (classeObject = carregaClasse("java.lang.Object"))});
            metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {classeChave != null ? classeChave: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
            metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {classeChave != null ? classeChave: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
            // The empty parameter array selects the no-argument method.
            metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {
                
            });
            metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {
                
            });
            metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {classeObjetoCadastro != null ? classeObjetoCadastro: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
            metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {

            });
        } catch(NoSuchMethodException e) 
        {
            // The failure is converted to an Error so the class fails to initialize instead of
            // leaving a Method field null; later attempts to use the class then fail with
            // NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Creates a new instance of the class
     *
     * @param ref remote reference to the service
     */
    public AcessoPedidosODI_Stub(RemoteRef ref)
    {
        // Stores the remote reference in the inherited ref field that every method below invokes
        // through.
        super(ref);
    }

    public void atualiza(ObjetoCadastro obj)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException,
               ExcecaoCADObjetoInexistente
    {
        try 
        {
            // The last argument is the method hash that RemoteRef.invoke sends to identify the
            // operation, and it belongs to this exact signature.
            ref.invoke(this, metodoAtualiza, new Object[] {obj}, 6570940376111294388L);
            // The remote method is void, so the value returned by invoke is discarded.
            return;
        } catch(RuntimeException e) 
        {
            // RuntimeException and RemoteException are caught before the final Exception catch, so
            // they are rethrown unchanged rather than wrapped.
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch(Exception e) 
        {
            // Any checked exception not in the throws clause is wrapped in UnexpectedException,
            // which is itself a RemoteException, so callers only ever see declared types.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave chave)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
               RemoteException
    {
        try 
        {
            // Same pattern as atualiza, with the key as the single argument and its own hash.
            ref.invoke(this, metodoBackup, new Object[] {chave}, 4074413129436199257L);
            return;
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object busca(int tipoBusca, Object parametro)
        throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            // The int is boxed because invoke takes an Object array. Whatever the server returns
            // is handed back as Object without any type check, so callers must cast it.
            return (java.lang.Object)ref.invoke(this, metodoBusca, new Object[] {new Integer(tipoBusca), parametro}, 5064841439779690612L);
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    static Class carregaClasse(String className)
    {
        try
        {
            // Class.forName loads and initializes the named class through this class's loader.
            return Class.forName(className);
        } catch(ClassNotFoundException e)
        {
            // ClassNotFoundException is checked and cannot leave a static initializer, so it
            // becomes an Error carrying the same message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void exclui(Chave chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
               RemoteException
    {
        try 
        {
            // The key is the only argument; an ExcecaoCADObjetoInexistente raised by the call
            // reaches the caller through the catch below.
            ref.invoke(this, metodoExclui, new Object[] {chave}, 520071928132759067L);
            return;
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void excluiBackup(Chave chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
               RemoteException
    {
        try 
        {
            // Differs from exclui only in its Method handle and hash; both send a single Chave.
            ref.invoke(this, metodoExcluiBackup, new Object[] {chave}, -6114008243561588519L);
            return;
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.lang.Long getIdentificador()
        throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try 
        {
            // null is passed as the argument array because the method takes no parameters. A
            // result of another type than Long throws ClassCastException, which the
            // RuntimeException catch rethrows unchanged.
            return (java.lang.Long)ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getQuantidade()
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            // The result is unboxed from Integer; a null result throws NullPointerException, which
            // passes through the RuntimeException catch.
            return ((Integer)ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L)).intValue();
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void inclui(ObjetoCadastro obj)
        throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException,
               ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            // Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, so only the former passes through; an
            // ExcecaoCADObjetoInexistente here would be wrapped in UnexpectedException.
            ref.invoke(this, metodoInclui, new Object[] {obj}, -1181017694087686940L);
            return;
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADObjetoJaExistente e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void limpaBackup()
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException
    {
        try 
        {
            // The method takes no arguments, so null is passed as the argument array.
            ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
            return;
        } catch(RuntimeException e) 
        {
            throw e;
        } catch(RemoteException rex) 
        {
            throw rex;
        } catch(ExcecaoCADFatal e) 
        {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch(Exception e) 
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
