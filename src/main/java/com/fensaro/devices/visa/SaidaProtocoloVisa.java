/*
 * Holds the output fields of a Visa protocol exchange as fixed-width char arrays plus a few int
 * fields, each read and written through a same-named accessor pair. The String setters copy into
 * the preallocated array, cutting longer input and padding shorter input with spaces, so each
 * array keeps its fixed length. The getters hand back that same array, so a caller's writes change
 * this object's state. toString joins every field, padding included, into one newline-separated
 * dump.
 */
package com.fensaro.devices.visa;

/******************************************************************************
		CLASS COM LAYOUT DE SAIDA PROTOCOLO VISA
******************************************************************************/

public class SaidaProtocoloVisa
{
		/*****************
		CONSTRUTOR
		*****************/
		
		public SaidaProtocoloVisa()
		{
				
				
				pcEncPINBIk("");
			
				
				pszRdBuff("");
			
				
				retorno(0);
			
				
			
		}
	
		/*******************
			ACESSO AO INT 
			retorno
		******************/
		
		private int retorno;
		
		public int retorno(){
			return retorno;
		}
	
		/*******************
			ACESSO AO array char 
			pcEncPINBIk
		******************/
		
		private char[] pcEncPINBIk = new char[16];
		
		public char[] pcEncPINBIk(){
			return this.pcEncPINBIk;
		} 
		
		/**
		 * Copies up to 16 characters and space-fills the rest: "1234" becomes "1234" followed by
		 * 12 spaces, and a 20-character input keeps only its first 16. A null valor throws
		 * NullPointerException at valor.length().
		 */
		public void pcEncPINBIk(String valor){
			for(int i=0; i<this.pcEncPINBIk.length; i++){
				if(valor.length() > i){
					this.pcEncPINBIk[i] = valor.charAt(i);
				}else{
					this.pcEncPINBIk[i] = ' ';
				}
			}
		}
			
	
		/*******************
			ACESSO AO array char 
			pszRdBuff
		******************/
		
		private char[] pszRdBuff = new char[120];
		
		public char[] pszRdBuff(){
			return this.pszRdBuff;
		} 
		
		/**
		 * Follows the same truncate-and-pad rule over 120 slots, so the buffer always stays
		 * exactly 120 characters long.
		 */
		public void pszRdBuff(String valor){
			for(int i=0; i<this.pszRdBuff.length; i++){
				if(valor.length() > i){
					this.pszRdBuff[i] = valor.charAt(i);
				}else{
					this.pszRdBuff[i] = ' ';
				}
			}
		}
			
	
		/*******************
			ALTERACAO DO int 
			retorno
		******************/
	
	
		
		public void retorno(int valor){
			this.retorno = valor;
		}
		
	
		/*******************
			ACESSO AO array char 
			pszExtCardNo
		******************/
		
		private char[] pszExtCardNo = new char[20];
		
		public char[] pszExtCardNo(){
			return this.pszExtCardNo;
		} 
		
		/**
		 * The card and track fields below follow the same truncate-and-pad rule, with lengths 20,
		 * 31, 81, 41 and 61.
		 */
		public void pszExtCardNo(String valor){
			for(int i=0; i<this.pszExtCardNo.length; i++){
				if(valor.length() > i){
					this.pszExtCardNo[i] = valor.charAt(i);
				}else{
					this.pszExtCardNo[i] = ' ';
				}
			}
		}
										
	
		/*******************
			ACESSO AO array char 
			pszName
		******************/
		
		private char[] pszName = new char[31];
		
		public char[] pszName(){
			return this.pszName;
		} 
		
		/**
		 * For example, "ANA" fills 3 of the 31 slots and the remaining 28 are set to spaces.
		 */
		public void pszName(String valor){
			for(int i=0; i<this.pszName.length; i++){
				if(valor.length() > i){
					this.pszName[i] = valor.charAt(i);
				}else{
					this.pszName[i] = ' ';
				}
			}
		}
										
	
		/*******************
			ACESSO AO array char 
			pszTrack1
		******************/
		
		private char[] pszTrack1 = new char[81];
		
		public char[] pszTrack1(){
			return this.pszTrack1;
		} 
		
		public void pszTrack1(String valor){
			for(int i=0; i<this.pszTrack1.length; i++){
				if(valor.length() > i){
					this.pszTrack1[i] = valor.charAt(i);
				}else{
					this.pszTrack1[i] = ' ';
				}
			}
		}
										
	
		/*******************
			ACESSO AO array char 
			pszTrack2
		******************/
		
		private char[] pszTrack2 = new char[41];
		
		public char[] pszTrack2(){
			return this.pszTrack2;
		} 
		
		public void pszTrack2(String valor){
			for(int i=0; i<this.pszTrack2.length; i++){
				if(valor.length() > i){
					this.pszTrack2[i] = valor.charAt(i);
				}else{
					this.pszTrack2[i] = ' ';
				}
			}
		}
										
	
		/*******************
			ACESSO AO array char 
			pszTrk1DiscData
		******************/
		
		private char[] pszTrk1DiscData = new char[61];
		
		public char[] pszTrk1DiscData(){
			return this.pszTrk1DiscData;
		} 
		
		public void pszTrk1DiscData(String valor){
			for(int i=0; i<this.pszTrk1DiscData.length; i++){
				if(valor.length() > i){
					this.pszTrk1DiscData[i] = valor.charAt(i);
				}else{
					this.pszTrk1DiscData[i] = ' ';
				}
			}
		}
										
	
		/*******************
			ALTERACAO DO int 
			wCardType
		******************/
	
		private int wCardType;
		
		public int wCardType(){
			return wCardType;
		}
	
		/**
		 * Stored as given, with no range check; the same holds for wFlags, wPIX and bIdCred.
		 */
		public void wCardType(int valor){
			this.wCardType = valor;
		}
		
	
		/*******************
			ALTERACAO DO int 
			wFlags
		******************/
	
		private int wFlags;
		
		public int wFlags(){
			return wFlags;
		}
	
		public void wFlags(int valor){
			this.wFlags = valor;
		}
		
	
		/*******************
			ALTERACAO DO int 
			wPIX
		******************/
	
		private int wPIX;
		
		public int wPIX(){
			return wPIX;
		}
	
		public void wPIX(int valor){
			this.wPIX = valor;
		}
		
	
		/*******************
			ALTERACAO DO int 
			bIdCred
		******************/
	
		private int bIdCred;
		
		public int bIdCred(){
			return bIdCred;
		}
	
		public void bIdCred(int valor){
			this.bIdCred = valor;
		}
		
			
		public String toString(){
				String retorno = "";
			
						retorno = "retorno = "+this.retorno+"\n"+
						
								"pcEncPINBI  = "+String.valueOf(pcEncPINBIk)+"\n"+
								
								"pszRdBuff  = "+String.valueOf(pszRdBuff)+"\n"+
								
								"pszTrack1  = "+String.valueOf(pszTrack1)+"\n"+
								
								"pszTrack2  = "+String.valueOf(pszTrack2)+"\n"+
								
								"pszExtCardNo  = "+String.valueOf(pszExtCardNo)+"\n"+
								
								"pszName  = "+String.valueOf(pszName)+"\n"+
								
								"pszTrk1DiscData  = "+String.valueOf(pszTrk1DiscData)+"\n"+
								
								"wCardType  = "+this.wCardType+"\n"+
								
								"wFlags  = "+this.wFlags+"\n"+
								
								"wPIX  = "+this.wPIX+"\n"+
								
								"bIdCred  = "+this.bIdCred;
								
				return retorno;
		}
}
