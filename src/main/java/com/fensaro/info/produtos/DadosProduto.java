/*
 * Holds the persistent record of a product as typed wrapper values (Dado objects) kept through the
 * ObjectStore persistence library. Every getter calls ObjectStore.fetch first when the object
 * state is negative. Every setter calls ObjectStore.dirty first when bit 0x2 of that state is set,
 * so reads see stored contents and writes are recorded before the field changes.
 * initializeContents, flushContents and clearContents move the 54 fields to and from a
 * GenericObject by numbered slot, and each then hands over to DadosGerais for the inherited
 * fields. equals compares a chosen subset of fields, and resetAtualizaCampos walks the fields by
 * reflection, calling resetAltera on each Dado value.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Inherits ODIObjectState and the fields that equals, initializeContents, flushContents and
 * clearContents reach through super. Fields stay null until a setter, inicializa or
 * initializeContents assigns them.
 */
public class DadosProduto extends DadosGerais 
{

	/**
	 * Slot 1 of the GenericObject layout. The three slot lists number fields in this declaration
	 * order up to codigoExterno at 54, with explicit numbers, so initializeContents, flushContents
	 * and clearContents must be kept in step by hand.
	 */
	private DadoCSIBigDecimal qtdeUnitariaLiquida;

	private DadoCSIBigDecimal custoUnitario;

	/**
	 * Reached only through getIndicadorIsencaoPISCOFINS and setIndicadorIsencaoPISCOFINS, since no
	 * accessor carries this field's own name. It is stored in slot 3 and compared in equals.
	 */
	private DadoBoolean marcaPropria;

	private DadoCSIBigDecimal pesoBruto;

	private DadoCSIBigDecimal pesoLiquido;

	private DadoString descricaoCompleta;

	private DadoString descricaoCompacta;

	private DadoString paisFabricacao;

	private DadoString referenciaImagem;

	/**
	 * Same type that main uses for each packaging's sale unit and quantity. Stored in slot 10.
	 */
	private DadosEmbalagemQuantidade embalagemCompra;

	private DadoString mercadologico;

	private DadoCodGeral nscu;

	/**
	 * Like every DadoVetor field here, it wraps a java.util.Vector that is set and read through
	 * setValor and getValor, as main shows for multiplasEmbalagens.
	 */
	private DadoVetor similares;

	private DadoVetor complementares;

	/**
	 * Transfer and cost prices share the type DadoPreco (slots 15 and 16), while the standard and
	 * charged prices use their own types (slots 17 and 18). The setter for this field is spelled
	 * setPrecoTransaferencia.
	 */
	private DadoPreco precoTransferencia;

	private DadoPreco precoCusto;

	private DadoPrecoPadrao precoPadrao;

	private DadoPrecoVenda precoPraticado;

	private DadoString unidadeQtde;

	/**
	 * Separate from tipoEtiquetaGondola. Its accessors are getTipoEtiquetasProduto and
	 * setTipoEtiquetasProduto.
	 */
	private DadoString tipoEtiquetaProduto;

	private DadoString origemProduto;

	private DadoString itemGrupo;

	private DadoString tipoProduto;

	private DadoVetor categoriasFiscais;

	private DadoString tipoFiscal;

	private DadoString categoriaFrenteLoja;

	/**
	 * inicializa gives it a default and slot 27 stores it, but equals does not compare it.
	 */
	private DadoData dataCadastro;

	private DadoData dataValidade;

	private DadoVetor montadoras;

	private DadoVetor tiposEntrega;

	private DadoInformacoesEspecificasProduto informacoesAdicionais;

	/**
	 * Stock and reserved quantities (slots 32 and 33) are compared in equals but get no default
	 * from inicializa.
	 */
	private DadoInt quantidadeEstoque;

	private DadoInt quantidadeReservado;

	private DadoCSIBigDecimal margemTeorica;

	private DadoCSIBigDecimal percentualImpostoMedio;

	/**
	 * These three percentages are kept apart from percentualImpostoMedio in slots 36 to 38. None
	 * of the four enters equals.
	 */
	private DadoCSIBigDecimal percentualImpostoMedioFederal;
	private DadoCSIBigDecimal percentualImpostoMedioEstadual;
	private DadoCSIBigDecimal percentualImpostoMedioMunicipal;

	/**
	 * Stored in slots 39 and 40 and reached through the upper-case accessors getNCM, setNCM,
	 * getCST and setCST. Neither is compared in equals.
	 */
	private DadoLong ncm;
	private DadoLong cst;                                

	/**
	 * First of three change flags, in slots 41 to 43. None is compared in equals or given a
	 * default by inicializa.
	 */
	private DadoBoolean flagAlteradoEstoque;

	/**
	 * A negative ODIObjectState makes ObjectStore.fetch load the stored contents first. Without
	 * it, an instance not yet filled by initializeContents could hand back a null field. Every
	 * getter below repeats this guard.
	 */
	public DadoBoolean getFlagAlteradoEstoque() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return flagAlteradoEstoque;
	}

	/**
	 * When bit 0x2 of ODIObjectState is set, ObjectStore.dirty runs before the assignment so the
	 * store knows the object changed. The reference is stored as given, null included. Every
	 * setter below repeats this order.
	 */
	public void setFlagAlteradoEstoque(DadoBoolean flagAlteradoEstoque) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.flagAlteradoEstoque = flagAlteradoEstoque;
	}

	private DadoBoolean flagAlteradoProduto;

	public DadoBoolean getFlagAlteradoProduto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return flagAlteradoProduto;
	}

	public void setFlagAlteradoProduto(DadoBoolean flagAlteradoProduto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.flagAlteradoProduto = flagAlteradoProduto;
	}

	private DadoBoolean flagAlteradoProdutoLoja;

	public DadoBoolean getFlagAlteradoProdutoLoja() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return flagAlteradoProdutoLoja;
	}

	public void setFlagAlteradoProdutoLoja(DadoBoolean flagAlteradoProdutoLoja) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.flagAlteradoProdutoLoja = flagAlteradoProdutoLoja;
	}
	
	/**
	 * Slots 44 to 49. imei is reached through getSolicitaIMEI and setSolicitaIMEI. flagKit is a
	 * DadoString, not a DadoBoolean. None of these six is compared in equals.
	 */
	private DadoString cfop;
	private DadoString cstPis;
	private DadoString cstCofins;
	private DadoString flagKit;
	private DadoString codCest;
	private DadoString imei;
	
	/**
	 * Slots 50 to 53. situacaoProduto uses getSituacao and setSituacao, and tipoEtiquetaGondola
	 * uses getTipoEtiquetasGondola and setTipoEtiquetasGondola. equals compares
	 * multiplasEmbalagens and situacaoProduto but not referenciaProduto or tipoEtiquetaGondola.
	 */
	private DadoVetor multiplasEmbalagens;
	private DadoString referenciaProduto;
	private DadoSituacaoProduto situacaoProduto;
	private DadoString tipoEtiquetaGondola;
	
	/**
	 * Last slot, 54. It is compared in equals and given a default by inicializa.
	 */
	private DadoString codigoExterno;
	
	/**
	 * Returns the stored DadoVetor itself. Changes made to its Vector show through this product
	 * without passing through this class's dirty call.
	 */
	public DadoVetor getMultiplasEmbalagens() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return multiplasEmbalagens;
	}

	public DadoString getReferenciaProduto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return referenciaProduto;
	}

	/**
	 * Backed by situacaoProduto. This pair is the only accessor for that field.
	 */
	public DadoSituacaoProduto getSituacao() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return situacaoProduto;
	}

	/**
	 * Reads tipoEtiquetaGondola, not tipoEtiquetaProduto, which getTipoEtiquetasProduto returns.
	 */
	public DadoString getTipoEtiquetasGondola() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoEtiquetaGondola;
	}

	/**
	 * Stores the caller's DadoVetor by reference. main relies on this when it reads the same
	 * entries back through the getter.
	 */
	public void setMultiplasEmbalagens(DadoVetor multiplasEmbalagens)
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.multiplasEmbalagens = multiplasEmbalagens;
	}

	public void setReferenciaProduto(DadoString referencia)
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.referenciaProduto = referencia;
	}

	public void setSituacao(DadoSituacaoProduto situacao) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.situacaoProduto = situacao;
	}

	public void setTipoEtiquetasGondola(DadoString tipo) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.tipoEtiquetaGondola = tipo;
	}
	
	/**
	 * Slot 54, the last value written by flushContents before the superclass's.
	 */
	public DadoString getCodigoExterno() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return codigoExterno;
	}

	public void setCodigoExterno(DadoString codigoExterno) {
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.codigoExterno = codigoExterno;
	}

	/**
	 * Assigns nothing, so every field stays null. Code that reads a value from a fresh instance
	 * must set it first or check for null.
	 */
	public DadosProduto() 
	{
	}

	/**
	 * Returns true only when obj is a DadosProduto, DadosGerais.equals accepts it, and each of the
	 * 36 listed accessor pairs passes Procedimentos.compara. Getters are used instead of fields so
	 * both objects go through the fetch guard. dataCadastro, the four tax percentages, ncm, cst,
	 * the three change flags, cfop, cstPis, cstCofins, flagKit, codCest, imei, referenciaProduto
	 * and tipoEtiquetaGondola are not compared, so two products that differ only there are equal.
	 */
	public boolean equals(Object obj) 
	{
		boolean retorno = false;
		// instanceof is false for null, so null and other types return false without reaching
		// super.equals.
		if (!( obj instanceof DadosProduto )) 
		{
			retorno = false;
		} 
		else 
		{
			DadosProduto d = (DadosProduto) obj;
			// super.equals runs first, and && stops at the first false. A difference in inherited
			// fields ends the check before any getter below is called.
			retorno = super.equals(obj) 
			&& Procedimentos.compara(getCategoriaFrenteLoja(), d.getCategoriaFrenteLoja()) 
			&& Procedimentos.compara(getCategoriasFiscais(), d.getCategoriasFiscais()) 
			&& Procedimentos.compara(getTipoFiscal(), d.getTipoFiscal()) 
			&& Procedimentos.compara(getMultiplasEmbalagens(), d.getMultiplasEmbalagens()) 
			&& Procedimentos.compara(getComplementares(), d.getComplementares())
			&& Procedimentos.compara(getCustoUnitario(), d.getCustoUnitario())
			&& Procedimentos.compara(getDataValidade(), d.getDataValidade())
			&& Procedimentos.compara(getDescricaoCompacta(), d.getDescricaoCompacta())
			&& Procedimentos.compara(getDescricaoCompleta(), d.getDescricaoCompleta())
			&& Procedimentos.compara(getEmbalagemCompra(), d.getEmbalagemCompra())
			&& Procedimentos.compara(getInformacoesAdicionais(), d.getInformacoesAdicionais())
			&& Procedimentos.compara(getItemGrupo(), d.getItemGrupo())
			&& Procedimentos.compara(getIndicadorIsencaoPISCOFINS(), d.getIndicadorIsencaoPISCOFINS())
			&& Procedimentos.compara(getMargemTeorica(), d.getMargemTeorica())
			&& Procedimentos.compara(getMercadologico(), d.getMercadologico())
			&& Procedimentos.compara(getMontadoras(), d.getMontadoras())
			&& Procedimentos.compara(getNscu(), d.getNscu())
			&& Procedimentos.compara(getOrigemProduto(), d.getOrigemProduto())
			&& Procedimentos.compara(getPaisFabricacao(), d.getPaisFabricacao())				
			&& Procedimentos.compara(getPesoBruto(), d.getPesoBruto())
			&& Procedimentos.compara(getPesoLiquido(), d.getPesoLiquido())
			&& Procedimentos.compara(getPrecoCusto(), d.getPrecoCusto())
			&& Procedimentos.compara(getPrecoPadrao(), d.getPrecoPadrao())
			&& Procedimentos.compara(getPrecoPraticado(), d.getPrecoPraticado())
			&& Procedimentos.compara(getPrecoTransferencia(), d.getPrecoTransferencia())
			&& Procedimentos.compara(getQtdeUnitariaLiquida(), d.getQtdeUnitariaLiquida())
			&& Procedimentos.compara(getQuantidadeEstoque(), d.getQuantidadeEstoque())
			&& Procedimentos.compara(getQuantidadeReservado(), d.getQuantidadeReservado())
			&& Procedimentos.compara(getReferenciaImagem(), d.getReferenciaImagem())
			&& Procedimentos.compara(getSimilares(), d.getSimilares())
			&& Procedimentos.compara(getSituacao(), d.getSituacao())
			&& Procedimentos.compara(getTipoEtiquetasProduto(), d.getTipoEtiquetasProduto())
			&& Procedimentos.compara(getTipoProduto(), d.getTipoProduto())
			&& Procedimentos.compara(getTiposEntrega(), d.getTiposEntrega())
			&& Procedimentos.compara(getUnidadeQtde(), d.getUnidadeQtde())
			&& Procedimentos.compara(getCodigoExterno(), d.getCodigoExterno());
		}
		return retorno;
	}

	/**
	 * Slot 26. It is compared in equals but gets no default from inicializa.
	 */
	public DadoString getCategoriaFrenteLoja() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return categoriaFrenteLoja;
	}

	/**
	 * Slot 24. inicializa gives it an empty DadoVetor.
	 */
	public DadoVetor getCategoriasFiscais() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return categoriasFiscais;
	}

	public DadoString getTipoFiscal() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoFiscal;
	}

	public DadoVetor getComplementares() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return complementares;
	}

	public DadoCSIBigDecimal getCustoUnitario() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return custoUnitario;
	}

	/**
	 * Slot 27. This is the one date that equals leaves out; dataValidade is compared.
	 */
	public DadoData getDataCadastro()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return dataCadastro;
	}

	public DadoData getDataValidade() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return dataValidade;
	}

	public DadoString getDescricaoCompacta() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return descricaoCompacta;
	}

	public DadoString getDescricaoCompleta() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return descricaoCompleta;
	}

	/**
	 * Slot 10. inicializa gives it an empty DadosEmbalagemQuantidade.
	 */
	public DadosEmbalagemQuantidade getEmbalagemCompra() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return embalagemCompra;
	}

	/**
	 * Slot 31. inicializa gives it an empty DadoInformacoesEspecificasProduto.
	 */
	public DadoInformacoesEspecificasProduto getInformacoesAdicionais() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return informacoesAdicionais;
	}

	public DadoString getItemGrupo() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return itemGrupo;
	}

	public DadoCSIBigDecimal getMargemTeorica() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return margemTeorica;
	}

	public DadoString getMercadologico() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return mercadologico;
	}

	public DadoVetor getMontadoras() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return montadoras;
	}

	/**
	 * Slot 12. Typed DadoCodGeral, unlike the DadoString code fields.
	 */
	public DadoCodGeral getNscu() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return nscu;
	}

	public DadoString getOrigemProduto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return origemProduto;
	}

	public DadoString getPaisFabricacao() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return paisFabricacao;
	}

	public DadoCSIBigDecimal getPesoBruto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return pesoBruto;
	}

	public DadoCSIBigDecimal getPesoLiquido() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return pesoLiquido;
	}

	/**
	 * Slot 16. It shares its type DadoPreco with precoTransferencia in slot 15.
	 */
	public DadoPreco getPrecoCusto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return precoCusto;
	}

	/**
	 * Slot 17. Typed DadoPrecoPadrao, distinct from the DadoPreco of the cost and transfer prices.
	 */
	public DadoPrecoPadrao getPrecoPadrao() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return precoPadrao;
	}

	public DadoPrecoVenda getPrecoPraticado() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return precoPraticado;
	}

	public DadoPreco getPrecoTransferencia() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return precoTransferencia;
	}

	public DadoCSIBigDecimal getQtdeUnitariaLiquida() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return qtdeUnitariaLiquida;
	}

	/**
	 * Slot 32. Typed DadoInt, so it holds whole quantities only.
	 */
	public DadoInt getQuantidadeEstoque() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return quantidadeEstoque;
	}

	public DadoInt getQuantidadeReservado() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return quantidadeReservado;
	}

	public DadoString getReferenciaImagem() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return referenciaImagem;
	}

	public DadoVetor getSimilares() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return similares;
	}

	/**
	 * Reads tipoEtiquetaProduto, slot 20, which is not the gondola label field.
	 */
	public DadoString getTipoEtiquetasProduto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoEtiquetaProduto;
	}

	public DadoString getTipoProduto() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoProduto;
	}

	public DadoVetor getTiposEntrega() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return tiposEntrega;
	}

	public DadoString getUnidadeQtde() 
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return unidadeQtde;
	}

	/**
	 * Marks the object dirty once, then gives 30 of the fields fresh empty wrappers. The other 24,
	 * among them tipoFiscal, categoriaFrenteLoja, quantidadeEstoque, ncm, cst and the three change
	 * flags, keep their current value, which is null on a new instance.
	 */
	private void inicializa() 
	{
		// Fields are assigned directly rather than through their setters, so this single dirty
		// call covers all 30 changes.
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		categoriasFiscais = new DadoVetor();
		codigoExterno = new DadoString(); 
		complementares = new DadoVetor();
		custoUnitario = new DadoCSIBigDecimal();
		dataValidade = new DadoData();	
		dataCadastro = new DadoData();
		descricaoCompacta = new DadoString();
		descricaoCompleta = new DadoString();
		embalagemCompra = new DadosEmbalagemQuantidade();
		informacoesAdicionais = new DadoInformacoesEspecificasProduto();
		itemGrupo = new DadoString();
		marcaPropria = new DadoBoolean();
		mercadologico = new DadoString();
		multiplasEmbalagens = new DadoVetor();
		nscu = new DadoCodGeral();
		origemProduto = new DadoString();
		paisFabricacao = new DadoString();		
		pesoBruto = new DadoCSIBigDecimal();
		pesoLiquido = new DadoCSIBigDecimal();
		precoPadrao = new DadoPrecoPadrao();
		precoPraticado = new DadoPrecoVenda();
		precoCusto = new DadoPreco();
		precoTransferencia = new DadoPreco();
		qtdeUnitariaLiquida = new DadoCSIBigDecimal();
		referenciaImagem = new DadoString();
		similares = new DadoVetor();
		situacaoProduto = new DadoSituacaoProduto();
		tipoEtiquetaProduto = new DadoString();
		tipoProduto = new DadoString();
		unidadeQtde = new DadoString();
	}
	
	/**
	 * Builds two multiple-packaging entries, stores them on a new DadosProduto together with a
	 * label type and a reference, then reads them back through the getters and prints them. It
	 * should print code 1 with unit 1, then code 2 with unit 2, then gondola 0 and reference
	 * LojaModelo, each quantity printed as CSIBigDecimal renders it.
	 */
	public static void main (String args[])
	{
		System.out.println("DadosProduto -> main -> inicio");
		
		// Holds DadoOpcaoVetorMultiplaEmbalagem wrappers, each wrapping one DadoMultiplaEmbalagem.
		// This is the shape the read-back loop casts to.
		Vector vetorMultiplasEmbalagens = new Vector();
		DadoMultiplaEmbalagem dado = new DadoMultiplaEmbalagem();
				
		// A local value unrelated to the codigoExterno field. It is only printed and is never set
		// on the product.
		DadoString codigoExterno = new DadoString();
		codigoExterno.setValor("12345");
		codigoExterno.setDescricao("codigo externo");

		System.out.println("codigo externo -> descricao -> " + codigoExterno.getDescricao());
		System.out.println("codigo externo -> codigo \t-> " + codigoExterno.getValor());
			
		// Code "1" of type "EAN13" identifies the first packaging. The second gets code "2".
		DadoCodAutomacao codigoAutomacao = new DadoCodAutomacao();
		codigoAutomacao.setCodigo("1");
		codigoAutomacao.setTipo("EAN13");
		dado.setCodigoAutomacao(codigoAutomacao);
		
		DadosEmbalagemQuantidade embalagemVenda = new DadosEmbalagemQuantidade();
		embalagemVenda.setUnidade("1");
		embalagemVenda.setQuantidade(new CSIBigDecimal("1.0"));
		dado.setEmbalagemVenda(embalagemVenda);
		
		DadoOpcaoVetorMultiplaEmbalagem dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
		dadoVetor.setMultiplaEmbalagem(dado);
		vetorMultiplasEmbalagens.add(dadoVetor);
		
		// A fresh DadoMultiplaEmbalagem is needed here. Reusing the first object would put the
		// same instance in the Vector twice, and both entries would print code 2.
		dado = new DadoMultiplaEmbalagem();
		codigoAutomacao = new DadoCodAutomacao();
		codigoAutomacao.setCodigo("2");
		codigoAutomacao.setTipo("EAN13");
		dado.setCodigoAutomacao(codigoAutomacao);
		
		embalagemVenda = new DadosEmbalagemQuantidade();
		embalagemVenda.setUnidade("2");
		embalagemVenda.setQuantidade(new CSIBigDecimal("2.0"));
		dado.setEmbalagemVenda(embalagemVenda);
		
		dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
		dadoVetor.setMultiplaEmbalagem(dado);
		vetorMultiplasEmbalagens.add(dadoVetor);
		
		// The two-element Vector is wrapped in a DadoVetor because setMultiplasEmbalagens takes
		// that type.
		DadoVetor multiplasEmbalagens = new DadoVetor();
		multiplasEmbalagens.setValor(vetorMultiplasEmbalagens);
		
		DadoString tipoEtiqueta = new DadoString();
		tipoEtiqueta.setValor("0");
		
		DadoString referencia = new DadoString();
		referencia.setValor("LojaModelo");
				
		// Built with the no-argument constructor, so only the three fields set next hold values.
		DadosProduto dadoProduto = new DadosProduto();

		dadoProduto.setMultiplasEmbalagens(multiplasEmbalagens);
		dadoProduto.setTipoEtiquetasGondola(tipoEtiqueta);
		dadoProduto.setReferenciaProduto(referencia);
		
		dado = new DadoMultiplaEmbalagem();
		dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
		vetorMultiplasEmbalagens = new Vector();
		multiplasEmbalagens = new DadoVetor();
		// The objects allocated just above are replaced here. The getter returns the same
		// DadoVetor that setMultiplasEmbalagens stored, so the loop walks the entries built
		// earlier.
		multiplasEmbalagens = dadoProduto.getMultiplasEmbalagens();
		vetorMultiplasEmbalagens = multiplasEmbalagens.getValor();
		
		Enumeration enumEmbalagens = vetorMultiplasEmbalagens.elements();
		while ( enumEmbalagens.hasMoreElements() ) 
		{
			 // The cast assumes every element is a DadoOpcaoVetorMultiplaEmbalagem. Any other
			 // element type throws ClassCastException.
			 dadoVetor = (DadoOpcaoVetorMultiplaEmbalagem) enumEmbalagens.nextElement();
			 dado = dadoVetor.getMultiplaEmbalagem();
			
			 System.out.println( "codigo: " + dado.getCodigoAutomacao().getCodigo());
			 System.out.println( "emb unidade: " + dado.getEmbalagemVenda().getUnidade());
			 System.out.println( "emb quant: " + dado.getEmbalagemVenda().getQuantidade());
		}
				
		// Prints "0" and "LojaModelo", the values set before the loop.
		System.out.println("gondola: " + dadoProduto.getTipoEtiquetasGondola().getValor());
		System.out.println("refer.: " +dadoProduto.getReferenciaProduto().getValor());
		
		System.out.println("DadosProduto -> main -> fim");
	}

	/**
	 * Calls resetAltera on each field of the runtime class that currently holds a Dado.
	 * getDeclaredFields lists only fields declared by getClass(), so inherited DadosGerais fields
	 * are not visited. A subclass instance would visit the subclass's own fields instead, and
	 * Field.get on its private fields would be refused.
	 */
	public void resetAtualizaCampos()
	{
		// Each holder guards its own fetch. The first field that is a non-null Dado can cause up
		// to three fetches in total, one per guard, and none after that, because campos never
		// changes.
		Field camposBuscados[] = null;
		Field camposDado[] = null;
		Field camposValor[] = null;
		// Any exception, such as IllegalAccessException from Field.get, is caught and discarded.
		// The walk stops at that field, later fields keep their state, and the caller gets no
		// report.
		try
		{
			Field campos[] = this.getClass().getDeclaredFields();
			
			// cada acesso ao vetor de campos o carrega do banco de objetos uma unica vez
			for (int i = 0; i < campos.length; i++)
			{
				if ( campos != camposBuscados ) 
				{
					ObjectStore.fetch(campos);
					camposBuscados = campos;
				}
				
				// A null field fails instanceof and is skipped, so resetAltera is only called on
				// assigned values.
				if (campos[i].get(this) instanceof Dado) 
				{					
					if ( campos != camposDado ) 
					{
						ObjectStore.fetch(campos);
						camposDado = campos;
					}					
					if (campos[i].get(this) != null) 
					{						
						if ( campos != camposValor ) 
						{
							ObjectStore.fetch(campos);
							camposValor = campos;
						}						
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch (Exception e)
		{			
		}
	}

	/**
	 * Slot 26, and the value equals compares first among the product fields.
	 */
	public void setCategoriaFrenteLoja(DadoString codigo) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		categoriaFrenteLoja = codigo;
	}

	public void setCategoriasFiscais(DadoVetor conjunto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		categoriasFiscais = conjunto;
	}

	public void setTipoFiscal(DadoString tipo) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		tipoFiscal = tipo;
	}

	public void setComplementares(DadoVetor conjunto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		complementares = conjunto;
	}

	/**
	 * Slot 2. inicializa replaces it with an empty DadoCSIBigDecimal if called afterwards.
	 */
	public void setCustoUnitario(DadoCSIBigDecimal valor) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		custoUnitario = valor;
	}

	public void setDataCadastro(DadoData data) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		dataCadastro = data;
	}

	public void setDataValidade(DadoData data) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		dataValidade = data;
	}

	public void setDescricaoCompacta(DadoString descricao) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		descricaoCompacta = descricao;
	}

	public void setDescricaoCompleta(DadoString descricao) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		descricaoCompleta = descricao;
	}

	/**
	 * The reference is kept, so later changes to the passed DadosEmbalagemQuantidade show through
	 * getEmbalagemCompra.
	 */
	public void setEmbalagemCompra(DadosEmbalagemQuantidade embalagem) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		embalagemCompra = embalagem;
	}

	public void setInformacoesAdicionais(DadoInformacoesEspecificasProduto info)
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		informacoesAdicionais = info;
	}

	public void setItemGrupo(DadoString item) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		itemGrupo = item;
	}

	public void setMargemTeorica(DadoCSIBigDecimal margem) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		margemTeorica = margem;
	}

	public void setMercadologico(DadoString mercadologico) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.mercadologico = mercadologico;
	}

	public void setMontadoras(DadoVetor conjunto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		montadoras = conjunto;
	}

	/**
	 * Slot 12. nscu is the only DadoCodGeral field.
	 */
	public void setNscu(DadoCodGeral codigo) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		nscu = codigo;
	}

	public void setOrigemProduto(DadoString origem) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		origemProduto = origem;
	}

	public void setPaisFabricacao(DadoString pais) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		paisFabricacao = pais;
	}

	public void setPesoBruto(DadoCSIBigDecimal peso) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		pesoBruto = peso;
	}

	public void setPesoLiquido(DadoCSIBigDecimal peso) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		pesoLiquido = peso;
	}

	public void setPrecoCusto(DadoPreco precoCusto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.precoCusto = precoCusto;
	}

	public void setPrecoPadrao(DadoPrecoPadrao precoPadrao) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.precoPadrao = precoPadrao;
	}

	/**
	 * Takes a DadoPrecoVenda, a different type from the DadoPreco used by the cost and transfer
	 * setters.
	 */
	public void setPrecoPraticado(DadoPrecoVenda precoVenda) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.precoPraticado = precoVenda;
	}

	/**
	 * Writes precoTransferencia, the field that getPrecoTransferencia returns. Callers must use
	 * this exact spelling.
	 */
	public void setPrecoTransaferencia(DadoPreco precoTransferencia) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.precoTransferencia = precoTransferencia;
	}

	public void setQtdeUnitariaLiquida(DadoCSIBigDecimal quantidade) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		qtdeUnitariaLiquida = quantidade;
	}

	/**
	 * Slot 32. A null here is compared as-is by equals through Procedimentos.compara.
	 */
	public void setQuantidadeEstoque(DadoInt valor) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		quantidadeEstoque = valor;
	}

	public void setQuantidadeReservado(DadoInt valor) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		quantidadeReservado = valor;
	}

	public void setReferenciaImagem(DadoString referencia) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		referenciaImagem = referencia;
	}

	public void setSimilares(DadoVetor conjunto) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		similares = conjunto;
	}

	/**
	 * Writes tipoEtiquetaProduto. The gondola label is set through setTipoEtiquetasGondola.
	 */
	public void setTipoEtiquetasProduto(DadoString tipo) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.tipoEtiquetaProduto = tipo;
	}

	public void setTipoProduto(DadoString tipo)
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		tipoProduto = tipo;
	}

	public void setTiposEntrega(DadoVetor tipos) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		tiposEntrega = tipos;
	}

	public void setUnidadeQtde(DadoString unidade) 
	{
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		unidadeQtde = unidade;
	}

	/**
	 * Returns marcaPropria, slot 3. This pair is the only way to read or write that field.
	 */
	public DadoBoolean getIndicadorIsencaoPISCOFINS() {

		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return marcaPropria;

	}

	/**
	 * Writes marcaPropria. inicializa resets it to an empty DadoBoolean.
	 */
	public void setIndicadorIsencaoPISCOFINS(DadoBoolean valor) {

		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		marcaPropria = valor;

	}
	
	/**
	 * Retorna o percentual do imposto médio
	 * 
	 * @return O percentual do imposto médio
	 */
	public DadoCSIBigDecimal getPercentualImpostoMedio() {

		// Slot 35. It is not part of equals and gets no default from inicializa.
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return percentualImpostoMedio;

	}

	/**
	 * Modifica o percentual do imposto médio
	 * 
	 * @param percentualImpostoMedio imposto médio
	 */
	public void setPercentualImpostoMedio(DadoCSIBigDecimal percentualImpostoMedio) {

		// The guard runs before the assignment, as in every other setter.
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.percentualImpostoMedio = percentualImpostoMedio;

	}
	
	/**
	 * Slot 40. Typed DadoLong, unlike cstPis and cstCofins, which are DadoString.
	 */
	public void setCST(DadoLong cst){
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.cst = cst;
	}

	public DadoLong getCST(){
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return cst;
	}

	/**
	 * Slot 39. Typed DadoLong and not compared in equals.
	 */
	public DadoLong getNCM(){
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return ncm;
	}

	public void setNCM(DadoLong ncm){
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.ncm =  ncm;
	}

	/**
	 * Slot 36. The state and municipal percentages follow in slots 37 and 38.
	 */
	public DadoCSIBigDecimal getPercentualImpostoMedioFederal() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return percentualImpostoMedioFederal;
	}

	public void setPercentualImpostoMedioFederal(DadoCSIBigDecimal percImpMedFed) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);			
		this.percentualImpostoMedioFederal = percImpMedFed;
	}

	public DadoCSIBigDecimal getPercentualImpostoMedioEstadual() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return percentualImpostoMedioEstadual;
	}

	public void setPercentualImpostoMedioEstadual(DadoCSIBigDecimal percImpMedEst) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);	
		this.percentualImpostoMedioEstadual = percImpMedEst;
	}

	public DadoCSIBigDecimal getPercentualImpostoMedioMunicipal() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return percentualImpostoMedioMunicipal;
	}

	public void setPercentualImpostoMedioMunicipal(DadoCSIBigDecimal percImpMedMun) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);	
		this.percentualImpostoMedioMunicipal = percImpMedMun;
	}

	/**
	 * Slot 44. It is stored and loaded but not compared in equals.
	 */
	public DadoString getCfop() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return cfop;
	}

	public void setCfop(DadoString cfop) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.cfop = cfop;
	}

	/**
	 * Slot 45. It returns this.cstPis, the same field setCstPis writes.
	 */
	public DadoString getCstPis() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.cstPis;
	}

	public void setCstPis(DadoString cstPis) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.cstPis = cstPis;
	}

	public DadoString getCstCofins() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return cstCofins;
	}

	public void setCstCofins(DadoString cstCofins) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.cstCofins = cstCofins;
	}

	/**
	 * Slot 47. The value is a DadoString, so callers read its text rather than a boolean.
	 */
	public DadoString getFlagKit() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return flagKit;
	}

	public void setFlagKit(DadoString flagKit) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.flagKit = flagKit;
	}

	public DadoString getCodCest() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return codCest;
	}

	public void setCodCest(DadoString codCest) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.codCest = codCest;
	}

	/**
	 * Returns the imei field, slot 49. No accessor carries the field's own name.
	 */
	public DadoString getSolicitaIMEI() {
		
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.imei;
	}

	/**
	 * Writes imei. equals does not compare it.
	 */
	public void setSolicitaIMEI(DadoString imei) {
		
		if ((this.ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.imei = imei;
	}

	/**
	 * Fills the fields from the stored GenericObject, reading slot n for the n-th declared field:
	 * 1 for qtdeUnitariaLiquida up to 54 for codigoExterno. Each cast must match the type
	 * flushContents wrote to that slot, or a ClassCastException is thrown. Adding a field means
	 * giving it the next slot here, in flushContents and in clearContents.
	 */
	public void initializeContents(GenericObject genericobject )
	{
		qtdeUnitariaLiquida = (DadoCSIBigDecimal)genericobject.getClassField(1, myOdiClassInfoInstance);
		custoUnitario = (DadoCSIBigDecimal)genericobject.getClassField(2, myOdiClassInfoInstance);
		marcaPropria = (DadoBoolean)genericobject.getClassField(3, myOdiClassInfoInstance);
		pesoBruto = (DadoCSIBigDecimal)genericobject.getClassField(4, myOdiClassInfoInstance);
		pesoLiquido = (DadoCSIBigDecimal)genericobject.getClassField(5, myOdiClassInfoInstance);
		descricaoCompleta = (DadoString)genericobject.getClassField(6, myOdiClassInfoInstance);
		descricaoCompacta = (DadoString)genericobject.getClassField(7, myOdiClassInfoInstance);
		paisFabricacao = (DadoString)genericobject.getClassField(8, myOdiClassInfoInstance);
		referenciaImagem = (DadoString)genericobject.getClassField(9, myOdiClassInfoInstance);
		embalagemCompra = (DadosEmbalagemQuantidade)genericobject.getClassField(10, myOdiClassInfoInstance);
		mercadologico = (DadoString)genericobject.getClassField(11, myOdiClassInfoInstance);
		nscu = (DadoCodGeral)genericobject.getClassField(12, myOdiClassInfoInstance);
		similares = (DadoVetor)genericobject.getClassField(13, myOdiClassInfoInstance);
		complementares = (DadoVetor)genericobject.getClassField(14, myOdiClassInfoInstance);
		precoTransferencia = (DadoPreco)genericobject.getClassField(15, myOdiClassInfoInstance);
		precoCusto = (DadoPreco)genericobject.getClassField(16, myOdiClassInfoInstance);
		precoPadrao = (DadoPrecoPadrao)genericobject.getClassField(17, myOdiClassInfoInstance);
		precoPraticado = (DadoPrecoVenda)genericobject.getClassField(18, myOdiClassInfoInstance);
		unidadeQtde = (DadoString)genericobject.getClassField(19, myOdiClassInfoInstance);
		tipoEtiquetaProduto = (DadoString)genericobject.getClassField(20, myOdiClassInfoInstance);
		origemProduto = (DadoString)genericobject.getClassField(21, myOdiClassInfoInstance);
		itemGrupo = (DadoString)genericobject.getClassField(22, myOdiClassInfoInstance);
		tipoProduto = (DadoString)genericobject.getClassField(23, myOdiClassInfoInstance);
		categoriasFiscais = (DadoVetor)genericobject.getClassField(24, myOdiClassInfoInstance);
		tipoFiscal = (DadoString)genericobject.getClassField(25, myOdiClassInfoInstance);
		categoriaFrenteLoja = (DadoString)genericobject.getClassField(26, myOdiClassInfoInstance);
		dataCadastro = (DadoData)genericobject.getClassField(27, myOdiClassInfoInstance);
		dataValidade = (DadoData)genericobject.getClassField(28, myOdiClassInfoInstance);
		montadoras = (DadoVetor)genericobject.getClassField(29, myOdiClassInfoInstance);
		tiposEntrega = (DadoVetor)genericobject.getClassField(30, myOdiClassInfoInstance);
		informacoesAdicionais = (DadoInformacoesEspecificasProduto)genericobject.getClassField(31, myOdiClassInfoInstance);
		quantidadeEstoque = (DadoInt)genericobject.getClassField(32, myOdiClassInfoInstance);
		quantidadeReservado = (DadoInt)genericobject.getClassField(33, myOdiClassInfoInstance);
		margemTeorica = (DadoCSIBigDecimal)genericobject.getClassField(34, myOdiClassInfoInstance);
		percentualImpostoMedio = (DadoCSIBigDecimal)genericobject.getClassField(35, myOdiClassInfoInstance);
		percentualImpostoMedioFederal = (DadoCSIBigDecimal)genericobject.getClassField(36, myOdiClassInfoInstance);
		percentualImpostoMedioEstadual = (DadoCSIBigDecimal)genericobject.getClassField(37, myOdiClassInfoInstance);
		percentualImpostoMedioMunicipal = (DadoCSIBigDecimal)genericobject.getClassField(38, myOdiClassInfoInstance);
		ncm = (DadoLong)genericobject.getClassField(39, myOdiClassInfoInstance);
		cst = (DadoLong)genericobject.getClassField(40, myOdiClassInfoInstance);
		flagAlteradoEstoque = (DadoBoolean)genericobject.getClassField(41, myOdiClassInfoInstance);
		flagAlteradoProduto = (DadoBoolean)genericobject.getClassField(42, myOdiClassInfoInstance);
		flagAlteradoProdutoLoja = (DadoBoolean)genericobject.getClassField(43, myOdiClassInfoInstance);
		cfop = (DadoString)genericobject.getClassField(44, myOdiClassInfoInstance);
		cstPis = (DadoString)genericobject.getClassField(45, myOdiClassInfoInstance);
		cstCofins = (DadoString)genericobject.getClassField(46, myOdiClassInfoInstance);
		flagKit = (DadoString)genericobject.getClassField(47, myOdiClassInfoInstance);
		codCest = (DadoString)genericobject.getClassField(48, myOdiClassInfoInstance);
		imei = (DadoString)genericobject.getClassField(49, myOdiClassInfoInstance);
		multiplasEmbalagens = (DadoVetor)genericobject.getClassField(50, myOdiClassInfoInstance);
		referenciaProduto = (DadoString)genericobject.getClassField(51, myOdiClassInfoInstance);
		situacaoProduto = (DadoSituacaoProduto)genericobject.getClassField(52, myOdiClassInfoInstance);
		tipoEtiquetaGondola = (DadoString)genericobject.getClassField(53, myOdiClassInfoInstance);
		codigoExterno = (DadoString)genericobject.getClassField(54, myOdiClassInfoInstance);
		// DadosGerais loads its own fields after this class's. Slot numbers are always passed
		// together with myOdiClassInfoInstance, which ties them to this class.
		super.initializeContents(genericobject);
	}


	/**
	 * Writes each field into the same slot number that initializeContents reads, null references
	 * included, then hands over to DadosGerais.
	 */
	public void flushContents(GenericObject genericobject)
	{
		genericobject.setClassField(1, qtdeUnitariaLiquida, myOdiClassInfoInstance);
		genericobject.setClassField(2, custoUnitario, myOdiClassInfoInstance);
		genericobject.setClassField(3, marcaPropria, myOdiClassInfoInstance);
		genericobject.setClassField(4, pesoBruto, myOdiClassInfoInstance);
		genericobject.setClassField(5, pesoLiquido, myOdiClassInfoInstance);
		genericobject.setClassField(6, descricaoCompleta, myOdiClassInfoInstance);
		genericobject.setClassField(7, descricaoCompacta, myOdiClassInfoInstance);
		genericobject.setClassField(8, paisFabricacao, myOdiClassInfoInstance);
		genericobject.setClassField(9, referenciaImagem, myOdiClassInfoInstance);
		genericobject.setClassField(10, embalagemCompra, myOdiClassInfoInstance);
		genericobject.setClassField(11, mercadologico, myOdiClassInfoInstance);
		genericobject.setClassField(12, nscu, myOdiClassInfoInstance);
		genericobject.setClassField(13, similares, myOdiClassInfoInstance);
		genericobject.setClassField(14, complementares, myOdiClassInfoInstance);
		genericobject.setClassField(15, precoTransferencia, myOdiClassInfoInstance);
		genericobject.setClassField(16, precoCusto, myOdiClassInfoInstance);
		genericobject.setClassField(17, precoPadrao, myOdiClassInfoInstance);
		genericobject.setClassField(18, precoPraticado, myOdiClassInfoInstance);
		genericobject.setClassField(19, unidadeQtde, myOdiClassInfoInstance);
		genericobject.setClassField(20, tipoEtiquetaProduto, myOdiClassInfoInstance);
		genericobject.setClassField(21, origemProduto, myOdiClassInfoInstance);
		genericobject.setClassField(22, itemGrupo, myOdiClassInfoInstance);
		genericobject.setClassField(23, tipoProduto, myOdiClassInfoInstance);
		genericobject.setClassField(24, categoriasFiscais, myOdiClassInfoInstance);
		genericobject.setClassField(25, tipoFiscal, myOdiClassInfoInstance);
		genericobject.setClassField(26, categoriaFrenteLoja, myOdiClassInfoInstance);
		genericobject.setClassField(27, dataCadastro, myOdiClassInfoInstance);
		genericobject.setClassField(28, dataValidade, myOdiClassInfoInstance);
		genericobject.setClassField(29, montadoras, myOdiClassInfoInstance);
		genericobject.setClassField(30, tiposEntrega, myOdiClassInfoInstance);
		genericobject.setClassField(31, informacoesAdicionais, myOdiClassInfoInstance);
		genericobject.setClassField(32, quantidadeEstoque, myOdiClassInfoInstance);
		genericobject.setClassField(33, quantidadeReservado, myOdiClassInfoInstance);
		genericobject.setClassField(34, margemTeorica, myOdiClassInfoInstance);
		genericobject.setClassField(35, percentualImpostoMedio, myOdiClassInfoInstance);
		genericobject.setClassField(36, percentualImpostoMedioFederal, myOdiClassInfoInstance);
		genericobject.setClassField(37, percentualImpostoMedioEstadual, myOdiClassInfoInstance);
		genericobject.setClassField(38, percentualImpostoMedioMunicipal, myOdiClassInfoInstance);
		genericobject.setClassField(39, ncm, myOdiClassInfoInstance);
		genericobject.setClassField(40, cst, myOdiClassInfoInstance);
		genericobject.setClassField(41, flagAlteradoEstoque, myOdiClassInfoInstance);
		genericobject.setClassField(42, flagAlteradoProduto, myOdiClassInfoInstance);
		genericobject.setClassField(43, flagAlteradoProdutoLoja, myOdiClassInfoInstance);
		genericobject.setClassField(44, cfop, myOdiClassInfoInstance);
		genericobject.setClassField(45, cstPis, myOdiClassInfoInstance);
		genericobject.setClassField(46, cstCofins, myOdiClassInfoInstance);
		genericobject.setClassField(47, flagKit, myOdiClassInfoInstance);
		genericobject.setClassField(48, codCest, myOdiClassInfoInstance);
		genericobject.setClassField(49, imei, myOdiClassInfoInstance);
		genericobject.setClassField(50, multiplasEmbalagens, myOdiClassInfoInstance);
		genericobject.setClassField(51, referenciaProduto, myOdiClassInfoInstance);
		genericobject.setClassField(52, situacaoProduto, myOdiClassInfoInstance);
		genericobject.setClassField(53, tipoEtiquetaGondola, myOdiClassInfoInstance);
		genericobject.setClassField(54, codigoExterno, myOdiClassInfoInstance);
		// The superclass writes last, mirroring the order in initializeContents.
		super.flushContents(genericobject);
	}

	/**
	 * Sets each of the 54 fields to null in slot order, then clears the inherited ones through
	 * DadosGerais. A field added to the class but left out here would keep its reference.
	 */
	public void clearContents() 
	{
		qtdeUnitariaLiquida = null;
		custoUnitario = null;
		marcaPropria = null;
		pesoBruto = null;
		pesoLiquido = null;
		descricaoCompleta = null;
		descricaoCompacta = null;
		paisFabricacao = null;
		referenciaImagem = null;
		embalagemCompra = null;
		mercadologico = null;
		nscu = null;
		similares = null;
		complementares = null;
		precoTransferencia = null;
		precoCusto = null;
		precoPadrao = null;
		precoPraticado = null;
		unidadeQtde = null;
		tipoEtiquetaProduto = null;
		origemProduto = null;
		itemGrupo = null;
		tipoProduto = null;
		categoriasFiscais = null;
		tipoFiscal = null;
		categoriaFrenteLoja = null;
		dataCadastro = null;
		dataValidade = null;
		montadoras = null;
		tiposEntrega = null;
		informacoesAdicionais = null;
		quantidadeEstoque = null;
		quantidadeReservado = null;
		margemTeorica = null;
		percentualImpostoMedio = null;
		percentualImpostoMedioFederal = null;
		percentualImpostoMedioEstadual = null;
		percentualImpostoMedioMunicipal = null;
		ncm = null;
		cst = null;
		flagAlteradoEstoque = null;
		flagAlteradoProduto = null;
		flagAlteradoProdutoLoja = null;
		cfop = null;
		cstPis = null;
		cstCofins = null;
		flagKit = null;
		codCest = null;
		imei = null;
		multiplasEmbalagens = null;
		referenciaProduto = null;
		situacaoProduto = null;
		tipoEtiquetaGondola = null;
		codigoExterno = null;
		super.clearContents();
	}

	/**
	 * Passes the class descriptor to DadosGerais. Unlike the no-argument constructor, it forwards
	 * state to the superclass.
	 */
	public DadosProduto(ClassInfo classinfo) 
	{
		super(classinfo);
	}

	/**
	 * Shared by every instance as the class qualifier for getClassField and setClassField. It is
	 * looked up once when the class loads.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance;
	static
	{
		// Found by the fully qualified name string, which must match this class's package and name
		// if either changes.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosProduto");
	}
}
