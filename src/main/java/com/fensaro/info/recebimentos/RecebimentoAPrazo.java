package com.fensaro.info.recebimentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Recebimento feito em parcelas (plano a prazo). Os campos herdados de Recebimento descrevem a
 * parte financiada (valor bruto = total menos a entrada); as parcelas ficam em um
 * ConjuntoDadosRecebimento, chaveadas pelo codigo de cada DadosRecebimento, e a entrada, quando
 * houver, em um RecebimentoAVista proprio.
 * Os valores de compra, recebimento, liquido e total de encargos somam os da entrada, como os
 * chamadores esperam: eles subtraem a entrada quando querem somente a parte a prazo.
 * Persistido pelo ObjectStore segundo RecebimentoAPrazoClassInfo.
 */
public class RecebimentoAPrazo extends Recebimento {

	private ConjuntoDadosRecebimento recebimentos;

	private RecebimentoAVista entrada;

	/**
	 * Encargo de financiamento cobrado a parte; somado ao valor bruto somente quando a loja vende
	 * o encargo (veja vendeEncargoFinanciamento).
	 */
	private CSIBigDecimal encargoFinanciamento;

	public static final String DADOS_RECEB_INVALIDO = "DADOS_RECEB_INVALIDO";

	private static final long serialVersionUID = 5216489064172850441L;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoAPrazo");

	public RecebimentoAPrazo(
		int nPlanoUtilizado,
		MoedaTransacao nMoedaUtilizada,
		Constante nStatus,
		CSIBigDecimal novoValor,
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada,
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo
	)
		throws ExcecaoMoedaInvalida, ExcecaoTiposStatusRecebimentoInvalido,
		ExcecaoValorInvalido, ExcecaoEncargoInvalido, ExcecaoDescontoInvalido, ExcecaoFormasRecebimentoInvalida {

		super(nPlanoUtilizado, nMoedaUtilizada, nStatus, novoValor, novoEncargo, novoDesconto,
			nValorBrutoMoedaUtilizada, nFormaRecebimentoAssociada, idForma, tipo);
		recebimentos = new ConjuntoDadosRecebimento();
		encargoFinanciamento = CSIBigDecimal.getZero();
	}

	public RecebimentoAPrazo(
		String nPlanoUtilizado,
		MoedaTransacao nMoedaUtilizada,
		Constante nStatus,
		CSIBigDecimal novoValor,
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada,
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo
	)
		throws ExcecaoPlanoPagamentoInvalido, ExcecaoMoedaInvalida, ExcecaoTiposStatusRecebimentoInvalido,
		ExcecaoValorInvalido, ExcecaoEncargoInvalido, ExcecaoDescontoInvalido, ExcecaoFormasRecebimentoInvalida {

		super(nPlanoUtilizado, nMoedaUtilizada, nStatus, novoValor, novoEncargo, novoDesconto,
			nValorBrutoMoedaUtilizada, nFormaRecebimentoAssociada, idForma, tipo);
		recebimentos = new ConjuntoDadosRecebimento();
		encargoFinanciamento = CSIBigDecimal.getZero();
	}

	/**
	 * Inclui uma parcela. A chave da parcela e o seu codigo, que nao pode se repetir.
	 * @param novoValor a parcela
	 * @exception ExcecaoInclusaoInvalida se a parcela for nula
	 * @exception ExcecaoObjetoJaExistente se ja existir parcela com o mesmo codigo
	 */
	public void incluiRecebimentos(DadosRecebimento novoValor)
		throws ExcecaoObjetoJaExistente, ExcecaoInclusaoInvalida {
		if (novoValor == null) {
			throw new ExcecaoInclusaoInvalida(DADOS_RECEB_INVALIDO);
		}
		getRecebimentos().inclui(novoValor);
	}

	/**
	 * @return as parcelas, na ordem da colecao
	 */
	public Enumeration consultaRecebimentos() {
		return getRecebimentos().elementos();
	}

	/**
	 * @param codigo codigo da parcela
	 * @return se existe parcela com esse codigo
	 */
	public boolean existeRecebimentos(int codigo) {
		return getRecebimentos().consulta(new ChaveInteira(codigo));
	}

	public ConjuntoDadosRecebimento getRecebimentos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return recebimentos;
	}

	public RecebimentoAVista getEntrada() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return entrada;
	}

	/**
	 * @param novoValor a entrada; null retira a entrada
	 */
	public void setEntrada(RecebimentoAVista novoValor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		entrada = novoValor;
	}

	public CSIBigDecimal getEncargoFinanciamento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return encargoFinanciamento;
	}

	public void setEncargoFinanciamento(CSIBigDecimal novoValor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		encargoFinanciamento = novoValor;
	}

	/**
	 * Indica se a loja vende o encargo de financiamento (parametro
	 * TIPO_VENDA_ENCARGO_FINANCIAMENTO igual a 1 ou 2); sem o parametro, nao vende.
	 */
	public boolean vendeEncargoFinanciamento() {
		ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
		boolean retorno = false;
		try {
			String vendeEnc = constConf.getDescricao("TIPO_VENDA_ENCARGO_FINANCIAMENTO").trim();
			retorno = vendeEnc.equals("2") || vendeEnc.equals("1");
		} catch (ExcecaoObjetoInexistente e) {
		}
		return retorno;
	}

	/**
	 * Valor bruto da parte a prazo mais o da entrada.
	 */
	public CSIBigDecimal getValorCompra() {
		CSIBigDecimal valor = super.getValorBruto();
		if (getEntrada() != null) {
			valor = valor.add(getEntrada().getValorCompra());
		}
		return valor;
	}

	/**
	 * Bruto mais encargo menos desconto, somado ao liquido da entrada.
	 */
	public CSIBigDecimal getValorLiquido() {
		CSIBigDecimal valor = super.getValorBruto().add(super.getEncargo()).subtract(super.getDesconto());
		if (getEntrada() != null) {
			valor = valor.add(getEntrada().getValorLiquido());
		}
		return valor;
	}

	/**
	 * Bruto menos desconto, sem encargos, somado ao valor de recebimento da entrada.
	 */
	public CSIBigDecimal getValorRecebimento() {
		CSIBigDecimal valor = super.getValorBruto().subtract(super.getDesconto());
		if (getEntrada() != null) {
			valor = valor.add(getEntrada().getValorRecebimento());
		}
		return valor;
	}

	/**
	 * Encargo de todas as parcelas, somado ao da entrada.
	 */
	public CSIBigDecimal getValorTotalEncargo() {
		CSIBigDecimal valor = super.getEncargo();
		if (getEntrada() != null) {
			valor = valor.add(getEntrada().getValorTotalEncargo());
		}
		return valor;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof RecebimentoAPrazo) || !super.equals(obj)) {
			return false;
		}
		RecebimentoAPrazo aux = (RecebimentoAPrazo) obj;
		return Procedimentos.compara(getRecebimentos(), aux.getRecebimentos())
			&& Procedimentos.compara(getEntrada(), aux.getEntrada())
			&& Procedimentos.compara(getEncargoFinanciamento(), aux.getEncargoFinanciamento());
	}

	/**
	 * Monta um DadoRecebimentoAPrazo com os campos herdados, as parcelas (em um DadoVetor de
	 * DadoOpcaoVetorRecebimento..., marcadas como inclusao), a entrada e o encargo de
	 * financiamento. Campos nulos ficam sem valor.
	 */
	public DadoRecebimento getDado() {
		DadoRecebimentoAPrazo dados = new DadoRecebimentoAPrazo();

		if (super.getDesconto() != null) {
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(super.getDesconto());
			dados.setDesconto(dadoDesconto);
		}
		if (super.getEncargo() != null) {
			DadoCSIBigDecimal dadoEncargo = new DadoCSIBigDecimal();
			dadoEncargo.setValor(super.getEncargo());
			dados.setEncargo(dadoEncargo);
		}
		if (super.getValorBruto() != null) {
			DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
			dadoValorBruto.setValor(super.getValorBruto());
			dados.setValorBruto(dadoValorBruto);
		}
		if (super.getValorBrutoMoedaUtilizada() != null) {
			DadoCSIBigDecimal dadoValorBrutoMoedaUtilizada = new DadoCSIBigDecimal();
			dadoValorBrutoMoedaUtilizada.setValor(super.getValorBrutoMoedaUtilizada());
			dados.setValorBrutoMoedaUtilizada(dadoValorBrutoMoedaUtilizada);
		}
		DadoInt dadoPlanoUtilizado = new DadoInt();
		dadoPlanoUtilizado.setValor(super.getPlanoUtilizado());
		dados.setPlanoUtilizado(dadoPlanoUtilizado);

		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(super.getCodigo());
		dados.setCodigo(dadoCodigo);

		if (super.getMoedaUtilizada() != null) {
			DadoMoedaTransacao dadoMoedaUtilizada = new DadoMoedaTransacao();
			dadoMoedaUtilizada.setMoeda(super.getMoedaUtilizada());
			dados.setMoedaUtilizada(dadoMoedaUtilizada);
		}
		if (super.getStatus() != null) {
			DadoConstante dadoStatus = new DadoConstante();
			dadoStatus.setValor(super.getStatus());
			dados.setStatus(dadoStatus);
		}
		if (super.getFormaRecebimentoAssociada() instanceof ChaveInteira) {
			DadoChaveInteira dadoFormaRecebimentoAssociada = new DadoChaveInteira();
			dadoFormaRecebimentoAssociada.setValor((ChaveInteira) super.getFormaRecebimentoAssociada());
			dados.setFormaRecebimentoAssociada(dadoFormaRecebimentoAssociada);
		}
		if (super.getIdFormaImpressora() != null) {
			DadoString dadoIdForma = new DadoString();
			dadoIdForma.setValor(super.getIdFormaImpressora());
			dados.setIdForma(dadoIdForma);
		}
		DadoInt dadoTipoForma = new DadoInt();
		dadoTipoForma.setValor(super.getTipoForma());
		dados.setTipoForma(dadoTipoForma);

		if (getRecebimentos() != null) {
			Vector vetor = new Vector();
			for (Enumeration e = getRecebimentos().elementos(); e.hasMoreElements();) {
				DadoOpcaoVetorImpDadosRecebimento item = getDadoOpcao((DadosRecebimento) e.nextElement());
				if (item != null) {
					item.setTipoOperacao(DadoOpcaoVetorGeral.INCLUSAO);
					vetor.addElement(item);
				}
			}
			DadoVetor dadoVetor = new DadoVetor();
			dadoVetor.setValor(vetor);
			dados.setRecebimentos(dadoVetor);
		}
		if (getEntrada() != null) {
			dados.setEntrada((DadoRecebimentoAVista) getEntrada().getDado());
		}
		if (getEncargoFinanciamento() != null) {
			DadoCSIBigDecimal dadoEncargoFinanciamento = new DadoCSIBigDecimal();
			dadoEncargoFinanciamento.setValor(getEncargoFinanciamento());
			dados.setEncargoFinanciamento(dadoEncargoFinanciamento);
		}
		return dados;
	}

	/**
	 * Embrulha a parcela no item de vetor do seu tipo; um tipo sem item fica de fora (null).
	 */
	private static DadoOpcaoVetorImpDadosRecebimento getDadoOpcao(DadosRecebimento rec) {
		if (rec instanceof RecebimentoGenerico) {
			DadoOpcaoVetorRecebimentoGenerico item = new DadoOpcaoVetorRecebimentoGenerico();
			item.setValor((DadoRecebimentoGenerico) rec.getDado());
			return item;
		} else if (rec instanceof RecebimentoCheque) {
			DadoOpcaoVetorRecebimentoCheque item = new DadoOpcaoVetorRecebimentoCheque();
			item.setValor((DadoRecebimentoCheque) rec.getDado());
			return item;
		} else if (rec instanceof RecebimentoDinheiro) {
			DadoOpcaoVetorRecebimentoDinheiro item = new DadoOpcaoVetorRecebimentoDinheiro();
			item.setValor((DadoRecebimentoDinheiro) rec.getDado());
			return item;
		} else if (rec instanceof RecebimentoTEFCreditoMagnetico) {
			DadoOpcaoVetorRecebimentoTEFCreditoMagnetico item = new DadoOpcaoVetorRecebimentoTEFCreditoMagnetico();
			item.setValor((DadoRecebimentoTEFCreditoMagnetico) rec.getDado());
			return item;
		} else if (rec instanceof RecebimentoTEFDebitoMagnetico) {
			DadoOpcaoVetorRecebimentoTEFDebitoMagnetico item = new DadoOpcaoVetorRecebimentoTEFDebitoMagnetico();
			item.setValor((DadoRecebimentoTEFDebitoMagnetico) rec.getDado());
			return item;
		} else if (rec instanceof RecebimentoTEFFinanciamento) {
			DadoOpcaoVetorRecebimentoTEFFinanciamento item = new DadoOpcaoVetorRecebimentoTEFFinanciamento();
			item.setValor((DadoRecebimentoTEFFinanciamento) rec.getDado());
			return item;
		}
		return null;
	}

	/**
	 * Indices 1 a 3 seguem a ordem de RecebimentoAPrazoClassInfo.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = RecebimentoAPrazo.myOdiClassInfoInstance;
		recebimentos = (ConjuntoDadosRecebimento) object.getClassField(1, myOdiClassInfoInstance);
		entrada = (RecebimentoAVista) object.getClassField(2, myOdiClassInfoInstance);
		encargoFinanciamento = (CSIBigDecimal) object.getClassField(3, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = RecebimentoAPrazo.myOdiClassInfoInstance;
		object.setClassField(1, recebimentos, myOdiClassInfoInstance);
		object.setClassField(2, entrada, myOdiClassInfoInstance);
		object.setClassField(3, encargoFinanciamento, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		recebimentos = null;
		entrada = null;
		encargoFinanciamento = null;
		super.clearContents();
	}

	/**
	 * Usado por RecebimentoAPrazoClassInfo.create() para a instancia vazia que o banco preenche.
	 */
	public RecebimentoAPrazo(ClassInfo info) {
		super(info);
	}
}
