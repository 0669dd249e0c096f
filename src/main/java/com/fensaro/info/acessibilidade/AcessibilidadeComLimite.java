package com.fensaro.info.acessibilidade;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * No cadastro de usuarios dentro do sistema, existe a opcao de acessibilidade
 * onde se parametriza quais funcoes para um usuario do sistema. Ha um caso em
 * especial onde para um determinado acesso de um usuario a uma opcao do sistema
 * essa tera informada tambem qual rotina, qual limite esta disponivel para a
 * inclusao.
 *
 */
public class AcessibilidadeComLimite extends AcessibilidadeOpcao {
    
	
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = -7958452013686029395L;
	
	
	/**
	 * Limite da funcao
	 */
	private CSIBigDecimal limite;
	

	/**
	 * Metodo principal
	 * 
	 * @param args Parametros de entrada
	 */
	public static void main(String[] args) {
	}
	
	/**
	 * Metodo padrao
	 */
	public AcessibilidadeComLimite() {
		// The no-argument form gives an empty function code with a zero limit.
		super("");
		limite = CSIBigDecimal.getZero();
		this.setLimite(CSIBigDecimal.getZero());
	}
	
	/**
	 * Metodo Construtor da Classe AcessibilidadeComLimite
	 * 
	 * @param funcao Funcao
	 * @param valorLimite Valor do Limite
	 */
	public AcessibilidadeComLimite(String funcao, CSIBigDecimal valorLimite) {
		super(funcao);
		// limite is zeroed before setLimite so the field is never left unset, even if setLimite
		// changes.
		limite = CSIBigDecimal.getZero();
		this.setLimite(valorLimite);
	}
	
	/**
	 * Metodo de consulta do limite
	 * 
	 * @return limite CSIBigDecimal
	 */
	public CSIBigDecimal getLimite() {
		// A negative ODI state means the fields are not loaded yet; fetch before reading limite.
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		return limite;
	}
	
	/**
	 * Metodo de atribuicao do limite
	 * 
	 * @param val
	 */
	public void setLimite( CSIBigDecimal val ) {
		// Bit 2 of the ODI state makes the object be marked dirty before the change, so the new
		// limit is written back.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		limite = val;
	}
	
	/**
	 * Overlay o touch
	 */
	public void touch() {
		super.touch();
		touchBigDecimal();
	}
    
    /**
	 * touch do valor
	 */
	public void touchBigDecimal(){
		// Throws NullPointerException if limite is null, as after clearContents or a null
		// valorLimite.
		this.getLimite().touch();
	}
    
	/**
	 * Caracteristicas do ODIProcessamento
	 * 
	 * @param generic Instancia do GenericObject utilizado
	 */
	public void initializeContents(GenericObject generic) {
		// Field index 1 matches the position of "limite" in
		// AcessibilidadeComLimiteClassInfo.fields; both must change together.
		limite = (CSIBigDecimal)generic.getClassField(1,myOdiClassInfoInstance);
super.initializeContents(generic);
	}
	
	/**
	 * Caracteristicas do ODIProcessamento
	 * 
	 * @param generic Instancia do GenericObject utilizado
	 */
	public void flushContents(GenericObject generic) {
		generic.setClassField(1,limite,myOdiClassInfoInstance);
		super.flushContents(generic);
	}
	
	/**
	 * Caracteristicas do ODIProcessamento
	 */
	public void clearContents() {
		limite = null;
		super.clearContents();
	}

	/**
	 * Caracteristicas do ODIProcessamento
	 * 
	 * @param info Instancia do ClassInfo utilizado
	 */
	public AcessibilidadeComLimite(ClassInfo info) {
		super(info);
	}

	/**
     * Classe Classinfo para ambiente ODI
     */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.acessibilidade.AcessibilidadeComLimite");
}
