/*
 * Populates the tiraTeima operations base in the registries reached through getConcentrador(). It
 * writes status events, states, currencies, three macro operations, the state/macro-operation
 * pairs that tie them to ESTADO_DISPONIVEL_TIRA_TEIMA, and three keys bound to those pairs.
 * instalarBase runs the steps in the order the data needs, since later steps look up by key what
 * earlier ones wrote. Each of the four methods here that writes directly opens its own
 * transaction, writes each record as an update or, when it is reported missing, an insert, and
 * commits only after all its writes succeed. Running it again therefore refreshes records instead
 * of failing on duplicates.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Instalador da base de operações do tiraTeima
 */
public class InstaladorBaseOperacoesTT extends InstaladorBaseOperacoesComponente{

	/**
	 * Order matters: instalarEstadoMacroOperacoes fetches macro operations 1000, 1001 and 044 that
	 * instalarMacroOperacoes writes, and instalarTeclas fetches the pairs that
	 * instalarEstadoMacroOperacoes writes, so swapping these steps makes those lookups fail on a
	 * fresh base. An exception from any step stops the remaining ones.
	 */
	public void instalarBase () throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesTT - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesTT.instalarBase() ##INICIO##");

		//instalando eventos
		CSIDebug.println("\tVou instalar eventos de status...");
		this.instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		//instalando macro operações
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();

		//instalando estados macro operações
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();

		//instalando teclas
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesTT.instalarBase() ##FIM##");
	}

	ConcentradorCadastrosComponente concentradorCadastros = null;


	/**
	 * Instala estado macro operação
	 *
	 *  @throws ExcecaoErroCAD Se houver erro no repositório/cad
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesTiraTeima() ##INICIO##");
		try
		{
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();

			// Conecta ao cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

			try
			{

				// The transaction opened here covers the lookups and all three writes;
				// commitTransaction below is reached only if none of them throws.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Recupera os estados no cadastro de estados

				EstadoPDV estadoDisponivelTiraTeima = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_DISPONIVEL_TIRA_TEIMA"));

				// Each pair passes the same state as both of its first two arguments and takes its
				// macro operation from the events registry by key, so those macro operations must
				// already be stored; the casts throw ClassCastException if a key holds another
				// kind of event, which the handler below turns into ExcecaoErroCAD.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[3];
				estMacro[0] = new EstadoMacroOperacao(estadoDisponivelTiraTeima, estadoDisponivelTiraTeima, (MacroOperacao)cadastroEventos.busca(new ChaveString("1000")));
				estMacro[1] = new EstadoMacroOperacao(estadoDisponivelTiraTeima, estadoDisponivelTiraTeima, (MacroOperacao)cadastroEventos.busca(new ChaveString("1001")));
				estMacro[2] = new EstadoMacroOperacao(estadoDisponivelTiraTeima, estadoDisponivelTiraTeima, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));

				// Instala os estados macro operações no cadastro de estados
				EstadoMacroOperacao estadoMacroOperacao = null; //estado recuperado do cadastro
				MacroOperacao macroOperacao = null;//recebe a macro operacao
				for (int i = 0; i < estMacro.length; i++)
				{
					try
					{
						// Looks up a stored pair by the key of the freshly built one; if found,
						// only its macro operation is replaced, re-read from the events registry
						// by the key the stored pair already holds, so the stored record picks up
						// the macro operation just written while keeping its other fields.
						estadoMacroOperacao = (EstadoMacroOperacao)cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + i);
					}
					catch (ExcecaoObjetoInexistente eoe)
					{
						// Missing pair: the built one is inserted as is. Example: if pairs for
						// 1000 and 1001 are stored but 044 is not, iterations 0 and 1 update and
						// iteration 2 inserts.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				CSIDebug.println("\tcommitando");
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			}
			catch (Exception f)
			{
				// Every exception from the transaction body lands here, lookup failures and
				// ExcecaoCADFatal included; the original is only printed, the thrown
				// ExcecaoErroCAD carries a fixed message in its place, and the transaction is left
				// uncommitted.
				CSIDebug.println(f );
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// Reachable only from the two registry getters above, since the inner Exception
			// handler takes everything thrown inside the inner try.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesTiraTeima() ##FIM##");
	}


	/**
	 * Instala os estados
	 *
	 *  @throws ExcecaoErroCAD Se houver erro no repositório/cad
	 */
	public void instalarEstados() throws ExcecaoErroCAD
	{
		try
		{
			// Delegates to InstaladorEstados with the argument "0"; ExcecaoObjetoJaExistente is
			// taken as an earlier finished install and swallowed, so a second run goes on to the
			// currencies instead of aborting.
			InstaladorEstados.instalarEstado(getConcentrador(),"0");
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
	}


	/**
	 *  Instalador dos eventos de status
	 *
	 * @throws ExcecaoErroCAD Exceção de erro do DAL
	 */

	private void instalarEventosStatus() throws ExcecaoErroCAD {

		// Writes the nine status events ES01 to ES09 in one transaction; every one of them
		// requires a limit and receives the accessibility object built here.
		try {
			//Conecto ao cadastro de eventos

			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            System.out.println("Recuperei o cadastro de eventos...");

			try {
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");

				//cria limite para as funcoes autorizadora
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);

				//acessibilidade compartilhada pelos eventos de status
				AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();

				//cria acessibilidades com limite do evento
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);

				//adiciona os acessos à lista de acessibilidade
				acessibilidade.getAcessibilidade().incluiElemento(acesso1);
				// The three accesses, which hold the single limite object built above, go into one
				// list, and this same AcessibilidadeEventos instance is handed to all nine events
				// below.
				acessibilidade.getAcessibilidade().incluiElemento(acesso2);
				acessibilidade.getAcessibilidade().incluiElemento(acesso3);

				System.out.println("Criando os eventos de status...");

				//cria evento de status
				EventoDeStatus ev1 = new EventoDeStatus("ES01");
				ev1.setDescricao("Valor Acumulado");
				ev1.setAcessibilidade(acessibilidade);
				ev1.setPrecisaLimite(true);
				System.out.println("Criei o 1o");

				//cria evento de status
				EventoDeStatus ev2 = new EventoDeStatus("ES02");
				ev2.setDescricao("Passagens");
				ev2.setAcessibilidade(acessibilidade);
				ev2.setPrecisaLimite(true);
				System.out.println("Criei o 2o");

				//cria evento de status
				EventoDeStatus ev3 = new EventoDeStatus("ES03");
				ev3.setDescricao("Constam Ocorrências");
				ev3.setAcessibilidade(acessibilidade);
				ev3.setPrecisaLimite(true);
				System.out.println("Criei o 3o");

				EventoDeStatus ev4 = new EventoDeStatus("ES04");
				ev4.setDescricao("Autorização número passagens");
				ev4.setAcessibilidade(acessibilidade);
				ev4.setPrecisaLimite(true);
				System.out.println("Criei o 4o");

				EventoDeStatus ev5 = new EventoDeStatus("ES05");
				ev5.setDescricao("Autorização valor acumulado");
				ev5.setAcessibilidade(acessibilidade);
				ev5.setPrecisaLimite(true);
				System.out.println("Criei o 5o");

				EventoDeStatus ev6 = new EventoDeStatus("ES06");
				ev6.setDescricao("Autorização número passagens - Cheque");
				ev6.setAcessibilidade(acessibilidade);
				ev6.setPrecisaLimite(true);
				System.out.println("Criei o 6o");

				EventoDeStatus ev7 = new EventoDeStatus("ES07");
				ev7.setDescricao("Autorização valor acumulado - Cheque");
				ev7.setAcessibilidade(acessibilidade);
				ev7.setPrecisaLimite(true);
				System.out.println("Criei o 7o");

				EventoDeStatus ev8 = new EventoDeStatus("ES08");
				ev8.setDescricao("Autorização número passagens - Genérica");
				ev8.setAcessibilidade(acessibilidade);
				ev8.setPrecisaLimite(true);
				System.out.println("Criei o 8o");

				EventoDeStatus ev9 = new EventoDeStatus("ES09");
				ev9.setDescricao("Autorização valor acumulado - Genérica");
				ev9.setAcessibilidade(acessibilidade);
				ev9.setPrecisaLimite(true);
				System.out.println("Criei o 9o");

				System.out.println("Agora vou incluir");

				//inclui ou atualiza o objeto
				try
				{
					// Update first; ExcecaoObjetoInexistente marks a missing event and switches to
					// insert. The same pattern repeats for each event, so on a fresh base all nine
					// are inserted and on later runs all nine are overwritten with these values.
					cadastroEventos.atualiza(ev1);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev1);
				}
				System.out.println("Inclui o 1o");

				try
				{
					cadastroEventos.atualiza(ev2);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev2);
				}
				System.out.println("Inclui o 2o");

				try
				{
					cadastroEventos.atualiza(ev3);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev3);
				}
				System.out.println("Inclui o 3o");

				try
				{
					cadastroEventos.atualiza(ev4);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev4);
				}
				System.out.println("Inclui o 4o");

				try
				{
					cadastroEventos.atualiza(ev5);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev5);
				}
				System.out.println("Inclui o 5o");

				try
				{
					cadastroEventos.atualiza(ev6);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev6);
				}
				System.out.println("Inclui o 6o");

				try
				{
					cadastroEventos.atualiza(ev7);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev7);
				}
				System.out.println("Inclui o 7o");

				try
				{
					cadastroEventos.atualiza(ev8);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev8);
				}
				System.out.println("Inclui o 8o");

				try
				{
					cadastroEventos.atualiza(ev9);
				} catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev9);
				}
				System.out.println("Inclui o 9o");

				// Commit is reached only when all nine writes succeed.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoStringInvalido f) {
				// These handlers keep the original exception as the cause of ExcecaoErroCAD,
				// unlike the fixed-message wrapping in the macro-operation installers.
				throw new ExcecaoErroCAD(f);
			} catch (ExcecaoLocal f) {
				throw new ExcecaoErroCAD(f);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// ExcecaoCADFatal not taken by the inner handlers, whether from the registry getters
			// or from the writes, is wrapped here.
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei Eventos de status com sucesso !!!");
	}


	/**
	 * Instala os elementos de fluxo das macro operação do tira teima
	 *
	 *  @throws ExcecaoErroCAD Se houver erro no repositório/cad
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD
	{
		// Stores macro operations 1000, 1001 and 044, which instalarEstadoMacroOperacoes and
		// instalarTeclas later fetch by these same keys; changing a key here requires changing it
		// there too.
		try
		{
			// Conecta ao cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{
				// Incluindo os eventos no cadastro de eventos
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Macro operation 1000 gets a flow element built inline that names its handler
				// class by its fully qualified name as a string; 1001 and 044 take theirs from the
				// inherited criaFluxoCargaBaseSemDisplay and criaFluxoProcLoteSemDisplay.
				Eventos[] eventos = new Eventos[3];
				// Instanciando o elemento de fluxo que representa a consulta item tira teima
				ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1",null,null,null,"com.fensaro.oper.tiraTeima.MicConsultaTiraTeima");
				// MacroOperacao da consulta item disponivel tira teima
				eventos[0] = new MacroOperacao("1000", elConsItemDisp1,"Consulta Item Disponivel Tira Teima");

				//tenta incluir/atualizar cada evento no cadastro de eventos
				try
				{
					// The looked-up value is not used; the lookup only picks the branch, throwing
					// ExcecaoObjetoInexistente when the key is absent so the event is inserted
					// rather than updated.
					MacroOperacao operacao = (MacroOperacao)cadastroEventos.busca((ChaveString)eventos[0].getChave());
					cadastroEventos.atualiza(eventos[0]);
					CSIDebug.println("Atualizei o evento " + eventos[0].getChaveString());
				}catch (ExcecaoObjetoInexistente e)
				{
					 cadastroEventos.inclui(eventos[0]);
					 CSIDebug.println("Inclui o evento " + eventos[0].getChaveString());
				}

				// Instanciando o elemento de fluxo que representa a carga da base do tira teima
				ElementoFluxo elCargaAutArq1 = criaFluxoCargaBaseSemDisplay();
				// MacroOperacao da carga da base tira teima
				eventos[1] = new MacroOperacao("1001", elCargaAutArq1,"Recarrega Configuracao Tira Teima");

				//tenta incluir/atualizar cada evento no cadastro de eventos
				try
				{
					MacroOperacao operacao = (MacroOperacao)cadastroEventos.busca((ChaveString)eventos[1].getChave());
					cadastroEventos.atualiza(eventos[1]);
					CSIDebug.println("Atualizei o evento " + eventos[1].getChaveString());
				}catch (ExcecaoObjetoInexistente e)
				{
					 cadastroEventos.inclui(eventos[1]);
					 CSIDebug.println("Inclui o evento " + eventos[1].getChaveString());
				}

				// Instanciando o elemento de fluxo que representa o processamento de lotes
				ElementoFluxo elProcLote2 = criaFluxoProcLoteSemDisplay();
				// MacroOperacao do processamento de lotes
				eventos[2] = new MacroOperacao("044", elProcLote2,"Processamento de Lotes");
				try
				{
					MacroOperacao operacao = (MacroOperacao)cadastroEventos.busca((ChaveString)eventos[2].getChave());
					cadastroEventos.atualiza(eventos[2]);
					CSIDebug.println("Atualizei o evento " + eventos[2].getChaveString());
				}catch (ExcecaoObjetoInexistente e)
				{
					 cadastroEventos.inclui(eventos[2]);
					 CSIDebug.println("Inclui o evento " + eventos[2].getChaveString());
				}
				// Commit happens after all three events are written; a failure in any of them
				// skips it.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
			    // Every exception from the body, ExcecaoCADFatal included, is printed with its
			    // stack trace and replaced by an ExcecaoErroCAD with a fixed message.
			    CSIDebug.println(f);
			    CSIDebug.println("excecao:" +f);
			    f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
		    CSIDebug.println(e);
			// Reachable only from getCadastroEventos above, since the inner handler takes
			// everything else.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarMacroOperacoesTiraTeima() ##FIM##");
	}

	/**
     * Recria as teclas que fazem parte do fluxo de estados
     */
    public void instalarTeclas()throws ExcecaoErroCAD
    {
		// Binds each of three keys to one state/macro-operation pair under
		// ESTADO_DISPONIVEL_TIRA_TEIMA, creating the key when the registry lacks it.
		CSIDebug.println("Instalando teclas do Tira Teima...");

        try
        {
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            EstadoMacroOperacao est0,est1,est2;
            // vai abrir uma transacao
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			// Pegando o estado ESTADO_DISPONIVEL_TIRA_TEIMA
			EstadoPDV estadoDisponivelTiraTeima = new EstadoPDV("ESTADO_DISPONIVEL_TIRA_TEIMA");

            //Buscando o estadomacrooperacao
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // The state is built by name rather than fetched, since only its key is needed to form
            // ChaveEstadoMacroOperacao. In this index order est1 is macro operation 044 and est2
            // is 1001, the reverse of their positions in instalarMacroOperacoes.
            est0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelTiraTeima, "1000"));
            est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelTiraTeima, "044"));
            est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelTiraTeima, "1001"));

            CSIDebug.println("Ïncluindo/Atualizando as teclas no banco");
            // Pairing used below: CONSULTA ITEM gets est0 (1000), PROCESSA_LOTE gets est1 (044),
            // CARREGA_BASE_AUTO gets est2 (1001).
            Tecla[] tecla = new Tecla[3];

            //Atualizando a tecla consulta item
            try
            {
				// Existing key: the pair is added to its flows and the key is written back to the
				// registry.
				tecla[0] = cadTeclas.busca(new ChaveString("CONSULTA ITEM"));
				tecla[0].incluiFluxoEstado(est0);
				cadTeclas.atualiza(tecla[0]);
				CSIDebug.println("Tecla Tira Teima Atualizada: TECLA_CONSULTA_ITEM");
			}catch (ExcecaoObjetoJaExistente e)
			{
				// If the key already holds a flow for this pair, the old entry is removed by the
				// pair's key and the fetched pair is added in its place.
				tecla[0].excluiFluxoEstado(est0.getChaveEstadoMacroOperacao());
				tecla[0].incluiFluxoEstado(est0);
            }catch (ExcecaoObjetoInexistente e)
			{
				// Missing key: a new one is built, its description is set from the message table,
				// the pair is added and the key is inserted; the other two keys follow the same
				// three branches with their own message codes.
				tecla[0] = new Tecla("CONSULTA ITEM",1);
				((TeclaPressionada)tecla[0]).setDescricao(Mensagens.getDescricao("INST148"));
				tecla[0].incluiFluxoEstado(est0);
				cadTeclas.inclui(tecla[0]);
				CSIDebug.println("Tecla Tira Teima Incluida: TECLA_CONSULTA_ITEM");
            }

            //Atualizando a tecla processamento de lote
			try
			{
				tecla[1] = cadTeclas.busca(new ChaveString("PROCESSA_LOTE"));
				tecla[1].incluiFluxoEstado(est1);
				cadTeclas.atualiza(tecla[1]);
				CSIDebug.println("Tecla Tira Teima Atualizada: TECLA_PROCESSAMENTO_LOTE");
			}catch (ExcecaoObjetoJaExistente e)
			{
				tecla[1].excluiFluxoEstado(est1.getChaveEstadoMacroOperacao());
				tecla[1].incluiFluxoEstado(est1);
            }catch (ExcecaoObjetoInexistente e)
			{
				tecla[1] = new Tecla("PROCESSA_LOTE",1);
				((TeclaPressionada)tecla[1]).setDescricao(Mensagens.getDescricao("INST245"));
				tecla[1].incluiFluxoEstado(est1);
				cadTeclas.inclui(tecla[1]);
				CSIDebug.println("Tecla Tira Teima Incluida: TECLA_PROCESSAMENTO_LOTE");
            }

            //Atualizando a tecla carga de base
			try
			{
				tecla[2] = cadTeclas.busca(new ChaveString("CARREGA_BASE_AUTO"));
				tecla[2].incluiFluxoEstado(est2);
				cadTeclas.atualiza(tecla[2]);
				CSIDebug.println("Tecla Tira Teima Atualizada: TECLA_CARREGA_BASE_AUTO");
			}catch (ExcecaoObjetoJaExistente e)
			{
				tecla[2].excluiFluxoEstado(est2.getChaveEstadoMacroOperacao());
				tecla[2].incluiFluxoEstado(est2);
            }catch (ExcecaoObjetoInexistente e)
			{
				tecla[2] = new Tecla("CARREGA_BASE_AUTO",1);
				((TeclaPressionada)tecla[2]).setDescricao(Mensagens.getDescricao("INST163"));
				tecla[2].incluiFluxoEstado(est2);
				cadTeclas.inclui(tecla[2]);
				CSIDebug.println("Tecla Tira Teima Incluida: TECLA_CARREGA_BASE_AUTO");
            }

            // commita a transacao
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch(ExcecaoP2k e)
        {
			e.printStackTrace();
            // ExcecaoP2k is printed and rethrown as an Error, not as the declared ExcecaoErroCAD,
            // so a caller catching only ExcecaoErroCAD does not handle it and instalarBase stops
            // here.
            throw new Error("Erro na inicialização do fluxo de estados");
        }

        // Reached only after the commit above succeeds.
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }




}
