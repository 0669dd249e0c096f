/*
 * Holds the state shared by the return transactions: a Transacao carrying one
 * DevolucaoMercadorias, kept in the object store through initializeContents, flushContents and
 * clearContents. getDevolucao and setDevolucao guard that field, loading the object before a read
 * and marking it dirty before a write, so access should go through them. getDados turns the whole
 * transaction, with its exception reports and the return, into a DadosTransacaoDevolucao.
 * Subclasses replace getDados and overwrite the type code set by the constructors here.
 */
package com.fensaro.info.transacoes.devolucao;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/*
 * Deve ser persistente.
 */
public abstract class TransacaoDevolucao extends Transacao {
	/**
	 * The return this transaction records, stored as class field slot 1 and listed in
	 * TransacaoDevolucaoClassInfo.
	 */
	private DevolucaoMercadorias devolucao;
	private static final long serialVersionUID = -718174276316360813L;
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.devolucao.TransacaoDevolucao");

	/**
	 * Reads slot 1 before the Transacao fields. The slot number must match the one written in
	 * flushContents.
	 */
	public void initializeContents(com.odi.GenericObject genobj) {
		ClassInfo info = myOdiClassInfoInstance;
		devolucao = (DevolucaoMercadorias)genobj.getClassField(1, info);
		super.initializeContents(genobj);
	}

	/**
	 * Writes the return to slot 1 of the stored object, then lets Transacao write its own fields.
	 */
	public void flushContents(com.odi.GenericObject genobj) {
		ClassInfo info = myOdiClassInfoInstance;
		genobj.setClassField(1, devolucao, info);
		super.flushContents(genobj);
	}

	/**
	 * Drops the return reference, then clears the Transacao fields.
	 */
	public void clearContents() {
		devolucao = null;
		super.clearContents();
	}

	public TransacaoDevolucao (ClassInfo cinfo) {
		super (cinfo);
	}

/**
 * Lets Transacao take number, PDV, date and store code, which may throw the declared exceptions.
 * It then stores the return and sets code 52; subclass constructors overwrite that code after this
 * runs.
 */
public TransacaoDevolucao(int n_Numero, String a_NumeroPDV, Data a_Data, String a_CodigoLoja, DevolucaoMercadorias a_DadosDevolucao) throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida 
{
	super(n_Numero, a_NumeroPDV, a_Data, a_CodigoLoja);
	setDevolucao(a_DadosDevolucao);
	// transaction type code for a merchandise return
	tipoTransacao = 52;
}
/**
 * Sets only the return and code 52. The other Transacao fields come from Transacao's no-argument
 * constructor, called implicitly.
 */
public TransacaoDevolucao(DevolucaoMercadorias a_DadosDevolucao) throws ExcecaoDadoInvalido 
{
	setDevolucao(a_DadosDevolucao);
	tipoTransacao = 52;
}
/**
 * Returns the text form of the key from Transacao.getChave.
 */
public String getChaveString() 
{
	return this.getChave().toString();
}
/**
 * Builds a DadosTransacaoDevolucao field by field. Type and number are always set, while text and
 * date fields are set only when non-null, so an absent value leaves its setter uncalled.
 */
public DadosGerais getDados()
{
	DadoInformeExcecao dadoInformeExcecao = null;
	DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = null;
	DadoString dadoString = null;
	DadoData dadoData = null;
	DadoBoolean dadoBoolean = null;
	DadoInt dadoInt = null;
	DadoHora dadoHora = null;
	DadoVetor dadoVetor = null;
	Vector vetor = null;

	DadosTransacaoDevolucao dados = new DadosTransacaoDevolucao();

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
	};
	// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a DadoOpcaoVetorInformeExcecao,
	// kept in enumeration order. Name, message code, complement and hour are copied without null
	// checks.
	if (this.getInformeExcecao() != null)
	{
		dadoVetor = new DadoVetor();
		vetor = new Vector();
	
		Enumeration enumeration = this.getInformeExcecao().elementos();
		while (enumeration.hasMoreElements())
		{
			InformeExcecao informeExcecao = (InformeExcecao)enumeration.nextElement();

			dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
			dadoInformeExcecao = new DadoInformeExcecao();
	
			dadoString = new DadoString();
			dadoString.setValor(informeExcecao
			.getNomeExcecao());
			dadoInformeExcecao.setNomeExcecao(dadoString);
			dadoString = new DadoString();
			dadoString.setValor(informeExcecao
			.getCodigoMensagem());
			dadoInformeExcecao.setCodigoMensagem(dadoString);
			dadoString = new DadoString();
			dadoString.setValor(informeExcecao
			.getComplemento());
			dadoInformeExcecao.setComplemento(dadoString);
			dadoHora = new DadoHora();
			dadoHora.setValor(
			informeExcecao.getHora());
			dadoInformeExcecao.setHora(dadoHora);
	
			String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
			// A null detail array leaves informacoesDetalhe unset, while an empty array still
			// gives an empty vector.
			if (arrayInfoDetalhe != null) {
				CSIDebug.println(
				"TransacaoComOperador::getDados - arrayInfoDetalhe.length = "
 + arrayInfoDetalhe.length);
				DadoVetor infoDetalhes = new DadoVetor();
				Vector vetorDetalhes = new Vector();
				// make the persistent array resident before reading its elements
				if (arrayInfoDetalhe.length > 0)
					ObjectStore.fetch(arrayInfoDetalhe);
				// Null entries are skipped, so the vector can be shorter than the array: three
				// entries with one null give two DadoOpcaoVetorValorString elements.
				for (int i = 0; i < arrayInfoDetalhe.length; i++) {
					if (arrayInfoDetalhe[i] != null) {
						DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
						elementoDetalhe.setValor(arrayInfoDetalhe[i]);
						vetorDetalhes.add(elementoDetalhe);
					};
				};
				infoDetalhes.setValor(vetorDetalhes);
				dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				CSIDebug.println(
				"TransacaoComOperador::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "
 + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
			
			};
			dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
			vetor.add(dadoOpcaoVetorInformeExcecao);
		
		};

		dadoVetor.setValor(vetor);
		dados.setInformeExcecao(dadoVetor);
	
	};
	// Both flags are copied on every call, whatever their value.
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
	// The nested return is converted by its own getDados, which must produce a
	// DadosDevolucaoMercadorias or the cast throws ClassCastException.
	if (this.getDevolucao() != null) {
		dados.setDevolucao((DadosDevolucaoMercadorias)this.getDevolucao().getDados());
	}
	return dados;
}
/**
 * @return com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias
 */
public com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias getDevolucao() 
{
	// When ODIObjectState is negative, ObjectStore.fetch makes this object resident before the
	// reference is returned.
	if (ODIObjectState < 0)
		ObjectStore.fetch (this);

	return devolucao;
}
	
/**
 * @param newDevolucao com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias
 */
public void setDevolucao(
	DevolucaoMercadorias newDevolucao) 
{
	// When bit 2 of ODIObjectState is set, ObjectStore.dirty marks the object changed before the
	// assignment, so the store records the new return.
	if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty (this);

	devolucao = newDevolucao;
}
}
