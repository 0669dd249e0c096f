package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * <!-- DADOS -->
 * <!-- extends = com.fensaro.info.produtos.DadosProdutoTransacao -->
 * @taglib <!-- DATAFILE = infoTransacao2 -->
 */
public class DadosCestaTransacao extends DadosProdutoTransacao{

	/**
	 * <!-- DATA(desconto/acresc&iacute;mo do produto) = PersistentFields -->
	 */
	private DadoCSIBigDecimal descontoAcrescimo;
	
	/**
	 * <!-- DATA(desconto/acresc&iacute;mo do produto em percentual) = PersistentFields -->
	 */
	private DadoCSIBigDecimal descontoAcrescimoPercentual;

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
	 * Looked up once; its field order drives the indices used in initializeContents and
	 * flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosCestaTransacao");

	public DadosCestaTransacao(){
	}
	
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_getDescontoAcrescimo
	 * @cdknotes Retorna o desconto/acresc&iacute;mo do produto
	 */
	public DadoCSIBigDecimal getDescontoAcrescimo(){
		//Busca (fetch) o objeto persistente antes de ler o campo
		if(super.ODIObjectState < 0 ){
			// Loads the persistent contents when ODIObjectState is negative, so the returned field
			// is populated.
			ObjectStore.fetch(this);
		}
	
		return this.descontoAcrescimo;
	}
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_getDescontoAcrescimoPercentual
	 * @cdknotes Retorna o desconto/acrescimo em percentual do produto
	 */
	public DadoCSIBigDecimal getDescontoAcrescimoPercentual(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.descontoAcrescimoPercentual;
	}
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_getDescontoPorProduto
	 * @cdknotes retorna a o DadoBoolean que indica se true eh desconto (ou acrescimo) por produto, caso contrario o desconto(ou acrescimo) eh dado no total dos produtos da cesta
	 */
	public DadoBoolean getDescontoPorProduto(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.descontoPorProduto;
	}
	
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_getProdutos
	 * @cdknotes retorna os produtos este produto (nao secomanda pelo codigo de barra e nem pelo codigo do produto).
	 * Lista de ProdutoCestaTransacao, ou produtos do vetor
	 */
	public DadoVetor getProdutos(){
		if(super.ODIObjectState < 0 ){
			ObjectStore.fetch(this);
		}
		return this.produtos;
	}
	
	
	/**
	 *  inicializacao dos campos
	 *  
	 */
	private void inicializa(){
		// When bit 2 of the state is set, the object is marked dirty before its fields are
		// replaced.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimo = new DadoCSIBigDecimal();
		this.descontoAcrescimoPercentual = new DadoCSIBigDecimal();
		// descontoPorProduto is not created here and stays as it was.
		this.produtos = new DadoVetor();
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
				// The same array is used throughout, so each of the three guards fetches only
				// once.
				if (campos != ultimoCampoLido) {
					ObjectStore.fetch(campos);
					ultimoCampoLido = campos;
				}
				// instanceof is false for null, so the inner null test never changes the outcome.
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
	 * @cdkclassname nomeDado_DadosCestaTransacao_setDescontoAcrescimo
	 * @cdknotes Insere o desconto/acresc&iacute;mo do produto
	 */
	public void setDescontoAcrescimo(DadoCSIBigDecimal valor){
		// Marks the object dirty first so the persistence layer saves the new reference.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimo = valor;
	}
	
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_setDescontoAcrescimoPercentual
	 * @cdknotes insere o desconto/acres&iacute;mo do produto em percentual
	 */
	public void setDescontoAcrescimoPercentual(DadoCSIBigDecimal valor){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoAcrescimoPercentual = valor;
	}
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_setDescontoPorProduto
	 * @cdknotes insere um DadoBoolean que indica se true eh desconto (ou acrescimo) por produto, caso contrario o desconto(ou acrescimo) eh dado no total dos produtos da cesta
	 */
	public void setDescontoPorProduto(DadoBoolean valor){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoPorProduto = valor;
	}
	
	
	/**
	 * @cdkclassname nomeDado_DadosCestaTransacao_setProdutos
	 * @cdknotes insere o conjunto de produtos da cesta
	 * Lista de ProdutoCestaTransacao
	 */
	public void setProdutos(DadoVetor conjuntoProduto){
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtos = conjuntoProduto;
	}

	//Carrega os campos persistentes a partir do objeto generico do ODI
	public void initializeContents(GenericObject object){
		// Indices 1 to 4 must match the entry order in DadosCestaTransacaoClassInfo; this class's
		// fields load before the superclass's.
		descontoAcrescimo = (DadoCSIBigDecimal) object.getClassField(1, myOdiClassInfoInstance);
		descontoAcrescimoPercentual = (DadoCSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
		descontoPorProduto = (DadoBoolean) object.getClassField(3, myOdiClassInfoInstance);
		produtos = (DadoVetor) object.getClassField(4, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	//Grava os campos persistentes no objeto generico do ODI
	public void flushContents(GenericObject object){
		// Uses the same index mapping as initializeContents, and this class writes before its
		// superclass.
		object.setClassField(1, descontoAcrescimo, myOdiClassInfoInstance);
		object.setClassField(2, descontoAcrescimoPercentual, myOdiClassInfoInstance);
		object.setClassField(3, descontoPorProduto, myOdiClassInfoInstance);
		object.setClassField(4, produtos, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Clears only this class's references, then delegates to the superclass.
	 */
	public void clearContents(){
		descontoAcrescimo = null;
		descontoAcrescimoPercentual = null;
		descontoPorProduto = null;
		produtos = null;
		super.clearContents();
	}

	/**
	 * Called from DadosCestaTransacaoClassInfo.create.
	 */
	public DadosCestaTransacao(ClassInfo info){
		super(info);
	}
	
}
