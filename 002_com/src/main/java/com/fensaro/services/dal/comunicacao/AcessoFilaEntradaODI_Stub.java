/*
 * Client-side RMI proxy for the input-queue interface IntAcessoFilaEntrada. Each method forwards
 * its call through the inherited RemoteRef to the remote object and returns the reply. A static
 * initializer looks up the reflective Method for each interface method once. Every call then
 * passes that Method, its arguments boxed into an Object array (or null when there are none), and
 * a fixed long that identifies the method to the server. Exceptions coming back are rethrown
 * unchanged when they are runtime, remote or declared by the method; any other checked exception
 * is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.odi.util.OSVector;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AcessoFilaEntradaODI_Stub extends RemoteStub implements IntAcessoFilaEntrada {
	/**
	 * Fixed so that a stub serialized to a client deserializes only against a class with the same
	 * value.
	 */
	private static final long serialVersionUID = 2;

	private static Method elementoAtualMethod;

	private static Method elementosEntradaMethod;

	private static Method getElementoMethod;

	private static Method insereEntradaPosMethod;

	private static Method insereEntradaMethod;

	private static Method removeElementoMethod;

	private static Method removeEntradaMethod;

	private static Method tamanhoEntradaMethod;

	/**
	 * Cached Class objects, filled lazily by loadClass inside the static block, so each name goes
	 * through Class.forName at most once.
	 */
	static Class classIntAcessoFilaEntrada;

	static Class classObject;
	static {
		// Resolves every Method before any call can run. The two insereEntrada overloads are told
		// apart only by their parameter lists: (int, Object) versus (Object).
		try {
			elementoAtualMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("elementoAtual");
			elementosEntradaMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("elementosEntrada");
			getElementoMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("getElemento", new Class[] { int.class });
			insereEntradaPosMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("insereEntrada", new Class[] { int.class, (classObject != null ? classObject : (classObject = loadClass("java.lang.Object"))) });
			insereEntradaMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("insereEntrada", new Class[] { (classObject != null ? classObject : (classObject = loadClass("java.lang.Object"))) });
			removeElementoMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("removeElemento", new Class[] { int.class });
			removeEntradaMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("removeEntrada");
			tamanhoEntradaMethod = (classIntAcessoFilaEntrada != null ? classIntAcessoFilaEntrada : (classIntAcessoFilaEntrada = loadClass("com.fensaro.services.dal.comunicacao.IntAcessoFilaEntrada"))).getMethod("tamanhoEntrada");
		} catch (NoSuchMethodException e) {
			// If the interface lacks a method, class initialization fails with an Error, so the
			// stub class can't be used at all rather than failing on each call.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Takes the remote reference that every call goes through; it is stored in the ref field
	 * inherited from RemoteObject.
	 */
	public AcessoFilaEntradaODI_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, because a static
	 * initializer can't throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Object elementoAtual() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// The method takes no arguments, so null is passed as the argument array. The long
			// tells the server which method to run and must match the hash the server holds for
			// elementoAtual.
			Object $result = ref.invoke(this, elementoAtualMethod, null, 7415988764852030658L);
			return (Object) $result;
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

	public OSVector elementosEntrada() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			Object $result = ref.invoke(this, elementosEntradaMethod, null, -8680150686804379696L);
			// If the server returns something other than an OSVector, this cast throws
			// ClassCastException, which the first catch rethrows as a RuntimeException.
			return (OSVector) $result;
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

	public Object getElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// The int is boxed into an Integer because invoke takes its arguments as an Object
			// array.
			Object $result = ref.invoke(this, getElementoMethod, new Object[] { new Integer(pos) }, -7619852615199174607L);
			return (Object) $result;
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

	public void insereEntrada(int pos, Object elem) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
		try {
			// Both values travel in one array, in parameter order. elem must be serializable or
			// remote for RMI to marshal it.
			ref.invoke(this, insereEntradaPosMethod, new Object[] { new Integer(pos), elem }, 6167422560086387155L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void insereEntrada(Object elem) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
		try {
			// Uses insereEntradaMethod, the single-argument overload, not insereEntradaPosMethod,
			// even though both share the remote name insereEntrada.
			ref.invoke(this, insereEntradaMethod, new Object[] { elem }, -5156547707488821923L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object removeElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			// pos is sent unchecked; range checking happens on the server, where
			// AcessoFilaEntradaODI throws ExcecaoCADObjetoInexistente for a position outside 0 to
			// size-1.
			Object $result = ref.invoke(this, removeElementoMethod, new Object[] { new Integer(pos) }, -2089924153107856086L);
			return (Object) $result;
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

	public Object removeEntrada() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
		try {
			Object $result = ref.invoke(this, removeEntradaMethod, null, -1315506132554391144L);
			return (Object) $result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public int tamanhoEntrada() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			Object $result = ref.invoke(this, tamanhoEntradaMethod, null, -8707734589229111092L);
			// The int result arrives boxed as an Integer and is unboxed here.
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
}
