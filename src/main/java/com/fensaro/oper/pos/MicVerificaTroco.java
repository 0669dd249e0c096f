/*
 * Decides whether the change owed on the current sale can be given, and asks the operator to
 * confirm or go back when it cannot. It sums the change ceiling over each payment entry: cash in
 * the default currency counts in full, and other forms add their configured change limit. It also
 * works out how much cash the drawer should hold: cash from this sale, plus the form-1
 * default-currency totals for each operation, minus what was already withdrawn. If the ceiling is
 * below the change owed, the general PDV parameters decide the outcome, and the amount not
 * returned may be added to the operator's "TROCO_NAO_DEVOLVIDO" total. If the ceiling is enough
 * but the drawer is short, an insufficient-change message is shown instead.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.BancoDeDados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaTroco extends MicroOperacao {
    private static final String CUPOM_FISCAL = "TP01";
    /**
     * Message codes resolved through MensagensPDV.getDescricao before they are shown on the
     * operator display.
     */
    private static final String TROCO_INSUFICIENTE = "PDV137";
    private static final String TROCO_MAX_INVALIDO = "ENOP38";
    private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";
    private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";
    /**
     * Written only by isFormaNaoDevolveTroco, which sets it to true and never back to false, so it
     * carries over between calls on the same instance.
     */
    private boolean formaNaoDevolveTroco = false;
    private static final String TECLE_VOLTA = "PDV148";
    private static final String TECLE_ENTER_VOLTA = "PDV183";
    private static final String LIBERAR_TROCO = "PDV511";
    private static final String TROCO_VALE_TROCA_NAO_PERMITIDO = "PDV510";
    private static final String TROCO_NAO_DEVOLVIDO = "PDV869";
    /**
     * Name of the general PDV parameter whose text value, "true" or "false" compared ignoring
     * case, chooses how an exceeded change ceiling is handled.
     */
    private static final String PERMITE_TROCO_ULTRAPASSADO  = "PERMITE_TROCO_ULTRAPASSADO";
    private static final String FORMAS_QUE_NAO_DEVOLVEM_TROCO = "PERMITE_TROCO_ULTRAPASSADO";

    /**
     * Returns 1 on every error path and when the operator presses VOLTA. Returns 0 when the change
     * is accepted or the operator presses ENTRA. In the vale-troca case without a ticket, it
     * returns whatever MicAutorizacao returns.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        int resultado = 0;
        ControladorPerifericos control = componente.getPerifericos();
        PDV caixa = null;
        GerenciadorCMOS cmos = null;
        ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
        ConfPDV configuracao;
        // PDV, ConfPDV and GerenciadorCMOS are needed for the rest of the method; if any cast
        // fails the operation stops with ERRO18.
        try {
            caixa = (PDV) componente;
            configuracao = (ConfPDV) caixa.getConfiguracao();
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro , "ERRO18");
            return 1;
        }
        ParametrosInternacionalizacao inter = configuracao.getParametroInternacionalizacao();
        boolean vendaValeTrocaSemTicket = false;
        // Payment count and the change owed are read once from the CMOS state, so every comparison
        // below uses these snapshot values.
        int numRecebimentos = cmos.getNumRecebimento();
        CSIBigDecimal troco = cmos.getTrocoRecebimento();
        int diferenciador = 0;
        TotalOperador tOperador = null;
        CSIBigDecimal maxTroco = CSIBigDecimal.getZero();
        CSIBigDecimal valorRec = CSIBigDecimal.getZero();
        // Overwritten on each pass of the loop, so after the loop it holds the form code of the
        // last payment entry only; the "does not return change" check relies on it.
        int codigoForma = -1;
        FormaTroco formaTroco = null;
        CSIBigDecimal aux1= CSIBigDecimal.getZero();
        CSIBigDecimal aux2= CSIBigDecimal.getZero();
        // Payment entries in the CMOS are indexed from 1 up to and including the count.
        for (int i = 1; i <= numRecebimentos; i++) {
            Recebimento rec = cmos.getRecebimento(i);
            
            FormasRecebimento forma = null;
            try {
                // Each form lookup runs in its own read transaction on the product database,
                // committed right after the lookup.
                conc.getCadastroBancoProdutos().beginTransaction(BancoDeDados.TRANS_LEITURA);
                forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira) rec.getFormaRecebimentoAssociada());
                codigoForma = forma.getCodigo();
                conc.getCadastroBancoProdutos().commitTransaction();
            } catch (ExcecaoLocal e) {
                try{
                    conc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoLocal rollbackErro){}
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
                    control.leDados(new long[] { 1L });
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                }
                return 1;
            } catch (ExcecaoNaoLocal e) {
                try{
                    conc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoLocal rollbackErro){}
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro ,  "ERRO12");
                return 1;
            }

            
            CSIBigDecimal trocoAsomar = CSIBigDecimal.getZero();
            boolean buscaTroco = true;
            
            CSIDebug.println( "MicVerificaTroco::processa - cmos.getCodigoFormaValeTroca()=" + cmos.getCodigoFormaValeTroca());
            CSIDebug.println( "MicVerificaTroco::processa - forma.getCodigo()=" + forma.getCodigo());
            CSIDebug.println( "MicVerificaTroco::processa - cmos.getDevolucaoMercadorias()=" + cmos.getDevolucaoMercadorias());
            if (cmos.getDevolucaoMercadorias()!=null) {
            	CSIDebug.println( "MicVerificaTroco::processa - cmos.getDevolucaoMercadorias().isDevolucaoComTicket()=" + cmos.getDevolucaoMercadorias().isDevolucaoComTicket());
            }
            
            // A vale-troca payment on a return without a ticket skips the change-limit lookup, so
            // it adds zero to the ceiling, and it marks the sale for the authorization path below.
            if (cmos.getCodigoFormaValeTroca() == forma.getCodigo() && (cmos.getDevolucaoMercadorias() != null) && !cmos.getDevolucaoMercadorias()
                    .isDevolucaoComTicket()) {
                buscaTroco = false;
                vendaValeTrocaSemTicket = true;
            }
            try {
                if (buscaTroco) {
                    // The change rule is looked up under the key 1 of the payment form.
                    formaTroco = forma.buscaFormasTroco(new ChaveInteira(1));
                    // tipo 2: valor maximo expresso em percentual do valor recebido
                    if (formaTroco.getTipoTroco() == 2) {

                        // Percentage rule example: a maximum of 10 becomes 0.10, and a net value
                        // of 50.00 gives 5.00 of allowed change.
                        aux1 = formaTroco.getValorMaximo().movePointLeft(2);
                        aux2 = rec.getValorLiquido().multiply(aux1);
                        CSIDebug.println( "MicVerificaTroco::processa - IntTiposFormaTroco.PERCENTUAL=" + aux1);
                        trocoAsomar = aux2;
                    } else {
                        CSIDebug.println( "MicVerificaTroco::processa - IntTiposFormaTroco.VALOR");
                        trocoAsomar = formaTroco.getValorMaximo();
                    }
                }
            } catch (ExcecaoObjetoInexistente e) {
                // When the form has no change rule, trocoAsomar stays zero, while formaTroco keeps
                // any value found for an earlier payment entry.
                CSIDebug.println( "DINHEIRO NAO EH UMA FORMA POSSIVEL PARA O RECEBIMENTO");
            }
                        
            // Form code 1 in the store's default currency counts in full, both in valorRec and
            // later in the ceiling. Every other entry contributes only its computed limit.
            if (forma.getCodigo() == 1
                    && rec.getMoedaUtilizada().getChaveString().equals(configuracao.getMoedaPadrao().getChaveString())) {
                valorRec = valorRec.add(rec.getValorLiquido());
            } else {
                CSIDebug.println( "MicVerificaTroco::processa - Troco a somar=" + trocoAsomar);
                maxTroco = maxTroco.add(trocoAsomar);
            }
        }
        
        maxTroco.setScale(2, 4);


        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

        try{
            // Operator totals are looked up with diferenciador 0 here; a failure in the update
            // that follows is ignored, while a failed lookup ends the operation with ERRO18.
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            try {
                totais.atualizaElemento(tOperador, diferenciador);
            } catch (ExcecaoLocal e) {
            }
        } catch(ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro , "ERRO18");
            return 1;
        }
        // The expected drawer cash starts from the cash received in this sale.
        CSIBigDecimal total = valorRec;
        ConjuntoTotalOperacao cjTotalOperacao = tOperador.getTotaisOperacoes();
        Enumeration elements = cjTotalOperacao.elementos();
        while (elements.hasMoreElements()) {
            TotalOperacao tOperacao = (TotalOperacao) elements.nextElement();
            TotalRecebimento tReceb = null;
            try {
                // For each operation, only form 1 in the default currency is added; operations
                // without that total are skipped.
                tReceb = tOperacao.buscaTotalRecebimento(new ChaveInteira(1), configuracao.getMoedaPadrao().getChaveString());
                total = total.add(tReceb.getValor());
            } catch (ExcecaoObjetoInexistente inexistente) {
            }
        }

        try {
            // The call is made only to detect a fatal cadastre error, in which case the operator
            // is shown the access error and the method returns 1.
            conc.getCadastroBancoProdutos();
        } catch (ExcecaoCADFatal e) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
                control.leDados(new long[] { 1 });
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1);
            }
            return 1;
        }
        CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
        Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
        Chave forma = new ChaveInteira(1);
        try {
            // Withdrawals already made for form 1 in the default currency are subtracted. Example:
            // 20.00 cash now, plus 100.00 in operation totals, minus 95.00 withdrawn, gives 25.00
            // in the drawer.
            TotalRecebimento totalSangrado = tOperador.buscaTotalSangria(forma, moeda
                    .getChaveString());
            totalJaSangrado = totalSangrado.getValor();
            total = total.subtract(totalJaSangrado);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
        }
        CSIDebug.println( "MicVerificaTroco::processa - total = " + total);
        CSIDebug.println( "MicVerificaTroco::processa - totalJaSangrado = " + totalJaSangrado);
        resultado = 0;
        // Cash received is added only at this point, so the ceiling equals the limits of the
        // non-cash forms plus the cash itself.
        maxTroco = maxTroco.add(valorRec);
        CSIDebug.println( "MicVerificaTroco::processa - valorRec = " + valorRec);
        CSIDebug.println( "MicVerificaTroco::processa - maxTroco = " + maxTroco);
        CSIDebug.println( "MicVerificaTroco::processa - troco    = " + troco);
        try {
        	CSIBigDecimal trocoNaodev = CSIBigDecimal.ZERO;
            control.limpaDisplay("Operador");
            
            // Example: change owed 30.00, cash 20.00 and a card limit of 5.00 give a ceiling of
            // 25.00, so this branch is taken. With a ceiling of 50.00 and a drawer total of 25.00,
            // the later insufficient-change branch is taken instead.
            if (!maxTroco.greaterOrEquals(troco))
            	
            {
            	// With the parameter set to "false" the exceeded ceiling is accepted, and so is
            	// any parameter value other than "true" or "false"; with "true", the branch below
            	// applies only when the last payment's form is listed as not returning change.
            	if (ParametrosGeraisPDV.getDescricao(PERMITE_TROCO_ULTRAPASSADO).equalsIgnoreCase("false")) { 
                    resultado = 0;
            	}
            	else if (ParametrosGeraisPDV.getDescricao(PERMITE_TROCO_ULTRAPASSADO).equalsIgnoreCase("true") && isFormaNaoDevolveTroco(codigoForma)) {
            	
	                
	                String strTroco = (inter.numeroToString(maxTroco)); 
	                String aux = MensagensPDV.getDescricao(TROCO_MAX_INVALIDO);
	                String tecla = "VOLTA";
	                String tecle = TECLE_VOLTA;
	                // Defaults to showing the maximum allowed change with only VOLTA offered; the
	                // result is 1 unless the block below switches to the not-returned case.
	                resultado = 1;
	                
	                if(isFormaNaoDevolveTroco(codigoForma)) {
	                	if(formaTroco.getTipoTroco() == 2) {
	                		// Percentage rules divide the change owed by the configured value.
	                		// Value rules subtract it: 30.00 owed with a maximum of 5.00 gives
	                		// 25.00 not returned.
	                		trocoNaodev = troco.divide(formaTroco.getValorMaximo(), 2);
	                	} else {
	                		trocoNaodev = troco.subtract(formaTroco.getValorMaximo());
	                	}
	                	// Only when the configured maximum does not exceed the change owed is the
	                	// difference shown as not returned, with ENTRA offered and the result set
	                	// to 0.
	                	if(!formaTroco.getValorMaximo().greater(troco)) { 
		                    strTroco = inter.numeroToString(trocoNaodev); 
		                    aux = MensagensPDV.getDescricao(TROCO_NAO_DEVOLVIDO);
		                    tecla = "ENTRA";
		                    tecle = TECLE_ENTER_VOLTA;
		                    resultado = 0;

			                try {
			                    // This lookup uses the CMOS diferenciador, unlike the lookup above
			                    // that used 0, before adding the amount to the
			                    // "TROCO_NAO_DEVOLVIDO" operation.
			                    diferenciador = cmos.getDiferenciadorChave();

			                    tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
			                    TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO");
			                    TotalRecebimento totalnaodev = tOperacao.buscaOtimizadaTotalRecebimento(formaTroco.getFormaTroco().getChave(), Moeda.COD_MOEDA_PADRAO);
			                    
			                    if (total != null) {
			                        // The receipt total is updated first, then the operation total
			                        // and then the operator total, so each level stores the new
			                        // child value.
			                        totalnaodev.setValor(totalnaodev.getValor().add(trocoNaodev));
			                        tOperacao.atualizaTotalRecebimento(totalnaodev);
			                        tOperador.atualizaTotalOperacao(tOperacao);

			                    }
			                    
			                } catch (ExcecaoLocal e) {
			                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
			                            new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
			                                    .getCodigoLoja());
			                    componente.trataExcecaoMic(transacaoErro , "ERRO18");
			                    return 1;
			                }
	                	}
	                }
	                
	                // A vale-troca return without a ticket skips the ENTRA/VOLTA prompt; after
	                // VOLTA, a supervisor authorization decides the result.
	                if (vendaValeTrocaSemTicket) {
	                        control.esperaVolta(MensagensPDV.getDescricao(TROCO_VALE_TROCA_NAO_PERMITIDO), "", "");
	                    
	                        cmos.setMensagemAutorizacao(MensagensPDV.getDescricao(LIBERAR_TROCO));
	
	                        resultado = new MicAutorizacao().processa(componente, evento, macroOperacao);
	                }else{
	                
		                control.imprimeDisplayOperador(aux + " " + strTroco, "", 0, 0);
		                control.imprimeDisplayOperador(MensagensPDV.getDescricao(tecle), "", new String[] { "ENTRA", "VOLTA" }, 1, 0);
		                
		                // A keyboard event ending in VOLTA returns 1 and one ending in ENTRA
		                // returns 0; any other event leaves resultado as set above.
		                EventoDispositivoEntrada evento_tecla = control.leDados(new long[] { 1 });
		
		                if (evento_tecla instanceof EventoTeclado) {
		                    EventoTeclado ev = (EventoTeclado) evento_tecla;
		                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
		                        return 1;
		                    } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
		                        return 0;
		                    }
		                }

	                }
	            }
            }
            else if (!total.greaterOrEquals(troco)) {
                // Reached when the ceiling covers the change but the expected drawer cash does
                // not; the operator must confirm, and the result is 1.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(TROCO_INSUFICIENTE), "", new String[] { "VOLTA" });
                control.leDados(new long[] { 1 });
                resultado = 1;
            }

        } catch (ExcecaoNaoLocal e) {
            // Display and keyboard failures in this block are reported as a product database
            // error, and the result is 1.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            resultado = 1;
        }
        
        
        return resultado;
    }
    
    /**
     * Checks the given form code against the general parameter "FORMAS_QUE_NAO_DEVOLVEM_TROCO", a
     * comma-separated list of codes. If that parameter does not exist, the method returns the
     * field's current value.
     */
    private boolean isFormaNaoDevolveTroco(int codigo) {
    	boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
    	if (existe) {
    		String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
            String[] linha = line.split(",");
            for (int i = 0; i < linha.length; i++) {
            	// Each entry is trimmed before the match, so "1, 3" matches both 1 and 3.
            	if(linha[i].trim().equals(Integer.toString(codigo))){
            		formaNaoDevolveTroco = true;
            		break;
            	}
            }
    	}
    	// Returns the field rather than a local value, so a code matched in an earlier call still
    	// yields true here.
    	return formaNaoDevolveTroco;
    }

}
