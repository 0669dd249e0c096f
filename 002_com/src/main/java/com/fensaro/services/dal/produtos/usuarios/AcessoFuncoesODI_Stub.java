/*
 * Client-side proxy for a remote registry-style data access service: each public method forwards
 * its call over Java RMI through the inherited RemoteRef and hands back the remote result or
 * exception. A static initializer resolves the java.lang.reflect.Method for every operation from
 * IntAcessoCadastroGenerico once, when the class loads, caching the loaded Class objects in static
 * fields so each type is loaded a single time. Every call then passes its cached Method, its boxed
 * arguments and a fixed long to ref.invoke. Exceptions are sorted so that unchecked and declared
 * ones reach the caller unchanged and any other checked exception arrives wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.UnexpectedException;
import java.rmi.server.RemoteStub;

/**
 * Proxy instances hold no state of their own besides the inherited remote reference; all lookup
 * data is static and shared by every instance.
 */
public final class AcessoFuncoesODI_Stub
	extends RemoteStub
	implements IntAcessoFuncoes, IntAcessoCadastroGenerico {

	/**
	 * Instances are serialized when a stub is passed between JVMs, so changing this value can
	 * break deserialization against peers that still carry the old value.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Resolved once in the static initializer and only read afterwards; a call made before
	 * resolution succeeded cannot happen, because a failed initializer leaves the class unusable.
	 */
	private static java.lang.reflect.Method metodoAtualiza;
	private static java.lang.reflect.Method metodoBackup;
	private static java.lang.reflect.Method metodoBusca;
	private static java.lang.reflect.Method metodoExclui;
	private static java.lang.reflect.Method metodoExcluiBackup;
	private static java.lang.reflect.Method metodoGetIdentificador;
	private static java.lang.reflect.Method metodoGetQuantidade;
	private static java.lang.reflect.Method metodoInclui;
	private static java.lang.reflect.Method metodoLimpaBackup;

	/**
	 * Lazily filled Class cache: each lookup in the initializer loads the type only while the
	 * field is still null, so the first expression that needs it loads it and later expressions
	 * reuse it.
	 */
	static java.lang.Class classeIntAcessoCadastroGenerico;
	static java.lang.Class classeObjetoCadastro;
	static java.lang.Class classeChave;
	static java.lang.Class classeObject;

	static {
		// Every Method is taken from IntAcessoCadastroGenerico, so the parameter types listed here
		// must match that interface exactly, or getMethod throws NoSuchMethodException.
		try {
			metodoAtualiza =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"atualiza",
					new java.lang.Class[]{
						classeObjetoCadastro != null
							? classeObjetoCadastro
							: (classeObjetoCadastro =
								carregaClasse(
									"com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			metodoBackup =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"backup",
					new java.lang.Class[]{
						classeChave != null
							? classeChave
							: (classeChave =
								carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			metodoBusca =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"busca",
					new java.lang.Class[]{
						java.lang.Integer.TYPE,
						classeObject != null
							? classeObject
							: (classeObject =
								carregaClasse("java.lang.Object"))});
			metodoExclui =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"exclui",
					new java.lang.Class[]{
						classeChave != null
							? classeChave
							: (classeChave =
								carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			metodoExcluiBackup =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"excluiBackup",
					new java.lang.Class[]{
						classeChave != null
							? classeChave
							: (classeChave =
								carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			metodoGetIdentificador =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getIdentificador", new java.lang.Class[]{});
			metodoGetQuantidade =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getQuantidade", new java.lang.Class[]{});
			metodoInclui =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
					"inclui",
					new java.lang.Class[]{
						classeObjetoCadastro != null
							? classeObjetoCadastro
							: (classeObjetoCadastro =
								carregaClasse(
									"com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			metodoLimpaBackup =
				(
					classeIntAcessoCadastroGenerico != null
						? classeIntAcessoCadastroGenerico
						: (classeIntAcessoCadastroGenerico =
							carregaClasse(
								"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("limpaBackup", new java.lang.Class[]{});
		} catch (NoSuchMethodException e) {
			// The checked NoSuchMethodException cannot escape a static initializer, so it becomes
			// an Error, and the class then fails to initialize for every user.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * The supplied RemoteRef is stored by the superclass in the protected field ref, which every
	 * method below uses to reach the server.
	 */
	public AcessoFuncoesODI_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// The last argument is the fixed long that this RemoteRef.invoke overload takes to
			// identify the operation; the server must recognize the same value for this method, so
			// it should not be edited.
			ref.invoke(
				this,
				metodoAtualiza,
				new java.lang.Object[] { cadastro },
				6570940376111294388L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (java.lang.Exception e) {
			// UnexpectedException is a RemoteException, so wrapping keeps the method within its
			// throws clause while the original exception stays reachable as the cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Same forwarding pattern as atualiza, with the key as the single argument and the same set of
	 * remote exceptions passed through unchanged.
	 */
	public void backup(com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			java.rmi.RemoteException {
		try {
			ref.invoke(
				this,
				metodoBackup,
				new java.lang.Object[] { chave },
				4074413129436199257L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Unlike the void methods, this one returns whatever object the remote side produced, which
	 * ref.invoke has already deserialized.
	 */
	public java.lang.Object busca(int numero, java.lang.Object objeto)
		throws
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int must be boxed because the argument array holds objects; for example numero 3
			// travels as Integer 3, which the remote side unboxes to match the int parameter.
			java.lang.Object $result =
				ref.invoke(
					this,
					metodoBusca,
					new java.lang.Object[] { new java.lang.Integer(numero), objeto },
					5064841439779690612L);
			return ((java.lang.Object) $result);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
	 * initializer can call it inside expressions without handling a checked exception; the
	 * original message is kept.
	 */
	static java.lang.Class carregaClasse(java.lang.String nomeClasse) {
		try {
			return java.lang.Class.forName(nomeClasse);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Removes the entry for the given key remotely; the catch order mirrors the other methods so
	 * that only checked exceptions not declared here get wrapped.
	 */
	public void exclui(com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(
				this,
				metodoExclui,
				new java.lang.Object[] { chave },
				520071928132759067L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards the key in the same way as backup and exclui, each carrying its own Method and long
	 * identifier.
	 */
	public void excluiBackup(com.fensaro.info.tiposGerais.Chave chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(
				this,
				metodoExcluiBackup,
				new java.lang.Object[] { chave },
				-6114008243561588519L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public java.lang.Long getIdentificador()
		throws
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// Passing null instead of an empty array tells ref.invoke the operation takes no
			// arguments.
			java.lang.Object $result =
				ref.invoke(
					this,
					metodoGetIdentificador,
					null,
					-228815853881652506L);
			// The cast assumes the remote side returned a Long or null; any other type raises
			// ClassCastException, which the RuntimeException catch rethrows unchanged.
			return ((java.lang.Long) $result);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public int getQuantidade()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The remote int result comes back boxed as an Integer, so it is unboxed before
			// returning; for example a count of 42 arrives as Integer 42 and returns as 42.
			java.lang.Object $result =
				ref.invoke(
					this,
					metodoGetQuantidade,
					null,
					-978920001204475330L);
			// A null result here would throw NullPointerException during unboxing, and that would
			// propagate as a RuntimeException.
			return ((java.lang.Integer) $result).intValue();
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Its throws clause differs from atualiza: ExcecaoCADObjetoJaExistente replaces
	 * ExcecaoCADObjetoInexistente, so that is the exception passed through for inclusion
	 * conflicts.
	 */
	public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro cadastro)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
			java.rmi.RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(
				this,
				metodoInclui,
				new java.lang.Object[] { cadastro },
				-1181017694087686940L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Takes no arguments, so it passes null like the getters, and adds no exception type beyond
	 * the fatal and no-transaction cases.
	 */
	public void limpaBackup()
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			java.rmi.RemoteException {
		try {
			ref.invoke(
				this,
				metodoLimpaBackup,
				null,
				4557374926056999494L);
			return;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

}
