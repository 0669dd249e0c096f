/*
 * Defines the return-inclusion transaction: a TransacaoDevolucao whose constructor sets type code
 * 82, and whose getDados builds a DadosTransacaoInclusaoDevolucao snapshot. The persistence hooks
 * add no fields of their own and delegate to the superclass, which stores the return reference.
 * Instances loaded from the store are built through the ClassInfo constructor and then filled by
 * initializeContents.
 */
package com.fensaro.info.transacoes.devolucao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;

public class TransacaoInclusaoDevolucao
    extends TransacaoDevolucao {

/**
 * Copies the transaction into a DadosTransacaoInclusaoDevolucao. Type, number and both flags are
 * always set, and text and date fields only when non-null. The return is copied through its own
 * getDados. Exception reports are not copied, unlike in TransacaoDevolucao.getDados.
 */
public DadosGerais getDados()
{
	DadoString dadoString = null;
	DadoData dadoData = null;
	DadoBoolean dadoBoolean = null;
	DadoInt dadoInt = null;

	DadosTransacaoInclusaoDevolucao dados = new DadosTransacaoInclusaoDevolucao();

	dadoInt = new DadoInt();
	dadoInt.setValor(this.getTipoTransacao());
	dados.setTipoTransacao(dadoInt);

	dadoInt = new DadoInt();
	dadoInt.setValor(this.getNumero());
	dados.setNumeroTransacao(dadoInt);

	if (this.getStatus() != null)
	{
		dadoString = new DadoString();
		dadoString.setValor(this.getStatus());
		dados.setStatus(dadoString);
	};
	if (this.getNumeroPDV() != null)
	{
		dadoString = new DadoString();
		dadoString.setValor(this.getNumeroPDV());
		dados.setNumeroPDV(dadoString);
	};
	if (this.getCodigoLoja() != null)
	{
		dadoString = new DadoString();
		dadoString.setValor(this.getCodigoLoja());
		dados.setCodigoLoja(dadoString);
	};
	if (this.getData() != null)
	{
		dadoData = new DadoData();
		dadoData.setValor(this.getData());
		dados.setData(dadoData);
	};

	if (this.getDataAbertura() != null)
	{
		dadoData = new DadoData();						
		dadoData.setValor(this.getDataAbertura());
		dados.setDataAbertura(dadoData);
	}
	dadoBoolean = new DadoBoolean();
	dadoBoolean.setValor(this.isProcessadoSP());
	dados.setProcessadoSP(dadoBoolean);

	dadoBoolean = new DadoBoolean();
	dadoBoolean.setValor(this.getOrigemTransacao());
	dados.setOrigemTransacao(dadoBoolean);

	if (this.getDataInicioValidade() != null) {
		dadoData = new DadoData();
		dadoData.setValor(this.getDataInicioValidade());
		dados.setDataInicioValidade(dadoData);
	}
	if (this.getDataUltimaAlteracao() != null) {
		dadoData = new DadoData();
		dadoData.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoData);
	}
	// getDevolucao loads this object from the store first when needed. The cast requires the
	// return's getDados to produce a DadosDevolucaoMercadorias.
	if (this.getDevolucao() != null) {
		dados.setDevolucao((DadosDevolucaoMercadorias)this.getDevolucao().getDados());
	}
	return dados;
}
/**
 * The TransacaoDevolucao constructor stores the return and sets code 52. The assignment after it
 * must come last so that 82 replaces that value.
 */
public TransacaoInclusaoDevolucao(int numero, String pdv, Data data, String loja, DevolucaoMercadorias a_Dev) throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
{
	super(numero, pdv, data, loja, a_Dev);
	// transaction type code for a return inclusion
	tipoTransacao = 82;
}
	private static final long serialVersionUID = 4908605633602189730L;
	
	/**
	 * Persistence metadata for this class. It matches TransacaoInclusaoDevolucaoClassInfo, which
	 * declares no fields, so the content hooks below only delegate.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.TransacaoInclusaoDevolucao");

	public void initializeContents(com.odi.GenericObject genobj) {
		ClassInfo info = myOdiClassInfoInstance;
		super.initializeContents(genobj);
	}

	public void flushContents(com.odi.GenericObject genobj) {
		ClassInfo info = myOdiClassInfoInstance;
		super.flushContents(genobj);
	}

	public void clearContents() {
		super.clearContents();
	}

	/**
	 * Used by TransacaoInclusaoDevolucaoClassInfo.create to build an empty instance whose contents
	 * initializeContents fills later.
	 */
	public TransacaoInclusaoDevolucao (ClassInfo cinfo) {
		super (cinfo);
	}
}
