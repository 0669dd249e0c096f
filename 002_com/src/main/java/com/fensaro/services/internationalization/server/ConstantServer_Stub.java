/*
 * Client-side RMI proxy for the IntConstantes remote interface, forwarding each of its six
 * operations to a server through the RemoteRef held by RemoteStub. The static initializer resolves
 * one java.lang.reflect.Method per operation when the class loads, caching the Class objects it
 * needs in static fields along the way. Each public method packs its arguments into an Object
 * array, hands them to ref.invoke together with that Method and a fixed long hash, and casts the
 * reply to the declared return type. Exceptions that are unchecked, RemoteException or declared by
 * the interface pass through unchanged; any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntConstantes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Declared final and Remote so that it can stand in for the server object on the client, with
 * every call going through the inherited ref field.
 */
public final class ConstantServer_Stub extends RemoteStub implements IntConstantes, Remote {
	/**
	 * RemoteStub is Serializable and stubs travel between JVMs, so changing this value makes stubs
	 * serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2;
	/**
	 * Set once in the static initializer and read-only afterwards; fields _1 and _2 are the two
	 * getConstantesGerais overloads, told apart only by their parameter types.
	 */
	private static Method $method_getConstantes_0;
	private static Method $method_getConstantesGerais_1;
	private static Method $method_getConstantesGerais_2;
	private static Method $method_getDescricaoConstante_3;
	private static Method $method_getDescricaoConstantesGerais_4;
	private static Method $method_getTiposConstantes_5;
	
	/**
	 * Each Class cache stays null until its first use in the static initializer, where the ternary
	 * loads it once and reuses it for every later signature.
	 */
	static Class class$com$csi$services$comm$interfacesServicosGerais$IntConstantes;
	static Class class$java$lang$String;
	static Class class$com$csi$services$accessControl$SessaoComponente;
	/**
	 * Holds the String[] class, loaded by its binary name "[Ljava.lang.String;".
	 */
	static Class array$Ljava$lang$String;

	static {
		// Each parameter list must match an IntConstantes signature exactly; if any lookup fails,
		// class initialization ends in NoSuchMethodError and no stub can be created.
		try {
			$method_getConstantes_0 = ( class$com$csi$services$comm$interfacesServicosGerais$IntConstantes==null ?
					class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getConstantes", new Class[] {Integer.TYPE, array$Ljava$lang$String == null ? array$Ljava$lang$String = carregaClasse("[Ljava.lang.String;") : array$Ljava$lang$String , class$com$csi$services$accessControl$SessaoComponente == null ? class$com$csi$services$accessControl$SessaoComponente = carregaClasse("com.fensaro.services.accessControl.SessaoComponente") : class$com$csi$services$accessControl$SessaoComponente});

			$method_getConstantesGerais_1 = (class$com$csi$services$comm$interfacesServicosGerais$IntConstantes == null ? class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getConstantesGerais", new Class[] {Integer.TYPE, class$com$csi$services$accessControl$SessaoComponente == null ? class$com$csi$services$accessControl$SessaoComponente = carregaClasse("com.fensaro.services.accessControl.SessaoComponente") : class$com$csi$services$accessControl$SessaoComponente});
                    
			// This overload takes an int and two Strings in place of a SessaoComponente.
			$method_getConstantesGerais_2 = (class$com$csi$services$comm$interfacesServicosGerais$IntConstantes == null ? class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getConstantesGerais", new Class[] {Integer.TYPE, class$java$lang$String == null ? class$java$lang$String = carregaClasse("java.lang.String") : class$java$lang$String, class$java$lang$String == null ? class$java$lang$String = carregaClasse("java.lang.String") : class$java$lang$String});
            
			$method_getDescricaoConstante_3 = (class$com$csi$services$comm$interfacesServicosGerais$IntConstantes == null ? class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getDescricaoConstante", new Class[] {Integer.TYPE, class$java$lang$String == null ? class$java$lang$String = carregaClasse("java.lang.String") : class$java$lang$String, class$com$csi$services$accessControl$SessaoComponente == null ? class$com$csi$services$accessControl$SessaoComponente = carregaClasse("com.fensaro.services.accessControl.SessaoComponente") : class$com$csi$services$accessControl$SessaoComponente});
            
			$method_getDescricaoConstantesGerais_4 = (class$com$csi$services$comm$interfacesServicosGerais$IntConstantes == null ? class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getDescricaoConstantesGerais", new Class[] {Integer.TYPE, class$java$lang$String == null ? class$java$lang$String = carregaClasse("java.lang.String") : class$java$lang$String, class$com$csi$services$accessControl$SessaoComponente == null ? class$com$csi$services$accessControl$SessaoComponente = carregaClasse("com.fensaro.services.accessControl.SessaoComponente") : class$com$csi$services$accessControl$SessaoComponente});
            
			$method_getTiposConstantes_5 = (class$com$csi$services$comm$interfacesServicosGerais$IntConstantes == null ? class$com$csi$services$comm$interfacesServicosGerais$IntConstantes = carregaClasse("com.fensaro.services.comm.interfacesServicosGerais.IntConstantes") : class$com$csi$services$comm$interfacesServicosGerais$IntConstantes)
					.getMethod("getTiposConstantes", new Class[] {Integer.TYPE, class$com$csi$services$accessControl$SessaoComponente == null ? class$com$csi$services$accessControl$SessaoComponente = carregaClasse("com.fensaro.services.accessControl.SessaoComponente") : class$com$csi$services$accessControl$SessaoComponente});
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * The RemoteRef passed here is what every method below uses for its remote call.
	 */
	public ConstantServer_Stub(RemoteRef ref) {
		super(ref);
	}
	 
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the loader can be
	 * called inside the initializer's expressions.
	 */
	static Class carregaClasse(java.lang.String nome) {
		try {
			return Class.forName (nome);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

	/**
	 * The int is boxed as an Integer because invoke takes an Object array. The catch order
	 * matters: RuntimeException and RemoteException are rethrown first, so only undeclared checked
	 * exceptions reach the final wrap.
	 */
	public Colecao getConstantes(int tipo, java.lang.String[] codigosGrupo, SessaoComponente sessao) throws java.rmi.RemoteException {
		try {
			// The long value identifies the operation to the server side and must match what the
			// server expects for this signature.
			Object result = ref.invoke(this, $method_getConstantes_0, new Object[] {new Integer (tipo), codigosGrupo, sessao}, -1818423943589414917L);
			return ((Colecao)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * ExcecaoObjetoInexistente is declared by this operation, so it is rethrown unchanged instead
	 * of being wrapped in UnexpectedException.
	 */
	public Vector getConstantesGerais(int tipo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, java.rmi.RemoteException {
		try {
			Object result = ref.invoke(this, $method_getConstantesGerais_1, new Object[] {new Integer (tipo), sessao}, 4443446810028949473L);
			return ((Vector)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * nome and senha travel as plain call arguments, and the result is cast to Vector exactly as
	 * in the session-based overload.
	 */
	public Vector getConstantesGerais(int tipo, java.lang.String nome, java.lang.String senha) throws ExcecaoObjetoInexistente, java.rmi.RemoteException {
		try {
			Object result = ref.invoke(this, $method_getConstantesGerais_2, new Object[] {new Integer(tipo), nome, senha},  -84704351954363577L);
			return ((Vector)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Only RemoteException and unchecked exceptions are declared here; any checked exception from
	 * the server becomes UnexpectedException.
	 */
	public java.lang.String getDescricaoConstante(int tipo, java.lang.String codigo, SessaoComponente sessao) throws java.rmi.RemoteException {
		try {
			Object result = ref.invoke(this, $method_getDescricaoConstante_3, new Object[] {new Integer (tipo), codigo, sessao}, -5627728962707153890L);
			return ((java.lang.String)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Same arguments as getDescricaoConstante, but this operation also lets
	 * ExcecaoObjetoInexistente through unchanged.
	 */
	public java.lang.String getDescricaoConstantesGerais(int tipo, java.lang.String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, java.rmi.RemoteException {
		try {
			Object result = ref.invoke(this, $method_getDescricaoConstantesGerais_4, new Object[] {new Integer(tipo), codigo, sessao}, -5546282189795100516L);
			return ((java.lang.String)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The reply is cast to ColecaoConstante; a reply of another type raises ClassCastException,
	 * which passes through the RuntimeException branch.
	 */
	public ColecaoConstante getTiposConstantes(int tipo, SessaoComponente sessao) throws java.rmi.RemoteException {
		try {
			Object result = ref.invoke(this, $method_getTiposConstantes_5, new Object[] {new Integer (tipo), sessao}, -5423153451215675140L);
			return ((ColecaoConstante)result);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
}
