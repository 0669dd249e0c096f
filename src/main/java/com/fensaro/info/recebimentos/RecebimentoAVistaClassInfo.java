package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * RecebimentoAVistaClassInfo provides static
 * class information for compiled classes. 
 * 
 * @see com.odi.ClassInfo
 */


public final class RecebimentoAVistaClassInfo extends ClassInfo
{
    /**
     * Declares the single persistent field; its order gives the index 1 used by initializeContents
     * and flushContents.
     */
    private static Field[] fields = 
    { 
        Field.createClass("recebimento", "com.fensaro.info.recebimentos.DadosRecebimento"),
    };

    /* (non-X-Javadoc)
     * @see com.odi.ClassInfo#create()
     */
    public IPersistent create() { 
        // Creates the empty shell the store populates.
        return new RecebimentoAVista(this); 
    }
    /* (non-X-Javadoc)
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // Must name the same class the field layout describes.
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoAVista");
    }
    /* (non-X-Javadoc)
     * @see com.odi.ClassInfo#getFields()
     */
    public Field[] getFields() { 
        return fields; 
    }
}
