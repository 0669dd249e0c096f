package com.fensaro.info.mensagens.serialNumber;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Esta mensagem contem os dados necessarios para solicitar uma consulta de Serial Number
 * ao Link de dados.<P>
 * Podera ser utilizada para consulta ou para cancelamento, de acordo com o tipo informado. (ver getTipoMensagem())
 */
public class MensagemSerialNumber implements Mensagem {
    private String loja;
    private CodGeral codigoProduto;
    private String serialNumber;
    
    /**
     * The type must equal one of these two strings exactly; the comparison is case-sensitive.
     */
    public static final String CANCELAMENTO = "CANCELAMENTO";//chamada feita para CADS cancelarem o serial number
    public static final String CONSULTA = "CONSULTA";//chamada feita para CADS consultarem o serial number

    /**
     * Leaves tipoMensagem as the empty string, which setTipoMensagem would never accept.
     */
    public MensagemSerialNumber() {
        super();
    }
    
    /**
     * Devolve o c?digo da loja
     * @return C?digo da loja
     */
    public String getcodigoLoja(){
        return loja;
    }
    
    /**
     * Devolve o c?digo do produto
     * @return C?digo do produto
     */
    public CodGeral getCodigoProduto(){
        return codigoProduto;
    }
    
    /**
     * Devolve o serial number
     * @return Serial number
     */
    public String getSerialNumber(){
        return serialNumber;
    }
    
    /**
     * Seta o C?digo da loja
     * @param newCodigoLoja C?digo da loja
     */
    private void setCodigoLoja(String newCodigoLoja) throws ExcecaoDadoInvalido{
        // No validation is done despite the declared exception; null is stored as given.
        this.loja = newCodigoLoja;
    }
    
    /**
     * Seta o c?digo do produto
     * @param newProduto C?digo do produto
     */
    private void setCodProduto(CodGeral newProduto) throws ExcecaoDadoInvalido{
        this.codigoProduto = newProduto;
    }
    
    /**
     * Seta o serial number
     * @param newSerial Serial number
     */
    private void setSerialNumber(String newSerial) throws ExcecaoDadoInvalido{
        this.serialNumber = newSerial;
    }
    
    private String tipoMensagem=""; //Tipo da mensagem, ex: 'CONSULTA' ou 'CANCELAMENTO'

    /**
     * Devolve o tipo da chamada, ex: 'CONSULTA' ou 'CANCELAMENTO'
     * @return tipo da chamada
     */
    public String getTipoMensagem(){
        return this.tipoMensagem;
    }
    /**
     * Define o tipo da mensagem
     * @param newTipoMensagem 'CONSULTA' ou 'CANCELAMENTO'
     */
    private void setTipoMensagem(String newTipoMensagem) throws ExcecaoDadoInvalido{
        // Calls equals on the argument, so a null type raises NullPointerException rather than
        // ExcecaoDadoInvalido.
        if (newTipoMensagem.equals(CONSULTA) || newTipoMensagem.equals(CANCELAMENTO))
            this.tipoMensagem = newTipoMensagem;
        else
            throw new ExcecaoDadoInvalido();
    }
    
    /**
     * Defaults keep these fields non-null, and the setters below replace null with "" or a new
     * Data.
     */
    private String codPDV="";
    /**
     * Set only here; no constructor or public setter path called by the constructors changes it,
     * so it holds the object's creation time unless setDataHoraSolConsultaPDV is called.
     */
    private Data dataHoraSolConsultaPDV= new Data();
    private Data dataHoraTransPDV= new Data();
    private int nsuTrans=0;
    private long numeroCupom=0;    
    
    /**
     * Devolve o codigo do PDV que enviou esta mensagem
     * @return C?digo do PDV
     */
    public String getCodPDV(){return codPDV;}

    /**
     * Data/hora que o PDV requisitou a consulta
     * @return Data hora solicitacao do PDV
     */    
    public Data getDataHoraSolConsultaPDV(){return dataHoraSolConsultaPDV;}

    /**
     * Data/hora que o PDV finalizou a consulta
     * @return Data hora resposta OK do PDV
     */     
    public Data getDataHoraTransPDV(){return dataHoraTransPDV;}

    /**
     * Devolve o NSU da transacao
     * @return NSU da transacao
     */    
    public int getNsuTrans(){return nsuTrans;}

    /**
     * Devolve o n?mero do cupom
     * @return N?mero do cupom
     */     
    public long getNumCupom(){return numeroCupom;}

    /**
     * Seta o c?digo do PDV que enviou esta mensagem
     * @param newValue final C?digo do PDV
     */     
    public void setCodPDV(String newValue){this.codPDV=(newValue==null)?"":newValue;}

    /**
     * Seta a data/hora em que o PDV requisitou a consulta
     * @param newValue final Data hora do in?cio da consulta
     */     
    public void setDataHoraSolConsultaPDV(Data newValue){this.dataHoraSolConsultaPDV=(newValue==null)?new Data():newValue;}

    /**
     * Seta a data/hora em que o PDV finalizou a consulta
     * @param newValue final Data hora do fim da consulta
     */     
    public void setDataHoraTransPDV(Data newValue){this.dataHoraTransPDV=(newValue==null)?new Data():newValue;}
    
    /**
     * Seta o NSU da transacao
     * @param newValue final NSU da transacao
     */ 
    public void setNsuTrans(int newValue){this.nsuTrans=newValue;}

    /**
     * Seta o n?mero do cupom da transacao
     * @param newValue final N?mero do cupom da transacao
     */
    public void setNumCupom(long newValue){this.numeroCupom=newValue;}
    
    /**
     * Fixed serialization id; changing it makes instances serialized with the current id
     * unreadable by this class.
     */
    private static final long serialVersionUID = -5563116074932926537L;
    
    /**
     * Constroi uma requisicao para consulta a respectiva loja e produto passados
     * como parametro, com os dados referentes a transacao no PDV.<P>
     * 
     * @param loja C?digo da loja no cadastro Oracle
     * @param serialNumber Serial Number do produto
     * @param produto Interface ao ProdutoCGER
     * @param tipo CANCELAMENTO ou CONSULTA
     * @param codigoPdv C?digo do PDV
     * @param numeroCupom N?m do cupom
     * @param nsuTrans NSU da transacao
     * @param dataHoraPdv Data Hora enviado do PDV
     * @param codigoDeExterno C?digo do sistema externo que gerou o serial number.
     * @param NumeroOV N?mero do pedido ou da iten??o de venda
     * @throws ExcecaoDadoInvalido exce??o de dado inv?lido
     */
    public MensagemSerialNumber(String loja, 
    								 String serialNumber, 
    								 CodGeral produto, 
    								 String tipo,
    								 String codigoPdv,
    								 long numeroCupom,
    								 int nsuTrans,
    								 Data dataHoraPdv,
    								 String codigoDeExterno,
    								 String NumeroOV) throws ExcecaoDadoInvalido{
        // The type is checked after loja, produto and serial are set; an invalid type aborts
        // construction with ExcecaoDadoInvalido.
        super();
        this.setCodigoLoja(loja);
        this.setCodProduto(produto);
        this.setSerialNumber(serialNumber);            
        this.setTipoMensagem(tipo);
        this.setCodPDV(codigoPdv);
        this.setNumCupom(numeroCupom);
        this.setNsuTrans(nsuTrans);
        // The PDV time goes into dataHoraTransPDV; a null here becomes the current time.
        this.setDataHoraTransPDV(dataHoraPdv);
        this.setCodigoExterno(codigoDeExterno);
        this.setNumeroOV(NumeroOV);
    }


    /**
     * Constroi uma requisicao para consulta a respectiva loja e produto passados
     * como parametro.<P>
     * Como nao foram informados os dados referentes a transacao no PDV, eles serao
     * preenchidos:<P>
     * DataHora = data atual<P>
     * NSU=0<P> 
     * Cupom = 0<P>
     * 
     * @param loja C?digo da loja no cadastro Oracle
     * @param serialNumber Serial Number do produto
     * @param produto Interface ao ProdutoCGER
     * @param tipo CANCELAMENTO ou CONSULTA
     * @param codigoDeExterno C?digo do sistema externo que gerou o serial number.
     * @param NumeroOV N?mero do pedido ou da iten??o de venda
     * @throws ExcecaoDadoInvalido exce??o de dado inv?lido
     */
    public MensagemSerialNumber(String loja, 
			 String serialNumber, 
			 CodGeral produto, 
			 String tipo,
			 String codigoDeExterno,
			 String NumeroOV) throws ExcecaoDadoInvalido{
    		// Fills the PDV fields with an empty code, cupom 0, NSU 0 and a new Data, so only the
    		// type check can fail.
    		this(loja, serialNumber, produto, tipo, "", 0, 0, new Data(),codigoDeExterno,NumeroOV);
			
    }
    	
    /**
     * Neither field is null-checked, unlike codPDV and the dates; both may stay null.
     */
    private String codigoExterno;
    
    private String numeroOV; 
    
    /** 
     * Devolve o C?digo do sistema externo que gerou o serial number. 
     * @return C?digo do sistema externo 
     */ 
    public String getCodigoExterno() { 
        return codigoExterno; 
    } 

    /** 
     * Devolve O n?mero do pedido ou da iten??o de venda 
     * @return N?mero do pedido ou da iten??o de venda. 
     */ 
    public String getNumeroOV() { 
        return numeroOV; 
    } 

        /** 
     * Seta o C?digo do sistema externo que gerou o serial number. 
     * @param newCodigoExterno -- C?digo do sistema externo 
     */ 
    private void setCodigoExterno(String newCodigoExterno) { 
        codigoExterno = newCodigoExterno; 
    } 

        /** 
     * Seta o n?mero da OV 
     * @param newNumeroOV -- N?mero da OV 
     */ 
    private void setNumeroOV(String newNumeroOV) { 
        numeroOV = newNumeroOV; 
    }

}
