package com.fensaro.info.mensagens.serialNumber;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Esta mensagem contem os dados necessarios para solicitar uma consulta de Serial Number
 * ao Link de dados.<P>
 * Podera ser utilizada para consulta ou para cancelamento, de acordo com o tipo informado. (ver getTipoMensagem())
 */
public class MensagemConsultaSerialNumber extends MensagemSerialNumber {

	/**
	 * Fixed serialization id; changing it makes instances serialized with the current id
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = -4408903454758507352L;
	
	/**
	 * Private no-arg constructor keeps callers from building a message with no type, which would
	 * leave tipoMensagem as the empty string.
	 */
	private MensagemConsultaSerialNumber() throws ExcecaoDadoInvalido{
        super();
    }
    
    /**
     * Constroi uma requisicao para consulta a respectiva loja e produto passados
     * como parametro, com os dados referentes a transacao no PDV.<P>
     * 
     * @param loja C?digo da loja no cadastro Oracle
     * @param serialNumber Serial Number do produto
     * @param produto Interface ao ProdutoCGER
     * @param tipo CANCELAMENTO ou CONSULTA
     * @param codigoPdv C?digo do PDV
     * @param numeroCupom N?mero do cupom
     * @param nsuTrans NSU da transacao
     * @param dataHoraPdv Data Hora enviado do PDV
     * @param codigoExterno C?digo do sistema externo que gerou o serial number. 
     * @param NumeroOV N?mero do pedido ou da iten??o de venda
     * @throws ExcecaoDadoInvalido exce??o de dado inv?lido
     */
    public MensagemConsultaSerialNumber(String loja, 
    								 String serialNumber, 
    								 CodGeral produto, 
    								 String tipo,
    								 String codigoPdv,
    								 long numeroCupom,
    								 int nsuTrans,
    								 Data dataHoraPdv,
    								 String codigoExterno,
    								 String NumeroOV) throws ExcecaoDadoInvalido{
        
        // The type must be exactly CONSULTA or CANCELAMENTO, or the superclass throws
        // ExcecaoDadoInvalido; a null type throws NullPointerException instead.
        super(loja, serialNumber, produto, tipo, codigoPdv, numeroCupom, nsuTrans, dataHoraPdv,codigoExterno,NumeroOV);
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
     * @param codigoExterno C?digo do sistema externo que gerou o serial number.
     * @param NumeroOV N?mero do pedido ou da iten??o de venda
     * @throws ExcecaoDadoInvalido exce??o de dado inv?lido
     */
    public MensagemConsultaSerialNumber(String loja, 
			 String serialNumber, 
			 CodGeral produto, 
			 String tipo,
			 String codigoExterno,
			 String NumeroOV) throws ExcecaoDadoInvalido{
    	// Fills the PDV fields with an empty code, cupom 0, NSU 0 and a new Data as the
    	// transaction time, so the same type check still applies.
    	this(loja, serialNumber, produto, tipo, "", 0, 0, new Data(),codigoExterno,NumeroOV);
	}

}
