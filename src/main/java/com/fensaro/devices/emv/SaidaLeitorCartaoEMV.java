/*
 * Holds the result of a card read, either parsed from a fixed-position text response or filled
 * from constructor arguments. The four-argument constructor stores the return code and passes the
 * response chars to setRespostaDLL. That method reads each field with strResposta2Int as a start
 * index plus a digit count, builds the expiration as a Date through Data, and takes everything
 * after the fixed block as dadosRestantes. Unlike SaidaGetCardEMV, reading starts at index 0 and
 * no fields follow the variable block. The getters expose the fields, and toString formats them.
 */
package com.fensaro.devices.emv;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class SaidaLeitorCartaoEMV 
{	
	  /**
	   * Return code from the four-argument constructor, kept apart from the parsed fields.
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
	   * Built from the year, month and day digits of the response; stays null when Data rejects
	   * them or when another constructor creates the object.
	   */
	  private Date appExpirationDate;
	  private int tamNumeroExternoCartao = 0;
	  private long saldo = 0L;
	  private int issuerCountryCode = 0;
	  /**
	   * Parsed from 339..341, but setRespostaDLL does not use it to bound dadosRestantes.
	   */
	  private int tamDadosRestantes = 0;
	  private String dadosRestantes = "";
	  
	  /**
	   * Copies the arguments into the fields; nothing is parsed and retorno stays 0.
	   */
	  public SaidaLeitorCartaoEMV(boolean cartaoComErro, String erroCodigo, int tipoCartao,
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
	  
	  // Reads the number of tam digits starting at posInicial.
	  public int strResposta2Int(String frase, int posInicial, int tam) {
			String numero = null;
			// The end index is posInicial+tam, so (s,328,8) reads 328..335. A string that is too
			// short, or any non-digit including a space, throws to the caller.
			numero = frase.substring(posInicial, posInicial+tam);
			int retorno = Integer.parseInt(numero);
			return retorno;
		}
	  
	  /**
	   * Stores the return code and then parses. Any exception from setRespostaDLL other than the
	   * caught date error escapes the constructor, and a null respostaDLL throws
	   * NullPointerException.
	   */
	  public SaidaLeitorCartaoEMV(int retorno, char[] respostaDLL, char[] srvErrMsg, char[] msgNotify) {
			super();			
			setRetorno(retorno);
			setRespostaDLL(respostaDLL);
			setSrvErrMsg(srvErrMsg);
			setMsgNotify(msgNotify);
	  }
	  
	  /**
	   * Leaves every field at its initializer, so erroCodigo and appExpirationDate are null.
	   */
	  public SaidaLeitorCartaoEMV() {
			super();
	  }
	  
		public void setRetorno(int retorno) {
			this.retorno = retorno;
		}	    
		public void setSrvErrMsg(char[] srvErrMsg) {
		}
		public void setMsgNotify(char[] msgNotify) {
		}	
	  
	  // Parses the fixed-position fields of the DLL response (position and length).
	  public void setRespostaDLL(char[] respostaDLL) 
	  {
		  String strResp = new String(respostaDLL);
		  int appExpirationYear, appExpirationMonth, appExpirationDay;
		  // Every offset is one less than the matching one in SaidaGetCardEMV.setRespostaDLL:
		  // tipoCartao takes indexes 0..1 here and 1..2 there. Each text field is cut at a fixed
		  // width, so trilha1 is always 11..86 regardless of what tamTrilha1 says.
		  this.tipoCartao =                   strResposta2Int(strResp,0,2);
		  this.statusUltLeitura =             strResposta2Int(strResp,2,1);
		  this.tipoAplSelecionada =           strResposta2Int(strResp,3,2);
		  this.idRedeAdquirente =             strResposta2Int(strResp,5,2);
		  this.indRegistro =                  strResposta2Int(strResp,7,2);
		  this.tamTrilha1 =                   strResposta2Int(strResp,9,2);
		  this.trilha1 =                      strResp.substring(11,76+11);
		  this.tamTrilha2 =                   strResposta2Int(strResp,87,2);
		  this.trilha2 =                      strResp.substring(89,37+89);
		  this.tamTrilha3 =                   strResposta2Int(strResp,126,2);
		  this.trilha3 =                      strResp.substring(129,104+129);
		  this.tamPAN =                       strResposta2Int(strResp,233,2);
		  this.PAN =                          strResp.substring(235,19+235);
		  this.appPANSequenceNumber =         strResposta2Int(strResp,254,2);
		  this.appLabel =                     strResp.substring(256,16+256);
		  this.serviceCode =                  strResposta2Int(strResp,272,3);
		  this.cardholderName =               strResp.substring(275,26+275);
		  // Two digits each for year, month and day: "271231" at 301..306 gives year 27, month 12
		  // and day 31, which are passed to Data as (31, 12, 27).
		  appExpirationYear =                 strResposta2Int(strResp,301,2);
		  appExpirationMonth =                strResposta2Int(strResp,303,2);
		  appExpirationDay =                  strResposta2Int(strResp,305,2);
		  
		 // A rejected date is only logged through CSIDebug, appExpirationDate keeps its prior
		 // value and parsing continues; a NumberFormatException from the digits above is not
		 // caught.
		 try {
			this.appExpirationDate =       new Data(appExpirationDay,appExpirationMonth,appExpirationYear).toDate(); 			
		 } catch (ExcecaoLocal erro) {
			 CSIDebug.println(erro);
		 }
		 this.tamNumeroExternoCartao =       strResposta2Int(strResp,307,2);
		 this.numeroExternoCartao =          strResp.substring(309,19+309);
		 // The eight digits are parsed as an int and then widened to long; 99999999 is within int
		 // range.
		 this.saldo =                        strResposta2Int(strResp, 328,8);
		 this.issuerCountryCode =            strResposta2Int(strResp,336,3);
		 this.tamDadosRestantes =            strResposta2Int(strResp,339,3);
		 // Takes everything from 342 to the end regardless of tamDadosRestantes, so a response of
		 // exactly 342 characters gives an empty string and a shorter one throws.
		 this.dadosRestantes =               strResp.substring(342);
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
	public Date getAppExpirationDate() {
		// Null unless setRespostaDLL built a valid date.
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
	 * Formats through the getters; the date prints through Date.toString or as null, and retorno
	 * is left out.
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
