/*
 * Reads a serialized HashMap from the request body and, by reflection, calls a named method with
 * two String arguments on a fresh instance of a named class. It then writes a serialized boolean
 * true back to the client. The map keys are the CLASSE, METODO, CHAVE and VALOR constants.
 * Reflection failures are only printed and the reply is still sent, while other exceptions end the
 * request without a reply. POST is handled exactly like GET.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NotificaStatusFechamentoSPServlet extends HttpServlet {

	/**
	 * Map key whose value is the fully qualified name of the class to load; METODO, CHAVE and
	 * VALOR name the method and its two arguments.
	 */
	public static final String CLASSE = "CLASSE";
	public static final String METODO = "METODO";
	public static final String CHAVE  = "CHAVE";
	public static final String VALOR = "VALOR";

	public NotificaStatusFechamentoSPServlet() {
		CSIDebug.println("NotificaStatusFechamentoSPServlet [Construiu o servlet...]");
	}

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("NotificaStatusFechamentoSPServlet.doGet [INICIO]");
		try {
		    /*
		     * O servidor chamador vai mandar apenas informacoes pro servidor alvo!!!
		     * O Servlet executara metodos dele.
		     */
			ObjectInputStream objectInput = new ObjectInputStream ( pedido.getInputStream() ) {
				// Runs for each class descriptor in the stream; any name other than
				// java.util.HashMap or java.lang.String throws InvalidClassException, so
				// readObject fails and the outer catch prints it.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String nome = desc.getName();
					if (!HashMap.class.getName().equals(nome) && !String.class.getName().equals(nome)) {
						throw new InvalidClassException(nome, "classe nao permitida");
					}
					return super.resolveClass(desc);
				}
			};
			ObjectOutputStream oo = new ObjectOutputStream ( resposta.getOutputStream() );	
			
		    // Le a classe, metodo e o parametro a ser executado.
			HashMap map = (HashMap) objectInput.readObject();
		    
			// An absent key yields null; a null class name makes Class.forName throw
			// NullPointerException, which only the outer catch handles, so no reply is written.
			String classe 	= (String) map.get(CLASSE);
		    String metodo 	= (String) map.get(METODO);
		    String chave 	= (String) map.get(CHAVE);
		    String valor 	= (String) map.get(VALOR);
		    try {
				//carrega a classe destino
		    	Class tmpClass = Class.forName(classe);
					
		    	//chama o metodo destino numa nova instancia
		    	Class[] cs = new Class[2];
				// stringClass is filled on first use and reused afterwards, and both slots are
				// String, so only a method taking exactly (String, String) is found.
				cs[0] = stringClass==null?
				(stringClass = classForName("java.lang.String")):stringClass;
				cs[1] = stringClass==null?
				(stringClass = classForName("java.lang.String")):stringClass;
				// getMethod sees only public methods, newInstance needs an accessible no-argument
				// constructor, and each request gets a new instance; exceptions thrown by the
				// target arrive wrapped in InvocationTargetException.
				tmpClass.getMethod(metodo,cs).invoke(tmpClass.newInstance(), chave, valor);
		    	CSIDebug.println(new StringBuffer("NotificaStatusFechamentoSPServlet.doGet valor[").append(valor).append("]").toString());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			   
			// true is written whether or not the invocation succeeded, so it only confirms that
			// the map was read.
			oo.writeBoolean(true);
			
			objectInput.close();
			oo.flush();
			oo.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		CSIDebug.println("NotificaStatusFechamentoSPServlet.doGet [FIM]");		    
	}
	
	/**
	 * POST requests are served by the same code as GET.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		doGet(pedido,resposta);
	}
	
	// used to initialize Class objects, if necessary
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A failed lookup becomes NoClassDefFoundError, an Error that the catch (Exception)
			// blocks in doGet do not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// holds a Class object, used to initialize parameter types for the call to
	// Class.getMethod()
	static Class stringClass;

}
