/*
 * Installs the PDV operation data: PDV states, macro operations built as graphs of ElementoFluxo
 * steps, the bindings between states and macro operations, and the keys that trigger them. It
 * overrides four installer steps of InstaladorBaseOperacoesCF, and all the data goes through
 * registries obtained from getConcentrador(). Each step opens a transaction on the operations
 * database, stores every object by trying an update and falling back to an insert when the
 * registry reports it missing, and commits only if nothing failed. The steps depend on each
 * other's stored data: instalarEstadoMacroOperacoes and instalarTeclas look up states and macro
 * operations by key, so instalarEstados and instalarMacroOperacoes must have run before them.
 * Failures become ExcecaoErroCAD, except that instalarEstados treats a duplicate as success and
 * instalarTeclas throws an Error.
 */
package com.fensaro.services.installComponent.ml;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesCF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Instalador da base de operacoes que cria os estados PDV e os estados
 * macro operacoes de recebimento de pagamento pre-pago e de contas.
 */
public class InstaladorBaseOperacoesCFML extends InstaladorBaseOperacoesCF
{	//////////////////////////////////////////////////////////
	// Instalacoes
	//////////////////////////////////////////////////////////

	/**
	 * Cria ou atualiza os estados macro operacoes de recebimento de
	 * pagamento pre-pago e de contas.
	 * 
	 * @throws ExcecaoErroCAD Em caso de erro na construcao ou no cadastro dos estados.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
	{
		// The parent's macro-state installation runs before this method opens its own transaction.
		// DISPONIVEL and RECEB_PAGAMENTO_CONTA, looked up below, are not created by any method of
		// this class, so they must already be in the PDV state registry when this step runs, or
		// the lookups fail and the step aborts.
		super.instalarEstadoMacroOperacoes();
		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##INICIO##");
		try
		{
			// Both registries are fetched before the inner try. An ExcecaoCADFatal raised here
			// therefore reaches the outer catch and is wrapped with its own cause, while any
			// failure later in the method is reported only through the generic message of the
			// inner catch.
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();

			try
			{
				// Opens the transaction that the commit after the loop closes; the argument 7 is
				// passed through unchanged. Every lookup, update and insert below runs inside it.
				// The catch below takes any exception before the commit is reached, so one failing
				// binding means the commit never runs for any of them.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// busca signals an absent key with ExcecaoObjetoInexistente, as the loop below
				// relies on, so a missing state here aborts the whole step through the generic
				// catch. PAGAMENTO_PRE_PAGO and RECEB_PAGAMENTO_PRE_PAGO are stored by
				// instalarEstados, which therefore has to run before this method.
				EstadoPDV disponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV aguardadoPagamentoPrePago = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_PRE_PAGO"));
				EstadoPDV recebimentoPagamentoPrePago = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
				EstadoPDV recebimentoPagamentoConta = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
				
				// One CSIBigDecimal instance is shared by the three profile objects built next, so
				// all three carry the same limit value, and changing it here changes it for every
				// profile at once.
				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
				// Profile entries identified by the strings "2", "12" and "8", each holding the
				// shared limit. The same three objects are added, in the order a2, a1, a3, to each
				// of the three bindings that require authorization.
				AcessibilidadeComLimite a2 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite a1 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite a3 = new AcessibilidadeComLimite("8", limite);

				// Nine bindings of two PDV states with one macro operation, each macro fetched
				// from cadastroEventos by its code and cast to MacroOperacao. All eight codes used
				// ("120", "121", "095", "018", "007", "101", "077", "014") are stored as
				// MacroOperacao by instalarMacroOperacoes, so that step must run first. A code
				// that is missing makes busca throw during this initializer, and the catch below
				// reports a generic failure. The accessibility code that follows addresses array
				// positions 0, 7 and 8 directly, so reordering entries moves the authorization
				// onto other bindings.
				EstadoMacroOperacao estadoMacro[] =
					{
						new EstadoMacroOperacao(
							disponivel,
							aguardadoPagamentoPrePago,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("120"))),
						new EstadoMacroOperacao(
							aguardadoPagamentoPrePago,
							recebimentoPagamentoPrePago,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("121"))),
						new EstadoMacroOperacao(
							aguardadoPagamentoPrePago,
							disponivel,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("095"))),
						// estados recebimento de pagamento pre-pago
						new EstadoMacroOperacao(
							recebimentoPagamentoPrePago,
							recebimentoPagamentoPrePago,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("018"))),
						new EstadoMacroOperacao(
							recebimentoPagamentoPrePago,
							disponivel,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("007"))),
						new EstadoMacroOperacao(
							recebimentoPagamentoPrePago,
							disponivel,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("101"))),
						new EstadoMacroOperacao(
							recebimentoPagamentoPrePago,
							recebimentoPagamentoPrePago,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("077"))),
						// estados recebimento de pagamento de contas
						new EstadoMacroOperacao(
							recebimentoPagamentoConta,
							disponivel,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("007"))),
						new EstadoMacroOperacao(
							recebimentoPagamentoConta,
							disponivel,
							(MacroOperacao) cadastroEventos.busca(new ChaveString("014")))
					};
				
					// Habilita o acesso a macro operacao para esses perfis.
					estadoMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
					estadoMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					// Index 0 is DISPONIVEL paired with the pre-paid waiting state through macro
					// "120". It is one of three bindings, at indexes 0, 7 and 8, that get both the
					// profiles and the authorization flag; the other six keep whatever defaults
					// EstadoMacroOperacao gives them.
					estadoMacro[0].setPrecisaAutorizar(true);
					
					// Habilita o acesso a macro operacao para esses perfis.
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					// Index 7 pairs RECEB_PAGAMENTO_CONTA with DISPONIVEL through macro "007". The
					// same profile objects are added again, so indexes 0, 7 and 8 hold references
					// to the same three AcessibilidadeComLimite instances and the same shared
					// limit.
					estadoMacro[7].setPrecisaAutorizar(true);

					// Habilita o acesso a macro operacao para esses perfis.
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					// Index 8 is the same pair of states through macro "014". These fixed indexes
					// must follow the array above if entries are inserted or reordered.
					estadoMacro[8].setPrecisaAutorizar(true);

					// Reassigned on every pass of the loop; for a binding that already exists they
					// hold the copy read from the registry, not the array element.
					EstadoMacroOperacao estadoMacroOperacao;
					MacroOperacao macroOperacao;

					// Upserts the bindings in array order. For a key that is already stored, only
					// the stored binding's macro reference is reloaded from cadastroEventos and
					// written back, so the profiles and authorization flag set above reach the
					// database only for bindings that are new and go through inclui. Example: on a
					// first run busca throws for index 0 and estadoMacro[0] is included with its
					// three profiles; on a later run the stored copy is kept and only its macro
					// operation is refreshed.
					for (int cont = 0; cont < estadoMacro.length; cont++)
				{
					// When busca throws ExcecaoObjetoInexistente, the rest of this block is
					// skipped and the catch inserts the array element instead. The macro is
					// reloaded through the stored macro's own key string, so the stored binding
					// ends up pointing at the macro operation as it is now in cadastroEventos,
					// including any update instalarMacroOperacoes just made.
					try
					{
						// Busca o estadoMacroOperacao.
						estadoMacroOperacao = cadastroEstados.busca(estadoMacro[cont].getChaveEstadoMacroOperacao());

						// Recupera do cadastroEventos a macroOperacao atual do estado encontrado.
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						// Coloca no EstadoMacroOperacao a macroOperacao recuperada atualizada.
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// Atualiza o CadastroEstadoMacroOperacao.
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + cont);
					}
					catch (ExcecaoObjetoInexistente e)
					{
						// Se nao existe inclui.
						cadastroEstados.inclui(estadoMacro[cont]);
						CSIDebug.println("Incluindo o estado macro operacao " + cont);
					}
				}
				// Reached only after every binding was updated or included; any exception in the
				// lookups or upserts jumps to the catch below and the commit is skipped.
				CSIDebug.println("\tcommitando");
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
				// Every failure in the inner block, including database errors, loses its type here
				// and becomes an ExcecaoErroCAD with a fixed message; the printed stack trace and
				// the debug line are the only record of the real cause.
				f.printStackTrace();
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// Only the two registry fetches before the inner try can raise ExcecaoCADFatal at this
			// level, because the inner catch takes every other Exception.
			throw new ExcecaoErroCAD(e);

		}
		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##FIM##");
	}
	
	//////////////////////////////////////////////////////////
	// Instalacoes
	//////////////////////////////////////////////////////////

	/**
	 * Instala os estados PDV de pagamento pre-pago.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstados() throws ExcecaoErroCAD
	{
		// The parent's state installation runs first; this method then opens a transaction of its
		// own for the two pre-paid states.
		super.instalarEstados();
		CSIDebug.println("Instalando estados BCP");
		try
		{
			// Acessa o cadastro de estados PDV.
			CadastroEstadosPDV cadastroEstados = this.getConcentrador().getCadastroEstadosPDV();

			// The inner catch takes only ExcecaoEstadoInvalido. The database exceptions, including
			// a duplicate, pass to the outer catches, where ExcecaoObjetoJaExistente is handled as
			// an earlier install rather than as an error.
			try
			{
				// Inicializa a transacao.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Cria os estados PDV.
				EstadoPDV aguardadoPagamentoPrePago =
					new EstadoPDV(
						"PAGAMENTO_PRE_PAGO",
						MensagensPDV.getDescricao("PDV323"),
						"ZZZZZZZZZ");

				// The key strings of this state and of the waiting state above are exactly the
				// ones instalarEstadoMacroOperacoes looks up, so renaming either key makes that
				// step fail with its generic error.
				EstadoPDV recebimentoPagamentoPrePago =
					new EstadoPDV(
						"RECEB_PAGAMENTO_PRE_PAGO",
						MensagensPDV.getDescricao("ENOP08"),
						"");

				// Update first, insert only when atualiza reports the state missing, so a rerun
				// refreshes the description instead of failing. The receiving state is stored
				// before the waiting state; if storing it throws, the waiting state is not
				// touched.
				try
				{
					// Faco a alteracao apenas.
					cadastroEstados.atualiza(recebimentoPagamentoPrePago);
				}
				// Se nao existe o estados PDV ele eh criado.
				catch (ExcecaoObjetoInexistente e)
				{
					cadastroEstados.inclui(recebimentoPagamentoPrePago);
				}

				// Same update-or-insert for the waiting state; after both succeed, the commit
				// below closes the transaction opened above.
				try
				{
					// Faco a alteracao apenas.
					cadastroEstados.atualiza(aguardadoPagamentoPrePago);
				}
				// Se nao existe o estados PDV ele eh criado.
				catch (ExcecaoObjetoInexistente e)
				{
					cadastroEstados.inclui(aguardadoPagamentoPrePago);
				}

				// Commita a transacao.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (ExcecaoEstadoInvalido e)
			{
				// Aborts with a fixed message; the commit above is skipped, so nothing from this
				// transaction is committed.
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// ExcecaoCADFatal and the three transaction exceptions caught next are all wrapped in
			// ExcecaoErroCAD with the original exception as the cause, so callers see a single
			// exception type for every database failure.
			throw new ExcecaoErroCAD(e);

		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			// A duplicate is treated as proof that the states were already installed: the open
			// transaction is rolled back, any error from the rollback is ignored, and the method
			// returns normally. The caller sees success and the success message below is printed
			// in this case too.
			try
			{
				this.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception p)
			{
			}
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
		// Printed both after a normal commit and after the duplicate branch above.
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}

	/**
	 * Builds every macro operation as a graph of ElementoFluxo steps and stores each one in
	 * cadastroEventos inside one transaction. Unlike instalarEstados and
	 * instalarEstadoMacroOperacoes, it does not call the parent version first.
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD{
		try
		{
			// Fetched before the inner try, so an ExcecaoCADFatal here goes to the outer catch;
			// everything after it is covered by the generic catch at the end of the method.
			CadastroEventos		cae			= getConcentrador().getCadastroEventos();
			try
			{
				// A single transaction spans all the macro operations below. The commit at the end
				// of the inner try runs only if every construction and upsert succeeded, so one
				// failing macro skips the commit for all of them.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				//essa eh a quantidade de operacoes que serah utilizada.
				Eventos[] eventos = new Eventos[121];

				//**************************************************************************************************************
				//**************************************************************************************************************
				//**************************************************************************************************************
				//**************************************************************************************************************

				CSIDebug.println("Montando abertura de caixa...");
				// Flows are built from their last step backwards: each ElementoFluxo takes a name,
				// three references to steps that already exist (null where there is none) and the
				// class name of its step as a string, so a target must be created before the step
				// that refers to it. Links to steps built later are added afterwards with setters.
				// The class names are plain strings, so the compiler does not check them. The
				// eventos array has 121 slots; 120 is the highest index used, and an index outside
				// the array throws and ends the method through the generic catch.
				ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                                ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1",elAbCaixa19, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				
                                ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18", elAbCaixa18_1, null, null, "com.fensaro.oper.pos.MicExibeTelaFechado");

				ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

				ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
				ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16, null, elAbCaixa20, "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");
			
				// Two of the authorization step's three references go to ac18, so its second and
				// third routes both end in the closing-screen tail ac18 → ac18_1 → ac19; only the
				// first route continues to ac15.
				ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14", elAbCaixa15, elAbCaixa18, elAbCaixa18, "com.fensaro.oper.pos.MicAutorizacao");
		
				ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12", null, null, null, "com.fensaro.oper.MicProcessaLotesPendentes");
				
				ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111", elAbCaixa12, null, null, "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");
				
                                ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1",elAbCaixa111, null, null,"com.fensaro.oper.pos.MicVerificaNovaVersao");

				ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
		
				ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
		
				// The step built from the shared constant SOLICITA_BASE_DISPLAY_AUTOMATICA points
				// all three references at ac10, so the flow goes on to the drawer wait whichever
				// route it takes.
				ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10, elAbCaixa10, elAbCaixa10, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
		
				ElementoFluxo elAbCaixa9  = new ElementoFluxo("ac9", elAbCaixa9_1, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");

				ElementoFluxo elAbCaixa8  = new ElementoFluxo("ac8", elAbCaixa9, null, null, "com.fensaro.oper.pos.MicInicializaTEF");
			
				ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8, null, null, "com.fensaro.oper.pos.MicInicioDiaTEF");
			
				ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6", elAbCaixa7, null, null, "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");
			
				// ac5, ac4, ac3 and ac2 all have ac20 as their third reference, so from any of
				// these four steps the flow can drop straight to the drawer wait and the
				// closing-screen tail.
				ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaTLog");
		
				ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaFilaSaida");
		
				ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4, null, elAbCaixa20, "com.fensaro.oper.pos.MicZeraTotaisOperadores");
		
				ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3, null, elAbCaixa20, "com.fensaro.oper.pos.MicZeraTotaisDia");
			
				// Unlike the four steps after it, this step's third reference goes to the
				// authorization step ac14 instead of to the tail ac20.
				ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0", elAbCaixa2, null, elAbCaixa14, "com.fensaro.oper.pos.MicSincronizaImpressora");
			
				ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1, null, null, "com.fensaro.oper.pos.MicAbreGaveta");

				// Set after construction because elAbCaixa0 is created after elAbCaixa15 and
				// cannot be passed to its constructor. It points a late step back at the macro's
				// first step, so the path elAbCaixa0 → elAbCaixa1 → ac14 → ac15 can return to the
				// start.
				elAbCaixa15.setOpcaoDefault(elAbCaixa0);

				// The code string "001" is this macro's key in cadastroEventos; instalarTeclas
				// looks up the FECHADO binding of "001" and attaches it to two keys.
				eventos[ 0] = new MacroOperacao ( "001", 	elAbCaixa0, 	"Abertura de Caixa" );


				// Update-or-insert used for every macro below: busca throws
				// ExcecaoObjetoInexistente when the code is not stored, which skips atualiza and
				// runs inclui in the catch. A rerun takes the update branch for codes that exist.
				// The cast assumes getChave returns a ChaveString for these objects.
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 0 ].getChave()  );
					cae.atualiza  ( eventos [ 0 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 0].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 0 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 0 ].getChaveString());				
				}
				// Several codes get setPrecisaLimite(false) after their upsert, while others such
				// as "008" and "018" are left as constructed.
				eventos [ 0 ].setPrecisaLimite(false);				


				//****************************************************************************************************************
				//****************************************************************************************************************
				//****************************************************************************************************************
				//****************************************************************************************************************


				CSIDebug.println("Montando entrada de operador...");
				// Operator entry flow. It follows a pattern repeated in several macros below: a
				// check step decides between the main path, an authorization branch that releases
				// the printer and disables the card reader, and a tail that shows a screen and
				// ends.
				ElementoFluxo elEntOp25 = new ElementoFluxo("eo25", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp24 = new ElementoFluxo("eo24", elEntOp25, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elEntOp22 = new ElementoFluxo("eo22", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elEntOp20 = new ElementoFluxo("eo20", elEntOp22, null, elEntOp24, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elEntOp18 = new ElementoFluxo("eo18", elEntOp20, elEntOp24, elEntOp24, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elEntOp16 = new ElementoFluxo("eo16", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elEntOp15 = new ElementoFluxo("eo15", elEntOp16, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elEntOp13 = new ElementoFluxo("eo13", elEntOp15, null, null, "com.fensaro.oper.pos.MicVoltaEntradaOperador");
				ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1", null, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				ElementoFluxo elEntOp12 = new ElementoFluxo("eo12", elEntOp12_1, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elEntOp11 = new ElementoFluxo("eo11", elEntOp12, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elEntOp10 = new ElementoFluxo("eo10", elEntOp11, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elEntOp9 = new ElementoFluxo("eo9", null, null, null, "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
				ElementoFluxo elEntOp8 = new ElementoFluxo("eo8", null, elEntOp13, null, "com.fensaro.oper.pos.MicImpCupomEntOperador");
				ElementoFluxo elEntOp7 = new ElementoFluxo("eo7", elEntOp9, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elEntOp6 = new ElementoFluxo("eo6", elEntOp7, null, elEntOp13, "com.fensaro.oper.pos.MicOperacaoFundoTroco");
				ElementoFluxo elEntOp5 = new ElementoFluxo("eo5", elEntOp6, null, elEntOp13, "com.fensaro.oper.pos.MicInicializacaoTotais");
				ElementoFluxo elEntOp4 = new ElementoFluxo("eo4", elEntOp5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elEntOp3 = new ElementoFluxo("eo3", elEntOp4, null, elEntOp15, "com.fensaro.oper.pos.MicLeituraUsuario");
				ElementoFluxo elEntOp2 = new ElementoFluxo("eo2", elEntOp3, elEntOp15, elEntOp15, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elEntOp0 = new ElementoFluxo("eo0", elEntOp2, null, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
				// eo_1 is the start. Its first reference leads to the entry screen and the main
				// path, the second to the authorization branch eo18 → eo20 → eo22, the third to
				// the open-screen tail eo15 → eo16.
				ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1", elEntOp0, elEntOp18, elEntOp15, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			
				// eo9 and eo22 point at steps created after them, so their links are set here: eo7
				// → eo9 → eo8 → eo10 forms the transaction path, and eo22 returns to the start
				// eo_1, so after the authorization branch the whole flow runs again from its first
				// check.
				elEntOp8.setOpcaoDefault(elEntOp10);
				elEntOp9.setOpcaoDefault(elEntOp8);
				elEntOp22.setOpcaoDefault(elEntOp_1);
				// Code "002"; instalarTeclas binds it in the FECHADO_PARCIAL state.
				eventos[ 1] = new MacroOperacao ( "002", 	elEntOp_1, 	"Entrada de Operador" );

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 1 ].getChave()  );
					cae.atualiza  ( eventos [ 1 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 1].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 1 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 1 ].getChaveString());				
				}
				eventos [ 1 ].setPrecisaLimite(false);

				//****************************************************************************************************************
				//****************************************************************************************************************
				//****************************************************************************************************************
				//****************************************************************************************************************

				ElementoFluxo elConsValor1 = new ElementoFluxo("consVal1", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				// Shared tail consVal → consVal1, reached from vr2 in the chain vr1 → vr2 →
				// consVal. elConsValor and elVoltaRec1 are reused as targets by most payment flows
				// in this method, so changing these four steps changes all of them.
				ElementoFluxo elConsValor = new ElementoFluxo("consVal", elConsValor1, null, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
				ElementoFluxo elVoltaRec2 = new ElementoFluxo("vr2", elConsValor, null, null, "com.fensaro.oper.pos.MicVoltaRecebimento");
				ElementoFluxo elVoltaRec1 = new ElementoFluxo("vr1", elVoltaRec2, null, null, "com.fensaro.oper.pos.MicZeraTEF");
				// Code "018" runs only the shared chain from vr1. instalarEstadoMacroOperacoes
				// pairs it with the pre-paid receiving state on both sides, and instalarTeclas
				// binds it in RECEB_PAGAMENTO_CONTA.
				eventos[17] = new MacroOperacao("018", elVoltaRec1, "Cancela Recebimento");

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 17 ].getChave()  );
					cae.atualiza  ( eventos [ 17 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 17].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 17 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 17 ].getChaveString());				
				}

			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************


				ElementoFluxo elConfRecPag19_1 = new ElementoFluxo("crp19_1", null, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");
				// Receipt confirmation flow, built from its end. Most steps here point all three
				// references to the same next step, so that part runs straight through whatever
				// route each step takes; only crp12, crp8, crp7, crp0 and the entry steps send
				// different routes to different places.
				ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19", elConfRecPag19_1, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				
				ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18", elConfRecPag19, elConfRecPag19, elConfRecPag19, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				ElementoFluxo elConfRecPag17 = new ElementoFluxo("crp17", elConfRecPag18, elConfRecPag18, elConfRecPag18, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elConfRecPag16_1 = new ElementoFluxo("crp16_1", elConfRecPag17, elConfRecPag17, elConfRecPag17, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
				// From crp16 onward the chain is fixed: crp16 → crp16_1 → crp17 → crp18 → crp19 →
				// crp19_1, ending at the available screen and the new-version check.
				ElementoFluxo elConfRecPag16 = new ElementoFluxo("crp16", elConfRecPag16_1, elConfRecPag16_1, elConfRecPag16_1, "com.fensaro.oper.pos.MicFimPedidoSDI");
				ElementoFluxo elConfRecPag15 = new ElementoFluxo("crp15", elConfRecPag16, elConfRecPag16, elConfRecPag16, "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");
				ElementoFluxo elConfRecPag13 = new ElementoFluxo("crp13", elConfRecPag15, elConfRecPag15, elConfRecPag15, "com.fensaro.oper.pos.MicRemoveRecebimentos");
				ElementoFluxo elConfRecPag12_1 = new ElementoFluxo("crp12_1", elConfRecPag13, elConfRecPag13, elConfRecPag13, "com.fensaro.oper.pos.MicConfirmacaoTEF");
				// crp12 branches: its first reference passes through crp12_1 before crp13, while
				// the second and third skip crp12_1 and go straight to crp13.
				ElementoFluxo elConfRecPag12 = new ElementoFluxo("crp12", elConfRecPag12_1, elConfRecPag13, elConfRecPag13, "com.fensaro.oper.pos.MicImprimeCupomTEF");
			
				// crp3 is created after crp12 because it points to crp12; the numeric suffixes do
				// not follow execution order.
				ElementoFluxo elConfRecPag3 = new ElementoFluxo("crp3", elConfRecPag12, elConfRecPag12, elConfRecPag12, "com.fensaro.oper.pos.MicImprimeRelatorioPagamento");
				ElementoFluxo elConfRecPag11 = new ElementoFluxo("crp11", elConfRecPag3, elConfRecPag3, elConfRecPag3, "com.fensaro.oper.pos.MicDesabilitaImpCheque");
				ElementoFluxo elConfRecPag10 = new ElementoFluxo("crp10", elConfRecPag11, elConfRecPag11, elConfRecPag11, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
				ElementoFluxo elConfRecPag9 = new ElementoFluxo("crp9", elConfRecPag10, elConfRecPag10, elConfRecPag10, "com.fensaro.oper.pos.MicAutenticacaoCheques");
				// crp8's second and third references skip crp9 and crp10 and jump straight to
				// crp11.
				ElementoFluxo elConfRecPag8 = new ElementoFluxo("crp8", elConfRecPag9, elConfRecPag11, elConfRecPag11, "com.fensaro.oper.pos.MicImpressaoCheque");
				// crp7 can likewise bypass both cheque steps, going from crp7 directly to crp3.
				ElementoFluxo elConfRecPag7 = new ElementoFluxo("crp7", elConfRecPag8, elConfRecPag3, elConfRecPag3, "com.fensaro.oper.pos.MicHabilitaImpCheque");
				ElementoFluxo elConfRecPag6 = new ElementoFluxo("crp6", elConfRecPag7, elConfRecPag7, elConfRecPag7, "com.fensaro.oper.pos.MicCriaListaChequesCmos");
				ElementoFluxo elConfRecPag5 = new ElementoFluxo("crp5", elConfRecPag6, elConfRecPag6, elConfRecPag6, "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento");
				ElementoFluxo elConfRecPag40 = new ElementoFluxo("crp40", elConfRecPag5, elConfRecPag5, elConfRecPag5, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
				ElementoFluxo elConfRecPag4 = new ElementoFluxo("crp4", elConfRecPag40, elConfRecPag40, elConfRecPag40, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
				ElementoFluxo elConfRecPag2 = new ElementoFluxo("crp2", elConfRecPag4, elConfRecPag4, elConfRecPag4, "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");
				ElementoFluxo elConfRecPag1 = new ElementoFluxo("crp1", elConfRecPag2, elConfRecPag2, elConfRecPag2, "com.fensaro.oper.pos.MicAbreGaveta");
				// crp0's second and third references skip crp1 and go straight to crp2; only its
				// first route passes through crp1.
				ElementoFluxo elConfRecPag0 = new ElementoFluxo("crp0", elConfRecPag1, elConfRecPag2, elConfRecPag2, "com.fensaro.oper.pos.MicVerificaAberturaGaveta");

				ElementoFluxo elConfRecPag14 = new ElementoFluxo("crp14", elConfRecPag0, elConfRecPag0, elConfRecPag0, "com.fensaro.oper.pos.MicAtualizaPagamentosLog");
				// crp00 continues to crp14, which leads into crp0. Its second reference is null
				// and its third falls back to the shared vr1 chain.
				ElementoFluxo elConfRecPag00 = new ElementoFluxo("crp00", elConfRecPag14, null, elVoltaRec1, "com.fensaro.oper.pos.MicCriaTransacaoPagamento");
	
				
				
				ElementoFluxo elConfRecPagMenosUm = new ElementoFluxo("crpMU", elConfRecPag00, elConsValor, elConsValor, "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
				ElementoFluxo elConfRecPagMenosDois = new ElementoFluxo("crpMD", elConfRecPagMenosUm, elVoltaRec1, null, "com.fensaro.oper.pos.MicVerificaTroco");
				// crpMT is the entry of the confirmation flow. It continues to crpMD, or with its
				// second reference directly to crp00, or with its third back to vr1; crpMD then
				// reaches crpMU, whose other two references lead to consVal.
				ElementoFluxo elConfRecPagMenosTres = new ElementoFluxo("crpMT", elConfRecPagMenosDois, elConfRecPag00, elVoltaRec1, "com.fensaro.oper.pos.MicVerificaSaldoCaixa");


				// definecr is not reachable from crpMT. It is the first reference of elFim below,
				// which the payment macros use as their end step, and from there it leads either
				// to vr1 or into the confirmation flow at crpMT.
				ElementoFluxo elDefineConfRec = new ElementoFluxo("definecr", elVoltaRec1, elConfRecPagMenosTres, null, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");



				// Set after construction because crp8 is created after crp10. Together with crp8 →
				// crp9 → crp10 this gives a loop that can return to crp8.
				elConfRecPag10.setOpcaoDefault(elConfRecPag8);

				// Code "008" starts at crpMT; code "100" further down is stored with the same
				// start step, so both codes run one shared graph and a change to any crp step
				// affects both.
				eventos[ 7] = new MacroOperacao ( "008", 	elConfRecPagMenosTres, 	"Confirmacao de Recebimento" );

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 7 ].getChave()  );
					cae.atualiza  ( eventos [ 7 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 7].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 7 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 7 ].getChaveString());				
				}
				
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************

				ElementoFluxo elInicio5 = new ElementoFluxo("ini5", elConsValor, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				// Common start and end of the payment macros. elInicio is both the start step of
				// each payment MacroOperacao below and the start inside its
				// ParametroMacroPlanoRecMoeda, and elFim is the end inside that parameter.
				ElementoFluxo elInicio4 = new ElementoFluxo("ini4", null, null, null, "com.fensaro.oper.pos.MicContinuaRecebimento");
				ElementoFluxo elInicio2 = new ElementoFluxo("ini2", elInicio4, elInicio5, elInicio5, "com.fensaro.oper.pos.MicAutorizacao");
				// ini continues to ini4, falls back to consVal, or with its third reference goes
				// to the authorization step ini2. ini2 reaches ini4 by its first route and ini5
				// otherwise, and ini5 also ends at consVal.
				ElementoFluxo elInicio = new ElementoFluxo("ini", elInicio4, elConsValor, elInicio2, "com.fensaro.oper.pos.MicInicioRecebimento");
		
				// elFim leads to definecr, which decides between the confirmation flow and vr1, or
				// with its second reference to consVal.
				ElementoFluxo elFim = new ElementoFluxo("fim", elDefineConfRec, elConsValor, null, "com.fensaro.oper.pos.MicFimRecebimento");


				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				CSIDebug.println("Montando receb em dinheiro");
				// Payment macros differ only in this parameter: a flag, a description, two
				// optional ChaveInteira keys, a currency key and the start and end steps. The
				// values are passed as they are and their meaning is settled inside
				// ParametroMacroPlanoRecMoeda.
				ParametroMacroPlanoRecMoeda parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Dinheiro", new ChaveInteira(2), new ChaveInteira(1), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

				// The four-argument constructor takes the parameter and a number; every macro in
				// this method that starts at elInicio passes 15.
				eventos[ 6] = new MacroOperacao ( "007", 	elInicio, 	parametro, 15 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 6 ].getChave()  );
					cae.atualiza  ( eventos [ 6 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 6].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 6 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 6 ].getChaveString());				
				}
				// Among the payment macros, codes "007", "014", "015", "016", "017", "039", "040",
				// "067" and most later codes get setPrecisaLimite(false); "020" and "021" do not.
				eventos[6].setPrecisaLimite(false);

				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************


				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				CSIDebug.println("--------Montando receb em cheque: ", 5);
				// The variable parametro is reassigned for each macro. Each MacroOperacao receives
				// the object parametro refers to at its construction, so later reassignments do
				// not change macros built earlier.
				parametro = new ParametroMacroPlanoRecMoeda( false, "Recebimento Ticket", new ChaveInteira(2), new ChaveInteira(1000), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
	
				// Code "014" starts at elInicio with this parameter; instalarEstadoMacroOperacoes
				// binds it in RECEB_PAGAMENTO_CONTA and instalarTeclas attaches that binding to a
				// key.
				eventos[13] = new MacroOperacao ( "014", 	elInicio, 	parametro, 15 );

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 13 ].getChave()  );
					cae.atualiza  ( eventos [ 13 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 13].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 13 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 13 ].getChaveString());				
				}
				eventos [ 13 ].setPrecisaLimite(false);
				
				
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				
				CSIDebug.println("Montando receb em cheque pre");
				// A null first key: this macro, like the coupon and agreement macros after it,
				// passes only the second key.
				parametro = new ParametroMacroPlanoRecMoeda( false, "Recebimento Cheque-Pré", null, new ChaveInteira(7), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

				eventos[14] = new MacroOperacao ( "015", 	elInicio, 	parametro , 15);

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 14 ].getChave()  );
					cae.atualiza  ( eventos [ 14 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 14].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 14 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 14 ].getChaveString());				
				}
				eventos [ 14 ].setPrecisaLimite(false);

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

				CSIDebug.println("Montando receb em cupom");
				// Coupon receipt uses the same elInicio and elFim as cash receipt and differs only
				// in the description and the second key 4.
				parametro = new ParametroMacroPlanoRecMoeda(  false, "Recebimento Cupom", null, new ChaveInteira(4), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
				eventos[15] = new MacroOperacao ( "016", 	elInicio, 	parametro, 15 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 15 ].getChave()  );
					cae.atualiza  ( eventos [ 15 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 15].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 15 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 15 ].getChaveString());				
				}
				eventos [ 15 ].setPrecisaLimite(false);


			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************


				CSIDebug.println("Montando receb em convenio");
				// Agreement receipt, same shape as the coupon receipt, with second key 6.
				parametro = new ParametroMacroPlanoRecMoeda(  false, "Recebimento Convênio", null, new ChaveInteira(6), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);


				eventos[16] = new MacroOperacao ( "017", 	elInicio, 	parametro, 15 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 16 ].getChave()  );
					cae.atualiza  ( eventos [ 16 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 16].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 16 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 16 ].getChaveString());				
				}
				eventos [ 16 ].setPrecisaLimite(false);


			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
				
				CSIDebug.println("Montando fecho X");
				// Closing-X flow. Two branches share the tail fecx9 → fecx10 → fecx10_1 → fecx11:
				// the full path through confirmation and authorization, and the reduced path zred1
				// → zred2 → zred3 → zred4. Many third references end at the available-screen tail
				// fecx13 → fecx14.
				ElementoFluxo elFecX14 = new ElementoFluxo("fecx14", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecX13 = new ElementoFluxo("fecx13", elFecX14, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

				ElementoFluxo elFecX11 = new ElementoFluxo("fecx11", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11, null, null, "com.fensaro.oper.pos.MicVerificaNovaVersao");				
				ElementoFluxo elFecX10 = new ElementoFluxo("fecx10", elFecX10_1, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecX9 = new ElementoFluxo("fecx9", elFecX10, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

				
				// The reduced branch creates the same closing-X transaction step as the full path,
				// but it has no authorization or operator erasure step before joining the tail.
				ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4", elFecX9, null, null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
				ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3", elXReduzido4, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2", elXReduzido3, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1", elXReduzido2, null, elFecX13, "com.fensaro.oper.pos.MicInicioFechamentoX");
			
				// fecx7 joins the shared tail at fecx9; its third reference goes to the
				// available-screen tail instead.
				ElementoFluxo elFecX7 = new ElementoFluxo("fecx7", elFecX9, null, elFecX13, "com.fensaro.oper.pos.MicApagaOperadorCMOS");
				ElementoFluxo elFecX6 = new ElementoFluxo("fecx6", elFecX7, null, null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
				ElementoFluxo elFecX5 = new ElementoFluxo("fecx5", elFecX6, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecX4 = new ElementoFluxo("fecx4", elFecX5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");			
				
				ElementoFluxo elFecX3 = new ElementoFluxo("fecx3", elFecX4, elFecX13, elFecX13, "com.fensaro.oper.pos.MicAutorizacao");

				ElementoFluxo elFecX1 = new ElementoFluxo("fecx1", elFecX3, null, elFecX13, "com.fensaro.oper.pos.MicInicioFechamentoX");

				
				ElementoFluxo elFecX0 = new ElementoFluxo("fecx0", elFecX1, null, elFecX13, "com.fensaro.oper.pos.MicConfirmaOperacao");
	
				// fecxRed is the entry: it continues to fecx0, takes the reduced branch zred1 by
				// its second reference, or goes to fecx13 by its third.
				ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed", elFecX0, elXReduzido1, elFecX13, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
	


			
				
				// Code "009"; instalarTeclas binds it in the DISPONIVEL state.
				eventos[ 8] = new MacroOperacao ( "009", 	elFecXRed, 	"Fechamento X" );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 8 ].getChave()  );
					cae.atualiza  ( eventos [ 8 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 8].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 8 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 8 ].getChaveString());				
				}
				eventos [ 8 ].setPrecisaLimite(false);


				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				CSIDebug.println("Montando fecho Z");
				// Closing-Z flow. fecz0_1 at the end decides between the normal path through
				// fecz0, a printer-release branch fecz25 → fecz27 → fecz29, and the open-screen
				// tail fecz22 → fecz23.
				ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31", elFecZ32, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27", elFecZ29, null, elFecZ31, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
				ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25", elFecZ27, elFecZ31, elFecZ31, "com.fensaro.oper.pos.MicAutorizacao");
				
				
				
				ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22", elFecZ23, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
				ElementoFluxo elFecZ21 = new ElementoFluxo("fecz21", elFecZ22, null, null, "com.fensaro.oper.pos.MicVoltaFechamentoZ");
				
				// Closed-screen tail reached after the drawer wait; the full and the reduced
				// closing paths both end here through fecz18.
				ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19", null, null, null, "com.fensaro.oper.pos.MicExibeTelaFechado");
				ElementoFluxo elFecZGav = new ElementoFluxo("feczgav", elFecZ19, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
				
				ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18", elFecZGav, null, null, "com.fensaro.oper.pos.MicFimFechamentoZ");
				ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18, elFecZ18, elFecZ18, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);

				ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17", elFecZ17_1, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

				ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16", elFecZ17, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
				ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15", elFecZ16, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
				ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14", elFecZ15, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				// The upload steps branch around each other: fecz12 can skip to fecz15 or fecz17,
				// and fecz13 to fecz17, so every route through the upload reaches fecz17 and then
				// fecz18.
				ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13", elFecZ14, elFecZ17, null, "com.fensaro.oper.pos.MicUploadBase");
				ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12", elFecZ13, elFecZ15, elFecZ17, "com.fensaro.oper.pos.MicInicioUploadBase");				

				ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11", elFecZ12, null, null, "com.fensaro.oper.MicBackupLog");				
				ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10", elFecZ11, null, null, "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");

				// Reduced branch feczred1 → feczred2 → feczred3 → feczred4 joins the main path at
				// fecz10, skipping fecz9 and the steps before it.
				ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4", elFecZ10, null, null, "com.fensaro.oper.pos.MicFinalizaTEF");				
				ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3", elFecZRed4, null, null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");				
				ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2", elFecZRed3, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
				ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1", elFecZRed2, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");				
				
				// fecz9's first and second references both go to fecz10, so either route reaches
				// the closing transmission; the third is null.
				ElementoFluxo elFecZ9 = new ElementoFluxo("fecz9", elFecZ10, elFecZ10, null, "com.fensaro.oper.pos.MicImpReducao");

				ElementoFluxo elFecZ7 = new ElementoFluxo("fecz7", elFecZ9, null, null, "com.fensaro.oper.pos.MicFinalizaTEF");
				
				ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6", elFecZ7, null, null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
				ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4", elFecZ6, null, null, "com.fensaro.oper.pos.MicAbreGaveta");

				ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3", elFecZ4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
				ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2", elFecZ3, elFecZ22, elFecZ22, "com.fensaro.oper.pos.MicAutorizacao");



				// fecz1's second reference selects the reduced branch; its first and third
				// references both go to the authorization step fecz2.
				ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1", elFecZ2, elFecZRed1, elFecZ2, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
								
				ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0", elFecZ1, null, null, "com.fensaro.oper.pos.MicInicioFechamentoZ");
				// fecz0_1 is the entry of the macro, created last because it refers to fecz0,
				// fecz25 and fecz22.
				ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1", elFecZ0, elFecZ25, elFecZ22, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
				// Set after construction because fecz0_1 is built after fecz29; it makes the
				// printer-release branch return to the start of the flow and run it again.
				elFecZ29.setOpcaoDefault(elFecZ0_1);
				// Code "010"; instalarTeclas binds it in the FECHADO_PARCIAL state.
				eventos[ 9] = new MacroOperacao ( "010", 	elFecZ0_1, 	"Fechamento Z" );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 9 ].getChave()  );
					cae.atualiza  ( eventos [ 9 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 9].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 9 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 9 ].getChaveString());				
				}
				eventos [ 9 ].setPrecisaLimite(false);


				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				ElementoFluxo elRecPlFaixas3 = new ElementoFluxo("recPlFaixas3", null, elConsValor, null, "com.fensaro.oper.pos.MicInicioRecebimentoPorFaixa");
				// Plan-by-range receipt has its own three-step start that falls back to consVal,
				// and uses the shared elFim.
				ElementoFluxo elRecPlFaixas2 = new ElementoFluxo("recPlFaixas2", elRecPlFaixas3, elConsValor, null, "com.fensaro.oper.pos.MicExibePlanosPorFaixa");
				ElementoFluxo elRecPlFaixas1 = new ElementoFluxo("recPlFaixas1", elRecPlFaixas2, elConsValor, null, "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela");				

				// Both ChaveInteira keys are null here; the start step passed in the parameter is
				// recPlFaixas1, not elInicio.
				parametro = new ParametroMacroPlanoRecMoeda(  false, "Recebimento Plano pr Faixa", null, null, new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elRecPlFaixas1, elFim);
		
				// The three-argument parameter constructor is used, with no number, unlike the
				// other payment macros.
				eventos[18] = new MacroOperacao ( "019", 	elRecPlFaixas1, 	parametro );

				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 18 ].getChave()  );
					cae.atualiza  ( eventos [ 18 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 18].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 18 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 18 ].getChaveString());				
				}
				eventos [ 18 ].setPrecisaLimite(false);

				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************


				CSIDebug.println("Montando receb em dinheiro - dólar");
				// Same as cash receipt except for the currency key "002"; the next macro uses
				// "004". These strings are passed as they are and must match currency keys stored
				// elsewhere.
				parametro = new ParametroMacroPlanoRecMoeda(  false, "Recebimento Dólar", new ChaveInteira(2), new ChaveInteira(1), new ChaveString("002") , elInicio, elFim);

				eventos[19] = new MacroOperacao ( "020", elInicio,      parametro, 15 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 19 ].getChave()  );
					cae.atualiza  ( eventos [ 19 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 19].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 19 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 19 ].getChaveString());				
				}

				CSIDebug.println("Montando receb em dinheiro - euro");
				parametro = new ParametroMacroPlanoRecMoeda(  false, "Recebimento Euro", new ChaveInteira(2), new ChaveInteira(1), new ChaveString("004"), elInicio, elFim);

				eventos[20] = new MacroOperacao ( "021", elInicio,      parametro, 15);
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 20 ].getChave()  );
					cae.atualiza  ( eventos [ 20 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 20].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 20 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 20 ].getChaveString());				
				}

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

				CSIDebug.println("Criando mac 22");
				// Each plan macro from "022" on has a short chain of its own that falls back to
				// consVal or vr1; the trailing number differs per plan (7 here, then 9, 10 and
				// 11).
				ElementoFluxo elPlAVista4 = new ElementoFluxo("plAVista4", null, elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoAVista");
				ElementoFluxo elPlAVista3 = new ElementoFluxo("plAVista3", elPlAVista4, null, null, "com.fensaro.oper.pos.MicProcessaPlanoAVista");

				eventos[21] = new MacroOperacao ( "022", 	elPlAVista3, 	"Planos a Vista", 7 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 21 ].getChave()  );
					cae.atualiza  ( eventos [ 21 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 21].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 21 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 21 ].getChaveString());				
				}

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

				CSIDebug.println("Criando mac 23");
				// Fixed-installment plan: plFixas3 processes the plan and continues to plFixas4,
				// or goes back through vr1 by its second reference.
				ElementoFluxo elPlFixas4 = new ElementoFluxo("plFixas4", null, elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				ElementoFluxo elPlFixas3 = new ElementoFluxo("plFixas3", elPlFixas4, elVoltaRec1, null, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

				eventos[22] = new MacroOperacao ( "023", 	elPlFixas3, 	"Plano Parcelas Fixas", 9 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 22 ].getChave()  );
					cae.atualiza  ( eventos [ 22 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 22].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 22 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 22 ].getChaveString());				
				}

				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				ElementoFluxo elPlVar4 = new ElementoFluxo("plVar4", null, elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
				// Same two step classes as the fixed-installment plan, in separate ElementoFluxo
				// objects named plVar3 and plVar4; code "024" passes 10.
				ElementoFluxo elPlVar3 = new ElementoFluxo("plVar3", elPlVar4, elVoltaRec1, null, "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

				eventos[23] = new MacroOperacao ( "024", 	elPlVar3, 	"Plano Parcelas Variáveis", 10 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 23 ].getChave()  );
					cae.atualiza  ( eventos [ 23 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 23].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 23 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 23 ].getChaveString());
				}

				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************

				CSIDebug.println("Criou mac 24");
				ElementoFluxo elPlExt1 = new ElementoFluxo("plExt1", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
				CSIDebug.println("Parada1 ");
				eventos[24] = new MacroOperacao ( "025", 	elPlExt1, 	"Plano Encargos Externos", 8 );
				CSIDebug.println("Parada2 ");

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

				
			 	CSIDebug.println("Criou mac 25");
				// The range plan is built from plFaixas6 back to plFaixas3, which is the macro's
				// start; the date and range display steps fall back to vr1 and consVal.
				ElementoFluxo elPlFaixas6 = new ElementoFluxo("plFaixas6", null, elVoltaRec1, null, "com.fensaro.oper.pos.MicLeDataPrimeiraParcela");
				ElementoFluxo elPlFaixas5 = new ElementoFluxo("plFaixas5", elPlFaixas6, null, null, "com.fensaro.oper.pos.MicExibePlanoPorFaixa");
				ElementoFluxo elPlFaixas4 = new ElementoFluxo("plFaixas4", elPlFaixas5, elConsValor, null, "com.fensaro.oper.pos.MicProcessaPlanoPorFaixa");
				ElementoFluxo elPlFaixas3 = new ElementoFluxo("plFaixas3", elPlFaixas4, elConsValor, null, "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela");

				// plFaixas4 is created after plFaixas6, so this link is added here. With plFaixas4
				// → plFaixas5 → plFaixas6 it forms a loop that can return to plFaixas4.
				elPlFaixas6.setAlternativaDois(elPlFaixas4);


				// Code "026" starts at plFaixas3 and passes 11.
				eventos[25] = new MacroOperacao ( "026", 	elPlFaixas3, 	"Plano Parcelas por Faixas", 11 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 25 ].getChave()  );
					cae.atualiza  ( eventos [ 25 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 25].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 25 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 25 ].getChaveString());				
				}
				
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				
		
				
				CSIDebug.println("Criou mac 26");
				// Generic receipt without acceptance. The subtotal-return step formaSemAcat3 goes
				// back to consVal by its first reference, or through the subtotal path
				// formaSemAcat4 → formaSemAcat5 by its second.
				ElementoFluxo elFormaSemAcat5 = new ElementoFluxo("formaSemAcat5", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaSemAcat4 = new ElementoFluxo("formaSemAcat4", elFormaSemAcat5, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaSemAcat3 = new ElementoFluxo("formaSemAcat3", elConsValor, elFormaSemAcat4, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// formaSemAcat2 has no first or second reference at construction; its second is
				// filled by a setter below and its third returns through formaSemAcat3.
				ElementoFluxo elFormaSemAcat2 = new ElementoFluxo("formaSemAcat2", null, null, elFormaSemAcat3, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaSemAcatAut = new ElementoFluxo("formaSemAcatAut", elFormaSemAcat2, elFormaSemAcat3, elFormaSemAcat3, "com.fensaro.oper.pos.MicAutorizacao");
				// formaSemAcat1 processes the receipt; its third reference goes through the
				// authorization step formaSemAcatAut, which continues to formaSemAcat2 or back to
				// formaSemAcat3.
				ElementoFluxo elFormaSemAcat1 = new ElementoFluxo("formaSemAcat1", elFormaSemAcat2, elFormaSemAcat3, elFormaSemAcatAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
				ElementoFluxo elFormaSemAcat0 = new ElementoFluxo("formaSemAcat0", elFormaSemAcat1, null, elFormaSemAcat3, "com.fensaro.oper.pos.MicVerificaAcatamento");

				// Ajustando o fluxos para ser processado com sucesso
				elFormaSemAcat2.setAlternativaUm(elFormaSemAcat0);
				// The setters link steps to ones created after them, which the constructor order
				// cannot express: formaSemAcat2 can return to the entry formaSemAcat0, and
				// formaSemAcat0 can jump directly to formaSemAcat2, which leaves a loop between
				// them.
				elFormaSemAcat1.setAlternativaUm(elFormaSemAcat3);

				elFormaSemAcat0.setAlternativaUm(elFormaSemAcat2);
				
				
				// Code "027" starts at the acceptance check formaSemAcat0 and passes 13.
				eventos[26] = new MacroOperacao ( "027", 	elFormaSemAcat0, 	"Recebimento Generico sem Acatamento", 13 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 26 ].getChave()  );
					cae.atualiza  ( eventos [ 26 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 26].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 26 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 26 ].getChaveString());				
				}
				
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************


				
				
				CSIDebug.println("Criou mac 27");
				// Generic receipt with acceptance: same subtotal and return shape as the flow
				// above, with customer identification and three consultation steps between the
				// check and the processing step.
				ElementoFluxo elFormaComAcat8 = new ElementoFluxo("formacomAcat8", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaComAcat7 = new ElementoFluxo("formaComAcat7", elFormaComAcat8, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaComAcat6 = new ElementoFluxo("formaComAcat6", elConsValor, elFormaComAcat7, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				ElementoFluxo elFormaComAcat5 = new ElementoFluxo("formaComAcat5", null, null, elFormaComAcat6, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaComAcatAut = new ElementoFluxo("formaComAcatAut", elFormaComAcat5, elFormaComAcat6, elFormaComAcat6, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elFormaComAcat4 = new ElementoFluxo("formaComAcat4", elFormaComAcat5, elFormaComAcat6, elFormaComAcatAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");

				// The three consultation steps chain formaComAcat1 → formaComAcat2 → formaComAcat3
				// → formaComAcat4, each with formaComAcat6 as its third reference.
				ElementoFluxo elFormaComAcat3 = new ElementoFluxo("formaComAcat3", elFormaComAcat4, null, elFormaComAcat6, "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen");
				ElementoFluxo elFormaComAcat2 = new ElementoFluxo("formaComAcat2", elFormaComAcat3, null, elFormaComAcat6, "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen");
				ElementoFluxo elFormaComAcat1 = new ElementoFluxo("formaComAcat1", elFormaComAcat2, null, elFormaComAcat6, "com.fensaro.oper.pos.MicConsultaListaRestrAcatamentoGen");
				// formaComAcat0 reads the customer id and starts the consultation chain; its
				// second reference leaves through formaComAcat6.
				ElementoFluxo elFormaComAcat0 = new ElementoFluxo("formaComAcat0", elFormaComAcat1, elFormaComAcat6, null, "com.fensaro.oper.pos.MicLeituraIdClienteAcatamentoGen");

				ElementoFluxo elFormaComAcat = new ElementoFluxo("formaComAcat", elFormaComAcat0, null, elFormaComAcat6, "com.fensaro.oper.pos.MicVerificaAcatamento");

				// Ajustando o fluxos para ser processado com sucesso
				elFormaComAcat.setAlternativaUm(elFormaComAcat5);
				
				// The consultation steps and formaComAcat4 are pointed back at formaComAcat0,
				// created after them, so each can return to reading the customer id. formaComAcat5
				// returns to the acceptance check formaComAcat, and formaComAcat can jump directly
				// to formaComAcat5.
				elFormaComAcat1.setAlternativaUm(elFormaComAcat0);
				elFormaComAcat2.setAlternativaUm(elFormaComAcat0);
				elFormaComAcat3.setAlternativaUm(elFormaComAcat0);

				elFormaComAcat4.setAlternativaUm(elFormaComAcat0);
				elFormaComAcat5.setAlternativaUm(elFormaComAcat);

				// Code "028" starts at the acceptance check formaComAcat and passes 12, the same
				// number as code "069" further down.
				eventos[27] = new MacroOperacao ( "028", 	elFormaComAcat, 	"Recebimento Generico com Acatamento", 12 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 27 ].getChave()  );
					cae.atualiza  ( eventos [ 27 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 27].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 27 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 27 ].getChaveString());				
				}
				

				
				
				
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				
				
				CSIDebug.println("Criou mac 28");
				// Cheque receipt. Most failure-side references return through vr1 or
				// formaCheque15, and formaCheque15 goes back to consVal or through the subtotal
				// path.
				ElementoFluxo elFormaCheque21 = new ElementoFluxo("formaCheque21", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
				ElementoFluxo elFormaCheque20 = new ElementoFluxo("formaCheque20", elFormaCheque21, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
				ElementoFluxo elFormaCheque19 = new ElementoFluxo("formaCheque19", null, null, elVoltaRec1, "com.fensaro.oper.pos.MicVerificaParcelas");
				ElementoFluxo elFormaCheque17 = new ElementoFluxo("formaCheque17", elFormaCheque19, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacao");
				ElementoFluxo elFormaCheque15 = new ElementoFluxo("formaCheque15", elConsValor, elFormaCheque20, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
				// formaCheque14 consults the cheque and continues to formaCheque19, or goes to the
				// authorization step formaCheque17 or to formaCheque15.
				ElementoFluxo elFormaCheque14 = new ElementoFluxo("formaCheque14", elFormaCheque19, elFormaCheque17, elFormaCheque15, "com.fensaro.oper.pos.MicConsultaCheque");
				
				// Three separate document-reader disable steps exist because each is followed by a
				// different step: formaChequeD13 continues to the cheque consultation, while the
				// two built here get their targets from setters below.
				ElementoFluxo elFormaChequeD13d =  new ElementoFluxo("formaChequeD13d", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");				
				ElementoFluxo elFormaChequeD13a =  new ElementoFluxo("formaChequeD13a", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				
				ElementoFluxo elFormaChequeD13 = new ElementoFluxo("formaChequeD13", elFormaCheque14, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
				// formaCheque13 reads the cheque data and leaves through one of the three disable
				// steps, so the reader is disabled whichever route it takes.
				ElementoFluxo elFormaCheque13 = new ElementoFluxo("formaCheque13", elFormaChequeD13, elFormaChequeD13d, elFormaChequeD13a, "com.fensaro.oper.pos.MicSolicitaDadosCheques");
			
				ElementoFluxo elFormaChequeH13 = new ElementoFluxo("formaChequeH13", elFormaCheque13, null, null, "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");
				ElementoFluxo elFormaCheque12 = new ElementoFluxo("formaCheque12", elFormaChequeH13, null, null, "com.fensaro.oper.pos.MicSolicitacaoRgCliente");
				ElementoFluxo elFormaCheque11 = new ElementoFluxo("formaCheque11", elFormaCheque12, null, null, "com.fensaro.oper.pos.MicSolicitacaoTelefone");
				// formaCheque8, formaCheque6 and formaCheque4 are authorization steps placed after
				// the value, passage and restriction consultations; each goes back through vr1
				// when the authorization route fails.
				ElementoFluxo elFormaCheque8 = new ElementoFluxo("formaCheque8", elFormaCheque11, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
				ElementoFluxo elFormaCheque7 = new ElementoFluxo("formaCheque7", elFormaCheque11, elFormaCheque8, elFormaCheque15, "com.fensaro.oper.pos.MicConsultaValorCheques");
				ElementoFluxo elFormaCheque6 = new ElementoFluxo("formaCheque6", elFormaCheque7, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
				ElementoFluxo elFormaCheque5 = new ElementoFluxo("formaCheque5", elFormaCheque7, elFormaCheque6, elFormaCheque15, "com.fensaro.oper.pos.MicConsultaPassagens");
				ElementoFluxo elFormaCheque4 = new ElementoFluxo("formaCheque4", elFormaCheque5, elVoltaRec1, elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
				ElementoFluxo elFormaCheque3 = new ElementoFluxo("formaCheque2", elFormaCheque5, elFormaCheque4, elFormaCheque15, "com.fensaro.oper.pos.MicConsultaRestricoes");
				ElementoFluxo elFormaCheque1 = new ElementoFluxo("formaCheque1", elFormaCheque3, elFormaCheque15, null, "com.fensaro.oper.pos.MicSolicitaIdCliente");
				// formaCheque0 is the entry: it continues to customer identification, to the
				// authorization step formaCheque17, or to formaCheque15.
				ElementoFluxo elFormaCheque0 = new ElementoFluxo("formaCheque0", elFormaCheque1,elFormaCheque17, elFormaCheque15, "com.fensaro.oper.pos.MicVerificaAcatamento");
				
				// Ajustando o fluxos para ser processado com sucesso
				elFormaCheque4.setAlternativaUm(elFormaCheque1);
				// These setters make the authorization steps and the phone request return to
				// formaCheque1, created after them, so the customer identification can run again.
				elFormaCheque6.setAlternativaUm(elFormaCheque1);
				elFormaCheque8.setAlternativaUm(elFormaCheque1);
				
				elFormaCheque11.setAlternativaUm(elFormaCheque1);
				elFormaCheque12.setAlternativaUm(elFormaCheque11);
				
				// formaChequeD13a continues to the RG request formaCheque12, and formaChequeD13d
				// returns to formaChequeH13, which re-enables the document reader and reads the
				// cheque again.
				elFormaChequeD13a.setOpcaoDefault(elFormaCheque12);
				elFormaChequeD13d.setOpcaoDefault(elFormaChequeH13);				
				
				// The installment check formaCheque19 can return to the entry formaCheque0,
				// created after it.
				elFormaCheque19.setAlternativaUm(elFormaCheque0);

				// Code "029" starts at formaCheque0 and passes 14.
				eventos[28] = new MacroOperacao ( "029", 	elFormaCheque0, 	"Cheque", 14 );
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 28 ].getChave()  );
					cae.atualiza  ( eventos [ 28 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 28].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 28 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 28 ].getChaveString());				
				}
				
				
				
				//****************************************************************************************************************
				//***********************************OPERAÇÃO SOLICITADA PELO OPERADOR**************
				//****************************************************************************************************************
				
				CSIDebug.println("Montando a carga de base ativada pelo operador ...");
				
				// The base-load flow comes from criaFluxoSolicitacaoCargaBaseComDisplay instead of
				// being built here; code "030" is bound in three states by instalarTeclas.
				ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();
				
				eventos[29] = new MacroOperacao ( "030", elCargaArq1, 	"Carga de Base");
				
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 29 ].getChave()  );
					cae.atualiza  ( eventos [ 29 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 29].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 29 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 29 ].getChaveString());				
				}
				// The closing debug line only marks progress; any failure above would already have
				// left through the generic catch.
				eventos [ 29 ].setPrecisaLimite(false);
				CSIDebug.println("criou-se a mac de carga de arquivo.");				

				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				
				ElementoFluxo elConsItemDisp6 = new ElementoFluxo("consItemDisp6", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
				ElementoFluxo elConsItemDisp5 = new ElementoFluxo("consItemDisp5", elConsItemDisp6, null, null, "com.fensaro.oper.pos.MicDesabilitaScanner");
				ElementoFluxo elConsItemDisp4 = new ElementoFluxo("consItemDisp4", elConsItemDisp5, null, null, "com.fensaro.oper.pos.MicFimConsulta");
				ElementoFluxo elConsItemDisp3 = new ElementoFluxo("consItemDisp3", elConsItemDisp4, null, null, "com.fensaro.oper.pos.MicExibeConsultaDisplay");
				ElementoFluxo elConsItemDisp2 = new ElementoFluxo("consItemDisp2", elConsItemDisp3, null, null, "com.fensaro.oper.pos.MicExibeConsulta");
				// consItemDisp1 looks up the product; its third reference skips the display steps
				// and goes straight to the final available screen.
				ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1", elConsItemDisp2, null, elConsItemDisp6, "com.fensaro.oper.pos.MicBuscaProduto");
				// consItemDisp0 is the entry; its first and second references both go to
				// consItemDisp1.
				ElementoFluxo elConsItemDisp0 = new ElementoFluxo("consItemDisp0", elConsItemDisp1, elConsItemDisp1, null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
			
				// Code "032" runs the item consultation from consItemDisp0 through the display
				// steps to the available screen.
				eventos [ 31 ] = new MacroOperacao ( "032", 	elConsItemDisp0, 	"Consulta Item Disponivel" );
			
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 31 ].getChave()  );
					cae.atualiza  ( eventos [ 31 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 31].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 31 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 31 ].getChaveString());				
				}
				
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				//***********************************************************************************************************************************************************************
				
				
				ElementoFluxo elInicConsu3 = new ElementoFluxo("iConsu3", null, null, null, "com.fensaro.oper.pos.MicInicializaQuantidade");
				// A straight three-step chain with no branches: start consultation, enable the
				// scanner, initialise the quantity.
				ElementoFluxo elInicConsu2 = new ElementoFluxo("iConsu2", elInicConsu3, null, null, "com.fensaro.oper.pos.MicHabilitaScanner");
				ElementoFluxo elInicConsu1 = new ElementoFluxo("iConsu1", elInicConsu2, null, null, "com.fensaro.oper.pos.MicInicioConsulta");
			
				eventos [ 33 ] = new MacroOperacao ( "034", 	elInicConsu1, 	"Inicio Consulta de Item" );
			
				try {
					MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 33 ].getChave()  );
					cae.atualiza  ( eventos [ 33 ] );
					CSIDebug.println("Atualizei o evento " + eventos [ 33].getChaveString() );
				} catch (ExcecaoObjetoInexistente e) {
					cae.inclui( eventos [ 33 ] );
					CSIDebug.println("Inclui o evento " + eventos [ 33 ].getChaveString());				
				}

			
			
			//####################VoltaConsulta########################################

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

			ElementoFluxo elVoltaConsDispo1 = new ElementoFluxo("voltaConsDispo1", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

				
			// Code "035" has a single step that shows the available screen.
			eventos [ 34 ] = new MacroOperacao ( "035", 	elVoltaConsDispo1, 	"Volta Consulta Disponível" );

			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 34 ].getChave()  );
				cae.atualiza  ( eventos [ 34 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 34].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 34 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 34 ].getChaveString());				
			}

			CSIDebug.println("criou-se a mac de voltaConsulta para disponível.");				
			
			//**************************************INCLUSAO**********************************************************************************************************

			//TEF Magnetico de debito
			
			ElementoFluxo elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12", elRecTefDeb13, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
			ElementoFluxo elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11", elConsValor, elRecTefDeb12, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
			
			ElementoFluxo elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
            ElementoFluxo elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicZeraUltimoTEF");
            // The installment check has only a third reference at construction, to
            // elRecTefDeb10_1; a setter below links it back to the entry.
            ElementoFluxo elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9", null, null, elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");

			// The card transaction step continues to the installment check, or with either other
			// route to elRecTefDeb10, which then reaches the subtotal-return step.
			ElementoFluxo elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8", elRecTefDeb9, elRecTefDeb10, elRecTefDeb10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
			ElementoFluxo elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7", elRecTefDeb8, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
			ElementoFluxo elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6", elRecTefDeb7, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
			

			// The transaction start leads to PIN entry, last-four-digits entry and the card
			// transaction, in that order; its third reference goes to the subtotal-return step.
			ElementoFluxo elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5", elRecTefDeb6, null, elRecTefDeb11, "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");

			ElementoFluxo elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3", elRecTefDeb5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

			// The card reading step leaves through a different disable step on each of its first
			// two routes: elRecTefDeb3 continues the transaction, elRecTefDeb4 returns to the
			// subtotal step.
			ElementoFluxo elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2", elRecTefDeb3, elRecTefDeb4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
			
			ElementoFluxo elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1", elRecTefDeb2, null, elRecTefDeb11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

			// elRecTefDeb0 is the entry: acceptance check, then enable the reader, or jump to the
			// installment check, or leave through elRecTefDeb11.
			ElementoFluxo elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0", elRecTefDeb1, elRecTefDeb9, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");

			// Created after elRecTefDeb9, so the link back is set here; it lets the installment
			// check return to the entry.
			elRecTefDeb9.setAlternativaUm(elRecTefDeb0);

				
			// Magnetic card receipt through the shared start, with second key 9; code "039" starts
			// at elInicio like the other payment macros.
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento TEF Magnético", new ChaveInteira(2), new ChaveInteira(9), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
				
			eventos[38] = new MacroOperacao ( "039", 	elInicio, 	parametro, 15 );

			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 38 ].getChave()  );
				cae.atualiza  ( eventos [ 38 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 38].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [38] );
				CSIDebug.println("Inclui o evento " + eventos [38].getChaveString());				
			}			
			
			eventos [ 38 ].setPrecisaLimite(false);				

			// Code "041" starts directly at the card flow elRecTefDeb0 with the number 16, while
			// "039" above reaches the payment through elInicio and its parameter.
			eventos[ 40] = new MacroOperacao ( "041", 	elRecTefDeb0, 	"Recebimento tef magnetico", 16 );
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 40 ].getChave()  );
				cae.atualiza  ( eventos [ 40 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 40].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [  40] );
				CSIDebug.println("Inclui o evento " + eventos [  40].getChaveString());				
			}

			CSIDebug.println("Inclusao do fluxo de debito magnetico OK");			
				
			

			//TEF Magnetico de credito
			
			ElementoFluxo elRecTefCred11 = new ElementoFluxo("elRecTefCred11", null, null, elRecTefDeb10_1, "com.fensaro.oper.pos.MicVerificaParcelas");
			// Magnetic credit card flow. It shares the debit flow's exit steps: failures go to
			// elRecTefDeb10, returns to elRecTefDeb11, and the installment check's third reference
			// to elRecTefDeb10_1.
			ElementoFluxo elRecTefCred10 = new ElementoFluxo("elRecTefCred10", elRecTefCred11, elRecTefDeb10, elRecTefDeb10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
			
            ElementoFluxo elRecTefCred9 = new ElementoFluxo("elRecTefCred9", elRecTefCred10, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
			ElementoFluxo elRecTefCred8 = new ElementoFluxo("elRecTefCred8", elRecTefCred9, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
			// Plan type and installment count are read before the PIN, in the order installments,
			// plan type, PIN, last four digits.
			ElementoFluxo elRecTefCred7 = new ElementoFluxo("elRecTefCred7", elRecTefCred8, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");
			ElementoFluxo elRecTefCred6 = new ElementoFluxo("elRecTefCred6", elRecTefCred7, elRecTefDeb10, null, "com.fensaro.oper.pos.MicLeituraNumParcelasTEFCredito");
			ElementoFluxo elRecTefCred5 = new ElementoFluxo("elRecTefCred5", elRecTefCred6, null, elRecTefDeb11, "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");
	
			ElementoFluxo elRecTefCred4 = new ElementoFluxo("elRecTefCred4", elRecTefDeb11, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elRecTefCred3 = new ElementoFluxo("elRecTefCred3", elRecTefCred5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
	
			// The expiry-date step sits between card reading and the disable step; its second and
			// third references both go to elRecTefCred4, which returns to the subtotal step.
			ElementoFluxo elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5", elRecTefCred3, elRecTefCred4, elRecTefCred4, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");						
			
			ElementoFluxo elRecTefCred2 = new ElementoFluxo("elRecTefCred2", elRecTefCred2_5, elRecTefCred4, elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
			ElementoFluxo elRecTefCred1 = new ElementoFluxo("elRecTefCred1", elRecTefCred2, null, elRecTefDeb11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
			
			// elRecTefCred0 is the entry, in the same shape as elRecTefDeb0, with its own
			// installment check as second reference.
			ElementoFluxo elRecTefCred0 = new ElementoFluxo("elRecTefCred0", elRecTefCred1, elRecTefCred11, elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
			
			
			
			// Created after elRecTefCred11, so this link back to the entry is set here.
			elRecTefCred11.setAlternativaUm(elRecTefCred0);

	
			// Credit card receipt through the shared start, with second key 11.
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Tef Credito", new ChaveInteira(2), new ChaveInteira(11), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
				
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			eventos[39] = new MacroOperacao ( "040", 	elInicio, 	parametro, 15 );
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 39 ].getChave()  );
				cae.atualiza  ( eventos [ 39 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 39].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [  39] );
				CSIDebug.println("Inclui o evento " + eventos [  39].getChaveString());				
			}
			
			eventos [ 39 ].setPrecisaLimite(false);				
			

			// Code "042" starts directly at elRecTefCred0 with the number 17, as "041" does for
			// debit.
			eventos[ 41] = new MacroOperacao ( "042", 	elRecTefCred0, 	"Recebimento TEF Cartao Credito", 17 );
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 41 ].getChave()  );
				cae.atualiza  ( eventos [ 41 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 41].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [  41] );
				CSIDebug.println("Inclui o evento " + eventos [  41].getChaveString());				
			}

			CSIDebug.println("Inclusao do fluxo de credito magnetico OK");			

								
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************
			//**********************************CARGA DE BASE**********************
			//****************************************************************************************************************
			
			ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();
			// The reload flow comes from criaFluxoCargaBaseComDisplay; instalarTeclas binds "043"
			// in three states.
			eventos[42] = new MacroOperacao ( "043", elCargaAutArq0, "Recarrega Configuracao");			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 42 ].getChave()  );
				cae.atualiza  ( eventos [ 42 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 42].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 42 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 42 ].getChaveString());				
			}
			CSIDebug.println("Inclusao do fluxo de carga de base");
			
			
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************
			//*******************************PROCESSA LOTE COM DISPLAY********************************
			//****************************************************************************************************************
			
			ElementoFluxo elProcLote1 = criaFluxoProcLoteComDisplay();
			// The batch processing flow comes from criaFluxoProcLoteComDisplay; "044" is bound in
			// five states, all on the same key.
			eventos[43] = new MacroOperacao ( "044", elProcLote1, "Processamento de Lotes");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 43 ].getChave()  );
				cae.atualiza  ( eventos [ 43 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 43].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 43 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 43 ].getChaveString());				
			}


			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//*********************
			//### Desconto Cupom ###
			//*********************
			
			CSIDebug.println("Montando venda de desconto no cupom...");			
			// Coupon discount flow: after authorization and disabling the card reader it tries a
			// percentage discount, then a value discount, and ends by showing the total.
			ElementoFluxo elDescCupom5 = new ElementoFluxo("dcupom5", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elDescCupom4 = new ElementoFluxo("dcupom4", elDescCupom5, null, null, "com.fensaro.oper.pos.MicExibeTotal");			
			ElementoFluxo elDescCupom2 = new ElementoFluxo("dcupom2", null, null, elDescCupom4, "com.fensaro.oper.pos.MicDescontoValorCupom");			
			// dcupom1 and dcupom2 have null first references; from dcupom1 the flow continues only
			// by its other routes, to dcupom2 or to dcupom4.
			ElementoFluxo elDescCupom1 = new ElementoFluxo("dcupom1", null, elDescCupom2, elDescCupom4, "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");			
			ElementoFluxo elDescCupom0 = new ElementoFluxo("dcupom0", elDescCupom1, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");			
			// The authorization step is the entry; its second and third references skip the
			// discount and go straight to the total display.
			ElementoFluxo elDescCupom_1 = new ElementoFluxo("dcupom_1", elDescCupom0, elDescCupom4, elDescCupom4, "com.fensaro.oper.pos.MicAutorizacao");
			
			// Code "047" starts at dcupom_1.
			eventos[46] = new MacroOperacao ( "047", elDescCupom_1, "Desconto Cupom");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 46 ].getChave()  );
				cae.atualiza  ( eventos [ 46 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 46].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 46 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 46 ].getChaveString());				
			}
			
			 
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************
			//## Cancela Pagamento ##
			//**************************
			
			ElementoFluxo elCancPagto13 = new ElementoFluxo("cancpgto13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Payment cancellation chain. It has no macro code of its own: it is entered from the
			// last-coupon cancellation below, through cancpgto3.
			ElementoFluxo elCancPagto12 = new ElementoFluxo("cancpgto12", elCancPagto13, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancPagto11 = new ElementoFluxo("cancpgto11", elCancPagto12, null, null, "com.fensaro.oper.pos.MicVoltaCancelamento");
			ElementoFluxo elCancPagto10_1 = new ElementoFluxo("cancpgto10_1", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancPagto10 = new ElementoFluxo("cancpgto10", elCancPagto10_1, elCancPagto10_1, elCancPagto10_1, "com.fensaro.oper.pos.MicFimCancelamento");
			
			// cancpgtoAut is reached from the authorization step cancpgto3 when authorization is
			// not granted; like cancpgto10 it ends at the available screen cancpgto10_1.
			ElementoFluxo elCancPagtoAut = new ElementoFluxo("cancpgtoAut", elCancPagto10_1, elCancPagto10_1, elCancPagto10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");			
			ElementoFluxo elCancPagto9 = new ElementoFluxo("cancpgto9", elCancPagtoAut, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");			
			// The payment cancel step continues to transmission, or by either other route to
			// cancpgto11, which returns from the cancellation and shows the available screen.
			ElementoFluxo elCancPagto8 = new ElementoFluxo("cancpgto8", elCancPagto9, elCancPagto11, elCancPagto11, "com.fensaro.oper.pos.MicCancelaPagamento");
			ElementoFluxo elCancPagto7 = new ElementoFluxo("cancpgto7", elCancPagto8, elCancPagto11, elCancPagto12, "com.fensaro.oper.pos.MicCancelaTransPagamento");
			
			
			// cancpgto6 updates the payments and then cancels the payment transaction; its third
			// reference ends at the available screen.
			ElementoFluxo elCancPagto6 = new ElementoFluxo("cancpgto6", elCancPagto7, null, elCancPagto12, "com.fensaro.oper.pos.MicAtualizaPagamentos");

			//**************************
			//### Cancela uItima Transacao TEF ###
			//**************************

			ElementoFluxo elCancelaUltTransTef14 = new ElementoFluxo("cancelaUltTef14", elCancPagto12, null, elCancPagto12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
			
			// After a TEF cancellation has finished, the TEF data is cleared and the flow
			// continues to cancpgto6, the same step the payment path reaches without TEF.
			ElementoFluxo elCancelaUltTransTef13 = new ElementoFluxo("cancelaUltTef13", elCancPagto6, null, elCancPagto12, "com.fensaro.oper.pos.MicZeraTEF");
            
			// The end-of-TEF-cancellation check continues to cancelaUltTef13, or otherwise to
			// cancelaUltTef14; a setter below redirects its second route.
			ElementoFluxo elCancelaUltTransTef12 = new ElementoFluxo("cancelaUltTef12", elCancelaUltTransTef13, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
			
		
            
			ElementoFluxo elCancelaUltTransTef11 = new ElementoFluxo("cancelaUltTef11", elCancelaUltTransTef12, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");

			ElementoFluxo elCancelaUltTransTef10 = new ElementoFluxo("cancelaUltTef10", elCancelaUltTransTef11, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");

			// Unlike its neighbours, cancelaUltTef9's second reference continues to
			// cancelaUltTef10 as well, so only its third route leaves to cancelaUltTef14.
			ElementoFluxo elCancelaUltTransTef9 = new ElementoFluxo("cancelaUltTef9", elCancelaUltTransTef10, elCancelaUltTransTef10, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto");

			ElementoFluxo elCancelaUltTransTef8 = new ElementoFluxo("cancelaUltTef8", elCancelaUltTransTef9, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");

			ElementoFluxo elCancelaUltTransTef7 = new ElementoFluxo("cancelaUltTef7", elCancelaUltTransTef8, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicImprimeCupomCancTEF");

			// Created after cancelaUltTef12, so set here: the check returns to the print step
			// cancelaUltTef7, giving the loop 7 → 8 → 9 → 10 → 11 → 12 → 7 that repeats until the
			// check takes its first route.
			elCancelaUltTransTef12.setAlternativaUm(elCancelaUltTransTef7);
            
			// cancelaUltTef6 checks whether a TEF transaction is still to be cancelled and
			// continues to the print step; a setter below adds a second route.
			ElementoFluxo elCancelaUltTransTef6 = new ElementoFluxo("cancelaUltTef6", elCancelaUltTransTef7, null, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");

			

			ElementoFluxo elCancelaUltTransTef5_1 = new ElementoFluxo("cancelaUltTef5_1", elCancelaUltTransTef6, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
			
			ElementoFluxo elCancelaUltTransTef5 = new ElementoFluxo("cancelaUltTef5", elCancelaUltTransTef5_1, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");

			ElementoFluxo elCancelaUltTransTef4 = new ElementoFluxo("cancelaUltTef4", elCancelaUltTransTef5, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

			ElementoFluxo elCancelaUltTransTef3 = new ElementoFluxo("cancelaUltTef3", elCancelaUltTransTef4, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");

			ElementoFluxo elCancelaUltTransTef2 = new ElementoFluxo("cancelaUltTef2", elCancelaUltTransTef3, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

			ElementoFluxo elCancelaUltTransTef1 = new ElementoFluxo("cancelaUltTef1", elCancelaUltTransTef2, elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");			

			// Set after cancelaUltTef2 exists; it sends the check back to reading a card, giving
			// the loop 2 → 3 → 4 → 5 → 5_1 → 6 → 2 for each further transaction.
			elCancelaUltTransTef6.setAlternativaUm(elCancelaUltTransTef2);

			//**************************
            //** Conclusao da Transacao TEF ***
			//**************************
			
			ElementoFluxo elCancPagto5 = new ElementoFluxo("cancpgto5", elCancPagto6, elCancelaUltTransTef1, elCancPagto12, "com.fensaro.oper.pos.MicVerificaPagamentoComTEF");
		
			//**************************

			ElementoFluxo elCancPagtoImpComp = new ElementoFluxo("cancpgtoimpcomp", elCancPagto5, elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicImprimeRelatorioPagamento");
			//**************************

			ElementoFluxo elCancPagto4 = new ElementoFluxo("cancpgto4", elCancPagtoImpComp, elCancelaUltTransTef1, elCancPagto12, "com.fensaro.oper.pos.MicSolicitaDadosCancelamentoPagamento");

			// cancpgto3 is where the last-coupon cancellation enters this chain; it leads through
			// the request for cancellation data and the payment report to the TEF check cancpgto5.
			ElementoFluxo elCancPagto3 = new ElementoFluxo("cancpgto3", elCancPagto4, elCancPagtoAut, elCancPagtoAut, "com.fensaro.oper.pos.MicAutorizacao");
			
			//**************************
			//## Cancela ultimo Cupom ##
			//**************************

			ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Last-coupon cancellation. It reuses the printer-release pattern and has its own copy
			// of the TEF cancellation chain, which returns into this flow instead of the payment
			// chain.
			ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12", elCancUltCupom13, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3", elCancUltCupom12, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2", elCancUltCupomLib3, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			// The printer-release branch authorizes, releases the printer and disables the card
			// reader; every route from it ends at the available screen cancuc12.
			ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1", elCancUltCupomLib2, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicAutorizacao");
			
			
			ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11", elCancUltCupom12, null, null, "com.fensaro.oper.pos.MicVoltaCancelamento");
			ElementoFluxo elCancUltCupom10_1 = new ElementoFluxo("cancuc10_1", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10", elCancUltCupom10_1, elCancUltCupom10_1, elCancUltCupom10_1, "com.fensaro.oper.pos.MicFimCancelamento");
			ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut", elCancUltCupom10_1, elCancUltCupom10_1, elCancUltCupom10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9", elCancUltCupom10, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
			// Cancelling the sale transaction leads to transmission, back to the cancellation
			// return cancuc11, or to the available screen.
			ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8", elCancUltCupom9, elCancUltCupom11, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaTransVenda");
			ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7", elCancUltCupom8, elCancUltCupom10, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaUltimoCupom");
			ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6", elCancUltCupom7, null, elCancUltCupom12, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
			
			
			// This second TEF cancellation chain mirrors the one above step for step, but after a
			// successful cancel it clears TEF and continues at cancuc7, and on exit it returns to
			// cancuc12.
			ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14", elCancUltCupom12, null, elCancUltCupom12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
			
			ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1", elCancUltTransTef14, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13", elCancUltCupom7, null, elCancUltCupom12, "com.fensaro.oper.pos.MicZeraTEF");
			
			ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12", elCancUltTransTef13, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
			
			ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11", elCancUltTransTef12, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");

			ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10", elCancUltTransTef11, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");

			// As in the first chain, the totals update's second reference leads onward, here to
			// the end check cancUltTef12 rather than to the next step.
			ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9", elCancUltTransTef10, elCancUltTransTef12, elCancUltTransTef14, "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");
			
			ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8", elCancUltTransTef9, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
			
			ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7", elCancUltTransTef8, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicImprimeCupomCancTEF");
			
			// Created after cancUltTef12, so set here: the end check returns to the print step,
			// looping until all TEF cancellations are printed.
			elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);
            
			ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6", elCancUltTransTef7, null, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");

			ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1", elCancUltTransTef6, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
			
			ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5", elCancUltTransTef5_1, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");

			ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4", elCancUltTransTef5, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

			// Card reading here leaves through cancUltTef14_1, which disables the card reader
			// before returning, instead of going straight to cancUltTef14.
			ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3", elCancUltTransTef4, elCancUltTransTef14_1, elCancUltTransTef14_1, "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");

			ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2", elCancUltTransTef3, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

			ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1", elCancUltTransTef2, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");			
            
			// Set after cancUltTef2 exists; it loops the check back to reading a further card.
			elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);
            
            
			
			
			// cancuc5 checks whether the sale used TEF: it continues to cancuc6, or runs the TEF
			// cancellation chain from cancUltTef1, which returns to cancuc7.
			ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5", elCancUltCupom6, elCancUltTransTef1, elCancUltCupom12, "com.fensaro.oper.pos.MicVerificaVendaComTEF");

			
			ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3", elCancUltCupom5, elCancUltCupomAut, elCancUltCupomAut, "com.fensaro.oper.pos.MicAutorizacao");
			
			// cancuc2's first reference enters the payment cancellation chain at cancpgto3; its
			// second runs the printer-release branch, and the third is null.
			ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2", elCancPagto3, elCancUltCupomLib1, null, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
			ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0", elCancUltCupom2, null, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
			// cancuc_1 is the entry: confirm the operation, show the cancellation screen, then the
			// printer check.
			ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1", elCancUltCupom0, null, elCancUltCupom12, "com.fensaro.oper.pos.MicConfirmaOperacao");
			
			// Code "048"; instalarTeclas binds its DISPONIVEL binding to two keys.
			eventos[47] = new MacroOperacao ( "048", elCancUltCupom_1, "Cancela Ultimo Cupom");
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 47 ].getChave()  );
				cae.atualiza  ( eventos [ 47 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 47].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 47 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 47 ].getChaveString());				
			}
			eventos [ 47 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//## Cancela Cupom Atual ###
			//**************************
			
			ElementoFluxo elCancCupomAtual12 = new ElementoFluxo("cancca12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Current-coupon cancellation: most failure routes end at cancca11, which shows the
			// total.
			ElementoFluxo elCancCupomAtual11 = new ElementoFluxo("cancca11", elCancCupomAtual12, null, null, "com.fensaro.oper.pos.MicExibeTotal");
			
			ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7", elCancCupomAtual8, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
			ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6", elCancCupomAtual7, elCancCupomAtual7, elCancCupomAtual7, "com.fensaro.oper.pos.MicCancelaTransVendaAtual");
			// The order-success check passes every route to the sale cancellation, which in turn
			// passes every route to transmission.
			ElementoFluxo elCancCupomAtual5_1 = new ElementoFluxo("cancca5_1", elCancCupomAtual6, elCancCupomAtual6, elCancCupomAtual6, "com.fensaro.oper.pos.MicVerificaSucessoVendaPedido");
			// cancca5 cancels the current coupon; its second reference returns to the total
			// display and its third is null.
			ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5", elCancCupomAtual5_1, elCancCupomAtual11, null, "com.fensaro.oper.pos.MicCancelaCupomAtual");

			ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4", elCancCupomAtual5, null, elCancCupomAtual11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
            ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3", elCancCupomAtual4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

			ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2", elCancCupomAtual3, elCancCupomAtual11, elCancCupomAtual11, "com.fensaro.oper.pos.MicAutorizacao");

			
			ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0", elCancCupomAtual2, null, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");			
			ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1", elCancCupomAtual0, null, elCancCupomAtual11, "com.fensaro.oper.pos.MicConfirmaOperacao");
			// defcancr is the entry of code "049". Its first reference starts the cancellation;
			// its second is added near the end of this method, once elVoltaRecPag1 exists.
			ElementoFluxo elDefineCancRec = new ElementoFluxo("defcancr", elCancCupomAtual_1, null, null, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");


			// Code "049" starts at defcancr and gets setPrecisaLimite(false) after its upsert.
			eventos[48] = new MacroOperacao ( "049", elDefineCancRec, "Cancela o Cupom Atual");
						
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 48 ].getChave()  );
				cae.atualiza  ( eventos [ 48 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 48].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 48 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 48 ].getChaveString());				
			}
			
			eventos[48].setPrecisaLimite(false);				
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//*************************************************************************************************************************************************************
			//*************************************************************************************************************************************************************
			//*************************************************************************************************************************************************************
			//*************************************************************************************************************************************************************
			//*******************************	UPLOAD DE BASE	********************************
			//*************************************************************************************************************************************************************
			//*************************************************************************************************************************************************************
			
			ElementoFluxo elUpBase6 = new ElementoFluxo("upBase6", null, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");			
			// Upload flow, with code "053" as its key: upBase1 starts the upload and may skip to
			// upBase4 or to the display message upBase6; upBase5 ends the chain.
			ElementoFluxo elUpBase5 = new ElementoFluxo("upBase5", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");			
			ElementoFluxo elUpBase4 = new ElementoFluxo("upBase4", elUpBase5, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");			
			ElementoFluxo elUpBase3 = new ElementoFluxo("upBase3", elUpBase4, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");			
			ElementoFluxo elUpBase2 = new ElementoFluxo("upBase2", elUpBase3, elUpBase6, null, "com.fensaro.oper.pos.MicUploadBase");			
			// upBase1 continues to the upload, skips it by its second reference, or goes straight
			// to the message step by its third.
			ElementoFluxo elUpBase1 = new ElementoFluxo("upBase1", elUpBase2, elUpBase4, elUpBase6, "com.fensaro.oper.pos.MicInicioUploadBase");			

			// instalarTeclas binds code "053" in three states on a single key.
			eventos[52] = new MacroOperacao ( "053", elUpBase1, "Carga de Base");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 52 ].getChave()  );
				cae.atualiza  ( eventos [ 52 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 52].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 52 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 52 ].getChaveString());				
			}
			CSIDebug.println("Inclusao do fluxo de upload de base");

			
			//**************************************************************************************************************************************************************
			
			//**************************************************************************************************************************************************************

            ElementoFluxo emiteLeitDisp7 = new ElementoFluxo("elDisponivel7", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			
			// Reading emission flow: the authorization step leads to the reading-transaction step,
			// which gets its continuation from a setter below.
			ElementoFluxo emiteLeitDisp5 = new ElementoFluxo("elDisponivel5", emiteLeitDisp7, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao"); 

			// The first reference is null at construction; it is filled below because
			// emiteLeitDisp1 is created later.
			ElementoFluxo emiteLeitDisp4 = new ElementoFluxo("elDisponivel4", null, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicCriaTransacaoLeitura"); 

			ElementoFluxo emiteLeitDisp3_1 = new ElementoFluxo("elDisponivel3_1", emiteLeitDisp5, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicFinalizaCNF");
			ElementoFluxo emiteLeitDisp3 = new ElementoFluxo("elDisponivel3", emiteLeitDisp3_1, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");
			ElementoFluxo emiteLeitDisp2 = new ElementoFluxo("elDisponivel2", emiteLeitDisp3_1, emiteLeitDisp7, null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");			
			
			// emiteLeitDisp1 chooses the reading: it goes straight to transmission, to the
			// operator totals reading, or to the PDV totals reading; both readings then pass
			// through emiteLeitDisp3_1 before transmission.
			ElementoFluxo emiteLeitDisp1 = new ElementoFluxo("elDisponivel1", emiteLeitDisp5, emiteLeitDisp2, emiteLeitDisp3, "com.fensaro.oper.pos.MicEscolheLeitura");
			ElementoFluxo emiteLeitDisp0 = new ElementoFluxo("elDisponivel0", emiteLeitDisp4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");			
			
			// The authorization step is the entry; a refused authorization goes straight to the
			// available screen.
			ElementoFluxo emiteLeitDisp_1 = new ElementoFluxo("elDisponivel_1", emiteLeitDisp0, emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");
						
			// Links the reading transaction to the choice step, giving the path _1 → 0 → 4 → 1 →
			// reading → 3_1 → 5 → 7.
			emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);

			// Code "055", bound in DISPONIVEL by instalarTeclas.
			eventos[54] = new MacroOperacao ( "055", emiteLeitDisp_1, "Emite Leitura");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 54 ].getChave()  );
				cae.atualiza  ( eventos [ 54 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 54].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 54 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 54 ].getChaveString());				
			}
			
			eventos[54].setPrecisaLimite(false);				
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			
			CSIDebug.println("Montando entrada em estado de pausa...");			
			// Entering pause: confirm, show the operator entry screen, authorize, disable the card
			// reader, show the pause screen, then create and transmit the pause transaction.
			ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7", elEntraPausa9, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");			
			// ep6 is the last step of the main path and has no references.
			ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");			
			ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5", elEntraPausa6, null, null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");			
			ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4", elEntraPausa5, null, null, "com.fensaro.oper.pos.MicExibeTelaPausa");			
			ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3", elEntraPausa4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");					
			ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2", elEntraPausa3, elEntraPausa7, elEntraPausa7, "com.fensaro.oper.pos.MicAutorizacao");
			
			
			// The authorization step's second and third references skip the pause and end at the
			// available screen ep7 → ep9.
			ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0", elEntraPausa2, null, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");
			ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1", elEntraPausa0, null, elEntraPausa7, "com.fensaro.oper.pos.MicConfirmaOperacao");


			// Code "056"; instalarTeclas puts it on the same key as "057" so one key enters pause
			// from DISPONIVEL and leaves it from PAUSA.
			eventos[55] = new MacroOperacao ( "056", elEntraPausa_1, "Entrada em Pausa");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 55 ].getChave()  );
				cae.atualiza  ( eventos [ 55 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 55].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 55 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 55 ].getChaveString());				
			}
			
			eventos[55].setPrecisaLimite(false);				
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			CSIDebug.println("Montando saida em estado de pausa...");			

			
			// Leaving pause mirrors entering it, with the screens swapped: the refusal tail shows
			// the pause screen again and the main path shows the available screen.
			ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7", elSaiPausa9, null, null, "com.fensaro.oper.pos.MicExibeTelaPausa");			
			ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");				
			ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5", elSaiPausa6, null, null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");				
			ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4", elSaiPausa5, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");			
			ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3", elSaiPausa4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");								
			// This flow uses a separate authorization step class for leaving pause, and has no
			// confirmation step before the operator entry screen.
			ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2", elSaiPausa3, elSaiPausa7, elSaiPausa7, "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");			
			
			ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0", elSaiPausa2, null, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");

			// Code "057", bound in the PAUSA state.
			eventos[56] = new MacroOperacao ( "057", elSaiPausa0, "Saida de Pausa");			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 56 ].getChave()  );
				cae.atualiza  ( eventos [ 56 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 56].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 56 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 56 ].getChaveString());				
			}
			
			eventos[56].setPrecisaLimite(false);				
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************


			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			CSIDebug.println("Montando entrada de operador remotamente...");
			
			// Remote operator entry: the same totals, change fund and transaction steps as the
			// local entry, without checks, authorization or branches.
			ElementoFluxo elEntOpR6 = new ElementoFluxo("eor6", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elEntOpR5 = new ElementoFluxo("eor5", elEntOpR6, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
			
			ElementoFluxo elEntOpR4 = new ElementoFluxo("eor4", null, null, null, "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
			ElementoFluxo elEntOpR3 = new ElementoFluxo("eor3", elEntOpR5, null, null, "com.fensaro.oper.pos.MicImpCupomEntOperador");
			ElementoFluxo elEntOpR2 = new ElementoFluxo("eor2", elEntOpR4, null, null, "com.fensaro.oper.pos.MicOperacaoFundoTroco");
			ElementoFluxo elEntOpR1 = new ElementoFluxo("eor1", elEntOpR2, null, null, "com.fensaro.oper.pos.MicInicializacaoTotais");
			ElementoFluxo elEntOpR0 = new ElementoFluxo("eor0", elEntOpR1, null, null, "com.fensaro.oper.pos.MicTelaEntradaOperador");

			// eor3 is created after eor4, so the link is set here, giving the path eor0 → eor1 →
			// eor2 → eor4 → eor3 → eor5 → eor6.
			elEntOpR4.setOpcaoDefault(elEntOpR3);
			eventos[58] = new MacroOperacao ( "059", elEntOpR0, "Entrada de Operador Remoto"); 
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 58 ].getChave()  );
				cae.atualiza  ( eventos [ 58 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 58].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 58 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 58 ].getChaveString());				
			}


			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			
			//** Fechamento X remoto **
			
			CSIDebug.println("Montando fecho X remotamente...");
			// Remote closing X: a straight path from fecxr1 to the drawer wait and open screen,
			// with fecxr9 → fecxr10 as the exit when a step takes its other route.
			ElementoFluxo elFecXR10 = new ElementoFluxo("fecxr10", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			
			ElementoFluxo elFecXR9 = new ElementoFluxo("fecxr9", elFecXR10, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elFecXR8 = new ElementoFluxo("fecxr8", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
			ElementoFluxo elFecXR7 = new ElementoFluxo("fecxr7", elFecXR8, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
			ElementoFluxo elFecXR6 = new ElementoFluxo("fecxr6", elFecXR7, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

			// Erasing the operator continues to the drawer wait, or by its second reference to the
			// available screen fecxr9.
			ElementoFluxo elFecXR4 = new ElementoFluxo("fecxr4", elFecXR6, elFecXR9, null, "com.fensaro.oper.pos.MicApagaOperadorCMOS");
			ElementoFluxo elFecXR3 = new ElementoFluxo("fecxr3", elFecXR4, null, null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");
			ElementoFluxo elFecXR2 = new ElementoFluxo("fecxr2", elFecXR3, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
	
			// Code "060" starts at fecxr1; instalarTeclas binds it in DISPONIVEL.
			ElementoFluxo elFecXR1 = new ElementoFluxo("fecxr1", elFecXR2, null, elFecXR9, "com.fensaro.oper.pos.MicInicioFechamentoX");
				
			eventos[59] = new MacroOperacao ( "060", elFecXR1, "Fechamento X Remoto");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 59 ].getChave()  );
				cae.atualiza  ( eventos [ 59 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 59].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 59 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 59 ].getChaveString());				
			}


			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//** Fechamento Z remoto **
			
			CSIDebug.println("Montando fecho Z remotamente...");				
			// Remote closing Z: start, open drawer, closing transaction, finish TEF, print the
			// reduction, back up the log, then show the closed screen.
			ElementoFluxo elFecZR11 = new ElementoFluxo("feczr11", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");				
			ElementoFluxo elFecZR10 = new ElementoFluxo("feczr10", elFecZR11, null, null, "com.fensaro.oper.pos.MicVoltaFechamentoZ");				
			// feczr9 is created here but no other step of this flow refers to it.
			ElementoFluxo elFecZR9 = new ElementoFluxo("feczr9", elFecZR11, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");									
			ElementoFluxo elFecZR8 = new ElementoFluxo("feczr8", null, null, null, "com.fensaro.oper.pos.MicExibeTelaFechado");																	
			ElementoFluxo elFecZR7 = new ElementoFluxo("feczr7", elFecZR8, null, null, "com.fensaro.oper.MicBackupLog");																			
			// When printing the reduction takes its second route, the flow returns through feczr10
			// instead of backing up the log.
			ElementoFluxo elFecZR6 = new ElementoFluxo("feczr6", elFecZR7, elFecZR10, null, "com.fensaro.oper.pos.MicImpReducao");																					
			ElementoFluxo elFecZR3 = new ElementoFluxo("feczr3", elFecZR6, null, null, "com.fensaro.oper.pos.MicFinalizaTEF");																									
			ElementoFluxo elFecZR2 = new ElementoFluxo("feczr2", elFecZR3, null, null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");																											
			ElementoFluxo elFecZR1 = new ElementoFluxo("feczr1", elFecZR2, null, null, "com.fensaro.oper.pos.MicAbreGaveta");																													
			// feczr0's third reference reuses fecxr9 from the remote closing X flow, so a change
			// to that step affects this flow too.
			ElementoFluxo elFecZR0 = new ElementoFluxo("feczr0", elFecZR1, null, elFecXR9, "com.fensaro.oper.pos.MicInicioFechamentoZ");																															

			eventos[60] = new MacroOperacao ( "061", elFecZR0, 	"Fechamento Z Remoto");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 60 ].getChave()  );
				cae.atualiza  ( eventos [ 60 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 60].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 60 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 60 ].getChaveString());				
			}
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			CSIDebug.println("Montando o ressuprimento...");					
			// Resupply flow, in the same shape as the operator entry: a critical-period check, a
			// printer-release branch that loops back to the start, and a main path through
			// authorization.
			ElementoFluxo elRess22 = new ElementoFluxo("r22", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");					
					
			ElementoFluxo elRess21 = new ElementoFluxo("r21", elRess22, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");															
									
			ElementoFluxo elRess19 = new ElementoFluxo("r19", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");																					
			ElementoFluxo elRess17 = new ElementoFluxo("r17", elRess19, null, elRess21, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");																							
			ElementoFluxo elRess15 = new ElementoFluxo("r15", elRess17, elRess21, elRess21, "com.fensaro.oper.pos.MicAutorizacao");									

			
			ElementoFluxo elRess13 = new ElementoFluxo("r13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");									
																														
			ElementoFluxo elRess12 = new ElementoFluxo("r12", elRess13, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");										
					
			ElementoFluxo elRess11 = new ElementoFluxo("r11", elRess12, null, null, "com.fensaro.oper.pos.MicVoltaRessuprimento");														
			ElementoFluxo elRess9 = new ElementoFluxo("r9", elRess12, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");													
			ElementoFluxo elRess8 = new ElementoFluxo("r8", elRess9, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");									
				
			// r7 is created without a first reference; a setter below links it to the print step
			// r6, which is built after it.
			ElementoFluxo elRess7 = new ElementoFluxo("r7", null, null, null, "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");										
		
			// Printing the resupply continues to transmission, or returns through r11 by its
			// second reference.
			ElementoFluxo elRess6 = new ElementoFluxo("r6", elRess8, elRess11, null, "com.fensaro.oper.pos.MicImprimeRessuprimento");									
			ElementoFluxo elRess5 = new ElementoFluxo("r5", elRess7, null, null, "com.fensaro.oper.pos.MicAbreGaveta");													
			ElementoFluxo elRess4 = new ElementoFluxo("r4", elRess5, elRess11, null, "com.fensaro.oper.pos.MicOperacaoRessuprimento");												
			ElementoFluxo elRess3 = new ElementoFluxo("r3", elRess4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");												
			
			ElementoFluxo elRess2 = new ElementoFluxo("r2", elRess3, elRess11, elRess11, "com.fensaro.oper.pos.MicAutorizacao");												
			
			ElementoFluxo elRess0 = new ElementoFluxo("r0", elRess2, null, null, "com.fensaro.oper.pos.MicExibeTelaRessuprimento");																				
																													
					
			// r_1 is the entry: main path through r0, printer-release branch through r15, or
			// straight to the available screen r12.
			ElementoFluxo elRess_1 = new ElementoFluxo("r_1", elRess0, elRess15, elRess12, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");					
			// Links creating the transaction to printing it, giving the main path r4 → r5 → r7 →
			// r6 → r8 → r9 → r12.
			elRess7.setOpcaoDefault(elRess6);
			
			// Closes the printer-release branch: after r15 → r17 → r19 the flow runs again from
			// r_1.
			elRess19.setOpcaoDefault(elRess_1);			

			eventos[61] = new MacroOperacao ( "062", 	elRess_1, 	"Ressuprimento" );									
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 61 ].getChave()  );
				cae.atualiza  ( eventos [ 61 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 61].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 61 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 61 ].getChaveString());				
			}
			
			eventos[61].setPrecisaLimite(false);				
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//*********************
			//## Sangria ##
			//*********************
			CSIDebug.println("Montando a sangria...");

			// Cash removal flow. Three kinds of removal share the structure: amount entry,
			// validation, transaction creation and printing, then transmission through sangria20
			// to the drawer wait and available screen.
			ElementoFluxo elSangria38 = new ElementoFluxo("sangria38", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elSangria37 = new ElementoFluxo("sangria37", elSangria38, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");			
			ElementoFluxo elSangria35 = new ElementoFluxo("sangria35", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
	
			ElementoFluxo elSangria33 = new ElementoFluxo("sangria33", elSangria35, null, elSangria37, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elSangria31 = new ElementoFluxo("sangria31", elSangria33, elSangria37, elSangria37, "com.fensaro.oper.pos.MicAutorizacao");							

			
			ElementoFluxo elSangria28 = new ElementoFluxo("sangria28", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elSangria27 = new ElementoFluxo("sangria27", elSangria28, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

			ElementoFluxo elSangria26 = new ElementoFluxo("sangria26", elSangria27, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
			// Failure tail: undo the removal, wait for the drawer and show the available screen;
			// sangria24 disables the card reader before entering it.
			ElementoFluxo elSangria25 = new ElementoFluxo("sangria25", elSangria26, null, null, "com.fensaro.oper.pos.MicDesfazSangria");
			ElementoFluxo elSangria24 = new ElementoFluxo("sangria24", elSangria25, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");			
							
			ElementoFluxo elSangria23 = new ElementoFluxo("sangria23", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elSangria22 = new ElementoFluxo("sangria22", elSangria23, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");			
			ElementoFluxo elSangria21 = new ElementoFluxo("sangria21", elSangria22, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");									
			ElementoFluxo elSangria20 = new ElementoFluxo("sangria20", elSangria21, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");												

			//***********************************************************************************************

			ElementoFluxo elSangria19 = new ElementoFluxo("sangria19", elSangria20, elSangria25, null, "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");												
			// Every route from creating the transaction goes forward to printing; a failure to
			// print undoes the removal through sangria25.
			ElementoFluxo elSangria18 = new ElementoFluxo("sangria18", elSangria19, elSangria25, elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
			// Each removal kind has its own validation step object (vldsang18, vldsang29,
			// vldsang8); they all use the same step class but are distinct nodes because each
			// continues to its own transaction step.
			ElementoFluxo elVldSang18 = new ElementoFluxo("vldsang18", elSangria18, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
		
			// Removal in other currencies; its third reference goes to the failure tail through
			// sangria24.
			ElementoFluxo elSangria17 = new ElementoFluxo("sangria17", elVldSang18, null, elSangria24, "com.fensaro.oper.pos.MicSangriaOutrasMoedas");										
			ElementoFluxo elSangria16 = new ElementoFluxo("sangria16", elSangria20, elSangria25, null, "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");												
			
			
			ElementoFluxo elSangria29 = new ElementoFluxo("sangria29", elSangria16, elSangria25, elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
			ElementoFluxo elVldSang29 = new ElementoFluxo("vldsang29", elSangria29, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
		
			// Removal of documents, built in the same shape as the other-currency branch.
			ElementoFluxo elSangria15 = new ElementoFluxo("sangria15", elVldSang29, null, elSangria24, "com.fensaro.oper.pos.MicSangriaDocumentos");										
			
			//***********************************************************************************************			
			
			
			ElementoFluxo elSangria14 = new ElementoFluxo("sangria14", elSangria15, elSangria17, elSangria26, "com.fensaro.oper.pos.MicVerificaTipoSangria");								
			// After opening the drawer, sangria14 picks the removal kind: documents first, other
			// currencies second, or drop to the drawer wait.
			ElementoFluxo elSangria13 = new ElementoFluxo("sangria13", elSangria14, null, null, "com.fensaro.oper.pos.MicAbreGaveta");			

			
			ElementoFluxo elSangria12 = new ElementoFluxo("sangria12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");											
			// Default-currency and cheque removals share this print step; sangria12 created just
			// above is not referred to by any step.
			ElementoFluxo elSangria9 = new ElementoFluxo("sangria9", elSangria20, elSangria25, null, "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");												


			ElementoFluxo elSangria8 = new ElementoFluxo("sangria8", elSangria9, elSangria25, elSangria25, "com.fensaro.oper.pos.MicCriaTransacaoSangria");
			ElementoFluxo elVldSang8 = new ElementoFluxo("vldsang8", elSangria8, elSangria25, elSangria25, "com.fensaro.oper.pos.MicValidaSangria");
		
			ElementoFluxo elSangria7 = new ElementoFluxo("sangria7", elVldSang8, null, elSangria24, "com.fensaro.oper.pos.MicSangriaCheques");										


			// The cheque confirmation step can skip the cheque entry and go directly to validation
			// by its second reference.
			ElementoFluxo elSangria6 = new ElementoFluxo("sangria6", elSangria7, elVldSang8, elSangria24, "com.fensaro.oper.pos.MicConfirmaSangriaCheques");											
			// The default-currency removal goes on to the cheque confirmation, straight to the
			// drawer wait sangria21 by its second reference, or to the failure tail by its third.
			ElementoFluxo elSangria5 = new ElementoFluxo("sangria5", elSangria6, elSangria21, elSangria24, "com.fensaro.oper.pos.MicSangriaMoedaPadrao");										
			ElementoFluxo elSangria4 = new ElementoFluxo("sangria4", elSangria5, null, null, "com.fensaro.oper.pos.MicAbreGaveta");										
			
			// The choice screen routes to the default-currency and cheque path, to the document
			// and other-currency path through sangria13, or to the drawer wait.
			ElementoFluxo elSangria3 = new ElementoFluxo("sangria3", elSangria4, elSangria13, elSangria26, "com.fensaro.oper.pos.MicTelaEscolhaSangria");								
			ElementoFluxo elSangria1 = new ElementoFluxo("sangria1", elSangria3, elSangria24, elSangria24, "com.fensaro.oper.pos.MicAutorizacao");					

	
			
			ElementoFluxo elSangriaMenosUm = new ElementoFluxo("sangriaMenosUm", elSangria1, null, null, "com.fensaro.oper.pos.MicExibeTelaFuncao");							
			// Entry of code "064": the critical-period check leads to the function screen and
			// authorization, to the printer-release branch sangria31, or to the available screen.
			ElementoFluxo elSangriaMenosDois = new ElementoFluxo("sangriaMenosDois", elSangriaMenosUm, elSangria31, elSangria27, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");															
				
			// Set after the entry exists; the printer-release branch sangria31 → sangria33 →
			// sangria35 returns to the start.
			elSangria35.setOpcaoDefault(elSangriaMenosDois);

			eventos[63] = new MacroOperacao ( "064", elSangriaMenosDois, "Sangria" );																					
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 63 ].getChave()  );
				cae.atualiza  ( eventos [ 63 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 63].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 63 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 63 ].getChaveString());				
			}
			
			eventos[63].setPrecisaLimite(false);				
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			

			//Ticket On-Line
			
			ElementoFluxo elRecTicketOn13 = new ElementoFluxo("elRecTicketOn13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Online ticket flow, a copy of the debit card flow with its own steps: the same exit
			// shape, but its own transaction start class and no separate undo step.
			ElementoFluxo elRecTicketOn12 = new ElementoFluxo("elRecTicketOn12", elRecTicketOn13, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
			ElementoFluxo elRecTicketOn11 = new ElementoFluxo("elRecTicketOn11", elConsValor, elRecTicketOn12, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
			
			ElementoFluxo elRecTicketOn10 = new ElementoFluxo("elRecTicketOn10", elRecTicketOn11, null, null, "com.fensaro.oper.pos.MicZeraUltimoTEF");
            // As in the card flows, the installment check has only a third reference at
            // construction; a setter below links it back to the entry.
            ElementoFluxo elRecTicketOn9  = new ElementoFluxo("elRecTicketOn9", null, null, elRecTicketOn10, "com.fensaro.oper.pos.MicVerificaParcelas");
            ElementoFluxo elRecTicketOn8 = new ElementoFluxo("elRecTicketOn8", elRecTicketOn9, elRecTicketOn10, elRecTicketOn10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
			ElementoFluxo elRecTicketOn7 = new ElementoFluxo("elRecTicketOn7", elRecTicketOn8, elRecTicketOn10, null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
            ElementoFluxo elRecTicketOn6 = new ElementoFluxo("elRecTicketOn6", elRecTicketOn7, elRecTicketOn10, null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
		
			
            // The transaction start's third reference goes to elRecTicketOn10, which clears the
            // last TEF before returning to the subtotal step.
            ElementoFluxo elRecTicketOn5 = new ElementoFluxo("elRecTicketOn5", elRecTicketOn6, null, elRecTicketOn10, "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine");

			ElementoFluxo elRecTicketOn4 = new ElementoFluxo("elRecTicketOn4", elRecTicketOn10, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elRecTicketOn3 = new ElementoFluxo("elRecTicketOn3", elRecTicketOn5, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
            ElementoFluxo elRecTicketOn2 = new ElementoFluxo("elRecTicketOn2", elRecTicketOn3, elRecTicketOn4, elRecTicketOn11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");

			ElementoFluxo elRecTicketOn1 = new ElementoFluxo("elRecTicketOn1", elRecTicketOn2, null, elRecTicketOn11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

			ElementoFluxo elRecTicketOn0 = new ElementoFluxo("elRecTicketOn0", elRecTicketOn1, elRecTicketOn9, elRecTicketOn11, "com.fensaro.oper.pos.MicVerificaAcatamento");

			// Created after elRecTicketOn9, so the link back to the entry is set here.
			elRecTicketOn9.setAlternativaUm(elRecTicketOn0);

			// Online ticket receipt through the shared start with second key 13; "067" starts at
			// elInicio and "068" directly at elRecTicketOn0 with the number 18.
			parametro = new ParametroMacroPlanoRecMoeda(false, "Ticket On-Line", null, new ChaveInteira(13), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

			eventos [ 66 ] = new MacroOperacao ( "067", elInicio, parametro, 15);
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 66 ].getChave()  );
				cae.atualiza  ( eventos [ 66 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 66].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 66 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 66 ].getChaveString());				
			}

			eventos [ 66 ].setPrecisaLimite(false);
			
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************

			
			eventos[67] = new MacroOperacao ( "068", elRecTicketOn0, "Recebimento Ticket On-Line", 18 );
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 67 ].getChave()  );
				cae.atualiza  ( eventos [ 67 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 67].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [  67] );
				CSIDebug.println("Inclui o evento " + eventos [  67].getChaveString());				
			}

			CSIDebug.println("Inclusao do fluxo de ticket on-line OK");			
			
			//****************************************************************************************************************
			//****************************************************************************************************************
			//****************************************************************************************************************
			//**********************************RECEBIMENTO ASSOCIADO**********************
			//****************************************************************************************************************
			
			ElementoFluxo elFormaAssociado7 = new ElementoFluxo("formaAssociado8", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Associate receipt; the name strings run one number ahead of the variable names, so
			// the steps are referred to here by variable.
			ElementoFluxo elFormaAssociado6 = new ElementoFluxo("formaAssociado7", elFormaAssociado7, null, null, "com.fensaro.oper.pos.MicSubTotalizacao");
			ElementoFluxo elFormaAssociado5 = new ElementoFluxo("formaAssociado6", elConsValor, elFormaAssociado6, null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
			ElementoFluxo elFormaAssociado4 = new ElementoFluxo("formaAssociado5", null, null, null, "com.fensaro.oper.pos.MicVerificaParcelas");
			
			// The authorization step continues to the installment check elFormaAssociado4, or
			// returns through elFormaAssociado5.
			ElementoFluxo elFormaAssociadoAut = new ElementoFluxo("formaAssociadoAut", elFormaAssociado4,  elFormaAssociado5, elFormaAssociado5, "com.fensaro.oper.pos.MicAutorizacao");
			
			ElementoFluxo elFormaAssociado3 = new ElementoFluxo("formaAssociado4", elFormaAssociado4, elFormaAssociado5, elFormaAssociadoAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
			
			// The two authorization-for-acceptance steps sit after the passage consultation and
			// after the accumulated-value consultation; each continues to the next consultation or
			// to processing.
			ElementoFluxo elFormaAssociadoDoisEMeio = new ElementoFluxo("formaAssociadoDoisEMeio", elFormaAssociado3, elFormaAssociado5, elFormaAssociado5, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
			ElementoFluxo elFormaAssociado2 = new ElementoFluxo("formaAssociado3", elFormaAssociado3, elFormaAssociadoDoisEMeio, elFormaAssociado5, "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen");

			ElementoFluxo elFormaAssociadoUmEMeio = new ElementoFluxo("formaAssociadoUmEMeio", elFormaAssociado2, elFormaAssociado5, elFormaAssociado5, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
			ElementoFluxo elFormaAssociado1 = new ElementoFluxo("formaAssociado2", elFormaAssociado2, elFormaAssociadoUmEMeio, elFormaAssociado5, "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen");

			// The sale id read step continues to the passage consultation, or leaves through
			// elFormaAssociado5.
			ElementoFluxo elFormaAssociado0 = new ElementoFluxo("formaAssociado0", elFormaAssociado1, elFormaAssociado5, null, "com.fensaro.oper.pos.MicLeituraIdVendaAssociado");									
	
			ElementoFluxo elFormaAssociado = new ElementoFluxo("formaAssociado", elFormaAssociado0, null, elFormaAssociado5, "com.fensaro.oper.pos.MicVerificaAcatamento");

			// Ajustando o fluxos para ser processado com sucesso
			
			elFormaAssociado.setAlternativaUm(elFormaAssociado4);
			
			// These setters link steps to ones created after them: processing and the installment
			// check return to reading the sale id, the subtotal-return step returns to the
			// acceptance check, and the acceptance check can jump directly to the installment
			// check.
			elFormaAssociado3.setAlternativaUm(elFormaAssociado0);
			elFormaAssociado4.setAlternativaUm(elFormaAssociado0);

			elFormaAssociado5.setAlternativaUm(elFormaAssociado);

			eventos[68] = new MacroOperacao ( "069", elFormaAssociado, "Recebimento para Associado", 12 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 68 ].getChave()  );
				cae.atualiza  ( eventos [ 68 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 68].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 68 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 68 ].getChaveString());				
			}
			
			CSIDebug.println("Criou mac 69");
			
			// Associate receipt through the shared start, with second key 14; it is stored as code
			// "070", separate from "069" above, which starts at elFormaAssociado.
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Associado", new ChaveInteira(2), new ChaveInteira(14), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			eventos [ 69 ] = new MacroOperacao ( "070", elInicio, parametro, 15);
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 69 ].getChave()  );
				cae.atualiza  ( eventos [ 69 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 69].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 69 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 69 ].getChaveString());				
			}


			eventos [ 69 ].setPrecisaLimite(false);
			

			CSIDebug.println("Criou mac 70");			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			CSIDebug.println("Montando repete em recebimento");
			
			// A single-step flow with no references; code "077" is bound in RECEB_PAGAMENTO_CONTA
			// by instalarTeclas and paired with the pre-paid receiving state by
			// instalarEstadoMacroOperacoes.
			ElementoFluxo elRepeteRecebimento = new ElementoFluxo("repeterec", null, null, null, "com.fensaro.oper.pos.MicRepeteRecebimento");

			eventos[76] = new MacroOperacao ( "077", elRepeteRecebimento, "Repete no Recebimento");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 76 ].getChave()  );
				cae.atualiza  ( eventos [ 76 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 76].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 76 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 76 ].getChaveString());				
			}
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			CSIDebug.println("Montando funcao multiplicadora em consulta");

			// Single-step multiplication in consultation; instalarTeclas binds "078" in
			// CONSULTA_DISPONIVEL.
			ElementoFluxo elMultiCons = new ElementoFluxo("multi", null, null, null, "com.fensaro.oper.pos.MicMultiplicacaoConsulta");

			eventos[77] = new MacroOperacao ( "078", elMultiCons, "Multiplicacao na Consulta");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 77 ].getChave()  );
				cae.atualiza  ( eventos [ 77 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 77].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 77 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 77 ].getChaveString());				
			}
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************
			//### Exibe Planos Disponi'veis ###
			//**************************
			
			CSIDebug.println("Montando exibe planos de pagamento disponíveis");			
			
			// Shows the available plans and then runs the shared vr1 chain back to consVal.
			ElementoFluxo elExibePl = new ElementoFluxo("ExibePl", elVoltaRec1, null, null, "com.fensaro.oper.pos.MicExibePlanosDisponiveis");													

			eventos[78] = new MacroOperacao ( "079", elExibePl, "Exibe Planos de Pagamento Disponiveis"); 
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 78 ].getChave()  );
				cae.atualiza  ( eventos [ 78 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 78].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 78 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 78 ].getChaveString());				
			}
			
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************


			CSIDebug.println("Montando power off do pdv");			
			// Power off from the closed state: the power-off step is in the com.fensaro.oper
			// package rather than com.fensaro.oper.pos, and it is followed by the closed display.
			ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1", null, null, null, "com.fensaro.oper.pos.MicExibeDisplayFechado");
			ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0", elPowerOffFechado1, null, null, "com.fensaro.oper.MicPowerOff");


			eventos[79] = new MacroOperacao ( "080", elPowerOffFechado0, "Power Off Fechado");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 79 ].getChave()  );
				cae.atualiza  ( eventos [ 79 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 79].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 79 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 79 ].getChaveString());				
			}
			


			// The open-state variant has the same shape but shows the open display; "080" and
			// "081" are bound on the same key in FECHADO and FECHADO_PARCIAL.
			ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0", null, null, null, "com.fensaro.oper.pos.MicExibeDisplayAberto");
			ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0", elPowerOffAberto1, null, null, "com.fensaro.oper.MicPowerOff");

			eventos[80] = new MacroOperacao ( "081", elPowerOffAberto0, "Power Off Aberto");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 80 ].getChave()  );
				cae.atualiza  ( eventos [ 80 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 80].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 80 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 80 ].getChaveString());				
			}

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			ElementoFluxo elSolicitaCartaoFidel3 = new ElementoFluxo("soliccfidel3", null, null, null, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
            // Enable the card reader, ask for the fidelity card, disable the reader, then show the
            // value in the other currency; a straight chain with no branches.
            ElementoFluxo elSolicitaCartaoFidel2 = new ElementoFluxo("soliccfidel2", elSolicitaCartaoFidel3, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			ElementoFluxo elSolicitaCartaoFidel1 = new ElementoFluxo("soliccfidel1", elSolicitaCartaoFidel2, null, null, "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacao");
			ElementoFluxo elSolicitaCartaoFidel0 = new ElementoFluxo("soliccfidel0", elSolicitaCartaoFidel1, null, null, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

			eventos[83] = new MacroOperacao ( "084", elSolicitaCartaoFidel0, "Cancela Item nao Cadastrado");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 83 ].getChave()  );
				cae.atualiza  ( eventos [ 83 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 83].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 83 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 83 ].getChaveString());				
			}
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//### Início de Pagamento de Contas ###
			//**************************
			
			CSIDebug.println("Montando o início de pagamento de contas...");			

			// Start of bill payment, in the same shape as the other start flows: critical-period
			// check, a printer-release branch that loops back, and an authorization step that
			// starts the payment.
			ElementoFluxo elInicioPagtoConta12 = new ElementoFluxo("iniciopgconta12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elInicioPagtoConta11 = new ElementoFluxo("iniciopgconta11", elInicioPagtoConta12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");						
			
			ElementoFluxo elInicioPagtoConta9 = new ElementoFluxo("iniciopgconta9", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elInicioPagtoConta7 = new ElementoFluxo("iniciopgconta7", elInicioPagtoConta9,  null, elInicioPagtoConta11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elInicioPagtoConta5 = new ElementoFluxo("iniciopgconta5", elInicioPagtoConta7,  elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");
			
            // The start step has no references; where the flow goes next is not set in this graph.
            ElementoFluxo elInicioPagtoConta3 = new ElementoFluxo("iniciopgconta3", null, null, null, "com.fensaro.oper.pos.MicInicioPagamentoOuRecebimento");
			ElementoFluxo elInicioPagtoConta1 = new ElementoFluxo("iniciopgconta1", elInicioPagtoConta3, elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");

			// The entry: first reference through authorization to the payment start, second
			// through the printer-release branch, third to the available screen.
			ElementoFluxo elInicioPagtoConta0 = new ElementoFluxo("initelevenda0", elInicioPagtoConta1, elInicioPagtoConta5, elInicioPagtoConta11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			// Set after the entry exists; it closes the printer-release branch back to the start.
			elInicioPagtoConta9.setOpcaoDefault(elInicioPagtoConta0);

			eventos[85] = new MacroOperacao ( "086", elInicioPagtoConta0, "Inicio de Pagamento de Conta" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 85 ].getChave()  );
				cae.atualiza  ( eventos [ 85 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 85].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 85 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 85 ].getChaveString());				
			}
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//### Pagamento de Contas ###
			//**************************

			CSIDebug.println("Montando o pagamento de contas...");

			// Bill payment. pgconta0, at the head of this chain, is reused as the continuation of
			// the negotiated, telesale and pre-paid flows, so changing these steps changes all
			// four.
			ElementoFluxo elPagtoConta7 = new ElementoFluxo("pgconta7", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elPagtoConta6 = new ElementoFluxo("pgconta6", elPagtoConta7, elPagtoConta7, elPagtoConta7, "com.fensaro.oper.pos.MicExibeTelaPagamentoContas");

			// pgconta5 has no first reference; its second and third both go to the bill payment
			// screen pgconta6.
			ElementoFluxo elPagtoConta5 = new ElementoFluxo("pgconta5", null, elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
			ElementoFluxo elPagtoConta4 = new ElementoFluxo("pgconta5", elPagtoConta5,elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicZeraTEF");
			
			ElementoFluxo elPagtoConta3 = new ElementoFluxo("pgconta3", elPagtoConta4, elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
			
			// Every step from pgconta0 to pgconta4 sends its second and third references to the
			// payment screen, so any failure route ends there.
			ElementoFluxo elPagtoConta2 = new ElementoFluxo("pgconta2", elPagtoConta3,  elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicSolicitaDadosPagamento");
			ElementoFluxo elPagtoConta1 = new ElementoFluxo("pgconta1", elPagtoConta2,  elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicBuscaCentrosCusto");
			// Code "087" starts at pgconta0; instalarTeclas binds it in PAGAMENTO_CONTA.
			ElementoFluxo elPagtoConta0 = new ElementoFluxo("pgconta0", elPagtoConta1,  elPagtoConta6, elPagtoConta6, "com.fensaro.oper.pos.MicBuscaDespesasPagamento");

			eventos[86] = new MacroOperacao ( "087", elPagtoConta0, "Pagamento de Conta" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 86 ].getChave()  );
				cae.atualiza  ( eventos [ 86 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 86].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 86 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 86 ].getChaveString());				
			}
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Financiamento", null, new ChaveInteira(20), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			// Financing receipt through the shared start, with a null first key and second key 20.
			eventos[87] = new MacroOperacao ( "088", elInicio, parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 87 ].getChave()  );
				cae.atualiza  ( eventos [ 87 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 87].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 87 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 87 ].getChaveString());				
			}

			eventos [ 87 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cartao off-line", new ChaveInteira(2), new ChaveInteira(21), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			// From here to "094" the payment macros pass the first key 2 and differ only in the
			// description and the second key (21, 22, 23, 9999, 25, 26).
			eventos[88] = new MacroOperacao ( "089", elInicio, parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 88 ].getChave()  );
				cae.atualiza  ( eventos [ 88 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 88].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 88 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 88 ].getChaveString());				
			}
			eventos [ 88 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Voucher", new ChaveInteira(2), new ChaveInteira(22), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			eventos[89] = new MacroOperacao ( "090", elInicio, parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 89 ].getChave()  );
				cae.atualiza  ( eventos [ 89 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 89].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 89 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 89 ].getChaveString());				
			}

			eventos [ 89 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Boleto", new ChaveInteira(2), new ChaveInteira(23), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			eventos[90] = new MacroOperacao ( "091", elInicio, parametro, 15 );
			
			 
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 90 ].getChave()  );
				cae.atualiza  ( eventos [ 90 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 90].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 90 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 90 ].getChaveString());				
			}

			eventos [ 90 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Antecipado", new ChaveInteira(2), new ChaveInteira(9999), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			// Second key 9999, passed as is like the others.
			eventos[91] = new MacroOperacao ( "092", elInicio, parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 91 ].getChave()  );
				cae.atualiza  ( eventos [ 91 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 91].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 91 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 91 ].getChaveString());				
			}

			eventos [ 91 ].setPrecisaLimite(false);

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

	
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Troca", new ChaveInteira(2), new ChaveInteira(25), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			// Exchange receipt, second key 25; the promotional receipt that follows uses 26.
			eventos[92] = new MacroOperacao ( "093", elInicio, parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 92 ].getChave()  );
				cae.atualiza  ( eventos [ 92 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 92].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 92 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 92 ].getChaveString());				
			}

			eventos [ 92 ].setPrecisaLimite(false);			
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Promocional", new ChaveInteira(2), new ChaveInteira(26), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
		
			eventos[93] = new MacroOperacao ( "094", elInicio, parametro, 15 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 93 ].getChave()  );
				cae.atualiza  ( eventos [ 93 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 93].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 93 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 93 ].getChaveString());				
			}
			eventos [ 93 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************
			//### Volta de Pagamento de Contas ###
			//**************************

			ElementoFluxo elVoltaPagtoConta1 = new ElementoFluxo("vpgconta1", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			// Returning from bill payment: the return step followed by the available screen. Code
			// "095" is bound in PAGAMENTO_CONTA and also pairs the pre-paid waiting state with
			// DISPONIVEL.
			ElementoFluxo elVoltaPagtoConta0 = new ElementoFluxo("vpgconta0", elVoltaPagtoConta1, null, null, "com.fensaro.oper.pos.MicVoltaPagamento");

			eventos[94] = new MacroOperacao ( "095", elVoltaPagtoConta0, "Volta de Pagamento de Conta" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 94 ].getChave()  );
				cae.atualiza  ( eventos [ 94 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 94].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 94 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 94 ].getChaveString());				
			}
			
		
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			//**************************
			//### Início de Pagamento de Contas Negociada ###
			//**************************

			CSIDebug.println("Montando o início de pagamento de conta negociada...");			

			ElementoFluxo elInicioPagtoContaNeg12 = new ElementoFluxo("inipgcontaneg12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elInicioPagtoContaNeg11 = new ElementoFluxo("inipgcontaneg11", elInicioPagtoContaNeg12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");						
		
			ElementoFluxo elInicioPagtoContaNeg9 = new ElementoFluxo("inipgcontaneg9", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elInicioPagtoContaNeg7 = new ElementoFluxo("inipgcontaneg7", elInicioPagtoContaNeg9,  null, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elInicioPagtoContaNeg5 = new ElementoFluxo("inipgcontaneg5", elInicioPagtoContaNeg7,  elInicioPagtoContaNeg11, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicAutorizacao");
			
            // The negotiated start step has no references, in the same shape as the bill payment
            // start.
            ElementoFluxo elInicioPagtoContaNeg3 = new ElementoFluxo("inipgcontaneg3", null, null, null, "com.fensaro.oper.pos.MicInicioPagamentoContaNegociada");
			
			ElementoFluxo elInicioPagtoContaNeg1 = new ElementoFluxo("inipgcontaneg1", elInicioPagtoContaNeg3, elInicioPagtoContaNeg11, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicAutorizacao");

			ElementoFluxo elInicioPagtoContaNeg0 = new ElementoFluxo("initelevenda0", elInicioPagtoContaNeg1, elInicioPagtoContaNeg5, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			// Closes the printer-release branch back to the entry of the negotiated start.
			elInicioPagtoContaNeg9.setOpcaoDefault(elInicioPagtoContaNeg0);

			eventos[95] = new MacroOperacao ( "096", elInicioPagtoContaNeg0, "Inicio de Pagamento de Conta Negociada" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 95 ].getChave()  );
				cae.atualiza  ( eventos [ 95 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 95].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 95 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 95 ].getChaveString());				
			}
			
		
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			CSIDebug.println("Montando o pagamento de contas negociada...");

            // Conclusao do processamento de pagamento de conta negociada						
			ElementoFluxo elPagtoContaNeg2 = new ElementoFluxo("pgcontaneg2", elPagtoConta0, null, null, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
			// The negotiated conclusion: read the customer number and the value, verify, create
			// the payment information, then continue into the shared bill payment chain at
			// pgconta0.
			ElementoFluxo elPagtoContaNeg1_1 = new ElementoFluxo("pgcontaneg1_1", elPagtoContaNeg2, null, null, "com.fensaro.oper.pos.MicVerificaPagamentoContaNegociada");
			ElementoFluxo elPagtoContaNeg1 = new ElementoFluxo("pgcontaneg1", elPagtoContaNeg1_1, null, null, "com.fensaro.oper.pos.MicLeituraValorPagamento");
			
			ElementoFluxo elPagtoContaNeg0 = new ElementoFluxo("pgcontaneg0", elPagtoContaNeg1, null, null, "com.fensaro.oper.pos.MicLeituraNumeroCliente");
			
			// Both other routes of the value read step return to reading the customer number,
			// created after it, so invalid input loops back to the start of this flow.
			elPagtoContaNeg1.setAlternativaUm(elPagtoContaNeg0);
			elPagtoContaNeg1.setAlternativaDois(elPagtoContaNeg0);
			

			// Code "097" starts at pgcontaneg0.
			eventos[96] = new MacroOperacao ( "097", elPagtoContaNeg0, "Pagamento de Conta Negociada" );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 96 ].getChave()  );
				cae.atualiza  ( eventos [ 96 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 96].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 96 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 96 ].getChaveString());				
			}
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//### Início de Televenda ###
			//**************************
			
			CSIDebug.println("Montando o início de televenda...");			

			ElementoFluxo elInicioTelevenda12 = new ElementoFluxo("initelevenda12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elInicioTelevenda11 = new ElementoFluxo("initelevenda11", elInicioTelevenda12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");						
		
			ElementoFluxo elInicioTelevenda9 = new ElementoFluxo("initelevenda9", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elInicioTelevenda7 = new ElementoFluxo("initelevenda7", elInicioTelevenda9, null, elInicioTelevenda11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elInicioTelevenda5 = new ElementoFluxo("initelevenda5", elInicioTelevenda7, elInicioTelevenda11, elInicioTelevenda11, "com.fensaro.oper.pos.MicAutorizacao");
			
            // The telesale start step has no references, like the other start steps in this
            // pattern.
            ElementoFluxo elInicioTelevenda3 = new ElementoFluxo("initelevenda3", null, null, null, "com.fensaro.oper.pos.MicInicioTelevenda");
			
			ElementoFluxo elInicioTelevenda1 = new ElementoFluxo("initelevenda1", elInicioTelevenda3, elInicioTelevenda11, elInicioTelevenda11, "com.fensaro.oper.pos.MicAutorizacao");

			ElementoFluxo elInicioTelevenda0 = new ElementoFluxo("initelevenda0", elInicioTelevenda1, elInicioTelevenda5, elInicioTelevenda11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			// Closes the printer-release branch back to the telesale entry.
			elInicioTelevenda9.setOpcaoDefault(elInicioTelevenda0);

			eventos[97] = new MacroOperacao ( "098", elInicioTelevenda0, "Inicio de Televenda" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 97 ].getChave()  );
				cae.atualiza  ( eventos [ 97 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 97].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 97 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 97 ].getChaveString());				
			}
			
		
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//### Televenda ###
			//**************************

			CSIDebug.println("Montando televenda...");

			// Telesale: ask for the pre-order number, fetch and calculate the order, create the
			// payment information and record the order, then continue into the shared bill payment
			// chain.
			ElementoFluxo elTelevenda6 = new ElementoFluxo("televenda6", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elTelevenda5 = new ElementoFluxo("televenda5", elTelevenda6, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
			ElementoFluxo elTelevenda4 = new ElementoFluxo("televenda4", elTelevenda5, elTelevenda5, elTelevenda5, "com.fensaro.oper.pos.MicZeraInformacoesPagamento");
			ElementoFluxo elTelevenda3_5 = new ElementoFluxo("televenda3_5", elTelevenda4, elTelevenda4, elTelevenda4, "com.fensaro.oper.pos.MicLiberaPedidoSistemaExterno");
			// Recording the order continues to pgconta0; its other routes release the order to the
			// external system and clear the payment information.
			ElementoFluxo elTelevenda3_1 = new ElementoFluxo("televenda3_1", elPagtoConta0, elTelevenda3_5, elTelevenda3_5, "com.fensaro.oper.pos.MicGravaInfoPedido");
						
			ElementoFluxo elTelevenda3 = new ElementoFluxo("televenda3", elTelevenda3_1, elTelevenda3_5, elTelevenda3_5, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");			
					
			// Each step from the order fetch onward sends its failure routes to televenda3_5 or
			// televenda4, so a failure still clears the payment information and shows the last
			// screen.
			ElementoFluxo elTelevenda2_5 = new ElementoFluxo("televenda2_5", elTelevenda3, elTelevenda3_5, elTelevenda3_5, "com.fensaro.oper.pos.MicExibePedidoSAP");
			ElementoFluxo elTelevenda2 = new ElementoFluxo("televenda2", elTelevenda2_5, elTelevenda3_5, elTelevenda3_5, "com.fensaro.oper.pos.MicCalculaDadosTelevenda");
			ElementoFluxo elTelevenda1 = new ElementoFluxo("televenda1", elTelevenda2, elTelevenda4, elTelevenda4, "com.fensaro.oper.pos.MicBuscaPedidoSDI");
		
			// Code "099" starts at televenda0.
			ElementoFluxo elTelevenda0 = new ElementoFluxo("televenda0", elTelevenda1, elTelevenda4, elTelevenda4, "com.fensaro.oper.pos.MicSolicitaNumeroPrePedido");

			eventos[98] = new MacroOperacao ( "099", elTelevenda0, "Televenda" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 98 ].getChave()  );
				cae.atualiza  ( eventos [ 98 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 98].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 98 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 98 ].getChaveString());				
			}
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			CSIDebug.println("Confirmacao de Recebimento de Pagamento...");
			// Code "100" is stored with the same start step as "008", so both codes run the
			// receipt confirmation graph; instalarTeclas binds "100" in RECEB_PAGAMENTO_CONTA.
			eventos[ 99] = new MacroOperacao ( "100", elConfRecPagMenosTres, 	"Confirmacao de Recebimento de Pagamento" );
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 99 ].getChave()  );
				cae.atualiza  ( eventos [ 99 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 99].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 99 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 99 ].getChaveString());				
			}			
			
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			CSIDebug.println("Cancela Recebimento de Pagamento...");			
			

			// Cancel receipt of payment: clear TEF, return from the payment receipt, then show the
			// available screen.
			ElementoFluxo elVoltaRecPag3 = new ElementoFluxo("consVal", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
            ElementoFluxo elVoltaRecPag2 = new ElementoFluxo("vrp2", elVoltaRecPag3, null, null, "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");
			ElementoFluxo elVoltaRecPag1 = new ElementoFluxo("vrp1", elVoltaRecPag2, null, null, "com.fensaro.oper.pos.MicZeraTEF");
			
			// Code "101" starts at vrp1. After its upsert, vrp1 is also set as the second route of
			// defcancr from the current-coupon cancellation, since elVoltaRecPag1 exists only from
			// this point.
			eventos[100] = new MacroOperacao ( "101", elVoltaRecPag1, "Cancela Recebimento de Pagamento");
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 100 ].getChave()  );
				cae.atualiza  ( eventos [ 100 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 100].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 100 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 100 ].getChaveString());				
			}

			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			elDefineCancRec.setAlternativaUm(elVoltaRecPag1);


			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			//***********************************************************************************************************************************************************************
			
			CSIDebug.println("Reembolso...");

			// Refund flow, in the same shape as resupply: a critical-period check, a
			// printer-release branch that loops back to the start, and a main path through
			// authorization.
			ElementoFluxo elReembolso22 = new ElementoFluxo("reembolso22", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elReembolso21 = new ElementoFluxo("reembolso21", elReembolso22, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");															
									
			// reembolso19 gets its continuation from a setter below, once the entry reembolso0
			// exists.
			ElementoFluxo elReembolso19 = new ElementoFluxo("reembolso19", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");																					
			ElementoFluxo elReembolso17 = new ElementoFluxo("reembolso17", elReembolso19, null, elReembolso21, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");																							
			ElementoFluxo elReembolso15 = new ElementoFluxo("reembolso15", elReembolso17, elReembolso21, elReembolso21, "com.fensaro.oper.pos.MicAutorizacao");									

			ElementoFluxo elReembolso13 = new ElementoFluxo("reembolso13", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");									
																														
			ElementoFluxo elReembolso12 = new ElementoFluxo("reembolso12", elReembolso13, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");										
			ElementoFluxo elReembolso11 = new ElementoFluxo("reembolso11", elReembolso12, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");									
	
			// The end of the main path: finish the confirmation, transmit, wait for the drawer,
			// then show the available screen.
			ElementoFluxo elReembolso101 = new ElementoFluxo("reembolso101", elReembolso11, null, null, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");									
			ElementoFluxo elReembolso10 = new ElementoFluxo("reembolso10", elReembolso101, null, null, "com.fensaro.oper.pos.MicFinalizaComprovante");									
			ElementoFluxo elReembolso91 = new ElementoFluxo("reembolso91", elReembolso10, null, null, "com.fensaro.oper.pos.MicAtualizaPagamentosLog");									

			ElementoFluxo elReembolso90 = new ElementoFluxo("reembolso90", elReembolso91, null, null, "com.fensaro.oper.pos.MicCriaTransacaoPagamento");									
			ElementoFluxo elReembolso9 = new ElementoFluxo("reembolso9", elReembolso90, null, null, "com.fensaro.oper.pos.MicEmiteComprovanteReembolso");									
			ElementoFluxo elReembolso81 = new ElementoFluxo("reembolso81", elReembolso9, null, null, "com.fensaro.oper.pos.MicAbreComprovante");									
			ElementoFluxo elReembolso80 = new ElementoFluxo("reembolso80", elReembolso81, null, null, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");									
			ElementoFluxo elReembolso8 = new ElementoFluxo("reembolso8", elReembolso80, null, null, "com.fensaro.oper.pos.MicAbreGaveta");						
			ElementoFluxo elReembolso60 = new ElementoFluxo("reembolso60", elReembolso8, null, null, "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso");									
			ElementoFluxo elReembolso6 = new ElementoFluxo("reembolso6", elReembolso60, null, null, "com.fensaro.oper.pos.MicAtualizacaoTotaisParaReembolso");									
			ElementoFluxo elReembolso5 = new ElementoFluxo("reembolso5", elReembolso6, null, null, "com.fensaro.oper.pos.MicValidaReembolso");									
			// The refund query continues to validation, by its second reference skips validation
			// and the totals update and goes to reembolso60, or by its third ends at the available
			// screen.
			ElementoFluxo elReembolso40 = new ElementoFluxo("reembolso40", elReembolso5, elReembolso60, elReembolso13, "com.fensaro.oper.pos.MicConsultaParaReembolso");				
			ElementoFluxo elReembolso3 = new ElementoFluxo("reembolso3", elReembolso40, null, null, "com.fensaro.oper.pos.MicLeituraDocumentoReembolso");									
			// Authorization before reading the refund document; a refusal goes to the available
			// screen reembolso21.
			ElementoFluxo elReembolso1 = new ElementoFluxo("reembolso1", elReembolso3, elReembolso21, elReembolso21, "com.fensaro.oper.pos.MicAutorizacao");									

			// Gives the document read step a route straight to the available screen reembolso13.
			elReembolso3.setAlternativaUm(elReembolso13);

			// Entry of the refund macro: main path through reembolso1, printer-release branch
			// through reembolso15, or straight to the available screen.
			ElementoFluxo elReembolso0 = new ElementoFluxo("reembolso0", elReembolso1, elReembolso15, elReembolso21, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			
			// Closes the printer-release branch back to the refund entry.
			elReembolso19.setOpcaoDefault(elReembolso0);
			// Unlike the other payment parameters, this one passes null for both the start and end
			// steps.
			parametro = new ParametroMacroPlanoRecMoeda(false, "Reembolso", null, new ChaveInteira(27), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), null, null);
			
			// The macro starts at reembolso0 rather than elInicio, while still using the parameter
			// and the number 15.
			eventos [ 101 ] = new MacroOperacao ( "102", elReembolso0,  parametro, 15 );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 101 ].getChave()  );
				cae.atualiza  ( eventos [ 101 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 101].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 101 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 101 ].getChaveString());				
			}

			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			ElementoFluxo  elexit = new ElementoFluxo("exit", null, null, null, "com.fensaro.oper.pos.MicExitPDV");
			// The exit step is stored under code "999" in slot 102.
			eventos [ 102 ] = new MacroOperacao ( "999", elexit, "Funcao de saida do pdv");

			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 102 ].getChave()  );
				cae.atualiza  ( eventos [ 102 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 102].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 102 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 102 ].getChaveString());				
			}
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			CSIDebug.println("Consulta às Transacoes de Pagamento de Operador...");			
			// Reprinting an operator's payment transactions: fetch expenses, ask for reprint data,
			// print the report, then show the available screen.
			ElementoFluxo elImpPg3 = new ElementoFluxo("impPg3", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elImpPg2 = new ElementoFluxo("impPg2", elImpPg3, elImpPg3, elImpPg3, "com.fensaro.oper.pos.MicImprimeRelatorioPagamento");
			ElementoFluxo elImpPg1 = new ElementoFluxo("impPg1", elImpPg2, elImpPg3, elImpPg3, "com.fensaro.oper.pos.MicSolicitaDadosReimpressaoPagamento");
			// Every step sends its second and third routes straight to the final screen impPg3.
			ElementoFluxo elImpPg0 = new ElementoFluxo("impPg0", elImpPg1, elImpPg3, elImpPg3, "com.fensaro.oper.pos.MicBuscaDespesasPagamento");

			// Code "103" in slot 103; instalarTeclas binds it in DISPONIVEL.
			eventos[103] = new MacroOperacao ( "103", elImpPg0, "Transacoes de pagamento de operador");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 103 ].getChave()  );
				cae.atualiza  ( eventos [ 103 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 103].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 103 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 103 ].getChaveString());				
			}
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			parametro = new ParametroMacroPlanoRecMoeda(false, "Panamericano", null, new ChaveInteira(3), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			// From "104" to "106" each macro is stored in the slot whose index equals its code,
			// and all three pass a null first key.
			eventos[104] = new MacroOperacao ( "104", elInicio, parametro, 15 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 104 ].getChave()  );
				cae.atualiza  ( eventos [ 104 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 104].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 104 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 104 ].getChaveString());				
			}
			eventos [ 104 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Continental", null, new ChaveInteira(4), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			eventos[105] = new MacroOperacao ( "105", elInicio, parametro, 15 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 105 ].getChave()  );
				cae.atualiza  ( eventos [ 105 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 105].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 105 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 105 ].getChaveString());				
			}
			eventos [ 105 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Losango", null, new ChaveInteira(5), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			eventos[106] = new MacroOperacao ( "106", elInicio, parametro, 15 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 106 ].getChave()  );
				cae.atualiza  ( eventos [ 106 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 106].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 106 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 106 ].getChaveString());				
			}
			eventos [ 106 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			parametro = new ParametroMacroPlanoRecMoeda(false, "Plano Cartao", new ChaveInteira(91), null, new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
			// "107" passes the first key 91 and a null second key, the reverse of the other plan
			// parameters.
			eventos[107] = new MacroOperacao ( "107", elInicio, parametro, 15 );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 107 ].getChave()  );
				cae.atualiza  ( eventos [ 107 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 107].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 107 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 107 ].getChaveString());				
			}
			eventos [ 107 ].setPrecisaLimite(false);
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			ElementoFluxo elrImpTef = new ElementoFluxo("reimptef", null, null, null, "com.fensaro.oper.pos.MicReImprimeCuponsTEF");

			// A single-step reprint of TEF coupons stored as code "109".
			eventos [ 108 ] = new MacroOperacao ( "109", elrImpTef, "Re-impressao de tef");
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 108 ].getChave()  );
				cae.atualiza  ( eventos [ 108 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 108].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 108 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 108 ].getChaveString());				
			}

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			
			CSIDebug.println("Montando inicio de venda assistida...");	

			
			// Start of assisted sale, with the critical-period check and a printer-release branch
			// that loops back, like the other start flows.
			ElementoFluxo elInicVendaAs9 = new ElementoFluxo("iva9", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elInicVendaAs8 = new ElementoFluxo("iva8", elInicVendaAs9, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elInicVendaAs6 = new ElementoFluxo("iva6", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
		
			ElementoFluxo elInicVendaAs5 = new ElementoFluxo("iva5", elInicVendaAs6, null, elInicVendaAs8, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elInicVendaAs4 = new ElementoFluxo("iva4", elInicVendaAs5, elInicVendaAs8, elInicVendaAs8, "com.fensaro.oper.pos.MicAutorizacao");								
			
			// The assisted sale start has no first reference; its other two routes end at the
			// available screen.
			ElementoFluxo elInicVendaAs2 = new ElementoFluxo("iva2", null, elInicVendaAs8, elInicVendaAs8, "com.fensaro.oper.pos.MicInicioVendaAssistida");						
			ElementoFluxo elInicVendaAs1 = new ElementoFluxo("iva1", elInicVendaAs2, null, elInicVendaAs8, "com.fensaro.oper.pos.MicHabilitaScanner");						
			
			// Entry: enable the scanner and start, take the printer-release branch, or show the
			// available screen.
			ElementoFluxo elInicVendaAs0 = new ElementoFluxo("iva0", elInicVendaAs1, elInicVendaAs4, elInicVendaAs8, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");						
				
			// Closes the printer-release branch back to the assisted sale entry.
			elInicVendaAs6.setOpcaoDefault(elInicVendaAs0);


			eventos[109] = new MacroOperacao ( "110", elInicVendaAs0, "Inicio Venda Assistida");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 109 ].getChave()  );
				cae.atualiza  ( eventos [ 109 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 109].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 109 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 109 ].getChaveString());				
			}
			
			eventos[109].setPrecisaLimite(false);				
			
			

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			CSIDebug.println("Montando venda de item assistida...");	

			// Assisted item sale. Most failure routes end at via12, which returns from the
			// assisted sale; failures before the item is identified end at via14, which shows the
			// sale message.
			ElementoFluxo elVendaItemAs15 = new ElementoFluxo("via15", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elVendaItemAs14 = new ElementoFluxo("via14", elVendaItemAs15, null, null, "com.fensaro.oper.pos.MicExibeMensagemVenda");													
			
			ElementoFluxo elVendaItemAs13 = new ElementoFluxo("via13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");						
			ElementoFluxo elVendaItemAs12 = new ElementoFluxo("via12", elVendaItemAs13, null, null, "com.fensaro.oper.pos.MicVoltaVendaAssistida");												

			// Finishing the item has no first or second reference; its third route returns through
			// via12.
			ElementoFluxo elVendaItemAs10 = new ElementoFluxo("via10", null, null, elVendaItemAs12, "com.fensaro.oper.pos.MicFimVendaItemAssistida");																						
			ElementoFluxo elVendaItemAs7 = new ElementoFluxo("via7", elVendaItemAs10, elVendaItemAs12, null, "com.fensaro.oper.pos.MicIncluiItemVendaAssistida");																								
			ElementoFluxo elVendaItemAs6 = new ElementoFluxo("via6", elVendaItemAs7, elVendaItemAs12, elVendaItemAs12, "com.fensaro.oper.pos.MicCalculaTributo");																										
			ElementoFluxo elVendaItemAs5 = new ElementoFluxo("via5", elVendaItemAs6, null, null, "com.fensaro.oper.pos.MicExibeProdutoDisplay");																												
			ElementoFluxo elVendaItemAs4 = new ElementoFluxo("via4", elVendaItemAs5, null, null, "com.fensaro.oper.pos.MicExibeVenda");																														
						
			ElementoFluxo elVendaItemAs3 = new ElementoFluxo("via3", elVendaItemAs4, elVendaItemAs12, null, "com.fensaro.oper.pos.MicVendaItemAssistidaBCP");																																
			ElementoFluxo elVendaItemAs2 = new ElementoFluxo("via2", elVendaItemAs3, null, null, "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");																																		
			ElementoFluxo elVendaItemAs1_5_5 = new ElementoFluxo("via1_5_5", elVendaItemAs2, elVendaItemAs12, elVendaItemAs12, "com.fensaro.oper.pos.MicPedeVendedorBCP");																																				
			// Product lookup continues to asking for the salesperson, or by its third route shows
			// the sale message.
			ElementoFluxo elVendaItemAs1 = new ElementoFluxo("via1", elVendaItemAs1_5_5, null, elVendaItemAs14, "com.fensaro.oper.pos.MicBuscaProdutoVendaAssistida");																																						
			ElementoFluxo elVendaItemAs0_5 = new ElementoFluxo("via0_5", elVendaItemAs1, elVendaItemAs1, null,  "com.fensaro.oper.pos.MicLeProdutoAlfa");																																									
			// via0 checks the critical period before reading the product; via0_5 sends its first
			// two routes to the lookup.
			ElementoFluxo elVendaItemAs0= new ElementoFluxo("via0", elVendaItemAs0_5, null, elVendaItemAs14, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");																																										
			
			// The entry checks the automation code first; code "111" starts here.
			ElementoFluxo elVendaItemAsMenosUm= new ElementoFluxo("viaMenosUm", elVendaItemAs0, null, elVendaItemAs14, "com.fensaro.oper.pos.MicVerificaCodigoAutomacao");																																														

			
			eventos[110] = new MacroOperacao ( "111", elVendaItemAsMenosUm, "Venda de Item Assistida");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 110 ].getChave()  );
				cae.atualiza  ( eventos [ 110 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 110].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 110 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 110 ].getChaveString());				
			}
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************
			//## Cancela Cupom Atual ###
			//**************************
			
			ElementoFluxo elCancCupomAtualVA12 = new ElementoFluxo("canccava12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			// Cancelling the current assisted sale: confirm, show the cancellation screen,
			// authorize, then cancel and print the cancellation.
			ElementoFluxo elCancCupomAtualVA11 = new ElementoFluxo("canccava11", elCancCupomAtualVA12, null, null, "com.fensaro.oper.pos.MicExibeTotal");
			
			new ElementoFluxo("canccava10", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancCupomAtualVA9 = new ElementoFluxo("canccava9", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
			ElementoFluxo elCancCupomAtualVA8 = new ElementoFluxo("canccava8", elCancCupomAtualVA9, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
			// The print step continues to transmission by its first two routes; its third is null.
			ElementoFluxo elCancCupomAtualVA7 = new ElementoFluxo("canccava7", elCancCupomAtualVA8, elCancCupomAtualVA8, null, "com.fensaro.oper.pos.MicImprimeCancVendaAssistida");
			ElementoFluxo elCancCupomAtualVA6 = new ElementoFluxo("canccava6", elCancCupomAtualVA7, null, elCancCupomAtualVA11, "com.fensaro.oper.pos.MicCancelaTransVendaAssistida");
			
			ElementoFluxo elCancCupomAtualVA4 = new ElementoFluxo("canccava4", elCancCupomAtualVA6, null, elCancCupomAtualVA11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
			ElementoFluxo elCancCupomAtualVA3 = new ElementoFluxo("canccava3", elCancCupomAtualVA4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elCancCupomAtualVA2 = new ElementoFluxo("canccava2", elCancCupomAtualVA3, elCancCupomAtualVA11, elCancCupomAtualVA11, "com.fensaro.oper.pos.MicAutorizacao");

			ElementoFluxo elCancCupomAtualVA0 = new ElementoFluxo("canccava0", elCancCupomAtualVA2, null, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");			
			// The entry of code "112"; refusals end at canccava11, which shows the total.
			ElementoFluxo elCancCupomAtualVA_1 = new ElementoFluxo("canccava_1", elCancCupomAtualVA0, null, elCancCupomAtualVA11, "com.fensaro.oper.pos.MicConfirmaOperacao");

			eventos[111] = new MacroOperacao ( "112", elCancCupomAtualVA_1, "Cancela Cupom Atual de Venda Assistida");
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 111 ].getChave()  );
				cae.atualiza  ( eventos [ 111 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 111].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 111 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 111 ].getChaveString());				
			}
			
			eventos[111].setPrecisaLimite(false);

			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
					

			CSIDebug.println("Abertura de gaveta");			
			// Drawer opening: authorize, open the drawer, wait for it to close and show the last
			// screen again.
			ElementoFluxo elAbreGav5 = new ElementoFluxo("abregav5", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			ElementoFluxo elAbreGav4 = new ElementoFluxo("abregav4", elAbreGav5, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");						
			ElementoFluxo elAbreGav3 = new ElementoFluxo("abregav3", null, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");						
			ElementoFluxo elAbreGav2 = new ElementoFluxo("abregav2", elAbreGav3, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
			// If opening the drawer takes its second route, the flow skips the wait and goes to
			// abregav4.
			ElementoFluxo elAbreGav1 = new ElementoFluxo("abregav1", elAbreGav2, elAbreGav4, null, "com.fensaro.oper.pos.MicAbreGaveta");			
			// A refused authorization also goes to abregav4; code "117" is bound in two states on
			// one key.
			ElementoFluxo elAbreGav0 = new ElementoFluxo("abregav0", elAbreGav1, elAbreGav4, elAbreGav4, "com.fensaro.oper.pos.MicAutorizacao");
						
			eventos[116] = new MacroOperacao ( "117", elAbreGav0, "Abertura de Gaveta");			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 116 ].getChave()  );
				cae.atualiza  ( eventos [ 116 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 116].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 116 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 116 ].getChaveString());				
			}
			
			
			eventos[116].setPrecisaLimite(false);			
			


			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************


			CSIDebug.println("Montando fecho Z já Reduzido");				
			
			// Closing Z for a printer already reduced: a straight chain from zred1 to the closed
			// screen, with the upload steps branching as in the main closing Z.
			ElementoFluxo elZReduzidoVolta1 = new ElementoFluxo("voltaZred1", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");				
			
			ElementoFluxo elZReduzido17 = new ElementoFluxo("zred17", null, null, null, "com.fensaro.oper.pos.MicExibeTelaFechado");																	
			ElementoFluxo elZReduzido16 = new ElementoFluxo("zred16", elZReduzido17, null, null, "com.fensaro.oper.pos.MicFimFechamentoZ");																			
			ElementoFluxo elZReduzido15 = new ElementoFluxo("zred15", elZReduzido16, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");																					
			ElementoFluxo elZReduzido14 = new ElementoFluxo("zred14", elZReduzido15, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");																				
			ElementoFluxo elZReduzido13 = new ElementoFluxo("zred13", elZReduzido14, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");																						
			ElementoFluxo elZReduzido12 = new ElementoFluxo("zred12", elZReduzido13, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");																							
			ElementoFluxo elZReduzido11 = new ElementoFluxo("zred11", elZReduzido12, elZReduzido15, null, "com.fensaro.oper.pos.MicUploadBase");																									
			// As in closing Z, the upload start can skip to the transaction creation or the
			// display message, so every route reaches zred15 and then zred16.
			ElementoFluxo elZReduzido10 = new ElementoFluxo("zred10", elZReduzido11, elZReduzido13, elZReduzido15, "com.fensaro.oper.pos.MicInicioUploadBase");																											
			ElementoFluxo elZReduzido9 = new ElementoFluxo("zred9", elZReduzido10, null, null, "com.fensaro.oper.MicBackupLog");																												
			
			ElementoFluxo elZReduzido8 = new ElementoFluxo("zred8", elZReduzido9, null, null, "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");						
			ElementoFluxo elZReduzido7 = new ElementoFluxo("zred7", elZReduzido8, null, null, "com.fensaro.oper.pos.MicFinalizaTEF");						
			ElementoFluxo elZReduzido6 = new ElementoFluxo("zred6", elZReduzido7, null, null, "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");						
			ElementoFluxo elZReduzido5 = new ElementoFluxo("zred5", elZReduzido6, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");						
			// The chain creates a closing-X transaction and transmits it before the reduced
			// closing-Z transaction.
			ElementoFluxo elZReduzido4 = new ElementoFluxo("zred4", elZReduzido5, null, null, "com.fensaro.oper.pos.MicCriaTransFechamentoX");						
					
			ElementoFluxo elZReduzido3 = new ElementoFluxo("zred3", elZReduzido4, null, null, "com.fensaro.oper.pos.MicAbreGaveta");												
			ElementoFluxo elZReduzido2 = new ElementoFluxo("zred2", elZReduzido3, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");												
			ElementoFluxo elZReduzido1 = new ElementoFluxo("zred1", elZReduzido2, null, null, "com.fensaro.oper.pos.MicInicioFechamentoZ");						
							
			// The printer state check runs the closing by its second route; its first and third
			// routes both end at voltaZred1.
			ElementoFluxo elZReduzido0 = new ElementoFluxo("zred0", elZReduzidoVolta1, elZReduzido1, elZReduzidoVolta1, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");						
					
			eventos[118] = new MacroOperacao ( "119", elZReduzido0, "Fechamento Z Reduzido");															
			try {
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 118 ].getChave()  );
				cae.atualiza  ( eventos [ 118 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 118].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 118 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 118 ].getChaveString());				
			}
			

			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************

			
			//**************************
			//### Início de Pagamento de Cartão ###
			//**************************
			
			CSIDebug.println("Montando o início de pagamento de cartao pre-pago");			

			// Start of pre-paid card payment, in the same shape as the bill payment start.
			ElementoFluxo elInicioPagtoPrePago12 = new ElementoFluxo("inipgprepago12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");			
			ElementoFluxo elInicioPagtoPrePago11 = new ElementoFluxo("inipgprepago11", elInicioPagtoPrePago12, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");						
		
			ElementoFluxo elInicioPagtoPrePago9 = new ElementoFluxo("inipgprepago9", null, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
			
			ElementoFluxo elInicioPagtoPrePago7 = new ElementoFluxo("inipgprepago7", elInicioPagtoPrePago9,  null, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
			ElementoFluxo elInicioPagtoPrePago5 = new ElementoFluxo("inipgprepago5", elInicioPagtoPrePago7,  elInicioPagtoPrePago11, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicAutorizacao");
			
            // The pre-paid start step has no references, like the other start steps.
            ElementoFluxo elInicioPagtoPrePago3 = new ElementoFluxo("inipgprepago3", null, null, null, "com.fensaro.oper.pos.MicInicioPagamentoPrePago");
			ElementoFluxo elInicioPagtoPrePago1 = new ElementoFluxo("inipgprepago1", elInicioPagtoPrePago3, elInicioPagtoPrePago11, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicAutorizacao");

			// Entry of code "120", which instalarEstadoMacroOperacoes binds from DISPONIVEL to the
			// pre-paid waiting state.
			ElementoFluxo elInicioPagtoPrePago0 = new ElementoFluxo("inipgprepago0", elInicioPagtoPrePago1, elInicioPagtoPrePago5, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
			elInicioPagtoPrePago9.setOpcaoDefault(elInicioPagtoPrePago0);

			// Code "120" in slot 119; with "121" next, slot 120 is the last index of the 121-slot
			// array.
			eventos[119] = new MacroOperacao ( "120", elInicioPagtoPrePago0, "Inicio de Pagamento de Cartão Pre-Pago" );
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 119 ].getChave()  );
				cae.atualiza  ( eventos [ 119 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 119].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 119 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 119 ].getChaveString());				
			}

		
			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			//**************************
			//### Pagamento de Cartão Pre-Pago ###
			//**************************

			CSIDebug.println("Montando o pagamento de cartão pre-pago");

			// Pre-paid payment: read the document number and the value, create the payment
			// information, then continue into the shared bill payment chain at pgconta0.
			ElementoFluxo elPagtoPrePago2 = new ElementoFluxo("pgprepago2", elPagtoConta0, null, null, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
			ElementoFluxo elPagtoPrePago1 = new ElementoFluxo("pgprepago1", elPagtoPrePago2, null, null, "com.fensaro.oper.pos.MicLeituraValorPagamento");			
			ElementoFluxo elPagtoPrePago0 = new ElementoFluxo("pgprepago0", elPagtoPrePago1, null, null, "com.fensaro.oper.pos.MicLeituraNumeroDocumento");						

			// Both other routes of the value read step return to reading the document number,
			// created after it.
			elPagtoPrePago1.setAlternativaUm(elPagtoPrePago0);
			elPagtoPrePago1.setAlternativaDois(elPagtoPrePago0);
			

			// Code "121" in slot 120, the last slot of the array; another macro needs a larger
			// array.
			eventos[120] = new MacroOperacao ( "121", elPagtoPrePago0, "Pagamento de Cartão pre-pago" );
			
			try 
			{
				MacroOperacao macroop = (MacroOperacao) cae.busca(  (ChaveString) eventos [ 120 ].getChave()  );
				cae.atualiza  ( eventos [ 120 ] );
				CSIDebug.println("Atualizei o evento " + eventos [ 120].getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cae.inclui( eventos [ 120 ] );
				CSIDebug.println("Inclui o evento " + eventos [ 120 ].getChaveString());				
			}


			
			//**************************************************************************************************************************************************************
			//**************************************************************************************************************************************************************
			
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception f)
			{
				// Any failure in the inner try, including an out-of-range array slot or a failed
				// upsert, ends here; the commit is skipped and the cause is replaced by a fixed
				// message.
				CSIDebug.println(f);
				CSIDebug.println("excecao:" + f);
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}
		} catch (ExcecaoCADFatal f)
		{
			// Only the registry fetch before the inner try reaches this catch; its exception is
			// kept as the cause.
			CSIDebug.println(f);
			throw new ExcecaoErroCAD(f);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarMacroOperacoes() ##FIM##");
	}

	// Installs the keys of the financial cash register: builds the PDV states, looks up the
	// macro-operation states, links them to the keys and saves the keys to the database.
	public void instalarTeclas() throws ExcecaoErroCAD
    {
		// Builds the keys with criarTeclas, attaches state and macro bindings fetched from the
		// registry, and stores every key.
		CSIDebug.println("Instalando teclas do Caixa Financeiro...");

		// criarTeclas runs before the try, so an exception from it is not turned into an Error by
		// the catch at the end.
		Tecla[] tecla = criarTeclas();

		try
		{
            // Both registries and the transaction below are inside the try, so any ExcecaoP2k
            // raised here also becomes an Error.
            CadastroEstadosMacroOperacoes 			repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla 							cadTeclas 				 = getConcentrador().getCadastroTecla();

            // The transaction covers the key upserts; the lookups before them only read.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

//			**************************************************************************************************
//			** Declaração dos estados do PDV
//			**************************************************************************************************

            EstadoPDV estadoFechado = 				new EstadoPDV("FECHADO",				MensagensPDV.getDescricao("PDV18"), "");
            // These EstadoPDV objects serve only to build ChaveEstadoMacroOperacao lookup keys;
            // none of them is passed to inclui or atualiza here.
            EstadoPDV estadoAberto = 				new EstadoPDV("FECHADO_PARCIAL",		MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = 			new EstadoPDV("DISPONIVEL",				MensagensPDV.getDescricao("PDV16"), "");
            EstadoPDV estadoPausa = 				new EstadoPDV("PAUSA",					MensagensPDV.getDescricao("PDV33"), "");
            EstadoPDV estadoRecebimento = 			new EstadoPDV("RECEBIMENTO",			MensagensPDV.getDescricao("ENOP08"), "");
            EstadoPDV estadoConsultaDeDisponivel = 	new EstadoPDV("CONSULTA_DISPONIVEL",	MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoConta = 		new EstadoPDV("PAGAMENTO_CONTA", 		MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            new EstadoPDV("TELEVENDA", 				MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoRecebPagamentoConta = 	new EstadoPDV("RECEB_PAGAMENTO_CONTA", 					MensagensPDV.getDescricao("ENOP08"), "");
            new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", 	MensagensPDV.getDescricao("ENOP08"), "");
            new EstadoPDV("PAGAMENTO_PRE_PAGO", 					MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
            new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO",           	MensagensPDV.getDescricao("ENOP08"), "");


//			**************************************************************************************************
//			** Declaração dos estados das macro operações (fluxo do PDV)
//			**************************************************************************************************
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup uses a state and a macro code as the key; a missing binding makes busca
			// throw, and the whole step ends in the catch below without committing.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			CSIDebug.println("Recuperei est2");

			EstadoMacroOperacao est7 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est8 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est9 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = 	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			CSIDebug.println("Recuperei est10");
			EstadoMacroOperacao est30 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao est33 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
			CSIDebug.println("Recuperei est33");
			EstadoMacroOperacao est37 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"044"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao est38 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"044"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"044"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"044"));
			CSIDebug.println("Recuperei est40");

			// The CONSULTA_DISPONIVEL binding of "044" is the fifth binding of that code; all five
			// go onto the same key below.
			EstadoMacroOperacao est157 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"044"));
			CSIDebug.println("Recuperei est157");

			EstadoMacroOperacao est45 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"048"));
			CSIDebug.println("Recuperei est45");
			EstadoMacroOperacao est51 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"053"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"053"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"053"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est54 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
			CSIDebug.println("Recuperei est54");
			EstadoMacroOperacao est55 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao est56 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
			CSIDebug.println("Recuperei est56");
			EstadoMacroOperacao est58 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"043"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao est59 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"043"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao est62 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"059"));
			CSIDebug.println("Recuperei est62");
			EstadoMacroOperacao est63 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"060"));
			CSIDebug.println("Recuperei est63");
			EstadoMacroOperacao est64 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"061"));
			CSIDebug.println("Recuperei est64");
			// The result is not kept, but the lookup still has an effect: if the binding is
			// missing, the method stops here.
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"062"));
			CSIDebug.println("Recuperei est65");
			EstadoMacroOperacao est66 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"030"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"030"));
			CSIDebug.println("Recuperei est67");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
			CSIDebug.println("Recuperei est70");

			EstadoMacroOperacao est96 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"078"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est99 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"080"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao est100 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"081"));
			CSIDebug.println("Recuperei est100");
			EstadoMacroOperacao est106 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"086"));
			CSIDebug.println("Recuperei est106");

			// PAGAMENTO CONTA
			EstadoMacroOperacao est107 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"087"));
			// PAGAMENTO_CONTA bindings, stored by the parent's state and macro installation and by
			// instalarEstadoMacroOperacoes for the pre-paid pairs.
			CSIDebug.println("Recuperei est107");
			EstadoMacroOperacao est115 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"095"));
			CSIDebug.println("Recuperei est115");
			CSIDebug.println("Recuperei est116");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"098"));
			CSIDebug.println("Recuperei est119");
			// "007" is fetched for two states: RECEBIMENTO above and RECEB_PAGAMENTO_CONTA here,
			// and both bindings go onto the same key.
			EstadoMacroOperacao est122 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"007"));
			CSIDebug.println("Recuperei est122");
			EstadoMacroOperacao est124 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"018"));
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao est125 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"100"));
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao est130 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"101"));
			CSIDebug.println("Recuperei est130");
			EstadoMacroOperacao est132 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"077"));
			CSIDebug.println("Recuperei est132");
			EstadoMacroOperacao est135 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"103"));
			CSIDebug.println("Recuperei est135");

			EstadoMacroOperacao est140 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"014"));
			CSIDebug.println("Recuperei est140");


			EstadoMacroOperacao est147 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"117"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao est148 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"117"));
			CSIDebug.println("Recuperei est148");

			EstadoMacroOperacao est149 =   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"119"));
			CSIDebug.println("Recuperei est149");


			// One key can carry several bindings, one per state. For example tecla[0] receives
			// "001" in FECHADO, "008" in RECEBIMENTO, "087" in PAGAMENTO_CONTA and "100" in
			// RECEB_PAGAMENTO_CONTA.
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

			// Key indexes go up to 65, so criarTeclas must return at least 66 keys; a shorter
			// array throws here.
			tecla[0].incluiFluxoEstado(est1);			// 001
			tecla[8].incluiFluxoEstado(est2);			// 002
			tecla[3].incluiFluxoEstado(est7);			// 007
			tecla[0].incluiFluxoEstado(est8);			// 008
			tecla[6].incluiFluxoEstado(est9);			// 009
			tecla[7].incluiFluxoEstado(est10);			// 010
			// tecla[7] holds "010" in FECHADO_PARCIAL and "119" in DISPONIVEL; the next line binds
			// "014" in RECEB_PAGAMENTO_CONTA to tecla[10].
			tecla[7].incluiFluxoEstado(est149);			// 119
			tecla[10].incluiFluxoEstado(est140);
			tecla[20].incluiFluxoEstado(est30);		    // 030
			tecla[24].incluiFluxoEstado(est33);		    // 043
			// tecla[26] receives five bindings of "044", one for each state in which batch
			// processing is allowed.
			tecla[26].incluiFluxoEstado(est37);		    // 044
			tecla[26].incluiFluxoEstado(est38);		    // 044
			tecla[26].incluiFluxoEstado(est39);		    // 044
			tecla[26].incluiFluxoEstado(est40);		    // 044
			tecla[26].incluiFluxoEstado(est157);		// 044
			tecla[19].incluiFluxoEstado(est45);		    // 048
			tecla[29].incluiFluxoEstado(est51);		    // 053
			tecla[29].incluiFluxoEstado(est52);		    // 053
			tecla[29].incluiFluxoEstado(est53);		    // 053
			tecla[30].incluiFluxoEstado(est54);		    // 055
			tecla[31].incluiFluxoEstado(est55);		    // 056
			tecla[31].incluiFluxoEstado(est56);		    // 057

			tecla[24].incluiFluxoEstado(est58);		    // 043
			tecla[24].incluiFluxoEstado(est59);		    // 043
			tecla[33].incluiFluxoEstado(est62);		    // 059
			tecla[34].incluiFluxoEstado(est63);		    // 060
			tecla[35].incluiFluxoEstado(est64);		    // 061
			tecla[20].incluiFluxoEstado(est66);		    // 030
			tecla[20].incluiFluxoEstado(est67);		    // 030
			tecla[43].incluiFluxoEstado(est1);			// 001

			tecla[5].incluiFluxoEstado(est96);		    // 078
			tecla[45].incluiFluxoEstado(est99);		    // 080
			tecla[45].incluiFluxoEstado(est100);	    // 081
			tecla[48].incluiFluxoEstado(est106);	    // 086

			// PAGAMENTO DE CONTA
			tecla[0].incluiFluxoEstado(est107);		    // 087
			// tecla[1] carries "095" in PAGAMENTO_CONTA and "018" in RECEB_PAGAMENTO_CONTA.
			tecla[1].incluiFluxoEstado(est115);		    // 095
			tecla[3].incluiFluxoEstado(est122);		    // 007
			tecla[1].incluiFluxoEstado(est124);		    // 018
			tecla[0].incluiFluxoEstado(est125);		    // 100
			tecla[28].incluiFluxoEstado(est130);	    // 101
			// The DISPONIVEL binding of "048" goes onto tecla[28] as well as tecla[19], so both
			// keys start the same cancellation.
			tecla[28].incluiFluxoEstado(est45);		    // 048
			tecla[17].incluiFluxoEstado(est132);		// 077

			// tecla[59] and tecla[65] are the highest indexes used; tecla[65] carries "117" in
			// FECHADO_PARCIAL and DISPONIVEL.
			tecla[59].incluiFluxoEstado(est135);		// 103
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);


			CSIDebug.println("Ïncluindo as teclas no banco");
			// Atualiza cada tecla; se ainda não existir na base, inclui
			for (int i = 0; i < tecla.length; i++)
			{
				// Update first, insert only when atualiza reports the key missing; there is no
				// lookup before the update, unlike the macro upserts.
				try
				{
					cadTeclas.atualiza(tecla[i]);
					CSIDebug.println("Atualizando Tecla índice " + i);
				}
				catch (ExcecaoObjetoInexistente inexistente)
				{
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Incluindo Tecla índice " + i);
				}
			}


			// Committed only after every key was stored; a failure before this skips the commit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k, including a missing binding or a database error, is printed and
			// replaced by an unchecked Error with a fixed message, so callers that catch only
			// ExcecaoErroCAD do not see it.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// Reached only when the commit succeeded.
		CSIDebug.println("Instalei teclas com sucesso !!!");
    }
}
