package com.fensaro.devices.visa;

/******************************************************************************
		CLASS COM LAYOUT DE ENTRADA PROTOCOLO VISA
******************************************************************************/

/**
 * Parameters handed to the native calls of ProtocoloVisa (getPin, getCard, getString); the
 * native side reads the fields. Text values are kept as char arrays of the given text.
 */
public class EntradaProtocoloVisa
{
		private int iMasterKey;
		private int iTimeOut;
		private int iPayMode;
		private int iMaxLen;
		private int fPassword;
		private char[] pcWorkingKey = new char[0];
		private char[] pszAmount = new char[0];
		private char[] pszMsg = new char[0];
		private char[] pszPAN = new char[0];
		private char[] pszDate = new char[0];

		public void iMasterKey(int valor){
			this.iMasterKey = valor;
		}

		public void iTimeOut(int valor){
			this.iTimeOut = valor;
		}

		public void iPayMode(int valor){
			this.iPayMode = valor;
		}

		public void iMaxLen(int valor){
			this.iMaxLen = valor;
		}

		public void fPassword(int valor){
			this.fPassword = valor;
		}

		public void pcWorkingKey(String valor){
			this.pcWorkingKey = valor.toCharArray();
		}

		public void pszAmount(String valor){
			this.pszAmount = valor.toCharArray();
		}

		public void pszMsg(String valor){
			this.pszMsg = valor.toCharArray();
		}

		public void pszPAN(String valor){
			this.pszPAN = valor.toCharArray();
		}

		public void pszDate(String valor){
			this.pszDate = valor.toCharArray();
		}
}
