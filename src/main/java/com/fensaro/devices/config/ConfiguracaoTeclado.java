/*
 * Holds a keyboard's key set as a stored peripheral configuration, and can also build a key array
 * from a text file. Instances keep a ConjuntoTecla in one persisted field. getConfiguracaoTeclas
 * fetches the object from ObjectStore before reading that field, and getArrayTeclas copies its
 * enumeration into an array. The static getTeclas works on its own, reading teclado.conf from the
 * working directory. initializeContents, flushContents and clearContents handle this class's field
 * and then call the parent's version.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class ConfiguracaoTeclado extends ConfPeriferico {

	private ConjuntoTecla teclas;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.ConfiguracaoTeclado");

	public ConfiguracaoTeclado(String nomelogico) {
		this(nomelogico, new ConjuntoTecla());
	}

	public ConfiguracaoTeclado(String nomelogico, ConjuntoTecla teclas) {
		super(nomelogico);
		// The argument replaces this fresh set at once, so the field ends up holding the caller's
		// object, null included.
		this.teclas = new ConjuntoTecla();

		this.teclas = teclas;
	}

	public Tecla[] getArrayTeclas() {
		Tecla[] marcado = null;
		ConjuntoTecla conTeclas = getConfiguracaoTeclas();
		Tecla[] arrayTeclas = new Tecla[conTeclas.tamanho()];
		int i = 0;
		for (Enumeration e = conTeclas.elementos(); e.hasMoreElements();) {
			// marca o array como alterado antes da primeira escrita
			if (arrayTeclas != marcado) {
				// Runs at most once, just before the first store into the array; an empty set
				// leaves the array unmarked.
				ObjectStore.dirty(arrayTeclas);
				marcado = arrayTeclas;
			}
			arrayTeclas[i++] = (Tecla) e.nextElement();
		}
		return arrayTeclas;
	}

	public ConjuntoTecla getConfiguracaoTeclas() {
		// A negative state means the persistent fields are not loaded yet, so fetch fills them in
		// before the read.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return teclas;
	}

	public static Tecla[] getTeclas() {
		int i;
		Vector aux = new Vector();
		try {
			FileInputStream file = new FileInputStream("teclado.conf");
			BufferedReader buffer = new BufferedReader(new InputStreamReader(file));
			String linha = buffer.readLine();

			while (linha != null) {
				// Each line holds five fields separated by _$_: code, numeric text, numeric flag,
				// alpha text and alpha flag; e.g. 12_$_1_$_true_$_A_$_false gives Tecla(12, "1",
				// true, "A", false).
				i = linha.indexOf("_$_");
				int cod = Integer.parseInt(linha.substring(0, i));

				linha = linha.substring((i + 3));
				i = linha.indexOf("_$_");
				String codNum = linha.substring(0, i);

				linha = linha.substring((i + 3));
				i = linha.indexOf("_$_");
				// The flag is compared with true ignoring case; any other text, empty included,
				// gives false.
				boolean finalNum = linha.substring(0, i).equalsIgnoreCase("true") ? true : false;

				linha = linha.substring((i + 3));
				i = linha.indexOf("_$_");
				String codAlfa = linha.substring(0, i);

				linha = linha.substring((i + 3));
				boolean finalAlfa = linha.equalsIgnoreCase("true") ? true : false;

				aux.addElement(new Tecla(cod, codNum, finalNum, codAlfa, finalAlfa));
				linha = buffer.readLine();
			}

			Tecla[] teclas = new Tecla[aux.size()];
			Tecla[] marcado = null;

			for (int j = 0; j < aux.size(); j++) {
				// marca o array como alterado antes da primeira escrita
				if (teclas != marcado) {
					ObjectStore.dirty(teclas);
					marcado = teclas;
				}
				teclas[j] = (Tecla) aux.elementAt(j);
			}

			return teclas;

		} catch (IOException e) {}

		// Reached only when opening or reading the file fails; a line missing a separator, or with
		// a non-numeric code, throws an unchecked exception instead.
		return null;
	}

	protected ConfiguracaoTeclado() {
		teclas = new ConjuntoTecla();
	}

	public void initializeContents(GenericObject object) {
		// Index 1 is this class's single entry in ConfiguracaoTecladoClassInfo; the parent then
		// loads its own fields.
		teclas = (ConjuntoTecla) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = ConfiguracaoTeclado.myOdiClassInfoInstance;
		object.setClassField(1, teclas, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		teclas = null;
		super.clearContents();
	}

	public ConfiguracaoTeclado(ClassInfo info) {
		super(info);
	}
}
