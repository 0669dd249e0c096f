package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.DadoLinkFluxoMicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/** Dado do link de fluxo do microprocesso de atualizacao da data de movimento
  */
public class DadoLinkFluxoMicroAtualizaDataMovimentoSP
    extends DadoLinkFluxoMicroProcesso {
    public DadoLinkFluxoMicroAtualizaDataMovimentoSP() {
        super();
    }

// Begin OSM Meta Information Section
// The following information is automatically maintained. If you wish to manually modify this section, use the following workflow:

// 1. Make the required changes to the source. (Do not edit this section)
// 2. Compile the source to make sure that there are no errors
// 3. Run the 'extract meta' tool
// 4. Compile the source again.

    static ClassInfo myOdiClassInfoInstance = ClassInfo
                    .get(
        "com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroAtualizaDataMovimentoSP");

    public void initializeContents(GenericObject object) {
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        super.flushContents(object);
    }

    public void clearContents() {
        super.clearContents();
    }

    public DadoLinkFluxoMicroAtualizaDataMovimentoSP(ClassInfo thisClassInfo) {
        super(thisClassInfo);
    }
// END OSM Meta Information Section
}
