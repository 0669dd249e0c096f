/*
 * Keeps one campaign's settings in an ObjectStore database as Dado wrapper objects, one per field,
 * in 49 numbered slots. Most accessors first check the inherited ODIObjectState. A negative state
 * makes a getter call ObjectStore.fetch before it reads. Bit 2 of the state makes a setter call
 * ObjectStore.dirty before it writes. initializeContents copies the slots in from a GenericObject,
 * flushContents writes them back by the same numbers, and clearContents nulls them, and each then
 * hands over to DadosGerais. Five getters build an empty vector rather than return null, and
 * resetAtualizaCampos uses reflection to call resetAltera on each Dado-valued field.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Subclass of DadosGerais. Each of the three content methods handles this class's slots first and
 * then calls the DadosGerais version, so inherited fields are read, written and cleared after
 * these ones. The inherited ODIObjectState is the only state the accessors consult.
 */
public class DadosCampanha extends DadosGerais {

	/**
	 * From validade (slot 1) down to valorLimiteAutonomia (slot 49), fields are declared in the
	 * same order as their slot numbers in initializeContents and flushContents, so that order is a
	 * quick check when adding a slot.
	 */
	private DadoPeriodo validade;
	private DadoVetor diasValidos;
	private DadoString mensagemTela;
	private DadoString codigo;
	private DadoString descricao;
	/**
	 * DadoCSIBigDecimal fields are stored and returned as whole objects; no accessor in this class
	 * reads, rounds or compares the wrapped number.
	 */
	private DadoCSIBigDecimal fatorMultiplicidade;
	private DadoBoolean habilitacao;

	private DadoHora horaInicio;
	private DadoHora horaFim;

	private DadoVetor linhasCupom;
	private DadoCSIBigDecimal qtdeMinimaProdutos;
	private DadoInt requisitoParticipacao;
	private DadoInt tipo;
	private DadoInt tipoPremio;
	private DadoCSIBigDecimal valorMinimoCompra;

	private DadoVetor codigosLojas;
	private DadoCSIBigDecimal desconto;
	private DadoString descricaoCompacta;
	private DadoInformacoesEtiqueta infEtiqueta;

	private DadoChar tipoDesconto;
	private DadoChar tipoQtdeMinima;

	/**
	 * These four vectors fill slots 22 to 25. Their getters, with getProdutoMercadologico, are the
	 * only ones that swap a null wrapper, or a wrapper whose getValor is null, for an empty
	 * DadoVetor.
	 */
	private DadoVetor produtosGatilho;
	private DadoVetor produtosPremio;
	private DadoVetor mercadologicosGatilho;
	private DadoVetor mercadologicosPremio;

	private DadoString descontoPDV;
    private DadoCSIBigDecimal valorLimiteDesconto;
    private DadoInt formaPagamento;
    private DadoString autorizadora;
    private DadoInt recebeDesconto;
    private DadoInt bonusCartaoPernambucanas;
    private DadoCSIBigDecimal valorMinimoCartao;
    private DadoInt tipoBonus;
    
    
    private DadoInt fatorBonus;
    
    
    private DadoBoolean imprimePincode;
    /**
     * Slot 36. Its getter never returns null, the same as the four trigger and prize vectors
     * above.
     */
    private DadoVetor produtoMercadologico;

	/**
	 * Fixed stream identifier for Java serialization. Changing it makes instances serialized
	 * before the change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6397810826934201971L;

    private DadoInt criterio;

    private DadoVetor mercadologicos;
    
    private DadoVetor produtos;
    
    private DadoCSIBigDecimal percentualDesconto;
    
    private DadoCSIBigDecimal qtdeMaximaProdutos;
    
    private DadoInt tipoAcionamento;
    
	private DadoInt qtdeMaximaPremios;
	
	private DadoBoolean obrigatoria;
	
	/**
	 * The no-arg constructor fills this field and the four after it with new wrappers. All other
	 * fields start null there.
	 */
	private DadoString clienteCartaoPernamb;

	private DadoString pagaCartaoPernamb;

	private DadoString conversao;
	
	private DadoCSIBigDecimal valorLimiteParcela;
	
	private DadoCSIBigDecimal valorLimiteAutonomia;

	/**
	 * Codes of the payment forms the campaign accepts (DadoOpcaoVetorString), as the back office
	 * checks them; none given means any form.
	 */
	private DadoVetor formasRecebimento;

	/**
	 * Class descriptor looked up once by fully qualified name when the class is loaded.
	 * initializeContents and flushContents pass it to every getClassField and setClassField call,
	 * so the slot numbers are resolved against this class.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.DadosCampanha");
	
	/**
	 * Package-private, so only code in the same package can create an instance this way. It gives
	 * clienteCartaoPernamb, pagaCartaoPernamb, conversao, valorLimiteParcela and
	 * valorLimiteAutonomia wrappers built by their own no-arg constructors, while codigo and every
	 * other field stay null.
	 */
	DadosCampanha() {
		clienteCartaoPernamb = new DadoString();
		pagaCartaoPernamb = new DadoString();
		conversao = new DadoString();
		valorLimiteParcela = new DadoCSIBigDecimal();
		valorLimiteAutonomia = new DadoCSIBigDecimal();
	}

	/**
	 * This is the pattern the slot-backed getters share. A negative ODIObjectState, such as -1,
	 * makes ObjectStore.fetch run before the read; 0 or above reads the field directly. The
	 * wrapper itself is returned, not a copy, so changing it through its own methods never passes
	 * through the dirty check in setCodigo.
	 */
	public DadoString getCodigo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}
	
	public DadoVetor getCodigosLojas() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigosLojas;
	}
	
	public DadoCSIBigDecimal getDesconto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return desconto;
	}
	
	public DadoString getDescricao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}
	
	public DadoString getDescricaoCompacta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCompacta;
	}
	
	public DadoVetor getDiasValidos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diasValidos;
	}
	
	public DadoCSIBigDecimal getFatorMultiplicidade() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fatorMultiplicidade;
	}
	
	public DadoBoolean getHabilitacao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return habilitacao;
	}
	
	public DadoHora getHoraFim() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return horaFim;
	}
	
	public DadoHora getHoraInicio() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return horaInicio;
	}
	
	public DadoInformacoesEtiqueta getInfEtiqueta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return infEtiqueta;
	}
	
	public DadoVetor getLinhasCupom() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return linhasCupom;
	}
	
	public DadoString getMensagemTela() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mensagemTela;
	}
	
	public DadoInt getRequisitoParticipacao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return requisitoParticipacao;
	}
	
	public DadoInt getTipo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipo;
	}
	
	public DadoChar getTipoDesconto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoDesconto;
	}
	
	public DadoInt getTipoPremio() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoPremio;
	}
	
	public DadoChar getTipoQtdeMinima() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoQtdeMinima;
	}
	
	/**
	 * Returns the DadoPeriodo as stored. This class does not check it against horaInicio, horaFim
	 * or diasValidos and applies no date or hour filtering of its own.
	 */
	public DadoPeriodo getValidade() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return validade;
	}
	
	public DadoCSIBigDecimal getValorMinimoCompra() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorMinimoCompra;
	}
	
	/**
	 * This is the pattern every setter shares. ObjectStore.dirty runs before the assignment only
	 * when bit 2 of ODIObjectState is set. State 6 gives 6 & 2 = 2 and marks the object, while
	 * state 4 gives 4 & 2 = 0 and only assigns. A null argument is stored as is.
	 */
	public void setCodigo(DadoString newCodigo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigo = newCodigo;
	}
	
	public void setCodigosLojas(DadoVetor newCodigosLojas) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigosLojas = newCodigosLojas;
	}
	
	public void setDesconto(DadoCSIBigDecimal newDesconto) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		desconto = newDesconto;
	}
	
	public void setDescricao(DadoString newDescricao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricao = newDescricao;
	}
	
	public void setDescricaoCompacta(DadoString newDescricaoCompacta) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricaoCompacta = newDescricaoCompacta;
	}
	
	public void setDiasValidos(DadoVetor newDiasValidos) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		diasValidos = newDiasValidos;
	}
	
	public void setFatorMultiplicidade(DadoCSIBigDecimal newFatorMultiplicidade) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fatorMultiplicidade = newFatorMultiplicidade;
	}
	
	public void setHabilitacao(DadoBoolean newHabilitacao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		habilitacao = newHabilitacao;
	}
	
	public void setHoraFim(DadoHora newHoraFim) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		horaFim = newHoraFim;
	}
	
	public void setHoraInicio(DadoHora newHoraInicio) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		horaInicio = newHoraInicio;
	}
	
	public void setInfEtiqueta(DadoInformacoesEtiqueta newInfEtiqueta) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		infEtiqueta = newInfEtiqueta;
	}
	
	public void setLinhasCupom(DadoVetor newLinhasCupom) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		linhasCupom = newLinhasCupom;
	}
	
	public void setMensagemTela(DadoString newMensagemTela) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		mensagemTela = newMensagemTela;
	}
	
	public void setRequisitoParticipacao(DadoInt newRequisitoParticipacao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		requisitoParticipacao = newRequisitoParticipacao;
	}
	
	public void setTipo(DadoInt newTipo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipo = newTipo;
	}
	
	public void setTipoDesconto(DadoChar newTipoDesconto) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoDesconto = newTipoDesconto;
	}
	
	public void setTipoPremio(DadoInt newTipoPremio) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoPremio = newTipoPremio;
	}
	
	public void setTipoQtdeMinima(DadoChar newTipoQtdeMinima) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoQtdeMinima = newTipoQtdeMinima;
	}
	
	public void setValidade(DadoPeriodo newValidade) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		validade = newValidade;
	}
	
	public void setValorMinimoCompra(DadoCSIBigDecimal newValorMinimoCompra) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorMinimoCompra = newValorMinimoCompra;
	}
	
	public DadoString getClienteCartaoPernamb() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return clienteCartaoPernamb;
	}

	public void setClienteCartaoPernamb(DadoString clienteCartaoPernamb) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.clienteCartaoPernamb = clienteCartaoPernamb;
	}
	
	public DadoString getPagaCartaoPernamb() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return pagaCartaoPernamb;
	}

	public void setPagaCartaoPernamb(DadoString newpagaCartaoPernamb) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		pagaCartaoPernamb = newpagaCartaoPernamb;
	}

	public DadoString getConversao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return conversao;
	}

	public void setConversao(DadoString newconversao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		conversao = newconversao;
	}
	
	/**
	 * One of the five fields the no-arg constructor pre-fills. On such an instance this returns a
	 * non-null wrapper unless a setter or initializeContents has since stored null.
	 */
	public DadoCSIBigDecimal getValorLimiteParcela() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorLimiteParcela;
	}

	public void setValorLimiteParcela(DadoCSIBigDecimal newValorLimiteParcela) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorLimiteParcela = newValorLimiteParcela;
	}
	
	public DadoCSIBigDecimal getValorLimiteAutonomia() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorLimiteAutonomia;
	}

	public void setValorLimiteAutonomia(DadoCSIBigDecimal newValorLimiteAutonomia) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorLimiteAutonomia = newValorLimiteAutonomia;
	}
	public DadoVetor getFormasRecebimento() {
		return formasRecebimento;
	}

	public DadoInt getCriterio() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return criterio;
	}

	public DadoCSIBigDecimal getQtdeMinimaProdutos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeMinimaProdutos;
	}
	
	public void setCriterio(DadoInt newCriterio) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		criterio = newCriterio;
	}
	
	public void setQtdeMinimaProdutos(DadoCSIBigDecimal newQtdeMinimaProdutos) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeMinimaProdutos = newQtdeMinimaProdutos;
	}
	/**
	 * mercadologicos (slot 38) is a separate field from mercadologicosGatilho and
	 * mercadologicosPremio, and setting one leaves the other two unchanged.
	 */
	public void setMercadologicos(DadoVetor mercadoligicos) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mercadologicos = mercadoligicos;
	}
	
	public DadoVetor getMercadologicos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mercadologicos;
	}
	

	public void setProdutos(DadoVetor dadoProdutos) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtos = dadoProdutos;
	}
	
	public DadoVetor getProdutos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtos;
	}
	
	public DadoCSIBigDecimal getPercentualDesconto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return percentualDesconto;
	}
	
	public void setPercentualDesconto(DadoCSIBigDecimal percentualDesconto) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.percentualDesconto = percentualDesconto;
	}

	/**
	 * qtdeMaximaProdutos (slot 41) pairs with qtdeMinimaProdutos (slot 11) only by name. No code
	 * here compares them or checks that the maximum is not below the minimum.
	 */
	public DadoCSIBigDecimal getQtdeMaximaProdutos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeMaximaProdutos;
	}
	
	public void setQtdeMaximaProdutos(DadoCSIBigDecimal qtdeMaximaProdutos) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.qtdeMaximaProdutos = qtdeMaximaProdutos;
	}
	
	public void setTipoAcionamento(DadoInt tipoAcionamento) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoAcionamento = tipoAcionamento;
	}
	
	public DadoInt getTipoAcionamento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoAcionamento;
	}
	
	public DadoInt getQtdeMaximaPremios() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeMaximaPremios;
	}
	
	public void setQtdeMaximaPremios(DadoInt qtdeMaximaPremios) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.qtdeMaximaPremios = qtdeMaximaPremios;
	}

	/**
	 * Always returns a usable vector. After the usual fetch, a missing wrapper or one whose
	 * getValor is null is replaced by a new DadoVetor around an empty Vector, and that object is
	 * returned. Callers may add elements to the result, but such in-place changes bypass the dirty
	 * check.
	 */
	public DadoVetor getProdutosGatilho() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The null test runs only after the fetch above. Testing before it could treat a field not
		// yet loaded as null and replace it with an empty vector.
		if (produtosGatilho == null || produtosGatilho.getValor() == null) {
			// Replacing the field changes persistent state, so the dirty check runs before the
			// assignment, just as in a setter. On later calls the field is non-null and this
			// branch is skipped.
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			produtosGatilho = new DadoVetor();
			produtosGatilho.setValor(new Vector<>());
		}
		
		return this.produtosGatilho;
	}

	public void setProdutosGatilho(DadoVetor produtosGatilho) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtosGatilho = produtosGatilho;
	}

	/**
	 * Same empty-vector fallback as getProdutosGatilho, applied to produtosPremio in slot 23.
	 */
	public DadoVetor getProdutosPremio() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		if (produtosPremio == null || produtosPremio.getValor() == null) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			produtosPremio = new DadoVetor();
			produtosPremio.setValor(new Vector<>());
		}
		
		return this.produtosPremio;
	}

	public void setProdutosPremio(DadoVetor produtosPremio) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtosPremio = produtosPremio;
	}
	
	/**
	 * Same empty-vector fallback as getProdutosGatilho, applied to mercadologicosGatilho in slot
	 * 24.
	 */
	public DadoVetor getMercadologicosGatilho() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		if (mercadologicosGatilho == null || mercadologicosGatilho.getValor() == null) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			mercadologicosGatilho = new DadoVetor();
			mercadologicosGatilho.setValor(new Vector<>());
		}
		
		return this.mercadologicosGatilho;
	}
	
	public void setMercadologicosGatilho(DadoVetor mercadologicosGatilho) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mercadologicosGatilho = mercadologicosGatilho;
	}

	/**
	 * Same empty-vector fallback as getProdutosGatilho, applied to mercadologicosPremio in slot
	 * 25.
	 */
	public DadoVetor getMercadologicosPremio() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		if (mercadologicosPremio == null || mercadologicosPremio.getValor() == null) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			mercadologicosPremio = new DadoVetor();
			mercadologicosPremio.setValor(new Vector<>());
		}
		
		return this.mercadologicosPremio;
	}

	public void setMercadologicosPremio(DadoVetor mercadologicosPremio) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mercadologicosPremio = mercadologicosPremio;
	}
	
	
	/**
	 * Reseta o conteudo dos campos Dado
	 */
	public void resetAtualizaCampos() {
		// arrays already fetched from the object store at each access point
		Field[] fetchedFields = null;
		Field[] fetchedFieldsDado = null;
		Field[] fetchedFieldsValor = null;
		try {
			// getDeclaredFields lists only fields declared on the runtime class, so inherited
			// DadosGerais fields are not visited. For a DadosCampanha that means the instance
			// fields plus the static serialVersionUID and myOdiClassInfoInstance.
			Field[] fields = this.getClass().getDeclaredFields();
			for (int i=0; i<fields.length; i++) {
				if (fields != fetchedFields) {
					ObjectStore.fetch(fields);
					fetchedFields = fields;
				}
				// The instanceof test drops values that are not Dado, such as the boxed
				// serialVersionUID and the ClassInfo. It is also false for a field holding null,
				// so null fields are skipped.
				if(fields[i].get(this) instanceof Dado){
					if (fields != fetchedFieldsDado) {
						ObjectStore.fetch(fields);
						fetchedFieldsDado = fields;
					}
					// resetAltera is called on the object the field currently holds, so the object
					// is reset in place and the field reference is not replaced. Any exception
					// from a get or from resetAltera ends the loop and is dropped by the catch, so
					// fields after that point are not reset.
					if(fields[i].get(this) != null){
						if (fields != fetchedFieldsValor) {
							ObjectStore.fetch(fields);
							fetchedFieldsValor = fields;
						}
						((Dado)fields[i].get(this)).resetAltera();		
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Despite the is prefix, this returns the DadoBoolean wrapper, not a primitive. The wrapper is
	 * null until a setter or initializeContents stores one, so callers must check it before
	 * reading its value.
	 */
	public DadoBoolean isObrigatoria() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return obrigatoria;
	}
	public void setObrigatoria(DadoBoolean obrigatoria) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.obrigatoria = obrigatoria;
	}
	
	
	public DadoString getDescontoPDV() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descontoPDV;
	}

	public void setDescontoPDV(DadoString descontoPDV) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descontoPDV = descontoPDV;
	}

	public DadoCSIBigDecimal getValorLimiteDesconto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorLimiteDesconto;
	}

	public void setValorLimiteDesconto(DadoCSIBigDecimal valorLimiteDesconto) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorLimiteDesconto = valorLimiteDesconto;
	}

	public DadoInt getFormaPagamento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formaPagamento;
	}

	public void setFormaPagamento(DadoInt formaPagamento) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.formaPagamento = formaPagamento;
	}

	public DadoString getAutorizadora() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return autorizadora;
	}

	public void setAutorizadora(DadoString autorizadora) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.autorizadora = autorizadora;
	}

	public DadoInt getRecebeDesconto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return recebeDesconto;
	}

	public void setRecebeDesconto(DadoInt recebeDesconto) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.recebeDesconto = recebeDesconto;
	}
    
    public DadoInt getBonusCartaoPernambucanas() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return bonusCartaoPernambucanas;
	}

    public void setBonusCartaoPernambucanas(DadoInt bonusCartaoPernambucanas) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.bonusCartaoPernambucanas = bonusCartaoPernambucanas;
	}
    public DadoCSIBigDecimal getValorMinimoCartao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorMinimoCartao;
	}

    public void setValorMinimoCartao(DadoCSIBigDecimal valorMinimoCartao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorMinimoCartao = valorMinimoCartao;
	}

    public DadoInt getTipoBonus() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoBonus;
	}

    public void setTipoBonus(DadoInt tipoBonus) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoBonus = tipoBonus;
	}

    public DadoInt getFatorBonus() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fatorBonus;
	}

    public void setFatorBonus(DadoInt fatorBonus) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fatorBonus = fatorBonus;
	}

    /**
     * Like isObrigatoria, this returns the DadoBoolean wrapper, which can be null, not a boolean.
     */
    public DadoBoolean isImprimePincode() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return imprimePincode;
	}
    
    public void setImprimePincode(DadoBoolean imprimePincode) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.imprimePincode = imprimePincode;
	}
    
    /**
     * Same empty-vector fallback as getProdutosGatilho, applied to produtoMercadologico in slot
     * 36.
     */
    public DadoVetor getProdutoMercadologico() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (produtoMercadologico == null || produtoMercadologico.getValor() == null) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			produtoMercadologico = new DadoVetor();
			produtoMercadologico.setValor(new Vector<>());
		}
		
		return this.produtoMercadologico;
	}
    
    public void setProdutoMercadologico(DadoVetor produtoMercadologico) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtoMercadologico = produtoMercadologico;
	}

	/**
	 * Each getClassField call reads one numbered slot and casts it to the field's type, so a slot
	 * holding another type fails with ClassCastException. Slot numbers must match flushContents
	 * exactly; for example, valorLimiteAutonomia is read from slot 49 here and written to slot 49
	 * there. The fields are assigned directly, not through setters, so no dirty check runs while
	 * loading.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosCampanha.myOdiClassInfoInstance;
		validade = (DadoPeriodo) object.getClassField(1, myOdiClassInfoInstance);
		diasValidos = (DadoVetor) object.getClassField(2, myOdiClassInfoInstance);
		mensagemTela = (DadoString) object.getClassField(3, myOdiClassInfoInstance);
		codigo = (DadoString) object.getClassField(4, myOdiClassInfoInstance);
		descricao = (DadoString) object.getClassField(5, myOdiClassInfoInstance);
		fatorMultiplicidade = (DadoCSIBigDecimal) object.getClassField(6, myOdiClassInfoInstance);
		habilitacao = (DadoBoolean) object.getClassField(7, myOdiClassInfoInstance);
		horaInicio = (DadoHora) object.getClassField(8, myOdiClassInfoInstance);
		horaFim = (DadoHora) object.getClassField(9, myOdiClassInfoInstance);
		linhasCupom = (DadoVetor) object.getClassField(10, myOdiClassInfoInstance);
		qtdeMinimaProdutos = (DadoCSIBigDecimal) object.getClassField(11, myOdiClassInfoInstance);
		requisitoParticipacao = (DadoInt) object.getClassField(12, myOdiClassInfoInstance);
		tipo = (DadoInt) object.getClassField(13, myOdiClassInfoInstance);
		tipoPremio = (DadoInt) object.getClassField(14, myOdiClassInfoInstance);
		valorMinimoCompra = (DadoCSIBigDecimal) object.getClassField(15, myOdiClassInfoInstance);
		codigosLojas = (DadoVetor) object.getClassField(16, myOdiClassInfoInstance);
		desconto = (DadoCSIBigDecimal) object.getClassField(17, myOdiClassInfoInstance);
		descricaoCompacta = (DadoString) object.getClassField(18, myOdiClassInfoInstance);
		infEtiqueta = (DadoInformacoesEtiqueta) object.getClassField(19, myOdiClassInfoInstance);
		tipoDesconto = (DadoChar) object.getClassField(20, myOdiClassInfoInstance);
		tipoQtdeMinima = (DadoChar) object.getClassField(21, myOdiClassInfoInstance);
		produtosGatilho = (DadoVetor) object.getClassField(22, myOdiClassInfoInstance);
		produtosPremio = (DadoVetor) object.getClassField(23, myOdiClassInfoInstance);
		mercadologicosGatilho = (DadoVetor) object.getClassField(24, myOdiClassInfoInstance);
		mercadologicosPremio = (DadoVetor) object.getClassField(25, myOdiClassInfoInstance);
		descontoPDV = (DadoString) object.getClassField(26, myOdiClassInfoInstance);
		valorLimiteDesconto = (DadoCSIBigDecimal) object.getClassField(27, myOdiClassInfoInstance);
		formaPagamento = (DadoInt) object.getClassField(28, myOdiClassInfoInstance);
		autorizadora = (DadoString) object.getClassField(29, myOdiClassInfoInstance);
		recebeDesconto = (DadoInt) object.getClassField(30, myOdiClassInfoInstance);
		bonusCartaoPernambucanas = (DadoInt) object.getClassField(31, myOdiClassInfoInstance);
		valorMinimoCartao = (DadoCSIBigDecimal) object.getClassField(32, myOdiClassInfoInstance);
		tipoBonus = (DadoInt) object.getClassField(33, myOdiClassInfoInstance);
		fatorBonus = (DadoInt) object.getClassField(34, myOdiClassInfoInstance);
		imprimePincode = (DadoBoolean) object.getClassField(35, myOdiClassInfoInstance);
		produtoMercadologico = (DadoVetor) object.getClassField(36, myOdiClassInfoInstance);
		criterio = (DadoInt) object.getClassField(37, myOdiClassInfoInstance);
		mercadologicos = (DadoVetor) object.getClassField(38, myOdiClassInfoInstance);
		produtos = (DadoVetor) object.getClassField(39, myOdiClassInfoInstance);
		percentualDesconto = (DadoCSIBigDecimal) object.getClassField(40, myOdiClassInfoInstance);
		qtdeMaximaProdutos = (DadoCSIBigDecimal) object.getClassField(41, myOdiClassInfoInstance);
		tipoAcionamento = (DadoInt) object.getClassField(42, myOdiClassInfoInstance);
		qtdeMaximaPremios = (DadoInt) object.getClassField(43, myOdiClassInfoInstance);
		obrigatoria = (DadoBoolean) object.getClassField(44, myOdiClassInfoInstance);
		clienteCartaoPernamb = (DadoString) object.getClassField(45, myOdiClassInfoInstance);
		pagaCartaoPernamb = (DadoString) object.getClassField(46, myOdiClassInfoInstance);
		conversao = (DadoString) object.getClassField(47, myOdiClassInfoInstance);
		valorLimiteParcela = (DadoCSIBigDecimal) object.getClassField(48, myOdiClassInfoInstance);
		valorLimiteAutonomia = (DadoCSIBigDecimal) object.getClassField(49, myOdiClassInfoInstance);
		// DadosGerais loads its own fields last, after all 49 slots of this class are filled.
		super.initializeContents(object);
	}

	/**
	 * Mirror of initializeContents. It writes each of the 49 fields to the slot number it is read
	 * from, null values included. A new persistent field needs the same slot in both methods and a
	 * null assignment in clearContents.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosCampanha.myOdiClassInfoInstance;
		object.setClassField(1, validade, myOdiClassInfoInstance);
		object.setClassField(2, diasValidos, myOdiClassInfoInstance);
		object.setClassField(3, mensagemTela, myOdiClassInfoInstance);
		object.setClassField(4, codigo, myOdiClassInfoInstance);
		object.setClassField(5, descricao, myOdiClassInfoInstance);
		object.setClassField(6, fatorMultiplicidade, myOdiClassInfoInstance);
		object.setClassField(7, habilitacao, myOdiClassInfoInstance);
		object.setClassField(8, horaInicio, myOdiClassInfoInstance);
		object.setClassField(9, horaFim, myOdiClassInfoInstance);
		object.setClassField(10, linhasCupom, myOdiClassInfoInstance);
		object.setClassField(11, qtdeMinimaProdutos, myOdiClassInfoInstance);
		object.setClassField(12, requisitoParticipacao, myOdiClassInfoInstance);
		object.setClassField(13, tipo, myOdiClassInfoInstance);
		object.setClassField(14, tipoPremio, myOdiClassInfoInstance);
		object.setClassField(15, valorMinimoCompra, myOdiClassInfoInstance);
		object.setClassField(16, codigosLojas, myOdiClassInfoInstance);
		object.setClassField(17, desconto, myOdiClassInfoInstance);
		object.setClassField(18, descricaoCompacta, myOdiClassInfoInstance);
		object.setClassField(19, infEtiqueta, myOdiClassInfoInstance);
		object.setClassField(20, tipoDesconto, myOdiClassInfoInstance);
		object.setClassField(21, tipoQtdeMinima, myOdiClassInfoInstance);
		object.setClassField(22, produtosGatilho, myOdiClassInfoInstance);
		object.setClassField(23, produtosPremio, myOdiClassInfoInstance);
		object.setClassField(24, mercadologicosGatilho, myOdiClassInfoInstance);
		object.setClassField(25, mercadologicosPremio, myOdiClassInfoInstance);
		object.setClassField(26, descontoPDV, myOdiClassInfoInstance);
		object.setClassField(27, valorLimiteDesconto, myOdiClassInfoInstance);
		object.setClassField(28, formaPagamento, myOdiClassInfoInstance);
		object.setClassField(29, autorizadora, myOdiClassInfoInstance);
		object.setClassField(30, recebeDesconto, myOdiClassInfoInstance);
		object.setClassField(31, bonusCartaoPernambucanas, myOdiClassInfoInstance);
		object.setClassField(32, valorMinimoCartao, myOdiClassInfoInstance);
		object.setClassField(33, tipoBonus, myOdiClassInfoInstance);
		object.setClassField(34, fatorBonus, myOdiClassInfoInstance);
		object.setClassField(35, imprimePincode, myOdiClassInfoInstance);
		object.setClassField(36, produtoMercadologico, myOdiClassInfoInstance);
		object.setClassField(37, criterio, myOdiClassInfoInstance);
		object.setClassField(38, mercadologicos, myOdiClassInfoInstance);
		object.setClassField(39, produtos, myOdiClassInfoInstance);
		object.setClassField(40, percentualDesconto, myOdiClassInfoInstance);
		object.setClassField(41, qtdeMaximaProdutos, myOdiClassInfoInstance);
		object.setClassField(42, tipoAcionamento, myOdiClassInfoInstance);
		object.setClassField(43, qtdeMaximaPremios, myOdiClassInfoInstance);
		object.setClassField(44, obrigatoria, myOdiClassInfoInstance);
		object.setClassField(45, clienteCartaoPernamb, myOdiClassInfoInstance);
		object.setClassField(46, pagaCartaoPernamb, myOdiClassInfoInstance);
		object.setClassField(47, conversao, myOdiClassInfoInstance);
		object.setClassField(48, valorLimiteParcela, myOdiClassInfoInstance);
		object.setClassField(49, valorLimiteAutonomia, myOdiClassInfoInstance);
		// The superclass writes its fields after this class's slots, in the same order
		// initializeContents reads them.
		super.flushContents(object);
	}

	/**
	 * Sets each of the 49 slot-backed fields to null, including the five that the no-arg
	 * constructor pre-fills, and then lets DadosGerais clear its own fields.
	 */
	public void clearContents() {
		validade = null;
		diasValidos = null;
		mensagemTela = null;
		codigo = null;
		descricao = null;
		fatorMultiplicidade = null;
		habilitacao = null;
		horaInicio = null;
		horaFim = null;
		linhasCupom = null;
		qtdeMinimaProdutos = null;
		requisitoParticipacao = null;
		tipo = null;
		tipoPremio = null;
		valorMinimoCompra = null;
		codigosLojas = null;
		desconto = null;
		descricaoCompacta = null;
		infEtiqueta = null;
		tipoDesconto = null;
		tipoQtdeMinima = null;
		produtosGatilho = null;
		produtosPremio = null;
		mercadologicosGatilho = null;
		mercadologicosPremio = null;
		descontoPDV = null;
		valorLimiteDesconto = null;
		formaPagamento = null;
		autorizadora = null;
		recebeDesconto = null;
		bonusCartaoPernambucanas = null;
		valorMinimoCartao = null;
		tipoBonus = null;
		fatorBonus = null;
		imprimePincode = null;
		produtoMercadologico = null;
		criterio = null;
		mercadologicos = null;
		produtos = null;
		percentualDesconto = null;
		qtdeMaximaProdutos = null;
		tipoAcionamento = null;
		qtdeMaximaPremios = null;
		obrigatoria = null;
		clienteCartaoPernamb = null;
		pagaCartaoPernamb = null;
		conversao = null;
		valorLimiteParcela = null;
		valorLimiteAutonomia = null;
		super.clearContents();
	}

	/**
	 * Passes the ClassInfo to DadosGerais and creates no field values, unlike the no-arg
	 * constructor. Every field stays null until initializeContents fills it from a GenericObject.
	 */
	public DadosCampanha(ClassInfo info) {
		super(info);
	}
}
