package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.services.gui.dataInput.CSIList;

/**
 * List that keeps a reference to its owning double list so the cell renderer can look up the
 * checked state of each item.
 */
public class CSIListSdi extends CSIList {

    private CSIDoubleListSdi doubleListPai;

    /**
     * Retorna o atributo doubleListPai
     * @return o Pai
     */
    public CSIDoubleListSdi getDoubleListPai() {
        return doubleListPai;
    }

    /**
     * Muda a referencia do pai para outra Double List
     * @param doubleListSdi a nova referencia 
     */
    public void setDoubleListPai(CSIDoubleListSdi doubleListSdi) {
        doubleListPai = doubleListSdi;
    }

}
