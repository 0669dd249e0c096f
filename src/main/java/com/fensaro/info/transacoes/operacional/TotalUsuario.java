/*
 * Abstract base for a total credited to one Usuario, with no persistence hooks of its own;
 * equality compares the total and the user through Procedimentos.compara.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.math.BigDecimal;

public abstract class TotalUsuario {
	private	CSIBigDecimal	total = CSIBigDecimal.getZero();
    public	Usuario		usuarioTotalizado;
	
	private static final String MENSAGEM1 = "TROP05";
	
	/**
	 * A null user throws with code TROP05; the total starts at zero.
	 */
	public TotalUsuario(	Usuario usuario) throws ExcecaoUsuarioInvalido {
	if(usuario==null) throw new ExcecaoUsuarioInvalido(MENSAGEM1);
	this.usuarioTotalizado = usuario;
    }
	
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalUsuario)) return false;
		
		TotalUsuario tr = (TotalUsuario)obj;
		if (!Procedimentos.compara(this.getTotal(),tr.getTotal()))
			return false;
		if (!Procedimentos.compara(this.getUsuario(),tr.getUsuario()))
			return false;  
			
		return true;
	}
    
    public CSIBigDecimal getTotal(){
		return total;
    }
    
    public Usuario getUsuario(){
    	return this.usuarioTotalizado;
    }
    
    public static void main(String[] args) {	}
    
    /**
     * A null value throws NullPointerException from the setScale call before the field changes.
     */
    public void setTotal(CSIBigDecimal valorTotal){
    	valorTotal.setScale(2,BigDecimal.ROUND_HALF_UP);
    	this.total = valorTotal;
    }
}
