/*
 * Client-side RMI stub that forwards each call on a payment-plan access object to a remote server
 * through the inherited RemoteRef `ref`. The static initializer runs once and resolves one
 * reflective Method per remote operation from IntAcessoCadastroGenerico. Each public method packs
 * its arguments into an Object array and calls `ref.invoke` with the matching Method and a fixed
 * long. It returns any result cast to the declared type. Runtime, remote and declared exceptions
 * are rethrown unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

/**
 * Stub for the {@link AcessoPlanoPagamentoODI} remote object.
 */
public final class AcessoPlanoPagamentoODI_Stub extends java.rmi.server.RemoteStub
    implements IntAcessoPlanoPagamento, IntAcessoCadastroGenerico {

    /**
     * Serialization version for the stub itself; its serialized form carries the remote reference,
     * so changing this value breaks deserialization of stubs serialized under the old value.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Method handles filled once by the static initializer and shared by every stub instance; each
     * is passed to `ref.invoke` so the server can tell which operation is requested.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_getIdentificador_5;
    private static java.lang.reflect.Method $method_getQuantidade_6;
    private static java.lang.reflect.Method $method_inclui_7;
    private static java.lang.reflect.Method $method_inclui_8;
    private static java.lang.reflect.Method $method_limpa_9;
    private static java.lang.reflect.Method $method_limpaBackup_10;

    /** Classes utilizadas. */
    static Class classIntAcessoCadastroGenerico;
    /**
     * Class caches filled lazily by the ternaries below, so each class is loaded by name at most
     * once even though several signatures need it.
     */
    static Class classObjetoCadastro;
    static Class classChave;
    static Class classObject;

    static {
	// If any lookup fails, class initialization fails and the stub class cannot be used at all,
	// rather than failing later on a single call.
	try {
	    // All handles are taken from the generic access interface, not from
	    // IntAcessoPlanoPagamento, so these signatures must exist there exactly as written.
	    Class cls = (classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico
		: (classIntAcessoCadastroGenerico =
		    loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"));

	    $method_atualiza_0 = cls.getMethod(
		"atualiza",
		new java.lang.Class[] { (classObjetoCadastro != null) ? classObjetoCadastro
		    : (classObjetoCadastro =
			loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")) });

	    $method_backup_1 = cls.getMethod(
		"backup",
		new java.lang.Class[] { (classChave != null) ? classChave
		    : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });

	    // The key type is the primitive int class, so the remote method must take `int`, not
	    // `Integer`; a mismatch raises NoSuchMethodException here.
	    $method_busca_2 = cls.getMethod("busca", new java.lang.Class[] {
		Integer.TYPE,
		(classObject != null) ? classObject :
		(classObject = loadClass("java.lang.Object"))});

	    $method_exclui_3 = cls.getMethod("exclui",
		new java.lang.Class[] { (classChave != null) ? classChave
		    : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });

	    $method_excluiBackup_4 = cls.getMethod(
		"excluiBackup",
		new java.lang.Class[] { (classChave != null) ? classChave
		    : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });

	    $method_getIdentificador_5 =
		cls.getMethod("getIdentificador", new java.lang.Class[] {});

	    $method_getQuantidade_6 =
		cls.getMethod("getQuantidade", new java.lang.Class[] {});

	    $method_inclui_7 = cls.getMethod(
		"inclui",
		new java.lang.Class[] { (classObjetoCadastro != null) ? classObjetoCadastro
		    : (classObjetoCadastro =
		    loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")) });

	    // Second `inclui` overload, told apart from the first only by its extra primitive boolean
	    // parameter.
	    $method_inclui_8 = cls.getMethod("inclui", new java.lang.Class[] {
		(classObjetoCadastro != null) ? classObjetoCadastro :
		(classObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")),
		Boolean.TYPE});

	    $method_limpa_9 = cls.getMethod("limpa", new java.lang.Class[] {});

	    $method_limpaBackup_10 =
		cls.getMethod("limpaBackup", new java.lang.Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // Converts the checked lookup failure into an Error, since a static initializer cannot
	    // throw checked exceptions.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    /**
     * Construtor.
     */
    public AcessoPlanoPagamentoODI_Stub(java.rmi.server.RemoteRef ref) {
	// The RemoteRef passed here performs every remote call; the stub keeps no other state.
	super(ref);
    }

    public void atualiza(ObjetoCadastro plano) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    java.rmi.RemoteException,
	    ExcecaoCADObjetoInexistente {

	try {
	    // The long must equal the value the server expects for this operation; changing it, or the
	    // Method, makes the server reject or misroute the call.
	    ref.invoke(this, $method_atualiza_0, new java.lang.Object[] { plano
	    }, 6570940376111294388L);
	} catch (java.lang.RuntimeException e) {
	    // Unchecked exceptions are caught first and rethrown as-is so the final `Exception` clause
	    // does not wrap them.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (ExcecaoCADObjetoInexistente ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    // Any checked exception not in the throws clause reaches the caller only as an
	    // UnexpectedException, which is itself a RemoteException, with the original as its cause.
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    java.rmi.RemoteException {

	try {
	    ref.invoke(this, $method_backup_1, new java.lang.Object[] { chave },
		4074413129436199257L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADObjetoInexistente ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
    		"undeclared checked exception", e);
	}
    }

    public java.lang.Object busca(int tipoChave,
	    java.lang.Object valorChave) throws java.rmi.RemoteException,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	try {
	    // The int key is boxed because `invoke` takes an Object array; for example, tipoChave 3
	    // travels as Integer 3.
	    Object result = ref.invoke(this, $method_busca_2,
		new java.lang.Object[] { new Integer(tipoChave), valorChave },
		5064841439779690612L);
	    // The result is returned as it arrives, with no cast; the caller must know what type the
	    // remote lookup produced.
	    return (result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADObjetoInexistente ex) {
	    throw ex;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    // utility method:

    static java.lang.Class loadClass(java.lang.String name) {
	try {
	    // Uses the default class loader resolution of `Class.forName` for the calling class.
	    return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException ex) {
	    // Turns a missing class into an Error with the same message, so it surfaces during the
	    // static initializer.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    java.rmi.RemoteException {

	try {
	    ref.invoke(this, $method_exclui_3, new java.lang.Object[] { chave },
		520071928132759067L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADObjetoInexistente ex) {
	    throw ex;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    java.rmi.RemoteException {

	try {
	    // Unlike the other operations, this one passes a negative long, which is an equally valid
	    // value for the `invoke` parameter.
	    ref.invoke(this, $method_excluiBackup_4,
		new java.lang.Object[] { chave }, -6114008243561588519L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADObjetoInexistente ex) {
	    throw ex;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public Long getIdentificador() throws java.rmi.RemoteException,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADFatal {

	try {
	    // A null argument array is passed for operations that take no parameters.
	    Object result = ref.invoke(this, $method_getIdentificador_5,
		null, -228815853881652506L);
	    // A result of another type throws ClassCastException inside the try, which the
	    // RuntimeException clause rethrows unwrapped.
	    return (Long) (result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public int getQuantidade() throws ExcecaoCADFatal,
	    java.rmi.RemoteException,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	try {
	    Object result = ref.invoke(this, $method_getQuantidade_6,
		null, -978920001204475330L);
	    // The Integer is auto-unboxed to int, so a null result would throw NullPointerException,
	    // also rethrown by the RuntimeException clause.
	    return (Integer) (result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoJaExistente,
	    java.rmi.RemoteException,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	try {
	    ref.invoke(this, $method_inclui_7, new java.lang.Object[] { cadastro
	    }, -1181017694087686940L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADObjetoJaExistente ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void inclui(ObjetoCadastro cadastro, boolean flagPossoAtualiza)
	    throws ExcecaoCADFatal,
	    ExcecaoCADObjetoJaExistente,
	    java.rmi.RemoteException,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	try {
	    // The flag is boxed to Boolean to fit the argument array; the server unboxes it to match
	    // the primitive boolean parameter.
	    ref.invoke(this, $method_inclui_8, new java.lang.Object[] { cadastro,
		new Boolean(flagPossoAtualiza)
	    }, -5519088076851982897L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADObjetoJaExistente ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void limpa() throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    java.rmi.RemoteException {

	try {
	    // No arguments and no result; only the declared exceptions report how the remote operation
	    // went.
	    ref.invoke(this, $method_limpa_9, null, 5200416675568748951L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    public void limpaBackup() throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    java.rmi.RemoteException {

	try {
	    // Same pattern as `limpa`, with its own Method handle and long value.
	    ref.invoke(this, $method_limpaBackup_10, null, 4557374926056999494L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (ExcecaoCADFatal ex) {
	    throw ex;
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	    throw ex;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }


}
