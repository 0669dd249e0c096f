/*
 * Holds the customer and consumer-credit contract data inherited from DadosClienteCrediario, plus
 * the seller's chapa and name. It can be built from an existing DadosClienteCrediario by passing
 * each value from the parent's getters to the matching setters on the new object. Two instances
 * are compared by an equals overload that looks only at the card code and card digit, so the other
 * fields play no part in the comparison.
 */
package com.fensaro.components.cmos.pos;

/**
 * Classe que contem os dados do cliente e do contrato de 
 * crédito direito ao consumidor. 
 * Esta classe utiliza alguns atributos definidos em 
 * DadosClienteCrediario.
 */
public class DadosClienteProdutoFinanceiro extends DadosClienteCrediario
{
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -404165163787823246L;
	/**
	 * Chapa do vendedor
	 */
	private String chapaVendedor;
	
	/**
	 * Nome do vendedor
	 */
	private String nomeVendedor;
	
	/**
	 * Copies the source one field at a time, passing each getter's result to the matching setter
	 * on this object. The no-argument parent constructor runs first, so a null argument gives the
	 * same result as new DadosClienteProdutoFinanceiro(). chapaVendedor and nomeVendedor are not
	 * in the source and stay null. A field added to DadosClienteCrediario is not carried over
	 * until a matching line is added here.
	 */
	public DadosClienteProdutoFinanceiro(DadosClienteCrediario dadosClienteCrediario){
        if (dadosClienteCrediario != null) {
           	this.setAcaoPDV(dadosClienteCrediario.getAcaoPDV());
            this.setBairro(dadosClienteCrediario.getBairro());		
            this.setBloqueioCorrespondencia(dadosClienteCrediario.getBloqueioCorrespondencia());	
            this.setCampanhas(dadosClienteCrediario.getCampanhas());
            this.setCep(dadosClienteCrediario.getCep());				
            this.setChaveTransacaoSisExt(dadosClienteCrediario.getChaveTransacaoSisExt());	
            this.setCidade(dadosClienteCrediario.getCidade());
            this.setCodBloqueio(dadosClienteCrediario.getCodBloqueio());
            this.setCodCartao(dadosClienteCrediario.getCodCartao());
            this.setCodigoAprovador(dadosClienteCrediario.getCodigoAprovador());
            this.setCodigoCartaoBand(dadosClienteCrediario.getCodigoCartaoBand());
            this.setCodigoCHIPRAS(dadosClienteCrediario.getCodigoCHIPRAS());
            this.setComplemento(dadosClienteCrediario.getComplemento());
            this.setConceitoCliente(dadosClienteCrediario.getConceitoCliente());
            this.setCpfCgc(dadosClienteCrediario.getCpfCgc());
            this.setCreditScore(dadosClienteCrediario.getCreditScore());
            this.setCupom(dadosClienteCrediario.getCupom());
            this.setDataAutorizacao(dadosClienteCrediario.getDataAutorizacao());
            this.setDataNascimento(dadosClienteCrediario.getDataNascimento());
            this.setDatasUnicaVencto(dadosClienteCrediario.getDatasUnicaVencto());
            this.setDescBloqueio(dadosClienteCrediario.getDescBloqueio());
            this.setDiaVencCartao(dadosClienteCrediario.getDiaVencCartao());
            this.setDigitoCartao(dadosClienteCrediario.getDigitoCartao());
            this.setDtVenctoBand(dadosClienteCrediario.getDtVenctoBand());
            this.setEhBandeirado(dadosClienteCrediario.isEhBandeirado());
            this.setEhClienteNegociado(dadosClienteCrediario.isEhClienteNegociado());
            this.setEhPessoaFisica(dadosClienteCrediario.isEhPessoaFisica());
            this.setEmail(dadosClienteCrediario.getEmail());
            this.setEndereco(dadosClienteCrediario.getEndereco());
            this.setEnvioTransacaoOff(dadosClienteCrediario.isEnvioTransacaoOff());
            this.setEventoFocoCliente(dadosClienteCrediario.getEventoFocoCliente());
            this.setFlagFidelizado(dadosClienteCrediario.getFlagFidelizado());
            this.setHouveAlteracaoValores(dadosClienteCrediario.isHouveAlteracaoValores());
            this.setImprimiuEmCupomFiscal(dadosClienteCrediario.isImprimiuEmCupomFiscal());
            this.setIndAdesaoSeguro(dadosClienteCrediario.getIndAdesaoSeguro());
            this.setIndAdesaoSeguroPerdaRoubo(dadosClienteCrediario.getIndAdesaoSeguroPerdaRoubo());
            this.setIndicadorLiberacao(dadosClienteCrediario.getIndicadorLiberacao());
            this.setLimiteCredBrutoNovoRotativo(dadosClienteCrediario.getLimiteCredBrutoNovoRotativo());
            this.setLimiteCredLiquidoNovoRotativo(dadosClienteCrediario.getLimiteCredLiquidoNovoRotativo());
            this.setLocalParaCorrespondencia(dadosClienteCrediario.getLocalParaCorrespondencia());
            this.setLogradouro(dadosClienteCrediario.getLogradouro());
            this.setLoja(dadosClienteCrediario.getLoja());
            this.setMotivocancelamento(dadosClienteCrediario.getMotivocancelamento());
            this.setMsgTeclado(dadosClienteCrediario.getMsgTeclado());
            this.setMsgTela(dadosClienteCrediario.getMsgTela());
            this.setNomeCliente(dadosClienteCrediario.getNomeCliente());
            this.setNsuAutorizador(dadosClienteCrediario.getNsuAutorizador());
            this.setNumeroContrato(dadosClienteCrediario.getNumeroContrato());
            this.setNumeroDDD(dadosClienteCrediario.getNumeroDDD());
            this.setNumeroTelefone(dadosClienteCrediario.getNumeroTelefone());
            this.setNumeroLogradouro(dadosClienteCrediario.getNumeroLogradouro());
            // setOverLimit takes the inner getValor() value, not the object getOverLimit returns.
            // When the source has no overLimit the call is skipped, so this object keeps the value
            // set during construction.
            if (dadosClienteCrediario.getOverLimit() != null)
            	this.setOverLimit(dadosClienteCrediario.getOverLimit().getValor());
            this.setParcelaFacilImpressa(dadosClienteCrediario.isParcelaFacilImpressa());
            this.setPrimeiroVencimento(dadosClienteCrediario.getPrimeiroVencimento());
            this.setProdutosFinanceiros(dadosClienteCrediario.getProdutosFinanceiros());
            this.setResultadoConsulta(dadosClienteCrediario.getResultadoConsulta());
            this.setRg(dadosClienteCrediario.getRg());
            this.setSaldoDevedor(dadosClienteCrediario.getSaldoDevedor());
            this.setSaldoSuperior(dadosClienteCrediario.getSaldoSuperior());
            this.setSexo(dadosClienteCrediario.getSexo());
            this.setStatusConsula(dadosClienteCrediario.getStatusConsula());
            this.setTaxaJurosAno(dadosClienteCrediario.getTaxaJurosAno());
            this.setTaxaJurosMes(dadosClienteCrediario.getTaxaJurosMes());
            this.setTelefone(dadosClienteCrediario.getTelefone());
            this.setTelempresa(dadosClienteCrediario.getTelempresa());
            this.setTipoLogradouro(dadosClienteCrediario.getTipoLogradouro());
            this.setTipoPessoa(dadosClienteCrediario.getTipoPessoa());
            this.setTrilha1CartaoBand(dadosClienteCrediario.getTrilha1CartaoBand());
            this.setTrilha2CartaoBand(dadosClienteCrediario.getTrilha2CartaoBand());				
            this.setUfEnd(dadosClienteCrediario.getUfEnd());
            this.setUfRG(dadosClienteCrediario.getUfRG());
            this.setValAutonomiaVenda(dadosClienteCrediario.getValAutonomiaVenda());
            this.setValJurosFinanciamento(dadosClienteCrediario.getValJurosFinanciamento());
            this.setValLimiteDisponivel(dadosClienteCrediario.getValLimiteDisponivel());
            this.setValorAutonomiaBandeirado(dadosClienteCrediario.getValorAutonomiaBandeirado());
            this.setValorCet(dadosClienteCrediario.getValorCet());
            this.setValorFaturaBand(dadosClienteCrediario.getValorFaturaBand());
            this.setValorParcelaFacil(dadosClienteCrediario.getValorParcelaFacil());
            this.setValorRecebBand(dadosClienteCrediario.getValorRecebBand());
            this.setValorSaldoDevedorNovoRotativo(dadosClienteCrediario.getValorSaldoDevedorNovoRotativo());
            this.setValPrestacao(dadosClienteCrediario.getValPrestacao());
            this.setValTributo(dadosClienteCrediario.getValTributo());
        }
	}
	
	/**
	 * Builds an empty instance; data, including the seller fields, is filled in afterwards through
	 * the setters.
	 */
	public DadosClienteProdutoFinanceiro() {
		super();
	}
    
    /**
     * This is an overload of Object.equals, not an override, because the parameter type is
     * DadosClienteProdutoFinanceiro. It is chosen only when the argument's static type is this
     * class; calls made through Object, including those from collections, use the inherited
     * equals(Object).
     */
    public boolean equals(DadosClienteProdutoFinanceiro dados)
    {
        // Card codes are compared ignoring case. dados and dados.getCodCartao() must not be null.
        // A null code on this object just gives false, since equalsIgnoreCase(null) is false.
        // Example: this holds code "123" and digit "4"; dados with "123"/"4" gives true, "123"/"5"
        // gives false, and "999"/"4" gives false here without checking the digit.
        if(dados.getCodCartao().equalsIgnoreCase(this.getCodCartao()))
        {
            // Reached only when the codes match, so the digit alone decides the result. The same
            // null rule applies: dados's digit must be non-null, while a null digit on this object
            // yields false.
            if(dados.getDigitoCartao().equalsIgnoreCase(this.getDigitoCartao()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

	/**
	 * Null unless set through the setter; neither the copy constructor nor equals touches it.
	 */
	public String getChapaVendedor() {
		return chapaVendedor;
	}

	public void setChapaVendedor(String chapaVendedor) {
		this.chapaVendedor = chapaVendedor;
	}

	public String getNomeVendedor() {
		return nomeVendedor;
	}

	/**
	 * Stores the value as given; the seller name is not used by equals.
	 */
	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}
}
