/*
 * Prints a non-fiscal receipt summarising the pending operations held in the CMOS state. It lists
 * a total for each operation type with the coupon number of each transaction, then the grand
 * total, the payment forms, any change, and a footer with the NSU and the online status. processa
 * gets the CMOS and printer managers from the peripherals and checks that the ANF05 accumulator is
 * enabled. It writes coupon numbers into the transaction database through buscaCupomTransacao and
 * atualizaNumeroCupomTransacao, formats amount lines with formataLinha, and prints either a CNF or
 * a linked comprovante. It returns 2 on error, 1 when a pending-payment cancellation was printed,
 * and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


public class MicImprimeCupomOperacoesPendentes extends MicroOperacao {
	/**
	 * Reassigned from the component configuration at the start of each processa call; every amount
	 * printed on the receipt is formatted through it.
	 */
	protected ParametrosInternacionalizacao inter;
	
	/**
	 * These three labels apply only when the printer runs in emulated fiscal mode: the
	 * fiscal-coupon label is replaced by the SAT label when PARAM_NFCE_AUTORIZADOR exists and
	 * equals "sat" ignoring case, and by the NFC-e label otherwise.
	 */
	private static final String VENDA_NFC_E = "VENDA CUPOM NFCE";
	private static final String VENDA_SAT = "VENDA CUPOM CF-e SAT";
	private static final String VENDA_CUPOM_FISCAL = "VENDA CUPOM FISCAL";
	private static final String PARAM_NFCE_AUTORIZADOR= "PARAM_NFCE_AUTORIZADOR";

    /**
     * Builds the whole receipt in memory before printing anything, so the line array is complete
     * before the printer is opened. Errors in casting, in the accumulator check or on the printer
     * return 2 after the component handles the error transaction; display errors are reported and
     * processing continues.
     */
    public int processa(Componente componente, 
    		EventoTransicaoEstado eventoTransicao,
    		ParametroMacroOperacao macroOperacao) {

    	CSIDebug.println("MicImprimeCupomResgatePedido::processa - INICIO");

    	GerenciadorCMOS cmos = null;
    	GerenciadorImpressoraPDV imp = null;

    	ControladorPerifericos control = componente.getPerifericos();
    	ConfComponente conf = componente.getConfiguracao();
    	inter = conf.getParametroInternacionalizacao();

    	try {
    		// The cast fails with ClassCastException when the peripherals return a CMOS object of
    		// another type; this is reported as ERRO18.
    		cmos = (GerenciadorCMOS) control.getCmos();
    		imp = control.getGerenciadorImpressora();

    	} catch (ClassCastException e) {
    		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
    				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    				componente.getNumeroTransacao(), 
    				componente.getConfiguracao().getNumeroComponente(), 
    				componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO18");
    		return 2;
    	}
    	
    	boolean imprimiuCupom = false;

    	// The receipt is booked on the ANF05 non-fiscal accumulator, so it must be among the
    	// printer's valid accumulators; otherwise nothing is printed and 2 is returned.
    	String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
    	String[] anfs = cmos.getAcumuladoresValidos();
    	if (!validaANF(ANF, anfs)) {
    		TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
    				new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    				componente.getNumeroTransacao(), 
    				componente.getConfiguracao().getNumeroComponente(), 
    				componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro);
    		return 2;
    	}

    	try {
    		String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
    		Hashtable opPendentes = cmos.getMapOperacaoValor();

    		// Missing transaction number, operator or authoriser fall back to empty strings; these
    		// values are only written to the debug log.
    		String numeroTransacao = "";
    		if (cmos.getNumeroTransacao() > 0) {
    			numeroTransacao = cmos.getNumeroTransacao()+"";
    		}
    		String codOperador = "";
    		if((cmos.getOperador() != null) && (cmos.getOperador().getCodigo() != null)) {
    			codOperador = cmos.getOperador().getCodigo();
    		}    		
    		String codAutorizador = "";
    		if (cmos.getAutorizacaoUsuarioEntradaOperador()!= null) {
    			codAutorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getChaveString(); 
    		}

    		String valores[] = {numeroTransacao,codOperador,codAutorizador};
    		CSIDebug.println(valores);
    		


    		String linha = "";

    		// PDV265 is used while the upload server status is true and PDV266 when it is false;
    		// the message is appended after the NSU text in the footer.
    		String epOnLine = MensagensPDV.getDescricao("PDV265");
    		if (!componente.getStatusUploadServer()) {
    			epOnLine = MensagensPDV.getDescricao("PDV266");
    		}

    		// With transaction number zero the footer line stays empty. Otherwise the NSU text is
    		// limited to the width for argument 10 minus 6, leaving room for the space and the
    		// status word.
    		if(cmos.getNumeroTransacao() != 0) {
    			linha = ((PDV)componente).getNsuOperAut(cmos.getNumeroTransacao(),imp.getTamanhoMaximoLinhaTexto(10)-6);
    			linha = linha + " " + epOnLine.trim();
    		}

    		Vector opValor = new Vector();
    		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    		java.util.Enumeration enumKeys;

    		// When the CMOS has no pending-operation map, nothing is printed and the method ends
    		// with 0.
    		if(opPendentes!=null){

    			try {
    				control.limpaDisplay("Operador");
    				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"),"",0,0);
    				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",1,0);
    			} catch (ExcecaoNaoLocal ex) {
        	        TransacaoErroPerifericos transacaoErroUm 	= TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                	                                                    ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                	                                                    this.getNumeroTransacao(componente), 
                	                                                    componente.getConfiguracao().getNumeroComponente(), 
                	                                                    componente.getConfiguracao().getCodigoLoja());
        	        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				} 

    			// The current CMOS transaction gets the printer's read coupon number plus one,
    			// which is the number of the receipt about to be printed.
    			atualizaNumeroCupomTransacao(componente, cmos.getChaveTransacao(), imp.getLeituraNumeroCupom()+1);

    			// Each key is an operation type whose value is a Vector of ObjetoChaveValorTrans;
    			// keys come in Hashtable enumeration order, which has no defined sequence.
    			enumKeys = opPendentes.keys();
    			while(enumKeys.hasMoreElements())
    			{
    				Vector analiticoOperacoes = new Vector();
    				String tipoOp = (String) enumKeys.nextElement();
    				Vector objChValor = (Vector) opPendentes.get(tipoOp);
    				CSIBigDecimal valor = CSIBigDecimal.getZero();
    				if(objChValor != null){
    					for(int i = 0; i < objChValor.size(); i++){
    						valor = valor.add(((ObjetoChaveValorTrans)objChValor.get(i)).getValorTransacao());
    						int cupom = buscaCupomTransacao(componente, ((ObjetoChaveValorTrans)objChValor.get(i)).getChaveTransacao());
        					// Credito digital: each transaction gets the next coupon number after the current one
        					if ((tipoOp != null) && (tipoOp.equalsIgnoreCase(TiposOperacao.getDescricao("CREDITO_DIGITAL")))) {
        						// Digital-credit transactions are numbered after the current
        						// receipt. If the printer reads 100, the current transaction gets
        						// 101, and entries i=0 and i=1 get 102 and 103, which are also
        						// stored back on each transaction.
        						int numCupomAtual = imp.getLeituraNumeroCupom() + (i+1) + 1;
        						analiticoOperacoes.add(numCupomAtual+"");
        						atualizaNumeroCupomTransacao(componente, 
        								((ObjetoChaveValorTrans)objChValor.get(i)).getChaveTransacao(), numCupomAtual);
        					} else {
        						// Every other type prints the coupon number already stored on the
        						// transaction, or 0 when the lookup finds none or fails.
        						analiticoOperacoes.add(cupom+"");
        					}
						}
    				}
    				valorTotal = valorTotal.add(valor);

    				if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && tipoOp.equals(VENDA_CUPOM_FISCAL)) {
    					if ((ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)) && 
    							(ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat"))) {
    						tipoOp = VENDA_SAT;
    					} else {
    						tipoOp = VENDA_NFC_E;
    					}
    				}
    				// Each type produces one summary line followed by one indented PDV466 line per
    				// transaction coupon number.
    				opValor.add(formataLinha(imp,tipoOp,inter.numeroToString(valor)));
    				for (int k = 0; k < analiticoOperacoes.size(); k++) {
    					opValor.add("   " + MensagensPDV.getDescricao("PDV466")+ ": " + (String)analiticoOperacoes.get(k));
    				}
    			}

    			Object[] arrayOpValor = opValor.toArray();
    			
    			int numRecebimentos = cmos.getNumRecebimento();
    			Vector formasPagamento = new Vector();
				// Falls back to 998 when reading or parsing FORMA_RECEBIMENTO_CARTAO_PROPRIO
				// throws any exception, including a missing value or non-numeric text.
				int chaveCartaoProprio = 998;
    			try {
    				chaveCartaoProprio = Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim());
    			} catch(Exception e) {
    				chaveCartaoProprio = 998;
    			}
    			
    			// Receipts are read by 1-based index up to the count kept in the CMOS; null
    			// entries are skipped.
    			for(int i=1; i<= numRecebimentos; i++) {
    				Recebimento rec = cmos.getRecebimento(i);
    				CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
    				if(rec!= null) {
    					// Own-card payments are printed without their down payment
    					if (chaveCartaoProprio == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()) {
        					RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
        					if ((recAPrazo != null) && (recAPrazo.getEntrada() != null) &&
        							(recAPrazo.getEntrada().getValorBruto() != null) && 
        							(recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))){
        						valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();
        					}
        				}
    					formasPagamento.add(formataLinha(imp, rec.getIdFormaImpressora(),inter.numeroToString(rec.getValorRecebimento().subtract(valEntradaCartaoProprio))));
    				}
    			}
    			
    			// Change given back in form code 1 is printed as a single PDV240 line. Other forms
    			// with positive change are listed after a blank line, each under a PDV869 heading.
    			CSIBigDecimal valorTroco = buscaValorTrocoDevolvido(cmos);
    			if (valorTroco != null && valorTroco.greater(CSIBigDecimal.ZERO))
    				formasPagamento.add(formataLinha(imp,MensagensPDV.getDescricao("PDV240"),inter.numeroToString(valorTroco)));
    			if (cmos.getHashTrocoEmPendente()!= null && !cmos.getHashTrocoEmPendente().isEmpty()){
    				Enumeration enumTroco = cmos.getHashTrocoEmPendente().elements();
    				// The blank separator is added whenever the pending-change map is non-empty,
    				// even if no entry passes the filter below.
    				formasPagamento.add("");
    				
    				while (enumTroco.hasMoreElements()) {
						ObjetoOpcaoDeTroco element = (ObjetoOpcaoDeTroco) enumTroco.nextElement();
						if(element != null && (element.getValorTroco()!=null && element.getValorTroco().greater(CSIBigDecimal.ZERO)) 
								&& element.getCodigoForma()!=1){
							String desc = "   ";
							formasPagamento.add(MensagensPDV.getDescricao("PDV869"));
							formasPagamento.add(formataLinha(imp,desc+element.getDescricaoForma(),inter.numeroToString(element.getValorTroco())));
						}
					}
    				
    			}
    			
    			// The layout is title, blank, the operation lines, blank, total, blank, the
    			// payment lines and the footer, which gives opValor+5+payments+1 slots. For
    			// example, 3 operation lines and 2 payment lines give 11.
    			String strLinhas[] = new String[opValor.size() + 5 + formasPagamento.size() + 1];

    			// The title is centred within the printer width minus 2, the same width
    			// formataLinha fills.
    			int tam = imp.getTamanhoMaximoLinhaTexto()-2;
    			
    			String titulo = "";
    			// A case-insensitive match on CANC_PAGAMENTO_PENDENTE selects the cancellation
    			// title; IMP214 is used otherwise.
    			if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE")) {
    				titulo = MensagensPDV.getDescricao("LB_CANC_PENDENTE_1");
    			} else {
    				titulo = MensagensPDV.getDescricao("IMP214");
    			}
    			strLinhas[0] = StringUtil.centraliza(titulo,tam);
    			strLinhas[1] = " ";

    			for(int i = 2; i < opValor.size()+2; i++){
    				strLinhas[i] = (String)arrayOpValor[i-2];
    			}

    			strLinhas[opValor.size()+2] = " ";
    			strLinhas[opValor.size()+3] = formataLinha(imp, MensagensPDV.getDescricao("IMP179") , inter.numeroToString(valorTotal));
    			if(formasPagamento.size()>0) {
    				strLinhas[opValor.size() + 4] = " ";
    				for(int f =0;f < formasPagamento.size() ;f++) {
    					strLinhas[opValor.size() + 5 + f] = formasPagamento.get(f).toString();
    				}
    			}
    			strLinhas[strLinhas.length-1] = linha;
    			
    			// Without LX emission in gerencial, the lines go out as a plain CNF. Otherwise
    			// they are printed as a comprovante tied to the total, the COMPROVANTE form and
    			// the ANF05 accumulator.
    			if (!imp.getEmiteLXEmGerencial()){
    				if (strLinhas != null && strLinhas.length > 0) {
    					imp.iniciaCNF();
    					for (int i = 0; i < strLinhas.length; i++) {
    						// In emulated fiscal mode, a full-width dash rule is printed just
    						// before the final footer line.
    						if (imp.isModoFiscalEmulada() && (strLinhas.length-1) == i) {
    		    				imp.imprimeTexto(StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '-', false));
    		    			} 
    						imp.imprimeTexto(strLinhas[i]);
    						imprimiuCupom = true;
    					}
    					imp.finalizaCNF();
    				}
    			} else {
    				imp.abreComprovante(false, true, valorTotal, formaUsada,ANF);
        			imp.imprimeLinhasComprovante(strLinhas,false,true,valorTotal,formaUsada,ANF);
    				imp.finalizaComprovante(false,true);
    				imprimiuCupom = true;
    			}
    		}
    	}catch (ExcecaoP2k e) {
	        TransacaoErroPerifericos transacaoErroUm 	= TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
			return 2;
    	}

    	// Returns 1 only when the operation type equals CANC_PAGAMENTO_PENDENTE exactly and at
    	// least one line was printed.
    	if (cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE") && imprimiuCupom){
    		return 1;
    	}

    	CSIDebug.println("MicImprimeCupomResgatePedido::processa - FIM");

    	return 0;
    }

    /**
     * Exact, case-sensitive linear search; returns false when either argument is null or no entry
     * matches.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
    	boolean isValido = false;
    	CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = "+anf);
    	if (anf != null && anfs != null) {
    		for(int i=0; i<anfs.length; i++) {
    			CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = "+anfs[i]);
    			if (anf.equals(anfs[i])) {
    				isValido = true;
    				break;
    			}
    		}
    	}
    	return isValido;
    }


    
    /**
     * Builds a line as wide as the printer width minus 2: a description padded with dots, a colon,
     * then an 11-character value. With width 48, tam is 46, so the line holds 34 description
     * characters, the colon and 11 value characters.
     */
    protected final String formataLinha(GerenciadorImpressoraPDV imp, String descricao, String valor) {
        int tam = imp.getTamanhoMaximoLinhaTexto()-2;

        char complemento = ' ';
        // A value that is only "." is padded with dots instead of spaces.
        if (valor.charAt(0) == '.' && valor.length() == 1) {
        	complemento = '.';
        }

        String strValor = StringUtil.completaString(valor, 11, complemento, true);

        // Descriptions of 34 characters or more, for tam 46, are cut to exactly tam-12 characters
        // so the colon always falls in the same column.
        if(descricao.length() >= tam-12){
        	descricao = descricao.substring(0,tam - 12);
        }

        String strDescricao = StringUtil.completaString(descricao, tam-12, '.', false);
        String retorno = new String(strDescricao + ':' + strValor);
        return retorno;
    }




    /**
     * Orders its arguments by natural String order; passing anything other than String objects
     * throws ClassCastException.
     */
    private class Comparador implements Comparator {

        public int compare(Object dados1, Object dados2) {

            String s1 = (String) dados1;
            String s2 = (String) dados2;
            return s1.compareTo(s2);
        }

    }
    
    /**
     * Reads the transaction inside database transaction 6 and returns its coupon number, but only
     * for sale and payment transactions. Returns 0 for other types, when the key is not found, or
     * after any exception, in which case the rollback is attempted and its own failure ignored.
     */
    private int buscaCupomTransacao(Componente componente, ChaveTransacao chave){
    	int numeroCupom = 0;
		try{
			componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
			Transacao transacao = componente.getConcentradorCadastros().getCadastroTransacoes().busca(chave);
			if(transacao instanceof TransacaoVenda){
				numeroCupom = ((TransacaoVenda)transacao).getNumeroCupom();
			}else if (transacao instanceof TransacaoPagamento){
				numeroCupom = ((TransacaoPagamento)transacao).getNumeroCupom();
			}
			componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		}catch (Exception e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception e1) {
			}
		}
		return numeroCupom;
	}
    
    /**
     * Loads the transaction inside database transaction 7, sets the coupon number on sale or
     * payment transactions, and writes back whatever object was found. Any exception triggers a
     * rollback, and a failure of the rollback is only logged.
     */
    private void atualizaNumeroCupomTransacao(Componente componente, ChaveTransacao chave, int numeroCupom){
    	 CADBancoTransacoes cadBanco = null;
		 TLog cadastro = null;
		 try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		    cadBanco.beginTransaction(7);
		    cadastro = componente.getConcentradorCadastros().getCadastroTransacoes();
		    Transacao transacao = cadastro.busca(chave);
		    if(transacao instanceof TransacaoVenda)
		    	((TransacaoVenda)transacao).setNumeroCupom(numeroCupom);
		    else if (transacao instanceof TransacaoPagamento)
		    	((TransacaoPagamento)transacao).setNumeroCupom(numeroCupom);
	   		cadastro.atualiza(transacao);
	   		cadBanco.commitTransaction();
		 }catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
				CSIDebug.println(e1);
			}
		 }
    }
    
    /**
     * Scans the pending-change map and returns the change of the last form-code-1 entry
     * enumerated. Returns ZERO when there is none; the value can be null if that entry has no
     * change set, which is why the caller checks for null.
     */
    private CSIBigDecimal buscaValorTrocoDevolvido(GerenciadorCMOS cmos){
    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;
    	if (cmos.getHashTrocoEmPendente()!= null && !cmos.getHashTrocoEmPendente().isEmpty()){
    		Enumeration enumTroco = cmos.getHashTrocoEmPendente().elements();
    		while (enumTroco.hasMoreElements()) {
				ObjetoOpcaoDeTroco element = (ObjetoOpcaoDeTroco) enumTroco.nextElement();
				if(element != null && element.getCodigoForma() == 1)
					retorno = element.getValorTroco();
			}
    	}
    	return retorno;
    }
    
}
