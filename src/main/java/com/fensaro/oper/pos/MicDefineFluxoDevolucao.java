/*
 * Decides whether a merchandise-return flow should search for the client through the authorizer.
 * First it takes the client stored on the return's source transaction, works out an identification
 * value and mode, and writes both into the CMOS. It then sets the search flag true and returns 0
 * only for a return whose client mode is neither client code nor empty and that used at least one
 * campaign. Otherwise it sets the flag false and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;

/**
 *	Micro-operação que identifica se houve transação anterior antes de chamar um serviço para buscar os dados do cliente.
 *
 */
public class MicDefineFluxoDevolucao extends MicroOperacao
    implements GeradorEventoTransicaoEstado{

	//	-----------------------------------------------------
	//	Campos Estáticos
	//	-----------------------------------------------------
	public static final String ID_CLIENTE_POR_TECLADO_RG = "2";
    /**
     * Together with the RG code above, these are the mode codes stored through
     * setModoIdentificacaoCliente. getModoIdentificacao writes the CPF, CNPJ, client-code and
     * voucher codes; the RG code is never written in this class.
     */
    public static final String ID_CLIENTE_POR_TECLADO_CPF = "3";
    public static final String ID_CLIENTE_POR_TECLADO_CNPJ = "4";
    public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE = "5";
    public static final String ID_CLIENTE_POR_VOUCHER = "9";

	/** Texto usado para debug. */
	private static final String DEBUG_TEXTO = "MicDefineFluxoDevolucao :: ";

	/**
	 * Returns 0 for the authorizer client search and 1 otherwise. The identification mode must be
	 * refreshed before the check, which is why getModoIdentificacao runs first and the condition
	 * reads getModoIdentificacaoCliente only afterwards.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// getModoIdentificacao writes a mode only when the operation is a return whose transaction
		// has a client. In every other case, the mode read by the condition is whatever the CMOS
		// already held.
		CSIDebug.println( DEBUG_TEXTO + " :: INICIO");

		//1. Obtem a modo de identifica\u00e7\u00e3o do cliente da transacao de venda
		getModoIdentificacao(cmos);

		//3. Verifica se a transacao foi devolu\u00e7\u00e3o, se a identifica\u00e7\u00e3o da venda
		// n\u00e3o foi por c\u00f3digo cliente e se houve campanhas utilizadas
		if ((cmos.getTipoDeOperacao() == "DEVOLUCAO_MERCADORIAS") &&
			(cmos.getModoIdentificacaoCliente().equals(ID_CLIENTE_POR_TECLADO_COD_CLIENTE) == false) &&
			(cmos.getModoIdentificacaoCliente().equals("") == false) &&
			(cmos.getCampanhasUtilizadas() != null && cmos.getCampanhasUtilizadas().size() > 0)							
			){
			
			/* saida =0; */
			CSIDebug.println( DEBUG_TEXTO + " :: SAI POR DEFAULT");
            
            // Any exception from storing the flag is only logged. The method still returns 0 even
            // if the flag was not stored.
            try
            {
                cmos.setFlagBuscaClienteAutorizador(true);
            }
            catch (Exception e)
            {
                CSIDebug.println( DEBUG_TEXTO + " Exception" );
                CSIDebug.println(e);
            }
           
			return 0;


		} else{
		

			/* Demais casos.
			 * saida =1;
			 */
			CSIDebug.println(DEBUG_TEXTO + " :: SAI POR ALTERNATIVA_UM");

//          Armazena no cmos o flagBusca como false
            try
            {
                // As in the other branch, a failure to store the flag is logged and does not
                // change the return value of 1.
                cmos.setFlagBuscaClienteAutorizador(false);
            }
            catch (Exception e)
            {
                CSIDebug.println( DEBUG_TEXTO + " Exception" );
                CSIDebug.println(e);
            }
			
			
            
			return 1;
		}

	}

    /**
     * Busca o cliente da transação.
     * @param transacao - transacao para buscar o cliente
     * @param tipoOperacao - tipo de Operação
     * @return Obtém o cliente da transacao.
     */
    private ClienteTransacao buscaClienteTransacao(Transacao transacao, String tipoOperacao ) {

        // Gives a client only when the transaction is a TransVendaComPedido that has a client and
        // the operation type is DEVOLUCAO_MERCADORIAS (case ignored). A null transaction, a null
        // type or any other type yields null.
        ClienteTransacao retorno = null;

        if (transacao != null && transacao instanceof TransVendaComPedido) {
            if (((TransVendaComPedido)transacao).getClienteTransacao() != null) {
                if (tipoOperacao != null &&
                    tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) 
                {
                    retorno = ((TransVendaComPedido)transacao).getClienteTransacao();
                } 
            }
        }

        return retorno;
    }

	/**
	 * Define o modo pelo qual o cliente foi identificado 
	 * 
	 */
	public void getModoIdentificacao(GerenciadorCMOS cmos){

		// Takes the flow's source transaction from the CMOS and classifies the client's own-card
		// number by its trimmed length. Each case stores the identification value and a mode code
		// in the CMOS. Nothing is written when the client lookup returns null.
		Transacao transacao = null;
		 
		
		 	/* Verifica se \u00e9 devolu\u00e7\u00e3o de mercadorias para analisar a identifica\u00e7\u00e3o
	         * do cliente pela transacao.
	         */
	        if ((cmos.getTipoDeOperacao() == "DEVOLUCAO_MERCADORIAS")) {
	        	transacao = cmos.getTransacaoFluxo();
	        	CSIDebug.println(DEBUG_TEXTO + "Operacao troca" + "DEVOLUCAO_MERCADORIAS");
	        	//3. Recupera o cliente da transacao.
				ClienteTransacao clienteTransacao = null;
				clienteTransacao = buscaClienteTransacao(transacao, cmos.getTipoDeOperacao());
				CSIDebug.println(DEBUG_TEXTO + "Buscando o Cliente da Transacao");

				if(clienteTransacao != null){	
					// Precondition: the client must be a ClienteTransacaoExtensivel. This cast
					// sits outside the try below, so any other type is not caught here.
					ClienteTransacaoExtensivel cte = (ClienteTransacaoExtensivel)clienteTransacao;
					AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
					// resposta starts at 1, so a number that is not 14 characters long after
					// trimming counts as not validated. Only a 14-character number runs the
					// module-11 check, and a result of 0 is what the branches below treat as a
					// valid check digit.
					int resposta = 1;

					if(cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14){
						
						//Valida o digito verificador
						resposta = algoritmo.validaDigitoVerificador(cte.getNumCartaoProprio().trim());
					}
					// Exceptions here are only logged, so the CMOS may keep its earlier
					// identification and mode. The non-empty test below uses the untrimmed number.
					// For example, "   " passes that test, matches no length after trimming, and
					// ends with mode 5 and an empty identification.
					try{
						//Atribui a identificação do cliente de acordo com o tipo de lentgh								
						if (cte.getNumCartaoProprio() != null &&
							cte.getNumCartaoProprio().equals("") == false &&
							cte.getNumCartaoProprio().length() > 0
						) {							 
                            // So aceita codigo do cliente se for de 14 digitos
                            // e com digito verificador valido; com 14 digitos
                            // e digito invalido, trata como cnpj.
                             
                             
                            if ((cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14) &&
                                    (resposta == 0))
                            {
                                // Example: a 14-character number whose check returns 0 is stored
                                // as a client code (mode 5). The same length with a failing check
                                // falls through to the next branch and is stored with mode 4.
                                CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação :: Por Codigo Cliente" );
                                cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim() );
                                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
                                 
                            }
                            else if ((cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14)) 
                            {
                                CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação :: Por Cnpj" );
                                cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim() );
                                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
                                 
                            }
                            else if (cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 16)
                            {
                                // A 16-character number also gets the client-code mode 5, the same
                                // as a validated 14-character number.
                                CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação :: Por Codigo Bandeirado" );
                                cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim());
                                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
                                 
                            }
                            else if(cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 11){
                            	CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação :: Por Cpf" );
                                cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim() );
                                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
                            }
                            else if(cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 13){
                            	// A 13-character number is stored both as the identification and
                            	// as the voucher number, with mode 9.
                            	CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação :: Por Voucher");
                            	cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim() ); 
                            	cmos.setNumeroVoucher(cte.getNumCartaoProprio().trim());
                            	
                            	cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_VOUCHER);
                            	
                            	
                            }
                            else
                            {
                                // Any other length, for example 8 characters, still gets mode 5.
                                // So every non-empty number yields a mode, and only an empty
                                // number reaches the else below.
                                CSIDebug.println(DEBUG_TEXTO + "Forma de Indetificação ::Por Codigo Cliente sem identificacao");
                                cmos.setIdentificacaoCliente(cte.getNumCartaoProprio().trim() );
                                cmos.setModoIdentificacaoCliente( ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
                            }
                             
                        } 
                    	else
                        {
                        	// The mode "" marks a sale without a client, and processa treats it as
                        	// not eligible for the authorizer search. The identification value is
                        	// left as it was.
                        	CSIDebug.println( DEBUG_TEXTO + "Forma de Indetificação :: Venda sem cliente" );
                        	cmos.setModoIdentificacaoCliente("");
						}
					}catch(Exception e){
						CSIDebug.println( DEBUG_TEXTO + "Erro::: busca de identificação do cliente" + e );
					}
				}

	        }
	}
}
