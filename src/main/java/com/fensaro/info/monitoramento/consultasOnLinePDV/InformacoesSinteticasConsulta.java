/*
 * Holds a summary snapshot of consultations: the time of the last update and the counts of
 * successful and failed consultations. The constructor routes through the setters, which store
 * values as given, with no check on nulls or negative counts.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

import com.fensaro.info.datas.Data;

import java.io.Serializable;

public class InformacoesSinteticasConsulta implements Serializable {
	
	private Data dataHoraUltAtualizacao;
	private int qtdConsultasOk;
	/**
	 * Kept as int, while LogMonitoramentoConsultasOnLInePDV keeps its counts as long.
	 */
	private int qtdConsultasErro;
	
	private static final long serialVersionUID = 6806268491679071658L;
	
	public InformacoesSinteticasConsulta
		(Data dataHoraUltAtualizacao, int qtdConsultasOK, int qtdConsultasErro)
	{
		setDataHoraUltAtualizacao(dataHoraUltAtualizacao);
		setQtdConsultasOk(qtdConsultasOK);
		setQtdConsultasErro(qtdConsultasErro);
		
	}

	public Data getDataHoraUltAtualizacao() {
		return dataHoraUltAtualizacao;
	}

	public int getQtdConsultasErro() {
		return qtdConsultasErro;
	}


	public int getQtdConsultasOk() {
		return qtdConsultasOk;
	}

	public void setDataHoraUltAtualizacao(Data dataHoraUltAtualizacao) {
		this.dataHoraUltAtualizacao = dataHoraUltAtualizacao;
	}


	public void setQtdConsultasErro(int qtdConsultasErro) {
		this.qtdConsultasErro = qtdConsultasErro;
	}

	public void setQtdConsultasOk(int qtdConsultasOk) {
		this.qtdConsultasOk = qtdConsultasOk;
	}

}
