/*
 * Class metadata for MsgSincronizacaoPrisma used by the com.odi store. It lists the persistent
 * fields, names the class for loading, and creates instances through the constructor that takes a
 * ClassInfo.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

public final class MsgSincronizacaoPrismaClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = {
	  com.odi.Field.createClass("confComp","com.fensaro.info.parametrizacoes.ConfComponente"),
	  com.odi.Field.createInt("operacao")
	  	};
	public  com.odi.IPersistent create() {
		return new com.fensaro.services.comm.interfacesSpComponentes.MsgSincronizacaoPrisma(this); 
	}
	public Class getClassDescriptor( )
		throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.services.comm.interfacesSpComponentes.MsgSincronizacaoPrisma" );
	}
	public com.odi.Field[] getFields( ) { return fields ; }
}
