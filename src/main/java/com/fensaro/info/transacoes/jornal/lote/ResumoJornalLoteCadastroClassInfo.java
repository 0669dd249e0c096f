/*
 * Lists ResumoJornalLoteCadastro's seven persistent fields for com.odi: the int hash code,
 * cadastro, qtdeEntradasOK and qtdeEntradasErro, then the boolean, long and Object arrays. This
 * order sets positions 1 to 7 used by the entity's initializeContents and flushContents, so
 * inserting or moving a field here shifts every later position there. create builds empty
 * instances whose contents are loaded afterwards.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoJornalLoteCadastroClassInfo extends ClassInfo{
	private static Field [] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createInt("cadastro"),
		Field.createInt("qtdeEntradasOK"),
		Field.createInt("qtdeEntradasErro"),
		Field.createBooleanArray("atributosBooleanos", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createClassArray("atributosObject","java.lang.Object", 1)
			};
		    public IPersistent create() { return new ResumoJornalLoteCadastro(this); }
		    
		    public Class getClassDescriptor() throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro");
		    }
		    public Field[] getFields() { return fields; }
	}
