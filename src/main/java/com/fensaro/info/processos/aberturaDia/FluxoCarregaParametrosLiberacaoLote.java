package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/** Fluxo para execucao do microprocesso de carregamento de parametros para a liberacao de lote
  */

public class FluxoCarregaParametrosLiberacaoLote extends FluxoMicroProcesso {
    public FluxoCarregaParametrosLiberacaoLote () {
        super();
    }

    public FluxoCarregaParametrosLiberacaoLote (String newCodigo,
                                                MicroProcesso newMicroProcesso,
                                                Fluxo newProxFluxo) {

        super (newCodigo, newMicroProcesso, newProxFluxo);
    }

    public static void main (String[] args) {
    }

// Begin OSM Meta Information Section
// The following information is automatically maintained. If you wish to manually modify this section, use the following workflow:

// 1. Make the required changes to the source. (Do not edit this section)
// 2. Compile the source to make sure that there are no errors
// 3. Run the 'extract meta' tool
// 4. Compile the source again.

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.FluxoCarregaParametrosLiberacaoLote");

    public void initializeContents(GenericObject object) {
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        super.flushContents(object);
    }

    public void clearContents() {
        super.clearContents();
    }

    public FluxoCarregaParametrosLiberacaoLote(ClassInfo thisClassInfo) {
        super(thisClassInfo);
    }
// END OSM Meta Information Section
}
