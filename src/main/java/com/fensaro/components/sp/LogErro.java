/*
 * Holds one error report as text: system, process, class, method, message and date/time, plus an
 * optional exception trace and optional per-line details. Both constructors pass every value
 * through the setters, so each of the six mandatory fields is checked and rejected with
 * ExcecaoDadoInvalido when null or blank. The trace and the detail lines are the only fields that
 * are never checked. The detail lines can only be filled in afterwards through
 * setDetalhesPorLinha.
 */
package com.fensaro.components.sp;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

/**
 * Informações sobre uma exceção ocorrida no sistema. 
 */
class LogErro implements Serializable {

	private String sistema;
	private String processo;
	private String classe;
	private String metodo;
	private String mensagem;
	private String traceExcecao;
	private String dataHora;
	/**
	 * Starts as null and no constructor fills it, so readers must handle a null array.
	 */
	private String[] detalhesPorLinha=null;
	
	public LogErro (String pSistema
	               ,String pProcesso
				   ,String pClasse
				   ,String pMetodo
				   ,String pMensagem
				   ,String pDataHora
				   ) throws ExcecaoDadoInvalido{
		// Delegates with a null trace, which setTraceExcecao accepts without a check.
		this (pSistema
			 ,pProcesso
			 ,pClasse
			 ,pMetodo
			 ,pMensagem
			 ,pDataHora
			 ,null
			 );
	}

	public LogErro (String pSistema
	               ,String pProcesso
				   ,String pClasse
				   ,String pMetodo
				   ,String pMensagem
				   ,String pDataHora
				   ,String pTraceExcecao
				   ) throws ExcecaoDadoInvalido{
		// Fields are set in this order and the first invalid one aborts construction, so no object
		// is built with a missing mandatory field.
		setSistema        (pSistema);
		setProcesso       (pProcesso);
		setClasse         (pClasse);
		setMetodo         (pMetodo);
		setMensagem       (pMensagem);
		setDataHora       (pDataHora);
		setTraceExcecao   (pTraceExcecao);
	}

	public String  getClasse        () {return classe;}
	public String  getDataHora      () {return dataHora;}
	/**
	 * Hands out the stored array itself, so changes made by the caller show up in this object.
	 */
	public String [] getDetalhesPorLinha() {return this.detalhesPorLinha;}
	public String  getMensagem      () {return mensagem;}
    public String getMetodo        () {return metodo;}
    public String getProcesso      () {return processo;}
	public String  getSistema        () {return sistema;}
	public String  getTraceExcecao  () {return traceExcecao;}
	
	public void setClasse        (String newClasse        ) throws ExcecaoDadoInvalido{
		// The trim() call makes a value of only spaces, such as "   ", count as blank. The thrown
		// exception carries an empty message.
		if ((newClasse == null) || (newClasse.trim().equals(""))){
			throw new ExcecaoDadoInvalido ("");
		}
		this.classe = newClasse;
	}

	public void setDataHora      (String newDataHora      ) throws ExcecaoDadoInvalido{
		if ((newDataHora == null) || (newDataHora.trim().equals(""))){
			throw new ExcecaoDadoInvalido ("");
		}
		this.dataHora = newDataHora;
	}
	
	public void setDetalhesPorLinha(String[] novoValor){this.detalhesPorLinha = novoValor;}

	public void setMensagem      (String newMensagem      ) throws ExcecaoDadoInvalido{
		if ((newMensagem == null) || (newMensagem.trim().equals(""))){
			throw new ExcecaoDadoInvalido ("");
		}
		this.mensagem = newMensagem;
	}
	
	public void setMetodo        (String newMetodo        ) throws ExcecaoDadoInvalido{
		if ((newMetodo == null) || (newMetodo.trim().equals(""))){
			throw new ExcecaoDadoInvalido ("");
		}
		this.metodo = newMetodo;
	}

    public void setProcesso      (String newProcesso      ) throws ExcecaoDadoInvalido{
    	if ((newProcesso == null) || (newProcesso.trim().equals(""))){
    		throw new ExcecaoDadoInvalido ("");
    	}
		this.processo = newProcesso;
	}

    public void setSistema       (String newSistema       ) throws ExcecaoDadoInvalido{
    	if ((newSistema == null) || (newSistema.trim().equals(""))){
    		throw new ExcecaoDadoInvalido ("");
    	}
		this.sistema = newSistema;
	}

	/**
	 * Unlike the other text setters, this one accepts null or blank values.
	 */
	public void setTraceExcecao  (String newTraceExcecao  ){
		this.traceExcecao = newTraceExcecao;
	}
}
