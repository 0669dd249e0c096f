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
		// The base class installs its states and events first, so the lookups below can find them.
		super.instalarEstadoMacroOperacoes();
		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##INICIO##");
		try
		{
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();

			try
			{
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// These lookups need the PDV states to exist already. A missing key ends in the
				// generic catch below and aborts the whole install.
				EstadoPDV disponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV aguardadoPagamentoPrePago = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_PRE_PAGO"));
				EstadoPDV recebimentoPagamentoPrePago = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
				EstadoPDV recebimentoPagamentoConta = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
				
				// One limit object is shared by all three profile entries.
				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
				AcessibilidadeComLimite a2 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite a1 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite a3 = new AcessibilidadeComLimite("8", limite);

				// Positions in this array matter: the access setup below reaches into indexes 0, 7
				// and 8 directly. Inserting or reordering entries moves those grants to other
				// transitions.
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
					// Index 0 is the DISPONIVEL to PAGAMENTO_PRE_PAGO transition on event "120".
					estadoMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					estadoMacro[0].setPrecisaAutorizar(true);
					
					// Habilita o acesso a macro operacao para esses perfis.
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
					// Index 7 is RECEB_PAGAMENTO_CONTA to DISPONIVEL on event "007".
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					estadoMacro[7].setPrecisaAutorizar(true);

					// Habilita o acesso a macro operacao para esses perfis.
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
					// Index 8 is RECEB_PAGAMENTO_CONTA to DISPONIVEL on event "014".
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
					estadoMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
					estadoMacro[8].setPrecisaAutorizar(true);

					EstadoMacroOperacao estadoMacroOperacao;
					MacroOperacao macroOperacao;

					// Entries are matched by their key. An existing record only gets its macro
					// operation reloaded from cadastroEventos; its stored profiles and
					// authorization flag are left as they are. Only new records take the profiles
					// and flag set above.
					for (int cont = 0; cont < estadoMacro.length; cont++)
				{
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
				CSIDebug.println("\tcommitando");
				// The commit happens only after every entry has been handled, so all nine are
				// written in one transaction.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
				// The original exception is only printed and logged. The caller receives a generic
				// message without the cause.
				f.printStackTrace();
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// Only ExcecaoCADFatal escapes the inner catch, so every other failure has already
			// been turned into the generic message.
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
		// The base states are installed before these two.
		super.instalarEstados();
		CSIDebug.println("Instalando estados BCP");
		try
		{
			// Acessa o cadastro de estados PDV.
			CadastroEstadosPDV cadastroEstados = this.getConcentrador().getCadastroEstadosPDV();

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

				// This state is created with an empty third argument, unlike PAGAMENTO_PRE_PAGO.
				EstadoPDV recebimentoPagamentoPrePago =
					new EstadoPDV(
						"RECEB_PAGAMENTO_PRE_PAGO",
						MensagensPDV.getDescricao("ENOP08"),
						"");

				// Update first and insert only when the state is missing, so running the method
				// again refreshes descriptions instead of failing.
				try
				{
					// Faco a alteracao apenas.
					cadastroEstados.atualiza(recebimentoPagamentoPrePago);
				}
				// Se nao existe o estados PDV ele eh criado.
				catch (ExcecaoObjetoInexistente e)
				{
					// The receiving state is written before the awaiting state. This keeps the
					// same order as the two upsert blocks.
					cadastroEstados.inclui(recebimentoPagamentoPrePago);
				}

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
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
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
			// A duplicate is treated as an earlier installation. The transaction is rolled back
			// and the method returns normally instead of throwing.
			try
			{
				// A failure during rollback is ignored so that the duplicate case still ends
				// without an error.
				this.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception p)
			{
			}
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
		// This line is printed on the duplicate path too, because that catch does not rethrow.
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}}
