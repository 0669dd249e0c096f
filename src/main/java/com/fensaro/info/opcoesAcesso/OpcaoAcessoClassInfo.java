/*
 * Schema descriptor that lets the object store build and map OpcaoAcesso instances. create() calls
 * the OpcaoAcesso(ClassInfo) constructor, and getFields() returns the persisted field list.
 */
package com.fensaro.info.opcoesAcesso;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**@CSIGenerated*/
public final class OpcaoAcessoClassInfo extends ClassInfo
{
	 /**
	  * OpcaoAcesso reads and writes these fields by position in initializeContents and
	  * flushContents, so any added, removed or reordered entry must be matched there.
	  */
	 private static Field[] fields = new Field[] {
/**@CSIGenerated*/
        Field.createInt( "ODITheHashCode" ), // 0
        Field.createString( "codOpcao" ), //1
        Field.createString( "codOpcaoFinal" ), //2
        Field.createBoolean( "habilitado" ), //3
        Field.createString( "descricao" ), //4
        Field.createBoolean( "isEvento" ), //5
        Field.createBoolean( "isMacroOperacao" ), //6
        Field.createClass( "valorLimite", "com.fensaro.util.CSIBigDecimal" ), //7
        Field.createBoolean( "isPrecisaLimite" )
    };
/**@CSIGenerated*/
    public IPersistent create(){ return new OpcaoAcesso(this); }
/**@CSIGenerated*/
    public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.opcoesAcesso.OpcaoAcesso"); }
/**@CSIGenerated*/
    public Field[] getFields() { return fields; }
}
