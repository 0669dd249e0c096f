/*
 * Struts form bean holding the scheduling screen's inputs: the selection string, the date and
 * time, and the update type. AtualizacaoVersaoAction parses these, and toString dumps them all for
 * logging.
 */
package com.fensaro.components.sp.web.atualizador;

import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.components.sp.web.EpForm;

import java.util.Collection;

public class AtualizacaoVersaoForm extends EpForm
{

	private static final long serialVersionUID = 1L;
	
	private Collection componentes;
	/**
	 * One ";"-separated string in which "#LOJA#code" entries open a store and the entries after it
	 * are its components, with "#"-separated fields ending in a type.
	 */
	private String componentesSelecionados;
	private String dataAgendamento;
	private String horaAgendamento;
	private String tipoAtualizacao;
	
	public Collection getComponentes()
	{
		return this.componentes;
	}

	public void setComponentes(Collection componentes)
	{
		this.componentes = componentes;
	}
	
	public String getComponentesSelecionados()
	{
		return this.componentesSelecionados;	
	}
	
	public void setComponentesSelecionados(String componentesSelecionados)
	{
		this.componentesSelecionados = componentesSelecionados;
	}
		
	/**
	 * Not backed by a field; each call reads the web version from MainServer.
	 */
	public String getVersao()
	{		
		return MainServer.getVersaoEPWeb();
	}

	public String getDataAgendamento(){
		
		return dataAgendamento;
	}
	
	public void setDataAgendamento(String dataAgendamento){
		
		this.dataAgendamento = dataAgendamento;
	} 
	
	public String getTipoAtualizacao(){
		
		return tipoAtualizacao;
	}
	
	public void setTipoAtualizacao(String tipoAtualizacao){
		
		this.tipoAtualizacao = tipoAtualizacao;
	}
	
	public String getHoraAgendamento(){
		
		return horaAgendamento;
	}
	
	public void setHoraAgendamento(String horaAgendamento){
		
		this.horaAgendamento = horaAgendamento;
	}
	
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		sb.append("dataAgendamento: ");
		sb.append(dataAgendamento);
		sb.append(" horaAgendamento: ");
		sb.append(horaAgendamento);
		sb.append(" tipoAtualizacao: ");
		sb.append(tipoAtualizacao);
		sb.append(" componentesSelecionados:");
		sb.append(componentesSelecionados);		
		sb.append(" componentes:: ");
		sb.append(componentes);		
		
		return sb.toString();
		
	}
}
