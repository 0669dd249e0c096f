package com.fensaro.components.cmos.pos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Esta classe armazena os dados complementares do cliente na troca.
 * 
 */
public class DadosClienteTrocaExtensivel extends DadosGerais {
	
	/** Nome do Cliente */
	private DadoString nomeCliente;
	/** CPF/CNPJ do Cliente */
	private DadoString cpfCnpjCliente;
	/** Data de Emissão */
	private DadoData dataEmissao;
	/** Valor */
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valor;
	/** Registro Geral (RG) */
	private DadoString rg;
	/** Orgão Expedidor */
	private DadoString orgao;
	/** Data de Nascimento */
	private DadoData dataNascimento;
	/** Telefone */
	private DadoString telefone;
	/** Endereço */
	private DadoString endereco;
	/** CEP */
	private DadoString cep;
	/** Cidade */
	private DadoString cidade;
	/** Estado */
	private DadoString estado;
	/** Bairro */
	private DadoString bairro;
	/** Número */
	private DadoString numero;
	/** Código do Município IBGE */
	private DadoString codigoMunicipio;
	
	/**
	 * Obtém o código do município no IBGE
	 * @return Retorna o codigoMunicipio
	 */
	public DadoString getCodigoMunicipio() {
		// A negative ODIObjectState means the persistent fields have not been loaded yet, so the
		// object is fetched from the store before the field is read; reading it without the fetch
		// could return null for stored data.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoMunicipio;
	}
	/**
	 * Define o código do município no IBGE
	 * @param codigoMunicipio O codigoMunicipio a ser definido.
	 */
	public void setCodigoMunicipio(DadoString codigoMunicipio) {
		// When bit 2 of ODIObjectState is set, the object is marked dirty before the field changes
		// so the store writes this change back; skipping the call would leave the new value
		// unsaved.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoMunicipio = codigoMunicipio;
	}
	
	/**
	 * Obtém o nome do cliente
	 * @return Retorna o nome do cliente.
	 */
	public DadoString getNomeCliente() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nomeCliente;
	}
	/**
	 * Define o nome do cliente
	 * @param nomeCliente O nome do cliente a ser definido.
	 */
	public void setNomeCliente(DadoString nomeCliente) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeCliente = nomeCliente;
	}
	/**
	 * Obtém o CPF/CNPJ do Cliente
	 * @return Retorna o CPF/CNPJ do Cliente.
	 */
	public DadoString getCpfCnpjCliente() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cpfCnpjCliente;
	}
	/**
	 * Define o CPF/CNPJ do Cliente
	 * @param cpfCnpjCliente O CPF/CNPJ do Cliente a ser definido.
	 */
	public void setCpfCnpjCliente(DadoString cpfCnpjCliente) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cpfCnpjCliente = cpfCnpjCliente;
	}
	/**
	 * Obtém a data de emissão
	 * @return a data de emissão.
	 */
	public DadoData getDataEmissao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataEmissao;
	}
	/**
	 * Define a data de emissão
	 * @param dataEmissao A data de emissão a ser definida.
	 */
	public void setDataEmissao(DadoData dataEmissao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataEmissao = dataEmissao;
	}
	/**
	 * Obtém o valor
	 * @return Retorna o valor.
	 */
	public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValor() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}
	/**
	 * Define o valor
	 * @param valor O valor a ser definido.
	 */
	public void setValor(DadoCSIBigDecimal valor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valor = valor;
	}
	/**
	 * Obtém o Registro Geral (RG) do cliente
	 * @return Retorna o Registro Geral (RG) do cliente.
	 */
	public DadoString getRg() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return rg;
	}
	/**
	 * Define o Registro Geral (RG) do cliente
	 * @param rg O Registro Geral (RG) do cliente a ser definido.
	 */
	public void setRg(DadoString rg) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.rg = rg;
	}
	/**
	 * Obtém o Orgão Expedidor do cliente
	 * @return Retorna o Orgão Expedidor do cliente.
	 */
	public DadoString getOrgao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return orgao;
	}
	/**
	 * Define o Orgão Expedidor do cliente
	 * @param orgao O Orgão Expedidor do cliente a ser definido.
	 */
	public void setOrgao(DadoString orgao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.orgao = orgao;
	}
	/**
	 * Obtém a Data de Nascimento do cliente
	 * @return Retorna a data de Nascimento do cliente.
	 */
	public DadoData getDataNascimento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataNascimento;
	}
	/**
	 * Define a data de Nascimento do cliente
	 * @param dataNascimento A data de Nascimento do cliente a ser definida.
	 */
	public void setDataNascimento(DadoData dataNascimento) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataNascimento = dataNascimento;
	}
	/**
	 * Obtém o telefone cliente
	 * @return Retorna o telefone cliente.
	 */
	public DadoString getTelefone() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return telefone;
	}
	/**
	 * Define o telefone cliente
	 * @param telefone O telefone cliente a ser definido.
	 */
	public void setTelefone(DadoString telefone) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.telefone = telefone;
	}
	/**
	 * Obtém o endereço cliente
	 * @return Retorna o endereço cliente.
	 */
	public DadoString getEndereco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return endereco;
	}
	/**
	 * Define o endereço cliente
	 * @param endereco O endereço cliente a ser definido.
	 */
	public void setEndereco(DadoString endereco) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.endereco = endereco;
	}
	/**
	 * Obtém o CEP do cliente
	 * @return Retorna o CEP do cliente.
	 */
	public DadoString getCep() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cep;
	}
	/**
	 * Define o CEP cliente
	 * @param cep O CEP cliente a ser definido.
	 */
	public void setCep(DadoString cep) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cep = cep;
	}
	/**
	 * Obtém a Cidade do cliente
	 * @return Retorna a Cidade do cliente.
	 */
	public DadoString getCidade() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cidade;
	}
	/**
	 * Define a Cidade cliente
	 * @param cidade A Cidade cliente a ser definida.
	 */
	public void setCidade(DadoString cidade) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cidade = cidade;
	}
	/**
	 * Obtém o Estado do cliente
	 * @return Retorna o Estado do cliente.
	 */
	public DadoString getEstado() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return estado;
	}
	/**
	 * Define o Estado do cliente
	 * @param estado O Estado do cliente a ser definido.
	 */
	public void setEstado(DadoString estado) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.estado = estado;
	}
	/**
	 * Obtém o Bairro do cliente
	 * @return Retorna o bairro do cliente.
	 */
	public DadoString getBairro() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return bairro;
	}
	/**
	 * Define o Bairro do cliente
	 * @param bairro O Bairro do cliente a ser definido.
	 */
	public void setBairro(DadoString bairro) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.bairro = bairro;
	}
	/**
	 * Obtém o número de endereço do cliente
	 * @return Retorna o número de endereço do cliente.
	 */
	public DadoString getNumero() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numero;
	}
	/**
	 * Define o número de endereço do cliente
	 * @param numero O número de endereço do cliente a ser definido.
	 */
	public void setNumero(DadoString numero) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numero = numero;
	}
	
	/**
	 * No-argument constructor for ordinary instances built in code; the store uses the ClassInfo
	 * constructor below instead.
	 */
	public DadosClienteTrocaExtensivel() {

	}
	
	private static final long serialVersionUID = 7445709615164638333L;
	/**
	 * The persistence layer looks up this class's metadata by its fully qualified name, so the
	 * string must follow any rename or package move.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel");

	/**
	 * Marca como não alterados todos os campos do tipo Dado desta classe.
	 */
	public void resetAtualizaCampos() {
		// These three references remember which array was last passed to ObjectStore.fetch at each
		// step, so each fetch runs only once for the array returned by getDeclaredFields.
		Field[] camposBuscados = null;
		Field[] camposBuscadosDado = null;
		Field[] camposBuscadosReset = null;
		try {
			// getDeclaredFields covers only fields declared in this class, not those inherited
			// from DadosGerais, and private fields are read here without setAccessible.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int field = 0; field < campos.length; field++) {
				if (campos != camposBuscados) {
					ObjectStore.fetch(campos);
					camposBuscados = campos;
				}
				// Only fields whose current value is a Dado are reset; a null value fails
				// instanceof, so it is skipped here.
				if (campos[field].get(this) instanceof Dado) {
					if (campos != camposBuscadosDado) {
						ObjectStore.fetch(campos);
						camposBuscadosDado = campos;
					}
					if (campos[field].get(this) != null) {
						if (campos != camposBuscadosReset) {
							ObjectStore.fetch(campos);
							camposBuscadosReset = campos;
						}
						((Dado) campos[field].get(this)).resetAltera();
					}
				}
			}
		} catch(Exception e){
		}
	}

	/**
	 * Loads the field values from the stored object. Indices 1 to 15 must match the order in
	 * flushContents and in DadosClienteTrocaExtensivelClassInfo.fields, otherwise values end up in
	 * the wrong fields.
	 */
	public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo info;

		info = com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel.myOdiClassInfoInstance;

		// TODO: For instance fields whose types derive from IPersistent,
		// change lines of the following form:
		//     someObject = (SomeType) object.getClassField(IX, info);
		// to the line:
		//     someObject = (SomeType) object.retrieve((IPersistent) someObject);
		nomeCliente = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(1, info);
		cpfCnpjCliente = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(2, info);
		dataEmissao = (com.fensaro.info.tiposGerais.DadoData)object.getClassField(3, info);
		valor = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField(4, info);
		rg = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(5, info);
		orgao = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(6, info);
		dataNascimento = (com.fensaro.info.tiposGerais.DadoData)object.getClassField(7, info);
		telefone = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(8, info);
		endereco = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(9, info);
		cep = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(10, info);
		cidade = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(11, info);
		estado = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(12, info);
		bairro = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(13, info);
		numero = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(14, info);
		codigoMunicipio = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(15, info);
		// The superclass loads its own fields after this class's fields.
		super.initializeContents(object);}

	/**
	 * Writes each field to the stored object using the same indices as initializeContents; a field
	 * left out here is never persisted.
	 */
	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo info;

		info = com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel.myOdiClassInfoInstance;

		object.setClassField(1, nomeCliente, info);
		object.setClassField(2, cpfCnpjCliente, info);
		object.setClassField(3, dataEmissao, info);
		object.setClassField(4, valor, info);
		object.setClassField(5, rg, info);
		object.setClassField(6, orgao, info);
		object.setClassField(7, dataNascimento, info);
		object.setClassField(8, telefone, info);
		object.setClassField(9, endereco, info);
		object.setClassField(10, cep, info);
		object.setClassField(11, cidade, info);
		object.setClassField(12, estado, info);
		object.setClassField(13, bairro, info);
		object.setClassField(14, numero, info);
		object.setClassField(15, codigoMunicipio, info);
		super.flushContents(object);}

	/**
	 * Clears every persistent reference, then lets the superclass clear its own, so the instance
	 * returns to the unloaded state.
	 */
	public void clearContents() {
		nomeCliente = null;
		cpfCnpjCliente = null;
		dataEmissao = null;
		valor = null;
		rg = null;
		orgao = null;
		dataNascimento = null;
		telefone = null;
		endereco = null;
		cep = null;
		cidade = null;
		estado = null;
		bairro = null;
		numero = null;
		codigoMunicipio = null;
		super.clearContents();
	}

	/**
	 * Used by DadosClienteTrocaExtensivelClassInfo.create when the store builds an instance from
	 * its metadata.
	 */
	public DadosClienteTrocaExtensivel(com.odi.ClassInfo info) {
		super(info);
	}
	
}
