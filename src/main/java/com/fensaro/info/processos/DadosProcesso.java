package com.fensaro.info.processos;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *  Dados dos Processos de Negócios
 *
 *
 */
public class DadosProcesso extends DadosEventos
{
    /**
     *  Indica se o processo é concorrente ou não (DadoBoolean)
     */
    private DadoBoolean concorrente;
    /**
     *  Informações sobre as execuções do processo (DadoVetor(DadoInfoExecucao))
     */
    private DadoVetor infoExecucao;
    /**
     *  Descrição de erros em execuções de processo (DadoVetor(DadoErroExecucao))
     */
    private DadoVetor erroExecucao;
    /**
     *  Raiz do fluxo do processo (tarefas, nodos decisores, nodos externos, etc)
     */
    private DadoVetor fluxo;

    /**
     *  Construtor...
     */
    public DadosProcesso(ClassInfo ignore)
    {
        // Constructor used by the persistence layer, which fills the fields later through
        // initializeContents.
        super(ignore);
    }
    /**
     *  Construtor...
     */
    public DadosProcesso()
    {
    }
    /**
     * @return Returns the concorrente.
     */
    public DadoBoolean getConcorrente()
    {
		// A negative state means unloaded, and each getter fetches before it reads.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return concorrente;
    }
    /**
     * @return Returns the erroExecucao.
     */
    public DadoVetor getErroExecucao()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return erroExecucao;
    }
    /**
     * @return Returns the fluxo.
     */
    public DadoVetor getFluxo()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return fluxo;
    }
    /**
     * @return Returns the infoExecucao.
     */
    public DadoVetor getInfoExecucao()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return infoExecucao;
    }

    /**
     * @param concorrente The concorrente to set.
     */
    public void setConcorrente(DadoBoolean concorrente)
    {
		// Each setter marks a persistent object dirty before the assignment, so the change reaches
		// the store.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.concorrente = concorrente;
    }
    /**
     * @param erroExecucao The erroExecucao to set.
     */
    public void setErroExecucao(DadoVetor erroExecucao)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.erroExecucao = erroExecucao;
    }
    /**
     * @param fluxo The fluxo to set.
     */
    public void setFluxo(DadoVetor fluxo)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.fluxo = fluxo;
    }
    /**
     * @param infoExecucao The infoExecucao to set.
     */
    public void setInfoExecucao(DadoVetor infoExecucao)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.infoExecucao = infoExecucao;
    }

    // Field ids….
    final static int  DadoBoolean_Concorrente = 1;
    /**
     * Ids 1 to 4 follow the order of the fields array in DadosProcessoClassInfo, so reordering
     * either side swaps the stored values.
     */
    final static int  DadoVetor_InfoExecucao = 2;
    final static int  DadoVetor_ErroExecucao = 3;
    final static int  DadoVetor_Fluxo = 4;



    /**
     * Field Descriptor...
     **/
    static ClassInfo myOdiClassInfoInstance =
            ClassInfo.get("com.fensaro.info.processos.DadosProcesso");

    public void initializeContents(GenericObject object)
    {
            // Reads this class's own fields first and then lets the superclass load its fields.
            concorrente             = (DadoBoolean)object.getClassField(DadoBoolean_Concorrente,
                                            DadosProcesso.myOdiClassInfoInstance);
            infoExecucao         = (DadoVetor)object.getClassField(DadoVetor_InfoExecucao,
                        DadosProcesso.myOdiClassInfoInstance);
            erroExecucao         = (DadoVetor)object.getClassField(DadoVetor_ErroExecucao,
                        DadosProcesso.myOdiClassInfoInstance);
            fluxo               = (DadoVetor)object.getClassField(DadoVetor_Fluxo,
					DadosProcesso.myOdiClassInfoInstance);
            super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {
            // Writes the four fields under the same ids used when loading, then the superclass
            // writes its own.
            object.setClassField(DadoBoolean_Concorrente,
                    concorrente,
                    DadosProcesso.myOdiClassInfoInstance);
            object.setClassField(DadoVetor_InfoExecucao,
                    infoExecucao,
                    DadosProcesso.myOdiClassInfoInstance);
            object.setClassField(DadoVetor_ErroExecucao,
                    erroExecucao,
                    DadosProcesso.myOdiClassInfoInstance);
            object.setClassField(DadoVetor_Fluxo,
                    fluxo,
                    DadosProcesso.myOdiClassInfoInstance);
            super.flushContents(object);
    }

    public void clearContents()
    {
            // Drops references so the cleared object holds no persistent data, then the superclass
            // clears its own.
            concorrente = null;
            infoExecucao = null;
            erroExecucao= null;
            fluxo = null;
            super.clearContents();
    }

}
