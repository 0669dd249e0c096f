/*
 * Builds the text lines of a point-of-sale totals report that lists the amount received for each
 * operation type, followed by a grand total. recebimentosPorTipoOperacao first loads display-order
 * settings into static tables. It then sorts the operation totals and sums each operation's
 * receipt values. Per-type deductions (undelivered change, the change fund, credit-payment
 * charges) are subtracted before one formatted line per operation is added. The public
 * valorTrocoNaoDevolvido* fields are read during the call, so callers must set them first. The
 * static encargos, descontoCrediario and valoresValeTroca values are shared by every instance and
 * are changed as a side effect of each call.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class MicImprimeTotais extends MicroOperacao {

    /**
     * Read only at the end of the report: the value 1 takes the vale-troca amount from
     * cmos.getTotalValorValeTrocaEmitidos(), and any other value takes it from
     * cmos.getValorValeTrocaEmitidos().
     */
    private int imprimirTotalDia = 0;
    /**
     * Passed to buscaSaldoCaixaPrimeiroOperador when a SALDO_CAIXA total must be replaced by the
     * first operator's balance (desconsiderarSaldoCaixa and houveEntradaOperador both true).
     */
    private String codPrimeiroOperador = null;
    /**
     * When false and the given totals are empty, the report falls back to the SALDO_CAIXA total of
     * the CMOS permanent operator total; when true, it enables the SALDO_CAIXA replacement done in
     * the loop.
     */
    private boolean houveEntradaOperador = false;
    
    /**
     * Per-operation-type deductions, all starting at zero, so nothing is subtracted unless a
     * caller sets them before the report is built. The mapping is not always by name:
     * VENDA_CUPOM_NAO_FISCAL uses valorTrocoNaoDevolvidoPedidoEntregaCD, and VENDA_CUPOM_FISCAL
     * uses this plain field.
     */
    public CSIBigDecimal valorTrocoNaoDevolvido = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoAvulso = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoGarantiaAvulsa = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoAssistenciaCompAvulsa = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoInstalaBem = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoCasaMobiliada = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoSeguroProtecaoMais = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoSeguroRouboPortateis = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoPedidoEntregaCD = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoPagtoCrediario = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoValePresente = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoCreditoDigital = CSIBigDecimal.ZERO;
    public CSIBigDecimal valorTrocoNaoDevolvidoListaCasamento = CSIBigDecimal.ZERO;
     
	/**
	 * When true, a SALDO_CAIXA line is always printed under the fixed label "SALDO DIA ANTERIOR",
	 * even at zero; together with houveEntradaOperador it also swaps that total for the first
	 * operator's balance.
	 */
	private boolean desconsiderarSaldoCaixa = false;
	/**
	 * Static and never reset here, so it keeps growing across calls and instances; each
	 * operation's charges are added, but PAGAMENTO_CREDIARIO charges are added and then subtracted
	 * again, leaving them out of the sum.
	 */
	protected static CSIBigDecimal encargos = CSIBigDecimal.ZERO;
	/**
	 * Overwritten rather than summed, so after a call it holds the discounts of the last
	 * PAGAMENTO_CREDIARIO operation processed.
	 */
	protected static CSIBigDecimal descontoCrediario = CSIBigDecimal.ZERO;
	/**
	 * Only meaningful during a call: it is filled from CMOS near the end and set back to zero
	 * before returning.
	 */
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	
    /**
     * Static order tables shared by all instances; each is refilled by
     * atualizaOrdemExibicaoInfoLeituras from its LEITURAS_ORDEM_* parameter, and keeps its earlier
     * contents when that parameter is absent or empty.
     */
    protected static Hashtable hashOrdemOperacoes = new Hashtable();
    protected static Hashtable hashOrdemRecebimentos = new Hashtable();
    protected static Hashtable hashOrdemEstornos = new Hashtable();
    protected static Hashtable hashOrdemSangrias = new Hashtable();
    
    // Ordena os totais de recebimento pela descricao da forma associada
    class ComparadorTotalRecebimento implements Comparator {

        /**
         * Compares the payment-form descriptions looked up through pdv. When pdv is null or the
         * lookup throws ExcecaoNaoLocal, both sides stay "", so those entries compare equal.
         * Arrays.sort on objects is stable, so they keep their enumeration order.
         */
        @Override
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";

            try {
                if (pdv != null) {
                    v1 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
                    v2 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
                }
            } catch (ExcecaoNaoLocal e) {
            }

            
            return v1.compareTo(v2);
        }

        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
    }
    
    /* monta as linhas de recebimentos por tipo de operacao */
    protected final ConjuntoString recebimentosPorTipoOperacao(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco) {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // Two characters narrower than the printer line; used only for centring the title and
        // drawing the dashed rule, while formataLinha receives the printer itself.
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        cmos.getNumRecebimento();
        ConjuntoString ret = new ConjuntoString();
        // The section starts with a blank line, then the centred IMP322 title, then a full-width
        // rule of dashes.
        ret.inclui("          ");
        ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP322"), tam));
        ret.inclui(StringUtil.completaString("", tam, '-', true));
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        // total collects what each operation contributes to the final line; valorImpresso is the
        // amount shown on that operation's own line, and the two can differ.
        CSIBigDecimal total = new CSIBigDecimal("0");
        CSIBigDecimal valorImpresso = new CSIBigDecimal("0");
        // buscar a ordem de exibicao das operacoes
        String linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_OPERACAOES");
        // A parameter is applied only when it is non-null, non-empty and does not start with "Msg
        // Not Found"; otherwise the matching static table is left as it was from earlier calls.
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemOperacoes, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_RECEBIMENTOS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemRecebimentos, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_ESTORNOS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemEstornos, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_SANGRIAS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemSangrias, linhaLida);
        }

        buscaInformacoesBancoTransacoes(pdv);    
        Enumeration tReceb1 = null;
        TotalRecebimento tReceb2 = null;

        int tamanho = 0;
        Object totsArray[] = null;
        Object totsArray1[] = null;
        
        // sem entrada de operador e sem totais, usa o saldo de caixa do total permanente
        if (!houveEntradaOperador && totaisOperacoes.tamanho() == 0 && cmos.getTotalOperadorPermanente() != null) {
            try {
                TotalOperador totOperTemporario
                        = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());

                if (totOperTemporario != null) {
                    TotalOperacao totOperacaoTemp
                            = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");

                    ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
                    conj.inclui(totOperacaoTemp);
                    totaisOperacoes = conj;

                    CSIDebug.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: "
                            + cmos.getTotalOperadorPermanente());
                }
            } catch (Exception e) {
            }
        }

        // ordena os totais de recebimentos
        totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());

        Vector listaOrdenar = new Vector();
        int t = 0;
        while (t < totsArray1.length) {
            listaOrdenar.add(totsArray1[t++]);
        }

        ordenaListaPeloIndice(listaOrdenar);

        TotalOperacao totalOperacao;
        CSIBigDecimal valorEstorno = CSIBigDecimal.ZERO;
        
        for(int j = 0; j < listaOrdenar.size(); j++){
        	totalOperacao = (TotalOperacao) listaOrdenar.get(j);
            
            // os encargos do pagamento de crediario sao deduzidos do valor impresso
        	if(totalOperacao.getTipoDeOperacao() != null && totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")){
        		valorEstorno = totalOperacao.getValorEncargos();
        	}
        	
            // With both flags set, a SALDO_CAIXA total is replaced by the first operator's
            // balance; if none is found, the operation is skipped and adds nothing to the total.
            if (totalOperacao != null
                    && totalOperacao.getTipoDeOperacao() != null
                    && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA")
                    && desconsiderarSaldoCaixa && houveEntradaOperador) {
                if ((totalOperacao = buscaSaldoCaixaPrimeiroOperador(cmos, codPrimeiroOperador)) == null) {
                    continue;
                }
            }
            // Generic payments and any type that verificaOperacaoTrocoNaoDevolvido accepts are
            // neither printed nor added to the total.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null
                    && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO")
                    || totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao()))) {
                continue;
            }
            // nao imprime operacoes de saida de caixa nem estorno de credito pessoal
            if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())
                    || totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) {
                continue;
            }
            // Fresh per-operation accumulator; only its value is used, as the sum of every receipt
            // of this operation.
            TotalRecebimento tReceb = new TotalRecebimento();
            
            tReceb1 = totalOperacao.listaTotaisRecebimentos();

            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            // ordenar lista de totais por recebimento
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            // soma os valores de todas as formas de recebimento da operacao
            for (int i = 0; i < totsArray.length; i ++) {
                tReceb2 = (TotalRecebimento) ((TotalRecebimento) totsArray[i]);
                tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
            }

            // Example: receipts of 500.00, a fundoTroco of 100.00 and undelivered change of 2.50
            // print 397.50. The total later receives 497.50, because the change fund is deducted
            // only from the printed line.
            if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM FISCAL - FUNDO TROCO: " + fundoTroco);
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM FISCAL - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvido);
                valorImpresso = tReceb.getValor().subtract(fundoTroco).subtract(valorTrocoNaoDevolvido);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CONTRATO_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CONTRATO AVULSO - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAvulso);
            } else if (totalOperacao.getTipoDeOperacao().equals("COMPRA_VALE")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::COMPRA VALE - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoValePresente);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoValePresente);
            } else if (totalOperacao.getTipoDeOperacao().equals("CREDITO_DIGITAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CREDITO DIGITAL - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoCreditoDigital);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCreditoDigital);
            }else if (totalOperacao.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::GARANTIA COMPLEMENTAR AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoGarantiaAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::ASSISTENCIA COMPUTADOR AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::INSTALA BEM AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoInstalaBem);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoInstalaBem);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CASA MOBILIADA AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoCasaMobiliada);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCasaMobiliada);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::SEGURO_PROTECAO_MAIS_AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoSeguroProtecaoMais);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroProtecaoMais);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::SEGURO_ROUBO_PORTATEIS_AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoSeguroRouboPortateis);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroRouboPortateis);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM NAO FISCAL - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPedidoEntregaCD);
            } else if (totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) {
            	
            	if(totalOperacao.getValorEncargos() != null){
            		valorImpresso = tReceb.getValor().subtract(valorEstorno);
            	}else{
            		valorImpresso = tReceb.getValor();
            	}
            	
            	valorImpresso = valorImpresso.subtract(valorTrocoNaoDevolvidoPagtoCrediario);
            	valorEstorno = CSIBigDecimal.ZERO;
            	
            }else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CRED LISTA CASAMENTO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoListaCasamento);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoListaCasamento);
            } 
            else {
                valorImpresso = tReceb.getValor();
            }

            // If formatting or label lookup fails, the line is still emitted with the type
            // description and a zero amount; the amount added to the total below is not affected.
            try {
                if ("SALDO_CAIXA".equalsIgnoreCase(totalOperacao.getTipoDeOperacao()) && desconsiderarSaldoCaixa) {
                    ret.inclui(formataLinha(imp, "SALDO DIA ANTERIOR", inter.numeroToString(valorImpresso)));
                } else {
                    // Nao imprimir estas operacoes com valor 0.00
                    if(!("ASSISTENCIA_COMPUTADOR_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "INSTALA_BEM_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "INSTALA_BEM".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "ASSISTENCIA_COMPUTADOR".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "CASA_MOBILIADA".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "CASA_MOBILIADA_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_PROTECAO_MAIS".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_PROTECAO_MAIS_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_ROUBO_PORTATEIS".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_ROUBO_PORTATEIS_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "FRETE".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())) 
                    		|| !valorImpresso.equals(CSIBigDecimal.ZERO)
                    	) {
                    	// In emulated fiscal mode, the fiscal-sale line is relabelled: a
                    	// PARAM_NFCE_AUTORIZADOR value of "sat" (any case) gives the CF-e SAT
                    	// label, and anything else gives the NFC-e label.
                    	if (control.getGerenciadorImpressora().isModoFiscalEmulada() && "VENDA_CUPOM_FISCAL".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())) {
	                       if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && 
	                    		   ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) { 
	                           ret.inclui(formataLinha(imp, "VENDA CUPOM CF-e SAT", inter.numeroToString(valorImpresso)));
		                   } else {
		                       ret.inclui(formataLinha(imp, "VENDA CUPOM NFCE", inter.numeroToString(valorImpresso)));
		                   }
                        }else{
                            // Outside the emulated-fiscal fiscal-sale case, the label is the
                            // TiposOperacao description of the operation type.
                            ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(valorImpresso)));
                        }
                    }
                }
            } catch (Exception e) {
                CSIDebug.println(e);
                ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(CSIBigDecimal.ZERO)));
            }
            // Runs for every operation that reached this point, whether or not a line was printed;
            // the crediário branch then removes what it just added.
            encargos = encargos.add(totalOperacao.getValorEncargos());
            if(totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")){
            	// Imprimir linha Encargos
            	ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP328"), inter.numeroToString(totalOperacao.getValorEncargos())));
            	encargos = encargos.subtract(totalOperacao.getValorEncargos());  
            	
            	descontoCrediario = totalOperacao.getValorDescontos();
            }
            
            // Same per-type deductions as the printed value, but without the change fund for
            // VENDA_CUPOM_FISCAL and without charges for PAGAMENTO_CREDIARIO; this is the amount
            // summed into the report total.
            CSIBigDecimal temp = CSIBigDecimal.ZERO;
            if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvido);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CONTRATO_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAvulso);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoGarantiaAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoInstalaBem);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCasaMobiliada);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroProtecaoMais);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroRouboPortateis);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPedidoEntregaCD);
            }else if (totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPagtoCrediario);
            }else if (totalOperacao.getTipoDeOperacao().equals("COMPRA_VALE")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoValePresente);
            }else if (totalOperacao.getTipoDeOperacao().equals("CREDITO_DIGITAL")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCreditoDigital);
            }else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoListaCasamento);
            } 
            else {
                temp = tReceb.getValor();
            }
            total = total.add(temp);
        }
        // Chooses which CMOS vale-troca figure is used, based on imprimirTotalDia.
        if(imprimirTotalDia == 1){
            valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
        }else{
            valoresValeTroca = cmos.getValorValeTrocaEmitidos();
        }
        // A non-zero vale-troca amount gets its own line and is also added to the total; at zero,
        // neither happens.
        if(!valoresValeTroca.equals(CSIBigDecimal.ZERO)){
            ret.inclui(formataLinha(imp, "CUPOM VALE TROCA", inter.numeroToString(valoresValeTroca)));
            total = total.add(valoresValeTroca);
        }
        // Reset so the static value does not carry into the next report.
        valoresValeTroca = CSIBigDecimal.ZERO;
        // The closing line under the IMP04 label holds the sum of every operation's contribution
        // plus any vale-troca amount.
        ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));
        return ret;
    }

}
