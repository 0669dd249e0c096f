/*
 * Walks the components held in the store's closing buffer. For each of type "01" or "06", it makes
 * sure a consistency summary and a situation record exist for the closing date, creating either
 * when absent; a new situation defaults to "VENDA". The summary's situation becomes
 * "INTERVENCAO_TECNICA" when the component is in that situation, otherwise "CAIXA_ABERTO". The
 * work runs in one transaction on the store's summary bank, opened after committing the component
 * configuration bank and committed after the loop. processa sends any ExcecaoNaoLocal to the error
 * treatment and then rethrows it.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class IncluiResumoConsistencia{
	/**
	 * Set once in the constructor and used to reach the store's situation and summary registries
	 * and banks.
	 */
	private ConcentradorCadastrosP2K conc;
	
	public IncluiResumoConsistencia(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal{
		conc = concd;		
	}
	
	public void processa( String codLoja, Data data, SessaoComponente sessao) throws ExcecaoNaoLocal{
		CSIDebug.println("\n\n IncluiResumoConsistencia::processa ->Inicio \n\n");
	    try {
	    	verificaResumosPorComponente(codLoja,data);
        	CSIDebug.println("\n\n IncluiResumoConsistencia::processa ->Fim \n\n\n\n\n");
        } catch (ExcecaoNaoLocal excecao) {			
			// Only an ExcecaoNaoLocal escaping verificaResumosPorComponente reaches the error
			// treatment, and it is then rethrown to the caller.
			TratamentoErroFechamentoDia.tratarErro(codLoja,data,conc,sessao,excecao);
			throw excecao;
        }
	}
	public void
		verificaResumosPorComponente(
			String codigoLoja,
			Data dataFechamento)
		throws ExcecaoErroCAD, ExcecaoNaoLocal	{
			CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> Inicio");
			CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Incializando os cadastros... codLoja :" + codigoLoja);			
			CadastroResumo cadastroResumo = null;
			CadastroSituacaoComponente cadastroSituacao = null;
			try
			{
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> 1");
				// Failures getting these registries happen outside the catch-all below, so they do
				// propagate as ExcecaoErroCAD.
				cadastroSituacao = conc.getCadastroSituacaoComponentePorLoja(codigoLoja);
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> 1.1");
				cadastroResumo = conc.getCadastroResumosPorLoja(codigoLoja);
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> 1.2");
			}
			catch (ExcecaoCADFatal e)
			{
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> 2");
				throw new ExcecaoErroCAD(e);																
			}
			
			CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Inicializa a transação de leitura do banco de componentes ...");
			CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Vai iniciar a busca dos componentes" );	
		    try
		    {
		    	CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Buscando os componentes para loja: " + codigoLoja);
		    	BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
		    	// Reads the component list from the store's shared buffer. If nothing was stored,
		    	// getBufferLoja returns a new empty buffer, which leads to FEC001.
		    	bufferFechamento = ListaBufferLojas.getBufferLoja(codigoLoja);
		    	Collection componentes = bufferFechamento.getComponentes();
				if (componentes.size() == 0)
				{
					// Thrown inside the outer try, so the catch-all at the end prints it and the
					// method returns normally instead of propagating it.
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC001", new ExcecaoObjetoInexistente()));
				}
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Busca dos componentes realizada" );	
				ResumoConsistencia resumoConsistencia = null;				
				SituacaoComponente sitComp = null;
				
				Iterator it = componentes.iterator();
				try {
					// Commits the transaction on the component configuration bank before the
					// store's summary transaction is opened with option 7.
					conc.getCadastroBancoConfComponente().commitTransaction();
				}catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
					throw new ExcecaoErroCAD(e);
				}
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Inicializa a transação de leitura do banco de resumos ..." );				
				try{
					conc.getCadastroBancoResumoPorLoja(codigoLoja).beginTransaction(7);
				}catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADTransacaoEmAndamento e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADOpcaoInvalida e) {
					throw new ExcecaoErroCAD(e);
				}
				CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Inciciando o Iterador" );				
				while (it.hasNext())
				{
					ConfComponente confComp = (ConfComponente) it.next();
					CSIDebug.println("*******************************");
					CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Componente => " + confComp.getNumeroComponente());
					CSIDebug.println("*******************************");
					// Only components of type "01" or "06" get a summary and a situation; other
					// types skip this whole block.
					if (confComp.getTipo().equals("01") || confComp.getTipo().equals("06"))
					{
						try
						{
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Buscando o resumoConsistencia..." );				
							// The summary key is type code 7, the closing day, the store and the
							// component number. A missing summary is created and included under
							// the open transaction.
							resumoConsistencia =
								(ResumoConsistencia) cadastroResumo.busca(
									new ChaveResumo(7,
										new VigenciaDiaria(dataFechamento),
										codigoLoja,
										confComp.getNumeroComponente()));
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> Busca do resumoConsistencia realizada");	
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> Situacao do Resumo => "+ resumoConsistencia.getSituacao());
						}
						catch (ExcecaoObjetoInexistente eoi)
						{
							resumoConsistencia =
								new ResumoConsistencia(
									confComp.getNumeroComponente(),
									confComp.getTipo(),
									codigoLoja,
									new VigenciaDiaria(dataFechamento));
							cadastroResumo.inclui(resumoConsistencia);
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> Nao existe ResumoConsistencia. Criou!!!");																		
						}

						try
						{					CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Buscando a situacao do componente..." );																																		
							// The situation is keyed by component, store and closing date.
							sitComp =
								cadastroSituacao.busca(
									new ChaveSituacaoComponente(
										confComp.getNumeroComponente(),
										codigoLoja,
										dataFechamento));
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Busca da situacao realizada");
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> "+
												sitComp.getCodigoComponente()+ " - "+ sitComp.getCodigoLoja()+ " - "+ sitComp.getData()+ " - "+ "Situacao => "+ sitComp.getSituacao());
						}
						catch (ExcecaoObjetoInexistente eoi)
						{
							// não há situação do componente para a data do fechamento,
							// portanto ela é criada com a situação padrão venda
							sitComp =
								new SituacaoComponente(
									confComp.getNumeroComponente(),
									codigoLoja,
									confComp.getTipo(),
									dataFechamento);
							sitComp.setSituacao(
								"VENDA");
							cadastroSituacao.inclui(sitComp);
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente -> Nao existe situacao. Criou!!!");
						}

						CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Setando situacao do resumo..." );				
						// The comparison ignores case. Example: a situation newly created as VENDA
						// gives a summary in CAIXA_ABERTO, while INTERVENCAO_TECNICA is copied
						// through unchanged.
						if (sitComp
						.getSituacao()
						.equalsIgnoreCase("INTERVENCAO_TECNICA"))
						{
							CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Componente em INTERVENCAO_TECNICA. Seta para: "+ sitComp.getSituacao());
							resumoConsistencia.setSituacao(sitComp.getSituacao());
						}
						else
						{
					CSIDebug.println("IncluiResumoConsistencia::verificaResumosPorComponente ->Componente nao está em INTERVENCAO_TECNICA. Seta para: " + "CAIXA_ABERTO");
					resumoConsistencia.setSituacao("CAIXA_ABERTO");
						}
					}
					resumoConsistencia.isConsistido();
				}
				try {
					// Commits every inclusion from the loop at once. An exception inside the loop
					// skips this commit and is only printed by the catch-all.
					conc.getCadastroBancoResumoPorLoja(codigoLoja).commitTransaction();
				}catch (ExcecaoCADFatal e) {
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
					throw new ExcecaoErroCAD(e);
				}
		    }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    }			
	}
}
