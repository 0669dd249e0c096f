/*
 * Defines the abstract persistent scheduled task: a code, a name, two operators, a status, three
 * dates, an optional periodicity object and a history entry, all kept in an ObjectStore database.
 * Each getter calls ObjectStore.fetch when ODIObjectState is negative, and each setter calls
 * ObjectStore.dirty when bit 2 of that state is set, before it touches a field.
 * initializeContents, flushContents and clearContents move the fields to and from a GenericObject
 * by position. Those positions must match the order of the fields array in TarefaAgendaClassInfo.
 * The validating setters reject null or empty input with a checked exception instead of storing
 * it.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public abstract class TarefaAgenda extends ObjetoCadastro 
{

	private int qtdExecucoes;

	private String codigo;
	private String operadorCadastramento;
	private String operadorUltAlteracao;
	private String nomeTarefa;
	
	/**
	 * Holds one of the four one-letter codes A_EXECUTAR to NAO_EXECUTADA_POFF, since setStatus
	 * rejects any other value; it stays null after construction and after clearContents.
	 */
	private String status;
	private Data   dataCadastramento;
	private Data   dataUltAlteracao;
	private Data   dataProximaExecucao;

	/**
	 * These are the only codes setStatus accepts, and the comparison is exact, so a lowercase "a"
	 * is rejected.
	 */
	public static final String A_EXECUTAR = "A";
	public static final String EXECUTADA = "E";
	public static final String NAO_EXECUTADA_DUP = "D";
	public static final String NAO_EXECUTADA_POFF = "N";
	
	/**
	 * getTipo returns one of these codes, chosen from the runtime class of dadosPeriodicidade.
	 */
	public static final String PONTUAL = "P";
	public static final String PER_SEMANAL = "S";
	public static final String PER_FERIADOS = "F";
	public static final String PER_GENERICA = "G";
	public static final String PER_MESES = "M";
	
	/**
	 * A null value marks a one-off task, and getTipo then returns PONTUAL.
	 */
	private DadosTarefasPeriodicas dadosPeriodicidade;
	private HistoricoTarefa historico;

	// Persistence metadata registered with ObjectStore for this class
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.TarefaAgenda");
	
	/**
	 * The name is validated before the registration date, so when both are invalid the name
	 * exception is the one thrown. Status and dataProximaExecucao are not set here and remain
	 * null.
	 */
	public TarefaAgenda(String codigo,String nomeTarefa, Data dataCadastramento, int qtdExecucoes, DadosTarefasPeriodicas dadosPeriodicidade)
		throws ExcecaoDataHoraInvalida,ExcecaoNomeTarefaInvalido
	{
		try
		{
			setNomeTarefa(nomeTarefa);
		}
		catch (ExcecaoNomeTarefaInvalido enti)
		{
			throw enti;
		}
		try
		{
			setDataCadastramento(dataCadastramento);
		}
		
		catch (ExcecaoDataHoraInvalida edhi)
		{
			throw edhi;
		}
	
		setQtdExecucoes(qtdExecucoes);
		setDadosPeriodicidade(dadosPeriodicidade);
		setCodigo(codigo);
	}

	/**
	 * Builds the key from codigo and the next execution date. If ChaveTarefa throws for either
	 * value, the exception is swallowed and null is returned.
	 */
	public Chave getChave()
	{
		ChaveTarefa chave = null;

		try
		{
			chave = new ChaveTarefa(getCodigo(),getDataProximaExecucao());
		}
		catch(ExcecaoCodigoTarefaInvalido | ExcecaoDataHoraInvalida excecao)
		{
		}
		
		return chave;
	}
	
	/**
	 * Uses the text form of the same key that getChave builds.
	 */
	public String getChaveString()
	{
		return getChave().toString();
	}
	
	public String getCodigo()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigo;
	}
	
	public DadosTarefasPeriodicas getDadosPeriodicidade() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dadosPeriodicidade;
	}
	
	public Data getDataCadastramento() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataCadastramento;
	}
	
	/**
	 * Reads the completion date through the history entry, and returns null when no history has
	 * been set.
	 */
	public Data getDataHistorico() 
	{
		HistoricoTarefa hist = getHistorico(); 
		if (hist == null) return null;
		return hist.getDataHoraRealizacaoTarefa();
	}
	
	public Data getDataProximaExecucao() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataProximaExecucao;
	}
	
	public Data getDataUltAlteracao() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return dataUltAlteracao;
	}
	
	public HistoricoTarefa getHistorico() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return historico;
	}
	
	public String getNomeTarefa() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return nomeTarefa;
	}
	
		
	public String getOperadorCadastramento() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return operadorCadastramento;
	}
	
	public String getOperadorUltAlteracao() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return operadorUltAlteracao;
	}
	
	public int getQtdExecucoes() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return qtdExecucoes;
	}
		
	public String getStatus() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return status;
	}
	
	/**
	 * Checks the periodicity's runtime class in a fixed order. For example, a PeriodicidadePorDia
	 * instance yields "M", while null or any class not listed falls back to "P".
	 */
	public String getTipo()
	{
		DadosTarefasPeriodicas per = getDadosPeriodicidade();
		
		if (per == null)
			return PONTUAL;
		else if (per instanceof PeriodicidadePorSemana)
			return PER_SEMANAL;
		else if (per instanceof PeriodicidadeSoFeriados)
			return PER_FERIADOS;
		else if (per instanceof PeriodicidadeGenerica)
			return PER_GENERICA;
		else if (per instanceof PeriodicidadePorDia)
			return PER_MESES;
		
		return PONTUAL;
	}

	public void setCodigo(String newCodigo)
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		codigo = newCodigo;
	}
	
	public void setDadosPeriodicidade(DadosTarefasPeriodicas newDadosPeriodicidade) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		dadosPeriodicidade = newDadosPeriodicidade;
	}
	
	/**
	 * Null is rejected before the dirty mark, so a failed call leaves both the stored date and the
	 * object's modified state unchanged. The other date setters follow the same order.
	 */
	public void setDataCadastramento(Data newDataCadastramento)
		throws ExcecaoDataHoraInvalida
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (newDataCadastramento == null) {throw new ExcecaoDataHoraInvalida();}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			dataCadastramento = newDataCadastramento;
		}
	}
	
	public void setDataProximaExecucao(Data newDataProximaExecucao)
		throws ExcecaoDataHoraInvalida 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (newDataProximaExecucao == null) {throw new ExcecaoDataHoraInvalida();}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			dataProximaExecucao = newDataProximaExecucao;
		}
	}
	
	public void setDataUltAlteracao(Data newDataUltAlteracao) 
		throws ExcecaoDataHoraInvalida
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (newDataUltAlteracao == null){throw new ExcecaoDataHoraInvalida();}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			dataUltAlteracao = newDataUltAlteracao;
		}
	}
	public void setHistorico(HistoricoTarefa newHistoricoTarefa) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		historico = newHistoricoTarefa;
	}
	
	/**
	 * Rejects null and the exact empty string only, so a name made only of spaces, such as " ",
	 * passes and is stored.
	 */
	public void setNomeTarefa(String newnomeTarefa) 
		throws ExcecaoNomeTarefaInvalido 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if ((newnomeTarefa == null)|| newnomeTarefa.equals("")) 
		{
			throw new ExcecaoNomeTarefaInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			nomeTarefa = newnomeTarefa;
		}
	}
		
	public void setOperadorCadastramento(String operador) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		operadorCadastramento = operador;
	}
	
	public void setOperadorUltAlteracao(String operador) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		operadorUltAlteracao = operador;
	}
	
	public void setQtdExecucoes(int newQtdExecucoes) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		qtdExecucoes = newQtdExecucoes;
	}
	
	/**
	 * Null, or any code outside the four status constants, throws. For example, "E" is stored,
	 * while "X" throws before the object is marked dirty.
	 */
	public void setStatus(String stat) 
		throws ExcecaoStatusTarefaInvalido
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (stat == null) throw new ExcecaoStatusTarefaInvalido();
		else if (!stat.equals(A_EXECUTAR) && !stat.equals(EXECUTADA) && 
			!stat.equals(NAO_EXECUTADA_DUP) && !stat.equals(NAO_EXECUTADA_POFF)) throw new ExcecaoStatusTarefaInvalido();
		
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		status = stat;
	}

	/**
	 * Reads each field by its 1-based position in the fields array of TarefaAgendaClassInfo, so
	 * position 1 is qtdExecucoes and 11 is historico. The superclass then loads its own fields.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgenda.myOdiClassInfoInstance;
		qtdExecucoes = object.getIntField(1, myOdiClassInfoInstance);
		codigo = object.getStringField(2, myOdiClassInfoInstance);
		operadorCadastramento = object.getStringField(3, myOdiClassInfoInstance);
		operadorUltAlteracao = object.getStringField(4, myOdiClassInfoInstance);
		nomeTarefa = object.getStringField(5, myOdiClassInfoInstance);
		status = object.getStringField(6, myOdiClassInfoInstance);
		dataCadastramento = (Data) object.getClassField(7, myOdiClassInfoInstance);
		dataUltAlteracao = (Data) object.getClassField(8, myOdiClassInfoInstance);
		dataProximaExecucao = (Data) object.getClassField(9, myOdiClassInfoInstance);
		dadosPeriodicidade = (DadosTarefasPeriodicas) object.getClassField(10, myOdiClassInfoInstance);
		historico = (HistoricoTarefa) object.getClassField(11, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes the fields back using the same positions as initializeContents. Reordering this
	 * method, initializeContents or the fields array without the others would mix up the stored
	 * values.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgenda.myOdiClassInfoInstance;
		object.setIntField(1, qtdExecucoes, myOdiClassInfoInstance);
		object.setStringField(2, codigo, myOdiClassInfoInstance);
		object.setStringField(3, operadorCadastramento, myOdiClassInfoInstance);
		object.setStringField(4, operadorUltAlteracao, myOdiClassInfoInstance);
		object.setStringField(5, nomeTarefa, myOdiClassInfoInstance);
		object.setStringField(6, status, myOdiClassInfoInstance);
		object.setClassField(7, dataCadastramento, myOdiClassInfoInstance);
		object.setClassField(8, dataUltAlteracao, myOdiClassInfoInstance);
		object.setClassField(9, dataProximaExecucao, myOdiClassInfoInstance);
		object.setClassField(10, dadosPeriodicidade, myOdiClassInfoInstance);
		object.setClassField(11, historico, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets every field declared here to its default, then clears the superclass fields.
	 */
	public void clearContents()
	{
		qtdExecucoes = 0;
		codigo = null;
		operadorCadastramento = null;
		operadorUltAlteracao = null;
		nomeTarefa = null;
		status = null;
		dataCadastramento = null;
		dataUltAlteracao = null;
		dataProximaExecucao = null;
		dadosPeriodicidade = null;
		historico = null;
		super.clearContents();
	}

	/**
	 * The persistence layer uses this constructor; it passes the class metadata up without any
	 * validation.
	 */
	public TarefaAgenda(ClassInfo info)
	{
		super(info);
	}
	
}
