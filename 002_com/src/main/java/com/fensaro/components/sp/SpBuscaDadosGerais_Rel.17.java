/*
 * Builds the list of display columns (labels and format settings) for an integer transaction type.
 * The labels are message keys resolved for the caller's locale. An if/else chain on tipoTransacao
 * adds the entries specific to that type, and a fallback branch covers every other value. Five
 * shared entries are then appended for every type. Entries are kept in the order they are added,
 * so type-specific entries always come before the shared ones.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * Holds no instance state, only static message keys, so repeated calls with the same arguments
 * build equal queues from fresh objects.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {


	/**
	 * Message keys passed to MensagensClient.getDescricao together with the caller's locale. A few
	 * keys used below are written inline as literals instead of being declared here.
	 */
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
	private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";
	private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
	private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";
	private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";
	private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";
	private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";
	private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";
	private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";
	private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
	private static String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";
	private static String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";
	private static String CONSULTA_LA_NUM_CONTA= "CONSULTA_LA_NUM_CONTA";
	private static String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";
	private static String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";

	
	/**
	 * Returns a new queue on each call and never reuses an earlier one. parametrosInt must not be
	 * null, because every branch calls getLocale on it before anything is added.
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(int tipoTransacao,ParametrosInternacionalizacao  parametrosInt) throws ExcecaoDadoInvalido {

		// Entries are appended in creation order, and that order is the only sequence the returned
		// queue carries.
		FilaParametrosFormatacao fila= new FilaParametrosFormatacao();

		// The chain compares exact integer values, and the first match wins. A value matching none
		// of them, such as 0 or a negative number, falls through to the final else branch.
		if (tipoTransacao == 66) {
		
			// For type 66, two entries of kind "S" are added, the second with a width argument of
			// 50 instead of 30. With the five shared entries, the queue holds 7 entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS_EXECUCAO,parametrosInt.getLocale()),false);
			fila.incluiParametros(statusExecucao);
			
		} else if (tipoTransacao == 24) {
			// For type 24, one "S" entry is followed by four "F" entries. Two of them take their
			// labels from inline keys, not from the declared constants. Total: 5 + 5 = 10 entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao valorTotal = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,parametrosInt.getLocale()),false);
			fila.incluiParametros(valorTotal);
			ParametrosFormatacao gt = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao("CONSULTA_LA_GRANDE_TOTAL",parametrosInt.getLocale()),false);
			fila.incluiParametros(gt);
			ParametrosFormatacao fundoTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(fundoTroco);			
			ParametrosFormatacao sangrado = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao("FECHAMENTOZ_PANEL_SANGRIAS",parametrosInt.getLocale()),false);
			fila.incluiParametros(sangrado);

		} else if (tipoTransacao == 65) {

			// Builds exactly the same two entries as the type 66 branch, so types 65 and 66
			// produce identical queues.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS_EXECUCAO,parametrosInt.getLocale()),false);
			fila.incluiParametros(statusExecucao);
			
		} else if (tipoTransacao == 22) {
			// For type 22, the second entry's label comes from the same inline key the fallback
			// branch uses, but its width argument is 20, not 50.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			ParametrosFormatacao tipoSangria = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO",parametrosInt.getLocale()),false);
			fila.incluiParametros(tipoSangria);

		} else if (tipoTransacao == 10) {
			// For type 10, six entries are added in the order "S", "I", "S", "F", "F", "S". The
			// third has a width argument of 90. Total: 6 + 5 = 11 entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			
			ParametrosFormatacao numCupom = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(numCupom);
			
			ParametrosFormatacao pRecebimentos = new ParametrosFormatacao(0,1,90, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_RECEBIMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pRecebimentos);
			
			ParametrosFormatacao pTotal = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTotal);
			
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTroco);
			
			ParametrosFormatacao pStatus = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pStatus);
		} 
		else if (tipoTransacao == 12) {
			// For type 12, four entries are added, and the first and last are both built from the
			// CONSULTA_LA_NUMPDV key. Total: 4 + 5 = 9 entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			
			// The width argument here is 10, narrower than the 30 used for the same key in the
			// type 10 branch.
			ParametrosFormatacao pNumCupum = new ParametrosFormatacao(0,1,10, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumCupum);
			
			ParametrosFormatacao pTrasVenda = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS_VENDA,parametrosInt.getLocale()),false);;
			fila.incluiParametros(pTrasVenda);
			
			ParametrosFormatacao numPdv= new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numPdv);
		} else if (tipoTransacao == 20) {
			
			// For type 20, two entries are added. Total: 2 + 5 = 7 entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);
			// Unlike the other entries in this method, this one passes 2 as the first constructor
			// argument.
			ParametrosFormatacao troco = new ParametrosFormatacao(2,1,20, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(troco);
			
		} else if (tipoTransacao == 67) {
			// For type 67, nine entries are added, the most of any branch. Total: 9 + 5 = 14
			// entries.
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao pInfoPgtos = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_PAGAMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pInfoPgtos);
			
			ParametrosFormatacao pInfoRecebimentos = new ParametrosFormatacao(0,1,90, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_RECEBIMENTOS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pInfoRecebimentos);
			
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "F",MensagensClient.getDescricao(CONSULTA_LA_TROCO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pTroco);
			
			// This entry and the next three pass 1 as the first constructor argument, while the
			// entries around them pass 0.
			ParametrosFormatacao pNumConta = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_CONTA,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumConta);
			
			ParametrosFormatacao pNumOV = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_ORDEM_VENDA,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumOV);
			
			ParametrosFormatacao pNumCliente = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_CLIENTE,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumCliente);
			
			ParametrosFormatacao pNumDocumento = new ParametrosFormatacao(1,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUM_DOCUMENTO,parametrosInt.getLocale()),false);
			fila.incluiParametros(pNumDocumento);
			
			ParametrosFormatacao pStatus = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_STATUS,parametrosInt.getLocale()),false);
			fila.incluiParametros(pStatus);
		} else {

			// Fallback for every value not matched above. It adds two "S" entries, the second with
			// a width argument of 50. Total: 2 + 5 = 7 entries.
			ParametrosFormatacao numPdv= new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(numPdv);
			
			ParametrosFormatacao descricaoTransacao = new ParametrosFormatacao(0,1,50, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO",parametrosInt.getLocale()),false);
			fila.incluiParametros(descricaoTransacao);
		}

		// LOJA
		ParametrosFormatacao pLoja = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		// The shared tail starts here and runs for every transaction type. Its entries are store,
		// date, time, transaction number and processed flag, always in that order.
		fila.incluiParametros(pLoja);
		
		// DATA
		ParametrosFormatacao pData = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "D",MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
		// The date entry uses kind "D" and takes its pattern from parametrosInt, so the pattern
		// follows the caller's internationalization settings, not a fixed format.
		pData.setFormatoData(parametrosInt.getPadraoData());
		fila.incluiParametros(pData);
		
		// HORA
		ParametrosFormatacao pHora = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "H",MensagensClient.getDescricao(CONSULTA_LA_HORA,parametrosInt.getLocale()),false);
		// The time entry works the same way with kind "H", taking its pattern from
		// parametrosInt.getPadraoHora.
		pHora.setFormatoHora(parametrosInt.getPadraoHora());
		fila.incluiParametros(pHora);
		
		// NUM TRANSACAO
		ParametrosFormatacao numTransacao = new ParametrosFormatacao(0,1,30, "", ",", ".", 5, 6, "I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
		// Uses kind "I", like the coupon and sale-transaction entries in the earlier branches.
		fila.incluiParametros(numTransacao);

		// PROCESSADA
		ParametrosFormatacao pProcessada = new ParametrosFormatacao(0,1,20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_PROCESSADA,parametrosInt.getLocale()),false);
		fila.incluiParametros(pProcessada);
		// The caller receives the fully built queue. Its size ranges from 7 (types 20, 22, 65, 66
		// and the fallback) to 14 (type 67).
		return fila;
	}

}
