/*
 * Holds one layout's import settings as ImportParamsLoader builds them and GerenciadorImportacoes
 * serves them. These are the layout name, the import file name, an optional file processor and an
 * optional BalanceLineGenerico, and each optional part is paired with a flag.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import com.fensaro.components.sdi.util.BalanceLineGenerico;

public class ParametrosImportacao {
    /**
     * Used by the loader as the map key; when the layout tag is missing it stays null and the
     * object is never stored.
     */
    private String nomeLayout;
    public static String ARQ_IMPORT_DEFAULT = "ARQ_IMPORT_DEFAULT";
    /**
     * Starts as ARQ_IMPORT_DEFAULT rather than null, so the loader's null check on it passes even
     * without a fileLocation tag.
     */
    private String nomeArqImportacao = ARQ_IMPORT_DEFAULT;
    private IntProcessingFramework processadorArqImportacao;
    private BalanceLineGenerico balanceGenerico;
    
    /**
     * The loader sets each flag to true only right after storing the matching non-null object, so
     * a loader-set true flag means that object is present.
     */
    private boolean temProcessadorArq = false;    
    private boolean temBalancelineGenerico = false;

    public BalanceLineGenerico getBalanceGenerico() {
        return balanceGenerico;
    }

    public String getNomeArqImportacao() {
        return nomeArqImportacao;
    }

    public String getNomeLayout() {
        return nomeLayout;
    }

    public IntProcessingFramework getProcessadorArqImportacao() {
        return processadorArqImportacao;
    }

    public boolean isTemBalancelineGenerico() {
        return temBalancelineGenerico;
    }

    public boolean isTemProcessadorArq() {
        return temProcessadorArq;
    }

    public void setBalanceGenerico(BalanceLineGenerico balanceGenerico) {
        this.balanceGenerico = balanceGenerico;
    }

    public void setNomeArqImportacao(String newNomeArqImportacao) {
        nomeArqImportacao = newNomeArqImportacao;
    }

    public void setNomeLayout(String newNomeLayout) {
        nomeLayout = newNomeLayout;
    }

    public void setProcessadorArqImportacao(IntProcessingFramework newProcessadorArqImportacao) {
        processadorArqImportacao = newProcessadorArqImportacao;
    }

    public void setTemBalancelineGenerico(boolean newTemBalanceline) {
        temBalancelineGenerico = newTemBalanceline;
    }

    public void setTemProcessadorArq(boolean newTemProcessadorArq) {
        temProcessadorArq = newTemProcessadorArq;
    }
}
