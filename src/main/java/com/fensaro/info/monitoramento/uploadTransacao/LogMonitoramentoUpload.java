/*
 * Extends the general monitoring log entry with upload data: a transaction key, an occurrence
 * category, the company, store and component codes that generated the transaction, and a queue
 * size. Both constructors hand the shared fields to LogMonitoramento and then set the extra fields
 * through the setters; the shorter one records a queue size of zero. getInfEspecificaCompleto
 * turns the extra fields into multi-line text, pairing each value with a label from
 * ParametrosUploadMonitoramento and ending each line with the ENTER separator from
 * ParametrosGeraisMonitoramento.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

import com.fensaro.components.monitoramento.util.ParametrosGeraisMonitoramento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.FormatadorDataHora;

public class LogMonitoramentoUpload extends LogMonitoramento{
	
	private String tipoOcorrencia;
	private ChaveTransacao chaveTransacao;
	private String codCompGeracao;
	private String codLojaGeracao;
	private String codEmpresaGeracao;	
	/**
	 * Queue size carried with the entry; it is zero unless the fourteen-argument constructor
	 * supplies it.
	 */
	private long tamFila; 
	
	private static final long serialVersionUID = 3064290137382404610L;

	/*Constutores*/
	public LogMonitoramentoUpload(String pCodTipoOcorrencia, 
            Data pDataHoraOcorrencia,
            String pStatus,
            String pIdfMaquinaOcorr,
            String pMensagemOcorr,
            String pCodigoLojaSistema,
            boolean pOrigemLoja,
			String pNomeSistema,
			ChaveTransacao pChaveTransacao,
	   		String pTipoOcorrencia,
	   		String pCodEmpresaGeracao,
	   		String pCodLojaGeracao,
	   		String pCodCompGeracao) throws ExcecaoDadoInvalido
	{
		// Shared fields go to the parent constructor first; the setters shown cannot throw, so
		// ExcecaoDadoInvalido can only come from this call, and the upload fields are set only
		// after it succeeds.
		super(pCodTipoOcorrencia, 
			  pDataHoraOcorrencia,
			  pStatus,
	  		  pIdfMaquinaOcorr,
	  		  pMensagemOcorr,
	  		  pCodigoLojaSistema,
	  		  pOrigemLoja,			  
	  		  pNomeSistema);
		setChaveTransacao(pChaveTransacao);
		setTipoOcorrencia(pTipoOcorrencia);
		setCodEmpresaGeracao(pCodEmpresaGeracao);
		setCodLojaGeracao(pCodLojaGeracao);
		setCodCompGeracao(pCodCompGeracao);
		// Without a queue size argument the entry records zero, where the other constructor takes
		// the value from pTamFila.
		setTamFila(0);
	}

	public LogMonitoramentoUpload(String pCodTipoOcorrencia, 
            Data pDataHoraOcorrencia,
            String pStatus,
            String pIdfMaquinaOcorr,
            String pMensagemOcorr,
            String pCodigoLojaSistema,
            boolean pOrigemLoja,
			String pNomeSistema,
			ChaveTransacao pChaveTransacao,
	   		String pTipoOcorrencia,
	   		String pCodEmpresaGeracao,
	   		String pCodLojaGeracao,
	   		String pCodCompGeracao,
	   		long pTamFila) throws ExcecaoDadoInvalido
	{
		super(pCodTipoOcorrencia, 
			  pDataHoraOcorrencia,
			  pStatus,
	  		  pIdfMaquinaOcorr,
	  		  pMensagemOcorr,
	  		  pCodigoLojaSistema,
	  		  pOrigemLoja,			  
	  		  pNomeSistema);
		setChaveTransacao(pChaveTransacao);
		setTipoOcorrencia(pTipoOcorrencia);
		setCodEmpresaGeracao(pCodEmpresaGeracao);
		setCodLojaGeracao(pCodLojaGeracao);
		setCodCompGeracao(pCodCompGeracao);
		setTamFila(pTamFila);
	}	
	
	/*Getters*/
	public ChaveTransacao getChaveTransacao()
	{return chaveTransacao;}
	public String getCodCompGeracao()
	{return codCompGeracao;}
	public String getCodEmpresaGeracao()
	{return codEmpresaGeracao;}
	public String getCodLojaGeracao()
	{return codLojaGeracao;}
	
	/**
	 * Builds the detail text one line at a time: each line is a label, then the value or "N/I"
	 * when the value is null, then ENTER. For example, with no company code set, the first line is
	 * the company label followed by N/I and ENTER.
	 */
	public String getInfEspecificaCompleto()
	{
		//variavel auxiliar para concatenar uma string
		String msg = "";
		String enter = ParametrosGeraisMonitoramento.ENTER;
		String ni = "N/I";		
		ChaveTransacao chaveTrans = getChaveTransacao();
		msg+= ParametrosUploadMonitoramento.getLaCodigoEmpresa();
		if (getCodEmpresaGeracao()!= null)
			msg+= getCodEmpresaGeracao()+ enter;
		else
			msg+= ni + enter;
		msg+= ParametrosUploadMonitoramento.getLaCodigoLojaGeracao();
		if (getCodLojaGeracao() != null)
			msg+= getCodLojaGeracao() + enter;
		else
			msg+= ni + enter;	
		msg+= ParametrosUploadMonitoramento.getLaCodigoComponenteGeracao();
		if (getCodCompGeracao() != null)
			msg+=getCodCompGeracao() + enter;		
		else
			msg+=ni + enter;		
		msg+= ParametrosUploadMonitoramento.getLaChaveTransacao();
		/*Carregando os dados da chave de transacao se houver*/			
		if (chaveTrans != null)
		{
			msg+= enter;
			msg+= "   "+ParametrosUploadMonitoramento.getLaCodigoLoja();
			msg+=chaveTrans.getCodigoLoja() + enter;
			msg+= "   "+ParametrosUploadMonitoramento.getLaCodigoComponente();
			msg+=chaveTrans.getCodigoPdv()+ enter;
			msg+= "   "+ParametrosUploadMonitoramento.getLaDataTransacao();
			// The catch below is empty, so if formatting the date throws, this fallback text stays
			// in place and the rest of the message is still built.
			String dataTrans = "00/00/0000 00:00:00";
			
			Data dtTrans = chaveTrans.getData();
			try 
			{
				// Uses the general date mask, with false passed to getMascaraData, rather than a
				// mask specific to upload monitoring.
				dataTrans = FormatadorDataHora.formataData(dtTrans,ParametrosGeraisMonitoramento.getMascaraData(false));
			} catch (Exception e) 
			{}
			
			msg+= dataTrans+ enter;
			msg+= "   "+ParametrosUploadMonitoramento.getLaNsu();
			msg+=chaveTrans.getNumero() + enter;
		}
		else
		{
			msg+= ni+ enter;		
		}							
		
		// The occurrence category is always the last line, and it falls back to N/I when it is
		// null, like the code fields above.
		msg+= ParametrosUploadMonitoramento.getLaTipoOcorrencia();
		if (getTipoOcorrencia() != null) 
			msg+=getTipoOcorrencia()+ enter;
		else
			msg+=ni+ enter;
		
		return msg;
	}
	
	public long getTamFila()
	{
		return tamFila;
	}
	
	public String getTipoOcorrencia()
	{return tipoOcorrencia;}
	/*Setters*/
	
	public void setChaveTransacao(ChaveTransacao valor)
		{chaveTransacao = valor;}
	
	public  void setCodCompGeracao(String valor)
		{codCompGeracao = valor;}
	
	public void setCodEmpresaGeracao(String valor)
		{codEmpresaGeracao = valor;}
	
	public void setCodLojaGeracao(String valor)
		{codLojaGeracao = valor;}
	
	/**
	 * Stores the value as given; neither this setter nor the constructors check for negative
	 * sizes.
	 */
	public void setTamFila(long valor)
	{
		tamFila = valor;
	}
	
	public void setTipoOcorrencia(String valor)
		{tipoOcorrencia = valor;}
}
