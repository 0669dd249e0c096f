/*
 * Computes PIS and COFINS amounts for the product just registered in a sale and records them in
 * the CMOS state. processa reads the current product from GerenciadorCMOS, gets the state code
 * from buscaUF and the tax figure from buscaFiguraFiscal. A plain product is priced as quantity
 * times discounted unit price, while each component of a Cesta is priced by calculaPrecoItemCesta.
 * calculaPisCofins turns a price and the figure's rates into an InformacoesPisCofins. That result
 * is summed into the CMOS collection and attached to the last registered transaction event or to
 * the basket entry. Both paths read and rewrite the event at index getContadorEventoTransacao() -
 * 1, so they assume the item being taxed is the newest event.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimoPisCofins;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalICMSPisCofins;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * 
 * O objetivo desta macro é calcular os valores do pis e cofins
 */
public class MicCalculaPisCofins extends MicVendaProduto {
  
  /**
   * Método de processamento, efetua o calculo de PIS e COFINS
   * @param comp Componente que processa a macro
   * @param et EstadoTransicao de saida do componente
   * @param op  Parâmetros para esta macro-operação
   */
  public final int processa(Componente comp, EventoTransicaoEstado et, ParametroMacroOperacao op){
    
    // Returns 0 when the taxes are recorded or the product has no PIS/COFINS figure. Returns 1
    // after a fiscal category or figure error has been shown to the operator and acknowledged, and
    // 2 after any other error has been passed to trataExcecaoMic.
    GerenciadorCMOS cmos = null;
    ControladorPerifericos per = comp.getPerifericos();
    try {
      // The cast is needed because the product, quantity, discount and transaction-event accessors
      // used below belong to GerenciadorCMOS; a failed cast is reported as invalid data.
      cmos = ((GerenciadorCMOS) per.getCmos());
    } catch(ClassCastException e) {
      TransacaoErroDadoInvalido ter =
        TransacaoErroDadoInvalido.getTransacao("Cast inválido",
          new ExcecaoObjetoInvalido("EX13"),
          comp.getEstadoMacroOperacao(),
          new String[] {getClass().getName()},
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(ter, "ERRO18");
      return 2;
    }
    
    Produto prod = cmos.getProduto();
    CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
    String uf = "";
    
    try {
      // buscaUF reports its own failures through the inherited transacaoErroGenerico and
      // codigoMensagemGenerico. The error is forwarded only when both are set, but the macro stops
      // with 2 either way.
      uf = buscaUF(comp);
    } catch (ExcecaoP2k exc1) {
      if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
        comp.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
      }
      return 2;
    }
    InformacoesPisCofins infoPisCofins = null;
    FiguraFiscalISS figuraFiscal = null;
    
    try {
      if (prod instanceof Cesta) {
        
        // The basket being taxed is read from the newest transaction event; its CestaTransacao
        // holds the per-component ProdutoTransDescAcrescimo entries that are rewritten below.
        int cont = cmos.getContadorEventoTransacao() - 1;
        ItemRegistrado itemReg = (ItemRegistrado)cmos.getEventoTransacao(cont);
        ConjuntoProdutoTransDescAcrescimo conjuntoProd = ((CestaTransacao) itemReg.getItem().getProduto()).getProdutos();
        
        // Iterates the components of the Cesta definition; each component's key locates the
        // matching priced entry inside conjuntoProd.
        Enumeration e = ((Cesta) prod).consultaProduto();
        ProdutoDescontoAcrescimo prodDesc = null;
        ProdutoTransDescAcrescimo prodTransDescAcr = null;
        Produto produtoCesta = null;
        while (e.hasMoreElements()) {
          
          prodDesc = (ProdutoDescontoAcrescimo) e.nextElement();
          produtoCesta = prodDesc.getProduto();
          figuraFiscal = buscaFiguraFiscal(produtoCesta,uf);
          
          // Components whose figure is not FiguraFiscalICMSPisCofins keep their original entry and
          // add nothing to the totals.
          if(figuraFiscal instanceof FiguraFiscalICMSPisCofins) {
            try{
              CSIDebug.println(new StringBuffer("MicCalculaPisCofins.processa -> NSCU do itemCesta=").append(prodDesc.getChave().toString()).toString());
              
              prodTransDescAcr = (ProdutoTransDescAcrescimo)conjuntoProd.busca(prodDesc.getChave());
              
              precoTotal = calculaPrecoItemCesta(prodTransDescAcr,itemReg.getItem(), cmos);
              infoPisCofins = calculaPisCofins((FiguraFiscalICMSPisCofins)figuraFiscal, precoTotal);
              
              atualizaConjuntoInformacoesPisCofins(infoPisCofins, cmos);
              // The entry is wrapped with its PIS/COFINS data, then the original is removed by key
              // and the wrapped one added in its place.
              prodTransDescAcr = new ProdutoTransDescAcrescimoPisCofins(prodTransDescAcr, infoPisCofins);
              
              conjuntoProd.deleta(prodDesc.getChave());
              conjuntoProd.inclui(prodTransDescAcr);
              
            }catch (ExcecaoLocal el) {
              // Any ExcecaoLocal stops the whole basket with 2. Components handled earlier in the
              // loop have already been summed into the CMOS collection, but the event is not
              // written back.
              el.printStackTrace();
              TransacaoErroDadoInvalido ter =
                TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                  el,
                  comp.getEstadoMacroOperacao(),
                  new String[] {getClass().getName()},
                  comp.getNumeroTransacao(),
                  comp.getConfiguracao().getNumeroComponente(),
                  comp.getConfiguracao().getCodigoLoja());
              comp.trataExcecaoMic(ter, "ERRO18");
              return 2;
            }
            
          }
        }
        // Storing the event again persists the basket whose component set was modified in place
        // during the loop.
        cmos.setEventoTransacao(cont, itemReg);
        return 0;
      }
      else{
        InformacoesProduto infProd = cmos.getInformacoesProduto();
        
        // A null sale discount counts as zero.
        CSIBigDecimal desconto = cmos.getDescontoVenda();
        if(desconto == null){
          desconto = CSIBigDecimal.getZero();
        }
        
        // Example: quantity 3, unit price 10.00 and discount 1.00 give 3 × 9.00 = 27.00, kept at
        // two decimals.
        precoTotal = ( cmos.getQuantidade() ).multiply(( infProd.getPrecoUnitario() ).subtract(desconto),2,4);
        
        figuraFiscal = buscaFiguraFiscal(prod,uf);
        
        try {
          if(figuraFiscal instanceof FiguraFiscalICMSPisCofins) {
            infoPisCofins = calculaPisCofins((FiguraFiscalICMSPisCofins)figuraFiscal, precoTotal);
            
            atualizaConjuntoInformacoesPisCofins(infoPisCofins, cmos);
            // Only the single-product path wraps the whole registered item; baskets attach the
            // data per component instead.
            atualizaItemRegistrado(infoPisCofins, cmos);
          }
          else
            CSIDebug.println("MicCalculaPisCofins.processa -> Produto sem PisCofins");
        } catch (ExcecaoLocal e) {
          TransacaoErroDadoInvalido ter =
            TransacaoErroDadoInvalido.getTransacao("Dado inválido",
              e,
              comp.getEstadoMacroOperacao(),
              new String[] {getClass().getName()},
              comp.getNumeroTransacao(),
              comp.getConfiguracao().getNumeroComponente(),
              comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(ter, "ERRO18");
          return 2;
        }
        
        return 0;
      }
      
    } catch(ExcecaoCategoriaFiscalInvalida e) {
      // A missing or unusable fiscal category is reported as a business-rule error. The operator
      // is then shown a message before the macro returns 1.
      TransacaoErroRN ter =
        TransacaoErroRN.getTransacao("Categoria Fiscal Inválida",
                                     e,
                                     comp.getEstadoMacroOperacao(),
                                     new String[] {getClass().getName()},
                                     getNumeroTransacao(comp),
                                     comp.getConfiguracao().getNumeroComponente(),
                                     comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(ter);
      try {
        // Clears the operator display and blocks in esperaVolta with messages PDV175 and PDV07. A
        // display or keyboard failure turns the result into 2.
        per.limpaDisplay("Operador");
        per.esperaVolta(MensagensPDV.getDescricao("PDV175"),MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
      } catch (ExcecaoNaoLocal e2) {
        TransacaoErroPerifericos teTmp = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                           new ExcecaoObjetoInvalido("EX13"),
                                                           comp.getEstadoMacroOperacao(),
                                                           new String[]{getClass().getName()},
                                                           getNumeroTransacao(comp),
                                                           comp.getConfiguracao().getNumeroComponente(),
                                                           comp.getConfiguracao().getCodigoLoja());
        comp.trataExcecaoMic(teTmp, "ERRO9");
        return 2;
      }
      return 1;
    } catch(ExcecaoFiguraFiscalInexistente f) {
      TransacaoErroRN ter =
        TransacaoErroRN.getTransacao("Figura Fiscal Inválida",
                                     f,
                                     comp.getEstadoMacroOperacao(),
                                     new String[] {getClass().getName()},
                                     getNumeroTransacao(comp),
                                     comp.getConfiguracao().getNumeroComponente(),
                                     comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(ter);
      try {
        per.limpaDisplay("Operador");
        per.esperaVolta(MensagensPDV.getDescricao("PDV175"),MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
      }catch(ExcecaoNaoLocal e2) {
        TransacaoErroPerifericos teTmp = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                           e2,
                                                           comp.getEstadoMacroOperacao(),
                                                           new String[]{getClass().getName()},
                                                           getNumeroTransacao(comp),
                                                           comp.getConfiguracao().getNumeroComponente(),
                                                           comp.getConfiguracao().getCodigoLoja());
        comp.trataExcecaoMic(teTmp, "ERRO9");
        return 2;
      }
      return 1;
    
    } catch (ExcecaoNaoLocal en){
      // ExcecaoNaoLocal comes from the CMOS accessors and from the update helpers; it is reported
      // with ERRO3.
      TransacaoErroPerifericos te =
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                              en,
                                              comp.getEstadoMacroOperacao(),
                                              new String[] {getClass().getName()},
                                              getNumeroTransacao(comp),
                                              comp.getConfiguracao().getNumeroComponente(),
                                              comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(te, "ERRO3");
      return 2;
    }
  }
  
  
  /**
   * Prefixes for constant names: buscaMarcaItem appends a message code to one of them to form a
   * key in the mensagensPisCofins constants.
   */
  private static String MARCA_COFINS = "MARCACOFINS";
  private static String MARCA_PIS = "MARCAPIS";
  
  /**
   * Método para atualizar o conjunto de InformacoesPisCofins no CMOS
   */
  private void atualizaConjuntoInformacoesPisCofins(InformacoesPisCofins infoPisCofins, GerenciadorCMOS cmos) throws ExcecaoNaoLocal{
    // When CMOS holds no collection yet, a new one is started. It is always written back at the
    // end, so the first call stores it.
    ConjuntoInformacoesPisCofins conjInfoPisCofins = cmos.getConjuntoInformacoesPisCofins();
    if(conjInfoPisCofins == null) {
      conjInfoPisCofins = new ConjuntoInformacoesPisCofins();
    }
    InformacoesPisCofins infoPisCofinsCMOS = null;
    try{
      // Entries with the same key are merged by adicionaValores, so repeated items accumulate one
      // running total instead of being stored twice.
      infoPisCofinsCMOS = (InformacoesPisCofins) conjInfoPisCofins.busca(infoPisCofins.getChave());
    
      infoPisCofinsCMOS.adicionaValores(infoPisCofins);
    
    } catch(ExcecaoObjetoInexistente inexistente) {
      
      try{
        // First occurrence of a key: a new InformacoesPisCofins built from the argument is added.
        // A duplicate-key error here is only printed.
        infoPisCofinsCMOS = new InformacoesPisCofins(infoPisCofins);
        
        conjInfoPisCofins.inclui(infoPisCofinsCMOS);
        
      }catch(ExcecaoObjetoJaExistente e1){
        
        e1.printStackTrace();
        
      }
    }
    
    cmos.setConjuntoInformacoesPisCofins(conjInfoPisCofins);
  }
  
  /**
   * Método para atualizar o itemRegistrado com as informações de PisCofins
   */
  private void atualizaItemRegistrado(InformacoesPisCofins infoPisCofins, GerenciadorCMOS cmos) throws ExcecaoLocal, ExcecaoNaoLocal{
    ItemRegistrado itemReg = null;
    // Same index processa uses for baskets: the newest transaction event is taken to be the item
    // just registered.
    int cont = cmos.getContadorEventoTransacao() - 1;

    itemReg = (ItemRegistrado)cmos.getEventoTransacao(cont);

    // The stored event is replaced by an ItemRegistradoExtensivel, which is why the debug line can
    // cast it back.
    itemReg = new ItemRegistradoExtensivel(itemReg, infoPisCofins);
    cmos.setEventoTransacao(cont, itemReg);
    CSIDebug.println(new StringBuffer("MicCalculaPisCofins.atualizaItemRegistrado -> valorProduto=").append(((ItemRegistradoExtensivel)itemReg).getInformacoesPisCofins().getValorProduto()).toString());
  }
  /**
   * Método que busca a figura fiscal do produto
   */
  private FiguraFiscalISS buscaFiguraFiscal(Produto prod, String uf) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente{

    CategoriaFiscalFrenteLoja categoriaFiscal = prod.getCategoriaFiscalFrenteLoja();
    FiguraFiscalISS fig;
    // A product without a front-store category raises CFPAPO07, which processa turns into an
    // operator message and return code 1.
    if(categoriaFiscal == null)
      throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
    // Categories of type "ICMS" look up the figure with the fixed code "512" plus the state. Every
    // other type is cast to CategoriaFiscalISS and looked up by state alone.
    if(((CategoriaFiscal)categoriaFiscal).getTipo().equals("ICMS")){
      CSIDebug.println("MicCalculaPisCofins.buscaFiguraFiscal -> CATEGORIA FISCAL ICMS");
      fig = ((CategoriaFiscalICMS)categoriaFiscal).buscaFiguraFiscal("512",uf);
    }
    else{
      CSIDebug.println("MicCalculaPisCofins.buscaFiguraFiscal -> CATEGORIA FISCAL DIFERENTE DE ICMS");
      fig = ((CategoriaFiscalISS)categoriaFiscal).buscaFiguraFiscal(uf);
    }
    
    // processa computes taxes only when this result is a FiguraFiscalICMSPisCofins; any other
    // figure passes through without PIS/COFINS.
    return fig;
  }
  /**
   * Método para buscar a marca do item
   */
  private String buscaMarcaItem(String codigoMsgCofins, String codigoMsgPis){
    // Returns the empty string when the constants source or the requested constant raises
    // ExcecaoObjetoInexistente.
    String marcaItem = "";
    ConstantesConfiguracao mensagens;
    try {
      mensagens = new ConstantesConfiguracao("mensagensPisCofins");
      // A constant formed from the PIS prefix takes precedence; the COFINS-prefixed name is used
      // only when no PIS constant exists.
      if(mensagens.existeConstante(new StringBuffer(MARCA_PIS).append(codigoMsgPis).toString())){
        marcaItem = mensagens.getDescricao(new StringBuffer(MARCA_PIS).append(codigoMsgPis).toString());
      }else
        marcaItem = mensagens.getDescricao(new StringBuffer(MARCA_COFINS).append(codigoMsgCofins).toString());
    } catch (ExcecaoObjetoInexistente inexistente) {
    }
    CSIDebug.println(new StringBuffer("MicCalculaPisCofins.processa -> buscaMarcaItem=").append(marcaItem).toString());
    return marcaItem;
  }
  /**
   * Método para calcular os valores do PIS e COFINS e preencher o objeto InformacoesPisCofins
   */
  private InformacoesPisCofins calculaPisCofins(FiguraFiscalICMSPisCofins categoriaFiscalPisCofins,  CSIBigDecimal precoTotal){
    
    InformacoesPisCofins infoPisCofins = null;
    CSIBigDecimal aliquotaPis = categoriaFiscalPisCofins.getAliquotaPis();
    CSIBigDecimal aliquotaCofins = categoriaFiscalPisCofins.getAliquotaCofins();
    String codMsgPis = categoriaFiscalPisCofins.getCodigoMensagemPis();
    String codMsgCofins = categoriaFiscalPisCofins.getCodigoMensagemPis();
    
    // Each tax is price × rate / 100 at two decimals. For example, a price of 200.00 with rates
    // 1.65 and 7.60 gives PIS 3.30 and COFINS 15.20.
    CSIBigDecimal valorPis = (precoTotal.multiply(aliquotaPis)).divide(CSIBigDecimal.getCem(),2,4);
    CSIBigDecimal valorCofins = (precoTotal.multiply(aliquotaCofins)).divide(CSIBigDecimal.getCem(),2,4);
    
    String marcaItem = this.buscaMarcaItem(codMsgPis,codMsgCofins);
    
    // Keeps the base price, rates, message codes and mark beside the amounts, so merging by
    // adicionaValores and later display have everything in one object.
    infoPisCofins = new InformacoesPisCofins(valorPis, valorCofins, precoTotal, aliquotaPis, 
                                             aliquotaCofins, codMsgPis, codMsgCofins, marcaItem);
    return infoPisCofins;
  }
  
  /**
   * Método para calcular o preco total de um item da cesta
   * @param prodTransDescAcr => itemCesta da prodTrans no CMOS
   * @param itemAux => cestaVenda
   */
  private CSIBigDecimal calculaPrecoItemCesta(ProdutoTransDescAcrescimo prodTransDescAcr, ItemTransacao itemAux, GerenciadorCMOS cmos){

    // itemAux must be an ItemGenerico whose product is a CestaTransacao, or these casts throw
    // ClassCastException.
    CestaTransacao cestaTrans = (CestaTransacao)itemAux.getProduto();
    CSIBigDecimal quantidade = ((ItemGenerico)itemAux).getQuantidade();
    ((ItemGenerico)itemAux).getDesconto();
    CSIBigDecimal pPrat = CSIBigDecimal.getZero();
    CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
    CSIBigDecimal zero = null;
    CSIBigDecimal quant = (CSIBigDecimal) quantidade;
    zero = CSIBigDecimal.getZero();
    CSIBigDecimal aux=zero;
    CSIBigDecimal precoItem = null;
    
    // Adjustments are accumulated in descAcresc as signed amounts added to the component's price,
    // so a reduction is a negative number.
    CSIBigDecimal precoCesta = ((ProdutoTransacao)cestaTrans).getPrecoVenda();
    CSIBigDecimal descontoPerCesta = cestaTrans.getDescontoAcrescimoPercentual();
    CSIBigDecimal descontoValCesta = cestaTrans.getDescontoAcrescimo();
    // precoSemDescVal is the basket price with its value adjustment taken back out. It is the base
    // used to turn that value into a percentage.
    CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
    ProdutoTransacao prodTrans = prodTransDescAcr.getProduto();
    precoItem = prodTransDescAcr.getProduto().getPrecoVenda();
    CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
    CSIBigDecimal descCmosPerc = CSIBigDecimal.getZero();
    // The component's own adjustment uses its value when nonzero, otherwise its percentage. For
    // example, a percentage of -10 on a price of 10.00 gives -1.00.
    if(!prodTransDescAcr.getDesconto().getValor().equals(zero))
      descAcresc = prodTransDescAcr.getDesconto().getValor();
    else if(!prodTransDescAcr.getDesconto().getValorPercentual().equals(zero)){
        aux = (prodTransDescAcr.getDesconto().getValorPercentual()).movePointLeft(2);
        descAcresc = (aux).multiply(precoItem,2,4);
    }
    //Se tiver desconto de valor pro carrinho rateia e soma
    if(!descontoValCesta.equals(zero)){
      descontoPerCesta = (descontoValCesta.multiply(CSIBigDecimal.getCem())).divide(precoSemDescVal,2);
      aux = descontoPerCesta.movePointLeft(2);
      // When the component already has an adjustment, the basket rate applies to the adjusted
      // price, so they compound: -1.00 on 10.00, then -10% of 9.00, gives -1.90.
      if(!descAcresc.equals(zero)){
        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
        descAcresc = (descAcresc).add(aux.multiply(precoItemTemp,2,4));
      }
      else
        descAcresc = (descAcresc).add(aux.multiply(precoItem,2,4));
    }
    //Senão se tiver desconto percentual, rateia e soma
    else if(!descontoPerCesta.equals(zero)){
      aux = descontoPerCesta.movePointLeft(2);
      if(!descAcresc.equals(zero)){
        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
        descAcresc = (descAcresc).add(aux.multiply(precoItemTemp,2,4));
      }
      else
        descAcresc = (descAcresc).add(aux.multiply(precoItem,2,4));
    }
    //Desconto do operador na venda, rateado a nível de item da cesta
    CSIBigDecimal descontoCmos = cmos.getDescontoVenda().negative();
    if(!descontoCmos.equals(zero)){
      descCmosPerc = (descontoCmos.multiply(CSIBigDecimal.getCem())).divide(precoCesta,2);
      aux = descCmosPerc.movePointLeft(2);
      if(!descAcresc.equals(zero)){
        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
        descAcresc = (descAcresc).add(aux.multiply(precoItemTemp,2,4));
      }
      else
        descAcresc = (descAcresc).add(aux.multiply(precoItem,2,4));
    }

    // The unit price is the component's sale price plus all adjustments. It is multiplied by the
    // basket quantity times the component quantity, kept at three decimals. For example, pPrat
    // 8.10 with 2 baskets of 3 units gives 6 × 8.10 = 48.60.
    pPrat = ((ProdutoTransacao)prodTrans).getPrecoVenda();
    pPrat = pPrat.add(descAcresc);
    precoItem = precoItem.subtract(pPrat);
    quant = (quant).multiply(((ProdutoTransDescAcrescimo)prodTransDescAcr).getQtde(),3,4);
    precoTotal = pPrat.multiply(quant,2,4);
    CSIDebug.println(new StringBuffer("MicCalculaPisCofins.calculaPrecoItemCesta -> quant=").append(quant).append(" desconto=").append(descAcresc).append(" PrecoItem=").append(pPrat).append(" PrecoTotal=").append(precoTotal).toString());

    
    
    return precoTotal;


  }
}
