/*
 * Client-side RMI stub that forwards each operation of the client access interface to a remote
 * object through the RemoteRef given to the constructor. Every method packs its arguments into an
 * Object array and calls ref.invoke with a Method resolved once in the static initializer and a
 * fixed long hash, then unwraps any result. Unchecked exceptions and the exceptions the interface
 * declares reach the caller unchanged. Any other checked exception is wrapped in
 * UnexpectedException. The static initializer must succeed before an instance can be used, because
 * every call reads the cached Method fields.
 */
package com.fensaro.services.dal.clientes;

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
 * Stub class for the interface IntAcessoClientes.
 */
public final class AcessoClientesODI_Stub extends java.rmi.server.RemoteStub implements IntAcessoClientes, IntAcessoCadastroGenerico {
	/**
	 * Stubs are serialized when they are handed to clients, so this value must be the same on both
	 * ends for deserialization to accept the stub.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.atualiza()
	 */
	public void atualiza(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
		// RemoteRef.invoke marshals the argument array, sends the call to the server object behind
		// the reference and blocks for the reply. The long is the method hash the server uses to
		// choose the operation, so it must stay paired with methodAtualiza. The reply is ignored
		// because the operation is void.
		try {
			Object obj = ref.invoke(this, methodAtualiza, new Object[] {objeto}, 6570940376111294388L);
		}
		catch (RuntimeException e) {
			// Unchecked exceptions are caught and rethrown first so that the generic catch at the
			// end cannot wrap them.
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}
		catch (Exception e) {
			// Only checked exceptions missing from the throws clause reach this point.
			// UnexpectedException is itself a RemoteException, so the declared signature still
			// covers it.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.backup()
	 */
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// Same call pattern as atualiza, with the key sent as the single argument and a hash
			// that belongs to methodBackup.
			Object obj = ref.invoke(this, methodBackup, new Object[] {chave}, 4074413129436199257L);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.busca()
	 */
	public Object busca(int ch, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int is boxed because invoke takes an Object array, and the server unmarshals it
			// for the Integer.TYPE parameter recorded in methodBusca. parametro is sent as given,
			// so it must be serializable or remote for marshalling to succeed.
			Object obj = ref.invoke(this, methodBusca, new Object[] {new Integer(ch), parametro}, 5064841439779690612L);
			// The server's reply is returned as it arrived, including null.
			return ((Object)obj);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.exclui()
	 */
	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// Same pattern, sending the key of the record to delete together with the hash of
			// methodExclui.
			Object obj = ref.invoke(this, methodExclui, new Object[] {chave}, 520071928132759067L);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.excluiBackup()
	 */
	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// Same pattern, paired with the hash of methodExcluiBackup.
			Object obj = ref.invoke(this, methodExcluiBackup, new Object[] {chave}, -6114008243561588519L);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.getIdentificador()
	 */
	public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// With no arguments, null is passed instead of an empty array. The reply is cast to
			// Long, so a null reply is returned as null.
			Object obj = ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
			return ((Long)obj);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.getQuantidade()
	 */
	public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object obj = ref.invoke(this, methodGetQuantidade, null, -978920001204475330L);
			// The server returns the int boxed as an Integer. A null reply would throw
			// NullPointerException here, and the first catch rethrows it unwrapped.
			return ((Integer)obj).intValue();
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.inclui()
	 */
	public void inclui(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// ExcecaoCADObjetoJaExistente is declared only on this insert path, and it is rethrown
			// unchanged like the other declared exceptions.
			Object obj = ref.invoke(this, methodInclui, new Object[] {objeto}, -1181017694087686940L);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Stub method for com.fensaro.services.dal.clientes.AcessoClientesODI.limpaBackup()
	 */
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// No arguments, so null replaces the argument array, as in the other no-argument
			// calls.
			Object obj = ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (ExcecaoCADFatal e) {
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// Constructors
	public AcessoClientesODI_Stub(RemoteRef ref) {
		// RemoteStub stores the reference in the inherited ref field, which every stub method
		// invokes through.
		super(ref);
	}

	// Methods to lookup declared methods in the implementation class
	private static Method methodAtualiza;
	private static Method methodBackup;
	private static Method methodBusca;
	private static Method methodExclui;
	private static Method methodExcluiBackup;
	private static Method methodGetIdentificador;
	private static Method methodGetQuantidade;
	private static Method methodInclui;
	private static Method methodLimpaBackup;
	/**
	 * These Class objects are cached lazily by the initializer. Each one is null until first
	 * needed, is then loaded once through carregaClasse and is reused for the remaining lookups.
	 */
	static Class classIntAcessoCadastroGenerico;
	static Class classObjetoCadastro;
	static Class classChave;
	static Class classObject;

	static {
		// All nine Method objects are looked up on IntAcessoCadastroGenerico, so each Method
		// passed to invoke names that declaring interface. Parameter types must match exactly; for
		// example, busca is found as (int, Object) through Integer.TYPE.
		try {
			methodAtualiza = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			methodBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			methodBusca = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {Integer.TYPE, classObject != null ? classObject : (classObject = carregaClasse("java.lang.Object"))});
			methodExclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			methodExcluiBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
			methodGetIdentificador = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
			methodGetQuantidade = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
			methodInclui = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
			methodLimpaBackup = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
		}
		catch (NoSuchMethodException e) {
			// A missing method becomes an Error, so initializing the stub class fails at once
			// instead of leaving a null Method for a later call.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
	/**
	 * Resolves a class by name with Class.forName and turns ClassNotFoundException into
	 * NoClassDefFoundError, because a static initializer cannot throw checked exceptions.
	 */
	static Class carregaClasse(String str) {
		try {
			return Class.forName(str);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
