package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

public class PercentualImpostoComCodigo extends
	ObjetoCadastro
	implements com.fensaro.info.tiposGerais.IntDados {

	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.tributos.PercentualImpostoComCodigo");

	private java.lang.String codigo;
	private java.lang.String tipo;
	private PercentualImposto percentual;
	private ConjuntoFiguraFiscal linkFigura;
	private ChaveString chave;

	/**
	 * 
	* @design Cria um novo PercentualImpostoComCodigo com código e tipo.
	* @param cod Código associado à entidade.
	* @param novoTipo Tipo de percentual de imposto. Pode ser: ICMS, ISS, PIS ou COFINS.
	 * @throws ExcecaoCodigoInvalido Quando o código é nulo ou tem comprimento zero.
	 * @throws ExcecaoStringInvalido Quando o tipo não é ICMS, ISS, PIS ou COFINS.
	 * */
	public PercentualImpostoComCodigo(
		String cod,
		String novoTipo,
		CSIBigDecimal perc)
		throws ExcecaoCodigoInvalido, ExcecaoStringInvalido {
		super();

		linkFigura = new ConjuntoFiguraFiscal();

		if ((novoTipo == null)
			|| !(
				(novoTipo.equals("ICMS"))
					|| (novoTipo.equals("ISS"))
					|| (novoTipo.equals("PIS"))
					|| (novoTipo.equals("COFINS")))) {
			throw new ExcecaoStringInvalido("TB48");
		} else {
			tipo = novoTipo;
		}

		// Se não há código
		if ((cod == null) || cod.equals("")) {
			throw new ExcecaoCodigoInvalido("TB19");
		} else {
			// ICMS recebe o prefixo "T" e ISS o prefixo "S"
			if (novoTipo.equals("ICMS")) {
				codigo = "T" + cod;
			} else {
				if (novoTipo.equals("ISS")) {
					codigo = "S" + cod;
				} else {
					codigo = cod;
				}
			}
		}

		percentual = new PercentualImposto(perc);
		this.chave = new ChaveString(this.codigo);
	}
	/**
	 * Removes the one-letter prefix so that the constructor does not add it twice. Any constructor
	 * exception is swallowed and null is returned.
	 */
	public PercentualImpostoComCodigo backup() {
		PercentualImpostoComCodigo percentualBU = null;
		try {
			String codigoSemPrefixo = this.getCodigo();
			// Apenas ICMS e ISS guardam o código com prefixo
			if ("ICMS".equals(this.getTipo()) || "ISS".equals(this.getTipo()))
				codigoSemPrefixo = codigoSemPrefixo.substring(1);
			percentualBU =
				new PercentualImpostoComCodigo(
					codigoSemPrefixo,
					this.getTipo(),
					this.getPercentual().getPercentual());
		} catch (Exception e) {
		}
		return percentualBU;
	}
	/**
	 * Equality uses the percentage and the type only, not the code.
	 */
	public boolean equals(Object dadoGenerico) {
		if (!(dadoGenerico instanceof PercentualImpostoComCodigo))
			return false;

		PercentualImpostoComCodigo outro = (PercentualImpostoComCodigo) dadoGenerico;

		if (Procedimentos.compara(this.getPercentual(), outro.getPercentual())
			&& Procedimentos.compara(this.getTipo(), outro.getTipo()))
			return true;
		else
			return false;
	}
	/**
	 * Remove uma figura da lista de figuras do conjunto.
	 * @param chaveLocal A chave da figura.
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	 * 		Quando a chave para  esse objeto  não existe na caixa.
	 */
	public void excluiLinkFigura(ChaveString chaveLocal)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		linkFigura.deleta(chaveLocal);

	}
	/**
	 * Obtem a chave do objeto. 
	 * @return Chave do objeto.
	 */
	public Chave getChave() {

		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return new ChaveString(this.codigo);
	}

	/* (non-Javadoc)
	* @see com.fensaro.info.tiposGerais.Persistente#getChaveString()
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}
	/**
	 * 
	* @design Obtem o código associado à entidade.
	* @return O código da entidade.
	 */
	public String getCodigo() {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return codigo;
	}
	/**
	 * 
	 * @design Obtem um dado a partir da entidade. 
	 * @return Um dado da entidade.
	 */
	public DadosGerais getDados() {
		// Strips a leading "T" or "S" from the stored code. The check is done on the text, not on
		// the type, so an unprefixed PIS or COFINS code starting with T or S also loses that
		// letter.
		DadosPercentualImpostoComCodigo dados = new DadosPercentualImpostoComCodigo();

		CSIDebug.println(
			"#### PercentualImpostoComCodigo.getDados() ##INICIO##",
			1);

		final int tamPrefixoCodigo = 0;
		DadoData dadoData = new DadoData();
		int tamPrefixoICMS = "T".length();
		int tamPrefixoISS = "S".length();

		String codigoSemPrefixo = this.getCodigo();
		String codigoComPrefixo = this.getCodigo();

		DadoPercentualImposto per = new DadoPercentualImposto();
		per.setValor(this.getPercentual());
		dados.setPercentual(per);

		DadoString tipo = new DadoString();
		tipo.setValor(this.getTipo());
		dados.setTipo(tipo);

		// substring(0, 1) throws if the stored code is empty. The constructor always stores at
		// least one character.
		CSIDebug.println(
			"\tprefixo = " + codigoComPrefixo.substring(0, tamPrefixoICMS),
			3);

		if (codigoComPrefixo
			.substring(0, tamPrefixoICMS)
			.equals("T")) {
			CSIDebug.println("\ttamICMS = " + tamPrefixoICMS, 3);
			codigoSemPrefixo =
				codigoComPrefixo.substring(
					tamPrefixoICMS,
					codigoComPrefixo.length());
		}
		if (codigoComPrefixo
			.substring(0, tamPrefixoISS)
			.equals("S")) {
			CSIDebug.println("\ttamISS = " + tamPrefixoISS, 3);
			codigoSemPrefixo =
				codigoComPrefixo.substring(
					tamPrefixoISS,
					codigoComPrefixo.length());
		}
		CSIDebug.println("\tcodigo sem prefixo = " + codigoSemPrefixo, 3);

		DadoString codigo = new DadoString();
		codigo.setValor(codigoSemPrefixo);
		dados.setCodigo(codigo);

		dados.setNumeroVersao(this.getNumeroVersao());

		// Both dates write to the same DadoData instance, so the last value set is shared by both
		// fields.
		if (this.getDataUltimaAlteracao() != null) {
			dadoData.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoData);
		}

		if (this.getDataInicioValidade() != null) {
			dadoData.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoData);
		}

		CSIDebug.println(
			"#### PercentualImpostoComCodigo.getDados() ##FIM##",
			1);

		return dados;
	}
	/**
	 * Retorna a lista de figuras vinculadas ao conjunto.
	 * @return Conjunto de figuras.
	 */
	public ConjuntoFiguraFiscal getLinkFigura() {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		ConjuntoFiguraFiscal linkFiguraLocal = linkFigura;

		return linkFiguraLocal;
	}
	/**
	 * Obtem o valor do percentual do imposto.	 
	 * @return Valor do percentual do imposto.
	 */
	public PercentualImposto getPercentual() {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return percentual;
	}

	/**
	 * Passes the stored code with its prefix, unlike getDados. Returns null when there is no
	 * percentage or when the transaction constructor throws ExcecaoLocal.
	 */
	public PercentualImpostoComCodigoTransacao getPercentualImpostoComCodigoTransacao() {

		PercentualImpostoComCodigoTransacao per = null;

		try {

			if (this.getPercentual() != null)
				per =
					new PercentualImpostoComCodigoTransacao(
						this.getCodigo(),
						this.getTipo(),
						this.getPercentual().getPercentual());
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
		}

		return per;
	}

	public String getTipo() {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return tipo;
	}

	/**
	 * Adiciona uma figura a lista de figuras do conjunto.
	 * @param figura Objeto figura a ser adicionado.
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoJaExistente 
	 * 		Quando a chave  para  esse objeto  já existe na caixa .
	 */
	public void incluiLinkFigura(FiguraFiscal figura)
		throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		linkFigura.inclui(figura);
	}
	/**
	 * 
	 * @design Atualiza o valor do percentual de imposto.
	 * @param novoPercentual Novo valor do percentual de imposto.
	 */
	public void setPercentual(PercentualImposto novoPercentual) {
		if ((this.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		percentual = novoPercentual;
	}

	/**
	 * Private and unused within this class. The type is otherwise fixed by the constructor.
	 */
	private void setTipo(String novoTipo) {
		if ((this.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		tipo = novoTipo;
	}

	/* (non-Javadoc)
	* @see com.odi.IPersistent#touch()
	 */
	public void touch() {
		// basta fazer um get nos atributos do objeto para faultar este objeto
		this.getCodigo();
		this.getTipo();
		// No null check here. It relies on the constructor always setting percentual.
		this.getPercentual().touch();
		if (this.getLinkFigura() != null)
			this.getLinkFigura().touch();
		if (this.getDataUltimaAlteracao() != null)
			this.getDataUltimaAlteracao().touch();
		if (this.getDataInicioValidade() != null)
			this.getDataInicioValidade().touch();
	}
	/**
	 * Field numbers 1 to 5 must match PercentualImpostoComCodigoClassInfo. The superclass fields
	 * are handled after this class's own fields.
	 */
	public void initializeContents(
		com.odi.GenericObject theGenericObject) {
		codigo = theGenericObject.getStringField(1, myOdiClassInfoInstance);
		tipo = theGenericObject.getStringField(2, myOdiClassInfoInstance);
		percentual =
			(PercentualImposto) theGenericObject.getClassField(
				3,
				myOdiClassInfoInstance);
		linkFigura =
			(ConjuntoFiguraFiscal) theGenericObject.getClassField(
				4,
				myOdiClassInfoInstance);
		chave =
			(ChaveString) theGenericObject.getClassField(
				5,
				myOdiClassInfoInstance);
		super.initializeContents(theGenericObject);
	}
	public void flushContents(
		com.odi.GenericObject theGenericObject) {
		theGenericObject.setStringField(1, codigo, myOdiClassInfoInstance);
		theGenericObject.setStringField(2, tipo, myOdiClassInfoInstance);
		theGenericObject.setClassField(3, percentual, myOdiClassInfoInstance);
		theGenericObject.setClassField(4, linkFigura, myOdiClassInfoInstance);
		theGenericObject.setClassField(5, chave, myOdiClassInfoInstance);
		super.flushContents(theGenericObject);
	}
	/**
	 * Also clears the superclass state, mirroring initializeContents and flushContents.
	 */
	public void clearContents() {
		codigo = null;
		tipo = null;
		percentual = null;
		linkFigura = null;
		chave = null;
		super.clearContents();
	}

	public PercentualImpostoComCodigo(
		com.odi.ClassInfo ODIClassInfoInstance) {
		super(ODIClassInfoInstance);
	}
}
