/*
 * Option entry of a DadoOpcaoVetorGeral that holds one persisted DadoInfoExecucao, exposed through
 * getValor and setValor. getValor fetches the object from the store when the state byte is
 * negative. setValor marks it dirty when bit 2 is set, before it swaps the reference. The three
 * contents methods handle infoExecucao and then call the superclass, so inherited fields move in
 * the same pass.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorInfoExecucao
		extends DadoOpcaoVetorGeral
{

	private DadoInfoExecucao infoExecucao;

    /**
     * @return Returns the infoExecucao.
     */
    public DadoInfoExecucao getValor()
    {
        if (ODIObjectState < 0)
        	ObjectStore.fetch(this);
        return infoExecucao;
    }
    /**
     * @param infoExec The infoExecucao to set.
     */
    public void setValor(DadoInfoExecucao infoExec)
    {
		// The dirty check comes before the assignment. Null is not rejected and is stored
		// unchanged.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

        this.infoExecucao = infoExec;
    }

	public DadoOpcaoVetorInfoExecucao(ClassInfo ignore)
    {
        super(ignore);
    }


        public DadoOpcaoVetorInfoExecucao()
    {
    }

        // Field ids….
        final static int  DadoInfoExecucao_InfoExecucao = 1;

    /**
     * Field Descriptor...
     **/
        static ClassInfo myOdiClassInfoInstance =
                ClassInfo.get("com.fensaro.info.processos.DadoOpcaoVetorInfoExecucao");

        public void initializeContents(GenericObject object)
        {
        		// Id 1 matches the infoExecucao entry of DadoOpcaoVetorInfoExecucaoClassInfo, and
        		// flushContents writes back under the same id.
        		infoExecucao         =
                		(DadoInfoExecucao)object.getClassField(
                		DadoInfoExecucao_InfoExecucao,
                		DadoOpcaoVetorInfoExecucao.myOdiClassInfoInstance);

                super.initializeContents(object);
        }

        public void flushContents(GenericObject object)
        {
                object.setClassField(DadoInfoExecucao_InfoExecucao,
                		infoExecucao,
                		DadoOpcaoVetorInfoExecucao.myOdiClassInfoInstance);
                super.flushContents(object);
        }

        public void clearContents()
        {
        		infoExecucao = null;
                super.clearContents();
        }


}
