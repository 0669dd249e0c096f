/*
 * Adds two CTF records to the payment record, a ParamsTransCTF and a RespostaCTF, both stored
 * through com.odi. The getters fetch the object when its state is negative, and the setters mark
 * it dirty when state bit 2 is set. initializeContents, flushContents and clearContents load,
 * write and clear the two fields before calling the parent. getDado turns the whole record into a
 * DadoInformacoesPagamentoExtrato and converts each CTF record with its own getDado only when that
 * record is present.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/*
 * Informacoes adicionais para o pagamento de uma conta de extrato
 */

public class InformacoesPagamentoExtrato extends InformacoesPagamento
{
    /**
     * Null until it is set or loaded; while null, getDado does not call setParamTrans.
     */
    private ParamsTransCTF parametroTransacaoCTF;
    
    /**
     * Also optional; getDado casts its getDado result to DadoRespostaCTF.
     */
    private RespostaCTF respostaCTF;

    private static final long serialVersionUID = -4210271817875238774L;

    /**
     * The parent checks the document number and may throw ExcecaoNumeroDocInvalido.
     */
    public InformacoesPagamentoExtrato(String nNumeroDoc) throws ExcecaoNumeroDocInvalido 
    {
        super(nNumeroDoc);
    }

    public InformacoesPagamentoExtrato(String nEmpresaCreditada, String nNumeroDoc, int tipoPagto, Data nDataPagto, Data nDataVencimento, CSIBigDecimal valorPagto)
    throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido,
    ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido 
    {
        super(nEmpresaCreditada, nNumeroDoc, tipoPagto, nDataPagto, nDataVencimento, valorPagto);
    }

	/**
	 * @return Returns the parametroTransacaoCTF.
	 */
	public ParamsTransCTF getParametroTransacaoCTF()
	{
		// Loads the stored fields first when the state is negative, so the field holds its stored
		// value when it is returned.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parametroTransacaoCTF;
	}
	/**
	 * @return Returns the respostaCTF.
	 */
	public RespostaCTF getRespostaCTF()
	{
		// Same load check as getParametroTransacaoCTF.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return respostaCTF;
	}
	/**
	 * @param newParametroTransacaoCTF Set parametroTransacaoCTF.
	 */
	public void setParametroTransacaoCTF(ParamsTransCTF newParametroTransacaoCTF)
	{
		// Flags the object as changed only when bit 2 of the state is set; the new reference is
		// stored either way.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.parametroTransacaoCTF = newParametroTransacaoCTF;
	}
	/**
	 * @param newRespostaCTF Set respostaCTF.
	 */
	public void setRespostaCTF(RespostaCTF newRespostaCTF)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.respostaCTF = newRespostaCTF;
	}
	
    /* (non-Javadoc)
     * @see com.fensaro.info.transacoes.pagamento.InformacoesPagamento#getDado()
     */
    public DadoInformacoesPagamento getDado() 
    {
    	// Builds a new DadoInformacoesPagamentoExtrato on each call. Fields are read through the
    	// getters, so their state checks can load the object first, and each value goes into its
    	// own Dado wrapper.
    	CSIDebug.println("Entrei no getDado() de InformacoesPagamentoExtrato - INICIO");
    	
        //Criando o objeto vazio para ser preenchido.
        DadoInformacoesPagamentoExtrato dados = new DadoInformacoesPagamentoExtrato();

        //------ Inicio da Montagem e preenchimento do objeto dados ---

        //DADOS CTF
        if(this.getRespostaCTF() != null)
        {
        	// Calls getRespostaCTF again after the null check. The cast expects
        	// RespostaCTF.getDado to return a DadoRespostaCTF; any other type throws
        	// ClassCastException.
        	DadoRespostaCTF dadoRespostaCTF = (DadoRespostaCTF)this.getRespostaCTF().getDado();
        	dados.setRespostaCTF(dadoRespostaCTF);
        }
        // Skipping a null reference avoids a NullPointerException and leaves the parameter field
        // of dados unset.
        if(this.getParametroTransacaoCTF() != null)
        {
        	// No cast is needed here, because ParamsTransCTF.getDado already returns a
        	// DadoParamsTransCTF.
        	DadoParamsTransCTF dadoParamTrans = this.getParametroTransacaoCTF().getDado();
        	dados.setParamTrans(dadoParamTrans);
        }

        //EMPRESA CREDITADA
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> empresa:" + this.getEmpresaCreditada());
        DadoString dadoEmpresaCreditada = new DadoString();
        dadoEmpresaCreditada.setValor(this.getEmpresaCreditada());
        dados.setEmpresaCreditada(dadoEmpresaCreditada);
        // Reads the value back from dados, so the log shows what the transfer object now holds.
        CSIDebug.println("InformacoesPagamentoCredairio -> getDado -> empresa do dados:" + dados.getEmpresaCreditada().getValor());

        //VALOR DO PAGAMENTO
        DadoCSIBigDecimal dadoValorPagamento = new DadoCSIBigDecimal();
        dadoValorPagamento.setValor(this.getValorPagamento());
        dados.setValorPagamento(dadoValorPagamento);

        //VALOR DA TARIFA
        DadoCSIBigDecimal dadoValorTarifa = new DadoCSIBigDecimal();
        dadoValorTarifa.setValor(this.getValorTarifa());
        dados.setValorTarifa(dadoValorTarifa);

        //NUMERO DO DOCUMENTO
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> doc:" + this.getNumeroDoc());
        DadoString dadoNumeroDoc = new DadoString();
        dadoNumeroDoc.setValor(this.getNumeroDoc());
        dados.setNumeroDoc(dadoNumeroDoc);
        CSIDebug.println("InformacoesPagamentoCrediario -> getDado -> doc do dados:" + dados.getNumeroDoc().getValor());

        //NUMERO DO CLIENTE
        DadoString dadoNumeroCliente = new DadoString();
        dadoNumeroCliente.setValor(this.getNumeroCliente());
        dados.setNumeroCliente(dadoNumeroCliente);

        //DATA DE CREDITO
        DadoData dadoDataCredito = new DadoData();
        dadoDataCredito.setValor(this.getDataCredito());
        dados.setDataCredito(dadoDataCredito);

        //DATA DE VENCIMENTO
        DadoData dadoDataVencimento = new DadoData();
        dadoDataVencimento.setValor(this.getDataVencimento());
        dados.setDataVencimento(dadoDataVencimento);

        //AGENCIA ARRECADADORA
        DadoString dadoAgArrecadadora = new DadoString();
        dadoAgArrecadadora.setValor(this.getAgArrecadadora());
        dados.setAgArrecadadora(dadoAgArrecadadora);

        //CODIGO DE BARRAS
        DadoCodigoBarras dadoCodigoBarras = new DadoCodigoBarras();
        dadoCodigoBarras.setValor(this.getCodigoBarras());
        dados.setCodigoBarras(dadoCodigoBarras);

        //DATA DE PAGAMENTO
        DadoData dadoDataPagamento = new DadoData();
        dadoDataPagamento.setValor(this.getDataPagamento());
        dados.setDataPagamento(dadoDataPagamento);

        //FORMA DE ARRECADACAO
        DadoString dadoFormaArrecadacao = new DadoString();
        dadoFormaArrecadacao.setValor(this.getFormaArrecadacao());
        dados.setFormaArrecadacao(dadoFormaArrecadacao);

        //MAC
        DadoInt dadoMac = new DadoInt();
        // mac and tipoPagamento are ints, so they go into DadoInt holders rather than object
        // wrappers.
        dadoMac.setValor(this.getMac());
        dados.setMac(dadoMac);

        //TIPO DE PAGAMENTO
        DadoInt dadoTipoPagamento = new DadoInt();
        dadoTipoPagamento.setValor(this.getTipoPagamento());
        dados.setTipoPagamento(dadoTipoPagamento);

        //------ Fim da Montagem e preenchimento do objeto dados ---

        CSIDebug.println("Entrei no getDado() de InformacoesPagamentoExtrato - FIM");
        
        // ODITheHashCode is the one field in the parent's descriptor that is not copied into
        // dados.
        return dados;
    }

    /**
     * Looked up by class name when the class loads; initializeContents and flushContents address
     * fields by number against it.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato");
	/**
	 * @param theClassInfo com.odi.ClassInfo
	 */
    	public InformacoesPagamentoExtrato(ClassInfo theClassInfo) {
        // Called by InformacoesPagamentoExtratoClassInfo.create; no document number is passed on
        // this path.
        super(theClassInfo);
    }

    public void initializeContents(GenericObject object) {

        ClassInfo theClassInfo = myOdiClassInfoInstance;
        // Numbers 1 and 2 must match the ones flushContents writes, parameters first and response
        // second, in the order the descriptor lists them.
        parametroTransacaoCTF = (ParamsTransCTF)object.getClassField(1, theClassInfo);
        respostaCTF = (RespostaCTF)object.getClassField(2, theClassInfo);
        // The parent's fields load after this class's two fields.
        super.initializeContents(object);

        return;
    }
    public void flushContents(GenericObject object) {
        ClassInfo theClassInfo = myOdiClassInfoInstance;
        // Writes the fields directly rather than through the getters, so a flush does not trigger
        // a fetch.
        object.setClassField(1, parametroTransacaoCTF, theClassInfo);
        object.setClassField(2, respostaCTF, theClassInfo);
        super.flushContents(object);

        return;
    }
    public void clearContents() {
        // Both references go back to null, which getDado treats as absent.
        this.parametroTransacaoCTF = null;
        this.respostaCTF = null;
        super.clearContents();

        return;
    }
}
