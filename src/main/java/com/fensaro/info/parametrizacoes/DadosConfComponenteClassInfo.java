/*
 * Describes the stored layout of DadosConfComponente to the com.odi persistence layer. It holds a
 * static table of 26 named fields with their types, a factory that builds an instance around this
 * descriptor, and the Java class resolved by name. The descriptor and the persistent class are
 * linked only by name strings, so renaming the class or a field needs the matching string edited
 * here.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.Field;

//=================================================== 
//Model
//=================================================== 

public final class DadosConfComponenteClassInfo extends com.odi.ClassInfo
{
	  /**
	   * Order matters. In the subclasses shown, index 1 in getClassField and setClassField is the
	   * first entry of their own table, so entries are inserted or reordered only together with
	   * the matching indices. reprocessamento and infBasicaAlt are created as primitive booleans,
	   * and every other entry holds an object of the named class.
	   */
	  private static Field[] fields = {
	    Field.createClass("qtdMaximaInteracoesLogin", "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("versaoComponente", "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("versaoConfComponente", "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("tipo", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("numero", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("ativo", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("legado", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("grupo", "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("status", "com.fensaro.info.parametrizacoes.DadoStatus"),
	    Field.createClass("confComunicacao", "com.fensaro.info.parametrizacoes.DadoConfComunicacao"),
	    Field.createClass("existemBancosPendentes", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createBoolean("reprocessamento"),
	    Field.createClass("checkGrupoGeral", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("checkGrupoPerifericos", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("confPerifericos", "com.fensaro.info.tiposGerais.DadoVetor"),
	    Field.createClass("statusBanco", "com.fensaro.info.tiposGerais.DadoVetor"),
	    Field.createClass("qtdMaxDiasBackupLocal", "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("descontoCupomMax", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	    Field.createClass("tipoDadoEtiqueta", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("quantidadeMax", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),          
	    Field.createClass("valorItemMax", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	    Field.createClass("componenteComErro", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("logsInconsistentes", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createBoolean("infBasicaAlt")
	  };

	  /**
	   * Builds the persistent object through its ClassInfo constructor and hands over this
	   * descriptor, rather than using a no-argument constructor.
	   */
	  public com.odi.IPersistent create() {
	    return new DadosConfComponente(this);
	  }

	  /**
	   * Resolves the class by name at run time, so a renamed or missing class shows up here as
	   * ClassNotFoundException instead of at compile time.
	   */
	  public java.lang.Class getClassDescriptor()
	    throws java.lang.ClassNotFoundException
	  {
	    return java.lang.Class.forName("com.fensaro.info.parametrizacoes.DadosConfComponente");
	  }

	  /**
	   * Returns the shared static array itself rather than a copy, so callers must not change its
	   * entries.
	   */
	  public Field[] getFields()
	  {
	    return fields;
	  }
 }
