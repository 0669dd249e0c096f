/*
 * Holds a sales summary for one product in one store and one validity period (daily, weekly,
 * monthly or yearly), adding a merchandise-category code, product code, automation code, promotion
 * and accumulated discount to the totals inherited from ResumoVendas. The five fields live in an
 * ObjectStore persistent object. Each field getter here calls ObjectStore.fetch when
 * ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2 is set before writing.
 * initializeContents, flushContents and clearContents move the fields to and from a GenericObject
 * and then hand over to the superclass. getDados copies values into wrapper objects, getChave
 * builds the lookup key, and the is* methods act as query filters.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Resumo de vendas por produto.
 */

public class ResumoVendasProduto extends ResumoVendas {
   /**
    * Error codes carried by the exceptions thrown from setMercadologico and setProduto.
    */
   private static final String MR012 = "MR012";
   private static final String PR56 = "PR56";
   private String mercadologico;
   private CodGeral produto;
   private static final long serialVersionUID = 4573352889775488258L;
   // Codigo de automacao, promocao e valor de desconto do produto
   private String codAutomacao = "";
   private String promocao = "";
   /**
    * The discount starts at zero for new objects, but clearContents sets it to null and
    * initializeContents reads whatever was stored, so atualizaValoresResumo and getDados still
    * check for null.
    */
   private CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();
   /**
    * Descriptor used by initializeContents and flushContents to address the persistent field
    * slots.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoVendasProduto");

   /**
    * mercadologico and produto go through their setters, so a null or empty category or a null
    * product throws before the object is usable; automation code and promotion stay empty and the
    * discount stays zero.
    */
   public ResumoVendasProduto(
      String codLoja,
      Vigencia vigencia,
      String codMercadologico,
      CodGeral codProduto)
      throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoCodigoInvalido {
      super(codLoja, vigencia);
      setMercadologico(codMercadologico);
      setProduto(codProduto);
   }
   public ResumoVendasProduto(
      String codLoja,
      Vigencia vigencia,
      String codMercadologico,
      CodGeral codProduto,
      CSIBigDecimal quantidade,
      CSIBigDecimal vlVendas,
      CSIBigDecimal vlCusto,
      CSIBigDecimal impSaida)
      throws
         ExcecaoStringInvalido,
         ExcecaoVigenciaInvalida,
         ExcecaoCodigoInvalido,
         ExcecaoDadoInvalido {
      // The four totals are passed to the superclass constructor; only the category and product
      // are set here.
      super(codLoja, vigencia, quantidade, vlVendas, vlCusto, impSaida);
      setMercadologico(codMercadologico);
      setProduto(codProduto);
   }

   // Construtor com codigo de automacao, promocao e valor de desconto.
   public ResumoVendasProduto(
      String codLoja,
      Vigencia vigencia,
      String codMercadologico,
      CodGeral codProduto,
      CSIBigDecimal quantidade,
      CSIBigDecimal vlVendas,
      CSIBigDecimal vlCusto,
      CSIBigDecimal impSaida,
      String codAuto,
      String promo,
      CSIBigDecimal valorDescto)
      throws
         ExcecaoStringInvalido,
         ExcecaoVigenciaInvalida,
         ExcecaoCodigoInvalido,
         ExcecaoDadoInvalido {
      // Unlike the category and product, the automation code, promotion and discount are stored as
      // given with no check, so null is accepted for them.
      super(codLoja, vigencia, quantidade, vlVendas, vlCusto, impSaida);
      setMercadologico(codMercadologico);
      setProduto(codProduto);
      setCodAutomacao(codAuto);
      setPromocao(promo);
      setValorDesconto(valorDescto);
   }

   // Construtor com codigo de automacao e promocao.
   public ResumoVendasProduto(
      String codLoja,
      Vigencia vigencia,
      String codMercadologico,
      CodGeral codProduto,
      String codAuto,
      String promo)
      throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoCodigoInvalido {
      // The discount keeps its zero default in this form.
      super(codLoja, vigencia);
      setMercadologico(codMercadologico);
      setProduto(codProduto);
      setCodAutomacao(codAuto);
      setPromocao(promo);
   }

   public static void main(String[] args) {

   }

   /**
    * Builds a DadosResumoVendasProduto by wrapping each non-null value in its matching Dado* type;
    * null values are simply left unset on the result rather than stored as null wrappers.
    */
   public DadosGerais getDados() {
      DadosResumoVendasProduto resumo = new DadosResumoVendasProduto();
      DadoString loja;
      DadoVigenciaAnual vigenciaAnual;
      DadoVigenciaDiaria vigenciaDiaria;
      DadoVigenciaMensal vigenciaMensal;
      DadoVigenciaSemanal vigenciaSemanal;
      DadoData dataInicioValidade;
      DadoData dataUltimaAlteracao;
      DadoCSIBigDecimal valorVendas;
      DadoCSIBigDecimal quantidade;
      DadoCSIBigDecimal valorCusto;
      DadoCSIBigDecimal impostoSaida;
      DadoString mercadologico;
      DadoCodGeral produto;
      DadoString codAuto;
      DadoString promocao;
      DadoCSIBigDecimal valorDesconto;

      if (getLoja() != null) {
         loja = new DadoString();
         loja.setValor(getLoja());
         resumo.setLoja(loja);
      }
      // The wrapper type is chosen by the concrete Vigencia class; a vigencia of any other class,
      // or null, leaves the result's vigencia unset.
      if (getVigencia() instanceof VigenciaAnual) {
         vigenciaAnual = new DadoVigenciaAnual();
         vigenciaAnual.setValor((VigenciaAnual) getVigencia());
         resumo.setVigencia(vigenciaAnual);
      } else if (getVigencia() instanceof VigenciaDiaria) {
         vigenciaDiaria = new DadoVigenciaDiaria();
         vigenciaDiaria.setValor((VigenciaDiaria) getVigencia());
         resumo.setVigencia(vigenciaDiaria);
      } else if (getVigencia() instanceof VigenciaMensal) {
         vigenciaMensal = new DadoVigenciaMensal();
         vigenciaMensal.setValor((VigenciaMensal) getVigencia());
         resumo.setVigencia(vigenciaMensal);
      } else if (getVigencia() instanceof VigenciaSemanal) {
         vigenciaSemanal = new DadoVigenciaSemanal();
         vigenciaSemanal.setValor((VigenciaSemanal) getVigencia());
         resumo.setVigencia(vigenciaSemanal);
      }
      if (getDataInicioValidade() != null) {
         dataInicioValidade = new DadoData();
         dataInicioValidade.setValor(getDataInicioValidade());
         resumo.setDataInicioValidade(dataInicioValidade);
      }
      if (getDataUltimaAlteracao() != null) {
         dataUltimaAlteracao = new DadoData();
         dataUltimaAlteracao.setValor(getDataUltimaAlteracao());
         resumo.setDataUltimaAlteracao(dataUltimaAlteracao);
      }
      if (getValorVendas() != null) {
         valorVendas = new DadoCSIBigDecimal();
         valorVendas.setValor(getValorVendas());
         resumo.setValorVendas(valorVendas);
      }
      if (getQuantidade() != null) {
         quantidade = new DadoCSIBigDecimal();
         quantidade.setValor(getQuantidade());
         resumo.setQuantidade(quantidade);
      }
      if (getValorCusto() != null) {
         valorCusto = new DadoCSIBigDecimal();
         valorCusto.setValor(getValorCusto());
         resumo.setValorCusto(valorCusto);
      }
      if (getImpostoSaida() != null) {
         impostoSaida = new DadoCSIBigDecimal();
         impostoSaida.setValor(getImpostoSaida());
         resumo.setImpostoSaida(impostoSaida);
      }
      if (getMercadologico() != null) {
         mercadologico = new DadoString();
         mercadologico.setValor(getMercadologico());
         resumo.setMercadologico(mercadologico);
      }
      if (getProduto() != null) {
         produto = new DadoCodGeral();
         produto.setValor(getProduto());
         resumo.setProduto(produto);
      }
      // These three can be null after clearContents or when a constructor received null, hence the
      // same guard as the other fields.
      if (getCodAutomacao() != null) {
    	 codAuto = new DadoString();
    	 codAuto.setValor(getCodAutomacao());
    	 resumo.setCodAutomacao(codAuto);
      }
      if (getPromocao() != null) {
    	 promocao = new DadoString();
    	 promocao.setValor(getPromocao());
    	 resumo.setPromocao(promocao);
      }
      if (getValorDesconto() != null) {
    	 valorDesconto = new DadoCSIBigDecimal();
    	 valorDesconto.setValor(getValorDesconto());
    	 resumo.setValorDesconto(valorDesconto);
      }

      return resumo;
   }

   public Chave getChave() {
      // The fetch is needed here because the inherited loja field is read directly below rather
      // than through getLoja().
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      // A null automation code or promotion becomes an empty segment; for example, product "123",
      // automation code "789" and a null promotion give "123,789,".
      String chave = getProduto().toString() + "," + (getCodAutomacao() == null ? "" : getCodAutomacao()) + "," + (getPromocao() == null ? "" : getPromocao());
      // The type 3 matches getTipo, so keys of product summaries stay apart from other summary
      // types.
      return
         new ChaveResumo(
            3,
            getVigencia(),
            loja,
            chave);
   }

   /**
    * Orders by the product's Codigo value, then by automation code, then by promotion;
    * tipoComparacao is not used, and the argument must be a ResumoVendasProduto whose product is a
    * Codigo or the casts throw ClassCastException.
    */
   public int compareTo(Resumo resumo, int tipoComparacao) {
	   int retorno = ((Codigo)getProduto()).getCodigo().compareTo(((Codigo)((ResumoVendasProduto) resumo).getProduto()).getCodigo());
	   if (retorno == 0) {
		   retorno = this.getCodAutomacao().compareTo(((ResumoVendasProduto) resumo).getCodAutomacao());
		   // When either promotion is null the result stays 0, so the two summaries count as equal
		   // on that step.
		   if (retorno == 0 && this.getPromocao() != null && ((ResumoVendasProduto) resumo).getPromocao() != null) {
			   retorno = this.getPromocao().compareTo(((ResumoVendasProduto) resumo).getPromocao());
		   }
	   }	   
	   return retorno;
   }
   
   public String getMercadologico() {
      // Loads the persistent fields before reading, the same pattern used by every field getter
      // here.
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      return mercadologico;
   }

   public CodGeral getProduto() {
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      return produto;
   }

   public int getTipo() {
      return 3;
   }

   /**
    * Metodo para teste imprimindo o objeto ResumoVendas.
    */
   public void imprime() {
      CSIDebug.println("Entrou em imprimir");
      // Prints to standard output; the automation code, promotion and discount are not printed.
      System.out.println("loja: " + getLoja());
      if (getVigencia() instanceof VigenciaDiaria) {
         System.out.println(
            "Vigencia Diaria: " + ((VigenciaDiaria) getVigencia()).getData().dataToString());
      } else if (getVigencia() instanceof VigenciaSemanal) {
         System.out.println(
            "Vigencia Semanal - Data inicio: "
               + ((VigenciaSemanal) getVigencia())
                  .getDataInicio()
                  .dataToString());
         System.out.println(
            "Vigencia Semanal - Data fim: "
               + ((VigenciaSemanal) getVigencia()).getDataFim().dataToString());
      } else if (getVigencia() instanceof VigenciaMensal) {
         System.out.println(
            "Vigencia mensal - mes: " + ((VigenciaMensal) getVigencia()).getMes());
         System.out.println(
            "Vigencia mensal - ano: " + ((VigenciaMensal) getVigencia()).getAno());
      } else if (getVigencia() instanceof VigenciaAnual) {
         System.out.println(
            "Vigencia Anual: " + ((VigenciaAnual) getVigencia()).getAno());
      }
      System.out.println("Codigo mercadologico: " + getMercadologico());
      System.out.println("Codigo geral do produto: " + getProduto());
      System.out.println("Quantidade: " + getQuantidade());
      System.out.println("valorVendas: " + getValorVendas());
      System.out.println("valorCusto: " + getValorCusto());
      System.out.println("impostoSaida: " + getImpostoSaida());
   }

   /**
    * Metodo que prepara o objeto ResumoVendasProdutos p/ consultas ABC de vendas.
    * Se este resumo de vendas tiver vigencia diaria, loja no intervalo lojaInicio, lojaFim,
    * data no intervalo dataInicio, dataFim e mercadologico que se inicia com mercadologico,
    * retorna TRUE senao retorna FALSE.
    * @param dataInicio Intervalo que contera a vigencia diaria do produto.
    * @param dataFim Intervalo que contera a vigencia diaria do produto.
    * @return true se a vigencia do item produto estiver dentro do intervalo, caso contrario, false.
    */
   public boolean isABCVendasProdutosEmMercadologico(
      Data dataInicio,
      Data dataFim,
      String lojaInicio,
      String lojaFim,
      String mercadologico) {
      VigenciaDiaria vd;

      if (getVigencia() instanceof VigenciaDiaria) {
         vd = (VigenciaDiaria) getVigencia();
         // Store bounds are inclusive and compared as Strings, so the order is lexicographic: "10"
         // sorts before "9".
         if (getLoja().compareTo(lojaInicio) >= 0
            && getLoja().compareTo(lojaFim) <= 0
            && dataInicio.depois(vd.getData(), false, true)
            && (dataFim).antes(vd.getData(), false, true)) {

            /*
             * Aqui ira comparar o mercadologico dado por parametro com o deste
             * objeto ABCVendas.
             */
            if (mercadologico == null) {
               // A null category accepts any category. Otherwise the test is a prefix match by
               // substring, so the argument must not be longer than this object's category: "01"
               // matches "0103", and an empty argument matches everything.
               return true;
            } else if (getMercadologico().substring(0, mercadologico.length()).equals(mercadologico)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Este metodo verifica se o resumo de vendas de produtos pertencentes a
    * categoria sao para o intervalo de Filiais e para a data informados ou para as
    * vigencias semanais da semana anterior ao intervalo de datas informado e SO PARA
    * resumos com produto igual ao passado.
    * @param data
    * @param codLojaInicio
    * @param codLojaFim
    * @param codigoGeralProduto
    * @return
    */
   public boolean isSinteticoVendasProduto(
      Data data,
      String codLojaInicio,
      String codLojaFim,
      CodGeral codigoGeralProduto) {
      Vigencia vigencia = this.getVigencia();
      boolean retorno = false;
      VigenciaSemanal vigSemanal = null;
      String loja = this.getLoja();
      // Both store bounds are inclusive String comparisons, as in
      // isABCVendasProdutosEmMercadologico.
      int compLojaInicio = loja.compareTo(codLojaInicio);
      int compLojaFim = loja.compareTo(codLojaFim);

      if (compLojaInicio >= 0 && compLojaFim <= 0) {
         // Uses the argument's equals, so codigoGeralProduto must not be null.
         if (codigoGeralProduto.equals(this.getProduto())) {
            // 3 = vigencia semanal, 2 = vigencia mensal
            if (vigencia.getTipo() == 3) {
               // A weekly summary matches either when its week is the one isSemanaAnteriorNoMes
               // reports for data or when data falls inside the week.
               vigSemanal = (VigenciaSemanal) vigencia;
               retorno =
                  vigSemanal.isSemanaAnteriorNoMes(data)
                     || vigencia.dataDentroDeVigencia(data);
            } else {
               retorno = vigencia.dataDentroDeVigencia(data);
               if (vigencia.getTipo() == 2) {
                  // A monthly summary also matches when data moved by subtraiMeses(1) falls in its
                  // month, so a date in the following month still selects it.
                  retorno |= vigencia.dataDentroDeVigencia(data.subtraiMeses(1));
               }
            }
         }
      }
      return retorno;
   }

   /**
    * @param nMercadologico
    */
   public void setMercadologico(String nMercadologico) throws ExcecaoStringInvalido {
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      // Validates before marking dirty, so a rejected value leaves the stored category and the
      // dirty state untouched.
      if (nMercadologico == null || nMercadologico == "") {
         throw new ExcecaoStringInvalido(
            MR012,
            "",
            "C\u00f3digo de mercadol\u00f3gico nulo ou vazio");
      }
      if ((ODIObjectState & 2) != 0) {
         // Marks the object modified before the write so ObjectStore will flush the new value.
         ObjectStore.dirty(this);
      }
      this.mercadologico = nMercadologico;
   }

   /**
    * @param nProduto
    */
   public void setProduto(CodGeral nProduto) throws ExcecaoCodigoInvalido {
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      if (nProduto == null) {
         // Same order as setMercadologico: fetch, reject null with PR56, then mark dirty and
         // assign.
         throw new ExcecaoCodigoInvalido(PR56, "", "C\u00f3digo do produto nulo.");
      }
      if ((ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }
      this.produto = nProduto;
   }

   /**
    * @param anoVigencia
    * @param mesVigencia
    * @return
    */
   public boolean isABCVendasProdutosEmVigMensal(Integer anoVigencia, Integer mesVigencia,String loja) {
       boolean res = false;
	   // The key is built outside the try, so a failure in getChave propagates to the caller
	   // instead of being turned into false.
	   Chave chave = getChave();
    try {
       CSIDebug.println("ResumoVendasProduto::isABCVendasProdutosEmVigMensal()::" + "Avaliando resumo " + chave);
       if (anoVigencia != null && mesVigencia != null) {
          if (getVigencia() instanceof VigenciaMensal) {
          VigenciaMensal vd = (VigenciaMensal) getVigencia();
          // True only for a monthly vigencia with both the year and month equal; for example,
          // month 3 of the requested year against a request for month 3 of that year. Any other
          // vigencia type or a null argument gives false.
          res = vd.getAno() == anoVigencia.intValue() && vd.getMes() == mesVigencia.intValue();
          } else res = false;
       } else res = false;
    } catch (Throwable excecao) {
        CSIDebug.println("ResumoVendasProduto::isABCVendasProdutosEmVigMensal()::" + "Excecao em resumo " + chave);
        CSIDebug.println(excecao);
        res = false;
    } finally {
        CSIDebug.println("ResumoVendasProduto::isABCVendasProdutosEmVigMensal()::" + "Saindo do metodo para resumo " + chave +
        ", res = " + res);
    }
    return res;
   }
   
   /*
    * Construtor usado pelo ObjectStore para criar o objeto persistente.
    */
   public ResumoVendasProduto(ClassInfo descritorClasse) {
       // Called through ResumoVendasProdutoClassInfo.create; the persistent fields are filled
       // later by initializeContents.
       super(descritorClasse);
   }

   /*
	 * Atualiza os valores do resumo, acumulando tambem o desconto do item.
	 */
   public void atualizaValoresResumo(ItemRegistrado itemRegistrado, int sinal) throws ExcecaoDadoInvalido {
       // The superclass updates the inherited totals first; this override then adds the item's
       // discount times sinal. The item must be an ItemGenerico or the cast throws.
       super.atualizaValoresResumo(itemRegistrado,sinal);
       CSIBigDecimal valorDescto = CSIBigDecimal.getZero();
       valorDescto = ((ItemGenerico) itemRegistrado.getItem()).getDesconto();
	   // A missing item discount counts as zero, so the sum below never adds null.
	   if (valorDescto == null) valorDescto = CSIBigDecimal.getZero(); 
	   if (getValorDesconto() == null) { 
		   // When the stored discount is null it is replaced rather than added to. Example: stored
		   // 10.00, item discount 2.50, sinal -1 gives 10.00 + (2.50 × -1) = 7.50.
		   setValorDesconto(valorDescto.multiply(new CSIBigDecimal(String.valueOf(sinal))));
	   } else setValorDesconto(getValorDesconto().add(valorDescto.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
   }
   /**
	 * @return Retorna o codAutomacao.
	 */
	public String getCodAutomacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codAutomacao;
	}
	/**
	 * @return Retorna a promocao.
	 */
	public String getPromocao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return promocao;
	}
	/**
	 * @return Retorna o valorDesconto.
	 */
	public CSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorDesconto;
	}
	
	 public void setCodAutomacao(String codAuto) throws ExcecaoCodigoInvalido {
      // Unlike setMercadologico and setProduto, these three setters do not fetch first and accept
      // null.
      if ((ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }
      this.codAutomacao = codAuto;
	 }

	 public void setPromocao(String promo) {
	    if ((ODIObjectState & 2) != 0) {
	       ObjectStore.dirty(this);
	    }
	    this.promocao = promo;
	 }

	 public void setValorDesconto(CSIBigDecimal valorDescto) {
	    if ((ODIObjectState & 2) != 0) {
	       ObjectStore.dirty(this);
	    }
	    this.valorDesconto = valorDescto;
	 }

	 // Leitura dos campos persistentes pelo ObjectStore
	 public void initializeContents(GenericObject object) {
	    ClassInfo myOdiClassInfoInstance = ResumoVendasProduto.myOdiClassInfoInstance;
	    // The slot numbers follow the order of the fields array in ResumoVendasProdutoClassInfo,
	    // so adding or reordering a field needs the same change there and in flushContents.
	    mercadologico = object.getStringField(1, myOdiClassInfoInstance);
	    produto = (CodGeral) object.getClassField(2, myOdiClassInfoInstance);
	    codAutomacao = object.getStringField(3, myOdiClassInfoInstance);
	    promocao = object.getStringField(4, myOdiClassInfoInstance);
	    valorDesconto = (CSIBigDecimal) object.getClassField(5, myOdiClassInfoInstance);
	    // Own fields are read before the superclass fills the inherited ones.
	    super.initializeContents(object);
	 }

	 // Gravacao dos campos persistentes pelo ObjectStore
	 public void flushContents(GenericObject object) {
	    ClassInfo myOdiClassInfoInstance = ResumoVendasProduto.myOdiClassInfoInstance;
	    // Writes the same five slots in the same order that initializeContents reads them.
	    object.setStringField(1, mercadologico, myOdiClassInfoInstance);
	    object.setClassField(2, produto, myOdiClassInfoInstance);
	    object.setStringField(3, codAutomacao, myOdiClassInfoInstance);
	    object.setStringField(4, promocao, myOdiClassInfoInstance);
	    object.setClassField(5, valorDesconto, myOdiClassInfoInstance);
	    super.flushContents(object);
	 }

	 public void clearContents() {
	    // After this the field getters return null until initializeContents runs again, which is
	    // why getDados and getChave check for null.
	    mercadologico = null;
	    produto = null;
	    codAutomacao = null;
	    promocao = null;
	    valorDesconto = null;
	    super.clearContents();
	 }
}
