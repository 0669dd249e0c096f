/*
 * Property editor that shows Campo descriptions from a Dicionario as a choice list and stores the
 * matching Campo name as the property value. The constructor reads the dictionary from the file
 * named by joining the PathDics parameter with the DicCampos message. It flattens the entries into
 * one list and fills two parallel arrays, with slot 0 as an empty choice. getAsText maps the
 * current name to its description, setAsText maps a chosen description back to a name, and getTags
 * exposes the descriptions.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.fileReader.LeituraINIException;

import java.beans.PropertyEditorSupport;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

public class NomeCampoEditor extends java.beans.PropertyEditorSupport {
	private String[] descricoes;
	private String[] nomes;
    
    private static final String PATH_DICS = "PathDics";
    private static final String DIC_CAMPOS = "DicCampos";
    
	public NomeCampoEditor() throws FileNotFoundException, LeituraINIException {
		//coloca os dados nos vetores
		int capacidade = 0;
		Vector auxiliar = new Vector();
		LeitorArquivoCampos leitor =
			new LeitorArquivoCampos(
				ParametrosGeraisPDV.getDescricao(PATH_DICS)+Mensagens.getDescricao(DIC_CAMPOS));
		Dicionario dic = leitor.getDicionario();
		for (Enumeration enumeration =
			dic.getConjuntoCampos().elementos();
			enumeration.hasMoreElements();
			) {
			Campo cmp = (Campo) enumeration.nextElement();
			if (cmp instanceof CampoCompleto) {
				capacidade++;
				auxiliar.addElement(cmp);
			}
			// Array entries are opened one level only. Their own CampoCompleto and CampoComposto
			// members are flattened like top-level ones, but an array nested in an array is not
			// entered.
			if (cmp instanceof CampoArray) {
				//obtem uma enumeracao dos campos do array
				ConjuntoCampo camposDoArray = 
					((CampoArray)cmp).getConjuntoDeCampos();
					Enumeration elementosArray = camposDoArray.elementos();
					while(elementosArray.hasMoreElements()){
						Campo cmp2=(Campo)elementosArray.nextElement();
						if (cmp2 instanceof CampoCompleto) {
							capacidade++;
							auxiliar.addElement(cmp2);
						}
						// A composite adds its unit members, not itself. The count from
						// getQtdElementos must equal the number of elements enumerated, because
						// the filling loop reads auxiliar by index up to capacidade.
						if (cmp2 instanceof CampoComposto) {
							capacidade +=
								((CampoComposto) cmp2)
									.getConjuntoCamposUnitarios()
									.getQtdElementos();
							//enumeracao de elementos unitarios
							Enumeration elementosUnitarios =
								((CampoComposto) cmp2)
									.getConjuntoCamposUnitarios()
									.elementos();
							while (elementosUnitarios.hasMoreElements()) {
								auxiliar.addElement(
									elementosUnitarios.nextElement());
							}
						}
					}
			}
			// Example: one CampoCompleto A plus a CampoComposto holding units B and C gives
			// capacidade 3 and auxiliar [A, B, C].
			if (cmp instanceof CampoComposto) {
				capacidade +=
					((CampoComposto) cmp)
						.getConjuntoCamposUnitarios()
						.getQtdElementos();
				//enumeracao de elementos unitarios
				Enumeration elementosUnitarios =
					((CampoComposto) cmp)
						.getConjuntoCamposUnitarios()
						.elementos();
				while (elementosUnitarios.hasMoreElements()) {
					auxiliar.addElement(elementosUnitarios.nextElement());
				}
			}
		}
		// One extra slot holds the empty choice at index 0. The example above yields arrays of
		// length 4: "", A, B, C.
		this.descricoes = new String[capacidade + 1];
		this.nomes = new String[capacidade + 1];
		//insere o campo vazio
		descricoes[0] = "";
		nomes[0] = "";
		// Only entries that are CampoUnitario fill their slot. Other slots keep the null the new
		// array started with.
		for (int i = 0; i < capacidade; i++) {
			Campo cmp = (Campo) auxiliar.elementAt(i);
			if (cmp instanceof CampoUnitario) {
				descricoes[i + 1] = cmp.getDescricao();
				nomes[i + 1] = cmp.getNome();
			}
		}
	}
	
	/**
	 * @see PropertyEditorSupport#getAsText()
	 */
	public String getAsText() {
		String valorAtual = (String) getValue();
		// The first slot whose name matches wins. An unknown value yields "".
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
		// Returns the field itself, so a caller changing this array changes the editor's choices.
		return descricoes;
	}
	
	/**
	 * @see PropertyEditorSupport#setAsText(String)
	 */
	public void setAsText(String s) {
		// Each match calls setValue, so with duplicate descriptions the last one wins. A text with
		// no match leaves the value unchanged, and "" selects the empty name.
		for (int i = 0; i < descricoes.length; i++) {
			if (descricoes[i].equals(s)) {
				setValue(nomes[i]);
			}
		}
	}
}
