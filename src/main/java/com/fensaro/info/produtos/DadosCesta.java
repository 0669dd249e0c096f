package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * <!-- dados -->
 * <!-- extends = com.fensaro.info.produtos.DadosProduto -->
 * <!-- import = com.fensaro.info.tiposGerais.* -->
 * <!-- 
 * @taglib <!-- FIELD(com.fensaro.info.produtos.ProdutoCesta) = produtos(cada um dos produtos da cesta e suas respectivas quantidades) -->
 *
 * O campo tipoDependenciaPreco indica se o preço 
 * da cesta mantem os itens independentes entre si ou dependente da oferta.
 * 
 * @taglib <!-- FIELD(Tipo de dependência de preço dos produtos em uma cesta) = tipoDependenciaPreco(S-Similar a oferta, D-Diferente da oferta) -->
 * 
 * -->
 *
 * @taglib <!-- ATTR dado_place=persistencia -->
 */
public class DadosCesta extends DadosProduto{

	/**
	 * <!-- DATA(desconto/acrescimo do produto) = PersistentFields -->
	 */
	private DadoCSIBigDecimal descontoAcrescimo;

	/**
	 * <!-- DATA(desconto/acrescimo do produto em percentual) = PersistentFields -->
	 */
	private DadoCSIBigDecimal descontoAcrescimoPercentual;
	
	/**
	 * <!-- DATA(campo que indica se será que vai desdobrar o produto em unidades no cupom ou não)= PersistentFields -->
	 * <!-- se o campo estiver como true serão abertas as unidades dos produtos no cupom promocional, caso false não serão abertas as unidades -->
	 */
	private DadoBoolean detalharUnidadesCupom;

	/**
	 * <!-- DATA(Indica o estado da cesta: mantem a depedência de preço por itens da cesta)= PersistentFields -->
	 */
	private DadoChar tipoDependenciaPreco;

	/**
	 * <!-- DATA(desconto/acrescimo por produto)= PersistentFields -->
	 * <!-- se true o desconto da promocao eh dado por produto, caso false o desconto serah dado no conjunto dos produtos da cesta -->
	 */
	private DadoBoolean descontoPorProduto;

	/**
	 * <!-- DATA(conjunto de produtos em uma cesta) = PersistentFields -->
	 */
	private DadoVetor produtos;

	/**
	 * Descriptor looked up once by class name; initializeContents and flushContents index fields
	 * through it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosCesta");

	public DadosCesta(){
	}

	public boolean equals(Object obj){
		boolean retorno = false;

		// Covers null as well, since instanceof is false for null.
		if (!(obj instanceof DadosCesta)){
			retorno = false;
		}else{
			DadosCesta d = (DadosCesta)obj;
			// Equal only when the inherited fields and all six basket fields match;
			// Procedimentos.compara does each pair comparison.
			retorno = super.equals(obj)  &&
					Procedimentos.compara (getDescontoAcrescimo(), d.getDescontoAcrescimo())&&
					Procedimentos.compara (getDescontoAcrescimoPercentual(), d.getDescontoAcrescimoPercentual())&&
					Procedimentos.compara (getDescontoPorProduto(), d.getDescontoPorProduto())&&
					Procedimentos.compara (getDetalharUnidadesCupom(), d.getDetalharUnidadesCupom())&&
					Procedimentos.compara (getProdutos(), d.getProdutos())&&
					Procedimentos.compara (getTipoDependenciaPreco(), d.getTipoDependenciaPreco());
		}
		return retorno;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_getDescontoAcrescimo
	 * @cdknotes Retorna o desconto/acresc&iacute;mo do produto
	 */
	public DadoCSIBigDecimal getDescontoAcrescimo(){
		//Busca (fetch) o objeto persistente antes de ler o campo
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}

		return this.descontoAcrescimo;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_getDescontoAcrescimoPercentual
	 * @cdknotes Retorna o desconto/acrescimo em percentual do produto
	 */
	public DadoCSIBigDecimal getDescontoAcrescimoPercentual(){
		// A negative ODIObjectState means the contents are not loaded yet, so they are fetched
		// before the field is read.
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.descontoAcrescimoPercentual;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_getDescontoPorProduto
	 * @cdknotes retorna a o DadoBoolean que indica se true eh desconto (ou acrescimo) por produto, caso contrario o desconto(ou acrescimo) eh dado no total dos produtos da cesta
	 */
	public DadoBoolean getDescontoPorProduto(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.descontoPorProduto;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_getDetalharUnidadesCupom
	 * @cdknotes retorna o boolean que indica se é para detalhar as unidades no cupom de compra
	 */
	public DadoBoolean getDetalharUnidadesCupom(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.detalharUnidadesCupom;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_getProdutos
	 * @cdknotes retorna os produtos este produto (nao secomanda pelo codigo de barra e nem pelo codigo do produto).
	 * Lista de ProdutoCesta, ou produtos do vetor
	 */
	public DadoVetor getProdutos(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.produtos;
	}
	
	/**
	 * @cdkclassname nomeDado_DadosCesta_getTipoDependenciaPreco
	 * @cdknotes retorna o estado tipo de dependência do preço da cesta: similar à oferta ou independente
	 */
	public DadoChar getTipoDependenciaPreco(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return tipoDependenciaPreco;
	}

	/**
	 *  inicializacao dos campos
	 *  
	 */
	private void inicializa(){
		// Bit 2 of ODIObjectState decides whether the store is told of the change before the
		// fields are overwritten; every setter follows the same order.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimo = new DadoCSIBigDecimal();
		this.descontoAcrescimoPercentual = new DadoCSIBigDecimal();
		this.detalharUnidadesCupom = new DadoBoolean();
		// descontoPorProduto is left untouched here and keeps whatever value it had.
		this.produtos = new DadoVetor();
		this.tipoDependenciaPreco = new DadoChar();
	}

	public void resetAtualizaCampos(){
		//Reseta a marca de alteracao de cada campo Dado nao nulo; erros sao ignorados
		Field campos[];

		java.lang.reflect.Field ultimoCampoLido[] = null;
		java.lang.reflect.Field ultimoCampoDado[] = null;
		java.lang.reflect.Field ultimoCampoNaoNulo[] = null;
		
		try {
			campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// The array never changes during the loop, so each guard fetches only on the first
				// pass.
				if (campos != ultimoCampoLido) {
					ObjectStore.fetch(campos);
					ultimoCampoLido = campos;
				}
				// Reflection reads the raw field without the fetch the getters perform.
				if ((campos[i].get(this) instanceof Dado)) {
					if (campos != ultimoCampoDado) {
						ObjectStore.fetch(campos);
						ultimoCampoDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimoCampoNaoNulo) {
							ObjectStore.fetch(campos);
							ultimoCampoNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_setDescontoAcrescimo
	 * @cdknotes Insere o desconto/acresc&iacute;mo do produto
	 */
	public void setDescontoAcrescimo(DadoCSIBigDecimal valor){
		// The dirty mark must come before the assignment so the store records the change.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimo = valor;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_setDescontoAcrescimoPercentual
	 * @cdknotes insere o desconto/acresc&iacute;mo do produto
	 * 
	 */
	public void setDescontoAcrescimoPercentual(DadoCSIBigDecimal valor){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimoPercentual = valor;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_setDescontoPorProduto
	 * @cdknotes insere um DadoBoolean que indica se true eh desconto (ou acrescimo) por produto, caso contrario o desconto(ou acrescimo) eh dado no total dos produtos da cesta
	 */
	public void setDescontoPorProduto(DadoBoolean valor){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoPorProduto = valor;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_setDetalharUnidadesCupom
	 * @cdknotes insere a informacao se sera detalhada as unidades no cupom de compra ou nao
	 */
	public void setDetalharUnidadesCupom(DadoBoolean valor){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.detalharUnidadesCupom = valor;
	}

	/**
	 * @cdkclassname nomeDado_DadosCesta_setProdutos
	 * @cdknotes insere o conjunto de produtos da cesta
	 * Lista de ProdutoCesta
	 */
	public void setProdutos(DadoVetor conjunto){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtos = conjunto;
	}
	
	
	/**
	 * @cdkclassname nomeDado_DadosCesta_setTipoDependenciaPreco
	 * @cdknotes atribui o tipo de dependência do preço dos produtos da cesta
	 */
	public void setTipoDependenciaPreco(DadoChar tipo){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoDependenciaPreco = tipo;
	}

	//Carrega os campos persistentes a partir do objeto generico do ODI
	public void initializeContents(GenericObject object){
		// Indices 1 to 6 follow the order of the fields array in DadosCestaClassInfo; the subclass
		// fields load first, then the superclass.
		descontoAcrescimo = (DadoCSIBigDecimal) object.getClassField(1, myOdiClassInfoInstance);
		descontoAcrescimoPercentual = (DadoCSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
		detalharUnidadesCupom = (DadoBoolean) object.getClassField(3, myOdiClassInfoInstance);
		tipoDependenciaPreco = (DadoChar) object.getClassField(4, myOdiClassInfoInstance);
		descontoPorProduto = (DadoBoolean) object.getClassField(5, myOdiClassInfoInstance);
		produtos = (DadoVetor) object.getClassField(6, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	//Grava os campos persistentes no objeto generico do ODI
	public void flushContents(GenericObject object){
		// Written with the same indices as initializeContents so a save and a later load stay
		// symmetric.
		object.setClassField(1, descontoAcrescimo, myOdiClassInfoInstance);
		object.setClassField(2, descontoAcrescimoPercentual, myOdiClassInfoInstance);
		object.setClassField(3, detalharUnidadesCupom, myOdiClassInfoInstance);
		object.setClassField(4, tipoDependenciaPreco, myOdiClassInfoInstance);
		object.setClassField(5, descontoPorProduto, myOdiClassInfoInstance);
		object.setClassField(6, produtos, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Drops the references to the loaded contents, then lets the superclass clear its own.
	 */
	public void clearContents(){
		descontoAcrescimo = null;
		descontoAcrescimoPercentual = null;
		detalharUnidadesCupom = null;
		tipoDependenciaPreco = null;
		descontoPorProduto = null;
		produtos = null;
		super.clearContents();
	}

	/**
	 * Used by DadosCestaClassInfo.create when the store materializes an instance.
	 */
	public DadosCesta(ClassInfo info){
		super(info);
	}

}
