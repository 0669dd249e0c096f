/*
 * Client-side RMI proxy for the price-type access service: each public method forwards its call
 * through the inherited RemoteRef, with the arguments boxed in an Object array, and returns the
 * remote result. The static initializer resolves every reflective Method handle once, all of them
 * from IntAcessoCadastroGenerico. Each call passes its Method and a fixed long constant to
 * ref.invoke. Runtime, remote and declared CAD exceptions coming back are rethrown unchanged. Any
 * other checked exception is wrapped in UnexpectedException, so no checked type outside the throws
 * clause escapes.
 */
package com.fensaro.services.dal.produtos.produto;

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

public final class AcessoTipoPrecoVendaODI_Stub extends RemoteStub implements IntAcessoTipoPrecoVenda, IntAcessoCadastroGenerico {

	/**
	 * Fixed serialization version, because the stub is passed between JVMs as a serialized remote
	 * reference and both sides must agree on it.
	 */
	private static final long serialVersionUID = 2l;
	
	/**
	 * Reflective handles for the nine remote operations, filled once by the static initializer and
	 * shared by every stub instance.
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
	 * Class objects cached by the ternaries in the static block, so each class name goes through
	 * loadClass at most once even though it is referenced repeatedly.
	 */
	static Class classeIntAcessoCadastroGenerico;
	static Class classeObjetoCadastro;
	static Class classeChave;
	static Class classeObject;

	static {
		// busca takes a primitive int, so its lookup uses Integer.TYPE rather than Integer.class;
		// otherwise getMethod would not find it.
		try {
			$method_atualiza_0 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			$method_backup_1 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {(classeChave != null ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
			$method_busca_2 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {Integer.TYPE, (classeObject != null ? classeObject : (classeObject = loadClass("java.lang.Object")))});
			$method_exclui_3 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {(classeChave != null ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
			$method_excluiBackup_4 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {(classeChave != null ? classeChave : (classeChave = loadClass("com.fensaro.info.tiposGerais.Chave")))});
			$method_getIdentificador_5 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
			$method_getQuantidade_6 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
			$method_inclui_7 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			$method_limpaBackup_8 = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
		} catch (NoSuchMethodException e) {
			// A missing method aborts class initialization with an Error, so the stub class is
			// unusable as a whole rather than failing later on a single call.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}


	/**
	 * RemoteStub keeps this reference in the protected ref field that every method below invokes
	 * through.
	 */
	public AcessoTipoPrecoVendaODI_Stub(RemoteRef ref) {
		super(ref);
	}


	public void atualiza(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
		try {
			// The long argument is the method hash RemoteRef.invoke sends to identify the
			// operation; it must correspond to the same signature on the exporting side.
			ref.invoke(this, $method_atualiza_0, new Object[] {objeto}, 6570940376111294388l);
		} catch (RuntimeException e) {
			// RuntimeException is caught before Exception so unchecked failures pass through
			// unwrapped; only checked exceptions missing from the throws clause reach the final
			// branch.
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
			// For example, a checked exception the server declares but this interface does not
			// would arrive here and surface as UnexpectedException, with the original kept as its
			// cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// Same forwarding pattern, with the key as the single argument.
			ref.invoke(this, $method_backup_1, new Object[] {chave}, 4074413129436199257l);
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

	public Object busca(int idTipoBusca, Object parametros) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int is boxed because invoke only takes Object[]. The result is returned uncast,
			// so the caller must know which type the chosen search kind yields.
			Object result = ref.invoke(this, $method_busca_2, new Object[] {new Integer(idTipoBusca), parametros}, 5064841439779690612l);
			return result;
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
	 * Turns the checked ClassNotFoundException into an Error, so it can sit inside the initializer
	 * expressions. The static block only catches NoSuchMethodException, so this Error propagates
	 * and class loading fails.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			ref.invoke(this, $method_exclui_3, new Object[] {chave}, 520071928132759067l);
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

	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// Same forwarding pattern, with the key as the single argument.
			ref.invoke(this, $method_excluiBackup_4, new Object[] {chave}, -6114008243561588519l);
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

	public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// No-argument operations pass null instead of an empty array.
			Object result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506l);
			// A result of another type fails here with ClassCastException, which leaves through
			// the RuntimeException branch unwrapped.
			return ((Long) result);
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

	public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330l);
			// Unboxing a null result would throw NullPointerException here rather than return a
			// count.
			return ((Integer) result).intValue();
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

	public void inclui(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// Unlike atualiza, this call declares ExcecaoCADObjetoJaExistente in place of
			// ExcecaoCADObjetoInexistente, so the catch list differs accordingly.
			ref.invoke(this, $method_inclui_7, new Object[] {objeto}, -1181017694087686940l);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// Like the other no-argument calls, this passes a null argument array and returns
			// nothing.
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494l);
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
