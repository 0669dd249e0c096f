package com.belrelia.model.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings of the web-service clients (names of the flow parameters, credentials and
 * endpoints of the services): the bundle comunicacaoWS.properties on the class path, overridden by
 * a file of the same name in the working directory when there is one.
 */
public class PropertyReader {

	public static final String NOME_ARQUIVO = "comunicacaoWS.properties";

	private static PropertyReader instancia;

	private final Properties propriedades = new Properties();

	private PropertyReader() {
		InputStream in = PropertyReader.class.getClassLoader().getResourceAsStream(NOME_ARQUIVO);
		carrega(in);
		File local = new File(NOME_ARQUIVO);
		if (local.isFile()) {
			try {
				carrega(new FileInputStream(local));
			} catch (IOException e) {
				// the file was there a moment ago; the bundle's values stay
			}
		}
	}

	public static synchronized PropertyReader getInstance() {
		if (instancia == null) {
			instancia = new PropertyReader();
		}
		return instancia;
	}

	private void carrega(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			propriedades.load(in);
		} catch (IOException e) {
			// an unreadable file leaves the settings read so far
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The value of a setting, or null when it is not set.
	 */
	public String getProperty(String chave) {
		String valor = propriedades.getProperty(chave);
		return valor == null ? null : valor.trim();
	}
}
