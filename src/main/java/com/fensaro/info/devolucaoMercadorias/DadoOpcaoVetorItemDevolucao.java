/*
 * A persistent option entry for DadoOpcaoVetorGeral that carries one DadoItemDevolucao, read with
 * getValor and written with setValor. As in the other persistent classes here, reads fetch when
 * the state is negative, and writes mark the object dirty when bit value 2 is set.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorItemDevolucao extends DadoOpcaoVetorGeral {

    private DadoItemDevolucao itemDevolucao;
    
	private static final long serialVersionUID = 2703202892228882861L;

    public DadoOpcaoVetorItemDevolucao() {
        super();
    }

    public DadoItemDevolucao getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return itemDevolucao;
    }

    public void setValor(DadoItemDevolucao novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        itemDevolucao = novoValor;
    }

    /**
     * The own field is read first as number 1, matching DadoOpcaoVetorItemDevolucaoClassInfo. The
     * inherited fields are then left to DadoOpcaoVetorGeral.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        itemDevolucao = (DadoItemDevolucao) go.getClassField(1, odiClassInfo);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        go.setClassField(1, itemDevolucao, odiClassInfo);
        super.flushContents(go);
    }

    public void clearContents() {
        itemDevolucao = null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.devolucaoMercadorias.DadoOpcaoVetorItemDevolucao");

    public DadoOpcaoVetorItemDevolucao(ClassInfo odiClassInfo) {
        super(odiClassInfo);
    }
}
