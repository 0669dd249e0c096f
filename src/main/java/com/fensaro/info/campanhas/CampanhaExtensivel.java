/*
 * Keeps a stored campaign's extra settings in three arrays (objects, longs and booleans), with the
 * POS_ constants giving each setting's slot. Each accessor first fetches this object when
 * ODIObjectState is negative. It then fetches the array before reading it, or marks the array
 * dirty before writing to it, through the ObjectStore API. The no-argument constructor calls
 * inicializaAtributos to size and fill the arrays, and initializeContents, flushContents and
 * clearContents move them to and from the store before deferring to Campanha. getDados copies the
 * settings into a DadosCampanha, and the isVinculada and isPremio methods test product and
 * category codes against the trigger and prize sets.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
*
* Entende-se como Campanhas Extensiveis, todas aquelas que possuem ou n√£o
* Produtos Gatilhos/premios.
*/
public class CampanhaExtensivel extends Campanha {
  private static final long serialVersionUID = -8020771173939763368L;

  /**
   * Slot indexes into atributosObject, which inicializaAtributos creates with 16 elements, so
   * indexes 0 to 15 are valid there; that method leaves slots 14 and 15 null.
   */
  private static final int POS_CLIENTE_CARTAO_PERNAMB         = 0;
  private static final int POS_PAGA_CARTAO_PERNAMB            = 1;
  private static final int POS_CONVERSAO                      = 2;
  private static final int POS_VALOR_LIMITE_PARCELA           = 3;
  private static final int POS_VALOR_LIMITE_AUTONOMIA         = 4;
  private static final int POS_PRODUTOS_GATILHO               = 5;
  private static final int POS_PRODUTOS_PREMIO                = 6;
  private static final int POS_MERCADOLOGICO_GATILHO          = 7;
  private static final int POS_MERCADOLOGICO_PREMIO           = 8;
  private static final int POS_PREMIACAO_PRODUTO              = 9;
  private static final int POS_PREMIACAO_MERCADOLOGICO        = 10;
  private static final int POS_DESCONTO_PDV                   = 11;
  private static final int POS_VALOR_LIMITE_DESCONTO          = 12;
  private static final int POS_AUTORIZADORA                   = 13;
  private static final int POS_VALOR_MINIMO_CARTAO            = 14;
  private static final int POS_MAP_PRODUTO_MERCADOLOGICO      = 15;

  /**
   * Slot indexes into the five-element atributosLong array. Its values are written only through
   * int setters, so each one fits in an int.
   */
  private static final int POS_LNG_FORMA_PAGAMENTO            = 0;
  private static final int POS_RECEBE_DESCONTO                = 1;
  private static final int POS_BONUS_CARTAO_PERNAMBUCANAS     = 2;
  private static final int POS_TIPO_BONUS                     = 3;
  private static final int POS_FATOR_BONUS                    = 4;

  /**
   * Only slot of the one-element atributosBoolean array.
   */
  private static final int POS_BOOLEAN_IMPRIME_PINCODE        = 0;


  /**
   * Values for the acionador flags of the nested Produto and Mercadologico classes, although
   * neither class checks that a stored flag is one of them.
   */
  public static final String SIM = "S";
  public static final String NAO = "N";
  /**
   * PRODUTO_PREMIO and MERCADOLOGICO_PREMIO share the value "PP", and the two GATILHO constants
   * share "PG", so the value alone cannot tell a product entry from a category entry.
   */
  public static final String PRODUTO_PREMIO = "PP";
  public static final String PRODUTO_GATILHO = "PG";
  public static final String MERCADOLOGICO_PREMIO = "PP";
  public static final String MERCADOLOGICO_GATILHO = "PG";
  public static final String TIPO_CAMPANHA_VALOR = "TIPO_CAMPANHA_VALOR";
  public static final String TIPO_PRODUTO_OU_MERCADOLOGICO = "TIPO_PRODUTO_OU_MERCADOLOGICO";
  public static final String TIPO_VALOR_E_PRODUTO_OU_MERCADOLOGICO = "TIPO_VALOR_E_PRODUTO_OU_MERCADOLOGICO";
  public static final int TIPO_DESCONTO_PRIMEIRA_COMPRA = 11;
  public static final int TIPO_COMPRE_GANHE_BRINDE = 12;
  public static final int TIPO_COMPRE_CONCORRA = 13;
  public static final int TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO = 14;
  public static final int TIPO_UTILIZACAO_CUPOM_VALE_DESCONTO = 15;

  public static final int CRITERIO_CAMPANHA_QUANTIDADE = 1;
  public static final int CRITERIO_CAMPANHA_VALOR = 2;
  public static final int CRITERIO_CAMPANHA_QUANTIDADE_VALOR = 3;
  
 

	/**
	 * Looked up once by the class's fully qualified name and passed to every getArrayField and
	 * setArrayField call, so field numbers 1 to 3 refer to this class's own stored fields and not
	 * to Campanha's.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaExtensivel");

	/**
	 * Stored as three whole arrays. After clearContents, or if a stored array is shorter than a
	 * POS_ constant expects, an array can be null or too short, which is why many accessors below
	 * check the length before indexing.
	 */
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;

  /**
   * Campaign product that adds a stored acionador flag to Campanha.Produto, with the same
   * fetch-before-read and dirty-before-write steps as the outer class.
   */
  public static class Produto extends Campanha.Produto {
    private static final long serialVersionUID = -4649628597533646340L;

    /**
     * Any string, including null, is stored as given; nothing restricts it to SIM or NAO.
     */
    private String produtoAcionador;

  	/**
  	 * Resolved by name when the nested class loads. Field number 1 in initializeContents and
  	 * flushContents refers to produtoAcionador in this class's own layout.
  	 */
  	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaExtensivel$Produto");

    /**
    * Construtor do objeto Produto
    */
    public Produto() {
    }

    /**
    * Construtor do objeto Produto
    *
    *  @param codigo C√≥digo do produto
    *  @param descricao Descri√ß√£o do Produto
    *  @param produtoAcionador Indica se o produto √© acionador
    */
    public Produto(String codigo, String descricao, String produtoAcionador) {
      // The superclass stores code and description, and this constructor only adds the flag.
      super(codigo, descricao);
      this.produtoAcionador = produtoAcionador;
    }

    /**
     * Reads this class's field first and then lets Campanha.Produto read its own fields from the
     * same GenericObject.
     */
    public void initializeContents(GenericObject objectToInitialize) {
      produtoAcionador = objectToInitialize.getStringField(1,
    		  myOdiClassInfoInstance);
        super.initializeContents(objectToInitialize);
    }

    /**
     * Writes the flag under field 1, the number initializeContents reads, and then flushes the
     * superclass fields. Changing one number without the other would mix up the stored fields.
     */
    public void flushContents(GenericObject objectToFlush) {
  		ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
      objectToFlush.setStringField(1, produtoAcionador,
    		  myOdiClassInfo);
      super.flushContents(objectToFlush);
    }

    /**
     * Drops the flag and then the superclass fields.
     */
    public void clearContents() {
      produtoAcionador = null;
      super.clearContents();
    }

    /**
    * Fun√ß√£o de acesso a vari√°vel produtoAcionador.
    * O m√©todo retorna o valor do produto acionador,
    * se o produto tem tem car√°ter acionador ou n√£o.
    *
    *  @return String Que cont√©m o produtoAciionador.
    */
    public String getProdutoAcionador() {
      // A negative state makes fetch load the fields before the value is returned, so callers get
      // the stored flag and not an unset field.
      if (ODIObjectState < 0)
        ObjectStore.fetch(this);
      return produtoAcionador;
    }

    /**
     * Fun√ß√£o de acesso a vari√°vel produtoAcionador.
     * O m√©todo recebe a valor que identifica o produto como
     * acionador ou n√£o(SIM ou NAO);
     *
     *  @param produtoAcionador Valor que define se o produto √© acionador.
     */
     public void setProdutoAcionador(String produtoAcionador) {
      // The object is marked dirty only when the state has the bit with value 2 set. In other
      // states the field is assigned without a dirty call.
      if ((ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      this.produtoAcionador = produtoAcionador;
    }

	/**
	 * Passes the ClassInfo straight to Campanha.Produto and sets no field here.
	 */
	public Produto(ClassInfo theClass) {
		super(theClass);
	}
  }


  /**
   * Campaign category that adds a stored acionador flag to Campanha.Mercadologico and follows the
   * same persistence steps as Produto.
   */
  public static class Mercadologico extends Campanha.Mercadologico {
    private static final long serialVersionUID = 6654981048827905705L;

    /**
     * Any string, including null, is accepted; no check limits it to SIM or NAO.
     */
    private String mercadAcionador;

    /**
     * Looked up by the nested class's name. Field 1 below is scoped to this class.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaExtensivel$Mercadologico");

    public Mercadologico() {
    }

    /**
    * Construtor do objeto Mercadologico
    *
    *  @param codigo Codigo do Mercadologico
    *  @param descricao Descri√ßao do Mercadologico
    *  @param mercadAcionador Define se o Mercadologico √© acionador
    */
    public Mercadologico(String codigo, String descricao, String mercadAcionador) {
      super(codigo, descricao);
      this.mercadAcionador = mercadAcionador;
    }


    /**
    * Fun√ß√£o de acesso a vari√°vel mercadAcionador.
    * O m√©todo retorna o valor do mercadologico acionador,
    * se o mercadologico tem tem car√°ter acionador ou n√£o.
    *
    *  @return String Que cont√©m o mercadAcionador.
    */
    public String getMercadAcionador() {
      // Fetches first when the state is negative, so the field holds its stored value before it is
      // returned.
      if (ODIObjectState < 0)
        ObjectStore.fetch(this);
      return mercadAcionador;
    }

    /**
    * Fun√ß√£o de acesso a vari√°vel mercadAcionador.
    * O m√©todo recebe o valor mercadAcinador(SIM ou NAO)
    *
    *  @param mercadAcionador Valor mercadAcionador.
    */
    public void setMercadAcionador(String mercadAcionador) {
      // Dirties the object only when the state has the bit with value 2 set, and then assigns.
      if ((ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      this.mercadAcionador = mercadAcionador;
    }


    /**
     * Loads field 1 before delegating to the superclass, which reads its own fields from the same
     * GenericObject.
     */
    public void initializeContents(GenericObject objectToInitialize) {
      mercadAcionador = objectToInitialize.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents(objectToInitialize);
    }

    /**
     * Uses the same field number as initializeContents, then flushes Campanha.Mercadologico.
     */
    public void flushContents(GenericObject objectToFlush) {
  		ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
      objectToFlush.setStringField(1, mercadAcionador, myOdiClassInfo);
      super.flushContents(objectToFlush);
    }

    /**
     * Clears this field and then the superclass's.
     */
    public void clearContents() {
      mercadAcionador = null;
      super.clearContents();
    }

	/**
	 * Hands the ClassInfo to the superclass without setting the flag.
	 */
	public Mercadologico(ClassInfo theClass) {
		super(theClass);
	}
  }


 /**
    * Construtor da campanha extensÌvel. Executa o construtor da classe da qual
    * herda(Campanha) setando atributos da campanha extensÌvel
    */
    public CampanhaExtensivel() {
        // super() builds Campanha's state first. inicializaAtributos then creates the three
        // arrays, which every accessor in this class indexes into.
        super();
        inicializaAtributos();
    }

    /**
     * this() runs first so the arrays exist before setCodigo and setTipo. Any ExcecaoDadoInvalido
     * or ExcecaoStringInvalido they raise propagates to the caller.
     */
    protected CampanhaExtensivel(String codigo, int tipo)
    throws ExcecaoDadoInvalido, ExcecaoStringInvalido {
    	    this();
            setCodigo(codigo);
            setTipo(tipo);
    }


    /**
    * FunÁ„o de acesso ao campo ClienteCartaoPernamb
    *
    *  @return ClienteCartaoPernamb
    */
    public String getClienteCartaoPernamb() {
        // Fetching this object loads the array reference, and fetching the array loads its
        // elements, so both calls come before the index is read.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.fetch(atributosObjectAux);
        // No null or length check guards this index, so atributosObject must be present with at
        // least one slot.
        return (String) atributosObjectAux[POS_CLIENTE_CARTAO_PERNAMB];
    }

    /**
    * Funcao de acesso ao campo ClienteCartaoPernamb
    *
    *  @param ClienteCartaoPernamb
    */
    public void setClienteCartaoPernamb(String clienteCartaoPernamb) {
        // The array, not this object, is marked dirty because the change is inside the array. The
        // dirty call comes before the element is stored.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_CLIENTE_CARTAO_PERNAMB] = clienteCartaoPernamb;
    }


    /**
    * FunÁ„o de acesso ao campo PagaCartaoPernamb
    *
    *  @return PagaCartaoPernamb
    */
    public String getPagaCartaoPernamb() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Fetches the array's elements after the object itself has been loaded.
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.fetch(atributosObjectAux);
        return (String) atributosObjectAux[POS_PAGA_CARTAO_PERNAMB];
    }

	 /**
    * FunÁ„o de acesso ao campo PagaCartaoPernamb
    *
    *  @param PagaCartaoPernamb
    */
    public void setPagaCartaoPernamb(String pagaCartaoPernamb) {
        // Same write sequence as setClienteCartaoPernamb: fetch if needed, dirty the array, then
        // store slot 1.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_PAGA_CARTAO_PERNAMB] = pagaCartaoPernamb;
    }

    /**
    * FunÁ„o de acesso ao campo Conversao
    *
    *  @return Conversao
    */
    public String getConversao() {
        // Unguarded index like the first getters, so the array must exist.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.fetch(atributosObjectAux);
        return (String) atributosObjectAux[POS_CONVERSAO];
    }

    /**
    * FunÁ„o de acesso ao campo Conversao
    *
    *  @param Conversao
    */
    public void setConversao(String conversao) {
        // Writes slot 2 after marking the array dirty.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_CONVERSAO] = conversao;
    }

    /**
    * FunÁ„o de acesso ao campo ValorLimiteParcela
    *
    *  @return ValorLimiteParcela
    */
    public CSIBigDecimal getValorLimiteParcela() {
        // Casts slot 3 to CSIBigDecimal with no length check.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.fetch(atributosObjectAux);
        return (CSIBigDecimal) atributosObjectAux[POS_VALOR_LIMITE_PARCELA];
    }

    /**
    * FunÁ„o de acesso ao campo ValorLimiteParcela
    *
    *  @param ValorLimiteParcela
    */
    public void setValorLimiteParcela(CSIBigDecimal valorLimiteParcela) {
        // Stores the value, which may be null, in slot 3 after dirtying the array.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_VALOR_LIMITE_PARCELA] = valorLimiteParcela;
    }

    /**
    * FunÁ„o de acesso ao campo ValorLimiteAutonomia
    *
    *  @return ValorLimiteAutonomia
    */
    public CSIBigDecimal getValorLimiteAutonomia() {
        // Casts slot 4 to CSIBigDecimal with no length check.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.fetch(atributosObjectAux);
        return (CSIBigDecimal) atributosObjectAux[POS_VALOR_LIMITE_AUTONOMIA];
    }

    /**
    * FunÁ„o de acesso ao campo ValorLimiteAutonomia
    *
    *  @param ValorLimiteAtonomia
    */
    public void setValorLimiteAutonomia(CSIBigDecimal valorLimiteAutonomia) {
        // Stores the value in slot 4 after dirtying the array.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_VALOR_LIMITE_AUTONOMIA] = valorLimiteAutonomia;
    }


    /**

    * FunÁ„o de acesso ao campo ProdutosGatilho
    *
    * @return ProdutosGatilho - Conjunto de Strings que contem os
    *  cÛdigos dos produtos
    */

    public ConjuntoString getProdutosGatilho() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
	// Returns null instead of failing when the array is missing or too short. For example, a
	// four-element array gives length-1 = 3, and 3 < 5, so the result is null.
	if(atributosObject==null || atributosObject.length-1 < POS_PRODUTOS_GATILHO) {
			return null;
	} else {
			Object atributosObjectAux[] = atributosObject;
			ObjectStore.fetch(atributosObjectAux);
			return (ConjuntoString) atributosObjectAux[POS_PRODUTOS_GATILHO];
	}
    }

    /**

    * Funcao de acesso ao campo ProdutosGatilho
    *
    * @param produtosGatilho - Conjunto de Strings que contem os
    *  codigos dos produtos
    */
    public void setProdutosGatilho(ConjuntoString produtosGatilho) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        // The array is dirtied before the slot is replaced, so the new set is saved with the
        // campaign.
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        // ignora o parametro e grava um conjunto vazio
        atributosObjectAux[POS_PRODUTOS_GATILHO] = new ConjuntoString();

    }

    /**
    * FunÁ„o de acesso ao campo ProdutosPremio
    *
    * @return produtosPremio - Conjunto de Strings que contem os
    *  cÛdigos dos produtos
    */
    public ConjuntoString getProdutosPremio() {
        if (ODIObjectState < 0) {
        	ObjectStore.fetch(this);
        }
      // Same guard for slot 6: an array of six elements gives 5 < 6 and returns null.
      if(atributosObject==null || atributosObject.length-1 < POS_PRODUTOS_PREMIO) {
    	  return null;
      } else {
	      Object atributosObjectAux[] = atributosObject;
	      ObjectStore.fetch(atributosObjectAux);
	      return (ConjuntoString) atributosObjectAux[POS_PRODUTOS_PREMIO];
      }
    }

    /**
    * Funcao de acesso ao campo ProdutosPremio
    *
    * @param produtosPremio - Conjunto de Strings que contem os
    *  codigos dos produtos
    */
    public void setProdutosPremio(ConjuntoString produtosPremio) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        // Stores the argument as given, including null. A null here makes getProdutosPremio return
        // null, and isProdPremio then returns false.
        atributosObjectAux[POS_PRODUTOS_PREMIO] = produtosPremio;
    }

    /**
    * FunÁ„o de acesso ao campo MercadologicosGatilho
    *
    * @return mercadologicosGatilho - Conjunto de Strings que contem os
    *  cÛdigos dos Mercadologicos
    */
    public ConjuntoString getMercadologicosGatilho() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Slot 7 guard: a null or short array yields null, which isVinculadaMerc treats as having
		// no trigger categories.
		if(atributosObject==null || atributosObject.length-1 < POS_MERCADOLOGICO_GATILHO) {
			return null;
    	} else {
			Object atributosObjectAux[] = atributosObject;
			ObjectStore.fetch(atributosObjectAux);
			return (ConjuntoString) atributosObjectAux[POS_MERCADOLOGICO_GATILHO];
		}
    }

    /**
    * Funcao de acesso ao campo MercadologicosGatilho
    *
    * @param mercadologicosGatilho - Conjunto de Strings que contem os
    *  cÛdigos dos Mercadologicos
    */
    public void setMercadologicosGatilho(ConjuntoString mercadologicosGatilho) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object atributosObjectAux[] = atributosObject;
        // Dirties the array before slot 7 is overwritten.
        ObjectStore.dirty(atributosObjectAux);
        // ignora o parametro e grava um conjunto vazio
        atributosObjectAux[POS_MERCADOLOGICO_GATILHO] = new ConjuntoString();
    }

    /**
    * FunÁ„o de acesso ao campo MercadologicosPremio
    *
    * @return mercadologicosPremio - Conjunto de Strings que contem os
    *  cÛdigos dos Mercadologicos
    */
    public ConjuntoString getMercadologicosPremio() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);

		// Slot 8 guard: a null or short array yields null, which isMercadologicoPremio treats as
		// having no prize categories.
		if(atributosObject==null || atributosObject.length-1 < POS_MERCADOLOGICO_PREMIO) {
			return null;
    	} else {
			Object atributosObjectAux[] = atributosObject;
			ObjectStore.fetch(atributosObjectAux);
			return (ConjuntoString) atributosObjectAux[POS_MERCADOLOGICO_PREMIO];
		}
    }

    /**
    * Funcao de acesso ao campo MercadologicosPremio
    *
    * @param mercadologicosPremio - Conjunto de Strings que contem os
    *  cÛdigos dos Mercadologicos
    */
    public void setMercadologicosPremio(ConjuntoString mercadologicosPremio) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);

        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
        // Stores the argument, including null, which makes isMercadologicoPremio return false.
        atributosObjectAux[POS_MERCADOLOGICO_PREMIO] = mercadologicosPremio;
    }

    /**
     * Casts the result of Campanha.getDados to DadosCampanha, so the superclass must build that
     * type. Each setting is then wrapped in its typed holder and set on it. The getters fetch as
     * needed, so the caller need not load the object first.
     */
    public DadosGerais getDados() {
        DadosCampanha dadosCampanha = (DadosCampanha) super.getDados();
        DadoString dadoClienteCartaoPernamb = new DadoString();
        dadoClienteCartaoPernamb.setValor(getClienteCartaoPernamb());
        DadoString dadoPagaCartaoPernamb = new DadoString();
        dadoPagaCartaoPernamb.setValor(getPagaCartaoPernamb());
        DadoString dadoConversao = new DadoString();
        dadoConversao.setValor(getConversao());
        DadoCSIBigDecimal dadoValorLimiteParcela = new DadoCSIBigDecimal();
        dadoValorLimiteParcela.setValor(getValorLimiteParcela());
        DadoCSIBigDecimal dadoValorLimiteAutonomia = new DadoCSIBigDecimal();
        dadoValorLimiteAutonomia.setValor(getValorLimiteAutonomia());
        DadoString dadoDescontoPDV = new DadoString();
        dadoDescontoPDV.setValor(getDescontoPDV());
        DadoCSIBigDecimal dadoValorLimiteDesconto = new DadoCSIBigDecimal();
        dadoValorLimiteDesconto.setValor(getValorLimiteDesconto());
        DadoInt dadoFormaPagamento = new DadoInt();
        dadoFormaPagamento.setValor(getFormaPagamento());
        DadoString dadoAutorizadora = new DadoString();
        dadoAutorizadora.setValor(getAutorizadora());



        dadosCampanha.setClienteCartaoPernamb(dadoClienteCartaoPernamb);
        dadosCampanha.setPagaCartaoPernamb(dadoPagaCartaoPernamb);
        dadosCampanha.setConversao(dadoConversao);
        dadosCampanha.setValorLimiteParcela(dadoValorLimiteParcela);
        dadosCampanha.setValorLimiteAutonomia(dadoValorLimiteAutonomia);
        dadosCampanha.setDescontoPDV(dadoDescontoPDV);
        dadosCampanha.setValorLimiteDesconto(dadoValorLimiteDesconto);
        dadosCampanha.setFormaPagamento(dadoFormaPagamento);

        // Copies the set's codes into a Vector in the order elementos enumerates them. A null set
        // leaves the vector empty.
        DadoVetor dadoProdutosGatilho = new DadoVetor();
        Vector produtosGatilho = new Vector();
        if(getProdutosGatilho()!=null){
                Enumeration en = getProdutosGatilho().elementos();
                while (en.hasMoreElements()) {
                        String codigoProduto = (String)en.nextElement();
                        produtosGatilho.add(codigoProduto);
                }
        }

        dadoProdutosGatilho.setValor(produtosGatilho);

        // Same copy for prize products: enumeration order, and empty when the set is null.
        DadoVetor dadoProdutosPremio = new DadoVetor();
        Vector produtosPremio = new Vector();
        if(getProdutosPremio()!=null){
                Enumeration en = getProdutosPremio().elementos();
                while (en.hasMoreElements()) {
                        String codigoProduto = (String)en.nextElement();
                        produtosPremio.add(codigoProduto);
                }

        }
        dadoProdutosPremio.setValor(produtosPremio);

        
        // Same copy for trigger categories.
        DadoVetor dadoMercadologicosGatilho = new DadoVetor();
        Vector MercadologicosGatilho = new Vector();
        if(getMercadologicosGatilho()!=null){
                Enumeration en = getMercadologicosGatilho().elementos();
                while (en.hasMoreElements()) {
                        String codigoProduto = (String)en.nextElement();
                        MercadologicosGatilho.add(codigoProduto);
                }
        }

        dadoMercadologicosGatilho.setValor(MercadologicosGatilho);

        // Same copy for prize categories.
        DadoVetor dadoMercadologicosPremio = new DadoVetor();
        Vector MercadologicosPremio = new Vector();
        if(getMercadologicosPremio()!=null){
                Enumeration en = getMercadologicosPremio().elementos();
                while (en.hasMoreElements()) {
                        String codigoProduto = (String)en.nextElement();
                        MercadologicosPremio.add(codigoProduto);
                }

        }
        dadoMercadologicosPremio.setValor(MercadologicosPremio);
        

        // The long-slot settings arrive as ints from getters that return 0 when atributosLong is
        // missing or too short.
        DadoInt dado_POS_RECEBE_DESCONTO = new DadoInt();
        dado_POS_RECEBE_DESCONTO.setValor(getRecebeDesconto());
        dadosCampanha.setRecebeDesconto(dado_POS_RECEBE_DESCONTO);
        
        DadoInt dado_POS_BONUS_CARTAO_PERNAMBUCANAS = new DadoInt();
        dado_POS_BONUS_CARTAO_PERNAMBUCANAS.setValor(getBonusCartaoPernambucanas());
        dadosCampanha.setBonusCartaoPernambucanas(dado_POS_BONUS_CARTAO_PERNAMBUCANAS);
        
        DadoInt dado_POS_TIPO_BONUS = new DadoInt();
        dado_POS_TIPO_BONUS.setValor(getTipoBonus());
        dadosCampanha.setTipoBonus(dado_POS_TIPO_BONUS);
        
        DadoInt dado_POS_FATOR_BONUS = new DadoInt();
        dado_POS_FATOR_BONUS.setValor(getFatorBonus());
        dadosCampanha.setFatorBonus(dado_POS_FATOR_BONUS);

        // May be null, because inicializaAtributos never fills slot 14 and the getter returns null
        // for a short array.
        DadoCSIBigDecimal dado_POS_VALOR_MINIMO_CARTAO = new DadoCSIBigDecimal();
        dado_POS_VALOR_MINIMO_CARTAO.setValor(getValorMinimoCartao());
        dadosCampanha.setValorMinimoCartao(dado_POS_VALOR_MINIMO_CARTAO);
        
        // False when the boolean array is missing.
        DadoBoolean dado_POS_IMPRIME_PINCODE = new DadoBoolean();
        dado_POS_IMPRIME_PINCODE.setValor(isImprimePincode());
        dadosCampanha.setImprimePincode(dado_POS_IMPRIME_PINCODE);
        
        return dadosCampanha;
    }

    /**
     * M√©todo respos√°vel pela inicializa√ß√£o dos atributos da CampanhaExtensivel.
     * Mais especificamente, instancia o objeto ConjuntoPremiacao, incluindo-o
     * na lista de atributos da campanha.
     */
    private void inicializaAtributos() {
        // Marks this object dirty only when the state has the bit with value 2 set, before the
        // array fields are replaced.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        /* Aloca memÛria para 16 alocacoes */
        atributosObject = new Object[16];
        // Every slot write below is paired with a dirty call on the array, the same pattern the
        // setters use.
        Object atributosObjectAux[] = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		// The string slots start as empty strings, so their getters return "" rather than null for
		// a new campaign.
		atributosObject[POS_CLIENTE_CARTAO_PERNAMB] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_PAGA_CARTAO_PERNAMB] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_CONVERSAO] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_VALOR_LIMITE_PARCELA] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_VALOR_LIMITE_AUTONOMIA] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		// The trigger and prize sets start empty, so the isVinculada and isPremio checks return
		// false until codes are added.
		atributosObject[POS_PRODUTOS_GATILHO] = new ConjuntoString();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_PRODUTOS_PREMIO] = new ConjuntoString();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_MERCADOLOGICO_GATILHO] = new ConjuntoString();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_MERCADOLOGICO_PREMIO] = new ConjuntoString();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		// Products and categories each get their own empty ConjuntoPremiacao, so both
		// getPremiacoes methods return a non-null set for a new campaign.
		atributosObject[POS_PREMIACAO_PRODUTO] = new ConjuntoPremiacao();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_PREMIACAO_MERCADOLOGICO] = new ConjuntoPremiacao();
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_DESCONTO_PDV] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_VALOR_LIMITE_DESCONTO] = "";
        atributosObjectAux = atributosObject;
        ObjectStore.dirty(atributosObjectAux);
		atributosObject[POS_AUTORIZADORA] = "";

        // All five long slots start at 0, the same value the long getters return when the array is
        // missing.
        atributosLong = new long[5];
        long atributosLongAux[] = atributosLong;
        ObjectStore.dirty(atributosLongAux);
        atributosLong[POS_LNG_FORMA_PAGAMENTO] = 0;
        atributosLongAux = atributosLong;
        ObjectStore.dirty(atributosLongAux);
        atributosLong[POS_RECEBE_DESCONTO] = 0;
        atributosLongAux = atributosLong;
        ObjectStore.dirty(atributosLongAux);
        atributosLong[POS_BONUS_CARTAO_PERNAMBUCANAS] = 0;
        atributosLongAux = atributosLong;
        ObjectStore.dirty(atributosLongAux);
        atributosLong[POS_TIPO_BONUS] = 0;
        atributosLongAux = atributosLong;
        ObjectStore.dirty(atributosLongAux);
        atributosLong[POS_FATOR_BONUS] = 0;
        
        // The single boolean slot starts false, the same value isImprimePincode returns when the
        // array is missing.
        atributosBoolean = new boolean[1];
        boolean atributosBooleanAux[] = atributosBoolean;
        ObjectStore.dirty(atributosBooleanAux);
        atributosBoolean[POS_BOOLEAN_IMPRIME_PINCODE] = false;

    }

    /**
     * True when the product is a trigger or the category falls under a trigger category. The
     * category test runs only when the product test is false.
     */
    public boolean isVinculadaProdOuMercAtivador(String codProduto, String codMercadologico) {

        return isVinculadaProd(codProduto) || isVinculadaMerc(codMercadologico);
    }

    /**
     * Same short-circuit order for prizes: the product set first, then the category prefix test.
     */
    public boolean isVinculadaProdOuMercPremio(String codProduto, String codMercadologico) {
    	return (isProdPremio(codProduto) || isMercadologicoPremio(codMercadologico));
    }


     /**
      * Exact membership as reported by consulta. The result is false when getProdutosGatilho
      * returns null.
      */
     public boolean isVinculadaProd(String codProduto) {

        ConjuntoString produtosGatilho = this.getProdutosGatilho();
		if ((produtosGatilho != null) && produtosGatilho.consulta(codProduto)){
            return true;
        }

        return false;

    }
     
     /**
      * Returns on the first trigger category whose code, with dots removed, is a prefix of the
      * input with dots removed. Example: the entry "01.02" becomes "0102" and the input "01.02.03"
      * becomes "010203", which starts with "0102", so the result is true. An empty entry matches
      * any input, since every string starts with "".
      */
     public boolean isVinculadaMerc(String codMercadologico) {
         ConjuntoString mercadologicoGatilho = this.getMercadologicosGatilho();
         if ((mercadologicoGatilho != null) && !mercadologicoGatilho.estaVazio()){
             for (Enumeration enumMercadologicos = mercadologicoGatilho.elementos(); enumMercadologicos.hasMoreElements();)   {
                  String mercadologico = (String)enumMercadologicos.nextElement();
                  // The input is stripped again on every pass, but removing dots a second time
                  // changes nothing.
                  codMercadologico = limpaFormatacaoMercadologico(codMercadologico);
                  mercadologico = limpaFormatacaoMercadologico(mercadologico);
                  if (codMercadologico.startsWith(mercadologico)){
                      return true;
                  }
              }
         }

         return false;

     }
     
     /**
      * Removes every dot. replaceAll takes a regular expression, so the dot is escaped to mean a
      * literal period instead of any character. If the call throws, as it does for a null
      * argument, the input is returned unchanged.
      */
     public String limpaFormatacaoMercadologico(String codigoMercadologico){
    	 String retorno = "";
    	 try{
    		 retorno = codigoMercadologico.replaceAll("\\.", "");
    	 } catch (Exception e) {
			retorno = codigoMercadologico;
		}
    	 
    	 return retorno;
     }


    /**
     * Same prefix rule as isVinculadaMerc, applied to the prize categories. Example: the entry
     * "03" matches the input "03.10" once both are stripped to "03" and "0310".
     */
    public boolean isMercadologicoPremio(String codMercadologico) {
					ConjuntoString mercadologicoPremio = this.getMercadologicosPremio();
					if ((mercadologicoPremio != null) && !mercadologicoPremio.estaVazio()){
						for (Enumeration enumMercadologicos = mercadologicoPremio.elementos(); enumMercadologicos.hasMoreElements();) {
							String mercadologico = (String)enumMercadologicos.nextElement();
							mercadologico = limpaFormatacaoMercadologico(mercadologico);
		      				codMercadologico = limpaFormatacaoMercadologico(codMercadologico);
							if (codMercadologico.startsWith(mercadologico)){
								return true;
							}
					  }
					}
					return false;
    }


    /**
     * Exact membership in the prize product set, and false when the set is null.
     */
    public boolean isProdPremio(String prod) {

	ConjuntoString produtosPremios = this.getProdutosPremio();
	if ((produtosPremios!=null)
	    && produtosPremios.consulta(prod)){
	    return true;
	}
	return false;
    }

    /**
    * Fun√ß√£o que retorna o conjunto de premia√ß√µes kits da campanha.
    *
    * @return conjuntoPremiacao
    */
    public ConjuntoPremiacao getPremiacoesProdutos(){
        // Returns slot 9, or null when the array is missing or has at most nine elements, since
        // length-1 < 9 holds for lengths up to 9.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        ConjuntoPremiacao premiacoesProdutos = new ConjuntoPremiacao();
        if(atributosObject==null || atributosObject.length-1 < POS_PREMIACAO_PRODUTO) {
            return null;
        } else {
        	Object atributosObjectAux[] = atributosObject;
            ObjectStore.fetch(atributosObjectAux);
            premiacoesProdutos = (ConjuntoPremiacao) atributosObjectAux[POS_PREMIACAO_PRODUTO];
            return premiacoesProdutos;
        }
    }

    /**
    * Fun√ß√£o para atribuir premiacoes a ao conjunto de premiacoes do produto.
    *
    *  @param premiacao que ser√° atribu√≠do ao conjunto de premia√ßoes.
    */
    public void setPremiacoesProdutos(ConjuntoPremiacao premiacaoProduto){
    	// No length check, so slot 9 must exist. Any value, including null, is stored after the
    	// array is dirtied.
    	if(ODIObjectState < 0){ ObjectStore.fetch(this); }
    	Object atributosObjectAux[] = atributosObject;
    	ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_PREMIACAO_PRODUTO] = premiacaoProduto;
    }

    /**
    * Fun√ß√£o que retorna o conjunto de premia√ß√µes kits da campanha.
    *
    * @return conjuntoPremiacao
    */
    public ConjuntoPremiacao getPremiacoesMercadologicos(){
        // Returns slot 10, or null when the array has at most ten elements.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        ConjuntoPremiacao premiacoesProdutos = new ConjuntoPremiacao();

        if(atributosObject==null || atributosObject.length-1 < POS_PREMIACAO_MERCADOLOGICO) {
            return null;
        } else {
        	Object atributosObjectAux[] = atributosObject;
            ObjectStore.fetch(atributosObjectAux);
            premiacoesProdutos = (ConjuntoPremiacao) atributosObjectAux[POS_PREMIACAO_MERCADOLOGICO];
            return premiacoesProdutos;
        }
    }

    /**
    * Fun√ß√£o para atribuir premiacoes a ao conjunto de premiacoes do mercadologico.
    *
    *  @param premiacao que ser√° atribu√≠do ao conjunto de premia√ßoes.
    */
    public void setPremiacoesMercadologicos(ConjuntoPremiacao premiacaoMercadologico){
    	// Stores slot 10 without a length check after dirtying the array.
    	if(ODIObjectState < 0){ ObjectStore.fetch(this); }
    	Object atributosObjectAux[] = atributosObject;
    	ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_PREMIACAO_MERCADOLOGICO] = premiacaoMercadologico;
    }

    /**
     * Falls back to "" rather than null when slot 11 is unavailable, the same as its initial
     * value.
     */
    public String getDescontoPDV() {
    	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    	if(atributosObject==null || atributosObject.length-1 < POS_DESCONTO_PDV) {
    		return "";
    	} else {
    		Object atributosObjectAux[] = atributosObject;
    		ObjectStore.fetch(atributosObjectAux);
    		return (String) atributosObjectAux[POS_DESCONTO_PDV];
    	}
    }

    /**
     * Unguarded write to slot 11.
     */
    public void setDescontoPDV(String descontoPDV) {
    	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    	Object atributosObjectAux[] = atributosObject;
    	ObjectStore.dirty(atributosObjectAux);
    	atributosObjectAux[POS_DESCONTO_PDV] = descontoPDV;
    }

    /**
     * Falls back to CSIBigDecimal.ZERO when slot 12 is unavailable.
     */
    public CSIBigDecimal getValorLimiteDesconto() {
    	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    	if(atributosObject==null || atributosObject.length-1 < POS_VALOR_LIMITE_DESCONTO) {
    		return CSIBigDecimal.ZERO;
    	} else {
    		Object atributosObjectAux[] = atributosObject;
    		ObjectStore.fetch(atributosObjectAux);
    		return (CSIBigDecimal) atributosObjectAux[POS_VALOR_LIMITE_DESCONTO];
    	}
    }

    /**
     * Unguarded write to slot 12 after the array is dirtied.
     */
    public void setValorLimiteDesconto(CSIBigDecimal valorLimiteDesconto) {
    	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    	Object atributosObjectAux[] = atributosObject;
    	ObjectStore.dirty(atributosObjectAux);
        atributosObjectAux[POS_VALOR_LIMITE_DESCONTO] = valorLimiteDesconto;
    }

    /**
     * Reads long slot 0 and narrows it to int. The setter stores an int, so the value comes back
     * unchanged.
     */
    public int getFormaPagamento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosLong==null || atributosLong.length-1 < POS_LNG_FORMA_PAGAMENTO) {
    		return 0;
    	} else {
    		long atributosLongAux[] = atributosLong;
    		ObjectStore.fetch(atributosLongAux);
    		return (int) atributosLongAux[POS_LNG_FORMA_PAGAMENTO];
    	}
    }

    /**
     * Dirties atributosLong and then assigns slot 0 on the same array. With no length check, the
     * array must exist.
     */
    public void setFormaPagamento(int formaPagamento) {
		  if (ODIObjectState < 0) {
		  	 ObjectStore.fetch(this);
		  }

        long atributosLongAux[] = atributosLong;
        ObjectStore.dirty(atributosLongAux);
		    atributosLong[POS_LNG_FORMA_PAGAMENTO] = formaPagamento;

    }

    /**
     * Retorna a autorizadora da campanha
     *
     * @return String - Autorizadora
     *
     */

		public String getAutorizadora() {
            // Returns "" when slot 13 is unavailable.
            if (ODIObjectState < 0) {
            	ObjectStore.fetch(this);
            }
            if(atributosObject==null || atributosObject.length-1 < POS_AUTORIZADORA) {
            	return "";
            } else {
                Object atributosObjectAux[] = atributosObject;
                ObjectStore.fetch(atributosObjectAux);
                return (String) atributosObjectAux[POS_AUTORIZADORA];
            }
    }

	/**
	 * Unguarded write to slot 13.
	 */
	public void setAutorizadora(String autorizadora) {
            if (ODIObjectState < 0) {
            	ObjectStore.fetch(this);
            }
            Object atributosObjectAux[] = atributosObject;
            ObjectStore.dirty(atributosObjectAux);
            atributosObjectAux[POS_AUTORIZADORA] = autorizadora;
	}

    /**
     * Returns null when slot 14 is unavailable. A new campaign also gets null, because
     * inicializaAtributos leaves slot 14 unset.
     */
    public CSIBigDecimal getValorMinimoCartao() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosObject==null || atributosObject.length-1 < POS_VALOR_MINIMO_CARTAO) {
			return null;
		} else {
            Object atributosObjectAux[] = atributosObject;
            ObjectStore.fetch(atributosObjectAux);
            return (CSIBigDecimal) atributosObjectAux[POS_VALOR_MINIMO_CARTAO];
		}
    }

    /**
     * The empty if branch makes the call do nothing when the array lacks slot 14, so the value is
     * dropped without an exception.
     */
    public void setValorMinimoCartao(CSIBigDecimal val) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosObject==null || atributosObject.length-1 < POS_VALOR_MINIMO_CARTAO) {
		} else {
            Object atributosObjectAux[] = atributosObject;
            ObjectStore.dirty(atributosObjectAux);
            atributosObjectAux[POS_VALOR_MINIMO_CARTAO] = val;
		}
    }
    
    /**
     * Returns 0 when the long array lacks slot 4, otherwise slot 4 narrowed to int.
     */
    public int getFatorBonus() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosLong==null || atributosLong.length-1 < POS_FATOR_BONUS) {
    		return 0;
    	} else {
    		long atributosLongAux[] = atributosLong;
    		ObjectStore.fetch(atributosLongAux);
    		return (int) atributosLongAux[POS_FATOR_BONUS];
    	}
    }

    /**
     * Drops the value when the long array is missing or lacks slot 4.
     */
    public void setFatorBonus(int val) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosLong==null || atributosLong.length-1 < POS_FATOR_BONUS) {
		} else {
            long atributosLongAux[] = atributosLong;
            ObjectStore.dirty(atributosLongAux);
            atributosLong[POS_FATOR_BONUS] = val;
		}
    }
    
    /**
     * Returns 0 when slot 3 is unavailable.
     */
    public int getTipoBonus() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosLong==null || atributosLong.length-1 < POS_TIPO_BONUS) {
    		return 0;
    	} else {
    		long atributosLongAux[] = atributosLong;
    		ObjectStore.fetch(atributosLongAux);
    		return (int) atributosLongAux[POS_TIPO_BONUS];
    	}
    }

    /**
     * Drops the value when slot 3 is unavailable.
     */
    public void setTipoBonus(int val) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosLong==null || atributosLong.length-1 < POS_TIPO_BONUS) {
		} else {
            long atributosLongAux[] = atributosLong;
            ObjectStore.dirty(atributosLongAux);
            atributosLong[POS_TIPO_BONUS] = val;
		}
    }
    
    /**
     * Returns 0 when slot 2 is unavailable.
     */
    public int getBonusCartaoPernambucanas() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosLong==null || atributosLong.length-1 < POS_BONUS_CARTAO_PERNAMBUCANAS) {
    		return 0;
    	} else {
    		long atributosLongAux[] = atributosLong;
    		ObjectStore.fetch(atributosLongAux);
    		return (int) atributosLongAux[POS_BONUS_CARTAO_PERNAMBUCANAS];
    	}
    }

    /**
     * Drops the value when slot 2 is unavailable.
     */
    public void setBonusCartaoPernambucanas(int val) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosLong==null || atributosLong.length-1 < POS_BONUS_CARTAO_PERNAMBUCANAS) {
		} else {
            long atributosLongAux[] = atributosLong;
            ObjectStore.dirty(atributosLongAux);
            atributosLong[POS_BONUS_CARTAO_PERNAMBUCANAS] = val;
		}
    }
    
    /**
     * Returns 0 when slot 1 is unavailable.
     */
    public int getRecebeDesconto() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosLong==null || atributosLong.length-1 < POS_RECEBE_DESCONTO) {
    		return 0;
    	} else {
    		long atributosLongAux[] = atributosLong;
    		ObjectStore.fetch(atributosLongAux);
    		return (int) atributosLongAux[POS_RECEBE_DESCONTO];
    	}
    }

    /**
     * Drops the value when slot 1 is unavailable.
     */
    public void setRecebeDesconto(int val) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		if(atributosLong==null || atributosLong.length-1 < POS_RECEBE_DESCONTO) {
		} else {
            long atributosLongAux[] = atributosLong;
            ObjectStore.dirty(atributosLongAux);
            atributosLong[POS_RECEBE_DESCONTO] = val;
		}
    }
    
    /**
     * Spelled setImprimePINCODE while the getter is isImprimePincode. The value is dropped when
     * the boolean array is missing.
     */
    public void setImprimePINCODE(boolean imprimePincode) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if(atributosBoolean == null || atributosBoolean.length-1 < POS_BOOLEAN_IMPRIME_PINCODE) {
        } else {
        	boolean atributosBooleanAux[] = atributosBoolean;
        	ObjectStore.dirty(atributosBooleanAux);
        	atributosBooleanAux[POS_BOOLEAN_IMPRIME_PINCODE] = imprimePincode;
        }
    }

    /**
     * Returns false when the boolean array is missing or empty.
     */
    public boolean isImprimePincode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosBoolean==null || atributosBoolean.length-1 < POS_BOOLEAN_IMPRIME_PINCODE) {
    		return false;
    	} else {
    		boolean atributosBooleanAux[] = atributosBoolean;
    		ObjectStore.fetch(atributosBooleanAux);
    		return atributosBooleanAux[POS_BOOLEAN_IMPRIME_PINCODE];
    	}
    }
    
    /**
     * Returns null when the array is missing or short. Since inicializaAtributos never fills slot
     * 15, a new campaign also gets null until setMapProdutoMercadologico stores a map.
     */
    public CSIHashMap getMapProdutoMercadologico(){
    	if(ODIObjectState < 0){ ObjectStore.fetch(this); }
    	CSIHashMap mapProdutoMercadologico = new CSIHashMap();
    	if(atributosObject == null || atributosObject.length-1 < POS_MAP_PRODUTO_MERCADOLOGICO){
    		return null;
    	}else{
    		Object atributosObjectAux[] = atributosObject;
    		ObjectStore.fetch(atributosObjectAux);
    		mapProdutoMercadologico = (CSIHashMap) atributosObjectAux[POS_MAP_PRODUTO_MERCADOLOGICO];
    		return mapProdutoMercadologico;
    	}
    }
    
    /**
     * Drops the map when the array lacks slot 15, otherwise dirties the array and stores it.
     */
    public void setMapProdutoMercadologico(CSIHashMap mapProdutoMercadologico){
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	if(atributosObject == null || atributosObject.length-1 < POS_MAP_PRODUTO_MERCADOLOGICO ){
        }else {
    	 Object atributosObjectAux[] = atributosObject;
    	 ObjectStore.dirty(atributosObjectAux);
    	 atributosObjectAux[POS_MAP_PRODUTO_MERCADOLOGICO] = mapProdutoMercadologico;
    	}
    }
    
    /**
     * Loads the boolean, long and object arrays from fields 1, 2 and 3, then lets Campanha load
     * its own fields. flushContents must use the same numbers.
     */
    public void initializeContents(GenericObject objectToInitialize) {
        ClassInfo myOdiClassInfo = myOdiClassInfoInstance;

		atributosBoolean = (boolean[]) objectToInitialize.getArrayField(1, myOdiClassInfo);
		atributosLong = (long[]) objectToInitialize.getArrayField(2, myOdiClassInfo);
		atributosObject = (Object[]) objectToInitialize.getArrayField(3, myOdiClassInfo);
        super.initializeContents(objectToInitialize);
    }

    /**
     * Writes the arrays back under the field numbers that initializeContents reads, then flushes
     * the superclass.
     */
    public void flushContents(GenericObject objectToFlush) {
  		ClassInfo myOdiClassInfo = myOdiClassInfoInstance;

        objectToFlush.setArrayField(1, atributosBoolean, myOdiClassInfo);
		objectToFlush.setArrayField(2, atributosLong, myOdiClassInfo);
		objectToFlush.setArrayField(3, atributosObject, myOdiClassInfo);
        super.flushContents(objectToFlush);
	}

    /**
     * Nulls all three arrays and then Campanha's fields.
     */
    public void clearContents() {
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
        super.clearContents();
  	  	}

	/**
	 * Leaves the arrays null; only initializeContents assigns them on this path.
	 */
	public CampanhaExtensivel(ClassInfo theClass) {
		super(theClass);
	}
  }
