/*
 * Client-side RMI stub that lets a caller use the dictionary and SDI layout operations of a remote
 * server object as if they were local calls. A static initializer resolves, once per class load,
 * the reflective Method for each of the eleven remote operations declared by IntCadastroDicionario
 * and IntServidor, and carregaClasse loads the interface and parameter classes by name and caches
 * them in the static Class fields. Each public method packs its arguments into an Object array and
 * passes it, with the cached Method and a fixed long, to the RemoteRef given to the constructor,
 * then casts the result back to the declared return type. Exceptions from the call keep their type
 * when they are unchecked, RemoteException or declared by that method; any other checked exception
 * is wrapped in UnexpectedException.
 */
package com.fensaro.components.sdi.servers;

import com.fensaro.components.sdi.interfaceClienteServidor.IntServidor;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;

/**
 * Declared final, so no subclass can change how a call is forwarded, and it keeps no state of its
 * own beyond the RemoteRef held by RemoteStub.
 */
public final class ImplIntServidor_Stub extends RemoteStub implements IntServidor, IntCadastroDicionario, Remote {
	/**
	 * Fixed value, so that the serialized form of a stub sent between client and server JVMs stays
	 * compatible when this class is rebuilt.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Each Method field is assigned once in the static initializer and then only read by the
	 * matching public method when it calls RemoteRef.invoke.
	 */
	private static Method metodoBuscaCampoDicionario;

	private static Method metodoBuscaCampoDicionarioPorCadastro;

	private static Method metodoBuscaCampoDicionarioPorCadastros;

	private static Method metodoBuscaCampoDicionarioPorCategoria;

	private static Method metodoBuscaClassesDoCadastro;

	private static Method metodoConsultaCampoDicionario;

	private static Method metodoExclui;

	private static Method metodoGetDicionario;

	private static Method metodoGetLayout;

	private static Method metodoRetornaListaLayouts;

	private static Method metodoSalva;

	// Classes carregadas sob demanda para resolver as assinaturas dos metodos remotos
	static Class classeIntCadastroDicionario;

	static Class classeString;

	static Class classeSessaoComponente;

	/**
	 * Holds the class of int[]; the name "[I" is the JVM binary name that Class.forName needs for
	 * a primitive int array.
	 */
	static Class classeArrayInt;

	static Class classeInteger;

	static Class classeIntServidor;

	static Class classeChaveString;

	static Class classeLayoutSDI;

	static {
		// Each lookup reuses a Class already cached in a static field and loads it only the first
		// time; for example classeSessaoComponente is loaded while resolving buscaCampoDicionario
		// and then reused by the next four lookups.
		try {
			metodoBuscaCampoDicionario = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"buscaCampoDicionario",
							new Class[] {
									(classeString != null ? classeString : (classeString = ImplIntServidor_Stub
											.carregaClasse("java.lang.String"))),
									(classeSessaoComponente != null ? classeSessaoComponente
											: (classeSessaoComponente = ImplIntServidor_Stub
													.carregaClasse("com.fensaro.services.accessControl.SessaoComponente"))) });
			// The cadastro parameter is resolved with int.class, matching the primitive int in
			// this operation's signature; resolving it with Integer would look for a different
			// method and fail.
			metodoBuscaCampoDicionarioPorCadastro = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"buscaCampoDicionarioPorCadastro",
							new Class[] {
									int.class,
									(classeSessaoComponente != null ? classeSessaoComponente
											: (classeSessaoComponente = ImplIntServidor_Stub
													.carregaClasse("com.fensaro.services.accessControl.SessaoComponente"))) });
			metodoBuscaCampoDicionarioPorCadastros = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"buscaCampoDicionarioPorCadastros",
							new Class[] {
									(classeArrayInt != null ? classeArrayInt : (classeArrayInt = ImplIntServidor_Stub
											.carregaClasse("[I"))),
									(classeSessaoComponente != null ? classeSessaoComponente
											: (classeSessaoComponente = ImplIntServidor_Stub
													.carregaClasse("com.fensaro.services.accessControl.SessaoComponente"))) });
			metodoBuscaCampoDicionarioPorCategoria = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"buscaCampoDicionarioPorCategoria",
							new Class[] {
									(classeString != null ? classeString : (classeString = ImplIntServidor_Stub
											.carregaClasse("java.lang.String"))),
									(classeSessaoComponente != null ? classeSessaoComponente
											: (classeSessaoComponente = ImplIntServidor_Stub
													.carregaClasse("com.fensaro.services.accessControl.SessaoComponente"))) });
			// This operation takes a boxed Integer, unlike buscaCampoDicionarioPorCadastro, so the
			// lookup uses java.lang.Integer here; swapping the two would raise
			// NoSuchMethodException.
			metodoBuscaClassesDoCadastro = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"buscaClassesDoCadastro",
							new Class[] {
									(classeInteger != null ? classeInteger : (classeInteger = ImplIntServidor_Stub
											.carregaClasse("java.lang.Integer"))),
									(classeSessaoComponente != null ? classeSessaoComponente
											: (classeSessaoComponente = ImplIntServidor_Stub
													.carregaClasse("com.fensaro.services.accessControl.SessaoComponente"))) });
			// Resolved with only a String parameter, because this operation takes no
			// SessaoComponente, unlike the other dictionary lookups.
			metodoConsultaCampoDicionario = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod(
							"consultaCampoDicionario",
							new Class[] { (classeString != null ? classeString : (classeString = ImplIntServidor_Stub
									.carregaClasse("java.lang.String"))) });
			// exclui, getLayout, retornaListaLayouts and salva are resolved against IntServidor;
			// the other seven operations come from IntCadastroDicionario.
			metodoExclui = (classeIntServidor != null ? classeIntServidor
					: (classeIntServidor = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.components.sdi.interfaceClienteServidor.IntServidor"))).getMethod(
					"exclui",
					new Class[] { (classeChaveString != null ? classeChaveString : (classeChaveString = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.info.tiposGerais.ChaveString"))) });
			// An empty Class array selects the no-argument getDicionario.
			metodoGetDicionario = (classeIntCadastroDicionario != null ? classeIntCadastroDicionario
					: (classeIntCadastroDicionario = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario")))
					.getMethod("getDicionario", new Class[] {});
			metodoGetLayout = (classeIntServidor != null ? classeIntServidor
					: (classeIntServidor = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.components.sdi.interfaceClienteServidor.IntServidor"))).getMethod(
					"getLayout",
					new Class[] { (classeChaveString != null ? classeChaveString : (classeChaveString = ImplIntServidor_Stub
							.carregaClasse("com.fensaro.info.tiposGerais.ChaveString"))) });
			metodoRetornaListaLayouts = (classeIntServidor != null ? classeIntServidor
					: (classeIntServidor = ImplIntServidor_Stub.carregaClasse("com.fensaro.components.sdi.interfaceClienteServidor.IntServidor")))
					.getMethod("retornaListaLayouts", new Class[] {});
			metodoSalva = (classeIntServidor != null ? classeIntServidor : (classeIntServidor = ImplIntServidor_Stub
					.carregaClasse("com.fensaro.components.sdi.interfaceClienteServidor.IntServidor")))
					.getMethod(
							"salva",
							new Class[] { (classeLayoutSDI != null ? classeLayoutSDI
									: (classeLayoutSDI = ImplIntServidor_Stub
											.carregaClasse("com.fensaro.info.sdi.layouts.LayoutSDI"))) });
		} catch (NoSuchMethodException e) {
			// Turning the checked exception into an Error makes class initialization fail, so the
			// stub can never be used with a Method field still null when an interface no longer
			// declares one of these signatures.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Every remote call is sent through ref, the RemoteRef kept by RemoteStub.
	 */
	public ImplIntServidor_Stub(RemoteRef ref) {
		super(ref);
	}

	public final Campo buscaCampoDicionario(String nomeCampo, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		try {
			// The long passed to invoke goes with the Method to identify this operation for the
			// remote side, so each method keeps its own value. The Object returned is cast to
			// Campo; a result of another type gives ClassCastException, which leaves through the
			// RuntimeException branch unchanged.
			return (Campo) this.ref.invoke(this, metodoBuscaCampoDicionario, new Object[] { nomeCampo, sessao },
					3710729582762377206L);
		} catch (RuntimeException e) {
			// RuntimeException and RemoteException are caught before the final Exception branch so
			// they reach the caller with their own type instead of being wrapped; the declared
			// application exceptions are rethrown as they are for the same reason.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			// Any checked exception not in this method's throws clause cannot be rethrown
			// directly, so it is wrapped in UnexpectedException, which is a RemoteException and
			// therefore already handled by callers.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final Collection buscaCampoDicionarioPorCadastro(int cadastro, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			// The int is boxed into an Integer because invoke accepts only an Object array as
			// arguments.
			return (Collection) this.ref.invoke(this, metodoBuscaCampoDicionarioPorCadastro, new Object[] {
					new Integer(cadastro), sessao }, 1848400962798834560L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final Collection buscaCampoDicionarioPorCadastros(int[] cadastros, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			// The int array travels as one element of the argument array, so the remote method
			// receives the whole array as its first parameter and the session as its second.
			return (Collection) this.ref.invoke(this, metodoBuscaCampoDicionarioPorCadastros, new Object[] { cadastros,
					sessao }, -8335441234890639552L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final Collection buscaCampoDicionarioPorCategoria(String categoria, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			return (Collection) this.ref.invoke(this, metodoBuscaCampoDicionarioPorCategoria, new Object[] { categoria,
					sessao }, -1324912631537373494L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final String[] buscaClassesDoCadastro(Integer cadastro, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			// The result is cast to String[]; the element contents are whatever the remote side
			// returns.
			return (String[]) this.ref.invoke(this, metodoBuscaClassesDoCadastro, new Object[] { cadastro, sessao },
					-6815978470388815414L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an Error, so it can be used
	 * inside the static initializer's expressions without a checked exception, and a missing class
	 * stops the stub class from loading.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public final boolean consultaCampoDicionario(String nomeCampo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			RemoteException {
		try {
			// The boolean result arrives boxed as a Boolean and is unboxed here; a null result
			// would throw NullPointerException, which passes through the RuntimeException branch.
			return ((Boolean) this.ref.invoke(this, metodoConsultaCampoDicionario, new Object[] { nomeCampo },
					2995995902883270540L)).booleanValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final void exclui(ChaveString chave) throws ExcecaoCADFatal, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			// The operation returns nothing, so the value from invoke is ignored and only the
			// exception branches report an outcome to the caller.
			this.ref.invoke(this, metodoExclui, new Object[] { chave }, -665421610323874063L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final Dicionario getDicionario() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
		try {
			// A no-argument operation is invoked with null in place of an argument array.
			return (Dicionario) this.ref.invoke(this, metodoGetDicionario, null, 836036877749442833L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final LayoutSDI getLayout(ChaveString chave) throws ExcecaoCADFatal, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente, RemoteException {
		try {
			// Same pattern as exclui, with the same three declared exceptions, but the value from
			// invoke is cast to LayoutSDI and returned.
			return (LayoutSDI) this.ref.invoke(this, metodoGetLayout, new Object[] { chave }, -3320988024389800617L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final String[][] retornaListaLayouts() throws ExcecaoCADFatal, ExcecaoObjetoInexistente, RemoteException {
		try {
			// No arguments, so null is passed as the argument array; the result is cast to a
			// two-dimensional String array as returned by the server.
			return (String[][]) this.ref.invoke(this, metodoRetornaListaLayouts, null, 655678791832423905L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public final void salva(LayoutSDI layout) throws ExcecaoCADFatal, RemoteException {
		try {
			// ExcecaoCADFatal is the only application exception salva declares, so any other
			// checked exception from the call ends up wrapped in UnexpectedException.
			this.ref.invoke(this, metodoSalva, new Object[] { layout }, 6844022049657911978L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
