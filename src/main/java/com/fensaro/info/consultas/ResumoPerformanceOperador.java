package com.fensaro.info.consultas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Performance summary for one operator in a store and period, filled from the operator's
 * collection and exit transactions.
 */
public class ResumoPerformanceOperador extends Resumo
{
	private ChaveString codOperador;
	private long qtdCliente;
	private CSIBigDecimal qtdItens;
	private long qtdRegistrados;
	private int quantidadeErro;
	private long tempoOcioso;
	private long tempoPagamento;
	private long tempoPausa;
	private long tempoSessao;
	private long tempoTrabalho;

	private static final long serialVersionUID = -4606176698126256698L;

	/**
	 * Field numbers 1 to 10 below follow the array order in ResumoPerformanceOperadorClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoPerformanceOperador");

	/* (non-Javadoc)
	 * @see com.fensaro.info.consultas.Resumo#compareTo(com.fensaro.info.consultas.Resumo, int)
	 */
	public int compareTo(Resumo resumo, int tipoComparacao) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.ObjetoCadastro#getChave()
	 */
	public Chave getChave() {
		// Key includes the operator code, so two operators in the same store and period get
		// distinct summaries.
		return new ChaveResumo(this.getTipo(), this.getVigencia(), this.getLoja(), this.getOperador().toString());
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.consultas.Resumo#getTipo()
	 */
	public int getTipo() {
		// Type code 5 goes into the key built by getChave.
		return 5;
	}

	/**
	 * Cria ResumoPerformanceOperador passando o código e operador como parâmetros
	 * @param nLoja
	 * @param nVigencia
	 * @param nOperador
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoVigenciaInvalida
	 * @throws ExcecaoCodigoInvalido
	 */
	public ResumoPerformanceOperador(String nLoja,Vigencia nVigencia,ChaveString nOperador) 
	throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoCodigoInvalido 
	{
		// The operator is mandatory: setOperador throws ExcecaoCodigoInvalido on null, so no
		// instance exists without one.
		super(nLoja,nVigencia);
		setOperador(nOperador);
	}
	
	/**
	 * Atualiza o resumo com os tempos e quantidades da coleta do operador
	 * @param transColOper
	 */
	public void atualizaResumo(TransacaoColetaOperador transColOper) 
	{
		Hora hEOper = transColOper.getHoraEntradaOperador();
		Hora hSOper = transColOper.getHoraSaidaOperador();
		// Session length in seconds from clock fields only; entry 08:50:30 and exit 10:05:10 give
		// 1*3600 + (-45)*60 + (-20) = 4480. Exits past midnight give a negative result.
		long tempoSegundos = ((hSOper.getHoras()-hEOper.getHoras())*3600) + ((hSOper.getMinutos()-hEOper.getMinutos())*60) + (hSOper.getSegundos() - hEOper.getSegundos());
		// Each call replaces the stored values; nothing is accumulated across collections.
		this.setTempoSessao(tempoSegundos);
		this.setQtdItens(transColOper.getQuantidadeItens());
		this.setQuantidadeErro(transColOper.getQuantidadeErro());
		this.setTempoTrabalho(transColOper.getTempoTrabalhado());
		this.setTempoPagamento(transColOper.getTempoPagamento());		
		this.setTempoOcioso(transColOper.getTempoOcioso());
		this.setTempoPausa(transColOper.getTempoPausa());
	}
	/**
	 * Atualiza o resumo com os itens registrados e a quantidade de clientes da saída do operador
	 * @param transSaiOper
	 */
	public void atualizaResumo(TransSaidaOperador transSaiOper) {
		// Counts both registered and cancelled items of every operation.
		int totalItensRegistradorOperador = 0;
		// With no operator total or operation list, qtdRegistrados keeps its previous value, while
		// qtdCliente is still set.
		if((transSaiOper.getTotalOperador() != null) && (transSaiOper.getTotalOperador().getTotaisOperacoes() != null))	
		{	
			Enumeration enumTotaisOper = transSaiOper.getTotalOperador().getTotaisOperacoes().elementos();
			TotalOperacao totalOperacao = null;
			while(enumTotaisOper.hasMoreElements())
			{
				 totalOperacao = (TotalOperacao)enumTotaisOper.nextElement();
				 totalItensRegistradorOperador += totalOperacao.getNumeroItens();
				 totalItensRegistradorOperador += totalOperacao.getNumeroItensCancelados();
			}
			this.setQtdRegistrados(totalItensRegistradorOperador);
		}		
		this.setQtdCliente(transSaiOper.getTotalClientes());
	}

	/**
	 * Retorna o código do operador armazenado
	 * @return Returns the codOperador.
	 */
	public ChaveString getOperador()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return codOperador;
	}
	
	/**
	 * Retorna a quantidade de clientes atendidos pelo operador
	 * @return
	 */
	public long getQtdCliente()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return qtdCliente;
	}
	/**
	 * Retorna a quantidade de itens do operador
	 * @return Returns qtdItens.
	 */
	public CSIBigDecimal getQtdItens()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return qtdItens;
	}
	/**
	 * Retorna a quantidade registrada pelo operador.
	 * @return Returns the qtdRegistrados.
	 */
	public long getQtdRegistrados()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return qtdRegistrados;
	}
	/**
	 * Retorna a quantidade de erro do operador.
	 * @return Returns the quantidadeErro.
	 */
	public int getQuantidadeErro()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return quantidadeErro;
	}
	/**
	 * Retorna o tempo ocioso do operador.
	 * @return Returns the tempoOcioso.
	 */
	public long getTempoOcioso()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoOcioso;
	}
	/**
	 * Retorna o tempo de pagamento do operador.
	 * @return Returns the tempoPagamento.
	 */
	public long getTempoPagamento()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoPagamento;
	}
	/**
	 * Retorna o tempo de pausa do operador.
	 * @return Returns the tempoPausa.
	 */
	public long getTempoPausa()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoPausa;
	}
	/**
	 * Retorna o tempo de sessao do operador.
	 * @return Returns the tempoSessao.
	 */
	public long getTempoSessao()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoSessao;
	}
	/**
	 * Retorna o tempo de trabalho do operador.
	 * @return Returns the tempoTrabalho.
	 */
	public long getTempoTrabalho()
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return tempoTrabalho;
	}
	
	/**
	 * Alterando o código do operador
	 * @param newOperador The codOperador to set.
	 */
	private void setOperador(ChaveString newOperador) 
	throws ExcecaoCodigoInvalido
	{
		// Fetch first so the contents are loaded before dirty is flagged and the field assigned.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (newOperador == null) throw new ExcecaoCodigoInvalido();
		// Bit 2 of the state marks a persistent object; dirty records the change so it is saved.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		codOperador = newOperador;
	}

	/**
	 * Alterando a quantidade de clientes do operador
	 * @param newQtdCliente
	 */
	private void setQtdCliente(long newQtdCliente)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		qtdCliente = newQtdCliente;
	}
	/**
	 * Alterando a quantidade de itens do operador
	 * @param newQtdItens The qtdItens to set.
	 */
	private void setQtdItens(CSIBigDecimal newQtdItens)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		qtdItens = newQtdItens;
	}
	
	/**
	 * Alterando a quantidade registradas do operador
	 * @param newQtdRegistrados The qtdRegistrados to set.
	 */
	private void setQtdRegistrados(long newQtdRegistrados)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		qtdRegistrados = newQtdRegistrados;
	}	

	/**
	 * Alterando a quantidade de erros do operador
	 * @param newQuantidadeErro The quantidadeErro to set.
	 */
	private void setQuantidadeErro(int newQuantidadeErro)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		quantidadeErro = newQuantidadeErro;
	}
	
	/**
	 * Alterando o tempo ocioso do operador
	 * @param newTempoOcioso The tempoOcioso to set.
	 */
	private void setTempoOcioso(long newTempoOcioso)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tempoOcioso = newTempoOcioso;
	}
	
	/**
	 * Alterando o tempo de pagamento do operador
	 * @param newTempoPagamento The tempoPagamento to set.
	 */
	private void setTempoPagamento(long newTempoPagamento)
	{	
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tempoPagamento = newTempoPagamento;
	}
	
	/**
	 * Alterando o tempo de pausa do operador
	 * @param newTempoPausa The tempoPausa to set.
	 */
	private void setTempoPausa(long newTempoPausa)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tempoPausa = newTempoPausa;
	}
	
	/**
	 * Alterando o tempo de sessao do operador
	 * @param newTempoSessao The tempoSessao to set.
	 */
	private void setTempoSessao(long newTempoSessao)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tempoSessao = newTempoSessao;
	}
	
	/**
	 * Alterando o tempo de trabalho do operador
	 * @param newTempoTrabalho The tempoTrabalho to set.
	 */
	private void setTempoTrabalho(long newTempoTrabalho)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tempoTrabalho = newTempoTrabalho;
	}
	
	 /* (non-Javadoc)
 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
 */
public void initializeContents(GenericObject go) {
	final ClassInfo classInfo = myOdiClassInfoInstance;
	 this.codOperador = (ChaveString)go.getClassField(1, classInfo);
	 this.qtdCliente = go.getLongField(2, classInfo);
	 this.qtdItens = (CSIBigDecimal)go.getClassField(3, classInfo);
	 this.qtdRegistrados = go.getLongField(4, classInfo);
	 this.quantidadeErro = go.getIntField(5, classInfo);
	 this.tempoOcioso = go.getLongField(6, classInfo);
	 this.tempoPagamento = go.getLongField(7, classInfo);
	 this.tempoPausa = go.getLongField(8, classInfo);
	 this.tempoSessao = go.getLongField(9, classInfo);
	 this.tempoTrabalho  = go.getLongField(10, classInfo);
	super.initializeContents(go);
}

/* (non-Javadoc)
 * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
 */
public void flushContents(GenericObject go) {
	  final ClassInfo classInfo = myOdiClassInfoInstance;
	 go.setClassField(1, this.codOperador, classInfo);
	 go.setLongField(2, this.qtdCliente, classInfo);
	 go.setClassField(3, this.qtdItens, classInfo);
	 go.setLongField(4, this.qtdRegistrados, classInfo);
	 go.setIntField(5, this.quantidadeErro, classInfo);
	 go.setLongField(6, this.tempoOcioso, classInfo);
	 go.setLongField(7, this.tempoPagamento, classInfo);
	 go.setLongField(8, this.tempoPausa, classInfo);
	 go.setLongField(9, this.tempoSessao, classInfo);
	 go.setLongField(10, this.tempoTrabalho, classInfo);
	super.flushContents(go);
}

/* (non-Javadoc)
 * @see com.odi.IPersistent#clearContents()
 */
public void clearContents() {
	this.codOperador = null;
	this.qtdCliente = 0l;
	this.qtdItens = null;
	this.qtdRegistrados = 0l;
	this.quantidadeErro = 0;
	this.tempoOcioso = 0l;
	this.tempoPagamento = 0l;
	this.tempoPausa = 0l;
	this.tempoSessao = 0l;
	this.tempoTrabalho = 0l;
	super.clearContents();
}

public ResumoPerformanceOperador(ClassInfo classInfo) {
	super(classInfo);
}

}
