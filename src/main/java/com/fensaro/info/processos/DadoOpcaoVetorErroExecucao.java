/*
 * Option entry of a DadoOpcaoVetorGeral that holds one persisted DadoErroExecucao, read and
 * written through getValor and setValor. getValor fetches the object from the store when the state
 * byte is negative. setValor marks it dirty when bit 2 is set, before it replaces the reference.
 * initializeContents, flushContents and clearContents process erroExecucao and then delegate
 * upward, so the superclass fields load and store in the same pass.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorErroExecucao
		extends DadoOpcaoVetorGeral
{

	private DadoErroExecucao erroExecucao;

	public DadoOpcaoVetorErroExecucao(ClassInfo ignore)
    {
        super(ignore);
    }


        public DadoOpcaoVetorErroExecucao()
    {
    }

    /**
     * @return Returns the erroExecucao.
     */
    public DadoErroExecucao getValor()
    {
        if (ODIObjectState < 0)
        	ObjectStore.fetch(this);
        return erroExecucao;
    }
    /**
     * @param erroExec The erroExecucao to set.
     */
    public void setValor(DadoErroExecucao erroExec)
    {
		// The dirty check runs before the assignment. A null argument is accepted and stored as it
		// is, since no check is made.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

        this.erroExecucao = erroExec;
    }
        // Field ids….
        final static int  DadoErroExecucao_ErroExecucao = 1;

    /**
     * Field Descriptor...
     **/
        static ClassInfo myOdiClassInfoInstance =
                ClassInfo.get("com.fensaro.info.processos.DadoOpcaoVetorErroExecucao");

        public void initializeContents(GenericObject object)
        {
                // Id 1 pairs with the erroExecucao entry of DadoOpcaoVetorErroExecucaoClassInfo,
                // and flushContents writes back under the same id.
                erroExecucao         =
                		(DadoErroExecucao)object.getClassField(
                		DadoErroExecucao_ErroExecucao,
                		DadoOpcaoVetorErroExecucao.myOdiClassInfoInstance);

                super.initializeContents(object);
        }

        public void flushContents(GenericObject object)
        {
                object.setClassField(DadoErroExecucao_ErroExecucao,
                		erroExecucao,
                		DadoOpcaoVetorErroExecucao.myOdiClassInfoInstance);
                super.flushContents(object);
        }

        public void clearContents()
        {
        		erroExecucao = null;
                super.clearContents();
        }


}
