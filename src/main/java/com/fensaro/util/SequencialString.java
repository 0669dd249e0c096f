/*
 * Hands out consecutive fixed-width pieces of a string, moving an offset forward by each requested
 * width, and by default uppercases and trims each piece.
 */
package com.fensaro.util;

public class SequencialString {
	private String string;
	private int stringLength;
	private int offset = 0;
	
	private boolean uppercase;
	private boolean trim;
	
	public SequencialString(String string){
		this(string, true, true);
	}
	
	public SequencialString(String string, boolean uppercase, boolean trim){
		if(string == null){
			throw new NullPointerException("String não pode ser nula!");
		}
		
		this.string = string;
		this.stringLength = this.string.length();
		
		this.uppercase = uppercase;
		this.trim = trim;
	}
	
	public int length(){
		return this.stringLength;
	}
	
	public int remaining(){
		return this.stringLength - this.offset;
	}
	
	/**
	 * The offset moves forward by the full nbytes before trimming, so for "ab cd", getNext(3)
	 * gives "AB" and leaves 2 remaining; asking for more than remaining throws and leaves the
	 * offset where it was.
	 */
	public String getNext(int nbytes){
		if(this.offset + nbytes > this.stringLength){
			throw new IllegalArgumentException("Tamanho da String maior que o solicitado!"); 
		}

		String retorno = this.string.substring(this.offset, this.offset + nbytes);
		
		this.offset += nbytes;
		
		if(this.uppercase){
			retorno = retorno.toUpperCase();
		}
		
		if(this.trim){
			retorno = retorno.trim();
		}
		
		return retorno;
	}
	
	public String toString(){
		return this.string.toString();
	}
}
