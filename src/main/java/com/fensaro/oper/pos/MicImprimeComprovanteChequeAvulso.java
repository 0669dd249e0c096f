/*
 * Prints a receipt for a standalone cheque payment on the fiscal printer. processa reads the first
 * stored payment from the CMOS manager, looks up a payment form id and the ANF description, and
 * stops with 1 if that ANF is not among the printer's valid accumulators. When the printer reports
 * CNV support, it runs iniciaCNV, somaEmANF and finalizaCNV in that order. Otherwise it opens a
 * CNF, prints a value line, a line built by formataLinha_NSU_OPER_AUT and a padded status message,
 * then closes it. Each failure goes to trataExcecaoMic with an error code and ends the call with
 * 1; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicImprimeComprovanteChequeAvulso extends MicroOperacao{

	/**
	 * Key that AcumuladoresNaoFiscais.getDescricao turns into the ANF the cheque value is added to
	 * or printed under.
	 */
	private static final String COMPROVANTE = "ANF02";
	/**
	 * Key of the MensagensPDV text the operator must acknowledge when the ANF is missing from the
	 * printer.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";

	/**
	 * Returns 0 once the receipt has been handled and 1 after any reported failure; each failure
	 * path calls trataExcecaoMic before returning.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MicImprimeComprovanteChequeAvulso::processa - INICIO");
		componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// The payment at index 1 is cast to RecebimentoAVista, so another type stored there raises
		// ClassCastException. Only its gross value is used, wrapped in RecebimentoChequeOnLine to
		// produce valorCheque.
		RecebimentoAVista recChequeOnline = (RecebimentoAVista)cmos.getRecebimento(1);
		RecebimentoChequeOnLine recChequeOnline2 = new RecebimentoChequeOnLine(recChequeOnline.getValorBruto());
		CSIBigDecimal valorCheque = recChequeOnline2.getValor();
		
		// Starts empty so it is definitely assigned; if the lookup fails the method returns before
		// the value is used.
		String idFormaCheque = "";
		try {
			idFormaCheque = ((PDV)componente).buscaIdForma(2);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// A lookup failure is reported with ERRO12 and ends the operation before anything is
			// printed.
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 1;
		}
    	String ANF = AcumuladoresNaoFiscais.getDescricao(MicImprimeComprovanteChequeAvulso.COMPROVANTE);
    	String[] anfs = cmos.getAcumuladoresValidos();
    	// The receipt may only be produced when the printer lists this exact ANF description among
    	// its valid accumulators.
    	if (!this.validaANF(ANF, anfs)) {
    		TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			// The error has already been reported; the operator message is then shown and waited
			// on. A display failure here is reported separately with ERRO9, and in either case the
			// method returns 1.
			try {
				control.esperaVolta(MensagensPDV.getDescricao(MicImprimeComprovanteChequeAvulso.ANF_NAO_INCLUIDO), "", "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
			return 1;
    	}
    	
    	// Printer capability picks the path: the value is either added to the ANF through a CNV
    	// sequence, or printed as text inside a CNF.
    	if (imp.getSuportaCNV()){
			// The outer try catches ExcecaoComandoNaoSuportado from any of the three printer steps
			// and reports it with ERRO4. The inner catches handle fiscal and other printer errors
			// step by step.
			try{
				try{
					imp.iniciaCNV(idFormaCheque);
				} catch (ExcecaoErroFiscal e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNV");
					return 1;						
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNV");
					return 1;							
				}								

				// Reached only after iniciaCNV succeeded; a failure here returns 1 without
				// finalizaCNV being called.
				try {
					imp.somaEmANF(ANF, valorCheque);				
				} catch (ExcecaoErroFiscal e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_SOMA_ANF");
					return 1;						
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_SOMA_ANF");
					return 1;							
				}								
				// Closes the sequence opened by iniciaCNV, after valorCheque has been added to the
				// ANF.
				try {
					imp.finalizaCNV();
				} catch (ExcecaoErroFiscal e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNV");
					return 1;						
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
							e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNV");
					return 1;							
				}								

			} catch (ExcecaoComandoNaoSuportado e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
						e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO4");
				return 1;
			}
    	}
    	else {	

    		CSIDebug.println("MicImpCupomEntOperador::processa::gerSuportaCNV() - 2");

    		// The transaction number comes from the CMOS manager and is formatted with the mask
    		// ZZZZZZ; a formatting failure is reported as invalid data with ERRO18.
    		int numTrans = cmos.getNumeroTransacao();

            String sNumTrans = null;
    		try {
    			sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
    		} catch (ExcecaoLocal e) {
    			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO18");
    			return 1;
    		}    		

    		// First printed line: the ANF description, a colon and a space, then valorCheque
    		// formatted by the internationalization parameters.
    		StringBuffer sb = new StringBuffer(ANF);
    		sb.append(":");
    		sb.append(" ");
    		sb.append(inter.numeroToString(valorCheque));

    		String operador = cmos.getOperador().getCodigo();
    		String autorizador;
    		// The authorizer key comes from the user authorization when the macro operation state
    		// requires authorization, and otherwise from the authorization recorded at operator
    		// entry.
    		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
    			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
    		} else {
    			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
    		}

    		// Order matters: formataLinha_NSU_OPER_AUT reads exactly three entries, in the order
    		// transaction number, operator, authorizer.
    		String[] valores = {sNumTrans, operador, autorizador};

    		String linha = this.formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

    		// All text is built before iniciaCNF, so a failure to open the CNF leaves nothing
    		// printed.
    		try {
    			imp.iniciaCNF();
    		} catch (ExcecaoErroFiscal e){
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
    			return 1;						
    		} catch (ExcecaoNaoLocal e) {
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
    			return 1;							
    		}								

    		// Three lines print in order: the value line, the transaction/operator/authorizer line
    		// and the status message.
    		try {
    			imp.imprimeTexto(sb.toString());							
    			imp.imprimeTexto(linha);
    			CSIDebug.println("MicImpCupomEntOperador::processa::linha - "+linha);
    			// The PDV265 text is the default and is replaced by PDV266 when
    			// getStatusUploadServer returns false.
    			String epOnLine =  MensagensPDV.getDescricao("PDV265"); 
    			if (componente.getStatusUploadServer() == false) {
    				epOnLine = MensagensPDV.getDescricao("PDV266");
    			}
    			// completa a mensagem com espacos ate o tamanho da linha
    			while (epOnLine.length() < imp.getTamanhoMaximoLinhaTexto()) {
    				// A message that already reaches or exceeds the maximum line width is printed
    				// unchanged, not truncated.
    				epOnLine = epOnLine + " ";
    			}
    			CSIDebug.println("MicImpCupomEntOperador::processa::epOnline - "+epOnLine);
    			imp.imprimeTexto(epOnLine);
    		} catch (ExcecaoErroFiscal e){
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_IMPRIME_TXT");
    			return 1;						
    		} catch (ExcecaoNaoLocal e) {
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_IMPRIME_TXT");
    			return 1;							
    		}
    		// Runs only after all three lines have printed; a print failure returns 1 without
    		// finalizaCNF being called.
    		try {
    			imp.finalizaCNF();
    		} catch (ExcecaoErroFiscal e){
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNF");
    			return 1;						
    		} catch (ExcecaoNaoLocal e) {
    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
    					e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
    					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNF");
    			return 1;							
    		}				
    	}			   	
    	
		CSIDebug.println("MicImprimeComprovanteChequeAvulso::processa - FIM");
		return 0;

	}

	/**
	 * Linear search of anfs for an entry equal to anf (case-sensitive String.equals), stopping at
	 * the first match. A null anf, a null or empty array, or no match gives false; duplicates make
	 * no difference.
	 */
	private final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if (anf != null && anfs != null) {
			int max = anfs.length;
			for (int i = 0; i < max; i++) {
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}

    /**
     * Builds one line of up to three labelled values, each written as its MensagensPDV label
     * (LB_NSU, LB_OPER, LB_AUT), a space and the value. Returns an empty string when valores is
     * null or does not hold exactly three entries.
     */
    private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores){
        StringBuffer retorno = new StringBuffer("");
        if ( (valores != null) && (valores.length == 3) ){
	        // Free width is the line size minus the values, the labels and the three spaces after
	        // the labels. Example: width 48, values of 6, 4 and 6 characters and labels totalling
	        // 12 give 48 - (16 + 12 + 3) = 17.
	        int espacosVazios = tamanhoLinha - 
	        						(
	        								valores[0].length()+valores[1].length()+valores[2].length() +
	        								MensagensPDV.getDescricao("LB_NSU").length() + MensagensPDV.getDescricao("LB_OPER").length() + MensagensPDV.getDescricao("LB_AUT").length()+
	        								3
	        						);	        
	        StringBuffer separador = new StringBuffer();
	                  // The gap is divided by three, but at most two separators are inserted. In
	                  // the example each separator gets 17/3 = 5 spaces and the line is 31 + 10 =
	                  // 41 characters long. A negative gap adds no spaces, and the line then
	                  // exceeds the width.
	                  for(int i=0;i<espacosVazios/3; i++) separador.append(' ');
	        
	       	String separadorString = separador.toString();
	        // An empty value drops its label as well; when the first value is empty, the line
	        // starts with the separator placed before the operator part.
	        if ( valores[0].length() > 0 ){
	            retorno.append(MensagensPDV.getDescricao("LB_NSU"));
	            retorno.append(' ');
	            retorno.append(valores[0]);
	        }
	        if ( valores[1].length() > 0 ){
	            retorno.append(separadorString);
	            retorno.append(MensagensPDV.getDescricao("LB_OPER"));
	            retorno.append(' ');
	            retorno.append(valores[1]);
	        }
	        if ( valores[2].length() > 0 ){
	            retorno.append(separadorString);
	            retorno.append(MensagensPDV.getDescricao("LB_AUT"));
	            retorno.append(' ');
	            retorno.append(valores[2]);
	        }
        }
        return retorno.toString();
    }
}
