package com.fensaro.info.monitoramento;

import com.fensaro.components.monitoramento.util.ParametrosGeraisMonitoramento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.FormatadorDataHora;

import java.util.Vector;

/**
 * Objeto que representa um log de uma ocorrência associada ao monitoramento.
 * Representa a estrutura de dados necessarias para encaminhar uma ocorrência
 * para o modulo de monitoramento.
 */
public class LogMonitoramento extends ObjetoCadastro {

	/**
	 * Codigo do tipo de ocorrencia do log
	 */
	private String codTipoOcorrencia;

	/**
	 * Data de geracao da ocorrencia
	 */
	private Data dataHoraOcorrencia;

	/**
	 * Estado da ocorrencia
	 */
	private String status;

	/**
	 * Identificador da maquina no qual a ocorrencia foi gerada
	 */
	private String idfMaquinaOcorr;

	/**
	 * Mensagem associada a ocorrencia
	 */
	private String mensagemOcorr;

	/**
	 * Loja em que a ocorrencia foi gerada
	 */
	private String codigoLojaSistema;

	/**
	 * Chave da ocorrencia
	 */
	private ChaveString chaveOcorrencia;

	/**
	 * Lista de linhas de detalhamento de erro
	 */
	private Vector listaDetalhesErro;

	/**
	 * Indicador da origem do log
	 */
	private boolean origemLoja;

	/**
	 * Nome do sistema
	 */
	private String nomeSistema;

	/**
	 * DAta (em milisegundos) em que o objeto chegou
	 */
	private long dataHoraChegada;

	/**
	 * Identificador interno do objeto log do monitoramento
	 */
	private long idfInterno;

	/**
	 * Identificadores de campos invalidos no cadastro
	 */
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";

	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";

	private static final String SEQ_OCORR_MENOR_IGUAL_ZERO = "SEQ_OCORR_MENOR_IGUAL_ZERO";

	private static final String DT_HR_OCORR_NULA = "DT_HR_OCORR_NULA";

	private static final String SEV_OCORR_INVALIDA = "SEV_OCORR_INVALIDA";

	private static final String STATUS_OCORR_NULO = "STATUS_OCORR_NULO";

	private static final String STATUS_OCORR_BRANCO = "STATUS_OCORR_BRANCO";

	private static final String MSG_OCORR_NULO = "MSG_OCORR_NULO";

	private static final String MSG_OCORR_BRANCO = "MSG_OCORR_BRANCO";

	private static final String OCORR_COD_LJ_SIST_NULO = "OCORR_COD_LJ_SIST_NULO";

	private static final String OCORR_COD_LJ_SIST_BRANCO = "OCORR_COD_LJ_SIST_BRANCO";

	private static final long serialVersionUID = -925330075305396090L;

	/**
	 * Construtor da classe
	 * 
	 * @param pCodTipoOcorrencia
	 *            Codigo do tipo de ocorrencia
	 * @param pDataHoraOcorrencia
	 *            Data da ocorrencia
	 * @param pStatus
	 *            Status da ocorrencia
	 * @param pIdfMaquinaOcorr
	 *            Identificador da maquina da ocorrencia
	 * @param pMensagemOcorr
	 *            Mensagem da ocorrencia
	 * @param pCodigoLojaSistema
	 *            Codigo da Loja do sistema
	 * @param pOrigemLoja
	 *            Indicador de origem da ocorrencia
	 * @param pNomeSistema
	 *            Nome do sistema
	 * 
	 * @throws ExcecaoDadoInvalido
	 *             Lancada em qualquer erro de dados certificado no
	 *             procedimento
	 */
	public LogMonitoramento(String pCodTipoOcorrencia,
			Data pDataHoraOcorrencia, String pStatus, String pIdfMaquinaOcorr,
			String pMensagemOcorr, String pCodigoLojaSistema,
			boolean pOrigemLoja, String pNomeSistema)
			throws ExcecaoDadoInvalido {
		// The setters run in this order, so the first invalid field in the order code, date,
		// status, message, store decides which identifier is thrown.
		super();
		setCodTipoOcorrencia(pCodTipoOcorrencia);
		setDataHoraOcorrencia(pDataHoraOcorrencia);
		setStatus(pStatus);
		setIdfMaquinaOcorr(pIdfMaquinaOcorr);
		setMensagemOcorr(pMensagemOcorr);
		setCodigoLojaSistema(pCodigoLojaSistema);
		setNomeSistema(pNomeSistema);
		// One Data instance is used for both the validity start and the last change, so they are
		// equal at creation.
		Data dataAtual = new Data();
		try {
			super.setDataInicioValidade(dataAtual);
		} catch (Exception e) {
			// Only the message of the parent's exception is kept, so callers see a single
			// exception type.
			throw new ExcecaoDadoInvalido(e.getMessage());
		}
		try {
			super.setDataUltimaAlteracao(dataAtual);
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido(e.getMessage());
		}
		// The key is the occurrence code alone, so all logs of the same type share a key; toString
		// adds the date to tell them apart.
		String chaveStr = pCodTipoOcorrencia;
		this.chaveOcorrencia = new ChaveString(chaveStr);
		this.listaDetalhesErro = new Vector();
		this.origemLoja = pOrigemLoja;
		// The creation time in milliseconds is used as the internal id, and two logs built in the
		// same millisecond get the same value.
		this.idfInterno = System.currentTimeMillis();
	}

	/**
	 * Construtor da classe
	 * 
	 * @param pCodTipoOcorrencia
	 *            Codigo do tipo de ocorrencia
	 * @param pDataHoraOcorrencia
	 *            Data da ocorrencia
	 * @param pStatus
	 *            Status da ocorrencia
	 * @param pMensagemOcorr
	 *            Mensagem da ocorrencia
	 * @param pCodigoLojaSistema
	 *            Codigo da Loja do sistema
	 * @param pOrigemLoja
	 *            Indicador de origem da ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Lancada em qualquer erro de dados certificado no
	 *             procedimento
	 */
	public LogMonitoramento(String pCodTipoOcorrencia,
			Data pDataHoraOcorrencia, String pStatus, String pMensagemOcorr,
			String pCodigoLojaSistema, boolean pOrigemLoja)
			throws ExcecaoDadoInvalido {
		// The machine id and the system name are left null; getInfGeralCompleto shows "N/I" for
		// the machine, but prints the system name as given.
		this(pCodTipoOcorrencia, pDataHoraOcorrencia, pStatus, null,
				pMensagemOcorr, pCodigoLojaSistema, pOrigemLoja, null);
	}

	/**
	 * Adiciona as linhas de excecao descritas no vetor a lista de excecoes
	 * associadas ao objeto log. Somente as 100 primeiras linhas do vetor sao
	 * consideradas.
	 * 
	 * @param linhasExcecao
	 *            Vetor com as linhas de descricao de erro
	 */
	public void addLinhaExcecao(LinhaExcecao[] linhasExcecao) {
		if ((linhasExcecao != null) && (linhasExcecao.length > 0)) {
			int qtdLinhas = 0;
			// At most 100 entries are taken from each array call. This limit is not measured
			// against what is already in the list, so repeated calls can grow the list past 100.
			if (linhasExcecao.length <= 100) {
				qtdLinhas = linhasExcecao.length;
			} else {
				qtdLinhas = 100;
			}
			for (int i = 0; i < qtdLinhas; i++) {
				// Null elements of the array are added as they are.
				this.listaDetalhesErro.addElement(linhasExcecao[i]);
			}
		}
	}

	/**
	 * Acrescenta a linhaExcecao descrita na chamada a lista de excecoes
	 * associadas ao log, enquanto a lista tiver menos de 100 linhas
	 * 
	 * @param linhaExcecao
	 *            Linha de excecao associada ao log
	 */
	public void addLinhaExcecao(LinhaExcecao linhaExcecao) {
		// The single-line add is capped by the current list size, and extra lines are dropped
		// without notice; a null argument is still added.
		if (this.listaDetalhesErro.size() < 100) {
			this.listaDetalhesErro.addElement(linhaExcecao);
		}
	}

	/**
	 * Retorna a chave da ocorrencia
	 * 
	 * @return Chave da ocorrencia
	 */
	public Chave getChave() {
		return this.chaveOcorrencia;
	}

	/**
	 * Retorna a chave da ocorrencia
	 * 
	 * @return Chave da ocorrencia
	 */
	public String getChaveString() {
		return this.chaveOcorrencia.toString();
	}

	/**
	 * Retorna o codigo da loja associada ao sistema
	 * 
	 * @return Codigo da loja
	 */
	public String getCodigoLojaSistema() {
		return codigoLojaSistema;
	}

	/**
	 * Retorna o codigo do tipo de ocorrencia
	 * 
	 * @return Codigo do tipo de ocorrencia
	 */
	public String getCodTipoOcorrencia() {
		return codTipoOcorrencia;
	}

	/**
	 * Valor da data e hora da chegada do objeto
	 * 
	 * @return Data da chegada
	 */
	public long getDataHoraChegada() {
		return dataHoraChegada;
	}

	/**
	 * Data da geracao da ocorrencia
	 * 
	 * @return Data da geracao
	 */
	public Data getDataHoraOcorrencia() {
		return dataHoraOcorrencia;
	}

	/**
	 * Retorna o identificador interno
	 * 
	 * @return Identificador interno
	 */
	public long getIdfInterno() {
		return this.idfInterno;
	}

	/**
	 * Retorna o identificador da maquina associada a ocorrencia
	 * 
	 * @return Identificador da maquina
	 */
	public String getIdfMaquinaOcorr() {
		return idfMaquinaOcorr;
	}

	/**
	 * Retorna uma String com as informações específicas do log no modo completo
	 * 
	 * @return String com as informacoes especificas de log
	 */
	public String getInfEspecificaCompleto() {
		return "";
	}

	/**
	 * Retorna uma String com as informações específicas do log no modo normal
	 * 
	 * @return String com as informacoes especificas de log
	 */
	public String getInfEspecificaNormal() {
		return "";
	}

	/**
	 * Retorna uma String com as informações específicas do log no modo
	 * resumido
	 * 
	 * @return String com as informacoes especificas de log
	 */
	public String getInfEspecificaResumido() {
		return "";
	}

	/**
	 * Devolve a String com o conteudo desse LogMonitoramento
	 * 
	 * @return String com o conteudo desse LogMonitoramento
	 */
	public String getInfGeralCompleto(String nomeTipoOcorrencia,
			String descStatus) {
		LogMonitoramento logMon = this;
		// This placeholder is kept if formatting throws, so a formatting error never stops the
		// text from being built.
		String dataHoraOcorrStr = "00/00/0000 00:00:00";
		String idfMaquinaOcorr = logMon.getIdfMaquinaOcorr();
		// A null or blank machine id is shown as "N/I" in the text only; the field itself is not
		// changed.
		if ((idfMaquinaOcorr == null) || (idfMaquinaOcorr.trim().equals(""))) {
			idfMaquinaOcorr = "N/I";
		}
		try {
			dataHoraOcorrStr = FormatadorDataHora.formataData(logMon
					.getDataHoraOcorrencia(), ParametrosGeraisMonitoramento
					.getMascaraData(true));
		} catch (Exception e) {
		}
		String msg = new StringBuffer().append(
				ParametrosGeraisMonitoramento.getLaOcorrencia()).append(
				nomeTipoOcorrencia).append(" (").append(
				logMon.getCodTipoOcorrencia()).append(")").append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaCodigoLoja()).append(
				logMon.getCodigoLojaSistema()).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaSistema()).append(
				logMon.getNomeSistema()).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaDtHoraOcorr()).append(
				dataHoraOcorrStr).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaMensagem()).append(
				logMon.getMensagemOcorr()).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaStatus()).append(
				descStatus).append(ParametrosGeraisMonitoramento.ENTER)
				.toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaIdfMaquina()).append(
				idfMaquinaOcorr).append(ParametrosGeraisMonitoramento.ENTER)
				.toString();
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.getLaOrigemLoja()).append(
				ParametrosGeraisMonitoramento.mapBooleanSimNao(logMon
						.isOrigemLoja())).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		LinhaExcecao[] linhasExcecao = logMon.getLinhasExcecao();
		// The detail header is written only when there is at least one line. A null element in the
		// list would throw here.
		if ((linhasExcecao != null) && (linhasExcecao.length > 0)) {
			msg = new StringBuffer().append(msg).append(
					ParametrosGeraisMonitoramento.getLaDetErro()).append(
					ParametrosGeraisMonitoramento.ENTER).toString();
			for (int i = 0; i < linhasExcecao.length; i++) {
				msg = new StringBuffer().append(msg).append(
						linhasExcecao[i].getLinhaExcecao()).append(
						ParametrosGeraisMonitoramento.ENTER).toString();
			}
		}
		// A trailing blank line separates this block from the next one when several logs are
		// joined.
		msg = new StringBuffer().append(msg).append(
				ParametrosGeraisMonitoramento.ENTER).toString();
		return msg;
	}

	/**
	 * Retorna o vetor de linhas associadas ao objeto.
	 * 
	 * @return Vetor com as linhas de excecao
	 */
	public LinhaExcecao[] getLinhasExcecao() {
		if (this.listaDetalhesErro.size() == 0) {
			// An empty array is returned, never null, so callers can loop without a null check.
			return new LinhaExcecao[0];
		}
		LinhaExcecao[] linhasEx = new LinhaExcecao[this.listaDetalhesErro
				.size()];
		// This is a copy of the list, so changes to the returned array do not affect the log.
		this.listaDetalhesErro.copyInto(linhasEx);
		return linhasEx;
	}

	/**
	 * Retorna a mensagem associada a ocorrencia gerada
	 * 
	 * @return Mensagem da ocorrencia
	 */
	public String getMensagemOcorr() {
		return mensagemOcorr;
	}

	/**
	 * Retorna o nome do Sistema.
	 * 
	 * @return Nome do sistema
	 */
	public String getNomeSistema() {
		return nomeSistema;
	}

	/**
	 * Retorna o status da ocorrencia
	 * 
	 * @return Status da ocorrencha
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Retorna a flag indicando se existe uma loja associada a maquina que gerou
	 * a ocorrencia.
	 * 
	 * @return Valor da Origem da Loja (Tem Loja?)
	 */
	public boolean isOrigemLoja() {
		return origemLoja;
	}

	/**
	 * Remove todas as descricoes de linhas de erro associadas a esse objeto
	 */
	public void removeLinhasExcecao() {
		this.listaDetalhesErro.removeAllElements();
	}

	/**
	 * Ajusta o parametro do codigo da loja
	 * 
	 * @param valor
	 *            Codigo da Loja
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setCodigoLojaSistema(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(OCORR_COD_LJ_SIST_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(OCORR_COD_LJ_SIST_BRANCO);
		}
		this.codigoLojaSistema = valor;
	}

	/**
	 * Ajusta o código do tipo de ocorrencia associado a esse log
	 * 
	 * @param valor
	 *            Código a indicado
	 * 
	 * @throws ExcecaoDadoInvalido
	 *             Gerado se o codigo for inválido
	 */
	private void setCodTipoOcorrencia(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}
		this.codTipoOcorrencia = valor;
	}

	/**
	 * Ajusta a informacao temporal associada a chegada do objeto
	 * 
	 * @param valor
	 *            Tempo, em milisegundos, a considerado
	 */
	public void setDataHoraChegada(long valor) {
		// This value is not set by the constructors and stays 0 until this setter is called.
		this.dataHoraChegada = valor;
	}

	/**
	 * Indica o momento em que a ocorrencia gerou o objeto
	 * 
	 * @param valor
	 *            Data e hora da ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setDataHoraOcorrencia(Data valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(DT_HR_OCORR_NULA);

		}
		this.dataHoraOcorrencia = valor;
	}

	/**
	 * Ajusta o identificador da maquina que gerou a identificacao da
	 * ocorrencia
	 * 
	 * @param valor
	 *            Identificador da maquina
	 */
	public void setIdfMaquinaOcorr(String valor) {
		this.idfMaquinaOcorr = valor;
	}

	/**
	 * Acrescenta a mensagem associada a ocorrencia
	 * 
	 * @param valor
	 *            Mensagem da ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setMensagemOcorr(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(MSG_OCORR_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(MSG_OCORR_BRANCO);
		}
		this.mensagemOcorr = valor;
	}

	/**
	 * Ajusta o nome do sistema associado a ocorrencia.
	 * 
	 * @param valor
	 *            Nome do sistema
	 */
	public void setNomeSistema(String valor) {
		this.nomeSistema = valor;
	}

	/**
	 * Ajusta o estado da ocorrencia
	 * 
	 * @param valor
	 *            Estado da ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setStatus(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(STATUS_OCORR_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(STATUS_OCORR_BRANCO);
		}
		this.status = valor;
	}

	/**
	 * String que representa esse objeto.
	 * 
	 * @return String com o conteudo da chave e da data da ocorrencia
	 */
	public String toString() {
		// toString calls toString on the occurrence date, which is never null after construction
		// because setDataHoraOcorrencia rejects null.
		return new StringBuffer().append(this.getChaveString()).append("_")
				.append(this.getDataHoraOcorrencia().toString()).toString();
	}
}
