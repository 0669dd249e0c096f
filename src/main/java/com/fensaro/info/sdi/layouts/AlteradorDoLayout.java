/*
 * Holds one LayoutSDI and a file path, and writes the layout to that path with Java object
 * serialization. main runs the open, replace and save steps in that order on the path given as its
 * only argument. The layout comes from setLayoutArquivo, and the path is set by the one-argument
 * save.
 */
package com.fensaro.info.sdi.layouts;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class AlteradorDoLayout {
	LayoutSDI layout = null;
	String caminhoDoLayout = null;

	public void abreLayoutArquivo(String caminhoDoArquivo) {

		String separadorDeArquivo = System.getProperty("file.separator");

	}

	public void alteraNomeMascara_IdentificadorCadastroBasico() {

	}

	public void alteraTipoMascaraAtributos() {

	}

	public LayoutSDI getLayoutArquivo() {

		return layout;
	}

	/**
	 * Does nothing unless exactly one non-empty argument is given.
	 */
	public static void main(java.lang.String[] args) {
		if (args.length == 1 && !args[0].equals("")) {
			AlteradorDoLayout alterador = new AlteradorDoLayout();
			alterador.abreLayoutArquivo(args[0]);
			alterador.trocaCampoClassePorCampoTexto();
			alterador.salvaLayoutArquivo();
		}
	}

	public void retiraMCB() {

	}

	/**
	 * Serializes getLayoutArquivo's result to caminhoDoLayout. An IOException ends the JVM with
	 * status 0. Other exceptions are caught and ignored.
	 */
	public void salvaLayoutArquivo() {
		String separadorDeArquivo = System.getProperty("file.separator");
		FileOutputStream arquivo = null;
		ObjectOutputStream arquivoObjetos = null;
		try {
			arquivo = new FileOutputStream(caminhoDoLayout);
			arquivoObjetos = new ObjectOutputStream(arquivo);

			arquivoObjetos.writeObject(this.getLayoutArquivo());

			arquivo.close();

		} catch (IOException e) {
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the same way as the no-argument save, but to the given path.
	 */
	public void salvaLayoutArquivo(String caminhoDoNovoArquivo) {
		String separadorDeArquivo = System.getProperty("file.separator");
		FileOutputStream arquivo = null;
		ObjectOutputStream arquivoObjetos = null;
		try {
			arquivo = new FileOutputStream(caminhoDoNovoArquivo);
			arquivoObjetos = new ObjectOutputStream(arquivo);

			arquivoObjetos.writeObject(this.getLayoutArquivo());

			arquivo.close();

		} catch (IOException e) {
			System.exit(0);
		} catch (Exception e) {
		}
		// Runs after the write attempt, even when a non-IO exception was ignored. Later
		// no-argument saves then go to this path.
		this.caminhoDoLayout = caminhoDoNovoArquivo;
	}

	public void setLayoutArquivo(LayoutSDI la) {

		layout = la;
	}

	public void trocaCampoClassePorCampoTexto() {

	}
}
