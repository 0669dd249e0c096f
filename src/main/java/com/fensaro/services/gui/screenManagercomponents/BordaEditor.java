/*
 * Property editor for border values that maps between seven fixed labels and border objects.
 * setAsText builds a BordaDegrade or BordaRelevo3D with preset colors and thicknesses for a label.
 * getAsText classifies the current value back to one of those labels, and getTags offers the same
 * labels as the editor's choices.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.beans.PropertyEditorSupport;

public class BordaEditor extends PropertyEditorSupport {

	private String[] descricoes = {"Sem borda", "Degrade Azul", "Degrade Preta",
	 							   "Degrade Cinza", "3D Fina", "3D Normal", "3D Grossa" };
	public String getAsText() {
		
			// Degrade borders are told apart first by thickness, where zero means "Sem borda", and
			// then by end color. Any other end color falls into "Degrade Cinza".
			if (getValue() instanceof BordaDegrade) {
				
			if (((BordaDegrade) getValue()).getEspessura() == 0) {
			   return "Sem borda";
			} else if (((BordaDegrade) getValue()).getCorFinal().equals(Color.black)) {
			   return "Degrade Preta";
			} else if (((BordaDegrade) getValue()).getCorFinal().equals(new Color(23,54,140))) {
			   return "Degrade Azul";
			} else {
			   return "Degrade Cinza";
			}
		} else {
			// Any value that is not a BordaDegrade is cast to BordaRelevo3D and classified by
			// plano thickness. The presets in setAsText use 4, 6 and 8, so 4 gives "3D Fina", 6
			// gives "3D Normal" and anything else gives "3D Grossa".
			if (((BordaRelevo3D) getValue()).getEspessuraPlano() == 4) {
			   return "3D Fina";
			} else if (((BordaRelevo3D) getValue()).getEspessuraPlano() == 6) {
			   return "3D Normal";
			} else {
			   return "3D Grossa";
			}
		   }
	}
	
	public String[] getTags() {
		return descricoes;
	}

	public void setAsText(String s) {

		// A label matching none of the checks leaves the value unchanged, and a null string throws
		// at this first equals call.
		if (s.equals("Sem borda")) 
			setValue(new BordaDegrade());
		
		if (s.equals("Degrade Azul"))		
			setValue(new BordaDegrade(Color.lightGray, new Color(23, 54, 140), 10));
		
		if (s.equals("Degrade Preta"))
			setValue(new BordaDegrade(Color.lightGray, Color.black, 10));
			
		if (s.equals("Degrade Cinza"))
			setValue(new BordaDegrade(new Color(240, 240, 240), new Color(80, 80, 80), 10));	
		
		if (s.equals("3D Fina"))	
			setValue(new BordaRelevo3D(Color.gray, Color.lightGray, Color.black, 2, 4));
			
		if (s.equals("3D Normal"))	
			setValue(new BordaRelevo3D(Color.gray, Color.lightGray, Color.black, 3, 6));
			
		if (s.equals("3D Grossa"))	
			setValue(new BordaRelevo3D(Color.gray, Color.lightGray, Color.black, 4, 8));
	}
	
	
}
