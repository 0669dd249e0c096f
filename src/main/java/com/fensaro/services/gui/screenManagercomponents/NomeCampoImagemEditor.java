/*
 * Property editor with the same description-to-name choice list as NomeCampoEditor, read from "dic
 * imagens.txt" under the PathDics path. Every top-level entry is taken as is, with no flattening.
 * The arrays again start with an empty choice at index 0, so n entries give arrays of length n +
 * 1.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.dictionaries.CampoImagemCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.fileReader.LeituraINIException;

import java.beans.PropertyEditorSupport;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

public class NomeCampoImagemEditor extends java.beans.PropertyEditorSupport {

	private String[] descricoes;
	private String[] nomes;
	private static final String PATH_DICS = "PathDics";
	
	public NomeCampoImagemEditor() throws FileNotFoundException, LeituraINIException {
		//coloca os dados nos vetores
		int capacidade = 0;
		Vector auxiliar = new Vector();
		LeitorArquivoCampos leitor =
			new LeitorArquivoCampos(ParametrosGeraisPDV.getDescricao(PATH_DICS)+"dic imagens.txt");
		Dicionario dic = leitor.getDicionario();
		for (Enumeration enumeration =
			dic.getConjuntoCampos().elementos();
			enumeration.hasMoreElements();
			) {
			auxiliar.addElement(enumeration.nextElement());
			capacidade++;
		}
		this.descricoes = new String[capacidade + 1];
		this.nomes = new String[capacidade + 1];
		//insere o campo vazio
		descricoes[0] = "";
		nomes[0] = "";
		// Each entry is cast to CampoImagemCompleto, so a dictionary holding any other Campo type
		// makes the constructor throw ClassCastException.
		for (int i = 0; i < capacidade; i++) {
			descricoes[i + 1] = ((CampoImagemCompleto) auxiliar.elementAt(i)).getDescricao();
			nomes[i + 1] = ((CampoImagemCompleto) auxiliar.elementAt(i)).getNome();
		}
		
	}

	/**
	 * @see PropertyEditorSupport#getAsText()
	 */
	public String getAsText() {
		String valorAtual = (String) getValue();
		// Looks up the current name and returns the description in the same slot. An unmatched
		// value yields "".
		for (int i = 0; i < nomes.length; i++) {
			if (nomes[i].equals(valorAtual)) {
				return descricoes[i];
			}
		}
		return "";
	}
	/**
	 * @see PropertyEditorSupport#getTags()
	 */
	public String[] getTags() {
		return descricoes;
	}
	/**
	 * @see PropertyEditorSupport#setAsText(String)
	 */
	public void setAsText(String s) {
		// Every matching description calls setValue, so the last duplicate wins. Unmatched text
		// leaves the value as it was.
		for (int i = 0; i < descricoes.length; i++) {
			if (descricoes[i].equals(s)) {
				setValue(nomes[i]);
			}
		}
	}

}
