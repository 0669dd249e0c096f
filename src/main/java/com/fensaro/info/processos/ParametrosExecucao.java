/*
 * Bundles, in serializable form, the inputs one run of a process needs: execution and process ids,
 * a session, process parameters, a power-off flag, a concentrator and a maximum entry count. Every
 * constructor sets the process id twice, as idProcesso and idProcessoTemp, and both setters reject
 * null. The other fields are plain get and set.
 */
package com.fensaro.info.processos;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.io.Serializable;

public class ParametrosExecucao  implements Serializable
{

	private String idExecucao;
	private String idProcesso;
	private String idProcessoTemp;
	private ParametrosProcesso parametrosProcesso;
	private SessaoComponente sessao;
	private ConcentradorCadastrosP2K concentrador;
	private boolean powerOff;
	private int numMaxEntradaAProcessar;
	
	/**
	 * Leaves idExecucao null; no constructor sets concentrador or numMaxEntradaAProcessar, so they
	 * come only from their setters.
	 */
	public ParametrosExecucao(
		String newIdProcesso,boolean newPowerOff, SessaoComponente newSessao,
		ParametrosProcesso newparametrosProcesso )
		throws ExcecaoStringInvalido,ExcecaoProcessoInvalido{
			this.setIdProcesso(newIdProcesso);
			this.setIdProcessoTemporario(newIdProcesso);
			this.setPowerOff(newPowerOff);
			this.setSessao(newSessao);
			this.setParametrosProcesso(newparametrosProcesso);
	}
	
   public ParametrosExecucao(
	   String newIdExecucao,
	   String newIdProcesso,
	   boolean newPowerOff, SessaoComponente newSessao,
	   ParametrosProcesso newParamProcesso )
	   throws ExcecaoStringInvalido,ExcecaoProcessoInvalido
   {
		this.setIdProcesso(newIdProcesso);
		this.setIdProcessoTemporario(newIdProcesso);
		this.setIdExecucao(newIdExecucao);
		this.setPowerOff(newPowerOff);
		this.setSessao(newSessao);
		this.setParametrosProcesso(newParamProcesso);
   }
   
   
	/**
	 * Sets only the ids; sessao, parametrosProcesso and concentrador stay null and powerOff stays
	 * false.
	 */
	public ParametrosExecucao(String newIdExecucao, String newIdProcesso,String newIdProcAtual)
		throws ExcecaoStringInvalido,ExcecaoProcessoInvalido{
		this.setIdProcesso(newIdProcesso);
		this.setIdProcessoTemporario(newIdProcesso);

		this.setIdExecucao(newIdExecucao);
	}
	
	
	public ConcentradorCadastrosP2K getConcentrador(){
		return this.concentrador;
	}
	public String getIdExecucao()
	{
		return this.idExecucao;
	}
	public String getIdProcesso()
	{
		return this.idProcesso;
	}
	public String getIdProcessoTemp()
	{
		return this.idProcessoTemp;
	}
	public ParametrosProcesso getParametrosProcesso(){
		return this.parametrosProcesso;
	}
	public boolean getPowerOff(){
		return this.powerOff;
	}

	public SessaoComponente getSessao(){
		return this.sessao;
	}
	public static void main(String[] args){}

	public void setConcentrador(ConcentradorCadastrosP2K newConcentrador){
		this.concentrador = newConcentrador;
	}
	/**
	 * Unlike the process-id setters, it accepts null.
	 */
	public void setIdExecucao(String newIdExecucao)
		throws ExcecaoStringInvalido
	{
		this.idExecucao = newIdExecucao;
	}
	public void setIdProcesso(String newIdProcesso)
		throws ExcecaoStringInvalido
	{
		// Throws ExcecaoStringInvalido with code PR008 on null; every constructor calls this
		// first, so a null process id fails before any other field is set.
		if(newIdProcesso == null){
			throw(new ExcecaoStringInvalido("PR008"));
		}
		this.idProcesso = newIdProcesso;
	}
	/**
	 * Keeps the same null rule and code as setIdProcesso. The constructors give it the same value,
	 * and only this setter can later change it on its own.
	 */
	public void setIdProcessoTemporario(String newIdProcessoTemporario)
	throws ExcecaoStringInvalido
	{
		if(newIdProcessoTemporario == null){
			throw(new ExcecaoStringInvalido("PR008"));
		}
		this.idProcessoTemp = newIdProcessoTemporario;
	}
	public void setParametrosProcesso(ParametrosProcesso newParametrosProcesso){
		this.parametrosProcesso = newParametrosProcesso;
	}

	public void setPowerOff(boolean newPowerOff){
		this.powerOff = newPowerOff;
	}

	public void setSessao(SessaoComponente newSessao){
		this.sessao = newSessao;
	}
	
	/**
	 * Stays 0 unless setNumMaxEntradaAProcessar was called, since no constructor sets it.
	 */
	public int getNumMaxEntradaAProcessar() {
		return this.numMaxEntradaAProcessar;
	}
	
	public void setNumMaxEntradaAProcessar(int numMax) {
		this.numMaxEntradaAProcessar = numMax;
	}
}
