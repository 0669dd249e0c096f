/*
 * Client-side RMI proxy for the IntAcessoConstantes remote interface. Each public method forwards
 * its arguments through the inherited RemoteRef to the remote object and returns the reply, if
 * any. A static initializer runs once when the class loads and looks up the reflective Method
 * objects for all eleven remote operations, taken from IntAcessoCadastroGenerico and
 * IntAcessoConstantes. It keeps the Class objects it needs in static fields, and every forwarding
 * method passes its own Method to RemoteRef.invoke. Unchecked, remote and declared exceptions from
 * a call are rethrown unchanged, and any other checked exception is wrapped in
 * java.rmi.UnexpectedException.
 */
package com.fensaro.services.dal.produtos.constantes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces, so a caller can cast the proxy to either one. The handle to the
 * remote object is the inherited ref field, which the constructor sets.
 */
public final class AcessoConstantesODI_Stub extends RemoteStub implements IntAcessoConstantes,
		IntAcessoCadastroGenerico {

	/**
	 * Fixes the version of the serialized form, since a stub is serialized whenever it is passed
	 * or returned between JVMs.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Method handles resolved once by the static block and shared by every instance. Each one is
	 * passed to RemoteRef.invoke so the call names the operation being requested.
	 */
	private static java.lang.reflect.Method metodoAtualiza;
	private static java.lang.reflect.Method metodoBackup;
	private static java.lang.reflect.Method metodoBusca;
	private static java.lang.reflect.Method metodoExclui;
	private static java.lang.reflect.Method metodoExcluiBackup;
	private static java.lang.reflect.Method metodoGetIdentificador;
	/**
	 * The no-argument getIdentificador comes from IntAcessoCadastroGenerico and returns a Long,
	 * while this field holds the String overload declared in IntAcessoConstantes. Swapping the two
	 * fields would send calls to the wrong remote method.
	 */
	private static java.lang.reflect.Method metodoGetIdentificadorTipo;
	private static java.lang.reflect.Method metodoGetQuantidade;
	private static java.lang.reflect.Method metodoInclui;
	private static java.lang.reflect.Method metodoLimpaBackup;
	/**
	 * Pairs with metodoLimpaBackup the same way the two getIdentificador fields do: this one is
	 * the String overload from IntAcessoConstantes, the other is the no-argument form from
	 * IntAcessoCadastroGenerico.
	 */
	private static java.lang.reflect.Method metodoLimpaBackupTipo;
	/**
	 * Start as null and are filled on first use inside the static block through carregaClasse, so
	 * each class name goes through Class.forName at most once.
	 */
	static java.lang.Class classeIntAcessoCadastroGenerico;
	static java.lang.Class classeObjetoCadastro;
	static java.lang.Class classeChave;
	static java.lang.Class classeObject;
	static java.lang.Class classeIntAcessoConstantes;
	static java.lang.Class classeString;

	// Resolve os metodos remotos invocados via RemoteRef
	static {
		// Each lookup names the interface that declares the method and its exact parameter types.
		// getMethod matches on those types, so changing a signature in either interface makes the
		// lookup fail.
		try {
			metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"atualiza",
							new java.lang.Class[] { (classeObjetoCadastro != null ? classeObjetoCadastro
									: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"backup",
							new java.lang.Class[] { (classeChave != null ? classeChave
									: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
			// busca is looked up with the primitive int type to match its int parameter, even
			// though the call below boxes the value.
			metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"busca",
							new java.lang.Class[] { Integer.TYPE,
									(classeObject != null ? classeObject
											: (classeObject = carregaClasse("java.lang.Object"))) });
			metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"exclui",
							new java.lang.Class[] { (classeChave != null ? classeChave
									: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
			metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"excluiBackup",
							new java.lang.Class[] { (classeChave != null ? classeChave
									: (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))) });
			metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getIdentificador", new java.lang.Class[] {});
			metodoGetIdentificadorTipo = (classeIntAcessoConstantes != null ? classeIntAcessoConstantes
					: (classeIntAcessoConstantes = carregaClasse("com.fensaro.services.dal.produtos.constantes.IntAcessoConstantes")))
					.getMethod(
							"getIdentificador",
							new java.lang.Class[] { (classeString != null ? classeString
									: (classeString = carregaClasse("java.lang.String"))) });
			metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getQuantidade", new java.lang.Class[] {});
			metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"inclui",
							new java.lang.Class[] { (classeObjetoCadastro != null ? classeObjetoCadastro
									: (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("limpaBackup", new java.lang.Class[] {});
			metodoLimpaBackupTipo = (classeIntAcessoConstantes != null ? classeIntAcessoConstantes
					: (classeIntAcessoConstantes = carregaClasse("com.fensaro.services.dal.produtos.constantes.IntAcessoConstantes")))
					.getMethod(
							"limpaBackup",
							new java.lang.Class[] { (classeString != null ? classeString
									: (classeString = carregaClasse("java.lang.String"))) });
		} catch (java.lang.NoSuchMethodException e) {
			// A missing method becomes an Error, so the class fails to initialize and no stub of
			// this type can be created; the problem shows at load time, not later at call time.
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Wraps the reference supplied by the RMI runtime; every method below calls through it.
	 */
	public AcessoConstantesODI_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Sends the object to the remote atualiza and returns once the call completes, with nothing
	 * passed back. The long given to invoke is the hash RemoteRef uses to identify this method.
	 */
	public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro objeto) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
		try {
			ref.invoke(this, metodoAtualiza, new java.lang.Object[] { objeto }, 6570940376111294388L);
			return;
		} catch (RuntimeException ex) {
			// Unchecked failures and RemoteException pass through unchanged. These clauses come
			// before the final Exception clause, which would otherwise wrap them.
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			// Any checked exception this method does not declare is wrapped in
			// UnexpectedException, itself a RemoteException, so callers handle it as a remote
			// failure.
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same forwarding pattern as atualiza, sending only the key. The three declared CAD exceptions
	 * reach the caller unchanged.
	 */
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, RemoteException {
		try {
			ref.invoke(this, metodoBackup, new java.lang.Object[] { chave }, 4074413129436199257L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The int is boxed because invoke takes an Object array. The reply is returned exactly as
	 * received, so its runtime type depends on what the remote side produces for the given
	 * subclasse and parametros.
	 */
	public java.lang.Object busca(int subclasse, java.lang.Object parametros) throws RemoteException,
			ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			java.lang.Object resultado = ref.invoke(this, metodoBusca, new java.lang.Object[] { new Integer(subclasse),
					parametros }, 5064841439779690612L);
			return ((java.lang.Object) resultado);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
	 * initializer can call it without a checked-exception clause. The original message is kept,
	 * but the original exception is not attached as a cause.
	 */
	static java.lang.Class carregaClasse(java.lang.String classe) {
		try {
			return java.lang.Class.forName(classe);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Forwards the key to the remote exclui. A remote ExcecaoCADObjetoInexistente is rethrown as
	 * is.
	 */
	public void exclui(com.fensaro.info.tiposGerais.Chave chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			ref.invoke(this, metodoExclui, new java.lang.Object[] { chave }, 520071928132759067L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same shape as exclui but aimed at the backup copy through metodoExcluiBackup.
	 */
	public void excluiBackup(com.fensaro.info.tiposGerais.Chave chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			ref.invoke(this, metodoExcluiBackup, new java.lang.Object[] { chave }, -6114008243561588519L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * No arguments are sent, so null is passed in place of an argument array. The reply is cast to
	 * Long; a reply of another type surfaces as ClassCastException through the RuntimeException
	 * clause.
	 */
	public java.lang.Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
		try {
			java.lang.Object resultado = ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
			return ((java.lang.Long) resultado);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The String overload, routed through metodoGetIdentificadorTipo. Unlike the no-argument form
	 * it returns a String and can also rethrow ExcecaoCADSemPermissaoDeEscrita.
	 */
	public java.lang.String getIdentificador(java.lang.String tipo) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
		try {
			java.lang.Object resultado = ref.invoke(this, metodoGetIdentificadorTipo, new java.lang.Object[] { tipo },
					443102865378663398L);
			return ((java.lang.String) resultado);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADSemPermissaoDeEscrita ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The reply arrives boxed as an Integer and is unboxed here. A null reply would throw
	 * NullPointerException, which the RuntimeException clause rethrows.
	 */
	public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			java.lang.Object resultado = ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
			return ((java.lang.Integer) resultado).intValue();
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Unlike atualiza, the declared domain failure here is ExcecaoCADObjetoJaExistente, and it is
	 * rethrown as is.
	 */
	public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro objeto) throws ExcecaoCADFatal,
			ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(this, metodoInclui, new java.lang.Object[] { objeto }, -1181017694087686940L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADObjetoJaExistente ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The no-argument limpaBackup from IntAcessoCadastroGenerico, kept separate from the String
	 * overload below.
	 */
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Sends the type name to the IntAcessoConstantes overload through metodoLimpaBackupTipo.
	 */
	public void limpaBackup(java.lang.String tipo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			ref.invoke(this, metodoLimpaBackupTipo, new java.lang.Object[] { tipo }, 1274150554210458843L);
			return;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		}
	}
}
