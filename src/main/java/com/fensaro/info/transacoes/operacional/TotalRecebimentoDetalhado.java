package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

/**
 * <p>Esta classe é usada para acumular o total para uma <b>forma de
 * recebimento</b> específica por tipo de operação.
 */
public class TotalRecebimentoDetalhado extends TotalRecebimento implements 
		      Persistente{
	
	/***********************************************************
	 *  Constantes
	 ***********************************************************/

  private static final long serialVersionUID = -8418507880775546373L;

	/***********************************************************
	 *  Atributos
	 ***********************************************************/	

	// Vai conter o identificador do tipo de operacao associada à soma. 
	private String tipoDeOperacao;  

	/***********************************************************
	 *  Construtores
	 ***********************************************************/

	public TotalRecebimentoDetalhado(){ }	
	
	/**
	 * Two totals are equal only when value, value in the currency used, currency, form id,
	 * associated form and operation type all match; the last two are called directly, so a null
	 * associated form or operation type on this side throws.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalRecebimentoDetalhado)) return false;
		
		TotalRecebimentoDetalhado tr = (TotalRecebimentoDetalhado)obj;
		if (!Procedimentos.compara(this.getValor(),tr.getValor()))
			return false;
		if (!Procedimentos.compara(this.getValorMoedaUtilizada(),tr.getValorMoedaUtilizada()))
			return false;  
		if (!Procedimentos.compara(this.getMoedaUtilizada(),tr.getMoedaUtilizada()))
			return false;  
		if (!Procedimentos.compara(this.getIDForma(),tr.getIDForma()))
			return false;
		if (!this.getFormaAssociada().equals(tr.getFormaAssociada()))
			return false;
		if (!this.getTipoDeOperacao().equals(tr.getTipoDeOperacao()))
			return false;
		
		return true;
	}
	
	/**
	 * <p>Retorna a chave usada na hash table.
	 * @return chave do item
	 */
	public Chave getChave(){
	  // A negative ODIObjectState means the fields have not been loaded from the store yet; fetch
	  // must run before any field is read.
	  if(super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // Without an associated form or currency the key is the empty string, so all such totals share
    // one key.
    if ( this.getFormaAssociada() == null || this.getMoedaUtilizada() == null )
      return new ChaveString("");
    else
      return new ChaveString(new StringBuffer(String.valueOf( ((ChaveInteira)this.getFormaAssociada()).getValor()) ).
      		append(this.getMoedaUtilizada()).
          append(this.tipoDeOperacao).toString());    
	}
  
	/**
	 * The string form is built from getChave on every call, so it changes if form, currency or
	 * operation type change.
	 */
	public String getChaveString() {
    return getChave().toString();
  }

  /**
	 * Usado para instanciar uma nova <b>TotalRecebimentoDetalhado</b>.
	 * 
	 * @param forma
	 * @param moeda
	 * @param tipoOperacao
	 * @throws ExcecaoFormasRecebimentoInvalida 
	 * @throws ExcecaoMoedaInvalida
	 * @throws ExcecaoStringInvalido
	 */
	public TotalRecebimentoDetalhado(Chave forma, String moeda, String tipoOperacao) 
	throws ExcecaoFormasRecebimentoInvalida, ExcecaoMoedaInvalida, ExcecaoStringInvalido {
		// The parent validates form and currency first, so an invalid form or currency is reported
		// before an empty operation type.
		super(forma, moeda);
		// Unlike setTipoDeOperacao, the constructors accept any non-empty operation type, not only
		// the listed ones.
		if (tipoOperacao == null || tipoOperacao.equals(""))
			throw new ExcecaoStringInvalido("TROP02");
		this.tipoDeOperacao = tipoOperacao;	
	}

	/**
	 * Usado para instanciar uma nova <b>TotalRecebimentoDetalhado</b>.
	 * 
	 * @param totalRecebimento
	 * @param tipoOperacao
	 * @throws ExcecaoStringInvalido 
	 */
	public TotalRecebimentoDetalhado(TotalRecebimento totalRecebimento, String tipoOperacao) throws ExcecaoStringInvalido {
		super(totalRecebimento);
		if (tipoOperacao == null || tipoOperacao.equals(""))
			throw new ExcecaoStringInvalido("TROP02");
		this.tipoDeOperacao = tipoOperacao;	
	}

	/**
	 * Usado para instanciar uma nova <b>TotalRecebimentoDetalhado</b>.
	 *   
	 * @param forma
	 * @param moeda
	 * @param tipoOperacao
	 * @param quantidade
	 * @param total
	 * @param valorMoedaUtilizada
	 * @param formaAssociada
	 * @throws ExcecaoFormasRecebimentoInvalida,ExcecaoMoedaInvalida,ExcecaoStringInvalido
	 */
	public TotalRecebimentoDetalhado(String forma, String moeda, String tipoOperacao, int quantidade, CSIBigDecimal total, CSIBigDecimal valorMoedaUtilizada, Chave formaAssociada) 
	throws ExcecaoFormasRecebimentoInvalida, ExcecaoMoedaInvalida, ExcecaoStringInvalido {
		super(forma,moeda,quantidade,total,valorMoedaUtilizada, formaAssociada);
		if (tipoOperacao == null || tipoOperacao.equals(""))
			throw new ExcecaoStringInvalido("TROP02");
		this.tipoDeOperacao = tipoOperacao;	
	}

	/***********************************************************
	 *  Métodos de Consulta
	 ***********************************************************/

	/**
	 * Retorna o tipo de operação associado à forma de
	 * recebimento.
	 * 
	 * @return Retorna o tipoDeOperacao.
	 */
	public String getTipoDeOperacao(){
	  if(super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return tipoDeOperacao;	
	}

	/***********************************************************
	 *  Métodos de Atribuição
	 ***********************************************************/

	/**
	 * Atribui o <b>tipo de operação</b> associado à forma
   * de recebimento.
	 * 
	 * @param tipo The tipoDeOperacao to set.
	 * @throws ExcecaoTipoInvalido
	 */
	public void setTipoDeOperacao(String tipo) throws ExcecaoTipoInvalido {
	  // Fetch before dirty so the object is loaded before it is marked as changed.
	  if(super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// A null tipo throws NullPointerException here, not ExcecaoTipoInvalido.
		if (!(
		    tipo.equals("VENDA_CUPOM_FISCAL") ||
		    tipo.equals("VENDA_CUPOM_NAO_FISCAL") ||
		    tipo.equals("VENDA_NOTA_FISCAL") ||
		    tipo.equals("PAGAMENTO_CARNE") ||
		    tipo.equals("PAGAMENTO_EXTRATO") ||
		    tipo.equals("PAGAMENTO_CONTA") ||
		    tipo.equals("PAGAMENTO_CONTA_NEGOCIADA") ||
        tipo.equals("TELEVENDA") ||
        tipo.equals("PAGAMENTO_PRE_PAGO") ||
        tipo.equals("PAGAMENTO_TITULO") ||
        tipo.equals("PAGAMENTO_CREDIARIO") ||
        tipo.equals("COMPRA_VALE") ||
        tipo.equals("CREDITO_DIGITAL") ||
        tipo.equals("DEVOLUCAO_MERCADORIAS") ||
        tipo.equals("PAGAMENTO_SENFF") ||
        tipo.equals("PAGTO_ADIANTAMENTO") ||
        tipo.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO") ||
        tipo.equals("PAGAMENTO_NET_LOCK")) ){
      CSIDebug.println("TotalRecebimentoDetalhado :: "+tipo);    
			throw new ExcecaoTipoInvalido();	
		}
    // Bit 2 of ODIObjectState marks a persistent object; it must be marked dirty before the field
    // changes, or the new value is not written back.
    if( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    this.tipoDeOperacao = tipo;		
	}

  public void initializeContents(com.odi.GenericObject gen)
  {
    // Field 1 here is this class's own slot (tipoDeOperacao); the parent then reads its own fields
    // with its own class info.
    tipoDeOperacao = gen.getStringField(1,myOdiClassInfoInstance);
    super.initializeContents(gen);
  }

  public void flushContents(com.odi.GenericObject gen)
  {
    com.odi.ClassInfo clInfo=myOdiClassInfoInstance;
    // Must stay symmetric with initializeContents: same index and same class info.
    gen.setStringField(1,tipoDeOperacao,clInfo);
    super.flushContents(gen);
  }

  public void clearContents()
  {
    tipoDeOperacao = null;
    super.clearContents();
  }

  /**
   * Used only by the ClassInfo create() to build an empty shell that initializeContents fills
   * later.
   */
  public TotalRecebimentoDetalhado(com.odi.ClassInfo clInfo)
  {
    super(clInfo);
  }

  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado");
}
