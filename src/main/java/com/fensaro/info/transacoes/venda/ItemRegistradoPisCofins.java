/*
 * An ItemRegistrado that also holds an InformacoesPisCofins reference, persisted through com.odi.
 * It is built either from an existing ItemRegistrado plus its PIS/COFINS data, or empty through
 * the ClassInfo constructor called by ItemRegistradoPisCofinsClassInfo.create. Accessors call
 * ObjectStore.fetch when ODIObjectState is negative and ObjectStore.dirty when bit 2 is set.
 * initializeContents, flushContents and clearContents handle this class's single field at index 1
 * before delegating to the superclass. getDado produces a DadoItemRegistradoPisCofins that carries
 * only the non-null values, and equals extends the base comparison with the PIS/COFINS key.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Item registrado especializado para representar um item que carrega informações do PIS e da COFINS.
 */
public class ItemRegistradoPisCofins extends ItemRegistrado {


	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old id unreadable.
	 */
	private static final long serialVersionUID = 6715472334810694974L;


	/**
	 * Outside initializeContents, flushContents and clearContents, access this through the
	 * accessors so the object is fetched or marked dirty first.
	 */
	InformacoesPisCofins informacoesPisCofins;


	/**
	 * Compara os dados do item registrado e a chave das informações de PIS/COFINS.
	 * 
	 * @see com.fensaro.info.transacoes.venda.ItemRegistrado#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Also returns false for null, because instanceof is false on null.
		if(!(obj instanceof ItemRegistradoPisCofins))
			return false;
		
		ItemRegistradoPisCofins item = (ItemRegistradoPisCofins)obj;
		
		// The base class compares the inherited item data first, and this step only adds the
		// PIS/COFINS key check on top.
		if(!super.equals(obj)){
			return false;
		}

		// Both items must carry PIS/COFINS info, since getChave is called on each without a null
		// check; Procedimentos.compara decides key equality.
		if(!Procedimentos.compara(getInformacoesPisCofins().getChave(), item.getInformacoesPisCofins().getChave())){
			return false;
		}
		
		return true;
	}

	/**
	 * Auxilia na geração dos dados de transferência de um item transacional.
	 * @see com.fensaro.info.transacoes.venda.ItemRegistrado#getDado()
	 */
	public DadoEventoTransacao getDado() {
    	// Builds the transfer object from scratch rather than from super.getDado. Each optional
    	// value is wrapped and set only when non-null, so absent values stay unset on the result.
    	DadoItemRegistradoPisCofins dados = new DadoItemRegistradoPisCofins();
    	
    	if(this.getNsu() != null){
        	DadoString dadoNsu = new DadoString();
        	dadoNsu.setValor(this.getNsu());
        	dados.setNsu(dadoNsu);
    	}
    	
    	if(this.getHora() != null){
        	DadoHora dadoHora = new DadoHora();
        	dadoHora.setValor(this.getHora());
        	dados.setHora(dadoHora);
    	}
    	
    	if(this.getFormaEntrega() != null){
	    	DadoString dadoFormaEntrega = new DadoString();
	    	dadoFormaEntrega.setValor(this.getFormaEntrega());
	    	dados.setFormaEntrega(dadoFormaEntrega);
    	}
    	
    	if(this.getFormaLeitura() != null){
	    	DadoString dadoFormaLeitura = new DadoString();
	    	dadoFormaLeitura.setValor(this.getFormaLeitura());
	    	dados.setFormaLeitura(dadoFormaLeitura);
    	}
    	
    	if(this.getValorComissao() != null){
    		DadoCSIBigDecimal dadoValorComissao = new DadoCSIBigDecimal();
    		dadoValorComissao.setValor(this.getValorComissao());
    		dados.setValorComissao(dadoValorComissao);
    	}
    	
    	// Only ChaveString and ChaveInteira sellers are copied, each into its matching wrapper. A
    	// null seller or any other Chave type leaves vendedor unset.
    	if(this.getVendedor() instanceof ChaveString){
    		DadoChaveString dadoVendedor = new DadoChaveString();
    		dadoVendedor.setValor((ChaveString)this.getVendedor());
    		dados.setVendedor(dadoVendedor);
    	}else if(this.getVendedor() instanceof ChaveInteira){
    		DadoChaveInteira dadoVendedor = new DadoChaveInteira();
    		dadoVendedor.setValor((ChaveInteira)this.getVendedor());
    		dados.setVendedor(dadoVendedor);
    	}
    	
    	if(this.getStatus() != null){
	    	DadoString dadoStatus = new DadoString();
	    	dadoStatus.setValor(this.getStatus());
	    	dados.setStatus(dadoStatus);
    	}
    	
    	if(this.getTotalPontos() != null){
    		DadoCSIBigDecimal dadoTotalPontos = new DadoCSIBigDecimal();
    		dadoTotalPontos.setValor(this.getTotalPontos());
    		dados.setTotalPontos(dadoTotalPontos);
    	}

    	if(this.getFonteQuantidade() != null){
    		DadoString dadoFonteQuantidade = new DadoString();
    		dadoFonteQuantidade.setValor(this.getFonteQuantidade());
    		dados.setFonteQuantidade(dadoFonteQuantidade);
    	}

    	if(this.getValorTributado() != null){
    		DadoCSIBigDecimal dadoValorTributado = new DadoCSIBigDecimal();
    		dadoValorTributado.setValor(this.getValorTributado());
    		dados.setValorTributado(dadoValorTributado);
    	}

    	if(this.getPercentualUtilizado() != null){
    		DadoCSIBigDecimal dadoPercentualUtilizado = new DadoCSIBigDecimal();
    		dadoPercentualUtilizado.setValor(this.getPercentualUtilizado());
    		dados.setPercentualUtilizado(dadoPercentualUtilizado);
    	}

    	// Copied on every call, with no null check, unlike the values above.
    	DadoBoolean dadoIndReescritaPreco = new DadoBoolean();
    	dadoIndReescritaPreco.setValor(this.getIndReescritaPreco());
    	dados.setIndReescritaPreco(dadoIndReescritaPreco);

    	if(this.getItem() != null){
    		// Delegates to the read item's own getDado; the cast throws ClassCastException if that
    		// returns something other than a DadoItemTransacao.
    		DadoItemTransacao dadoItem = (DadoItemTransacao)this.getItem().getDado();
    		dados.setItem(dadoItem);
    	}

    	// Without PIS/COFINS info none of the rates, message codes, brand or values below are set.
    	// With it, each one is copied only when non-null.
    	if(getInformacoesPisCofins() != null){
	    	if(getInformacoesPisCofins().getAliquotaCofins() != null){
	    		DadoCSIBigDecimal dadoAliquotaCofins = new DadoCSIBigDecimal();
	    		dadoAliquotaCofins.setValor(getInformacoesPisCofins().getAliquotaCofins());
	    		dados.setAliquotaCofins(dadoAliquotaCofins);
	    	}

	    	if(getInformacoesPisCofins().getAliquotaPis() != null){
	    		DadoCSIBigDecimal dadoAliquotaPis = new DadoCSIBigDecimal();
	    		dadoAliquotaPis.setValor(getInformacoesPisCofins().getAliquotaPis());
	    		dados.setAliquotaPis(dadoAliquotaPis);
	    	}

	    	if(getInformacoesPisCofins().getCodigoMsgCofins() != null){
	        	DadoString codMsgCofins = new DadoString();
	        	codMsgCofins.setValor(getInformacoesPisCofins().getCodigoMsgCofins());
	        	dados.setCodigoMensagemCofins(codMsgCofins);
	    	}

	    	
	    	if(getInformacoesPisCofins().getCodigoMsgPis() != null){
	        	DadoString codMsgPis = new DadoString();
	        	codMsgPis.setValor(getInformacoesPisCofins().getCodigoMsgPis());
	        	dados.setCodigoMensagemPis(codMsgPis);	    		
	    	}

	    	if(getInformacoesPisCofins().getMarcaItem() != null){
	    		DadoString dadoMarcaItem = new DadoString();
	    		dadoMarcaItem.setValor(getInformacoesPisCofins().getMarcaItem());
	    		dados.setMarcaItem(dadoMarcaItem);
	    	}

	    	if(getInformacoesPisCofins().getValorCofins() != null){
	    		DadoCSIBigDecimal dadoValorCofins = new DadoCSIBigDecimal();
	    		dadoValorCofins.setValor(getInformacoesPisCofins().getValorCofins());
	    		dados.setValorCofins(dadoValorCofins);
	    	}

	    	if(getInformacoesPisCofins().getValorPis() != null){
	    		DadoCSIBigDecimal dadoValorPis = new DadoCSIBigDecimal();
	    		dadoValorPis.setValor(getInformacoesPisCofins().getValorPis());
	    		dados.setValorPis(dadoValorPis);
	    	}

	    	if(getInformacoesPisCofins().getValorProduto() != null){
	    		DadoCSIBigDecimal dadoValorProduto = new DadoCSIBigDecimal();
	    		dadoValorProduto.setValor(getInformacoesPisCofins().getValorProduto());
	    		dados.setValorProduto(dadoValorProduto);
	    	}    		
	    }

		// The result mixes the base item data with the PIS/COFINS fields; for example, an item
		// whose info has only aliquotaPis set yields dados with aliquotaPis but no aliquotaCofins.
		return dados;
	}
	
	// ---------------------------- MÉTODOS PÚBLICOS ----------------------------

	/**
	 * Construtor que cria o registro a partir de um item registrado existente,
	 * acrescentando as informações de PIS/COFINS.
	 *
	 * @param item item registrado cujos dados são copiados.
	 * @param infoPisCofins informações de PIS/COFINS do item.
	 * @throws ExcecaoStringInvalido 
	 * @throws ExcecaoHoraInvalida 
	 * @throws ExcecaoItemInvalido 
	 * @throws ExcecaoFonteQuantidadeInvalida 
	 * @throws ExcecaoFormaLeituraInvalida 
	 * @throws ExcecaoUsuarioInvalido 
	 */
	public ItemRegistradoPisCofins(ItemRegistrado item, InformacoesPisCofins infoPisCofins) throws ExcecaoStringInvalido, ExcecaoHoraInvalida, ExcecaoItemInvalido, ExcecaoFonteQuantidadeInvalida, ExcecaoFormaLeituraInvalida, ExcecaoUsuarioInvalido {
		// Passes the source item's values to the base constructor in this order; that constructor
		// is where the declared exceptions come from.
		super( item.getNsu(), item.getHora(), item.getFormaLeitura(),
			   item.getFormaEntrega(), item.getFonteQuantidade(), item.getTotalPontos(), 
			   item.getValorTributado(), item.getPercentualUtilizado(), 
			   item.getItem(), item.getIndReescritaPreco());
		
		// Seller is copied only when present, since it is not among the base constructor
		// arguments.
		if( item.getVendedor() != null ) 
			this.setVendedor( item.getVendedor() );
		
		// Goes through the setter, so the dirty check on ODIObjectState applies here too.
		this.setInformacoesPisCofins(infoPisCofins);
	
	}


	/**
	 * @return Retorna informacoesPisCofins.
	 */
	public InformacoesPisCofins getInformacoesPisCofins(){
		// A negative state means the object's fields are not loaded yet; fetching first keeps the
		// getter from returning an unloaded null.
		if( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		return informacoesPisCofins;
	}
	
	/**
	 * @param newInformacoesPisCofins The informacoesPisCofins to set.
	 */
	public void setInformacoesPisCofins(InformacoesPisCofins newInformacoesPisCofins){
		// When bit 2 is set the object is marked dirty before the write, so the store records the
		// change.
		if( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		informacoesPisCofins = newInformacoesPisCofins;
	}

	//@jve:decl-index=0:
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemRegistradoPisCofins");

	public void initializeContents(GenericObject go) {
		// Index 1 is the first and only entry in ItemRegistradoPisCofinsClassInfo.fields. This
		// class's field is loaded before the superclass loads its own.
		informacoesPisCofins = (InformacoesPisCofins) go.getClassField(1, myOdiClassInfoInstance);
	
		super.initializeContents(go);
	}


	/**
	 * Method flushContents.
	 * @param go
	 * @see com.odi.GenericObject#flushContents(GenericObject)
	 */
	public void flushContents(GenericObject go) {
		// Writes to the same index 1 that initializeContents reads, and the two must stay in step
		// with the metadata's field order.
		go.setClassField(1, 
			informacoesPisCofins, 
			ItemRegistradoPisCofins.myOdiClassInfoInstance);
		
		super.flushContents(go);
	}

	public void clearContents() {
		// Drops the reference so the object returns to its empty state, then lets the superclass
		// clear its fields.
		informacoesPisCofins = null;
		
		super.clearContents();
	}


	/**
	 * Construtor utilizado pela classe de metadados na criação do objeto persistente.
	 * 
	 * @param classInfo
	 */
	public ItemRegistradoPisCofins( com.odi.ClassInfo classInfo ) {
		// Leaves informacoesPisCofins null until initializeContents runs.
		super( classInfo );
	}




}
