/*
 * Describes InformeExcecao's stored fields to the ObjectStore API and builds empty instances for
 * it to fill.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This is the "bootstrap" class descriptor for class
 * com.fensaro.services.exceptions.manager.InformeExcecao
 */
public final class InformeExcecaoClassInfo extends ClassInfo
{
        /**
         * This order must match the indexes 1 to 6 used by InformeExcecao's initializeContents and
         * flushContents.
         */
        private static Field[] fields = {
Field.createInt("ODITheHashCode"),
Field.createString("nomeExcecao"),
Field.createString("codigoMensagem"),
Field.createString("complemento"),
Field.createStringArray("informacoesDetalhe", 1),
Field.createClass("hora", "com.fensaro.info.datas.Hora"),
            };


        /**
         * Returns an unfilled instance through the ClassInfo constructor.
         */
        public IPersistent create()
        {
                return new InformeExcecao(this);
        }


        public Class getClassDescriptor()
                throws ClassNotFoundException {
                return Class.forName("com.fensaro.services.exceptions.manager.InformeExcecao");
        }


        public Field[] getFields()
        {
                return fields;
        }
}
