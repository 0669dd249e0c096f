/*
 * Keeps the extended-warranty data of a sale item in one persistent Object array, atributosObject,
 * on top of the fields inherited from ItemGarantiaComplementar. Each attribute has a fixed slot
 * given by a POS_ constant. Each getter and setter first fetches this object when ODIObjectState
 * is negative. It then fetches the array before reading it, or marks the array dirty before
 * writing to it. The constructor fills all 29 slots with defaults through inicializaAtributos,
 * while instances loaded from the store get the array from initializeContents and lose it again in
 * clearContents. Getters differ on an array shorter than their slot: some return null, some return
 * an empty string, and some index the array without checking.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * 
 * <p>
 * Title: ItemGarantiaComplementarExtensivel
 * </p>
 * 
 * <p>
 * Description: Esta classe é utilizada quando uma transação tem uma garantia
 * extendida de produto associada.
 * </p>
 * 
 */
public class ItemGarantiaComplementarExtensivel extends ItemGarantiaComplementar {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds every extended attribute in one array, so the whole set is persisted as a single
	 * field, field 1 in initializeContents and flushContents. Elements are Strings except an
	 * Integer at POS_QUANTIDADE_MESES and a CSIHashMap at POS_MAP_CUPOMS_CERTIFICADOS.
	 */
	private Object[] atributosObject;
	/**
	 * Slot indexes into atributosObject run from 0 to 28, and inicializaAtributos sizes the array
	 * as 29, one past the highest index. A new slot needs a higher size and its own default there.
	 */
	private static final int POS_TIPO_GARANTIA = 0;
	private static final int POS_CHAPA_VENDEDOR = 1;
	private static final int POS_DATA_AUTORIZACAO = 2;
	private static final int POS_NSU_AUTORIZACAO = 3;
	private static final int POS_CANAL_AUTORIZACAO = 4;
	private static final int POS_NUMERO_CERTIFICADO = 5;
	private static final int POS_CERTIFICADO_MENSAGEM = 6;
	private static final int POS_NUMERO_ADESAO = 7;
	private static final int POS_INDICADOR_OFERTA = 8;
	private static final int POS_TIPO_ENTRADA = 9;
	private static final int POS_CODIGO_CARTAO = 10;
	private static final int POS_DIGITO_CARTAO = 11;
	private static final int POS_CODIGO_CARTAO_BANDEIRADO = 12;
	private static final int POS_NUM_DOCUMENTO = 13;
	private static final int POS_UF_DOCUMENTO = 14;
	private static final int POS_NUMERO_CONTRATO = 15;
	private static final int POS_DATA_VIGENCIA = 16;
	private static final int POS_DATA_INICIO_VIGENCIA = 17;
	private static final int POS_DATA_FIM_VIGENCIA = 18;
	private static final int POS_NUMEROS_DA_SORTE = 19;
	private static final int POS_NUMEROS_DE_SERIE = 20;
	private static final int POS_QUANTIDADE_MESES = 21;
	private static final int POS_NUMERO_BILHETE = 22;
	private static final int POS_DESCRICAO_FRANQUIA = 23;
	private static final int POS_DESCRICAO_ROUBO = 24;
	private static final int POS_DESCRICAO_DANO = 25;
	private static final int POS_DESCRICAO_IOF = 26;
	private static final int POS_MAP_CUPOMS_CERTIFICADOS = 27;
	private static final int POS_ID_PRODUTO_FINANCEIRO = 28;

	/**
	 * Construtor desta classe.
	 * 
	 * @param tipoGarantia
	 *            Tipo da garantia.
	 */
	public ItemGarantiaComplementarExtensivel(String nsu, Hora hora,
			String formaLeitura, String formaEntrega, Chave vendedor,
			String nsuItemGarantia, CodGeral codGeral, CSIBigDecimal valorGarantia,
			int codigo, String descricao, int tempoGarantia, int quantidade,
			String tipoGarantia)
			throws ExcecaoStringInvalido, ExcecaoFormaLeituraInvalida,
			ExcecaoHoraInvalida, ExcecaoUsuarioInvalido {
		// All inherited fields are set before the array exists, so nothing in this class may be
		// read or written until inicializaAtributos below has run.
		super(nsu, hora, formaLeitura, formaEntrega, vendedor,
				nsuItemGarantia, codGeral, valorGarantia, codigo,
				descricao, tempoGarantia, quantidade);

		// Builds the fresh 29-slot array of defaults. It must come before the write below, because
		// the field has no initializer and is still null at this point.
		inicializaAtributos();

		// Marks the array modified, then overwrites the empty-string default at POS_TIPO_GARANTIA
		// with the argument, which may be null.
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_GARANTIA] = tipoGarantia;
	}

	/**
	 * @return Returns the tipoGarantia.
	 */
	public String getTipoGarantia() {

		// When ODIObjectState is negative, the object is fetched so that initializeContents has
		// filled atributosObject before it is read. The same guard opens every getter and setter
		// below.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String tipoGarantia = null;
		// The minimum length is the slot index plus one, here 1 for slot 0. A shorter array makes
		// the getter return null instead of throwing.
		if (this.atributosObject.length >= 1) {
			// The array is fetched on its own, apart from this object, so its elements are loaded
			// before they are indexed.
			ObjectStore.fetch(this.atributosObject);
			tipoGarantia = (String) this.atributosObject[POS_TIPO_GARANTIA];
		}

		return tipoGarantia;
	}

	/**
	 * @param tipoGarantia
	 *            The tipoGarantia to set.
	 */
	public void setTipoGarantia(String tipoGarantia) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Marks the array modified so the new element is kept with it. Setters check no length, so
		// an array shorter than the slot throws ArrayIndexOutOfBoundsException.
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_GARANTIA] = tipoGarantia;
	}

    /**
     * @return Returns the chapaVendedor.
     */
    public String getChapaVendedor() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String chapaVendedor = null;
		// Slot 1 needs at least 2 elements. A one-element array returns null here while
		// getTipoGarantia still reads its value.
		if (this.atributosObject.length >= 2) {
			ObjectStore.fetch(this.atributosObject);
			chapaVendedor = (String) this.atributosObject[POS_CHAPA_VENDEDOR];
		}

		return chapaVendedor;
	}

	/**
	 * Writes slot 1 in the same way as setTipoGarantia: fetch guard, then dirty, then the element
	 * write.
	 */
	public void setChapaVendedor(String chapaVendedor) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CHAPA_VENDEDOR] = chapaVendedor;
	}

	/**
	 * @return Returns the dataAutorizacao.
	 */
	public String getDataAutorizacao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String dataAutorizacao = null;
		if (this.atributosObject.length >= 3) {
			ObjectStore.fetch(this.atributosObject);
			dataAutorizacao = (String) this.atributosObject[POS_DATA_AUTORIZACAO];
		}

		return dataAutorizacao;
	}

	/**
	 * @param dataAutorizacao
	 *            The dataAutorizacao to set.
	 */
	public void setDataAutorizacao(String dataAutorizacao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DATA_AUTORIZACAO] = dataAutorizacao;
	}

	/**
	 * @return Returns the nsuAutorizacao.
	 */
	public String getNsuAutorizacao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String nsuAutorizacao = null;
		if (this.atributosObject.length >= 4) {
			ObjectStore.fetch(this.atributosObject);
			nsuAutorizacao = (String) this.atributosObject[POS_NSU_AUTORIZACAO];
		}

		return nsuAutorizacao;
	}

	/**
	 * @param nsuAutorizacao
	 *            The nsuAutorizacao to set.
	 */
	public void setNsuAutorizacao(String nsuAutorizacao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NSU_AUTORIZACAO] = nsuAutorizacao;
	}

	/**
	 * @return Returns the canalAutorizacao.
	 */
	public String getCanalAutorizacao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String canalAutorizacao = null;
		if (this.atributosObject.length >= 5) {
			ObjectStore.fetch(this.atributosObject);
			canalAutorizacao = (String) this.atributosObject[POS_CANAL_AUTORIZACAO];
		}

		return canalAutorizacao;
	}

	/**
	 * @param canalAutorizacao
	 *            The canalAutorizacao to set.
	 */
	public void setCanalAutorizacao(String canalAutorizacao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CANAL_AUTORIZACAO] = canalAutorizacao;
	}

	/**
	 * @return Returns the numeroCertificado.
	 */
	public String getNumeroCertificado() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String numeroCertificado = null;
		if (this.atributosObject.length >= 6) {
			ObjectStore.fetch(this.atributosObject);
			numeroCertificado = (String) this.atributosObject[POS_NUMERO_CERTIFICADO];
		}

		return numeroCertificado;
	}

	/**
	 * @param numeroCertificado
	 *            The numeroCertificado to set.
	 */
	public void setNumeroCertificado(String numeroCertificado) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_CERTIFICADO] = numeroCertificado;
	}

	/**
	 * @return Returns the certificadoMensagem.
	 */
	public String getCertificadoMensagem() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String certificadoMensagem = null;
		if (this.atributosObject.length >= 7) {
			ObjectStore.fetch(this.atributosObject);
			certificadoMensagem = (String) this.atributosObject[POS_CERTIFICADO_MENSAGEM];
		}

		return certificadoMensagem;
	}

	/**
	 * @param certificadoMensagem
	 *            The certificadoMensagem to set.
	 */
	public void setCertificadoMensagem(String certificadoMensagem) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CERTIFICADO_MENSAGEM] = certificadoMensagem;
	}

	/**
	 * @return Returns the numeroAdesao.
	 */
	public String getNumeroAdesao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String numeroAdesao = null;
		if (this.atributosObject.length >= 8) {
			ObjectStore.fetch(this.atributosObject);
			numeroAdesao = (String) this.atributosObject[POS_NUMERO_ADESAO];
		}

		return numeroAdesao;
	}

	/**
	 * @param numeroAdesao
	 *            The numeroAdesao to set.
	 */
	public void setNumeroAdesao(String numeroAdesao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_ADESAO] = numeroAdesao;
	}

	/**
	 * @return Returns the indicadorOferta.
	 */
	public String getIndicadorOferta() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String indicadorOferta = null;
		if (this.atributosObject.length >= 9) {
			ObjectStore.fetch(this.atributosObject);
			indicadorOferta = (String) this.atributosObject[POS_INDICADOR_OFERTA];
		}

		return indicadorOferta;
	}

	/**
	 * @param indicadorOferta
	 *            The indicadorOferta to set.
	 */
	public void setIndicadorOferta(String indicadorOferta) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_INDICADOR_OFERTA] = indicadorOferta;
	}

	/**
	 * @return Returns the tipoEntrada.
	 */
	public String getTipoEntrada() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String tipoEntrada = null;
		if (this.atributosObject.length >= 10) {
			ObjectStore.fetch(this.atributosObject);
			tipoEntrada = (String) this.atributosObject[POS_TIPO_ENTRADA];
		}

		return tipoEntrada;
	}

	/**
	 * @param tipoEntrada
	 *            The tipoEntrada to set.
	 */
	public void setTipoEntrada(String tipoEntrada) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_ENTRADA] = tipoEntrada;
	}

	/**
	 * @return Returns the codigoCartao.
	 */
	public String getCodigoCartao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String codigoCartao = null;
		if (this.atributosObject.length >= 11) {
			ObjectStore.fetch(this.atributosObject);
			codigoCartao = (String) this.atributosObject[POS_CODIGO_CARTAO];
		}

		return codigoCartao;
	}

	/**
	 * @param codigoCartao
	 *            The codigoCartao to set.
	 */
	public void setCodigoCartao(String codigoCartao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CODIGO_CARTAO] = codigoCartao;
	}

	/**
	 * @return Returns the digitoCartao.
	 */
	public String getDigitoCartao() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String digitoCartao = null;
		if (this.atributosObject.length >= 12) {
			ObjectStore.fetch(this.atributosObject);
			digitoCartao = (String) this.atributosObject[POS_DIGITO_CARTAO];
		}

		return digitoCartao;
	}

	/**
	 * @param digitoCartao
	 *            The digitoCartao to set.
	 */
	public void setDigitoCartao(String digitoCartao) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DIGITO_CARTAO] = digitoCartao;
	}

	/**
	 * @return Returns the codigoCartaoBandeirado.
	 */
	public String getCodigoCartaoBandeirado() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String codigoCartaoBandeirado = null;
		if (this.atributosObject.length >= 13) {
			ObjectStore.fetch(this.atributosObject);
			codigoCartaoBandeirado = (String) this.atributosObject[POS_CODIGO_CARTAO_BANDEIRADO];
		}

		return codigoCartaoBandeirado;
	}

	/**
	 * @param codigoCartaoBandeirado
	 *            The codigoCartaoBandeirado to set.
	 */
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CODIGO_CARTAO_BANDEIRADO] = codigoCartaoBandeirado;
	}
	
    /**
     * @return Returns the numDocumento.
     */
    public String getNunDocumento() {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		String numDocumento = null;
		// Example: a 14-element array passes this check (14 >= 14) and slot 13 is returned.
		// getUfDocumento on the same array returns null, because 14 < 15.
		if (this.atributosObject.length >= 14) {
			ObjectStore.fetch(this.atributosObject);
			numDocumento = (String) this.atributosObject[POS_NUM_DOCUMENTO];
		}

		return numDocumento;
	}

	/**
	 * Pairs with getNunDocumento; both use POS_NUM_DOCUMENTO (13).
	 */
	public void setNumDocumento(String numDocumento) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUM_DOCUMENTO] = numDocumento;
	}

	/**
	 * @return Returns the ufDocumento.
	 */
	public String getUfDocumento() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String ufDocumento = null;
		if (this.atributosObject.length >= 15) {
			ObjectStore.fetch(this.atributosObject);
			ufDocumento = (String) this.atributosObject[POS_UF_DOCUMENTO];
		}

		return ufDocumento;
	}

	/**
	 * @param ufDocumento
	 *            The ufDocumento to set.
	 */
	public void setUfDocumento(String ufDocumento) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_UF_DOCUMENTO] = ufDocumento;
	}
	
	/**
	 * @return Returns the numeroContrato.
	 */
	public String getNumeroContrato() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String numeroContrato = null;
		// Slot 15 is the last one read behind a length >= check; the getters for slots 16 to 22
		// that follow have none.
		if (this.atributosObject.length >= 16) {
			ObjectStore.fetch(this.atributosObject);
			numeroContrato = (String) this.atributosObject[POS_NUMERO_CONTRATO];
		}

		return numeroContrato;
	}

	/**
	 * @param numeroContrato
	 *            The numeroContrato to set.
	 */
	public void setNumeroContrato(String numeroContrato) {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_CONTRATO] = numeroContrato;
	}
	
	/**
	 * @return Returns the dataVigencia.
	 */
	public String getDataVigencia() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Reads slot 16 with no length or null check, so the array must hold at least 17 elements
		// or ArrayIndexOutOfBoundsException is thrown. The getters through POS_NUMERO_BILHETE
		// follow the same rule.
		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_DATA_VIGENCIA];
	}

	/**
	 * @param dataVigencia The dataVigencia to set.
	 */
	public void setDataVigencia(String dataVigencia) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        atributosObject[POS_DATA_VIGENCIA] = dataVigencia;
    }
	
	/**
	 * @return Returns the dataInicioVigencia.
	 */
	public String getDataInicioVigencia() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_DATA_INICIO_VIGENCIA];
	}

	/**
	 * @param dataVigencia The dataVigencia to set.
	 */
	public void setDataInicioVigencia(String dataVigencia) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        // The value goes to POS_DATA_INICIO_VIGENCIA (17), not POS_DATA_VIGENCIA, even though the
        // parameter is named dataVigencia.
        atributosObject[POS_DATA_INICIO_VIGENCIA] = dataVigencia;
    }
	
    /**
     * @return Returns the dataFimVigencia.
     */
    public String getDataFimVigencia() {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.fetch(this.atributosObject);
        return (String) this.atributosObject[POS_DATA_FIM_VIGENCIA];
    }

    /**
     * @param dataVigencia The dataVigencia to set.
     */
    public void setDataFimVigencia(String dataVigencia) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        // Writes POS_DATA_FIM_VIGENCIA (18). The shared parameter name dataVigencia does not
        // select the slot.
        atributosObject[POS_DATA_FIM_VIGENCIA] = dataVigencia;
    }
	
	/**
	 * @return Returns the numerosDaSorte.
	 */
	public String getNumerosDaSorte() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_NUMEROS_DA_SORTE];
	}

	/**
	 * @param numerosDaSorte The numerosDaSorte to set.
	 */
	public void setNumerosDaSorte(String numerosDaSorte) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        atributosObject[POS_NUMEROS_DA_SORTE] = numerosDaSorte;
    }
	
	/**
	 * @return Returns the numerosDeSerie.
	 */
	public String getNumerosDeSerie() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_NUMEROS_DE_SERIE];
	}

	/**
	 * @param numerosDeSerie The numerosDeSerie to set.
	 */
	public void setNumerosDeSerie(String numerosDeSerie) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        atributosObject[POS_NUMEROS_DE_SERIE] = numerosDeSerie;
    }

	public Integer getQuantidadeMeses() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.fetch(this.atributosObject);
		// The cast expects the Integer stored by inicializaAtributos or setQuantidadeMeses. A null
		// stored through the setter comes back as null, and a caller that unboxes it gets a
		// NullPointerException.
		return (Integer) this.atributosObject[POS_QUANTIDADE_MESES];
	}
	
	public void setQuantidadeMeses(Integer quantidadeMeses) {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		ObjectStore.dirty(atributosObject);
		// Accepts null, which replaces the Integer 0 default.
		atributosObject[POS_QUANTIDADE_MESES] = quantidadeMeses;
	}

	/**
	 * @return Returns the numeroBilhete.
	 */
	public String getNumeroBilhete() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ObjectStore.fetch(this.atributosObject);
		return (String) this.atributosObject[POS_NUMERO_BILHETE];
	}

	/**
	 * @param numeroBilhete The numeroBilhete to set.
	 */
	public void setNumeroBilhete(String numeroBilhete) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ObjectStore.dirty(atributosObject);
        atributosObject[POS_NUMERO_BILHETE] = numeroBilhete;
    }
	
	   /**
     * @return Returns the descricao da franquia.
     */
    public String getDescricaoFranquida() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);

        }
        // Starts from an empty string, so a missing slot gives "" rather than null. A null
        // actually stored in the slot is still returned as null.
        String descricao = "";
        // length - 1 >= POS is the same as length > POS. With POS_DESCRICAO_FRANQUIA at 23, the
        // array needs 24 elements, and a 23-element array yields "".
        if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_DESCRICAO_FRANQUIA)) {
            ObjectStore.fetch(this.atributosObject);
            descricao = (String) this.atributosObject[POS_DESCRICAO_FRANQUIA];

        }
        return descricao;
    }

    public void setDescricaoFranquia(String descricaoFranquia) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);


        }
        ObjectStore.dirty(atributosObject);
        // Unlike its getter, this write has no null or length check, so it needs an array of at
        // least 24 elements.
        atributosObject[POS_DESCRICAO_FRANQUIA] = descricaoFranquia;
    }
	
    public String getDescricaoDano() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);

        }
        String descricao = "";
        // Slot 25 needs 26 elements. The damage text sits after the theft text at 24, the reverse
        // of the order of the getters.
        if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_DESCRICAO_DANO)) {
            ObjectStore.fetch(this.atributosObject);
            descricao = (String) this.atributosObject[POS_DESCRICAO_DANO];

        }
        return descricao;
    }

    public void setDescricaoDano(String descricaoDano) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);


        }
        ObjectStore.dirty(atributosObject);
        atributosObject[POS_DESCRICAO_DANO] = descricaoDano;
    }
    
    public String getDescricaoRoubo() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);

        }
        String descricao = "";
        // Slot 24 needs at least 25 elements, otherwise "" is returned.
        if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_DESCRICAO_ROUBO)) {
            ObjectStore.fetch(this.atributosObject);
            descricao = (String) this.atributosObject[POS_DESCRICAO_ROUBO];

        }
        return descricao;
    }

    public void setDescricaoRoubo(String descricaoRoubo) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);


        }
        ObjectStore.dirty(atributosObject);
        atributosObject[POS_DESCRICAO_ROUBO] = descricaoRoubo;
    }
    
    public String getDescricaoIof() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);

        }
        String descricao = "";
        // Slot 26 needs at least 27 elements, otherwise "" is returned.
        if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_DESCRICAO_IOF)) {
            ObjectStore.fetch(this.atributosObject);
            descricao = (String) this.atributosObject[POS_DESCRICAO_IOF];

        }
        return descricao;
    }

    public void setDescricaoIof(String descricaoIof) {

        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);


        }
        ObjectStore.dirty(atributosObject);
        atributosObject[POS_DESCRICAO_IOF] = descricaoIof;
    }

    public String getIdProdutoFinanceiro() {
    	if (this.ODIObjectState < 0) {
    		ObjectStore.fetch(this);

    	}
    	String idProduto = "";
    	// Slot 28 is the highest, so only arrays of 29 or more elements, such as the one built by
    	// inicializaAtributos, pass this check.
    	if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_ID_PRODUTO_FINANCEIRO)) {
    		ObjectStore.fetch(this.atributosObject);
    		idProduto = (String) this.atributosObject[POS_ID_PRODUTO_FINANCEIRO];

    	}
    	return idProduto;
    }

    public void setIdProdutoFinanceiro(String id) {

    	if (this.ODIObjectState < 0) {
    		ObjectStore.fetch(this);


    	}
    	ObjectStore.dirty(atributosObject);
    	// Writes slot 28 without a check, so the array must have all 29 elements.
    	atributosObject[POS_ID_PRODUTO_FINANCEIRO] = id;
    }
    
	private void inicializaAtributos() {
		// bit 2 do estado ODI: objeto persistente já carregado
		if ((this.ODIObjectState & 2) != 0) {
			// Assigning a new array changes a field of this object itself, so an already loaded
			// persistent instance is marked dirty first and the new reference gets written on
			// flush.
			ObjectStore.dirty(this);
		}
		// One slot for each POS_ constant from 0 to 28.
		atributosObject = new Object[29];
		// Each element write is preceded by dirty on the array, in the same pattern as the
		// setters.
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_GARANTIA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CHAPA_VENDEDOR] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DATA_AUTORIZACAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NSU_AUTORIZACAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CANAL_AUTORIZACAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_CERTIFICADO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CERTIFICADO_MENSAGEM] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_ADESAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_INDICADOR_OFERTA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_ENTRADA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CODIGO_CARTAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DIGITO_CARTAO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_CODIGO_CARTAO_BANDEIRADO] = "";
		ObjectStore.dirty(atributosObject);
		// Slots 14, 15 and 13 are filled out of index order. Every slot from 0 to 28 still gets a
		// default, so no element stays null.
		atributosObject[POS_UF_DOCUMENTO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_CONTRATO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUM_DOCUMENTO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DATA_VIGENCIA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DATA_INICIO_VIGENCIA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DATA_FIM_VIGENCIA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMEROS_DA_SORTE] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMEROS_DE_SERIE] = "";
		ObjectStore.dirty(atributosObject);
		// The month count starts as Integer 0, so getQuantidadeMeses returns 0 and not null until
		// a setter stores something else.
		atributosObject[POS_QUANTIDADE_MESES] = new Integer(0);
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_NUMERO_BILHETE] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICAO_FRANQUIA] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICAO_DANO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICAO_ROUBO] = "";
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_DESCRICAO_IOF] = "";
		ObjectStore.dirty(atributosObject);
		// A new empty map is created on each call, so items never share a default map.
		atributosObject[POS_MAP_CUPOMS_CERTIFICADOS] = new CSIHashMap();
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_ID_PRODUTO_FINANCEIRO] = "";

	}

    public DadoEventoTransacao getDado() {
        // The inherited data object is cast to DadoItemLido. Any other runtime type raises
        // ClassCastException, while a null passes through.
        DadoItemLido dados = (DadoItemLido) super.getDado();
        return dados;
    }
    
	/**
	 * @return Returns the mapCupomsCertificados.
	 */
	public CSIHashMap getMapCupomsCertificados() {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);

		}

		CSIHashMap mapa = new CSIHashMap();
		// Returns null, not an empty map, when the array is null or has fewer than 28 elements,
		// since slot 27 needs length - 1 >= 27.
		if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_MAP_CUPOMS_CERTIFICADOS)) {
			ObjectStore.fetch(this.atributosObject);
			// The stored map is returned as is, not copied, so the caller shares it with this
			// item.
			mapa = (CSIHashMap) this.atributosObject[POS_MAP_CUPOMS_CERTIFICADOS];
		} else {
			return null;
		}

		return mapa;
	}

	/**
	 * @param mapCupomsCertificados
	 *            The mapCupomsCertificados to set.
	 */
	public void setMapCupomsCertificados(CSIHashMap mapCupomsCertificados) {
		
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}


		// Unlike the other setters, this one checks the array. It silently drops the call when the
		// array is null or slot 27 is missing.
		if (this.atributosObject != null && (this.atributosObject.length - 1 >= POS_MAP_CUPOMS_CERTIFICADOS)) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_MAP_CUPOMS_CERTIFICADOS] = mapCupomsCertificados;
		}

	}

    // The ODI system uses the following metadata about
    // each ODI subclass to read and write instances. It must be kept
    // consistent with the implementation of methods
    // getArrayField, setArrayField, initializeContents,
    // flushContents, and clearContents.
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel");

    public void initializeContents(GenericObject r) {

        // Reads persistent field 1 into the array before the superclass reads its own fields. The
        // index must match the one used in flushContents.
        atributosObject = (Object[]) r.getArrayField(1, myOdiClassInfoInstance);
        super.initializeContents(r);
    }

    public void flushContents(GenericObject r) {

        // Writes the array back as field 1, mirroring initializeContents, and then lets the
        // superclass write its fields.
        r.setArrayField(1, atributosObject, myOdiClassInfoInstance);
        super.flushContents(r);
    }

    public void clearContents() {

        // After the reference is dropped, accessors depend on their fetch guard to have
        // initializeContents reload the array.
        atributosObject = null;
        super.clearContents();
    }

    /**
     * ODI system calls this to create proxy instances for this persistent
     * class.
     */
    public ItemGarantiaComplementarExtensivel(ClassInfo ci) {
        // Proxy instances skip inicializaAtributos, so atributosObject stays null until
        // initializeContents runs when the object is fetched.
        super(ci);
    }

}
