package com.fensaro.info.transferenciaProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

import java.math.BigDecimal;

/**
 * Holder for one product row of a transfer to the sales floor; it keeps no rules of its own, so
 * any field may be null or zero as the caller leaves it.
 */
public class ProdutoSensibilizadoTransferenciaSalaoVendas extends ObjetoCadastro implements IntDados {
    private static final long serialVersionUID = -8784228075217120768L;
    
	private String codigoArtigo;
	private String descricao;
	private BigDecimal quantidade;
	private BigDecimal valorTotal;
	private int chapaVendedor;
	private long numeroValeTroca;
	private int chapaSensibilizado;
	private boolean impressaoEtiqueta;
	private String componente;
	private Data dataSensibilizacao;
	private long nsu;
	private String empresa;
	private String loja;
	private int nsuEvento;
	private int chapaAprovador;

    public ProdutoSensibilizadoTransferenciaSalaoVendas () {}

    /**
     * Argument order differs from field order: nsuEvento comes before empresa and loja, and
     * imprimeEtiqueta and aprovador come last, so positional callers must follow this list, not
     * the field declarations.
     */
    public ProdutoSensibilizadoTransferenciaSalaoVendas (String codArtigo, 
			String desc, 
			BigDecimal qtde,
			BigDecimal valTot,
			int vendedor,
			long valeTroca,
			int sensibilizado,
			String componente,
			Data dtSensibilizacao,
			long nsu,
			int nsuEvento,
			String empresa,
			String loja,
			boolean imprimeEtiqueta,
			int aprovador){
        // Every value goes through its setter, so any check later added to a setter also covers
        // objects built here.
        this.setCodigoArtigo(codArtigo);    
		this.setDescricao(desc);
		this.setQuantidade(qtde);
		this.setValorTotal(valTot);
		this.setChapaVendedor(vendedor);
		this.setNumeroValeTroca(valeTroca);
		this.setChapaSensibilizado(sensibilizado);
		this.setComponente(componente);
		this.setDataSensibilizacao(dtSensibilizacao);
		this.setNsu(nsu);
		this.setNsuEvento(nsuEvento);
		this.setEmpresa(empresa);
		this.setLoja(loja);
		this.setImpressaoEtiqueta(imprimeEtiqueta);
		this.setChapaAprovador(aprovador);
	}

	/**
	 * @return Returns the codigoArtigo.
	 */
	public String getCodigoArtigo() {
		return this.codigoArtigo;
	}
	/**
	 * @param codigoArtigo The codigoArtigo to set.
	 */
	public void setCodigoArtigo(String codigoArtigo) {
		this.codigoArtigo = codigoArtigo;
	}
	/**
	 * @return Returns the descricao.
	 */
	public String getDescricao() {
		return this.descricao;
	}
	/**
	 * @param descricao The descricao to set.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	/**
	 * @return Returns the quantidade.
	 */
	public BigDecimal getQuantidade() {
		return this.quantidade;
	}
	/**
	 * @param quantidade The quantidade to set.
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	/**
	 * @return Returns the valorTotal.
	 */
	public BigDecimal getValorTotal() {
		return this.valorTotal;
	}
	/**
	 * @param valorTotal The valorTotal to set.
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	/**
	 * @return Returns the chapaVendedor.
	 */
	public int getChapaVendedor() {
		return this.chapaVendedor;
	}
	/**
	 * @param chapaVendedor The chapaVendedor to set.
	 */
	public void setChapaVendedor(int chapaVendedor) {
		this.chapaVendedor = chapaVendedor;
	}
	/**
	 * @return Returns the numeroValeTroca.
	 */
	public long getNumeroValeTroca() {
		return this.numeroValeTroca;
	}
	/**
	 * @param numeroValeTroca The numeroValeTroca to set.
	 */
	public void setNumeroValeTroca(long numeroValeTroca) {
		this.numeroValeTroca = numeroValeTroca;
	}
	/**
	 * @return Returns the chapaSensibilizado.
	 */
	public int getChapaSensibilizado() {
		return this.chapaSensibilizado;
	}
	/**
	 * @param chapaSensibilizado The chapaSensibilizado to set.
	 */
	public void setChapaSensibilizado(int chapaSensibilizado) {
		this.chapaSensibilizado = chapaSensibilizado;
	}
	/**
	 * @return Returns the componente.
	 */
	public String getComponente() {
		return this.componente;
	}
	/**
	 * @param componente The componente to set.
	 */
	public void setComponente(String componente) {
		this.componente = componente;
	}
	/**
	 * @return Returns the dataSensibilizacao.
	 */
	public Data getDataSensibilizacao() {
		return this.dataSensibilizacao;
	}
	/**
	 * @param dataSensibilizacao The dataSensibilizacao to set.
	 */
	public void setDataSensibilizacao(Data dataSensibilizacao) {
		this.dataSensibilizacao = dataSensibilizacao;
	}
	/**
	 * @return Returns the nsu.
	 */
	public long getNsu() {
		return this.nsu;
	}
	/**
	 * @param nsu The nsu to set.
	 */
	public void setNsu(long nsu) {
		this.nsu = nsu;
	}
	/**
	 * @return Returns the empresa.
	 */
	public String getEmpresa() {
		return this.empresa;
	}
	/**
	 * @param empresa The empresa to set.
	 */
	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}
	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		return this.loja;
	}
	/**
	 * @param loja The loja to set.
	 */
	public void setLoja(String loja) {
		this.loja = loja;
	}
	/**
	 * @return Returns the nsuEvento.
	 */
	public int getNsuEvento() {
		return this.nsuEvento;
	}
	/**
	 * @param nsuEvento The nsuEvento to set.
	 */
	public void setNsuEvento(int nsuEvento) {
		this.nsuEvento = nsuEvento;
	}
	/**
	 * @return Returns the impressaoEtiqueta.
	 */
	public boolean isImpressaoEtiqueta() {
		return this.impressaoEtiqueta;
	}
	/**
	 * @param impressaoEtiqueta The impressaoEtiqueta to set.
	 */
	public void setImpressaoEtiqueta(boolean impressaoEtiqueta) {
		this.impressaoEtiqueta = impressaoEtiqueta;
	}

    /**
     * Always returns null, so callers that cast or read the result of getDados must handle null.
     */
    public DadosGerais getDados() {
        return null;
    }

    /**
     * Every instance yields a ChaveString built from an empty string, so keys from this class
     * never tell two objects apart.
     */
    public Chave getChave() {
        return new ChaveString("");
    }

    /**
     * Builds a fresh key on each call and returns its text form.
     */
    public String getChaveString() {
        return getChave().toString();
    }

	public int getChapaAprovador() {
		return this.chapaAprovador;
	}

	public void setChapaAprovador(int chapaAprovador) {
		this.chapaAprovador = chapaAprovador;
	}
}
