/*
 * Persistence metadata for CodigoBarras, listing its two stored fields in the index order that
 * initializeContents and flushContents use.
 */
package com.fensaro.info.transacoes.pagamento;

public final class CodigoBarrasClassInfo extends com.odi.ClassInfo {

/**
 * CodigoBarras is abstract, so nothing is instantiated here.
 */
public com.odi.IPersistent create() {
 return null;			
 }  
 
public com.odi.Field[] getFields () {return fields; }
 private static com.odi.Field[] fields = {
   com.odi.Field.createInt(  "ODITheHashCode" ) ,	

   com.odi.Field.createString(  "segmento" )  
 };

 public Class getClassDescriptor() throws ClassNotFoundException { 
 	return Class.forName ("com.fensaro.info.transacoes.pagamento.CodigoBarras");}
 

}
