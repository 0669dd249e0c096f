/*
 * Extends DadoLinkFluxo with one persisted DadoString, idProcesso, kept in step with the ODI
 * object store. The getter calls ObjectStore.fetch when the state byte is negative, so the field
 * is loaded before it is read. The setter calls ObjectStore.dirty when bit 2 is set, before it
 * changes the field. The three contents methods handle idProcesso first and then defer to the
 * superclass.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoLinkFluxoProcesso extends DadoLinkFluxo
{

	private DadoString idProcesso;


	/**
	 * Built by DadoLinkFluxoProcessoClassInfo.create; idProcesso stays null until
	 * initializeContents copies it from the stored object.
	 */
	public DadoLinkFluxoProcesso(ClassInfo ignore)
    {
        super(ignore);
    }
    public DadoLinkFluxoProcesso()
    {
    }
    /**
     * @return Returns the idProcesso.
     */
    public DadoString getIdProcesso()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return idProcesso;
    }
    /**
     * @param idProcesso The idProcesso to set.
     */
    public void setIdProcesso(DadoString idProcesso)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.idProcesso = idProcesso;
    }
        // Field ids….
        final static int  DadoString_InfoExecucao = 1;

    /**
     * Field Descriptor...
     **/
        static ClassInfo myOdiClassInfoInstance =
                ClassInfo.get("com.fensaro.info.processos.DadoLinkFluxoProcesso");

        public void initializeContents(GenericObject object)
        {
                // Id 1 pairs with the single idProcesso entry in the ClassInfo fields array, and
                // flushContents must use the same id.
                idProcesso         = (DadoString)object.getClassField(
                                        DadoString_InfoExecucao,
                                        DadoLinkFluxoProcesso.myOdiClassInfoInstance);
                super.initializeContents(object);
        }

        public void flushContents(GenericObject object)
        {
                object.setClassField(DadoString_InfoExecucao,
                        idProcesso,
                        DadoLinkFluxoProcesso.myOdiClassInfoInstance);
                super.flushContents(object);
        }

        public void clearContents()
        {
                idProcesso = null;
                super.clearContents();
        }
}
