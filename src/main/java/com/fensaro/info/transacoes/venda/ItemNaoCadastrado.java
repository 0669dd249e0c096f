/*
 * Holds a sale item read at the point of sale whose product data travels with the entry itself:
 * quantity source, item code, points, unit price, taxed value, quantity, an entry string and a
 * section. Values come in through the validating constructors or, for stored instances, through
 * initializeContents. getDado copies every non-null value into a DadoItemNaoCadastrado. Getters
 * call ObjectStore.fetch while ODIObjectState is negative, and setters call ObjectStore.dirty when
 * bit 2 of that state is set, so reads load stored contents first and writes get marked for
 * saving. Field indices 1 to 8 in initializeContents and flushContents follow the order of the
 * field list in ItemNaoCadastradoClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import java.math.BigDecimal;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.DadoMercadologicoTransacao;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemNaoCadastrado extends ItemLido {
	/**
	 * Message codes handed to the exceptions thrown by setSecao, setFonteQuantidade and
	 * setCodigoItem.
	 */
	public static final String MERCADOLOGICO_INVALIDO = "MERCADOLOGICO_INVALIDO";
	public static final String FONTE_QUANT_INVALIDA = "FONTE_QUANT_INVALIDA";
	public static final String CODIGO_ITEM_INVALIDO = "CODIGO_ITEM_INVALIDO";
	private String fonteQuantidade;
	private String codigoItem;
	private CSIBigDecimal totalPontos;
	private CSIBigDecimal precoPraticado;
	private CSIBigDecimal valorTributado;
	private CSIBigDecimal quantidade;
	private String entrada;
	private MercadologicoTransacao secao;
	/**
	 * Persistence metadata looked up by class name and passed to every indexed field read and
	 * write in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemNaoCadastrado");

	/**
	 * Leaves the amount and quantity fields at zero rather than null for an item built with no
	 * arguments.
	 */
	private ItemNaoCadastrado() {
		super();
		this.totalPontos = CSIBigDecimal.getZero();
		this.precoPraticado = CSIBigDecimal.getZero();
		this.valorTributado = CSIBigDecimal.getZero();
		this.quantidade = CSIBigDecimal.getZero();
	}
	
	public ItemNaoCadastrado(String nsu, Hora hora, String formaLeitura,
			String fonte, CSIBigDecimal pontos, CSIBigDecimal valTributos,
			String codProduto, MercadologicoTransacao secao, CSIBigDecimal quant,
			CSIBigDecimal prUnitario) 
	throws ExcecaoCodigoInvalido, ExcecaoHoraInvalida, ExcecaoStringInvalido, 
	ExcecaoMercadologicoInvalido,ExcecaoFormaLeituraInvalida, 
	ExcecaoFonteQuantidadeInvalida {
		super(nsu,hora,formaLeitura,null);
		// Zero defaults come first; each is then replaced by the rounded argument from its setter
		// below.
		this.totalPontos = CSIBigDecimal.getZero();
		this.precoPraticado = CSIBigDecimal.getZero();
		this.valorTributado = CSIBigDecimal.getZero();
		this.quantidade = CSIBigDecimal.getZero();
		// Setters run in this order, so an invalid fonte throws before codProduto or secao are
		// checked. Pontos, valTributos and prUnitario are rounded to two decimals and quant to
		// three, so a quantity of 1.2345 is stored as 1.235.
		this.setFonteQuantidade(fonte);
		this.setTotalPontos(pontos);
		this.setCodigoItem(codProduto);
		this.setSecao(secao);
		this.setQuantidade(quant);
		this.setValorTributado(valTributos);
		this.setPrecoPraticado(prUnitario);
	}

	public ItemNaoCadastrado(String nsu, Hora hora, String formaLeitura,
			String fonte, CSIBigDecimal pontos, CSIBigDecimal valTributos,
			String codProduto, MercadologicoTransacao secao, CSIBigDecimal quant,
			CSIBigDecimal prUnitario, Chave vendedor) 
	throws ExcecaoCodigoInvalido, ExcecaoHoraInvalida, ExcecaoStringInvalido, 
	ExcecaoMercadologicoInvalido,ExcecaoFormaLeituraInvalida, 
	ExcecaoUsuarioInvalido, ExcecaoFonteQuantidadeInvalida {
		// Same steps as the constructor above, with the seller key also handed to the superclass;
		// that call is the only one here that can raise ExcecaoUsuarioInvalido.
		super(nsu,hora,formaLeitura,null,vendedor);
		this.totalPontos = CSIBigDecimal.getZero();
		this.precoPraticado = CSIBigDecimal.getZero();
		this.valorTributado = CSIBigDecimal.getZero();
		this.quantidade = CSIBigDecimal.getZero();
		this.setFonteQuantidade(fonte);
		this.setTotalPontos(pontos);
		this.setCodigoItem(codProduto);
		this.setSecao(secao);
		this.setQuantidade(quant);
		this.setValorTributado(valTributos);
		this.setPrecoPraticado(prUnitario);
	}

	public String getCodigoItem() {
		// While the state is negative, the contents are fetched from the store before the field is
		// read. The other getters repeat this check.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoItem;
	}

	/**
	 * Builds a transfer object by wrapping each non-null value in its matching Dado type; a null
	 * value leaves the corresponding slot unset.
	 */
	public DadoEventoTransacao getDado() {
		DadoItemNaoCadastrado dados = new DadoItemNaoCadastrado();
		if(this.getNsu()!=null) {
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(this.getNsu());
			dados.setNsu(dadoNsu);
		}
		if(this.getHora()!=null) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(this.getHora());
			dados.setHora(dadoHora);
		}
		if(this.getFormaEntrega()!=null) {
			DadoString dadoFormaEntrega = new DadoString();
			dadoFormaEntrega.setValor(this.getFormaEntrega());
			dados.setFormaEntrega(dadoFormaEntrega);
		}
		if(this.getFormaLeitura()!=null) {
			DadoString dadoFormaLeitura = new DadoString();
			dadoFormaLeitura.setValor(this.getFormaLeitura());
			dados.setFormaLeitura(dadoFormaLeitura);
		}
		if(this.getValorComissao()!=null) {
			DadoCSIBigDecimal dadoValorComissao = new DadoCSIBigDecimal();
			dadoValorComissao.setValor(this.getValorComissao());
			dados.setValorComissao(dadoValorComissao);
		}
		// Only ChaveString and ChaveInteira sellers are copied; a null seller or any other key
		// type leaves the seller unset.
		if(this.getVendedor() instanceof ChaveString) {
			DadoChaveString dadoVendedor = new DadoChaveString();
			dadoVendedor.setValor((ChaveString) this.getVendedor());
			dados.setVendedor(dadoVendedor);
		}
		else if(this.getVendedor() instanceof ChaveInteira) {
			DadoChaveInteira dadoVendedor = new DadoChaveInteira();
			dadoVendedor.setValor((ChaveInteira) this.getVendedor());
			dados.setVendedor(dadoVendedor);
		}
		if(this.getStatus()!=null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		if(this.getFonteQuantidade()!=null) {
			DadoString dadoFonteQuantidade = new DadoString();
			dadoFonteQuantidade.setValor(this.getFonteQuantidade());
			dados.setFonteQuantidade(dadoFonteQuantidade);
		}
		if(this.getCodigoItem()!=null) {
			DadoString dadoCodigoItem = new DadoString();
			dadoCodigoItem.setValor(this.getCodigoItem());
			dados.setCodigoItem(dadoCodigoItem);
		}
		if(this.getTotalPontos()!=null) {
			DadoCSIBigDecimal dadoTotalPontos = new DadoCSIBigDecimal();
			dadoTotalPontos.setValor(this.getTotalPontos());
			dados.setTotalPontos(dadoTotalPontos);
		}
		if(this.getPrecoPraticado()!=null) {
			DadoCSIBigDecimal dadoPrecoPraticado = new DadoCSIBigDecimal();
			dadoPrecoPraticado.setValor(this.getPrecoPraticado());
			dados.setPrecoPraticado(dadoPrecoPraticado);
		}
		if(this.getValorTributado()!=null) {
			DadoCSIBigDecimal dadoValorTributado = new DadoCSIBigDecimal();
			dadoValorTributado.setValor(this.getValorTributado());
			dados.setValorTributado(dadoValorTributado);
		}
		// The quantity is held with three decimal places but is sent as the int returned by
		// intValue.
		if(this.getQuantidade()!=null) {
			DadoInt dadoQuantidade = new DadoInt();
			dadoQuantidade.setValor(this.getQuantidade().intValue());
			dados.setQuantidade(dadoQuantidade);
		}
		if(this.getEntrada()!=null) {
			DadoString dadoEntrada = new DadoString();
			dadoEntrada.setValor(this.getEntrada());
			dados.setEntrada(dadoEntrada);
		}
		if(this.getSecao()!=null) {
			DadoMercadologicoTransacao dadoSecao = new DadoMercadologicoTransacao();
			dadoSecao.setValor(this.getSecao());
			dados.setSecao(dadoSecao);
		}
		return(dados);
	}

	public String getEntrada() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.entrada;
	}

	public String getFonteQuantidade() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fonteQuantidade;
	}

	public CSIBigDecimal getPrecoPraticado() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.precoPraticado;
	}

	public CSIBigDecimal getQuantidade() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.quantidade;
	}
	/**
	 * @return A seção no caso de poder ser uma que não é cadastrada.
	 */
	public MercadologicoTransacao getSecao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.secao;
	}
	/**
	 * @return os pontos e créditos 
	 */
	public CSIBigDecimal getTotalPontos() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.totalPontos;
	}

	public CSIBigDecimal getValorTributado() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.valorTributado;
	}
	/**
	 * @param codigo código do item não cadastrado
	 */
	public void setCodigoItem(String codigo) throws ExcecaoCodigoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The fetch comes before the check so the object is loaded. A null code throws
		// ExcecaoCodigoInvalido and leaves the stored code unchanged.
		if(codigo==null) {
			throw(new ExcecaoCodigoInvalido(CODIGO_ITEM_INVALIDO));
		}
		// When bit 2 of the state is set, the object is marked through ObjectStore.dirty before
		// the field changes; every setter repeats this step.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoItem = codigo;
	}

	/**
	 * Accepts any value, including null, with no check.
	 */
	public void setEntrada(String valor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.entrada = valor;
	}
	/**
	 * @param novaQuantidade A fonte da quantidade =
	 * *	PEDIDO
	 * *	TECLADO
	 * *	PENDENCIA
	 * *	BALANÇA
	 * @pre novaQuantidade <> null
	 */
	public void setFonteQuantidade(String novaQuantidade)
	throws ExcecaoFonteQuantidadeInvalida {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Only these four lowercase strings pass, and the comparison is exact, so "TECLADO" or
		// "Teclado" throws ExcecaoFonteQuantidadeInvalida just as null does. On failure the
		// previous value stays.
		if(	(novaQuantidade == null) ||
			(	(!novaQuantidade.equals("teclado")) &&
				(!novaQuantidade.equals("balan\u00e7a")) &&
				(!novaQuantidade.equals("pedido")) &&
				(!novaQuantidade.equals("pend\u00eancia"))
			)
		)
			{
			throw new ExcecaoFonteQuantidadeInvalida(FONTE_QUANT_INVALIDA);
		}
		else
		{
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.fonteQuantidade = novaQuantidade;
		}
	}

	public void setPrecoPraticado(CSIBigDecimal preco) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// Rounds half up to two decimal places, so 10.005 becomes 10.01 and 10.004 becomes 10.00.
		// A null preco throws NullPointerException at setScale.
		this.precoPraticado= preco.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public void setQuantidade(CSIBigDecimal newValue) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// Rounds half up to three decimal places: 2.0005 becomes 2.001.
		this.quantidade= newValue.setScale(3, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * @param nivel A seção.
	 */
	public void setSecao(MercadologicoTransacao nivel) throws ExcecaoMercadologicoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null section throws ExcecaoMercadologicoInvalido before the object is marked dirty, so
		// the current section stays.
		if(nivel == null) {
			throw new ExcecaoMercadologicoInvalido(MERCADOLOGICO_INVALIDO);
		}
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.secao=nivel;
	}
	/**
	 * @param pontos os pontos e créditos
	 * @pre pontos <> null
	 */
	public void setTotalPontos(CSIBigDecimal pontos) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// Rounds half up to two decimal places in the same way as the price, which is why pontos
		// must not be null.
		this.totalPontos= pontos.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public void setValorTributado(CSIBigDecimal valor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// Rounds half up to two decimal places in the same way as the price; a null valor throws
		// at setScale.
		this.valorTributado= valor.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Carrega os campos persistentes a partir do objeto genérico.
	 */
	public void initializeContents(GenericObject object) {
		// Index 1 is fonteQuantidade, the first entry of the ClassInfo field list, and the indices
		// here and in flushContents must keep that order. The superclass loads its own fields
		// after these.
		this.fonteQuantidade = object.getStringField(1, myOdiClassInfoInstance);
		this.codigoItem = object.getStringField(2, myOdiClassInfoInstance);
		this.totalPontos = (CSIBigDecimal) object.getClassField(3, myOdiClassInfoInstance);
		this.precoPraticado = (CSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
		this.valorTributado = (CSIBigDecimal) object.getClassField(5, myOdiClassInfoInstance);
		this.quantidade = (CSIBigDecimal) object.getClassField(6, myOdiClassInfoInstance);
		this.entrada = object.getStringField(7, myOdiClassInfoInstance);
		this.secao = (MercadologicoTransacao) object.getClassField(8, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Grava os campos persistentes no objeto genérico.
	 */
	public void flushContents(GenericObject object) {
		// Writes the same eight indices in the same order that initializeContents reads them, then
		// lets the superclass write its own fields.
		object.setStringField(1, this.fonteQuantidade, myOdiClassInfoInstance);
		object.setStringField(2, this.codigoItem, myOdiClassInfoInstance);
		object.setClassField(3, this.totalPontos, myOdiClassInfoInstance);
		object.setClassField(4, this.precoPraticado, myOdiClassInfoInstance);
		object.setClassField(5, this.valorTributado, myOdiClassInfoInstance);
		object.setClassField(6, this.quantidade, myOdiClassInfoInstance);
		object.setStringField(7, this.entrada, myOdiClassInfoInstance);
		object.setClassField(8, this.secao, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Every field of this class becomes null, including the amounts that the constructors set
		// to zero.
		this.fonteQuantidade = null;
		this.codigoItem = null;
		this.totalPontos = null;
		this.precoPraticado = null;
		this.valorTributado = null;
		this.quantidade = null;
		this.entrada = null;
		this.secao = null;
		super.clearContents();
	}

	/**
	 * Used by ItemNaoCadastradoClassInfo.create. It skips the zero defaults because
	 * initializeContents fills every field of this class from the store.
	 */
	public ItemNaoCadastrado(ClassInfo info) {
		super(info);
	}
}
