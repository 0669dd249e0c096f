/*
 * Records one online-consultation monitoring log entry: the base occurrence data handled by
 * LogMonitoramento, plus the consultation type code and description, the store code consulted,
 * counts of successful and failed consultations and the start and end of the measured interval.
 * The constructor hands the base fields to the superclass first, then applies its own setters, so
 * any ExcecaoDadoInvalido they throw stops construction. Type code and description must be
 * non-blank and both counts non-negative; the store code and interval dates are stored as given.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class LogMonitoramentoConsultasOnLInePDV extends LogMonitoramento {

	private String codTipoConsulta;
	private String descTipoConsulta;
	private String codLojaConsulta;
	private long qtdConsultasOk;
	private long qtdConsultasErro;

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
	private static final String DESC_OCORR_BRANCO = "DESC_OCORR_BRANCO";
	private static final String DESC_OCORR_NULO = "DESC_OCORR_NULO";
	/**
	 * Bounds of the interval the counts cover; no ordering between them is checked.
	 */
	private Data fimIntervaloMedida;
	private Data inicioIntervaloMedida;

	private static final long serialVersionUID = -6502421066771193972L;
	
	public LogMonitoramentoConsultasOnLInePDV(	String pCodTipoOcorrencia,
												Data pDataHoraOcorrencia,
												String pStatus,
												String pIdfMaquinaOcorr,
												String pMensagemOcorr,
												String pCodigoLojaSistema,
												boolean pOrigemLoja,
												String pNomeSistema,
												String codLojaConsulta,
												String codTipoConsulta,
												String descTipoConsulta,
												long qtdConsultasOK,
												long qtdConsultasErro,
												Data pInicioIntervaloMedida,
												Data pFimIntervaloMedida)
	throws ExcecaoDadoInvalido {
		
		super(pCodTipoOcorrencia, pDataHoraOcorrencia, pStatus, pIdfMaquinaOcorr,
				pMensagemOcorr, pCodigoLojaSistema, pOrigemLoja, pNomeSistema );

		// Runs in this order after super, so an invalid type code is reported before an invalid
		// description or count.
		setCodLojaConsulta(codLojaConsulta);
		setCodTipoConsulta( codTipoConsulta );
		setDescTipoConsulta( descTipoConsulta );
		setQtdConsultasOk( qtdConsultasOK );
		setQtdConsultasErro( qtdConsultasErro );
		setInicioIntervaloMedida(pInicioIntervaloMedida);
		setFimIntervaloMedida(pFimIntervaloMedida);

	}
	
	public String getCodLojaConsulta() {
		return codLojaConsulta;
	}

	public String getCodTipoConsulta() {
		return codTipoConsulta;
	}

	public String getDescTipoConsulta() {
		return descTipoConsulta;
	}

	public long getQtdConsultasErro() {
		return qtdConsultasErro;
	}

	public long getQtdConsultasOk() {
		return qtdConsultasOk;
	}


	public void setCodLojaConsulta(String codLojaConsulta) {
		this.codLojaConsulta = codLojaConsulta;
	}

	public void setCodTipoConsulta(String codTipoConsulta) throws ExcecaoDadoInvalido {

		// Prints the received value to standard output before any check, so null and blank codes
		// are printed as well.
		System.out.println(
			"***********Logger" + 
			"::setCodTipoConsulta()::" + 
			"codTipoConsulta == "+codTipoConsulta);
		if (codTipoConsulta == null )
			throw new ExcecaoDadoInvalido( COD_OCORR_NULO );
		// trim() treats whitespace-only codes as blank; accepted codes are stored untrimmed.
		if ( codTipoConsulta.trim().equals("") )
			throw new ExcecaoDadoInvalido( COD_OCORR_BRANCO );
		
		this.codTipoConsulta = codTipoConsulta;
		
	}

	public void setDescTipoConsulta(String descTipoConsulta) throws ExcecaoDadoInvalido {

		if ( descTipoConsulta == null )
			throw new ExcecaoDadoInvalido( DESC_OCORR_NULO );
		
		if ( descTipoConsulta.trim().equals("") )
			throw new ExcecaoDadoInvalido( DESC_OCORR_BRANCO );
		
		this.descTipoConsulta = descTipoConsulta;
	}

	public void setQtdConsultasErro(long erros)  throws ExcecaoDadoInvalido {
		// Zero is accepted; only negative counts, such as -1, are rejected.
		if ( erros < 0 )
			throw new ExcecaoDadoInvalido( QTD_ERRO_MENOR_ZERO );
			
		qtdConsultasErro = erros;
	}

	/**
	 * Message codes for negative error and ok counts, used by the two count setters.
	 */
	private static final String QTD_ERRO_MENOR_ZERO = "QTD_ERRO_MENOR_ZERO";
	private static final String QTD_OK_MENOR_ZERO = "QTD_OK_MENOR_ZERO";

	public void setQtdConsultasOk(long oks)  throws ExcecaoDadoInvalido {
		if ( oks < 0 )
			throw new ExcecaoDadoInvalido( QTD_OK_MENOR_ZERO );
			
		qtdConsultasOk = oks;
	}


	public Data getFimIntervaloMedida() {
		return fimIntervaloMedida;
	}

	public Data getInicioIntervaloMedida() {
		return inicioIntervaloMedida;
	}
	
	public void setFimIntervaloMedida(Data valor) {
		fimIntervaloMedida = valor;
	}

	public void setInicioIntervaloMedida(Data valor) {
		inicioIntervaloMedida = valor;
	}

}
