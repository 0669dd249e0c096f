/*
 * Holds one user's operator status for a store and component: who it is, where, when the status
 * was updated or exited, an operation type, and confirmation flags. The constructors set the
 * identifying fields and build a display string of the update time once. Later setters fill in
 * only the name, the Ret and Aut user codes and the two flags. As a registry object its key is the
 * user code alone, so two statuses for the same user give the same key string whatever their store
 * or component.
 */
package com.fensaro.info.statusOperador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.StringUtil;

public class StatusOperador extends ObjetoCadastro implements IntDados {
	private static final long serialVersionUID = 1680338939538638175L;
	
	private String codigoUsuario;
	private String nomeUsuario;

	private String numeroLoja;
	private String codigoComponente;
	/**
	 * Update instant. The first three constructors read its day, month, year and time at once, so
	 * passing null to any of them throws NullPointerException.
	 */
	private Data dataHoraAtualizacao;
	private Data dataHoraSaida;
	/**
	 * Cached text of dataHoraAtualizacao, built only by the constructors. No setter exists for the
	 * instant, so the text never goes stale. It stays null when the four-argument constructor is
	 * used.
	 */
	private String dataHoraAtualizacaoString;
	private String codigoUsuarioRet;
	private String codigoUsuarioAut;
	private char tipoOperacao;
	private boolean confirmado;
	private boolean concorreEntOFF;	
	
	
	public StatusOperador(	String codigoUsuario, 				
						  	String numeroLoja,
						  	String codigoComponente,
							Data dataHoraAtualizacao,
							char tipoOperacao ) {
		this.codigoUsuario = codigoUsuario;
		this.numeroLoja = numeroLoja;
		this.codigoComponente = codigoComponente;
		this.dataHoraAtualizacao = dataHoraAtualizacao;		
		// Builds day/month/year hour:minute:second with '/', ' ' and ':' separators. Day, month
		// and the three time parts each go through completaString with width 2 and fill '0', so a
		// minute of 7 is widened to two characters while 12 already has two. The year is appended
		// with no padding.
		this.dataHoraAtualizacaoString = 
				"" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getDia()), 2, '0', true) 
				+ "/" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getMes()), 2, '0', true) 
				+ "/" + 
				dataHoraAtualizacao.getAno() 
				+  " " + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getHoras()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getMinutos()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getSegundos()), 2, '0', true);
		this.tipoOperacao = tipoOperacao;
	}
	/**
	 * Adds the exit instant to the five-argument form. The exit value is stored as given, may be
	 * null, and takes no part in the cached string.
	 */
	public StatusOperador( String codigoUsuario, 				
							String numeroLoja,
							String codigoComponente,
							Data dataHoraAtualizacao,
							Data dataHoraSaida,
							char tipoOperacao ) {
		this.codigoUsuario = codigoUsuario;
		this.numeroLoja = numeroLoja;
		this.codigoComponente = codigoComponente;
		this.dataHoraAtualizacao = dataHoraAtualizacao;		
		this.dataHoraSaida = dataHoraSaida;		
		this.dataHoraAtualizacaoString = 
				"" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getDia()), 2, '0', true) 
				+ "/" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getMes()), 2, '0', true) 
				+ "/" + 
				dataHoraAtualizacao.getAno() 
				+  " " + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getHoras()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getMinutos()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getSegundos()), 2, '0', true);
		this.tipoOperacao = tipoOperacao;
	}
	
	/**
	 * Full form that also sets confirmado and concorreEntOFF. In the other constructors these
	 * start false, and they can be changed later through their setters.
	 */
	public StatusOperador( String codigoUsuario, 				
							String numeroLoja,
							String codigoComponente,
							Data dataHoraAtualizacao,
							Data dataHoraSaida,
							char tipoOperacao, 
							boolean confirmado, boolean concorreEntOFF ) {
		this.codigoUsuario = codigoUsuario;
		this.numeroLoja = numeroLoja;
		this.codigoComponente = codigoComponente;
		this.dataHoraAtualizacao = dataHoraAtualizacao;		
		this.dataHoraSaida = dataHoraSaida;		
		this.dataHoraAtualizacaoString = 
				"" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getDia()), 2, '0', true) 
				+ "/" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getMes()), 2, '0', true) 
				+ "/" + 
				dataHoraAtualizacao.getAno() 
				+  " " + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getHoras()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getMinutos()), 2, '0', true) 
				+ ":" + 
				StringUtil.completaString(Integer.toString(dataHoraAtualizacao.getHora().getSegundos()), 2, '0', true);
		this.tipoOperacao = tipoOperacao;
		this.confirmado = confirmado;
		this.concorreEntOFF = concorreEntOFF;
	}	

	/**
	 * Minimal form that stores the four values without reading them. A null update instant is
	 * accepted here, the cached string stays null and tipoOperacao keeps the char default of zero.
	 */
	public StatusOperador( String codigoUsuario, String numeroLoja, String codigoComponente, Data dataHoraAtualizacao ) {
		this.codigoUsuario = codigoUsuario;
		this.numeroLoja = numeroLoja;
		this.codigoComponente = codigoComponente;
		this.dataHoraAtualizacao = dataHoraAtualizacao;
	}
	
	
	public String getCodigoUsuario() {
		return codigoUsuario;
	}
	
	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public String getCodigoComponente() {
		return codigoComponente;
	}
	
	public Data getDataHoraAtualizacao() {
		return dataHoraAtualizacao;
	}
	
	public String getDataHoraAtualizacaoString() {
		return dataHoraAtualizacaoString;
	}

	public Data getDataHoraSaida() {
		return dataHoraSaida;
	}
	
	public String getCodigoUsuarioRet() {
		return codigoUsuarioRet;
	}

	public String getCodigoUsuarioAut() {
		return codigoUsuarioAut;
	}

	public char getTipoOperacao() {
		return tipoOperacao;
	}
	
	public boolean getConfirmado() {
		return confirmado;
	}

	public boolean getConcorreEntOFF() {
		return concorreEntOFF;
	}	
	

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}	
	
	public void setCodigoUsuarioRet(String codigoUsuarioRet) {
		this.codigoUsuarioRet = codigoUsuarioRet;
	}
	
	public void setCodigoUsuarioAut(String codigoUsuarioAut) {
		this.codigoUsuarioAut = codigoUsuarioAut;
	}
	
	public void setConfirmado(boolean confirmado) {
		this.confirmado = confirmado;
	}
	
	public void setConcorreEntOFF(boolean concorreEntOFF) {
		this.concorreEntOFF = concorreEntOFF;
	}	

	/**
	 * Supplies no DadosGerais: every call on this type returns null.
	 */
	public DadosGerais getDados() {
			return null;
	}

	/**
	 * Creates a new ChaveString on every call from codigoUsuario only, matching getChaveString.
	 * Store, component and times play no part in identity.
	 */
	public Chave getChave() {	
		
		return (new ChaveString(this.codigoUsuario));	
	}

	public String getChaveString() {
		return this.codigoUsuario;
	}

}
