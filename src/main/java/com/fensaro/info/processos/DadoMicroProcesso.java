/*
 * Adds a persisted DadoString code to Dado and moves it through the ODI load, store and clear
 * cycle. getCodigo fetches the object when its state byte is negative, and setCodigo marks it
 * dirty when bit 2 is set. Each contents method handles codigo first and then calls the superclass
 * version.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoMicroProcesso extends Dado
{

        private DadoString codigo;

        public DadoMicroProcesso(ClassInfo ignore)
            {
                super(ignore);
            }

    public DadoMicroProcesso()
    {
    }

	/**
	 * @return Returns the codigo.
	 */
	public DadoString getCodigo()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigo;
	}

	/**
	 * @param newCodigo The codigo to set.
	 */
	public void setCodigo(DadoString newCodigo)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigo = newCodigo;
		// Also flags the object as altered through the inherited setAltera, a step the setters of
		// the link and option classes in this package leave out.
		this.setAltera(true);		
	}

        // Field ids….
        final static int  DadoString_Codigo = 1;


        /**
     * Field Descriptor...
     **/
        static ClassInfo myOdiClassInfoInstance =
                ClassInfo.get("com.fensaro.info.processos.DadoMicroProcesso");

        public void initializeContents(GenericObject object)
        {
                // Id 1 matches the codigo entry in DadoMicroProcessoClassInfo, and flushContents
                // uses the same id.
                codigo         = (DadoString)object.getClassField(
                                        DadoString_Codigo,
                                     DadoMicroProcesso.myOdiClassInfoInstance);

                super.initializeContents(object);
        }

        public void flushContents(GenericObject object)
        {

                object.setClassField(DadoString_Codigo,
                        codigo,
                        DadoMicroProcesso.myOdiClassInfoInstance);

                super.flushContents(object);
        }

        public void clearContents()
        {
                codigo = null;
                super.clearContents();
        }

}
