/*
 * Represents a product lookup transaction that is kept in the ObjectStore database and turns
 * itself into a DadosTransConsultaProduto transfer object. The constructor passes the shared
 * transaction fields to TransacaoComOperador, stores the looked-up product code and fixes the type
 * at 17. getDados reads each inherited and own field through its getter, wraps it in the matching
 * Dado holder and sets it on the transfer object, skipping values that are null or of the wrong
 * key type. The accessors and the initializeContents, flushContents and clearContents hooks move
 * produtoConsultado between this object and its store record, each handling its own field before
 * delegating to the superclass.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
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
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransConsultaProduto extends TransacaoComOperador
{
	/**
	 * The looked-up product code; read and write it only through getProdutoConsultado and
	 * setProdutoConsultado so the store loads or marks the object first.
	 */
	private CodGeral produtoConsultado;

	public TransConsultaProduto(
		int numero,
		String numeroPDV,
		Data dataMovimento,
		Chave chaveOperador,
		CodGeral produtoConsultado,
		String codigoLoja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida {

		super(numero, numeroPDV, dataMovimento, chaveOperador, codigoLoja);
		// Goes through the setter rather than the field so the same store bookkeeping applies here
		// as for any later change.
		this.setProdutoConsultado(produtoConsultado);
		// Type 17 marks this transaction kind; TransConsultaProdutoExtensivel's own setter also
		// accepts 93.
		tipoTransacao = 17;
	}

	/**
	 * Builds the transfer object field by field. The type, number, processadoSP and
	 * origemTransacao are always set. String, date and product fields are set only when non-null.
	 * Operator and authorization keys are set only when they are ChaveString instances, so any
	 * other Chave kind or null leaves the field unset.
	 */
	public DadosGerais getDados()
	{
		// These hold the last detail array fetched. They are local, so each getDados call fetches
		// every distinct array again.
		String[] arrayDetalheCache = null;
		String[] arrayValorCache = null;

		CSIDebug.println("TransConsultaProduto::getDados - INICIO");
		DadosTransConsultaProduto dados = new DadosTransConsultaProduto();
		
		CSIDebug.println("TransConsultaProduto::getDados - Campo:tipoTransacao");
		DadoInt da1 = new DadoInt();
		da1.setValor(this.getTipoTransacao());
		((DadosTransacao)dados).setTipoTransacao(da1);

		CSIDebug.println("TransConsultaProduto::getDados - Campo:numeroTransacao");
		DadoInt da2 = new DadoInt();
		da2.setValor(this.getNumero());
		((DadosTransacao)dados).setNumeroTransacao(da2);

		CSIDebug.println("TransConsultaProduto::getDados - Campo:status");
		if (this.getStatus() != null) {
			DadoString da3 = new DadoString();
			da3.setValor(this.getStatus());
			((DadosTransacao)dados).setStatus(da3);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:numeroPDV");
		if (this.getNumeroPDV() != null) {
			DadoString da4 = new DadoString();
			da4.setValor(this.getNumeroPDV());
			((DadosTransacao)dados).setNumeroPDV(da4);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:codigoLoja");
		if (this.getCodigoLoja() != null) {
			DadoString da5 = new DadoString();
			da5.setValor(this.getCodigoLoja());
			((DadosTransacao)dados).setCodigoLoja(da5);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:data");
		if (this.getData() != null) {
			DadoData da6 = new DadoData();
			da6.setValor(this.getData());
			((DadosTransacao)dados).setData(da6);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:dataAbertura");
		if (this.getDataAbertura() != null) {
			DadoData da7 = new DadoData();
			da7.setValor(this.getDataAbertura());
			((DadosTransacao)dados).setDataAbertura(da7);
		}


		CSIDebug.println("TransConsultaProduto::getDados - Campo:informeExcecao");
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao, kept in the order elementos() returns them.
		if (this.getInformeExcecao() != null) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vetor = new Vector();
			InformeExcecao objetoObjeto = null;
			for (Enumeration enu = this.getInformeExcecao().elementos(); enu.hasMoreElements();) {
				objetoObjeto = (InformeExcecao) enu.nextElement();
					
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
				
					
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(objetoObjeto.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(objetoObjeto.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(objetoObjeto.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(objetoObjeto.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				
				String[] arrayInfoDetalhe = objetoObjeto.getInformacoesDetalhe();
				// A report with no detail array gets no informacoesDetalhe field at all, while an
				// array holding only nulls yields an empty vector.
				if (null != arrayInfoDetalhe) {
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor dadovetor = new DadoVetor();
					Vector vet = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++) 
						{
								// persistent array contents are fetched only once per array
								if (arrayInfoDetalhe != arrayDetalheCache)
								{
									ObjectStore.fetch(arrayInfoDetalhe);
									arrayDetalheCache = arrayInfoDetalhe;
								}
							// Null entries are dropped, so a detail array of {"a", null, "b"}
							// produces a vector of two values and later positions shift down.
							if (arrayInfoDetalhe[i] != null) {
								DadoOpcaoVetorValorString valorString = new DadoOpcaoVetorValorString();
								if (arrayInfoDetalhe != arrayValorCache)
								{
									ObjectStore.fetch(arrayInfoDetalhe);
									arrayValorCache = arrayInfoDetalhe;
								}
								valorString.setValor(arrayInfoDetalhe[i]);
								vet.add(valorString);
							}
						}
						dadovetor.setValor(vet);
						dadoInformeExcecao.setInformacoesDetalhe(dadovetor);
						CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
					}

					dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
					vetor.add(dadoOpcaoVetorInformeExcecao);
				}
				dadoVetor.setValor(vetor);
				((DadosTransacao)dados).setInformeExcecao(dadoVetor);
		}


		// processadoSP and origemTransacao are copied unconditionally, with no null check.
		CSIDebug.println("TransConsultaProduto::getDados - Campo:processadoSP");
		DadoBoolean db12 = new DadoBoolean();
		db12.setValor(this.isProcessadoSP());
		((DadosTransacao)dados).setProcessadoSP(db12);

		CSIDebug.println("TransConsultaProduto::getDados - Campo:origemTransacao");
		DadoBoolean db13 = new DadoBoolean();
		db13.setValor(this.getOrigemTransacao());
		((DadosTransacao)dados).setOrigemTransacao(db13);

		CSIDebug.println("TransConsultaProduto::getDados - Campo:dataInicioValidade");
		if (this.getDataInicioValidade() != null) {
			DadoData da14 = new DadoData();
			da14.setValor(this.getDataInicioValidade());
			((DadosGerais)dados).setDataInicioValidade(da14);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:dataUltimaAlteracao");
		if (this.getDataUltimaAlteracao() != null) {
			DadoData da15 = new DadoData();
			da15.setValor(this.getDataUltimaAlteracao());
			((DadosGerais)dados).setDataUltimaAlteracao(da15);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:usuarioAutorizacao");
		// DadoChaveString carries only ChaveString keys; instanceof also rejects a null key.
		if (this.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dc16 = new DadoChaveString();
			dc16.setValor((ChaveString) this.getUsuarioAutorizacao());
			((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(dc16);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:eventoAutorizacao");
		if (this.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dc17 = new DadoChaveString();
			dc17.setValor((ChaveString) this.getEventoAutorizacao());
			((DadosTransacaoComAutorizacao)dados).setEventoAutorizacao(dc17);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:chaveOperador");
		if (this.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dc18 = new DadoChaveString();
			dc18.setValor((ChaveString) this.getChaveOperador());
			((DadosTransacaoComOperador)dados).setChaveOperador(dc18);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:produtoConsultado");
		if (this.getProdutoConsultado() != null) {
			DadoCodGeral da19 = new DadoCodGeral();
			da19.setValor(this.getProdutoConsultado());
			// No cast is needed here because setProdutoConsultado belongs to
			// DadosTransConsultaProduto itself.
			dados.setProdutoConsultado(da19);
		}

		CSIDebug.println("TransConsultaProduto::getDados - FIM");
		return dados;
	}


	public CodGeral getProdutoConsultado() {
		// When ODIObjectState is negative the object's contents are loaded from the store first,
		// so the stored value is returned rather than the unloaded field.
		if (this.ODIObjectState<0) ObjectStore.fetch(this);
		return produtoConsultado;
	}
	
	public void setProdutoConsultado(CodGeral novoValor) 
	{
		// Marks the object dirty in the store when bit 2 of ODIObjectState is set, so the new
		// value gets written back; otherwise only the field changes.
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.produtoConsultado = novoValor;
	}
	
	/**
	 * Private no-argument constructor; like the public one, it fixes the type at 17.
	 */
	private TransConsultaProduto()
	{
		super();
		tipoTransacao=17;
	}
	/**
	 * Looked up by class name and passed with each field access, so the store resolves field
	 * number 1 against TransConsultaProdutoClassInfo's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransConsultaProduto");

	/**
	 * Copies the stored product code out of the store record, then lets the superclass load its
	 * fields. Field number 1 must match produtoConsultado's place in
	 * TransConsultaProdutoClassInfo.
	 */
	public void initializeContents(GenericObject container)
  	{
		this.produtoConsultado =
			(CodGeral) container.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(container);
	}

	/**
	 * Mirror of initializeContents: writes the product code to the same field number before the
	 * superclass writes its own.
	 */
	public void flushContents(GenericObject container)
  	{
		container.setClassField(1, this.produtoConsultado, myOdiClassInfoInstance);
		super.flushContents(container);
	}
	
	/**
	 * Drops the product reference, then clears the inherited fields.
	 */
	public void clearContents()
	{
		this.produtoConsultado = null;
		super.clearContents();
	}

	/**
	 * TransConsultaProdutoClassInfo.create calls this to build an empty instance, which
	 * initializeContents then fills.
	 */
	public TransConsultaProduto(ClassInfo ci) {
		super(ci);
	}
}
