/*
 * Client-side RMI proxy for the campaign registry. Each public method packs its arguments into an
 * Object array and forwards the call through the inherited remote reference, naming the target
 * with a cached reflective Method plus its method hash. A static initializer resolves all nine
 * Method objects once at class load and caches the Class objects they need, so every call path
 * depends on that block having succeeded. Replies come back as Object and are cast or unboxed to
 * the declared return type. Each method rethrows runtime, remote and its own declared exceptions
 * unchanged, and wraps any other checked exception in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.campanhas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Esta classe e a do stub do servidor de acesso ao cadastro de campanhas.
 */
public final class AcessoCampanhaODI_Stub extends RemoteStub
		implements IntAcessoCampanha, IntAcessoCadastroGenerico,
		Remote {
	/**
	 * Construtor.
	 */
	public AcessoCampanhaODI_Stub(RemoteRef ref) {
		// Stores the remote reference in the inherited protected field ref, which every method
		// below uses to reach the server.
		super(ref);
	}

	public void atualiza(ObjetoCadastro obj)
			throws RemoteException, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADObjetoInexistente {
		try {
			// The long literal is the RMI method hash that identifies this operation to the server
			// side; it must match the hash of the signature that methodAtualiza was resolved with.
			ref.invoke(this, methodAtualiza, new Object[] { obj },
					6570940376111294388L);
		} catch (RuntimeException runtimeexception) {
			// Runtime exceptions are caught first and rethrown as they are, so the final catch of
			// Exception never wraps them.
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (ExcecaoCADObjetoInexistente exception) {
			throw exception;
		} catch (Exception e) {
			// Only a checked exception that this method does not declare reaches here; wrapping it
			// in UnexpectedException keeps the throws clause valid while preserving the cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave obj)
			throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			// Same dispatch as atualiza; only the Method, the Chave argument and the hash differ.
			ref.invoke(this, methodBackup, new Object[] { obj },
					4074413129436199257L);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADObjetoInexistente exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object busca(int opc, Object obj)
			throws RemoteException, ExcecaoCADObjetoInexistente, 
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// opc is boxed into an Integer because invoke takes an Object array, while the
			// resolved Method declares a primitive int parameter (Integer.TYPE).
			Object result = ref.invoke(this, methodBusca, new Object[] {
					new Integer(opc), obj }, 5064841439779690612L);
			// The cast is a no-op; the caller must cast the result to whatever the chosen opc
			// returns.
			return (Object) result;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente exception) {
			throw exception;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void exclui(Chave obj)
			throws RemoteException, ExcecaoCADObjetoInexistente, 
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(this, methodExclui, new Object[] { obj },
					520071928132759067L);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente exception) {
			throw exception;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void excluiBackup(Chave obj)
			throws RemoteException, ExcecaoCADObjetoInexistente, 
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The hash is a signed 64-bit value, so a negative literal is as valid as a positive
			// one.
			ref.invoke(this, methodExcluiBackup, new Object[] { obj },
					-6114008243561588519L);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente exception) {
			throw exception;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Long getIdentificador()
			throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal {
		try {
			// null stands for no arguments, matching the empty parameter list used when
			// methodGetIdentificador was resolved.
			Object result = ref.invoke(this, methodGetIdentificador, null,
					-228815853881652506L);
			// A null reply passes through as null; any other non-Long reply fails with
			// ClassCastException, which the RuntimeException catch rethrows unwrapped.
			return (Long) result;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public int getQuantidade()
			throws ExcecaoCADFatal, RemoteException, 
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object result = ref.invoke(this, methodGetQuantidade, null,
					-978920001204475330L);
			// Unboxing a null reply throws NullPointerException, which also escapes through the
			// RuntimeException catch.
			return ((Integer) result).intValue();
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void inclui(ObjetoCadastro obj)
			throws ExcecaoCADFatal, RemoteException, 
			ExcecaoCADObjetoJaExistente, 
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente instead of
			// ExcecaoCADObjetoInexistente, so its list of rethrowing catches differs.
			ref.invoke(this, methodInclui, new Object[] { obj },
					-1181017694087686940L);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADObjetoJaExistente exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup()
			throws ExcecaoCADFatal, RemoteException, 
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// A no-argument call, so null is passed as the argument array, as in the two getters.
			ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal exception) {
			throw exception;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento exception) {
			throw exception;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	private static final long serialVersionUID = 2L;

	/*
	 * Um objeto method para representar cada um dos metodos remotos declarados na
	 * interface.
	 */
	private static Method methodAtualiza, methodBackup, methodBusca, methodExclui,
			methodExcluiBackup, methodGetIdentificador, methodGetQuantidade,
			methodInclui, methodLimpaBackup;

	/**
	 * Class caches with no initializers: they start null and are filled by the ternaries in the
	 * static initializer the first time each class is needed.
	 */
	static Class classIntAcessoCadastroGenerico, classObjetoCadastro, classChave,
			classObject;

	/* Inicializacao do objeto Method para cada operacao remota. */
	static {
		// Each lookup reuses a cached Class when one is present and otherwise loads and stores it,
		// so each class name is loaded at most once here. Every Method is resolved on
		// IntAcessoCadastroGenerico by name and exact parameter types.
		try {
			methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
					"atualiza",
					new Class[] { (classObjetoCadastro != null ? classObjetoCadastro
							: (classObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
					"backup",
					new Class[] { (classChave != null ? classChave
							: (classChave = loadClass("com.fensaro.info.tiposGerais.Chave"))) });
			// busca takes (int, Object). Integer.TYPE selects the primitive int parameter, so
			// Integer.class here would make the lookup throw NoSuchMethodException.
			methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"busca",
							new Class[] { Integer.TYPE, (classObject != null ? classObject
									: (classObject = loadClass("java.lang.Object"))) });
			methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
					"exclui",
					new Class[] { (classChave != null ? classChave
							: (classChave = loadClass("com.fensaro.info.tiposGerais.Chave"))) });
			methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod(
							"excluiBackup",
							new Class[] { (classChave != null ? classChave
									: (classChave = loadClass("com.fensaro.info.tiposGerais.Chave"))) });
			// new Class[0] matches a method with no parameters.
			methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getIdentificador", new Class[0]);
			methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
					.getMethod("getQuantidade", new Class[0]);
			methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
					"inclui",
					new Class[] { (classObjetoCadastro != null ? classObjetoCadastro
							: (classObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
					: (classIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod(
					"limpaBackup", new Class[0]);
		} catch (NoSuchMethodException e) {
			// Turning the lookup failure into an Error makes class initialization fail, so later
			// uses of this stub get NoClassDefFoundError instead of running with null Method
			// fields.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
	
	static Class loadClass(String className) {

		try {
			// Loads through the class loader of this stub class.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Rethrown as an Error because a static initializer cannot throw checked exceptions;
			// only the message is kept.
			throw new NoClassDefFoundError(ex.getMessage());
		}

	}
}
