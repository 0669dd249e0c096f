package com.fensaro.components.sp.monitoramento.web;

import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import org.apache.struts.action.ActionForm;

/**
 * Struts fills this form from request parameters through its setters. getTipoOcorrencia copies the
 * fields into a new domain object.
 */
public class TipoOcorrenciaForm extends ActionForm {
	
	private String codigo;
	private String indicadorOcorrPai;
	private String idfProcessoPrincipal;
	private String descricao;
	private String indicadorTipoInicio;
	private String indicadorGravaLog;
	/**
	 * Primitive ints default to 0 when the request has no value for them.
	 */
	private int periodicidadeLimpeza;
	private String ocorrErro;
	private String ultimaOcorrencia;
	private int severidade;
	
	/**
	 * Builds a new TipoOcorrencia on every call, so changes made to it never flow back into the
	 * form. The repeated setCodigo calls write the same value each time. The version number is
	 * never set here.
	 */
	public TipoOcorrencia getTipoOcorrencia() throws ExcecaoDadoInvalido{

		TipoOcorrencia tipoOcorrencia = new TipoOcorrencia();
		tipoOcorrencia.setCodigo(getCodigo());
		tipoOcorrencia.setIndicadorOcorrPai(getIndicadorOcorrPai());
		tipoOcorrencia.setCodigo(getCodigo());
		tipoOcorrencia.setIdfProcessoPrincipal(getIdfProcessoPrincipal());
		tipoOcorrencia.setCodigo(getCodigo());
		tipoOcorrencia.setDescricao(getDescricao());
		tipoOcorrencia.setIndicadorTipoInicio(getIndicadorTipoInicio());
		tipoOcorrencia.setIndicadorGravaLog(getIndicadorGravaLog());
		tipoOcorrencia.setPeriodicidadeLimpeza(getPeriodicidadeLimpeza());
		tipoOcorrencia.setOcorrErro(getOcorrErro());
		tipoOcorrencia.setUltimaOcorrencia(getUltimaOcorrencia());
		tipoOcorrencia.setSeveridade(getSeveridade());		
				
		return tipoOcorrencia;
	}

	/**
	 * @return Returns the codigo.
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @param codigo The codigo to set.
	 */
	public void setCodigo(String codigo) {
		// Every setter logs its name and value to standard output as Struts populates the form.
		imprime("codigo",codigo);
		this.codigo = codigo;
	}
	/**
	 * @return Returns the descricao.
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao The descricao to set.
	 */
	public void setDescricao(String descricao) {
		imprime("descricao",descricao);
		this.descricao = descricao;
	}
	/**
	 * @return Returns the idfProcessoPrincipal.
	 */
	public String getIdfProcessoPrincipal() {
		return idfProcessoPrincipal;
	}
	/**
	 * @param idfProcessoPrincipal The idfProcessoPrincipal to set.
	 */
	public void setIdfProcessoPrincipal(String idfProcessoPrincipal) {
		imprime("idfProcessoPrincipal",idfProcessoPrincipal);
		this.idfProcessoPrincipal = idfProcessoPrincipal;
	}
	/**
	 * @return Returns the indicadorGravaLog.
	 */
	public String getIndicadorGravaLog() {
		return indicadorGravaLog;
	}
	/**
	 * @param indicadorGravaLog The indicadorGravaLog to set.
	 */
	public void setIndicadorGravaLog(String indicadorGravaLog) {
		imprime("indicadorGravaLog",indicadorGravaLog);
		this.indicadorGravaLog = indicadorGravaLog;
	}
	/**
	 * @return Returns the indicadorOcorrPai.
	 */
	public String getIndicadorOcorrPai() {
		return indicadorOcorrPai;
	}
	/**
	 * @param indicadorOcorrPai The indicadorOcorrPai to set.
	 */
	public void setIndicadorOcorrPai(String indicadorOcorrPai) {
		imprime("indicadorOcorrPai",indicadorOcorrPai);
		this.indicadorOcorrPai = indicadorOcorrPai;
	}
	/**
	 * @return Returns the indicadorTipoInicio.
	 */
	public String getIndicadorTipoInicio() {
		return indicadorTipoInicio;
	}
	/**
	 * @param indicadorTipoInicio The indicadorTipoInicio to set.
	 */
	public void setIndicadorTipoInicio(String indicadorTipoInicio) {
		imprime("indicadorTipoInicio",indicadorTipoInicio);
		this.indicadorTipoInicio = indicadorTipoInicio;
	}
	/**
	 * @return Returns the ocorrErro.
	 */
	public String getOcorrErro() {
		return ocorrErro;
	}
	/**
	 * @param ocorrErro The ocorrErro to set.
	 */
	public void setOcorrErro(String ocorrErro) {
		imprime("ocorrErro",ocorrErro);
		this.ocorrErro = ocorrErro;
	}
	/**
	 * @return Returns the periodicidadeLimpeza.
	 */
	public int getPeriodicidadeLimpeza() {
		return periodicidadeLimpeza;
	}
	/**
	 * @param periodicidadeLimpeza The periodicidadeLimpeza to set.
	 */
	public void setPeriodicidadeLimpeza(int periodicidadeLimpeza) {
		// Adding + "" turns the int into a String for imprime.
		imprime("periodicidadeLimpeza",periodicidadeLimpeza + "");
		this.periodicidadeLimpeza = periodicidadeLimpeza;
	}
	/**
	 * @return Returns the severidade.
	 */
	public int getSeveridade() {
		return severidade;
	}
	/**
	 * @param severidade The severidade to set.
	 */
	public void setSeveridade(int severidade) {
		imprime("severidade",severidade + "");
		this.severidade = severidade;
	}
	/**
	 * @return Returns the ultimaOcorrencia.
	 */
	public String getUltimaOcorrencia() {
		return ultimaOcorrencia;
	}
	/**
	 * @param ultimaOcorrencia The ultimaOcorrencia to set.
	 */
	public void setUltimaOcorrencia(String ultimaOcorrencia) {
		imprime("ultimaOcorrencia",ultimaOcorrencia);
		this.ultimaOcorrencia = ultimaOcorrencia;
	}
	
	
	/**
	 * Prints "nome = valor". A null value prints as the word null.
	 */
	public void imprime(String nome,String valor){
		  System.out.println(nome + " = " +valor);
		 }
}
