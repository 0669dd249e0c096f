package com.fensaro.components.sp;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;

/**
 * Coordenador de log de erros do EP.
 * 
 */
public class ErrorManagerUpload {

	/**
	 * Construtor que pega as mensagens básicas internacionalizadas.
	 */
	private ErrorManagerUpload() {
		try {
			// Missing message constants fall back to fixed English labels. One failure replaces
			// all six, so the labels never mix languages.
			this.msgBasica = Mensagens.getConstante("UPTR001").getDescricao();
			this.laLoja = Mensagens.getConstante("UPTR002").getDescricao();
			this.laComponente = Mensagens.getConstante("UPTR003").getDescricao();
			this.laNSU = Mensagens.getConstante("UPTR004").getDescricao();
			this.laDataTrans = Mensagens.getConstante("UPTR005").getDescricao();
			this.laTipoTrans = Mensagens.getConstante("UPTR006").getDescricao();
		} catch (Exception e) {
			msgBasica = "Basic message code: UPTR001 Transaction Data:";
			laLoja = "Store Code:";
			laComponente = "Component Code:";
			laNSU = "Transaction Number:";
			laDataTrans = "Transaction Date:";
			laTipoTrans = "Transaction type:";
		}
	}

	/**
	 * A instância do coordenador de erros.
	 */
	private SpErrorLogger errorLogger = SpErrorLogger.getMyInstance();

	/**
	 * A única instância deste gerenciador de log de erros.
	 */
	private static ErrorManagerUpload myInstance;

	/**
	 * Nome do EP.
	 */
	private static final String NOME_SISTEMA = "EP - Enterprise Processor";

	/**
	 * A constante com o nome do sub processo de transaction upload.
	 */
	private static final String NOME_PROCESSO = "Transaction Upload";

	private String msgBasica, laLoja, laComponente, laNSU, laTipoTrans,
			laDataTrans;

	/**
	 * Pega a única instância deste gerenciador de log de erros.
	 * 
	 * @return a instância deste gerenciador de log de erros
	 */
	public static ErrorManagerUpload getMyInstance() {
		// Not synchronized, so two threads calling this together can each build an instance.
		if (myInstance == null) {
			myInstance = new ErrorManagerUpload();
		}
		return myInstance;
	}

	/**
	 * Loga um erro para esta transação. O formato do log segue o formato de log
	 * de erros do EP.
	 * 
	 * @param classe
	 *            A classe com os métodos que detectaram a exceção
	 * @param metodo
	 *            O método no qual a exceção ocorreu
	 * @param codMsg
	 *            O códio da mensagem de erro
	 * @param erro
	 *            A exceção ocorrida (dependendo poderá ser nula)
	 * @param chaveTrans
	 *            A chave da transação que gerou o erro (dependendo poderá ser
	 *            nula)
	 */
	public void logaErro(String classe, String metodo, String codMsg,
			Exception erro, ChaveTransacao chaveTrans) {
		if (chaveTrans != null) {
			wrappedLogaErro(classe, metodo, codMsg, erro, chaveTrans
					.getCodigoLoja(), chaveTrans.getCodigoPdv(), chaveTrans
					.getNumero(), chaveTrans.getData(), 0, "N/A");
		} else {
			// With no key, the fields are "N/A" and 0. wrappedLogaErro prints 0 and a null date as
			// "N/A".
			wrappedLogaErro(classe, metodo, codMsg, erro, "N/A", "N/A", 0,
					null, 0, "N/A");
		}
	}

	/**
	 * Loga um erro para esta transação. O formato do log segue o formato de log
	 * de erros do EP.
	 * 
	 * @param classe
	 *            A classe que detectou a exceção
	 * @param metodo
	 *            O método no qual a exceção ocorreu
	 * @param codMsg
	 *            O códio da mensagem de erro
	 * @param erro
	 *            A exceção ocorrida (dependendo poderá ser nula)
	 * @param transacao
	 *            A transação que gerou o erro (dependendo poderá ser nula)
	 */
	public void logaErro(String classe, String metodo, String codMsg,
			Exception erro, Transacao transacao) {
		if (transacao != null) {
			wrappedLogaErro(classe, metodo, codMsg, erro, transacao
					.getCodigoLoja(), transacao.getNumeroPDV(), transacao
					.getNumero(), transacao.getData(), transacao
					.getTipoTransacao(), transacao.getClass().getName());
		} else {
			wrappedLogaErro(classe, metodo, codMsg, erro, "N/A", "N/A", 0,
					null, 0, "N/A");
		}
	}

	/**
	 * Loga as informações. Método auxiliar para pegar as informações em objetos
	 * diferentes e converter num padrão para logar o erro.
	 * 
	 */
	private void wrappedLogaErro(String classe, String metodo, String codMsg,
			Exception erro, String codigoLoja, String codigoComp,
			int numeroTrans, Data dataTrans, int tipoTrans, String nomeClasse) {
		String dataStr = null;
		if (dataTrans != null) {
			int dia = dataTrans.getDia();
			int mes = dataTrans.getMes();
			int ano = dataTrans.getAno();
			// Day and month are padded to two digits, e.g. 5/3/2024 becomes "05/03/2024". The year
			// is not padded.
			dataStr = (dia >= 10 ? "" + 
					dia : "0" + dia)
					+ "/"
					+ (mes >= 10 ? "" + 
							mes : "0" + mes)
					+ "/"
					+ ("" + 
							ano);
		} else {
			dataStr = "N/A";
		}

		String mensagem = null;
		try {
			mensagem = Mensagens.getConstante(codMsg).getDescricao();
		} catch (Exception e) {
			// An unknown code is logged with its raw code instead of failing the log call.
			mensagem = "Message code: " + codMsg;
		}

		String[] detalhesPorLinha = new String[6];
		detalhesPorLinha[0] = msgBasica;
		detalhesPorLinha[1] = laLoja + ": " + codigoLoja;
		detalhesPorLinha[2] = laComponente + ": " + codigoComp;
		detalhesPorLinha[3] = laNSU + ": "
				+ (numeroTrans == 0 ? "N/A" : "" + 
						numeroTrans);
		detalhesPorLinha[4] = laDataTrans + ": " + dataStr;
		detalhesPorLinha[5] = laTipoTrans + ": "
				+ (tipoTrans == 0 ? "N/A"
						: "" + 
								tipoTrans) + " - " + nomeClasse;
		errorLogger.gravaLogErro(NOME_SISTEMA, NOME_PROCESSO, classe, metodo,
				mensagem, true, erro, detalhesPorLinha);
	}

}
