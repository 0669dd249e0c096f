/*
 * Builds and maintains event objects from incoming DadosEventos data. inclui builds with monta and
 * stores the result, atualiza changes an existing event with altera and stores it, and exclui,
 * consulta and getChave work from the event code alone. monta and altera choose the concrete event
 * kind with instanceof tests. When changing an event, an optional field is copied only when its
 * data wrapper reports getAltera(). Flow graphs arrive as vectors whose entries point at each
 * other by index: criaElementoFluxo turns them into linked ElementoFluxo nodes,
 * atualizaElementoFluxo patches one entry of an existing graph, and montaFluxo chains process
 * flows by ID.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.informacoesCredito.DadosEventoDeStatus;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.processos.ConjuntoErroExecucao;
import com.fensaro.info.processos.ConjuntoInfoExecucao;
import com.fensaro.info.processos.DadoErroExecucao;
import com.fensaro.info.processos.DadoInfoExecucao;
import com.fensaro.info.processos.DadoLinkFluxo;
import com.fensaro.info.processos.DadoLinkFluxoMicroProcesso;
import com.fensaro.info.processos.DadoLinkFluxoProcesso;
import com.fensaro.info.processos.DadoMicroProcesso;
import com.fensaro.info.processos.DadoOpcaoVetorErroExecucao;
import com.fensaro.info.processos.DadoOpcaoVetorInfoExecucao;
import com.fensaro.info.processos.DadosProcesso;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.FluxoProcesso;
import com.fensaro.info.processos.InfoExecucao;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.Processo;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.FluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps no state between calls apart from the four stores given to the constructor, so one
 * instance can serve every maintenance call; each call builds its own working vectors, maps and
 * result objects from the data it receives.
 */
public class MontaEventos implements IntManutencaoDados
{

    /**
     * Store of the events themselves: altera looks events up here by code, inclui and atualiza
     * write the results back, exclui and consulta go through it, and monta asks it for a generated
     * identifier when no code is supplied.
     */
    private CadastroEventos cadastroEventos;
    /**
     * Used only to look up a currency key named in a macro-operation parameter and to compare its
     * start date with the event's start date, both when creating and when changing the parameter.
     */
    private CadastroMoedas cadastroMoedas;
    /**
     * Used only to look up a payment plan key named in a macro-operation parameter and to check
     * its start date against the event's start date.
     */
    private CadastroPlanoPagamento cadastroPlanoPagamento;
    /**
     * Used only to look up a receiving-form key named in a macro-operation parameter and to check
     * its start date against the event's start date.
     */
    private CadastroFormasRecebimento cadastroFormasRecebimento;

    /**
     * Message codes handed to ExcecaoDadoInvalido or ExcecaoVersaoIncorreta when a check fails.
     * The exception receives the code string itself, so changing one of these values changes which
     * message the caller sees.
     */
    private static final String EVENTOS_01 = "EVENTOS_01";
    private static final String EVENTOS_02 = "EVENTOS_02";
    private static final String EVENTOS_03 = "EVENTOS_03";
    private static final String EVENTOS_04 = "EVENTOS_04";
    private static final String EVENTOS_05 = "EVENTOS_05";
    private static final String EVENTOS_06 = "EVENTOS_06";
    private static final String EVENTOS_07 = "EVENTOS_07";
    private static final String EVENTOS_08 = "EVENTOS_08";
    private static final String EVENTOS_09 = "EVENTOS_09";
    private static final String EVENTOS_10 = "EVENTOS_10";
    private static final String EVENTOS_11 = "EVENTOS_11";
    private static final String EVENTOS_12 = "EVENTOS_12";
    private static final String EVENTOS_13 = "EVENTOS_13";
    private static final String EVENTOS_14 = "EVENTOS_14";
    private static final String EVENTOS_15 = "EVENTOS_15";
    private static final String EVENTOS_16 = "EVENTOS_16";
    private static final String EVENTOS_17 = "EVENTOS_17";
    private static final String EVENTOS_18 = "EVENTOS_18";
    private static final String EVENTOS_19 = "EVENTOS_19";
    private static final String EVENTOS_20 = "EVENTOS_20";
    /**
     * Codes for rejected inclusion or change, for a start date that depoisSemHora reports as later
     * than the stored one, and for a form, plan or currency whose own start date fails the date
     * comparison against the event.
     */
    private static final String MSG_INCLUSAO_NAO_REALIZADA = "EVENTOS_21";
    private static final String MSG_ALTERACAO_NAO_REALIZADA = "EVENTOS_22";
    private static final String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA = "EVENTOS_23";
    private static final String MSG_FORMA_AINDA_NAO_FOI_LIBERADA = "EVENTOS_24";
    private static final String MSG_PLANO_AINDA_NAO_FOI_LIBERADO = "EVENTOS_25";
    private static final String MSG_MOEDA_AINDA_NAO_FOI_LIBERADA = "EVENTOS_26";

    /*
     * Classe interna criada para guardar o fluxo e o proximo fluxo a ser
     * associado a ele.
     */
    private class NoFluxo
    {
        /**
         * Flow node built from one incoming DadoLinkFluxo, still without its successor link;
         * montaFluxo sets that link in its second pass.
         */
        public Fluxo fluxo;
        /**
         * ID of the successor entry as carried in the data, or -1 for none. It is kept boxed so
         * that it can be handed straight to HashMap.containsKey and get, whose keys are Integer
         * objects built from the entry IDs.
         */
        public Integer proximoFluxo;

        /**
         * Boxes prox so that the later lookups compare it by Integer equality against the map
         * keys.
         */
        public NoFluxo(Fluxo fluxo, int prox)
        {
            this.fluxo = fluxo;
            this.proximoFluxo = new Integer(prox);
        }
    }

    /**
     * The parameter order (events, plans, currencies, forms) differs from the order of the fields,
     * so callers must pass the plan store second and the currency store third.
     */
    public MontaEventos(
            CadastroEventos cadEventos,
            CadastroPlanoPagamento cadPlanos,
            CadastroMoedas cadMoedas,
            CadastroFormasRecebimento cadFormas)
    {
        this.cadastroEventos = cadEventos;
        this.cadastroPlanoPagamento = cadPlanos;
        this.cadastroFormasRecebimento = cadFormas;
        this.cadastroMoedas = cadMoedas;
    }

    /**
     * Changes an existing event in place from the data and returns it without storing it; atualiza
     * does the storing. The data must be a DadosEventos with a non-blank code and a start date, or
     * ExcecaoDadoInvalido is thrown. The stored event is fetched by code, the date and optional
     * version checks run, and then each field marked with getAltera() is copied. The kind-specific
     * blocks below are independent if statements, not an else chain, so an event that passes
     * several instanceof tests gets every matching block applied.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido,
            ExcecaoObjetoInexistente
    {
        CSIDebug.println("#### MontaEventos.altera(...) ##INICIO##");

        DadosEventos dadosEventos = null;
        Data dataInicioValidade = null;
        // Any other DadosGerais subtype is rejected with a bare ExcecaoDadoInvalido at the end of
        // the method.
        if (dado instanceof DadosEventos)
        {
            dadosEventos = (DadosEventos) dado;
            if (dadosEventos.getCodigo() != null
                    && dadosEventos.getCodigo().getValor() != null
                    && !(dadosEventos.getCodigo().getValor().trim().equals("")))
            {

                // The start date is required for a change because it is compared with the stored
                // event's start date and is also passed on to check any form, plan or currency
                // named in a new macro parameter.
                if (((DadosGerais) dadosEventos).getDataInicioValidade() != null
                        && ((DadosGerais) dadosEventos).getDataInicioValidade()
                                .getValor() != null)
                {
                    dataInicioValidade = ((DadosGerais) dadosEventos)
                            .getDataInicioValidade().getValor();
                    // The key is built from the untrimmed code. The blank check above only uses
                    // trim to reject codes made of whitespace.
                    Eventos eventos = cadastroEventos.busca(
                            new ChaveString(dadosEventos.getCodigo().getValor()));

                    // Verifica a data de inicio de validade e a versao do evento
                    if (dataInicioValidade.depoisSemHora(((ObjetoCadastro) eventos)
                            .getDataInicioValidade()))
                    {
                        // Thrown when depoisSemHora, called on the supplied start date with the
                        // stored start date as argument, returns true. Because this test comes
                        // first, a date failure is reported before any version mismatch.
                        throw new ExcecaoDadoInvalido(MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA);
                    } else if (checaVersao && (
                            ((DadosGerais) dadosEventos).getNumeroVersao() != ((ObjetoCadastro) eventos)
                            .getNumeroVersao()))
                    {
                        // The version is compared only when checaVersao is true, so atualiza(dado,
                        // false) skips this check. The numbers are compared with !=, which assumes
                        // getNumeroVersao returns a primitive on both sides.
                        throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta(
                                EVENTOS_02));
                    } else
                    {

                        // The type is copied only when the wrapper exists and is marked for
                        // change, so a type sent without the change flag is ignored.
                        if ((dadosEventos.getTipo() != null)
                                && dadosEventos.getTipo().getAltera())
                        {
                            eventos.setTipo(dadosEventos.getTipo().getValor());
                        }

                        // The new parameter is merged with the stored one rather than replacing
                        // it. Fields missing from the data keep their old values, and any form,
                        // plan or currency that is named is checked against dataInicioValidade.
                        if ((dadosEventos.getParametroMacroOperacao() != null)
                                && ((Dado)dadosEventos.getParametroMacroOperacao()).getAltera())
                            eventos.setParametroMacroOperacao(
                                    atualizaParametroMacroOperacao(
                                    dadosEventos.getParametroMacroOperacao(),
                                    eventos.getParametroMacroOperacao(),
                                    dataInicioValidade));

                        // A stored macro operation must be changed with DadosMacroOperacao. Any
                        // other data type is rejected here, even if the common fields above have
                        // already been applied to the event.
                        if (eventos instanceof MacroOperacao)
                        {
                            if (!(dadosEventos instanceof DadosMacroOperacao))
                            {
                                throw new ExcecaoDadoInvalido();
                            }
                            //O evento é uma macro operação
                            DadosMacroOperacao dadosMacroOperacao = (DadosMacroOperacao) dadosEventos;
                            MacroOperacao macroOperacao = (MacroOperacao) eventos;
                            if ((dadosMacroOperacao.getFluxo() != null) && dadosMacroOperacao.getFluxo().getAltera())
                            {
                                DadoVetor dadoVetor = dadosMacroOperacao.getFluxo();
                                if (dadoVetor != null && dadoVetor.getValor() != null)
                                {
                                	Vector v = dadoVetor.getValor();
                                    for (int i=0;i<v.size();i++)
                                    {
                                    	CSIDebug.println("MontaEventos::altera->ELEM_VETOR[" + i + "]=" + v.get(i));
                                    }
                                    // More than one entry means the whole graph was sent, so it is
                                    // rebuilt from scratch. Exactly one entry is a patch to a
                                    // single node of the existing graph. An empty vector leaves
                                    // the flow as it is.
                                    if (dadoVetor.getValor().size() > 1)
                                    {
                                    	//MUDOU A ASSOCIACAO DO FLUXO - TEM QUE RECRIAR
                                    	CSIDebug.println("MontaEventos::altera->MAIS DE UM ELEM");
                                    	macroOperacao.setFluxo(criaElementoFluxo(dadoVetor));
                                    }
                                    else if (dadoVetor.getValor().size() == 1)
                                    {
                                    	//TEM QUE ALTERAR O EXISTENTE
                                    	CSIDebug.println("MontaEventos::altera->APENAS UM ELEM");
                                    	// The single entry is merged into a flattened copy of the
                                    	// current graph by atualizaElementoFluxo. Its getID()
                                    	// gives the position it replaces, and its link indices may
                                    	// add placeholder nodes.
                                    	DadoLinkElementoFluxo novoLink = (DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                                    	macroOperacao.setFluxo(atualizaElementoFluxo(macroOperacao.getFluxo(),novoLink));
                                    	CSIDebug.println("MontaEventos::altera->ELEM CRIADO=" + macroOperacao.getFluxo());
                                    }
                                }
                            }
                        }
                        // A stored SP operation must be changed with DadosOperacaoSP. Only the log
                        // control flag is specific to it, and it is copied when marked for change.
                        if (eventos instanceof OperacaoSP)
                        {
                            if (!(dadosEventos instanceof DadosOperacaoSP))
                            {
                                throw new ExcecaoDadoInvalido();
                            }
                            // O evento é uma operacão SP
                            DadosOperacaoSP dadosOperacaoSP = (DadosOperacaoSP) dadosEventos;
                            OperacaoSP operacaoSP = (OperacaoSP) eventos;

                            if (
                                    (dadosOperacaoSP.getControleLog() != null)
                                    && ((Dado)dadosOperacaoSP.getControleLog()).getAltera()
                                    )
                            {
                                operacaoSP.setControleLog(
                                        dadosOperacaoSP.getControleLog().getValor());
                            }

                        }

                        // The data is cast to DadosEventoDeStatus without an instanceof test, so
                        // status events must be sent with that data type. The status is copied
                        // only when present, non-null and marked.
                        if (eventos instanceof EventoDeStatus)
                        {
                            DadosEventoDeStatus dadosEventoStatus =
                                    (DadosEventoDeStatus) dadosEventos;
                            if (
                                    (dadosEventoStatus.getStatus() != null)
                                    && (dadosEventoStatus.getStatus().
                                    getValor() != null)
                                    && ((Dado)dadosEventoStatus.getStatus()).getAltera()
                                    )
                            {
                                ((EventoDeStatus) eventos).setStatus(
                                        dadosEventoStatus.getStatus().
                                        getValor());
                            }
                        }

                        // For processes, the concurrency flag, the execution info set, the
                        // execution error set and the flow chain are each changed independently,
                        // and only when their own wrapper is marked for change.
                        if (eventos instanceof Processo)
                        {
                            CSIDebug.println("	alterando um Processo");
                            DadosProcesso dadosProcesso =
                                    (DadosProcesso) dadosEventos;

                            Processo processo = (Processo) eventos;

                            CSIDebug.println("	concorrente");
                            if (
                                    (dadosProcesso.getConcorrente() != null)
                                    && ((Dado)dadosProcesso.getConcorrente()).getAltera()
                                    )
                            {
                                processo.setConcorrente(
                                        dadosProcesso.getConcorrente().getValor());
                            }

                            CSIDebug.println("	infoExecucao");
                            // Each vector entry carries an operation type: "inclusao", "alteracao"
                            // or "exclusao". Any other string is passed over silently. The working
                            // set starts as the process's current set and is written back after
                            // the loop.
                            if ((dadosProcesso.getInfoExecucao() != null) &&
                                (dadosProcesso.getInfoExecucao().getValor() != null) &&
                                (dadosProcesso.getInfoExecucao().getAltera()))
                            {
                            	CSIDebug.println("	montando InfoExecucao");
                            	ConjuntoInfoExecucao conjExistente = processo.getInfoExecucao();
                            	Iterator it = dadosProcesso.getInfoExecucao().getValor().iterator();
                            	while(it.hasNext())
                            	{
                            		DadoOpcaoVetorInfoExecucao dadoOpcaoVetor = (DadoOpcaoVetorInfoExecucao)it.next();
                            		String tipoOp = dadoOpcaoVetor.getTipoOperacao();
                            		DadoInfoExecucao dadoInfo = dadoOpcaoVetor.getValor();
                            		// Inclusion requires all five identifiers, because
                            		// montaInfoExecucao rejects a missing one. The set is created
                            		// the first time it is needed, so a process without execution
                            		// info can receive its first entry here.
                            		if (tipoOp.equals("inclusao"))
                            		{
                            			CSIDebug.println("	inclusao");
                            			InfoExecucao infoExec = montaInfoExecucao(dadoInfo);
                            			if (conjExistente == null)
                            			{
                            				conjExistente = new ConjuntoInfoExecucao();
                            			}
                            			// An ExcecaoNaoLocal raised by the set's inclui is
                            			// discarded, so a rejected entry is silently left out.
                            			// monta, by contrast, turns the same failure into
                            			// ExcecaoDadoInvalido.
                            			try
										{
											conjExistente.inclui(infoExec);
										}
										catch (ExcecaoNaoLocal e)
										{
										}
                            		}
                            		else if (tipoOp.equals("alteracao"))
                            		{
										CSIDebug.println("	alteracao");
										// Walks the process's current set, not conjExistente, so
										// entries included earlier in this same loop are also
										// visited. The continue leaves the rest of this iteration.
										Enumeration enumeration = processo.getInfoExecucao().elementos();
										while(enumeration.hasMoreElements())
										{
											InfoExecucao infoExec = (InfoExecucao)enumeration.nextElement();
											alteraInfoExecucao(infoExec,dadoInfo);
										}
										continue;
                            		}
                            		else if (tipoOp.equals("exclusao"))
                            		{
										CSIDebug.println("	exclusao");
										// Deletion hands the set a newly built InfoExecucao, so
										// which entry is removed depends on how the set matches
										// objects in deleta.
										conjExistente.deleta(montaInfoExecucao(dadoInfo));
                            		}
                            	}

                            	// Writes back the possibly newly created set, so a set created
                            	// above becomes the process's set.
                            	processo.setInfoExecucao(conjExistente);
                                CSIDebug.println("	infoExecucao ok");
                            }
                            
                            
                            //Montagem do ErroExecucao
                            
							if ((dadosProcesso.getErroExecucao() != null) &&
							    (dadosProcesso.getErroExecucao().getAltera()))
							{
							    // Same inclusion, exclusion and change pattern as the execution
							    // info above. An entry whose operation type matches none of the
							    // three strings is skipped.
							    ConjuntoErroExecucao conjuntoErroExecucao = processo.getErroExecucao();
							    Enumeration enumErroExecucao = dadosProcesso.getErroExecucao().getValor().elements();
							    while (enumErroExecucao.hasMoreElements())
							    {
							       DadoOpcaoVetorErroExecucao elementoErroExecucao =
							           (DadoOpcaoVetorErroExecucao)enumErroExecucao.nextElement();
							    
							       
							       // Inclusion builds the error with montaErroExecucao, which
							       // requires name, message code and time. The set is created the
							       // first time it is needed, and an ExcecaoNaoLocal from inclui
							       // is discarded.
							       if (elementoErroExecucao.getTipoOperacao().equals("inclusao"))
							       {
							           DadoErroExecucao dadoErroExecucao = elementoErroExecucao.getValor();
							           CSIDebug.println("	vai chamar o montaErroExecucao...");
							           ErroExecucao ErroExecucao1 = montaErroExecucao(dadoErroExecucao);
							           CSIDebug.println("	saiu do montaErroExecucao... OK");
                            			
							           if (conjuntoErroExecucao == null)
							           {
							               conjuntoErroExecucao = new ConjuntoErroExecucao();
							           }
							           try
                            	        {
							               conjuntoErroExecucao.inclui(ErroExecucao1);
								        }
							           catch (ExcecaoNaoLocal e)
							           {
                            	        }
							       }
							           
							       else if (elementoErroExecucao.getTipoOperacao().equals("exclusao"))
							       {
							           // Deletion builds a new ErroExecucao from the data and
							           // leaves the matching to the set's deleta.
							           conjuntoErroExecucao.deleta(montaErroExecucao(elementoErroExecucao.getValor()));
							       }
							           
							       else if (elementoErroExecucao.getTipoOperacao().equals("alteracao"))
							       {
							           // Change looks for the existing error whose key equals the
							           // one rebuilt from the data. Every stored error with an
							           // equal key is updated, not just the first.
							           Enumeration enumeration =
							               conjuntoErroExecucao.elementos();
							           if (enumeration != null)
							           {
										    CSIDebug.println("	Vai alterar os detalhes da ErroExecucao...");
							        
							               while(enumeration.hasMoreElements())
							               {
							                   ErroExecucao infoExcecao =
							                       (ErroExecucao)enumeration.nextElement();
                            				
							                   ChaveString chaveInfo =
							                       (ChaveString)infoExcecao.getChave();
       											
							                   // The key is the exception name followed by the
							                   // time's horaToString text. For example, the name
							                   // ErroA with a time whose text is T gives the key
							                   // ErroAT. The stored keys are cast to ChaveString,
							                   // so stored errors must carry string keys.
							                   ChaveString chaveDadoInfo =
							                       new ChaveString(((DadoInformeExcecao)elementoErroExecucao.getValor()).
							                           getNomeExcecao().getValor()+
							                           ((DadoInformeExcecao)elementoErroExecucao.getValor()).
							                           getHora().getValor().horaToString());
							        
								        	
								        	 CSIDebug.println("	Vai comparar as chaves...");
							                 CSIDebug.println("	chaveInfo.getValor() = " + chaveInfo.getValor());
							                 CSIDebug.println("	chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());

							                 // ChaveString equality decides the match. A key built
							                 // in a different way (for example a different time
							                 // format) never matches, and then nothing is changed.
							                 if (chaveInfo.equals(chaveDadoInfo))
							                 {
							                     CSIDebug.println("	Chaves iguais!!!");
							                     CSIDebug.println("	vai chamar o alteraErroExecucao...");
							                     alteraErroExecucao(infoExcecao, elementoErroExecucao.getValor());
							                     CSIDebug.println("	saiu do alteraErroExecucao... OK");
							                 }
									         
							                   CSIDebug.println("	Alterou os detalhes da ErroExecucao...");
							               }
							           }
                            	    }
							        				                	    
							    }
							    // Written back even when the set was created here, so a process
							    // without errors can gain its first one.
							    processo.setErroExecucao(conjuntoErroExecucao);
							}
                            					

                            
                            CSIDebug.println("	fluxo");
                            if (
                                    (dadosProcesso.getFluxo() != null)
                                    && ((Dado)dadosProcesso.getFluxo()).getAltera()
                                    )
                            {
                                // With alterando set to true, montaFluxo appends the newly built
                                // chain after the last node of the existing chain and returns the
                                // existing head, so received flows are added, not substituted.
                                processo.setFluxo(
                                        montaFluxo(dadosProcesso.getFluxo(), true, processo));
                            }
                            CSIDebug.println("	Processo ok");
                        }

                        
                        // atualiza a data da ultima alteração
                        try
                        {
                            // The last change date is copied only when present, marked and
                            // non-null. setDataUltimaAlteracao can reject the date with
                            // ExcecaoDataInvalida, which is wrapped below.
                            if (
                                    (
                                    ((DadosGerais)dadosEventos).getDataUltimaAlteracao()
                                    != null)
                                    && (
                                    ((Dado)((DadosGerais) dadosEventos).
                                    getDataUltimaAlteracao()).getAltera())
                                    && (
                                   ((DadosGerais) dadosEventos).
                                   getDataUltimaAlteracao().getValor() != null
                                   )
                                   )
                            {
                                ((ObjetoCadastro) eventos).setDataUltimaAlteracao(
                                        ((DadosGerais) dadosEventos).
                                        getDataUltimaAlteracao().getValor());
                            }
                        }
                        catch (ExcecaoDataInvalida e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }

                    }

                    CSIDebug.println("#### MontaEventos.altera(...) ##FIM##");
                    // Returns the same object that the lookup produced, now changed; nothing is
                    // persisted until the caller stores it.
                    return eventos;

                } else
                {
                    // A missing start date is reported with the change-not-made code, a null cause
                    // and a fixed Portuguese detail text. A missing or blank code gets EVENTOS_01,
                    // and a non-DadosEventos argument gets a bare exception.
                    throw new ExcecaoDadoInvalido(
                            MSG_ALTERACAO_NAO_REALIZADA,
                            null,
                            "Data de início de validade não informada.");
                }
            } else
            {
                throw new ExcecaoDadoInvalido(
                        EVENTOS_01
                        );
            }
        } else
        {
            throw new ExcecaoDadoInvalido();
        }
    }

	/**
	 * Applies a changed complement and added detail lines to an existing error. Both arguments are
	 * cast to the informe-excecao types, so other subtypes fail with ClassCastException. Among the
	 * detail entries, only those whose operation type is "inclusao" and whose value is non-null
	 * are used; other entries are skipped.
	 */
	private void alteraErroExecucao(ErroExecucao erroExecucao,
	                                DadoErroExecucao dadoErroExecucao)
	                                throws ExcecaoDadoInvalido
	{
	    CSIDebug.println("#### MontaEventos.alteraErroExecucao(...) ##INICIO##");

	    // The complement replaces the old one only when it is present, non-null and marked for
	    // change.
	    if ((((DadoInformeExcecao)dadoErroExecucao).getComplemento() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getComplemento().getValor() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getComplemento().getAltera()))
	    {
	        ((InformeExcecao)erroExecucao).setComplemento(((DadoInformeExcecao)dadoErroExecucao).getComplemento().getValor());
	    }

	    if ((((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe().getValor() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe().getAltera()))
	    {
	        CSIDebug.println("	Vamos alterar os detalhes...");
	        Vector detalhes = ((DadoInformeExcecao)dadoErroExecucao).
	            getInformacoesDetalhe().getValor();

	        // Each included detail is appended to the end of the array. For example, ["a","b"]
	        // plus inclusions "c" and "d" first becomes ["a","b","c"] and then ["a","b","c","d"],
	        // because detalhesOriginal is moved to the new array after each step.
	        String[] detalhesOriginal = ((InformeExcecao)erroExecucao).getInformacoesDetalhe();

	        String[] newDetalhes = detalhesOriginal;
	        for (int i = 0; i < detalhes.size(); i++)
	        {
	            DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
	            CSIDebug.println("	Detalhe " + i);
	            if ((detalhe != null) &&
	                (detalhe.getValor() != null) &&
	                (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")))
	            {
	                CSIDebug.println("	Inclusao de detalhe");
	                // A one-slot array whose only slot is null counts as empty and is reused
	                // without growing. For example, [null] plus "c" gives ["c"], the copy loop
	                // below running zero times.
	                if ((newDetalhes.length == 1) && (newDetalhes[0] == null))
	                {
	                    CSIDebug.println("	Nao precisa redimensionar o array");
	                }
	                else
	                {
	                    CSIDebug.println("	Redimensionando array");
	                    newDetalhes = new String[newDetalhes.length + 1];
	                }
	                // Copies all but the last slot from the previous array; the last slot receives
	                // the new detail.
	                for (int j = 0; j < newDetalhes.length - 1; j++)
	                {
	                    CSIDebug.println("	Recebendo elemento " + j + " do array original");
	                    newDetalhes[j] = detalhesOriginal[j];
	                }
	                newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
	                detalhesOriginal = newDetalhes;
	            }
	        }
	        ((InformeExcecao)erroExecucao).setInformacoesDetalhe(newDetalhes);
	    }

	    CSIDebug.println("#### MontaEventos.alteraErroExecucao(...) ##FIM##");
	}

    private void alteraInfoExecucao(InfoExecucao info, DadoInfoExecucao dado)
    {
    }

    /**
     * Changes the event through altera and then stores the same object in cadastroEventos. A
     * failure in altera leaves the store untouched.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoDadoInvalido
    {
        Eventos event = (Eventos) altera(dado, checaVersao);
        cadastroEventos.atualiza(event);
    }

    /**
     * Patches one node of an existing flow graph and rebuilds it. The graph is flattened into an
     * index-linked vector of DadoLinkElementoFluxo, the received entry is put at its own getID()
     * position, empty placeholders are added wherever its three links point at missing slots, and
     * the whole vector goes through criaElementoFluxo. A null starting graph begins from an empty
     * vector, which is how main builds a graph one entry at a time.
     */
    private ElementoFluxo atualizaElementoFluxo(ElementoFluxo fluxoIni, DadoLinkElementoFluxo dadoRecebido)
    		throws ExcecaoDadoInvalido
    {
    	ElementoFluxo fluxoAtualizado = null;
    	Vector vetorDados = new Vector();
    	HashMap map = new HashMap();
    	if (fluxoIni != null)
    	{
    		// Fills vetorDados from the graph, with map used during the traversal;
    		// desmarcaElementoFluxo is then called on the same starting node.
    		Eventos.criarDadoLinkElementoFluxo(fluxoIni,map,vetorDados);
    		Eventos.desmarcaElementoFluxo(fluxoIni);
    	}
    	else
    	{
    		CSIDebug.println("==>O FLUXO INICIAL é NULL");
    	}
    	CSIDebug.println("1-Tam do vetorDados=" + vetorDados.size());

		int idDado = dadoRecebido.getID();
		CSIDebug.println("vai inserir no indice=" + idDado);
    	// The entry replaces the slot at its ID when that slot exists, and ID 0 is always
    	// accepted. Examples: size 3 and ID 1 removes slot 1 and inserts at 1; size 0 and ID 0
    	// appends; size 3 and ID 3, or any negative ID, is skipped and only logged.
    	if (idDado == 0 || (idDado >= 0 && idDado < vetorDados.size()))
		{
			if (idDado < vetorDados.size())
				vetorDados.remove(idDado);
			vetorDados.add(idDado,dadoRecebido);
		}
		else
		{
			CSIDebug.println("Não inseriu no indice=" + idDado);
		}
		CSIDebug.println("2-Tam do vetorDados=" + vetorDados.size());
		for (int j=0;j<vetorDados.size();j++)
		{
			CSIDebug.println("Elemento " + j + "->" + vetorDados.get(j));
		}
		// A default link that points past the end of the vector, or at a null slot, gets a
		// placeholder with empty code and empty micro-operation. criaElementoFluxo then has a node
		// to link to, and a later patch can fill it in. A slot already holding an entry is left
		// alone.
		if (dadoRecebido.getOpcaoDefault() != null)
		{
			int indLink = dadoRecebido.getOpcaoDefault().getValor();
			CSIDebug.println("OpDef.->vai inserir no indice=" + indLink);
	    	if (indLink >= 0)
			{
				DadoLinkElementoFluxo dadoVazio = new DadoLinkElementoFluxo();
				dadoVazio.setCodigo("");
				dadoVazio.setMicOperacao("");
				// Pads with nulls up to indLink and then adds the placeholder at indLink. For
				// example, size 2 and indLink 4 adds nulls at 2 and 3, then the placeholder at 4,
				// giving size 5.
				if (indLink >= vetorDados.size())
				{
					CSIDebug.println("1vai inserir o vazio");
					vetorDados.ensureCapacity(indLink+1);
					int numAdicoes = indLink-vetorDados.size();
					for (int j=0;j<numAdicoes;j++)
					{
						CSIDebug.println("Inseriu NULO");
						vetorDados.add(null);
					}
					CSIDebug.println("SIZE do vetorDados=" + vetorDados.size() + " no ind=" + indLink);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("1inserido Link");
				}
				else if (vetorDados.get(indLink) == null)
				{
					CSIDebug.println("2vai inserir o vazio");
					// A null slot inside the vector is replaced in place: removing it and
					// inserting at the same index keeps the size unchanged.
					vetorDados.remove(indLink);
					vetorDados.ensureCapacity(indLink+1);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("2inserido Link vazio");
				}
			} else
			{
				CSIDebug.println("OpDef.->NÃO inseriu no indice=" + indLink);
			}
		}
		CSIDebug.println("3-Tam do vetorDados=" + vetorDados.size());
		for (int j=0;j<vetorDados.size();j++)
		{
			CSIDebug.println("Elemento " + j + "->" + vetorDados.get(j));
		}
		// Same placeholder rule for the first alternative link, applied to the vector as already
		// extended for the default link.
		if (dadoRecebido.getAlternativaUm() != null)
		{
			int indLink = dadoRecebido.getAlternativaUm().getValor();
			CSIDebug.println("Alt1-> vai inserir no indice=" + indLink);
			if (indLink >= 0)
			{
				DadoLinkElementoFluxo dadoVazio = new DadoLinkElementoFluxo();
				dadoVazio.setCodigo("");
				dadoVazio.setMicOperacao("");
				if (indLink >= vetorDados.size())
				{
					CSIDebug.println("1vai inserir o vazio");
					vetorDados.ensureCapacity(indLink+1);
					int numAdicoes = indLink-vetorDados.size();
					for (int j=0;j<numAdicoes;j++)
					{
						CSIDebug.println("Inseriu NULO");
						vetorDados.add(null);
					}
					CSIDebug.println("SIZE do vetorDados=" + vetorDados.size() + " no ind=" + indLink);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("1inserido Link");
				}
				else if (vetorDados.get(indLink) == null)
				{
					CSIDebug.println("2vai inserir o vazio");
					vetorDados.remove(indLink);
					vetorDados.ensureCapacity(indLink+1);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("2inserido Link vazio");
				}
			} else
			{
				CSIDebug.println("Alt1.->NÃO inseriu no indice=" + indLink);
			}
		}
		CSIDebug.println("4-Tam do vetorDados=" + vetorDados.size());
		for (int j=0;j<vetorDados.size();j++)
		{
			CSIDebug.println("Elemento " + j + "->" + vetorDados.get(j));
		}
		// Same placeholder rule for the second alternative link, applied after the two links
		// above.
		if (dadoRecebido.getAlternativaDois() != null)
		{
			int indLink = dadoRecebido.getAlternativaDois().getValor();
			CSIDebug.println("Alt2->vai inserir no indice=" + indLink);
			if (indLink >= 0)
			{
				DadoLinkElementoFluxo dadoVazio = new DadoLinkElementoFluxo();
				dadoVazio.setCodigo("");
				dadoVazio.setMicOperacao("");
				if (indLink >= vetorDados.size())
				{
					CSIDebug.println("1vai inserir o vazio");
					vetorDados.ensureCapacity(indLink+1);
					int numAdicoes = indLink-vetorDados.size();
					for (int j=0;j<numAdicoes;j++)
					{
						CSIDebug.println("Inseriu NULO");
						vetorDados.add(null);
					}
					CSIDebug.println("SIZE do vetorDados=" + vetorDados.size() + " no ind=" + indLink);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("1inserido Link");
				}
				else if (vetorDados.get(indLink) == null)
				{
					CSIDebug.println("2vai inserir o vazio");
					vetorDados.remove(indLink);
					vetorDados.ensureCapacity(indLink+1);
					vetorDados.add(indLink,dadoVazio);
					CSIDebug.println("2inserido Link vazio");
				}
			} else
			{
				CSIDebug.println("Alt2.->NÃO inseriu no indice=" + indLink);
			}
		}
		CSIDebug.println("5-Tam do vetorDados=" + vetorDados.size());
		for (int j=0;j<vetorDados.size();j++)
		{
			CSIDebug.println("Elemento " + j + "->" + vetorDados.get(j));
		}
    	// Any exception from the rebuild, including a missing code or micro-operation, is printed
    	// and swallowed, so the method then returns null rather than throwing.
    	try
		{
	    	DadoVetor dadoVetor = new DadoVetor();
    		dadoVetor.setValor(vetorDados);
			fluxoAtualizado =
			   criaElementoFluxo(dadoVetor);
			CSIDebug.println("6-ElementoFluxoAtualizado=" + fluxoAtualizado);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    	return fluxoAtualizado;
    }

    /**
     * Merges changed macro-operation parameter data into the stored parameter by building a new
     * parameter object, not by changing the old one. Description and authorisation flag fall back
     * to the old values when absent. The subtype-specific fields are merged only when the data and
     * the old parameter both pass the same pair of instanceof tests. When either argument is null,
     * the old parameter is returned as it is.
     */
    private ParametroMacroOperacao atualizaParametroMacroOperacao(
            DadosParametroMacroOperacao dadoParamMacro,
            ParametroMacroOperacao parametroAntigo,
            Data dataInicioValidadeDados)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {

        ParametroMacroOperacao parametroMacroOperacao = null;
        if (dadoParamMacro != null && parametroAntigo != null)
        {
            String desc = null;
            boolean precisaAut = false;
            // The new description is used only when both the wrapper and its value are non-null;
            // otherwise the old description is kept.
            if (dadoParamMacro.getDescricao() != null && dadoParamMacro.
                    getDescricao().getValor() != null)
            {
                desc = dadoParamMacro.getDescricao().getValor();
            } else
            {
                desc = parametroAntigo.getDescricao();
            }

            // When absent, the flag falls back to the old parameter's getPrecisaLimite value.
            if (dadoParamMacro.getPrecisaAutorizacao() != null)
            {
                precisaAut = dadoParamMacro.getPrecisaAutorizacao().getValor();
            } else
            {
                precisaAut = parametroAntigo.getPrecisaLimite();
            }

            // The branches are tried in order, and the first whose two instanceof tests both hold
            // decides the fields. This branch also casts the data to DadosParametroMacroPlanoRec
            // and DadosParametroMacroProcessosRecebimento to reach the plan, form and flow
            // getters.
            if (dadoParamMacro instanceof DadosParametroMacroPlanoRecMoeda &&
                    parametroAntigo instanceof ParametroMacroPlanoRecMoeda)
            {

                DadosParametroMacroPlanoRecMoeda dadosParam =
                        (DadosParametroMacroPlanoRecMoeda) dadoParamMacro;

                ParametroMacroPlanoRecMoeda paramAntigo =
                        (ParametroMacroPlanoRecMoeda) parametroAntigo;


                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                ChaveInteira chaveForma = null;
                ChaveInteira chavePlano = null;
                ChaveString chaveMoeda = null;
                // For the start flow, a vector with more than one entry is rebuilt whole, and a
                // single entry patches the old start flow. A vector whose value is null leaves
                // elemInicio null; only a missing vector keeps the old flow.
                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoInicio() != null)
                {
                    DadoVetor dadoVetor = ((DadosParametroMacroProcessosRecebimento) dadosParam).
                    		getFluxoInicio();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_INI[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemInicio =
                               criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                    getFluxoInicio());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemInicio = atualizaElementoFluxo(((ParametroMacroProcessosRecebimento) paramAntigo).
                                    getFluxoInicio(),novoLink);
                        }
					}
                } else
                {
                    // No start flow was sent, so the old graph object is reused as it is in the
                    // new parameter.
                    elemInicio = ((ParametroMacroProcessosRecebimento) paramAntigo).
                            getFluxoInicio();
                }

                // The end flow follows exactly the same rule as the start flow: rebuild for
                // several entries, patch for one, keep the old graph when absent.
                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoFim() != null)
                {
                    DadoVetor dadoVetor = ((DadosParametroMacroProcessosRecebimento)
                    		dadosParam).getFluxoFim();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_FIM[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemFim =
                               criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                    getFluxoFim());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemFim = atualizaElementoFluxo(((ParametroMacroProcessosRecebimento) paramAntigo).
                                    getFluxoFim(),novoLink);
                        }
					}
                } else
                {
                    elemFim = ((ParametroMacroProcessosRecebimento) paramAntigo).
                            getFluxoFim();
                }

                // A form that is sent is checked before it is accepted. Only the wrapper is tested
                // for null here, while the currency further down also requires a non-null value.
                if (((DadosParametroMacroPlanoRec) dadosParam).
                        getForma() != null)
                {
                    chaveForma = new ChaveInteira(((DadosParametroMacroPlanoRec)
                            dadosParam).
                            getForma().getValor());
                    //Verifica se a forma de pagamento existe
                    try
                    {
                        // The looked-up form is cloned before its date is read, so the comparison
                        // runs on the copy.
                        FormasRecebimento f = cadastroFormasRecebimento.busca(chaveForma);
                        f = (FormasRecebimento) (ObjetoClonavel.clone(f));
                        // A form without a start date always passes. Otherwise the change is
                        // rejected when depoisSemHora, called on the event's start date with the
                        // form's date as argument, returns true.
                        if (f.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(f.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_FORMA_AINDA_NAO_FOI_LIBERADA);
                        }

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        // A form that does not exist is reported as invalid data carrying the
                        // lookup's own error code.
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }

                }
                else
                {
                    // No form was sent, so the old key is kept. The cast assumes the stored key is
                    // a ChaveInteira.
                    chaveForma = (ChaveInteira) ((ParametroMacroPlanoRec)
                            paramAntigo).getForma();
                }

                // The plan is handled like the form: when sent, it is looked up, cloned and
                // date-checked against the event's start date; when absent, the old key is kept.
                if (((DadosParametroMacroPlanoRec) dadosParam).getPlano() !=
                        null)
                {
                    chavePlano = new ChaveInteira(((DadosParametroMacroPlanoRec)
                            dadosParam).getPlano().getValor());
                    //Verifica se o plano de pagamento existe
                    try
                    {
                        PlanoPagamento p = cadastroPlanoPagamento.busca(chavePlano);
                        p = (PlanoPagamento) (ObjetoClonavel.clone(p));
                        if (p.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(p.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_PLANO_AINDA_NAO_FOI_LIBERADO);
                        }

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }

                } else
                {
                    chavePlano = (ChaveInteira) ((ParametroMacroPlanoRec)
                            paramAntigo).getPlano();
                }
                // The currency is used only when its value is non-null as well as its wrapper;
                // otherwise the old currency key is kept.
                if ((dadosParam.getMoeda() != null) &&
                        (dadosParam.getMoeda().getValor() !=
                        null))
                {

                    chaveMoeda = new ChaveString(dadosParam.getMoeda().
                            getValor());
                    // Verifica se a moeda existe
                    try
                    {
                        Moeda m = cadastroMoedas.busca(chaveMoeda);
                        m = (Moeda) (ObjetoClonavel.clone(m));
                        if (m.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(m.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_MOEDA_AINDA_NAO_FOI_LIBERADA);
                        }
                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                } else
                {
                    chaveMoeda = (ChaveString) paramAntigo.getMoeda();
                }
                // Builds a new parameter from the merged values. The old parameter object is not
                // modified.
                ParametroMacroPlanoRecMoeda paramMacro =
                        new ParametroMacroPlanoRecMoeda(
                        precisaAut,
                        desc,
                        chavePlano,
                        chaveForma,
                        chaveMoeda,
                        elemInicio,
                        elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof DadosParametroMacroPlanoRec &&
                       parametroAntigo instanceof ParametroMacroPlanoRec)
            {

                // Same merge as above without a currency. Form and plan are validated when sent
                // and otherwise kept from the old parameter.
                DadosParametroMacroPlanoRec dadosParam =
                        (DadosParametroMacroPlanoRec) dadoParamMacro;

                ParametroMacroPlanoRec paramAntigo =
                        (ParametroMacroPlanoRec) parametroAntigo;


                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                ChaveInteira chaveForma = null;
                ChaveInteira chavePlano = null;

                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoInicio() != null)
                {
                    DadoVetor dadoVetor = ((DadosParametroMacroProcessosRecebimento) dadosParam).
                    		getFluxoInicio();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_INI[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemInicio =
                               criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                    getFluxoInicio());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemInicio = atualizaElementoFluxo(((ParametroMacroProcessosRecebimento) paramAntigo).
                                    getFluxoInicio(),novoLink);
                        }
					}
                } else
                {
                    elemInicio = ((ParametroMacroProcessosRecebimento) paramAntigo).
                            getFluxoInicio();
                }

                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoFim() != null)
                {
                    DadoVetor dadoVetor = ((DadosParametroMacroProcessosRecebimento)
                    		dadosParam).getFluxoFim();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_FIM[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemFim =
                               criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                    getFluxoFim());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemFim = atualizaElementoFluxo(((ParametroMacroProcessosRecebimento) paramAntigo).
                                    getFluxoFim(),novoLink);
                        }
					}
                } else
                {
                    elemFim = ((ParametroMacroProcessosRecebimento) paramAntigo).
                            getFluxoFim();
                }

                if (dadosParam.getForma() != null)
                {
                    chaveForma = new ChaveInteira(dadosParam.getForma().getValor());

                    //Verifica se a forma de pagamento existe
                    try
                    {
                        FormasRecebimento f = cadastroFormasRecebimento.busca(chaveForma);
                        f = (FormasRecebimento) (ObjetoClonavel.clone(f));
                        if (f.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(f.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_FORMA_AINDA_NAO_FOI_LIBERADA);
                        }

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                } else
                {
                    chaveForma = (ChaveInteira) paramAntigo.getForma();
                }

                if (dadosParam.getPlano() != null)
                {
                    chavePlano = new ChaveInteira(dadosParam.getPlano().
                            getValor());
                    //Verifica se o plano de pagamento existe
                    try
                    {
                        PlanoPagamento p = cadastroPlanoPagamento.busca(chavePlano);
                        p = (PlanoPagamento) (ObjetoClonavel.clone(p));
                        if (p.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(p.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_PLANO_AINDA_NAO_FOI_LIBERADO);
                        }

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                } else
                {
                    chavePlano = (ChaveInteira) paramAntigo.getPlano();
                }

                ParametroMacroPlanoRec paramMacro = new ParametroMacroPlanoRec(
                        precisaAut, desc, chavePlano, chaveForma, elemInicio, elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof DadosParametroMacroProcessosRecebimento &&
                       parametroAntigo instanceof ParametroMacroProcessosRecebimento)
            {

                // Parameters that carry only start and end flows: each flow is rebuilt, patched or
                // kept by the same size rule, and no store lookup happens.
                DadosParametroMacroProcessosRecebimento dadosParam =
                        (DadosParametroMacroProcessosRecebimento) dadoParamMacro;

                ParametroMacroProcessosRecebimento paramAntigo =
                        (ParametroMacroProcessosRecebimento) parametroAntigo;


                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                if (dadosParam.getFluxoInicio() != null)
                {
                    DadoVetor dadoVetor = dadosParam.getFluxoInicio();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_INI[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemInicio =
                               criaElementoFluxo(dadosParam.getFluxoInicio());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemInicio = atualizaElementoFluxo(
                        			paramAntigo.getFluxoInicio(),novoLink);
                        }
					}
                } else
                {
                    elemInicio = paramAntigo.getFluxoInicio();
                }

                if (dadosParam.getFluxoFim() != null)
                {
                    DadoVetor dadoVetor = dadosParam.getFluxoFim();
					if (dadoVetor.getValor() != null)
					{
                    	Vector v = dadoVetor.getValor();
                        for (int i=0;i<v.size();i++)
                        {
                        	CSIDebug.println("MontaEventos::atualizaParametroMacroOperacao->1ELEM_VETOR_FIM[" + i + "]=" + v.get(i));
                        }
                        if (dadoVetor.getValor().size() > 1)
                        {
                            elemFim =
                               criaElementoFluxo(dadosParam.getFluxoFim());
                        }
                        else
                        {
                        	DadoLinkElementoFluxo novoLink =
                        		(DadoLinkElementoFluxo)dadoVetor.getValor().elementAt(0);
                        	elemFim = atualizaElementoFluxo(
                        			paramAntigo.getFluxoFim(),novoLink);
                        }
					}
                } else
                {
                    elemFim = paramAntigo.getFluxoFim();
                }

                ParametroMacroProcessosRecebimento paramMacro =
                        new ParametroMacroProcessosRecebimento(precisaAut, desc, elemInicio,
                        elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof DadosParametroMacroMoeda &&
                       parametroAntigo instanceof ParametroMacroMoeda)
            {

                // Currency-only parameters: a sent currency with a non-null value is looked up and
                // date-checked, otherwise the old key is kept.
                DadosParametroMacroMoeda dadosParam =
                        (DadosParametroMacroMoeda) dadoParamMacro;

                ParametroMacroMoeda paramAntigo =
                        (ParametroMacroMoeda) parametroAntigo;


                ChaveString chaveMoeda = null;

                if ((dadosParam.getMoeda() != null) && (dadosParam.getMoeda().
                        getValor() != null))
                {

                    chaveMoeda = new ChaveString(dadosParam.getMoeda().
                            getValor());
                    // Verifica se a moeda existe
                    try
                    {
                        Moeda m = cadastroMoedas.busca(chaveMoeda);
                        m = (Moeda) (ObjetoClonavel.clone(m));
                        if (m.getDataInicioValidade() != null &&
                            dataInicioValidadeDados.depoisSemHora(m.
                                getDataInicioValidade()))
                        {
                            throw new ExcecaoDadoInvalido(
                                    MSG_MOEDA_AINDA_NAO_FOI_LIBERADA);
                        }

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                } else
                {
                    chaveMoeda = (ChaveString) paramAntigo.getMoeda();
                }

                ParametroMacroMoeda paramMacro =
                        new ParametroMacroMoeda(
                        precisaAut, desc, chaveMoeda);
                parametroMacroOperacao = paramMacro;

            } else
            {

                // When no subtype pair matches, for example a plain parameter or data and old
                // parameter of different subtypes, a base parameter with only the authorisation
                // flag and the description is built, and the subtype fields are lost.
                parametroMacroOperacao = new ParametroMacroOperacao(precisaAut, desc);
            }
        }
        // Reached with null only when one of the two arguments was null, in which case the old
        // parameter is returned, even if it is itself null.
        if (parametroMacroOperacao == null)
            parametroMacroOperacao = parametroAntigo;
        return parametroMacroOperacao;
    }

    /**
     * Answers from cadastroEventos whether an event with the given code exists. Data without a
     * code returns false without touching the store; a non-DadosEventos argument is rejected.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido
    {

        boolean resultado = false;
        DadosEventos dadoEventos = null;
        if (dado instanceof DadosEventos)
        {
            dadoEventos = (DadosEventos) dado;
            if (dadoEventos != null)
            {
                if (dadoEventos.getCodigo() != null)
                {
                    resultado = cadastroEventos.consulta(
                            new ChaveString(dadoEventos.getCodigo().getValor()));
                }
            }
            return resultado;
        }
        else
        {
            throw new ExcecaoDadoInvalido();
        }

    }

    /**
     * Turns an index-linked vector into a graph of ElementoFluxo nodes and returns the node at
     * index 0. Two passes are needed because a link may point forward, backward or to its own
     * node. For example, [A with default 1, B with default 0] gives A.default = B and B.default =
     * A. A null vector or value yields null.
     */
    private ElementoFluxo criaElementoFluxo(DadoVetor dadoVetor)
        throws ExcecaoDadoInvalido
    {
        ElementoFluxo fluxo = null;
        if (dadoVetor != null && dadoVetor.getValor() != null)
        {
            Vector vetor = dadoVetor.getValor();
            Vector vetorElemsFluxo = new Vector(vetor.size());
            for(int i=0;i<vetor.size();i++)
            {
            	// First pass: one node per non-null entry, and a null at the same index for a null
            	// entry, so indices stay aligned with the data.
            	DadoLinkElementoFluxo dadoLink = (DadoLinkElementoFluxo)vetor.get(i);
            	if (dadoLink != null)
            	{
	            	String cod = null;
	            	String mic = null;

		            // Code and micro-operation are both required for every non-null entry. The
		            // empty strings in atualizaElementoFluxo placeholders pass this null check;
		            // whether the ElementoFluxo constructor accepts them is left to it.
		            if (dadoLink.getCodigo() == null)
		            {
		                throw new ExcecaoDadoInvalido(EVENTOS_19);
		            }
		            cod = dadoLink.getCodigo();

		            if (dadoLink.getMicOperacao() == null)
		            {
		                throw new ExcecaoDadoInvalido(EVENTOS_20);
		            }
		            mic = dadoLink.getMicOperacao();
		            try
		            {
						vetorElemsFluxo.add(new ElementoFluxo(cod, null, null, null, mic));
		            }
		            catch (ExcecaoStringInvalido e)
		            {
		                throw new ExcecaoDadoInvalido(e);
		            }
		            catch (ExcecaoMicroOperacaoInvalida e1)
		            {
		                throw new ExcecaoDadoInvalido(e1);
		            }
            	}
            	else
            	{
            		CSIDebug.println("\nMontaEventos::criaElementoFluxo->o DadoLink é NULL - ind=" + i);
            		vetorElemsFluxo.add(null);
            	}
            }
            // Second pass: each link index is resolved against the node list. An index outside 0
            // to size minus 1 is ignored and leaves that link unset, and an index pointing at a
            // null slot sets the link to null.
            for (int i=0;i<vetor.size();i++)
            {
            	DadoLinkElementoFluxo dadoLink = (DadoLinkElementoFluxo)vetor.get(i);
            	ElementoFluxo elem = (ElementoFluxo)vetorElemsFluxo.get(i);
            	if (dadoLink != null)
            	{
	                if (dadoLink.getOpcaoDefault() != null)
	                {
	                    CSIDebug.println("\nMontaEventos::criaElementoFluxo->opDefault=" +
	                        dadoLink.getOpcaoDefault().getValor());
	                    if (dadoLink.getOpcaoDefault().getValor() >= 0 &&
	                    		dadoLink.getOpcaoDefault().getValor() < vetorElemsFluxo.size())
	                    	elem.setOpcaoDefault((ElementoFluxo)vetorElemsFluxo.get(dadoLink
	                            .getOpcaoDefault().getValor()));
	                }
	                CSIDebug.println("\nMontaEventos::criaElementoFluxo->9.5");
	                if (dadoLink.getAlternativaUm() != null)
	                {
	                    CSIDebug.println("\nMontaEventos::criaElementoFluxo->Alt1=" +
	                        dadoLink.getAlternativaUm().getValor());
	                    if (dadoLink.getAlternativaUm().getValor() >= 0 &&
	                    		dadoLink.getAlternativaUm().getValor() < vetorElemsFluxo.size())
	                    	elem.setAlternativaUm((ElementoFluxo)vetorElemsFluxo.get(dadoLink.
	                            getAlternativaUm().getValor()));
	                }
	                if (dadoLink.getAlternativaDois() != null)
	                {
	                    CSIDebug.println("\nMontaEventos::criaElementoFluxo->Alt2=" +
	                        dadoLink.getAlternativaDois().getValor());
	                    if (dadoLink.getAlternativaDois().getValor() >= 0 &&
	                    		dadoLink.getAlternativaDois().getValor() < vetorElemsFluxo.size())
	                    	elem.setAlternativaDois((ElementoFluxo)vetorElemsFluxo.get(dadoLink.
	                            getAlternativaDois().getValor()));
	                }
            	}
            	else
            	{
            		CSIDebug.println("\nMontaEventos::criaElementoFluxo->o DadoLink (ASSOC) é NULL - ind=" + i);
            	}

            }
            // The node at index 0 is the graph root; if the first entry was null, the result is
            // null.
            fluxo = (ElementoFluxo)vetorElemsFluxo.get(0);
        }
        return fluxo;
    }

    /**
     * Builds a new macro-operation parameter for monta. The authorisation flag is required, the
     * description and flows are optional, and each subtype's keys are required and checked against
     * their store and the event's start date. The branch order matches
     * atualizaParametroMacroOperacao, so the more derived data types are tested first. A null
     * argument yields null.
     */
    private ParametroMacroOperacao criaParametroMacroOperacao(
            DadosParametroMacroOperacao dadoParamMacro,
            Data dataInicioValidadeEventos)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
        ParametroMacroOperacao parametroMacroOperacao = null;
        CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->dadoParamMacro=" + dadoParamMacro);
        if (dadoParamMacro != null)
        {
            String desc = null;
            boolean precisaAut = false;

            CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->desc=" +
                dadoParamMacro.getDescricao());
            if (dadoParamMacro.getDescricao() != null &&
                    dadoParamMacro.getDescricao().getValor() != null)
            {
                desc = dadoParamMacro.getDescricao().getValor();
            }
            CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->precisaAut=" +
            		dadoParamMacro.getPrecisaAutorizacao());
            // Unlike the merge, creation has no old value to fall back on, so a missing flag is an
            // error.
            if (dadoParamMacro.getPrecisaAutorizacao() == null)
            {
                throw new ExcecaoDadoInvalido(EVENTOS_06);
            }
            precisaAut = dadoParamMacro.getPrecisaAutorizacao().getValor();

            if (dadoParamMacro instanceof DadosParametroMacroPlanoRecMoeda)
            {

                DadosParametroMacroPlanoRecMoeda dadosParam =
                        (DadosParametroMacroPlanoRecMoeda) dadoParamMacro;


                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                ChaveInteira chaveForma = null;
                ChaveInteira chavePlano = null;
                ChaveString chaveMoeda = null;

                // Flows are optional on creation and stay null when absent.
                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoInicio() != null)
                {
                    elemInicio =
                            criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                              getFluxoInicio());
                }

                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoFim() != null)
                {
                    elemFim =
                            criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                            getFluxoFim());
                }

                if (((DadosParametroMacroPlanoRec) dadosParam).
                        getForma() != null)
                {
                    chaveForma = new ChaveInteira(((DadosParametroMacroPlanoRec)
                            dadosParam).
                            getForma().getValor());
                } else
                {
                    // Form, plan and currency are each required here. Each key is built, looked
                    // up, cloned and date-checked before the next one is read, so the first
                    // missing or failing item decides the error.
                    throw new ExcecaoDadoInvalido(EVENTOS_09);
                }

                //Verifica se a forma de pagamento existe
                try
                {
                    FormasRecebimento f = cadastroFormasRecebimento.busca(chaveForma);
                    f = (FormasRecebimento) (ObjetoClonavel.clone(f));
                    CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->VAI TESTAR " +
                    		" A FORMA");
                    if (f.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(f.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_FORMA_AINDA_NAO_FOI_LIBERADA);
                    }

                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                if (((DadosParametroMacroPlanoRec) dadosParam).getPlano() !=
                        null)
                {
                    chavePlano = new ChaveInteira(((DadosParametroMacroPlanoRec)
                            dadosParam).getPlano().getValor());
                } else
                {
                    throw new ExcecaoDadoInvalido(EVENTOS_10);
                }
                //Verifica se o plano de pagamento existe
                try
                {
                    PlanoPagamento p = cadastroPlanoPagamento.busca(chavePlano);
                    p = (PlanoPagamento) (ObjetoClonavel.clone(p));
                    CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->VAI TESTAR " +
        		            " O PLANO");
                    if (p.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(p.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_PLANO_AINDA_NAO_FOI_LIBERADO);
                    }

                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                if ((dadosParam.getMoeda() != null) && (dadosParam.getMoeda().
                        getValor() !=
                        null))
                {

                    chaveMoeda = new ChaveString(dadosParam.getMoeda().
                            getValor());

                } else
                {
                    // The currency needs a non-null value, not just a wrapper, to count as sent.
                    throw new ExcecaoDadoInvalido(EVENTOS_11);
                }

                // Verifica se a moeda existe
                try
                {
                    Moeda m = cadastroMoedas.busca(chaveMoeda);
                    m = (Moeda) (ObjetoClonavel.clone(m));
                    CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->VAI TESTAR " +
    		            " A MOEDA(" + chaveMoeda + ")");
    		        if (m.getDataInicioValidade() != null)
    		        {
    		        	CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->DATA_INI " +
    		             "DA MOEDA(" + m.getDataInicioValidade() + ")");
    		        }
    		        else
    		        {
    		        	CSIDebug.println("-->MontaEventos::criaParametroMacroOperacao->DATA_INI " +
    		             "DA MOEDA(NULL)");
    		        }

    		        if (m.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(m.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_MOEDA_AINDA_NAO_FOI_LIBERADA);
                    }
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                ParametroMacroPlanoRecMoeda paramMacro =
                        new ParametroMacroPlanoRecMoeda(
                        precisaAut, desc, chavePlano, chaveForma, chaveMoeda,
                        elemInicio, elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof DadosParametroMacroPlanoRec)
            {

                // Same as above without a currency: form and plan are required and validated, and
                // the flows are optional.
                DadosParametroMacroPlanoRec dadosParam =
                        (DadosParametroMacroPlanoRec) dadoParamMacro;


                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                ChaveInteira chaveForma = null;
                ChaveInteira chavePlano = null;

                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoInicio() != null)
                {
                    elemInicio =
                            criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                                              getFluxoInicio());
                }

                if (((DadosParametroMacroProcessosRecebimento) dadosParam).
                        getFluxoFim() != null)
                {
                    elemFim =
                            criaElementoFluxo(((DadosParametroMacroProcessosRecebimento) dadosParam).
                            getFluxoFim());
                }

                if (dadosParam.getForma() != null)
                {
                    chaveForma = new ChaveInteira(dadosParam.getForma().getValor());
                }
                else
                {
                    throw new ExcecaoDadoInvalido(EVENTOS_09);
                }

                //Verifica se a forma de pagamento existe
                try
                {
                    FormasRecebimento f = cadastroFormasRecebimento.busca(chaveForma);
                    f = (FormasRecebimento) (ObjetoClonavel.clone(f));
                    if (f.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(f.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_FORMA_AINDA_NAO_FOI_LIBERADA);
                    }

                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                if (dadosParam.getPlano() != null)
                {
                    chavePlano = new ChaveInteira(dadosParam.getPlano().
                            getValor());
                } else
                {
                    throw new ExcecaoDadoInvalido(EVENTOS_10);
                }
                //Verifica se o plano de pagamento existe
                try
                {
                    PlanoPagamento p = cadastroPlanoPagamento.busca(chavePlano);
                    p = (PlanoPagamento) (ObjetoClonavel.clone(p));
                    if (p.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(p.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_PLANO_AINDA_NAO_FOI_LIBERADO);
                    }

                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                ParametroMacroPlanoRec paramMacro = new ParametroMacroPlanoRec(
                        precisaAut, desc, chavePlano, chaveForma, elemInicio, elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof
                       DadosParametroMacroProcessosRecebimento)
            {

                // Flow-only parameters need no store lookup; both flows are optional.
                DadosParametroMacroProcessosRecebimento dadosParam =
                        (DadosParametroMacroProcessosRecebimento) dadoParamMacro;
                ElementoFluxo elemInicio = null;
                ElementoFluxo elemFim = null;

                if (dadosParam.getFluxoInicio() != null)
                {
                    elemInicio = criaElementoFluxo(dadosParam.getFluxoInicio());
                }

                if (dadosParam.getFluxoFim() != null)
                {
                    elemFim = criaElementoFluxo(dadosParam.getFluxoFim());
                }

                ParametroMacroProcessosRecebimento paramMacro =
                        new ParametroMacroProcessosRecebimento(precisaAut, desc, elemInicio,
                        elemFim);
                parametroMacroOperacao = paramMacro;

            } else if (dadoParamMacro instanceof DadosParametroMacroMoeda)
            {
                // Currency-only parameters require a currency value (EVENTOS_18) and check it like
                // the other branches.
                DadosParametroMacroMoeda dadosParam =
                        (DadosParametroMacroMoeda) dadoParamMacro;

                ChaveString chaveMoeda = null;

                if ((dadosParam.getMoeda() != null) && (dadosParam.getMoeda().
                        getValor() !=
                        null))
                {

                    chaveMoeda = new ChaveString(dadosParam.getMoeda().
                            getValor());

                } else
                {
                    throw new ExcecaoDadoInvalido(EVENTOS_18);
                }

                // Verifica se a moeda existe
                try
                {
                    Moeda m = cadastroMoedas.busca(chaveMoeda);
                    m = (Moeda) (ObjetoClonavel.clone(m));
                    if (m.getDataInicioValidade() != null &&
                        dataInicioValidadeEventos.depoisSemHora(m.
                            getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido(
                                MSG_MOEDA_AINDA_NAO_FOI_LIBERADA);
                    }

                }
                catch (ExcecaoObjetoInexistente e)
                {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }

                ParametroMacroMoeda paramMacro =
                        new ParametroMacroMoeda(
                        precisaAut, desc, chaveMoeda);
                parametroMacroOperacao = paramMacro;

            } else
            {

                // Any other parameter data becomes a base parameter with only the flag and the
                // description.
                parametroMacroOperacao = new ParametroMacroOperacao(precisaAut, desc);
            }
        }
        return parametroMacroOperacao;
    }

    /**
     * Deletes the event whose code is given. A missing code or value is rejected before the store
     * is touched; referential or missing-object errors come from the store.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
    {

        DadosEventos dadoEventos = null;
        if (dado instanceof DadosEventos)
        {
            dadoEventos = (DadosEventos) dado;
            if (dadoEventos.getCodigo() != null &&
                dadoEventos.getCodigo().getValor() != null)
            {
                ChaveString chave = new ChaveString(dadoEventos.getCodigo().
                        getValor());
                cadastroEventos.exclui(chave);
                return;
            } else
            {
                throw new ExcecaoDadoInvalido();
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido();
        }

    }

    /**
     * Builds the store key from the code alone, without checking that the event exists.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
    {
        DadosEventos dadoEventos = null;
        ChaveString chave = null;
        if (dado instanceof DadosEventos)
        {
            dadoEventos = (DadosEventos) dado;
            if (dadoEventos.getCodigo() != null && dadoEventos.getCodigo().
                getValor() != null)
            {
                chave = new ChaveString(dadoEventos.getCodigo().getValor());
                return chave;
            } else
            {
                throw new ExcecaoDadoInvalido();
            }

        } else
        {
            throw new ExcecaoDadoInvalido();
        }

    }

    /**
     * Builds the event with monta and stores it. A validation failure in monta means nothing is
     * written.
     */
    public void inclui(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido,
            ExcecaoObjetoJaExistente
    {
    	System.out.println("MontaEventos::inclui->1");
        if (dado instanceof DadosEventos)
        {
        	System.out.println("MontaEventos::inclui->2");
            Eventos eventos = (Eventos) monta(dado);
            cadastroEventos.inclui(eventos);
        	System.out.println("MontaEventos::inclui->3");
        }
        else
        {
            throw new ExcecaoDadoInvalido();
        }

    }

    /**
     * Exercises atualizaElementoFluxo on its own, without any stores. It builds a cyclic graph of
     * seven nodes, flattens it, then feeds the first seven flattened entries one by one into
     * atualizaElementoFluxo starting from a null graph, and finally flattens the rebuilt graph
     * again for comparison. It ends with System.exit(0).
     */
    public static void main(String[] args)
    {
    	try
		{
	    	ElementoFluxo elem1 = new ElementoFluxo("codA",null,null,null,"MICA");
	    	ElementoFluxo elem2 = new ElementoFluxo("codB",null,null,null,"MICB");
	    	ElementoFluxo elem3 = new ElementoFluxo("codC",null,null,null,"MICC");
	    	ElementoFluxo elem4 = new ElementoFluxo("codD",null,null,null,"MICD");
	    	ElementoFluxo elem5 = new ElementoFluxo("codA",null,null,null,"MICA");
	    	ElementoFluxo elem6 = new ElementoFluxo("codE",null,null,null,"MICE");
	    	ElementoFluxo elem7 = new ElementoFluxo("codF",null,null,null,"MICF");

	    	System.out.println("Criando as associacoes");
	    	// The links include self-links (elem3, elem4) and cycles (elem1 and elem2 point at
	    	// each other), and elem5 repeats elem1's code and micro-operation, so the flattening
	    	// must handle revisits.
	    	elem1.setOpcaoDefault(elem2);
	    	elem1.setAlternativaUm(elem3);
	    	elem1.setAlternativaDois(elem4);
	    	elem2.setOpcaoDefault(elem1);
	    	elem2.setAlternativaUm(elem5);
	    	elem2.setAlternativaDois(elem6);
	    	elem3.setOpcaoDefault(elem2);
	    	elem3.setAlternativaUm(elem3);
	    	elem3.setAlternativaDois(elem6);
	    	elem4.setOpcaoDefault(elem3);
	    	elem4.setAlternativaUm(elem4);
	    	elem4.setAlternativaDois(elem1);
	    	elem5.setOpcaoDefault(elem2);
	    	elem5.setAlternativaUm(elem7);
	    	elem5.setAlternativaDois(elem6);
	    	elem6.setOpcaoDefault(null);
	    	elem6.setAlternativaUm(null);
	    	elem6.setAlternativaDois(null);
	    	elem7.setOpcaoDefault(elem5);
	    	elem7.setAlternativaUm(null);
	    	elem7.setAlternativaDois(elem6);

	    	System.out.println("\nCriando o Vector ORIGINAL");
	        Vector v = new Vector();
	        MontaEventos monta = new MontaEventos(null,null,null,null);
	        new DadoVetor();
	        ElementoFluxo elemFluxo = null;


	        // Flattens the graph rooted at elem1 into v, with a fresh map for the traversal.
	        Eventos.criarDadoLinkElementoFluxo(elem1,new HashMap(),v);
	        System.out.println("\nTamanho do Array = " + v.size());
	        for (int j=0;j<v.size();j++)
	        {
	        	System.out.println("Elemento " + j + "->" + v.get(j));
	        }

	        // Each step patches the graph built so far with one flattened entry, so the graph
	        // grows entry by entry through the placeholder rule.
	        for (int i=0;i<7;i++)
	        {
	        	System.out.println("\nCriando o elementoFluxo com o elemento " + i);
		        elemFluxo = monta.atualizaElementoFluxo(elemFluxo,(DadoLinkElementoFluxo)v.get(i));
	        }
	        System.out.println("\n********\nCriando o Vector FINAL");
	        Vector vetorDados = new Vector();
		 	Eventos.criarDadoLinkElementoFluxo(elemFluxo,new HashMap(),vetorDados);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	 	System.exit(0);
    }


    /**
     * Builds a new event from the data without storing it. The concrete class is chosen by the
     * data's runtime type, in the order macro operation, SP operation, status event, process, then
     * plain event. After that, the parameter, log flag, type and dates shared by all kinds are
     * applied.
     */
    public ObjetoCadastro monta(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        CSIDebug.println("#### MontaEventos.monta(DadosGerais) ##INICIO##");
        DadosEventos dadosEventos = null;
        Data dataInicioValidade = null;
        if (dado instanceof DadosEventos)
        {
            dadosEventos = (DadosEventos) dado;
            String codigo = null;
            Eventos eventos = null;

            CSIDebug.println("	Validando codigo");
            if ((dadosEventos.getCodigo() != null) &&
                (dadosEventos.getCodigo().getValor() != null) &&
                !(dadosEventos.getCodigo().getValor().trim().equals("")))
            {
            	codigo = dadosEventos.getCodigo().getValor();
            } else
            {
                // sem codigo informado, usa um identificador gerado pelo cadastro
                codigo = cadastroEventos.getIdentificador();
            }

            CSIDebug.println("	Validando data de inicio de validade");
            // A start date is mandatory on creation; it is also passed to
            // criaParametroMacroOperacao to check form, plan and currency.
            if (((DadosGerais) dadosEventos).getDataInicioValidade() != null &&
            		((DadosGerais) dadosEventos).getDataInicioValidade()
                    .getValor() != null )
            {
            	dataInicioValidade = ((DadosGerais) dadosEventos).
                        getDataInicioValidade().getValor();
            }
            else
            {
            	throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA,
                        null,
                        "Data de início de validade não informada.");
            }

            DadosMacroOperacao dadosMacroOperacao = null;
            DadosOperacaoSP dadosOperacaoSP = null;

            ParametroMacroOperacao parametroMacroOperacao = null;

            CSIDebug.println("	Validando parametroMacroOperacao");
            // The parameter is built before the event, so a bad form, plan or currency rejects the
            // whole inclusion before any event object exists.
            if (dadosEventos.getParametroMacroOperacao() != null)
            {
                parametroMacroOperacao = criaParametroMacroOperacao(dadosEventos
                                                       .
                                                       getParametroMacroOperacao(), dataInicioValidade);
            } else if (dadosEventos instanceof DadosMacroOperacao)
            {
                //Campo obrigatório para macro operações.
                throw new ExcecaoDadoInvalido(EVENTOS_03);
            }

            if (dadosEventos instanceof DadosMacroOperacao)
            {
                CSIDebug.println("	Eh um DadosMacroOperacao");
                try
                {
                    dadosMacroOperacao = (DadosMacroOperacao) dadosEventos;
                    ElementoFluxo elementoFluxo = null;
                    // A macro operation may be created without a flow, in which case its flow is
                    // null.
                    if (dadosMacroOperacao.getFluxo() != null)
                    {
                        elementoFluxo = criaElementoFluxo(dadosMacroOperacao.
                                getFluxo());
                    }

                    eventos = new MacroOperacao(codigo, elementoFluxo);
                }
                catch (ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido();
                }
            } else if (dadosEventos instanceof DadosOperacaoSP)
            {
                CSIDebug.println("	Eh um DadosOperacaoSP");
                try
                {
                    dadosOperacaoSP = (DadosOperacaoSP) dadosEventos;

                    eventos = new OperacaoSP(codigo);
                }
                catch (ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido();
                }
            } else if (dadosEventos instanceof DadosEventoDeStatus)
            {
                CSIDebug.println("	Eh um DadosEventoDeStatus");
                try
                {

                    eventos = new EventoDeStatus(codigo);
                }
                catch (ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido();
                }
                // The status is optional on creation and is set only when both wrapper and value
                // are non-null.
                if (((DadosEventoDeStatus) dadosEventos).getStatus() != null &&
                    ((DadosEventoDeStatus) dadosEventos).getStatus().getValor() !=
                    null)
                {
                    ((EventoDeStatus) eventos).setStatus(
                            ((DadosEventoDeStatus) dadosEventos).getStatus().
                            getValor());
                }
            } else if (dadosEventos instanceof DadosProcesso)
            {
                CSIDebug.println("	Eh um DadosProcesso");

                DadosProcesso dadosProcesso = (DadosProcesso) dadosEventos;

                CSIDebug.println("	concorrente");
                // The concurrency flag is required for a process and its absence is reported with
                // a bare exception.
                if (dadosProcesso.getConcorrente() == null)
                {
                	CSIDebug.println("	vindo sem concorrente");
                    throw new ExcecaoDadoInvalido();
                }

                boolean concorrente = dadosProcesso.getConcorrente().getValor();

                CSIDebug.println("	fluxo");
                Fluxo fluxo;
                // Built with alterando false, so no existing chain is involved and the new chain's
                // head is used as it is.
                if (dadosProcesso.getFluxo() != null)
                {
                    fluxo = montaFluxo(dadosProcesso.getFluxo(), false, null);
                }
                else
                {
                	CSIDebug.println("	vindo sem fluxo");
                    fluxo = null;
                }

                CSIDebug.println("	instanciando");
                Processo processo;
                try
                {
					processo = new Processo(codigo, fluxo, concorrente);
                }
                catch (ExcecaoStringInvalido e)
                {
                	throw new ExcecaoDadoInvalido(e);
                }

                CSIDebug.println("	infoExecucao");
                // Unlike altera, every entry here is included regardless of its operation type,
                // and only the execution ID is required; the other four identifiers are set only
                // when present.
                if (dadosProcesso.getInfoExecucao() != null)
                {
                	Iterator it = dadosProcesso.getInfoExecucao().getValor().iterator();
                	while(it.hasNext())
                	{
                		DadoInfoExecucao dadoInfo =
                			((DadoOpcaoVetorInfoExecucao)it.next()).getValor();
                		InfoExecucao infoExecucao =
                			new InfoExecucao(dadoInfo.getIdExecucao().getValor());
                		if (dadoInfo.getIdProcAtual() != null)
                			infoExecucao.setIdProcAtual(dadoInfo.getIdProcAtual().getValor());
                		if (dadoInfo.getIdMicroAtual() != null)
                			infoExecucao.setIdMicroAtual(dadoInfo.getIdMicroAtual().getValor());
                		if (dadoInfo.getIdProxMicro() != null)
                			infoExecucao.setIdProxMic(dadoInfo.getIdProxMicro().getValor());
                		if (dadoInfo.getIdProxProc() != null)
                			infoExecucao.setIdProxProc(dadoInfo.getIdProxProc().getValor());
                		// Here a rejected inclusion makes the whole creation fail, unlike altera,
                		// which discards the same error.
                		try
						{
							processo.incluiInfoExecucao(infoExecucao);
						}
						catch (ExcecaoNaoLocal e)
						{
							throw new ExcecaoDadoInvalido();
						}
                	}
                }
                
                CSIDebug.println("	erroexecucao");
                // Every error entry is built with montaErroExecucao and included, with its
                // operation type ignored.
                if (dadosProcesso.getErroExecucao() != null)
                {
                    Iterator it = dadosProcesso.getErroExecucao().getValor().iterator();
                	while(it.hasNext())
                	{
                		DadoErroExecucao dadoErro =
                			((DadoOpcaoVetorErroExecucao)it.next()).getValor();
                		ErroExecucao erroExecucao = montaErroExecucao(dadoErro);
                		try
						{
							processo.incluiErroExecucao(erroExecucao);
						}
						catch (ExcecaoNaoLocal e)
						{
							throw new ExcecaoDadoInvalido();
						}
                	}
                }

                eventos = processo;
            } else
            {
                CSIDebug.println("	Eh um DadosEventos generico");
                try
                {
                    eventos = new Eventos(codigo);
                }
                catch (ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido();
                }
            }

            CSIDebug.println("	Setando o parametroMacroOperacao");
            // Set for every kind, even when it is null, so an event created without parameter data
            // ends up with a null parameter.
            eventos.setParametroMacroOperacao(parametroMacroOperacao);
            CSIDebug.println("	ok");

            // dadosOperacaoSP is non-null only when the SP branch above was taken, so the cast to
            // OperacaoSP is valid here.
            if (dadosOperacaoSP != null)
            {
                CSIDebug.println("	Validando o controleLog");
                if (dadosOperacaoSP.getControleLog() != null)
                {
                    ((OperacaoSP) eventos).setControleLog(dadosOperacaoSP.
                            getControleLog().getValor());
                }
            }

            CSIDebug.println("	Validando tipo");
            CSIDebug.println("	" + dadosEventos.getTipo());
            CSIDebug.println("	" + (dadosEventos.getTipo() != null ? dadosEventos.getTipo().getValor() : null));
            if (dadosEventos.getTipo() != null)
            {
                eventos.setTipo(dadosEventos.getTipo().getValor());
            }

            CSIDebug.println("	Validando a dataUltimaAlteracao");
            try
            {
                // The last change date is set whenever its wrapper is present; unlike altera, no
                // change flag is needed on creation.
                if ( ((DadosGerais) dadosEventos).getDataUltimaAlteracao() != null)
                {

                    ((ObjetoCadastro)eventos).setDataUltimaAlteracao(
                            ((DadosGerais) dadosEventos).getDataUltimaAlteracao()
                            .getValor());
                }
            }
            catch (ExcecaoDataInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }

            CSIDebug.println("	Validando a dataInicioValidade");
            // atualiza data de inicio de validade
            try
            {
            	((ObjetoCadastro)eventos).setDataInicioValidade(dataInicioValidade);

            }
            catch (ExcecaoDataInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }

            CSIDebug.println("#### MontaEventos.monta(DadosGerais) ##FIM##");
            return eventos;

        } else
        {
            throw new ExcecaoDadoInvalido();
        }
    }

	/**
	 * Builds an ErroExecucao from informe-excecao data. The exception name, message code and time
	 * are required with non-null values; the details and complement are optional. The argument is
	 * cast to DadoInformeExcecao, so other subtypes fail with ClassCastException.
	 */
	private ErroExecucao montaErroExecucao(DadoErroExecucao dadoErroExecucao)
	  throws ExcecaoDadoInvalido
	{
	    CSIDebug.println("MontaTransConsultaProduto::montaErroExecucao - INICIO");

	    if ((((DadoInformeExcecao)dadoErroExecucao).getNomeExcecao() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getNomeExcecao().getValor() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getCodigoMensagem() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getCodigoMensagem().getValor() != null) &&
	        (((DadoInformeExcecao)dadoErroExecucao).getHora() != null)&&
	        (((DadoInformeExcecao)dadoErroExecucao).getHora().getValor() != null))
	    {
	        Vector vDetalhes = null;
	        String[] detalhes = null;
	        // Details become a string array in vector order, with each entry's operation type
	        // ignored. For example, a vector of two values gives an array of length 2. When
	        // absent, the array stays null.
	        if ((((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe() != null) &&
	            (((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe().getValor() != null))
	        {
	            vDetalhes = ((DadoInformeExcecao)dadoErroExecucao).getInformacoesDetalhe().getValor();
	            detalhes = new String[vDetalhes.size()];
	        }
	        // The complement defaults to an empty string, not null, when absent.
	        String complemento = "";
	        if (detalhes != null)
	        {
	            for (int i = 0; i < detalhes.length; i++)
	            {
	                detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
	            }
	        }

	        if ((((DadoInformeExcecao)dadoErroExecucao).getComplemento() != null) &&
	            (((DadoInformeExcecao)dadoErroExecucao).getComplemento().getValor() != null))
	        {
	            complemento = ((DadoInformeExcecao)dadoErroExecucao).getComplemento().getValor();
	        }

            // The execution ID is read from the data without a null check, unlike the three
            // required fields tested above.
            ErroExecucao execucao = new ErroExecucao
	            (
                	dadoErroExecucao.getIdExecucao().getValor(),
                    ((DadoInformeExcecao)dadoErroExecucao).getNomeExcecao().getValor(),
                    ((DadoInformeExcecao)dadoErroExecucao).getCodigoMensagem().getValor(),
                    detalhes,
                    ((DadoInformeExcecao)dadoErroExecucao).getHora().getValor(),
                    complemento
	            );

	        CSIDebug.println("MontaTransConsultaProduto::montaErroExecucao - FIM");
	        return execucao;
	    }
	    else
	    {
	        CSIDebug.println("MontaTransConsultaProduto::montaErroExecucao - ExcecaoDadoInvalido!!!");
	        CSIDebug.println("MontaTransConsultaProduto::montaErroExecucao - dadoErroExecucao.getNomeExcecao() = " + ((DadoInformeExcecao)dadoErroExecucao).getNomeExcecao());
	        CSIDebug.println("MontaTransConsultaProduto::montaErroExecucao - dadoErroExecucao.getCodigoMensagem() = " + ((DadoInformeExcecao)dadoErroExecucao).getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
	    }
	}


    /**
     * Builds a chain of Fluxo objects from DadoLinkFluxo entries linked by ID. A first pass
     * creates each node and maps its ID to it; a second pass sets each node's successor from the
     * mapped ID. With alterando true and a process that already has a chain, the new chain is
     * appended after the old tail and the old head is returned. A null vector is rejected.
     */
    private Fluxo montaFluxo(DadoVetor dadoVetor, boolean alterando, Processo processo) throws ExcecaoDadoInvalido
	{
		if (dadoVetor != null)
		{
			CSIDebug.println("#### MontaEventos.montaFluxo(...) ##INICIO##");
			Iterator it = dadoVetor.getValor().iterator();

			HashMap mapeamento = new HashMap(dadoVetor.getValor().size());

			//resultado recebe o primeiro Fluxo percorrido no mapeamento
			Fluxo resultado = null;

			Fluxo fluxoBuscado = null;
			Fluxo fluxoBuscadoPrimeiro = null;

			// se esta alterando, pega o ultimo fluxo da lista do processo
			// para poder concatenar os fluxos recebidos
			if (alterando && processo != null && processo.getFluxo() != null)
			{
				// Walks from the head to the node with no successor, so that the new chain can be
				// attached there.
				fluxoBuscadoPrimeiro = processo.getFluxo();
				fluxoBuscado = processo.getFluxo();
				while (fluxoBuscado.getProxFluxo() != null)
				{
					fluxoBuscado = fluxoBuscado.getProxFluxo();
				}
			}

			// nesse loop, cria todos os fluxos recebidos e associa no hashmap
			// o ID do dado ao NoFluxo correspondente
			while (it.hasNext())
			{
				// The entry's code and successor wrappers are read without null checks, so both
				// must be present.
				DadoLinkFluxo dadoLinkFluxo = (DadoLinkFluxo)it.next();

				String codigo = dadoLinkFluxo.getCodigo().getValor();
				Fluxo fluxo;
                // The micro-process flow subclass is chosen from the data link's runtime type; the
                // three opening-day types get their own classes and other micro-process links get
                // the generic one.
                if (dadoLinkFluxo instanceof DadoLinkFluxoMicroProcesso)
                {
                	CSIDebug.println("	fluxo de micro processo");
                	DadoMicroProcesso dadoMicroProcesso =
                		((DadoLinkFluxoMicroProcesso)dadoLinkFluxo).getMicroProcesso();
                	FluxoMicroProcesso fmp = null;
                	if (dadoLinkFluxo instanceof DadoLinkFluxoMicroAtualizaDataMovimentoSP)
                	{
                		CSIDebug.println("	fluxo de micro processo atualiza data moviemtno SP");
                		FluxoMicroAtualizaDataMovimentoSP fmadmsp =
                			new FluxoMicroAtualizaDataMovimentoSP();
                		fmp = fmadmsp;
                	}
                	else if (dadoLinkFluxo instanceof DadoLinkFluxoMicroCheckAberturaDia)
                	{
                		CSIDebug.println("	fluxo de micro processo check abertura dia");
                		FluxoMicroCheckAberturaDia fmcad =
                			new FluxoMicroCheckAberturaDia();
                		fmp = fmcad;
                	}
                	else if (dadoLinkFluxo instanceof DadoLinkFluxoMicroFinalizaAberturaDia)
                	{
                		CSIDebug.println("	fluxo de micro processo finaliza abertura dia");
                		FluxoMicroFinalizaAberturaDia fmfad =
                			new FluxoMicroFinalizaAberturaDia();
                		fmp = fmfad;
                	}
                	else
                	{
                		fmp = new FluxoMicroProcesso();
                	}
                	fmp.setMicroProcesso(montaMicroProcesso(dadoMicroProcesso));
                    fluxo = fmp;
                }
                else if (dadoLinkFluxo instanceof DadoLinkFluxoProcesso)
                {
                	CSIDebug.println("	fluxo de processo");
                	FluxoProcesso fp = new FluxoProcesso();
                    fluxo = fp;
                }
                else
                {
                	throw new ExcecaoDadoInvalido();
                }

                CSIDebug.println("	setando o codigo do fluxo");
                fluxo.setCodigo(codigo);
                CSIDebug.println("	ok");
                CSIDebug.println("	" + fluxo);
                CSIDebug.println("	" + dadoLinkFluxo.getProxFluxo());
                CSIDebug.println("	" + dadoLinkFluxo.getProxFluxo().getValor());

				// Entries are keyed by their own ID, so a later entry with the same ID replaces
				// the earlier one in the map and the earlier node takes no part in the chain.
				NoFluxo noFluxo = new NoFluxo(fluxo, dadoLinkFluxo.
                									 getProxFluxo().
                									 getValor());
                CSIDebug.println("	socando chave no hashmap = " + dadoLinkFluxo.
                									 getID());
				mapeamento.put(new Integer(dadoLinkFluxo.getID()),
                   			   noFluxo);
                CSIDebug.println("	ok");
			}

			CSIDebug.println("	hashmap criado");

			CSIDebug.println("	instanciando os fluxos");
			int contador = 0;
			// The head returned is the first value the HashMap iterator yields, which follows
			// HashMap ordering rather than the order of the incoming vector.
			it = mapeamento.values().iterator();

			CSIDebug.println("	percorrendo o hashmap");
			while (it.hasNext())
			{
				NoFluxo noFluxoDaVez = (NoFluxo)it.next();
				CSIDebug.println("	noFluxoDaVez = " + noFluxoDaVez);
				CSIDebug.println("	peguei o NoFluxo da vez");
                Fluxo fluxoDaVez = noFluxoDaVez.fluxo;
				CSIDebug.println("	peguei o Fluxo da vez");
				CSIDebug.println("	" + noFluxoDaVez.proximoFluxo);
				Integer idProximo = noFluxoDaVez.proximoFluxo;
				CSIDebug.println("	peguei o id do proximo fluxo");

				// A successor of -1, or an ID that no entry carries, leaves the node without a
				// successor. For example, entries 1→2 and 2→-1 give node 1 → node 2 and node 2 →
				// nothing.
				if (idProximo.intValue() != -1 && mapeamento.containsKey(idProximo))
                {
					CSIDebug.println("	vou apontar para o fluxo que vou buscar");
                	fluxoDaVez.setProxFluxo(((NoFluxo)mapeamento.get(idProximo)).fluxo);
                }
				else
				{
					CSIDebug.println("	o fluxo nao aponta pra ninguem");
                }

				if (contador == 0)
                {
                    resultado = fluxoDaVez;
				}
				contador++;
			}

			//em caso de uma alteracao
			if (alterando && processo != null && processo.getFluxo() != null)
			{
				// With an existing chain A→B and a new chain C→D, B now points at C and A is
				// returned, giving A→B→C→D.
				fluxoBuscado.setProxFluxo(resultado);
				resultado = fluxoBuscadoPrimeiro;
			}

			CSIDebug.println("#### MontaEventos.montaFluxo(...) ##FIM##");
			return resultado;
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}

    /**
     * Builds execution info for altera, where all five identifiers are required. A missing wrapper
     * is rejected, but a wrapper with a null value is passed through as null.
     */
    private InfoExecucao montaInfoExecucao(DadoInfoExecucao dado) throws ExcecaoDadoInvalido
    {
    	InfoExecucao infoExec;
    	if (dado.getIdExecucao() == null)
    	{
    		throw new ExcecaoDadoInvalido();
    	}
    	String idExecucao = dado.getIdExecucao().getValor();
    	if (dado.getIdMicroAtual() == null)
    	{
    		throw new ExcecaoDadoInvalido();
    	}
    	String idMicroAtual = dado.getIdMicroAtual().getValor();
    	if (dado.getIdProcAtual() == null)
    	{
    		throw new ExcecaoDadoInvalido();
    	}
    	String idProcAtual = dado.getIdProcAtual().getValor();
    	if (dado.getIdProxProc() == null)
    	{
    		throw new ExcecaoDadoInvalido();
    	}
    	String idProxProc = dado.getIdProxProc().getValor();
    	if (dado.getIdProxMicro() == null)
    	{
    		throw new ExcecaoDadoInvalido();
    	}
    	String idProxMicro = dado.getIdProxMicro().getValor();
    	// The constructor receives the identifiers in the order execution, current micro, current
    	// process, next process, next micro; the order of the null checks above differs from it.
    	infoExec = new InfoExecucao(idExecucao,idMicroAtual,idProcAtual,idProxProc,idProxMicro);

    	return infoExec;
    }

    /**
     * Chooses the micro-process class from the data's runtime type. Only the three opening-day
     * kinds are supported, and any other kind is rejected. Constructor failures of type
     * ExcecaoNaoLocal are reported as invalid data.
     */
    private MicroProcesso montaMicroProcesso(DadoMicroProcesso dadoMicroProcesso)
    																		throws ExcecaoDadoInvalido
    {
        CSIDebug.println("#### MontaEventos.montaMicroProcesso(...) ##INICIO##");

        MicroProcesso microProcesso = null;
        // A null data object or a missing code returns null instead of throwing, so montaFluxo
        // then gives its micro-process flow a null micro-process.
        if (dadoMicroProcesso != null)
        {
        	if (dadoMicroProcesso.getCodigo() != null)
        	{
				CSIDebug.println("	1");
                String codigo = dadoMicroProcesso.getCodigo().getValor();

                if (dadoMicroProcesso instanceof DadoMicroProcAtualizaDataMovSP)
                {
					CSIDebug.println("	2");
                    try
                    {
						MicroProcAtualizaDataMovSP m = new MicroProcAtualizaDataMovSP(codigo);
						microProcesso = m;
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        throw new ExcecaoDadoInvalido();
                    }
                }
                else if (dadoMicroProcesso instanceof DadoMicroProcCheckPreCondicoesAD)
                {
					CSIDebug.println("	3");
					try
                    {
						MicroProcCheckPreCondicoesAD m = new MicroProcCheckPreCondicoesAD(codigo);
						microProcesso = m;
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        throw new ExcecaoDadoInvalido();
                    }
                }
                else if (dadoMicroProcesso instanceof DadoMicroProcFinalizaAberturaDia)
                {
					CSIDebug.println("	4");
					try
                    {
						MicroProcFinalizaAberturaDia m = new MicroProcFinalizaAberturaDia(codigo);
						microProcesso = m;
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        throw new ExcecaoDadoInvalido();
                    }
                }
                else
                {
					CSIDebug.println("	5");
					throw new ExcecaoDadoInvalido();
                }
            }
        }

        CSIDebug.println("#### MontaEventos.montaMicroProcesso(...) ##FIM##");
        return (microProcesso);
    }


	/**
	 * Returns the store transactions needed by a given operation number. The result depends only
	 * on operacao, and each call builds a new array. Unknown operation numbers are rejected with
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
			throws ExcecaoParametroInvalido {
		TipoTransacaoBanco retorno[];

		// Operations 1 and 3 get the same two entries. Operation 2 gets a single entry whose pair
		// equals the first entry of 1 and 3. Operations 6, 1005, 1006 and 1007 share one
		// single-entry result that differs from all the others.
		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[2];
				retorno[0]	= new TipoTransacaoBanco(107, 7);
				retorno[1]	= new TipoTransacaoBanco(100, 6);
				break;
			case 2:
				retorno	= new TipoTransacaoBanco[1];
				retorno[0]	= 	new TipoTransacaoBanco(107, 7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(107, 7);
				retorno[1] = new TipoTransacaoBanco(100, 6);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107, 6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107, 6);
				break;
			// Any operation number not listed above, including 4 and 5, is rejected.
			default:
				throw new ExcecaoParametroInvalido("Operacao invalida.");
		}
		return retorno;
	}

}
