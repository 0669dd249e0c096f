/*
 * Client-side RMI proxy. Each interface method packs its arguments into an Object array and passes
 * them, with a Method handle and a fixed long identifier, to the inherited RemoteRef ref, then
 * casts or unboxes the reply. The static initializer resolves all nine Method handles once, when
 * the class loads, and looks each one up on IntAcessoCadastroGenerico. Exceptions a method
 * declares, and unchecked ones, pass through unchanged; any other checked exception from the
 * remote side is wrapped in UnexpectedException. The stub keeps no state beyond ref and these
 * static caches.
 */
package com.fensaro.services.dal.informacoesCredito;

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

public final class AcessoHistoricosClienteODI_Stub extends RemoteStub
		implements IntAcessoHistoricosCliente, IntAcessoCadastroGenerico {
	/**
	 * Fixed serialization version; changing it makes stubs serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Method handles for the nine remote calls are set only by the static block and read by each
	 * forwarding method. All are taken from IntAcessoCadastroGenerico, so a signature change there
	 * breaks class loading.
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
	 * Class caches stay null until the static block first needs them; each ternary there loads the
	 * class once through loadClass and reuses the cached value afterwards.
	 */
	static Class classeIntAcessoCadastroGenerico;

	static Class classeObjetoCadastro;

	static Class classeChave;

	static Class classeObject;

	static {
		// getMethod must find each exact signature; if one is missing, the stub cannot be
		// initialized at all and fails with NoSuchMethodError instead of failing at the first
		// call.
		try {
			metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod(
											"atualiza", new Class[] { classeObjetoCadastro != null
													? classeObjetoCadastro
													: (classeObjetoCadastro = loadClass(
															"com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod("backup", new Class[] { classeChave != null ? classeChave
											: (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });
			// busca takes a primitive int and an Object, so int.class is used here and the int
			// argument is boxed when invoked.
			metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod(
											"busca",
											new Class[] { int.class, classeObject != null ? classeObject
													: (classeObject = loadClass("java.lang.Object")) });
			metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod("exclui", new Class[] { classeChave != null ? classeChave
											: (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });
			metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod(
											"excluiBackup", new Class[] { classeChave != null ? classeChave
													: (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")) });
			// An empty parameter array selects the no-argument overload.
			metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod("getIdentificador", new Class[] {});
			metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod("getQuantidade", new Class[] {});
			metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod(
											"inclui", new Class[] { classeObjetoCadastro != null
													? classeObjetoCadastro
													: (classeObjetoCadastro = loadClass(
															"com.fensaro.info.tiposGerais.ObjetoCadastro")) });
			metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico
					: (classeIntAcessoCadastroGenerico = loadClass(
							"com.fensaro.services.dal.IntAcessoCadastroGenerico")))
									.getMethod("limpaBackup", new Class[] {});
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * The RemoteRef becomes the inherited ref field that every method invokes through.
	 */
	public AcessoHistoricosClienteODI_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}

	public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {

			// The long identifies this method to the remote side alongside the Method handle; it
			// belongs to this exact signature and must not be reused for another method.
			ref.invoke(this, metodoAtualiza, new Object[] { cadastro }, 6570940376111294388L);
		} catch (RuntimeException e) {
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
			// Any checked exception that atualiza does not declare ends up here and is wrapped;
			// UnexpectedException is a RemoteException, so the declared signature still holds.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave chave)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {

			ref.invoke(this, metodoBackup, new Object[] { chave }, 4074413129436199257L);
		} catch (RuntimeException e) {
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
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object busca(int operacao, Object parametro)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// The int is boxed because invoke takes an Object array; parametro is passed as given.
			Object out = ref.invoke(this, metodoBusca,
					new Object[] { new Integer(operacao), parametro }, 5064841439779690612L);
			// The cast does nothing, so callers must cast the reply to whatever the operation code
			// yields.
			return (Object) out;
		} catch (RuntimeException e) {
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
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the static
	 * block can call it without handling checked exceptions.
	 */
	static Class loadClass(String loadClass) {
		try {
			return Class.forName(loadClass);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	public void exclui(Chave chave)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {

			ref.invoke(this, metodoExclui, new Object[] { chave }, 520071928132759067L);
		} catch (RuntimeException e) {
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
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void excluiBackup(Chave chave)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {

			ref.invoke(this, metodoExcluiBackup, new Object[] { chave }, -6114008243561588519L);
		} catch (RuntimeException e) {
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
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Long getIdentificador()
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// There are no arguments, so the parameter array is null.
			Object out = ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
			// A null reply returns null; any other non-Long reply throws ClassCastException, which
			// the RuntimeException handler rethrows.
			return (Long) out;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			// getIdentificador does not declare ExcecaoCADObjetoInexistente, so if the remote side
			// threw one it would arrive here wrapped in UnexpectedException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public int getQuantidade() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			Object out = ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
			// Unboxing a null reply throws NullPointerException, which the handler below rethrows
			// unchanged.
			return ((Integer) out).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente instead of
	 * ExcecaoCADObjetoInexistente, so the latter would be wrapped in UnexpectedException.
	 */
	public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoJaExistente, RemoteException {
		try {

			ref.invoke(this, metodoInclui, new Object[] { cadastro }, -1181017694087686940L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup()
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {

			ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
