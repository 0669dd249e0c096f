/*
 * Shows exchange vouchers carried in the TEF response held in the CMOS and hands the chosen ones
 * back to the CMOS. It parses the customer name, a voucher count and fixed-width voucher records
 * out of bit 62, then shows them in a TelaCancelamentoTroca. It copies the MAC and operator back
 * onto each voucher the screen returns. When that operator equals the logged operator, a prompt
 * appears on the operator display and the method blocks until VOLTA is pressed. It returns 0 on
 * cancel or a different operator, 1 after the VOLTA wait, and 2 on any exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCancelamentoTroca;
import com.fensaro.components.pointOfSale.screens.TelaCancelamentoTroca;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.Iterator;

public class MicExibeTelaReimpressaoTroca extends MicroOperacao {

	private final static String DEBUG_TEXTO = "MicExibeTelaReimpressaoTroca :: ";
	/**
	 * Parallel to the voucher vector built in processa: index i holds the MAC and operator text of
	 * record i, and both lists are replaced on every call.
	 */
	private ArrayList mac = null;
	private ArrayList operador = null;
	
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
    	ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
    	
		CSIDebug.println(DEBUG_TEXTO + "Iniciando busca dos vales...");
        
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        ControladorPerifericos control = componente.getPerifericos();        
        
        try{
        	// Obtém o valor do bit62 colocado na CMOS.
        	RespostaCTF resposta = (RespostaCTF) cmos.getRetornoTEF();
        	DadoString nomeCliente = new DadoString();
        	// Bit 62 as read here: character 0 is skipped, 1 to 50 hold the customer name, 51 to
        	// 52 a two-digit voucher count, then voucher records up to the last 16 characters,
        	// which are not read.
        	nomeCliente.setValor(resposta.getBit62().substring(1, 51));
        	
        	DadoString cpfCnpj = new DadoString();
        	cpfCnpj.setValor(cmos.getCpfCgc().toString());
        	
        	String quantidadeItens = resposta.getBit62().substring(51, 53);
        	String vales = resposta.getBit62().substring(53, resposta.getBit62().length() - 16);
        	// Splitting leaves whatever precedes the first separator at index 0, so records start
        	// at index 1; for example "SAFE0012AAASAFE0012BBB" yields "", "AAA", "BBB".
        	String [] valesTroca = vales.split("SAFE0012");
        	
        	DadosClienteTrocaExtensivel dadosCliente = new DadosClienteTrocaExtensivel();
        	dadosCliente.setNomeCliente(nomeCliente);
        	dadosCliente.setCpfCnpjCliente(cpfCnpj);
        	        	
        	CSIVector dadosValetroca = new CSIVector();
        	mac = new ArrayList();
        	operador = new ArrayList();
        	
        	// Loops exactly as many times as the count says; a count above the number of records
        	// makes valesTroca[i] out of range, which lands in the catch and returns 2.
        	for(int i = 1; i <= Integer.parseInt(quantidadeItens); i++) {
        		// Record offsets: 3 to 10 voucher number, 11 to 14 MAC, 15 to 20 operator, 21 to
        		// 30 integer value, 31 to 32 cents, 33 to 36 year, 37 to 38 month, 39 to 40 day.
        		int numValeTroca = Integer.parseInt(valesTroca[i].substring(3, 11));
        		int dia = Integer.parseInt(valesTroca[i].substring(39, 41));
        		int mes = Integer.parseInt(valesTroca[i].substring(37, 39));
        		int ano = Integer.parseInt(valesTroca[i].substring(33, 37));
        		
        		operador.add((i-1), valesTroca[i].substring(15, 21));
        		mac.add((i-1), valesTroca[i].substring(11, 15));
        		
        		Data data = new Data(dia, mes, ano); 
        		
        		// For example, integer part "0000001234" and decimal "56" give "0000001234.56",
        		// read at scale 2 as 1234.56.
        		String valorDecimal = "." + valesTroca[i].substring(31, 33); 
        		String valorInteiro = valesTroca[i].substring(21, 31);
        		CSIBigDecimal valorValeTroca = CSIBigDecimal.getInstance(valorInteiro + valorDecimal, 2);
        		
        		ValeTroca valeTroca = new ValeTroca(numValeTroca, data, valorValeTroca);
        		
        		dadosValetroca.add(i-1, valeTroca);
        	}
        	
        	RetornoTelaCancelamentoTroca retorno = 
        		(new TelaCancelamentoTroca(componente.getGerenciadorFrames().getFrame(), dadosValetroca, dadosCliente, true, true, true)).play();   
        	int operadorRetorno = 0; 
        	// Return type 1 from the screen is its cancel button; option 1 is stored in the CMOS
        	// and the step ends with 0.
        	if(retorno.getTipoRetorno() == 1) {
        		CSIDebug.println(DEBUG_TEXTO + "Botão 'Cancelar' pressionado...");
        		cmos.setOpcao(1);
        		
				return 0;
        	}
        	else {
        		CSIDebug.println(DEBUG_TEXTO + "Montando mensagem para atualização do status");
    			
    			// Each voucher returned by the screen is matched by number against the parsed list
    			// to recover its MAC and operator before it is handed to the CMOS; operadorRetorno
    			// keeps the operator of the last match and stays 0 if nothing matches.
    			Iterator iterator = retorno.getValetrocaList().iterator();
    			while(iterator.hasNext()) {
    				ValeTroca valeTroca = (ValeTroca) iterator.next();
    				
    				for (int i = 0; i <= Integer.parseInt(quantidadeItens)-1; i++) {
        				ValeTroca valeTrocaCompara = (ValeTroca) dadosValetroca.get(i);

        				if (valeTrocaCompara.getNumValeTroca() == valeTroca.getNumValeTroca()) {
        					String valorMacRetorno = mac.get(i).toString();
        					operadorRetorno = Integer.parseInt(operador.get(i).toString());

        					valeTroca.setMAC(Integer.parseInt(valorMacRetorno));
        					valeTroca.setOperador(operadorRetorno+"");
        					cmos.setValeTroca(valeTroca);
        				}    				    
            		}
    			}
        		
    			//Verifica se o operador pertence
    			if(String.valueOf(operadorRetorno).equalsIgnoreCase(cmos.getOperador().getCodigo())) {
					// Reached when the text of operadorRetorno equals the CMOS operator code;
					// because parseInt drops leading zeros, record operator "000123" matches code
					// "123" but not "000123".
					control.limpaDisplay("Operador");

					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1111"), "");

					// Shows prompt PDV1112 on the operator display and offers the ENTRA and VOLTA
					// keys.
					control.imprimeDisplayOperador(false, false, true, "", 1, 20, inter
							.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
							MensagensPDV.getDescricao("PDV1112"), 1, 0, null,
							new String[] { "ENTRA", "VOLTA" }, false);

					EventoTeclado ev;

					// Aguarda até que a tecla VOLTA seja pressionada
					do {
						// Reads keyboard events until the finishing key is VOLTA; ENTRA or any
						// other key keeps waiting, and only then is 1 returned.
						ev = (EventoTeclado) control
								.leDados(new long[] { 1L });
					} while (!ev.getTeclaFinalizadora().equals("VOLTA"));
					
        			return 1;
        		} else {
        			CSIDebug.println(DEBUG_TEXTO + "Reimpressão:: FIM.");
            		return 0;
        		}
    		}
        }
        catch(Exception e)
        {
        	// Every failure in parsing, the screen or the peripherals ends here and is only
        	// logged, with no error transaction, before returning 2.
        	CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
        	
        	return 2;
        }
	}

}
