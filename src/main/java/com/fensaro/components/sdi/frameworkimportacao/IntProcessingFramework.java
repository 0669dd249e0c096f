/*
 * Contract for per-layout file processors that ImportParamsLoader instantiates by class name.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import java.io.File;

public interface IntProcessingFramework {
    public File prepareFile(String absNomeArqImportacao);
    public File postProcessFile(String absNomeArqImportacao);
}
