/*
 * Models a persistent operator transaction whose type is limited to the SANGRIA, RESSUPRIMENTO and
 * RESSUPRIMENTO_CARTAO_PRE strings and which carries a ConjuntoTotalRecebimento of
 * per-payment-form totals. Each public accessor first calls ObjectStore.fetch when ODIObjectState
 * is negative, and each writer calls ObjectStore.dirty when bit 2 of that state is set, so fields
 * are loaded before use and changes are recorded. getDados copies the inherited fields and this
 * class's own fields into a DadosTransacaoSangriaRessuprimento. The calcula methods sum quantity
 * times value per payment form and overall. initializeContents, flushContents and clearContents
 * move tipo and totaisSangrados between the object and the store's GenericObject, then hand over
 * to the superclass.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoSangriaRessuprimento extends TransacaoComOperador {
	private String tipo;
	/**
	 * The totals of the transaction; the constructor requires at least one element, while
	 * setConjuntoTotalRecebimento only rejects null.
	 */
	private ConjuntoTotalRecebimento totaisSangrados;

	public static final String SANGRIA = "Sangria";
	public static final String RESSUPRIMENTO = "Ressuprimento";
	public static final String RESSUPRIMENTO_CARTAO_PRE = "RessuprCartao";

	/**
	 * Message codes given to the exceptions for a null or empty totals set (MENSAGEM1) and for an
	 * unrecognized type (MENSAGEM2).
	 */
	private final static String MENSAGEM1 = "TROP17";
	private final static String MENSAGEM2 = "TROP16";

	private static final long serialVersionUID = 1502053998901005978L;
	
	public TransacaoSangriaRessuprimento(
		int numero,
		String pdv,
		Data data,
		Chave operador,
		String tipo,
		ConjuntoTotalRecebimento totais,
		String loja)
		throws
			ExcecaoStringInvalido,
			ExcecaoDataInvalida,
			ExcecaoTipoInvalido,
			ExcecaoConjuntoTotalRecebimentoInvalido {
		// The superclass stores number, PDV, date, operator and store first; inicializacao then
		// validates type and totals, and any failure there propagates out of the constructor.
		super(numero, pdv, data, operador, loja);

		this.inicializacao(tipo, totais);

		// The same transaction type code 22 is set by the private no-argument constructor.
		tipoTransacao = 22;
	}

	/**
	 * Both objects are fetched before their fields are read, and the inherited comparison runs
	 * first, so totals and type are compared only when the base fields already match.
	 */
	public boolean equals(Object obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (!(obj instanceof TransacaoSangriaRessuprimento))
			return false;

		TransacaoSangriaRessuprimento tr = (TransacaoSangriaRessuprimento) obj;
		if (super.equals(obj)) {
			if (tr.ODIObjectState < 0) {
				ObjectStore.fetch(tr);
			}
			if (Procedimentos.compara(this.totaisSangrados, tr.totaisSangrados)) {
				if (Procedimentos.compara(this.getTipo(), tr.getTipo())) {
					return true;
				}
			}
		}
		return false;
	}

	public void excluirTotal(FormasRecebimento forma)
		throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Removes the entry by the payment form's key; the declared ExcecaoObjetoInexistente can
		// only come from the set's deleta call.
		this.totaisSangrados.deleta(forma.getChave());
	}

	public ConjuntoTotalRecebimento getConjuntoTotalRecebimento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.totaisSangrados;
	}

	public DadosGerais getDados() {
		
		//Array para verificar se o arrayInfoDetalhe
		//e o arrayElementoInfoDetalhe foram buscados no ODImanager
		String[] ultimoInfoDetalhe = null;
		String[] ultimoElementoInfoDetalhe = null;
		
		// Type, number, processadoSP and origem are always filled; every other field is set only
		// when its value is non-null, so readers of the result must expect absent entries.
		DadosTransacaoSangriaRessuprimento dados = new DadosTransacaoSangriaRessuprimento();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (this.getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		if (this.getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		if (this.getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if (this.getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		if (this.getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		// Each exception report becomes a DadoInformeExcecao with name, message code, complement
		// and time; detail strings are added only when the report has a detail array.
		if (this.getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao =
					this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				InformeExcecao informeExcecao =
						(InformeExcecao) enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
						new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao =
						new DadoInformeExcecao();
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				String[] arrayInfoDetalhe =
						informeExcecao.getInformacoesDetalhe();

				if (arrayInfoDetalhe != null) {
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++) {
						
						// The fetch runs once per distinct array: on the first pass
						// ultimoInfoDetalhe differs, so the array is fetched and remembered, and
						// later passes, or later reports returning the same array instance, skip
						// it.
						if(arrayInfoDetalhe != ultimoInfoDetalhe)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoInfoDetalhe = arrayInfoDetalhe;
						}
						
						// Null entries are skipped, so a detail array of {"a", null, "b"} yields a
						// vector of two elements.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe =
									new DadoOpcaoVetorValorString();
							
							if(arrayInfoDetalhe != ultimoElementoInfoDetalhe)
							{
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoElementoInfoDetalhe = arrayInfoDetalhe;
							}
							
							elementoDetalhe.setValor(
									arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}

					infoDetalhes.setValor(vetorDetalhes);

					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		// Keys that are not ChaveString instances, null included since instanceof is false for
		// null, are left out because the value is cast to ChaveString.
		if (this.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor(
					(ChaveString) this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		if (this.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor(
					(ChaveString) this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}
		if (this.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor(
					(ChaveString) this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		if (this.getTipo() != null) {
			DadoString dadoTipo = new DadoString();
			dadoTipo.setValor(this.getTipo());
			dados.setTipo(dadoTipo);
		}

		// Each TotalRecebimento is wrapped unchanged in a DadoOpcaoVetorTotalRecebimento, in the
		// set's enumeration order.
		if (this.getConjuntoTotalRecebimento() != null) {
			DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
			Vector vectorTotaisSangrados = new Vector();
			Enumeration enumerationTotaisSangrados =
					this.getConjuntoTotalRecebimento().elementos();
			while (enumerationTotaisSangrados.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados =
						new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrados.setValor(
						(TotalRecebimento) enumerationTotaisSangrados.nextElement());
				vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
			}
			dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
			dados.setTotaisSangrados(dadoVetorTotaisSangrados);
		}

		return dados;

	}

	public String getTipo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipo;
	}

	public void incluirTotal(TotalRecebimento total)
		throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Adds to the current set; the declared ExcecaoObjetoJaExistente comes from the set's
		// inclui call.
		this.totaisSangrados.inclui(total);
	}
	private void inicializacao(
		String tipo,
		ConjuntoTotalRecebimento totais)
		throws ExcecaoConjuntoTotalRecebimentoInvalido, ExcecaoTipoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The type is checked first, so an invalid type throws ExcecaoTipoInvalido before the
		// totals are looked at.
		this.setTipo(tipo);

		// A null set, or one whose tamanho() returns 0, is rejected with MENSAGEM1.
		if (totais != null && totais.tamanho() >= 1) {
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this); 
			this.totaisSangrados = totais;
		} else {
			throw new ExcecaoConjuntoTotalRecebimentoInvalido(MENSAGEM1);
		}
	}

	public Enumeration listarTotais() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Enumerates the live set, so totaisSangrados must already be assigned.
		return this.totaisSangrados.elementos();
	}

	public static void main(String[] args) {
	}

	public void setConjuntoTotalRecebimento(ConjuntoTotalRecebimento totaisSangrados)
		throws ExcecaoConjuntoTotalRecebimentoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Unlike inicializacao, an empty set is accepted here; only null throws, and without a
		// message code.
		if (totaisSangrados != null) {
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this); 			this.totaisSangrados = totaisSangrados;
		} else {
			throw new ExcecaoConjuntoTotalRecebimentoInvalido();
		}
	}

	public void setTipo(String novoTipo) throws ExcecaoTipoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Matching is exact and case-sensitive through String.equals; a null novoTipo throws
		// NullPointerException from the first equals call, not ExcecaoTipoInvalido.
		if (!novoTipo.equals(this.RESSUPRIMENTO)
			&& !(novoTipo.equals(this.SANGRIA))
			&& !(novoTipo.equals(this.RESSUPRIMENTO_CARTAO_PRE))) {
			throw new ExcecaoTipoInvalido(MENSAGEM2);
		} else {
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this); 			this.tipo = novoTipo;
		}
	}
	
	/**
	 * Adds the per-form amounts from calculaTotalSangriasRessuprimentos starting from zero; with
	 * form A at 35.00 and form B at 20.00 the result is 55.00, and an empty map gives zero.
	 */
	public CSIBigDecimal calculaValorTotalSangriasRessuprimentos()
	{
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::1");
		CSIHashMap totalSangriasRessuprimentos = this.calculaTotalSangriasRessuprimentos();
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::2");
		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::3");
		
		Enumeration valores = totalSangriasRessuprimentos.elements();
		while(valores.hasMoreElements())
		{
			System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::LACO 1");
			valorTotal = valorTotal.add((CSIBigDecimal)valores.nextElement());
		}
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::return");
		
		return valorTotal;
	}
	
	/**
	 * Groups totals by getFormaAssociada, each entry adding quantity times value, with the int
	 * quantity turned into a CSIBigDecimal through its decimal string. For two entries of one
	 * form, 3 x 10.00 and 1 x 5.00, the first stores 30.00 and the second finds it and stores
	 * 35.00.
	 */
	public CSIHashMap calculaTotalSangriasRessuprimentos()
	{
		CSIHashMap totalSangrias = new CSIHashMap();
		
		System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::1");
		ConjuntoTotalRecebimento conjTotalRecebimento = this.getConjuntoTotalRecebimento();
		System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::2");
		if(conjTotalRecebimento != null)
		{
			System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::3");
			Enumeration totaisRecebimento = conjTotalRecebimento.elementos();
			System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::4");
			while(totaisRecebimento.hasMoreElements())
			{
				System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::LACO 1");
				TotalRecebimento totalRecebimento = (TotalRecebimento) totaisRecebimento.nextElement();
				
				CSIBigDecimal quantidade = new CSIBigDecimal((Integer.toString(totalRecebimento.getQuantidade())));
				CSIBigDecimal valorTotal = quantidade.multiply(totalRecebimento.getValor());
				CSIBigDecimal valor;

				System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::LACO 2");
				// A missing key, or one mapped to null, starts a new sum; otherwise the stored sum
				// is replaced by sum plus this entry.
				if(totalSangrias.get(totalRecebimento.getFormaAssociada()) == null)
				{
					System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::LACO, 1a VEZ");

					totalSangrias.put(totalRecebimento.getFormaAssociada(),valorTotal);
				}
				else
				{
					System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::LACO, 2a VEZ");

					valor = (CSIBigDecimal) totalSangrias.get(totalRecebimento.getFormaAssociada());
					valor = valor.add(valorTotal);
					
					totalSangrias.put(totalRecebimento.getFormaAssociada(), valor);
				}
			}
		}
		System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentos()::return");
		return totalSangrias;
	}
	/**
	 * Sets only the transaction type code, leaving tipo and totaisSangrados null and skipping
	 * validation.
	 */
	private TransacaoSangriaRessuprimento() {
		this.tipoTransacao = 22;
	}

	/**
	 * Looked up by the fully qualified class name string, which has to match this class if it is
	 * moved or renamed.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get(
			"com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento");

	/**
	 * Loads both fields straight from the GenericObject without setTipo, so stored values are not
	 * revalidated; field numbers 1 and 2 follow the order tipo, totaisSangrados in
	 * TransacaoSangriaRessuprimentoClassInfo, and the superclass then loads its own fields.
	 */
	public void initializeContents(GenericObject go) {
		ClassInfo myOdiClassInfo = null;
		TransacaoSangriaRessuprimento odiObj = this;
		myOdiClassInfo = myOdiClassInfoInstance;
		odiObj.tipo = go.getStringField(1, myOdiClassInfo);

		odiObj.totaisSangrados = (ConjuntoTotalRecebimento)
				go.getClassField(2, myOdiClassInfo);
		super.initializeContents(go);
	}

	/**
	 * Writes the same field numbers that initializeContents reads, so the two methods must change
	 * together.
	 */
	public void flushContents(GenericObject go) {
		ClassInfo myOdiClassInfo = null;
		TransacaoSangriaRessuprimento odiObj = this;
		myOdiClassInfo = myOdiClassInfoInstance;
		go.setStringField(1, odiObj.tipo, myOdiClassInfo);

		go.setClassField(2, odiObj.totaisSangrados, myOdiClassInfo);
		super.flushContents(go);
	}

	/**
	 * Drops both references before the superclass clears its own fields.
	 */
	public void clearContents() {
		TransacaoSangriaRessuprimento odiObj = this;
		odiObj.tipo = null;
		odiObj.totaisSangrados = null;
		super.clearContents();
	}

	/**
	 * Called by TransacaoSangriaRessuprimentoClassInfo.create; it does no validation and leaves
	 * the fields for initializeContents to fill.
	 */
	public TransacaoSangriaRessuprimento(ClassInfo odiClassInfo) {
		super(odiClassInfo);
	}
}
