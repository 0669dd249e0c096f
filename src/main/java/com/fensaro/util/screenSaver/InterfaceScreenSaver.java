package com.fensaro.util.screenSaver;

/**
 * Interface para controle de ScreenSaver.
 *
 */
public interface InterfaceScreenSaver {
	/** Inicia o processo de ScreenSaver. */
	public void startScreenSaver();

	/** Pára o processo de ScreenSaver. */
	public void stopScreenSaver();

	/** Método responsável por desalocar recursos. */
	public void terminate();
}
