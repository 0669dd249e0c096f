/*
 * Describes DadosOpcaoMenuFinal to ObjectStore: the ordered list of its twelve stored fields, how
 * to create an instance, and which Java class it stands for. The order of the fields array fixes
 * the slot numbers used by initializeContents and flushContents.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosOpcaoMenuFinalClassInfo extends ClassInfo
{
	/**
	 * Position k in this array is slot k+1 in DadosOpcaoMenuFinal, e.g. teclasAtalho at position 2
	 * is slot 3. The two strings come first, and each class field names the type it holds.
	 */
	private static Field fields[] = {
		Field.createString("operacaoTelaSP"), Field.createString("icone"), Field.createClass("teclasAtalho",	"com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu"), 
		Field.createClass("eventos", "com.fensaro.info.tiposGerais.DadoVetor"), 		
		Field.createClass("urlServlet", "com.fensaro.info.tiposGerais.DadoString"), 
		Field.createClass("nomeIcone", "com.fensaro.info.tiposGerais.DadoString"), 
		Field.createClass("toolTip", "com.fensaro.info.tiposGerais.DadoString"), 
		Field.createClass("largura", "com.fensaro.info.tiposGerais.DadoInt"), 
		Field.createClass("altura", "com.fensaro.info.tiposGerais.DadoInt"), 
		Field.createClass("manutencaoCadastro", "com.fensaro.info.tiposGerais.DadoBoolean"), 
		Field.createClass("criaNovoBrowser", "com.fensaro.info.tiposGerais.DadoBoolean"), 
		Field.createClass("tipoCadastro", "com.fensaro.info.tiposGerais.DadoString")};
	
	/**
	 * Builds the instance through the constructor that takes a ClassInfo, passing this descriptor.
	 */
	public IPersistent create(){
		return new DadosOpcaoMenuFinal(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal");
	}

	public Field[] getFields(){
		return fields;
	}
}
