/*
 * Holds the NSU, date and MAC code returned by an external authorizer as three strings; it is
 * serializable but has none of the object store hooks the persistent classes here carry.
 */
package com.fensaro.components.cmos.pos;

import java.io.Serializable;

public class ObjetoAutorizadorExterno implements Serializable {
	
	private static final long serialVersionUID = -2717391503314488786L;

	private String nsuAutorizadorExterno = "";
	private String dataAutorizadorExterno = "";
	private String codigoMac = "";

	public ObjetoAutorizadorExterno(String nsuAutorizadorExterno, String dataAutorizadorExterno, String codigoMac){
		this.nsuAutorizadorExterno = nsuAutorizadorExterno;
		this.dataAutorizadorExterno = dataAutorizadorExterno;
		this.codigoMac = codigoMac ;
	}
	
	/**
	 * The MAC code keeps its field initializer value here instead of null; both constructors store
	 * arguments as given, so a null argument stays null.
	 */
	public ObjetoAutorizadorExterno(String nsuAutorizadorExterno, String dataAutorizadorExterno){
		this.nsuAutorizadorExterno = nsuAutorizadorExterno;
		this.dataAutorizadorExterno = dataAutorizadorExterno;
	}
	
	/**
	 * Accessors read and write the fields directly, with no validation.
	 */
	public String getDataAutorizadorExterno() {
		return dataAutorizadorExterno;
	}
	public void setDataAutorizadorExterno(String dataAutorizadorExterno) {
		this.dataAutorizadorExterno = dataAutorizadorExterno;
	}
	public String getNsuAutorizadorExterno() {
		return nsuAutorizadorExterno;
	}
	public void setNsuAutorizadorExterno(String nsuAutorizadorExterno) {
		this.nsuAutorizadorExterno = nsuAutorizadorExterno;
	}

	public String getCodigoMac() {
		return codigoMac;
	}

	public void setCodigoMac(String codigoMac) {
		this.codigoMac = codigoMac;
	}
	
	
	
	
}
