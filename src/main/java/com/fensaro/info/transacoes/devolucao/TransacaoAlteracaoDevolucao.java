/*
 * Defines the return-change transaction: a TransacaoDevolucao whose constructor sets type code 83,
 * and whose getDados builds a DadosTransacaoAlteracaoDevolucao snapshot. The persistence hooks add
 * no fields of their own and pass straight to the superclass, which stores the return reference.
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

public class TransacaoAlteracaoDevolucao
    extends TransacaoDevolucao {
/**
 * Copies the transaction into a DadosTransacaoAlteracaoDevolucao. Type and number are always set,
 * text and date fields only when non-null, and both flags always. The return is copied as its own
 * DadosDevolucaoMercadorias. Unlike TransacaoDevolucao.getDados, it copies no exception reports.
 */
public DadosGerais getDados()
{
	DadoString dadoString = null;
	DadoData dadoData = null;
	DadoBoolean dadoBoolean = null;
	DadoInt dadoInt = null;

	DadosTransacaoAlteracaoDevolucao dados = new DadosTransacaoAlteracaoDevolucao();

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
 * Runs the TransacaoDevolucao constructor, which stores the return and sets code 52, and only then
 * overwrites the code with 83. The assignment must follow the super call, or the superclass value
 * would remain.
 */
public TransacaoAlteracaoDevolucao(int numero, String pdv, Data data, String loja, DevolucaoMercadorias a_Devolucao) throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida
{
	super(numero, pdv, data, loja, a_Devolucao);
	// transaction type code for a return change
	tipoTransacao = 83;
}
	private static final long serialVersionUID = 7383657638798752810L;
	
	/**
	 * Persistence metadata for this class. It matches TransacaoAlteracaoDevolucaoClassInfo, which
	 * declares no fields, so the content hooks below only delegate.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.TransacaoAlteracaoDevolucao");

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
	 * Used by TransacaoAlteracaoDevolucaoClassInfo.create to build an empty instance whose
	 * contents initializeContents fills later.
	 */
	public TransacaoAlteracaoDevolucao (ClassInfo cinfo) {
		super (cinfo);
	}
}
