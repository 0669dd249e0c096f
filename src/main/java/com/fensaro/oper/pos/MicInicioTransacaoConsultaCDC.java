/*
 * Starts a CDC consultation with the TEF service using card data held in CMOS. processa casts the
 * component and peripherals, gathers track data, external card number, flags, card type and value
 * from cmos, takes the client name from CMOS or from track 1, reserves a TEF transaction number,
 * builds a ParamsTransFinanceiraCartaoCredito2 with operation 5C, and sends it through
 * enviaTransacao. A non-null reply and the parameters are stored in CMOS for the following steps.
 * On a null reply or an exception the reserved number is given back and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Micro que dispara pra CTF uma consulta de CDC
 */
public class MicInicioTransacaoConsultaCDC extends MicInicioTransacaoTEF {
	
	private static final String DIGITE_VALOR_CREDITO = "TEF36";

	private static final String DOCUMENTO_FISCAL = "TEF41";

	/**
	 * Método que processa o evento da micro
	 * @param componente controle
	 * @param evento evento recebido
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
		GerenciadorCMOS cmos;

		this.control = componente.getPerifericos();
		try 
		{ 
			pdv = (PDV)componente; 
			cmos = (GerenciadorCMOS)control.getCmos();
		} 
		catch (ClassCastException erro) 
		{
			// A failed cast is reported with code ERRO18 and returns 2 before anything is read
			// from CMOS.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} // end try        
    
        // Status returned at the end: 0 when the TEF reply is present, 2 when it is null.
        int codigoStatus = 0;
		componente.getConfiguracao().getParametroInternacionalizacao();
		
		ParamsTransFinanceiraCartao paramsTransCartao = null;
        RetornoOperacaoTEF  retornoInicio = null;
		int codMoeda = 0;
		String trilha2 = cmos.getTrilha2Cartao();
		// Expiry is sent as an empty string; both tracks are passed in the parameter set.
		String vencimentoCartao = "";
		String tipoOperacao 	= "5C";
		String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
		int wflags 			= cmos.getWflags();
		int tipoCartao		= cmos.getTipoCartao();
		CSIBigDecimal valor 	= cmos.getValorTransacaoTEF();
		String numCupom = "0";         // o cupom deve ser 0
     
		String nomeCliente = ""; 
		nomeCliente = cmos.getNomeCliente();
		// A null or empty CMOS name falls back to the name read from track 1 by
		// leituraNomeCliente.
		if (nomeCliente == null || nomeCliente.length() == 0){
			/*Assume conteudo da Trilha 1*/
			nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao()); 
		}
		
		int numTrans;
		try{
		  // If the counter cannot be incremented, the error is reported with code ERRO10 and 2 is
		  // returned, so nothing is sent.
		  numTrans = cmos.incrementaContadorTransTEF();      
        } catch(ExcecaoNaoLocal erro){
        	TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", erro, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass ().getName () }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO10");
            return 2;
        }
        
			try {
                CSIDebug.println("MicInicioTransacaoCDC :: processa() :: " + "numTrans = " + numTrans,3);       	

                CSIDebug.println("MicInicioTransacaoCDC :: processa() :: " + "tipoOperacao = " + tipoOperacao,3);
                CSIDebug.println("MicInicioTransacaoCDC :: processa() :: " + "vencimentoCartao = " + vencimentoCartao,3);       	
                CSIDebug.println("MicInicioTransacaoCDC :: processa() :: " + "wflags = " + wflags,3);       	
                CSIDebug.println("MicInicioTransacaoCDC :: processa() :: " + "tipoCartao = " + tipoCartao,3);       	

				// Besides the gathered values, the set gets the PDV movement date, zero for both
				// BigDecimal amounts, the literal 1 and the raw track 1.
				paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2(
						numTrans,
						tipoOperacao,
						numCupom,
						codMoeda,
						valor,
						null,//paramsInternos,
						trilha2,
						vencimentoCartao,
						nomeCliente,
						"",
						false,
						"",
						0,
						false,
						CSIBigDecimal.getZero(),
						pdv.getDataMovimento(),
	                    1, wflags,
	                    tipoCartao, numeroCartaoExterno,
						CSIBigDecimal.getZero(),
						"", cmos.getTrilha1Cartao()
	            );
	            retornoInicio = enviaTransacao(paramsTransCartao, tipoOperacao);

				// A reply copies its last-four-digits and password prompts into the parameters
				// before both are saved in CMOS, so later steps read the adjusted set.
				if(retornoInicio != null){
					((ParamsTransCartao)paramsTransCartao).setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
					paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
					cmos.setRetornoTEF(retornoInicio);
					cmos.setParamsTransCTF(paramsTransCartao);
                    codigoStatus = 0;
				}else{
                    // A null reply gives back the reserved transaction number and returns 2.
                    codigoStatus = 2;
                    cmos.decrementaContadorTransTEF();
				}
				
			} catch(ExcecaoNaoLocal erro){
                // The counter is rolled back first; if that also fails, the CMOS error is reported
                // with ERRO3 and the original exception is not reported.
                try{
    				cmos.decrementaContadorTransTEF();
                } catch(ExcecaoNaoLocal erro1){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", erro1, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass ().getName () }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                } // end try

    			// After a successful rollback, the original error is reported with code ERRO10.
    			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", erro, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass ().getName () }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO10");
                return 2;
			}
		return codigoStatus;
	} // fim de processa()
}
