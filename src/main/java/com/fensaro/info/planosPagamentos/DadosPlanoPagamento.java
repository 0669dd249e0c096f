/*
 * Holds the data of a payment plan as wrapper objects and keeps them in step with an ObjectStore
 * persistent store. Every getter first loads the object's contents with ObjectStore.fetch when
 * ODIObjectState is negative. Every setter first marks the object modified with ObjectStore.dirty
 * when bit 2 of that state is set. Most setters also raise infBasicaAlt, but the lojas methods do
 * not. equals compares the superclass data and then every field, treating two nulls as equal.
 * initializeContents, flushContents and clearContents move all eighteen fields to and from a
 * GenericObject by numbered slot, then hand over to the superclass.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ObjectStore;

import java.util.Vector;

/*
 * =============================================================
 * DadosPlanoPagamento
 * 
 * Classe responsável por armazenar os dados referentes à um
 * plano de pagamento.
 * =============================================================
 */
public abstract class DadosPlanoPagamento extends com.fensaro.info.tiposGerais.DadosGerais {

	private com.fensaro.info.tiposGerais.DadoBoolean habilitado;
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorMinimoUtilizacao;
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorMaximoUtilizacao;
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal desconto;
	private com.fensaro.info.tiposGerais.DadoInt tipoDesconto;
	private com.fensaro.info.tiposGerais.DadoString nome;
	private com.fensaro.info.tiposGerais.DadoInt peso;
	private com.fensaro.info.tiposGerais.DadoInt codigo;
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal encargo;
	private com.fensaro.info.tiposGerais.DadoInt tipoEncargo;
	private com.fensaro.info.datas.DadoPeriodo validade;
	private com.fensaro.info.tiposGerais.DadoVetor diasValidos;
	private com.fensaro.info.tiposGerais.DadoVetor intervalosDiasMesValido;
	private com.fensaro.info.tiposGerais.DadoVetor macroOperacoes;
	private DadoAcessibilidadePlano acessibilidade;
	/**
	 * A plain int array rather than a wrapper. It is persisted with getArrayField and
	 * setArrayField in slot 16, and equals compares it element by element.
	 */
	private int[] codigosFormas;
	private com.fensaro.info.tiposGerais.DadoVetor lojas;
	/**
	 * Only the private setInfBasicaAlt sets this, and only ever to true. It goes back to false
	 * through the no-arg constructor or clearContents, and initializeContents reloads it from slot
	 * 18.
	 */
	private boolean infBasicaAlt;
	
	/**
	 * Creates empty wrappers for most fields. macroOperacoes, acessibilidade, codigosFormas and
	 * lojas are left null, so their getters return null until a setter or initializeContents fills
	 * them.
	 */
	public DadosPlanoPagamento() {
		
		this.infBasicaAlt = false;
		this.habilitado = new com.fensaro.info.tiposGerais.DadoBoolean();
		this.valorMinimoUtilizacao = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		this.valorMaximoUtilizacao = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		this.desconto = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		this.tipoDesconto = new com.fensaro.info.tiposGerais.DadoInt();
		this.nome = new com.fensaro.info.tiposGerais.DadoString();
		this.peso = new com.fensaro.info.tiposGerais.DadoInt();
		this.codigo = new com.fensaro.info.tiposGerais.DadoInt();
		this.encargo = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		this.tipoEncargo = new com.fensaro.info.tiposGerais.DadoInt();
		this.validade = new com.fensaro.info.datas.DadoPeriodo();
		this.diasValidos = new com.fensaro.info.tiposGerais.DadoVetor();
		this.intervalosDiasMesValido = new com.fensaro.info.tiposGerais.DadoVetor();
	}
	
	
	/**
	 * Returns true only when super.equals holds and every field of this class matches the other
	 * plan's, with null matching only null.
	 */
	public boolean equals(Object obj) {
		// The persistent contents must be loaded before the fields below are read directly.
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		// Computed before the type check and combined only at the end, so the superclass
		// comparison runs even when obj is not a plan.
		boolean resultadoSuper = super.equals(obj);
		boolean resultado = true;

		if ((obj != null) && (obj instanceof com.fensaro.info.planosPagamentos.DadosPlanoPagamento)) {
			com.fensaro.info.planosPagamentos.DadosPlanoPagamento outro = (com.fensaro.info.planosPagamentos.DadosPlanoPagamento)obj;
			// The other plan is loaded too, because its fields are read directly rather than
			// through its getters.
			if ((outro.ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)outro);
			// Each field follows the same rule. A non-null field here must equal the other's, and
			// a null one needs the other's to be null too. Once resultado is false, the resultado
			// guard on later lines sends them to the else branch, which can only keep it false.
			if (this.habilitado != null) resultado = resultado & this.habilitado.equals(outro.habilitado);
			else if(outro.habilitado != null) resultado = false; 
			if (resultado && this.valorMinimoUtilizacao != null) resultado = resultado & this.valorMinimoUtilizacao.equals(outro.valorMinimoUtilizacao);
			else if(outro.valorMinimoUtilizacao != null) resultado = false;
			if (resultado && this.valorMaximoUtilizacao != null) resultado = resultado & this.valorMaximoUtilizacao.equals(outro.valorMaximoUtilizacao);
			else if(outro.valorMaximoUtilizacao != null) resultado = false;
			if (resultado && this.desconto != null) resultado = resultado & this.desconto.equals(outro.desconto);
			else if(outro.desconto != null) resultado = false;
			if (resultado && this.tipoDesconto != null) resultado = resultado & this.tipoDesconto.equals(outro.tipoDesconto);
			else if(outro.tipoDesconto != null) resultado = false;
			if (resultado && this.nome != null) resultado = resultado & this.nome.equals(outro.nome);
			else if(outro.nome != null) resultado = false;
			if (resultado && this.peso != null) resultado = resultado & this.peso.equals(outro.peso);
			else if(outro.peso != null) resultado = false;
			if (resultado && this.codigo != null) resultado = resultado & this.codigo.equals(outro.codigo);
			else if(outro.codigo != null) resultado = false;
			if (resultado && this.encargo != null) resultado = resultado & this.encargo.equals(outro.encargo);
			else if(outro.encargo != null) resultado = false;
			if (resultado && this.tipoEncargo != null) resultado = resultado & this.tipoEncargo.equals(outro.tipoEncargo);
			else if(outro.tipoEncargo != null) resultado = false;
			if (resultado && this.validade != null) resultado = resultado & this.validade.equals(outro.validade);
			else if(outro.validade != null) resultado = false;
			if (resultado && this.diasValidos != null) resultado = resultado & this.diasValidos.equals(outro.diasValidos);
			else if(outro.diasValidos != null) resultado = false;
			if (resultado && this.intervalosDiasMesValido != null) resultado = resultado & this.intervalosDiasMesValido.equals(outro.intervalosDiasMesValido);
			else if(outro.intervalosDiasMesValido != null) resultado = false;
			if (resultado && this.macroOperacoes != null) resultado = resultado & this.macroOperacoes.equals(outro.macroOperacoes);
			else if(outro.macroOperacoes != null) resultado = false;
			if (resultado && this.acessibilidade != null) resultado = resultado & this.acessibilidade.equals(outro.acessibilidade);
			else if(outro.acessibilidade != null) resultado = false;
			// Arrays need the same length and an equal int at each index. For example, {1, 2}
			// against {1, 3} turns false at i = 1, and {1, 2} against {1, 2, 3} fails on length
			// without entering the loop.
			if (resultado && this.codigosFormas != null) {
					if ((outro.codigosFormas != null) && (this.codigosFormas.length == outro.codigosFormas.length)) {
					for (int i = 0; i < this.codigosFormas.length; i++) {
						// Both arrays are fetched from the store before each pair of elements is
						// read.
						com.odi.ObjectStore.fetch(this.codigosFormas);
						com.odi.ObjectStore.fetch(outro.codigosFormas);
						// The non-short-circuit & keeps resultado false once any index differs,
						// even though the loop goes on to the end.
						resultado = resultado & this.codigosFormas[i] == outro.codigosFormas[i];
					}
				}
				else resultado = false;
			}
			else if(outro.codigosFormas != null) resultado = false;


		}
		else {
			// A null obj, or one of another type, is never equal, whatever super.equals returned.
			resultado = false;
		}
		if(resultadoSuper && resultado) return true;
		else return false;
	}
	public com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano getAcessibilidade() {
		// All getters share this shape: load first when ODIObjectState is negative, then return
		// the stored reference itself, not a copy.
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return acessibilidade;
	}



	public com.fensaro.info.tiposGerais.DadoInt getCodigo() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return codigo;
	}



	/**
	 * The caller receives the same array object held by this plan.
	 */
	public int[] getCodigosFormas() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return codigosFormas;
	}



	public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getDesconto() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return desconto;
	}



	public com.fensaro.info.tiposGerais.DadoVetor getDiasValidos() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return diasValidos;
	}



	public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getEncargo() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return encargo;
	}



	public com.fensaro.info.tiposGerais.DadoBoolean getHabilitado() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return habilitado;
	}



	public com.fensaro.info.tiposGerais.DadoVetor getIntervalosDiasMesValido() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return intervalosDiasMesValido;
	}



	public com.fensaro.info.tiposGerais.DadoVetor getMacroOperacoes() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return macroOperacoes;
	}



	public com.fensaro.info.tiposGerais.DadoString getNome() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return nome;
	}



	public com.fensaro.info.tiposGerais.DadoInt getPeso() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return peso;
	}



	public com.fensaro.info.tiposGerais.DadoInt getTipoDesconto() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return tipoDesconto;
	}



	public com.fensaro.info.tiposGerais.DadoInt getTipoEncargo() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return tipoEncargo;
	}



	public com.fensaro.info.datas.DadoPeriodo getValidade() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return validade;
	}



	public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorMaximoUtilizacao() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return valorMaximoUtilizacao;
	}



	public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorMinimoUtilizacao() {
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return valorMinimoUtilizacao;
	}



	public void setAcessibilidade(com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano newAcessibilidade) {
		// All setters share this order: mark the object dirty when bit 2 of ODIObjectState is set,
		// then replace the field. Every setter except setLojas and setLojaOperacao then raises
		// infBasicaAlt.
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		this.acessibilidade = newAcessibilidade;
		setInfBasicaAlt(true);
	}



	public void setCodigo(com.fensaro.info.tiposGerais.DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		codigo = novoValor;
		setInfBasicaAlt(true);
	}



	/**
	 * The array is kept as given, so later writes to the caller's array are seen through
	 * getCodigosFormas and equals.
	 */
	public void setCodigosFormas(int[] valor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		this.codigosFormas = valor;
		setInfBasicaAlt(true);
	}



	public void setDesconto(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		desconto = novoValor;
		setInfBasicaAlt(true);
	}



	public void setDiasValidos(com.fensaro.info.tiposGerais.DadoVetor novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		diasValidos = novoValor;
		setInfBasicaAlt(true);
	}



	public void setEncargo(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		encargo = novoValor;
		setInfBasicaAlt(true);
	}



	public void setHabilitado(com.fensaro.info.tiposGerais.DadoBoolean novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		habilitado = novoValor;
		setInfBasicaAlt(true);
	}



	public void setIntervalosDiasMesValido(com.fensaro.info.tiposGerais.DadoVetor novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		intervalosDiasMesValido = novoValor;
		setInfBasicaAlt(true);
	}



	public void setMacroOperacoes(com.fensaro.info.tiposGerais.DadoVetor newMacro) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		this.macroOperacoes = newMacro;
		setInfBasicaAlt(true);
	}



	public void setNome(com.fensaro.info.tiposGerais.DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		nome = novoValor;
		setInfBasicaAlt(true);
	}



	public void setPeso(com.fensaro.info.tiposGerais.DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		peso = novoValor;
		setInfBasicaAlt(true);
	}



	public void setTipoDesconto(com.fensaro.info.tiposGerais.DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		tipoDesconto = novoValor;
		setInfBasicaAlt(true);
	}



	public void setTipoEncargo(com.fensaro.info.tiposGerais.DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		tipoEncargo = novoValor;
		setInfBasicaAlt(true);
	}



	public void setValidade(com.fensaro.info.datas.DadoPeriodo novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		validade = novoValor;
		setInfBasicaAlt(true);
	}



	public void setValorMaximoUtilizacao(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		valorMaximoUtilizacao = novoValor;
		setInfBasicaAlt(true);
	}



	public void setValorMinimoUtilizacao(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		valorMinimoUtilizacao = novoValor;
		setInfBasicaAlt(true);
	}



	public com.fensaro.info.tiposGerais.DadoVetor getLojas() {
		// Returns null on an object built by the no-arg constructor until lojas is set or loaded.
		if ((ODIObjectState < 0)) ObjectStore.fetch((com.odi.ODIObject)this);
		return this.lojas;
	}

	/**
	 * Método utilizado para retornar o dado Loja com as informações referentes as
	 * operações dessas lojas no plano.
	 * @return array com as lojas e operações do plano, ou null se não houver lojas
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes(){
		// Stays null when lojas or its Vector is null. An empty Vector gives an empty array.
		DadoOpcaoVetorGeral[] retorno = null;
		if(this.getLojas() != null && this.getLojas().getValor() != null){
			// The array's runtime type is DadoOpcaoVetor[], and each element is cast to
			// DadoOpcaoVetor below. The Vector must therefore hold only that type or null, or the
			// cast throws ClassCastException.
			retorno = new DadoOpcaoVetor[this.getLojas().getValor().size()];
			Vector<DadoOpcaoVetorGeral> vetor = (Vector)this.getLojas().getValor();
			for(int i = 0; i < vetor.size(); i++){
				DadoOpcaoVetor opcao = (DadoOpcaoVetor) vetor.get(i);
				// The result array is marked dirty in the store before each element is written
				// into it.
				ObjectStore.dirty(retorno);
				retorno[i] = opcao;
			}
		}
		return retorno;
	}
	
	/**
	 * Unlike the other setters, this one does not raise infBasicaAlt.
	 */
	public void setLojas(com.fensaro.info.tiposGerais.DadoVetor newLojas) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty((com.odi.ODIObject)this);
		this.lojas = newLojas;
	}

	/**
	 * Método utilizado para inserir um novo valor ao dado loja do Plano.
	 * @param loja
	 *        Correspondente à um array de DadoOpcaoVetorGeral com as
	 *        informações de lojas e operações para inseir na lista de dados
	 *        do plano
	 */
	public void incluiLojaOperacao(DadoOpcaoVetorGeral[] loja){
		// Works on the Vector already inside lojas. When lojas, its value or loja is null, nothing
		// is added and no new DadoVetor is created.
		Vector<DadoOpcaoVetorGeral> vetor = this.getLojas() != null ? (Vector)this.getLojas().getValor() : null;	
		if(loja != null && vetor != null){
			for(int i = 0; i < loja.length; i++){
				// The incoming array is fetched from the store before each element is read.
				ObjectStore.fetch(loja);
				// Elements are appended in array order after the existing ones, with no check for
				// duplicates or nulls. For example, an existing [A] plus {B, A} gives [A, B, A].
				// infBasicaAlt is left as it is.
				vetor.add(loja[i]);
			}
			
		}
	}
	/**
	 * @return the infBasicaAlt
	 */
	public boolean isInfBasicaAlt() {
		// Reports whether any setter routed through setInfBasicaAlt has run since construction,
		// clearing or the last load.
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		return infBasicaAlt;
	}



	/**
	 * @param infBasicaAlt the infBasicaAlt to set
	 */
	private void setInfBasicaAlt(boolean infBasicaAlt) {
		// Follows the same dirty-then-assign order as the public setters, because this flag is
		// persisted in slot 18.
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
		this.infBasicaAlt = infBasicaAlt;
	}


	/**
	 * Método utilizado para setar um valor no dado "lojas".
	 * @param loja
	 * 		Array de Dado OP com os dados a serem setados
	 */
	public void setLojaOperacao(DadoOpcaoVetorGeral[] loja){
		if ((ODIObjectState < 0)) com.odi.ObjectStore.fetch((com.odi.ODIObject)this);
		// A null array leaves lojas unchanged. An empty array replaces lojas with a DadoVetor
		// holding an empty Vector.
		if(loja != null){
			// A new DadoVetor and Vector replace lojas rather than editing the current one. A
			// DadoVetor obtained earlier from getLojas keeps the old contents.
			DadoVetor dado = new DadoVetor();
			Vector<DadoOpcaoVetorGeral> vetor = new Vector<DadoOpcaoVetorGeral>(loja.length);
			for(int i = 0; i < loja.length; i++){
				// The incoming array is fetched from the store before each element is copied.
				com.odi.ObjectStore.fetch(loja);
				DadoOpcaoVetorGeral opcao = loja[i];
				vetor.add(opcao);
			}
			dado.setValor(vetor);
			// The object is marked dirty only when an assignment is about to happen, and
			// infBasicaAlt is not raised here.
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((com.odi.ODIObject)this);
			this.lojas = dado;
		}
	}
	
	/**
	 * The store's class description, looked up once by fully qualified name. initializeContents
	 * and flushContents use it to address the numbered slots.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ("com.fensaro.info.planosPagamentos.DadosPlanoPagamento");


	/**
	 * Fills every field from the store's GenericObject. Slots 1 to 18 must match those written in
	 * flushContents, so a new field needs the same slot number in both methods and a line in
	 * clearContents.
	 */
	public void initializeContents (com.odi.GenericObject object)  {
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.DadosPlanoPagamento.myOdiClassInfoInstance;
		habilitado = (com.fensaro.info.tiposGerais.DadoBoolean)object.getClassField (1, myOdiClassInfoInstance);
		valorMinimoUtilizacao = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField (2, myOdiClassInfoInstance);
		valorMaximoUtilizacao = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField (3, myOdiClassInfoInstance);
		desconto = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField (4, myOdiClassInfoInstance);
		tipoDesconto = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField (5, myOdiClassInfoInstance);
		nome = (com.fensaro.info.tiposGerais.DadoString)object.getClassField (6, myOdiClassInfoInstance);
		peso = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField (7, myOdiClassInfoInstance);
		codigo = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField (8, myOdiClassInfoInstance);
		encargo = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField (9, myOdiClassInfoInstance);
		tipoEncargo = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField (10, myOdiClassInfoInstance);
		validade = (com.fensaro.info.datas.DadoPeriodo)object.getClassField (11, myOdiClassInfoInstance);
		diasValidos = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField (12, myOdiClassInfoInstance);
		intervalosDiasMesValido = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField (13, myOdiClassInfoInstance);
		macroOperacoes = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField (14, myOdiClassInfoInstance);
		acessibilidade = (com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano)object.getClassField (15, myOdiClassInfoInstance);
		// The int array and the boolean use array and boolean accessors. All other slots hold
		// objects and are cast to the field's type.
		codigosFormas = (int[])object.getArrayField (16, myOdiClassInfoInstance);
		lojas = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField (17, myOdiClassInfoInstance);
		infBasicaAlt = object.getBooleanField (18, myOdiClassInfoInstance);
		// The superclass fields are read after this class's own fields.
		super.initializeContents (object);
	}


	/**
	 * Writes every field back to the GenericObject in the same slot order that initializeContents
	 * reads, and then the superclass writes its own fields.
	 */
	public void flushContents (com.odi.GenericObject object)  {
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.DadosPlanoPagamento.myOdiClassInfoInstance;
		object.setClassField (1, habilitado, myOdiClassInfoInstance);
		object.setClassField (2, valorMinimoUtilizacao, myOdiClassInfoInstance);
		object.setClassField (3, valorMaximoUtilizacao, myOdiClassInfoInstance);
		object.setClassField (4, desconto, myOdiClassInfoInstance);
		object.setClassField (5, tipoDesconto, myOdiClassInfoInstance);
		object.setClassField (6, nome, myOdiClassInfoInstance);
		object.setClassField (7, peso, myOdiClassInfoInstance);
		object.setClassField (8, codigo, myOdiClassInfoInstance);
		object.setClassField (9, encargo, myOdiClassInfoInstance);
		object.setClassField (10, tipoEncargo, myOdiClassInfoInstance);
		object.setClassField (11, validade, myOdiClassInfoInstance);
		object.setClassField (12, diasValidos, myOdiClassInfoInstance);
		object.setClassField (13, intervalosDiasMesValido, myOdiClassInfoInstance);
		object.setClassField (14, macroOperacoes, myOdiClassInfoInstance);
		object.setClassField (15, acessibilidade, myOdiClassInfoInstance);
		object.setArrayField (16, codigosFormas, myOdiClassInfoInstance);
		object.setClassField (17, lojas, myOdiClassInfoInstance);
		object.setBooleanField (18, infBasicaAlt, myOdiClassInfoInstance);
		super.flushContents (object);
	}

	/**
	 * Drops every reference and resets infBasicaAlt to false, the same default the constructors
	 * give it, before the superclass clears its own part.
	 */
	public void clearContents()  {
		this.habilitado = null;
		this.valorMinimoUtilizacao = null;
		this.valorMaximoUtilizacao = null;
		this.desconto = null;
		this.tipoDesconto = null;
		this.nome = null;
		this.peso = null;
		this.codigo = null;
		this.encargo = null;
		this.tipoEncargo = null;
		this.validade = null;
		this.diasValidos = null;
		this.intervalosDiasMesValido = null;
		this.macroOperacoes = null;
		this.acessibilidade = null;
		this.codigosFormas = null;
		this.lojas = null;
		this.infBasicaAlt = false;

		super.clearContents();
	}

	/**
	 * Unlike the no-arg constructor, this creates no wrappers and leaves every field at the Java
	 * default of null or false. The fields stay at those defaults until initializeContents fills
	 * them.
	 */
	public DadosPlanoPagamento (com.odi.ClassInfo classInfo)  {
		super(classInfo);
	}
}
