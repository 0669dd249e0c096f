/*
 * Walks the detail lines of a PDV performance summary layout, visiting every field of each line
 * and picking out CampoClasse fields by the name of their attribute mask. The result array has one
 * slot per detail line.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.consultas.ResumoPerformancePDV;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;

public class MapeadorDadosSaidaResumoPerformacePDV {


    private String CRESUMOPERFORMANCEPDV_CHAVE;
    private String CRESUMOPERFORMANCEPDV_COD_PDV;
    private String CRESUMOPERFORMANCEPDV_QUANT_ITENS_VENDIDOS;
    private String CRESUMOPERFORMANCEPDV_QUANT_ITENS_CANCELADOS_QUANTIDADE;
    private String CRESUMOPERFORMANCEPDV_QUANT_CLIENTES_ATENDIDOS;
    private String CRESUMOPERFORMANCEPDV_QUANT_CUPONS_CANCELADOS;
    private String CRESUMOPERFORMANCEPDV_TOTAL_VENDAS;
    
    public String[] mapeaDadosSaidaResumoPerformancePDV(DetalheSDI[] detalhes, ResumoPerformancePDV objeto, int operacao, CampoCheckSum[] campoChkSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException{
        // One entry per detail line, in the same order. An empty detalhes array gives an empty
        // result, and a null array fails on length.
        String[] resultado = new String[detalhes.length];
        for (int i = 0; i < detalhes.length; i++) {
            CampoArquivo[] listaCampos = detalhes[i].getListaCampo();
            for (int j = 0; j < listaCampos.length; j++) {
                // Only CampoClasse fields carry an attribute mask, so fields of other types are
                // passed over. The mask name is compared against a literal string.
                if (listaCampos[j] instanceof CampoClasse) {
                    CampoClasse campo = (CampoClasse) listaCampos[j];
                    String nome = campo.getMascaraAtributo().getNome();
                    if (nome.equals("CRESUMOPERFORMANCEPDV_CHAVE")) {
                        
                    }
                }
                
            }

            for (int j = 0; j < listaCampos.length; j++) {
            }
            
        }
        return resultado;
    }
}
