package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

/**
 * Dados comuns a todos os tipos de loja do sistema.
 * <p>
 * Os dados da loja representam definições cadrastais que devem ser alterados
 * apenas por pessoal autorizado.
 * <p>
 * Os acessores carregam o objeto persistente (fetch) antes da leitura e o
 * marcam como alterado (dirty) antes da escrita.
 * <P>
 * Título: EIS_Java
 */

public class DadosLoja extends DadosGerais {

	/** Código da loja no banco de dados. */
	private DadoString codigo;

	/** Nome da loja. */
	private DadoString nome;

	/** Nome fantasia abreviado da loja. */
	private DadoString nomeFantasia;

	/** CGC da loja. */
	private DadoCGC cgc;

	/** Data de Cadastro da loja no sistema. */
	private DadoData dataCadastro;

	/** Data da última atualização do registro da loja. */
	private DadoData dataAtualizacao;

	/** Vector de Strings contendo os telefones da loja. */
	private DadoVetor telefones;

	/** Mnemônico da loja. */
	private DadoString mnemonico;

	/** Endereço da Loja. */
	private DadoEndereco endereco;

	/** CAE da loja. */
	private DadoString CAE;

	/** Inscrição Estadual da loja. */
	private DadoString inscricaoEstadual;

	/** Vector de Strings contendo os códigos das lojas. */
	private DadoVetor lojas;

	/** Número do IPSP da loja. */
	private DadoString numeroIPSPLoja;

	/** Número da porta do IPSP da loja. */
	private DadoInt portaSPLoja;

	/**
	 * Flag de alteração de informações cadastrais básicas.
	 * <p>
	 * Indica se as informações cadastrais básicas da loja foram alteradas.
	 */
	private boolean infBasicaAlt = false;

	/** Data do movimento mais recente. */
	private DadoData dataMovto;

	/** Agência de depósito. */
	private DadoString agenciaDeposito;

	/** Banco de depósito. */
	private DadoString bancoDeposito;

	/** Conta de depósito. */
	private DadoString contaDeposito;

	/** Número do DP6 da loja. */
	private DadoString dp6;

	/** Dígito Verificador da conta de depósito. */
	private DadoString dvContaDeposito;

	/** Indica se uma loja está ativa ou não. */
	private DadoBoolean ativa;

	/**
	 * Identificador da pessoa referente à loja. Transient, não é persistido.
	 */
	private transient long id_pessoa;

	/** Código da categoria fiscal. */
	private DadoString codCategoriaFiscal;

	/**
	 * Número do Mapa Resumo inicial de reportagens.
	 */
	private DadoLong numMapaResumo;

	private static final long serialVersionUID = -8543916034225670425L;

	/**
	 * Indica a margem de erro que a consistência deverá ter.
	 */
	private DadoCSIBigDecimal valToleranciaDiferencaConsistencias;

	/** Centro de distribuição a que a loja pertence. */
	private DadoString centroDistribuicao;

	/** Dias Válidos */
	private DadoVetor diasValidos;
	
	/** Indica se a loja está em horário de verão. */
	private DadoBoolean emHorarioVerao;

	/** Descritor (meta-informação) para o objeto */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.DadosLoja");

	/**
	 * Cria um objeto do tipo DadosLoja.
	 */
	public DadosLoja() {
		super();
	}

	/**
	 * Cria um objeto do tipo DadosLoja com os parâmetros especificados.
	 * 
	 * @param codigo
	 *            Código da loja
	 * @param nome
	 *            Nome da Loja
	 * @param nomeFantasia
	 *            Nome fantasia da loja
	 */
	public DadosLoja(DadoString codigo, DadoString nome, DadoString nomeFantasia) {
		super();

		// These setters run their dirty check and also set infBasicaAlt to true, so a new object
		// starts with that flag already set.
		this.setCodigo(codigo);
		this.setNome(nome);
		this.setNomeFantasia(nomeFantasia);
	}

	/**
	 * Verifica se duas classes contendo informações sobre loja são idênticas.
	 * 
	 * @param o
	 *            Objeto a ser comparado
	 * @return <b>true</b> se as classes são idênticas <b>false</b> caso
	 *         contrário
	 */
	public boolean equals(Object o) {
		boolean retorno = false;

		// Since null is not an instance of DadosLoja, a null argument returns false.
		if (!(o instanceof DadosLoja)) {
			retorno = false;

		} else {
			DadosLoja d = (DadosLoja) o;
			// Only the superclass state and the registration fields listed here are compared.
			// Dates, bank data, ativa, lojas and the other fields never affect equality.
			retorno = super.equals(o) && Procedimentos.compara(this.getCAE(), d.getCAE())
					&& Procedimentos.compara(this.getCGC(), d.getCGC())
					&& Procedimentos.compara(this.getCodigo(), d.getCodigo())
					&& Procedimentos.compara(this.getEndereco(), d.getEndereco())
					&& Procedimentos.compara(this.getInscricaoEstadual(), d.getInscricaoEstadual())
					&& Procedimentos.compara(this.getMnemonico(), d.getMnemonico())
					&& Procedimentos.compara(this.getNome(), d.getNome())
					&& Procedimentos.compara(this.getNomeFantasia(), d.getNomeFantasia())
					&& Procedimentos.compara(this.getTelefones(), d.getTelefones());
		}

		return (retorno);
	}

	/**
	 * Obtém o CAE da loja no município.
	 * 
	 * @return CAE da loja.
	 */
	public DadoString getCAE() {
		// A negative ODIObjectState makes the object fetch its stored state before the field is
		// read. Every getter here uses this same check, so a getter added without it could return
		// a field that has not been loaded.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return CAE;
	}

	/**
	 * Obtém o CGC da loja.
	 * 
	 * @return CGC da loja.
	 */
	public DadoCGC getCGC() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cgc;
	}

	/**
	 * Obtém o código da loja no banco de dados.
	 * 
	 * @return Código da loja.
	 */
	public DadoString getCodigo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}

	/**
	 * Obtém a date da última atualização do registro da loja.
	 * 
	 * @return Data de atualização da loja.
	 */
	public DadoData getDataAtualizacao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataAtualizacao;
	}

	/**
	 * Obtém a data de cadastro da loja no sistema.
	 * 
	 * @return Data de cadastro da loja.
	 */
	public DadoData getDataCadastro() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataCadastro;
	}

	/**
	 * Obtém o endereço da loja.
	 * 
	 * @return Endereço da loja.
	 */
	public DadoEndereco getEndereco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return endereco;
	}

	/**
	 * Obtém a Inscrição Estadual da loja.
	 * 
	 * @return Inscrição Estadual da loja.
	 */
	public DadoString getInscricaoEstadual() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return inscricaoEstadual;
	}

	/**
	 * Obtém um Vetor com os códigos das lojas.
	 * 
	 * @return Vetor de Strings contendo os códigos das lojas.
	 */
	public DadoVetor getLojas() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return lojas;
	}

	/**
	 * Obtém um mnemônico que identifica a loja.
	 * 
	 * @return Mnemônico da loja.
	 */
	public DadoString getMnemonico() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mnemonico;
	}

	/**
	 * Obtém o nome da loja.
	 * 
	 * @return Nome da loja.
	 */
	public DadoString getNome() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nome;
	}

	/**
	 * Obtém o nome fantasia da loja.
	 * 
	 * @return Nome fantasia abreviado da loja.
	 */
	public DadoString getNomeFantasia() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nomeFantasia;
	}

	/**
	 * Obtém o IP do IPSP.
	 * 
	 * @return Número do IPSP da loja.
	 */
	public DadoString getNumeroIPSPLoja() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroIPSPLoja;
	}

	/**
	 * Obtém a porta do ISSP.
	 * 
	 * @return Número da porta do IPSP da loja.
	 */
	public DadoInt getPortaSPLoja() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return portaSPLoja;
	}

	/**
	 * Obtém um Vector de Strings contendo os telefones da loja.
	 * 
	 * @return Telefones da loja.
	 */
	public DadoVetor getTelefones() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return telefones;
	}

	/**
	 * Inclui um vetor de lojas na operação.
	 * 
	 * @param operacoes
	 *            Lista de operações
	 */
	public void incluiLojaOperacao(DadoOpcaoVetorString[] operacoes) {
		
		// Se não tem operações, sai
		if ((operacoes == null) || operacoes.length == 0) {
			// A null or empty array returns here and leaves lojas untouched, without marking the
			// object as changed.
			return;
		}

		DadoVetor dvLojas = new DadoVetor();
		Vector vLojas = new Vector();

		// When no list is stored yet, or the stored wrapper holds no value, the operations are
		// added to a new empty Vector.
		if ((this.getLojas() != null) && (this.getLojas().getValor() != null)) {
			// The existing Vector is reused, not copied, so the appends below also change the
			// object held by the current lojas value before setLojas replaces the wrapper.
			vLojas = (Vector) this.getLojas().getValor();
		}

		// Carrega o vetor persistente de operações antes de lê-lo
		ObjectStore.fetch(operacoes);

		// Entries are appended with no duplicate check, so an operation passed twice, or already
		// present, ends up in the list more than once.
		for (int i = 0; i < operacoes.length; i++) {
			vLojas.add(operacoes[i]);
		}

		dvLojas.setValor(vLojas);
		setLojas(dvLojas);
	}

	/**
	 * Verifica se as informações básicas da loja foram alteradas.
	 * 
	 * @return <b>true</b> se as informações foram mudadas <b>false</b> caso
	 *         contrário
	 */
	public boolean isInfBasicaAlt() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return infBasicaAlt;
	}

	/**
	 * Não faz nada.
	 * 
	 * @param args
	 *            Não utilizado.
	 */
	public static void main(String[] args) {
	}

	/**
	 * Não utilizado.
	 */
	public void resetAtualizaCampos() {
	}

	/**
	 * Atribui um novo CAE para a loja.
	 * 
	 * @param CAE
	 *            Novo valor do identificador.
	 */
	public void setCAE(DadoString CAE) {
		// The object is marked dirty before the field changes whenever bit 2 of ODIObjectState is
		// set. Every setter here follows this same pattern.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.CAE = CAE;

		// This setter and the other registration setters set infBasicaAlt. Setters such as
		// setAtiva, the deposit-account setters and setLojas do not set it.
		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo CGC para a loja.
	 * 
	 * @param cgc
	 *            Novo valor do CGC.
	 */
	public void setCGC(DadoCGC cgc) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.cgc = cgc;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo código para a loja.
	 * 
	 * @param code
	 *            Novo código da loja.
	 */
	public void setCodigo(DadoString code) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.codigo = code;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui uma nova data para a atualização dos dados da loja.
	 * 
	 * @param data
	 *            Nova data de atualização.
	 */
	public void setDataAtualizacao(DadoData data) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.dataAtualizacao = data;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui uma nova data para a criação dos dados da loja.
	 * 
	 * @param data
	 *            Nova data de criação.
	 */
	public void setDataCadastro(DadoData data) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.dataCadastro = data;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo endereço para a loja.
	 * 
	 * @param endereco
	 *            Novo endereço.
	 */
	public void setEndereco(DadoEndereco endereco) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.endereco = endereco;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Marca se os dados referentes aos dados básicos da loja foram alterados.
	 * 
	 * @param newInfBasicaAlt
	 *            Novo valor do flag de indicação das alterações nas informações
	 *            básicas da loja.
	 */
	public void setInfBasicaAlt(boolean newInfBasicaAlt) {
		// When bit 2 is set, the object is marked dirty before the flag changes, so the flag is
		// persisted through flushContents slot 15.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.infBasicaAlt = newInfBasicaAlt;
	}

	/**
	 * Atribui uma nova inscrição estadual para a loja.
	 * 
	 * @param inscEst
	 *            Nova inscrição estadual.
	 */
	public void setInscricaoEstadual(DadoString inscEst) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.inscricaoEstadual = inscEst;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo valor para o vetor contendo os códigos de todas as lojas.
	 * 
	 * @param novoValor
	 *            Novo vetor com os códigos das lojas.
	 */
	public void setLojas(DadoVetor novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.lojas = novoValor;
	}

	/**
	 * Atribui um novo mnemônico para a loja.
	 * 
	 * @param mne
	 *            Novo mnemônico da loja.
	 */
	public void setMnemonico(DadoString mne) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.mnemonico = mne;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo nome para a loja.
	 * 
	 * @param nome
	 *            Novo nome da loja.
	 */
	public void setNome(DadoString nome) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.nome = nome;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo nome fantasia abreviado para a loja.
	 * 
	 * @param nome
	 *            Novo nome fantasia abreviado da loja.
	 */
	public void setNomeFantasia(DadoString nome) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.nomeFantasia = nome;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo número de IPSP.
	 * 
	 * @param nome
	 *            Novo número do IPSP.
	 */
	public void setNumeroIPSPLoja(DadoString nome) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.numeroIPSPLoja = nome;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo número de porta do IPSP.
	 * 
	 * @param numero
	 *            Novo número da porta do IPSP.
	 */
	public void setPortaSPLoja(DadoInt numero) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.portaSPLoja = numero;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Atribui um novo vetor contendo as informações sobre os telefones da loja.
	 * 
	 * @param tels
	 *            Novo vetor de telefones.
	 */
	public void setTelefones(DadoVetor tels) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.telefones = tels;
		this.setInfBasicaAlt(true);
	}

	/**
	 * Obtém a data do último movimento da loja.
	 * 
	 * @return Data do último movimento da loja.
	 */
	public DadoData getDataMovto() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (dataMovto);
	}

	/**
	 * Atribui a data do último movimento da loja.
	 * 
	 * @param data
	 *            Data do último movimento da loja.
	 */
	public void setDataMovto(DadoData data) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.dataMovto = data;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Obtém o número da agência bancária da loja.
	 * 
	 * @return Número da agência bancária da loja.
	 */
	public DadoString getAgenciaDeposito() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (agenciaDeposito);
	}

	/**
	 * Obtém o número do banco onde a loja possui a conta para qual repassa seus
	 * valores.
	 * 
	 * @return Número do banco onde a loja possui a conta para qual repassa seus
	 *         valores.
	 */
	public DadoString getBancoDeposito() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (bancoDeposito);
	}

	/**
	 * Obtém o número da conta que a loja possui para onde deposita seus
	 * valores.
	 * 
	 * @return Número da conta que a loja possui para onde deposita seus
	 *         valores.
	 */
	public DadoString getContaDeposito() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (contaDeposito);
	}

	/**
	 * Obtém o número do DP6.
	 * 
	 * @return Número do DP6
	 */
	public DadoString getDp6() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (dp6);
	}

	/**
	 * Obtém o dígito verificador da conta bancária da loja para depósitos.
	 * 
	 * @return Dígito verificador da conta bancária da loja para depósitos.
	 */
	public DadoString getDvContaDeposito() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (dvContaDeposito);
	}

	/**
	 * Atribui o número da agência bancária da loja.
	 * 
	 * @param novoValor
	 *            Número da agência bancária da loja.
	 */
	public void setAgenciaDeposito(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.agenciaDeposito = novoValor;
	}

	/**
	 * Atribui o número do banco onde a loja possui a conta para qual repassa
	 * seus valores.
	 * 
	 * @param novoValor
	 *            Número do banco onde a loja possui a conta para qual repassa
	 *            seus valores.
	 */
	public void setBancoDeposito(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.bancoDeposito = novoValor;
	}

	/**
	 * Atribui o número da conta que a loja possui para onde deposita seus
	 * valores.
	 * 
	 * @param novoValor
	 *            Número da conta que a loja possui para onde deposita seus
	 *            valores.
	 */
	public void setContaDeposito(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.contaDeposito = novoValor;
	}

	/**
	 * Atribui o número do DP6.
	 * 
	 * @param novoValor
	 *            Número do DP6
	 */
	public void setDp6(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dp6 = novoValor;
	}

	/**
	 * Atribui o dígito verificador da conta bancária da loja para depósitos.
	 * 
	 * @param novoValor
	 *            Dígito verificador
	 */
	public void setDvContaDeposito(DadoString novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dvContaDeposito = novoValor;
	}

	/**
	 * Verifica se uma loja está ativa ou não.
	 * 
	 * @return Retorna <b>true</b> se a loja está ativa <b>false</b> caso
	 *         contrário.
	 */
	public DadoBoolean getAtiva() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (ativa);
	}

	/**
	 * Atribuir um novo valor para o flag de ativação da loja.
	 * 
	 * @param ativacao
	 *            Valor booleano.
	 */
	public void setAtiva(DadoBoolean ativacao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.ativa = ativacao;
	}

	/**
	 * Atribui um novo valor para o ID da pessoa na referenciada na base de
	 * dados da loja.
	 * 
	 * @param valorIdPessoa
	 *            Identificador da pessoa.
	 */
	public void setIDPessoa(long valorIdPessoa) {
		// id_pessoa is transient and does not appear in the descriptor, so no dirty mark is made
		// for it. Only the infBasicaAlt change below is recorded.
		this.id_pessoa = valorIdPessoa;
		this.setInfBasicaAlt(true);
	}

	/**
	 * Obtém o código da categoria fiscal.
	 * 
	 * @return Código da categoria fiscal.
	 */
	public DadoString getCodCategoriaFiscal() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (codCategoriaFiscal);
	}

	/**
	 * Obtém o número do mapa resumo de reportagens.
	 * 
	 * @return Número do mapa resumo de reportagens.
	 */
	public DadoLong getNumMapaResumo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (numMapaResumo);
		
	}
	/**
	 * Obtém a tolerancia de erros para a consistência.
	 * */
	public DadoCSIBigDecimal getToleranciaDiferencaConsistencias() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (valToleranciaDiferencaConsistencias);
		
	}

	/**
	 * Atribui um novo código de categoria fiscal.
	 * 
	 * @param newCodCategoriaFiscal
	 *            Novo código da categoria fiscal
	 */
	public void setCodCategoriaFiscal(DadoString newCodCategoriaFiscal) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codCategoriaFiscal = newCodCategoriaFiscal;
	}

	/**
	 * Atribui o novo número de mapa resumo de reportagens para a loja.
	 * 
	 * @param newNumMapaResumo
	 *            Novo número do mapa resumo
	 */
	public void setNumMapaResumo(DadoLong newNumMapaResumo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numMapaResumo = newNumMapaResumo;
	}

	/**
	 * Atribui um novo  valor vatribuido para a tolerancia
	 * @param newValToleranciaDiferencaConsistencias
	 */
	public void setToleranciaDiferencaConsistencias(DadoCSIBigDecimal newValToleranciaDiferencaConsistencias) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valToleranciaDiferencaConsistencias = newValToleranciaDiferencaConsistencias;
	}
	
	/**
	 * Retorna o centro de distribuição 
	 */
	public DadoString getCentroDistribuicao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (centroDistribuicao);
	}
	
	/**
	 * Retorna os dias Válidos de operação
	 */
	public DadoVetor getDiasValidos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (diasValidos);
	}

	public DadoBoolean isEmHorarioVerao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return (emHorarioVerao);
	}

	/**
	 * Atribui como novo valor para o centro de distribuição
	 */
	public void setCentroDistribuicao(DadoString cd) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.centroDistribuicao = cd;
	}
	/**
	 * Atribui como novo valor os dias Válidos de operação
	 */
	public void setDiasValidos(DadoVetor novoValor) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.diasValidos = novoValor;
		this.setInfBasicaAlt(true);
	}
	
	/*
	* Atribui como novo valor se a loja está em horário de verão ou não.
	*/
	public void setEmHorarioVerao(DadoBoolean emHorarioVerao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.emHorarioVerao = emHorarioVerao;
	}

	/**
	 * Loads each field from the slot at the same 1-based position as its entry in
	 * DadosLojaClassInfo.fields. Slot 1 is codigo and slot 28 is emHorarioVerao, so a field added,
	 * removed or moved must change this method, flushContents and the descriptor together. The
	 * superclass contents are loaded last.
	 */
	public void initializeContents(GenericObject g) {
		ClassInfo ci = myOdiClassInfoInstance;

		codigo = (DadoString) g.getClassField(1, ci);
		nome = (DadoString) g.getClassField(2, ci);
		nomeFantasia = (DadoString) g.getClassField(3, ci);
		cgc = (DadoCGC) g.getClassField(4, ci);
		dataCadastro = (DadoData) g.getClassField(5, ci);
		dataAtualizacao = (DadoData) g.getClassField(6, ci);
		telefones = (DadoVetor) g.getClassField(7, ci);
		mnemonico = (DadoString) g.getClassField(8, ci);
		endereco = (DadoEndereco) g.getClassField(9, ci);
		CAE = (DadoString) g.getClassField(10, ci);
		inscricaoEstadual = (DadoString) g.getClassField(11, ci);
		lojas = (DadoVetor) g.getClassField(12, ci);
		numeroIPSPLoja = (DadoString) g.getClassField(13, ci);
		portaSPLoja = (DadoInt) g.getClassField(14, ci);
		infBasicaAlt = g.getBooleanField(15, ci);
		dataMovto = (DadoData) g.getClassField(16, ci);
		agenciaDeposito = (DadoString) g.getClassField(17, ci);
		bancoDeposito = (DadoString) g.getClassField(18, ci);
		contaDeposito = (DadoString) g.getClassField(19, ci);
		dp6 = (DadoString) g.getClassField(20, ci);
		dvContaDeposito = (DadoString) g.getClassField(21, ci);
		ativa = (DadoBoolean) g.getClassField(22, ci);
		codCategoriaFiscal = (DadoString) g.getClassField(23, ci);
		numMapaResumo = (DadoLong) g.getClassField(24, ci);
		valToleranciaDiferencaConsistencias = (DadoCSIBigDecimal) g.getClassField(25, ci);
		centroDistribuicao = (DadoString)g.getClassField(26,ci);
		diasValidos = (DadoVetor)g.getClassField(27, ci);
		emHorarioVerao = (DadoBoolean)g.getClassField(28, ci);
		super.initializeContents(g);
	}

	/**
	 * Writes each field to the same 1-based slot that initializeContents reads and that
	 * DadosLojaClassInfo.fields lists, so the three must stay aligned one-to-one. The superclass
	 * is flushed after this class's slots, matching the order used on load.
	 */
	public void flushContents(GenericObject g) {
		ClassInfo ci = myOdiClassInfoInstance;

		g.setClassField(1, codigo, ci);
		g.setClassField(2, nome, ci);
		g.setClassField(3, nomeFantasia, ci);
		g.setClassField(4, cgc, ci);
		g.setClassField(5, dataCadastro, ci);
		g.setClassField(6, dataAtualizacao, ci);
		g.setClassField(7, telefones, ci);
		g.setClassField(8, mnemonico, ci);
		g.setClassField(9, endereco, ci);
		g.setClassField(10, CAE, ci);
		g.setClassField(11, inscricaoEstadual, ci);
		g.setClassField(12, lojas, ci);
		g.setClassField(13, numeroIPSPLoja, ci);
		g.setClassField(14, portaSPLoja, ci);
		g.setBooleanField(15, infBasicaAlt, ci);
		g.setClassField(16, dataMovto, ci);
		g.setClassField(17, agenciaDeposito, ci);
		g.setClassField(18, bancoDeposito, ci);
		g.setClassField(19, contaDeposito, ci);
		g.setClassField(20, dp6, ci);
		g.setClassField(21, dvContaDeposito, ci);
		g.setClassField(22, ativa, ci);
		g.setClassField(23, codCategoriaFiscal, ci);
		g.setClassField(24, numMapaResumo, ci);
		g.setClassField(25, valToleranciaDiferencaConsistencias, ci);
		g.setClassField(26, centroDistribuicao, ci);
		g.setClassField(27, diasValidos, ci);
		g.setClassField(28, emHorarioVerao, ci);
		super.flushContents(g);
	}

	/**
	 * Sets every persistent field back to its default, with infBasicaAlt set to false, and then
	 * clears the superclass. Any field added to the descriptor must also be reset here.
	 */
	public void clearContents() {
		codigo = null;
		nome = null;
		nomeFantasia = null;
		cgc = null;
		dataCadastro = null;
		dataAtualizacao = null;
		telefones = null;
		mnemonico = null;
		endereco = null;
		CAE = null;
		inscricaoEstadual = null;
		lojas = null;
		numeroIPSPLoja = null;
		portaSPLoja = null;
		infBasicaAlt = false;
		dataMovto = null;
		agenciaDeposito = null;
		bancoDeposito = null;
		contaDeposito = null;
		dp6 = null;
		dvContaDeposito = null;
		ativa = null;
		codCategoriaFiscal = null;
		numMapaResumo = null;
		valToleranciaDiferencaConsistencias = null;
		centroDistribuicao = null;
		diasValidos = null;
		emHorarioVerao = null;
		super.clearContents();
	}

	/**
	 * The constructor the descriptor's create() uses when the store builds an instance. Its fields
	 * are filled later by initializeContents.
	 */
	public DadosLoja(ClassInfo myOdiClassInfo) {
		super(myOdiClassInfo);
	}
}
