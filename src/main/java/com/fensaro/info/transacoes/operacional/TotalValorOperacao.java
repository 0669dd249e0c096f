package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.math.BigDecimal;

/**
 * <p>Esta classe referente ao total efetuado por um tipo de operação.
 * </p>
 */

public class TotalValorOperacao implements Persistente {
	/***********************************************************
	 *  Constantes
	 ***********************************************************/

  private static final long serialVersionUID = -3713892908475094407L;
  
	/***********************************************************
	 *  Construtores
	 ***********************************************************/


	/**
	 * Usado para instanciar um novo TotalValorOperacao.
	 * 
	 * @param tipoOperacao
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoTipoInvalido
	 */
	public TotalValorOperacao(String tipoOperacao) throws ExcecaoStringInvalido, ExcecaoTipoInvalido {
		super();
		if(tipoOperacao==null || tipoOperacao.equals(""))
			throw new ExcecaoStringInvalido("TROP02");
		// Validation is repeated in the setter, which throws ExcecaoTipoInvalido instead; here the
		// empty case is reported as ExcecaoStringInvalido first.
		setTipoDeOperacao(tipoOperacao);
	}

	/**
	 * Used where an instance is needed without an operation type; getChave then builds a key from
	 * null.
	 */
	private TotalValorOperacao(){}

  public boolean equals(Object obj) {
    if (!(obj instanceof TotalValorOperacao)) return false;
    
    TotalValorOperacao tr = (TotalValorOperacao)obj;
    if (!Procedimentos.compara(this.getValorOperacao(),tr.getValorOperacao()))
      return false;
    if (!Procedimentos.compara(this.getTipoDeOperacao(),tr.getTipoDeOperacao()))
      return false; 
    return true;
  }
  
  /**
   * <p>Retorna a chave usada na hash table.</p>  
   * @return ChaveString chave interna (hash)
   */
  public Chave getChave(){
	  // The key is the operation type alone, so two totals for the same type collide in a hash
	  // table.
	  return new ChaveString(tipoDeOperacao);	  
  } 
  public String getChaveString() {
    return getChave().toString();
  }

  /***********************************************************
	 * 	Métodos de Consulta
	 ***********************************************************/
	
  
/**
	 * Retorna o <b>Tipo de Operacao</b> associada à soma.
	 * 
	 * @return String O <b>Tipo de Operacao</b>.
	 */
	public String getTipoDeOperacao() { return tipoDeOperacao;	}  
  
  /***********************************************************
	 * 	Métodos de Atribuição
	 ***********************************************************/
	
	/**
	 * Atribui a <b>Tipo de Operacao</b>.
	 * 
	 * @throws ExcecaoTipoInvalido
	 */
	public void setTipoDeOperacao(String tipo) throws ExcecaoTipoInvalido {
	  // Any non-empty type is accepted; no list of allowed types is checked here.
	  if(tipo==null || tipo.equals("")){
	    System.out.println("\n\n TipoDeOperacao :: " + tipo + "\n\n");
	    throw new ExcecaoTipoInvalido();
	  }
		this.tipoDeOperacao = tipo;
	}	

  /***********************************************************
	 * 	Atributos
	 ***********************************************************/
	
	private String tipoDeOperacao;  // Tipo de operação associada à soma.
	private CSIBigDecimal valorOperacao = CSIBigDecimal.getZero();  
	
  /**
   * Operation type names for totals that are not receipt forms, such as the count of withdrawals.
   */
  public static final String QUANTIDADE_DE_SANGRIAS = "QUANTIDADE_DE_SANGRIAS";
  public static final String CANCELAMENTO_TEF_GENERICO = "CANCELAMENTO_TEF_GENERICO";

  public CSIBigDecimal getValorOperacao() {
    return valorOperacao;
  }

  public void setValorOperacao(CSIBigDecimal valorOperacao) {
    // The scaled value is not kept; the argument is stored as given, and a null argument throws.
    valorOperacao.setScale(2,BigDecimal.ROUND_HALF_UP);
    this.valorOperacao = valorOperacao;
  }
  
}
