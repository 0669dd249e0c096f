/*
 * Carries one record of thirteen values as a plain mutable holder, with one getter and setter pair
 * per field and no checks or logic of its own. No field is initialized, so until a setter runs
 * every String and the Data read back as null and every int reads back as 0. The fields are
 * package-private, so other code in the same package may read or write them without going through
 * the accessors. There is no toString override, so printing an instance shows only the default
 * object text.
 */
package com.fensaro.services.AtualizadorNotasNfce;

import com.fensaro.info.datas.Data;

public class TransVendaNfceContigencia {

	/**
	 * The field is spelled numeroloja in lower case while its accessors use NumeroLoja, so code in
	 * this package that reads or writes the field directly must use this spelling.
	 */
	String numeroloja;                        
	String codComponente;                     
	/**
	 * Like the other int fields, nsu reads 0 until it is set, so an explicit 0 and a value that
	 * was never set look the same to callers.
	 */
	int nsu;                                  
	Data dataTransacao;                         
	String cpfCnpjNfe;                        
	/**
	 * The number and the series are held as ints, so a value written as 001 is stored as 1 and its
	 * leading zeros are lost.
	 */
	int numeroNfe;                            
	int serieNfe;                             
	String protocoloAutNfe;                   
	String statusAutNfe;                      
	String motivoAutNfe;                      
	String chaveNfce;                         
	String statusNfe;                         
	int acaoMideClient;                       
	
	//Getters e Setters
	public String getNumeroLoja() {
		return numeroloja;
	}                                   
	/**
	 * Setters store the argument exactly as given, with no null, format or range check, so a null
	 * or empty string passes straight through to the getter.
	 */
	public void setNumeroLoja(String numeroLoja) {
		this.numeroloja = numeroLoja;
	}                                   
	public String getCodComponente() {
		return codComponente;
	}                                
	public void setCodComponente(String codComponente) {
		this.codComponente = codComponente;
	}                                
	public int getNsu() {
		return nsu;
	}                                         
	public void setNsu(int nsu) {
		this.nsu = nsu;
	}                                         
	/**
	 * No copy is made here: the setter keeps, and the getter returns, the same Data reference that
	 * was passed in, so the caller and this record share one object.
	 */
	public Data getDataTransacao() {
		return dataTransacao;
	}                                   
	public void setDataTransacao(Data dataTransacao) {
		this.dataTransacao = dataTransacao;
	}                                   
	public String getCpfCnpjNfe() {
		return cpfCnpjNfe;
	}                               
	public void setCpfCnpjNfe(String cpfCnpjNfe) {
		this.cpfCnpjNfe = cpfCnpjNfe;
	}                               
	public int getNumeroNfe() {
		return numeroNfe;
	}                                   
	public void setNumeroNfe(int numeroNfe) {
		this.numeroNfe = numeroNfe;
	}                                   
	public int getSerieNfe() {
		return serieNfe;
	}                                    
	public void setSerieNfe(int serieNfe) {
		this.serieNfe = serieNfe;
	}                                    
	public String getProtocoloAutNfe() {
		return protocoloAutNfe;
	}                          
	public void setProtocoloAutNfe(String protocoloAutNfe) {
		this.protocoloAutNfe = protocoloAutNfe;
	}                          	
	public String getStatusAutNfe() {
		return statusAutNfe;
	}                             
	public void setStatusAutNfe(String statusAutNfe) {
		this.statusAutNfe = statusAutNfe;
	}                             		
	public String getMotivoAutNfe() {
		return motivoAutNfe;
	}                               
	public void setMotivoAutNfe(String motivoAutNfe) {
		this.motivoAutNfe = motivoAutNfe;
	}                               
	public String getChaveNfce() {
		return chaveNfce;
	}                                
	public void setChaveNfce(String chaveNfce) {
		this.chaveNfce = chaveNfce;
	}                                
	public String getStatusNfe() {
		return statusNfe;
	}                                
	public void setStatusNfe(String statusNfe) {
		this.statusNfe = statusNfe;
	}                                
	public int getAcaoMideClient() {
		return acaoMideClient;
	}                              
	public void setAcaoMideClient(int acaoMideClient) {
		this.acaoMideClient = acaoMideClient;
	}                              
	                              	
	
}
