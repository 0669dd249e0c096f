/*
 * Records an error raised while using a TEF transaction as a persistent error transaction, and
 * converts it into a data-transfer object. The static factory getTransacao appends the current
 * event name and operation state to the caller's detail strings. It wraps them, with the exception
 * class name, its code and a new Hora, into an InformeExcecao, and attaches that to a new instance
 * built with a new Data. getDados reads the inherited fields back through the superclass getters
 * and copies each non-null one into a DadosTransacaoErroTEF, nesting the exception reports and
 * their detail strings as vectors. The ClassInfo constructor and the initializeContents,
 * flushContents and clearContents hooks let the object store create and load instances, and they
 * only delegate to the superclass.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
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

/**
 * Classe que contem informacoes sobre erro relativo a utilizacao de transacao TEF.
 */
public class TransacaoErroTEF extends TransacaoErro
{
	/**
	 * Called only by getTransacao, which holds the raw ExcecaoP2k; the public constructor below
	 * takes the exception as a String instead.
	 */
	private TransacaoErroTEF(int number, String component, Data date, String codigoLoja, ExcecaoP2k excecao) throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(number,component,date,codigoLoja, excecao);
	}
	/**
	 * Construtor basico.
	 * @param number identificador
	 * @param component componente
	 * @param date data
	 * @param codigoLoja codigo da loja
	 * @param excecao excecao que gerou o erro e foi incluida.
	 * @exception ExcecaoDataInvalida levantada quando a data for invalida
	 */
	public TransacaoErroTEF(int number, String component, Data date, String codigoLoja, String excecao) throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(number,component,date,codigoLoja, excecao);
	}
	/**
	 * Metodo estatico que retorna uma transacao de erro relativo a transacoes TEF.
	 * @param complemento complemento do informe de excecao
	 * @param excecao excecao que originou o erro.
	 * @param operacoes estado da macro operacao em curso
	 * @param detalhe detalhamento relativo a excecao
	 * @param idPdv numero da transacao
	 * @param componente componente
	 * @param codigoLoja identificador da loja
	 * @return transacao valida ou null se nao for possivel cria-la
	 */
	static public final TransacaoErroTEF getTransacao(String complemento, ExcecaoP2k excecao, EstadoMacroOperacao operacoes, String[] detalhe, int idPdv, String componente, String codigoLoja)
	{
		// These defaults apply when operacoes is null: an empty event name and the state "Off
		// line". Otherwise both come from the current macro operation, whose getMacroOperacao
		// result must be an Eventos or the cast throws ClassCastException.
		String nomeEvento = "";
		String estadoOpera = "Off line";
		if (operacoes != null)
		{
			nomeEvento = ((Eventos) (operacoes.getMacroOperacao())).getDescricao();
			estadoOpera = operacoes.getEstadoAtual().getEstado();
		}
		// detalhe must not be null, since its length is read first. The copy is two slots longer
		// so the event name and state follow the caller's details: with three details, indices 0
		// to 2 hold them, 3 holds nomeEvento and 4 holds estadoOpera.
		String dadosDetalheEx[] = new String[detalhe.length + 2];
		int i = 0;
		for (; i < detalhe.length; i++)
			dadosDetalheEx[i] = detalhe[i];
		dadosDetalheEx[i++] = nomeEvento;
		dadosDetalheEx[i++] = estadoOpera;
		TransacaoErroTEF transErro = null;
		InformeExcecao exController = null;
		// excecao must not be null, because its class name and code are read here, outside the try
		// block.
		exController = new InformeExcecao(excecao.getClass().getName(), excecao.getCodigo(), dadosDetalheEx, new Hora(), complemento);
		// Any ExcecaoLocal thrown while building the transaction or attaching the report is
		// swallowed, so the caller then receives null and must check for it.
		try
		{
			transErro = new TransacaoErroTEF(idPdv, componente, new Data(), codigoLoja, excecao);
			transErro.incluiInformeExcecoes(exController);
		}
		catch (ExcecaoLocal ex)
		{
		}
		return transErro;
	}
	/**
	 * Wraps each field in its matching Dado type. Null references are skipped, so their setters
	 * are never called, while the int and boolean fields are always set. The one result object is
	 * cast to DadosTransacao, DadosGerais and DadosTransacaoErro in turn to reach the setters of
	 * each level.
	 */
	public DadosGerais getDados()
	{
		DadosTransacaoErroTEF classeRetorno = null;
		classeRetorno = new DadosTransacaoErroTEF();

		{ // faz o set dos campos da superclasse

			// int tipoTransacao
			DadoInt dadoInt;
			dadoInt = new DadoInt();
			dadoInt.setValor(getTipoTransacao());
			((DadosTransacao) classeRetorno).setTipoTransacao(dadoInt);

			// int numero
			dadoInt = new DadoInt();
			dadoInt.setValor(getNumero());
			((DadosTransacao) classeRetorno).setNumeroTransacao(dadoInt);

			// String status
			if (null != getStatus())
			{
				DadoString dadoString;
				dadoString = new DadoString();
				dadoString.setValor(getStatus());
				((DadosTransacao) classeRetorno).setStatus(dadoString);
			}

			// String numeroPDV
			if (null != getNumeroPDV())
			{
				DadoString dadoString;
				dadoString = new DadoString();
				dadoString.setValor(getNumeroPDV());
				((DadosTransacao) classeRetorno).setNumeroPDV(dadoString);
			}

			// String codigoLoja
			if (null != getCodigoLoja())
			{
				DadoString dadoString;
				dadoString = new DadoString();
				dadoString.setValor(getCodigoLoja());
				((DadosTransacao) classeRetorno).setCodigoLoja(dadoString);

			}

			// Data data
			if (null != getData())
			{
				DadoData dadoData;
				dadoData = new DadoData();
				dadoData.setValor(getData());
				((DadosTransacao) classeRetorno).setData(dadoData);
			}

			// Data dataAbertura
			if (null != getDataAbertura())
			{
				DadoData dadoData;
				dadoData = new DadoData();
				dadoData.setValor(getDataAbertura());
				((DadosTransacao) classeRetorno).setDataAbertura(dadoData);
			}

			// InformeExcecao[] informeExcecao
			if (null != getInformeExcecao())
			{
				// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
				// DadoOpcaoVetorInformeExcecao, and the collected list becomes the value of a
				// single DadoVetor.
				DadoVetor dadoVetor;
				dadoVetor = new DadoVetor();
				Vector touchScreen = new Vector();
				Enumeration enuInformes = getInformeExcecao().elementos();
				while (enuInformes.hasMoreElements())
				{
					String[] detalhes;
					DadoOpcaoVetorInformeExcecao dadosInformeExcOpcao = new DadoOpcaoVetorInformeExcecao();
					InformeExcecao informe = ((InformeExcecao) enuInformes.nextElement());
					detalhes = informe.getInformacoesDetalhe();
					DadoInformeExcecao dadosInformeExc = new DadoInformeExcecao();
					DadoString dadoString = new DadoString();
					dadoString.setValor(informe.getNomeExcecao());
					dadosInformeExc.setNomeExcecao(dadoString);
					dadoString = new DadoString();
					dadoString.setValor(informe.getCodigoMensagem());
					dadosInformeExc.setCodigoMensagem(dadoString);
					dadoString = new DadoString();
					dadoString.setValor(informe.getComplemento());
					dadosInformeExc.setComplemento(dadoString);
					DadoHora dadoHora = new DadoHora();
					dadoHora.setValor(informe.getHora());
					dadosInformeExc.setHora(dadoHora);
					// A report whose details array is null gets no InformacoesDetalhe set at all.
					if (null != detalhes)
					{
						CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + detalhes.length);

						DadoVetor dadosInfoDetalhe = new DadoVetor();
						Vector vetorDetalhes = new Vector();
						for (int i = 0; i < detalhes.length; i++)
						{
							// Null detail strings are dropped, so the vector can be shorter than
							// the array: {"a", null, "b"} yields two entries, which the second log
							// line shows against the length logged by the first.
							if (null != detalhes[i])
							{	
								DadoOpcaoVetorValorString dadoOpcao  = new DadoOpcaoVetorValorString();
								dadoOpcao.setValor(detalhes[i]);
								vetorDetalhes.add(dadoOpcao);	
							}
								
						}
						dadosInfoDetalhe.setValor(vetorDetalhes);
						dadosInformeExc.setInformacoesDetalhe(dadosInfoDetalhe);
						CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadosInformeExc.getInformacoesDetalhe().getValor().size());					
					}
					dadosInformeExcOpcao.setValor(dadosInformeExc);
					touchScreen.add(dadosInformeExcOpcao);
				}
				dadoVetor.setValor(touchScreen);
				((DadosTransacao) classeRetorno).setInformeExcecao(dadoVetor);
			}

			// boolean processado
			DadoBoolean dadoBoolean;
			dadoBoolean = new DadoBoolean();
			dadoBoolean.setValor(isProcessadoSP());
			((DadosTransacao) classeRetorno).setProcessadoSP(dadoBoolean);
			
			DadoBoolean dadoOrigemTransacao = new DadoBoolean();
			dadoOrigemTransacao.setValor(this.getOrigemTransacao());
			((DadosTransacao)classeRetorno).setOrigemTransacao(dadoOrigemTransacao);			
		}

		{ // faz o set dos campos da superclasse

			// Data dataInicioValidade
			if (null != super.getDataInicioValidade())
			{
				DadoData dadoData;
				dadoData = new DadoData();
				dadoData.setValor(super.getDataInicioValidade());
				((DadosGerais) classeRetorno).setDataInicioValidade(dadoData);
			}
			// Data dataUltimaAlteracao
			if (null != super.getDataUltimaAlteracao())
			{
				DadoData dadoData;
				dadoData = new DadoData();
				dadoData.setValor(super.getDataUltimaAlteracao());
				((DadosGerais) classeRetorno).setDataUltimaAlteracao(dadoData);
			}
		}
		{ // faz o set dos campos da superclasse

			// String excecao
			if (null != super.getExcecao())
			{
				DadoString dadoString;
				dadoString = new DadoString();
				dadoString.setValor(super.getExcecao());
				((DadosTransacaoErro) classeRetorno).setExcecao(dadoString);
			}
		}

		return classeRetorno;
	}

	private TransacaoErroTEF()
	{
	}
	/**
	 * Resolved once, by class name, when the class is initialised.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroTEF");
	/**
	 * This class adds no persistent fields of its own (its ClassInfo lists none), so loading,
	 * saving and clearing only delegate to the superclass.
	 */
	public void initializeContents(GenericObject obj)
	{
		ClassInfo oldClassInfo = myOdiClassInfoInstance;
		super.initializeContents(obj);
	}
	public void flushContents(GenericObject obj)
	{
		ClassInfo oldClassInfo = myOdiClassInfoInstance;
		super.flushContents(obj);
	}
	public void clearContents()
	{
		super.clearContents();
	}
	/**
	 * TransacaoErroTEFClassInfo.create calls this to produce an instance for the object store.
	 */
	public TransacaoErroTEF(ClassInfo classinfo)
	{
		super(classinfo);
	}
}
