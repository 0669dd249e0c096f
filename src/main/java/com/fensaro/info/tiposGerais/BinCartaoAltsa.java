/*
 * Holds a card name with a numeric range given by start and end values, and an optional card type
 * code, built from a comma-separated line by parse. The fields start as empty strings and zeros,
 * but the constructor overwrites every one, so parse can leave the type code null.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.StringTokenizer;

public class BinCartaoAltsa implements Comparable, Serializable{

	private static final long serialVersionUID = -7626974183371632679L;
	
	private String  nomeCartao=""; 
    private long  inicioRange=0;
    private long  finalRange=0;
    private String codigoTipoCartao="";
	
	public BinCartaoAltsa(String nomeCartao,long inicioRange,long finalRange, String codigoTipoCartao){
		this.nomeCartao=nomeCartao;
		this.inicioRange=inicioRange;
		this.finalRange=finalRange;
		this.codigoTipoCartao=codigoTipoCartao;
	}
	public String getNomeCartao() {
		return nomeCartao;
	}
	public void setNomeCartao(String nomeCartao) {
		this.nomeCartao=nomeCartao;
	}
	public long getInicioRange() {
		return inicioRange;
	}
	public void setInicioRange(long inicioRand) {
		this.inicioRange=inicioRand;
	}
	public long getFinalRange() {
		return finalRange;
	}
	public void setFinalRange(long finalRange) {
		this.finalRange=finalRange;
	}
	
	public int compareTo(Object o){
		return 0;
	}
	
	/**
	 * The card name comes from the caller, not from the line. The first two tokens must parse as
	 * long values; a missing one throws NoSuchElementException and a non-numeric one throws
	 * NumberFormatException. For "100,199,C" the range is 100 to 199 and the type code comes from
	 * C. For "100,199" the third nextToken throws, the catch logs it and the type code stays null.
	 * Tokens after the third are ignored.
	 */
	public static BinCartaoAltsa parse(String nomeCartao, String binCartaoAltsaString) throws ExcecaoParametroInvalido, ParseException  {
		StringTokenizer sTokenizer = new StringTokenizer(binCartaoAltsaString,",");
		long inicioRange                    = Long.parseLong(StringUtil.allTrim(sTokenizer.nextToken()));
		long finalRange                     = Long.parseLong(StringUtil.allTrim(sTokenizer.nextToken()));
		String codTipoCart = null; 
		try{
	        codTipoCart = StringUtil.allTrim(sTokenizer.nextToken());
		}
		catch (Exception e){
	        CSIDebug.println ("BinCartaoAltsa :: parse :: Linha de "+nomeCartao+" nao possui o tipo de cartao no arquivo, ira usar NULL");
		}
	    // Logs every parsed line, including a null type code when it is absent.
	    CSIDebug.println ("BinCartaoAltsa::parse:: CRIANDO ARQUIVO BIN CARTAO ALTSA--> "+nomeCartao+" "+inicioRange+" "+finalRange+ " "+codTipoCart);
		BinCartaoAltsa binAltsa = new BinCartaoAltsa(nomeCartao, inicioRange, finalRange, codTipoCart);
		return binAltsa;
	}
	public String getCodigoTipoCartao() {
		return codigoTipoCartao;
	}
	public void setCodigoTipoCartao(String codigoTipoCartao) {
		this.codigoTipoCartao = codigoTipoCartao;
	}
}
