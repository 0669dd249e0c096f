package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que representa uma opção de um DadoOpcaoVetor cujo valor é uma
 * Constante.
 */
public class DadoOpcaoVetorConstante extends DadoOpcaoVetorGeral {

    /**
     * Persisted as class field 1, matching the single entry in DadoOpcaoVetorConstanteClassInfo.
     */
    private Constante constante;

    public DadoOpcaoVetorConstante() {}

    /**
     * Retorna o valor contido nesta opção.
     * 
     * @return o valor deste dado.
     */
    public Constante getValor() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return constante;
    }

    /**
     * Altera o valor deste dado.
     * 
     * @param novoValor - o novo valor deste dado.
     */
    public void setValor(Constante novoValor) {
        // Unlike DadoConstante.setValor, this does not call setAltera, so the change is not
        // flagged for resetAtualizaCampos.
        if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        constante = novoValor;
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.DadoOpcaoVetorConstante");

    /**
     * Restores the Constante from field 1 first, then lets the superclass load its own fields.
     */
    public void initializeContents(GenericObject go)
    {
        constante = (com.fensaro.info.constantes.Constante) go.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go)
    {
        go.setClassField(1, constante, myOdiClassInfoInstance);
        super.flushContents(go);
    }

public	void clearContents() {
    	constante = null;
    	super.clearContents();
    }

    public DadoOpcaoVetorConstante(ClassInfo s)
    {
        super(s);
     }
    
}
