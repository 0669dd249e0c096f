/*
 * Carries, as one serializable value object, everything recorded about the sale of a complementary
 * guarantee: the GarantiaComplementar itself, seller, product and coupon data, customer, insured
 * and guest identities, authorization and certificate results, coverage descriptions, validity
 * dates and several collections. Three constructors fill the core sale fields through the setters
 * and leave every other field at its declared default; the rest is written afterwards through
 * plain setters. No method validates, copies or derives a value, so each getter returns exactly
 * what was last stored. Equality rests on only three fields: seller code, nsuItem and the
 * guarantee object.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * There is no no-argument constructor, so every instance starts with at least a guarantee, a
 * seller code and a quantity supplied by the caller.
 */
public class DadosGarantiaComplementar implements Serializable {
    /**
     * Kept fixed so that streams written by earlier instances still deserialize; changing it makes
     * reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3979272434472202547L;
    /**
     * String fields initialized to "" read back as empty rather than null until set, unlike the
     * fields without an initializer further down such as nomeCliente or numeroCertificado.
     */
    private String codigoCliente = "";
    private String rg = "";
    private GarantiaComplementar garantiaComplementar = null;
    private String codigoVendedor = "";
    private String nomeVendedor = "";
    private String descricaoProduto = "";
    private String codigoProduto = "";
    /**
     * Backs two accessor pairs, getNscu/setNscu and getNscuProduto/setNscuProduto, so a value
     * written through either pair is read back through both.
     */
    private String nscuProduto = "";
    private int numeroCupom = 0;
    private String tipoVendaFinanciada = "";
    /**
     * Money fields start at CSIBigDecimal.ZERO, so a guarantee built by any constructor reports
     * zero product value and zero commission until the setters run.
     */
    private CSIBigDecimal valorProdutoGarantia = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorComissao = CSIBigDecimal.ZERO;
    /**
     * From here on, String and object fields without an initializer start as null, and primitive
     * ones such as tipoProdutoFinanc and codigoDocumento start at 0; readers must handle null for
     * data not yet filled in, for example endereco, telefone or dataAdesao.
     */
    private String nomeCliente;
    private String nomeSegurado;
    private String nomeConvidado;
    private CodigoPessoa cpfcgc;
    private CodigoPessoa cpfcgcSegurado;
    private CodigoPessoa cpfcgcConvidado;
    private Endereco endereco;
    private Telefone telefone;
    private String numeroCupomGarantia;
    private String codCartaoBandeirado;
    private String digitoCartao = "";
    private String numeroCertificado;
    private long tipoProdutoFinanc;
    private String descricaoTipoProdutoFinanc;
    private Data dataAdesao;
    private Data dataNascimento;
    private Data dataFimAdesao;
    /**
     * Minimum and maximum installment counts are independent fields, both 0 by default; nothing
     * here ties one to the other or checks that minimum is below maximum.
     */
    private int quantMinimaParcela = 0;
    private int quantMaximaParcela = 0;
    private String publicoAlvo = "";
    private int indicadorOferta = 0;
    private String numeroAdesao;
    private String numeroContrato;
    private String tipoEntrada;
    private int codigoDocumento;
    private String numeroDocumento;
    private String ufDocumento;
    private String cupomFiscalPFin;
    private String chapaVendedor = "";
    private String dataAutorizacao = "";
    private String nsuAutorizacao = "";
    private String canalAutorizacao = "";
    private String numCertificadoAutorizacao = "";
    private String certificadoMensagem = "";
    private String certificadoCodAdesao = "";
    private String nsuItem = "";
    private String codigoAutomacaoProduto = "";
    /**
     * The three Vectors start null, unlike mapCupomsCertificados, so code iterating them on a
     * fresh instance must check for null first.
     */
    private Vector colecaoNumerosSorte;
    private Vector colecaoNumerosSerie;
    private Vector colecaoDocumentosImpressos;    
    
    private String bilheteGarantia = "";
    
    private String descricaoFranquia = "";
    private String descricaoRoubo = "";
    private String descricaoDano = "";
    private String descricaoIof = "";
    
    private String nsuPdv = "";
    
    /**
     * Validity start and end dates are held as given and set separately; no ordering between them
     * is enforced in this class.
     */
    private Data dtInicioVigencia = null;
    private Data dtFimVigencia = null;
    /**
     * Starts as an empty HashMap so getMapCupomsCertificados returns a usable map on a fresh
     * instance, but setMapCupomsCertificados can later replace it with any map, null included. The
     * raw type means keys and values are not type-checked.
     */
    private Map mapCupomsCertificados = new HashMap();
    
     
    
    public String getBilheteGarantia() {
		return bilheteGarantia;
	}

	public void setBilheteGarantia(String bilheteGarantia) {
		this.bilheteGarantia = bilheteGarantia;
	}

	/**
	 * Field initializers have already run when this body executes, so the setters only overwrite
	 * the defaults of the values passed in; descricaoProduto and codigoProduto stay "",
	 * numeroCupom stays 0 and tipoVendaFinanciada stays "".
	 */
	public DadosGarantiaComplementar(GarantiaComplementar garantiaComplementar,String codigoVendedor, int quantidadeGarantia) {
        this.setGarantiaComplementar(garantiaComplementar);
        this.setCodigoVendedor(codigoVendedor);
        this.setQuantidadeGarantia(quantidadeGarantia);
    }

    /**
     * Adds product description and code to the minimal form; numeroCupom still stays 0 and
     * tipoVendaFinanciada stays "".
     */
    public DadosGarantiaComplementar(GarantiaComplementar garantiaComplementar,String codigoVendedor, String descricaoProduto, String codigoProduto, int quantidadeGarantia) {
        this.setGarantiaComplementar(garantiaComplementar);
        this.setCodigoVendedor(codigoVendedor);
        this.setDescricaoProduto(descricaoProduto);
        this.setCodigoProduto(codigoProduto);
        this.setQuantidadeGarantia(quantidadeGarantia);
    }    

    /**
     * Fullest constructor: beyond the product data it also records the coupon number and the
     * financed-sale type, so no core sale field is left at its default.
     */
    public DadosGarantiaComplementar(GarantiaComplementar garantiaComplementar, String codigoVendedor, String descricaoProduto, String codigoProduto, int quantidadeGarantia, int numeroCupom, String tipoVendaFinanciada) {
        this.setGarantiaComplementar(garantiaComplementar);
        this.setCodigoVendedor(codigoVendedor);
        this.setDescricaoProduto(descricaoProduto);
        this.setCodigoProduto(codigoProduto);
        this.setQuantidadeGarantia(quantidadeGarantia);
        this.setNumeroCupom(numeroCupom);
        this.setTipoVendaFinanciada(tipoVendaFinanciada);
    }

    public String getCodigoVendedor() {
        return codigoVendedor;
    }

    public void setCodigoVendedor(String codigoVendedor) {
        this.codigoVendedor = codigoVendedor;
    }

    public GarantiaComplementar getGarantiaComplementar() {
        return garantiaComplementar;
    }

    public void setGarantiaComplementar(GarantiaComplementar garantiaComplementar) {
        this.garantiaComplementar = garantiaComplementar;
    }

    /**
     * Declared after the constructors, yet like every instance field it is initialized before any
     * constructor body runs, so the default 0 is always replaced by the constructor argument.
     */
    private int quantidadeGarantia = 0;

    public int getQuantidadeGarantia() {
        return quantidadeGarantia;
    }

    /**
     * No range check: zero or negative quantities are stored as given.
     */
    public void setQuantidadeGarantia(int quantidadeGarantia) {
        this.quantidadeGarantia = quantidadeGarantia;
    }

    /**
     * Testa se o objeto passado por parametro é referente a mesma Garantia
     * Complementar.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof yields false for null, so equals(null) returns false without a separate null
        // check; instances of subclasses are also accepted.
        if (!(obj instanceof DadosGarantiaComplementar)) {
            return false;
        }
        DadosGarantiaComplementar d = (DadosGarantiaComplementar) obj;
        // Only seller code, nsuItem and the guarantee take part, each compared through
        // Procedimentos.compara, so two entries with seller "12", item "5" and the same guarantee
        // are equal even when customer, coupon number, values or certificate differ.
        return (Procedimentos.compara(this.getCodigoVendedor(), d.getCodigoVendedor())) && (Procedimentos.compara(this.getNsuItem(),d.getNsuItem())) && (Procedimentos.compara(this.getGarantiaComplementar(), d.getGarantiaComplementar()));
    }

    public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * Reads the same field as getNscuProduto, so the two getters always return the same value.
	 */
	public String getNscu() {
		return nscuProduto;
	}

	/**
	 * Writes nscuProduto, exactly as setNscuProduto does.
	 */
	public void setNscu(String nscu) {
		this.nscuProduto = nscu;
	}

	public int getNumeroCupom() {
		return numeroCupom;
	}

	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}

	public String getTipoVendaFinanciada() {
		return tipoVendaFinanciada;
	}

	public void setTipoVendaFinanciada(String tipoVendaFinanciada) {
		this.tipoVendaFinanciada = tipoVendaFinanciada;
	}

	public CSIBigDecimal getValorProdutoGarantia() {
		return valorProdutoGarantia;
	}

	public void setValorProdutoGarantia(CSIBigDecimal valorProdutoGarantia) {
		this.valorProdutoGarantia = valorProdutoGarantia;
	}

	public CSIBigDecimal getValorComissao() {
		return valorComissao;
	}
	
	/**
	 * Replaces the commission reference as given; a null here replaces the ZERO default.
	 */
	public void setValorComissao(CSIBigDecimal valor) {
		this.valorComissao = valor;
	}
    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getNomeSegurado() {
        return nomeSegurado;
    }

    public void setNomeSegurado(String nomeSegurado) {
        this.nomeSegurado = nomeSegurado;
    }

    public String getNomeConvidado() {
        return nomeConvidado;
    }

    public void setNomeConvidado(String nomeConvidado) {
        this.nomeConvidado = nomeConvidado;
    }

    public CodigoPessoa getCpfcgc() {
        return cpfcgc;
    }

    public void setCpfcgc(CodigoPessoa cpfcgc) {
        this.cpfcgc = cpfcgc;
    }

    public CodigoPessoa getCpfcgcSegurado() {
        return cpfcgcSegurado;
    }

    public void setCpfcgcSegurado(CodigoPessoa cpfcgcSegurado) {
        this.cpfcgcSegurado = cpfcgcSegurado;
    }

    public CodigoPessoa getCpfcgcConvidado() {
        return cpfcgcConvidado;
    }

    public void setCpfcgcConvidado(CodigoPessoa cpfcgcConvidado) {
        this.cpfcgcConvidado = cpfcgcConvidado;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Telefone getTelefone() {
        return telefone;
    }

    public void setTelefone(Telefone telefone) {
        this.telefone = telefone;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }
    /**
     * Starts as "" rather than null, unlike codCartaoBandeirado, which is declared without an
     * initializer.
     */
    public String getDigitoCartao() {
        return digitoCartao;
    }
    public void setDigitoCartao(String digitoCartao) {
        this.digitoCartao = digitoCartao;
    }
    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    public String getNscuProduto() {
        return nscuProduto;
    }

    public void setNscuProduto(String nscuProduto) {
        this.nscuProduto = nscuProduto;
    }

    public String getNumeroCertificado() {
        return numeroCertificado;
    }

    public void setNumeroCertificado(String numeroCertificado) {
        this.numeroCertificado = numeroCertificado;
    }

    public long getTipoProdutoFinanc() {
        return tipoProdutoFinanc;
    }

    public void setTipoProdutoFinanc(long tipoProdutoFinanc) {
        this.tipoProdutoFinanc = tipoProdutoFinanc;
    }

    public String getDescricaoTipoProdutoFinanc() {
        return descricaoTipoProdutoFinanc;
    }

    public void setDescricaoTipoProdutoFinanc(String descricaoTipoProdutoFinanc) {
        this.descricaoTipoProdutoFinanc = descricaoTipoProdutoFinanc;
    }

    public Data getDataAdesao() {
        return dataAdesao;
    }

    public void setDataAdesao(Data dataAdesao) {
        this.dataAdesao = dataAdesao;
    }

    public Data getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Data dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public Data getDataFimAdesao() {
        return dataFimAdesao;
    }

    public void setDataFimAdesao(Data dataFimAdesao) {
        this.dataFimAdesao = dataFimAdesao;
    }

    public int getQuantMinimaParcela() {
        return quantMinimaParcela;
    }

    public void setQuantMinimaParcela(int quantMinimaParcela) {
        this.quantMinimaParcela = quantMinimaParcela;
    }

    public int getQuantMaximaParcela() {
        return quantMaximaParcela;
    }

    public void setQuantMaximaParcela(int quantMaximaParcela) {
        this.quantMaximaParcela = quantMaximaParcela;
    }

    public String getPublicoAlvo() {
        return publicoAlvo;
    }

    public void setPublicoAlvo(String publicoAlvo) {
        this.publicoAlvo = publicoAlvo;
    }

    public int getIndicadorOferta() {
        return indicadorOferta;
    }

    public void setIndicadorOferta(int indicadorOferta) {
        this.indicadorOferta = indicadorOferta;
    }

    public String getNumeroAdesao() {
        return numeroAdesao;
    }

    public void setNumeroAdesao(String numeroAdesao) {
        this.numeroAdesao = numeroAdesao;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getTipoEntrada() {
        return tipoEntrada;
    }

    public void setTipoEntrada(String tipoEntrada) {
        this.tipoEntrada = tipoEntrada;
    }

    public int getCodigoDocumento() {
        return codigoDocumento;
    }

    public void setCodigoDocumento(int codigoDocumento) {
        this.codigoDocumento = codigoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getUfDocumento() {
        return ufDocumento;
    }

    public void setUfDocumento(String ufDocumento) {
        this.ufDocumento = ufDocumento;
    }
    
    public String getCupomFiscalPFin() {
        return cupomFiscalPFin;
    }
    
    public void setCupomFiscalPFin(String cupomFiscalPFin) {
        this.cupomFiscalPFin = cupomFiscalPFin;
    }
    
    public String getChapaVendedor() {
        return chapaVendedor;
    }
    
    public void setChapaVendedor(String chapaVendedor) {
        this.chapaVendedor = chapaVendedor;
    }
    
    public String getDataAutorizacao() {
        return dataAutorizacao;
    }

    /**
     * The parameter name differs, but the value is stored in dataAutorizacao, which is kept as
     * text, not as a Data like the other dates in this class.
     */
    public void setDataAutorizacao(String dataAutorizacaoAutorizador) {
        this.dataAutorizacao = dataAutorizacaoAutorizador;
    }
    
    public String getNsuAutorizacao() {
        return nsuAutorizacao;
    }
    
    public void setNsuAutorizacao(String nsuAutorizacao) {
        this.nsuAutorizacao = nsuAutorizacao;
    }
    
    public String getNumCertificadoAutorizacao() {
        return numCertificadoAutorizacao;
    }
    
    public void setNumCertificadoAutorizacao(String numCertificadoAutorizacao) {
        this.numCertificadoAutorizacao = numCertificadoAutorizacao;
    }
    
    public String getCertificadoMensagem() {
        return certificadoMensagem;
    }
    
    public void setCertificadoMensagem(String certificadoMensagem) {
        this.certificadoMensagem = certificadoMensagem;
    }
    
    public String getCertificadoCodAdesao() {
        return certificadoCodAdesao;
    }
    
    public void setCertificadoCodAdesao(String certificadoCodAdesao) {
        this.certificadoCodAdesao = certificadoCodAdesao;
    }
    
    public String getCanalAutorizacao() {
		return canalAutorizacao;
	}

	public void setCanalAutorizacao(String canalAutorizacao) {
		this.canalAutorizacao = canalAutorizacao;
	}

	public String getNsuItem() {
		return nsuItem;
	}

	public void setNsuItem(String nsuItem) {
		this.nsuItem = nsuItem;
	}

	public String getCodigoAutomacaoProduto() {
		return codigoAutomacaoProduto;
	}

	public void setCodigoAutomacaoProduto(String codigoAutomacaoProduto) {
		this.codigoAutomacaoProduto = codigoAutomacaoProduto;
	}

	public String getDescricaoFranquia() {
		return descricaoFranquia;
	}

	public void setDescricaoFranquia(String descricaoFranquia) {
		this.descricaoFranquia = descricaoFranquia;
	}

	public String getDescricaoRoubo() {
		return descricaoRoubo;
	}

	public void setDescricaoRoubo(String descricaoRoubo) {
		this.descricaoRoubo = descricaoRoubo;
	}

	public String getDescricaoDano() {
		return descricaoDano;
	}

	public void setDescricaoDano(String descricaoDano) {
		this.descricaoDano = descricaoDano;
	}

	public String getDescricaoIof() {
		return descricaoIof;
	}

	public void setDescricaoIof(String descricaoIof) {
		this.descricaoIof = descricaoIof;
	}

	public String getNsuPdv() {
		return nsuPdv;
	}

	public void setNsuPdv(String nsuPdv) {
		this.nsuPdv = nsuPdv;
	}

	public Data getDtInicioVigencia() {
		return dtInicioVigencia;
	}

	public void setDtInicioVigencia(Data dtInicioVigencia) {
		this.dtInicioVigencia = dtInicioVigencia;
	}

	public Data getDtFimVigencia() {
		return dtFimVigencia;
	}

	public void setDtFimVigencia(Data dtFimVigencia) {
		this.dtFimVigencia = dtFimVigencia;
	}

	/**
	 * Returns the held map itself, not a copy, so entries a caller adds or removes change this
	 * object's state and are seen by every other holder of the reference.
	 */
	public Map getMapCupomsCertificados() {
		return mapCupomsCertificados;
	}

	/**
	 * Stores the given reference as is; later changes the caller makes to that map show up here.
	 */
	public void setMapCupomsCertificados(Map mapCupomsCertificados) {
		this.mapCupomsCertificados = mapCupomsCertificados;
	}

	


	public String getNumeroCupomGarantia() {
		return numeroCupomGarantia;
	}

	public void setNumeroCupomGarantia(String numeroCupomGarantia) {
		this.numeroCupomGarantia = numeroCupomGarantia;
	}

	public String getCodCartaoBandeirado() {
		return codCartaoBandeirado;
	}

	public void setCodCartaoBandeirado(String codCartaoBandeirado) {
		this.codCartaoBandeirado = codCartaoBandeirado;
	}

	/**
	 * Returns the live Vector, or null if no setter has run; the same sharing of references holds
	 * for the series-number and printed-document collections below.
	 */
	public Vector getColecaoNumerosSorte() {
		return colecaoNumerosSorte;
	}

	/**
	 * Keeps the caller's Vector by reference, so later changes the caller makes to it are
	 * reflected here.
	 */
	public void setColecaoNumerosSorte(Vector colecaoNumerosSorte) {
		this.colecaoNumerosSorte = colecaoNumerosSorte;
	}

	public Vector getColecaoNumerosSerie() {
		return colecaoNumerosSerie;
	}

	public void setColecaoNumerosSerie(Vector colecaoNumerosSerie) {
		this.colecaoNumerosSerie = colecaoNumerosSerie;
	}

	public Vector getColecaoDocumentosImpressos() {
		return colecaoDocumentosImpressos;
	}

	public void setColecaoDocumentosImpressos(Vector colecaoDocumentosImpressos) {
		this.colecaoDocumentosImpressos = colecaoDocumentosImpressos;
	}
}
