package com.fensaro.services.dal.contingenciaBCP;

/**
 * Keeps the cause in its own field rather than as the standard Throwable cause, so printStackTrace
 * does not show it.
 */
public class ExcecaoContingenciaUplTlog extends Exception{

	private Exception exAninhada;

	/**
	 * Constructor for ExcecaoContingenciaUplTlog
	 * @param msg
	 */
    public ExcecaoContingenciaUplTlog(String msg) {
        super(msg);
    }

	/**
	 * Constructor for ExcecaoContingenciaUplTlog
	 * @param msg
	 * @param ex
	 */
	public ExcecaoContingenciaUplTlog(String msg, Exception ex) {
		super(msg);
		exAninhada = ex;
	}

	public Exception getExAninhada(){
		return exAninhada;
	}
}
