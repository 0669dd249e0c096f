/*
 * Prepares SpImportExport for the relational-database import, passing the lot size that
 * preparaImportacao receives. That size is the fixed QTD_MIN_REG_LOTE when forcaCargaBase is true,
 * and otherwise the maximum records per lot from ConcentradorParametrosImportacaoMovhost. No
 * result text or follow-up parameters are produced; both are reset after each preparation that
 * completes.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

public class ProcessoGenericoPreparacaoImportacaoBDRelacional implements AutoOpereable {

    private String codigoProgramaAssociado; // Id de um postBlock conectado ao objeto
    private boolean continuaProgAposExcecao = false;
    private String descProcesso = "Preparacao para o processo de importacao - banco de dados relacional";
    private String id;
    private IntParametrosProcesso parametrosProcesso;
    private int ordem;
    /**
     * Defaults to true; it can change through the six-argument constructor or setForcaCargaBase
     * before executeTempProcess reads it.
     */
    private boolean forcaCargaBase = true;
    private String resultadoProcessamento;

    // Quantidade minima de registros por lote
    private static final int QTD_MIN_REG_LOTE = -1;

    //Construtor publico
    public ProcessoGenericoPreparacaoImportacaoBDRelacional(String codProgAssociado, String ident, String descricao, String ord, String contAposExcecao) {

        codigoProgramaAssociado = codProgAssociado;

        // "false" in any letter case turns continuation off, and any other text turns it on; a
        // null argument throws NullPointerException.
        if (contAposExcecao.equalsIgnoreCase("false"))
            continuaProgAposExcecao = false;
        else
            continuaProgAposExcecao = true;

        descProcesso = descricao;
        id = ident;
        // A non-numeric order throws NumberFormatException and aborts construction.
        ordem = Integer.parseInt(ord);

    }

    public ProcessoGenericoPreparacaoImportacaoBDRelacional(String codProgAssociado, String ident, String descricao, String ord, String contAposExcecao, String forcaCargaBase) {

        this(codProgAssociado, ident, descricao, ord, contAposExcecao);
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" give
            // false; a null or blank argument keeps the default true.
            if (forcaCargaBase != null && !forcaCargaBase.trim().equals(""))
                this.forcaCargaBase = Boolean.valueOf(forcaCargaBase).booleanValue();
        } catch (Exception e) {
            this.forcaCargaBase = true;
        }
    }

    public void executeTempProcess(Object parametros) throws Exception {

        //Obtem referencia
        GerenciadorProcessamentoAutomatico gProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
        SpImportExport spImpExp = gProcAutomatico.getSpImportExport();
        CSIDebug.println("ProcessoGenericoPreparacaoImportacaoBDRelacional:: executeTempProcess:: forcaCargaBase:: " + forcaCargaBase);

        // The flag chooses which lot size preparaImportacao receives: the QTD_MIN_REG_LOTE
        // constant or the configured maximum.
        if (forcaCargaBase) {
            spImpExp.preparaImportacao("ImportacaoBDRelacional", QTD_MIN_REG_LOTE);
        } else {
            spImpExp.preparaImportacao("ImportacaoBDRelacional", ConcentradorParametrosImportacaoMovhost.quantMaxRegistrosLoteImport());
        }
        //Reinicializa as variaveis de resultado
        this.resultadoProcessamento = "";
        // If preparaImportacao throws, this reset is skipped and the previous values remain;
        // before any completed run, the result text is null.
        this.parametrosProcesso = null;
        return;
    }

    public String getCodigoProgramaAssociado() {
        return codigoProgramaAssociado;
    }

    public boolean getContinuaProgramaAposExcecao() {
        return continuaProgAposExcecao;
    }

    public String getDescProcesso() {
        return descProcesso;
    }

    public String getId() {
        return id;
    }

    public IntParametrosProcesso getIntParametroProcesso() {
        return this.parametrosProcesso;
    }

    public int getOrdem() {
        return ordem;
    }

    public String getResultadoProcessamento() {
        return this.resultadoProcessamento;
    }

    public boolean isForcaCargaBase() {
        return forcaCargaBase;
    }

    public void setForcaCargaBase(boolean forcaCargaBase) {
        this.forcaCargaBase = forcaCargaBase;
    }

}
