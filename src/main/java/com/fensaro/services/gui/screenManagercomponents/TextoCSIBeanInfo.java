/*
 * Describes TextoCSI to JavaBeans introspection by listing eight properties and assigning
 * NomeCampoEditor as the editor for nomeCampo. Class objects are looked up by name once and cached
 * in static fields, and every descriptor is built against the same TextoCSI class.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextoCSIBeanInfo extends SimpleBeanInfo {
	/**
	 * Caches filled on the first lookup and reused by later calls.
	 */
	static Class classeTextoCSI;
	
	static Class classeNomeCampoEditor;

	/**
	 * A class that cannot be found becomes a NoClassDefFoundError, which the catch below does not
	 * intercept because it is an Error. Any Exception, such as an IntrospectionException when a
	 * property lacks a matching getter or setter, makes the method return null, which tells the
	 * Introspector to fall back to its own analysis of TextoCSI.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {

			Class classe;
			Class classeEditor;
			/**
			 * A propriedade nomeCampo usa o editor NomeCampoEditor.
			 */
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			// PropertyDescriptor(name, class) looks for an is- or get-prefixed reader and a
			// set-prefixed writer; boolean properties such as centralizaH resolve through the
			// is-prefixed methods TextoCSI provides.
			PropertyDescriptor nomeCampo = new PropertyDescriptor("nomeCampo",classe);
			classeEditor = classeNomeCampoEditor;
			if (classeEditor == null) {
				try {
					classeEditor = Class.forName("com.fensaro.services.gui.screenManagercomponents.NomeCampoEditor");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new java.lang.NoClassDefFoundError(ex.getMessage());
				}
				classeNomeCampoEditor = classeEditor;
			}
			// Property sheets use NomeCampoEditor to edit nomeCampo.
			nomeCampo.setPropertyEditorClass(classeEditor);
			
			// Each later descriptor repeats the cached lookup; after the first one, classeTextoCSI
			// is already set and the block is skipped.
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor mascara = new PropertyDescriptor("mascara",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor centralizaH = new PropertyDescriptor("centralizaH",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor centralizaV = new PropertyDescriptor("centralizaV",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor transparente = new PropertyDescriptor("transparente",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor editavel = new PropertyDescriptor("editavel",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor quebraLinha = new PropertyDescriptor("quebraLinha",classe);
			
			classe = classeTextoCSI;
			if (classe == null) {
				try {
					classe = Class.forName("com.fensaro.services.gui.screenManagercomponents.TextoCSI");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeTextoCSI = classe;
			}
			PropertyDescriptor texto = new PropertyDescriptor("texto",classe);
			

			return new PropertyDescriptor[] { nomeCampo,mascara,centralizaH,centralizaV,transparente,editavel,quebraLinha,texto };

		} catch (Exception e) {
			return null;
		}

	}

}
