/*
 * Holds an event type as a code, a description and an int comportamento, with the code doubling as
 * its key. getChave wraps getChaveString, which renders codigo in decimal. For example, codigo 7
 * yields a ChaveString built from "7", and two instances with the same code share a key.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

public class TipoEvento extends ObjetoCadastro implements IntDados {

    private static final long serialVersionUID = 7195927775971221657L;
    private int codigo;
    private String descricao;
    private int comportamento;
    
    /**
     * These three comportamento codes pair by name with the DESC_ strings below. setComportamento
     * and the three-argument constructor store any int, so nothing limits comportamento to these
     * values.
     */
    public static final int EVENTO_ROTATIVO = 0;
	public static final int EVENTO_ESPECIAL = 1;
	public static final int EVENTO_NOVO_ROTATIVO = 2;
	
	public static final String DESC_EVENTO_ROTATIVO = "Rotativo";
	public static final String DESC_EVENTO_ESPECIAL = "Especial";
	public static final String DESC_EVENTO_NOVO_ROTATIVO = "Novo Rotativo";
	
    private boolean[] atributosBoolean;
    private long[] atributosLong;
    private Object[] atributosObject;
   
    
    
    private TipoEvento() {
        super();
    }

    /**
     * Copies codigo, descricao and comportamento through the getters of t. A null t throws
     * NullPointerException at the first getter call.
     */
    public TipoEvento(TipoEvento t) {
        super();
        this.codigo = t.getCodigo();
        this.descricao = t.getDescricao();
        this.comportamento = t.getComportamento();
    }
    
    public TipoEvento(int cod, String descricao, int comportamento){
        this.setCodigo(cod);
        this.setDescricao(descricao);
        this.setComportamento(comportamento);
    }
    
    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getComportamento() {
        return comportamento;
    }
    
    public void setCodigo(int cod){
        this.codigo = cod;
    }
    
    public void setDescricao(String descr){
        this.descricao = descr;
    }
    
    public void setComportamento(int comportamento) {
        this.comportamento = comportamento;
    }

	/**
	 * @see IntDados#getDados()
	 */
	public DadosGerais getDados() {
		return null;
	}

	public Chave getChave() {
		ChaveString ch = new ChaveString(getChaveString());
		return ch;
	}

	public String getChaveString() {
		return String.valueOf(this.codigo);
	}

}
