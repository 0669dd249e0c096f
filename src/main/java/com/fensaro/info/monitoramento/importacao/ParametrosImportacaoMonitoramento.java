package com.fensaro.info.monitoramento.importacao;

import com.fensaro.info.constantes.MensagensPorArquivo;

/**
 * Esta classe possui todos os parâmetros necessários para a importação.
 */
public class ParametrosImportacaoMonitoramento {
	
	/**
	 * Labels are loaded once by the static block when the class is first used and are then shared
	 * by every log.
	 */
	private static String laCodigoLojaImp;
	private static String laDataReferencia;
	private static String laDataHoraInicio;
	private static String laDataHoraFim;
	private static String laNomeTabela;
	private static String laNomeArquivoZip;
	private static String laNomeArquivoOri;
	private static String laDirArquivoZip;
	private static String laDirArquivoOri;
	private static String laDirDestinoZip;
	private static String laQtdRegLidos;
	private static String laQtdRegGravados;
	
	static {
		// This runs during class initialisation, so every getter already has a value the first
		// time it is called.
		carregaParametros();		
	}
	
	/**
	 * The private constructor prevents instances, since all members are static.
	 */
	private ParametrosImportacaoMonitoramento() {
		super();
	}
	
	/**
	 * Método que carrega todos os parâmetros necessários para a importação.
	 */
	private static void carregaParametros() {
		// Each key is read in its own try block so that one missing or failing key only falls back
		// to its own default.
		MensagensPorArquivo mensArq = new MensagensPorArquivo(
				IntConstantesMonitoramentoImportacao.NOME_PROP_MSG_IMPORTACAO);
		
		try {
			laCodigoLojaImp = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_CODIGO_LOJA_IMP).getDescricao();
		}
		catch (Throwable e) {
			// The fallback is the fixed Portuguese label from
			// IntConstantesMonitoramentoImportacao.
			laCodigoLojaImp = IntConstantesMonitoramentoImportacao.LA_CODIGO_LOJA_IMP_DEF;
		}

		try {
			laDataHoraFim = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DATA_HORA_FIM).getDescricao();
		}
		catch (Throwable e) {
			laDataHoraFim = IntConstantesMonitoramentoImportacao.LA_DATA_HORA_FIM_DEF;
		}

		try {
			laDataHoraInicio = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DATA_HORA_INICIO).getDescricao();
		}
		catch (Throwable e) {
			laDataHoraInicio = IntConstantesMonitoramentoImportacao.LA_DATA_HORA_INICIO_DEF;
		}

		try {
			laDataReferencia = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DATA_REFERENCIA).getDescricao();
		}
		catch (Throwable e) {
			laDataReferencia = IntConstantesMonitoramentoImportacao.LA_DATA_REFERENCIA_DEF;
		}

		try {
			laDirArquivoOri = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DIR_ARQUIVO_ORI).getDescricao();
		}
		catch (Throwable e) {
			laDirArquivoOri = IntConstantesMonitoramentoImportacao.LA_DIR_ARQUIVO_ORI_DEF;
		}

		try {
			laDirArquivoZip = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DIR_ARQUIVO_ZIP).getDescricao();
		}
		catch (Throwable e) {
			laDirArquivoZip = IntConstantesMonitoramentoImportacao.LA_DIR_ARQUIVO_ZIP_DEF;
		}

		try {
			laDirDestinoZip = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_DIR_DESTINO_ZIP).getDescricao();
		}
		catch (Throwable e) {
			laDirDestinoZip = IntConstantesMonitoramentoImportacao.LA_DIR_DESTINO_ZIP_DEF;
		}

		try {
			laNomeArquivoOri = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_NOME_ARQUIVO_ORI).getDescricao();
		}
		catch (Throwable e) {
			laNomeArquivoOri = IntConstantesMonitoramentoImportacao.LA_NOME_ARQUIVO_ORI_DEF;
		}

		try {
			laNomeTabela = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_NOME_TABELA).getDescricao();
		}
		catch (Throwable e) {
			laNomeTabela = IntConstantesMonitoramentoImportacao.LA_NOME_TABELA_DEF;
		}
		
		try {
			laNomeArquivoZip = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_NOME_ARQUIVO_ZIP).getDescricao();
		}
		catch (Throwable e) {
			laNomeArquivoZip = IntConstantesMonitoramentoImportacao.LA_NOME_ARQUIVO_ZIP_DEF;
		}

		try {
			laQtdRegGravados = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_QTD_REG_GRAVADOS).getDescricao();
		}
		catch (Throwable e) {
			laQtdRegGravados = IntConstantesMonitoramentoImportacao.LA_QTD_REG_GRAVADOS_DEF;
		}

		try {
			laQtdRegLidos = mensArq.getConstante(IntConstantesMonitoramentoImportacao.LA_QTD_REG_LIDOS).getDescricao();
		}
		catch (Throwable e) {
			laQtdRegLidos = IntConstantesMonitoramentoImportacao.LA_QTD_REG_LIDOS_DEF;
		}
		
	}

	/**
	 * Método de acesso ao atributo laCodigoLojaImp.
	 * @return Returns the laCodigoLojaImp.
	 */
	public static String getLaCodigoLojaImp() {
		// Never null after loading, as long as the properties file holds a non-null description or
		// the fallback is used.
		return laCodigoLojaImp;
	}
	
	/**
	 * Método de acesso ao atributo laDataHoraFim.
	 * @return Retorna laDataHoraFim.
	 */
	public static String getLaDataHoraFim() {
		return laDataHoraFim;
	}

	/**
	 * Método de acesso ao atributo laDataHoraInicio.
	 * @return Retorna laDataHoraInicio.
	 */
	public static String getLaDataHoraInicio() {
		return laDataHoraInicio;
	}

	/**
	 * Método de acesso ao atributo laDataReferencia.
	 * @return Retorna laDataReferencia.
	 */
	public static String getLaDataReferencia() {
		return laDataReferencia;
	}

	/**
	 * Método de acesso ao atributo laDirArquivoOri.
	 * @return Retorna laDirArquivoOri.
	 */
	public static String getLaDirArquivoOri() {
		return laDirArquivoOri;
	}

	/**
	 * Método de acesso ao atributo laDirArquivoZip.
	 * @return Retorna laDirArquivoZip.
	 */
	public static String getLaDirArquivoZip() {
		return laDirArquivoZip;
	}

	/**
	 * Método de acesso ao atributo laDirDestinoZip.
	 * @return Retorna laDirDestinoZip.
	 */
	public static String getLaDirDestinoZip() {
		return laDirDestinoZip;
	}

	/**
	 * Método de acesso ao atributo laNomeArquivoOri.
	 * @return Retorna laNomeArquivoOri.
	 */
	public static String getLaNomeArquivoOri() {
		return laNomeArquivoOri;
	}

	/**
	 * Método de acesso ao atributo laNomeArquivoZip.
	 * @return Retorna laNomeArquivoZip.
	 */
	public static String getLaNomeArquivoZip() {
		return laNomeArquivoZip;
	}

	/**
	 * Método de acesso ao atributo laNomeTabela.
	 * @return Retorna laNomeTabela.
	 */
	public static String getLaNomeTabela() {
		return laNomeTabela;
	}

	/**
	 * Método de acesso ao atributo laQtdRegGravados.
	 * @return Retorna laQtdRegGravados.
	 */
	public static String getLaQtdRegGravados() {
		return laQtdRegGravados;
	}

	/**
	 * Método de acesso ao atributo laQtdRegLidos.
	 * @return Retorna laQtdRegLidos.
	 */
	public static String getLaQtdRegLidos() {
		return laQtdRegLidos;
	}
}
