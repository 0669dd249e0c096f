/*
 * Carries the data for one NFC-e summary printout as a serializable bean. It holds the issuer's
 * identity and address, the number, series and date, the access key and QR code address, the item
 * count, totals and payment entries, the authorization status and reasons, the Sat-named fields,
 * and opaque print and compressed-XML texts. Every member is a plain getter or setter with no
 * validation or derived value, so callers can fill it in any order. Several String fields start
 * with preset caption text that setters can replace.
 */
package com.fensaro.info.danfe;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DadosDANFENFCeEcologica implements Serializable
{
    /**
     * This is a fixed version id for Java serialization. Every non-transient field, including
     * Endereco, Data, CSIBigDecimal and the map's contents, must itself be serializable for
     * serialization to succeed.
     */
    private static final long serialVersionUID = 1L;


    private String razaoSocialEmpresa;

    private Endereco endereco;

    private String cnpj;

    private String ie;

    private String numero;

    private String serie;

    private Data data;

// Cupom Eletronico

    private String titulo = "DANFE NFC-e Resumido-Nota Fiscal Consumidor Eletronica";

    /**
     * Starts as a fixed web address text, which setUrl replaces.
     */
    private String url = "www.nfe.fazenda.gov.br";

    /**
     * This is default notice text. The preset strings in this class are returned unchanged until a
     * setter overwrites them, and they are never null unless a setter passes null.
     */
    private String observacao = "NFC-e nao permite aproveitamento de credito de ICMS";

    /**
     * chaveAcesso holds only the caption text. The key value itself goes in chave, which stays
     * null until setChave is called.
     */
    private String chaveAcesso = "CHAVE DE ACESSO";

    /**
     * Stays null until set; nothing in this class builds or checks this address.
     */
    private String urlQRCode;

    private String chave;

    private String consumidor = "CONSUMIDOR";

    /**
     * Both consumer captions are stored side by side, and this class never chooses between them.
     */
    private String consumidorNaoIdentificado = "CONSUMIDOR NAO IDENTIFICADO";

    /**
     * Defaults to false. emContigencia holds the caption paired with this flag, and changing one
     * does not change the other.
     */
    private boolean contigencia = false;

    private String emContigencia = "EMITIDA EM CONTINGENCIA";

    private String cpfCnpj;

    /**
     * Because it is a primitive int it reads 0 when never set, whereas valorTotal and desconto
     * stay null until their setters run.
     */
    private int quantidadeItem;

    private CSIBigDecimal valorTotal;

    private CSIBigDecimal desconto;

    /**
     * A raw Map that starts as an empty HashMap. The getter hands out this live map, so callers
     * can add payment entries directly to it.
     */
    private Map colecaoFormaPagamento = new HashMap();

    private String status;

    private String motivo;

    private String motivoOriginal;

    private String protocoloAutorizacao;

    /**
     * Kept as text, unlike data, which is a Data object.
     */
    private String dataEvento;
    
    private String serieSat;
    
    private String codSat;
    
    private String msgSat;
    
    /**
     * dadosImpressao and xmlCompactado are stored as given, without parsing, decoding or size
     * checks.
     */
    private String dadosImpressao;
    
    private String xmlCompactado;

    /**
     * A plain int that defaults to 0; this class gives its values no meaning.
     */
    private int acaoMIDeClient;

    /**
     * Leaves every field at its declared default, and no field has to be set before the object is
     * used.
     */
    public DadosDANFENFCeEcologica(){
    }

    public String getRazaoSocialEmpresa()
    {
        return razaoSocialEmpresa;
    }

    public void setRazaoSocialEmpresa(String razaoSocialEmpresa)
    {
        this.razaoSocialEmpresa = razaoSocialEmpresa;
    }

    public Endereco getEndereco()
    {
        return endereco;
    }

    public void setEndereco(Endereco endereco)
    {
        this.endereco = endereco;
    }

    public String getCnpj()
    {
        return cnpj;
    }

    public void setCnpj(String cnpj)
    {
        this.cnpj = cnpj;
    }

    public String getIe()
    {
        return ie;
    }

    public void setIe(String ie)
    {
        this.ie = ie;
    }

    public String getNumero()
    {
        return numero;
    }

    public void setNumero(String numero)
    {
        this.numero = numero;
    }

    public String getSerie()
    {
        return serie;
    }

    public void setSerie(String serie)
    {
        this.serie = serie;
    }

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public void setTitulo(String titulo)
    {
        this.titulo = titulo;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        this.observacao = observacao;
    }

    public String getChaveAcesso()
    {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso)
    {
        this.chaveAcesso = chaveAcesso;
    }

    public String getUrlQRCode()
    {
        return urlQRCode;
    }

    public void setUrlQRCode(String urlQRCode)
    {
        this.urlQRCode = urlQRCode;
    }

    public String getChave()
    {
        return chave;
    }

    public void setChave(String chave)
    {
        this.chave = chave;
    }

    public String getConsumidor()
    {
        return consumidor;
    }

    public void setConsumidor(String consumidor)
    {
        this.consumidor = consumidor;
    }

    public String getCpfCnpj()
    {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj)
    {
        this.cpfCnpj = cpfCnpj;
    }

    public int getQuantidadeItem()
    {
        return quantidadeItem;
    }

    public void setQuantidadeItem(int quantidadeItem)
    {
        this.quantidadeItem = quantidadeItem;
    }

    public CSIBigDecimal getValorTotal()
    {
        return valorTotal;
    }

    public void setValorTotal(CSIBigDecimal valorTotal)
    {
        this.valorTotal = valorTotal;
    }

    public CSIBigDecimal getDesconto()
    {
        return desconto;
    }

    public void setDesconto(CSIBigDecimal desconto)
    {
        this.desconto = desconto;
    }

    /**
     * Returns the same map instance rather than a copy, so changes made by the caller are visible
     * here.
     */
    public Map getColecaoFormaPagamento()
    {
        return colecaoFormaPagamento;
    }

    /**
     * Stores the caller's map by reference, and the argument may be null, which replaces the
     * initial empty HashMap.
     */
    public void setColecaoFormaPagamento(Map colecaoFormaPagamento)
    {
        this.colecaoFormaPagamento = colecaoFormaPagamento;
    }

    public void setDataEvento(String dataEvento)
    {
        this.dataEvento = dataEvento;
    }

    public String getDataEvento()
    {
        return dataEvento;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public void setMotivo(String motivo)
    {
        this.motivo = motivo;
    }

    public String getMotivo()
    {
        return motivo;
    }

    public void setMotivoOriginal(String motivoOriginal)
    {
        this.motivoOriginal = motivoOriginal;
    }

    public String getMotivoOriginal()
    {
        return motivoOriginal;
    }

    public void setConsumidorNaoIdentificado(String consumidorNaoIdentificado)
    {
        this.consumidorNaoIdentificado = consumidorNaoIdentificado;
    }

    public String getConsumidorNaoIdentificado()
    {
        return consumidorNaoIdentificado;
    }

    public void setContigencia(boolean contigencia)
    {
        this.contigencia = contigencia;
    }

    public boolean isContigencia()
    {
        return contigencia;
    }

    public void setEmContigencia(String emContigencia)
    {
        this.emContigencia = emContigencia;
    }

    public String getEmContigencia()
    {
        return emContigencia;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao)
    {
        this.protocoloAutorizacao = protocoloAutorizacao;
    }

    public String getProtocoloAutorizacao()
    {
        return protocoloAutorizacao;
    }

    public void setDadosImpressao(String dadosImpressao)
    {
        this.dadosImpressao = dadosImpressao;
    }

    public String getDadosImpressao()
    {
        return dadosImpressao;
    }

	public String getSerieSat() {
		return serieSat;
	}

	public void setSerieSat(String serieSat) {
		this.serieSat = serieSat;
	}

	public String getCodSat() {
		return codSat;
	}

	public void setCodSat(String codSat) {
		this.codSat = codSat;
	}

	public String getMsgSat() {
		return msgSat;
	}

	public void setMsgSat(String msgSat) {
		this.msgSat = msgSat;
	}

	public String getXmlCompactado() {
		return xmlCompactado;
	}

	public void setXmlCompactado(String xmlCompactado) {
		this.xmlCompactado = xmlCompactado;
	}

	public int getAcaoMIDeClient() {
		return acaoMIDeClient;
	}

	public void setAcaoMIDeClient(int acaoMIDeClient) {
		this.acaoMIDeClient = acaoMIDeClient;
	}

}
