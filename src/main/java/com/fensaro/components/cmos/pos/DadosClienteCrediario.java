/*
 * Carries one customer's credit-sale data as a serializable value object: card identity, personal
 * and address details, limits and balances, contract terms, and lists of messages, campaigns, due
 * dates, products and scores. Almost every member is a plain accessor that stores or returns the
 * field exactly as given, with no validation and no copying. The constructor starts the query
 * status at CONSULTA_OFF_OFF, and equals matches two instances by card code and check digit alone.
 * The ehBandeirado flag chooses which autonomy amount getValorAutonomiaPrivateOuBandeirado
 * returns. existeTodosValorLimite builds on that choice and on six limit fields to report whether
 * any limit value is present at all.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.Vector;

/**
 * Implements Serializable, so every non-transient field is written out with the object, including
 * the Vectors and whatever they hold; a field or element whose class cannot be serialized makes
 * writing the whole object fail.
 */
public class DadosClienteCrediario implements Serializable
{
	/**
	 * Fixed serialVersionUID; changing it makes objects serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3257567299946033207L;
	/**
	 * The three query-status codes kept in statusConsula; the constructor starts each new instance
	 * at CONSULTA_OFF_OFF (2), so a fresh object does not carry the int default 0, which would
	 * read as CONSULTA_ON_ON.
	 */
	public static final int CONSULTA_ON_ON=0;
	public static final int CONSULTA_ON_OFF=1;
	public static final int CONSULTA_OFF_OFF=2;

	private String codigoCHIPRAS;
	/**
	 * codCartao and digitoCartao together are the only identity equals compares; neither setter
	 * checks for null, and a null here on the argument side of equals throws.
	 */
	private String codCartao;
	private String digitoCartao;
	private String nomeCliente;
	private String codBloqueio;
	private String descBloqueio;
	/**
	 * Null until set; valLimiteDisponivel always takes part in existeTodosValorLimite, while
	 * valAutonomiaVenda takes part only while ehBandeirado is false.
	 */
	private CSIBigDecimal valLimiteDisponivel;
	private CSIBigDecimal valAutonomiaVenda;
	private String conceitoCliente;
	private String indAdesaoSeguro;
	private String diaVencCartao;
	private String loja;
	private String cpfCgc;
	private String rg;
	private String ufRG;
	private String endereco;
	private String bairro;
	private String cidade;
	private String cep;
	private String ufEnd;
	private String telefone;
	private String localParaCorrespondencia;
	private String bloqueioCorrespondencia;
	private String telempresa;
	private String acaoPDV;
	private String resultadoConsulta;
	/**
	 * Explicit defaults; ehPessoaFisica is stored apart from tipoPessoa, and nothing in this class
	 * keeps the two consistent with each other.
	 */
	private boolean ehPessoaFisica = false;
	private boolean parcelaFacilImpressa = false;
	/**
	 * Starts at CSIBigDecimal.ZERO instead of null, so reading it before any setter call gives a
	 * usable amount.
	 */
	private CSIBigDecimal valorParcelaFacil = CSIBigDecimal.ZERO;

	/**
	 * Holds one of the CONSULTA_ constants by convention only; setStatusConsula stores any int
	 * without a range check.
	 */
	private int statusConsula; // conforme constantes CONSULTA_string
    private boolean imprimiuEmCupomFiscal = false;
	// contratos
	private CSIBigDecimal valPrestacao;
	/**
	 * Null until setPrimeiroVencimento is called; like the other contract fields it is never
	 * filled in by this class.
	 */
	private Data primeiroVencimento;
	private String numeroContrato;
	private String taxaJurosMes;
	private String taxaJurosAno;

	private String codigoCartaoBand;

	/**
	 * These amounts and balances stay null until set, and existeTodosValorLimite does not look at
	 * any of them.
	 */
	private CSIBigDecimal valJurosFinanciamento;
	private CSIBigDecimal valTributo;
	private String indicadorLiberacao;
	private String motivocancelamento;

	private CSIBigDecimal saldoSuperior;
	private CSIBigDecimal saldoDevedor;
	private boolean indAdesaoSeguroPerdaRoubo = false;
	/**
	 * An int flag that stays at the Java default 0 until setFlagFidelizado is called.
	 */
	private int flagFidelizado;
	private boolean ehClienteNegociado = false;
    private String codigoAprovador;
    /**
     * Each qtde count is stored apart from its Vector; no code here keeps a count equal to the
     * matching vector's size, so whoever fills one must fill the other to keep them in step.
     */
    private int qtdeMsgTeclado;
	private Vector msgTeclado;
	private int qtdeEventoFocoCliente;
	private Vector eventoFocoCliente;
	private int qtdeCampanhas;
	private int qtdeDataUnicaVencto;
	private Vector campanhas;
	private Vector colecaoDatasUnicaVencto;
	private Vector colecaoProdutosFinanceiros;
	private int qtdeMsgTela;
	private Vector msgTela;

	// dados novos da consulta
	private String dtVenctoBand;

	/**
	 * Defaults to false, which makes getValorAutonomiaPrivateOuBandeirado return valAutonomiaVenda
	 * until the flag is set.
	 */
	private boolean ehBandeirado;
	private String trilha1CartaoBand;
	private String trilha2CartaoBand;
	private String cupom;
	private CSIBigDecimal valorRecebBand;

	private CSIBigDecimal valorFaturaBand;

	/**
	 * Kept as a String, unlike the other money amounts, so no arithmetic or comparison is done on
	 * it here.
	 */
	private String valorCet;

	private boolean houveAlteracaoValores;
	/**
	 * Created lazily by setOverLimit; getOverLimit returns null until that setter has run once.
	 */
	private DadoVetor overLimit;
	private ChaveTransacao chaveTransacaoSisExt;
	private boolean envioTransacaoOff;

	private int qtdeCreditScore;
	private Vector creditScore;

	private Data dataNascimento;
	private String sexo;
	private String tipoLogradouro;
	private String logradouro;
	/**
	 * The numeric address and phone parts default to 0 when never set, unlike the String parts,
	 * which default to null.
	 */
	private long numeroLogradouro;
	private String complemento;
	private String codigoMunicipio;
	private int numeroDDD;
	private long numeroTelefone;
	private String email;
	/**
	 * These four limits start at ZERO; existeTodosValorLimite treats a null and a ZERO value
	 * alike, as no limit.
	 */
	private CSIBigDecimal limiteCredLiquidoNovoRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal limiteCredBrutoNovoRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal limiteRotativoBandeiradoDisponivel = CSIBigDecimal.ZERO;
	private CSIBigDecimal limiteSegregadoBandeiradoDisponivel = CSIBigDecimal.ZERO;
	private int qtdeProdutosCreditoDisponivel;
	private Vector colecaoProdutosCreditoDisponivel;

	/**
	 * Starts at ZERO rather than null, like the rotating limits above.
	 */
	private CSIBigDecimal valorSaldoDevedorNovoRotativo = CSIBigDecimal.ZERO;
	
	/**
	 * Initialized to a non-null String, so getTipoPessoa only returns null if null is set
	 * explicitly.
	 */
	private String tipoPessoa = "";
	
	/**
	 * Null until set; returned by getValorAutonomiaPrivateOuBandeirado only while ehBandeirado is
	 * true.
	 */
	private CSIBigDecimal valorAutonomiaBandeirado;
	
	/**
	 * Starts at -1 rather than the int default 0, and keeps that until setCodigoProdutoCartao is
	 * called.
	 */
	private int codigoProdutoCartao = -1;
	private String nsuAutorizador;
	private String dataAutorizacao;
	
	/**
	 * @return Returns the chaveTransacaoSisExt.
	 */
	public ChaveTransacao getChaveTransacaoSisExt()
	{
		return chaveTransacaoSisExt;
	}
	/**
	 * @param chaveTransacaoSisExt The chaveTransacaoSisExt to set.
	 */
	public void setChaveTransacaoSisExt(ChaveTransacao chaveTransacaoSisExt)
	{
		this.chaveTransacaoSisExt = chaveTransacaoSisExt;
	}
	/**
	 * @return Returns the envioTransacaoOff.
	 */
	public boolean isEnvioTransacaoOff()
	{
		return envioTransacaoOff;
	}
	/**
	 * @param enviarTransacaoOff The enviarTransacaoOff to set.
	 */
	public void setEnvioTransacaoOff(boolean enviarTransacaoOff)
	{
		this.envioTransacaoOff = enviarTransacaoOff;
	}
	
	public boolean isHouveAlteracaoValores()
	{
		return houveAlteracaoValores;
	}
	public void setHouveAlteracaoValores(boolean houveAlteracaoValores)
	{
		this.houveAlteracaoValores = houveAlteracaoValores;
	}
	public boolean isEhBandeirado()
	{
		return ehBandeirado;
	}
	public void setEhBandeirado(boolean ehBandeirado)
	{
		this.ehBandeirado = ehBandeirado;
	}
	public String getCodigoAprovador()
	{
		return codigoAprovador;
	}
	public void setCodigoAprovador(String codigoAprovador)
	{
		this.codigoAprovador = codigoAprovador;
	}
	public boolean isEhClienteNegociado()
	{
		return ehClienteNegociado;
	}
	public void setEhClienteNegociado(boolean ehClienteNegociado)
	{
		this.ehClienteNegociado = ehClienteNegociado;
	}
	/**
	 * Builds an instance with every reference field at its declared default and the query status
	 * moved off the int default.
	 */
	public DadosClienteCrediario()
	{
		super();
		// Without this call statusConsula would be 0, the value of CONSULTA_ON_ON; here it becomes
		// CONSULTA_OFF_OFF, that is 2.
		setStatusConsula(CONSULTA_OFF_OFF);
	}
	public int getFlagFidelizado()
	{
		return flagFidelizado;
	}
	public void setFlagFidelizado(int flagFidelizado)
	{
		this.flagFidelizado = flagFidelizado;
	}
	public boolean isEhPessoaFisica()
	{
		return ehPessoaFisica;
	}
	public void setEhPessoaFisica(boolean ehPessoaFisica)
	{
		this.ehPessoaFisica = ehPessoaFisica;
	}
	public String getResultadoConsulta()
	{
		return resultadoConsulta;
	}
	public void setResultadoConsulta(String resultado)
	{
		this.resultadoConsulta = resultado;
	}
	public String getDescBloqueio()
	{
		return descBloqueio;
	}
	public void setDescBloqueio(String descBloqueio)
	{
		this.descBloqueio = descBloqueio;
	}
	public String getAcaoPDV()
	{
		return acaoPDV;
	}
	public void setAcaoPDV(String acaoPDV)
	{
		this.acaoPDV = acaoPDV;
	}
	public String getBairro()
	{
		return bairro;
	}
	public void setBairro(String bairro)
	{
		this.bairro = bairro;
	}
	public String getBloqueioCorrespondencia()
	{
		return bloqueioCorrespondencia;
	}
	public void setBloqueioCorrespondencia (String bloqueioCorrespondencia)
	{
		this.bloqueioCorrespondencia = bloqueioCorrespondencia;
	}
	public String getCep()
	{
		return cep;
	}
	public void setCep(String cep)
	{
		this.cep = cep;
	}
	public String getCidade()
	{
		return cidade;
	}
	public void setCidade(String cidade)
	{
		this.cidade = cidade;
	}
	public String getCodBloqueio()
	{
		return codBloqueio;
	}
	public void setCodBloqueio(String codBloqueio)
	{
		this.codBloqueio = codBloqueio;
	}
	public String getCodCartao()
	{
		return codCartao;
	}
	public void setCodCartao(String codCartao)
	{
		this.codCartao = codCartao;
	}
	public String getConceitoCliente()
	{
		return conceitoCliente;
	}
	public void setConceitoCliente(String conceitoCliente)
	{
		this.conceitoCliente = conceitoCliente;
	}
	public String getCpfCgc()
	{
		return cpfCgc;
	}
	public void setCpfCgc(String cpfCgc)
	{
		this.cpfCgc = cpfCgc;
	}
	public String getDiaVencCartao()
	{
		return diaVencCartao;
	}
	public void setDiaVencCartao(String diaVencCartao)
	{
		this.diaVencCartao = diaVencCartao;
	}
	public String getDigitoCartao()
	{
		return digitoCartao;
	}
	public void setDigitoCartao(String digitoCartao)
	{
		this.digitoCartao = digitoCartao;
	}
	public String getEndereco()
	{
		return endereco;
	}
	public void setEndereco(String endereco)
	{
		this.endereco = endereco;
	}
	public String getIndAdesaoSeguro()
	{
		return indAdesaoSeguro;
	}
	public void setIndAdesaoSeguro(String indAdesaoSeguro)
	{
		this.indAdesaoSeguro = indAdesaoSeguro;
	}
	public String getLocalParaCorrespondencia()
	{
		return localParaCorrespondencia;
	}
	public void setLocalParaCorrespondencia(String localParaCorrespondencia)
	{
		this.localParaCorrespondencia = localParaCorrespondencia;
	}
	public String getLoja()
	{
		return loja;
	}
	public void setLoja(String loja)
	{
		this.loja = loja;
	}
	public String getNomeCliente()
	{
		return nomeCliente;
	}
	public void setNomeCliente(String nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}
	public String getRg()
	{
		return rg;
	}
	public void setRg(String rg)
	{
		this.rg = rg;
	}
	public String getTelefone()
	{
		return telefone;
	}
	public void setTelefone(String telefone)
	{
		this.telefone = telefone;
	}
	public String getTelempresa()
	{
		return telempresa;
	}
	public void setTelempresa(String telempresa)
	{
		this.telempresa = telempresa;
	}
	public String getUfEnd()
	{
		return ufEnd;
	}
	public void setUfEnd(String ufEnd)
	{
		this.ufEnd = ufEnd;
	}
	public String getUfRG()
	{
		return ufRG;
	}
	public void setUfRG(String ufRG)
	{
		this.ufRG = ufRG;
	}
	public CSIBigDecimal getValAutonomiaVenda()
	{
		return valAutonomiaVenda;
	}
	public void setValAutonomiaVenda(CSIBigDecimal valAutonomiaVenda)
	{
		this.valAutonomiaVenda = valAutonomiaVenda;
	}
	public CSIBigDecimal getValLimiteDisponivel()
	{
		return valLimiteDisponivel;
	}
	public void setValLimiteDisponivel(CSIBigDecimal valLimiteDisponivel)
	{
		this.valLimiteDisponivel = valLimiteDisponivel;
	}
	public String getIndicadorLiberacao() {
		return indicadorLiberacao;
	}
	public void setIndicadorLiberacao(String indicadorLiberacao) {
		this.indicadorLiberacao = indicadorLiberacao;
	}
	public String getMotivocancelamento() {
		return motivocancelamento;
	}
	public void setMotivocancelamento(String motivocancelamento) {
		this.motivocancelamento = motivocancelamento;
	}
	public String getNumeroContrato()
	{
		return numeroContrato;
	}
	public void setNumeroContrato(String numeroContrato)
	{
		this.numeroContrato = numeroContrato;
	}
	public Data getPrimeiroVencimento()
	{
		return primeiroVencimento;
	}
	public void setPrimeiroVencimento(Data primeiroVencimento)
	{
		this.primeiroVencimento = primeiroVencimento;
	}
	public String getTaxaJurosAno()
	{
		return taxaJurosAno;
	}
	public void setTaxaJurosAno(String taxaJurosAno)
	{
		this.taxaJurosAno = taxaJurosAno;
	}
	public String getTaxaJurosMes()
	{
		return taxaJurosMes;
	}
	public void setTaxaJurosMes(String taxaJurosMes)
	{
		this.taxaJurosMes = taxaJurosMes;
	}
	public CSIBigDecimal getValJurosFinanciamento() {
		return valJurosFinanciamento;
	}
	public void setValJurosFinanciamento(CSIBigDecimal valJurosFinanciamento) {
		this.valJurosFinanciamento = valJurosFinanciamento;
	}
	public CSIBigDecimal getValPrestacao()
	{
		return valPrestacao;
	}
	public void setValPrestacao(CSIBigDecimal valPrestacao)
	{
		this.valPrestacao = valPrestacao;
	}
	public CSIBigDecimal getValTributo() {
		return valTributo;
	}
	public void setValTributo(CSIBigDecimal valTributo) {
		this.valTributo = valTributo;
	}
	/**
	 * Returns whatever was last stored: 2 (CONSULTA_OFF_OFF) on a new object, or any int a caller
	 * passed to setStatusConsula.
	 */
	public int getStatusConsula() {
		return statusConsula;
	}
	public void setStatusConsula(int statusConsula) {
		this.statusConsula = statusConsula;
	}

   /**
    * Because the parameter type is DadosClienteCrediario rather than Object, this overloads
    * Object.equals instead of overriding it, so it runs only when the argument's static type is
    * this class; calls made through an Object reference use identity instead.
    */
   public boolean equals(DadosClienteCrediario dados)
   {
      // Calls equalsIgnoreCase on the argument's strings, so a null dados or a null card code or
      // digit on dados throws NullPointerException, while nulls on this object just make the
      // result false. Example: codes equal apart from letter case and equal digits give true;
      // equal codes with different digits give false.
      if (dados.getCodCartao().equalsIgnoreCase(this.getCodCartao()) &&
          dados.getDigitoCartao().equalsIgnoreCase(this.getDigitoCartao()))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   /**
    * A plain flag, false until set; nothing in this class sets it on its own.
    */
   public boolean isImprimiuEmCupomFiscal()
{
	return imprimiuEmCupomFiscal;
}
public void setImprimiuEmCupomFiscal(boolean imprimiuEmCupomFiscal)
{
	this.imprimiuEmCupomFiscal = imprimiuEmCupomFiscal;
}
	/**
	 * @return Returns the dataAutorizacao.
	 */
	public String getDataAutorizacao()
	{
		return dataAutorizacao;
	}
	/**
	 * @param dataAutorizacao The dataAutorizacao to set.
	 */
	public void setDataAutorizacao(String dataAutorizacao)
	{
		this.dataAutorizacao = dataAutorizacao;
	}
	/**
	 * @return Returns the nsuAutorizador.
	 */
	public String getNsuAutorizador()
	{
		return nsuAutorizador;
	}
	/**
	 * @param nsuAutorizador The nsuAutorizador to set.
	 */
	public void setNsuAutorizador(String nsuAutorizador)
	{
		this.nsuAutorizador = nsuAutorizador;
	}
	public CSIBigDecimal getSaldoDevedor()
	{
		return saldoDevedor;
	}
	public void setSaldoDevedor(CSIBigDecimal saldoDevedor)
	{
		this.saldoDevedor = saldoDevedor;
	}
	public CSIBigDecimal getSaldoSuperior()
	{
		return saldoSuperior;
	}
	public void setSaldoSuperior(CSIBigDecimal saldoSuperior)
	{
		this.saldoSuperior = saldoSuperior;
	}
	/**
	 * Boolean getter named with the get prefix rather than is, unlike isEhBandeirado and the other
	 * flags.
	 */
	public boolean getIndAdesaoSeguroPerdaRoubo() {
		return indAdesaoSeguroPerdaRoubo;
	}
	public void setIndAdesaoSeguroPerdaRoubo(boolean indAdesaoSeguroBand) {
		this.indAdesaoSeguroPerdaRoubo = indAdesaoSeguroBand;
	}
	public String getCodigoCartaoBand()
	{
		return codigoCartaoBand;
	}
	public void setCodigoCartaoBand(String codigoCartaoBand)
	{
		this.codigoCartaoBand = codigoCartaoBand;
	}
	public String getDtVenctoBand() {
		return dtVenctoBand;
	}
	public void setDtVenctoBand(String dtVenctoBand) {
		this.dtVenctoBand = dtVenctoBand;
	}
	
	/**
	 * Returns the stored Vector itself, so changes made through it alter this object's list;
	 * setMsgTeclado and the other Vector setters likewise keep the caller's reference without
	 * copying.
	 */
	public Vector getMsgTeclado()
	{
		return msgTeclado;
	}
	public void setMsgTeclado(Vector msgTeclado)
	{
		this.msgTeclado = msgTeclado;
	}
	public Vector getMsgTela()
	{
		return msgTela;
	}
	public void setMsgTela(Vector msgTela)
	{
		this.msgTela = msgTela;
	}
	public int getQtdeMsgTeclado()
	{
		return qtdeMsgTeclado;
	}
	public void setQtdeMsgTeclado(int qtdeMsgTeclado)
	{
		this.qtdeMsgTeclado = qtdeMsgTeclado;
	}
	public int getQtdeMsgTela()
	{
		return qtdeMsgTela;
	}
	public void setQtdeMsgTela(int qtdeMsgTela)
	{
		this.qtdeMsgTela = qtdeMsgTela;
	}
	/**
	 * @return Returns the codigoCHIPRAS.
	 */
	public String getCodigoCHIPRAS()
	{
		return codigoCHIPRAS;
	}
	/**
	 * @param codigoCHIPRAS The codigoCHIPRAS to set.
	 */
	public void setCodigoCHIPRAS(String codigoCHIPRAS)
	{
		this.codigoCHIPRAS = codigoCHIPRAS;
	}
	/**
	 * @return Returns the trilha1CartaoBand.
	 */
	public String getTrilha1CartaoBand()
	{
		return trilha1CartaoBand;
	}
	/**
	 * @param trilha1CartaoBand The trilha1CartaoBand to set.
	 */
	public void setTrilha1CartaoBand(String trilha1CartaoBand)
	{
		this.trilha1CartaoBand = trilha1CartaoBand;
	}
	/**
	 * @return Returns the trilha2CartaoBand.
	 */
	public String getTrilha2CartaoBand()
	{
		return trilha2CartaoBand;
	}
	/**
	 * @param trilha2CartaoBand The trilha2CartaoBand to set.
	 */
	public void setTrilha2CartaoBand(String trilha2CartaoBand)
	{
		this.trilha2CartaoBand = trilha2CartaoBand;
	}
	/**
	 * @return Returns the cupom.
	 */
	public String getCupom()
	{
		return cupom;
	}
	/**
	 * @param cupom The cupom to set.
	 */
	public void setCupom(String cupom)
	{
		this.cupom = cupom;
	}
	/**
	 * @return Returns the valorFaturaBand.
	 */
	public CSIBigDecimal getValorFaturaBand()
	{
		return valorFaturaBand;
	}
	/**
	 * @param valorFaturaBand The valorFaturaBand to set.
	 */
	public void setValorFaturaBand(CSIBigDecimal valorFaturaBand)
	{
		this.valorFaturaBand = valorFaturaBand;
	}
	/**
	 * @return Returns the valorRecebBand.
	 */
	public CSIBigDecimal getValorRecebBand()
	{
		return valorRecebBand;
	}
	/**
	 * @param valorRecebBand The valorRecebBand to set.
	 */
	public void setValorRecebBand(CSIBigDecimal valorRecebBand)
	{
		this.valorRecebBand = valorRecebBand;
	}
	
	/**
	 * Returns the DadoVetor wrapper, not the Vector passed to setOverLimit, and null if that
	 * setter was never called.
	 */
	public DadoVetor getOverLimit()
	{
		return overLimit;
	}
	/**
	 * Accepts a raw Vector and wraps it: the first call creates the DadoVetor, and later calls
	 * reuse that same wrapper and only hand the new Vector to its setValor, so a wrapper obtained
	 * earlier from getOverLimit is the same object that receives the new value.
	 */
	public void setOverLimit(Vector overLimitNew)
	{
		if (overLimit == null)
		{
			overLimit = new DadoVetor();
		}
		overLimit.setValor(overLimitNew);
	}
	public String getValorCet()
	{
		return valorCet;
	}
	public void setValorCet(String valorCet)
	{
		this.valorCet = valorCet;
	}
	/**
	 * @return Returns the parcelaFacilImpressa.
	 */
	public boolean isParcelaFacilImpressa()
	{
		return parcelaFacilImpressa;
	}
	/**
	 * @param parcelaFacilImpressa The parcelaFacilImpressa to set.
	 */
	public void setParcelaFacilImpressa(boolean parcelaFacilImpressa)
	{
		this.parcelaFacilImpressa = parcelaFacilImpressa;
	}
	/**
	 * @return Returns the valorParcelaFacil.
	 */
	public CSIBigDecimal getValorParcelaFacil()
	{
		return valorParcelaFacil;
	}
	/**
	 * @param valorParcelaFacil The valorParcelaFacil to set.
	 */
	public void setValorParcelaFacil(CSIBigDecimal valorParcelaFacil)
	{
		this.valorParcelaFacil = valorParcelaFacil;
	}
	/**
	 * @return Returns the campanhas.
	 */
	public Vector getCampanhas()
	{
		return campanhas;
	}
	/**
	 * @param campanhas The campanhas to set.
	 */
	public void setCampanhas(Vector campanhas)
	{
		this.campanhas = campanhas;
	}
	/**
	 * @return Returns the qtdeCampanhas.
	 */
	public int getQtdeCampanhas()
	{
		return qtdeCampanhas;
	}
	/**
	 * @param qtdeCampanhas The qtdeCampanhas to set.
	 */
	public void setQtdeCampanhas(int qtdeCampanhas)
	{
		this.qtdeCampanhas = qtdeCampanhas;
	}
	/**
	 * @return Returns the eventoFocoCliente.
	 */
	public Vector getEventoFocoCliente()
	{
		return eventoFocoCliente;
	}
	/**
	 * @param eventoFocoCliente The eventoFocoCliente to set.
	 */
	public void setEventoFocoCliente(Vector eventoFocoCliente)
	{
		this.eventoFocoCliente = eventoFocoCliente;
	}
	/**
	 * @return Returns the qtdeEventoFocoCliente.
	 */
	public int getQtdeEventoFocoCliente()
	{
		return qtdeEventoFocoCliente;
	}
	/**
	 * @param qtdeEventoFocoCliente The qtdeEventoFocoCliente to set.
	 */
	public void setQtdeEventoFocoCliente(int qtdeEventoFocoCliente)
	{
		this.qtdeEventoFocoCliente = qtdeEventoFocoCliente;
	}
	/**
	 * @return Returns the qtdeDataUnicaVencto.
	 */
	public int getQtdeDataUnicaVencto()
	{
		return qtdeDataUnicaVencto;
	}
	/**
	 * @param qtdeDataUnicaVencto The qtdeDataUnicaVencto to set.
	 */
	public void setQtdeDataUnicaVencto(int qtdeDataUnicaVencto)
	{
		this.qtdeDataUnicaVencto = qtdeDataUnicaVencto;
	}
	/**
	 * @return Returns the colecaoDatasUnicaVencto.
	 */
	public Vector getDatasUnicaVencto()
	{
		return colecaoDatasUnicaVencto;
	}
	public void setDatasUnicaVencto(Vector colecaoDatasUnicaVencto)
	{
		this.colecaoDatasUnicaVencto = colecaoDatasUnicaVencto;
	}

	public int getQtdeCreditScore()
	{
		return qtdeCreditScore;
	}
	public void setQtdeCreditScore(int qtdeCreditScore)
	{
		this.qtdeCreditScore = qtdeCreditScore;
	}
	public Vector getCreditScore()
	{
		return creditScore;
	}
	public void setCreditScore(Vector creditScore)
	{
		this.creditScore = creditScore;
	}
   /**
    * The property name differs from the field: this accessor pair reads and writes
    * colecaoProdutosFinanceiros.
    */
   public Vector getProdutosFinanceiros()
   {
      return colecaoProdutosFinanceiros;
   }
   public void setProdutosFinanceiros(Vector colecaoProdutosFinanceiros)
   {
      this.colecaoProdutosFinanceiros = colecaoProdutosFinanceiros;
   }

   
   /**
    * @return Returns the dataNascimento.
    */
   public Data getDataNascimento()
   {
      return dataNascimento;
   }
   /**
    * @param dataNascimento The dataNascimento to set.
    */
   public void setDataNascimento(Data dataNascimento)
   {
      this.dataNascimento = dataNascimento;
   }
   /**
    * @return Returns the sexo.
    */
   public String getSexo()
   {
      return sexo;
   }
   /**
    * @param sexo The sexo to set.
    */
   public void setSexo(String sexo)
   {
      this.sexo = sexo;
   }
   /**
    * @return Returns the tipoLogradouro.
    */
   public String getTipoLogradouro()
   {
      return tipoLogradouro;
   }
   /**
    * @param tipoLogradouro The tipoLogradouro to set.
    */
   public void setTipoLogradouro(String tipoLogradouro)
   {
      this.tipoLogradouro = tipoLogradouro;
   }
   /**
    * @return Returns the logradouro.
    */
   public String getLogradouro()
   {
      return logradouro;
   }
   /**
    * @param logradouro The logradouro to set.
    */
   public void setLogradouro(String logradouro)
   {
      this.logradouro = logradouro;
   }
   /**
    * @return Returns the numeroLogradouro.
    */
   public long getNumeroLogradouro()
   {
      return numeroLogradouro;
   }
   /**
    * @param numeroLogradouro The numeroLogradouro to set.
    */
   public void setNumeroLogradouro(long numeroLogradouro)
   {
      this.numeroLogradouro = numeroLogradouro;
   }
   /**
    * @return Returns the complemento.
    */
   public String getComplemento()
   {
      return complemento;
   }
   /**
    * @param complemento The complemento to set.
    */
   public void setComplemento(String complemento)
   {
      this.complemento = complemento;
   }
   /**
    * @return Returns the codigoMunicipio.
    */
   public String getCodigoMunicipio()
   {
      return codigoMunicipio;
   }
   /**
    * @param codigoMunicipio The codigoMunicipio to set.
    */
   public void setCodigoMunicipio(String codigoMunicipio)
   {
      this.codigoMunicipio = codigoMunicipio;
   }
   /**
    * @return Returns the numeroDDD.
    */
   public int getNumeroDDD()
   {
      return numeroDDD;
   }
   /**
    * @param numeroDDD The numeroDDD to set.
    */
   public void setNumeroDDD(int numeroDDD)
   {
      this.numeroDDD = numeroDDD;
   }
   /**
    * @return Returns the numeroTelefone.
    */
   public long getNumeroTelefone()
   {
      return numeroTelefone;
   }
   /**
    * @param numeroTelefone The numeroTelefone to set.
    */
   public void setNumeroTelefone(long numeroTelefone)
   {
      this.numeroTelefone = numeroTelefone;
   }
   /**
    * @return Returns the email.
    */
   public String getEmail()
   {
      return email;
   }
   /**
    * @param email The email to set.
    */
   public void setEmail(String email)
   {
      this.email = email;
   }
   /**
    * @return Returns the limiteCredLiquidoNovoRotativo.
    */
   public CSIBigDecimal getLimiteCredLiquidoNovoRotativo()
   {
      return limiteCredLiquidoNovoRotativo;
   }
   /**
    * @param limiteCredLiquidoNovoRotativo The limiteCredLiquidoNovoRotativo to set.
    */
   public void setLimiteCredLiquidoNovoRotativo(CSIBigDecimal limiteCredLiquidoNovoRotativo)
   {
      this.limiteCredLiquidoNovoRotativo = limiteCredLiquidoNovoRotativo;
   }
   /**
    * @return Returns the limiteCredBrutoNovoRotativo.
    */
   public CSIBigDecimal getLimiteCredBrutoNovoRotativo()
   {
      return limiteCredBrutoNovoRotativo;
   }
   /**
    * @param limiteCredBrutoNovoRotativo The limiteCredBrutoNovoRotativo to set.
    */
   public void setLimiteCredBrutoNovoRotativo(CSIBigDecimal limiteCredBrutoNovoRotativo)
   {
      this.limiteCredBrutoNovoRotativo = limiteCredBrutoNovoRotativo;
   }
   /**
    * @return Returns the valorSaldoDevedorNovoRotativo.
    */
   public CSIBigDecimal getValorSaldoDevedorNovoRotativo()
   {
      return valorSaldoDevedorNovoRotativo;
   }
   /**
    * @param valorSaldoDevedorNovoRotativo The valorSaldoDevedorNovoRotativo to set.
    */
   public void setValorSaldoDevedorNovoRotativo(CSIBigDecimal valorSaldoDevedorNovoRotativo)
   {
      this.valorSaldoDevedorNovoRotativo = valorSaldoDevedorNovoRotativo;
   }
   /**
    * @return Retorna tipoPessoa
    */
   public String getTipoPessoa()
   {
      return tipoPessoa;
   }
   /**
    * @param tipoPessoa Seta tipoPessoa.
    */
   public void setTipoPessoa(String tipoPessoa)
   {
      this.tipoPessoa = tipoPessoa;
   }
   
   /**
    * @return Returns the limiteRotativoBandeiradoDisponivel.
    */
   public CSIBigDecimal getLimiteRotativoBandeiradoDisponivel()
   {
      return limiteRotativoBandeiradoDisponivel;
   }
   /**
    * @param limiteRotativoBandeiradoDisponivel The limiteRotativoBandeiradoDisponivel to set.
    */
   public void setLimiteRotativoBandeiradoDisponivel(CSIBigDecimal limiteRotativoBandeiradoDisponivel)
   {
      this.limiteRotativoBandeiradoDisponivel = limiteRotativoBandeiradoDisponivel;
   }
   /**
    * @return Returns the limiteSegregadoBandeiradoDisponivel.
    */
   public CSIBigDecimal getLimiteSegregadoBandeiradoDisponivel()
   {
      return limiteSegregadoBandeiradoDisponivel;
   }
   /**
    * @param limiteSegregadoBandeiradoDisponivel The limiteSegregadoBandeiradoDisponivel to set.
    */
   public void setLimiteSegregadoBandeiradoDisponivel(CSIBigDecimal limiteSegregadoBandeiradoDisponivel)
   {
      this.limiteSegregadoBandeiradoDisponivel = limiteSegregadoBandeiradoDisponivel;
   }
   
   /**
    * @return Returns the qtdeProdutosCreditoDisponivel.
    */
   public int getQtdeProdutosCreditoDisponivel()
   {
      return qtdeProdutosCreditoDisponivel;
   }
   /**
    * @param qtdeProdutosCreditoDisponivel The qtdeProdutosCreditoDisponivel to set.
    */
   public void setQtdeProdutosCreditoDisponivel(int qtdeProdutosCreditoDisponivel)
   {
      this.qtdeProdutosCreditoDisponivel = qtdeProdutosCreditoDisponivel;
   }
   /**
    * @return Returns the colecaoProdutosCreditoDisponivel.
    */
   public Vector getColecaoProdutosCreditoDisponivel()
   {
      return colecaoProdutosCreditoDisponivel;
   }
   /**
    * @param colecaoProdutosCreditoDisponivel The colecaoProdutosCreditoDisponivel to set.
    */
   public void setColecaoProdutosCreditoDisponivel(Vector colecaoProdutosCreditoDisponivel)
   {
      this.colecaoProdutosCreditoDisponivel = colecaoProdutosCreditoDisponivel;
   }

   public CSIBigDecimal getValorAutonomiaBandeirado()
   {
      return valorAutonomiaBandeirado;
   }
   public void setValorAutonomiaBandeirado(CSIBigDecimal valorAutonomiaBandeirado)
   {
      this.valorAutonomiaBandeirado = valorAutonomiaBandeirado;
   }
   
   public int getCodigoProdutoCartao()
   {
      return codigoProdutoCartao;
   }
   public void setCodigoProdutoCartao(int codigoProdutoCartao)
   {
      this.codigoProdutoCartao = codigoProdutoCartao;
   }
   
   /**
    * Chooses between the two autonomy amounts by the ehBandeirado flag: true returns
    * valorAutonomiaBandeirado, false returns valAutonomiaVenda, and the other amount is ignored
    * even when set. Either result may be null. Example: flag false, valAutonomiaVenda 500 and
    * valorAutonomiaBandeirado 800 give 500; with the flag true the same values give 800.
    */
   public CSIBigDecimal getValorAutonomiaPrivateOuBandeirado()
   {
      if (isEhBandeirado())
      {
         return getValorAutonomiaBandeirado();
      }
      else
      {
         return getValAutonomiaVenda();
      }
   }
   
   
   /**
    * @return Método que verifica se as variaveis de valor do limite vieram nulos
    */
   public boolean existeTodosValorLimite()
   {
      // Starts true, so if evaluating the condition throws, the method still reports the limits as
      // present.
      boolean retorno = true; 
      try
      {
         // Example: ehBandeirado false, valAutonomiaVenda and valLimiteDisponivel null, and the
         // four limits left at their ZERO defaults make every clause hold, giving false; setting
         // limiteCredBrutoNovoRotativo to 100 breaks its clause and gives true. A set
         // valorAutonomiaBandeirado does not count while the flag is false.
         if( this.getValorAutonomiaPrivateOuBandeirado() == null
            &&
            this.getValLimiteDisponivel() == null
            &&
            ( this.getLimiteCredBrutoNovoRotativo() == null
              ||
              this.getLimiteCredBrutoNovoRotativo().equals( CSIBigDecimal.ZERO) )
            &&
            ( this.getLimiteCredLiquidoNovoRotativo() == null
              ||
              this.getLimiteCredLiquidoNovoRotativo().equals( CSIBigDecimal.ZERO) )
            &&
            ( this.getLimiteRotativoBandeiradoDisponivel() == null
              ||
              this.getLimiteRotativoBandeiradoDisponivel().equals( CSIBigDecimal.ZERO) )
            &&
            ( this.getLimiteSegregadoBandeiradoDisponivel() == null
              ||
              this.getLimiteSegregadoBandeiradoDisponivel().equals( CSIBigDecimal.ZERO) )  )
         {
            // Reached only when every clause of the condition holds, since the clauses are joined
            // with && and evaluation stops at the first one that fails.
            retorno = false;
         }
      }
      catch( Exception e )
      {
         // The exception is only logged through CSIDebug and not rethrown, so the caller cannot
         // tell this path apart from a normal true result.
         CSIDebug.println("DadosClienteCrediario :: existeTodosValorLimite :: Não passou pela validação :: "+e.getMessage() );
      }
      return retorno;
      
   }
   
}
