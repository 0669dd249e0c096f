/*
 * Builds a queue of formatting parameters for a general-data lookup, chosen by an integer
 * transaction type. createFilaParametrosFormatacao picks one branch by that type and appends that
 * branch's entries. It then appends five entries that every type shares: store, date, time,
 * transaction number and processed. Each entry's label comes from MensagensClient.getDescricao,
 * using a message key and the locale of the given ParametrosInternacionalizacao. The date and time
 * entries also take their patterns from that same object. Calls share no data except the static
 * key strings, and each call builds and returns its own queue.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * The class declares no instance fields, so a call's result depends only on the two arguments and
 * on the message texts that MensagensClient returns for the current keys.
 */
public class SpBuscaDadosGerais_OO extends SP implements
		IntSpBuscaDadosGerais {

	/** **************** Variaveis para identificacao das mensagens ************************** */
	private static String CONSULTA_LA_DATA 		= "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV 	= "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS	= "CONSULTA_LA_NUMTRANS";

	private static String CONSULTA_LA_NUM_CONTA			= "CONSULTA_LA_NUM_CONTA";
	private static String CONSULTA_LA_NUM_DOCUMENTO		= "CONSULTA_LA_NUM_DOCUMENTO";
	private static String CONSULTA_LA_NUM_CLIENTE		= "CONSULTA_LA_NUM_CLIENTE";

	private static String CONSULTA_LA_NUM_ORDEM_VENDA		= "CONSULTA_LA_NUM_ORDEM_VENDA";

	private static String CONSULTA_LA_NUM_CUPOM		= "CONSULTA_LA_NUM_CUPOM";
	
	private static String CONSULTA_LA_HORA 				= "CONSULTA_LA_HORA";
	private static String CONSULTA_LA_LOJA 				= "CONSULTA_LA_LOJA";
	private static String CONSULTA_LA_NUMTRANS_VENDA	= "CONSULTA_LA_NUMTRANS_VENDA";
	private static String CONSULTA_LA_PROCESSADA 		= "CONSULTA_LA_PROCESSADA";
	private static String CONSULTA_LA_RECEBIMENTOS 		= "CONSULTA_LA_RECEBIMENTOS";
	private static String CONSULTA_LA_STATUS 			= "CONSULTA_LA_STATUS";
	private static String CONSULTA_LA_STATUS_EXECUCAO 	= "CONSULTA_LA_STATUS_EXECUCAO";
	private static String CONSULTA_LA_TROCO 			= "CONSULTA_LA_TROCO";
	private static String CONSULTA_LA_VALOR_TOTAL 		= "CONSULTA_LA_VALOR_TOTAL";
	private static String CONSULTA_LA_PAGAMENTOS     	= "CONSULTA_LA_PAGAMENTOS";

	/**
	 * Metodo publico para retornar um objeto do tipo FilaParametrosFormatacao a
	 * partir do tipo de transacao, e parametros de internacionalizacao passados
	 * como parametros de entrada.
	 * 
	 * @param int tipoTransacao - Tipo de Transacao
	 * @param ParametrosInternacionalizacao parametrosInt - Parametros de localidade do Sistema
	 * @return		FilaParametrosFormatacao - Fila de Parametros para Formatacao
	 * @throws	ExcecaoDadoInvalido
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(
			int tipoTransacao,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoDadoInvalido {

		// A new queue is created on every call and filled by incluiParametros in a fixed sequence:
		// the branch-specific entries first, then the shared ones. parametrosInt must not be null,
		// because every branch calls getLocale on it at its first entry, which would throw a
		// NullPointerException.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// campos especificos de cada tipo de transacao
		if (tipoTransacao == 66) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 66 adds two entries: the PDV label, and the execution-status label built with
			// 50 as its third argument instead of the 30 used for the PDV entry.
			fila.incluiParametros(numeroComponente);

			// status da execucao
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,
							1,
							50,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_STATUS_EXECUCAO,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(statusExecucao);
		} else if (tipoTransacao == 24){
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);
			// Type 24 starts with the same PDV entry as the other branches and then adds four
			// entries that all use the "F" letter: total value, grand total, change fund and
			// withdrawals.
			fila.incluiParametros(numeroComponente);
			
			//valor total
			ParametrosFormatacao valorTotal = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_VALOR_TOTAL,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(valorTotal);
			
			//Grande Total
			ParametrosFormatacao gt = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							"CONSULTA_LA_GRANDE_TOTAL",
							parametrosInt.getLocale()), false);	
			
			// The grand-total label uses an inline key rather than a static constant, so it is not
			// listed among the fields above.
			fila.incluiParametros(gt);
			
			//Fundo de troco
			ParametrosFormatacao fundoTroco = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_TROCO,
							parametrosInt.getLocale()), false);
			// The change-fund entry reuses the CONSULTA_LA_TROCO key, so its label matches the
			// change entries of types 10, 20 and 67. Type 24 therefore ends with 5 specific
			// entries plus 5 shared ones, 10 in total.
			fila.incluiParametros(fundoTroco);
			
			//Sangrias
			ParametrosFormatacao sangrado = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							"FECHAMENTOZ_PANEL_SANGRIAS",
							parametrosInt.getLocale()), false);
			
			// The withdrawals label is looked up with the FECHAMENTOZ_PANEL_SANGRIAS key rather
			// than a CONSULTA_LA key.
			fila.incluiParametros(sangrado);
			
			
		}else if (tipoTransacao == 65) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 65 builds the same two entries, with the same keys and arguments, as type 66,
			// so both types yield identical queues of 2 + 5 = 7 entries.
			fila.incluiParametros(numeroComponente);

			// status da transacao
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,
							1,
							50,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_STATUS_EXECUCAO,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(statusExecucao);
		}

		else if (tipoTransacao == 22) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 22 adds the PDV entry and then one more entry whose label comes from
			// TELA_CONS_LOG_LABEL_TRANSACAO.
			fila.incluiParametros(numeroComponente);

			// tipo de sangria
			ParametrosFormatacao tipoSangria = new ParametrosFormatacao(0,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									"TELA_CONS_LOG_LABEL_TRANSACAO",
									parametrosInt.getLocale()), false);

			// The second type-22 entry uses the same key as the default branch's transaction-name
			// entry, but with 20 instead of 50 as its third argument, so only that argument tells
			// the two apart.
			fila.incluiParametros(tipoSangria);
		}
		else if (tipoTransacao == 10){
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 10 produces six specific entries in this order: PDV, coupon number ("I"),
			// receipts list, total value ("F"), change ("F") and status ("S").
			fila.incluiParametros(numeroComponente);

			// numero do cupom
			ParametrosFormatacao numeroCupom = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"I",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUM_CUPOM,
					 				parametrosInt.getLocale()), false);

	 		// The coupon number is the first entry in this branch built with the "I" letter, which
	 		// the shared transaction-number entry also uses.
	 		fila.incluiParametros(numeroCupom);

			//Lista de recebimentos
			ParametrosFormatacao pRecebimentos = new ParametrosFormatacao(0,
					1,
					90,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							CONSULTA_LA_RECEBIMENTOS,
							parametrosInt.getLocale()), false);

			// The receipts entry takes 90 as its third argument, the largest value in the method.
			// Type 67 repeats this for its own receipts entry.
			fila.incluiParametros(pRecebimentos);

			// valor total
			ParametrosFormatacao pTotal = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_VALOR_TOTAL,
							parametrosInt.getLocale()), false);

			fila.incluiParametros(pTotal);
			
			// troco
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_TROCO,
							parametrosInt.getLocale()), false);

			// The change entry here uses the same arguments as type 67's change entry; type 20
			// builds its change entry differently.
			fila.incluiParametros(pTroco);

			// status
			ParametrosFormatacao pStatus  = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							CONSULTA_LA_STATUS,
							parametrosInt.getLocale()), false);

			fila.incluiParametros(pStatus);
		}

		
		else if (tipoTransacao == 12) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 12 builds four specific entries: PDV, coupon number, sale transaction number
			// and a second PDV entry.
			fila.incluiParametros(numeroComponente);

			// numero do cupom
			ParametrosFormatacao pNumOV = new ParametrosFormatacao(0,
					 1,
					 10,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "I",
					 MensagensClient.getDescricao(
							 CONSULTA_LA_NUM_CUPOM,
							 parametrosInt.getLocale()), false);

	 		// Although the variable is named for a sales order, the label key is
	 		// CONSULTA_LA_NUM_CUPOM, and the third argument is 10 instead of the 30 used by type
	 		// 10's coupon entry.
	 		fila.incluiParametros(pNumOV);

			// transacao da venda
			ParametrosFormatacao pTrasVenda = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"I",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUMTRANS_VENDA,
					 				parametrosInt.getLocale()), false);

			fila.incluiParametros(pTrasVenda);

			// numero do componente
			ParametrosFormatacao numeroComponente2 = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// This repeats the first entry's key and arguments exactly, so the PDV label appears
			// first and fourth in a type-12 queue, which totals 4 + 5 = 9 entries.
			fila.incluiParametros(numeroComponente2);


		}
		
		//	 numero do componente
			else if (tipoTransacao == 20){
				// Type 20 adds only the PDV entry and a change entry.
				ParametrosFormatacao pNumPDV = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"S",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUMPDV,
					 				parametrosInt.getLocale()), false);
				// The shared entries follow, so a type-20 queue has 2 + 5 = 7 entries.
				fila.incluiParametros(pNumPDV);
			
					// troco
					ParametrosFormatacao troco = new ParametrosFormatacao(2,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"F",
							MensagensClient.getDescricao(
									CONSULTA_LA_TROCO,
					 				parametrosInt.getLocale()), false);

					// This change entry is the only one in the method built with 2 as its first
					// argument, and it takes 20 rather than the 30 used by the other change
					// entries.
					fila.incluiParametros(troco);
			}
			
		
		else if (tipoTransacao == 67)
		{
		
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 67 produces the longest specific list: nine entries that run PDV, payments,
			// receipts, change, account, sales order, customer, document and status. With the
			// shared block this gives 14.
			fila.incluiParametros(numeroComponente);
			

			// Informacoes sobre os pagamentos.
			ParametrosFormatacao pInfoPgtos = new ParametrosFormatacao(0,
								1,
							       50,
							       "",
							       ",",
							       ".",
							       5,
							       6,
							       "S",
							       MensagensClient.getDescricao(
								   CONSULTA_LA_PAGAMENTOS,
								   parametrosInt.getLocale()), false);
			
			// The payments entry uses the CONSULTA_LA_PAGAMENTOS key, which no other branch uses,
			// with 50 as its third argument.
			fila.incluiParametros(pInfoPgtos);
			
			//Lista de recebimentos
				ParametrosFormatacao pInfoRecebimentos = new ParametrosFormatacao(0,
					 		1,
					 		90,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"S",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_RECEBIMENTOS,
					 				parametrosInt.getLocale()), false);

				fila.incluiParametros(pInfoRecebimentos);

			// troco
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"F",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_TROCO,
					 				parametrosInt.getLocale()), false);

	 		// The change entry matches type 10's, which keeps the change labels consistent across
	 		// the two branches.
	 		fila.incluiParametros(pTroco);

	 		       // Número da Conta
			ParametrosFormatacao pNumConta = new ParametrosFormatacao(1,
								1,
							       30,
							       "",
							       ",",
							       ".",
							       5,
							       6,
							       "S",
							       MensagensClient.getDescricao(
								   CONSULTA_LA_NUM_CONTA,
								   parametrosInt.getLocale()), false);
			
			// Account, sales order, customer and document are the only entries built with 1 as
			// their first argument. All other entries pass 0, apart from the type-20 change entry.
			fila.incluiParametros(pNumConta);
			
			
			
			// numero ordem venda
					ParametrosFormatacao pNumOV = new ParametrosFormatacao(1,
							 1,
							 30,
							 "",
							 ",",
							 ".",
							 5,
							 6,
							 "S",
							 MensagensClient.getDescricao(
									 CONSULTA_LA_NUM_ORDEM_VENDA,
									 parametrosInt.getLocale()), false);

			 		// Here the sales-order label really does use CONSULTA_LA_NUM_ORDEM_VENDA,
			 		// unlike the similarly named variable in the type-12 branch.
			 		fila.incluiParametros(pNumOV);

		 		// Numero  do cliente
			ParametrosFormatacao pNumCliente =  new ParametrosFormatacao(1,
				 		1,
				 		30,
				 		"",
				 		",",
				 		".",
				 		5,
				 		6,
				 		"S",
				 		MensagensClient.getDescricao(
				 		CONSULTA_LA_NUM_CLIENTE,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCliente);

			// Numero Documento
			ParametrosFormatacao pNumDocumento = new ParametrosFormatacao(1,
							1,
						       30,
						       "",
						       ",",
						       ".",
						       5,
						       6,
						       "S",
						       MensagensClient.getDescricao(
							   CONSULTA_LA_NUM_DOCUMENTO,
							   parametrosInt.getLocale()), false);
			// The document entry is the last of the four consecutive entries with first argument
			// 1. Status goes back to 0.
			fila.incluiParametros(pNumDocumento);

			
			 // status
	 	ParametrosFormatacao pStatus = new ParametrosFormatacao(0,
		       1,
		       30,
		       "",
		       ",",
		       ".",
		       5,
		       6,
		       "S",
		       MensagensClient.getDescricao(
					   CONSULTA_LA_STATUS,
					   parametrosInt.getLocale()), false);
	 		// The status entry repeats type 10's status arguments, so both branches render that
	 		// label the same way.
	 		fila.incluiParametros(pStatus);
		}

		/**********Outras transacoes******************/
		
		else{
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);
	
			// Every type not matched above falls here, including 0 and negative values. Such a
			// type gets the PDV entry plus a transaction-name entry, giving 2 + 5 = 7 entries.
			fila.incluiParametros(numeroComponente);

			//Nome da transacao
			ParametrosFormatacao transacao = new ParametrosFormatacao(0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"TELA_CONS_LOG_LABEL_TRANSACAO",
							parametrosInt.getLocale()), false);

			// This reuses TELA_CONS_LOG_LABEL_TRANSACAO, the same key type 22 uses, here with 50
			// as the third argument.
			fila.incluiParametros(transacao);
		}

		// campos comuns a todos os tipos de transacao

		// numero da LOJA
		ParametrosFormatacao pLoja = new ParametrosFormatacao(0,
				 		1,
				 		20,
				 		"",
				 		",",
				 		".",
				 		5,
				 		6,
				 		"S",
				 		MensagensClient.getDescricao(
				 				CONSULTA_LA_LOJA,
				 				parametrosInt.getLocale()), false);

		// This block runs after whichever branch was taken, so every queue ends with store, date,
		// time, transaction number and processed, in that order. For example, type 66 yields its 2
		// specific entries followed by these 5.
		fila.incluiParametros(pLoja);

		// data
		ParametrosFormatacao pData = new ParametrosFormatacao(0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"D",
					MensagensClient.getDescricao(
							CONSULTA_LA_DATA,
							parametrosInt.getLocale()), false);
		// The date entry uses the "D" letter and receives its pattern from
		// parametrosInt.getPadraoData(). This is the same object that supplied the locale, so the
		// label language and the date pattern come from one source.
		pData.setFormatoData(parametrosInt.getPadraoData());

		fila.incluiParametros(pData);

		// hora
		ParametrosFormatacao pHora = new ParametrosFormatacao(0,
				 	1,
				 	20,
				 	"",
				 	",",
				 	".",
				 	5,
				 	6,
				 	"H",
				 	MensagensClient.getDescricao(
				 			CONSULTA_LA_HORA,
			 				parametrosInt.getLocale()), false);
		// The time entry mirrors the date entry: it uses the "H" letter and receives its pattern
		// from parametrosInt.getPadraoHora().
		pHora.setFormatoHora(parametrosInt.getPadraoHora());

		fila.incluiParametros(pHora);

		// numero da transacao
		ParametrosFormatacao numTransacao = new ParametrosFormatacao(0,
			1,
			30,
			"",
			",",
			".",
			5,
			6,
			"I",
			MensagensClient.getDescricao(
					CONSULTA_LA_NUMTRANS,
					parametrosInt.getLocale()), false);

		 // The transaction-number entry is the only shared entry that uses the "I" letter. Its
		 // label comes from CONSULTA_LA_NUMTRANS, which no branch uses.
		 fila.incluiParametros(numTransacao);

		// Processada
		ParametrosFormatacao pProcessada = new ParametrosFormatacao(0,
	 			1,
	 			20,
	 			"",
	 			",",
	 			".",
	 			5,
	 			6,
	 			"S",
	 			MensagensClient.getDescricao(
	 			CONSULTA_LA_PROCESSADA,
				parametrosInt.getLocale()), false);
		// The processed entry is the last one added, so it closes every queue regardless of
		// transaction type.
		fila.incluiParametros(pProcessada);

		// The returned queue always has at least seven entries: the smallest branches add two, and
		// the shared block always adds five more.
		return fila;
	}
}
