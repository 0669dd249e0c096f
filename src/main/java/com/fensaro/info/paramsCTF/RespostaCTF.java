/*
 * Holds the result of a card transaction: client name, transaction code and name, modality,
 * instalment count and value, approval code, the two NSUs, total, interest rate, plan, payment
 * form, a message and two receipts. It is persisted through the com.odi ObjectStore API. Getters
 * load stored contents before reading, and setters mark the object dirty before writing.
 * initializeContents and flushContents move the sixteen fields to and from a GenericObject by slot
 * number, then hand the inherited fields to the superclass. getDado reads only through the getters
 * and copies the values into a DadoRespostaCTF, so it also works on an instance whose contents are
 * not yet loaded.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.DadoAutorizadora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class RespostaCTF extends RetornoOperacaoTEF {
	private String mensagemCTF;
	private CupomCTF cupomCliente;
	private CupomCTF cupomLoja;
	private String nomeCliente;
	private String codigoTransacao;
	private String nomeTransacao;
	private String modalidade;
	/**
	 * RespostaCTFClassInfo also spells this field numeroPercelas, so keep both names in step.
	 */
	private int numeroPercelas;
	private String codigoAprovacao;
	private String nsuCTF;
	private String valorParcelas;
	/**
	 * Starts at zero in the no-argument constructor. The other constructors overwrite that zero
	 * with their argument, which may be null.
	 */
	private CSIBigDecimal valorTotal;
	private String taxaJuros;
	private String nsuAutorizadora;
	private String codigoPlano;
	private String formaPagamento;
	private static final long serialVersionUID = -8830873415915846238L;
	/**
	 * No transaction data is set here, so each String and coupon stays null and the instalment
	 * count 0 until a setter or initializeContents fills them.
	 */
	public RespostaCTF() {
		super();
		valorTotal = CSIBigDecimal.getZero();
	}
	/**
	 * Fills every transaction field except mensagemCTF, formaPagamento and the two coupons, which
	 * only their setters assign. autorizadora, administradora and bit62 go to the superclass.
	 */
	public RespostaCTF(String nomeCliente, String codigoTransacao,
			String nomeTransacao, String modalidade, int numeroParcelas,
			String codigoAprovacao, String nsuCTF, String valorParcelas,
			CSIBigDecimal valorTotal, String taxaJuros, String nsuAutorizadora,
			String codigoPlano,String bit62, Chave administradora, Autorizadora autorizadora) {
		super(autorizadora, administradora, bit62);
		this.valorTotal = CSIBigDecimal.getZero();
		this.nomeCliente = nomeCliente;
		this.codigoTransacao = codigoTransacao;
		this.nomeTransacao = nomeTransacao;
		this.modalidade = modalidade;
		this.numeroPercelas = numeroParcelas;
		this.codigoAprovacao = codigoAprovacao;
		this.nsuCTF = nsuCTF;
		this.valorParcelas = valorParcelas;
		// Replaces the zero set above. Unlike setValorTotal, it keeps the argument's scale and
		// accepts null.
		this.valorTotal = valorTotal;
		this.taxaJuros = taxaJuros;
		this.nsuAutorizadora = nsuAutorizadora;
		this.codigoPlano=codigoPlano;
	}
	/**
	 * Every getter calls ObjectStore.fetch when the inherited ODIObjectState is negative, so the
	 * persisted contents are loaded before the field is read. The same guard repeats in each
	 * accessor below.
	 */
	public String getCodigoAprovacao() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoAprovacao;
	}
	public String getCodigoPlano() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoPlano;
	}
	public String getCodigoTransacao() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoTransacao;
	}
	public CupomCTF getCupomCliente() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cupomCliente;
	}
	public CupomCTF getCupomLoja() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cupomLoja;
	}
	/**
	 * Each nullable field is wrapped in its Dado type and set only when non-null, so absent values
	 * stay unset in the result instead of becoming wrappers around null. autorizacao and
	 * numeroParcelas are always set.
	 */
	public DadoRetornoOperacaoTEF getDado() {
		// ultimos arrays persistentes carregados, para evitar fetch repetido
		String[] linhasClienteBuscadas = null;
		String[] linhasClienteBuscadasLinha = null;
		String[] linhasLojaBuscadas = null;
		String[] linhasLojaBuscadasLinha = null;
		DadoRespostaCTF dados = new DadoRespostaCTF();
		if(this.getAutorizadora()!=null){
			DadoAutorizadora dadoAutorizadora = getAutorizadora().getDado();
			dados.setAutorizadora(dadoAutorizadora);
		}
		DadoBoolean dadoAutorizacao = new DadoBoolean();
		dadoAutorizacao.setValor(this.getAutorizacao());
		dados.setAutorizacao(dadoAutorizacao);
		// Only a ChaveString institution is copied; any other Chave type, or null, is left out.
		if(getInstituicaoFinanceira() instanceof ChaveString){
			DadoChaveString dadoInstituicaoFinanceira = new DadoChaveString();
			dadoInstituicaoFinanceira.setValor((ChaveString)getInstituicaoFinanceira());
			dados.setInstituicaoFinanceira(dadoInstituicaoFinanceira);
		}
		if(getBit62()!=null){
			DadoString dadoBit62 = new DadoString ();
			dadoBit62.setValor(getBit62());
			dados.setBit62(dadoBit62);
		}
		if(getMensagemCTF()!=null){
			DadoString dadoMensagemCTF = new DadoString ();
			dadoMensagemCTF.setValor(getMensagemCTF());
			dados.setMensagemCTF(dadoMensagemCTF);	
		}
		// Receipt lines are copied in order and null entries are skipped, e.g. lines {"A", null,
		// "B"} give a two-element vector. getLinhasCupom must return an array here, or
		// linhas.length throws NullPointerException.
		if (this.getCupomCliente() != null) {
			DadoCupomCTF dadoCupomCliente = new DadoCupomCTF();
			String[] linhas = getCupomCliente().getLinhasCupom();
			DadoVetor dadoVetorLinhas = new DadoVetor();
			Vector vetorLinhas = new Vector();
			for (int i = 0; i < linhas.length; i++) {
				// The array itself is fetched from the store before its elements are read.
				// Comparing against the last fetched reference limits this to one fetch per array
				// instead of one per line.
				if (linhas != linhasClienteBuscadas) {
					ObjectStore.fetch(linhas);
					linhasClienteBuscadas = linhas;
				}
				if (linhas[i] != null) {
					DadoOpcaoVetorValorString dadoLinha = new DadoOpcaoVetorValorString();
					if (linhas != linhasClienteBuscadasLinha) {
						ObjectStore.fetch(linhas);
						linhasClienteBuscadasLinha = linhas;
					}
					dadoLinha.setCodigo(linhas[i]);
					vetorLinhas.add(dadoLinha);
				}
			}
			dadoVetorLinhas.setValor(vetorLinhas);
			dadoCupomCliente.setLinhasCupom(dadoVetorLinhas);
			dados.setCupomCliente(dadoCupomCliente);
		}

		// Same copy as for the client receipt, with its own tracking variables.
		if (this.getCupomLoja() != null) {
			DadoCupomCTF dadoCupomLoja = new DadoCupomCTF();
			String[] linhas = getCupomLoja().getLinhasCupom();
			DadoVetor dadoVetorLinhas = new DadoVetor();
			Vector vetorLinhas = new Vector();
			for (int i = 0; i < linhas.length; i++) {
				if (linhas != linhasLojaBuscadas) {
					ObjectStore.fetch(linhas);
					linhasLojaBuscadas = linhas;
				}
				if (linhas[i] != null) {
					DadoOpcaoVetorValorString dadoLinha = new DadoOpcaoVetorValorString();
					if (linhas != linhasLojaBuscadasLinha) {
						ObjectStore.fetch(linhas);
						linhasLojaBuscadasLinha = linhas;
					}
					dadoLinha.setCodigo(linhas[i]);
					vetorLinhas.add(dadoLinha);
				}
			}
			dadoVetorLinhas.setValor(vetorLinhas);
			dadoCupomLoja.setLinhasCupom(dadoVetorLinhas);
			dados.setCupomLoja(dadoCupomLoja);

		}
		if(getNomeCliente()!=null){
			DadoString dadoNomeCliente = new DadoString ();
			dadoNomeCliente.setValor(getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}
		if(getCodigoTransacao()!=null){
			DadoString dadoCodigoTransacao = new DadoString ();
			dadoCodigoTransacao.setValor(getCodigoTransacao());
			dados.setCodigoTransacao(dadoCodigoTransacao);		
		}
		if(getNometransacao()!=null){
			DadoString dadoNomeTransacao = new DadoString ();
			dadoNomeTransacao.setValor(getNometransacao());
			dados.setNomeTransacao(dadoNomeTransacao);
		}
		if(getModalidade()!=null){
			DadoString dadoModalidade = new DadoString ();
			dadoModalidade.setValor(getModalidade());
			dados.setModalidade (dadoModalidade);
		}
		if(getCodigoAprovacao()!=null){
			DadoString dadoCodigoAprovacao = new DadoString ();
			dadoCodigoAprovacao.setValor(getCodigoAprovacao());
			dados.setCodigoAprovacao(dadoCodigoAprovacao);
		}
		if(getNsuCTF()!=null){
			DadoString dadoNsuCTF = new DadoString ();
			dadoNsuCTF.setValor(getNsuCTF());
			dados.setNsuCTF(dadoNsuCTF);		
		}
		if(getValorParcelas()!=null){
			DadoString dadoValorParcelas = new DadoString ();
			dadoValorParcelas.setValor(getValorParcelas());
			dados.setValorParcelas(dadoValorParcelas);
		}
		// valorTotal can be null after clearContents or when a constructor received null, and in
		// that case the total is left out.
		if(getValorTotal()!=null){
			DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal ();
			dadoValorTotal.setValor(getValorTotal());
			dados.setValorTotal(dadoValorTotal);		
		}
		if(getTaxaJuros()!=null){
			DadoString dadoTaxaJuros = new DadoString ();
			dadoTaxaJuros.setValor(getTaxaJuros());
			dados.setTaxaJuros(dadoTaxaJuros);
		}
		if(getNsuAutorizadora()!=null){
			DadoString dadoNsuAutorizadora = new DadoString ();
			dadoNsuAutorizadora.setValor(getNsuAutorizadora());
			dados.setNsuAutorizadora(dadoNsuAutorizadora);		}
		if(getCodigoPlano()!=null){
			DadoString dadoCodigoPlano = new DadoString ();
			dadoCodigoPlano.setValor(getCodigoPlano());
			dados.setCodigoPlano(dadoCodigoPlano);		
		}
		if(getFormaPagamento()!=null){
			DadoString dadoFormaPagamento = new DadoString ();
			dadoFormaPagamento.setValor(getFormaPagamento());
			dados.setFormaPagamento(dadoFormaPagamento);		
		}
		
		// The primitive count has no null case, so it is always sent, as 0 when never set.
		DadoInt dadoNumeroParcelas = new DadoInt();
		dadoNumeroParcelas.setValor(getNumeroParcelas());
		dados.setNumeroParcelas(dadoNumeroParcelas);
		return dados;
	}
	public String getFormaPagamento() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return formaPagamento;
	}
	public String getMensagemCTF() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return mensagemCTF;
	}
	public String getModalidade() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return modalidade;
	}
	public String getNomeCliente() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeCliente;
	}
	public String getNometransacao() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeTransacao;
	}
	public String getNsuAutorizadora() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nsuAutorizadora;
	}
	public String getNsuCTF() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nsuCTF;
	}
	public int getNumeroParcelas() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroPercelas;
	}
	/**
	 * Sample instance whose 3 instalments of "45.00" match the total of 135.00, with
	 * administradora key "01"; main prints it.
	 */
	public static RespostaCTF getRespostaCTFTestes() {
		Autorizadora autoriz = new Autorizadora("VISA", "VISANET");
		Chave admin = new ChaveString("01");
		RespostaCTF resp = new RespostaCTF("Paulo Henrique Dias", "TR001",
				"CREDITO PARCELADO", "MAGNETICA", 3, "OK", "CTF001", "45.00",
				new CSIBigDecimal("135.00"), "1.2", "HCARD01", "PL02",
				"62626262626262", admin, autoriz);
		return resp;
	}
	public String getTaxaJuros() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return taxaJuros;
	}
	/**
	 * Reads the same valorTotal field as getValorTotal.
	 */
	public CSIBigDecimal getTotalParcelas() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTotal;
	}
	public String getValorParcelas() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorParcelas;
	}
	public CSIBigDecimal getValorTotal() {
		if(super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorTotal;
	}
	/**
	 * Prints each field of the sample instance through CSIDebug, reading the total through
	 * getTotalParcelas.
	 */
	public static void main(String[] argv) {
		RespostaCTF resp = RespostaCTF.getRespostaCTFTestes();
		com.fensaro.util.CSIDebug.println("Nome: " + resp.getNomeCliente());
		com.fensaro.util.CSIDebug.println("Codigo transacao: " + resp.getCodigoTransacao());
		com.fensaro.util.CSIDebug.println("Nome transação: " + resp.getNometransacao());
		com.fensaro.util.CSIDebug.println("Modalidade: " + resp.getModalidade());
		com.fensaro.util.CSIDebug.println("Num parcelas: " + resp.getNumeroParcelas());
		com.fensaro.util.CSIDebug.println("Cod Aprovacao: " + resp.getCodigoAprovacao());
		com.fensaro.util.CSIDebug.println("nsu CTF: " + resp.getNsuCTF());
		com.fensaro.util.CSIDebug.println("Val parcelas: " + resp.getValorParcelas());
		com.fensaro.util.CSIDebug.println("Val total: " + resp.getTotalParcelas());
		com.fensaro.util.CSIDebug.println("Taxa de juros: " + resp.getTaxaJuros());
		com.fensaro.util.CSIDebug.println("nsu autorizadora: "  + resp.getNsuAutorizadora());
		com.fensaro.util.CSIDebug.println("Codigo do plano: " + resp.getCodigoPlano());
		com.fensaro.util.CSIDebug.println("Bit62: " + resp.getBit62());
		com.fensaro.util.CSIDebug.println("instituicao financeira: " + resp.getInstituicaoFinanceira());
		com.fensaro.util.CSIDebug.println("autorizadora: "  + resp.getAutorizadora());
	}
	/**
	 * Every setter calls ObjectStore.dirty when bit 2 of ODIObjectState is set, before assigning,
	 * so the store records the change.
	 */
	public void setCupomCliente(CupomCTF cupom) {
		if((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		cupomCliente = cupom;
	}
	public void setCupomLoja(CupomCTF cupom) {
		if((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		cupomLoja = cupom;
	}
	public void setFormaPagamento(String newFormaPagamento) {
		if((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		formaPagamento = newFormaPagamento;
	}
	public void setMensagemCTF(String m) {
		if((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		mensagemCTF = m;
	}
	public void setValorTotal(CSIBigDecimal val) {
		if((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// The value is stored at two decimal places. A null val throws NullPointerException here,
		// unlike the constructors, which accept null.
		valorTotal = val.setScale(2, 4);
	}
	/**
	 * Short form: administradora and bit62 reach the superclass as null, and the name,
	 * transaction, modality, plan and instalment fields stay null or 0. getDado therefore omits
	 * them, apart from numeroParcelas, which it sends as 0.
	 */
	public RespostaCTF(String codigoAprovacao, String nsuCTF,
			String valorParcelas, CSIBigDecimal valorTotal, String taxaJuros,
			String nsuAutorizadora, Autorizadora autorizadora) {
		super(autorizadora, null, null);
		this.valorTotal = CSIBigDecimal.getZero();
		this.codigoAprovacao = codigoAprovacao;
		this.nsuCTF = nsuCTF;
		this.valorParcelas = valorParcelas;
		this.valorTotal = valorTotal;
		this.taxaJuros = taxaJuros;
		this.nsuAutorizadora = nsuAutorizadora;
	}
	/**
	 * Called by the store to load a fetched object. Each field is read from its numbered slot, 1
	 * to 16 in the order of the fields array in RespostaCTFClassInfo, and then the superclass
	 * loads its own fields. Slot numbers and types here, in flushContents and in that array must
	 * stay aligned, or values land in the wrong fields.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo father = myOdiClassInfoInstance;
		mensagemCTF = object.getStringField(1,father);
		cupomCliente = (CupomCTF)object.getClassField(2,father);
		cupomLoja = (CupomCTF)object.getClassField(3,father);
		nomeCliente = object.getStringField(4,father);
		codigoTransacao = object.getStringField(5,father);
		nomeTransacao = object.getStringField(6,father);
		modalidade = object.getStringField(7,father);
		numeroPercelas = object.getIntField(8,father);
		codigoAprovacao = object.getStringField(9,father);
		nsuCTF = object.getStringField(10,father);
		valorParcelas = object.getStringField(11,father);
		valorTotal = (CSIBigDecimal)object.getClassField(12,father);
		taxaJuros = object.getStringField(13,father);
		nsuAutorizadora = object.getStringField(14,father);
		codigoPlano = object.getStringField(15,father);
		formaPagamento = object.getStringField(16,father);
		super.initializeContents(object);
	}
	/**
	 * Writes the fields back to the same slots. A field added to the class needs a slot here, in
	 * initializeContents, in clearContents and in RespostaCTFClassInfo.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo father = myOdiClassInfoInstance;
		object.setStringField(1,mensagemCTF,father);
		object.setClassField(2,cupomCliente,father);
		object.setClassField(3,cupomLoja,father);
		object.setStringField(4,nomeCliente,father);
		object.setStringField(5,codigoTransacao,father);
		object.setStringField(6,nomeTransacao,father);
		object.setStringField(7,modalidade,father);
		object.setIntField(8,numeroPercelas,father);
		object.setStringField(9,codigoAprovacao,father);
		object.setStringField(10,nsuCTF,father);
		object.setStringField(11,valorParcelas,father);
		object.setClassField(12,valorTotal,father);
		object.setStringField(13,taxaJuros,father);
		object.setStringField(14,nsuAutorizadora,father);
		object.setStringField(15,codigoPlano,father);
		object.setStringField(16,formaPagamento,father);
		super.flushContents(object);
	}
	/**
	 * Drops every field, including the receipts and the total, before the superclass clears its
	 * own.
	 */
	public void clearContents() {
		mensagemCTF = null;
		cupomCliente = null;
		cupomLoja = null;
		nomeCliente = null;
		codigoTransacao = null;
		nomeTransacao = null;
		modalidade = null;
		numeroPercelas = 0;
		codigoAprovacao = null;
		nsuCTF = null;
		valorParcelas = null;
		valorTotal = null;
		taxaJuros = null;
		nsuAutorizadora = null;
		codigoPlano = null;
		formaPagamento = null;
		super.clearContents();
	}
	/**
	 * Used by RespostaCTFClassInfo.create; the fields are filled afterwards by initializeContents,
	 * not here.
	 */
	public RespostaCTF(ClassInfo info) {
		super(info);
	}
	/**
	 * Looked up by the class's fully qualified name when the class loads. It is the ClassInfo
	 * passed to every slot access in initializeContents and flushContents, so the string must
	 * match the class name.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.RespostaCTF");
	}
}
