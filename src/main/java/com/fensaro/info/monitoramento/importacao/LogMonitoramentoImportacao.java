package com.fensaro.info.monitoramento.importacao;

import com.fensaro.components.monitoramento.util.ParametrosGeraisMonitoramento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.FormatadorDataHora;

/**
 * Indica um log de monitoramento de importação.
 */
public class LogMonitoramentoImportacao extends LogMonitoramento {
	
	/**
	 * Only codigoLojaImp, dataReferencia and dataHoraInicio are validated as required; the other
	 * fields may stay null or zero.
	 */
	private String codigoLojaImp;
	private long idProcOcorrencia;
	private String idfPaiOcorrencia;
	private Data dataReferencia;
	private Data dataHoraInicio;
	private Data dataHoraFim;
	private String nomeTabela;
	private String nomeArquivoZip;
	private String nomeArquivoOri;
	private String dirArquivoZip;
	private String dirArquivoOri;
	private String dirDestinoZip;
	private int qtdRegLidos;
	private int qtdRegGravados;
	
	//Códigos para Erros de Validação.
	private static final String OCORR_COD_LJ_IMP_NULO = "OCORR_COD_LJ_IMP_NULO";	
	/**
	 * Message keys passed to ExcecaoDadoInvalido when a setter rejects its input.
	 */
	private static final String OCORR_COD_LJ_IMP_BRANCO = "OCORR_COD_LJ_IMP_BRANCO";
	private static final String OCORR_DATA_REF_NULO = "OCORR_DATA_REF_NULO";	
	private static final String OCORR_DT_HR_NULO = "OCORR_DT_HR_NULO";	
	private static final String OCORR_QTD_REG_LIDO_MENOR_ZERO = "OCORR_QTD_REG_LIDO_MENOR_ZERO";
	private static final String OCORR_QTD_REG_GRAV_MENOR_ZERO = "OCORR_QTD_REG_GRAV_MENOR_ZERO";
	
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 8467873725921803419L;

	/**
	 * Construtor para salvar um log de processo.
	 * 
	 * @param pCodTipoOcorrencia Código do tipo de ocorrência.
	 * @param pIdProcOcorrencia Identificador do processo atual.
	 * @param pDataHoraOcorrencia Data e Hora da Ocorrência.
	 * @param pStatus Status da ocorrência.
	 * @param pIdfMaquinaOcorr Nome da máquina da ocorrência.
	 * @param pMensagemOcorr Mensagem de acordo com o arquivo de properties. 
	 * @param pCodigoLojaSistema Código da loja quando a origem for loja.
	 * @param pCodigoLojaImp Código da loja referente aos dados que estão sendo importados.
	 * @param pDataReferencia Data de referência do processamento. 
	 * @param pDataHoraInicio Data e Hora de início do processamento.
	 * @param pDataHoraFim Data e Hora de fim do processamento.
	 * @param pDirArquivoOri Diretório do Arquivo de Origem.
	 * @param pDirArquivoZip Diretório do Arquivo Comprimido.
	 * @param pDirDestinoZip Diretório de Destino caso seja descompactado.
	 * @param pNomeArquivoOri Nome do Arquivo de Origem caso seja descompactado.
	 * @param pNomeArquivoZip Nome do Arquivo Comprimido.
	 * @param pNomeTabela Nome da Tabela.
	 * @param pQtdRegLidos Quantidade de registros lidos.
	 * @param pQtdRegGravados Quantidade de registros gravados.
	 * @param pOrigemLoja Indica se a parada do sistema foi sinalizada pela Loja (true)
	 * ou pelo Processo Geral (false).
	 * @param pNomeSistema Nome do sistema que gerou a ocorrência
	 * @param pIdfPaiOcorrencia Identificador do processo pai.
	 * 
	 * @throws ExcecaoDadoInvalido Quando algum atributo estiver nulo ou em branco.
	 */
	public LogMonitoramentoImportacao(String pCodTipoOcorrencia, long pIdProcOcorrencia, 
			Data pDataHoraOcorrencia, String pStatus, String pIdfMaquinaOcorr, String pMensagemOcorr, 
			String pCodigoLojaSistema, String pCodigoLojaImp, Data pDataReferencia, Data pDataHoraInicio, 
			Data pDataHoraFim, String pDirArquivoOri, String pDirArquivoZip, String pDirDestinoZip,
			String pNomeArquivoOri, String pNomeArquivoZip, String pNomeTabela, int pQtdRegLidos, 
			int pQtdRegGravados, boolean pOrigemLoja, String pNomeSistema, 
			String pIdfPaiOcorrencia) throws ExcecaoDadoInvalido {
		
		// The parent constructor runs first, so its validation fails before any field of this
		// class is set.
		super(pCodTipoOcorrencia, pDataHoraOcorrencia, pStatus, 
				pIdfMaquinaOcorr, pMensagemOcorr, pCodigoLojaSistema, 
				pOrigemLoja, pNomeSistema);
		
		// Each setter checks its own value, so the first invalid argument in this order decides
		// which exception is thrown.
		setIdProcOcorrencia(pIdProcOcorrencia);
		setCodigoLojaImp(pCodigoLojaImp);
		setDataReferencia(pDataReferencia);
		setDataHoraInicio(pDataHoraInicio);
		setDataHoraFim(pDataHoraFim);
		setDirArquivoZip(pDirArquivoZip);
		setDirDestinoZip(pDirDestinoZip);
		setDirArquivoOri(pDirArquivoOri);
		setNomeArquivoOri(pNomeArquivoOri);
		setNomeArquivoZip(pNomeArquivoZip);
		setNomeTabela(pNomeTabela);
		setQtdRegLidos(pQtdRegLidos);
		setQtdRegGravados(pQtdRegGravados);
        // The parent process identifier is not validated; callers pass one of the
        // IDF_PROCESSO_PAI_ constants.
        setIdfPaiOcorrencia(pIdfPaiOcorrencia);
	}

	/**
	 * Construtor para salvar um log de processo.
	 * 
	 * @param pCodTipoOcorrencia Código do tipo de ocorrência.
	 * @param pDataHoraOcorrencia Data e Hora da Ocorrência.
	 * @param pStatus Status da ocorrência.
	 * @param pMensagemOcorr Mensagem de acordo com o arquivo de properties. 
	 * @param pCodigoLojaSistema Código da loja quando a origem for loja.
	 * @param pCodigoLojaImp Código da loja referente aos dados que estão sendo importados.
	 * @param pDataReferencia Data de referência do processamento. 
	 * @param pDataHoraInicio Data e Hora de início do processamento.
	 * @param pOrigemLoja Indica se a parada do sistema foi sinalizada pela Loja (true)
	 * ou pelo Processo Geral (false).
	 * 
	 * @throws ExcecaoDadoInvalido Quando algum atributo estiver nulo ou em branco.
	 */
	public LogMonitoramentoImportacao(String pCodTipoOcorrencia, Data pDataHoraOcorrencia, 
			String pStatus, String pMensagemOcorr, String pCodigoLojaSistema, String pCodigoLojaImp, 
			Data pDataReferencia, Data pDataHoraInicio, boolean pOrigemLoja) throws ExcecaoDadoInvalido {
		
		// The short constructor leaves idProcOcorrencia at 0, the end time and file fields null,
		// and both counts at 0.
		super(pCodTipoOcorrencia, pDataHoraOcorrencia, pStatus, pMensagemOcorr, 
				pCodigoLojaSistema, pOrigemLoja);
		
		setCodigoLojaImp(pCodigoLojaImp);
		setDataReferencia(pDataReferencia);
		setDataHoraInicio(pDataHoraInicio);
	}

	/**
	 * Método de acesso ao atributo codigoLojaImp.
	 * @return Returns the codigoLojaImp.
	 */
	public String getCodigoLojaImp() {
		return codigoLojaImp;
	}

	/**
	 * Método de acesso ao atributo dataHoraFim.
	 * @return Returns the dataHoraFim.
	 */
	public Data getDataHoraFim() {
		return dataHoraFim;
	}

	/**
	 * Método de acesso ao atributo dataHoraInicio.
	 * @return Returns the dataHoraInicio.
	 */
	public Data getDataHoraInicio() {
		return dataHoraInicio;
	}

	/**
	 * Método de acesso ao atributo dataReferencia.
	 * @return Returns the dataReferencia.
	 */
	public Data getDataReferencia() {
		return dataReferencia;
	}

	/**
	 * Método de acesso ao atributo dirArquivoOri.
	 * @return Returns the dirArquivoOri.
	 */
	public String getDirArquivoOri() {
		return dirArquivoOri;
	}

	/**
	 * Método de acesso ao atributo dirArquivoZip.
	 * @return Returns the dirArquivoZip.
	 */
	public String getDirArquivoZip() {
		return dirArquivoZip;
	}

	/**
	 * Método de acesso ao atributo dirDestinoZip.
	 * @return Returns the dirDestinoZip.
	 */
	public String getDirDestinoZip() {
		return dirDestinoZip;
	}

	/**
	 * Método de acesso ao atributo idfPaiOcorrencia.
	 * @return Retorna idfPaiOcorrencia.
	 */
	public String getIdfPaiOcorrencia() {
		return idfPaiOcorrencia;
	}

	/**
	 * Método de acesso ao atributo idProcOcorrencia.
	 * @return Retorna idProcOcorrencia.
	 */
	public long getIdProcOcorrencia() {
		return idProcOcorrencia;
	}

	/**
	 * Retorna informações específicas do log completas de acordo com este tipo de
	 * processo.
	 *
	 * @return Um texto com todas a informações, de acordo com as constantes
	 * retornadas pela classe de constantes de acordo com este processo.
	 */
	public String getInfEspecificaCompleto() {
		// Builds a multi-line text with one "label + value" line per field, each line ending in
		// ParametrosGeraisMonitoramento.ENTER.
		LogMonitoramentoImportacao logImp = this;

		// These defaults are printed whenever formatting throws, so a bad date never stops the log
		// text from being built.
		String dataReferencia = "00/00/0000";
		String dataHoraInic = "00/00/0000 00:00:00";
		String dataHoraFim = "00/00/0000 00:00:00";
		
		// A data e hora de fim pode não estar preenchida; nesse caso usa "N/I".
		Data dtHoraFim = logImp.getDataHoraFim();		
		try {
			dataReferencia = FormatadorDataHora.formataData(logImp.getDataReferencia(), 
					ParametrosGeraisMonitoramento.getMascaraData(false));
		} catch (Exception e) {
			//Se ocorrer algum erro, vai utilizar a data default que
			//está acima desta instrução
		}
		
		try {
			dataHoraInic = FormatadorDataHora.formataData(logImp.getDataHoraInicio(), 
					ParametrosGeraisMonitoramento.getMascaraData(true));
		} catch (Exception e) {
			//Se ocorrer algum erro, vai utilizar a data default que
			//está acima desta instrução
		}
		
		// A null end time is printed as "N/I", while a formatting failure on a non-null end time
		// falls back to the zero pattern.
		if (dtHoraFim != null) {
			try {
				dataHoraFim = FormatadorDataHora.formataData(logImp.getDataHoraFim(), 
						ParametrosGeraisMonitoramento.getMascaraData(true));
			} catch (Exception e) {
				//Se ocorrer algum erro, vai utilizar a data default que
				//está acima desta instrução
			}	
		} else {
			dataHoraFim = "N/I";
		}
		
		// Labels come from the properties file or from the _DEF fallbacks, for example "Data de
		// Movimento: 01/02/2024".
		String msg = 
			new StringBuffer(String.valueOf(ParametrosImportacaoMonitoramento.getLaCodigoLojaImp())).append(
					logImp.getCodigoLojaImp()).append(
					ParametrosGeraisMonitoramento.ENTER).toString();
					
		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDataReferencia()).append(
				dataReferencia).append(ParametrosGeraisMonitoramento.ENTER).toString();
		
		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDataHoraInicio()).append(
				dataHoraInic).append(ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDataHoraFim()).append(
				dataHoraFim).append(ParametrosGeraisMonitoramento.ENTER).toString();
				
		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaQtdRegLidos()).append(
				logImp.getQtdRegLidos()).append(ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaQtdRegGravados()).append(
				logImp.getQtdRegGravados()).append(ParametrosGeraisMonitoramento.ENTER).toString();
		
		// Optional text fields that are null are printed as "N/I" so that the literal "null" never
		// appears in the log.
		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaNomeTabela()).append(
			(logImp.getNomeTabela() != null) ? logImp.getNomeTabela() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();
				
		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDirArquivoOri()).append(
			(logImp.getDirArquivoOri() != null) ? logImp.getDirArquivoOri() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaNomeArquivoOri()).append(
			(logImp.getNomeArquivoOri() != null) ? logImp.getNomeArquivoOri() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDirArquivoZip()).append(
			(logImp.getDirArquivoZip() != null) ? logImp.getDirArquivoZip() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaNomeArquivoZip()).append(
			(logImp.getNomeArquivoZip() != null) ? logImp.getNomeArquivoZip() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();

		msg = new StringBuffer(String.valueOf(msg)).append(
				ParametrosImportacaoMonitoramento.getLaDirDestinoZip()).append(
			(logImp.getDirDestinoZip() != null) ? logImp.getDirDestinoZip() : "N/I").append(
				ParametrosGeraisMonitoramento.ENTER).toString();

		return msg;
	}

	/**
	 * Método de acesso ao atributo nomeArquivoOri.
	 * @return Returns the nomeArquivoOri.
	 */
	public String getNomeArquivoOri() {
		return nomeArquivoOri;
	}

	/**
	 * Método de acesso ao atributo nomeArquivoZip.
	 * @return Returns the nomeArquivoZip.
	 */
	public String getNomeArquivoZip() {
		return nomeArquivoZip;
	}

	/**
	 * Método de acesso ao atributo nomeTabela.
	 * @return Returns the nomeTabela.
	 */
	public String getNomeTabela() {
		return nomeTabela;
	}

	/**
	 * Método de acesso ao atributo qtdRegGravados.
	 * @return Returns the qtdRegGravados.
	 */
	public int getQtdRegGravados() {
		return qtdRegGravados;
	}

	/**
	 * Método de acesso ao atributo qtdRegLidos.
	 * @return Returns the qtdRegLidos.
	 */
	public int getQtdRegLidos() {
		return qtdRegLidos;
	}

	/**
	 * Método de atualização do atributo codigoLojaImp.
	 * @param valor The codigoLojaImp to set.
	 * @throws ExcecaoDadoInvalido Quando o código da loja estiver nulo ou em branco.
	 */
	public void setCodigoLojaImp(String valor) throws ExcecaoDadoInvalido {
		// A null value and a value made only of spaces get different error keys, so the caller can
		// tell the two cases apart.
		if (valor == null)
			throw new ExcecaoDadoInvalido(OCORR_COD_LJ_IMP_NULO);

		if (valor.trim().equals(""))
			throw new ExcecaoDadoInvalido(OCORR_COD_LJ_IMP_BRANCO);

		// The value is stored untrimmed; trimming is used only to test for a blank value.
		this.codigoLojaImp = valor;
	}

	/**
	 * Método de atualização do atributo dataHoraFim.
	 * @param valor The dataHoraFim to set.
	 */
	public void setDataHoraFim(Data valor) {
		// No check is made here, because the end time is optional and a null end time is shown as
		// "N/I".
		this.dataHoraFim = valor;
	}

	/**
	 * Método de atualização do atributo dataHoraInicio.
	 * @param valor The dataHoraInicio to set.
	 * @throws ExcecaoDadoInvalido
	 * Quando a data e hora de início for nula
	 */
	public void setDataHoraInicio(Data valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(OCORR_DT_HR_NULO);
		}
		this.dataHoraInicio = valor;
	}

	/**
	 * Método de atualização do atributo dataReferencia.
	 * @param valor The dataReferencia to set.
	 * @throws ExcecaoDadoInvalido
	 * Quando a data de referência for nula
	 */
	public void setDataReferencia(Data valor) throws ExcecaoDadoInvalido {
		if (valor == null)
			throw new ExcecaoDadoInvalido(OCORR_DATA_REF_NULO);

		this.dataReferencia = valor;
	}

	/**
	 * Método de atualização do atributo dirArquivoOri.
	 * @param valor The dirArquivoOri to set.
	 */
	public void setDirArquivoOri(String valor) {
		this.dirArquivoOri = valor;
	}

	/**
	 * Método de atualização do atributo dirArquivoZip.
	 * @param valor The dirArquivoZip to set.
	 */
	public void setDirArquivoZip(String valor) {
		this.dirArquivoZip = valor;
	}

	/**
	 * Método de atualização do atributo dirDestinoZip.
	 * @param valor The dirDestinoZip to set.
	 */
	public void setDirDestinoZip(String valor) {
		this.dirDestinoZip = valor;
	}

	/**
	 * Método de atualização do atributo idfPaiOcorrencia.
	 * @param idfPaiOcorrencia Registra idfPaiOcorrencia.
	 */
	public void setIdfPaiOcorrencia(String idfPaiOcorrencia) {
		this.idfPaiOcorrencia = idfPaiOcorrencia;
	}

	/**
	 * Método de atualização do atributo idProcOcorrencia.
	 * @param idProcOcorrencia Registra idProcOcorrencia.
	 * @throws ExcecaoDadoInvalido Se o idProcOcorrencia for negativo.
	 */
	public void setIdProcOcorrencia(long idProcOcorrencia) throws ExcecaoDadoInvalido {
		// Zero is accepted, and the short constructor relies on it; only negative values are
		// rejected, using the key of the written-record count.
		if (idProcOcorrencia < 0) {
			throw new ExcecaoDadoInvalido(OCORR_QTD_REG_GRAV_MENOR_ZERO);
		}
		this.idProcOcorrencia = idProcOcorrencia;
	}

	/**
	 * Método de atualização do atributo nomeArquivoOri.
	 * @param valor The nomeArquivoOri to set.
	 */
	public void setNomeArquivoOri(String valor) {
		this.nomeArquivoOri = valor;
	}

	/**
	 * Método de atualização do atributo nomeArquivoZip.
	 * @param valor The nomeArquivoZip to set.
	 */
	public void setNomeArquivoZip(String valor) {
		this.nomeArquivoZip = valor;
	}

	/**
	 * Método de atualização do atributo nomeTabela.
	 * @param valor The nomeTabela to set.
	 */
	public void setNomeTabela(String valor) {
		this.nomeTabela = valor;
	}

	/**
	 * Método de atualização do atributo qtdRegGravados.
	 * @param valor The qtdRegGravados to set.
	 * @throws ExcecaoDadoInvalido
	 * Quando a quantidade de registros gravados for menor que 0
	 */
	public void setQtdRegGravados(int valor) throws ExcecaoDadoInvalido {
		// Zero is a valid count; only negative values are rejected.
		if (valor < 0)
			throw new ExcecaoDadoInvalido(OCORR_QTD_REG_GRAV_MENOR_ZERO);

		this.qtdRegGravados = valor;
	}

	/**
	 * Método de atualização do atributo qtdRegLidos.
	 * @param valor The qtdRegLidos to set.
	 * @throws ExcecaoDadoInvalido
	 * Quando a quantidade de registros lidos for menor que 0
	 */
	public void setQtdRegLidos(int valor) throws ExcecaoDadoInvalido {
		if (valor < 0)
			throw new ExcecaoDadoInvalido(OCORR_QTD_REG_LIDO_MENOR_ZERO);

		this.qtdRegLidos = valor;
	}

}
