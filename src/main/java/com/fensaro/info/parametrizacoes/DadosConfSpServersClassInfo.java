/*
 * Descriptor for DadosConfSpServers: eight stored fields with their types, a factory that builds
 * an instance around this descriptor, and the Java class resolved by name.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.Field;

//=================================================== 
//Model
//=================================================== 

public final class DadosConfSpServersClassInfo extends com.odi.ClassInfo
{
	  /**
	   * The first entry is index 1 in DadosConfSpServers, so intervalo is 1 and tamanhoMaximoLote
	   * is 8. Editing this list requires the same change in initializeContents and flushContents,
	   * with matching casts.
	   */
	  private static Field[] fields = {
	    Field.createClass("intervalo", "com.fensaro.info.tiposGerais.DadoDouble"),
	    Field.createClass("diretorioCopiaBase", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("diretorioTemplate", "com.fensaro.info.tiposGerais.DadoString"),        
	    Field.createClass("diretorioReport", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("diretorioRaiz", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("diretorioUploadBase", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("urlImagens", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("tamanhoMaximoLote", "com.fensaro.info.tiposGerais.DadoLong")
	  };

	  public com.odi.IPersistent create() {
	    return new DadosConfSpServers(this);
	  }

	  public java.lang.Class getClassDescriptor()
	    throws java.lang.ClassNotFoundException
	  {
	    return java.lang.Class.forName("com.fensaro.info.parametrizacoes.DadosConfSpServers");
	  }

	  public Field[] getFields()
	  {
	    return fields;
	  }
 }
