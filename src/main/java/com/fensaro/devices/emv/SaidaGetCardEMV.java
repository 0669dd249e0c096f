/*
 * Holds the result of a card read, either parsed from a fixed-position text response or filled
 * directly from constructor arguments. The four-argument constructor stores the return code,
 * passes the response chars to setRespostaDLL and stores the notify text. setRespostaDLL reads
 * each field through strResposta2Int, which takes a begin and an end index. After the fixed block,
 * the length read at 340..342 sets the size of a variable block, and that size moves the offsets
 * of the four fields that follow it. The getters expose the fields, and toString formats most of
 * them.
 */
package com.fensaro.devices.emv;

import com.fensaro.info.datas.Data;

import java.util.Date;

public class SaidaGetCardEMV 
{	
	  /**
	   * Return code given to the four-argument constructor; setRetorno stores it and no parsing
	   * reads it.
	   */
	  private int retorno;
	  
	private String trilha1 = "";
	  private String trilha2 = "";
	  private String trilha3 = "";
	  private boolean cartaoComErro;
	  private String erroCodigo;
	  private String dadosEspecificosTrilha1 = "";
	  private String numeroExternoCartao = "";
	  private int tipoCartao = 0;
	  private int statusUltLeitura = 0;
	  private int tipoAplSelecionada = 0;
	  private int idRedeAdquirente = 0;
	  private int indRegistro = 0;
	  private int tamTrilha1 = 0;
	  private int tamTrilha2 = 0;
	  private int tamTrilha3 = 0;
	  private int tamPAN = 0;
	  private String PAN = "";
	  private int appPANSequenceNumber = 0;
	  private String appLabel = "";
	  private int serviceCode = 0;
	  private String cardholderName = "";
	  /**
	   * Kept as the raw six characters at indexes 302..307 of the response and not converted to a
	   * date.
	   */
	  private String appExpirationDate;
	  private int tamNumeroExternoCartao = 0;
	  private long saldo = 0L;
	  private int issuerCountryCode = 0;
	  /**
	   * Length of the variable block read at 340..342. When it parses as zero or less,
	   * setRespostaDLL replaces it with -1 so the offsets of the trailing fields still line up.
	   */
	  private int tamDadosRestantes = 0;
	  private String dadosRestantes = "";
	  
	  /**
	   * These four fields come after the variable block, so setRespostaDLL reads them at offsets
	   * shifted by tamDadosRestantes; the other constructors leave them at 0.
	   */
	  private int wCardType;
	  private int wFlags;
	  private int wPix;
	  /**
	   * Holds the char code of one response character, not its digit value: '7' becomes 55.
	   */
	  private int bIdCred;
	 
	  private String msgNotify;
	  
	  
	  /**
	   * Fills the fields straight from the arguments without parsing; retorno, msgNotify and the
	   * four trailing fields stay at their defaults.
	   */
	  public SaidaGetCardEMV(boolean cartaoComErro, String erroCodigo, int tipoCartao,
			  				 int statusUltLeitura, int tipoAplSelecionada, int idRedeAdquirente, 
			  				 int indRegistro, int tamTrilha1, String trilha1, int tamTrilha2, 
			  				 String trilha2, int tamTrilha3, String trilha3, int tamPAN, 
			  				 String pAN, int appPANSequenceNumber, String appLabel, 
			  				 int serviceCode, String cardholderName, Date appExpirationDate, 
			  				 int tamNumeroExternoCartao, String numeroExternoCartao, long saldo, 
			  				 int issuerCountryCode, int tamDadosRestantes, String dadosRestantes) {
		
		super();
		this.tipoCartao = tipoCartao;
		this.statusUltLeitura = statusUltLeitura;
		this.tipoAplSelecionada = tipoAplSelecionada;
		this.idRedeAdquirente = idRedeAdquirente;
		this.indRegistro = indRegistro;
		this.tamTrilha1 = tamTrilha1;
		this.trilha1 = trilha1;
		this.tamTrilha2 = tamTrilha2;
		this.trilha2 = trilha2;
		this.tamTrilha3 = tamTrilha3;
		this.trilha3 = trilha3;
		this.tamPAN = tamPAN;
		this.PAN = pAN;
		this.appPANSequenceNumber = appPANSequenceNumber;
		this.appLabel = appLabel;
		this.serviceCode = serviceCode;
		this.cardholderName = cardholderName;
		appExpirationDate = new Data().toDate();
		this.tamNumeroExternoCartao = tamNumeroExternoCartao;
		this.numeroExternoCartao = numeroExternoCartao;
		this.saldo = saldo;
		this.issuerCountryCode = issuerCountryCode;
		this.tamDadosRestantes = tamDadosRestantes;
		this.dadosRestantes = dadosRestantes;
		this.cartaoComErro = cartaoComErro;
		this.erroCodigo = erroCodigo;
	  }
	  
	  /**
	   * Parses the characters from posInicial up to, but not including, posFinal as a decimal int:
	   * (s,1,3) reads indexes 1 and 2. A string that is too short throws
	   * StringIndexOutOfBoundsException, and any non-digit, including a space, throws
	   * NumberFormatException; both reach the caller.
	   */
	  public int strResposta2Int(String frase, int posInicial, int posFinal) {
			String numero = null;
			numero = frase.substring(posInicial, posFinal);
			int retorno = Integer.parseInt(numero);
			return retorno;
		}
	  
	  /**
	   * Leaves every field at its initializer, so erroCodigo, appExpirationDate and msgNotify stay
	   * null.
	   */
	  public SaidaGetCardEMV() {
		super();
		System.out.println("Instanciei a SaidaGetCardEMV!!!");
		
	  }
	  
	  /**
	   * Parsing happens inside setRespostaDLL, so a response that is too short or has non-numeric
	   * fields makes construction throw; only the wCardType parse is caught there. A null array
	   * throws NullPointerException from new String.
	   */
	  public SaidaGetCardEMV(int retorno, char[] respostaDLL, char[] srvErrMsg, char[] msgNotify) {
			super();			
			setRetorno(retorno);
			setRespostaDLL(new String(respostaDLL));
			setSrvErrMsg(new String(srvErrMsg));
			setMsgNotify(new String(msgNotify));
	  }
	  
		public void setRetorno(int retorno) {
			System.out.println("RETORNO da SaidaGetCard:" + retorno);
			this.retorno = retorno;
		}	    
		public void setSrvErrMsg(String srvErrMsg) {
			System.out.println("emSetSrvErrMSG");
		}
		public void setMsgNotify(String msgNotify) {
			this.msgNotify = msgNotify;
		}	
	  
	  // Parses the fixed-position fields of the DLL response (begin/end indexes).
	  public void setRespostaDLL(String strResp) {
		  
		  // The first field starts at index 1, so the character at index 0 is never read; each
		  // index is one more than the matching one in SaidaLeitorCartaoEMV.setRespostaDLL.
		  this.tipoCartao = 				  strResposta2Int(strResp,1,3);
		  this.statusUltLeitura = 			  strResposta2Int(strResp,3,4);
		  this.tipoAplSelecionada = 		  strResposta2Int(strResp,4,6);
		  this.idRedeAdquirente = 			  strResposta2Int(strResp,6,8);
		  this.indRegistro = 				  strResposta2Int(strResp,8,10);
		  this.tamTrilha1 = 				  strResposta2Int(strResp,10,12);
		  // Each track, PAN, label and name is cut at a fixed width regardless of its tam value,
		  // so trilha1 is always the 76 characters at 12..87, padding included.
		  this.trilha1 = 					  strResp.substring(12,88);
		  this.tamTrilha2 = 				  strResposta2Int(strResp,88,90);
		  this.trilha2 = 					  strResp.substring(90,127);
		  this.tamTrilha3 = 				  strResposta2Int(strResp,127,130);
		  this.trilha3 = 					  strResp.substring(130,234);
		  this.tamPAN = 					  strResposta2Int(strResp,234,236);
		  this.PAN = 						  strResp.substring(236,255);
		  this.appPANSequenceNumber = 		  strResposta2Int(strResp,255,257);
		  this.appLabel = 					  strResp.substring(257,273);
		  this.serviceCode = 				  strResposta2Int(strResp,273,276);
		  this.cardholderName = 			  strResp.substring(276,302);
		  this.appExpirationDate =			  strResp.substring(302,308);
		  this.tamNumeroExternoCartao =		  strResposta2Int(strResp,308,310);
		  this.numeroExternoCartao = 		  strResp.substring(310,329);
		  // The eight digits are parsed as an int before widening to long; the largest, 99999999,
		  // fits in an int.
		  this.saldo =		 				  strResposta2Int(strResp,329, 337);
		  this.issuerCountryCode = 			  strResposta2Int(strResp,337, 340);
		  this.tamDadosRestantes = 			  strResposta2Int(strResp,340, 343);
			
		  // The block takes tamDadosRestantes+1 characters: with 10 it covers indexes 343..353,
		  // and wCardType then starts at 344+10 = 354, just after it.
		  if(tamDadosRestantes > 0){
			  dadosRestantes = strResp.substring(343, 343+1+tamDadosRestantes);
		  }else{
			  System.out.println("tam dados restantes = 0");
			  // With -1, 344-1 = 343, so the trailing fields start where the block would have
			  // begun. In that case dadosRestantes keeps its earlier value and
			  // getTamDadosRestantes returns -1, not 0.
			  tamDadosRestantes = -1;
		  }
		  // Only this parse is caught. On failure the stack trace is printed, wCardType keeps its
		  // previous value and parsing goes on; failures in the three fields below still
		  // propagate.
		  try{
			  
			  wCardType 						=	strResposta2Int(strResp, 344+tamDadosRestantes, 349+tamDadosRestantes);
			  
		  }catch(Exception e){
			e.printStackTrace();  
		  }
		  System.out.println("wFlags");
		  wFlags 							=	strResposta2Int(strResp, 349+tamDadosRestantes, 354+tamDadosRestantes);
		  System.out.println("wPix");		  
		  wPix 								=	strResposta2Int(strResp, 354+tamDadosRestantes, 359+tamDadosRestantes);
		  System.out.println("bidcred");
		  // A single character taken without parsing, and the last field read.
		  bIdCred 							= 	strResp.charAt(359+tamDadosRestantes);
		  System.out.println("bidcred:"+bIdCred);
		  
		  System.out.println("terminei setRespostaDLL");
	  }

	/**
	 * @return Returns the cartaoComErro.
	 */
	public boolean getCartaoComErro() {
		return cartaoComErro;
	}

	/**
	 * @return Returns the dadosEspecificosTrilha1.
	 */
	public String getDadosEspecificosTrilha1() {
		return dadosEspecificosTrilha1;
	}

	/**
	 * @return Returns the erroCodigo.
	 */
	public String getErroCodigo() {
		return erroCodigo;
	}

	/**
	 * @return Returns the retorno.
	 */
	public int getRetorno() {
		return retorno;
	}

	/**
	 * @return Returns the statusUltLeitura.
	 */
	public int getStatusUltLeitura() {
		return statusUltLeitura;
	}

	/**
	 * @return Returns the tipoAplSelecionada.
	 */
	public int getTipoAppSelecionada() {
		return tipoAplSelecionada;
	}
	/**
	 * @return Returns the idRedeAdquirente.
	 */
	public int getIdRedeAdquirente() {
		return idRedeAdquirente;
	}
	
	/**
	 * @return Returns the indRegistro.
	 */
	public int getIndRegistro() {
		return indRegistro;
	}

	/**
	 * @return Returns the tamTrilha1.
	 */
	public int getTamTrilha1() {
		return tamTrilha1;
	}

	/**
	 * @return Returns the tamTrilha2.
	 */
	public int getTamTrilha2() {
		return tamTrilha2;
	}

	/**
	 * @return Returns the tamTrilha3.
	 */
	public int getTamTrilha3() {
		return tamTrilha3;
	}

	/**
	 * @return Returns the tamPAN.
	 */
	public int getTamPAN() {
		return tamPAN;
	}

	/**
	 * @return Returns the PAN.
	 */
	public String getPAN() {
		return PAN;
	}

	/**
	 * @return Returns the appPANSequenceNumber.
	 */
	public int getAppPANSequenceNumber() {
		return appPANSequenceNumber;
	}

	public int getCardType() {
		return wCardType;
	}
	public int getFlags() {
		return wFlags;
	}
	public int getPix() {
		return wPix;
	}
	/**
	 * Returns the char code stored by setRespostaDLL, not a parsed digit.
	 */
	public int getIdCred() {
		return bIdCred;
	}
	
	/**
	 * @return Returns the appLabel.
	 */
	public String getAppLabel() {
		return appLabel;
	}

	/**
	 * @return Returns the serviceCode.
	 */
	public int getServiceCode() {
		return serviceCode;
	}

	/**
	 * @return Returns the cardholderName.
	 */
	public String getCardholderName() {
		return cardholderName;
	}

	/**
	 * @return Returns the appExpirationDate.
	 */
	public String getAppExpirationDate() {
		return appExpirationDate;
	}

	/**
	 * @return Returns the tamNumeroExternoCartao.
	 */
	public int getTamNumeroExternoCartao() {
		return tamNumeroExternoCartao;
	}

	/**
	 * @return Returns the saldo.
	 */
	public long getSaldo() {
		return saldo;
	}

	/**
	 * @return Returns the issuerCountryCode.
	 */
	public int getIssuerCountryCode() {
		return issuerCountryCode;
	}

	/**
	 * @return Returns the tamDadosRestantes.
	 */
	public int getTamDadosRestantes() {
		// Returns -1 after a parse whose block length was zero or less.
		return tamDadosRestantes;
	}

	/**
	 * @return Returns the dadosRestantes.
	 */
	public String getDadosRestantes() {
		return dadosRestantes;
	}

	/**
	 * @return Returns the numeroExternoCartao.
	 */
	public String getNumeroExternoCartao() {
		return numeroExternoCartao;
	}
	/**
	 * @return Returns the tipoCartao.
	 */
	public int getTipoCartao() {
		return tipoCartao;
	}

	/**
	 * @return Returns the trilha1.
	 */
	public String getTrilha1() {
		return trilha1;
	}

	/**
	 * @return Returns the trilha2.
	 */
	public String getTrilha2() {
		return trilha2;
	}

	/**
	 * @return Returns the trilha3.
	 */
	public String getTrilha3() {
		return trilha3;
	}
	
	/**
	 * @return the msgNotify
	 */
	public String getMsgNotify() {
		return msgNotify;
	}
	
	/**
	 * Builds a multi-line dump through the getters; retorno, msgNotify and the four trailing
	 * fields are not included.
	 */
	public String toString() {
		return "EventoLeitorCartaoEMV:\n"+
		"Tipo do cartao: "+getTipoCartao()+"\n"+
		"Status da ultima leitura: "+getStatusUltLeitura()+"\n"+
		"Tipo de aplicacao selecionada: "+getTipoAppSelecionada()+"\n"+
		"Identificador de rede adquirente: "+getIdRedeAdquirente()+"\n"+
		"Indice do registro da tabela de Params x AID"+getIndRegistro()+"\n"+
		"Tamanho da trilha1: "+getTamTrilha1()+"\n"+
		"Trilha1:["+getTrilha1()+"]"+"\n"+
		"Tamanho da trilha2: "+getTamTrilha2()+"\n"+
		"Trilha2:["+getTrilha2()+"]"+"\n"+	
		"Tamanho da trilha3: "+getTamTrilha3()+"\n"+
		"Trilha3:["+getTrilha3()+"]"+"\n"+
		"Tamanho do PAN:"+getTamPAN()+"\n"+
		"PAN:["+getPAN()+"]"+"\n"+
		"AppPANSeqNumber:"+getAppPANSequenceNumber()+"\n"+
		"AppLabel:["+getAppLabel()+"]"+"\n"+
		"Service Code:"+getServiceCode()+"\n"+
		"Cardhold name:"+getCardholderName()+"\n"+
		"Aplication ExpirationDate:"+getAppExpirationDate()+"\n"+
		"Tamanho do numero externo do cartao"+getTamNumeroExternoCartao()+"\n"+
		"Numero externo do cartao:["+getNumeroExternoCartao()+"\n"+
		"Saldo:"+getSaldo()+"\n"+
		"Issuer country code"+getIssuerCountryCode()+"\n"+
		"Tamanho dos dados restantes:"+getTamDadosRestantes()+"\n"+
		"Dados restantes:["+getDadosRestantes()+"]";
	}
}
