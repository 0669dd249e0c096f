/*
 * Client-side RMI stub that forwards each call of the generic register interface to a remote
 * object through the RemoteRef given to its constructor. A static initializer resolves one
 * reflective Method per remote operation, all taken from IntAcessoCadastroGenerico, and caches the
 * Class objects it needs in static fields. Every public method then packs its arguments into an
 * Object array and hands them, with the matching Method and a long hash, to RemoteRef.invoke. It
 * then casts or unboxes the returned value. Each method rethrows runtime, remote and declared
 * checked exceptions unchanged and wraps any other checked exception in UnexpectedException.
 */
package com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco;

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
 * Both interfaces are implemented, but every Method below is looked up on
 * IntAcessoCadastroGenerico. IntAcessoMapeamentoLoteBanco declares no methods of its own, so both
 * interfaces are covered by the same nine operations.
 */
public final class AcessoMapeamentoLoteBancoODI_Stub extends RemoteStub
		implements IntAcessoMapeamentoLoteBanco, IntAcessoCadastroGenerico {
	/**
	 * Kept fixed because the stub is Serializable through RemoteStub and travels serialized.
	 * Changing the value makes stubs serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * This field and the eight Method fields after it are set once in the static initializer and
	 * never reassigned. Each one names its operation to RemoteRef.invoke.
	 */
	private static Method $method_atualiza_0;

	private static Method $method_backup_1;

	private static Method $method_busca_2;

	private static Method $method_exclui_3;

	private static Method $method_excluiBackup_4;

	private static Method $method_getIdentificador_5;

	private static Method $method_getQuantidade_6;

	private static Method $method_inclui_7;

	private static Method $method_limpaBackup_8;

	/**
	 * Class caches are filled lazily through class$ the first time the static initializer needs
	 * each type. A null value means the class has not been loaded yet.
	 */
	static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;

	static Class class$java$lang$Object;

	static Class class$com$csi$info$tiposGerais$ObjetoCadastro;

	static Class class$com$csi$info$tiposGerais$Chave;

	static {
		// If any lookup finds no method with that name and parameter list, the catch turns the
		// failure into NoSuchMethodError. The class then fails to initialize, so a stub with null
		// Methods is never usable.
		try {
			// Each lookup reuses the cached Class if it is set, and otherwise loads the class by
			// name through class$. The parameter types must match the interface signature exactly,
			// here atualiza(ObjetoCadastro).
			$method_atualiza_0 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"atualiza",
							new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro == null ? class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")
									: class$com$csi$info$tiposGerais$ObjetoCadastro });
			$method_backup_1 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"backup",
							new Class[] { class$com$csi$info$tiposGerais$Chave == null ? ( class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")
									)
									: class$com$csi$info$tiposGerais$Chave });
			// busca takes a primitive int, so its parameter list uses Integer.TYPE. Integer.class
			// would not match the signature in getMethod.
			$method_busca_2 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"busca",
							new Class[] { Integer.TYPE,
									class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object")
											: class$java$lang$Object });
			$method_exclui_3 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"exclui",
							new Class[] { class$com$csi$info$tiposGerais$Chave == null ? ( class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")
									)
									: class$com$csi$info$tiposGerais$Chave });
			$method_excluiBackup_4 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"excluiBackup",
							new Class[] { class$com$csi$info$tiposGerais$Chave == null ? ( class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")
									)
									: class$com$csi$info$tiposGerais$Chave });
			// getIdentificador, getQuantidade and limpaBackup take no parameters, so an empty
			// Class array is passed to getMethod.
			$method_getIdentificador_5 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod("getIdentificador", new Class[] {});
			$method_getQuantidade_6 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod("getQuantidade", new Class[] {});
			$method_inclui_7 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod(
							"inclui",
							new Class[] { class$com$csi$info$tiposGerais$ObjetoCadastro == null ? class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")
									: class$com$csi$info$tiposGerais$ObjetoCadastro });
			$method_limpaBackup_8 = ((class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = class$(
					"com.fensaro.services.dal.IntAcessoCadastroGenerico")
					: class$com$csi$services$dal$IntAcessoCadastroGenerico))
					.getMethod("limpaBackup", new Class[] {});
		} catch (java.lang.NoSuchMethodException e) {
			throw new java.lang.NoSuchMethodError(
					"stub class initialization failed");
		}
	}

	// constructors
	public AcessoMapeamentoLoteBancoODI_Stub(RemoteRef ref) {
		// Stores the reference in the inherited field ref, which every remote method below uses.
		// The stub keeps no other per-instance state.
		super(ref);
	}

	// methods from remote interfaces
	public void atualiza(ObjetoCadastro parm1) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException,
			ExcecaoCADObjetoInexistente {
		try {
			// The long argument is the operation hash that RemoteRef.invoke uses to identify the
			// method to the server. Each operation below passes its own hash.
			ref.invoke(this, $method_atualiza_0, new Object[] { parm1 },
					6570940376111294388L);
		} catch (RuntimeException e) {
			// RuntimeException is caught first so unchecked failures pass through unwrapped.
			// Otherwise the final catch of Exception would wrap them.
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
			// Reached only by a checked exception outside the throws clause. Wrapping it in
			// UnexpectedException lets the method still throw it as a RemoteException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave parm1) throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			ref.invoke(this, $method_backup_1, new Object[] { parm1 },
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

	public Object busca(int parm1, Object parm2) throws RemoteException,
			ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int is boxed because invoke takes an Object array. For busca(3, k) the array
			// sent is {Integer 3, k}.
			Object $result = ref.invoke(this, $method_busca_2, new Object[] {
					new Integer(parm1), parm2 }, 5064841439779690612L);
			// The cast is to Object, so any result, including null, is returned unchanged.
			return ((Object) $result);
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

	/**
	 * Loads a class by name for the static caches. A ClassNotFoundException becomes
	 * NoClassDefFoundError, which is an Error and so also aborts static initialization.
	 */
	static Class class$(String parm1) {
		try {
			return Class.forName(parm1);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void exclui(Chave parm1) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			ref.invoke(this, $method_exclui_3, new Object[] { parm1 },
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

	public void excluiBackup(Chave parm1) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			ref.invoke(this, $method_excluiBackup_4, new Object[] { parm1 },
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

	public Long getIdentificador() throws RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// A null argument array is how a call with no parameters is passed to invoke.
			Object $result = ref.invoke(this, $method_getIdentificador_5, null,
					-228815853881652506L);
			// A result that is not a Long raises ClassCastException, which the RuntimeException
			// catch rethrows unchanged.
			return ((Long) $result);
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

	public int getQuantidade() throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_6, null,
					-978920001204475330L);
			// The remote int arrives boxed as an Integer and is unboxed here, so Integer 5 becomes
			// 5.
			return ((Integer) $result).intValue();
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

	public void inclui(ObjetoCadastro parm1) throws ExcecaoCADFatal,
			ExcecaoCADObjetoJaExistente, RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(this, $method_inclui_7, new Object[] { parm1 },
					-1181017694087686940L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			// inclui is the only operation in this stub that rethrows ExcecaoCADObjetoJaExistente.
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup() throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// limpaBackup sends no arguments and ignores whatever invoke returns.
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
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
