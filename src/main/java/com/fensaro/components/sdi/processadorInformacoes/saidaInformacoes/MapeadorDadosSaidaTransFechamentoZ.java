/*
 * Converts one day-closing transaction (DadosTransFechamentoZ) into filled layout detail records
 * of types 060, 055, 056, 063 and 064, returned in that order; when the exporter is
 * ExportacaoDadosGESCOM, the 060 record comes after the 056 records instead of first.
 * mapeaDadosSaida first fills instance maps and a list from the transaction: receipts summed by
 * form and operation, receipts and cancelled-item values by operation, sangria values by form for
 * three sangria vectors, and the distinct form codes. It then takes templates with retornaDetalhe
 * and passes each through the fazMapeamento* methods. Each of those walks the detail's fields and
 * writes a field only when the field's attribute-mask name equals one of the path constants and
 * its concrete class fits, then marks it as mapped. The mapping helpers read the totals built
 * earlier in the same call, so the totalling steps must run before any record is built.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.ExportacaoDadosGESCOM;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalImposto;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Mapeia dados de transacao FZ
 */
public class MapeadorDadosSaidaTransFechamentoZ {

    // Classe mapeada
    private static final String CLASSE_MAPEADA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ";

    // Constantes que representam os campos da classe
    private static final String CODIGO_LOJA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.codigoLoja";

    private static final String DATA_TRANSACAO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.data";

    private static final String NUMERO_COMPONENTE = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.numeroPDV";

    private static final String NSU_TRANSACAO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.numeroTransacao";

    /**
     * Path strings are compared with equals against each layout field's attribute-mask name, so
     * they must match the layout text exactly. CODIGO_FORMA is only read when filling 055 records.
     */
    private static final String CODIGO_FORMA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisOperacoes.totaisRecebimentos.totalRecebimento.ChaveInteira.formaAssociada.valor";

    /**
     * VALOR_RECEBIMENTO is matched in both 055 records (total for one form under one operation)
     * and 056 records (total for the whole operation), each filled from a different map.
     */
    private static final String VALOR_RECEBIMENTO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisOperacoes.totaisRecebimentos.totalRecebimento.valor";

    private static final String VALOR_SANGRADO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisSangria.totalRecebimento.valor";

    /**
     * CODIGO_OPERACAO is written into CampoDeSubstituicaoSDI fields only, in both 055 and 056
     * records.
     */
    private static final String CODIGO_OPERACAO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisOperacoes.tipoDeOperacao";

    private static final String CUPOM_INICIAL_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.cupomInicialDia";

    private static final String CUPOM_FINAL_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.cupomFinalDia";

    private static final String QTDE_REDUCOES_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.qtdeReducoesDia";

    private static final String TOTAL_VALOR_CANCELADO_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.totalValorCanceladoDia";

    private static final String TOTAL_VALOR_DESCONTO_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.totalValorDescontoDia";

    private static final String QTDE_CANCELAMENTOS_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.qtdeCancelamentosDia";

    private static final String GT_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.gtDia";

    private static final String ESTOURO_GT_DIA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.estouroGtDia";

    private static final String GT_DIA_ANTERIOR = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.gtDiaAnterior";

    private static final String VENDA_BRUTA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.vendaBruta";
    
    private static final String NOTA_INICIAL = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.dadosNotasFiscaisDia.notaInicial";

    private static final String NOTA_FINAL = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.dadosNotasFiscaisDia.notaFinal";

    private static final String SERIE = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.dadosNotasFiscaisDia.serie";

    private static final String TOTAL_VALOR_NOTAS = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.dadosNotasFiscaisDia.totalValorNotas";

    private static final String QTD_CLIENTES = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalClientes";

    private static final String TIPO_IMPOSTO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.tipoImposto";

    private static final String VALOR_BRUTO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.valorBruto";

    private static final String VALOR_LIQUIDO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.valorLiquido";

    private static final String VALOR_BRUTO_ENCARGO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.valorBrutoEncargo";

    private static final String VALOR_LIQUIDO_ENCARGO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.valorLiquidoEncargo";

    private static final String VALOR_PERCENTUAL = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisImposto.totalImposto.valorPercentual";

    // Tipos de detalhe
    private static final String DETALHE_TIPO_055 = "055";

    /**
     * Type codes are compared with DetalheSDI.getTipo() by retornaDetalhe to pick the template for
     * each record kind.
     */
    private static final String DETALHE_TIPO_056 = "056";

    private static final String DETALHE_TIPO_060 = "060";

    private static final String DETALHE_TIPO_063 = "063";

    private static final String DETALHE_TIPO_064 = "064";

    /**
     * Key is the form code followed directly by the operation code. The value is an
     * AssociaRecebimentoOperacao holding the summed receipts. It is filled by
     * totalizaRecebimentosPorForma and read by fazMapeamentoCamposPorForma.
     */
    private HashMap totaisRecebimentosPorForma = new HashMap();

    /**
     * Maps a form code to the first sangria value seen for that form in the day's sangria totals.
     * Later entries for the same form are not added in.
     */
    private HashMap totaisSangradosPorForma = new HashMap();

    /**
     * Maps an operation code to the receipt sum of the first operation total seen with that code.
     * Its keys decide how many 055 groups and 056 records are produced.
     */
    private HashMap totaisRecebimentosPorOperacao = new HashMap();

    /**
     * Holds the distinct form codes in first-seen order, from operation receipts and from all
     * three sangria vectors. Each entry yields one 055 record per operation code.
     */
    private ArrayList formasRecebimento = new ArrayList();

    private static final String NOME_EXPORTADOR = "NOME_EXPORTADOR";
    
    // Associa o total de recebimento ao tipo de operacao
    class AssociaRecebimentoOperacao  {
        /**
         * Operation code this receipt total belongs to. It is read back to fill CODIGO_OPERACAO in
         * a 055 record.
         */
        private String codOperacao;

        /**
         * Running total for one form under one operation. It is replaced by a new sum each time
         * totalizaRecebimentosPorForma meets the same pair again.
         */
        private CSIBigDecimal valorRecebimento;
        
        public AssociaRecebimentoOperacao() {
            super();
        }
        
        public String getCodOperacao() {
            return codOperacao;
        }
        
        public CSIBigDecimal getValorRecebimento() {
            return valorRecebimento;
        }
        
        public void setCodOperacao(String newOperacao) {
            this.codOperacao = newOperacao;
        }
        
        public void setValorRecebimento(CSIBigDecimal newValorRecebimento) {
            this.valorRecebimento = newValorRecebimento;
        }
    }

    /*
     * 
     * Mapeia os campos de mesma referencia existentes no Layout gerando um
     * detalhe preenchido.
     * 
     * @param det DetalheSDI a ser mapeado
     * 
     * @param dadosTrans DadosTransFechamentoZ parametro para o mapeamento
     * 
     * @return DetalheSDI O detalhe mapeado
     * 
     */
    private DetalheSDI fazMapeamentoCamposComuns(DetalheSDI det, DadosTransFechamentoZ dadosTrans)
            throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {

        // Each source value is unwrapped once up front and left null when either its wrapper or
        // its inner value is absent, so the field loop below only has to test plain references.
        String codigoLoja = null;
        if (dadosTrans.getCodigoLoja() != null && dadosTrans.getCodigoLoja().getValor() != null)
            codigoLoja = dadosTrans.getCodigoLoja().getValor();

        String numeroPDV = null;
        if (dadosTrans.getNumeroPDV() != null && dadosTrans.getNumeroPDV().getValor() != null)
            numeroPDV = dadosTrans.getNumeroPDV().getValor();

        // A missing transaction number becomes 0, so an NSU field is still written, as 0, rather
        // than left unmapped.
        int nsuTransacao = 0;
        if (dadosTrans.getNumeroTransacao() != null)
            nsuTransacao = dadosTrans.getNumeroTransacao().getValor();

        Data dataTransacao = null;
        if (dadosTrans.getData() != null && dadosTrans.getData().getValor() != null)
            dataTransacao = dadosTrans.getData().getValor();

        DadosFiscais dadosFiscais = null;
        if (dadosTrans.getDadosFiscais() != null && dadosTrans.getDadosFiscais().getValor() != null)
            dadosFiscais = dadosTrans.getDadosFiscais().getValor();
        
        Data dataUltimaAbertura = null;
        if (dadosTrans.getDataAbertura() != null && dadosTrans.getDataAbertura().getValor() != null)
            dataUltimaAbertura = dadosTrans.getDataAbertura().getValor();
        
        // Only CampoClasse fields are examined; all others keep what the template holds. A field
        // is written only when both its mask name and its concrete class match a branch. For
        // example, a CampoData whose mask name is CODIGO_LOJA falls through unwritten.
        CampoArquivo campos[] = det.getListaCampo();
        int i;
        for (i = 0; i < campos.length; i++) {
            if (campos[i] instanceof CampoClasse) {

                CampoClasse cc = (CampoClasse) campos[i];
                // Store code, PDV number, transaction date and last opening date are written and
                // marked mapped even when their value is null. Most other branches below leave the
                // field unmapped when their source is null.
                if (cc.getMascaraAtributo().getNome().equals(this.CODIGO_LOJA)) {
                    if (cc instanceof CampoTexto) {
                        ((CampoTexto) cc).setValor(codigoLoja);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    } else if (cc instanceof CampoNumericoSimples) {
                        ((CampoNumericoSimples) cc).setValor(new CSIBigDecimal(codigoLoja));
                        ((CampoArquivo) cc).setFoiMapeado(true);                    	
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.CUPOM_FINAL_DIA)) {
                    if (cc instanceof CampoTexto) {
                    	if(dadosFiscais != null && dadosFiscais.getCupomFinalDia() != null){
                            ((CampoTexto) cc).setValor(dadosFiscais.getCupomFinalDia());
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.CUPOM_INICIAL_DIA)) {
                    if (cc instanceof CampoTexto) {
                    	if(dadosFiscais != null && dadosFiscais.getCupomInicioDia() != null){
                            ((CampoTexto) cc).setValor(dadosFiscais.getCupomInicioDia());
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.DATA_TRANSACAO)) {
                    if (cc instanceof CampoData) {
                        ((CampoData) cc).setValor(dataTransacao);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.ESTOURO_GT_DIA)) {
                    // The estouro value is turned into a string and parsed back into CSIBigDecimal
                    // before it is written. The field is mapped whenever dadosFiscais exists.
                    if (cc instanceof CampoNumericoSimples) {
                        if(dadosFiscais != null){
	                        CSIBigDecimal dFiscais = new CSIBigDecimal(dadosFiscais.getEstouroGtDia()
	                                + "");
	                        if (dFiscais == null)
	                            dFiscais = CSIBigDecimal.getZero();
	                        ((CampoNumericoSimples) cc).setValor(dFiscais);
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                        }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.NUM_SERIE_ECF)) {
                    if (cc instanceof CampoTexto) {
            			// The ECF serial number exists only on the DadosFiscaisComNumeroSerieECF
            			// subtype. With plain DadosFiscais, or a null serial number, the field
            			// stays unmapped.
            			if(dadosFiscais instanceof DadosFiscaisComNumeroSerieECF){
		                	String numSerieECF = ((DadosFiscaisComNumeroSerieECF) dadosFiscais).getNumeroSerieECF();
                    		
		                	if(numSerieECF != null){
		                		((CampoTexto) cc).setValor(numSerieECF);
		                		((CampoArquivo) cc).setFoiMapeado(true);
                    		}
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.FUNDO_TROCO)) {
                    if (cc instanceof CampoNumericoSimples){
                        // Fundo de troco is read straight from the transaction, not from
                        // dadosFiscais. So it is filled even when the fiscal data is absent.
                        if(dadosTrans.getFundoTroco() != null && dadosTrans.getFundoTroco().getValor() != null){
	                    	CSIBigDecimal fundoTroco = dadosTrans.getFundoTroco().getValor();
	                        ((CampoNumericoSimples) cc).setValor(fundoTroco);
	                        ((CampoArquivo) cc).setFoiMapeado(true);
	                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.GT_DIA)) {
                    if (cc instanceof CampoNumericoSimples) {
	                    if(dadosFiscais != null && dadosFiscais.getGtDia() != null){
                        ((CampoNumericoSimples) cc).setValor(dadosFiscais.getGtDia());
                        ((CampoArquivo) cc).setFoiMapeado(true);
	                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.GT_DIA_ANTERIOR)) {
                    if (cc instanceof CampoNumericoSimples) {
	                    if(dadosFiscais != null && dadosFiscais.getGtDiaAnterior() != null){
                        ((CampoNumericoSimples) cc).setValor(dadosFiscais.getGtDiaAnterior());
                        ((CampoArquivo) cc).setFoiMapeado(true);
	                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.NOTA_FINAL)) {
                    if (cc instanceof CampoTexto) {
                    	// Note fields need dadosFiscais, its getDadosNotasFiscaisDia() and the
                    	// note value itself to all be present. Otherwise the field is left
                    	// unmapped.
                    	if(dadosFiscais != null 
                    			&& dadosFiscais.getDadosNotasFiscaisDia() != null 
                    				&& dadosFiscais.getDadosNotasFiscaisDia().getNotaFinal() != null){
	                        ((CampoTexto) cc).setValor(dadosFiscais.getDadosNotasFiscaisDia().getNotaFinal());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.NOTA_INICIAL)) {
                    if (cc instanceof CampoTexto) {
                    	if(dadosFiscais != null 
                    			&& dadosFiscais.getDadosNotasFiscaisDia() != null 
                    				&& dadosFiscais.getDadosNotasFiscaisDia().getNotaInicial() != null){
	                        ((CampoTexto) cc).setValor(dadosFiscais.getDadosNotasFiscaisDia().getNotaInicial());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.NSU_TRANSACAO)) {
                    if (cc instanceof CampoNumericoSimples) {
	                    CSIBigDecimal nsu = new CSIBigDecimal(nsuTransacao + "");
	                    if(nsu != null){
	                        ((CampoNumericoSimples) cc).setValor(nsu);
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.NUMERO_COMPONENTE)) {
                    if (cc instanceof CampoTexto) {
                        ((CampoTexto) cc).setValor(numeroPDV);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.QTD_CLIENTES)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	// The client total is written through its string form, parsed into
                    	// CSIBigDecimal.
                    	if (dadosTrans.getTotalClientes() != null){
                            ((CampoNumericoSimples) cc).setValor(new CSIBigDecimal(dadosTrans.getTotalClientes() + ""));
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.QTDE_CANCELAMENTOS_DIA)) {
                    // Counts are written through their string form and mapped whenever
                    // dadosFiscais exists, with no check on the count itself.
                    if (cc instanceof CampoNumericoSimples) {
                    	if(dadosFiscais != null){
	                        ((CampoNumericoSimples) cc).setValor(new CSIBigDecimal(dadosFiscais.getCancelamentosDia()
	                                + ""));
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.QTDE_REDUCOES_DIA)) {
                    if (cc instanceof CampoNumericoSimples) {
	                    if(dadosFiscais != null){ 
	                        ((CampoNumericoSimples) cc).setValor(new CSIBigDecimal(dadosFiscais.getQtdeReducoesDia()
	                                + ""));
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.SERIE)) {
                    if (cc instanceof CampoTexto) {
                    	if(dadosFiscais != null 
                    			&& dadosFiscais.getDadosNotasFiscaisDia() != null 
                    				&& dadosFiscais.getDadosNotasFiscaisDia().getSerie() != null){
	                        ((CampoTexto) cc).setValor(dadosFiscais.getDadosNotasFiscaisDia().getSerie());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.TOTAL_VALOR_CANCELADO_DIA)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	if (dadosFiscais != null && dadosFiscais.getTotalValorCancelado() != null){
                            ((CampoNumericoSimples) cc).setValor(dadosFiscais.getTotalValorCancelado());
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.TOTAL_VALOR_DESCONTO_DIA)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	if (dadosFiscais != null && dadosFiscais.getTotalValorDescontoDia() != null){
                            ((CampoNumericoSimples) cc)
                                    .setValor(dadosFiscais.getTotalValorDescontoDia());
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.TOTAL_VALOR_NOTAS)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	if(dadosFiscais != null 
                    			&& dadosFiscais.getDadosNotasFiscaisDia() != null 
                    				&& dadosFiscais.getDadosNotasFiscaisDia().getTotalValorNotas() != null){
	                        ((CampoNumericoSimples) cc).setValor(dadosFiscais
	                                .getDadosNotasFiscaisDia().getTotalValorNotas());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VENDA_BRUTA)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	if (dadosFiscais != null && dadosFiscais.getVendaBruta()!= null){
                            ((CampoNumericoSimples) cc).setValor(dadosFiscais.getVendaBruta());
                            ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.DATA_ULT_ABERTURA)){
                    if (cc instanceof CampoData){
                    	((CampoData) cc).setValor(dataUltimaAbertura);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                }
            }

        }

        // det is filled in place and returned, so the caller's reference and the result are the
        // same object.
        return det;

    }
    
    /**
     * Fills a 056 record for one operation: the code goes into the substitution field, and its
     * summed receipts and cancelled-item value come from the per-operation maps. Every key put
     * into totaisRecebimentosPorOperacao is put into totaisCancelamentosPorOperacao in the same
     * step. So for a code taken from that map's keys, both lookups find a value.
     */
    private DetalheSDI fazMapeamentoCamposPorOperacao(DetalheSDI det, String codOperacao)
            throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
        CampoArquivo campos[] = det.getListaCampo();
        int i;
        for (i = 0; i < campos.length; i++) {
            if (campos[i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse) campos[i];

                if (cc.getMascaraAtributo().getNome().equals(this.CODIGO_OPERACAO)) {
                    if (cc instanceof CampoDeSubstituicaoSDI) {
                        ((CampoDeSubstituicaoSDI) cc).setValor(codOperacao);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_RECEBIMENTO)) {
                    if (cc instanceof CampoNumericoSimples) {
                        CSIBigDecimal valRec = (CSIBigDecimal) totaisRecebimentosPorOperacao.get(codOperacao);
                        ((CampoNumericoSimples) cc).setValor(valRec);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_CANCELAMENTO)) {
                    if (cc instanceof CampoNumericoSimples) {
                        CSIBigDecimal valRec = (CSIBigDecimal) totaisCancelamentosPorOperacao.get(codOperacao);
                        ((CampoNumericoSimples) cc).setValor(valRec);
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                }
            }

        }

        return det;

    }
    
    /**
     * Realiza o mapeamento para o arquivo detalhe do tipo 063
     *
     * @param det Detalhe de tipo 063
     * @param totalImposto Dados totais de impostos
     * @return DetalheSDI O detalhe mapeado
     * @throws ExcecaoDadoInvalido Se o detalhe for inválido.
     * @throws ExcecaoValorCampoInvalido Se não for possível mapear algum campo do detalhe.
     */
    private DetalheSDI fazMapeamentoCamposPorTributacao(DetalheSDI det, TotalImposto totalImposto)
            throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
        
        // totalImposto must be non-null, since its getters are called without a check.
        // mapeaDadosSaida calls this method only after testing dovTotImp.getValor().
        CampoArquivo campos[] = det.getListaCampo();
        int i;
        for (i = 0; i < campos.length; i++) {
            if (campos[i] instanceof CampoClasse) {
                
                CampoClasse cc = (CampoClasse) campos[i];

                // The tax type may be laid out either as text or as a substitution field, so both
                // classes are accepted. In every branch a null tax value leaves its field
                // unmapped.
                if (cc.getMascaraAtributo().getNome().equals(TIPO_IMPOSTO)) {
                    if (cc instanceof CampoTexto){
                    	if(totalImposto.getTipoImposto() != null){
	                        ((CampoTexto)cc).setValor(totalImposto.getTipoImposto());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }else if(cc instanceof CampoDeSubstituicaoSDI){
                    	if(totalImposto.getTipoImposto() != null){
	                        ((CampoDeSubstituicaoSDI)cc).setValor(totalImposto.getTipoImposto());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    	}
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(VALOR_BRUTO)) {
                    if (cc instanceof CampoNumericoSimples){
                    	if(totalImposto.getValorBruto() != null){
                        ((CampoNumericoSimples) cc).setValor(totalImposto.getValorBruto());
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(VALOR_BRUTO_ENCARGO)) {
                    if (cc instanceof CampoNumericoSimples){
                    	if(totalImposto.getValorBrutoEncargo() != null){
                        ((CampoNumericoSimples) cc).setValor(totalImposto.getValorBrutoEncargo());
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(VALOR_LIQUIDO)) {
                    if (cc instanceof CampoNumericoSimples){
                    	if(totalImposto.getValorLiquido() != null){
                        ((CampoNumericoSimples) cc).setValor(totalImposto.getValorLiquido());
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(VALOR_LIQUIDO_ENCARGO)) {
                    if (cc instanceof CampoNumericoSimples) {
                    	if(totalImposto.getValorLiquidoEncargo() != null){
                        ((CampoNumericoSimples) cc).setValor(totalImposto.getValorLiquidoEncargo());
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(VALOR_PERCENTUAL)) {
                    if (cc instanceof CampoNumericoSimples){
                    	if(totalImposto.getValorPercentual() != null){
	                        ((CampoNumericoSimples) cc).setValor(totalImposto.getValorPercentual());
	                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                    }
                }
            }
        }

        return det;

    }


    /**
     * Inicializa os atributos da classe.
     *  
     */
    private void inicializaAtributos() {
        // Clears the per-form maps and the form list, so forms from an earlier call on this
        // instance are not reused. The per-operation maps and ultimoTipoOperacao are kept as they
        // are.
        totaisRecebimentosPorForma.clear();
        totaisSangradosPorForma.clear();
        formasRecebimento.clear();
        totaisSangradosPorFormaCCB.clear();
        totaisSangradosPorFormaFinivest.clear();
    }

    /**
     * Realiza o mapeamento dos dados de saida. A quantidade de objetos
     * retornados depende da quantidade de operações.
     *  
     */
    public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransFechamentoZ dadosTrans)
            throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {


        ArrayList detalhesPreenchidos = new ArrayList();

        DetalheSDI[] retorno = null;


        // Both arguments are checked before any instance state is cleared. A rejected call
        // therefore leaves the maps from the previous call untouched.
        if (detalhes == null)
            throw new ExcecaoDadoInvalido("SDIPIE28");

        if (dadosTrans == null)
            throw new ExcecaoDadoInvalido("SDIPE15");
        
        inicializaAtributos();
        
        Vector vTotaisOperacoes = null;
        // One operation-totals vector feeds three structures: totals per form plus operation,
        // totals per operation, and the form list. Without operation totals, none of them gets new
        // entries.
        if (dadosTrans.getTotalDia() != null 
        		&& dadosTrans.getTotalDia().getTotaisOperacoes() != null
        			&& dadosTrans.getTotalDia().getTotaisOperacoes().getValor() != null) {
            vTotaisOperacoes = dadosTrans.getTotalDia().getTotaisOperacoes()
                    .getValor();
            totalizaRecebimentosPorForma(vTotaisOperacoes);
            totalizaRecebimentosPorOperacao(vTotaisOperacoes);
            obtemCodigosForma(vTotaisOperacoes);           
        }
        
        Vector vTotaisSangrados = null;
        if (dadosTrans.getTotalDia() != null 
        		&& dadosTrans.getTotalDia().getTotaisSangria() != null
        			&& dadosTrans.getTotalDia().getTotaisSangria().getValor() != null) {
            // Sangria forms are added to formasRecebimento too. A form that appears only in a
            // withdrawal still gets 055 records, with zero receipts.
            vTotaisSangrados = dadosTrans.getTotalDia().getTotaisSangria().getValor();
            totalizaSangriasPorForma(vTotaisSangrados);
            obtemCodigosFormaSangria(vTotaisSangrados);            
        }
        
        Vector vTotaisSangradosCCB = null;
        CSIDebug.println( "MapeadorDadosSaidaFZ :: dadosTrans.getTotaisSangradosCCB() - " + dadosTrans.getTotaisSangradosCCB() );
        if (dadosTrans.getTotaisSangradosCCB() != null 
        		&& dadosTrans.getTotaisSangradosCCB().getValor() != null) {
            // The two extra sangria vectors have the same element shape as the day's sangria.
            // Their values go to their own maps, and their forms join the same form list.
            vTotaisSangradosCCB = dadosTrans.getTotaisSangradosCCB().getValor();
            CSIDebug.println( "MapeadorDadosSaidaFZ :: vTotaisSangradosCCB - " + vTotaisSangradosCCB );
            totalizaSangriasPorFormaCCB(vTotaisSangradosCCB);
            obtemCodigosFormaSangria(vTotaisSangradosCCB);
        }
        
        Vector vTotaisSangradosFinivest = null;
        CSIDebug.println( "MapeadorDadosSaidaFZ :: dadosTrans.getTotaisSangradosFinivest() - " + dadosTrans.getTotaisSangradosFinivest() );
        if (dadosTrans.getTotaisSangradosFinivest() != null 
        		&& dadosTrans.getTotaisSangradosFinivest().getValor() != null) {
            vTotaisSangradosFinivest = dadosTrans.getTotaisSangradosFinivest().getValor();
            CSIDebug.println( "MapeadorDadosSaidaFZ :: vTotaisSangradosFinivest - " + vTotaisSangradosFinivest );
            totalizaSangriasPorFormaFinivest(vTotaisSangradosFinivest);
            obtemCodigosFormaSangria(vTotaisSangradosFinivest);
        }
        
        // Tax totals are not aggregated; each non-null element later yields its own 063 record.
        Vector vTotaisImposto = null;
        if (dadosTrans.getTotalDia() != null 
        		&& dadosTrans.getTotalDia().getTotaisImposto() != null
        			&& dadosTrans.getTotalDia().getTotaisImposto().getValor() != null)
            vTotaisImposto = dadosTrans.getTotalDia().getTotaisImposto().getValor();
              
        DetalheSDI detTipo060;
        DetalheSDI detTipo055;
        DetalheSDI detTipo056;
        DetalheSDI detTipo063;
        DetalheSDI detTipo064;
        
        
        // The exporter configuration decides where the single 060 record goes: first in the output
        // normally, or after all 056 records when the configured exporter is
        // ExportacaoDadosGESCOM.
        boolean isIntegracaoGescom = verificaIntegGescom(); 
        
        // Tipo 60
        if (!isIntegracaoGescom) {
	        detTipo060 = retornaDetalhe(detalhes, DETALHE_TIPO_060);
	        if (detTipo060 != null) {
	            detTipo060 = fazMapeamentoCamposComuns(detTipo060, dadosTrans);
	            detalhesPreenchidos.add(detTipo060);
	        }
        }
        
        // Tipo 55
        Iterator itOperacoes;
        CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 55");
        
        // Each operation code yields one 055 record per known form, so 2 operations and 3 forms
        // give 6 records. primeiraExecucao is true only for the first key the HashMap iterator
        // returns. Sangria values therefore appear only in that operation's 055 records and are
        // written as zero in the others, so each form's sangria is written in a single group.
        itOperacoes = this.totaisRecebimentosPorOperacao.keySet().iterator();
        boolean primeiraExecucao = true;
        while(itOperacoes.hasNext()) {
            String codOperacao = (String) itOperacoes.next();
            int i = 0;
        	for (i = 0; i < formasRecebimento.size(); i++) {     
            	// A new DetalheSDI is built for every form, because the mapping fills it in place
            	// and the list must hold separate objects.
            	detTipo055 = retornaDetalhe(detalhes, DETALHE_TIPO_055);
            	CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 55 - Vou fazer...");
                CSIDebug.println("055 TIPO / FORMA: " + codOperacao + "!");
                if (detTipo055 != null) {
                    detTipo055 = fazMapeamentoCamposComuns(detTipo055, dadosTrans);
                    detTipo055 = fazMapeamentoCamposPorForma(detTipo055,
                            (String) formasRecebimento.get(i), codOperacao, primeiraExecucao);
                    detalhesPreenchidos.add(detTipo055);
                    CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 55 - Detalhes preenchidos");
                }
                CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 55 - Feito...");
            }
        	
        	primeiraExecucao = false;
        }
        
        // Tipo 56
        CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 56");
        
        // The 056 records come one per operation code, each with the common fields plus that
        // operation's totals.
        itOperacoes = this.totaisRecebimentosPorOperacao.keySet().iterator();
        while(itOperacoes.hasNext()) {
            String codOperacao = (String) itOperacoes.next();
            detTipo056 = retornaDetalhe(detalhes, DETALHE_TIPO_056);
            CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 56 - Vou fazer...");
            if (detTipo056 != null) {
                detTipo056 = fazMapeamentoCamposComuns(detTipo056, dadosTrans);
                detTipo056 = fazMapeamentoCamposPorOperacao(detTipo056, codOperacao);
                detalhesPreenchidos.add(detTipo056);
                CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 56 - Detalhes preenchidos");
            }
            CSIDebug.println("MapeadorDadosTransSaidaFZ::TIPO 55 - Feito...");
        }

        // Tipo 60
        if (isIntegracaoGescom) {
	        detTipo060 = retornaDetalhe(detalhes, DETALHE_TIPO_060);
	        if (detTipo060 != null) {
	            detTipo060 = fazMapeamentoCamposComuns(detTipo060, dadosTrans);
	            detalhesPreenchidos.add(detTipo060);
	        }
        }

		// Tipo 63
		for (int i = 0; vTotaisImposto != null && i < vTotaisImposto.size(); i++) {
			DadoOpcaoVetorTotalImposto dovTotImp = (DadoOpcaoVetorTotalImposto) vTotaisImposto
					.get(i);
			if (dovTotImp != null 
					&& dovTotImp.getValor() != null) {
				detTipo063 = retornaDetalhe(detalhes, DETALHE_TIPO_063);
				if (detTipo063 != null) {
					detTipo063 = fazMapeamentoCamposComuns(detTipo063,
							dadosTrans);
					detTipo063 = fazMapeamentoCamposPorTributacao(detTipo063,
							dovTotImp.getValor());
					detalhesPreenchidos.add(detTipo063);
				}
			}

		}
		// Tipo 64
		detTipo064 = retornaDetalhe(detalhes, DETALHE_TIPO_064);
		if (detTipo064 != null) {
			detTipo064 = fazMapeamentoCamposComuns(detTipo064, dadosTrans);
			detalhesPreenchidos.add(detTipo064);
		}

		// Records come out in the order they were added: 060 when not integrated, then 055, 056,
		// 060 when integrated, 063 and 064. A type with no template is simply absent.
		retorno = new DetalheSDI[detalhesPreenchidos.size()];
		detalhesPreenchidos.toArray(retorno);

		return retorno;

	}
    
    /**
     * Collects each distinct form code, as the string form of getFormaAssociada(), in the order
     * first met across all operations' receipts. Within each operation group, the 055 records
     * follow this order.
     */
    private void obtemCodigosForma(Vector vtotaisOperacoes) {
        int i, j;
        String codForma;
        for (i = 0; i < vtotaisOperacoes.size(); i++) {
            DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao) vtotaisOperacoes.get(i);
            if (dovTotOper != null &&
            		dovTotOper.getTotaisRecebimentos() != null
            			&& dovTotOper.getTotaisRecebimentos().getValor() != null) {
                Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
                for (j = 0; j < vTotaisRec.size(); j++) {
                    DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisRec.get(j);
                    if (dovTotRec != null && dovTotRec.getValor() != null) {
                        TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                        codForma = totRec.getFormaAssociada().toString();
                        if (!formasRecebimento.contains(codForma)) 
                        	formasRecebimento.add(codForma);                            
                            
                    }
                }
            }

        }
    }
    
    /**
     * Retorna o detalhe solicitado
     * 
     * @param detalhes Detalhes disponiveis no layout
     * @param tipo Tipo do detalhe
     * @return DetalheSDI
     */
    private DetalheSDI retornaDetalhe(DetalheSDI[] detalhes, String tipo) {
        // Only the first template of the requested type is used; later templates of that type are
        // ignored. The method returns null when none matches, and callers then skip that record
        // type.
        DetalheSDI detRetorno = null;
        // Recupera uma copia do primeiro detalhe do tipo solicitado.
        for (int i = 0; i < detalhes.length; i++) {

            if (detalhes[i].getTipo().equals(tipo)) {
                detRetorno = new DetalheSDI(detalhes[i]);
                break;
            }
        }
        return detRetorno;
    }
    
    /**
     * Totaliza valores por forma de recebimento referentes aos totais de operação.
     *  
     */
    private void totalizaRecebimentosPorForma(Vector vtotaisOperacoes) {

        int i, j;
        String codForma;
        CSIBigDecimal valRecForma;
        for (i = 0; i < vtotaisOperacoes.size(); i++) {
            DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao) vtotaisOperacoes.get(i);
            if (dovTotOper != null 
            		&& dovTotOper.getTotaisRecebimentos() != null
            			&& dovTotOper.getTotaisRecebimentos().getValor() != null) {
                // The operation code is used untrimmed in the key. fazMapeamentoCamposPorForma
                // builds its key from the untrimmed keys of totaisRecebimentosPorOperacao, so the
                // two match.
                String tipoOperacao = dovTotOper.getTipoDeOperacao().getValor();
                Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
                for (j = 0; j < vTotaisRec.size(); j++) {
                    DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisRec.get(j);
                    if (dovTotRec != null && dovTotRec.getValor() != null) {
                        TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                        codForma = totRec.getFormaAssociada().toString();
                        valRecForma = totRec.getValor();
                        // Chave: codigo da forma concatenado ao tipo de operacao
                        if (!(this.totaisRecebimentosPorForma.containsKey(codForma + tipoOperacao))) {
                            AssociaRecebimentoOperacao recOper = new AssociaRecebimentoOperacao();
                            recOper.setCodOperacao(tipoOperacao);
                            recOper.setValorRecebimento(valRecForma);
                            this.totaisRecebimentosPorForma.put(codForma + tipoOperacao, recOper);
                            CSIDebug.println("Inlcuindo::" + codForma + tipoOperacao + "!");
                        } else {
                            // A repeated form and operation pair adds to the stored total. For
                            // example, receipts of 10.00 and then 5.50 for form "3" under
                            // operation "V" leave 15.50 under key "3V".
                            AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao) this.totaisRecebimentosPorForma.get(codForma + tipoOperacao);
                            CSIBigDecimal valRecFormaExistente = recOper.getValorRecebimento();
                            recOper.setValorRecebimento(valRecFormaExistente.add(valRecForma));
                            this.totaisRecebimentosPorForma.put(codForma + tipoOperacao, recOper);
                            CSIDebug.println("Inlcuindo::" + codForma + tipoOperacao + "!");
                        }
                    }
                }
            }

        }
    }
    
    /**
     * Totaliza valores de recebimento e de itens cancelados por tipo de operação.
     *  
     */
    private void totalizaRecebimentosPorOperacao(Vector vtotaisOperacoes) {

        int i, j;
        CSIBigDecimal valTotalRec;
        for (i = 0; i < vtotaisOperacoes.size(); i++) {
            DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao) vtotaisOperacoes.get(i);
            if (dovTotOper != null &&
            		dovTotOper.getTotaisRecebimentos() != null
            			&& dovTotOper.getTotaisRecebimentos().getValor() != null) {
                Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
                // valTotalRec restarts at zero for each operation element, so it holds that one
                // element's receipt sum.
                valTotalRec = CSIBigDecimal.getZero();
                for (j = 0; j < vTotaisRec.size(); j++) {
                    DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisRec.get(j);
                    if (dovTotRec != null && dovTotRec.getValor() != null) {
                        TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                        valTotalRec = valTotalRec.add(totRec.getValor());
                    }
                }
                if (dovTotOper.getTipoDeOperacao() != null 
                		&& dovTotOper.getTipoDeOperacao().getValor() != null) {
                	String codOperacao = dovTotOper.getTipoDeOperacao().getValor();
                    // Only the first operation element with a given code is stored. A later
                    // element with the same code is not added in. The cancelled-item value comes
                    // from that same first element and is zero when absent. Sums for elements
                    // without a code are discarded.
                    if (!(this.totaisRecebimentosPorOperacao.containsKey(codOperacao))) { 
                        this.totaisRecebimentosPorOperacao.put(codOperacao, valTotalRec);
                        if (dovTotOper.getValorItensCancelados() != null
                        		&& dovTotOper.getValorItensCancelados().getValor() != null)
                        	this.totaisCancelamentosPorOperacao.put(codOperacao, dovTotOper.getValorItensCancelados().getValor());
                        else
                        	this.totaisCancelamentosPorOperacao.put(codOperacao, CSIBigDecimal.getZero());
                    }
                }
            }

        }
    }
    
    /**
     * Keeps the first sangria value per form; a second entry for the same form is ignored, not
     * summed. Entries with a null wrapper or value are skipped.
     */
    private void totalizaSangriasPorForma(Vector vTotaisSangrias) {

        int i;
        String codForma;
        CSIBigDecimal valSangForma;
        for (i = 0; i < vTotaisSangrias.size(); i++) {
            DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisSangrias.get(i);

            if (dovTotRec != null && dovTotRec.getValor() != null) {
                TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                codForma = totRec.getFormaAssociada().toString();
                valSangForma = totRec.getValor();
                if (!(this.totaisSangradosPorForma.containsKey(codForma))) {
                    this.totaisSangradosPorForma.put(codForma, valSangForma);
                }
            }

        }
    }

    /**
     * Appends sangria form codes not yet in formasRecebimento after the receipt forms, since it
     * runs after obtemCodigosForma. Those forms then also get 055 records.
     */
    private void obtemCodigosFormaSangria(Vector vtotaisSangrias) {
        String codForma;
        for (int i = 0; i < vtotaisSangrias.size(); i++) {
            DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vtotaisSangrias.get(i);

            if (dovTotRec != null 
            		&& dovTotRec.getValor() != null) {
                TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                codForma = totRec.getFormaAssociada().toString();
                if (!(formasRecebimento.contains(codForma))) 
                    formasRecebimento.add(codForma);
                
            }

        }
    }
    
    /**
     * Reads the configured exporter name; a missing entry (ExcecaoObjetoInexistente) counts as not
     * integrated. The method returns true only on an exact, case-sensitive match with the fully
     * qualified class name of ExportacaoDadosGESCOM.
     */
    private boolean verificaIntegGescom() {
        boolean isIntegGescom = false;
        String nomeExportador = "";
        try {
        	nomeExportador = ConfiguracaoExportacaoDados.getDescricao("NOME_EXPORTADOR");
        } catch (ExcecaoObjetoInexistente e) {
        	nomeExportador = "";
        }
        if (nomeExportador.equals(NOME_EXPORTADOR_GESCOM))
        	isIntegGescom = true;
    	
    	return isIntegGescom;
    }
    
    /**
     * Maps an operation code to its cancelled-item value. It is filled alongside
     * totaisRecebimentosPorOperacao and read only for 056 records.
     */
    private HashMap totaisCancelamentosPorOperacao = new HashMap();
    
    /**
     * Maps a form code to the first value seen for it in the getTotaisSangradosCCB vector. The
     * value is written into 055 records under VALOR_SANGRADO_CCB.
     */
    private HashMap totaisSangradosPorFormaCCB = new HashMap();

    /**
     * Last operation code taken from a form and operation match in fazMapeamentoCamposPorForma. It
     * is the fallback for CODIGO_OPERACAO when a form has no receipts under the current operation.
     * Its value carries over between records and between calls on this instance.
     */
    private String ultimoTipoOperacao = null;

    /**
     * Matched only when filling 056 records, against totaisCancelamentosPorOperacao.
     */
    private static final String VALOR_CANCELAMENTO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalDia.totaisOperacoes.valorItensCancelados";

    private static final String VALOR_SANGRADO_CCB = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalSangriaCCB.totaisRecebimentos.totalRecebimento.valor";
    
    private static final String DATA_ULT_ABERTURA = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dataAbertura";
 
    private static final String FUNDO_TROCO = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.fundoTroco";

    /**
     * Realiza o mapeamento para o arquivo detalhe.
     *  
     */
    private DetalheSDI fazMapeamentoCamposPorForma(DetalheSDI det,
            String codForma, String codigoOperacao, boolean setaValoresSangria) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {

        // Written into CODIGO_OPERACAO when there is neither a form and operation match nor an
        // earlier operation code to reuse.
        String CAMPO_NAO_MAPEADO = "VENDA_CUPOM_NAO_FISCAL";
        // Percorre a lista de campos do detalhe verificando se algum deles
        // Contem uma das constantes acima, caso sim, entao o campo preenchido
        int i;
        CampoArquivo campos[] = det.getListaCampo();
        for (i = 0; i < campos.length; i++) {

            if (campos[i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse) campos[i];

                CSIDebug.println(cc.getMascaraAtributo().getNome());
                if (cc.getMascaraAtributo().getNome().equals(this.CODIGO_FORMA)) {
                    CSIDebug.println("MapeadorDadosSaidaOperador::porForma::CODIGO_FORMA = " + codForma);
                    if (cc instanceof CampoNumericoSimples) {
                        ((CampoNumericoSimples) cc).setValor(new CSIBigDecimal(codForma));
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_RECEBIMENTO)) {
                    if (cc instanceof CampoNumericoSimples) { 
                        // Uses the same form plus operation key built in
                        // totalizaRecebimentosPorForma. A form with no receipts under this
                        // operation, such as one known only from sangria, gets zero and is still
                        // marked mapped.
                        AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao) this.totaisRecebimentosPorForma.get(codForma + codigoOperacao);
                        CSIBigDecimal valRec = null;
                        if (recOper != null)
                        	valRec = recOper.getValorRecebimento();
                        CSIDebug.println("MapeadorDadosSaidaOperador::porForma::this.VALOR_RECEBIMENTO = " + valRec);
                        if (valRec != null) {
                            ((CampoNumericoSimples) cc).setValor(valRec);
                        } else {
                            ((CampoNumericoSimples) cc).setValor(CSIBigDecimal.getZero());
                        }
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_SANGRADO)) {
                    if (cc instanceof CampoNumericoSimples) {
                        CSIBigDecimal valSang = (CSIBigDecimal) this.totaisSangradosPorForma.get(codForma);
                        CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO = " + valSang);
                        // Sangria is written only when setaValoresSangria is true, which is the
                        // first operation group. Otherwise, or when the form had no sangria, zero
                        // is written, and the field is marked mapped either way.
                        if (valSang != null && setaValoresSangria) {
                            ((CampoNumericoSimples) cc).setValor(valSang);
                        } else { 
                            ((CampoNumericoSimples) cc).setValor(CSIBigDecimal.getZero());
                        }
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                } else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_SANGRADO_CCB)) {
                    if (cc instanceof CampoNumericoSimples) { 
                        // Same rule as the main sangria field, using the map filled from the
                        // getTotaisSangradosCCB vector.
                        CSIBigDecimal valSang = (CSIBigDecimal) this.totaisSangradosPorFormaCCB.get(codForma);
                        CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO_CCB = " + valSang);
                        if (valSang != null && setaValoresSangria) {
                            ((CampoNumericoSimples) cc).setValor(valSang);
                            
                        } else { 
                            ((CampoNumericoSimples) cc).setValor(CSIBigDecimal.getZero());
                        }
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                }
                else if (cc.getMascaraAtributo().getNome().equals(this.VALOR_SANGRADO_FINIVEST)) {
                    if (cc instanceof CampoNumericoSimples) { 
                        // Same rule again, using the map filled from the
                        // getTotaisSangradosFinivest vector.
                        CSIBigDecimal valSang = (CSIBigDecimal) this.totaisSangradosPorFormaFinivest.get(codForma);
                        CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO_FINIVEST = " + valSang);
                        if (valSang != null && setaValoresSangria) {
                            ((CampoNumericoSimples) cc).setValor(valSang);
                            
                        } else { 
                            ((CampoNumericoSimples) cc).setValor(CSIBigDecimal.getZero());
                        }
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                }
                else if (cc.getMascaraAtributo().getNome().equals(this.CODIGO_OPERACAO)) {
                    if (cc instanceof CampoDeSubstituicaoSDI) {
                    	// Example: when key "3V" exists, form "3" under operation "V" writes the
                    	// stored code, trimmed, and remembers it. A later form "5" with no "5V"
                    	// entry then reuses that remembered code.
                    	AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao) this.totaisRecebimentosPorForma.get(codForma + codigoOperacao);
                    	// Sem associacao para a forma, reaproveita o ultimo tipo de operacao mapeado
                    	String codOperacao = ultimoTipoOperacao;
                    	if (recOper != null) {                    		
                    		if (recOper.getCodOperacao() != null) {
                    			codOperacao = recOper.getCodOperacao().trim();
                    			ultimoTipoOperacao = codOperacao;
                    		}
                    	}
                    	CSIDebug.println("MapeadorDadosSaidaOperador::porForma::CODIGO_OPERACAO = " + codOperacao);
                    	if (codOperacao != null) {
                            ((CampoDeSubstituicaoSDI) cc).setValor(codOperacao);
                        } else {
                            ((CampoDeSubstituicaoSDI) cc).setValor(CAMPO_NAO_MAPEADO);
                        }
                        ((CampoArquivo) cc).setFoiMapeado(true);
                    }
                }
            }

        }

        return det;

    }
    
    /**
     * Same first-value-per-form rule as totalizaSangriasPorForma, applied to the vector from
     * getTotaisSangradosCCB. Null wrappers and values are skipped.
     */
    private void totalizaSangriasPorFormaCCB(Vector vTotaisSangriasCCB) {
        int i;
        String codForma;
        CSIBigDecimal valSangForma;
        for (i = 0; i < vTotaisSangriasCCB.size(); i++) {
            DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisSangriasCCB.get(i);

            if (dovTotRec != null && dovTotRec.getValor() != null) {
                TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                codForma = totRec.getFormaAssociada().toString();
                valSangForma = totRec.getValor();
                if (!(this.totaisSangradosPorFormaCCB.containsKey(codForma))) {
                	CSIDebug.println( "MapeadorDadosSaidaFZ :: totalizaSangriasPorFormaCCB - " + codForma + " ! " + valSangForma );
                    this.totaisSangradosPorFormaCCB.put(codForma, valSangForma);
                    
                }
            }

        }
    }
    
    /**
     * Maps a form code to the first value seen in the getTotaisSangradosFinivest vector. It is
     * read under VALOR_SANGRADO_FINIVEST in 055 records.
     */
    private HashMap totaisSangradosPorFormaFinivest = new HashMap();
    
    private static final String VALOR_SANGRADO_FINIVEST = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.totalSangriaFinivest.totaisRecebimentos.totalRecebimento.valor";

    /**
     * ECF serial path, matched in the common fields and filled only for the
     * DadosFiscaisComNumeroSerieECF subtype.
     */
    private static final String NUM_SERIE_ECF = "com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ.dadosFiscais.dadosFiscais.numeroSerieECF";

	/**
	 * Fully qualified class name, compared with the configured exporter name to decide where the
	 * 060 record goes.
	 */
	private static final String NOME_EXPORTADOR_GESCOM = ExportacaoDadosGESCOM.class.getName();
    
    /**
     * Same first-value-per-form rule as the other sangria totals, applied to the vector from
     * getTotaisSangradosFinivest.
     */
    private void totalizaSangriasPorFormaFinivest(Vector vTotaisSangriasFinivest) {
        int i;
        String codForma;
        CSIBigDecimal valSangForma;
        for (i = 0; i < vTotaisSangriasFinivest.size(); i++) {
            DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento) vTotaisSangriasFinivest.get(i);

            if (dovTotRec != null && dovTotRec.getValor() != null) {
                TotalRecebimento totRec = (TotalRecebimento) dovTotRec.getValor();
                codForma = totRec.getFormaAssociada().toString();
                valSangForma = totRec.getValor();
                if (!(this.totaisSangradosPorFormaFinivest.containsKey(codForma))) {
                	CSIDebug.println( "MapeadorDadosSaidaFZ :: totalizaSangriasPorFormaFinivest - " + codForma + " ! " + valSangForma );
                    this.totaisSangradosPorFormaFinivest.put(codForma, valSangForma);
                    
                }
            }

        }
    }
}
