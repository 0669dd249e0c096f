/*
 * Base type for peripherals that keeps an enabled flag: each constructed instance registers a JVM
 * shutdown hook that calls the subclass's liberaRecursos, while subclasses implement habilita,
 * desabilita and getTipoPeriferico and record state through setHabilitado.
 */
package com.fensaro.devices;

import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Super classe de qualquer periferico que incorpora um estado principal
 */
public abstract class Periferico implements GeradorEventoTransicaoEstado {

    /**
     * Starts false; only subclasses change it, through setHabilitado.
     */
    private boolean habilitado=false;
    
    public Periferico(){
		Class runtimeClass = null;
		try { runtimeClass= Class.forName("java.lang.Runtime"); } catch (java.lang.ClassNotFoundException eee){throw new java.lang.NoClassDefFoundError(eee.getMessage());}
        try {
		// threadClass is static, so it is looked up once and then shared by every instance.
		if (threadClass == null) {
			try { threadClass = Class.forName("java.lang.Thread"); } catch (java.lang.ClassNotFoundException eee){throw new java.lang.NoClassDefFoundError(eee.getMessage());}
		}
		// registra um shutdown hook que libera os recursos do periferico
		Method methods = runtimeClass.getMethod("addShutdownHook",new Class[]{ threadClass });
		// At JVM shutdown the hook runs on its own thread; an ExcecaoPerifericos there is
		// swallowed, and a reflection error during registration leaves no hook.
		methods.invoke(Runtime.getRuntime(),new Object[]{new java.lang.Thread(){
		    public void run(){
			try{
			liberaRecursos();
			}catch (ExcecaoPerifericos epe){}
		    }
		}});
	}catch(NoSuchMethodException | IllegalAccessException | InvocationTargetException e){}
    }
    
    public abstract void desabilita() throws ExcecaoPerifericos;
    
    public boolean getHabilitado(){
        return this.habilitado;
    }
    
    public abstract void habilita() throws ExcecaoPerifericos;
    
    public abstract void liberaRecursos()throws ExcecaoPerifericos;
    
    protected final void setHabilitado(boolean hab){
        this.habilitado=hab;
    }
	
	/**Retorna o tipo do periferico.
	 */
	public abstract long getTipoPeriferico();

static Class threadClass = null;
}
