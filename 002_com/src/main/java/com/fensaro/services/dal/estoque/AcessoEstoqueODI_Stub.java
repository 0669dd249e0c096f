/*
 * Client-side RMI proxy for the estoque cadastro: each remote operation forwards its call through
 * the RemoteRef held by RemoteStub. The static initializer resolves one java.lang.reflect.Method
 * per operation, all from IntAcessoCadastroGenerico, and caches the Class objects it needs in
 * static fields. Each method packs its arguments into an Object array and passes it with the
 * cached Method and a method hash to ref.invoke. Exceptions that the method declares pass through
 * unchanged. Any other checked exception is wrapped in UnexpectedException, so callers only ever
 * see the declared types or a RemoteException.
 */
package com.fensaro.services.dal.estoque;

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
 * Stub RMI de acesso ao cadastro de Estoques.
 */

public final class AcessoEstoqueODI_Stub extends RemoteStub implements IntAcessoEstoque, IntAcessoCadastroGenerico {

	/**
	 * Stub instances are serialized when passed across RMI, so both sides must hold the same value
	 * here or deserialization fails.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Filled once by the static initializer and shared by all instances; each is the Method that
	 * ref.invoke uses to name the remote operation, and all are looked up on
	 * IntAcessoCadastroGenerico even though the class also implements IntAcessoEstoque.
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
	 * Caches for carregaClasse results; null until the static initializer first needs the class,
	 * then reused by later lookups in the same block.
	 */
	static java.lang.Class classeIntAcessoCadastroGenerico;
	static java.lang.Class classeObjetoCadastro;
	static java.lang.Class classeChave;
	static java.lang.Class classeObject;

	static {
		// Each lookup uses the pattern "field != null ? field : (field = carregaClasse(...))", so
		// every class name is loaded at most once; a missing class raises NoClassDefFoundError
		// from carregaClasse, a missing method lands in the catch below.
		try {
			metodoAtualiza = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"atualiza",
				new Class[] {
					classeObjetoCadastro != null
						? classeObjetoCadastro
						: (classeObjetoCadastro =
							carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			metodoBackup = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"backup",
				new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			// busca takes a primitive int, so its parameter list uses int.class rather than
			// Integer; the lookup would fail with Integer.class.
			metodoBusca = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"busca",
				new Class[] {
					int.class,
					classeObject != null
						? classeObject
						: (classeObject = carregaClasse("java.lang.Object"))});
			metodoExclui = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"exclui",
				new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"excluiBackup",
				new Class[] { classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			// No-argument operations are looked up with an empty Class array.
			metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse(
						"com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"getIdentificador",
				new Class[0]);
			metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse(
						"com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"getQuantidade",
				new Class[0]);
			metodoInclui = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"inclui",
				new Class[] {
					classeObjetoCadastro != null
						? classeObjetoCadastro
						: (classeObjetoCadastro =
							carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null
				? classeIntAcessoCadastroGenerico
				: (classeIntAcessoCadastroGenerico =
					carregaClasse(
						"com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
				"limpaBackup",
				new Class[0]);
		} catch (NoSuchMethodException e) {
			// A static initializer cannot throw checked exceptions, so a missing method becomes an
			// Error; the class then fails to initialize and no stub of it can be created.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public AcessoEstoqueODI_Stub(RemoteRef ref) {
		// The RemoteRef kept by RemoteStub is the only instance state, and every method below
		// calls invoke on it.
		super(ref);
	}

	// methods from remote interfaces

	// implementation of atualiza(ObjetoCadastro)
	public void atualiza(ObjetoCadastro elemento)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException,
			ExcecaoCADObjetoInexistente {
		try {
			// The trailing long is the method hash that RemoteRef.invoke expects; it must match
			// the server's hash for atualiza or the call is rejected. The void result is ignored.
			ref.invoke(
				this,
				metodoAtualiza,
				new java.lang.Object[] { elemento },
				6570940376111294388L);
		} catch (RuntimeException e) {
			// Catch order matters: RuntimeException and RemoteException are caught before the
			// generic Exception so they are rethrown untouched. Only undeclared checked exceptions
			// reach the last clause.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			// UnexpectedException is a RemoteException, so wrapping keeps the throws clause valid
			// while preserving the cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of backup(Chave)
	public void backup(Chave chave)
		throws
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			RemoteException {
		try {
			// Same forwarding pattern as atualiza, with the Chave as the single argument.
			ref.invoke(
				this,
				metodoBackup,
				new java.lang.Object[] { chave },
				4074413129436199257L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of busca(int, Object)
	public Object busca(int operacao, Object parametros)
		throws
			RemoteException,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// operacao is boxed into an Integer because the argument array holds only objects; the
			// server's result is returned as received, with no cast.
			Object $result =
				ref.invoke(
					this,
					metodoBusca,
					new java.lang.Object[] {new Integer(operacao), parametros},
					5064841439779690612L);
			return $result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of getIdentificador()
	public Long getIdentificador()
		throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// No-argument calls pass null instead of an argument array.
			Object $result =
				ref.invoke(
					this,
					metodoGetIdentificador,
					null,
					-228815853881652506L);
			// The cast sits inside the try, so a result that is not a Long raises
			// ClassCastException, which the RuntimeException clause rethrows.
			return (Long) $result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	// class/object conversion utilities

	static Class carregaClasse(String $s) {
		try {
			// Converting ClassNotFoundException to an Error lets this helper be called from the
			// static initializer without a checked throws clause.
			return Class.forName($s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// implementation of exclui(Chave)
	public void exclui(Chave chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			// Forwards exclui with its Chave; the declared exceptions are rethrown and anything
			// else is wrapped.
			ref.invoke(
				this,
				metodoExclui,
				new java.lang.Object[] { chave },
				520071928132759067L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of excluiBackup(Chave)
	public void excluiBackup(Chave chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			// Forwards excluiBackup, using the same catch order as exclui.
			ref.invoke(
				this,
				metodoExcluiBackup,
				new java.lang.Object[] { chave },
				-6114008243561588519L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of getQuantidade()
	public int getQuantidade()
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result =
				ref.invoke(
					this,
					metodoGetQuantidade,
					null,
					-978920001204475330L);
			// Unboxing the result means a null reply throws NullPointerException, which leaves
			// through the RuntimeException clause.
			return ((Integer) $result).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of inclui(ObjetoCadastro)
	public void inclui(ObjetoCadastro elemento)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoJaExistente,
			RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente and not
			// ExcecaoCADObjetoInexistente, so the catch list differs accordingly.
			ref.invoke(
				this,
				metodoInclui,
				new java.lang.Object[] { elemento },
				-1181017694087686940L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of limpaBackup()
	public void limpaBackup()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// No arguments, so null is passed as the argument array.
			ref.invoke(
				this,
				metodoLimpaBackup,
				null,
				4557374926056999494L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

}
