package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposUnidadesQuantidadeInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 *         Contem as informacoes relativas as cestas de produtos.
 *
 */
public class Cesta extends Produto {
	

	/**
	 * Valor fixo em reais a ser descontado ou acrescido ao total de produtos presentes na cesta
	 */
	private CSIBigDecimal descontoAcrescimo;
	/**
	 * Valor em porcentagem a ser descontado ou acrescido ao total de produtos presentes na cesta
	 */
	private CSIBigDecimal descontoAcrescimoPercentual;
	/**
	 * Guarda um atributo booleano que corresponde a marcar para que seja calculado nos itens do cupom o preço médio da cesta.
	 */
	private boolean detalharUnidadesCupom;
	/**
	 * Guarda a forma como a dependencia de preco esta sendo utilizada.
	 * Se '1', esta dependendo do preco padrao dos produtos contidos na cesta;
	 * Se '2', esta dependendo do preco venda dos produtos contidos na cesta.
	 */
	private char tipoDependenciaPreco;
	/**
	 * Atributo domonstrando se o desconto para cesta é por produto
	 * true - é por produto
	 * false - Não é por produto
	 */
	private boolean descontoPorProduto;
	/**
	 * Lista de produtos da cesta
	 */
	public ConjuntoProdutoDescontoAcrescimo produtos;
	/**
	 * Constante que informa que a dependencia de preco da cesta eh do preco padrao
	 */
	public static final char PRECO_PADRAO = '1';
	/**
	 * Constante que informa que a dependencia de preco da cesta eh do preco venda
	 */
	public static final char PRECO_VENDA = '2';

	private static final long serialVersionUID = -3543076576908589761L;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.Cesta");

	/**
	 * Construtor básico
	 * @param chave tipo da chave de identificacao do produto
	 * @throws ExcecaoCodigoInvalido
	 */
	public Cesta( CodGeral chave) throws ExcecaoCodigoInvalido{
		super( chave);
		this.descontoAcrescimo = CSIBigDecimal.getZero();
		this.descontoAcrescimoPercentual = CSIBigDecimal.getZero();
		this.tipoDependenciaPreco = PRECO_PADRAO;
		this.descontoPorProduto = false;
		this.produtos = new ConjuntoProdutoDescontoAcrescimo();
		super.setCesta( new ConjuntoProduto() );
	}

	/**
	 * Construtor de Cesta, utilizado na clonagem das cestas
	 * @param c Cesta
	 */
	public Cesta( Cesta c){
		// Scalar fields are copied from c, but produtos shares the same set instance as the
		// source. Changes to the items of one basket are therefore visible in the other.
		super( c);
		this.descontoAcrescimo = CSIBigDecimal.getZero();
		this.descontoAcrescimoPercentual = CSIBigDecimal.getZero();
		this.tipoDependenciaPreco = PRECO_PADRAO;
		this.descontoPorProduto = false;
		this.produtos = new ConjuntoProdutoDescontoAcrescimo();
		super.setCesta(new ConjuntoProduto());

		this.descontoAcrescimo = c.getDescontoAcrescimo();
		this.descontoAcrescimoPercentual = c.getDescontoAcrescimoPercentual();
		this.descontoPorProduto = c.getDescontoPorProduto();
		this.detalharUnidadesCupom = c.getDetalharUnidadesCupom();
		this.produtos = c.getProdutos();
		this.tipoDependenciaPreco = c.getTipoDependenciaPreco();
	}

	/**
	 * Calcula o valor da cesta
	 */
	public void calculaPrecos(){
		CSIBigDecimal quant, preco;
		ProdutoDescontoAcrescimo produto;

		// A negative state means the fields are not yet loaded from the store. They must be
		// fetched before they are read.
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		ConjuntoProdutoDescontoAcrescimo c = this.getProdutos();
		Enumeration e = c.elementos();
		CSIBigDecimal valorPadrao = CSIBigDecimal.getZero();
		CSIBigDecimal valorVenda = CSIBigDecimal.getZero();


		// The price base depends on tipoDependenciaPreco, and any value other than PRECO_PADRAO is
		// treated as sale price. valorPadrao holds the undiscounted total in both branches.
		if( getTipoDependenciaPreco() == PRECO_PADRAO ){
			while( e.hasMoreElements() ){
				produto = (ProdutoDescontoAcrescimo) e.nextElement();
				quant = produto.getQtde();
				preco = ((Preco)produto.getProduto().getPrecoPadrao()).getValor();
				// Each line is rounded half up to two decimals before it is summed. This means the
				// total is a sum of rounded lines, not a rounded sum.
				valorPadrao = valorPadrao.add( preco.multiply(quant, 2, BigDecimal.ROUND_HALF_UP));
			}
		}else{
			while( e.hasMoreElements() ){
				produto = (ProdutoDescontoAcrescimo) e.nextElement();
				quant = produto.getQtde();
				preco = ((Preco)produto.getProduto().getPrecoVenda()).getValor();
				valorPadrao = valorPadrao.add( preco.multiply(quant, 2, BigDecimal.ROUND_HALF_UP));
			}
		}
		// Soma os descontos/acrescimos dos produtos quando o desconto eh por produto
		// ou quando as unidades sao detalhadas no cupom
		if ( this.descontoPorProduto || ( !this.descontoPorProduto && this.detalharUnidadesCupom )){
			CSIBigDecimal somaDescontos = new CSIBigDecimal( "0.00",2);
			Enumeration enumeracaoDescontos = c.elementos();
			while( enumeracaoDescontos.hasMoreElements() ){
				produto = (ProdutoDescontoAcrescimo) enumeracaoDescontos.nextElement();
				quant = produto.getQtde();
				if (getTipoDependenciaPreco() == PRECO_PADRAO){
					preco = ((Preco)produto.getProduto().getPrecoPadrao()).getValor().multiply(quant, 2, BigDecimal.ROUND_HALF_UP);
				}else{
					preco = ((Preco)produto.getProduto().getPrecoVenda()).getValor().multiply(quant, 2, BigDecimal.ROUND_HALF_UP);
				}
				// A nonzero fixed item discount wins over its percentage. Otherwise the percentage
				// is applied to that item's line total, so 10.00 x 2 at 5 percent adds 1.00.
				if( !produto.getDesconto().getValor().equals(CSIBigDecimal.getZero()) ){
					somaDescontos = somaDescontos.add(produto.getDesconto().getValor());
				}else{
					somaDescontos = somaDescontos.add(preco.multiply( produto.getDesconto().getValorPercentual().movePointLeft(2),2 , BigDecimal.ROUND_HALF_UP));
				}
			}
			this.setDescontoAcrescimo(somaDescontos);
		}
		// Usa o valor fixo de desconto/acrescimo quando diferente de zero;
		// caso contrario aplica o percentual sobre o valor padrao
		if( !this.getDescontoAcrescimo().equals(CSIBigDecimal.getZero()) ){
			valorVenda = valorPadrao.add( this.getDescontoAcrescimo() );
		}else{
			valorVenda = valorPadrao.add( valorPadrao.multiply(this.getDescontoAcrescimoPercentual().movePointLeft(2),2, BigDecimal.ROUND_HALF_UP) );
		}
		// Both results are wrapped in PrecoPadrao, including the sale price.
		PrecoPadrao prcPadrao = new PrecoPadrao();
		prcPadrao.setValor( valorPadrao);
		PrecoPadrao prcVenda = new PrecoPadrao();
		prcVenda.setValor( valorVenda);
		try{
			super.getPrecos().setPrecoPadrao( prcPadrao);
			super.getPrecos().setPrecoVenda( prcVenda);
		}catch( Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Remove o produto da cesta
	 * @param codigo codigo do produto a ser removido
	 * @throws ExcecaoObjetoInexistente
	 */
	public void deletaProduto (CodGeral codigo ) throws ExcecaoObjetoInexistente{
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		// Unlinks both sides: the product's own basket set loses this basket, then this basket
		// loses the product. Prices are then recalculated.
		Produto p = this.produtos.busca(codigo).getProduto();
		p.getCesta().deleta( this.getChave());
		this.produtos.deleta( codigo);
		this.calculaPrecos();
	}

	/**
	 * Verifica se existe o produto com o codigo especificado
	 * @param codigo
	 * @return true se o produto estiver na cesta
	 */
	public boolean existeProduto (CodGeral codigo){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		// The lookup key is the code's string form, so it must match how the set keys its items.
		return produtos.consulta( new ChaveString( codigo.toString() ));
	}

	/**
	 * Apenas o metodo getDados da superclasse que contem os dados mais simples da cesta. O metodo
	 * define o desconto/acrescimo da cesta (valor fixo ou percentual) e qual preço a cesta depende
	 * e, adicionalmente todos os produtos atualmente presentes na cesta.
	 * @return dados gerais
	 */
	public DadosGerais getDados(){
		DadosCesta dadosCesta = new DadosCesta();
		dadosCesta = (DadosCesta) super.getDadosComuns( dadosCesta );

		DadoCSIBigDecimal desc; 		desc = new DadoCSIBigDecimal();
		DadoCSIBigDecimal descPerc; 	descPerc = new DadoCSIBigDecimal();
		CSIDebug.println( "\tPega desconto acrescimo", 2 );
		desc.setValor( this.getDescontoAcrescimo() );
		dadosCesta.setDescontoAcrescimo( desc );
		CSIDebug.println( "\tPega desconto acrescimo percentual" , 2);
		descPerc.setValor( this.getDescontoAcrescimoPercentual() );
		dadosCesta.setDescontoAcrescimoPercentual( descPerc );

		DadoBoolean cupom; 	cupom = new DadoBoolean();
		CSIDebug.println( "\tPega detalhar unidade cupom" , 2);
		cupom.setValor( this.getDetalharUnidadesCupom() );
		dadosCesta.setDetalharUnidadesCupom( cupom );

		DadoBoolean descProd; 	descProd = new DadoBoolean();
		CSIDebug.println( "\tPega desconto por produto" , 2);
		descProd.setValor( this.getDescontoPorProduto() );
		dadosCesta.setDescontoPorProduto( descProd );

		DadoChar depend; 	depend = new DadoChar();
		CSIDebug.println( "\tPega tipo de dependencia preco", 2 );
		depend.setValor( this.getTipoDependenciaPreco() );
		dadosCesta.setTipoDependenciaPreco( depend );

		CSIDebug.println( "\tPega produtos", 2 );
		if( this.getProdutos() != null){
			DadoVetor dadoProd;  dadoProd = new DadoVetor();
			Vector prod = new Vector();
			ProdutoDescontoAcrescimo prodDescAcr;
			DadoOpcaoVetorProdutoDescontoAcrescimo dadoDescAcresc;
			Enumeration enumeracao = this.getProdutos().elementos();
			while( enumeracao.hasMoreElements() ) {
				CSIDebug.println( "\tPega produto" , 2);
				dadoDescAcresc = new DadoOpcaoVetorProdutoDescontoAcrescimo();
				prodDescAcr = (ProdutoDescontoAcrescimo) enumeracao.nextElement();
				dadoDescAcresc.setDescricaoCesta( prodDescAcr.getDescricaoCesta());
				// Each item is exported as "code-digit" with the operation type "inclusao", so
				// that a consumer rebuilding the basket from these data adds every item.
				String codigoProduto = ((CodGeral) prodDescAcr.getChave() ).getCodigo();
				String digitoProduto = ((CodGeral) prodDescAcr.getChave() ).getDigitoVerificador();
				dadoDescAcresc.setProduto( codigoProduto + "-" + digitoProduto);
				dadoDescAcresc.setQtd( prodDescAcr.getQtde());
				dadoDescAcresc.setDesconto( prodDescAcr.getDesconto() );
				dadoDescAcresc.setTipoOperacao( "inclusao");
				prod.addElement( dadoDescAcresc);
			}
			CSIDebug.println( "\tSeta dadoProd" , 2);
			dadoProd.setValor( prod );
			CSIDebug.println( "\tSeta Cesta" , 2);
			dadosCesta.setProdutos( dadoProd);
			return dadosCesta;
		}else{
			return dadosCesta;
		}
	}

	/**
	 * Busca o valor fixo a ser descontado ou acrescido ao total de produtos presentes na cesta
	 * @return valor
	 */
	public CSIBigDecimal getDescontoAcrescimo (){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return this.descontoAcrescimo;
	}

	/**
	 * Busca o valor em porcentagem a ser descontado ou acrescido ao total de produtos presentes
	 * na cesta
	 * @return valor
	 */
	public CSIBigDecimal getDescontoAcrescimoPercentual (){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return this.descontoAcrescimoPercentual;
	}

	/**
	 * Verifica se cesta tem deconto/acrescimo por produto
	 * @return true se o desconto/acrescimo for por produto
	 */
	public boolean getDescontoPorProduto( ){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return this.descontoPorProduto;
	}

	/**
	 * Busca se existe a opcao de detalhar unidades para cupom
	 * @return valor
	 */
	public boolean getDetalharUnidadesCupom(){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return this.detalharUnidadesCupom;
	}

	/**
	 * Busca o conjunto de produtos da cesta
	 * @return conjunto de produtos
	 */
	public ConjuntoProdutoDescontoAcrescimo getProdutos(){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return produtos;
	}

	/**
	 * Retorna o tipo de dependencia do preco
	 */
	public char getTipoDependenciaPreco(){
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return this.tipoDependenciaPreco;
	}
	
	/**
	 * Inclui produto na cesta
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void incluiProduto (ProdutoDescontoAcrescimo produto ) throws ExcecaoObjetoJaExistente{
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		Produto p = produto.getProduto();
		// Registers this basket in the product's basket set before adding the item. If the item is
		// already present, the product side has already been changed when the exception is thrown.
		p.getCesta().inclui( this );
		this.produtos.inclui( produto );
		this.calculaPrecos();
	}

	public static void main(String[] args) {

	}

	/**
	 * Modifica o valor fixo a ser descontado ou acrescido ao total de produtos presentes na cesta
	 * @param valor
	 */
	public void setDescontoAcrescimo (CSIBigDecimal valor){
		// Marks the persistent object as modified before the field changes, so the store writes
		// the new value.
		if( ( this.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this);
		// The fixed amount and the percentage are mutually exclusive. Setting one resets the other
		// to zero at scale 2.
		this.descontoAcrescimo = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.descontoAcrescimoPercentual = CSIBigDecimal.getZero().setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Modifica o valor em porcentagem a ser descontado ou acrescido ao total de produtos
	 * presentes na cesta
	 * @param valor
	 */
	public void setDescontoAcrescimoPercentual (CSIBigDecimal valor){
		if( ( this.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this);
		// Setting a percentage zeroes the fixed amount, so calculaPrecos and getProdutoTransacao
		// will use the percentage.
		this.descontoAcrescimoPercentual = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.descontoAcrescimo = CSIBigDecimal.getZero().setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Informa a cesta que o deconto eh por produto
	 * @param valor
	 */
	public void setDescontoPorProduto( boolean valor ){
		if( ( this.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this);
		this.descontoPorProduto = valor;
	}

	/**
	 * Modifica se existe a opcao de detalhar unidades para cupom
	 * @param valor
	 */
	public void setDetalharUnidadesCupom (boolean valor){
		if( ( this.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this);
		this.detalharUnidadesCupom = valor;
	}

	/**
	 * Define o preco padrao da cesta (e atualiza os precos da cesta)
	 * @param preco
	 */
	public void setPrecoPadrao( PrecoPadrao preco) throws ExcecaoPrecoPadraoInvalido{
		// The argument is only checked for null and is not stored. The prices are always derived
		// from the items.
		if( preco == null) throw new ExcecaoPrecoPadraoInvalido();
		this.calculaPrecos();
	}

	/**
	 * Define o preco venda da cesta (e atualiza os precos da cesta)
	 * @param preco
	 */
	public void setPrecoVenda( PrecoVenda preco ) throws ExcecaoPrecoVendaInvalido{
		// As in setPrecoPadrao, the given price is discarded and the price is recalculated from
		// the items.
		if( preco == null) throw new ExcecaoPrecoVendaInvalido();
		this.calculaPrecos();
	}

	/**
	 * Define o conjunto de produtos presentes na cesta (e atualiza os precos)
	 * @param conjunto
	 * @throws ExcecaoConjuntoInvalido
	 */
	public void setProdutos (ConjuntoProdutoDescontoAcrescimo conjunto ) throws ExcecaoConjuntoInvalido{
		// Rejects a null or empty set, so a basket built through the constructors always has at
		// least one item.
		if ( conjunto == null || conjunto.tamanho() == 0)
			throw new ExcecaoConjuntoInvalido();
		ProdutoDescontoAcrescimo p;
		Enumeration lista = conjunto.elementos();
		while( lista.hasMoreElements() ){
			p = (ProdutoDescontoAcrescimo) lista.nextElement();
			try {
				// Items that fail to be included, such as duplicates, are skipped silently. The
				// remaining items are still added.
				this.incluiProduto( p );
			} catch (Exception e) {}
		}
		this.calculaPrecos();
	}

	/**
	 * Define a forma como a dependencia de preco deve ser utilizada, usando preco padrao dos produtos
	 * ou usando preco venda
	 */
	public void setTipoDependenciaPreco( char tipo ) throws ExcecaoTipoInvalido{
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		// Only PRECO_PADRAO and PRECO_VENDA are accepted. Validation happens before the object is
		// marked dirty, so a rejected value leaves the object unchanged.
		if( tipo != PRECO_PADRAO && tipo != PRECO_VENDA ) throw new ExcecaoTipoInvalido();
		if( ( this.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this);
		this.tipoDependenciaPreco = tipo;
		this.calculaPrecos();
	}

	/**
	 * Reads every field and nested value so that they are loaded from the store. Failures while
	 * walking the items are ignored so that the scalar fields are still loaded.
	 */
	private void shallowTouch() {
		ProdutoDescontoAcrescimo p;
		try {
			getProdutos().touch();
			Enumeration enumeration = getProdutos().elementos();
			while( enumeration.hasMoreElements()){
				p = (ProdutoDescontoAcrescimo)enumeration.nextElement();
				p.getDescricaoCesta();
				if( p.getQtde() != null)
					p.getQtde().touch();
				if( p.getDesconto().getValor() != null )
					p.getDesconto().getValor().touch();
				if( p.getDesconto().getValorPercentual() != null)
					p.getDesconto().getValorPercentual().touch();
				p.getProduto().touch();
			}
		} catch (Exception e) {

		}

		if( getDescontoAcrescimo() != null ){
			getDescontoAcrescimo().touch();
		}
		if( getDescontoAcrescimoPercentual() != null){
			getDescontoAcrescimoPercentual().touch();
		}
		getDetalharUnidadesCupom();
		getDescontoPorProduto();
		getTipoDependenciaPreco();
	}

	public void touch(){
		super.touch();
		shallowTouch();
	}

	/**
	 * Loads only the adjustment fields and the dependency type, not the items or
	 * detalharUnidadesCupom.
	 */
	public void touchGP(){
		super.touchGP();
		if( getDescontoAcrescimo() != null ){
			getDescontoAcrescimo().touch();
		}
		if( getDescontoAcrescimoPercentual() != null){
			getDescontoAcrescimoPercentual().touch();
		}
		getDescontoPorProduto();
		getTipoDependenciaPreco();
	}

	public void touchPDV(){
		super.touchPDV();
		shallowTouch();
	}

	public Enumeration consultaProduto() {
		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);
		return produtos.elementos();
	}

	 public Cesta(CodGeral codigo, String descricao, ConjuntoMultiplaEmbalagem multiplasEmbalagens, Mercadologico mercadologico, TipoProduto tipoProduto, ConjuntoProdutoDescontoAcrescimo produtos ) throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido, ExcecaoTipoProdutoInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido {
		        super(codigo);
	        this.descontoAcrescimo = CSIBigDecimal.getZero();
		        this.descontoAcrescimoPercentual = CSIBigDecimal.getZero();
		        this.tipoDependenciaPreco = PRECO_PADRAO;
		        this.descontoPorProduto = false;
		        this.produtos = new ConjuntoProdutoDescontoAcrescimo();
		        super.setCesta( new ConjuntoProduto() );
		        // Base initialization runs before the items are set, because setProdutos
		        // recalculates prices through the inherited price holder.
		        super.inicializa();
	        super.setDescricaoCompacta(descricao);
		        super.setMercadologico( mercadologico );
		        setProdutos( produtos );
		        super.setTipoProduto(tipoProduto);
		        super.setMultiplasEmbalagens(multiplasEmbalagens);
		        calculaPrecos();
}


	public Cesta(String descricao, CodGeral codigo, ConjuntoMultiplaEmbalagem multiplasEmbalagens, ConjuntoCategoriaFiscal categoriasFiscais, TipoProduto tipoProduto, Data dataDesativado, Constante desativado, Constante etiqueta, Constante codigoTributario, Constante tipoQuantidade, Mercadologico mercadologico, EmbalagemQuantidade  embalagem, InformacoesEspecificasProduto informacoes, ConjuntoProdutoDescontoAcrescimo produtos) throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido, ExcecaoTipoProdutoInvalido, ExcecaoDataInvalida, ExcecaoTiposSituacoesProdutoInvalido, ExcecaoTiposEtiquetaProdutoInvalido, ExcecaoTiposOrigensProdutoInvalido, ExcecaoTiposUnidadesQuantidadeInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido{

		super( descricao, codigo, multiplasEmbalagens, categoriasFiscais, tipoProduto, dataDesativado, desativado, etiqueta, codigoTributario, tipoQuantidade, mercadologico, embalagem, informacoes);
		this.descontoAcrescimo = CSIBigDecimal.getZero();
		this.descontoAcrescimoPercentual = CSIBigDecimal.getZero();
		this.tipoDependenciaPreco = PRECO_PADRAO;
		this.descontoPorProduto = false;
		this.produtos = new ConjuntoProdutoDescontoAcrescimo();
		super.setCesta( new ConjuntoProduto() );
		// Unlike the shorter constructor, prices are computed only through setProdutos, which
		// recalculates after including the items.
		this.setProdutos( produtos );
	}
	public ProdutoTransacao getProdutoTransacao(CodAutomacao codAuto, CSIBigDecimal percTrib, String aliquota, ProdutoTransacao produtoComp, ConjuntoProdutoTransacao prods, ConjuntoProdutoTransDescAcrescimo prodsCesta){

		if( this.ODIObjectState < 0 ) ObjectStore.fetch( this);

		CestaTransacao prod=null;
		try {
			EmbalagemQuantidade embalagem = ((Produto)this).getEmbalagemCompra();
			EmbalagemQuantidadeTransacao embalagemCompra= null;
			EmbalagemQuantidadeTransacao embalagemVenda = null;
			if(embalagem != null)
				embalagemCompra = embalagem.getEmbalagemQuantidadeTransacao();

			try {
				// A missing sale packaging for codAuto is tolerated and the earlier purchase
				// packaging value stays in embalagem.
				embalagem = ((Produto)this).getEmbalagemVenda(codAuto);
			} catch (ExcecaoObjetoInexistente e) {}
			if(embalagem != null)
				embalagemVenda = embalagem.getEmbalagemQuantidadeTransacao();

			String codString="";
			if (codAuto != null)
				codString = String.valueOf(codAuto.getCodigo())+codAuto.getDigito();

			prod = new CestaTransacao(((Produto)this).getNscu() , codString, ((Produto)this).getCustoUnitario(),((Produto)this).getDescricaoCompleta(), embalagemCompra, embalagemVenda, ((Produto)this).getMargemTeorica(), ((Produto)this).getMercadologico().getChave(), percTrib, ((Produto)this).getPrecoCusto().getValor(), ((Preco)((Produto)this).getPrecoVenda()).getValor(), ((Produto)this).getQtdeUnitariaLiquida(), ((Produto)this).getTiposEntrega(),  prodsCesta, aliquota, this.detalharUnidadesCupom);
			// Exactly one adjustment is passed on: the fixed amount if it is nonzero, otherwise
			// the percentage.
			if( !this.getDescontoAcrescimo().equals( CSIBigDecimal.getZero() )){
				prod.setDescontoAcrescimo(this.getDescontoAcrescimo());
			}else{
				prod.setDescontoAcrescimoPercentual(this.getDescontoAcrescimoPercentual());
			}
		} catch (ExcecaoCodigoInvalido | ExcecaoEmbalagemQuantidadeInvalida | ExcecaoConjuntoInvalido e) {}
		return prod;

	}

public void initializeContents(GenericObject param)
{

    ClassInfo classinfo = myOdiClassInfoInstance;

    // The field indexes 1 to 6 must match those in flushContents and the class layout registered
    // in myOdiClassInfoInstance.
    this.descontoAcrescimo          = (CSIBigDecimal)param.getClassField(1,classinfo);
    this.descontoAcrescimoPercentual = (CSIBigDecimal)param.getClassField(2,classinfo);
    this.detalharUnidadesCupom      = (boolean)param.getBooleanField(3,classinfo);
    this.tipoDependenciaPreco       = (char)param.getCharField(4,classinfo);
    this.descontoPorProduto         = (boolean)param.getBooleanField(5,classinfo);
    this.produtos                   = (ConjuntoProdutoDescontoAcrescimo)param.getClassField(6,classinfo);
    // The subclass fields are read first, then the superclass fields are filled.
    super.initializeContents(param);
}

public void flushContents(GenericObject param)
{

    ClassInfo classinfo = myOdiClassInfoInstance;

    param.setClassField(1,this.descontoAcrescimo,classinfo);
    param.setClassField(2,this.descontoAcrescimoPercentual,classinfo);
    param.setBooleanField(3,this.detalharUnidadesCupom,classinfo);
    param.setCharField(4,this.tipoDependenciaPreco,classinfo);
    param.setBooleanField(5,this.descontoPorProduto,classinfo);
    param.setClassField(6,this.produtos,classinfo);

    super.flushContents(param);
}

public void clearContents()
{

    descontoAcrescimo          = null;

    descontoAcrescimoPercentual = null;

    detalharUnidadesCupom      = false;

    // Zero is neither PRECO_PADRAO nor PRECO_VENDA. It marks the field as cleared until the object
    // is fetched again.
    tipoDependenciaPreco       = 0;

    descontoPorProduto         = false;

    produtos                   = null;

    super.clearContents();
}


 public Cesta(ClassInfo classinfo) {
 super(classinfo);
}


}
