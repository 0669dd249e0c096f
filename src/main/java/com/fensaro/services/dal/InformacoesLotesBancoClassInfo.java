/*
 * Describes InformacoesLotesBanco to the com.odi layer: create returns an instance built with the
 * ClassInfo constructor. The order of the fields array sets the 1-based numbers that
 * initializeContents and flushContents use. The three counters and the date are declared as class
 * fields of type ContadorULA and Data, to match the getClassField and setClassField calls.
 */
package com.fensaro.services.dal;

public final class InformacoesLotesBancoClassInfo extends com.odi.ClassInfo
{
  public com.odi.IPersistent create()
  {
    return new InformacoesLotesBanco(this); }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.services.dal.InformacoesLotesBanco"); }

  private static com.odi.Field[] fields = { 
	com.odi.Field.createInt("ODITheHashCode"), 
	com.odi.Field.createClass("contadorULA", "com.fensaro.services.dal.ContadorULA"), 
	com.odi.Field.createClass("contadorULACopiaBaseHoje", "com.fensaro.services.dal.ContadorULA"), 
	com.odi.Field.createClass("contadorULACopiaBaseAmanha", "com.fensaro.services.dal.ContadorULA"), 
	com.odi.Field.createClass("dataGeracao", "com.fensaro.info.datas.Data"), 
	com.odi.Field.createBoolean("diaCorrente") };
  public com.odi.Field[] getFields() {
    return fields; }

}
