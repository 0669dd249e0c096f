package com.fensaro.components.cmos.av;

import com.fensaro.components.cmos.ElementoCMOS;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoNaoEmTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

/**
 *<p>T?tulo: GerenciadorCMOSAv</p>
 *<p>Descri??o: Gerenciador de CMOS espec?fico do componente de av</p>
 */
public class GerenciadorCMOSAv extends GerenciadorCMOSComponente {
  private PedidoVenda pedido;
  private Usuario vendedor;
  private ElementoFluxo elementoFluxo;
  private ItemPedido itemPedido;
  private InterfaceLine linha;
                 
  private CSIHashMap conjuntoProdutosTransacao;
  private FormasRecebimento forma;
  private PlanoPagamento planoPagto;
  
  private CSIHashMap tabelaEstoque;

  /**
   *Cria um novo GerenciadorCMOSAv com CMOS e concentrador especificados.
   *@param novaCmos CMOS para o gerenciador.
   *@param concentrador concentrador para o gerenciador.
   */
  public GerenciadorCMOSAv(CMOS novaCmos,
                           ConcentradorCadastrosComponente concentrador) {
    super(novaCmos, concentrador);
  }
  
  /**
   *Retorna o pedido.
   *@return Pedido.
   */
  public PedidoVenda getPedido() {
    
    return this.pedido;
  }
  
    /**
   *Retorna o vendedor do peido de venda.
   *@return Vendedor do pedido de venda.
   */
  public Usuario getVendedorPedido() {
    
    return this.vendedor;
  }

  /**
   *Armazena pedido informado.
   *@param newPedido Pedido a ser armazenado.
   */
  public void setPedido(PedidoVenda newPedido) {
      
      this.pedido = newPedido;
  }
  
  /**
   *Armazena o vendedor informado.
   *@param newVendedor Vendedor que efetuou o atendimento.
   */
  public void setVendedorPedido(Usuario newVendedor) {
    this.vendedor = newVendedor;
  }
  
  /** Retorna o elemento de fluxo da CMOS
   * @return elemento de fluxo 
   */
  public ElementoFluxo getElementoFluxo(){
    return elementoFluxo;           
  }         
  
  public ItemPedido getItemPedido(){
    return itemPedido;           
  }         
  
  /** Obtem a linha que esta sendo trabalhada
   * @return Elemento de servico (linha)
   */
  public InterfaceLine getLinha(){
    return linha;
  }
  /**
   *Armazena elemento de fluxo informado.
   *@param elem Elemento de fluxo a ser armazenado.
   */
  public void setElementoFluxo(ElementoFluxo elem){  
    elementoFluxo = elem;
  }       
  
  public void setItemPedido(ItemPedido newItemPedido){  
    itemPedido= newItemPedido; 
  }            
  
  /**
   *Armazena a linha informada.
   *@param newLinha Linha a ser armazenada.
   */                 
  public void setLinha(InterfaceLine newLinha){      
    linha = newLinha;
  }       
  

  /** Obtem o conjunto de produtos referentes a um codigo de transacao especifico.
   */
  public CSIHashMap getConjuntoProdutosTransacao(){      
    return conjuntoProdutosTransacao;
  }
  
  /** Obtem a forma de pagamento armazenada.
   */
  public FormasRecebimento getForma(){      
    return forma;
  }
  
  /** Obtem o plano de pagamento armazenado.
   */
  public PlanoPagamento getPlanoPagamento(){      
    return planoPagto;
  }          
  
  /** Obtem a tabela de estoque
   */
  public CSIHashMap getTabelaEstoque(){      
    return tabelaEstoque;
  }   
  
  
  /**
   *  Altera o conjunto de produtos para a transacao informada.
   */
  public void setConjuntoProdutosTransacao(CSIHashMap newConjuntoProdutosTransacao){      
    conjuntoProdutosTransacao = newConjuntoProdutosTransacao;
  }
  
  /** Altera a forma de pagamento, de acordo com um objeto FormaRecebimento.
   */
  public void setForma(FormasRecebimento newForma){      
    forma = newForma;
  }
  
  /** Altera o plano de pagamento, de acordo com um objeto PlanoPagamento.
   */
  public void setPlanoPagamento(PlanoPagamento newPlanoPagto){      
    planoPagto = newPlanoPagto;
  }
  
  /** Coloca a tabela de estoque.
   */
  public void setTabelaEstoque(CSIHashMap newTabelaEstoque){    
    // The debug line prints the previous table, not the new one, because it runs before the
    // assignment.
    CSIDebug.println("GerenciadorCMOSAv::setTabelaEstoque -> tabelaEstoque = "+tabelaEstoque);  
    tabelaEstoque = newTabelaEstoque;
  }
  
  /**
   *Ignora a chave e objeto especificados
   *@param nome chave para o conjunto de dados
   *@param objeto dado para o concentrador 
   */
  protected void colocaDados( String nome, java.io.Serializable objeto )  throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
        
  }

  /**
   * Starts at 0 until setNumeroTransacao is called; the fields below default to null or false.
   */
  private int numeroTransacao = 0;
  private          ChaveTransacao  chaveTransacao;
  private          ConjuntoParcela conjuntoParcelas;

  private          boolean primeiraElaboracao; 

  private          Recebimento     recebimento;

  private CSIHashMap  conjuntoProdutos;
  private Produto     produto;
  private String      descricaoAutorizacao;
 
  
  private boolean   cupomOriginadoBase;
  
  private int contadorItemPedidoVenda;   //Armazena a quantidade de produto que foi recuperado do Pedido de Venda
  
  private CSIHashMap produtosQuantidadeEstoque; // Dados de produtos e suas quantidades em estoque
  
  private boolean pedidoRecupeardoEP;
  
  private boolean relatorioRDMGerado;
   
  /** Obtem o numero da transacao
   */  
  public int getNumeroTransacao(){
    return this.numeroTransacao;
  }
  
  /** Altera    o numero da transacao
   */  
  public void setNumeroTransacao( int num){
    this.numeroTransacao = num;
  }

  /** Obtem a chave da transacao
   */
  public ChaveTransacao getChaveTransacao(){
    return chaveTransacao;
  }
  
  /** Obtem o novo conjunto de parcelas elaborado
   */
  public ConjuntoParcela getConjuntoParcelas(){
    return conjuntoParcelas;
  } 
  
  /** Obtem o recebimento, com total, repartições e conjunto de parcelas elaborado
   */
  public Recebimento getRecebimento(){
    return recebimento;
  }
  
  
  public boolean isPrimeiraElaboracao(){
    return primeiraElaboracao;
  }         
  
  /** Altera a chave da transacao
   *  @param chave objeto que identifica a chava da transacao anterior
   */  
  public void setChaveTransacao(ChaveTransacao chave){                  
    this.chaveTransacao = chave;
  }
  
  /**alterna conjunto de parcelas
   */
  public void setConjuntoParcelas(ConjuntoParcela newConjuntoParcelas){                  
    this.conjuntoParcelas = newConjuntoParcelas;    
  } 
  
  /**altera a flag de primeira elaboracao
   */
  public void setPrimeiraElaboracao(boolean newPrimeiraElaboracao){          
    this.primeiraElaboracao = newPrimeiraElaboracao;
  }  
  
  /** Armazena o recebimento, com total, repartições e conjunto de 
   *  parcelas elaborado.
   *  @param newRecebimento Recebimento a ser armazenado.
   */
  public void setRecebimento(Recebimento newRecebimento){                  
    this.recebimento = newRecebimento;    
  }   
  
  /** Obtem o conjunto de produtos de uma determinada transacao.
   *  @return conjunto de produtos
   */
  public CSIHashMap  getConjuntoProdutos(){
    return conjuntoProdutos;
  } 
  
  /** Obtem um produto especifico do conjunto de produtos, 
   *   identificado pelo codigo do produto, informado na consulta ao produto.
   *  @return produto (especifico do conjunto de produtos)
   */
  public Produto getProduto(){
    return produto;
  }  
  
  /** Atualiza o conjunto de produtos de uma determinada transacao.
   *  @param newConjuntoProdutos
   */ 
  public void setConjuntoProdutos(CSIHashMap newConjuntoProdutos){
    this.conjuntoProdutos = newConjuntoProdutos;
  }
  
  /** Armazena um produto especifico do conjunto de produtos.
   *  @param newProduto produto (especifico do conjunto de produtos)
   */
  public void setProduto(Produto newProduto){
    this.produto = newProduto;
  }
  
  /**
   * Obtem a descricao da autorizacao.
   */
  public String getDescricaoAutorizacao() {
    return this.descricaoAutorizacao;
  }
  
  /**
   * Altera a descricao da autorizacao.
   */
  public void setDescricaoAutorizacao(String newDescricao) {
    this.descricaoAutorizacao = newDescricao;
  }
  
  /** Altera o valor de autorizacao
   *  @param newValorAutorizacao
   */ 
  public  void setValorAutorizacao(CSIBigDecimal newValorAutorizacao){
    // Any ExcecaoNaoLocal from the superclass is swallowed, so this setter never reports a failure
    // and the caller cannot tell whether the value was stored.
    try {
      super.setValorAutorizacao(newValorAutorizacao);
    } catch ( ExcecaoNaoLocal e ) {    
      ;
    }
  }

  /** Altera o percentual a ser autorizado percentual informado.
   *  @param newValorPercentualAutorizacao Percentual a ser autorizado.
   */
  public void setValorPercentualAutorizacao(CSIBigDecimal newValorPercentualAutorizacao) {
    // Same as setValorAutorizacao: a failure in the superclass is discarded silently.
    try
    {
      super.setValorPercentualAutorizacao(newValorPercentualAutorizacao);
    }
    catch ( ExcecaoNaoLocal excecao )
    {    
      ;
    }
  }
  
  /**
   *Flag que indica se o cupom veio da base.
   */
  public boolean isCupomOriginadoBase(){
    return cupomOriginadoBase;
  }
  
  /**
   *Flag que indica se o cupom veio da base.
   */
  public void setCupomOriginadoBase(boolean newCupomOriginadoBase){
    this.cupomOriginadoBase = newCupomOriginadoBase;
  }
  
  /**
   * Utilizado para obter o contador de produto que foi recuperado do Pedido Venda
   */
  public int getContadorItemPedidoVenda() {
    
    return contadorItemPedidoVenda;
  }

  /**
   * Utilizado para registrar a quantidade de produto que foi recuperado do Pedido Venda
   */ 
  public void setContadorItemPedidoVenda(int newContadorItemPedidoVenda) {
    contadorItemPedidoVenda = newContadorItemPedidoVenda;
  }
  
  /**
   * Obtem os dados de produtos e quantidades em estoque
   */
  public CSIHashMap getProdutosQuantidadeEstoque() {    
    return this.produtosQuantidadeEstoque;
  }

  /**
   * Altera os dados de produtos e quantidades em estoque
   */ 
  public void setProdutosQuantidadeEstoque(CSIHashMap newProdutosQuantidadeEstoque) {
    this.produtosQuantidadeEstoque = newProdutosQuantidadeEstoque;
  }
  
  /**
   * Atualiza os pendentes de chave e objeto.
   * @exception ExcecaoNaoLocal provocada em caso de ocorrencias no concentrador de informacoes.
   */
  protected void atualizaPendentes() throws ExcecaoNaoLocal 
  {
    // Pending writes may only be flushed inside an open transaction; without a begin this throws
    // before touching any element.
    if ( ! fezBegin )
    {
      throw new ExcecaoNaoLocal( new ExcecaoNaoEmTransacao() );
    }

    // Each pending element is written first and the vector is emptied afterwards, so an exception
    // in colocaDados leaves every element still queued.
    int max = ((VetorCSI)vetorElementoCMOS).tamanho();
    for ( int i = 0; i < max; i++ ) 
    {
      ElementoCMOS elemento = (ElementoCMOS)vetorElementoCMOS.buscaEm( i );
      super.colocaDados( elemento.getChave(), elemento.getObjeto() );
    }
    
    // Removal runs from the last index down so earlier indexes do not shift while deleting; with
    // max 3 it removes 2, 1, then 0.
    for ( int i = (max-1); i >= 0; i-- ) 
    {
      ((VetorCSI)vetorElementoCMOS).excluiEm( i );
    }

    // The superclass flush runs only after the local queue has been moved to the concentrator and
    // cleared.
    super.atualizaPendentes();
  }
  
  /**
   * Coloca num dado num campo especifico.
   * @param valor dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setBancoComponente( int valor ) throws ExcecaoNaoLocal
  {
    String temp = null;

    // -1 means no bank: the field keeps -1 but a null is stored under "bc".
    if ( valor != -1 )
    {
      temp = String.valueOf(valor);
    }

    bancoComponente = valor;
    super.colocaDados( "bc", temp );
  }

  /**
   * Coloca novo ultimo lote gerado num campo especifico.
   * @param valor dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setUlgBaseComponente( int valor ) throws ExcecaoNaoLocal
  {
    String temp = null;
    // The stored last lot never goes backwards; for example, current 10 and input 7 keeps 10,
    // while input 12 stores 12.
    int ulgAtual = getUlgBaseComponente();

    CSIDebug.println( "** GerenciadorCMOSAv: setUlgBaseComponente(): ulg de entrada:  " + valor );
    
    // -1 is treated as "no value", and the current lot is written again under "ulg".
    if ( valor == -1 || valor < ulgAtual )
    {
      // Recebeu ultimo lote nulo ou menor que o ultimo lote atual; desconsidera o valor enviado.
      temp = String.valueOf(ulgAtual);
      ulgBaseComponente = ulgAtual;
    }
    else
    {
      temp = String.valueOf(valor);
      ulgBaseComponente = valor;
    }
    
    CSIDebug.println( "** GerenciadorCMOSAv: setUlgBaseComponente(): ulg de saida:  " + ulgBaseComponente );
    super.colocaDados( "ulg", temp );
  }
  
  /**
   * The getter and setter names differ from the field spelling; a search for one spelling will not
   * find the others.
   */
  public boolean getPedidoRecuparadoEP() {
    return pedidoRecupeardoEP;
  }
  
  public boolean getRelatorioRDMGerado() {
    return relatorioRDMGerado;
  }

  public void setPedidoRecuperadoEP(boolean newValor) {
    pedidoRecupeardoEP = newValor;
  }
  
  /**
   * Despite "Retirado" in the name, this sets the same flag that getRelatorioRDMGerado returns.
   */
  public void setRelatorioRDMRetirado(boolean newValor) {
    relatorioRDMGerado = newValor;
  }
}
