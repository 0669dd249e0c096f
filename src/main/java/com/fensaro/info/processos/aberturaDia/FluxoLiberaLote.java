package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/** Fluxo para execucao do processo de liberacao de lote
* @see com.fensaro.info.processos.Fluxo
*/

public class FluxoLiberaLote extends FluxoProcesso {
    public FluxoLiberaLote () {
        super();
    }

    public FluxoLiberaLote (String newCodigo, String idProcesso, Fluxo newProxFluxo) {
        super (newCodigo, idProcesso, newProxFluxo);
    }

// Begin OSM Meta Information Section
// The following information is automatically maintained. If you wish to manually modify this section, use the following workflow:

// 1. Make the required changes to the source. (Do not edit this section)
// 2. Compile the source to make sure that there are no errors
// 3. Run the 'extract meta' tool
// 4. Compile the source again.

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.FluxoLiberaLote");

    public void initializeContents(GenericObject object) {
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        super.flushContents(object);
    }

    public void clearContents() {
        super.clearContents();
    }

    public FluxoLiberaLote(ClassInfo thisClassInfo) {
        super(thisClassInfo);
    }
// END OSM Meta Information Section
}
