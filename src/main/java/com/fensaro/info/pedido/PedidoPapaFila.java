package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.StringUtil;

import java.io.Serializable;

/**
 * Base record of a papa-fila order, keyed by store code plus the order number; VENDA and
 * RECEBIMENTO subclasses add their own data and can be built from a base instance.
 */
public class PedidoPapaFila implements  Serializable, IntDados {
    
	private static final long serialVersionUID = -3632829213529690453L;
	
    private String numeroPedido;
    private String digitoVerificador;
    private String codigoLoja;
    private String operador;
    private String nomeOperador;
    //@ Atributo referente ao que GC digitou no código do cartão preferências
    private String clienteCodCartPernambucanas; 
    private int tipoPedidoPapaFila;
    private String nfpPermiteEdicao;
    private String valorNfp;
    private String nomeArquivo;
    private int statusPapaFila;
    private String chapaAutorizador = null;
    
    public static final int VENDA = 1;
    public static final int RECEBIMENTO = 2;
    public static final String PERMITE_EDICAO = "S";
    public static final String NAO_PERMITE_EDICAO = "N";
    
    //Possíveis status do pedido-fila
    public static final int STATUS_VENDA = 0;
    public static final int STATUS_AUDITADO = 1;
    public static final int STATUS_INVALIDO = 2;
    
    public PedidoPapaFila() {
    }
    
    /**
     * Stores the values as given, with none of the checks the setters apply, so a number without
     * the "99" prefix or an empty store code can end up here.
     */
    public PedidoPapaFila(String numeroPedido, String digitoVerificador, String codigoLoja, String operador, String ClienteCodCartPernambucanas, int tipoPedidoPapaFila) {
        this.numeroPedido = numeroPedido;
        this.digitoVerificador = digitoVerificador;
        this.codigoLoja = codigoLoja;
        this.operador = operador;
        this.clienteCodCartPernambucanas = ClienteCodCartPernambucanas;
        this.tipoPedidoPapaFila = tipoPedidoPapaFila;
    }    
    
    /**
     * Key is the store code followed by the order number padded to 12 characters with '0' on the
     * left, e.g. store "12" and order "9912345" give "12000009912345". The store code is not
     * padded, so its length has to be fixed for keys to stay unique.
     */
    public Chave getChave() {
    	String numeroFormatado = getNumeroPedido();
    	numeroFormatado = StringUtil.completaString(numeroFormatado, 12, '0', true);
        return new ChaveString(new StringBuffer().append(getCodigoLoja()).append(numeroFormatado).toString());
    }
    
    public String getChaveString() {
        return getChave().toString();
    }
    
    /** Getter for property numeroPedido.
     * @return Value of property numeroPedido.
     */
    public String getNumeroPedido() {
        return numeroPedido;
    }
    
    /** Getter for property codigoLoja.
     * @return Value of property codigoLoja.
     */
    public String getCodigoLoja() {
        return codigoLoja;
    }
    
    /** Getter for property codigoOperador.
     * @return Value of property codigoOperador.
     */
    public String getCodigoOperador() {
        // Null operator is reported as an empty string; getOperador returns the raw value, null
        // included.
        if(operador == null){
            return "";
        }
        else{
            return operador;
        }
    }
    
    /** Getter for property tipoPedidoPapaFila.
     * @return Value of property tipoPedidoPapaFila.
     */
    public int getTipoPedidoPapaFila() {
        return tipoPedidoPapaFila;
    }
    
    /** Getter for property nfpPermiteEdicao.
     * @return Value of property nfpPermiteEdicao.
     */

    public String getNFPPermiteEdicao() {
        return nfpPermiteEdicao;
    }
    
    /** Setter for property nfpPermiteEdicao.
     * @param nfpPermiteEdicao New value of property nfpPermiteEdicao.
     */
    public void setNFPPermiteEdicao(String nfpPermiteEdicao) throws ExcecaoDadoInvalido {
        // Accepts null, blank, "S" or "N" in any case, ignoring surrounding spaces; the value is
        // stored untrimmed.
        if (nfpPermiteEdicao != null && (!nfpPermiteEdicao.trim().equalsIgnoreCase(PedidoPapaFila.PERMITE_EDICAO) && !nfpPermiteEdicao.trim().equalsIgnoreCase(PedidoPapaFila.NAO_PERMITE_EDICAO) && !nfpPermiteEdicao.trim().equals("")))
            throw new ExcecaoDadoInvalido("Identificador de Edição da NFP inválido");
        else
            this.nfpPermiteEdicao = nfpPermiteEdicao;
    }
    
    /** Getter for property digitoVerificador.
     * @return Value of property digitoVerificador.
     */
    public String getDigitoVerificador() {
        return digitoVerificador;
    }
    
    /** Setter for property nomeOperador.
     * @param oper New value of property nomeOperador.
     */
    public void setNomeOperador(String oper) {
        nomeOperador = oper;
    }
    
    /** Getter for property nomeOperador.
     * @return Value of property nomeOperador.
     */
    public String getNomeOperador() {
        return nomeOperador;
    }
    
    /** Setter for property numeroPedido.
     * @param numeroPedido New value of property numeroPedido.
     */
    public void setNumeroPedido(String numeroPedido) throws ExcecaoDadoInvalido {
        // The "99" prefix is only required when the type is already VENDA, so the type has to be
        // set before the number for the check to apply. Leading spaces are ignored by the check
        // but kept in the stored value.
        if (numeroPedido == null || (!numeroPedido.trim().startsWith("99") && getTipoPedidoPapaFila() == PedidoPapaFila.VENDA))
            throw new ExcecaoDadoInvalido("Número pedido papa-fila inválido.");
        else
            this.numeroPedido = numeroPedido;
    }
    
    public void setTipoPedidoPapaFila(int tipoPedidoPapaFila) throws ExcecaoDadoInvalido {
        // Only VENDA (1) and RECEBIMENTO (2) are accepted; the field itself starts at 0 until set.
        if (tipoPedidoPapaFila != PedidoPapaFila.VENDA && tipoPedidoPapaFila != PedidoPapaFila.RECEBIMENTO)
            throw new ExcecaoDadoInvalido("Tipo pedido papa-fila inválido.");
        else
            this.tipoPedidoPapaFila = tipoPedidoPapaFila;
    }
    
    /** Setter for property digitoVerificador.
     * @param digitoVerificador New value of property digitoVerificador.
     */
    public void setDigitoVerificador(String digitoVerificador) throws ExcecaoDadoInvalido {
        // Unlike the other checks, a string of spaces passes here because it is not trimmed.
        if (digitoVerificador == null || digitoVerificador.equals(""))
            throw new ExcecaoDadoInvalido("Dígito Verificador Inválido");
        else
            this.digitoVerificador = digitoVerificador;
    }
    
    public String getClienteCodCartPernambucanas() {
        return this.clienteCodCartPernambucanas;
    }
    
    /**
     * Accepts only text that Long.parseLong reads, so null, blanks, spaces and values beyond the
     * long range are rejected. The original text is kept, leading zeros included.
     */
    public void setClienteCodCartPernambucanas(String ClienteCodCartPernambucanas) throws ExcecaoDadoInvalido {
        try {
            Long.parseLong(ClienteCodCartPernambucanas);
            this.clienteCodCartPernambucanas = ClienteCodCartPernambucanas;
        }
        catch (Exception e){
                throw new ExcecaoDadoInvalido("Código do cartão Pernambucanas inválido");
        }
        
    }
    
    public String getOperador() {
        return this.operador;
    }
    
    /** Setter for property operador.
     * @param operador New value of property operador.
     */
    public void setOperador(String operador) {
        this.operador = operador;
    }
    
    /** Setter for property codigoLoja.
     * @param codigoLoja New value of property codigoLoja.
     */
    public void setCodigoLoja(String codigoLoja) throws ExcecaoDadoInvalido  {
        if (codigoLoja == null || codigoLoja.trim().equals(""))
            throw new ExcecaoDadoInvalido("Código da loja inválido");
        else
            this.codigoLoja = codigoLoja;
    }
    
    /**
     * @param valorNfp o valor da nfp; nulo vira vazio
     */
    public void setValorNfp(String valorNfp) {
		// Null becomes an empty string, so after this setter the value is never null; before any
		// call it is still null.
		if (valorNfp == null){
			valorNfp = "";
		}
		this.valorNfp = valorNfp;
	}
	
    /**
     * @return o valor da nfp
     */
	public String getValorNfp() {
		return this.valorNfp;
	}
	
    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }
    
    public String getNomeArquivo() {
        return this.nomeArquivo;
    }
    
    /**
     * Always returns null; callers of IntDados get no DadosGerais from this class.
     */
    public DadosGerais getDados() {
        return null;
    }
    
    /**
     * Not checked against STATUS_VENDA, STATUS_AUDITADO or STATUS_INVALIDO; any int is stored.
     */
    public void setStatusPapaFila(int statusPapaFila) {
        this.statusPapaFila = statusPapaFila;
    }
    
    public int getStatusPapaFila() {
        return this.statusPapaFila;
    }
    
    public void setChapaAutorizador(String chapaAutorizador) {
        this.chapaAutorizador = chapaAutorizador;
    }
    
    public String getChapaAutorizador() {
        return this.chapaAutorizador;
    }

}
