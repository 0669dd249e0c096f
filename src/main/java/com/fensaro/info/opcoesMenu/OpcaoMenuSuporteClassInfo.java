/*
 * Describes the persistent layout of OpcaoMenuSuporte to the store: seven fields whose order gives
 * the indexes 1 to 7 used by initializeContents and flushContents, and a create method that builds
 * an empty instance through the ClassInfo constructor.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class OpcaoMenuSuporteClassInfo extends ClassInfo {
	private static Field [] fields =
		{
			Field.createBoolean ("acessoGrupo"),
			Field.createBoolean ("acessoComponente"),
            Field.createInt ("operacaoComponente"),
            Field.createInt ("operacaoGrupo"),
         Field.createBoolean ("multiplaSelecao"),
			Field.createBoolean ("visivel"),
			Field.createClass ("eventoMenu", "com.fensaro.info.opcoesMenu.EventoAcao")
		};
	public Class getClassDescriptor () throws ClassNotFoundException {
		return Class.forName ("com.fensaro.info.opcoesMenu.OpcaoMenuSuporte");
	}
	
	public IPersistent create () {
		return new com.fensaro.info.opcoesMenu.OpcaoMenuSuporte(this);
			}
		
	public Field[] getFields () {
		return fields;
	}
}
