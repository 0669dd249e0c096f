/*
 * Describes ListaLigada to the com.odi store: create returns an instance left empty by the
 * ClassInfo constructor until initializeContents loads it, and getFields lists the stored layout.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ListaLigadaClassInfo extends
        ClassInfo
	{
		public IPersistent create()
        {
            return new com.fensaro.info.tiposGerais.ListaLigada(this);
        }
        public Class getClassDescriptor() throws ClassNotFoundException
        {
            return Class.forName("com.fensaro.info.tiposGerais.ListaLigada");
        }

        /**
         * Order matches indexes 1 to 5 in ListaLigada's initializeContents and flushContents.
         */
        private static Field[] fields =
        {
            Field.createInt("ODITheHashCode"),
            Field.createClass("head","com.fensaro.info.tiposGerais.Link"),
            Field.createClass("tail","com.fensaro.info.tiposGerais.Link"),
            Field.createClass("pre","com.fensaro.info.tiposGerais.Link"),
            Field.createInt("len")
        };

        public Field[] getFields()
        {
            return fields;
        }
    }
