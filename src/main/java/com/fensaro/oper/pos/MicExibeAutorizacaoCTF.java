/*
 * Shows a cheque authorization code on the operator display. processa reads the receipt at index
 * getNumRecebimento() + 1 from the CMOS and takes the RecebimentoCheque out of it, whether the
 * receipt is on-credit or cash. When that cheque's authentication array has a non-empty third
 * entry, it clears the display, writes an approval line and the code, reads operator input and
 * clears the display again. getBit62 supplies the CTF response text whose characters 207 to 216,
 * when present, replace the authentication entry as the code shown. A receipt whose contents are
 * not cheques is reported as ERRO18 and returns 2; every other path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicExibeAutorizacaoCTF extends MicroOperacao{
	private static final String MENS_AUTORIZACAO = "PDV185";
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
        
 		ControladorPerifericos control   = componente.getPerifericos();

		GerenciadorCMOSComponente cmos   = control.getCmos(); 
		PDV pdv = (PDV)componente;
	    componente.getConfiguracao().getParametroInternacionalizacao();  

	    Recebimento rec    = null;
	    int num        = 0; 
	    String bit62	= "";
	    String autorizacao = "";
	    
	    num = cmos.getNumRecebimento();

	    // The index is one past the stored count, e.g. a count of 3 fetches receipt 4.
	    rec = cmos.getRecebimento(num + 1);

	    RecebimentoCheque recCheque = null;
	   
	    // Every enumerated entry is cast, and recCheque ends as the last one; a single non-cheque
	    // entry aborts with ERRO18. An empty enumeration, or a receipt of any other type, leaves
	    // recCheque null, so nothing is shown and 0 is returned.
	    if (rec instanceof RecebimentoAPrazo){
	    	      
	    	RecebimentoAPrazo recPrazo = (RecebimentoAPrazo)rec; 
	    	Enumeration e =  recPrazo.consultaRecebimentos();

	    	while (e.hasMoreElements()){
	    		try {
	    			recCheque = (RecebimentoCheque)e.nextElement();
	    		}catch (ClassCastException e1){
	    			TransacaoErroDadoInvalido transacaoErro =
	    				TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
	    						new ExcecaoObjetoInvalido(),
	    						componente.getEstadoMacroOperacao(),
	    						new String[] {getClass().getName()},
	    						getNumeroTransacao(componente),
	    						componente.getConfiguracao().getNumeroComponente(),
	    						componente.getConfiguracao().getCodigoLoja());
	    			componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    			return 2;
	    		}
	    	}
	    	
	    }else if (rec instanceof RecebimentoAVista){

	    	RecebimentoAVista recAVista = (RecebimentoAVista)rec; 
	    	try {
	    		recCheque = (RecebimentoCheque)recAVista.getRecebimento();
	    	}catch (ClassCastException e1){
	    		TransacaoErroDadoInvalido transacaoErro =
	    			TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
	    					new ExcecaoObjetoInvalido(),
	    					componente.getEstadoMacroOperacao(),
	    					new String[] {getClass().getName()},
	    					getNumeroTransacao(componente),
	    					componente.getConfiguracao().getNumeroComponente(),
	    					componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO18");	
	    		return 2;
	    	}
	    }
	    
	    if (recCheque != null &&  recCheque.getAutenticacao() != null) {
	    	String[] dadosAutenticacao = recCheque.getAutenticacao();
	    	
	    	// Arrays shorter than 3 skip the whole display block, including the final clear.
	    	if (dadosAutenticacao.length >= 3){
	    		try {
		    		autorizacao = dadosAutenticacao[2];
		    		if (autorizacao != null && ! ("".equals(autorizacao))) {
		    			control.limpaDisplay("Operador");
		    			
		    			//Formatar saida
		    			bit62 = getBit62(recCheque);
		    			
		    			// The substring end is exclusive, so the slice is characters 207 to 216
		    			// and needs a length of at least 217. For example, a 220-character field
		    			// holding "  12345   " at 207 shows COD APROV:12345 instead of the
		    			// authentication entry.
		    			if (bit62.length() >= 217 && !"".equals(bit62.substring(207, 217).trim())) {
		    				control.imprimeDisplayOperador("APROV C/GARANTIA", "", 0, 0);
		    				
		    				autorizacao = bit62.substring(207, 217).trim();
		    				CSIDebug.println("MicExibeAutorizacao.processa :: autorizacao       = :" + autorizacao + ":");
			    			control.imprimeDisplayOperador("COD APROV:" + autorizacao ,"",
			    					new String[] {"ENTRA", "VOLTA"}, 
			    					1, 0);
		    			} else {
		    				control.imprimeDisplayOperador("TRANS APROVADA",
		    							"", 0, 0);
		    				// Here the label and the code are joined directly, with no separator.
		    				control.imprimeDisplayOperador("COD APROV" + autorizacao,
			    					"",
			    					new String[] {"ENTRA", "VOLTA"}, 1, 0);
		    			}
		    			
		    			// The code is written before this read, and the clear below runs only
		    			// after the read returns.
		    			control.leDados(new long[]{1L});
	    			}
	    		}catch (ExcecaoNaoLocal e){
		    		//Erro ocorrido no Display
		    		TransacaoErroPerifericos transacaoErro =
		    			TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
		    					e.getExcecaoOriginal(),
		    					componente.getEstadoMacroOperacao(),
		    					new String[] {getClass().getName()},
		    					getNumeroTransacao(componente),
		    					componente.getConfiguracao().getNumeroComponente(),
		    					componente.getConfiguracao().getCodigoLoja());
		    		// A display failure goes to the component's handler with no error code and
		    		// does not change the return value of 0.
		    		componente.trataExcecaoMic(transacaoErro);
		    	}
				// Runs whenever the array had at least 3 entries, even after a display failure; an
				// error during this clear is ignored.
				try {
					control.limpaDisplay("Operador");
				}
				catch (ExcecaoNaoLocal ex) {
				}
	    	}
	    }
 		
 		return 0;
	}
	
	/**
	 * Retorna o BIT62 para recebimentos efetuados via CTF
	 * 
	 * @param recCheque
	 */
	public String getBit62(RecebimentoCheque recCheque) {
		// Defaults to the empty string so processa can test the length without a null check. Only
		// an online cheque with a non-null CTF response and a non-null bit 62 returns anything
		// else.
		String bit62 = "";
		
		if(recCheque instanceof RecebimentoChequeOnLine) {
			if (	((RecebimentoChequeOnLine)recCheque).getRespostaCTF() != null &&
					((RetornoOperacaoTEF)((RecebimentoChequeOnLine)recCheque).getRespostaCTF()).getBit62() != null) {
				bit62 = ((RetornoOperacaoTEF)((RecebimentoChequeOnLine)recCheque).getRespostaCTF()).getBit62();
			}

		}
		CSIDebug.println("MicExibeAutorizacao.getBit62 :: Bit62       = :" + bit62 + ":");
		return bit62;
	}
	
}
