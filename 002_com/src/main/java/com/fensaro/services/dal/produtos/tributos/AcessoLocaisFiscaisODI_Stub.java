/*
 * Client-side RMI proxy for a cadastro access service: each public method packs its arguments into
 * an Object array and forwards them through the RemoteRef given at construction, together with a
 * reflective Method resolved once in the static initializer. Return values come back as Object and
 * are cast to the declared type, so getQuantidade unboxes an Integer and getIdentificador casts to
 * Long. Runtime exceptions, RemoteException and each method's declared checked exceptions are
 * rethrown unchanged, and any other checked exception is wrapped in UnexpectedException. The
 * static initializer must finish before any instance can be used, and a lookup failure there
 * surfaces as a linkage error instead of a checked exception.
 */
package com.fensaro.services.dal.produtos.tributos;

import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The class declares both IntAcessoLocaisFiscais and IntAcessoCadastroGenerico, but every Method
 * handle below is looked up on IntAcessoCadastroGenerico alone.
 */
public final class AcessoLocaisFiscaisODI_Stub
    extends RemoteStub
    implements com.fensaro.services.dal.produtos.tributos.IntAcessoLocaisFiscais, com.fensaro.services.dal.IntAcessoCadastroGenerico
{
    /**
     * Fixed serialization version for the stub, so serialized stubs keep a stable identity across
     * builds.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One Method handle per remote operation, shared by all instances and filled only by the
     * static block; each is passed to ref.invoke to name the operation being called.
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
     * Lazily filled Class caches: each ternary below loads the class only while the field is still
     * null, then reuses the cached value for later lookups.
     */
    static java.lang.Class classIntAcessoCadastroGenerico;
    static java.lang.Class classObjetoCadastro;
    static java.lang.Class classChave;
    static java.lang.Class classObject;
    
    static {
	try {
	    // The first lookup keeps the interface class in a local, while the later lookups repeat
	    // the null-check-or-load ternary against the now-filled field.
	    Class clObj = (classIntAcessoCadastroGenerico != null) ?
		classIntAcessoCadastroGenerico : 
		(classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"));
	    // getMethod needs the exact parameter types, so atualiza is resolved with ObjetoCadastro
	    // as its single parameter.
	    methodAtualiza = clObj.getMethod("atualiza", new Class[] {
		(classObjetoCadastro != null) ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
	    });
	    methodBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("backup", new Class[] {
		    (classChave != null) ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
		});
	    // Integer.TYPE is the primitive int class, so this matches busca(int, Object); using
	    // Integer.class instead would make getMethod throw NoSuchMethodException.
	    methodBusca = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("busca", new Class[] {
		    Integer.TYPE,
		    (classObject != null) ? classObject : (classObject = carregaClasse("java.lang.Object"))
		});
	    methodExclui = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("exclui", new Class[] {
		    (classChave != null) ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
		});
	    methodExcluiBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("excluiBackup", new Class[] {
		    (classChave != null) ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
		});
	    // An empty Class array selects the no-argument overload.
	    methodGetIdentificador = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("getIdentificador", new Class[] {});
	    methodGetQuantidade = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("getQuantidade", new Class[] {});
	    methodInclui = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("inclui", new Class[] {
		    (classObjetoCadastro != null) ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
		});
	    methodLimpaBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).
		getMethod("limpaBackup", new Class[] {});
	} catch (final NoSuchMethodException noSuchMethodErro) {
	    // A missing method is turned into an Error, so the class fails to initialize and later
	    // uses of the stub raise linkage errors instead of running with null handles.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    // constructors
    public AcessoLocaisFiscaisODI_Stub(final RemoteRef ref) {
	// RemoteStub keeps this reference in the inherited ref field that every method below uses to
	// send its call.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of atualiza(ObjetoCadastro)
    public void atualiza(final com.fensaro.info.tiposGerais.ObjetoCadastro $obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
	try {
	    // The fourth argument of RemoteRef.invoke is the method hash the server side uses to
	    // dispatch the call, so it has to stay paired with methodAtualiza.
	    ref.invoke(this, methodAtualiza, new java.lang.Object[] {$obj}, 6570940376111294388L);
	} catch (final RuntimeException e) {
	    // RuntimeException is caught first so unchecked failures, including a ClassCastException
	    // from a result cast, pass through unchanged before the broad Exception handler.
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (final Exception e) {
	    // Only checked exceptions absent from the throws clause reach this handler, because the
	    // earlier handlers already rethrow every declared type.
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of backup(Chave)
    public void backup(final com.fensaro.info.tiposGerais.Chave $obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
	try {
	    // Same forwarding pattern as atualiza: the Chave argument goes in a one-element array and
	    // the call returns nothing.
	    ref.invoke(this, methodBackup, new java.lang.Object[] {$obj}, 4074413129436199257L);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of busca(int, Object)
    public java.lang.Object busca(final int $obj, final java.lang.Object $obj0) throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // The array can only hold objects, so the int argument is boxed; for example, busca(3,
	    // key) sends {Integer 3, key}.
	    Object $result = ref.invoke(this, methodBusca, new java.lang.Object[] {new Integer($obj), $obj0}, 5064841439779690612L);
	    // The result is returned as the server sent it, and may be null if the remote method
	    // returns null.
	    return ((java.lang.Object) $result);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }

    /**
     * Loads a class by name with Class.forName and converts ClassNotFoundException into
     * NoClassDefFoundError, which the static initializer can let propagate without a try block of
     * its own.
     */
    static java.lang.Class carregaClasse(final String nomeClasse) {
	try {
	    return java.lang.Class.forName(nomeClasse);
	} catch (final ClassNotFoundException erroClasseNaoEncontrada) {
	    // Only the message of the original exception is kept; its stack trace is not attached to
	    // the Error.
	    throw new NoClassDefFoundError(erroClasseNaoEncontrada.getMessage());
	}
    }
    
    // implementation of exclui(Chave)
    public void exclui(final com.fensaro.info.tiposGerais.Chave $obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // Forwards exclui with the Chave wrapped in a one-element argument array.
	    ref.invoke(this, methodExclui, new java.lang.Object[] {$obj}, 520071928132759067L);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of excluiBackup(Chave)
    public void excluiBackup(final com.fensaro.info.tiposGerais.Chave $obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // Same shape as exclui, but bound to methodExcluiBackup, with its own hash.
	    ref.invoke(this, methodExcluiBackup, new java.lang.Object[] {$obj}, -6114008243561588519L);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of getIdentificador()
    public java.lang.Long getIdentificador() throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
	try {
	    // A null argument array is passed for methods that take no parameters.
	    Object $result = ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
	    // If the server returns something other than a Long, the cast throws ClassCastException,
	    // which the RuntimeException handler rethrows as is.
	    return ((java.lang.Long) $result);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of getQuantidade()
    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    Object $result = ref.invoke(this, methodGetQuantidade, null, -978920001204475330L);
	    // The int travels boxed; a reply of Integer 5 yields 5 here, while a null reply would
	    // throw NullPointerException during unboxing.
	    return ((Integer) $result).intValue();
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of inclui(ObjetoCadastro)
    public void inclui(final com.fensaro.info.tiposGerais.ObjetoCadastro $obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
	    // Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente rather than
	    // ExcecaoCADObjetoInexistente, so that is the domain exception passed through unchanged
	    // below.
	    ref.invoke(this, methodInclui, new java.lang.Object[] {$obj}, -1181017694087686940L);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
    // implementation of limpaBackup()
    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
	try {
	    // Also sent with a null argument array; any value the server might return is discarded
	    // because the method is void.
	    ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
	} catch (final RuntimeException e) {
	    throw e;
	} catch (final java.rmi.RemoteException e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
	    throw e;
	} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    throw e;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception",e);
	}
    }
    
}
